/*
 * Lets the signed-in user review a task assigned to them, set its progress on a seek bar, write a
 * daily note, tick the task's standard rules and submit the result. Intent extras supply the task.
 * configViews fills the screen from the taskExeUsers entry whose userId matches the "id"
 * preference, and most handlers repeat that same match. Pressing send runs a progress check and a
 * standards check, then sumitCheck either opens a process form screen (request 2) or asks the
 * presenter to start the process. The map, applyAssigneeParam and taskChildContent fields carry
 * that screen's result into the final submitProgress call.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.DailyRecordAdapter;
import com.galbeza.zhihuioa.ui.contract.SubmitProgressContract;
import com.galbeza.zhihuioa.ui.presenter.SubmitProgressPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.SeekBarDrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 提交进度
 */
public class SubmissionProgressActivity extends BaseActivity implements SubmitProgressContract.View {

    /**
     * Injected by the Dagger component in setupActivityComponent. initDatas attaches this activity
     * as its view before the first call, and answers come back through the View callbacks further
     * down.
     */
    @Inject
    SubmitProgressPresenter submitProgressPresenter;

    @BindView(R.id.tv_task_distribution)
    TextView distributionTv;
    @BindView(R.id.tv_task_content)
    TextView contentTv;
    /**
     * Custom seek bar whose setTouch switches dragging on or off. configViews enables it only for
     * submitStatus 2, and its current value is what the submit calls send as progress.
     */
    @BindView(R.id.seekBar_progress)
    SeekBarDrag seekBarProgress;
    @BindView(R.id.tv_progress)
    TextView progressTv1;
    /**
     * Send button. It is shown together with the note field only for submitStatus 2, and its
     * visibility also decides whether the standards screen opens in editable mode.
     */
    @BindView(R.id.tv_send)
    TextView sumitTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_task_progress)
    TextView tvTaskProgress;
    /**
     * Set to GONE in initToolBar; the linear_classify branch of onViewClicked runs only while this
     * row is visible.
     */
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.linear_daily_record)
    LinearLayout recordLayout;
    /**
     * Standards entry row. isStandardChecked shows it when the user has standard rules and hides
     * it otherwise; the seek bar listener also shows it when the value reaches 100.
     */
    @BindView(R.id.linear_task_plan)
    LinearLayout standardLayout;

    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.tv_task_progress1)
    TextView progressTv;

    @BindView(R.id.et_daily_describe)
    EditText etDailyDescribe;

    /**
     * Total number of the user's standard rules, written by isStandardChecked.
     */
    @BindView(R.id.tv_select_num)
    TextView standardNumTv;
    /**
     * Number of ticked standard rules, refreshed in configViews and after the standards screen
     * returns.
     */
    @BindView(R.id.tv_select_n)
    TextView standardSelectNumTv;
    /**
     * Shown or hidden by startProcess(JSONArray, int) according to whether assignee parameters
     * came back. While hidden, the send path skips its progress-greater-than-zero check.
     */
    @BindView(R.id.linear_progress)
    LinearLayout progressLayout;


    //待办任务
    private Schedule.LowerTaskExeList taskExeList;


    /**
     * Read from the "taskId" extra, defaulting to 0, and passed as the first argument of every
     * submitProgress call.
     */
    private int taskId;
    private int stageSerial;
    private int taskStageId;
    /**
     * Selects the linear_classify route for the responsible user: 1 sends processCheck 0, 2 sends
     * processCheck 1, and any other value sends nothing on that route.
     */
    private int type;

    /**
     * Task body used by the linear_classify path. It is rebuilt there with processCheck, progress
     * and remark overwritten and then handed to updateTask.
     */
    private JSONObject jsonObjectTask;
    /**
     * When non-empty, the linear_classify path forwards it to TaskFormFillingActivity instead of
     * calling updateTask.
     */
    private ArrayList<Schedule.ProcessForms> processForm;

    /**
     * Backing list handed to DailyRecordAdapter. getTaskLogListSuccess clears and refills this
     * same instance, so the adapter keeps pointing at current data.
     */
    private List<Schedule.TaskList> logList = new ArrayList<>();

    private DailyRecordAdapter dailyRecordAdapter;

    private int progressRate;

    //负责人id
    private int responsibler;

    /**
     * Assignee parameters returned by the process form screen (request 2). sumitCheck forwards
     * them to that screen again and submitProgress sends them. The presenter callbacks take a
     * parameter with the same name, which shadows this field inside them.
     */
    private JSONArray applyAssigneeParam;

    /**
     * Built on first use by showCheckedDialog and reused afterwards; its button listeners read
     * this field to dismiss it.
     */
    private Dialog checkedDialog;

    /**
     * Fills submitProgressPresenter; the presenter cannot be used before this injection has
     * happened.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submission_progress;
    }

    /**
     * Reads the task object and its id from the intent extras that initDatas, configViews and the
     * submit paths all rely on. It also hides the classify row and labels it 提交.
     */
    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        taskExeList = (Schedule.LowerTaskExeList) intent.getSerializableExtra("taskExeList");
        taskId = intent.getIntExtra("taskId", 0);
        setStatus(0);
        setTitle("提交进度");
        linearClassify.setVisibility(View.GONE);
        tvClass.setText("提交");
    }

    /**
     * For each taskExeUsers entry matching the "id" preference that has a taskProcess, asks the
     * presenter to start the process with the shared map and the extra flag 1. Nothing is
     * requested when the task, its user list or the matching taskProcess is missing.
     */
    @Override
    public void initDatas() {
        submitProgressPresenter.attachView(this);
        if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
            for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                    if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                        // At start-up no request-2 result has filled map yet, so the presenter
                        // gets it empty here.
                        submitProgressPresenter.startProcess(taskExeList.taskExeUsers.get(i).taskProcess.procdefId, taskExeList.taskExeUsers.get(i).taskProcess.procinstId, taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, 1);
                    }
                }
            }
        }
    }

    /**
     * Fills the header, the three progress labels and the seek bar from the first entry matching
     * the "id" preference, then stops. Entries before the match hide submit and note and lock the
     * seek bar, but the match then sets them again. With no match they stay hidden and locked.
     * Example: progress 40 shows "40%" in tv_progress and tv_task_progress and "（任务进度为：40%）" in
     * tv_task_progress1.
     */
    @Override
    public void configViews() {
        if (taskExeList != null) {
            distributionTv.setText(taskExeList.puserName + "分配给我的任务");
            contentTv.setText(taskExeList.taskContent);
            if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        progressTv.setText("（任务进度为：" + taskExeList.taskExeUsers.get(i).progress + "%）");
                        progressTv1.setText(taskExeList.taskExeUsers.get(i).progress + "%");
                        tvTaskProgress.setText(taskExeList.taskExeUsers.get(i).progress + "%");
                        seekBarProgress.setProgress(taskExeList.taskExeUsers.get(i).progress);
                        // submitStatus 2 is the only value that lets the user drag, write a note
                        // and submit; any other value leaves the screen read-only.
                        if (taskExeList.taskExeUsers.get(i).submitStatus == 2) {
                            sumitTv.setVisibility(View.VISIBLE);
                            etDailyDescribe.setVisibility(View.VISIBLE);
                            seekBarProgress.setTouch(true);
                        } else {
                            sumitTv.setVisibility(View.GONE);
                            etDailyDescribe.setVisibility(View.GONE);
                            seekBarProgress.setTouch(false);

                        }
                        // Shows the note field with the user's own earlier log as its hint, even
                        // in read-only mode. If several log entries belong to the user, the last
                        // non-empty one ends up as the hint.
                        if (taskExeList.taskExeUsers.get(i).logList != null && taskExeList.taskExeUsers.get(i).logList.size() > 0) {
                            for (int j = 0; j < taskExeList.taskExeUsers.get(i).logList.size(); j++) {
                                if (taskExeList.taskExeUsers.get(i).logList.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                    if (taskExeList.taskExeUsers.get(i).logList.get(j).log != null && !TextUtils.isEmpty(taskExeList.taskExeUsers.get(i).logList.get(j).log)) {
                                        etDailyDescribe.setVisibility(View.VISIBLE);
                                        etDailyDescribe.setHint(taskExeList.taskExeUsers.get(i).logList.get(j).log);
                                    }
                                }
                            }
                        }
                        // Stops at the first matching entry, so a later entry for the same user
                        // does not affect the screen here.
                        break;

                    } else {
                        sumitTv.setVisibility(View.GONE);
                        etDailyDescribe.setVisibility(View.GONE);
                        seekBarProgress.setTouch(false);

                    }
                }

            }
            // Also called for its side effects: it shows or hides the standards row and writes the
            // total rule count.
            int isCheckedNum = isStandardChecked();
            if (isCheckedNum > 0) {
                standardSelectNumTv.setText("" + isCheckedNum);
            } else {
                standardSelectNumTv.setText("0");
            }
        }
        // The listener and the adapter are set even when taskExeList is null; the list then stays
        // empty until getTaskLogListSuccess fills it.
        seekBarProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        dailyRecordAdapter = new DailyRecordAdapter(mContext, logList);
        recyclerView.setAdapter(dailyRecordAdapter);
    }

    /**
     * Reacts only to user drags. The setProgress call in configViews arrives with fromUser false
     * and changes no text.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                tvTaskProgress.setText(progress + "%");
                seekBar.setProgress(progress);
                // Reaching exactly 100 shows the standards row if the user's process has standard
                // rules. Moving back below 100 does not hide the row in this listener.
                if (progress == 100) {
                    if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                        for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                            if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                if (taskExeList.taskExeUsers.get(j).taskProcess != null && taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {
                                    standardLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * One click handler for back, the classify row, send and the standards row, chosen by view id.
     */
    @OnClick({R.id.linear_back, R.id.linear_classify, R.id.tv_send, R.id.linear_task_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            // Requires progress above 0 and shows the loading dialog. At 100, the responsible user
            // goes either to TaskFormFillingActivity (request 1) when processForm is non-empty, or
            // to updateTask with processCheck chosen by type. Other users, and any value below
            // 100, send updateTask with processCheck 0. Example: progress 60 sends progress 60,
            // processCheck 0 and the note text as remark.
            case R.id.linear_classify:
                if (seekBarProgress.getProgress() > 0) {
                    showDialog();
                    if (seekBarProgress.getProgress() == 100) {
                        // Only the user whose stored id equals responsibler gets the form route or
                        // the type-dependent processCheck.
                        if (SharedPreferencesUtil.getInstance().getInt("id") == responsibler) {
                            if (processForm != null && processForm.size() > 0) {
                                Intent intent = new Intent(mContext, TaskFormFillingActivity.class);
                                // The task body travels as a JSON string, processForm as a
                                // serializable extra, and progress is fixed at 100 together with
                                // the note as remark.
                                intent.putExtra("jsonObjectTask", jsonObjectTask.toString());
                                intent.putExtra("processForm", processForm);
                                intent.putExtra("progress", 100);
                                intent.putExtra("remark", etDailyDescribe.getText().toString());
                                startActivityForResult(intent, 1);
                            } else {
                                // Type 1 uses the one-argument updateTask; type 2 below uses the
                                // variant with an extra 1.
                                if (type == 1) {
                                    try {
                                        if (jsonObjectTask != null) {
                                            JSONObject jsonObject = new JSONObject();
                                            // Copies the task through a string round trip,
                                            // overwrites three fields, then stores a fresh copy
                                            // back into jsonObjectTask, so a repeated press starts
                                            // from the values last sent.
                                            jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                            jsonObject.put("processCheck", 0);
                                            jsonObject.put("progress", 100);
                                            jsonObject.put("remark", etDailyDescribe.getText().toString());
                                            jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                            submitProgressPresenter.updateTask(jsonObjectTask);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (type == 2) {
                                    try {
                                        if (jsonObjectTask != null) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                            // processCheck 1 is sent only on this type 2 route.
                                            jsonObject.put("processCheck", 1);
                                            jsonObject.put("progress", 100);
                                            jsonObject.put("remark", etDailyDescribe.getText().toString());
                                            jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                            submitProgressPresenter.updateTask(jsonObjectTask, 1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Users other than the responsible one send 100 with processCheck 0
                            // and no form step.
                            try {
                                if (jsonObjectTask != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                    jsonObject.put("processCheck", 0);
                                    jsonObject.put("progress", 100);
                                    jsonObject.put("remark", etDailyDescribe.getText().toString());
                                    jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                    submitProgressPresenter.updateTask(jsonObjectTask);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Below 100 the actual seek bar value is sent, for example 60.
                        try {
                            if (jsonObjectTask != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                jsonObject.put("processCheck", 0);
                                jsonObject.put("progress", seekBarProgress.getProgress());
                                jsonObject.put("remark", etDailyDescribe.getText().toString());
                                jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                submitProgressPresenter.updateTask(jsonObjectTask);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showToast("提交的进度必须大于0");
                }
                break;
            // While progressLayout is visible, progress must be above 0. At exactly 100, a user
            // with standard rules must have ticked all of them or showCheckedDialog prompts first;
            // below 100, sumitCheck runs directly. While progressLayout is hidden, the zero check
            // is skipped but the standards check applies at any value. Example: 3 rules with 2
            // ticked opens the dialog.
            case R.id.tv_send:
                if (isVisible(progressLayout)) {
                    if (seekBarProgress.getProgress() > 0) {
                        // With a null task nothing happens and no message is shown.
                        if (taskExeList != null) {
                            if (seekBarProgress.getProgress() == 100) {
                                if (taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                                    for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                                        if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                            if (taskExeList.taskExeUsers.get(i).taskProcess != null && taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                                //标准条例
                                                int isCheckedNum = isStandardChecked();
                                                // Submission continues only when the ticked count
                                                // equals the number of rules, e.g. 3 of 3.
                                                if (isCheckedNum != taskExeList.taskExeUsers.get(i).taskProcess.standard.size()) {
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
                            } else {
                                // Below 100 the standard rules are not checked at all.
                                sumitCheck();
                            }

                        }
                    } else {
                        ToastUtils.showToast("提交的进度必须大于0");
                    }
                } else {
                    // Hidden progress row: the standards check runs without looking at the seek
                    // bar value.
                    if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                        for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                            if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                if (taskExeList.taskExeUsers.get(i).taskProcess != null && taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                    //标准条例
                                    int isCheckedNum = isStandardChecked();
                                    if (isCheckedNum != taskExeList.taskExeUsers.get(i).taskProcess.standard.size()) {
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
            // Opens the standards screen (request 3) with the user's rules. isShow is true only
            // while the send button is visible, which is the editable submitStatus 2 case.
            case R.id.linear_task_plan:
                if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                    for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                        if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                            if (taskExeList.taskExeUsers.get(j).taskProcess != null && taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {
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
                break;
        }
    }

    /**
     * Chooses the next step for the matching entry. With a non-empty processForm it opens
     * TaskFormFillingProcessActivity (request 2) with the three process ids, the current map and
     * the assignee parameters. With a process but no form it shows the loading dialog and asks the
     * presenter to start the process with map. With no taskProcess it submits progress and note
     * directly.
     */
    private void sumitCheck() {
        if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
            for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                    if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess.processForm != null && taskExeList.taskExeUsers.get(i).taskProcess.processForm.size() > 0) {
                            Intent intent = new Intent(mContext, TaskFormFillingProcessActivity.class);
                            intent.putExtra("procdefId", taskExeList.taskExeUsers.get(i).taskProcess.procdefId);
                            intent.putExtra("processInstanceId", taskExeList.taskExeUsers.get(i).taskProcess.procinstId);
                            intent.putExtra("proctaskId", taskExeList.taskExeUsers.get(i).taskProcess.proctaskId);
                            // An empty map or empty assignee array is left out of the intent
                            // rather than sent as an empty extra.
                            if (map != null && !map.isEmpty()) {
                                intent.putExtra("map", map);
                            }
                            if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
                                intent.putExtra("applyAssigneeParam", applyAssigneeParam.toString());
                            }
                            intent.putExtra("processForm", taskExeList.taskExeUsers.get(i).taskProcess.processForm);
                            startActivityForResult(intent, 2);
                        } else {
                            showDialog();
                            submitProgressPresenter.startProcess(taskExeList.taskExeUsers.get(i).taskProcess.procdefId, taskExeList.taskExeUsers.get(i).taskProcess.procinstId, taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map);
                        }
                    } else {
                        try {
                            showDialog();
                            submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the user's standard rules whose checked value is 1 and returns that count, or 0 when
     * there are none or no entry matches. As a side effect it shows the standards row and writes
     * the total when rules exist, and hides the row otherwise. Counts from several matching
     * entries add up. Example: checked values [1, 0, 1] return 2, with 3 written as the total.
     */
    private int isStandardChecked() {
        int checkedNum = 0;
        if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
            for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                    if (taskExeList.taskExeUsers.get(j).taskProcess != null && taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {
                        standardLayout.setVisibility(View.VISIBLE);
                        standardNumTv.setText("" + taskExeList.taskExeUsers.get(j).taskProcess.standard.size());
                        for (int k = 0; k < taskExeList.taskExeUsers.get(j).taskProcess.standard.size(); k++) {
                            if (taskExeList.taskExeUsers.get(j).taskProcess.standard.get(k).checked == 1) {
                                checkedNum = checkedNum + 1;
                            }
                        }
                    } else {
                        standardLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        return checkedNum;
    }

    /**
     * Tip dialog asking the user to tick the standard rules. Cancel only dismisses it; the
     * positive button dismisses it and opens the standards screen in editable mode (request 3),
     * whose result onActivityResult applies.
     */
    private void showCheckedDialog() {
        // Created only once; later calls show the same instance again.
        if (checkedDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("请勾选标准条例");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (checkedDialog != null) {
                        checkedDialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (checkedDialog != null) {
                        checkedDialog.dismiss();
                    }
                    if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                        for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                            if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                if (taskExeList.taskExeUsers.get(j).taskProcess != null && taskExeList.taskExeUsers.get(j).taskProcess.standard != null && taskExeList.taskExeUsers.get(j).taskProcess.standard.size() > 0) {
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
            });
            checkedDialog = builder.create();
        }
        // Shown each time a send at full progress finds unticked rules.
        checkedDialog.show();
    }

    /**
     * End of a successful submitProgress call: shows the returned message, reports RESULT_OK to
     * the caller and closes this screen.
     */
    @Override
    public void submitProgressSuccess(String result) {
        dismissDialog();
        ToastUtils.showToast(result);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Replaces the daily record list in place and shows its section; a null or empty list hides
     * the section instead.
     */
    @Override
    public void getTaskLogListSuccess(List<Schedule.TaskList> taskLists) {
        dismissDialog();
        if (taskLists != null && taskLists.size() > 0) {
            recordLayout.setVisibility(View.VISIBLE);
            logList.clear();
            logList.addAll(taskLists);
            dailyRecordAdapter.setData(logList);
            dailyRecordAdapter.notifyDataSetChanged();
        } else {
            recordLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Same ending as submitProgressSuccess, but without showing the message.
     */
    @Override
    public void updateTaskSuccess(String result) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * With a non-empty assignee array and a non-empty process form, opens the process form screen
     * (request 2) carrying the array as a string. A non-empty array without a form leads to
     * nothing further. A null or empty array submits straight away: with the rule list when rules
     * exist, without it otherwise, and with the plain four-argument call when there is no process.
     */
    @Override
    public void updateTaskSuccess(JSONArray applyAssigneeParam) {
        dismissDialog();
        if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
            if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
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

                            // The parameter, not the field, is sent here; the field
                            // applyAssigneeParam keeps its earlier value.
                            intent.putExtra("applyAssigneeParam", applyAssigneeParam.toString());
                            intent.putExtra("processForm", taskExeList.taskExeUsers.get(i).taskProcess.processForm);
                            startActivityForResult(intent, 2);
                        }
                    }
                }
            }
        } else {
            if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                            if (taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                try {
                                    showDialog();
                                    // The rules variant sends the full rule list, including
                                    // checked values set from the request-3 result, plus
                                    // taskChildContent from the last form result.
                                    submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskExeList.taskExeUsers.get(i).taskProcess.standard, taskChildContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskChildContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                showDialog();
                                submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString());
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
     * Branches the same way as updateTaskSuccess(JSONArray): form screen for a non-empty array
     * when a process form exists, otherwise direct submission chosen by whether a process and
     * rules exist.
     */
    @Override
    public void startProcess(JSONArray applyAssigneeParam) {
        dismissDialog();
        if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
            if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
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

                            intent.putExtra("applyAssigneeParam", applyAssigneeParam.toString());
                            intent.putExtra("processForm", taskExeList.taskExeUsers.get(i).taskProcess.processForm);
                            startActivityForResult(intent, 2);
                        }
                    }
                }
            }
        } else {
            if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                    if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                            if (taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                                try {
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskExeList.taskExeUsers.get(i).taskProcess.standard, taskChildContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    showDialog();
                                    submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskChildContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                showDialog();
                                submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString());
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
     * Only toggles progressLayout: hidden when assignees are returned, shown when the array is
     * null or empty. Unlike the other callbacks, it does not dismiss the loading dialog.
     */
    @Override
    public void startProcess(JSONArray applyAssigneeParam, int resultUpdate) {
        if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure callbacks close the loading dialog; the variant with a message also shows it as a
     * toast.
     */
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

    /**
     * On an expired session, clears every stored preference, including the "id" used for matching,
     * finishes all tracked activities and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Request 1 (task form) closes this screen with RESULT_OK when it succeeds. Request 2 (process
     * form) replaces map, takes a new assignee array, stores the child plan and submits. Request 3
     * (standards) replaces the user's rules, converts each check flag to checked 1 or 0, then
     * recounts. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    HashMap<String, String> dataMap = (HashMap<String, String>) data.getSerializableExtra("map");
                    // Cleared before the returned map is checked, so a result without a map leaves
                    // map empty rather than keeping the old pairs.
                    map.clear();
                    if (dataMap != null && !dataMap.isEmpty()) {
                        map.putAll(dataMap);
                    }
                    String jsonArrayAssign = data.getStringExtra("applyAssigneeParam");
                    if (jsonArrayAssign != null && !TextUtils.isEmpty(jsonArrayAssign)) {
                        // A missing or empty string keeps the previous applyAssigneeParam.
                        applyAssigneeParam = JSONArray.parseArray(jsonArrayAssign);
                    }
                    // Becomes null when the "childPlan" extra is missing, and is then sent as it
                    // is.
                    taskChildContent = data.getStringExtra("childPlan");
                    // Submits immediately; the form result is the last step before submission.
                    submitProgress();


                }

            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<Schedule.Standard> standardList = (ArrayList<Schedule.Standard>) data.getSerializableExtra("standard");
                    // An empty or missing list from the standards screen leaves the current rules
                    // and counts unchanged.
                    if (standardList != null && standardList.size() > 0) {
                        if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
                            for (int j = 0; j < taskExeList.taskExeUsers.size(); j++) {
                                if (taskExeList.taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                                    // Clears and refills the existing list, so the task entry
                                    // keeps the same list object with the new contents. A null
                                    // rule list is not replaced.
                                    if (taskExeList.taskExeUsers.get(j).taskProcess != null && taskExeList.taskExeUsers.get(j).taskProcess.standard != null) {
                                        taskExeList.taskExeUsers.get(j).taskProcess.standard.clear();
                                        for (int k = 0; k < standardList.size(); k++) {
                                            // The standards screen reports ticks in check, while
                                            // counting and submission read checked, so each rule
                                            // is copied across: check true becomes checked 1.
                                            if (standardList.get(k).check) {
                                                standardList.get(k).checked = 1;

                                            } else {
                                                standardList.get(k).checked = 0;
                                            }
                                        }
                                        taskExeList.taskExeUsers.get(j).taskProcess.standard.addAll(standardList);
                                    }
                                }
                            }

                        }
                        // Recounted after the update even if no entry matched, in which case the
                        // label shows 0.
                        int isCheckedNum = isStandardChecked();
                        if (isCheckedNum > 0) {
                            standardSelectNumTv.setText("" + isCheckedNum);
                        } else {
                            standardSelectNumTv.setText("0");
                        }
                    }
                }
            }
        }
    }

    /**
     * Key-value pairs from the process form screen. It is cleared and refilled on each request-2
     * result and passed to startProcess, the form screen and every process submission.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Child plan text from the "childPlan" extra of the request-2 result, sent with process
     * submissions.
     */
    private String taskChildContent;

    /**
     * Final submission after the process form returns. With a process and standard rules it sends
     * task id, entry id, progress, note, process task id, map, assignee array, rules and child
     * plan. With a process but no rules it sends the same without rules. With no process it sends
     * only task id, entry id, progress and note.
     */
    private void submitProgress() {
        if (taskExeList != null && taskExeList.taskExeUsers != null && taskExeList.taskExeUsers.size() > 0) {
            for (int i = 0; i < taskExeList.taskExeUsers.size(); i++) {
                if (taskExeList.taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                    if (taskExeList.taskExeUsers.get(i).taskProcess != null) {
                        if (taskExeList.taskExeUsers.get(i).taskProcess.standard != null && taskExeList.taskExeUsers.get(i).taskProcess.standard.size() > 0) {
                            try {
                                showDialog();
                                submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskExeList.taskExeUsers.get(i).taskProcess.standard, taskChildContent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                showDialog();
                                submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString(), taskExeList.taskExeUsers.get(i).taskProcess.proctaskId, map, applyAssigneeParam, taskChildContent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            showDialog();
                            submitProgressPresenter.submitProgress(taskId, taskExeList.id, seekBarProgress.getProgress(), etDailyDescribe.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
