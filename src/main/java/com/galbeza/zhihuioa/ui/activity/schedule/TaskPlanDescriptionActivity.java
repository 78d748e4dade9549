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
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskContentMap;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskPlanDesAdapter;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 任务安排：把任务分成几项工作，每项有执行人（申报时为审批人）和工作内容。
 * <ul>
 * <li>"type" 1（不走流程）：入参 "person1"（各项的人员）、"contentMap"（各项内容，按下标）。
 * 点列表末尾的空项新增一项，选人后填写内容保存。</li>
 * <li>"type" 2（走流程）：各项来自流程审批节点选出的人（入参 "person"，节点下标到人员），只填内容；
 * 没有带节点人员但有 "procdefId" 时，先在本页填写流程表单并校验审批人（OAPro/checkProcessAssignee），
 * 由选出的人生成各项。</li>
 * </ul>
 * 另有总的任务描述 "description"、"typeTask"（1 计划，2 申报）、岗位标准（newTask/getMyStandardRegByJob）
 * 可查看。确定后以 RESULT_OK 带回 "description"、"person1"（各项人员）、"person"（TaskContentMap：
 * 流程时的节点人员 map1 和各项内容 contentMap）、"map"（流程表单值）、"applyAssigneeParam"（JSON 串）。
 */
public class TaskPlanDescriptionActivity extends BaseActivity implements OfficeApplyContract.View, OnRvItemClickListener {

    private static final int REQUEST_SELECT = 3;  //选择某一项的人员
    private static final int REQUEST_PERSON = 1;  //选择审批节点的人员
    private static final int REQUEST_FILE = 2;    //选择文件
    private static final int PERMISSION_STORAGE = 1;

    @Inject
    OfficeApplyPresenter officeApplyPresenter;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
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
    @BindView(R.id.img_right)
    ImageView rightImg;
    @BindView(R.id.et_schedule_content_child)
    EditText etScheduleContentChild;
    @BindView(R.id.img_add_person)
    ImageView addImg;
    @BindView(R.id.linear_distribution)
    LinearLayout distributionLayout;
    @BindView(R.id.linear_write_form)
    LinearLayout formLayout;
    @BindView(R.id.linear_root)
    LinearLayout rootLayout;
    @BindView(R.id.linear_task_plan)
    LinearLayout posLayout;
    @BindView(R.id.tv_position_count)
    TextView posCountTv;
    @BindView(R.id.tv_low)
    TextView lowTv;

    //1 不走流程，2 走流程
    private int type;
    //1 计划，2 申报
    private int typeTask;
    private String procdefId;

    /**
     * 各项的人员。type 1 时末尾多一个空项用于新增；type 2 时与 itemKeys 一一对应。
     */
    private ArrayList<ArrayList<Organization.Departments>> itemPersons = new ArrayList<>();
    //type 2 时各项对应的审批节点下标
    private List<Integer> itemKeys = new ArrayList<>();
    //各项内容：type 1 按项的下标，type 2 按节点下标
    private HashMap<Integer, String> contentMap = new HashMap<>();
    //type 2 时节点下标到人员
    private HashMap<Integer, ArrayList<Organization.Departments>> map1 = new HashMap<>();
    private int curPos = -1;
    private TaskPlanDesAdapter taskPlanDesAdapter;
    //各项已生成（type 2 先填表单时为 false）
    private boolean itemsReady = true;

    private ArrayList<Schedule.Standard> jobStandard = new ArrayList<>();

    //流程表单
    private List<OfficeApply.OfficeApplyForms> forms = new ArrayList<>();
    private List<TextView> formValueViews = new ArrayList<>();
    private HashMap<String, String> params = new HashMap<>();

    //审批人参数，每项的 myselected 为选中的人员 id
    private JSONArray applyAssigneeParam;
    private List<View> assigneeRows = new ArrayList<>();
    private List<TextView> assigneeValueViews = new ArrayList<>();
    private HashMap<Integer, ArrayList<Organization.Departments>> assigneePersons = new HashMap<>();
    private int paramIndex = -1;  //正在选人的审批节点
    private int fileIndex = -1;   //正在选文件的表单项

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_plan_description;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        typeTask = intent.getIntExtra("typeTask", 1);
        procdefId = intent.getStringExtra("procdefId");
        String description = intent.getStringExtra("description");
        if (!TextUtils.isEmpty(description)) {
            etScheduleContent.setText(description);
        }
        HashMap<Integer, String> contents = (HashMap<Integer, String>) intent.getSerializableExtra("contentMap");
        if (contents != null) {
            contentMap.putAll(contents);
        }
        HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
        if (map != null) {
            params.putAll(map);
        }
        String assignee = intent.getStringExtra("applyAssigneeParam");
        if (!TextUtils.isEmpty(assignee)) {
            applyAssigneeParam = JSONArray.parseArray(assignee);
        }
        if (type == 2) {
            Object person = intent.getSerializableExtra("person");
            if (person instanceof HashMap) {
                map1.putAll((HashMap<Integer, ArrayList<Organization.Departments>>) person);
            }
        } else {
            ArrayList<ArrayList<Organization.Departments>> person1 = (ArrayList<ArrayList<Organization.Departments>>) intent.getSerializableExtra("person1");
            if (person1 != null) {
                for (int i = 0; i < person1.size(); i++) {
                    if (person1.get(i) != null && person1.get(i).size() > 0) {
                        itemPersons.add(person1.get(i));
                    }
                }
            }
        }
        setStatus(0);
        setTitle("任务安排");
        setLineVisible(1);
        goBack();
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确定");
    }

    @Override
    public void initDatas() {
        officeApplyPresenter.attachView(this);
        officeApplyPresenter.getMyStandard();
        if (type == 2 && map1.isEmpty() && !TextUtils.isEmpty(procdefId)) {
            //还没有节点人员：先填写流程表单
            itemsReady = false;
            showDialog();
            officeApplyPresenter.getApplyProcess(procdefId);
        }
    }

    @Override
    public void configViews() {
        lowTv.setText(typeTask == 2 ? "审批人" : "执行人");
        posLayout.setVisibility(View.GONE);
        taskPlanDesAdapter = new TaskPlanDesAdapter(mContext, itemPersons, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setAdapter(taskPlanDesAdapter);
        //走流程时人员由审批节点决定
        addImg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rightImg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        formLayout.setVisibility(itemsReady ? View.GONE : View.VISIBLE);
        if (itemsReady) {
            buildItems();
        } else {
            distributionLayout.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- 各项工作

    /**
     * 生成列表：type 2 按节点下标排序；type 1 末尾加一个空项用于新增。默认选中第一项。
     */
    private void buildItems() {
        if (type == 2) {
            itemPersons.clear();
            itemKeys.clear();
            itemKeys.addAll(map1.keySet());
            Collections.sort(itemKeys);
            for (int i = 0; i < itemKeys.size(); i++) {
                ArrayList<Organization.Departments> persons = map1.get(itemKeys.get(i));
                itemPersons.add(persons != null ? persons : new ArrayList<Organization.Departments>());
            }
        } else {
            itemPersons.add(new ArrayList<Organization.Departments>());
        }
        itemsReady = true;
        formLayout.setVisibility(View.GONE);
        distributionLayout.setVisibility(itemPersons.size() > 0 ? View.VISIBLE : View.GONE);
        taskPlanDesAdapter.setData(itemPersons);
        if (itemPersons.size() > 0) {
            selectItem(0);
        }
    }

    private int contentKey(int position) {
        return type == 2 ? itemKeys.get(position) : position;
    }

    private void selectItem(int position) {
        curPos = position;
        taskPlanDesAdapter.setPos(position);
        ArrayList<Organization.Departments> persons = itemPersons.get(position);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < persons.size(); i++) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(persons.get(i).realName);
        }
        tvPersonName.setText(names.length() > 0 ? names.toString() : (typeTask == 2 ? "请添加审批人" : "请添加执行人"));
        tvPersonNum.setText("共" + persons.size() + "人");
        String content = contentMap.get(contentKey(position));
        etScheduleContentChild.setText(content != null ? content : "");
    }

    /**
     * 把输入框的内容记到当前项
     */
    private void saveCurrent() {
        if (curPos < 0 || curPos >= itemPersons.size()) {
            return;
        }
        String content = etScheduleContentChild.getText().toString();
        if (TextUtils.isEmpty(content)) {
            contentMap.remove(contentKey(curPos));
        } else {
            contentMap.put(contentKey(curPos), content);
        }
    }

    private boolean isEmptyItem(int position) {
        return itemPersons.get(position) == null || itemPersons.get(position).size() == 0;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        saveCurrent();
        selectItem(position);
    }

    private void selectPersons() {
        if (type != 1 || curPos < 0) {
            return;
        }
        Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
        intent.putExtra("name", typeTask == 2 ? "选择审批人" : "选择执行人");
        intent.putExtra("person", itemPersons.get(curPos));
        startActivityForResult(intent, REQUEST_SELECT);
    }

    // ---------------------------------------------------------------- 流程表单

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

    private void setForms(List<OfficeApply.OfficeApplyForms> list) {
        rootLayout.removeAllViews();
        forms.clear();
        formValueViews.clear();
        assigneeRows.clear();
        assigneeValueViews.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            OfficeApply.OfficeApplyForms form = list.get(i);
            if (form == null) {
                continue;
            }
            if (form.writable && !TextUtils.isEmpty(form.id) && params.containsKey(form.id)) {
                form.value = params.get(form.id);
            }
            forms.add(form);
            formValueViews.add(addFormView(form, forms.size() - 1));
        }
    }

    /**
     * 生成一项表单的取值控件。文本和数字用输入框；日期、枚举、是否、文件用点选的文本，
     * 提交的值放在 tag 里（枚举为 key，是否为 true/false，文件为上传后的文件 id）。
     * 不可写的项只读显示。
     */
    private TextView addFormView(final OfficeApply.OfficeApplyForms form, final int index) {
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

    private String enumName(OfficeApply.OfficeApplyForms form, String key) {
        if (form.enumValue != null && key != null) {
            for (int i = 0; i < form.enumValue.size(); i++) {
                if (key.equals(form.enumValue.get(i).key)) {
                    return form.enumValue.get(i).value;
                }
            }
        }
        return key;
    }

    private void showEnumDialog(final OfficeApply.OfficeApplyForms form, final TextView textView) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STORAGE) {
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
        params.clear();
        for (int i = 0; i < forms.size(); i++) {
            OfficeApply.OfficeApplyForms form = forms.get(i);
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

    /**
     * 审批节点选出的人生成 map1：流程指定的节点为全部候选人，有候选人的为选中的，其余为从通讯录选的
     */
    private void buildMapFromAssignee() {
        map1.clear();
        if (applyAssigneeParam == null) {
            return;
        }
        for (int i = 0; i < applyAssigneeParam.size(); i++) {
            JSONObject param = applyAssigneeParam.getJSONObject(i);
            JSONArray nodes = param.getJSONArray("nodes");
            ArrayList<Organization.Departments> list = new ArrayList<>();
            if (nodes != null && nodes.size() > 0) {
                JSONArray selected = getSelected(param);
                boolean all = param.getIntValue("app") == 4;
                for (int j = 0; j < nodes.size(); j++) {
                    JSONObject node = nodes.getJSONObject(j);
                    if (all || selected.contains(node.getInteger("id"))) {
                        list.add(new Organization.Departments(node.getIntValue("id"), node.getString("name")));
                    }
                }
            } else if (assigneePersons.get(i) != null) {
                list.addAll(assigneePersons.get(i));
            }
            if (list.size() > 0) {
                map1.put(i, list);
            }
        }
    }

    /**
     * 审批人校验的结果：有需要选择的节点时列出让用户选择，否则直接按节点生成各项。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        dismissDialog();
        if (hasSelectable(jsonArray)) {
            setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            applyAssigneeParam = jsonArray != null ? jsonArray : new JSONArray();
            showItemsFromAssignee();
        }
    }

    private void showItemsFromAssignee() {
        buildMapFromAssignee();
        if (map1.isEmpty()) {
            ToastUtils.showToast("流程没有可安排的执行人");
            return;
        }
        buildItems();
        ToastUtils.showToast("请填写各项工作内容");
    }

    // ---------------------------------------------------------------- 确定

    private void sure() {
        if (!itemsReady) {
            //先填流程表单、选审批人，再安排各项
            if (!collectParams()) {
                return;
            }
            if (applyAssigneeParam == null) {
                if (!TextUtils.isEmpty(procdefId)) {
                    showDialog();
                    officeApplyPresenter.startProcess(procdefId, params, true);
                }
            } else if (checkAssignee()) {
                showItemsFromAssignee();
            }
            return;
        }
        saveCurrent();
        ArrayList<ArrayList<Organization.Departments>> person1 = new ArrayList<>();
        HashMap<Integer, String> contents = new HashMap<>();
        for (int i = 0; i < itemPersons.size(); i++) {
            if (isEmptyItem(i)) {
                continue;
            }
            String content = contentMap.get(contentKey(i));
            //type 1 的内容按去掉空项后的下标
            int key = type == 2 ? itemKeys.get(i) : person1.size();
            if (!TextUtils.isEmpty(content)) {
                contents.put(key, content);
            }
            person1.add(itemPersons.get(i));
        }
        if (person1.size() == 0) {
            ToastUtils.showToast(typeTask == 2 ? "请添加审批人" : "请添加执行人");
            return;
        }
        TaskContentMap taskContentMap = new TaskContentMap();
        taskContentMap.setContentMap(contents);
        taskContentMap.setMap1(type == 2 ? map1 : new HashMap<Integer, ArrayList<Organization.Departments>>());

        Intent intent = new Intent();
        intent.putExtra("description", etScheduleContent.getText().toString());
        intent.putExtra("person1", person1);
        intent.putExtra("person", taskContentMap);
        if (type == 2) {
            intent.putExtra("map", params);
            intent.putExtra("applyAssigneeParam", applyAssigneeParam != null ? applyAssigneeParam.toString() : new JSONArray().toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.linear_classify, R.id.linear_child_person, R.id.img_add_person, R.id.linear_task_plan, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                sure();
                break;
            case R.id.linear_child_person:
            case R.id.img_add_person:
                selectPersons();
                break;
            case R.id.tv_save:
                if (curPos < 0) {
                    return;
                }
                if (isEmptyItem(curPos)) {
                    ToastUtils.showToast(typeTask == 2 ? "请先添加审批人" : "请先添加执行人");
                    return;
                }
                saveCurrent();
                ToastUtils.showToast("已保存");
                break;
            case R.id.linear_task_plan:
                if (jobStandard.size() > 0) {
                    Intent intent = new Intent(mContext, TaskStandardRulesActivity.class);
                    intent.putExtra("standard", jobStandard);
                    intent.putExtra("isShow", false);
                    intent.putExtra("name", "岗位标准");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
            ArrayList<Organization.Departments> persons = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
            if (curPos >= 0 && curPos < itemPersons.size()) {
                boolean wasEmpty = isEmptyItem(curPos);
                itemPersons.set(curPos, persons != null ? persons : new ArrayList<Organization.Departments>());
                //空项选了人就成了新的一项，末尾再补一个空项
                if (wasEmpty && !isEmptyItem(curPos)) {
                    itemPersons.add(new ArrayList<Organization.Departments>());
                }
                taskPlanDesAdapter.setData(itemPersons);
                saveCurrent();
                selectItem(curPos);
            }
            return;
        }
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
        if (applyFileDocLibrary != null && fileIndex != -1 && fileIndex < formValueViews.size()) {
            TextView textView = formValueViews.get(fileIndex);
            textView.setTag(String.valueOf(applyFileDocLibrary.id));
            textView.setText(applyFileDocLibrary.fileName);
        }
    }

    @Override
    public void getApplyProcess(List<OfficeApply.OfficeApplyForms> officeApplyForms) {
        dismissDialog();
        setForms(officeApplyForms);
        if (applyAssigneeParam != null) {
            setAssignee(applyAssigneeParam);
        }
    }

    @Override
    public void getApplyProcess1(List<Schedule.ProcessForms> officeApplyForms) {

    }

    @Override
    public void getApplyProcessCreate(JSONArray jsonArray) {

    }

    @Override
    public void getMyStandard(ArrayList<Schedule.Standard> standard) {
        jobStandard.clear();
        if (standard != null) {
            jobStandard.addAll(standard);
        }
        posLayout.setVisibility(jobStandard.size() > 0 ? View.VISIBLE : View.GONE);
        posCountTv.setText("共" + jobStandard.size() + "条");
    }

    @Override
    public void startProcess(String message) {
        dismissDialog();
    }

    @Override
    public void startProcess(JSONArray jsonArray) {
        onAssigneeChecked(jsonArray, null);
    }

    @Override
    public void startProcess(JSONArray jsonArray, String approvalId, boolean submit) {
        onAssigneeChecked(jsonArray, approvalId);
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
        if (officeApplyPresenter != null) {
            officeApplyPresenter.detachView();
        }
    }
}
