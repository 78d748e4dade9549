package com.galbeza.zhihuioa.ui.activity.schedule;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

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

    private static final int REQUEST_PERSON = 1;  //选择审批人
    private static final int REQUEST_FILE = 2;    //选择文件
    private static final int PERMISSION_STORAGE = 1;

    @Inject
    TaskFormFillingPresenter formFillingPresenter;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.linear_root)
    LinearLayout rootLayout;

    private boolean isView;
    private String procdefId;
    private JSONObject jsonObjectTask;
    private int progress = -1;
    private String remark;

    //表单项和对应的取值控件（每一项在 rootLayout 中占一行和一条分割线）
    private List<Schedule.ProcessForms> forms = new ArrayList<>();
    private List<TextView> formValueViews = new ArrayList<>();
    private HashMap<String, String> params = new HashMap<>();

    //审批人参数，每项的 myselected 为选中的人员 id
    private JSONArray applyAssigneeParam;
    private List<View> assigneeRows = new ArrayList<>();
    private List<TextView> assigneeValueViews = new ArrayList<>();
    private HashMap<Integer, ArrayList<Organization.Departments>> assigneePersons = new HashMap<>();
    private int paramIndex = -1;  //正在选人的审批节点
    private int fileIndex = -1;   //正在选文件的表单项

    //等待打开的下载文件
    private String openUrl;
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
        isView = TextUtils.isEmpty(taskJson);
        if (!isView) {
            jsonObjectTask = JSONObject.parseObject(taskJson);
        }
        procdefId = intent.getStringExtra("procdefId");
        progress = intent.getIntExtra("progress", -1);
        remark = intent.getStringExtra("remark");
        String assignee = intent.getStringExtra("processAssigneeParam");
        if (!TextUtils.isEmpty(assignee)) {
            applyAssigneeParam = JSONArray.parseArray(assignee);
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
            String defId = taskProcess != null ? taskProcess.getString("procdefId") : procdefId;
            if (!TextUtils.isEmpty(defId)) {
                showDialog();
                formFillingPresenter.getApplyProcessCreate(defId);
            }
        }
        if (applyAssigneeParam != null) {
            setAssignee(applyAssigneeParam);
        }
    }

    // ---------------------------------------------------------------- 表单

    private LinearLayout addRow(String name, boolean required) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(30, 24, 30, 24);
        rootLayout.addView(linearLayout);

        TextView title = new TextView(mContext);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setText(required ? name + " *" : name);
        title.setTextSize(14);
        title.setTextColor(mContext.getResources().getColor(R.color.black_7));
        linearLayout.addView(title);

        View line = new View(mContext);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(mContext.getResources().getColor(R.color.common_divider_narrow));
        rootLayout.addView(line);
        return linearLayout;
    }

    private TextView addValueText(LinearLayout row, String hint) {
        TextView content = new TextView(mContext);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = 20;
        content.setLayoutParams(contentParams);
        content.setTextSize(16);
        content.setTextColor(mContext.getResources().getColor(R.color.black_5));
        content.setHintTextColor(mContext.getResources().getColor(R.color.black_9));
        content.setHint(hint);
        row.addView(content);
        return content;
    }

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
            String name = !TextUtils.isEmpty(form.propertyId) ? form.propertyId : form.name;
            String value = !TextUtils.isEmpty(form.propertyValue) ? form.propertyValue : enumName(form, form.value);
            LinearLayout row = addRow(name, false);
            TextView content = addValueText(row, "");
            content.setText(value);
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

    private void setForms(List<Schedule.ProcessForms> list) {
        rootLayout.removeAllViews();
        forms.clear();
        formValueViews.clear();
        assigneeRows.clear();
        assigneeValueViews.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Schedule.ProcessForms form = list.get(i);
            if (form == null) {
                continue;
            }
            forms.add(form);
            formValueViews.add(addFormView(form, forms.size() - 1));
        }
    }

    /**
     * 生成一项表单的取值控件。文本和数字用输入框；日期、枚举、是否、文件用点选的文本，
     * 提交的值放在 tag 里（枚举为 key，是否为 true/false，文件为上传后的文件 id）。
     * 只有历史值（propertyId/propertyValue）或不可写的项只读显示。
     */
    private TextView addFormView(final Schedule.ProcessForms form, final int index) {
        if (TextUtils.isEmpty(form.id) && !TextUtils.isEmpty(form.propertyId)) {
            TextView content = addValueText(addRow(form.propertyId, false), "");
            content.setText(form.propertyValue);
            return content;
        }
        LinearLayout row = addRow(form.name, form.required && form.writable);
        String type = form.type == null ? "" : form.type;
        if (!form.writable) {
            TextView content = addValueText(row, "");
            content.setText(enumName(form, form.value));
            return content;
        }
        switch (type) {
            case "enum":
            case "boolean":
            case "date":
            case "file": {
                final TextView content = addValueText(row, "file".equals(type) ? "请选择文件" : "请选择");
                if (!TextUtils.isEmpty(form.value)) {
                    content.setTag(form.value);
                    content.setText("boolean".equals(type) ? ("true".equals(form.value) ? "是" : "否") : enumName(form, form.value));
                }
                final String formType = type;
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("enum".equals(formType)) {
                            showEnumDialog(form, content);
                        } else if ("boolean".equals(formType)) {
                            showBooleanDialog(form.name, content);
                        } else if ("date".equals(formType)) {
                            showDateDialog(form.datePattern, content);
                        } else {
                            fileIndex = index;
                            selectFile();
                        }
                    }
                });
                return content;
            }
            default: {
                EditText editText = new EditText(mContext);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.topMargin = 20;
                editText.setLayoutParams(contentParams);
                editText.setTextSize(16);
                editText.setTextColor(mContext.getResources().getColor(R.color.black_5));
                editText.setHintTextColor(mContext.getResources().getColor(R.color.black_9));
                editText.setBackground(null);
                editText.setHint("请输入" + form.name);
                if ("long".equals(type)) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else if ("double".equals(type)) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                if (!TextUtils.isEmpty(form.value)) {
                    editText.setText(form.value);
                }
                row.addView(editText);
                return editText;
            }
        }
    }

    private String enumName(Schedule.ProcessForms form, String key) {
        if (form.enumValue != null && key != null) {
            for (int i = 0; i < form.enumValue.size(); i++) {
                if (key.equals(form.enumValue.get(i).key)) {
                    return form.enumValue.get(i).value;
                }
            }
        }
        return key;
    }

    private void showEnumDialog(final Schedule.ProcessForms form, final TextView textView) {
        if (form.enumValue == null || form.enumValue.size() == 0) {
            return;
        }
        final String[] items = new String[form.enumValue.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = form.enumValue.get(i).value;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(form.name);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setTag(form.enumValue.get(which).key);
                textView.setText(items[which]);
            }
        });
        builder.create().show();
    }

    private void showBooleanDialog(String title, final TextView textView) {
        final String[] items = new String[]{"是", "否"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setTag(which == 0 ? "true" : "false");
                textView.setText(items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * 先选日期，格式里有时分时再选时间；按表单的 datePattern 格式化，没有时用 yyyy-MM-dd。
     */
    private void showDateDialog(String datePattern, final TextView textView) {
        final String pattern = TextUtils.isEmpty(datePattern) ? "yyyy-MM-dd" : datePattern;
        final SimpleDateFormat format;
        try {
            format = new SimpleDateFormat(pattern, Locale.CHINA);
        } catch (IllegalArgumentException e) {
            ToastUtils.showToast("日期格式有误：" + pattern);
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        Object tag = textView.getTag();
        if (tag instanceof String && !TextUtils.isEmpty((String) tag)) {
            try {
                Date date = format.parse((String) tag);
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (pattern.contains("H") || pattern.contains("h")) {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, 0);
                            textView.setTag(format.format(calendar.getTime()));
                            textView.setText(format.format(calendar.getTime()));
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                } else {
                    textView.setTag(format.format(calendar.getTime()));
                    textView.setText(format.format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void selectFile() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        } else {
            startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_FILE);
        }
    }

    /**
     * 收集可写表单项的值，必填项为空时提示并返回 false。
     */
    private boolean collectParams() {
        params.clear();
        for (int i = 0; i < forms.size(); i++) {
            Schedule.ProcessForms form = forms.get(i);
            if (!form.writable || TextUtils.isEmpty(form.id)) {
                continue;
            }
            TextView valueView = formValueViews.get(i);
            String value;
            if (valueView instanceof EditText) {
                value = valueView.getText().toString().trim();
            } else {
                value = valueView.getTag() instanceof String ? (String) valueView.getTag() : "";
            }
            if (TextUtils.isEmpty(value)) {
                if (form.required) {
                    ToastUtils.showToast((valueView instanceof EditText ? "请填写" : "请选择") + form.name);
                    return false;
                }
                continue;
            }
            params.put(form.id, value);
        }
        return true;
    }

    // ---------------------------------------------------------------- 附件查看

    private void openFile(View view, String name, String path) {
        String fileName = new File(name != null ? name : path).getName();
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            ImageDetailActivity.go((Activity) mContext, view, list, 0, 0);
            return;
        }
        openUrl = "http://files.example:8110/service20/resource/" + path + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
        openPath = FileUtil.getPPath() + fileName;
        openName = fileName;
        File file = new File(openPath);
        if (file.exists()) {
            display();
        } else {
            showDialog();
            formFillingPresenter.getFileDownload("http://files.example:8110/service20/resource/" + path, file, fileName);
        }
    }

    private void display() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        } else {
            FileDisplayActivity.actionStart(mContext, openUrl, openPath, openName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isView) {
                    FileDisplayActivity.actionStart(mContext, openUrl, openPath, openName);
                } else {
                    startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_FILE);
                }
            } else {
                Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---------------------------------------------------------------- 审批人

    /**
     * 是否有需要选择审批人的节点（app 为 4 的节点由流程指定，无需选择）。
     */
    private boolean hasSelectable(JSONArray jsonArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.getJSONObject(i).getIntValue("app") != 4) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONArray getSelected(JSONObject param) {
        JSONArray selected = param.getJSONArray("myselected");
        if (selected == null) {
            selected = new JSONArray();
            param.put("myselected", selected);
        }
        return selected;
    }

    private String nodeNames(JSONArray nodes, JSONArray ids) {
        StringBuilder names = new StringBuilder();
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                JSONObject node = nodes.getJSONObject(i);
                if (ids == null || ids.contains(node.getInteger("id"))) {
                    if (names.length() > 0) {
                        names.append(",");
                    }
                    names.append(node.getString("name"));
                }
            }
        }
        return names.toString();
    }

    private String assigneeTitle(JSONObject param) {
        JSONObject node = param.getJSONObject("node");
        if (node != null && !TextUtils.isEmpty(node.getString("name"))) {
            return node.getString("name");
        }
        return "审批人";
    }

    /**
     * 在表单下方列出审批节点：app 为 4 的只显示流程指定的人；有候选人的单选（app 为 1）或多选；
     * 没有候选人的从通讯录选人。
     */
    private void setAssignee(JSONArray jsonArray) {
        for (int i = 0; i < assigneeRows.size(); i++) {
            rootLayout.removeView(assigneeRows.get(i));
        }
        assigneeRows.clear();
        assigneeValueViews.clear();
        assigneePersons.clear();
        applyAssigneeParam = jsonArray;
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            final int index = i;
            final JSONObject param = jsonArray.getJSONObject(i);
            final int app = param.getIntValue("app");
            final JSONArray nodes = param.getJSONArray("nodes");
            JSONArray selected = getSelected(param);
            if (selected.size() == 0 && nodes != null) {
                for (int j = 0; j < nodes.size(); j++) {
                    if (nodes.getJSONObject(j).getBooleanValue("checked")) {
                        selected.add(nodes.getJSONObject(j).getInteger("id"));
                    }
                }
            }
            int childCount = rootLayout.getChildCount();
            LinearLayout row = addRow(assigneeTitle(param), app != 4);
            assigneeRows.add(row);
            assigneeRows.add(rootLayout.getChildAt(childCount + 1));
            final TextView content = addValueText(row, app != 4 ? "请选择审批人" : "");
            assigneeValueViews.add(content);
            if (app == 4) {
                content.setText(nodeNames(nodes, null));
                continue;
            }
            content.setText(nodeNames(nodes, selected));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nodes != null && nodes.size() > 0) {
                        showNodeDialog(assigneeTitle(param), param, content, app == 1);
                    } else {
                        paramIndex = index;
                        Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
                        intent.putExtra("name", "审批人");
                        intent.putExtra("max", app == 1 ? 1 : 0);
                        ArrayList<Organization.Departments> persons = assigneePersons.get(index);
                        intent.putExtra("person", persons != null ? persons : new ArrayList<Organization.Departments>());
                        startActivityForResult(intent, REQUEST_PERSON);
                    }
                }
            });
        }
    }

    /**
     * 候选人单选（single）或多选
     */
    private void showNodeDialog(String title, final JSONObject param, final TextView textView, boolean single) {
        final JSONArray nodes = param.getJSONArray("nodes");
        final String[] items = new String[nodes.size()];
        final boolean[] checkeds = new boolean[nodes.size()];
        JSONArray selected = getSelected(param);
        for (int i = 0; i < items.length; i++) {
            items[i] = nodes.getJSONObject(i).getString("name");
            checkeds[i] = selected.contains(nodes.getJSONObject(i).getInteger("id"));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        if (single) {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONArray selected = getSelected(param);
                    selected.clear();
                    selected.add(nodes.getJSONObject(which).getInteger("id"));
                    textView.setText(items[which]);
                }
            });
        } else {
            builder.setMultiChoiceItems(items, checkeds, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checkeds[which] = isChecked;
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONArray selected = getSelected(param);
                    selected.clear();
                    for (int i = 0; i < checkeds.length; i++) {
                        if (checkeds[i]) {
                            selected.add(nodes.getJSONObject(i).getInteger("id"));
                        }
                    }
                    textView.setText(nodeNames(nodes, selected));
                }
            });
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), null);
        }
        builder.create().show();
    }

    /**
     * 每个需要选择的节点都至少选了一人。
     */
    private boolean checkAssignee() {
        if (applyAssigneeParam == null) {
            return true;
        }
        for (int i = 0; i < applyAssigneeParam.size(); i++) {
            JSONObject param = applyAssigneeParam.getJSONObject(i);
            if (param.getIntValue("app") != 4 && getSelected(param).size() == 0) {
                ToastUtils.showToast("请选择" + assigneeTitle(param));
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- 提交

    /**
     * 任务 JSON 的副本，写上表单值、审批人参数、是否只校验，以及提交进度时的进度和说明
     */
    private JSONObject buildTask(int processCheck) {
        JSONObject task = JSONObject.parseObject(jsonObjectTask.toString());
        JSONObject taskProcess = task.getJSONObject("taskProcess");
        if (taskProcess == null) {
            taskProcess = new JSONObject();
        }
        taskProcess.put("processForm", new JSONObject(new HashMap<String, Object>(params)).toString());
        if (applyAssigneeParam != null) {
            taskProcess.put("processAssigneeParam", applyAssigneeParam.toString());
        }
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
        if (jsonObjectTask == null || !collectParams()) {
            return;
        }
        try {
            if (applyAssigneeParam == null) {
                //先校验审批人
                showDialog();
                formFillingPresenter.updateTask(buildTask(1), jsonObjectTask.getIntValue("id"), true);
            } else if (checkAssignee()) {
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
        dismissDialog();
        if (hasSelectable(jsonArray)) {
            setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            applyAssigneeParam = jsonArray != null ? jsonArray : new JSONArray();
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
        if (requestCode == REQUEST_PERSON && resultCode == RESULT_OK && data != null) {
            ArrayList<Organization.Departments> selectList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
            if (paramIndex != -1 && applyAssigneeParam != null && paramIndex < applyAssigneeParam.size()) {
                JSONArray selected = getSelected(applyAssigneeParam.getJSONObject(paramIndex));
                selected.clear();
                StringBuilder name = new StringBuilder();
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        selected.add(selectList.get(i).userId);
                        if (name.length() > 0) {
                            name.append(",");
                        }
                        name.append(selectList.get(i).realName);
                    }
                    assigneePersons.put(paramIndex, selectList);
                }
                assigneeValueViews.get(paramIndex).setText(name.toString());
            }
        } else if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            if (fileIndex != -1 && list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).filePath)) {
                File file = new File(list.get(0).filePath);
                if (file.exists()) {
                    showDialog();
                    formFillingPresenter.uploadFile(file);
                } else {
                    ToastUtils.showToast("文件不存在");
                }
            }
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary file) {
        dismissDialog();
        if (file != null && fileIndex != -1 && fileIndex < formValueViews.size()) {
            TextView textView = formValueViews.get(fileIndex);
            textView.setTag(String.valueOf(file.id));
            textView.setText(file.fileName);
        }
    }

    @Override
    public void getApplyProcess(ArrayList<Schedule.ProcessForms> context) {
        dismissDialog();
        setForms(context);
        if (applyAssigneeParam != null) {
            setAssignee(applyAssigneeParam);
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
