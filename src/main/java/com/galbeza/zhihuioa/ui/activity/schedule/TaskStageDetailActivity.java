/*
 * Loads one task by id through TaskStageCheckPresenter and shows it one stage at a time. setData
 * rebuilds a tab per stage, and showStage fills the stage's dates, rates and the user list the
 * adapter shares. Adapter callbacks open the check dialog, SubmitProgressActivity or
 * TaskLogsActivity. Every successful check, refusal or progress submission sets isBack and reloads
 * the task, and setData keeps the current stage when it still exists.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskStageDetailAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskStageCheckContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStageCheckPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 任务阶段详情：入参 "taskId"，请求任务（workTask/getWorkTask）后按阶段分页签，列出每个阶段各执行人的
 * 进度、说明、状态和最近一条日志。发起人可对 "待验收" 的执行人验收（填验收进度）或打回（填原因），
 * 执行人可对自己 "进行中" 的阶段提交进度，点日志查看该任务的全部日志。有改动时返回 RESULT_OK。
 */
public class TaskStageDetailActivity extends BaseActivity implements TaskStageCheckContract.View {

    /**
     * Request code for SubmitProgressActivity; only its RESULT_OK triggers a reload.
     */
    private static final int REQUEST_PROGRESS = 1;

    @Inject
    TaskStageCheckPresenter taskStageCheckPresenter;

    private TextView tvTitle;
    private TextView tvStageTime;
    private TextView tvStageProgress;
    private TextView tvEmpty;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LinearLayout stageLayout;

    private int taskId;
    private Schedule.ScheduleList task;
    /**
     * An index into task.taskStages, not a stageSerial. It is kept across reloads and reset to 0
     * by setData when out of range.
     */
    private int stageIndex = 0;
    /**
     * Set after any successful change; back() then sets RESULT_OK before finishing.
     */
    private boolean isBack = false;
    /**
     * True while setData rebuilds the tabs, so the selection events fired by removeAllTabs, addTab
     * and select do not each call showStage. setData calls showStage once at the end instead.
     */
    private boolean addTab = false;

    /**
     * Shared with the adapter: showStage clears and refills this list, then passes it to setData.
     */
    private List<Schedule.TaskStageUsers> stageUsers = new ArrayList<>();
    private TaskStageDetailAdapter taskStageDetailAdapter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_stage_detail;
    }

    @Override
    public void initToolBar() {
        tvTitle = findViewById(R.id.tv_title_name);
        tvStageTime = findViewById(R.id.tv_stage_time);
        tvStageProgress = findViewById(R.id.tv_stage_progress);
        tvEmpty = findViewById(R.id.tv_empty);
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        stageLayout = findViewById(R.id.linear_stage);

        // A missing extra gives 0, which is still sent to getTask.
        taskId = getIntent().getIntExtra("taskId", 0);
        setStatus(0);
        setTitle("阶段详情");
    }

    @Override
    public void initDatas() {
        taskStageCheckPresenter.attachView(this);
        showDialog();
        // The answer arrives in getTask, which dismisses the dialog.
        taskStageCheckPresenter.getTask(taskId);
    }

    @Override
    public void configViews() {
        // The toolbar back button and the back key both go through back(), so a change is reported
        // either way.
        findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (addTab) {
                    return;
                }
                // The tag is the stage's list index set in setData, unboxed from Integer.
                stageIndex = (int) tab.getTag();
                showStage();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 重建阶段页签，尽量停在原来的阶段
     */
    private void setData() {
        if (task == null) {
            return;
        }
        tvTitle.setText(task.title);
        // Created once, on the first loaded task. Later reloads reuse it with the constitutorId
        // from that first task.
        if (taskStageDetailAdapter == null) {
            //只有发起人能验收
            taskStageDetailAdapter = new TaskStageDetailAdapter(mContext, stageUsers, task.constitutorId);
            taskStageDetailAdapter.setOnTaskStageCheckListener(onTaskStageCheckListener);
            recyclerView.setAdapter(taskStageDetailAdapter);
        }
        addTab = true;
        tabLayout.removeAllTabs();
        if (task.taskStages != null && task.taskStages.size() > 0) {
            for (int i = 0; i < task.taskStages.size(); i++) {
                Schedule.TaskStages stage = task.taskStages.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                // The label uses stageSerial when positive, otherwise position + 1. Example: the
                // third stage with stageSerial 0 reads 第3阶段.
                tab.setText("第" + (stage.stageSerial > 0 ? stage.stageSerial : i + 1) + "阶段");
                tabLayout.addTab(tab);
            }
            // Example: viewing index 4 when a reload returns 3 stages resets the view to the first
            // stage.
            if (stageIndex >= task.taskStages.size()) {
                stageIndex = 0;
            }
            TabLayout.Tab selected = tabLayout.getTabAt(stageIndex);
            if (selected != null) {
                // The listener ignores this selection because addTab is still true.
                selected.select();
            }
            stageLayout.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            // With no stages the stage header is hidden, and showStage below only empties the
            // list.
            stageLayout.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        addTab = false;
        showStage();
    }

    private void showStage() {
        stageUsers.clear();
        // The range check also covers a task without stages; the header texts then stay as they
        // were while the list is cleared.
        if (task != null && task.taskStages != null && stageIndex < task.taskStages.size()) {
            Schedule.TaskStages stage = task.taskStages.get(stageIndex);
            tvStageTime.setText(stage.startTime + " 至 " + stage.endTime);
            tvStageProgress.setText("计划进度" + stage.progressRate + "%，实际进度" + stage.actualProgressRate + "%");
            if (stage.taskStageUsers != null) {
                stageUsers.addAll(stage.taskStageUsers);
            }
        }
        if (taskStageDetailAdapter != null) {
            taskStageDetailAdapter.setData(stageUsers);
        }
    }

    /**
     * Adapter callbacks for each stage user. Only the submit-progress path waits for a result that
     * reloads the task.
     */
    TaskStageDetailAdapter.OnTaskStageCheckListener onTaskStageCheckListener = new TaskStageDetailAdapter.OnTaskStageCheckListener() {
        @Override
        public void onTaskStageCheck(int position, Schedule.TaskStageUsers item) {
            showCheckDialog(item);
        }

        @Override
        public void onTaskStageSubmitProgress(int position, Schedule.TaskStageUsers item) {
            Intent intent = new Intent(mContext, SubmitProgressActivity.class);
            // Only the row's taskId is passed; the reload on return uses this screen's taskId.
            intent.putExtra("taskId", item.taskId);
            startActivityForResult(intent, REQUEST_PROGRESS);
        }

        @Override
        public void onTaskStageLogClick(int logTaskId) {
            Intent intent = new Intent(mContext, TaskLogsActivity.class);
            intent.putExtra("taskId", logTaskId);
            if (task != null) {
                // Stages and performers are added only once a task has loaded; otherwise the log
                // screen gets just the id.
                intent.putExtra("taskStages", task.taskStages);
                intent.putExtra("performerUsers", task.performerUsers);
            }
            startActivity(intent);
        }
    };

    /**
     * 验收：填写验收进度后通过，或填写原因打回
     */
    private void showCheckDialog(final Schedule.TaskStageUsers item) {
        // The dialog body is built in code: a number field prefilled with the user's current
        // progressRate, and a free-text reason field. Padding values are raw pixels.
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 20, 40, 0);
        final EditText progressEt = new EditText(mContext);
        progressEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        progressEt.setHint("验收进度（0-100）");
        progressEt.setText(String.valueOf(item.progressRate));
        layout.addView(progressEt);
        final EditText reasonEt = new EditText(mContext);
        reasonEt.setHint("打回原因");
        layout.addView(reasonEt);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(item.realName + "的阶段验收");
        builder.setView(layout);
        builder.setNegativeButton("打回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing needs a reason and a valid progress. AlertDialog closes on any button
                // press, so a failed check only shows a toast and the user must open the dialog
                // again.
                if (TextUtils.isEmpty(reasonEt.getText().toString())) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.reason_2));
                    return;
                }
                double progress = parseProgress(progressEt.getText().toString());
                if (progress < 0) {
                    return;
                }
                showDialog();
                taskStageCheckPresenter.refuseTaskStage(item.taskId, item.taskStageId, item.userId, progress, reasonEt.getText().toString());
            }
        });
        builder.setPositiveButton("通过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                double progress = parseProgress(progressEt.getText().toString());
                if (progress < 0) {
                    return;
                }
                showDialog();
                // Passing needs only a valid progress; the result comes back in
                // checkTaskStageSuccess.
                taskStageCheckPresenter.checkTaskStage(item.taskId, item.taskStageId, item.userId, progress);
            }
        });
        builder.create().show();
    }

    /**
     * 0 到 100 之间的进度，不合法时提示并返回 -1
     */
    private double parseProgress(String text) {
        // Examples: 85 returns 85.0, while 150 and NaN fail the range test. Empty or non-numeric
        // text throws NumberFormatException. Each failure shows the toast and returns -1.
        try {
            double progress = Double.parseDouble(text);
            if (progress >= 0 && progress <= 100) {
                return progress;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ToastUtils.showToast("请输入0到100之间的进度");
        // -1 can never be a valid progress, so callers stop on any negative result.
        return -1;
    }

    private void back() {
        // Without a change no result is set, which the caller sees as RESULT_CANCELED.
        if (isBack) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot finish the screen without going through back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled progress screen changes nothing and triggers no reload.
        if (requestCode == REQUEST_PROGRESS && resultCode == RESULT_OK) {
            isBack = true;
            showDialog();
            taskStageCheckPresenter.getTask(taskId);
        }
    }

    @Override
    public void getTask(Schedule.ScheduleList task) {
        dismissDialog();
        // A null answer keeps the previous task on screen.
        if (task != null) {
            this.task = task;
            setData();
        }
    }

    @Override
    public void checkTaskStageSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        // The dialog is dismissed for the finished action and shown again for the reload that
        // follows.
        isBack = true;
        showDialog();
        taskStageCheckPresenter.getTask(taskId);
    }

    @Override
    public void refuseTaskStageSuccess(String msg) {
        // A refusal is handled like a pass: toast, mark as changed, reload.
        checkTaskStageSuccess(msg);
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
        // An expired login clears all stored preferences, closes the activities tracked by
        // ActivityCollector and opens the login screen.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskStageCheckPresenter != null) {
            taskStageCheckPresenter.detachView();
        }
    }
}
