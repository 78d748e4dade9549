/*
 * Builds an approval form at runtime inside rootLayout and reads it back for submission. setForms
 * and setFields clear the layout and add one row per Field, keeping forms and formValueViews
 * aligned by index. setAssignee then appends approver node rows, recorded in assigneeRows so they
 * can be swapped without touching form rows. The host activity must forward onActivityResult and
 * onRequestPermissionsResult. Picked people are stored on the node at paramIndex, and a picked
 * file is returned for the host to upload and pass back through setUploadedFile, which writes to
 * the item at fileIndex. Before submitting, collectParams gathers the values and checkAssignee
 * verifies approvers; picked node ids live in each param's myselected array.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;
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
import java.util.Map;

/**
 * 流程表单：在界面的 rootLayout 里逐项生成填写控件（文本、数字、日期、枚举、是否、文件），
 * 表单下方列出需要选择审批人的节点，提交前收集填写的值、校验审批人。
 * 界面把选人、选文件的返回（onActivityResult）和权限结果转给它，文件由界面上传后交回 setUploadedFile。
 * 每一项在 rootLayout 中占一行和一条分割线。
 */
public class ProcessFormBuilder {

    /**
     * These codes go through the host activity's startActivityForResult, so the host must route
     * them here and not reuse them. PERMISSION_FILE belongs to the separate permission-request
     * channel, so its equal value does not clash.
     */
    public static final int REQUEST_PERSON = 1;  //选择审批人
    public static final int REQUEST_FILE = 2;    //选择文件
    public static final int PERMISSION_FILE = 1;

    private AppCompatActivity activity;
    private Context mContext;
    private LinearLayout rootLayout;

    //表单项和对应的取值控件
    private List<Field> forms = new ArrayList<>();
    /**
     * formValueViews.get(i) is the value view of forms.get(i). setFields fills both lists
     * together, and collectParams and setUploadedFile read them by the same index.
     */
    private List<TextView> formValueViews = new ArrayList<>();

    //审批人参数，每项的 myselected 为选中的人员 id
    private JSONArray applyAssigneeParam;
    /**
     * Two entries per approver node: the row and the divider that addRow adds after it. Removing
     * both clears the approver section and leaves the form rows in place.
     */
    private List<View> assigneeRows = new ArrayList<>();
    /**
     * One view per approver node, in the same order as applyAssigneeParam; onActivityResult and
     * restorePersons write names into it by node index.
     */
    private List<TextView> assigneeValueViews = new ArrayList<>();
    /**
     * Keyed by node index and used only for nodes without candidates. onActivityResult and
     * restorePersons fill it, setAssignee clears it, and setFields leaves it untouched.
     */
    private HashMap<Integer, ArrayList<Organization.Departments>> assigneePersons = new HashMap<>();
    /**
     * Set in a click handler just before a picker is launched and read when the result comes back.
     * It keeps its last value afterwards.
     */
    private int paramIndex = -1;  //正在选人的审批节点
    private int fileIndex = -1;   //正在选文件的表单项
    private boolean skipEmptyId;  //提交时跳过没有 id 的表单项

    /**
     * 一项表单。流程表单的几种 bean 字段相同，生成控件前都转成它。
     */
    public static class Field {
        public String id;
        public String name;
        public String type;
        public String value;
        public String datePattern;
        public boolean required;
        public boolean writable;
        public List<OfficeApply.FormsEnumValue> enumValue;

        /**
         * Copies each property one to one; enumValue refers to the same list object as the source
         * form.
         */
        public static Field of(OfficeApply.OfficeApplyForms form) {
            Field field = new Field();
            field.id = form.id;
            field.name = form.name;
            field.type = form.type;
            field.value = form.value;
            field.datePattern = form.datePattern;
            field.required = form.required;
            field.writable = form.writable;
            field.enumValue = form.enumValue;
            return field;
        }

        /**
         * 任务流程的表单项；没有 id 只有历史值（propertyId/propertyValue）的项只读显示。
         */
        public static Field of(Schedule.ProcessForms form) {
            Field field = new Field();
            // A history entry with no id but a propertyId becomes a read-only item. Its title is
            // propertyId, its value is propertyValue, and writable stays false with a null type,
            // so addFormView shows it as plain text.
            if (TextUtils.isEmpty(form.id) && !TextUtils.isEmpty(form.propertyId)) {
                field.name = form.propertyId;
                field.value = form.propertyValue;
                return field;
            }
            field.id = form.id;
            field.name = form.name;
            field.type = form.type;
            field.value = form.value;
            field.datePattern = form.datePattern;
            field.required = form.required;
            field.writable = form.writable;
            field.enumValue = form.enumValue;
            return field;
        }
    }

    /**
     * mContext is the same activity. The activity reference is kept for startActivityForResult and
     * permission requests.
     */
    public ProcessFormBuilder(AppCompatActivity activity, LinearLayout rootLayout) {
        this.activity = activity;
        this.mContext = activity;
        this.rootLayout = rootLayout;
    }

    // ---------------------------------------------------------------- 表单

    public LinearLayout addRow(String name, boolean required) {
        // Each call adds two children to rootLayout, a vertical row and then a 1-pixel divider.
        // setAssignee relies on the divider being the child right after the row. Padding and sizes
        // are raw pixel values.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(30, 24, 30, 24);
        rootLayout.addView(linearLayout);

        TextView title = new TextView(mContext);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A required item shows " *" after its name, for example "Reason *".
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

    public TextView addValueText(LinearLayout row, String hint) {
        // The text is placed under the title. Picker-type items keep their submitted value in this
        // view's tag, not in its text.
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

    public void setForms(List<OfficeApply.OfficeApplyForms> list) {
        // No earlier values, so each item shows its server value.
        setForms(list, null);
    }

    /**
     * values 为上次填写的值，按表单项 id 回显到可写的项。
     */
    public void setForms(List<OfficeApply.OfficeApplyForms> list, Map<String, String> values) {
        List<Field> fields = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Null entries are skipped, so positions in forms can differ from positions in the
                // incoming list.
                if (list.get(i) != null) {
                    Field field = Field.of(list.get(i));
                    // Only writable items with a non-empty id found in values are restored;
                    // read-only items keep the server value. For example, values {"f1":"abc"} sets
                    // the value of writable item f1 to "abc".
                    if (values != null && field.writable && !TextUtils.isEmpty(field.id) && values.containsKey(field.id)) {
                        field.value = values.get(field.id);
                    }
                    fields.add(field);
                }
            }
        }
        setFields(fields);
    }

    /**
     * 提交时是否跳过没有 id 的表单项（不收集、不校验必填）。
     */
    public void setSkipEmptyId(boolean skipEmptyId) {
        this.skipEmptyId = skipEmptyId;
    }

    /**
     * 重新生成表单，清掉原来的表单项和审批人。
     */
    public void setFields(List<Field> list) {
        // Removes every child of rootLayout, approver rows included, and resets
        // applyAssigneeParam, so setAssignee has to be called again after a rebuild.
        rootLayout.removeAllViews();
        forms.clear();
        formValueViews.clear();
        assigneeRows.clear();
        assigneeValueViews.clear();
        applyAssigneeParam = null;
        // list must not be null here; setForms always passes a list.
        for (int i = 0; i < list.size(); i++) {
            forms.add(list.get(i));
            // The index passed is the item's position in forms; a file item's click handler stores
            // it as fileIndex.
            formValueViews.add(addFormView(list.get(i), forms.size() - 1));
        }
    }

    /**
     * 生成一项表单的取值控件。文本和数字用输入框；日期、枚举、是否、文件用点选的文本，
     * 提交的值放在 tag 里（枚举为 key，是否为 true/false，文件为上传后的文件 id）。
     */
    private TextView addFormView(final Field form, final int index) {
        // The asterisk appears only when the item is both required and writable, which matches
        // collectParams skipping read-only items.
        LinearLayout row = addRow(form.name, form.required && form.writable);
        // A null type becomes "", which falls through to the text input branch.
        String type = form.type == null ? "" : form.type;
        if (!form.writable) {
            // Read-only values go through enumName so enum keys show their labels. No tag is set,
            // and collectParams never reads these items.
            TextView content = addValueText(row, "");
            content.setText(enumName(form.enumValue, form.value));
            return content;
        }
        switch (type) {
            case "enum": {
                final TextView content = addValueText(row, "请选择");
                if (!TextUtils.isEmpty(form.value)) {
                    // The tag holds the enum key that is submitted, while the text shows its
                    // label.
                    content.setTag(form.value);
                    content.setText(enumName(form.enumValue, form.value));
                }
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEnumDialog(form, content);
                    }
                });
                return content;
            }
            case "boolean": {
                final TextView content = addValueText(row, "请选择");
                if (!TextUtils.isEmpty(form.value)) {
                    content.setTag(form.value);
                    // Any stored value other than "true" is shown as 否, but the tag keeps the
                    // original string.
                    content.setText("true".equals(form.value) ? "是" : "否");
                }
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBooleanDialog(form.name, content);
                    }
                });
                return content;
            }
            case "date": {
                final TextView content = addValueText(row, "请选择");
                if (!TextUtils.isEmpty(form.value)) {
                    // The stored string is shown unchanged; showDateDialog parses the tag with the
                    // item's pattern to preset the picker.
                    content.setTag(form.value);
                    content.setText(form.value);
                }
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDateDialog(form.datePattern, content);
                    }
                });
                return content;
            }
            case "file": {
                final TextView content = addValueText(row, "请选择文件");
                if (!TextUtils.isEmpty(form.value)) {
                    content.setTag(form.value);
                    // A prefilled file value, the file id, is kept as the tag. The text goes
                    // through enumName, which returns the raw value when there are no matching
                    // enum entries.
                    content.setText(enumName(form.enumValue, form.value));
                }
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers which item asked for a file, so setUploadedFile can write the
                        // uploaded id into the right view.
                        fileIndex = index;
                        selectFile();
                    }
                });
                return content;
            }
            default: {
                // Types "long", "double" and any other unlisted type get an EditText. It is a
                // TextView subclass, so it can sit in formValueViews, and collectParams reads its
                // text instead of a tag.
                EditText editText = new EditText(mContext);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.topMargin = 20;
                editText.setLayoutParams(contentParams);
                editText.setTextSize(16);
                editText.setTextColor(mContext.getResources().getColor(R.color.black_5));
                editText.setHintTextColor(mContext.getResources().getColor(R.color.black_9));
                editText.setBackground(null);
                editText.setHint("请输入" + form.name);
                // Only long and double restrict the keyboard. Both allow a sign, and double also
                // allows a decimal point.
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

    /**
     * 枚举 key 对应的显示值，没有枚举或找不到时原样返回。
     */
    public static String enumName(List<OfficeApply.FormsEnumValue> enumValue, String key) {
        // Returns the label of the first entry whose key matches. For example, key "1" with an
        // entry {key "1", value "是"} gives "是". No match returns "1", and a null key returns null.
        if (enumValue != null && key != null) {
            for (int i = 0; i < enumValue.size(); i++) {
                if (key.equals(enumValue.get(i).key)) {
                    return enumValue.get(i).value;
                }
            }
        }
        return key;
    }

    private void showEnumDialog(final Field form, final TextView textView) {
        // With no options, a click on the item does nothing.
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
                // which indexes items and enumValue alike, because items was built in enumValue
                // order.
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
                // Position 0 is 是, stored as "true"; position 1 is stored as "false".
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
        // SimpleDateFormat throws IllegalArgumentException for a malformed pattern. That case
        // shows a toast and opens no picker.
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
        // An earlier value is parsed with the same pattern to preset the picker; a missing or
        // unparseable value leaves the current time.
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
                // Any H or h in the pattern adds a 24-hour time picker after the date picker;
                // otherwise the date alone is written.
                if (pattern.contains("H") || pattern.contains("h")) {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            // Seconds are reset to 0, so a pattern with ss always gives "00".
                            calendar.set(Calendar.SECOND, 0);
                            // The value is formatted with the same pattern used for parsing, so
                            // the next open presets the picker from this value.
                            setDate(textView, format.format(calendar.getTime()));
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();
                } else {
                    setDate(textView, format.format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void setDate(TextView textView, String date) {
        textView.setTag(date);
        textView.setText(date);
    }

    private void selectFile() {
        // Without storage permission the system prompt is shown, and onRequestPermissionsResult
        // launches the same file picker once permission is granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE);
        } else {
            activity.startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_FILE);
        }
    }

    /**
     * 界面的 onRequestPermissionsResult 转来：读写权限给了就去选文件。
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_FILE) {
            // Only the first result is checked, because the request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity.startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_FILE);
            } else {
                Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 上传好的文件填进正在选文件的表单项。
     */
    public void setUploadedFile(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary) {
        // Ignored when no file item has been clicked yet or the index is past the current views,
        // for example after the form was rebuilt. The tag becomes the file id as a string, which
        // collectParams submits.
        if (applyFileDocLibrary != null && fileIndex != -1 && fileIndex < formValueViews.size()) {
            TextView textView = formValueViews.get(fileIndex);
            textView.setTag(String.valueOf(applyFileDocLibrary.id));
            textView.setText(applyFileDocLibrary.fileName);
        }
    }

    /**
     * 收集可写表单项的值放进 params，必填项为空时提示并返回 false。
     */
    public boolean collectParams(Map<String, ? super String> params) {
        // params is cleared first, so when false is returned it holds only the values collected
        // before the missing required item.
        params.clear();
        for (int i = 0; i < forms.size(); i++) {
            Field form = forms.get(i);
            // Read-only items are skipped; with skipEmptyId set, id-less items are skipped even
            // when they are required.
            if (!form.writable || (skipEmptyId && TextUtils.isEmpty(form.id))) {
                continue;
            }
            TextView valueView = formValueViews.get(i);
            String value;
            if (valueView instanceof EditText) {
                // Text is trimmed, so input made only of spaces counts as empty.
                value = valueView.getText().toString().trim();
            } else {
                // Picker items are read from the tag; an untouched picker has no tag and gives "".
                value = valueView.getTag() instanceof String ? (String) valueView.getTag() : "";
            }
            if (TextUtils.isEmpty(value)) {
                if (form.required) {
                    // For example, an empty required text item named Reason gives "请填写Reason", and
                    // an empty picker item gives "请选择Reason".
                    ToastUtils.showToast((valueView instanceof EditText ? "请填写" : "请选择") + form.name);
                    return false;
                }
                continue;
            }
            // Values are keyed by item id, so a later item with the same id replaces the earlier
            // value.
            params.put(form.id, value);
        }
        return true;
    }

    // ---------------------------------------------------------------- 审批人

    /**
     * 是否有需要选择审批人的节点（app 为 4 的节点由流程指定，无需选择）。
     */
    public static boolean hasSelectable(JSONArray jsonArray) {
        // A null or empty array gives false. The method returns true at the first node whose app
        // is not 4, and a missing app reads as 0.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.getJSONObject(i).getIntValue("app") != 4) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates and stores an empty myselected when it is absent, so later additions are part of the
     * JSON that getAssigneeParam returns.
     */
    private JSONArray getSelected(JSONObject param) {
        JSONArray selected = param.getJSONArray("myselected");
        if (selected == null) {
            selected = new JSONArray();
            param.put("myselected", selected);
        }
        return selected;
    }

    /**
     * Joins, in node order and separated by commas, the names of nodes whose id is in ids; null
     * ids joins all nodes. For example, nodes [{id 3,"A"},{id 5,"B"}] with ids [5] gives "B".
     */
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
        // Falls back to this title when the node has no name.
        return "审批人";
    }

    /**
     * 审批人参数，没有校验过时为 null。
     */
    public JSONArray getAssigneeParam() {
        return applyAssigneeParam;
    }

    /**
     * 记下无需选择的审批人参数（不列出）。
     */
    public void setAssigneeParam(JSONArray jsonArray) {
        applyAssigneeParam = jsonArray;
    }

    /**
     * 在表单下方列出审批节点：app 为 4 的只显示流程指定的人；有候选人的单选（app 为 1）或多选；
     * 没有候选人的从通讯录选人。
     */
    public void setAssignee(JSONArray jsonArray) {
        // Removes only the previous approver rows and their dividers; the form rows stay in place.
        for (int i = 0; i < assigneeRows.size(); i++) {
            rootLayout.removeView(assigneeRows.get(i));
        }
        assigneeRows.clear();
        assigneeValueViews.clear();
        assigneePersons.clear();
        // The param is stored even when it is null; getAssigneeParam then returns null and
        // checkAssignee passes.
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
            //默认选中服务端标记 checked 的候选人
            if (selected.size() == 0 && nodes != null) {
                for (int j = 0; j < nodes.size(); j++) {
                    if (nodes.getJSONObject(j).getBooleanValue("checked")) {
                        selected.add(nodes.getJSONObject(j).getInteger("id"));
                    }
                }
            }
            // Read before addRow, which puts the row at childCount and its divider at childCount +
            // 1, so both get recorded.
            int childCount = rootLayout.getChildCount();
            LinearLayout row = addRow(assigneeTitle(param), app != 4);
            assigneeRows.add(row);
            assigneeRows.add(rootLayout.getChildAt(childCount + 1));
            // Added in node order, so paramIndex and restorePersons find the view for the same
            // node.
            final TextView content = addValueText(row, app != 4 ? "请选择审批人" : "");
            assigneeValueViews.add(content);
            // An app 4 node lists all candidate names and gets no click handler.
            if (app == 4) {
                content.setText(nodeNames(nodes, null));
                continue;
            }
            content.setText(nodeNames(nodes, selected));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With candidates, a dialog is shown: single choice for app 1, multiple choice
                    // otherwise. Without candidates, the person picker opens with max 1 for app 1
                    // and 0 otherwise, preloaded with earlier picks for this node.
                    if (nodes != null && nodes.size() > 0) {
                        if (app == 1) {
                            showSingleDialog(assigneeTitle(param), param, content);
                        } else {
                            showMultiDialog(assigneeTitle(param), param, content);
                        }
                    } else {
                        // Records which node the picker result belongs to, for onActivityResult.
                        paramIndex = index;
                        Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
                        intent.putExtra("name", "审批人");
                        intent.putExtra("max", app == 1 ? 1 : 0);
                        ArrayList<Organization.Departments> persons = assigneePersons.get(index);
                        intent.putExtra("person", persons != null ? persons : new ArrayList<Organization.Departments>());
                        activity.startActivityForResult(intent, REQUEST_PERSON);
                    }
                }
            });
        }
    }

    /**
     * 单选框
     */
    private void showSingleDialog(String title, final JSONObject param, final TextView textView) {
        final JSONArray nodes = param.getJSONArray("nodes");
        // The caller opens this only when nodes is non-null and non-empty.
        final String[] items = new String[nodes.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = nodes.getJSONObject(i).getString("name");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONArray selected = getSelected(param);
                // The selection is replaced by the one tapped id.
                selected.clear();
                selected.add(nodes.getJSONObject(which).getInteger("id"));
                textView.setText(items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * 多选框
     */
    private void showMultiDialog(String title, final JSONObject param, final TextView textView) {
        final JSONArray nodes = param.getJSONArray("nodes");
        final String[] items = new String[nodes.size()];
        // The checks start from the current myselected. Toggles change only this array, and
        // myselected is rewritten only on the positive button, so cancelling leaves the selection
        // as it was.
        final boolean[] checkeds = new boolean[nodes.size()];
        JSONArray selected = getSelected(param);
        for (int i = 0; i < items.length; i++) {
            items[i] = nodes.getJSONObject(i).getString("name");
            checkeds[i] = selected.contains(nodes.getJSONObject(i).getInteger("id"));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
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
        builder.create().show();
    }

    /**
     * 各节点的人员（按节点下标）：流程指定的节点为全部候选人，有候选人的为选中的候选人，其余为从通讯录选的人。
     */
    public HashMap<Integer, ArrayList<Organization.Departments>> getNodePersons() {
        // Returns a new map with one key per node index from 0 to size - 1, holding an empty list
        // when no one is picked.
        HashMap<Integer, ArrayList<Organization.Departments>> persons = new HashMap<>();
        if (applyAssigneeParam == null) {
            return persons;
        }
        for (int i = 0; i < applyAssigneeParam.size(); i++) {
            JSONObject param = applyAssigneeParam.getJSONObject(i);
            JSONArray nodes = param.getJSONArray("nodes");
            ArrayList<Organization.Departments> list = new ArrayList<>();
            if (nodes != null && nodes.size() > 0) {
                JSONArray selected = getSelected(param);
                // An app 4 node contributes all candidates regardless of myselected.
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
            persons.put(i, list);
        }
        return persons;
    }

    /**
     * 上次各节点选的人员（按节点下标）回填到从通讯录选人的节点，在 setAssignee 之后调用。
     */
    public void restorePersons(Map<Integer, ArrayList<Organization.Departments>> oldPersons) {
        // Must run after setAssignee, because it needs applyAssigneeParam and assigneeValueViews
        // for the same nodes.
        if (oldPersons == null || applyAssigneeParam == null) {
            return;
        }
        for (Integer index : oldPersons.keySet()) {
            if (index == null || index < 0 || index >= applyAssigneeParam.size()) {
                continue;
            }
            JSONArray nodes = applyAssigneeParam.getJSONObject(index).getJSONArray("nodes");
            ArrayList<Organization.Departments> persons = oldPersons.get(index);
            // Only nodes without candidates are restored, and only assigneePersons and the
            // displayed names change; the node's myselected ids are left as they are.
            if ((nodes == null || nodes.size() == 0) && persons != null) {
                assigneePersons.put(index, persons);
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < persons.size(); i++) {
                    if (name.length() > 0) {
                        name.append(",");
                    }
                    name.append(persons.get(i).realName);
                }
                assigneeValueViews.get(index).setText(name.toString());
            }
        }
    }

    /**
     * 每个需要选择的节点都至少选了一人。
     */
    public boolean checkAssignee() {
        // With no approver params there is nothing to check, so the method returns true.
        if (applyAssigneeParam == null) {
            return true;
        }
        for (int i = 0; i < applyAssigneeParam.size(); i++) {
            JSONObject param = applyAssigneeParam.getJSONObject(i);
            // The first node that needs a choice but has an empty myselected shows a toast and
            // stops the check; app 4 nodes are exempt.
            if (param.getIntValue("app") != 4 && getSelected(param).size() == 0) {
                ToastUtils.showToast("请选择" + assigneeTitle(param));
                return false;
            }
        }
        return true;
    }

    /**
     * 界面的 onActivityResult 转来：选好的审批人记进对应节点；选好的文件存在时返回它，由界面上传，
     * 其余返回 null。
     */
    public File onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERSON && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            // The extra is cast to the list type the person picker is expected to return.
            ArrayList<Organization.Departments> selectList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
            // Picks go to the node clicked last; an index outside the current params is ignored.
            if (paramIndex != -1 && applyAssigneeParam != null && paramIndex < applyAssigneeParam.size()) {
                JSONArray selected = getSelected(applyAssigneeParam.getJSONObject(paramIndex));
                // myselected is replaced by the userId of each picked person. A null list leaves
                // it empty and blanks the displayed names.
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
                    // Kept so the next picker launch can preselect these people and getNodePersons
                    // can return them.
                    assigneePersons.put(paramIndex, selectList);
                }
                assigneeValueViews.get(paramIndex).setText(name.toString());
            }
        } else if (requestCode == REQUEST_FILE && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            // Only the first picked file is used. Its path must be non-empty and exist; otherwise
            // a toast is shown and null is returned. The returned File is for the host to upload
            // and then pass to setUploadedFile.
            if (fileIndex != -1 && list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).filePath)) {
                File file = new File(list.get(0).filePath);
                if (file.exists()) {
                    return file;
                }
                ToastUtils.showToast("文件不存在");
            }
        }
        return null;
    }
}
