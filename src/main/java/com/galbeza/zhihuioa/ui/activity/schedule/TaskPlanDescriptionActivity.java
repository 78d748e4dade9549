/*
 * Keeps a list of work items, each a list of people with one text per item, and returns them to
 * the calling screen. itemPersons holds the people, and contentKey turns a list position into its
 * contentMap key. saveCurrent copies the edit box into contentMap and selectItem loads it back, so
 * every switch of item must save first. In process mode without node people, sure() first drives
 * the form: it collects the form values, starts the assignee check, and builds map1 and the items
 * from the answer. Once items exist, sure() drops empty items, renumbers plain-mode texts and
 * finishes with RESULT_OK.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskContentMap;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.ProcessFormBuilder;
import com.galbeza.zhihuioa.ui.adapter.TaskPlanDesAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeApplyContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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
    /**
     * Only a non-empty value turns on the form phase in initDatas, and only together with type 2
     * and no node people passed in.
     */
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
    /**
     * Selected item position, -1 until buildItems selects item 0. saveCurrent, selectPersons and
     * the save button do nothing while it is out of range.
     */
    private int curPos = -1;
    private TaskPlanDesAdapter taskPlanDesAdapter;
    //各项已生成（type 2 先填表单时为 false）
    private boolean itemsReady = true;

    /**
     * Job standards from getMyStandard. The standards entry opens TaskStandardRulesActivity only
     * when this list is not empty.
     */
    private ArrayList<Schedule.Standard> jobStandard = new ArrayList<>();

    //流程表单和审批人（在 rootLayout 中逐项生成）
    private ProcessFormBuilder formBuilder;
    /**
     * Form values, seeded from the "map" extra. They are passed to collectParams and startProcess
     * in the form phase, prefill the form rebuilt in getApplyProcess, and are returned as "map" in
     * process mode.
     */
    private HashMap<String, String> params = new HashMap<>();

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
        // Mode and task kind both default to 1 (plain, plan) when the extras are missing.
        type = intent.getIntExtra("type", 1);
        typeTask = intent.getIntExtra("typeTask", 1);
        procdefId = intent.getStringExtra("procdefId");
        String description = intent.getStringExtra("description");
        if (!TextUtils.isEmpty(description)) {
            etScheduleContent.setText(description);
        }
        // Copied as is, so the keys must already follow contentKey: node indices in process mode,
        // item positions in plain mode.
        HashMap<Integer, String> contents = (HashMap<Integer, String>) intent.getSerializableExtra("contentMap");
        if (contents != null) {
            contentMap.putAll(contents);
        }
        HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("map");
        if (map != null) {
            params.putAll(map);
        }
        formBuilder = new ProcessFormBuilder(activity, rootLayout);
        formBuilder.setSkipEmptyId(true);
        String assignee = intent.getStringExtra("applyAssigneeParam");
        if (!TextUtils.isEmpty(assignee)) {
            formBuilder.setAssigneeParam(JSONArray.parseArray(assignee));
        }
        if (type == 2) {
            Object person = intent.getSerializableExtra("person");
            // Only a HashMap is accepted. Anything else under "person" leaves map1 empty, which
            // sends initDatas into the form phase when a process id is set.
            if (person instanceof HashMap) {
                map1.putAll((HashMap<Integer, ArrayList<Organization.Departments>>) person);
            }
        } else {
            ArrayList<ArrayList<Organization.Departments>> person1 = (ArrayList<ArrayList<Organization.Departments>>) intent.getSerializableExtra("person1");
            if (person1 != null) {
                // Null and empty entries are dropped, which shifts later positions down.
                // contentMap keys from the caller therefore line up only when no entry was
                // dropped, as in the list sure() returns.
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
        // The toolbar's right action reads 确定 and runs sure() through the linear_classify click.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确定");
    }

    @Override
    public void initDatas() {
        officeApplyPresenter.attachView(this);
        // Requested in every mode. The answer arrives in getMyStandard and only toggles the
        // standards entry.
        officeApplyPresenter.getMyStandard();
        // Without a process id, process mode with no node people skips the form. buildItems then
        // yields no items and hides the distribution area.
        if (type == 2 && map1.isEmpty() && !TextUtils.isEmpty(procdefId)) {
            //还没有节点人员：先填写流程表单
            itemsReady = false;
            showDialog();
            officeApplyPresenter.getApplyProcess(procdefId);
        }
        formLayout.setVisibility(itemsReady ? View.GONE : View.VISIBLE);
        if (itemsReady) {
            // buildItems needs taskPlanDesAdapter, which only configViews assigns.
            buildItems();
        } else {
            distributionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void configViews() {
        // The label and the prompts say approver for a declaration (typeTask 2) and executor
        // otherwise.
        lowTv.setText(typeTask == 2 ? "审批人" : "执行人");
        // Stays hidden until getMyStandard reports at least one standard.
        posLayout.setVisibility(View.GONE);
        // The adapter starts on the same itemPersons list that buildItems and onActivityResult
        // change, and receives it again through setData after each change.
        taskPlanDesAdapter = new TaskPlanDesAdapter(mContext, itemPersons, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planRecyclerView.setLayoutManager(layoutManager);
        planRecyclerView.setAdapter(taskPlanDesAdapter);
        //走流程时人员由审批节点决定
        addImg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rightImg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- 各项工作

    /**
     * 生成列表：type 2 按节点下标排序；type 1 末尾加一个空项用于新增。默认选中第一项。
     */
    private void buildItems() {
        if (type == 2) {
            itemPersons.clear();
            itemKeys.clear();
            // Example: map1 keys {3, 1} give itemKeys [1, 3] and itemPersons [map1[1], map1[3]],
            // so item 0 reads and writes contentMap key 1.
            itemKeys.addAll(map1.keySet());
            Collections.sort(itemKeys);
            for (int i = 0; i < itemKeys.size(); i++) {
                ArrayList<Organization.Departments> persons = map1.get(itemKeys.get(i));
                // A node with a null list still gets an item, with no people, which sure() later
                // skips.
                itemPersons.add(persons != null ? persons : new ArrayList<Organization.Departments>());
            }
        } else {
            // With no people passed in, this add slot becomes item 0 and is selected. Either way
            // at least one item exists in plain mode.
            itemPersons.add(new ArrayList<Organization.Departments>());
        }
        // Marks the form phase as done, so the next sure() packs the result.
        itemsReady = true;
        formLayout.setVisibility(View.GONE);
        distributionLayout.setVisibility(itemPersons.size() > 0 ? View.VISIBLE : View.GONE);
        taskPlanDesAdapter.setData(itemPersons);
        if (itemPersons.size() > 0) {
            selectItem(0);
        }
    }

    private int contentKey(int position) {
        // Process-mode positions must lie within itemKeys, which buildItems keeps the same length
        // as itemPersons.
        return type == 2 ? itemKeys.get(position) : position;
    }

    private void selectItem(int position) {
        curPos = position;
        taskPlanDesAdapter.setPos(position);
        ArrayList<Organization.Departments> persons = itemPersons.get(position);
        StringBuilder names = new StringBuilder();
        // Example: people A and B give A、B and the count 共2人.
        for (int i = 0; i < persons.size(); i++) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(persons.get(i).realName);
        }
        tvPersonName.setText(names.length() > 0 ? names.toString() : (typeTask == 2 ? "请添加审批人" : "请添加执行人"));
        tvPersonNum.setText("共" + persons.size() + "人");
        String content = contentMap.get(contentKey(position));
        // This overwrites whatever is in the box, which is why callers save the box first when
        // switching items.
        etScheduleContentChild.setText(content != null ? content : "");
    }

    /**
     * 把输入框的内容记到当前项
     */
    private void saveCurrent() {
        // Guards the -1 start and any position past the end of the list.
        if (curPos < 0 || curPos >= itemPersons.size()) {
            return;
        }
        String content = etScheduleContentChild.getText().toString();
        // An emptied box removes the entry, so sure() returns no text for that item rather than an
        // empty string.
        if (TextUtils.isEmpty(content)) {
            contentMap.remove(contentKey(curPos));
        } else {
            contentMap.put(contentKey(curPos), content);
        }
    }

    private boolean isEmptyItem(int position) {
        // Empty items include the plain-mode add slot, items whose people were all removed, and
        // process nodes with a null list.
        return itemPersons.get(position) == null || itemPersons.get(position).size() == 0;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Saving before switching keeps the text typed for the old item, which selectItem would
        // otherwise overwrite.
        saveCurrent();
        selectItem(position);
    }

    private void selectPersons() {
        // In process mode the people are fixed by the approval nodes, and nothing is selected
        // before buildItems runs.
        if (type != 1 || curPos < 0) {
            return;
        }
        Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
        intent.putExtra("name", typeTask == 2 ? "选择审批人" : "选择执行人");
        // The current item's people are passed as "person". The picked list comes back in
        // onActivityResult under REQUEST_SELECT.
        intent.putExtra("person", itemPersons.get(curPos));
        startActivityForResult(intent, REQUEST_SELECT);
    }

    // ---------------------------------------------------------------- 流程表单

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        formBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---------------------------------------------------------------- 审批人

    /**
     * 审批节点选出的人生成 map1：流程指定的节点为全部候选人，有候选人的为选中的，其余为从通讯录选的
     */
    private void buildMapFromAssignee() {
        // Nodes with no people are left out, so they get no item. Example: {0: [A], 1: []} gives
        // map1 {0: [A]}.
        map1.clear();
        HashMap<Integer, ArrayList<Organization.Departments>> persons = formBuilder.getNodePersons();
        for (Integer index : persons.keySet()) {
            if (persons.get(index).size() > 0) {
                map1.put(index, persons.get(index));
            }
        }
    }

    /**
     * 审批人校验的结果：有需要选择的节点时列出让用户选择，否则直接按节点生成各项。
     */
    private void onAssigneeChecked(JSONArray jsonArray, String msg) {
        dismissDialog();
        // When some node still needs a choice, the form shows the candidates and the items stay
        // unbuilt until a later confirm.
        if (ProcessFormBuilder.hasSelectable(jsonArray)) {
            formBuilder.setAssignee(jsonArray);
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : "请选择审批人");
        } else {
            // A null answer is replaced by an empty array before it is stored on the form builder.
            formBuilder.setAssigneeParam(jsonArray != null ? jsonArray : new JSONArray());
            showItemsFromAssignee();
        }
    }

    private void showItemsFromAssignee() {
        buildMapFromAssignee();
        // With no node people the page stays in the form phase (itemsReady false), so the next
        // confirm runs the form steps again.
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
            if (!formBuilder.collectParams(params)) {
                return;
            }
            // With no assignee array yet, the form values go to startProcess. The answer returns
            // through a JSONArray startProcess callback into onAssigneeChecked, while the String
            // callback only closes the dialog.
            if (formBuilder.getAssigneeParam() == null) {
                // With no process id nothing is sent, and the confirm does nothing.
                if (!TextUtils.isEmpty(procdefId)) {
                    showDialog();
                    officeApplyPresenter.startProcess(procdefId, params, true);
                }
            } else if (formBuilder.checkAssignee()) {
                showItemsFromAssignee();
            }
            // The form phase never finishes the screen. Another confirm is needed once the items
            // are shown.
            return;
        }
        // Captures the text still in the box for the selected item before contentMap is read.
        saveCurrent();
        ArrayList<ArrayList<Organization.Departments>> person1 = new ArrayList<>();
        HashMap<Integer, String> contents = new HashMap<>();
        // Example in plain mode: items [A, empty, B, empty] with texts {0: x, 2: y} give person1
        // [A, B] and contents {0: x, 1: y}. Process mode keeps the node keys.
        for (int i = 0; i < itemPersons.size(); i++) {
            if (isEmptyItem(i)) {
                continue;
            }
            String content = contentMap.get(contentKey(i));
            //type 1 的内容按去掉空项后的下标
            int key = type == 2 ? itemKeys.get(i) : person1.size();
            // An item without text still goes into person1; only its contents key is absent.
            if (!TextUtils.isEmpty(content)) {
                contents.put(key, content);
            }
            person1.add(itemPersons.get(i));
        }
        // An empty result, such as only the add slot, keeps the screen open with a prompt.
        if (person1.size() == 0) {
            ToastUtils.showToast(typeTask == 2 ? "请添加审批人" : "请添加执行人");
            return;
        }
        TaskContentMap taskContentMap = new TaskContentMap();
        taskContentMap.setContentMap(contents);
        // In process mode map1 is returned whole, not filtered the way person1 is.
        taskContentMap.setMap1(type == 2 ? map1 : new HashMap<Integer, ArrayList<Organization.Departments>>());

        Intent intent = new Intent();
        intent.putExtra("description", etScheduleContent.getText().toString());
        intent.putExtra("person1", person1);
        intent.putExtra("person", taskContentMap);
        // Form values and the assignee JSON text are returned only in process mode. The JSON text
        // is left out when no assignee array exists.
        if (type == 2) {
            intent.putExtra("map", params);
            if (formBuilder.getAssigneeParam() != null) {
                intent.putExtra("applyAssigneeParam", formBuilder.getAssigneeParam().toString());
            }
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
                // Text can be saved only on an item that has people, so the add slot never holds
                // text.
                if (isEmptyItem(curPos)) {
                    ToastUtils.showToast(typeTask == 2 ? "请先添加审批人" : "请先添加执行人");
                    return;
                }
                saveCurrent();
                ToastUtils.showToast("已保存");
                break;
            case R.id.linear_task_plan:
                // Does nothing until getMyStandard has returned at least one standard.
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
        // A cancelled picker or missing data falls through to the form builder, as every other
        // request code does.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
            ArrayList<Organization.Departments> persons = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
            if (curPos >= 0 && curPos < itemPersons.size()) {
                boolean wasEmpty = isEmptyItem(curPos);
                // A null list from the picker becomes an empty item. An item emptied this way
                // stays in the list, and sure() skips it.
                itemPersons.set(curPos, persons != null ? persons : new ArrayList<Organization.Departments>());
                //空项选了人就成了新的一项，末尾再补一个空项
                if (wasEmpty && !isEmptyItem(curPos)) {
                    // Example: [A, empty] with curPos 1 and B picked becomes [A, B, empty], with
                    // curPos staying on B.
                    itemPersons.add(new ArrayList<Organization.Departments>());
                }
                taskPlanDesAdapter.setData(itemPersons);
                // Saves the box to the same item before selectItem reloads it, so text typed
                // before opening the picker survives.
                saveCurrent();
                selectItem(curPos);
            }
            return;
        }
        // Any other result goes to the form builder. A returned file is uploaded and handed back
        // to the builder in uploadFileSuccess.
        File file = formBuilder.onActivityResult(requestCode, resultCode, data);
        if (file != null) {
            showDialog();
            officeApplyPresenter.uploadFile(file);
        }
    }

    @Override
    public void uploadFileSuccess(ApplyFile.ApplyFileDocLibrary applyFileDocLibrary) {
        dismissDialog();
        formBuilder.setUploadedFile(applyFileDocLibrary);
    }

    @Override
    public void getApplyProcess(List<OfficeApply.OfficeApplyForms> officeApplyForms) {
        dismissDialog();
        //重新生成表单时保留带进来的审批人参数，表单回显上次填写的值
        JSONArray assignee = formBuilder.getAssigneeParam();
        formBuilder.setForms(officeApplyForms, params);
        if (assignee != null) {
            formBuilder.setAssignee(assignee);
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
        // Replaces the list rather than appending to it, so a repeated answer does not double it;
        // null counts as none.
        jobStandard.clear();
        if (standard != null) {
            jobStandard.addAll(standard);
        }
        posLayout.setVisibility(jobStandard.size() > 0 ? View.VISIBLE : View.GONE);
        posCountTv.setText("共" + jobStandard.size() + "条");
    }

    @Override
    public void startProcess(String message) {
        // Only closes the progress dialog; this answer builds no items.
        dismissDialog();
    }

    @Override
    public void startProcess(JSONArray jsonArray) {
        onAssigneeChecked(jsonArray, null);
    }

    @Override
    public void startProcess(JSONArray jsonArray, String approvalId, boolean submit) {
        // approvalId is passed as the message onAssigneeChecked shows when a node still needs a
        // choice.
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
        // An expired login clears all stored preferences, closes the activities tracked by
        // ActivityCollector and opens the login screen.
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
