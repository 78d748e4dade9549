/*
 * Shows one subordinate plan entry and lets the user edit its description, inspect what each
 * executor submitted, and pass or return it. setData fills the views from the intent's entry and
 * builds exeUserList, which feeds both the horizontal executor strip and the popup's name list in
 * the same order. showUser switches the detail fields to one executor and records curUserPos, read
 * by the standards button and the popup highlight. Pass and return stay hidden until the status
 * label is tapped while isWaitCheck holds; a decision finishes with RESULT_OK, while saving the
 * description sets RESULT_OK and keeps the page open.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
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

/**
 * 验收（申报任务为审批）下级的工作计划：入参 "taskExeList"（下级的一项计划）、"taskId"、"declare"
 * （1 为申报）、"lowerTaskExeList"、"myTaskExeList"（查看进度时带给进度页）。
 * 计划内容可以修改后保存（newTask/updateLowerTask）；选择执行人查看其提交的内容、进度和标准条例；
 * 待验收时可通过或打回并填写评语（newTask/handleLowerTask，0 通过，1 打回）。处理后返回 RESULT_OK。
 */
public class TaskCheckedActivity extends BaseActivity implements DistributionCheckContract.View, OnRvItemClickListener {

    //计划状态：8 待验收（待审批），16 已验收（已审批）
    private static final int STATUS_WAIT_CHECK = 8;
    private static final int STATUS_CHECKED = 16;

    @Inject
    DistributionCheckPresenter distributionCheckPresenter;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_task_distribution)
    TextView distributionTv;
    @BindView(R.id.tv_task_content)
    EditText contentTv;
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
    @BindView(R.id.et_schedule_content_task)
    EditText taskContentEt;
    @BindView(R.id.img_add_person)
    ImageView addImg;
    @BindView(R.id.linear_distribution)
    LinearLayout distributionLayout;
    @BindView(R.id.linear_agree)
    LinearLayout agreeLayout;
    @BindView(R.id.tv_agree1)
    TextView agree1Tv;
    @BindView(R.id.linear_check_remark)
    LinearLayout remarkCheckLayout;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_look_progress)
    TextView lookProgressTv;
    @BindView(R.id.tv_e)
    TextView taskETv;

    /**
     * Plan entry from the intent; when null the page stays blank and the save, decision and
     * standards actions do nothing.
     */
    private Schedule.LowerTaskExeList taskExeList;
    private int taskId;
    /**
     * 1 switches titles and labels to approval wording; the requests sent are the same either way.
     */
    private int declare;
    /**
     * Forwarded unchanged to the progress page, and only when non-empty.
     */
    private ArrayList<Schedule.LowerTaskExeList> lowerTaskExeList;
    private ArrayList<Schedule.LowerTaskExeList> myTaskExeList;

    //执行人
    private ArrayList<Organization.Departments> exeUserList = new ArrayList<>();
    /**
     * Built over exeUserList; setData refills that list and hands it back to the adapter.
     */
    private TaskPlanPersonAdapter planPersonAdapter;
    //当前查看的执行人
    private int curUserPos = -1;

    private PopupWindow userPopup;
    private SelectTaskTypeAdapter userAdapter;
    /**
     * Names in exeUserList order, so a popup position is also an index into
     * taskExeList.taskExeUsers.
     */
    private List<String> userNameList = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_checked;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        taskExeList = (Schedule.LowerTaskExeList) intent.getSerializableExtra("taskExeList");
        taskId = intent.getIntExtra("taskId", 0);
        // declare is 0, the acceptance wording, when the extra is missing.
        declare = intent.getIntExtra("declare", 0);
        lowerTaskExeList = (ArrayList<Schedule.LowerTaskExeList>) intent.getSerializableExtra("lowerTaskExeList");
        myTaskExeList = (ArrayList<Schedule.LowerTaskExeList>) intent.getSerializableExtra("myTaskExeList");
        setStatus(0);
        setTitle(declare == 1 ? "审批任务" : "验收任务");
        goBack();
        // The toolbar action is hidden; saving goes through tv_save, which shares its click
        // branch.
        linearClassify.setVisibility(View.GONE);
        tvClass.setText("保存");
    }

    @Override
    public void initDatas() {
        distributionCheckPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        planPersonAdapter = new TaskPlanPersonAdapter(mContext, exeUserList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecyclerView.setHasFixedSize(true);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setAdapter(planPersonAdapter);
        //验收时不再增加执行人
        addImg.setVisibility(View.GONE);
        // The executor's submitted text and form are shown read-only; the description and the
        // remark stay editable.
        etScheduleContentChild.setEnabled(false);
        taskContentEt.setEnabled(false);
        // setData must run before buildUserPopup: the popup's names come from exeUserList, and its
        // highlight starts from the curUserPos that showUser(0) set.
        setData();
        buildUserPopup();
    }

    private void setData() {
        if (taskExeList == null) {
            return;
        }
        // The header reads as declared to or assigned by puserName, depending on declare.
        distributionTv.setText(declare == 1 ? "申报给" + taskExeList.puserName + "的任务" : taskExeList.puserName + "分配的任务");
        contentTv.setText(taskExeList.taskContent);
        localTv.setText("来源：" + taskExeList.puserName);
        taskETv.setText(declare == 1 ? "申报内容" : "执行内容");

        exeUserList.clear();
        StringBuilder names = new StringBuilder();
        if (taskExeList.taskExeUsers != null) {
            for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                Schedule.TaskExeUsers user = taskExeList.taskExeUsers.get(i);
                // Each executor becomes a Departments entry of id and name; names are joined with
                // the Chinese enumeration comma, so two executors A and B give "A、B" and a count
                // of 2.
                exeUserList.add(new Organization.Departments(user.userId, user.userName));
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(user.userName);
            }
        }
        planPersonAdapter.setData(exeUserList);
        tvPersonName.setText(names.toString());
        tvPersonNum.setText("共" + exeUserList.size() + "人");
        // The executor section is hidden when the entry has no executors.
        distributionLayout.setVisibility(exeUserList.size() > 0 ? View.VISIBLE : View.GONE);

        //默认查看第一个执行人
        if (exeUserList.size() > 0) {
            // With no executors showUser is never called and curUserPos stays -1.
            showUser(0);
        }

        if (isWaitCheck()) {
            // While waiting, the label offers a decision; otherwise it shows the done label only
            // for status 16. Both branches keep the decision buttons and the remark hidden until
            // the label is tapped.
            agree1Tv.setVisibility(View.VISIBLE);
            agree1Tv.setText(declare == 1 ? "审批" : "验收");
            agreeLayout.setVisibility(View.GONE);
            remarkCheckLayout.setVisibility(View.GONE);
        } else {
            agree1Tv.setVisibility(taskExeList.status == STATUS_CHECKED ? View.VISIBLE : View.GONE);
            agree1Tv.setText(declare == 1 ? "已审批" : "已验收");
            agreeLayout.setVisibility(View.GONE);
            remarkCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 计划或任一执行人处于待验收
     */
    private boolean isWaitCheck() {
        // A plan status of 16 still counts as waiting when any executor's submitStatus is 8; e.g.
        // executors with 16 and 8 make this true.
        if (taskExeList == null) {
            return false;
        }
        if (taskExeList.status == STATUS_WAIT_CHECK) {
            return true;
        }
        if (taskExeList.taskExeUsers != null) {
            for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                if (taskExeList.taskExeUsers.get(i).submitStatus == STATUS_WAIT_CHECK) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示第 position 个执行人的进度和最近提交的内容
     */
    private void showUser(int position) {
        // Positions past the executor list are ignored, and curUserPos keeps its old value.
        if (taskExeList == null || taskExeList.taskExeUsers == null || position >= taskExeList.taskExeUsers.size()) {
            return;
        }
        curUserPos = position;
        Schedule.TaskExeUsers user = taskExeList.taskExeUsers.get(position);
        // The label adds the executor's name and progress; e.g. a progress of 50 shows as 50%.
        taskETv.setText((declare == 1 ? "申报内容" : "执行内容") + "（" + user.userName + "，进度" + user.progress + "%）");
        String log = "";
        if (user.logList != null) {
            for (int j = 0; j < user.logList.size(); j++) {
                // Only log entries by this executor with non-empty text count, and a later one
                // overwrites an earlier one, so the last in list order is shown.
                if (user.logList.get(j).userId == user.userId && !TextUtils.isEmpty(user.logList.get(j).log)) {
                    log = user.logList.get(j).log;
                }
            }
        }
        etScheduleContentChild.setText(log);
        // Form content only when both taskProcess and its processForm exist, else blank.
        taskContentEt.setText(user.taskProcess != null && user.taskProcess.processForm != null
                ? formText(user.taskProcess.processForm) : "");
        // userAdapter is still null on the first call from setData, since the popup is built
        // afterwards; later calls move the popup highlight to this executor.
        if (userAdapter != null) {
            userAdapter.setPos(position);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 流程表单填写的内容，每项一行
     */
    private String formText(List<Schedule.ProcessForms> forms) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < forms.size(); i++) {
            Schedule.ProcessForms form = forms.get(i);
            // propertyId wins over name and propertyValue over value; a row with both empty is
            // skipped, a null value prints as empty, and rows join with line breaks, e.g. "Hours"
            // and "3" give "Hours：3".
            String name = !TextUtils.isEmpty(form.propertyId) ? form.propertyId : form.name;
            String value = !TextUtils.isEmpty(form.propertyValue) ? form.propertyValue : form.value;
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(value)) {
                continue;
            }
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(name).append("：").append(value == null ? "" : value);
        }
        return text.toString();
    }

    private void buildUserPopup() {
        userNameList.clear();
        for (int i = 0; i < exeUserList.size(); i++) {
            userNameList.add(exeUserList.get(i).realName);
        }
        // Popup of executor names, full width and content height; focusable and outside-touchable
        // so a tap elsewhere closes it, with a transparent background and the popup animation
        // style.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null, false);
        RecyclerView userRecyclerView = view.findViewById(R.id.recyclerView_popup);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        userAdapter = new SelectTaskTypeAdapter(mContext, userNameList, this);
        userAdapter.setPos(curUserPos);
        userRecyclerView.setAdapter(userAdapter);
        userPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userPopup.setFocusable(true);
        userPopup.setOutsideTouchable(true);
        userPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        userPopup.setAnimationStyle(R.style.anim_popup);
    }

    /**
     * 执行人弹框点选
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        // The popup closes first; the position is used directly as the executor index, since
        // userNameList follows the taskExeUsers order.
        if (userPopup != null) {
            userPopup.dismiss();
        }
        showUser(position);
    }

    @OnClick({R.id.linear_classify, R.id.linear_child_person, R.id.img_add_person, R.id.tv_agree1, R.id.tv_save,
            R.id.tv_look_progress, R.id.linear_task_plan, R.id.tv_choose, R.id.tv_agree, R.id.tv_refuse})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Toggles the executor strip between shown and hidden.
            case R.id.linear_child_person:
                //展开或收起执行人
                planRecyclerView.setVisibility(planRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_choose:
                // Drops down under the tapped view only when there are names to pick.
                if (userPopup != null && userNameList.size() > 0) {
                    userPopup.showAsDropDown(v);
                }
                break;
            case R.id.tv_agree1:
                // Reveals the pass and return buttons and the remark box, but only while something
                // is waiting.
                if (isWaitCheck()) {
                    agree1Tv.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.VISIBLE);
                    remarkCheckLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_agree:
                showCheckDialog(0);
                break;
            case R.id.tv_refuse:
                // Returning needs a remark while passing does not, so the check sits only in this
                // branch.
                if (TextUtils.isEmpty(etScheduleContent.getText().toString())) {
                    ToastUtils.showToast("请填写打回原因");
                    return;
                }
                showCheckDialog(1);
                break;
            case R.id.linear_classify:
            case R.id.tv_save:
                // Both the toolbar action and the save button save the description; an empty one
                // is rejected before any request.
                if (taskExeList == null) {
                    return;
                }
                if (TextUtils.isEmpty(contentTv.getText().toString())) {
                    ToastUtils.showToast("请填写工作描述");
                    return;
                }
                showDialog();
                // Sends the plan entry id and the new text; success arrives in
                // uodateLowContentSuccess.
                distributionCheckPresenter.uodateLowContent(taskExeList.id, contentTv.getText().toString());
                break;
            case R.id.tv_look_progress:
                // The progress page gets taskId, and each list only when it has entries, so it
                // sees a missing extra rather than an empty list.
                Intent intent = new Intent(mContext, TaskWorkProgressActivity.class);
                intent.putExtra("taskId", taskId);
                if (lowerTaskExeList != null && lowerTaskExeList.size() > 0) {
                    intent.putExtra("lowerTaskExeList", lowerTaskExeList);
                }
                if (myTaskExeList != null && myTaskExeList.size() > 0) {
                    intent.putExtra("myTaskExeList", myTaskExeList);
                }
                startActivity(intent);
                break;
            // Needs a current executor: curUserPos is -1 when the entry has no executors, and then
            // the tap does nothing; the list passed is that executor's taskProcess.standard.
            case R.id.linear_task_plan:
                //当前执行人勾选的标准条例，只读
                if (taskExeList != null && taskExeList.taskExeUsers != null && curUserPos != -1
                        && curUserPos < taskExeList.taskExeUsers.size()) {
                    Schedule.TaskExeUsers user = taskExeList.taskExeUsers.get(curUserPos);
                    // Executors without standards get a hint instead of an empty page.
                    if (user.taskProcess != null && user.taskProcess.standard != null && user.taskProcess.standard.size() > 0) {
                        Intent standardIntent = new Intent(mContext, TaskStandardRulesActivity.class);
                        standardIntent.putExtra("standard", user.taskProcess.standard);
                        standardIntent.putExtra("isShow", false);
                        standardIntent.putExtra("name", "标准条例");
                        startActivity(standardIntent);
                    } else {
                        ToastUtils.showToast("没有标准条例");
                    }
                }
                break;
            // The add icon is hidden on this page, so its click does nothing.
            case R.id.img_add_person:
            default:
                break;
        }
    }

    /**
     * isChecked 0 通过，1 打回
     */
    private void showCheckDialog(final int isChecked) {
        // Confirms first, then sends the entry id, the code and the remark text, which may be
        // empty for a pass.
        String action = isChecked == 0 ? "通过" : "打回";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage("确定" + action + "吗？");
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), null);
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (taskExeList != null) {
                    showDialog();
                    distributionCheckPresenter.checkedTask(taskExeList.id, isChecked, etScheduleContent.getText().toString());
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void checkedTaskSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void uodateLowContentSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        // The entry held here takes the saved text; the page stays open, but its result is now
        // RESULT_OK.
        if (taskExeList != null) {
            taskExeList.taskContent = contentTv.getText().toString();
        }
        setResult(RESULT_OK);
    }

    @Override
    public void distributionTaskSuccess(String msg) {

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
        // An expired login clears the stored preferences, finishes every tracked activity and
        // opens the login page.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (distributionCheckPresenter != null) {
            distributionCheckPresenter.detachView();
        }
    }
}
