/*
 * Reads its extras in initToolBar and picks a mode from whether a task JSON came in. Without one,
 * initDatas fetches the progress log for taskId and submit sends only the progress and the remark.
 * With one, configViews shows the task's embedded logs and submit sends an edited copy of the task
 * JSON through updateTask. A 100% submit by the responsible person branches either to the form
 * page or to the plan-task process check, whose answer in updateTaskSuccess(JSONArray) leads to a
 * second updateTask or to the form page. Successful paths end in setResult(RESULT_OK) and finish.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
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
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 提交任务进度，两种进入方式：
 * <ul>
 * <li>任务详情的 "当前进度"：入参 "jsonObjectTask"（任务 JSON）、"processForm"（验收表单）、
 * "responsibler"（负责人 id）、"progressD"（当前进度）、"type"（任务类型）。进度改动随任务一起更新
 * （newTask/updateTask）；负责人提交 100% 时进入验收：有表单先填表单，计划任务（type 2）先校验流程。</li>
 * <li>只带 "taskId"（工作任务、任务阶段）：进度和说明提交到 workTask/updateWorkTaskProgressRate，
 * 并列出该任务的进度日志。</li>
 * </ul>
 * 提交成功后返回 RESULT_OK。
 */
public class SubmitProgressActivity extends BaseActivity implements SubmitProgressContract.View {

    /**
     * Request code for TaskFormFillingActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_FORM = 1;

    @Inject
    SubmitProgressPresenter submitProgressPresenter;

    private LinearLayout linearClassify;
    private TextView tvClass;
    private TextView tvTaskName;
    private TextView tvTaskProgress;
    private SeekBarDrag seekBarProgress;
    private EditText etDailyDescribe;
    private LinearLayout recordLayout;
    private RecyclerView recyclerView;

    /**
     * Taken from the extra or, failing that, from the task JSON's id. A value of 0 means there is
     * no task to load logs for.
     */
    private int taskId;
    /**
     * When non-null, the full-task mode is selected. Each edited copy made by taskWith replaces
     * it, so it carries the last progress, remark and processCheck that were written.
     */
    private JSONObject jsonObjectTask;
    private ArrayList<Schedule.ProcessForms> processForm;
    //负责人id
    private int responsibler;
    //提交前的进度
    private int progressD;
    //任务类型：1 临时任务，2 计划任务，3 日常任务
    private int type;

    /**
     * The adapter is built on this same list instance, and showLogs refills it in place.
     */
    private List<Schedule.TaskList> logList = new ArrayList<>();
    private DailyRecordAdapter dailyRecordAdapter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_progress;
    }

    @Override
    public void initToolBar() {
        linearClassify = findViewById(R.id.linear_classify);
        tvClass = findViewById(R.id.tv_class);
        tvTaskName = findViewById(R.id.tv_task_name);
        tvTaskProgress = findViewById(R.id.tv_task_progress);
        seekBarProgress = findViewById(R.id.seekBar_progress);
        etDailyDescribe = findViewById(R.id.et_daily_describe);
        recordLayout = findViewById(R.id.linear_daily_record);
        recyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 0);
        String taskJson = intent.getStringExtra("jsonObjectTask");
        if (!TextUtils.isEmpty(taskJson)) {
            jsonObjectTask = JSONObject.parseObject(taskJson);
            // An explicit taskId extra wins. For example, with no taskId extra and a JSON whose id
            // is 42, taskId becomes 42.
            if (jsonObjectTask != null && taskId == 0) {
                taskId = jsonObjectTask.getIntValue("id");
            }
        }
        // May be null when no form was passed; later code checks for both null and empty before
        // using it.
        processForm = (ArrayList<Schedule.ProcessForms>) intent.getSerializableExtra("processForm");
        responsibler = intent.getIntExtra("responsibler", 0);
        progressD = intent.getIntExtra("progressD", 0);
        type = intent.getIntExtra("type", 0);

        setStatus(0);
        setTitle("提交进度");
        goBack();
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("提交");
    }

    @Override
    public void initDatas() {
        submitProgressPresenter.attachView(this);
        // Logs are fetched only in the taskId-only mode. In the full-task mode they come from the
        // JSON in configViews, and with neither extra nothing is loaded.
        if (jsonObjectTask == null && taskId != 0) {
            showDialog();
            submitProgressPresenter.getTaskLogList(taskId);
        }
    }

    @Override
    public void configViews() {
        dailyRecordAdapter = new DailyRecordAdapter(mContext, logList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(dailyRecordAdapter);
        // The record section stays hidden until showLogs finds at least one entry.
        recordLayout.setVisibility(View.GONE);

        if (jsonObjectTask != null) {
            tvTaskName.setText(jsonObjectTask.getString("name"));
            //任务自带的日志
            Schedule.TaskList task = new Gson().fromJson(jsonObjectTask.toString(), Schedule.TaskList.class);
            if (task != null && task.taskLogs != null && task.taskLogs.size() > 0) {
                showLogs(task.taskLogs);
            }
        } else {
            tvTaskName.setVisibility(View.GONE);
        }
        seekBarProgress.setTouch(true);
        // The label is set by hand because the listener is registered afterwards and reacts only
        // to user moves.
        seekBarProgress.setProgress(progressD);
        tvTaskProgress.setText(progressD + "%");
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tvTaskProgress.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        linearClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is wired to the toolbar's classify area, whose label was set in
                // initToolBar.
                submit();
            }
        });
    }

    private void showLogs(List<Schedule.TaskList> logs) {
        // Clearing first makes a second call replace the list rather than append to it. A null
        // input leaves an empty list and a hidden section.
        logList.clear();
        if (logs != null) {
            logList.addAll(logs);
        }
        dailyRecordAdapter.setData(logList);
        recordLayout.setVisibility(logList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        int progress = seekBarProgress.getProgress();
        String remark = etDailyDescribe.getText().toString();
        // A progress of 0 is refused with a toast, and nothing is sent.
        if (progress <= 0) {
            ToastUtils.showToast("提交的进度必须大于0");
            return;
        }
        // Without a task JSON there is nothing for updateTask to edit, so the progress-only call
        // is used.
        if (jsonObjectTask == null) {
            //工作任务：只提交进度和说明
            showDialog();
            //double 参数的重载提交到 workTask/updateWorkTaskProgressRate（进度、原进度、说明）
            submitProgressPresenter.submitProgress(taskId, (double) progress, (double) progressD, remark);
            return;
        }
        try {
            // Compares the user id saved in preferences with the responsible person's id. A user
            // who is not responsible submitting 100%, or anyone below 100%, falls to the plain
            // update in the else branch.
            if (progress == 100 && SharedPreferencesUtil.getInstance().getInt("id") == responsibler) {
                // For example, a responsible user at 100% with one form entry opens the form page
                // with the task, the form, progress 100 and the remark, and this screen then waits
                // for RESULT_OK.
                if (processForm != null && processForm.size() > 0) {
                    //负责人完成任务，先填验收表单
                    Intent intent = new Intent(mContext, TaskFormFillingActivity.class);
                    intent.putExtra("jsonObjectTask", jsonObjectTask.toString());
                    intent.putExtra("processForm", processForm);
                    intent.putExtra("progress", 100);
                    intent.putExtra("remark", remark);
                    startActivityForResult(intent, REQUEST_FORM);
                } else if (type == 2) {
                    //计划任务验收走流程，先校验流程审批人
                    showDialog();
                    // processCheck 1, together with the extra argument 1, asks for the process
                    // check, whose result comes back in updateTaskSuccess(JSONArray).
                    submitProgressPresenter.updateTask(taskWith(1, 100, remark), 1);
                } else {
                    showDialog();
                    submitProgressPresenter.updateTask(taskWith(0, 100, remark));
                }
            } else {
                showDialog();
                submitProgressPresenter.updateTask(taskWith(0, progress, remark));
            }
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * 任务 JSON 的副本，改上进度、说明和是否走流程验收
     */
    private JSONObject taskWith(int processCheck, int progress, String remark) {
        // Round-tripping through a string gives an independent copy before any fields are changed.
        JSONObject jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
        jsonObject.put("processCheck", processCheck);
        jsonObject.put("progress", progress);
        jsonObject.put("remark", remark);
        // Storing the result back means later readers, including the form page launched from
        // updateTaskSuccess, see these edited fields.
        jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
        return jsonObjectTask;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves this screen open, so the user can change the progress and submit
        // again.
        if (requestCode == REQUEST_FORM && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void submitProgressSuccess(String success) {
        dismissDialog();
        ToastUtils.showToast(success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getTaskLogListSuccess(List<Schedule.TaskList> taskLogList) {
        dismissDialog();
        showLogs(taskLogList);
    }

    /**
     * 计划任务的流程校验结果：有需要选择的审批人时进入表单页选择，否则直接按不走流程更新
     */
    @Override
    public void updateTaskSuccess(JSONArray jsonArray) {
        dismissDialog();
        // A non-empty array holds approvers to choose, and it is passed to the form page as
        // processAssigneeParam. After the plan-task path in submit, jsonObjectTask already carries
        // processCheck 1 and progress 100.
        if (jsonArray != null && jsonArray.size() > 0) {
            Intent intent = new Intent(mContext, TaskFormFillingActivity.class);
            intent.putExtra("jsonObjectTask", jsonObjectTask.toString());
            if (processForm != null && processForm.size() > 0) {
                intent.putExtra("processForm", processForm);
            }
            intent.putExtra("processAssigneeParam", jsonArray.toString());
            startActivityForResult(intent, REQUEST_FORM);
        } else {
            try {
                showDialog();
                // For an empty array, the update is repeated with processCheck 0, reading the bar
                // and the remark again rather than reusing the values sent before.
                submitProgressPresenter.updateTask(taskWith(0, seekBarProgress.getProgress(), etDailyDescribe.getText().toString()));
            } catch (JSONException e) {
                dismissDialog();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateTaskSuccess(String res) {
        dismissDialog();
        // An empty response still finishes with RESULT_OK, just without a toast.
        if (!TextUtils.isEmpty(res)) {
            ToastUtils.showToast(res);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void startProcess(JSONArray jsonArray) {

    }

    @Override
    public void startProcess(JSONArray jsonArray, int tag) {

    }

    @Override
    public void showError() {
        // Only closes the dialog; the user stays on the screen with their input intact.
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
        // Closes the dialog first, then clears all preferences, closes every tracked activity and
        // opens login.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitProgressPresenter != null) {
            submitProgressPresenter.detachView();
        }
    }
}
