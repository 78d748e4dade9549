/*
 * Shows one declared task, fetched by id, and offers the actions that the current user's role and
 * the task's status allow. initDatas attaches this view and requests the task. The presenter
 * answers through getTask, which stores taskList and calls setData to fill every field and decide
 * which controls are visible. Each action shows the loading dialog and calls the presenter, and
 * its success callback calls reload, which fetches the task again and sets isBack so that leaving
 * reports RESULT_OK. The role comes from comparing the id stored in shared preferences with the
 * task's participants, director and creator.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskOperationAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskDetailContract;
import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 申报任务详情：入参 "taskId"（任务列表、子任务、日程日历里 type 为 4、5 的任务）。
 * 申报人（负责人）可以提交进度；审批人（参与人）在待审批时选择 "进行中" 或 "已完成"、调整紧急程度、
 * 提醒周期、是否参与考评，填写意见后同意或拒绝（workTask/verityDeclareWorkTask）；
 * 申报人提交完成后审批人可验收或打回。有改动时返回 RESULT_OK。
 */
public class TaskDeclareDetailActivity extends BaseActivity implements TaskDetailContract.View, OnRvItemClickListener {

    //任务状态：1 未开始，2 进行中，4 挂起，8 待验收，16 已验收，6 打回
    private static final int STATUS_NOT_STARTED = 1;
    private static final int STATUS_RUNNING = 2;
    /**
     * Status 8 keeps the approval bar hidden even when myRunningExeNum is positive, and it is the
     * only status that shows accept and send back.
     */
    private static final int STATUS_WAIT_CHECK = 8;
    private static final int STATUS_CHECKED = 16;
    /**
     * The same code 6 is sent when an approver rejects a pending declaration and when a task
     * awaiting acceptance is sent back.
     */
    private static final int STATUS_REFUSED = 6;

    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_promoter)
    TextView tvPromoter;//申报人
    @BindView(R.id.tv_executor)
    TextView tvExecutor;//审批人
    @BindView(R.id.tv_copy_person)
    TextView tvCopyPerson;//抄送人
    @BindView(R.id.recyclerView)
    ScrollRecyclerView recyclerView;//任务日志
    @BindView(R.id.tv_timeout)
    TextView tvTimeout;
    @BindView(R.id.tv_timeout_1)
    TextView tvTimeout1;
    @BindView(R.id.img_completing)
    ImageView imgCompleting;
    @BindView(R.id.tv_completing)
    TextView completingTv;
    @BindView(R.id.linear_completing)
    LinearLayout completingLayout;//审批为进行中
    @BindView(R.id.img_completed)
    ImageView imgCompleted;
    @BindView(R.id.tv_completed)
    TextView completedTv;
    @BindView(R.id.linear_completed)
    LinearLayout completedLayout;//审批为已完成
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;//更多
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_check)
    TextView tvCheck;//验收
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;//打回
    @BindView(R.id.tv_sub_progress)
    TextView tvSubProgress;//提交进度
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    @BindView(R.id.tv_use_days)
    TextView tvUseDays;
    @BindView(R.id.tv_appendix)
    TextView tvAppendix;
    @BindView(R.id.progress_task)
    ProgressBar taskProgressBar;
    @BindView(R.id.linear_task_stage)
    LinearLayout taskStageLayout;
    @BindView(R.id.tv_task_stage)
    TextView taskStageTv;
    @BindView(R.id.linear_task_log)
    LinearLayout taskLogLayout;
    @BindView(R.id.tv_remind_time)
    TextView tvRemindTime;
    @BindView(R.id.tv_join_performance)
    TextView joinTv;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse_1)
    TextView tvRefuse1;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.tv_approval_reason)
    EditText reasonAppEt;

    /**
     * Filled by the inject call in setupActivityComponent, attached in initDatas and detached in
     * onDestroy.
     */
    @Inject
    TaskDetailPresenter taskDetailPresenter;

    /**
     * Read from the "taskId" extra, or 0 when that extra is missing, and then used as is for
     * fetching, stages, logs, progress and delete.
     */
    private int taskId;
    private int myId;
    /**
     * Null until the first successful response, so every method that reads it either checks for
     * null first or runs only after setData.
     */
    private Schedule.TaskList taskList;
    /**
     * Turns true on the first reload and never turns back, so back() reports RESULT_OK once
     * anything has been changed or the stages screen has reported a change.
     */
    private boolean isBack = false;

    //审批时选的结果：true 已完成，false 进行中
    private boolean isCompleted = false;
    //紧急程度 1 最低 … 5 最高
    private int emergency = 3;
    //提醒周期：0 不提醒，1 每天，2 每周，3 每月
    private int remindPeriodic = 0;
    /**
     * Overwritten from the server on every setData and toggled locally only while the approval bar
     * is shown.
     */
    private boolean isPerformance = false;

    /**
     * emergencyNames is indexed by emergency - 1 and remindNames by remindPeriodic, and the choice
     * dialogs use the same arrays so a picked position maps straight back.
     */
    private String[] emergencyNames = {"最低", "较低", "普通", "较高", "最高"};
    private String[] remindNames = {"不提醒", "每天", "每周", "每月"};

    /**
     * The adapter is handed this same list, and setData clears and refills it instead of replacing
     * it.
     */
    private List<Schedule.TaskList> taskLogList = new ArrayList<>();
    private TaskOperationAdapter taskOperationAdapter;

    /**
     * Both dialogs and their EditTexts are built on first use and reused, so text typed earlier
     * stays in the field when the dialog is shown again.
     */
    private Dialog progressDialog;
    private EditText progressEt;
    private Dialog refuseDialog;
    private EditText refuseEt;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_declare_detail;
    }

    @Override
    public void initToolBar() {
        myId = SharedPreferencesUtil.getInstance().getInt("id");
        taskId = getIntent().getIntExtra("taskId", 0);
        setStatus(0);
        setTitle("申报详情");
        imgSearch.setImageResource(R.mipmap.more);
    }

    @Override
    public void initDatas() {
        // The view is attached before the request so the presenter has a view to call back. The
        // loading dialog is dismissed by getTask, showError or complete.
        taskDetailPresenter.attachView(this);
        showDialog();
        taskDetailPresenter.getTask(taskId);
    }

    @Override
    public void configViews() {
        taskOperationAdapter = new TaskOperationAdapter(mContext, taskLogList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(taskOperationAdapter);
        // All action controls start hidden, and only setData reveals them once the task's status
        // and the user's role are known.
        linearBottom.setVisibility(View.GONE);
        tvCheck.setVisibility(View.GONE);
        tvRefuse.setVisibility(View.GONE);
        tvSubProgress.setVisibility(View.GONE);
        // Preselects the in-progress result, so an approver who just taps agree sends status 2.
        setCompleted(false);
    }

    /**
     * Uses the first entry of statusList and returns 0 when there is no task or the list is empty.
     * For 0, statusName gives empty text.
     */
    private int curStatus() {
        if (taskList != null && taskList.statusList != null && taskList.statusList.size() > 0) {
            return taskList.statusList.get(0);
        }
        return 0;
    }

    /**
     * 审批人是任务的参与人
     */
    private boolean isApprover() {
        // A linear scan over participants comparing userId with myId. A user can be both approver
        // and declarer, and each control is then checked on its own.
        if (taskList != null && taskList.participants != null) {
            for (int i = 0; i < taskList.participants.size(); i++) {
                if (taskList.participants.get(i).userId == myId) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isDeclarer() {
        // Counts as the declarer when the user is either the director or the creator of the task.
        return taskList != null && (taskList.directorId == myId || taskList.createrId == myId);
    }

    /**
     * Joins the names with "、" and uses realName when userName is empty, so users A and B give
     * "A、B". A null or empty list gives an empty string.
     */
    private String names(List<Schedule.Participants> users) {
        StringBuilder names = new StringBuilder();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(!TextUtils.isEmpty(users.get(i).userName) ? users.get(i).userName : users.get(i).realName);
            }
        }
        return names.toString();
    }

    /**
     * Returns null for empty input or when no pattern matches, and setData then blanks the day
     * fields.
     */
    private Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Tried from the longest pattern to the shortest. parse(String) needs no full match, so a
        // value with seconds succeeds on the first pattern. A date-only value fails the first two
        // patterns for lack of hours and matches the third.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                //换下一种格式
            }
        }
        return null;
    }

    private void setData() {
        if (taskList == null) {
            return;
        }
        tvTitle.setText(taskList.name);
        String content = taskList.content != null ? taskList.content : "";
        // Converts the HTML content to plain text, so tags are dropped and only the text is shown.
        tvContent.setText(Html.fromHtml(content).toString());
        tvStartTime.setText(TimeUtil.formatDateTime(taskList.sTime));
        tvEndTime.setText(TimeUtil.formatDateTime(taskList.eTime));
        tvPromoter.setText(taskList.directorName);
        tvExecutor.setText(names(taskList.participants));
        tvCopyPerson.setText(names(taskList.sendCopys));

        //用时和剩余时间
        Date start = parseTime(taskList.sTime);
        Date end = parseTime(taskList.eTime);
        long dayMillis = 24L * 60 * 60 * 1000;
        if (start != null && end != null) {
            // Rounds the span up to whole days. A span of 36 hours gives (36h + 24h - 1ms) / 24h =
            // 2, and a span of exactly 24 hours gives 1. An end before the start gives 0 or less,
            // which Math.max shows as 0.
            long days = (end.getTime() - start.getTime() + dayMillis - 1) / dayMillis;
            tvUseDays.setText("共" + Math.max(days, 0) + "天");
        } else {
            tvUseDays.setText("");
        }
        // The countdown is skipped for accepted tasks (status 16) and when the end time is missing
        // or unparseable.
        if (end != null && curStatus() != STATUS_CHECKED) {
            long left = end.getTime() - System.currentTimeMillis();
            if (left >= 0) {
                tvTimeout.setText("剩余");
                // Rounds down, so 30 hours left shows 1 day and 5 hours left shows 0 days.
                tvTimeout1.setText((left / dayMillis) + "天");
            } else {
                tvTimeout.setText("已超时");
                // Rounds up by adding 1, so being late by 1 ms shows 1 day and being late by 30
                // hours shows 30h / 24h + 1 = 2 days.
                tvTimeout1.setText(((-left) / dayMillis + 1) + "天");
            }
        } else {
            tvTimeout.setText("");
            tvTimeout1.setText("");
        }

        tvStatus.setText(statusName(curStatus()));
        tvProgress.setText(taskList.progress + "%");
        taskProgressBar.setProgress(taskList.progress);

        // A plevel of 0 or 6 leaves emergency unchanged: 3 on first load, or the last valid or
        // chosen value after that.
        if (taskList.plevel >= 1 && taskList.plevel <= 5) {
            emergency = taskList.plevel;
        }
        tvEmergency.setText(emergencyNames[emergency - 1]);
        // parseLoop only returns 0..3, so indexing remindNames cannot go out of range.
        remindPeriodic = parseLoop(taskList.loop);
        tvRemindTime.setText(remindNames[remindPeriodic]);
        // Any taskCheck object, whatever its content, counts as taking part in evaluation, and
        // this resets a local toggle that was not sent.
        isPerformance = taskList.taskCheck != null;
        joinTv.setText(isPerformance ? "参与考评" : "不参与考评");

        tvAppendix.setText(taskList.taskFiles != null && taskList.taskFiles.size() > 0 ? taskList.taskFiles.size() + "个附件" : "无");
        taskStageTv.setText("查看阶段");

        //日志
        taskLogList.clear();
        if (taskList.taskLogs != null) {
            taskLogList.addAll(taskList.taskLogs);
        }
        taskOperationAdapter.setData(taskLogList);
        taskLogLayout.setVisibility(taskLogList.size() > 0 ? View.VISIBLE : View.GONE);

        int status = curStatus();
        //待审批：审批人选择结果并同意或拒绝
        boolean approving = isApprover() && (status == STATUS_NOT_STARTED || taskList.myRunningExeNum > 0) && status != STATUS_WAIT_CHECK;
        linearBottom.setVisibility(approving ? View.VISIBLE : View.GONE);
        completingLayout.setVisibility(approving ? View.VISIBLE : View.GONE);
        completedLayout.setVisibility(approving ? View.VISIBLE : View.GONE);
        //申报人完成后，审批人验收或打回
        boolean checking = isApprover() && status == STATUS_WAIT_CHECK;
        tvCheck.setVisibility(checking ? View.VISIBLE : View.GONE);
        tvRefuse.setVisibility(checking ? View.VISIBLE : View.GONE);
        //审批通过后申报人提交进度
        tvSubProgress.setVisibility(isDeclarer() && status == STATUS_RUNNING ? View.VISIBLE : View.GONE);
        linearSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Codes that are not listed, 0 included, produce empty text.
     */
    private String statusName(int status) {
        switch (status) {
            case STATUS_NOT_STARTED:
                return "待审批";
            case STATUS_RUNNING:
                return "进行中";
            case 4:
                return "已挂起";
            case STATUS_WAIT_CHECK:
                return "待验收";
            case STATUS_CHECKED:
                return "已完成";
            case 32:
                return "已超时";
            case 64:
                return "已逾期";
            case 128:
                return "已延期";
            case 256:
                return "已关闭";
            default:
                return "";
        }
    }

    /**
     * Matches only the exact strings "1", "2" and "3". null and any other text give 0, which keeps
     * the value inside remindNames.
     */
    private int parseLoop(String loop) {
        if ("1".equals(loop)) {
            return 1;
        } else if ("2".equals(loop)) {
            return 2;
        } else if ("3".equals(loop)) {
            return 3;
        }
        return 0;
    }

    /**
     * Swaps the two check icons so exactly one of in progress or completed looks selected,
     * matching isCompleted.
     */
    private void setCompleted(boolean completed) {
        isCompleted = completed;
        imgCompleting.setImageResource(completed ? R.mipmap.choose_default : R.mipmap.choose_check);
        imgCompleted.setImageResource(completed ? R.mipmap.choose_check : R.mipmap.choose_default);
    }

    /**
     * 任务执行过程点击
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        Intent intent = new Intent(mContext, TaskLogOperaActivity.class);
        intent.putExtra("taskId", taskId);
        if (taskList != null && taskList.taskLogs != null && taskList.taskLogs.size() > 0) {
            intent.putExtra("taskLog", taskList.taskLogs);
        }
        startActivity(intent);
    }

    @OnClick({R.id.linear_back, R.id.linear_search, R.id.linear_completing, R.id.linear_completed, R.id.tv_check,
            R.id.tv_refuse, R.id.tv_sub_progress, R.id.linear_task_stage, R.id.tv_agree, R.id.tv_refuse_1,
            R.id.linear_remind_time, R.id.linear_join_performance, R.id.linear_emergency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                back();
                break;
            case R.id.linear_search:
                showMoreDialog();
                break;
            case R.id.linear_completing:
                setCompleted(false);
                break;
            case R.id.linear_completed:
                setCompleted(true);
                break;
            case R.id.tv_check://验收
                if (taskList != null) {
                    showDialog();
                    // Accepting sends status 16 directly, with no confirmation and no reason.
                    taskDetailPresenter.acceptTask(taskList.id, STATUS_CHECKED);
                }
                break;
            case R.id.tv_refuse://打回
                showRefuseDialog();
                break;
            case R.id.tv_sub_progress:
                showProgressDialog();
                break;
            case R.id.linear_task_stage:
                Intent intent = new Intent(mContext, TaskStageDetailActivity.class);
                intent.putExtra("taskId", taskId);
                // Request code 1 is checked in onActivityResult, which reloads the task when the
                // stages screen returns RESULT_OK.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_agree:
                declare(true);
                break;
            case R.id.tv_refuse_1:
                // Rejecting needs a non-empty reason, while agreeing may send an empty one.
                if (TextUtils.isEmpty(reasonAppEt.getText().toString())) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.reason_2));
                    return;
                }
                declare(false);
                break;
            case R.id.linear_remind_time:
                // Reminder, evaluation and urgency can be edited only while the approval bar is
                // shown. At other times these rows just display the server values.
                if (isVisible(linearBottom)) {
                    showChooseDialog("提醒周期", remindNames, 1);
                }
                break;
            case R.id.linear_join_performance:
                if (isVisible(linearBottom)) {
                    // The toggle stays local until declare sends it, and the next setData
                    // overwrites it from the server.
                    isPerformance = !isPerformance;
                    joinTv.setText(isPerformance ? "参与考评" : "不参与考评");
                }
                break;
            case R.id.linear_emergency:
                if (isVisible(linearBottom)) {
                    showChooseDialog("紧急程度", emergencyNames, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * which 1 提醒周期，2 紧急程度
     */
    private void showChooseDialog(String title, final String[] items, final int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (which == 1) {
                    remindPeriodic = position;
                    tvRemindTime.setText(remindNames[position]);
                } else {
                    emergency = position + 1;
                    tvEmergency.setText(emergencyNames[position]);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 审批申报：同意时按所选结果（进行中 2 / 已完成 16），拒绝时为 6，一并提交开始、结束时间、
     * 是否参与考评、紧急程度、提醒周期和意见。presenter 按位置把参数交给
     * workTask/verityDeclareWorkTask 的 id、startTime、endTime、declareStatus、isPerformance、
     * emergencyDegree、remindPeriodic、reason。
     */
    private void declare(boolean agree) {
        // Sends the task's own start and end times unchanged, together with the locally chosen
        // urgency, reminder period, evaluation flag and reason.
        if (taskList == null) {
            return;
        }
        // agree with isCompleted gives 16, agree without it gives 2, and reject always gives 6.
        int status = agree ? (isCompleted ? STATUS_CHECKED : STATUS_RUNNING) : STATUS_REFUSED;
        try {
            showDialog();
            if (agree) {
                taskDetailPresenter.declareTask(taskList.id, taskList.sTime, taskList.eTime, status, isPerformance,
                        emergency, remindPeriodic, reasonAppEt.getText().toString(), null);
            } else {
                taskDetailPresenter.declareRefuseTask(taskList.id, taskList.sTime, taskList.eTime, status, isPerformance,
                        emergency, remindPeriodic, reasonAppEt.getText().toString(), null);
            }
        } catch (JSONException e) {
            // When the presenter throws while building the request, the loading dialog is closed
            // here and no callback follows.
            dismissDialog();
            e.printStackTrace();
        }
    }

    private void showMoreDialog() {
        // Built on every call. The delete entry exists only for declarers, and clicks are matched
        // by text, so any entry that is not the log entry means delete.
        final List<String> items = new ArrayList<>();
        items.add("查看日志");
        if (isDeclarer()) {
            items.add("删除任务");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("查看日志".equals(items.get(which))) {
                    onItemClick(linearSearch, 0, null);
                } else {
                    showDeleteDialog();
                }
            }
        });
        builder.create().show();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), null);
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes only this task, wrapped in a one-element list. On success,
                // deleteTasksSuccess closes the screen with RESULT_OK.
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(taskId);
                showDialog();
                taskDetailPresenter.deleteTasks(ids);
            }
        });
        builder.create().show();
    }

    //提交进度
    private void showProgressDialog() {
        // The dialog and its listener are created once. progressEt and progressDialog are read
        // later from inside the listener.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_progress, null);
            builder.setView(v);
            progressEt = v.findViewById(R.id.et_reason);
            TextView sureTv = v.findViewById(R.id.tv_sure_progress);
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double progress;
                    try {
                        // Non-numeric or empty input shows a toast and keeps the dialog open.
                        progress = Double.parseDouble(progressEt.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("请输入进度");
                        return;
                    }
                    // Accepts values above 0 up to 100, so "0" and "101" are rejected while "0.5"
                    // and "100" pass.
                    if (progress <= 0 || progress > 100) {
                        ToastUtils.showToast("请输入0到100之间的进度");
                        return;
                    }
                    // The dialog is closed only after the input is valid, so a correction can be
                    // typed in the same dialog.
                    progressDialog.dismiss();
                    showDialog();
                    taskDetailPresenter.submitProgress(taskId, progress);
                }
            });
            progressDialog = builder.create();
        }
        progressDialog.show();
    }

    //打回原因
    private void showRefuseDialog() {
        if (refuseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_reason, null);
            builder.setView(v);
            refuseEt = v.findViewById(R.id.et_reason);
            TextView sureTv = v.findViewById(R.id.tv_sure);
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank reason keeps the dialog open with a toast. Otherwise the task is
                    // sent back with status 6, its current progress and the typed reason.
                    if (TextUtils.isEmpty(refuseEt.getText().toString())) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.reason_2));
                        return;
                    }
                    refuseDialog.dismiss();
                    if (taskList != null) {
                        showDialog();
                        taskDetailPresenter.refuseTask(taskList.id, STATUS_REFUSED, taskList.progress, refuseEt.getText().toString());
                    }
                }
            });
            refuseDialog = builder.create();
        }
        refuseDialog.show();
    }

    /**
     * Every successful change ends here. The task is fetched again, and the flag makes the next
     * back() report RESULT_OK.
     */
    private void reload() {
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);
    }

    /**
     * RESULT_OK is set only after at least one reload. Otherwise the caller gets the default
     * result.
     */
    private void back() {
        if (isBack) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back() as well, so the result is set, and returning
        // true stops default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reload();
        }
    }

    /**
     * The fastjson object is turned into text and parsed by Gson into a TaskList. A null response
     * only closes the dialog and keeps the data already shown.
     */
    @Override
    public void getTask(JSONObject jsonObject) {
        dismissDialog();
        if (jsonObject != null) {
            Schedule.TaskList task = new Gson().fromJson(jsonObject.toString(), Schedule.TaskList.class);
            if (task != null) {
                taskList = task;
                setData();
            }
        }
    }

    @Override
    public void getTask(Schedule.TaskList task) {
        dismissDialog();
        if (task != null) {
            taskList = task;
            setData();
        }
    }

    @Override
    public void getTask(Schedule.ScheduleList schedule) {

    }

    /**
     * Closes the screen right away with RESULT_OK instead of reloading, because the task no longer
     * exists.
     */
    @Override
    public void deleteTasksSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Both update callbacks reload without a toast, and the loading dialog shown by reload is
     * closed by the getTask that follows.
     */
    @Override
    public void updateTaskSuccess(JSONArray jsonArray) {
        reload();
    }

    @Override
    public void updateTaskSuccess(String res) {
        reload();
    }

    @Override
    public void getTaskLogs(List<Schedule.TaskList> task) {

    }

    @Override
    public void delwithTaskSuccess(String success, int btnId) {
        dismissDialog();
        ToastUtils.showToast(success);
        reload();
    }

    @Override
    public void declareTaskSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        reload();
    }

    @Override
    public void acceptTaskSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        reload();
    }

    @Override
    public void refuseTaskSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        reload();
    }

    @Override
    public void declareRefuseSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        reload();
    }

    @Override
    public void submitProgressSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        reload();
    }

    @Override
    public void showCreateTaskSuccess(String string) {
        reload();
    }

    @Override
    public void getProcessTree(ProcessTree.ProcessTreeData processTreeData) {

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
        // Clears every stored preference, including the id used for role checks, closes the
        // activities tracked by ActivityCollector and opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching a destroyed activity. The null check
        // covers an injection that never ran.
        if (taskDetailPresenter != null) {
            taskDetailPresenter.detachView();
        }
    }
}
