/*
 * Builds a process form at runtime from the "processForm" list and collects its writable values
 * into params when the user confirms. On the first confirm, when no approver data came in, params
 * go to OfficeApplyPresenter.startProcess for a server-side check, and onAssigneeChecked either
 * returns at once or adds approval-node rows below the form. Choices from the candidate dialogs or
 * the contact picker are written into each node's "myselected" array, and refreshChildPersons
 * copies them into the horizontal person list. A later confirm checks those choices and finishes
 * with the result intent. File fields upload through the same presenter, and the returned file id
 * goes into the field's view tag.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskPlanPersonAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeApplyContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 提交工作计划（或申报）时填写流程表单：入参 "procdefId"、"processInstanceId"、"proctaskId"、
 * "processForm"（当前节点的表单，之前节点的只读显示），可选 "map"（上次填的值）、
 * "applyAssigneeParam"（已校验出的审批节点）、"declare"（1 为申报）。
 * 确定时先按流程实例校验审批人（OAPro/checkProcessAssignee），有需要选择的节点列出让用户选；
 * 选中的人作为下级执行人（申报时为审批人）列在下方，非申报时还可填写分给下级的工作内容。
 * 以 RESULT_OK 带回 "map"、"applyAssigneeParam"（JSON 串）和 "childPlan"（下级工作内容），
 * 由调用方提交进度。
 */
public class TaskFormFillingProcessActivity extends BaseActivity implements OfficeApplyContract.View {

    /**
     * REQUEST_PERSON and PERMISSION_STORAGE are both 1 but never collide, because one comes back
     * through onActivityResult and the other through onRequestPermissionsResult.
     */
    private static final int REQUEST_PERSON = 1;  //选择审批人
    private static final int REQUEST_FILE = 2;    //选择文件
    private static final int PERMISSION_STORAGE = 1;

    /**
     * Injected in setupActivityComponent, attached in initDatas and detached in onDestroy; its
     * results come back through the OfficeApplyContract.View callbacks at the end of this class.
     */
    @Inject
    OfficeApplyPresenter officeApplyPresenter;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.linear_root)
    LinearLayout rootLayout;
    @BindView(R.id.tv_low)
    TextView lowTv;
    @BindView(R.id.recyclerView)
    RecyclerView planRecyclerView;
    @BindView(R.id.et_schedule_content_child)
    EditText etScheduleContentChild;
    @BindView(R.id.img_add_person)
    ImageView addImg;
    @BindView(R.id.linear_child_person)
    LinearLayout linearChildPerson;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.img_right)
    ImageView rightImg;

    /**
     * 1 switches the screen to declaration mode: a different title, the child-content box hidden,
     * and no "childPlan" in the result.
     */
    private int declare;
    private String procdefId;
    private String processInstanceId;
    private String proctaskId;

    //表单项和对应的取值控件（每一项在 rootLayout 中占一行和一条分割线）
    private List<Schedule.ProcessForms> forms = new ArrayList<>();
    /**
     * Kept parallel to forms: entry i is the value view of forms.get(i). collectParams and
     * uploadFileSuccess depend on this alignment.
     */
    private List<TextView> formValueViews = new ArrayList<>();
    /**
     * Rebuilt by each collectParams call; sent to startProcess and returned as the "map" extra.
     */
    private HashMap<String, String> params = new HashMap<>();
    //带进来的上次填写的值
    private HashMap<String, String> oldParams = new HashMap<>();

    //审批人参数，每项的 myselected 为选中的人员 id
    private JSONArray applyAssigneeParam;
    /**
     * Holds two views per approval node, the row and the divider after it, so setAssignee can
     * remove them without touching the form rows.
     */
    private List<View> assigneeRows = new ArrayList<>();
    /**
     * Indexed by node position in applyAssigneeParam; onActivityResult writes the picked names
     * into the entry at paramIndex.
     */
    private List<TextView> assigneeValueViews = new ArrayList<>();
    /**
     * Keyed by node index. Holds contact-picker results for nodes that have no candidate list, so
     * the picker can reopen with them preselected and refreshChildPersons can list them.
     */
    private HashMap<Integer, ArrayList<Organization.Departments>> assigneePersons = new HashMap<>();
    /**
     * Set just before opening the contact picker so the result can be matched to its node; -1
     * means no pick has started.
     */
    private int paramIndex = -1;  //正在选人的审批节点
    /**
     * Index into forms and formValueViews. It is set when a file field is tapped and read again
     * both when the file comes back and when the upload completes.
     */
    private int fileIndex = -1;   //正在选文件的表单项

    //下级执行人（各审批节点选中的人）
    private ArrayList<Organization.Departments> childPersons = new ArrayList<>();
    private TaskPlanPersonAdapter planPersonAdapter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills officeApplyPresenter; it must run before initDatas uses it.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_form_filling_process;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        declare = intent.getIntExtra("declare", 0);
        procdefId = intent.getStringExtra("procdefId");
        processInstanceId = intent.getStringExtra("processInstanceId");
        proctaskId = intent.getStringExtra("proctaskId");
        // Unchecked cast; the extra is absent on a first fill, and the null check then leaves
        // oldParams empty.
        HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
        if (map != null) {
            oldParams.putAll(map);
        }
        // A non-empty string is parsed into applyAssigneeParam. An absent or empty one leaves it
        // null, and that sends the next confirm to the server check in submit.
        String assignee = intent.getStringExtra("applyAssigneeParam");
        if (!TextUtils.isEmpty(assignee)) {
            applyAssigneeParam = JSONArray.parseArray(assignee);
        }
        setStatus(0);
        setTitle(declare == 1 ? "申报表单" : "表单填报");
        setLineVisible(1);
        goBack();
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确定");
    }

    @Override
    public void initDatas() {
        // Registers this activity as the presenter's view so the callbacks below receive its
        // results.
        officeApplyPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // The adapter is built on the childPersons list that refreshChildPersons later rebuilds
        // and hands back through setData.
        planPersonAdapter = new TaskPlanPersonAdapter(mContext, childPersons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecyclerView.setHasFixedSize(true);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setAdapter(planPersonAdapter);
        //下级执行人由流程节点选出，这里不另外加人
        addImg.setVisibility(View.GONE);
        // In declaration mode the selected people are the approvers, so there is no content for
        // subordinates to enter.
        if (declare == 1) {
            lowTv.setText("审批人");
            etScheduleContentChild.setVisibility(View.GONE);
        } else {
            lowTv.setText("下级执行人");
            etScheduleContentChild.setHint("请填写分给下级的工作内容");
        }

        // setForms calls removeAllViews, so it must run before setAssignee; approval rows are then
        // appended after the form rows. This relies on initToolBar having already read oldParams
        // and applyAssigneeParam.
        setForms((ArrayList<Schedule.ProcessForms>) getIntent().getSerializableExtra("processForm"));
        if (applyAssigneeParam != null) {
            setAssignee(applyAssigneeParam);
        }
        // Shows any people already chosen in the incoming approver data. With no data it empties
        // the list and hides the section.
        refreshChildPersons();
    }

    // ---------------------------------------------------------------- 表单

    private LinearLayout addRow(String name, boolean required) {
        // Adds two children to rootLayout: the padded vertical row holding the title, and then a
        // 1px divider. Code that removes a row must also remove the divider at the next child
        // index.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(30, 24, 30, 24);
        rootLayout.addView(linearLayout);

        TextView title = new TextView(mContext);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A required field named "金额" is titled "金额 *".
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
        // Appends a display-only value view under the row's title; clickable field types attach
        // their handlers to this view afterwards.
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

    private void setForms(List<Schedule.ProcessForms> list) {
        // Clears both form lists and the approver view lists. A null list leaves an empty form,
        // and collectParams then has nothing to check.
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
            // Null entries are skipped before a view is added, so forms and formValueViews stay
            // aligned.
            if (form == null) {
                continue;
            }
            //回显上次填写的值
            if (form.writable && !TextUtils.isEmpty(form.id) && oldParams.containsKey(form.id)) {
                form.value = oldParams.get(form.id);
            }
            forms.add(form);
            // The index is the position in forms, not in list. With list [A, null, B], B gets
            // index 1.
            formValueViews.add(addFormView(form, forms.size() - 1));
        }
    }

    /**
     * 生成一项表单的取值控件。文本和数字用输入框；日期、枚举、是否、文件用点选的文本，
     * 提交的值放在 tag 里（枚举为 key，是否为 true/false，文件为上传后的文件 id）。
     * 只有历史值（propertyId/propertyValue）或不可写的项只读显示。
     */
    private TextView addFormView(final Schedule.ProcessForms form, final int index) {
        // History entries have no id but do have propertyId. They show propertyId as the title and
        // propertyValue read-only, and collectParams skips them because their id is empty.
        if (TextUtils.isEmpty(form.id) && !TextUtils.isEmpty(form.propertyId)) {
            TextView content = addValueText(addRow(form.propertyId, false), "");
            content.setText(form.propertyValue);
            return content;
        }
        // The star appears only on fields that are both required and writable.
        LinearLayout row = addRow(form.name, form.required && form.writable);
        // A null type becomes "" and so falls through to the EditText branch.
        String type = form.type == null ? "" : form.type;
        if (!form.writable) {
            TextView content = addValueText(row, "");
            // Read-only items show the enum label for the stored key, or the raw value when no
            // enum entry matches.
            content.setText(enumName(form, form.value));
            return content;
        }
        switch (type) {
            case "enum":
            case "boolean":
            case "date":
            case "file": {
                // For these types the tag holds the submitted value and the text holds what the
                // user sees. Prefilling sets both so collectParams reads the old value even if the
                // field is never touched.
                final TextView content = addValueText(row, "file".equals(type) ? "请选择文件" : "请选择");
                if (!TextUtils.isEmpty(form.value)) {
                    content.setTag(form.value);
                    // For boolean, "true" shows 是 and anything else shows 否. Date and file values
                    // pass through enumName, which returns them unchanged unless enumValue holds
                    // that key.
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
                            // The field index is saved before selectFile so the file result and
                            // the later upload callback know which view to fill.
                            fileIndex = index;
                            selectFile();
                        }
                    }
                });
                return content;
            }
            // Covers "long", "double", plain text and any other type string; the entered text
            // itself is the submitted value.
            default: {
                EditText editText = new EditText(mContext);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.topMargin = 20;
                editText.setLayoutParams(contentParams);
                editText.setTextSize(16);
                editText.setTextColor(mContext.getResources().getColor(R.color.black_5));
                editText.setHintTextColor(mContext.getResources().getColor(R.color.black_9));
                // A null background removes the EditText underline so it looks like the other
                // value rows.
                editText.setBackground(null);
                editText.setHint("请输入" + form.name);
                if ("long".equals(type)) {
                    // "long" allows signed integers, and "double" also allows a decimal point.
                    // Other types keep EditText's default input type.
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
        // Linear search that returns the label of the first entry whose key matches. A null key or
        // enumValue returns the key itself, so null in gives null out.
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
        // A field with no options does nothing when tapped.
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
                // The option key is stored as the submitted value and the label is shown.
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
                // Item 0 (是) stores "true" and item 1 stores "false".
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
        // Example: an empty pattern gives values like "2023-05-01" in yyyy-MM-dd form.
        final String pattern = TextUtils.isEmpty(datePattern) ? "yyyy-MM-dd" : datePattern;
        final SimpleDateFormat format;
        // SimpleDateFormat throws IllegalArgumentException for an invalid pattern; the user then
        // gets a toast and no picker.
        try {
            format = new SimpleDateFormat(pattern, Locale.CHINA);
        } catch (IllegalArgumentException e) {
            ToastUtils.showToast("日期格式有误：" + pattern);
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        // The picker opens at the current value when the tag parses; if parsing fails it logs the
        // error and opens at the current time.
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
                // DatePicker months are zero-based like Calendar.MONTH, so they are stored without
                // adjustment.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Any H or h in the pattern adds a time step. "yyyy-MM-dd HH:mm" asks for a date
                // and then a time, while "yyyy-MM-dd" finishes after the date. If the time dialog
                // is dismissed, neither the tag nor the text changes.
                if (pattern.contains("H") || pattern.contains("h")) {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            // Seconds are zeroed, so a pattern with ss always produces 00.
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
        // Without storage permission the request result resumes in onRequestPermissionsResult,
        // which opens the file picker. fileIndex is already set by then.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        } else {
            startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_FILE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STORAGE) {
            // An empty grantResults array, as from an interrupted request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_FILE);
            } else {
                Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 收集可写表单项的值，必填项为空时提示并返回 false。
     */
    private boolean collectParams() {
        // Cleared first so a field emptied since the last confirm does not keep its old value.
        params.clear();
        for (int i = 0; i < forms.size(); i++) {
            Schedule.ProcessForms form = forms.get(i);
            // Read-only items and history entries (empty id) are never submitted.
            if (!form.writable || TextUtils.isEmpty(form.id)) {
                continue;
            }
            TextView valueView = formValueViews.get(i);
            String value;
            // The EditText check must come first because EditText is also a TextView. Other views
            // contribute their String tag, or "" when the tag is missing or not a String.
            if (valueView instanceof EditText) {
                value = valueView.getText().toString().trim();
            } else {
                value = valueView.getTag() instanceof String ? (String) valueView.getTag() : "";
            }
            // Empty optional fields are left out of params rather than sent as "". The first empty
            // required field in form order stops the collection with a toast.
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

    // ---------------------------------------------------------------- 审批人

    /**
     * 是否有需要选择审批人的节点（app 为 4 的节点由流程指定，无需选择）。
     */
    private boolean hasSelectable(JSONArray jsonArray) {
        // A null array returns false. getIntValue returns 0 for a missing "app", so such a node
        // counts as selectable.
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
        // Creates the array and stores it in the param when missing, so later additions persist in
        // the JSON that is returned to the caller.
        JSONArray selected = param.getJSONArray("myselected");
        if (selected == null) {
            selected = new JSONArray();
            param.put("myselected", selected);
        }
        return selected;
    }

    private String nodeNames(JSONArray nodes, JSONArray ids) {
        // With null ids every node name is joined; otherwise only nodes whose id is in ids, in
        // node order. Example: nodes [{id:3,name:a},{id:5,name:b}] with ids [5] gives "b".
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
        // Falls back to the generic approver label when the node or its name is missing.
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
        // Removes only the previous approver rows and their dividers; form rows stay. Earlier
        // contact-picker choices in assigneePersons are dropped as well.
        for (int i = 0; i < assigneeRows.size(); i++) {
            rootLayout.removeView(assigneeRows.get(i));
        }
        assigneeRows.clear();
        assigneeValueViews.clear();
        assigneePersons.clear();
        // Stored before the rows are built so click handlers, checkAssignee and backWithResult all
        // work on the same JSON objects.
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
            // When nothing is selected yet, nodes flagged "checked" are preselected. Ids already
            // in myselected, such as those carried back from an earlier fill, are kept as they
            // are.
            if (selected.size() == 0 && nodes != null) {
                for (int j = 0; j < nodes.size(); j++) {
                    if (nodes.getJSONObject(j).getBooleanValue("checked")) {
                        selected.add(nodes.getJSONObject(j).getInteger("id"));
                    }
                }
            }
            // The count is read before addRow, so the new row sits at childCount and its divider
            // at childCount + 1.
            int childCount = rootLayout.getChildCount();
            LinearLayout row = addRow(assigneeTitle(param), app != 4);
            assigneeRows.add(row);
            assigneeRows.add(rootLayout.getChildAt(childCount + 1));
            final TextView content = addValueText(row, app != 4 ? "请选择审批人" : "");
            assigneeValueViews.add(content);
            // An app 4 node lists every one of its node names and has no click handler, since
            // there is nothing to choose.
            if (app == 4) {
                content.setText(nodeNames(nodes, null));
                continue;
            }
            content.setText(nodeNames(nodes, selected));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A node with candidates opens the choice dialog, single-choice when app is 1.
                    // A node without candidates opens the contact picker with max 1 for app 1 and
                    // 0 otherwise, passing earlier choices so they appear preselected.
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
        // Called only when nodes is non-empty. The checked flags start from the ids currently in
        // myselected.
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
                    // Single choice replaces the selection with the tapped id; the list dialog
                    // closes on the tap.
                    JSONArray selected = getSelected(param);
                    selected.clear();
                    selected.add(nodes.getJSONObject(which).getInteger("id"));
                    textView.setText(items[which]);
                    refreshChildPersons();
                }
            });
        } else {
            builder.setMultiChoiceItems(items, checkeds, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Multi-choice ticks only change checkeds. myselected is rewritten only on the
                    // positive button, so cancelling leaves the selection as it was.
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
                    refreshChildPersons();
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
        // No approver data means there is nothing to check.
        if (applyAssigneeParam == null) {
            return true;
        }
        for (int i = 0; i < applyAssigneeParam.size(); i++) {
            JSONObject param = applyAssigneeParam.getJSONObject(i);
            // Only nodes that need a choice are checked; the first one with an empty myselected,
            // in list order, stops the check with a toast.
            if (param.getIntValue("app") != 4 && getSelected(param).size() == 0) {
                ToastUtils.showToast("请选择" + assigneeTitle(param));
                return false;
            }
        }
        return true;
    }

    /**
     * 下级执行人：各节点流程指定的人、选中的候选人和从通讯录选的人，按 userId 去重
     */
    private void refreshChildPersons() {
        // Rebuilt from scratch on each call so deselected people disappear.
        childPersons.clear();
        if (applyAssigneeParam != null) {
            for (int i = 0; i < applyAssigneeParam.size(); i++) {
                JSONObject param = applyAssigneeParam.getJSONObject(i);
                JSONArray nodes = param.getJSONArray("nodes");
                // A node with candidates contributes all of them for app 4, or only the selected
                // ones otherwise. A node without candidates contributes the contact picks stored
                // under its index.
                if (nodes != null && nodes.size() > 0) {
                    JSONArray selected = getSelected(param);
                    boolean all = param.getIntValue("app") == 4;
                    for (int j = 0; j < nodes.size(); j++) {
                        JSONObject node = nodes.getJSONObject(j);
                        if (all || selected.contains(node.getInteger("id"))) {
                            addChildPerson(new Organization.Departments(node.getIntValue("id"), node.getString("name")));
                        }
                    }
                } else if (assigneePersons.get(i) != null) {
                    for (int j = 0; j < assigneePersons.get(i).size(); j++) {
                        addChildPerson(assigneePersons.get(i).get(j));
                    }
                }
            }
        }
        // setData receives the same list object the adapter was built with.
        planPersonAdapter.setData(childPersons);
        StringBuilder names = new StringBuilder();
        // Names are joined with 、 and the count is shown as 共N人. The whole section is hidden when
        // no one is chosen.
        for (int i = 0; i < childPersons.size(); i++) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(childPersons.get(i).realName);
        }
        tvPersonName.setText(names.toString());
        tvPersonNum.setText("共" + childPersons.size() + "人");
        linearChildPerson.setVisibility(childPersons.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addChildPerson(Organization.Departments person) {
        // Deduplicates by userId, keeping the first person seen; a person chosen in two nodes is
        // listed once.
        for (int i = 0; i < childPersons.size(); i++) {
            if (childPersons.get(i).userId == person.userId) {
                return;
            }
        }
        childPersons.add(person);
    }

    // ---------------------------------------------------------------- 确定

    private void submit() {
        // Fields are collected first, so a missing required field stops the confirm before any
        // network call.
        if (!collectParams()) {
            return;
        }
        // Without approver data, params are checked against the process on the server with the
        // final argument true. An empty procdefId ends the confirm without any message, and null
        // instance and task ids are sent as "".
        if (applyAssigneeParam == null) {
            //先按流程实例校验审批人
            if (TextUtils.isEmpty(procdefId)) {
                return;
            }
            showDialog();
            officeApplyPresenter.startProcess(procdefId, processInstanceId != null ? processInstanceId : "",
                    proctaskId != null ? proctaskId : "", params, true);
        } else if (checkAssignee()) {
            backWithResult();
        }
    }

    private void backWithResult() {
        Intent intent = new Intent();
        // params is a HashMap and so can travel as a Serializable extra.
        intent.putExtra("map", params);
        // A missing approver list is sent as "[]" rather than omitted.
        intent.putExtra("applyAssigneeParam", applyAssigneeParam != null ? applyAssigneeParam.toString() : new JSONArray().toString());
        // childPlan is sent only outside declaration mode, matching the hidden input.
        if (declare != 1) {
            intent.putExtra("childPlan", etScheduleContentChild.getText().toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 审批人校验的结果：有需要选择的节点时列出让用户选择，否则直接带回。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        // Closes the loading dialog opened in submit.
        dismissDialog();
        // When some node needs a choice, the rows are shown and the screen stays open with a hint.
        // Because applyAssigneeParam is then set, the next confirm skips the server check. When no
        // node needs a choice, the result is returned at once.
        if (hasSelectable(jsonArray)) {
            setAssignee(jsonArray);
            refreshChildPersons();
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            applyAssigneeParam = jsonArray != null ? jsonArray : new JSONArray();
            backWithResult();
        }
    }

    @OnClick({R.id.linear_classify, R.id.linear_child_person, R.id.btn_send})
    public void onViewClicked(View view) {
        // The toolbar 确定 and the send button both run the same submit.
        switch (view.getId()) {
            case R.id.linear_classify:
            case R.id.btn_send:
                submit();
                break;
            case R.id.linear_child_person:
                //展开或收起下级执行人
                boolean show = planRecyclerView.getVisibility() != View.VISIBLE;
                planRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
                // The arrow turns 90 degrees while the list is expanded and back to 0 when it
                // collapses.
                rightImg.setRotation(show ? 90 : 0);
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
            // The stored index is checked against the current list, so a pick that returns after
            // the list was replaced or shortened is ignored.
            if (paramIndex != -1 && applyAssigneeParam != null && paramIndex < applyAssigneeParam.size()) {
                JSONArray selected = getSelected(applyAssigneeParam.getJSONObject(paramIndex));
                selected.clear();
                StringBuilder name = new StringBuilder();
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        // userId values become the node's myselected ids. A null result clears the
                        // selection and the shown names but leaves assigneePersons unchanged.
                        selected.add(selectList.get(i).userId);
                        if (name.length() > 0) {
                            name.append(",");
                        }
                        name.append(selectList.get(i).realName);
                    }
                    // Saved so reopening the picker preselects these people and
                    // refreshChildPersons can list them.
                    assigneePersons.put(paramIndex, selectList);
                }
                assigneeValueViews.get(paramIndex).setText(name.toString());
                refreshChildPersons();
            }
        } else if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null) {
            // Only the first chosen file is used, and its path must exist locally. The upload runs
            // behind a loading dialog and finishes in uploadFileSuccess.
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            if (fileIndex != -1 && list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).filePath)) {
                File file = new File(list.get(0).filePath);
                if (file.exists()) {
                    showDialog();
                    officeApplyPresenter.uploadFile(file);
                } else {
                    ToastUtils.showToast("文件不存在");
                }
            }
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary) {
        dismissDialog();
        // The file id becomes the submitted tag value and the file name the shown text. A null
        // result or out-of-range index changes nothing.
        if (applyFileDocLibrary != null && fileIndex != -1 && fileIndex < formValueViews.size()) {
            TextView textView = formValueViews.get(fileIndex);
            textView.setTag(String.valueOf(applyFileDocLibrary.id));
            textView.setText(applyFileDocLibrary.fileName);
        }
    }

    /**
     * These presenter callbacks leave this screen unchanged; only the startProcess, upload, error
     * and token callbacks affect it.
     */
    @Override
    public void getApplyProcess(List<OfficeApply.OfficeApplyForms> officeApplyForms) {

    }

    @Override
    public void getApplyProcess1(List<Schedule.ProcessForms> officeApplyForms) {

    }

    @Override
    public void getApplyProcessCreate(JSONArray jsonArray) {

    }

    @Override
    public void getMyStandard(ArrayList<Schedule.Standard> standard) {

    }

    @Override
    public void startProcess(String message) {
        // The message variant only closes the loading dialog and leaves the screen as it is.
        dismissDialog();
    }

    @Override
    public void startProcess(JSONArray jsonArray) {
        // The server's approver list goes to onAssigneeChecked with no message, so the default
        // hint is shown if choices are needed.
        onAssigneeChecked(jsonArray, null);
    }

    @Override
    public void startProcess(JSONArray jsonArray, String approvalId, boolean submit) {
        // approvalId is used as the hint text when approver choices are needed.
        onAssigneeChecked(jsonArray, approvalId);
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        // The screen stays open and applyAssigneeParam is unchanged, so the user can confirm
        // again.
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        // Closes the loading dialog only; results arrive through the other callbacks.
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // On an expired token the stored preferences are cleared, every tracked activity is
        // finished, and the login screen opens.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so late results do not reach a destroyed activity; the null check
        // covers the case where injection did not happen.
        if (officeApplyPresenter != null) {
            officeApplyPresenter.detachView();
        }
    }
}
