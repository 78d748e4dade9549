/*
 * Shows a task's process form read-only or lets the user fill it in, depending on whether the
 * "jsonObjectTask" extra is present. In view mode, each stored entry becomes a row, and a row with
 * a path opens its attachment from a local copy, downloading it first if needed. In fill mode, the
 * form comes from the intent or from the presenter and is rendered by ProcessFormBuilder into
 * rootLayout. Submitting is two-phase: without assignee parameters the task is first sent with
 * processCheck 1 to learn the approval nodes, and only after that (and any choice the user makes)
 * is it sent with processCheck 0. The presenter answers through the View callbacks, most of which
 * close the progress dialog first.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.ProcessFormBuilder;
import com.galbeza.zhihuioa.ui.contract.TaskFormFillingContract;
import com.galbeza.zhihuioa.ui.presenter.TaskFormFillingPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * 任务验收表单，两种进入方式：
 * <ul>
 * <li>查看：入参 "procdefId"、"historyEvent"（已填写的表单），逐项只读显示，附件可点开。</li>
 * <li>填写：入参 "jsonObjectTask"（任务 JSON）、"processForm"（要填的表单，没有时按任务流程取发起表单）、
 * 可选 "progress"、"remark"（提交进度时带上）、"processAssigneeParam"（已校验出的审批节点）。
 * 提交时表单值写进任务的 taskProcess.processForm；还没有审批人参数时先校验（processCheck 1），
 * 有需要选择的审批节点就列出让用户选，选好后更新任务（newTask/updateTask，processCheck 0）。</li>
 * </ul>
 * 提交成功返回 RESULT_OK。
 */
public class TaskFormFillingActivity extends BaseActivity implements TaskFormFillingContract.View {

    /**
     * Injected in setupActivityComponent, attached in initDatas and detached in onDestroy, so it
     * must not be used before injection.
     */
    @Inject
    TaskFormFillingPresenter formFillingPresenter;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.linear_root)
    LinearLayout rootLayout;

    /**
     * True when the task JSON extra is null or empty; it selects read-only mode, hides the submit
     * button and changes how permission results are routed.
     */
    private boolean isView;
    private String procdefId;
    private JSONObject jsonObjectTask;
    /**
     * -1 means no progress was passed; buildTask writes the value only when it is >= 0, so 0 is a
     * real progress value.
     */
    private int progress = -1;
    /**
     * Null means the remark is left out of the task; an empty string is still written.
     */
    private String remark;

    //表单和审批人（在 rootLayout 中逐项生成）
    private ProcessFormBuilder formBuilder;
    /**
     * Refilled by collectParams on each submit and copied into taskProcess.processForm by
     * buildTask.
     */
    private HashMap<String, String> params = new HashMap<>();

    //等待打开的下载文件
    private String openUrl;
    /**
     * openUrl, openPath and openName are kept in fields because opening the file may have to wait
     * for the permission callback.
     */
    private String openPath;
    private String openName;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_form_filling;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        String taskJson = intent.getStringExtra("jsonObjectTask");
        // Both a missing and an empty extra count as view mode, and jsonObjectTask then stays
        // null, which makes submit do nothing.
        isView = TextUtils.isEmpty(taskJson);
        if (!isView) {
            jsonObjectTask = JSONObject.parseObject(taskJson);
        }
        procdefId = intent.getStringExtra("procdefId");
        progress = intent.getIntExtra("progress", -1);
        remark = intent.getStringExtra("remark");
        String assignee = intent.getStringExtra("processAssigneeParam");
        formBuilder = new ProcessFormBuilder(activity, rootLayout);
        formBuilder.setSkipEmptyId(true);
        if (!TextUtils.isEmpty(assignee)) {
            // When assignee nodes arrive with the intent, submit skips the check phase and goes
            // straight to checkAssignee.
            formBuilder.setAssigneeParam(JSONArray.parseArray(assignee));
        }
        setStatus(0);
        setTitle(isView ? "表单详情" : "表单填报");
        setLineVisible(1);
        goBack();
        linearClassify.setVisibility(isView ? View.GONE : View.VISIBLE);
        tvClass.setText("提交");
    }

    @Override
    public void initDatas() {
        formFillingPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        Intent intent = getIntent();
        // In view mode only "historyEvent" is used; a missing extra gives null, and setHistory
        // then leaves the layout empty.
        if (isView) {
            setHistory((ArrayList<Schedule.ProcessForms>) intent.getSerializableExtra("historyEvent"));
            return;
        }
        ArrayList<Schedule.ProcessForms> processForm = (ArrayList<Schedule.ProcessForms>) intent.getSerializableExtra("processForm");
        if (processForm != null && processForm.size() > 0) {
            setForms(processForm);
        } else {
            //没有带表单时按任务的流程取发起表单
            JSONObject taskProcess = jsonObjectTask != null ? jsonObjectTask.getJSONObject("taskProcess") : null;
            // The task's own taskProcess.procdefId wins over the "procdefId" extra; if both are
            // empty, no form is requested and the layout stays empty.
            String defId = taskProcess != null ? taskProcess.getString("procdefId") : procdefId;
            if (!TextUtils.isEmpty(defId)) {
                showDialog();
                formFillingPresenter.getApplyProcessCreate(defId);
            }
        }
        // Redraws the assignee nodes passed in with the intent; getApplyProcess does the same
        // after an asynchronous load.
        if (formBuilder.getAssigneeParam() != null) {
            formBuilder.setAssignee(formBuilder.getAssigneeParam());
        }
    }

    // ---------------------------------------------------------------- 表单

    /**
     * 已填写的表单，只读；带路径的项可点开附件
     */
    private void setHistory(List<Schedule.ProcessForms> list) {
        rootLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final Schedule.ProcessForms form = list.get(i);
            if (form == null) {
                continue;
            }
            // The label prefers propertyId over name, and the value prefers propertyValue over the
            // enum name resolved from enumValue and value.
            String name = !TextUtils.isEmpty(form.propertyId) ? form.propertyId : form.name;
            String value = !TextUtils.isEmpty(form.propertyValue) ? form.propertyValue : ProcessFormBuilder.enumName(form.enumValue, form.value);
            LinearLayout row = formBuilder.addRow(name, false);
            TextView content = formBuilder.addValueText(row, "");
            content.setText(value);
            // Only rows with a path are clickable; propertyValue is passed as the display name, so
            // the file name comes from it whenever it is non-null.
            if (!TextUtils.isEmpty(form.propertyPath)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(v, form.propertyValue, form.propertyPath);
                    }
                });
            }
        }
    }

    /**
     * 要填写的表单；重新生成时保留已有的审批人参数
     */
    private void setForms(List<Schedule.ProcessForms> list) {
        // The assignee parameters are read before setFields and written back afterwards, so they
        // survive a rebuild of the fields; null list entries are skipped.
        JSONArray assignee = formBuilder.getAssigneeParam();
        List<ProcessFormBuilder.Field> fields = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    fields.add(ProcessFormBuilder.Field.of(list.get(i)));
                }
            }
        }
        formBuilder.setFields(fields);
        formBuilder.setAssigneeParam(assignee);
    }

    // ---------------------------------------------------------------- 附件查看

    private void openFile(View view, String name, String path) {
        // Takes the last path segment, so "docs/report.PDF" gives "report.PDF"; the extension test
        // is case-insensitive, and images open in the image viewer without any download.
        String fileName = new File(name != null ? name : path).getName();
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            ImageDetailActivity.go((Activity) mContext, view, list, 0, 0);
            return;
        }
        // The viewer URL carries the login token as a query parameter, while the download call
        // below gets the resource URL without it.
        openUrl = "http://files.example:8110/service20/resource/" + path + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
        // The local name is the hex hash of the path plus "_" plus the file name (a hash of 255
        // with "report.pdf" gives "ff_report.pdf"), so the same path reuses the cached copy.
        openPath = FileUtil.getPPath() + Integer.toHexString(path.hashCode()) + "_" + fileName;
        openName = fileName;
        File file = new File(openPath);
        // A cached copy opens at once; otherwise the download result arrives in
        // showFileDownloadSuccess, which writes the file and then calls display.
        if (file.exists()) {
            display();
        } else {
            showDialog();
            formFillingPresenter.getFileDownload("http://files.example:8110/service20/resource/" + path, file, fileName);
        }
    }

    private void display() {
        // Without storage permission the request uses PERMISSION_FILE, and the file is opened
        // later in onRequestPermissionsResult using the stored open fields.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ProcessFormBuilder.PERMISSION_FILE);
        } else {
            FileDisplayActivity.actionStart(mContext, openUrl, openPath, openName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In fill mode every result goes to formBuilder; in view mode only PERMISSION_FILE is
        // handled, and a denial shows a toast instead of opening the file.
        if (!isView) {
            formBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == ProcessFormBuilder.PERMISSION_FILE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileDisplayActivity.actionStart(mContext, openUrl, openPath, openName);
            } else {
                Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // ---------------------------------------------------------------- 提交

    /**
     * 任务 JSON 的副本，写上表单值、审批人参数、是否只校验，以及提交进度时的进度和说明
     */
    private JSONObject buildTask(int processCheck) {
        // Makes a deep copy by re-parsing the task's JSON text, so jsonObjectTask itself is never
        // changed and each call starts from the original; the caller must ensure the task is
        // non-null.
        JSONObject task = JSONObject.parseObject(jsonObjectTask.toString());
        JSONObject taskProcess = task.getJSONObject("taskProcess");
        if (taskProcess == null) {
            taskProcess = new JSONObject();
        }
        // Replaces any earlier processForm with a snapshot of the current params.
        taskProcess.put("processForm", new JSONObject(new HashMap<String, Object>(params)));
        if (formBuilder.getAssigneeParam() != null) {
            taskProcess.put("processAssigneeParam", formBuilder.getAssigneeParam());
        }
        // The check flag is written both inside taskProcess and at the top level of the task; 1
        // asks only for the assignee check and 0 is the real update.
        taskProcess.put("processCheck", processCheck);
        task.put("taskProcess", taskProcess);
        task.put("processCheck", processCheck);
        if (progress >= 0) {
            task.put("progress", progress);
        }
        if (remark != null) {
            task.put("remark", remark);
        }
        return task;
    }

    private void submit() {
        // Returns silently in view mode (no task) or when collectParams reports the form as not
        // ready.
        if (jsonObjectTask == null || !formBuilder.collectParams(params)) {
            return;
        }
        try {
            // Phase one runs while no assignee parameters are known; its answer comes back through
            // an updateTaskSuccess overload that carries a JSONArray and ends in
            // onAssigneeChecked.
            if (formBuilder.getAssigneeParam() == null) {
                //先校验审批人
                showDialog();
                formFillingPresenter.updateTask(buildTask(1), jsonObjectTask.getIntValue("id"), true);
            } else if (formBuilder.checkAssignee()) {
                showDialog();
                formFillingPresenter.updateTask(buildTask(0));
            }
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * 校验结果：有需要选择的节点时列出让用户选择，否则直接提交。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        // If some node needs a choice, the nodes are shown and nothing is sent, so the user must
        // press submit again.
        dismissDialog();
        if (ProcessFormBuilder.hasSelectable(jsonArray)) {
            formBuilder.setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            // A null result is stored as an empty array, so the parameters become non-null and
            // later submits skip the check phase.
            formBuilder.setAssigneeParam(jsonArray != null ? jsonArray : new JSONArray());
            try {
                showDialog();
                formFillingPresenter.updateTask(buildTask(0));
            } catch (JSONException e) {
                dismissDialog();
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.linear_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // formBuilder decides whether this result is a file pick; a returned file is uploaded and
        // handed back to formBuilder in uploadFileSuccess.
        File file = formBuilder.onActivityResult(requestCode, resultCode, data);
        if (file != null) {
            showDialog();
            formFillingPresenter.uploadFile(file);
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary file) {
        dismissDialog();
        formBuilder.setUploadedFile(file);
    }

    @Override
    public void getApplyProcess(ArrayList<Schedule.ProcessForms> context) {
        dismissDialog();
        setForms(context);
        if (formBuilder.getAssigneeParam() != null) {
            formBuilder.setAssignee(formBuilder.getAssigneeParam());
        }
    }

    @Override
    public void updateTaskSuccess(JSONArray jsonArray, String id, boolean type) {
        onAssigneeChecked(jsonArray, id);
    }

    @Override
    public void updateTaskSuccess(JSONArray objects) {
        onAssigneeChecked(objects, null);
    }

    @Override
    public void updateTaskSuccess(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 附件在后台写完后打开
     */
    @Override
    public void showFileDownloadSuccess(final ResponseBody body, final File destFile) {
        // Copies the body on a worker thread in 1 KB chunks, creating parent folders first, and
        // posts the outcome back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean written = false;
                InputStream is = body.byteStream();
                OutputStream os = null;
                try {
                    File parent = destFile.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    os = new FileOutputStream(destFile);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                    written = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A partly written file is deleted so the exists check in openFile will not open
                // it later.
                if (!written) {
                    destFile.delete();
                }
                final boolean ok = written;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (ok) {
                            display();
                        } else {
                            ToastUtils.showToast("文件下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void complete(String key, String errorFilePath, String successFilePath) {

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
    protected void onDestroy() {
        super.onDestroy();
        if (formFillingPresenter != null) {
            formFillingPresenter.detachView();
        }
    }
}
