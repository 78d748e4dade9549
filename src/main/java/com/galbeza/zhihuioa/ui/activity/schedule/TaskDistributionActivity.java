/*
 * Lets the signed-in user hand one of their assigned tasks down to chosen people with a work
 * description. initToolBar reads the task id and the lower-task list from the launching Intent.
 * configViews then calls showtaskTypePopup, which keeps only the tasks where the user stored under
 * the "id" preference is an executor. It fills two index-aligned lists that the popup, its item
 * listener and the save handler all read. Picking a task sets curTaskPos, the person picker fills
 * selectDepartList, and save hands both to the presenter. distributionTaskSuccess returns
 * RESULT_OK and closes the screen.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectTaskTypeAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskPlanPersonAdapter;
import com.galbeza.zhihuioa.ui.contract.DistributionCheckContract;
import com.galbeza.zhihuioa.ui.presenter.DistributionCheckPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TaskDistributionActivity extends BaseActivity implements DistributionCheckContract.View {

    /**
     * Injected in setupActivityComponent, attached in initDatas and detached in onDestroy.
     */
    @Inject
    DistributionCheckPresenter distributionCheckPresenter;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_task_distribution)
    TextView distributionTv;
    @BindView(R.id.tv_task_progress)
    TextView progressTv;
    @BindView(R.id.tv_task_content)
    TextView contentTv;
    @BindView(R.id.tv_task_local)
    TextView localTv;
    @BindView(R.id.et_schedule_content)
    EditText etScheduleContent;
    @BindView(R.id.recyclerView)
    RecyclerView planRecyclerView;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.linear_child_person)
    LinearLayout linearChildPerson;
    @BindView(R.id.et_schedule_content_child)
    EditText etScheduleContentChild;
    @BindView(R.id.img_add_person)
    ImageView addImg;
    @BindView(R.id.linear_distribution)
    LinearLayout distributionLayout;
    /**
     * Shares the selectDepartList instance, so onActivityResult changes the list in place before
     * calling setData.
     */
    private TaskPlanPersonAdapter planPersonAdapter;
    /**
     * Chosen executors: sent to the picker as the current selection, and their userIds become the
     * childPerson list on save.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    private PopupWindow taskTypePopup;
    private RecyclerView taskTypeReclerView;

    /**
     * Every lower task from the "myWorkPlans" extra; it must be filled before showtaskTypePopup
     * first runs, because the filter reads it only once.
     */
    private ArrayList<Schedule.LowerTaskExeList> myWorkPlans = new ArrayList<>();
    /**
     * Tasks that list the current user as an executor; index i matches taskTypeList index i and
     * popup position i.
     */
    private ArrayList<Schedule.LowerTaskExeList> myWorkPlansSelect = new ArrayList<>();
    private int curPos = -1;
    private SelectTaskTypeAdapter taskTypeAdapter;
    private List<String> taskTypeList = new ArrayList<>();
    /**
     * Index into myWorkPlansSelect of the chosen task, or -1 until one is picked; save and
     * add-person refuse while it is -1.
     */
    private int curTaskPos = -1;
    /**
     * Parent task id from the Intent; it is 0 when the extra is missing.
     */
    private int taskId;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_distribution;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 0);
        // Unchecked cast of the serialized extra; a missing extra gives null, so myWorkPlans stays
        // empty.
        ArrayList<Schedule.LowerTaskExeList> lowerMyWorkPlans = (ArrayList<Schedule.LowerTaskExeList>) getIntent().getSerializableExtra("myWorkPlans");
        if (lowerMyWorkPlans != null && lowerMyWorkPlans.size() > 0) {
            myWorkPlans.addAll(lowerMyWorkPlans);
        }
        setStatus(0);
        setTitle("下发任务");
        goBack();
        linearClassify.setVisibility(View.GONE);
        tvClass.setText("保存");
    }

    @Override
    public void initDatas() {
        // Attached before any request so presenter callbacks reach this view.
        distributionCheckPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        distributionTv.setText("分配给我的任务");
        planRecyclerView.setHasFixedSize(true);
        planPersonAdapter = new TaskPlanPersonAdapter(mContext, selectDepartList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so selected people appear as a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecyclerView.setLayoutManager(linearLayoutManager);
        planRecyclerView.setAdapter(planPersonAdapter);
        // Built here rather than on the first tv_choose click, because that click only shows an
        // existing popup and does nothing while it is null.
        showtaskTypePopup();
    }

    /**
     * Builds the filtered lists and the popup once, guarded by taskTypePopup == null, so a second
     * call cannot add duplicate entries; a single match is then auto-selected.
     */
    private void showtaskTypePopup() {
        if (taskTypePopup == null) {
            if (myWorkPlans != null && myWorkPlans.size() > 0) {
                for (int i = 0; i < myWorkPlans.size(); i++) {
                    if (myWorkPlans.get(i).taskExeUsers != null && myWorkPlans.get(i).taskExeUsers.size() > 0) {
                        for (int j = 0; j < myWorkPlans.get(i).taskExeUsers.size(); j++) {
                            // Example: users [id 5 status 8, id 5 status 2] with current id 5: the
                            // first is skipped and the second matches, so the plan is added once;
                            // the break stops a second add for the same plan.
                            if (myWorkPlans.get(i).taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id") &&
                                    myWorkPlans.get(i).taskExeUsers.get(j).submitStatus != 8 && myWorkPlans.get(i).taskExeUsers.get(j).submitStatus != 16) {
                                // One label per matching plan, built from puserName plus a fixed
                                // suffix.
                                taskTypeList.add(myWorkPlans.get(i).puserName + "分配给我的任务");
                                myWorkPlansSelect.add(myWorkPlans.get(i));
                                break;
                            }
                        }
                    }
                }
            }

            View recyView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null, false);
            taskTypeReclerView = recyView.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager leaveLayoutManager = new LinearLayoutManager(mContext);
            taskTypeReclerView.setLayoutManager(leaveLayoutManager);
            taskTypeAdapter = new SelectTaskTypeAdapter(mContext, taskTypeList, onRvItemClickListener);
            taskTypeReclerView.setAdapter(taskTypeAdapter);
            // On the first build curTaskPos is still -1, so no row is highlighted.
            if (curTaskPos != -1) {
                taskTypeAdapter.setPos(curTaskPos);
                taskTypeAdapter.notifyDataSetChanged();
            } else {
                taskTypeAdapter.setPos(-1);
                taskTypeAdapter.notifyDataSetChanged();
            }
            // Full width, with height fitted to the list.
            taskTypePopup = new PopupWindow(recyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //让窗口里面的控件可以获取焦点
            taskTypePopup.setFocusable(true);
            taskTypePopup.setOutsideTouchable(true);
            // Alpha byte 00 makes the background fully transparent; a background drawable is what
            // lets outside touches dismiss the popup.
            ColorDrawable colorDrawable = new ColorDrawable(0x00ffffff);
            taskTypePopup.setBackgroundDrawable(colorDrawable);
            taskTypePopup.setAnimationStyle(R.style.anim_popup);
        }
        // With exactly one match it is chosen without the popup; with zero or several, the user
        // must pick through tv_choose.
        if (myWorkPlansSelect != null && myWorkPlansSelect.size() == 1) {
            curTaskPos = 0;
            distributionTv.setText(taskTypeList.get(0));
            taskTypeAdapter.setPos(0);
            taskTypeAdapter.notifyDataSetChanged();
            if (myWorkPlansSelect != null && myWorkPlansSelect.size() > 0) {
                if (myWorkPlansSelect.size() > 0) {
                    if (myWorkPlansSelect.get(0).taskExeUsers != null && myWorkPlansSelect.get(0).taskExeUsers.size() > 0) {
                        // No break here, so if the user appears more than once, the last entry's
                        // progress is shown.
                        for (int k = 0; k < myWorkPlansSelect.get(0).taskExeUsers.size(); k++) {
                            if (myWorkPlansSelect.get(0).taskExeUsers.get(k).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                // A progress of 40 shows as "（40%）" inside full-width parentheses.
                                progressTv.setText("（" +myWorkPlansSelect.get(0).taskExeUsers.get(k).progress +"%）");
                            }
                        }
                    }

                    contentTv.setText(myWorkPlansSelect.get(0).taskContent);
                    localTv.setText("来源：" + myWorkPlansSelect.get(0).puserName);
                }
            }
        }
    }

    @Override
    public void checkedTaskSuccess(String response) {

    }

    /**
     * Handles a popup pick: closes the popup, records the position as curTaskPos and refreshes the
     * label, progress, content and source rows for that task.
     */
    OnRvItemClickListener onRvItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View convertView, int position, Object data) {
            if (taskTypePopup != null)
                taskTypePopup.dismiss();
            curTaskPos = position;
            distributionTv.setText(taskTypeList.get(position));
            taskTypeAdapter.setPos(position);
            taskTypeAdapter.notifyDataSetChanged();
            if (myWorkPlansSelect != null && myWorkPlansSelect.size() > 0) {
                // taskTypeList and myWorkPlansSelect grow together, so this bound holds for every
                // listed position.
                if(position < myWorkPlansSelect.size()) {

                    if (myWorkPlansSelect.get(position).taskExeUsers != null && myWorkPlansSelect.get(position).taskExeUsers.size() > 0) {
                        for (int j = 0; j < myWorkPlansSelect.get(position).taskExeUsers.size(); j++) {
                            // If no entry matches the user, progressTv keeps the text from the
                            // previously chosen task.
                            if (myWorkPlansSelect.get(position).taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                progressTv.setText("（" + myWorkPlansSelect.get(position).taskExeUsers.get(j).progress + "%）");
                            }
                        }
                    }

                    contentTv.setText(myWorkPlansSelect.get(position).taskContent);
                    localTv.setText("来源：" + myWorkPlansSelect.get(position).puserName);
                }
            }
        }
    };

    @OnClick({R.id.linear_classify, R.id.img_add_person, R.id.linear_child_person, R.id.linear_task_plan,R.id.tv_save,R.id.tv_choose})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                if (taskTypePopup != null) {
                    taskTypePopup.showAsDropDown(v);
                }
                break;
            case R.id.tv_save:
                // Checks run in order (task chosen, at least one person, non-empty description);
                // each failure shows a toast and nothing is sent.
                if (curTaskPos != -1) {
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        if (TextUtils.isEmpty(etScheduleContentChild.getText().toString())) {
                            ToastUtils.showToast("请填写工作描述");
                            return;
                        }
                        // Executor ids are sent in the order they were picked.
                        List<Integer> childPerson = new ArrayList<>();
                        for (int i = 0; i < selectDepartList.size(); i++) {
                            childPerson.add(selectDepartList.get(i).userId);
                        }
                        if (myWorkPlansSelect != null && myWorkPlansSelect.size() > 0) {
                            if(curTaskPos < myWorkPlansSelect.size()) {
                                // The progress dialog is closed by distributionTaskSuccess, either
                                // showError, complete or tokenExceed.
                                showDialog();
                                // Sends the Intent's taskId, the chosen lower task's id, the
                                // executor ids and the description text.
                                distributionCheckPresenter.distributionTask(taskId,myWorkPlansSelect.get(curTaskPos).id, childPerson, etScheduleContentChild.getText().toString());
                            }
                        }
                    } else {
                        ToastUtils.showToast("请添加任务执行人");
                    }
                }else {
                    ToastUtils.showToast("请选择分配给我的任务");
                }
                break;
            case R.id.img_add_person:
                if (curTaskPos != -1) {
                    Intent taskIntent = new Intent(mContext, SelectPersonEditeActivity.class);
                    taskIntent.putExtra("name", "选择任务执行人");
                    // Passes the current selection so the picker can show it; request code 2 is
                    // handled in onActivityResult.
                    taskIntent.putExtra("person", selectDepartList);
                    startActivityForResult(taskIntent, 2);
                }else {
                    ToastUtils.showToast("请选择分配给我的任务");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                break;
            case 2:
                // Only an OK result with data is applied; a null or empty "person" list leaves the
                // earlier selection untouched.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Organization.Departments> departments = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    if (departments != null && departments.size() > 0) {
                        selectDepartList.clear();
                        selectDepartList.addAll(departments);
                    }
                    // Hides the strip when nothing has ever been chosen.
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        planRecyclerView.setVisibility(View.VISIBLE);
                        planPersonAdapter.setData(selectDepartList);
                    } else {
                        planRecyclerView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void distributionTaskSuccess(String response) {
        dismissDialog();
        ToastUtils.showToast(response);
        // Tells the caller that a distribution went through before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uodateLowContentSuccess(String response) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * An expired login clears every stored preference, including "id", finishes all tracked
     * activities and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (distributionCheckPresenter != null)
            distributionCheckPresenter.detachView();
    }
}
