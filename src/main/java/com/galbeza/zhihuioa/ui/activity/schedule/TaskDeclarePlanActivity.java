/*
 * Shows one declared task to the current user and runs its submission through
 * SubmitProgressPresenter and three helper screens. Every lookup finds the current user's entry in
 * taskExeList.taskExeUsers by comparing its userId with the "id" int stored in
 * SharedPreferencesUtil, then branches on that entry. With a taskProcess, all standards may first
 * have to be ticked (request 3), then a process form may be filled (request 2), and then a submit
 * call carries the form map, the assignee array, the standards and the child plan. Without a
 * taskProcess, the log text is submitted with the approver ids picked on request 4. The fields
 * map, applyAssigneeParam, taskChildContent and selectDepartList carry state between those screens
 * and the presenter callbacks, and every method treats a null taskExeList as nothing to show or
 * submit.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskPlanPersonAdapter;
import com.galbeza.zhihuioa.ui.contract.SubmitProgressContract;
import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 申报任务详情
 */

public class TaskDeclarePlanActivity extends BaseActivity implements SubmitProgressContract.View {

    /**
     * Editable log text. Its current text is sent as the log on every submit call here.
     * configViews fills it from the last non-empty log that the current user wrote.
     */
    @BindView(R.id.et_schedule_content_child1)
    EditText contentEt;
    /**
     * Submit button. configViews shows it only when the current user's entry has submitStatus 2.
     * The standards screen is opened editable only while this button is visible.
     */
    @BindView(R.id.tv_save)
    TextView sumitTv;
    @BindView(R.id.tv_remarks)
    TextView remarksTv;
    @BindView(R.id.et_schedule_content_child)
    TextView etDailyDescribe;
    /**
     * Heading of the approver list; configViews sets it to "审批人" when the entry's submitStatus is
     * not 2.
     */
    @BindView(R.id.is_add_person)
    TextView isAddTv;
    /**
     * Opens the approver picker (request 4). It is hidden when the entry has a taskProcess or a
     * submitStatus other than 2.
     */
    @BindView(R.id.img_add_person)
    ImageView addImg;
    /**
     * Horizontal list that shows selectDepartList through planPersonAdapter.
     */
    @BindView(R.id.recyclerView1)
    RecyclerView planRecyclerView;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    /**
     * Total number of standards for the current user, written by isStandardChecked.
     */
    @BindView(R.id.tv_select_num)
    TextView standardNumTv;
    /**
     * Shown only when the current user's taskProcess has a non-empty standard list;
     * isStandardChecked switches it as a side effect.
     */
    @BindView(R.id.linear_task_plan)
    LinearLayout standardLayout;
    /**
     * Number of ticked standards, rewritten after configViews and after each standards result.
     */
    @BindView(R.id.tv_select_n)
    TextView standardSelectNumTv;

    @Inject
    SubmitProgressPresenter submitProgressPresenter;

    /**
     * Task from the "taskExeList" extra. The standard lists inside it are edited in place when the
     * standards screen returns.
     */
    private Schedule.LowerTaskExeList taskExeList;
    /**
     * From the "taskId" extra, 0 when absent; it is the first argument of every submitProgress
     * call.
     */
    private int taskId;
    /**
     * Form values returned by the process form. The map starts empty, is passed to every process
     * call, and is put into form Intents only when non-empty.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Selected approvers. The same list object is given to planPersonAdapter, so it is changed
     * with clear/addAll rather than replaced. In read-only mode it holds the current user.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    private TaskPlanPersonAdapter planPersonAdapter;
    /**
     * Assignee array parsed from the form result; null until a form returns a non-blank value, and
     * kept from the earlier result when a later one is blank.
     */
    private JSONArray applyAssigneeParam;
    /**
     * "childPlan" from the latest form result; null until a form returns, and reset to null if a
     * result lacks it.
     */
    private String taskChildContent;
    /**
     * Built once by showCheckedDialog and reused on later taps.
     */
    private Dialog checkedDialog;

    /**
     * Dagger fills submitProgressPresenter here; initDatas needs it for attachView.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_declare_plan_detail;
    }

    @Override
    public void initToolBar() {
        // A missing extra leaves taskExeList null and taskId 0, which disables every user-specific
        // branch below.
        Intent intent = getIntent();
        taskExeList = (Schedule.LowerTaskExeList) intent.getSerializableExtra("taskExeList");
        taskId = intent.getIntExtra("taskId", 0);
        setStatus(0);
        setTitle("申报任务详情");
        linearClassify.setVisibility(View.GONE);
        tvClass.setText("提交");
    }

    @Override
    public void initDatas() {
        // Attaches this activity as the presenter's view before any presenter call in this class.
        submitProgressPresenter.attachView(this);
        if (taskExeList != null) {
            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                // The loop has no break, so a current user listed twice with a taskProcess
                // triggers one startProcess per entry. The call carries the flag 1, and map is
                // still empty at this point.
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                            submitProgressPresenter.startProcess(taskExeList.taskExeUsers.get(i).taskProcess.procdefId
                                    , taskExeList.taskExeUsers.get(i).taskProcess.procinstId
                                    , taskExeList.taskExeUsers.get(i).taskProcess.proctaskId
                                    , map
                                    , 1);
                        }
                    }
                }
            }
        }
    }

    //配置View视图
    @Override
    public void configViews() {
        if (taskExeList != null) {
            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                // Entries that are not the current user's hide the task views. The matching entry
                // shows them and breaks. Example: users [A, B(current), C] makes A hide, B show,
                // and C is never visited. If no entry matches, the views stay hidden.
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        // Only submitStatus 2 gets the submit button. Any other value gives a
                        // read-only view: submit and add are hidden, and the current user is
                        // listed as the approver.
                        if (taskExeList.taskExeUsers.get(i).submitStatus == 2) {
                            sumitTv.setVisibility(View.VISIBLE);
                            // With a taskProcess, the approver picker is hidden, since the
                            // approvers then come from the process form; the log field stays.
                            if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                                //审批人
                                isAddTv.setVisibility(View.GONE);
                                addImg.setVisibility(View.GONE);
                                planRecyclerView.setVisibility(View.GONE);

                                contentEt.setVisibility(View.VISIBLE);
                            } else {
                                isAddTv.setVisibility(View.VISIBLE);
                                addImg.setVisibility(View.VISIBLE);
                                planRecyclerView.setVisibility(View.VISIBLE);
                                //日志步骤
                                contentEt.setVisibility(View.VISIBLE);
                            }

                        } else {
                            sumitTv.setVisibility(View.GONE);
                            addImg.setVisibility(View.GONE);
                            isAddTv.setVisibility(View.VISIBLE);
                            planRecyclerView.setVisibility(View.VISIBLE);
                            isAddTv.setText("审批人");
                            // The current user's own id and name go into the approver list that
                            // the adapter shows below.
                            selectDepartList.add(new Organization.Departments(taskExeList.taskExeUsers.get(i).userId, taskExeList.taskExeUsers.get(i).userName));

                        }
                        remarksTv.setVisibility(View.VISIBLE);
                        etDailyDescribe.setVisibility(View.VISIBLE);
                        remarksTv.setText(taskExeList.puserName + "申报给我的任务");
                        etDailyDescribe.setText(taskExeList.taskContent);


                        // Every log by the current user that is non-empty overwrites contentEt, so
                        // the last such log wins. It also makes the field visible even in the
                        // read-only branch.
                        if (taskExeList.taskExeUsers.get(i).logList != null && taskExeList.taskExeUsers.get(i).logList.size() > 0) {
                            for (int j = 0; j < taskExeList.taskExeUsers.get(i).logList.size(); j++) {
                                if (taskExeList.taskExeUsers.get(i).logList.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                    if (taskExeList.taskExeUsers.get(i).logList.get(j).log != null && !TextUtils.isEmpty(taskExeList.taskExeUsers.get(i).logList.get(j).log)) {
                                        contentEt.setVisibility(View.VISIBLE);
                                        contentEt.setText(taskExeList.taskExeUsers.get(i).logList.get(j).log);
                                    }
                                }
                            }
                        }
                        break;
                    } else {
                        // For entries before the current user's, the submit button and task text
                        // are hidden. The current user's entry sets them again and ends the loop.
                        sumitTv.setVisibility(View.GONE);

                        remarksTv.setVisibility(View.GONE);
                        etDailyDescribe.setVisibility(View.GONE);
                        contentEt.setVisibility(View.GONE);
                    }
                }
            }

            // isStandardChecked also sets standardLayout's visibility and the total count. Both
            // branches write the ticked count, with none shown as "0".
            int checkNum = isStandardChecked();
            if (checkNum > 0) {
                standardSelectNumTv.setText("" + checkNum);
            } else {
                standardSelectNumTv.setText("0");
            }

        }

        // The adapter is set up even when taskExeList is null, and then shows an empty list.
        planRecyclerView.setHasFixedSize(true);

        planPersonAdapter = new TaskPlanPersonAdapter(mContext, selectDepartList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Approvers are laid out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setAdapter(planPersonAdapter);
    }

    /**
     * Clicks on tv_select_num and tv_select_n reach empty cases, and is_add_person has no case, so
     * these three do nothing.
     */
    @OnClick({R.id.linear_back, R.id.tv_save, R.id.img_add_person, R.id.tv_select_num, R.id.linear_task_plan, R.id.tv_select_n, R.id.is_add_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.img_add_person:
                // The picker receives the current selection; its result is handled in the request
                // 4 case of onActivityResult.
                Intent addIntent = new Intent(mContext, SelectPersonEditeActivity.class);
                addIntent.putExtra("name", "选择审批人人");
                addIntent.putExtra("person", selectDepartList);
                startActivityForResult(addIntent, 4);
                break;
            case R.id.linear_task_plan:
                // Opens the standards screen for each matching entry with a non-empty standard
                // list. isShow is true only while the submit button is visible, so the standards
                // are editable only for submitStatus 2. Both modes return through request 3.
                if (taskExeList != null) {
                    if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                        for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                            if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                if (taskExeList.taskExeUsers.get(j).taskProcess != null) {
                                    if (taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {
                                        if (isVisible(sumitTv)) {
                                            Intent intent = new Intent(mContext, TaskStandardRulesActivity.class);
                                            intent.putExtra("standard", taskExeList.taskExeUsers.get(j).taskProcess.standard);
                                            intent.putExtra("isShow", true);
                                            intent.putExtra("name", "标准条例");
                                            startActivityForResult(intent, 3);
                                        } else {
                                            Intent intent = new Intent(mContext, TaskStandardRulesActivity.class);
                                            intent.putExtra("standard", taskExeList.taskExeUsers.get(j).taskProcess.standard);
                                            intent.putExtra("isShow", false);
                                            intent.putExtra("name", "标准条例");
                                            startActivityForResult(intent, 3);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                break;
            case R.id.tv_save:
                // When the current user has standards, all must be ticked before submitting.
                // Example: 3 standards with 2 ticked gives 2 != 3 and shows the dialog; 3 of 3
                // goes to sumitCheck. With no taskProcess or no standards, sumitCheck runs
                // directly.
                if (taskExeList != null) {
                    if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                        for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                            if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {

                                if (taskExeList.taskExeUsers.get(i).taskProcess != null && taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                    if (isStandardChecked() != taskExeList.taskExeUsers.get(i).taskProcess.standard.size()) {
                                        showCheckedDialog();
                                    } else {
                                        sumitCheck();
                                    }
                                } else {
                                    sumitCheck();
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.tv_select_num:
                break;
            case R.id.tv_select_n:
                break;
        }
    }

    /**
     * Chooses the submit route for the current user: the process form when one exists, a direct
     * startProcess when a process has no form, or a plain submit with approver ids when there is
     * no process.
     */
    private void sumitCheck() {
        if (taskExeList != null) {
            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                            // The form is opened with "declare" set to 1, which only this route
                            // sets. Its result comes back as request 2, and onActivityResult then
                            // submits at once.
                            if (taskExeList.taskExeUsers.get(i).taskProcess.processForm != null && taskExeList.taskExeUsers.get(i).taskProcess.processForm.size() > 0) {
                                Intent intent = new Intent(mContext, TaskFormFillingProcessActivity.class);
                                intent.putExtra("declare", 1);
                                intent.putExtra("procdefId", taskExeList.taskExeUsers.get(i).taskProcess.procdefId);
                                intent.putExtra("processInstanceId", taskExeList.taskExeUsers.get(i).taskProcess.procinstId);
                                intent.putExtra("proctaskId", taskExeList.taskExeUsers.get(i).taskProcess.proctaskId);
                                if (map != null && !map.isEmpty()) {
                                    intent.putExtra("map", map);
                                }
                                if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
                                    intent.putExtra("applyAssigneeParam", applyAssigneeParam.toString());
                                }
                                intent.putExtra("processForm", taskExeList.taskExeUsers.get(i).taskProcess.processForm);
                                startActivityForResult(intent, 2);
                            } else {
                                // A process with no form shows the progress dialog and asks the
                                // presenter to start the process with the current map.
                                showDialog();
                                submitProgressPresenter.startProcess(taskExeList.taskExeUsers.get(i).taskProcess.procdefId
                                        , taskExeList.taskExeUsers.get(i).taskProcess.procinstId
                                        , taskExeList.taskExeUsers.get(i).taskProcess.proctaskId
                                        , map
                                );
                            }
                        } else {
                            // The approver ids follow selectDepartList order and form an empty
                            // list when none were picked. A JSONException is only printed.
                            try {
                                List<Integer> ids = new ArrayList<>();
                                for (int j = 0; j < selectDepartList.size(); j++) {
                                    ids.add(selectDepartList.get(j).userId);
                                }
                                showDialog();
                                submitProgressPresenter.submitProgress(taskId
                                        , taskExeList.id
                                        , contentEt.getText().toString()
                                        , ids);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the current user's standards whose checked field is 1. Example: four standards with
     * checked 1,0,1,1 return 3 and set standardNumTv to "4". A null or empty standard list hides
     * standardLayout and returns 0. A null taskProcess returns 0 and leaves the layout's
     * visibility as it was.
     */
    private int isStandardChecked() {
        int checked = 0;
        if (taskExeList != null) {
            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                    if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        if (taskExeList.taskExeUsers.get(j).taskProcess != null) {
                            if (taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {
                                standardLayout.setVisibility(View.VISIBLE);
                                standardNumTv.setText(taskExeList.taskExeUsers.get(j).taskProcess.standard.size() + "");
                                for (int i = 0; i < taskExeList.taskExeUsers.get(j).taskProcess.standard.size(); i++) {
                                    if (taskExeList.taskExeUsers.get(j).taskProcess.standard.get(i).checked == 1) {
                                        checked += 1;
                                    }
                                }
                            } else {
                                standardLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        return checked;
    }


    /**
     * The dialog is built on the first call and reused later. Cancel only dismisses it. The
     * positive button opens the standards screen editable. After that result, only the counts are
     * refreshed, so the user has to tap submit again.
     */
    private void showCheckedDialog() {
        if (checkedDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.tip))
                    .setMessage("请勾选标准条例")
                    .setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (checkedDialog != null) {
                                checkedDialog.dismiss();
                            }
                        }
                    }).setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (checkedDialog != null) {
                                checkedDialog.dismiss();
                            }

                            if (taskExeList != null) {
                                if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                                    for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                                        if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                            if (taskExeList.taskExeUsers.get(j).taskProcess != null) {
                                                if (taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {

                                                    Intent intent = new Intent(mContext, TaskStandardRulesActivity.class);
                                                    intent.putExtra("standard", taskExeList.taskExeUsers.get(j).taskProcess.standard);
                                                    intent.putExtra("isShow", true);
                                                    intent.putExtra("name", "标准条例");
                                                    startActivityForResult(intent, 3);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    });
            checkedDialog = builder.create();
        }

        checkedDialog.show();
    }

    @Override
    public void submitProgressSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The returned list is not used here; only the progress dialog is dismissed.
     */
    @Override
    public void getTaskLogListSuccess(List<Schedule.TaskList> list) {
        dismissDialog();
    }

    @Override
    public void updateTaskSuccess(String msg) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();

    }

    /**
     * A non-empty array opens the process form with that array as "applyAssigneeParam". This path
     * does not set the "declare" extra. A null or empty array submits at once: with standards,
     * through the call that also sends the standards; with a process but no standards, through the
     * call without them; with no process, with the approver ids. The array itself, possibly null,
     * is passed on.
     */
    @Override
    public void updateTaskSuccess(JSONArray array) {
        dismissDialog();

        if (array != null && array.size() > 0) {
            if (taskExeList != null) {
                if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                    for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                        if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                            // If the entry has no processForm, a non-empty array leads to no
                            // further step, and the progress dialog has already been dismissed.
                            if (taskExeList.taskExeUsers.get(i).taskProcess != null && taskExeList.taskExeUsers.get(i).taskProcess.processForm != null && taskExeList.taskExeUsers.get(i).taskProcess.processForm.size() > 0) {
                                Intent intent = new Intent(mContext, TaskFormFillingProcessActivity.class);
                                intent.putExtra("procdefId", taskExeList.taskExeUsers.get(i).taskProcess.procdefId);
                                intent.putExtra("processInstanceId", taskExeList.taskExeUsers.get(i).taskProcess.procinstId);
                                intent.putExtra("proctaskId", taskExeList.taskExeUsers.get(i).taskProcess.proctaskId);
                                if (map != null && !map.isEmpty()) {
                                    intent.putExtra("map", map);
                                }
                                intent.putExtra("applyAssigneeParam", array.toString());
                                intent.putExtra("processForm", taskExeList.taskExeUsers.get(i).taskProcess.processForm);
                                startActivityForResult(intent, 2);
                            }
                        }
                    }

                }
            }

        } else {
            if (taskExeList != null) {
                if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                    for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                        if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                            if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                                if (taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                    try {
                                        showDialog();
                                        submitProgressPresenter.submitProgress(taskId, taskExeList.id, contentEt.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, array, taskExeList.taskExeUsers.get(i).taskProcess.standard, taskChildContent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        showDialog();
                                        submitProgressPresenter.submitProgress(taskId, taskExeList.id, contentEt.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, array, taskChildContent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    List<Integer> ids = new ArrayList<>();
                                    for (int j = 0; j < selectDepartList.size(); j++) {
                                        ids.add(selectDepartList.get(j).userId);
                                    }
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId
                                            , taskExeList.id
                                            , contentEt.getText().toString()
                                            , ids);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void startProcess(JSONArray array) {
        dismissDialog();

        if (array != null && array.size() > 0) {
            if (taskExeList != null) {
                if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                    for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                        if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                            if (taskExeList.taskExeUsers.get(i).taskProcess != null && taskExeList.taskExeUsers.get(i).taskProcess.processForm != null && taskExeList.taskExeUsers.get(i).taskProcess.processForm.size() > 0) {
                                Intent intent = new Intent(mContext, TaskFormFillingProcessActivity.class);
                                intent.putExtra("procdefId", taskExeList.taskExeUsers.get(i).taskProcess.procdefId);
                                intent.putExtra("processInstanceId", taskExeList.taskExeUsers.get(i).taskProcess.procinstId);
                                intent.putExtra("proctaskId", taskExeList.taskExeUsers.get(i).taskProcess.proctaskId);
                                if (map != null && !map.isEmpty()) {
                                    intent.putExtra("map", map);
                                }
                                intent.putExtra("applyAssigneeParam", array.toString());
                                intent.putExtra("processForm", taskExeList.taskExeUsers.get(i).taskProcess.processForm);
                                startActivityForResult(intent, 2);
                            }
                        }
                    }

                }
            }
        } else {
            if (taskExeList != null) {
                if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                    for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                        if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                            if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                                if (taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                    try {
                                        showDialog();
                                        // taskChildContent is null until a form result supplies
                                        // "childPlan".
                                        submitProgressPresenter.submitProgress(taskId, taskExeList.id, contentEt.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, array, taskExeList.taskExeUsers.get(i).taskProcess.standard, taskChildContent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        showDialog();
                                        submitProgressPresenter.submitProgress(taskId, taskExeList.id, contentEt.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, array, taskChildContent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    List<Integer> ids = new ArrayList<>();
                                    for (int j = 0; j < selectDepartList.size(); j++) {
                                        ids.add(selectDepartList.get(j).userId);
                                    }
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId
                                            , taskExeList.id
                                            , contentEt.getText().toString()
                                            , ids);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void startProcess(JSONArray array, int what) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 2:
                // The map is cleared even when the result carries no "map", so earlier form values
                // are dropped. applyAssigneeParam is replaced only by a non-blank string.
                // submitProgress then sends everything without another tap.
                if (resultCode == RESULT_OK && data != null) {
                    HashMap<String, String> mapAfter = (HashMap<String, String>) data.getSerializableExtra("map");
                    map.clear();
                    if (mapAfter != null && !mapAfter.isEmpty()) {
                        map.putAll(mapAfter);
                    }

                    String applyAssigneeParamJson = data.getStringExtra("applyAssigneeParam");
                    if (applyAssigneeParamJson != null && !TextUtils.isEmpty(applyAssigneeParamJson)) {
                        applyAssigneeParam = JSONArray.parseArray(applyAssigneeParamJson);
                    }
                    taskChildContent = data.getStringExtra("childPlan");
                    submitProgress();
                }

                break;

            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    // Only a non-empty returned list is applied. Each item's check boolean is
                    // copied into checked as 1 or 0; for example [true, false] becomes checked [1,
                    // 0]. The result then replaces the current user's standards, so the next
                    // submit tap sees the new ticks.
                    ArrayList<Schedule.Standard> standardList = (ArrayList<Schedule.Standard>) data.getSerializableExtra("standard");
                    if (standardList != null && standardList.size() > 0) {
                        if (taskExeList != null) {
                            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                                for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                                    if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                        if (taskExeList.taskExeUsers.get(j).taskProcess != null && taskExeList.taskExeUsers.get(j).taskProcess.standard != null) {
                                            // clear and addAll keep the same list object that
                                            // taskProcess holds, so every later read sees the
                                            // update.
                                            taskExeList.taskExeUsers.get(j).taskProcess.standard.clear();
                                            for (int i = 0; i < standardList.size(); i++) {
                                                if (standardList.get(i).check) {
                                                    standardList.get(i).checked = 1;
                                                } else {
                                                    standardList.get(i).checked = 0;
                                                }
                                            }
                                            taskExeList.taskExeUsers.get(j).taskProcess.standard.addAll(standardList);
                                        }
                                    }

                                }
                            }

                        }

                        // Recounts the ticks so the counter and standardLayout reflect the
                        // returned states.
                        int checkNum = isStandardChecked();
                        if (checkNum > 0) {
                            standardSelectNumTv.setText("" + checkNum);
                        } else {
                            standardSelectNumTv.setText("0");
                        }
                    }

                }
                break;
            case 4:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing or empty person list leaves the earlier selection in place. The
                    // list is then shown when non-empty and hidden otherwise.
                    ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    if (personList != null && personList.size() > 0) {
                        selectDepartList.clear();
                        selectDepartList.addAll(personList);
                    }

                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        planRecyclerView.setVisibility(View.VISIBLE);
                        planPersonAdapter.setData(selectDepartList);
                    } else {
                        planRecyclerView.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    /**
     * Runs after a form result. It sends the stored applyAssigneeParam, map and taskChildContent
     * instead of a callback array. It picks the same three branches as the direct-submit paths:
     * with standards, process only, or approver ids.
     */
    private void submitProgress() {
        if (taskExeList != null) {
            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                            if (taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                try {
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId, taskExeList.id, contentEt.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskExeList.taskExeUsers.get(i).taskProcess.standard, taskChildContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId, taskExeList.id, contentEt.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskChildContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                List<Integer> ids = new ArrayList<>();
                                for (int j = 0; j < selectDepartList.size(); j++) {
                                    ids.add(selectDepartList.get(j).userId);
                                }
                                showDialog();
                                submitProgressPresenter.submitProgress(taskId
                                        , taskExeList.id
                                        , contentEt.getText().toString()
                                        , ids);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
