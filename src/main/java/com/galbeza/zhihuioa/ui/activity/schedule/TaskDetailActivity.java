/*
 * Shows the detail screen for one task and lets the user act on it. initToolBar reads the task id,
 * initDatas attaches the view and asks the presenter for the task, and getTask keeps the raw JSON,
 * parses it into taskList, renders it in setData and then requests the process tree. The tree is
 * flattened into a path of first children for the report-up list; tapping a head opens a popup of
 * siblings that rebuilds the path from that level. Buttons and popups launch child screens under
 * request codes, and onActivityResult either fetches the task again or edits the cached JSON and
 * sends it to the presenter. Success callbacks fetch again and set isBack, so leaving the screen
 * returns RESULT_OK; the presenter is detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskContentMap;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelecterParTaskAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskDetailProcessAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskOperationAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskProcessHeadAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskDetailContract;
import com.galbeza.zhihuioa.ui.presenter.TaskDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements TaskDetailContract.View, OnRvItemClickListener {
    /**
     * Holds the attachment count and is shown only when the task has files; the director of a
     * repeating task gets it INVISIBLE so the row keeps its space without a number.
     */
    @BindView(R.id.linear_appendix_count3)
    LinearLayout appendCountLayout;//标题附件数量
    /**
     * Attachment row; it stays visible for the director of a repeating task with no files, so that
     * user can open the attachment screen.
     */
    @BindView(R.id.linear_appendix_count)
    LinearLayout appendixCountLayout;//附件
    /**
     * Agree row; setData hides it in both task kinds, and its click opens the work plan with c=1.
     */
    @BindView(R.id.linear_agree)
    LinearLayout argeeLayout;
    /**
     * Acceptance layout bound from the layout file; the code below sets no visibility or content
     * on it.
     */
    @BindView(R.id.linear_check_layout)
    LinearLayout checkLayout;//验收布局

    /**
     * One button whose label setData chooses from the task kind and the counters: approve for
     * declared tasks, accept or submit for assigned ones, hidden when no counter is above zero.
     */
    @BindView(R.id.tv_checked1)
    TextView checkTv;//审批、验收、提交

    /**
     * Accept button; setData shows it only when statusList holds 8 and the logged-in user is the
     * director.
     */
    @BindView(R.id.tv_checked)
    TextView checkedTv;//验收
    @BindView(R.id.linear_child_count)
    LinearLayout childCountLayout;
    @BindView(R.id.linear_child_task_count)
    LinearLayout childTaskLayout;//子任务
    /**
     * Shows "共N条" for the number of departmentStandard entries, or is emptied when there are none.
     */
    @BindView(R.id.tv_department_count)
    TextView departCountTv;//部门职责数量

    @BindView(R.id.linear_department_due)
    LinearLayout departmentLayout;//部门职责
    /**
     * Arrow next to the description; visible only while isEdit() is true, which signals that
     * tapping the description opens the editor.
     */
    @BindView(R.id.img_des_right)
    ImageView desRightImg;
    @BindView(R.id.linear_description_count)
    LinearLayout descriptionCountLayout;
    /**
     * Description row; hidden when the task content is null or empty.
     */
    @BindView(R.id.linear_task_description)
    LinearLayout descritionLayout;//描述
    /**
     * Form row; visible only when taskProcess has a non-empty processForm list.
     */
    @BindView(R.id.linear_form_filling)
    LinearLayout formFillingLayout;//表单填报
    /**
     * Second director avatar; setData fills it in the same way as headRImg, either with the loaded
     * image or with initials in tvCreater.
     */
    @BindView(R.id.img_head)
    ImageView headImg;//负责人
    @BindView(R.id.img_head_r)
    ImageView headRImg;//负责人
    /**
     * Toolbar right icon; initToolBar swaps it to the "more" image so the search slot opens the
     * more popup.
     */
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.linear_position_system)
    LinearLayout jobLayout;//岗位体系
    /**
     * Toolbar "more" slot; declared tasks hide it, so the more popup cannot be opened for them.
     */
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;//更多
    /**
     * "More" link under the log list; shown only when there are over three log entries.
     */
    @BindView(R.id.tv_more)
    TextView logMoreTv;

    /**
     * Label whose text switches between approver and lower executor, depending on whether the task
     * is declared.
     */
    @BindView(R.id.tv_low_participant)
    TextView lowTv;//审批人 下级执行人
    @BindView(R.id.linear_plan_task)
    LinearLayout planTaskLayout;//工作计划
    @BindView(R.id.linear_polling_not_repeat)
    LinearLayout pollNotRepeatLayout;//重复执行日期布局
    @BindView(R.id.tv_position_count)
    TextView positionCountTv;//岗位标准数量

    @BindView(R.id.linear_execution_process_chart)
    LinearLayout processChartLayout;//执行流程
    /**
     * Report-up section; getProcessTree shows it when a tree arrives and hides it when the tree is
     * null.
     */
    @BindView(R.id.linear_progress)
    LinearLayout processLayout;//进度布局
    /**
     * Progress row; hidden for declared tasks and shown for assigned ones.
     */
    @BindView(R.id.linear_progress1)
    LinearLayout progressLayout;//进度布局
    @BindView(R.id.tv_progress1)
    TextView progressTv;//进度

    /**
     * List of the flattened process path, driven by taskDetailProcessAdapter over
     * processTreeChildren.
     */
    @BindView(R.id.recyclerView1)
    ScrollRecyclerView processRecyclerView;

    /**
     * List of up to three task log entries; a tap on any row opens the full log screen through
     * this activity's onItemClick.
     */
    @BindView(R.id.recyclerView)
    ScrollRecyclerView recyclerView;
    /**
     * Shows at most the first attachment; its tap listener opens the full attachment list.
     */
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;//标题附件
    /**
     * Shows "(director name + declared or responsible task)" depending on the declared flag.
     */
    @BindView(R.id.tv_title_re_name)
    TextView responerTv;//展示类型
    @BindView(R.id.tv_response)
    TextView responsTv;//责任人
    @BindView(R.id.linear_response)
    LinearLayout responserLayout;
    /**
     * Director row of assigned tasks; declared tasks hide it and show responserLayout instead.
     */
    @BindView(R.id.linear_responsibler1)
    LinearLayout responseLayout;//负责人布局

    /**
     * Horizontal list of executors gathered from the task's exe lists.
     */
    @BindView(R.id.recyclerView_participants)
    RecyclerView participantsRecyclerView;//汇报对象
    /**
     * Standards row; shown when the task has a non-empty standard list, and tapping it opens an
     * editable list under request 5.
     */
    @BindView(R.id.linear_standardization_regulations)
    LinearLayout standardRulesLayout;//标准条例
    /**
     * Status label; setData fills it from the first statusList value only.
     */
    @BindView(R.id.tv_status1)
    TextView statusTv;//任务状态
    /**
     * Submit-plan button; setData hides it for assigned tasks, and its click opens
     * SubmitProgressActivity under request 1.
     */
    @BindView(R.id.tv_submit)
    TextView submitTv;//填写执行计划
    /**
     * Filled by the Dagger component in setupActivityComponent; every network call below goes
     * through it, and the results come back through the TaskDetailContract.View callbacks in this
     * class.
     */
    @Inject
    TaskDetailPresenter taskDetailPresenter;
    @BindView(R.id.linear_task_log)
    LinearLayout taskLogLayout;
    /**
     * Shows the total number of task files, while the list below it holds only the first one.
     */
    @BindView(R.id.tv_appendix_count)
    TextView tvAppendixCount;//附件数量
    @BindView(R.id.tv_child_task_count)
    TextView tvChildTaskCount;
    @BindView(R.id.tv_copy_person)
    TextView tvCopyPerson;//抄送人
    @BindView(R.id.tv_create)
    TextView tvCreater;//负责人
    @BindView(R.id.tv_create_r)
    TextView tvCreaterR;//负责人
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//结束时间
    @BindView(R.id.tv_execution_style)
    TextView tvExecutionStyle;//执行方式
    @BindView(R.id.tv_executor)
    TextView tvExecutor;//执行人
    /**
     * Shows daily, weekly or monthly for loop values "1", "2" and "3"; any other loop value hides
     * its row.
     */
    @BindView(R.id.tv_polling_not_repeat)
    TextView tvPollingNotRepeat;//重复执行时间

    @BindView(R.id.tv_priority_level)
    TextView tvPriorityLevel;//优先级
    @BindView(R.id.tv_cur_progress)
    TextView tvProgress;//提交进度
    @BindView(R.id.tv_promoter)
    TextView tvPromoter;//发起人
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;//任务描述

    @BindView(R.id.tv_title_name)
    TextView tvTitle;//标题名
    @BindView(R.id.tv_title_type)
    TextView typeTv;//展示类型
    @BindView(R.id.linear_task_work_plan)
    LinearLayout workPlanLayout;//工作计划
    private LinearLayout addFriendLayout;
    /**
     * Calendar snapshot taken once in getDate when views are configured, not refreshed while the
     * screen stays open.
     */
    private Calendar cal;
    private int curday;
    private int curhour;
    private int curminute;
    private int curmonth;

    /**
     * Current year from getDate; setData compares it with the year prefix of start and end times
     * to decide whether the year is printed.
     */
    private int curyear;
    /**
     * Close-confirm dialog built lazily by showDelwithDialog and reused on later calls.
     */
    private Dialog delwithDialog;

    /**
     * Delete-confirm dialog built once by showDeleteDialog; its OK button sends the delete request
     * for taskList.id.
     */
    private Dialog deleteDialog;//删除弹框

    private LinearLayout distributionLayout;
    private LinearLayout groupLayout;
    /**
     * Raw task JSON from the last getTask(JSONObject); edits copy it, change fields, store the
     * copy back here and send it to updateTask, so later edits build on earlier ones. It stays
     * null until such a JSON task arrives, and the edit paths skip their update while it is null.
     */
    private JSONObject jsonObjectTask;
    /**
     * Logged-in user id read in initToolBar; the permission checks below read the same "id"
     * preference again instead of this field.
     */
    private int myId;//自己的id
    /**
     * Adapter over participantsList; setData and selectPar refill that list and then hand it back
     * through setData on the adapter.
     */
    private SelecterParTaskAdapter participantsAdapter;

    /**
     * Popup built by showAddressbookWindow with distribute, delete, scan and refuse entries, all
     * routed to onClickListener.
     */
    private PopupWindow popupWindow;

    /**
     * "More" popup created once in configViews; the toolbar slot shows it, and its entries dismiss
     * it before acting.
     */
    private PopupWindow popupWindowMore;
    /**
     * Percentage label inside the refuse dialog, updated as the user drags the seek bar.
     */
    protected TextView proTv;//进度百分比

    private Dialog progressDialog;

    /**
     * Number entry of the progress dialog; tv_sure_progress and tv_sure_refuse parse its text as a
     * double.
     */
    private EditText progressEt;

    /**
     * Reason dialog built once by showReasonDialog and reused, so its EditText keeps earlier text
     * between openings.
     */
    private Dialog reasonDialog;
    private EditText reasonEt;
    private Dialog refuseDialog;//拒绝弹框

    private EditText refuseEt;//拒绝原因

    private LinearLayout scanLayout;
    private SeekBar seekBar;
    /**
     * Adapter over sendCopysList for the copy-to row.
     */
    private SelecterParTaskAdapter sendCopysAdapter;
    @BindView(R.id.linear_copy_person)
    LinearLayout sendCopyLayout;
    @BindView(R.id.recyclerView_copy_persons)
    RecyclerView sendCopysRecyclerView;
    private TaskAppendixAdapter taskAppendixAdapter;
    private TaskDetailProcessAdapter taskDetailProcessAdapter;

    /**
     * Task id taken from the launching intent, 0 when the extra is missing; fetches and child
     * screens use it.
     */
    private int taskId;
    /**
     * Popup listing sibling names at one tree level; built in showLevelPopup and shown by
     * showLevelPopupAt.
     */
    private PopupWindow taskLevelPopup;
    private RecyclerView taskLevelReclerView;//层级结构
    private TaskOperationAdapter taskOperationAdapter;
    private TaskProcessHeadAdapter taskProcessHeadAdapter;
    /**
     * Parsed task that setData renders; it is null until the first getTask callback, and the click
     * handlers read it for ids and lists.
     */
    private Schedule.TaskList taskList;
    /**
     * Root of the last process tree received; the head-click popup and the path rebuild both walk
     * its children.
     */
    private ProcessTree.ProcessTreeData treeData;
    /**
     * Action code for the reason dialog; the refuse entry sets it to 4, and tv_sure sends 2 or 4
     * as they are and any other value as 5.
     */
    private int type;//调用延期接口使用的类型
    /**
     * Visible log rows; setData clears it and adds at most the first three entries of
     * taskList.taskLogs.
     */
    private ArrayList<Schedule.TaskList> taskLogList = new ArrayList<>();
    /**
     * Holds only the first task file; the whole list is passed to TaskAppendixActivity when it is
     * opened.
     */
    private List<Schedule.TaskFile> taskFileList = new ArrayList<>();//标题附件
    /**
     * Executors shown in the horizontal list; also the source for isApprove and for the
     * executor-row decision.
     */
    private List<Schedule.Participants> participantsList = new ArrayList<>();//汇报对象 执行人
    private List<Schedule.Participants> sendCopysList = new ArrayList<>();//抄送人
    /**
     * Current executor selection in the form the picker uses (userId and name), rebuilt from
     * participantsList by selectPerson or replaced by a picker result.
     */
    private ArrayList<Organization.Departments> selectDepartList1 = new ArrayList<>();//选择执行人
    /**
     * Current copy-to selection; passed as the preselected "person" extra when the copy picker
     * opens.
     */
    private ArrayList<Organization.Departments> selectDepartList2 = new ArrayList<>();//选择抄送人人
    /**
     * Flattened report-up path: index 0 is a copy of the root and each later entry is one chosen
     * child per level, so a position in this list equals a tree depth.
     */
    private List<ProcessTree.ProcessTreeChildren> processTreeChildren = new ArrayList<>();//向上汇报集合
    /**
     * Depth of the last tapped head, -1 until a head is tapped; the sibling click reuses it to
     * know which level to change.
     */
    private int processClickHeadPos = -1;//点击第几个向上
    /**
     * Set after any successful change; back navigation then returns RESULT_OK so the caller can
     * refresh.
     */
    private boolean isBack = false;
    /**
     * Depth counter shared by showLevelPopupAt and rebuildProcessPath; it must be reset to 0
     * before each walk, because both count levels by incrementing it on every call.
     */
    private int posCount = 0;//递归层数
    /**
     * 向上
     */
    TaskDetailProcessAdapter.OnProcessHeadClickListener onProcessHeadClickListener = new TaskDetailProcessAdapter.OnProcessHeadClickListener() {
        @Override
        public void onProcessHeadClick(View view, int position) {
            // Position 0 is the root copy, which has no siblings to choose from, so tapping it
            // does nothing.
            if (position == 0) {
                return;
            }
            processClickHeadPos = position;
            if (treeData != null && treeData.children != null && treeData.children.size() > 0) {
                posCount = 0;
                // Walks down the first-child chain until it reaches the tapped depth, then lists
                // that level's siblings; for example a tap at position 2 lists the children of the
                // first child of the root.
                showLevelPopupAt(view, treeData.children, position);
            }

        }
    };
    /**
     * Names shown in the level popup; showLevelPopupAt refills it, and the head adapter was built
     * over it in showLevelPopup.
     */
    private List<String> taskLevelList = new ArrayList<>();//向上汇报层级结构Head

    /**
     * 层级结构点击
     */
    OnRvItemClickListener onRvItemTClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // Picking a sibling rebuilds the whole path: a fresh root copy, then
            // rebuildProcessPath follows first children down to the tapped depth, takes the picked
            // index there and follows first children below it.
            if (taskLevelPopup != null) taskLevelPopup.dismiss();
            if (treeData != null) {
                processTreeChildren.clear();
                // The root is a ProcessTreeData rather than a child node, so its fields are copied
                // into a new child object to sit at index 0 of the path.
                ProcessTree.ProcessTreeChildren children = new ProcessTree.ProcessTreeChildren();
                children.name = treeData.name;
                children.content = treeData.content;
                children.userId = treeData.userId;
                children.waitaccepted = treeData.waitaccepted;
                children.progress = treeData.progress;
                processTreeChildren.add(children);
                if (treeData.children != null && treeData.children.size() > 0) {
                    posCount = 0;
                    rebuildProcessPath(treeData.children, processClickHeadPos, position);
                }
            }

            // Copies the task's declared flag onto every node of the new path before the adapter
            // draws it, matching what getProcessTree does for the first path.
            if (taskList != null && processTreeChildren != null && processTreeChildren.size() > 0) {
                for (int i = 0; i < processTreeChildren.size(); i++) {
                    processTreeChildren.get(i).declared = taskList.declared;
                }
            }
            taskDetailProcessAdapter.setData(processTreeChildren);
            taskDetailProcessAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 标题附件点击
     */
    OnRvItemClickListener taskAppendixClick = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // Tapping any attachment row opens the full attachment list; position and item are
            // ignored, and a RESULT_OK under request 12 triggers a fetch and sets isBack.
            Intent intent = new Intent(mContext, TaskAppendixActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskList", taskList);
            intent.putExtra("fileList", taskList.taskFiles);
            startActivityForResult(intent, 12);
        }
    };
    /**
     * Shared handler for both popups and the three input dialogs; each branch closes its popup
     * before acting so it does not stay over the next screen.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                // Distribute and scan entries only close the popup.
                case R.id.linear_distribution:
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                    break;
                case R.id.linear_create_group_chat:
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                    showDeleteDialog();
                    break;
                case R.id.linear_scan:
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                    break;
                case R.id.linear_add_friend:
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                    // The refuse entry marks action 4 before opening the reason dialog; tv_sure
                    // later sends it to delwithTask, and a type 4 success finishes this screen
                    // with RESULT_OK.
                    type = 4;
                    showReasonDialog();
                    break;
                // Opens the work-progress screen with the task id and any non-empty exe lists; a
                // RESULT_OK under request 1 fetches the task again.
                case R.id.tv_edit://工作汇报
                    if (popupWindowMore != null && popupWindowMore.isShowing()) popupWindowMore.dismiss();
                    intent = new Intent(mContext, TaskWorkProgressActivity.class);
                    if (taskList != null) {
                        intent.putExtra("taskId", taskList.id);
                        if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                            intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
                        }

                        if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                            intent.putExtra("myTaskExeList", taskList.myTaskExeList);
                        }
                    }
                    startActivityForResult(intent, 1);
                    break;
                case R.id.tv_submit_progress:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) popupWindowMore.dismiss();
                    //工作计划
                    intent = new Intent(mContext, TaskWorkPlanActivity.class);
                    if (taskList != null) {
                        // c=1 is passed here as on the other plain work-plan entries; request 4
                        // refreshes the task and sets isBack on RESULT_OK.
                        intent.putExtra("c", 1);
                        intent.putExtra("taskId", taskList.id);
                        intent.putExtra("declare", taskList.declared);
                        if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                            intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
                        }

                        if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                            intent.putExtra("myTaskExeList", taskList.myTaskExeList);
                        }
                    }
                    startActivityForResult(intent, 4);
                    break;
                case R.id.tv_delete:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) popupWindowMore.dismiss();
                    // Only the director gets the confirm dialog; anyone else gets a toast. The
                    // delete entry itself is set GONE when the popup is built.
                    if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                        showDeleteDialog();
                    } else {
                        ToastUtils.showToast("您没有删除任务权限");
                    }
                    break;
                case R.id.tv_cancel:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) popupWindowMore.dismiss();
                    break;
                case R.id.frame_a:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) popupWindowMore.dismiss();
                    break;
                case R.id.tv_sure:
                    // An empty reason shows a toast and leaves the dialog open; otherwise the
                    // dialog closes, the loading dialog shows, and the action is sent with the
                    // typed reason.
                    if (!TextUtils.isEmpty(reasonEt.getText().toString())) {
                        if (reasonDialog != null) reasonDialog.dismiss();
                        // Action 2 and 4 are sent as they are; any other stored value, including
                        // the initial 0, is sent as action 5.
                        if (type == 2) {
                            showDialog();
                            taskDetailPresenter.delwithTask(taskList.id, type, reasonEt.getText().toString());
                        } else if (type == 4) {
                            showDialog();
                            taskDetailPresenter.delwithTask(taskList.id, type, reasonEt.getText().toString());
                        } else {
                            showDialog();
                            taskDetailPresenter.delwithTask(taskList.id, 5, reasonEt.getText().toString());
                        }
                    } else {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.reason_2));
                    }

                    break;
                //拒绝
                case R.id.tv_sure_refuse:
                    // A seek bar left at 0 is rejected before the reason is checked, so both a
                    // progress and a reason are required.
                    if (seekBar.getProgress() == 0) {
                        ToastUtils.showToast("请输入进度");
                        return;
                    }
                    if (TextUtils.isEmpty(refuseEt.getText().toString())) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.reason_2));
                        return;
                    }
                    if (refuseDialog != null) refuseDialog.dismiss();
                    showDialog();
                    // Sends action 6 with the number parsed from progressEt and the text of
                    // reasonEt; Double.parseDouble throws NumberFormatException if progressEt does
                    // not hold a number.
                    taskDetailPresenter.refuseTask(taskList.id, 6, Double.parseDouble(progressEt.getText().toString()), reasonEt.getText().toString());
                    break;

                //提交进度
                case R.id.tv_sure_progress:
                    // The typed value goes straight to Double.parseDouble, so "50" is sent as 50.0
                    // while non-numeric text throws NumberFormatException.
                    if (!TextUtils.isEmpty(progressEt.getText().toString())) {
                        if (progressDialog != null) progressDialog.dismiss();
                        showDialog();
                        taskDetailPresenter.submitProgress(taskList.id, Double.parseDouble(progressEt.getText().toString()));
                    } else {
                        ToastUtils.showToast("请输入进度");
                    }
                    break;
            }
        }
    };

    /**
     * Takes one Calendar snapshot and splits it into fields; Calendar.MONTH is zero-based, so
     * March is stored as 2.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);// 获取当前年份
        curmonth = cal.get(Calendar.MONTH);// 获取当前月份
        curday = cal.get(Calendar.DAY_OF_MONTH);// 获取当日期
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute = cal.get(Calendar.MINUTE);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component on top of the app component and injects this activity, which
        // fills taskDetailPresenter.
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * 初始给view控件赋值
     */
    @Override
    public void initToolBar() {
        // Reads the user id and the task id first, because initDatas and setData rely on both; the
        // toolbar then gets its title and the more icon.
        myId = SharedPreferencesUtil.getInstance().getInt("id");
        taskId = getIntent().getIntExtra("taskId", 0);
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.task_detail1));
        linearSearch.setVisibility(View.VISIBLE);
        imgSearch.setImageResource(R.mipmap.more);
    }

    /**
     * 初始化网络请求
     */
    @Override
    public void initDatas() {
        // Attaches this view before the first request so the presenter has somewhere to deliver
        // getTask, and the loading dialog covers the wait.
        taskDetailPresenter.attachView(this);
        showDialog();
        taskDetailPresenter.getTask(taskId);
    }

    /**
     * 初始化view和adapter
     */
    @Override
    public void configViews() {
        // Takes the date snapshot before any task arrives, so setData can compare years on the
        // first render.
        getDate();
        // Each adapter is built over a list field that later code clears and refills in place, so
        // notifying the adapter is enough to refresh it.
        participantsAdapter = new SelecterParTaskAdapter(mContext, participantsList);
        //执行人布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        participantsRecyclerView.setLayoutManager(layoutManager);
        participantsRecyclerView.setAdapter(participantsAdapter);

        sendCopysAdapter = new SelecterParTaskAdapter(mContext, sendCopysList);
        //抄送人布局管理器
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        sendCopysRecyclerView.setLayoutManager(layoutManager1);
        sendCopysRecyclerView.setAdapter(sendCopysAdapter);

        // Passes this activity as the item listener, so log row taps land in onItemClick.
        taskOperationAdapter = new TaskOperationAdapter(mContext, taskLogList, this);
        //执行过程
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager2);
        recyclerView.setAdapter(taskOperationAdapter);

        taskAppendixAdapter = new TaskAppendixAdapter(mContext, taskFileList, taskAppendixClick);
        //标题附件
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(layoutManager3);
        recyclerViewAppendix.setAdapter(taskAppendixAdapter);

        taskDetailProcessAdapter = new TaskDetailProcessAdapter(mContext, processTreeChildren);
        //向上汇报
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext);
        processRecyclerView.setLayoutManager(layoutManager4);
        processRecyclerView.setAdapter(taskDetailProcessAdapter);
        // Head taps in the report-up list go to onProcessHeadClickListener, which opens the
        // sibling popup.
        taskDetailProcessAdapter.setOnProcessHeadClickListener(onProcessHeadClickListener);

        // Builds the more popup now, since the toolbar click only shows it when it already exists.
        showMoreWindow();

        // Builds the level popup and taskProcessHeadAdapter, which showLevelPopupAt needs before
        // the first head tap.
        showLevelPopup();
    }

    /**
     * Each call with children counts one level; when the count reaches pos, that level's names
     * fill the popup, otherwise it descends into the first child. Example with pos 2: root
     * children [A, B] give count 1, so it descends into A's children [C, D, E], count 2 matches,
     * and C, D, E are listed. A null or empty level ends the walk without a popup.
     */
    private void showLevelPopupAt(View view, List<ProcessTree.ProcessTreeChildren> childrenList, int pos) {
        if (childrenList != null && childrenList.size() > 0) {
            posCount = posCount + 1;
            if (posCount == pos) {
                taskLevelList.clear();
                for (int i = 0; i < childrenList.size(); i++) {
                    taskLevelList.add(childrenList.get(i).name);
                }
                taskProcessHeadAdapter.setData(taskLevelList);
                // The popup appears only when there is over one sibling, because a single name
                // offers no choice; the adapter data is still replaced.
                if (taskLevelList != null && taskLevelList.size() > 1) {
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    // Offsets by the head's measured width and minus its height, so the popup
                    // opens to the right of the head with its top level with the head's top.
                    taskLevelPopup.showAsDropDown(view, width, -height);
                }
            } else {
                showLevelPopupAt(view, childrenList.get(0).children, pos);
            }
        }
    }

    /**
     * 点击向上递归显示
     */
    private void rebuildProcessPath(List<ProcessTree.ProcessTreeChildren> childrenList, int pos, int clickPos) {
        if (childrenList != null && childrenList.size() > 0) {
            posCount = posCount + 1;
            if (posCount >= pos) {
                if (posCount == pos) {
                    // An out-of-range pick stops the walk at this depth, so the path ends with the
                    // node above it.
                    if (clickPos < childrenList.size()) {
                        // count is set only on levels with siblings, which records how many
                        // choices exist at that depth; a single child keeps whatever count it
                        // already had.
                        if (childrenList.size() > 1)
                            childrenList.get(clickPos).count = childrenList.size();
                        processTreeChildren.add(childrenList.get(clickPos));
                        rebuildProcessPath(childrenList.get(clickPos).children, pos, clickPos);
                    }

                } else {
                    if (childrenList.size() > 1) childrenList.get(0).count = childrenList.size();
                    processTreeChildren.add(childrenList.get(0));
                    rebuildProcessPath(childrenList.get(0).children, pos, clickPos);
                }
            } else {
                if (childrenList.size() > 1) childrenList.get(0).count = childrenList.size();
                processTreeChildren.add(childrenList.get(0));
                rebuildProcessPath(childrenList.get(0).children, pos, clickPos);
            }

        }
    }

    /**
     * 层级结构popup
     */
    private void showLevelPopup() {
        // Created once and reused; focusable and outside-touchable so a tap elsewhere closes it.
        // 0xffffff has a zero alpha byte, so the background drawable is transparent.
        if (taskLevelPopup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            taskLevelReclerView = view.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            taskLevelReclerView.setLayoutManager(layoutManager);
            taskProcessHeadAdapter = new TaskProcessHeadAdapter(mContext, taskLevelList, onRvItemTClickListener);
            taskLevelReclerView.setAdapter(taskProcessHeadAdapter);
            taskLevelPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskLevelPopup.setFocusable(true);
            taskLevelPopup.setOutsideTouchable(true);
            ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
            taskLevelPopup.setBackgroundDrawable(colorDrawable);
            taskLevelPopup.setAnimationStyle(R.style.anim_popup);

        }
    }

    /**
     * 任务执行过程点击
     */
    @Override
    public void onItemClick(View v, int pos, Object item) {
        Intent intent = new Intent(mContext, TaskLogOperaActivity.class);
        intent.putExtra("taskId", taskId);
        if (taskList != null && taskList.taskLogs != null && taskList.taskLogs.size() > 0) {
            intent.putExtra("taskLog", taskList.taskLogs);
        }

        startActivity(intent);
    }

    //设置数据
    private void setData() {
        // Renders taskList into the views; nothing happens while it is null. Branches that match
        // no known value leave the view's earlier text, so a refresh with an unknown code keeps
        // the old label.
        if (taskList != null) {
            tvTitle.setText(taskList.name);//名称
            typeTv.setVisibility(View.VISIBLE);
            // Type 2, 1 and 3 get labels; another value keeps typeTv visible with its previous
            // text.
            if (taskList.type == 2) {//计划任务
                typeTv.setText("计划任务");
            } else if (taskList.type == 1) {//临时任务
                typeTv.setText("临时任务");
            } else if (taskList.type == 3) {
                typeTv.setText("日常任务");
            }

            //是否申报
            if (taskList.declared == 1) {//申报的
                responerTv.setText("（" + taskList.directorName + "申报的任务）");
                linearSearch.setVisibility(View.GONE);
                responseLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                responserLayout.setVisibility(View.VISIBLE);
                lowTv.setText("审批人：");
                if (taskList.myRunningExeNum > 0) {//我的审批数量
                    checkTv.setVisibility(View.VISIBLE);
                    checkTv.setText("审批");
                } else {
                    checkTv.setVisibility(View.GONE);
                }
            } else {//下达的
                responerTv.setText("（" + taskList.directorName + "负责的任务）");
                argeeLayout.setVisibility(View.GONE);
                responseLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                responserLayout.setVisibility(View.GONE);
                // Acceptance takes priority over submitting: with notacceptedExeNum 2 and
                // myRunningExeNum 1 the button reads accept.
                if (taskList.notacceptedExeNum > 0) {//待验收数量
                    checkTv.setVisibility(View.VISIBLE);
                    checkTv.setText("验收");
                } else if (taskList.myRunningExeNum > 0) {//我的执行数量
                    checkTv.setVisibility(View.VISIBLE);
                    checkTv.setText("提交");
                } else {
                    checkTv.setVisibility(View.GONE);
                }

                lowTv.setText("下级执行人：");
            }

            // Takes the year as the text before the first '-' and compares it with the device
            // year: the same year uses formatMonthDayTime, another year uses formatDateTime. The
            // time must start with a numeric year and a '-'; with no '-', substring(0, -1) throws.
            if (taskList.sTime != null && !TextUtils.isEmpty(taskList.sTime)) {//开始时间
                int sIndex = taskList.sTime.indexOf("-");
                String sYear = taskList.sTime.substring(0, sIndex);
                if (!TextUtils.isEmpty(sYear)) {
                    if (Integer.parseInt(sYear) == curyear) {
                        String sTime = TimeUtil.formatMonthDayTime(taskList.sTime);
                        tvStartTime.setText(sTime);
                    } else {
                        String sTime = TimeUtil.formatDateTime(taskList.sTime);
                        tvStartTime.setText(sTime);
                    }
                }
            }

            if (taskList.eTime != null && !TextUtils.isEmpty(taskList.eTime)) {//结束时间
                int eIndex = taskList.eTime.indexOf("-");
                String eYear = taskList.eTime.substring(0, eIndex);
                if (!TextUtils.isEmpty(eYear)) {
                    if (Integer.parseInt(eYear) == curyear) {
                        String eTime = TimeUtil.formatMonthDayTime(taskList.eTime);
                        tvEndTime.setText(eTime);
                    } else {
                        String eTime = TimeUtil.formatDateTime(taskList.eTime);
                        tvEndTime.setText(eTime);
                    }
                }
            }

            //1:立即执行 2:暂不执行 3:定时执行
            if (taskList.execute == 1) {
                tvExecutionStyle.setText("立即执行");
            } else if (taskList.execute == 2) {
                tvExecutionStyle.setText("暂不执行");
            } else if (taskList.execute == 3) {
                tvExecutionStyle.setText("定时执行");
            }

            //loop为空就不显示这个
            if (taskList.loop != null && !TextUtils.isEmpty(taskList.loop)) {//重复执行方式
                pollNotRepeatLayout.setVisibility(View.VISIBLE);
                if (taskList.loop.equals("1")) {
                    tvPollingNotRepeat.setText("每天");
                } else if (taskList.loop.equals("2")) {
                    tvPollingNotRepeat.setText("每周");
                } else if (taskList.loop.equals("3")) {
                    tvPollingNotRepeat.setText("每月");
                } else {
                    pollNotRepeatLayout.setVisibility(View.GONE);
                }
            } else {
                pollNotRepeatLayout.setVisibility(View.GONE);
            }

            //1:最低，2:较低，3:普通，4:较高，5:最高
            if (taskList.plevel == 1) {
                tvPriorityLevel.setText("最低");
            } else if (taskList.plevel == 2) {
                tvPriorityLevel.setText("较低");
            } else if (taskList.plevel == 3) {
                tvPriorityLevel.setText("普通");
            } else if (taskList.plevel == 4) {
                tvPriorityLevel.setText("较高");
            } else if (taskList.plevel == 5) {
                tvPriorityLevel.setText("最高");
            }

            // Form and flow-chart rows depend on taskProcess: a non-empty processForm shows the
            // form row, a non-empty proctaskId shows the chart row, and a missing taskProcess
            // hides both.
            if (taskList.taskProcess != null ) {
                if (taskList.taskProcess.processForm!=null&&taskList.taskProcess.processForm.size() > 0) {
                    formFillingLayout.setVisibility(View.VISIBLE);
                } else {
                    formFillingLayout.setVisibility(View.GONE);
                }
                if (taskList.taskProcess.proctaskId != null && !TextUtils.isEmpty(taskList.taskProcess.proctaskId)) {
                    processChartLayout.setVisibility(View.VISIBLE);
                } else {
                    processChartLayout.setVisibility(View.GONE);
                }
            } else {
                formFillingLayout.setVisibility(View.GONE);
                processChartLayout.setVisibility(View.GONE);
            }

            //标准条例 的数量大于0 显示
            if (taskList.standard != null && taskList.standard.size() > 0) {
                standardRulesLayout.setVisibility(View.VISIBLE);
            } else {
                standardRulesLayout.setVisibility(View.GONE);
            }

            //责任人
            if (!TextUtils.isEmpty(taskList.directorName)) {
                responsTv.setText(taskList.directorName);
            }

            //负责人
            if (!TextUtils.isEmpty(taskList.directorHeadImg)) {
                headRImg.setVisibility(View.VISIBLE);
                tvCreaterR.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                Glide.with(mContext).load("http://www.appserver.example:8110/service20/resource/" + taskList.directorHeadImg + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(headRImg);
            } else {
                headRImg.setVisibility(View.GONE);
                tvCreaterR.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(taskList.directorName)) {
                    CommUtil.setSubName(taskList.directorName, tvCreaterR);
                }
            }

            //负责人
            if (!TextUtils.isEmpty(taskList.directorHeadImg)) {
                headImg.setVisibility(View.VISIBLE);
                tvCreater.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                Glide.with(mContext).load("http://www.appserver.example:8110/service20/resource/" + taskList.directorHeadImg + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(headImg);
            } else {
                headImg.setVisibility(View.GONE);
                tvCreater.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(taskList.directorName)) {
                    CommUtil.setSubName(taskList.directorName, tvCreater);
                }
            }

            // A task with copies shows them; a task with none shows the empty row only to the
            // director of a repeating task (loop set and not "0"), who can then add copies through
            // linear_copy_person.
            if (taskList.sendCopys != null && taskList.sendCopys.size() > 0) {//抄送人
                sendCopyLayout.setVisibility(View.VISIBLE);
                sendCopysList.clear();
                sendCopysList.addAll(taskList.sendCopys);
                sendCopysAdapter.setData(sendCopysList);
                sendCopysAdapter.notifyDataSetChanged();
            } else {
                if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {//负责人
                    if (taskList.loop != null && !TextUtils.isEmpty(taskList.loop) && !taskList.loop.equals("0")) {
                        sendCopyLayout.setVisibility(View.VISIBLE);
                    } else {
                        sendCopyLayout.setVisibility(View.GONE);
                    }

                } else {
                    sendCopyLayout.setVisibility(View.GONE);
                }
            }

            // Progress is printed as it is plus "%", so 37.5 shows as "37.5%".
            progressTv.setText(taskList.progress + "%");
            // Removes p and br tags, then Html.fromHtml(...).toString() drops the rest of the
            // markup and decodes entities; for example "<p>a<br>b</p>" becomes "ab". The cleaned
            // text is written back into taskList.content.
            if (taskList.content != null && !TextUtils.isEmpty(taskList.content)) {
                descritionLayout.setVisibility(View.VISIBLE);
                taskList.content = taskList.content.replace("<p>", "");
                taskList.content = taskList.content.replace("</p>", "");
                taskList.content = taskList.content.replace("<br>", "");
                taskList.content = taskList.content.replace("<br/>", "");
                tvTaskDescription.setText(Html.fromHtml(taskList.content).toString());

                if (isEdit()) {
                    desRightImg.setVisibility(View.VISIBLE);
                } else {
                    desRightImg.setVisibility(View.GONE);
                }
            } else {
                tvTaskDescription.setText("");
                descritionLayout.setVisibility(View.GONE);
            }

            // For declared tasks, users from lowerTaskExeList and then myTaskExeList go into one
            // executor list; the lower-list branch clears the list before filling it.
            if (taskList.declared == 1) {//申报的
                if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                    workPlanLayout.setVisibility(View.VISIBLE);
                    participantsList.clear();
                    for (int j = 0; j < taskList.lowerTaskExeList.size(); j++) {
                        if (taskList.lowerTaskExeList.get(j).taskExeUsers != null && taskList.lowerTaskExeList.get(j).taskExeUsers.size() > 0) {
                            for (int i = 0; i < taskList.lowerTaskExeList.get(j).taskExeUsers.size(); i++) {
                                Schedule.Participants participants = new Schedule.Participants(taskList.lowerTaskExeList.get(j).taskExeUsers.get(i).userId, taskList.lowerTaskExeList.get(j).taskExeUsers.get(i).userName, taskList.lowerTaskExeList.get(j).taskExeUsers.get(i).headImg);
                                participantsList.add(participants);
                            }
                        }
                    }

                }

                if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                    workPlanLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < taskList.myTaskExeList.size(); j++) {
                        if (taskList.myTaskExeList.get(j).taskExeUsers != null && taskList.myTaskExeList.get(j).taskExeUsers.size() > 0) {
                            for (int i = 0; i < taskList.myTaskExeList.get(j).taskExeUsers.size(); i++) {
                                Schedule.Participants participants = new Schedule.Participants(taskList.myTaskExeList.get(j).taskExeUsers.get(i).userId, taskList.myTaskExeList.get(j).taskExeUsers.get(i).userName, taskList.myTaskExeList.get(j).taskExeUsers.get(i).headImg);
                                participantsList.add(participants);
                            }
                        }
                    }

                }

                participantsAdapter.setData(participantsList);
                participantsAdapter.notifyDataSetChanged();

                if (isApprove() != -1) {
                    argeeLayout.setVisibility(View.GONE);
                } else {
                    argeeLayout.setVisibility(View.GONE);
                }


            } else {
                if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                    workPlanLayout.setVisibility(View.VISIBLE);
                    submitTv.setVisibility(View.GONE);
                    participantsList.clear();
                    for (int j = 0; j < taskList.lowerTaskExeList.size(); j++) {
                        if (taskList.lowerTaskExeList.get(j).taskExeUsers != null && taskList.lowerTaskExeList.get(j).taskExeUsers.size() > 0) {
                            for (int i = 0; i < taskList.lowerTaskExeList.get(j).taskExeUsers.size(); i++) {
                                Schedule.Participants participants = new Schedule.Participants(taskList.lowerTaskExeList.get(j).taskExeUsers.get(i).userId, taskList.lowerTaskExeList.get(j).taskExeUsers.get(i).userName, taskList.lowerTaskExeList.get(j).taskExeUsers.get(i).headImg);
                                participantsList.add(participants);
                            }
                        }
                    }
                    participantsAdapter.setData(participantsList);
                    participantsAdapter.notifyDataSetChanged();
                } else {
                    if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                        workPlanLayout.setVisibility(View.VISIBLE);
                    } else {
                        workPlanLayout.setVisibility(View.GONE);
                    }

                    submitTv.setVisibility(View.GONE);


                }
            }

            /**
             * 附件
             */
            if (taskList.taskFiles != null && taskList.taskFiles.size() > 0) {
                appendixCountLayout.setVisibility(View.VISIBLE);
                appendCountLayout.setVisibility(View.VISIBLE);
                tvAppendixCount.setText("" + taskList.taskFiles.size());
                taskFileList.clear();
                taskFileList.add(taskList.taskFiles.get(0));
                taskAppendixAdapter.setData(taskFileList);
                taskAppendixAdapter.notifyDataSetChanged();
            } else {
                if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {//负责人
                    if (taskList.loop != null && !TextUtils.isEmpty(taskList.loop) && !taskList.loop.equals("0")) {
                        appendixCountLayout.setVisibility(View.VISIBLE);
                        appendCountLayout.setVisibility(View.INVISIBLE);
                    } else {
                        appendixCountLayout.setVisibility(View.GONE);
                        appendCountLayout.setVisibility(View.INVISIBLE);
                    }

                } else {
                    appendixCountLayout.setVisibility(View.GONE);
                    appendCountLayout.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * 详情里 的任务状态
             */
            if (taskList.status != null && !TextUtils.isEmpty(taskList.status)) {
                if (taskList.statusList != null && taskList.statusList.size() > 0) {
                    if (taskList.statusList.get(0) == 8) {//待验收
                        if (taskList.declared == 1) {
                            statusTv.setText("待审批");
                        } else {
                            statusTv.setText("待验收");
                        }
                    } else if (taskList.statusList.get(0) == 1) {//未开始
                        statusTv.setText("未开始");
                    } else if (taskList.statusList.get(0) == 2) {//进行中
                        if (taskList.declared == 1) {
                            statusTv.setText("审批中");
                        } else {
                            statusTv.setText("进行中");
                        }
                    } else if (taskList.statusList.get(0) == 4) {//挂起
                        statusTv.setText("已挂起");
                    } else if (taskList.statusList.get(0) == 16) {//已验收
                        if (taskList.declared == 1) {
                            statusTv.setText("已审批");
                        } else {
                            statusTv.setText("已验收");
                        }
                    } else if (taskList.statusList.get(0) == 32) {//超时
                        statusTv.setText("已超时");
                    } else if (taskList.statusList.get(0) == 64) {//逾期
                        statusTv.setText("已逾期");
                    } else if (taskList.statusList.get(0) == 128) {//延期
                        statusTv.setText("已延期");
                    } else if (taskList.statusList.get(0) == 256) {//关闭
                        statusTv.setText("已关闭");
                    }

                }
            }

            // Scans statusList for 8 and stops at the first one: the director then sees the accept
            // button and anyone else does not. Any other value hides the button before the scan
            // moves on.
            if (taskList.status != null && !TextUtils.isEmpty(taskList.status)) {
                //验收任务显示
                if (taskList.statusList != null && taskList.statusList.size() > 0) {
                    for (int i = 0; i < taskList.statusList.size(); i++) {
                        if (taskList.statusList.get(i) == 8) {//待验收
                            if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                                checkedTv.setVisibility(View.VISIBLE);
                            } else {
                                checkedTv.setVisibility(View.GONE);
                            }
                            break;
                        } else {
                            checkedTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    checkedTv.setVisibility(View.GONE);
                }
            } else {
                checkedTv.setVisibility(View.GONE);
            }

            //岗位标准
            if (taskList.jobStandard != null && taskList.jobStandard.size() > 0) {
                jobLayout.setVisibility(View.VISIBLE);
                positionCountTv.setText("共" + taskList.jobStandard.size() + "条");
            } else {
                jobLayout.setVisibility(View.GONE);
                positionCountTv.setText("");
            }

            //部门职责
            if (taskList.departmentStandard != null && taskList.departmentStandard.size() > 0) {
                departmentLayout.setVisibility(View.VISIBLE);
                departCountTv.setText("共" + taskList.departmentStandard.size() + "条");
            } else {
                departmentLayout.setVisibility(View.GONE);
                departCountTv.setText("");
            }

            /**
             * 任务执行过程
             */
            if (taskList.taskLogs != null && taskList.taskLogs.size() > 0) {
                taskLogLayout.setVisibility(View.VISIBLE);
                taskLogList.clear();
                if (taskList.taskLogs.size() > 3) {//大于三条只显示前三条
                    logMoreTv.setVisibility(View.VISIBLE);
                    List<Schedule.TaskList> messageList = new ArrayList<>();
                    messageList.add(taskList.taskLogs.get(0));
                    messageList.add(taskList.taskLogs.get(1));
                    messageList.add(taskList.taskLogs.get(2));
                    taskLogList.addAll(messageList);
                } else {
                    logMoreTv.setVisibility(View.GONE);
                    taskLogList.addAll(taskList.taskLogs);
                }

                taskOperationAdapter.setData(taskLogList);
                taskOperationAdapter.notifyDataSetChanged();
            } else {
                taskLogLayout.setVisibility(View.GONE);
                logMoreTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 是否有编辑权限
     */
    private boolean isEdit() {
        if (taskList != null) {
            if (taskList.status != null && !TextUtils.isEmpty(taskList.status)) {
                if (taskList.statusList != null && taskList.statusList.size() > 0) {
                    for (int i = 0; i < taskList.statusList.size(); i++) {
                        if (taskList.statusList.get(i) != 16) {
                            if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                                return true;
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有审批权限
     */
    private int isApprove() {
        if (participantsList != null && participantsList.size() > 0) {
            for (int i = 0; i < participantsList.size(); i++) {
                if (participantsList.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 是否有提交进度权限
     */
    private boolean isParti() {
        if (taskList != null) {
            if (taskList.status != null && !TextUtils.isEmpty(taskList.status)) {
                if (taskList.statusList != null && taskList.statusList.size() > 0) {
                    for (int i = 0; i < taskList.statusList.size(); i++) {
                        if (taskList.statusList.get(i) != 16) {
                            if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                                return true;
                            } else {
                                if (taskList.participants != null && taskList.participants.size() > 0) {
                                    for (int j = 0; j < taskList.participants.size(); j++) {
                                        if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.participants.get(j).userId) {
                                            return true;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是负责人
     */
    private boolean isResp() {
        if (taskList != null) {
            if (taskList.status != null && !TextUtils.isEmpty(taskList.status)) {
                if (taskList.statusList != null && taskList.statusList.size() > 0) {
                    for (int i = 0; i < taskList.statusList.size(); i++) {
                        if (taskList.statusList.get(i) != 16) {
                            if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 日期pupop
     */
    private void showSetDateDialog(final TextView tv, int year, int month, int day, int hour, int minute) {
        DatePickerDialog dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                tv.setText("" + year + "-" + (((month + 1) < 10) ? "0" + (month + 1) : (month + 1)) + "-" + ((day < 10) ? "0" + day : day));
                showSetTimeDialog(tv, hour, minute);
            }
        }, year, month, day);

        dialog.show();
    }

    /**
     * 时间pupop
     */
    private void showSetTimeDialog(final TextView tv, int hour, int minute) {
        // Appends the time to the date already in tv, pads minutes but not hours (9:05 gives "
        // 9:05:00", 14:30 gives " 14:30:00") and checks it against the other end of the range. A
        // compare result of 0, 1 or 2 is rejected and the field goes back to the task's stored
        // time; otherwise the cached JSON gets the new time and processCheck 0 and is sent.
        TimePickerDialog dialog = new TimePickerDialog(mContext, 3, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (!TextUtils.isEmpty(tv.getText().toString())) {
                    tv.append(" " + hourOfDay + ":" + ((minute < 10) ? "0" + minute : minute) + ":" + "00");
                    if (tv == tvStartTime) {
                        if (!TextUtils.isEmpty(tv.getText().toString()) && !TextUtils.isEmpty(tvEndTime.getText().toString())) {
                            int isGreat = TimeUtil.getTimeCompareSize(tv.getText().toString(), tvEndTime.getText().toString());
                            if (isGreat == 2 || isGreat == 1 || isGreat == 0) {
                                ToastUtils.showToast("开始时间不能大于结束时间");
                                if (taskList != null) {
                                    tv.setText(taskList.sTime);
                                }
                                return;
                            }
                            try {
                                if (jsonObjectTask != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    // Works on a copy parsed from the cached JSON text, and stores
                                    // a fresh parse of the edited copy, so the next edit starts
                                    // from this change.
                                    jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                    jsonObject.put("sTime", tv.getText().toString());
                                    jsonObject.put("processCheck", 0);
                                    jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                    taskDetailPresenter.updateTask(jsonObjectTask);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (tv == tvEndTime) {
                        if (!TextUtils.isEmpty(tv.getText().toString()) && !TextUtils.isEmpty(tvStartTime.getText().toString())) {
                            int isGreat = TimeUtil.getTimeCompareSize(tvStartTime.getText().toString(), tv.getText().toString());
                            if (isGreat == 2 || isGreat == 1 || isGreat == 0) {
                                ToastUtils.showToast("开始时间不能大于结束时间");
                                if (taskList != null) {
                                    tv.setText(taskList.eTime);
                                }
                                return;
                            }
                            try {
                                if (jsonObjectTask != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                    jsonObject.put("eTime", tv.getText().toString());
                                    jsonObject.put("processCheck", 0);
                                    jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                    taskDetailPresenter.updateTask(jsonObjectTask);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } else {
                    // The date must be set first, because the time is appended to it.
                    ToastUtils.showToast("请先选择日期");
                }
            }
        }, hour, minute, true);
        dialog.show();

    }

    /**
     * 选择执行人参与人
     */
    private void selectPerson() {
        selectDepartList1.clear();
        if (participantsList != null && participantsList.size() > 0) {
            for (int i = 0; i < participantsList.size(); i++) {
                Organization.Departments departments = new Organization.Departments(participantsList.get(i).userId, participantsList.get(i).userName);
                selectDepartList1.add(departments);
            }
        }
    }

    /**
     * 选择抄送人
     */
    private void selectPersonCopy() {
        selectDepartList2.clear();
        if (sendCopysList != null && sendCopysList.size() > 0) {
            for (int i = 0; i < sendCopysList.size(); i++) {
                Organization.Departments departments = new Organization.Departments(sendCopysList.get(i).userId, sendCopysList.get(i).userName);
                selectDepartList2.add(departments);
            }
        }
    }

    /**
     * 工作计划跳转
     */
    private void intentParti() {
        Intent intent = new Intent(mContext, TaskWorkPlanActivity.class);
        if (taskList != null) {
            intent.putExtra("c", 1);
            intent.putExtra("taskId", taskList.id);
            intent.putExtra("declare", taskList.declared);
            if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
            }

            if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                intent.putExtra("myTaskExeList", taskList.myTaskExeList);
            }
        }
        startActivityForResult(intent, 4);
    }

    @OnClick({R.id.linear_back, R.id.linear_search, R.id.linear_task_stage, R.id.tv_look_chart,
            R.id.linear_responsibler1, R.id.linear_executor, R.id.linear_copy_person, R.id.tv_submit,
            R.id.tv_checked, R.id.tv_more, R.id.linear_position_system, R.id.linear_department_due,
            R.id.tv_sub_progress, R.id.tv_checked1, R.id.linear_child_task_count, R.id.linear_cur_progress,
            R.id.linear_appendix_count, R.id.linear_form_filling, R.id.linear_task_description,
            R.id.linear_standardization_regulations, R.id.linear_task_work_plan, R.id.linear_agree})
    public void onViewClicked(View v) {
        // Dispatches taps on the bound views; results come back to onActivityResult under the
        // request code passed here.
        Intent intent;
        switch (v.getId()) {
            case R.id.linear_cur_progress://提交进度
                // Only the director or a listed participant of a task whose status is not 16 may
                // submit; others get no response at all.
                if (isParti()) {
                    intent = new Intent(mContext, SubmitProgressActivity.class);
                    if (taskList.taskProcess != null && taskList.taskProcess.processForm != null && taskList.taskProcess.processForm.size() > 0) {
                        intent.putExtra("processForm", taskList.taskProcess.processForm);
                    }

                    if (jsonObjectTask != null) {
                        intent.putExtra("jsonObjectTask", jsonObjectTask.toString());
                    }

                    intent.putExtra("responsibler", taskList.directorId);
                    intent.putExtra("progressD", taskList.progress);
                    intent.putExtra("type", taskList.type);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.linear_standardization_regulations://标准条例
                // Opens the standards list read-only (isShow false); on RESULT_OK request 5 copies
                // the checked state back into the task JSON.
                if (taskList.standard != null && taskList.standard.size() > 0) {
                    intent = new Intent(mContext, TaskStandardRulesActivity.class);
                    intent.putExtra("standard", taskList.standard);
                    intent.putExtra("isShow", false);
                    intent.putExtra("name", "标准条例");
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.linear_task_work_plan://工作计划
                intent = new Intent(mContext, TaskWorkPlanActivity.class);
                if (taskList != null) {
                    intent.putExtra("c", 1);
                    intent.putExtra("taskId", taskList.id);
                    intent.putExtra("declare", taskList.declared);
                    if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                        intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
                    }

                    if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                        intent.putExtra("myTaskExeList", taskList.myTaskExeList);
                    }
                }
                startActivityForResult(intent, 4);
                break;
            case R.id.linear_back:
                // Returns RESULT_OK only after a change succeeded, so the caller refreshes only
                // when needed.
                if (isBack) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            case R.id.linear_search://更多
                // Shows the more popup below the toolbar slot unless it is already showing.
                if (popupWindowMore != null && !popupWindowMore.isShowing()) {
                    popupWindowMore.showAsDropDown(v);
                }
                break;
            case R.id.linear_task_description://任务描述
                // Only editors can open the description editor; the current text is passed to it,
                // and request 6 sends the new text back through updateTask.
                if (isEdit()) {
                    intent = new Intent(mContext, TaskDescriptionActivity.class);
                    if (!TextUtils.isEmpty(tvTaskDescription.getText().toString())) {
                        intent.putExtra("description", tvTaskDescription.getText().toString());
                    }
                    intent.putExtra("type", 1);//任务描述
                    startActivityForResult(intent, 6);
                }
                break;
            case R.id.linear_child_task_count://子任务
                // Passes type, id, parent id and declared flag to the child-task screen; request 1
                // fetches again on RESULT_OK.
                intent = new Intent(mContext, TaskChildActivity.class);
                intent.putExtra("type", taskList.type);
                intent.putExtra("taskId", taskList.id);
                intent.putExtra("pid", taskList.pid);
                intent.putExtra("declare", taskList.declared);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_more://执行过程更多
                // Same destination as a log row tap; the full log list goes along when present.
                intent = new Intent(mContext, TaskLogOperaActivity.class);
                intent.putExtra("taskId", taskId);
                if (taskList != null && taskList.taskLogs != null && taskList.taskLogs.size() > 0) {
                    intent.putExtra("taskLog", taskList.taskLogs);
                }

                startActivity(intent);

                break;
            case R.id.tv_look_chart://查看流程图
                // Builds a relative image path from proctaskId and opens it in the image viewer at
                // index 0.
                if (taskList.taskProcess.proctaskId != null && !TextUtils.isEmpty(taskList.taskProcess.proctaskId)) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add("flowDiagram/getDiagram/" + taskList.taskProcess.proctaskId);
                    ImageDetailActivity.go((Activity) mContext, v, imageList, 0, 1);
                }
                break;
            case R.id.tv_checked://验收
                // With a process form, acceptance goes through the form screen. Without one, type
                // 1 tasks send the JSON with processCheck 0 and type 2 tasks send it with
                // processCheck 1 through the two-argument updateTask; other types do nothing.
                if (taskList != null) {
                    if (taskList.taskProcess != null && taskList.taskProcess.processForm != null && taskList.taskProcess.processForm.size() > 0) {
                        intent = new Intent(mContext, TaskFormFillingActivity.class);
                        intent.putExtra("jsonObjectTask", jsonObjectTask.toString());
                        intent.putExtra("processForm", taskList.taskProcess.processForm);
                        startActivityForResult(intent, 1);
                    } else {
                        if (taskList.type == 1) {
                            try {
                                if (jsonObjectTask != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                    jsonObject.put("processCheck", 0);
                                    jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                    taskDetailPresenter.updateTask(jsonObjectTask);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (taskList.type == 2) {
                            try {
                                if (jsonObjectTask != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                    jsonObject.put("processCheck", 1);
                                    jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                    taskDetailPresenter.updateTask(jsonObjectTask, 1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                break;
            // This and tv_submit open the same progress screen with only the task id under request
            // 1.
            case R.id.tv_sub_progress:
                intent = new Intent(mContext, SubmitProgressActivity.class);
                intent.putExtra("taskId", taskList.id);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit://填写执行计划
                intent = new Intent(mContext, SubmitProgressActivity.class);
                intent.putExtra("taskId", taskList.id);
                startActivityForResult(intent, 1);

                break;
            case R.id.tv_checked1:
                // Declared tasks open the work plan with c=1. Assigned tasks use c=1 while the
                // user has running executions and c=2 otherwise, so a task with notacceptedExeNum
                // 1 and myRunningExeNum 0 opens with c=2.
                if (taskList.declared == 1) {//审批
                    intent = new Intent(mContext, TaskWorkPlanActivity.class);
                    if (taskList != null) {
                        intent.putExtra("c", 1);
                        intent.putExtra("taskId", taskList.id);
                        intent.putExtra("declare", taskList.declared);
                        if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                            intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
                        }

                        if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                            intent.putExtra("myTaskExeList", taskList.myTaskExeList);
                        }
                    }
                    startActivityForResult(intent, 4);
                } else {//验收
                    intent = new Intent(mContext, TaskWorkPlanActivity.class);
                    if (taskList != null) {
                        if (taskList.myRunningExeNum > 0) {
                            intent.putExtra("c", 1);
                        } else {
                            intent.putExtra("c", 2);
                        }

                        intent.putExtra("taskId", taskList.id);
                        intent.putExtra("declare", taskList.declared);
                        if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                            intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
                        }

                        if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                            intent.putExtra("myTaskExeList", taskList.myTaskExeList);
                        }
                    }
                    startActivityForResult(intent, 4);
                }

                break;

            case R.id.linear_form_filling://表单填报
                // Opens the form history read-only with procdefId and processForm; no result is
                // expected.
                if (taskList != null && taskList.taskProcess != null && taskList.taskProcess.processForm != null && taskList.taskProcess.processForm.size() > 0) {
                    intent = new Intent(mContext, TaskFormFillingActivity.class);
                    intent.putExtra("procdefId", taskList.taskProcess.procdefId);
                    intent.putExtra("historyEvent", taskList.taskProcess.processForm);
                    startActivity(intent);
                }

                break;
            case R.id.linear_task_stage://阶段详情
                // Stage details under request 1, so a RESULT_OK fetches the task again.
                intent = new Intent(mContext, TaskStageDetailActivity.class);
                intent.putExtra("taskId", taskList.id);
                startActivityForResult(intent, 1);
                break;
            case R.id.linear_appendix_count://附件
                // Passes the whole task and file list; request 12 fetches again and sets isBack on
                // RESULT_OK.
                intent = new Intent(mContext, TaskAppendixActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskList", taskList);
                intent.putExtra("fileList", taskList.taskFiles);
                startActivityForResult(intent, 12);
                break;
            case R.id.linear_position_system://岗位体系
                // Job and department standards open read-only through startActivity, so changes
                // there do not come back here.
                if (taskList.jobStandard != null && taskList.jobStandard.size() > 0) {
                    intent = new Intent(mContext, TaskStandardRulesActivity.class);
                    intent.putExtra("standard", taskList.jobStandard);
                    intent.putExtra("isShow", false);
                    intent.putExtra("name", "岗位标准");
                    startActivity(intent);
                }

                break;
            case R.id.linear_department_due://部门职责
                if (taskList.departmentStandard != null && taskList.departmentStandard.size() > 0) {
                    intent = new Intent(mContext, TaskStandardRulesActivity.class);
                    intent.putExtra("standard", taskList.departmentStandard);
                    intent.putExtra("isShow", false);
                    intent.putExtra("name", "部门职责");
                    startActivity(intent);
                }

                break;
            case R.id.linear_executor://执行人
                // With executors listed, the tap opens the work plan. With none, the director of a
                // repeating task is sent to plan description under request 10: type 2 with
                // procdefId when the process defines one, type 1 otherwise, and typeTask 2 for
                // declared and 1 for assigned tasks. Everyone else gets the work plan.
                if ((participantsList != null && participantsList.size() > 0)) {
                    intentParti();
                } else {
                    if (taskList != null) {
                        if (taskList.loop != null && !TextUtils.isEmpty(taskList.loop) && !taskList.loop.equals("0")) {
                            if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                                if (taskList.taskProcess != null && taskList.taskProcess.procdefId != null && !TextUtils.isEmpty(taskList.taskProcess.procdefId)) {
                                    intent = new Intent(mContext, TaskPlanDescriptionActivity.class);
                                    if (taskList.declared == 1) {
                                        intent.putExtra("typeTask", 2);
                                    } else {
                                        intent.putExtra("typeTask", 1);
                                    }
                                    intent.putExtra("procdefId", taskList.taskProcess.procdefId);
                                    intent.putExtra("type", 2);//点击了执行人
                                    startActivityForResult(intent, 10);
                                } else {
                                    intent = new Intent(mContext, TaskPlanDescriptionActivity.class);
                                    intent.putExtra("type", 1);//点击了执行人
                                    if (taskList.declared == 1) {
                                        intent.putExtra("typeTask", 2);//1:计划，2:申报
                                    } else {
                                        intent.putExtra("typeTask", 1);//1:计划，2:申报
                                    }
                                    startActivityForResult(intent, 10);
                                }
                            } else {
                                intentParti();
                            }
                        } else {
                            intentParti();
                        }

                    }
                }

                break;
            case R.id.linear_copy_person://抄送人
                // Once copies exist the row only displays them; with none, only the director of a
                // repeating task can pick copies, with the current selection preloaded, under
                // request 11.
                if ((sendCopysList != null && sendCopysList.size() > 0)) {
                    break;
                }
                if (taskList != null && taskList.loop != null && !TextUtils.isEmpty(taskList.loop) && !taskList.loop.equals("0")) {
                    if (SharedPreferencesUtil.getInstance().getInt("id") == taskList.directorId) {
                        intent = new Intent(mContext, SelectPersonSureActivity.class);
                        intent.putExtra("name", "选择抄送人");
                        intent.putExtra("person", selectDepartList2);
                        startActivityForResult(intent, 11);
                    }
                }

                break;
            case R.id.linear_agree://同意按钮
                // Opens the work plan with c=1 like the other plain entries, under request 4.
                intent = new Intent(mContext, TaskWorkPlanActivity.class);
                if (taskList != null) {
                    intent.putExtra("c", 1);
                    intent.putExtra("taskId", taskList.id);
                    intent.putExtra("declare", taskList.declared);
                    if (taskList.lowerTaskExeList != null && taskList.lowerTaskExeList.size() > 0) {
                        intent.putExtra("lowerTaskExeList", taskList.lowerTaskExeList);
                    }

                    if (taskList.myTaskExeList != null && taskList.myTaskExeList.size() > 0) {
                        intent.putExtra("myTaskExeList", taskList.myTaskExeList);
                    }
                }
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * Built once; its entries go to onClickListener and its delete entry is set GONE. The trailing
     * true makes it focusable, and together with outside touch a tap elsewhere dismisses it.
     */
    private void showMoreWindow() {
        if (popupWindowMore == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_more_task_detail, null);
            TextView editTv = view.findViewById(R.id.tv_edit);//编辑
            TextView submitProTv = view.findViewById(R.id.tv_submit_progress);
            TextView deleteTv = view.findViewById(R.id.tv_delete);//删除
            TextView cancelTv = view.findViewById(R.id.tv_cancel);//取消
            FrameLayout frameL = view.findViewById(R.id.frame_a);//frame布局
            editTv.setOnClickListener(onClickListener);
            submitProTv.setOnClickListener(onClickListener);
            deleteTv.setOnClickListener(onClickListener);
            cancelTv.setOnClickListener(onClickListener);
            frameL.setOnClickListener(onClickListener);
            deleteTv.setVisibility(View.GONE);
            popupWindowMore = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowMore.setOutsideTouchable(true);
            popupWindowMore.setTouchable(true);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindowMore.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindowMore.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    //拒绝 对话框
    private void showRefuseDialog() {
        if (refuseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_refuse, null);
            builder.setView(v);
            refuseEt = v.findViewById(R.id.et_reason);
            proTv = v.findViewById(R.id.tv_progress);
            TextView surerTv = v.findViewById(R.id.tv_sure_refuse);
            surerTv.setOnClickListener(onClickListener);

            refuseDialog = builder.create();

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        int pro = seekBar.getProgress();
                        proTv.setText(pro + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        refuseDialog.show();
    }

    //提交进度
    private void showProgressDialog() {
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_progress, null);
            builder.setView(v);
            progressEt = v.findViewById(R.id.et_reason);
            TextView surerTv = v.findViewById(R.id.tv_sure_progress);
            surerTv.setOnClickListener(onClickListener);

            progressDialog = builder.create();
        }
        progressDialog.show();
    }

    //填写原因 对话框
    private void showReasonDialog() {
        if (reasonDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_reason, null);
            builder.setView(v);
            reasonEt = v.findViewById(R.id.et_reason);
            TextView surerTv = v.findViewById(R.id.tv_sure);
            surerTv.setOnClickListener(onClickListener);

            reasonDialog = builder.create();
        }

        reasonDialog.show();
    }

    /**
     * Built once; it makes the distribute entry visible and routes all four entries to
     * onClickListener, where delete opens the confirm dialog and refuse opens the reason dialog
     * with action 4.
     */
    private void showAddressbookWindow() {
        if (popupWindow == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.popup_task_detail, null);
            distributionLayout = v.findViewById(R.id.linear_distribution);//分发任务
            distributionLayout.setVisibility(View.VISIBLE);
            groupLayout = v.findViewById(R.id.linear_create_group_chat);//删除任务
            scanLayout = v.findViewById(R.id.linear_scan);
            addFriendLayout = v.findViewById(R.id.linear_add_friend);//拒绝任务

            groupLayout.setOnClickListener(onClickListener);
            scanLayout.setOnClickListener(onClickListener);
            addFriendLayout.setOnClickListener(onClickListener);
            distributionLayout.setOnClickListener(onClickListener);

            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    //更多里删除
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                    ArrayList<Integer> taskIdList = new ArrayList<>();
                    taskIdList.add(taskList.id);
                    showDialog();
                    taskDetailPresenter.deleteTasks(taskIdList);
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    //关闭确认 dialog
    private void showDelwithDialog() {
        if (delwithDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_close));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delwithDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    delwithDialog.dismiss();

                }
            });
            delwithDialog = builder.create();
        }
        delwithDialog.show();
    }

    /**
     * Returns the index of the last matching code in the stored authority list, or -1 when the
     * code or the list is absent; with ["x", "010802", "010802"] it returns 2 because the loop
     * does not stop at the first match.
     */
    private int authTaskMIndex() {
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int pos = -1;
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("010802")) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * Same last-match search as authTaskMIndex, for a different authority code.
     */
    private int authTaskIndex() {
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int pos = -1;
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("010801")) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * Same last-match search, for a third authority code.
     */
    private int authTaskDIndex() {
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int pos = -1;
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("010803")) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * Routes child results by request code: 1 only fetches again, 4 and 12 fetch again and set
     * isBack, and the picker codes turn the returned selection into a JSON or create-task update.
     * A result other than RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    showDialog();
                    taskDetailPresenter.getTask(taskId);
                }
                break;
            case 2://选择执行人
                if (resultCode == RESULT_OK && data != null) {
                    // Executor picker result: the selection replaces participantsList, and the
                    // cached JSON gets processCheck 0 and a participants array of {userId, type
                    // 1}; picks 5 and 9 give [{"userId":5,"type":1},{"userId":9,"type":1}]. An
                    // empty selection sends nothing.
                    ArrayList<Organization.Departments> departmentsList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList1.clear();
                    if (departmentsList != null && departmentsList.size() > 0) {
                        selectDepartList1.addAll(departmentsList);
                    }

                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        selectPar();
                        participantsAdapter.setData(participantsList);
                        try {
                            if (jsonObjectTask != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                jsonObject.put("processCheck", 0);
                                JSONArray array = new JSONArray();
                                for (int i = 0; i < selectDepartList1.size(); i++) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("userId", selectDepartList1.get(i).userId);
                                    jsonObject1.put("type", 1);
                                    array.add(jsonObject1);
                                }

                                jsonObject.put("participants", array);
                                jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                taskDetailPresenter.updateTask(jsonObjectTask);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            // Copy picker result, same as the executor case but written to sendCopys with type 2.
            case 3://抄送人
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Organization.Departments> departmentsList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList2.clear();
                    if (departmentsList != null && departmentsList.size() > 0) {
                        selectDepartList2.addAll(departmentsList);
                    }

                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        selectCopy();
                        sendCopysAdapter.setData(sendCopysList);
                        try {
                            if (jsonObjectTask != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                                jsonObject.put("processCheck", 0);
                                JSONArray array = new JSONArray();
                                for (int i = 0; i < selectDepartList2.size(); i++) {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("userId", selectDepartList2.get(i).userId);
                                    jsonObject1.put("type", 2);
                                    array.add(jsonObject1);
                                }

                                jsonObject.put("sendCopys", array);
                                jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                                taskDetailPresenter.updateTask(jsonObjectTask);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 4://参与人参与
                if (resultCode == RESULT_OK) {
                    showDialog();
                    taskDetailPresenter.getTask(taskId);
                    isBack = true;
                }
                break;
            case 5://标准条例
                if (resultCode == RESULT_OK && data != null) {
                    // The returned standards replace taskList.standard, and each checked entry
                    // marks the JSON standard item at the same index with "checked": true; with
                    // entries 0 and 2 checked, items 0 and 2 are marked. This relies on both lists
                    // sharing one order, and it never writes false.
                    ArrayList standardList = (ArrayList) data.getSerializableExtra("standard");
                    if (standardList != null && standardList.size() > 0) {
                        if (taskList != null && taskList.standard != null) {
                            taskList.standard.clear();
                            taskList.standard.addAll(standardList);
                        }
                    }

                    try {
                        if (jsonObjectTask != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                            jsonObject.put("processCheck", 0);
                            JSONArray jsonArray = jsonObject.getJSONArray("standard");

                            if (taskList != null && taskList.standard != null && taskList.standard.size() > 0 && jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < taskList.standard.size(); i++) {
                                    if (taskList.standard.get(i).check) {
                                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                        jsonObject1.put("checked", true);
                                    }
                                }
                            }

                            jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                            taskDetailPresenter.updateTask(jsonObjectTask);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;

            case 6://任务描述
                // A non-empty description is sent through the updateTask overload that takes the
                // id and the text; an empty one is ignored.
                if (resultCode == RESULT_OK && data != null) {
                    String description = data.getStringExtra("description");
                    if (!TextUtils.isEmpty(description)) {
                        try {
                            showDialog();
                            taskDetailPresenter.updateTask(taskId, description);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;

            case 10://执行人
                // Gathers the plan-description result: a per-key executor map and a content map
                // from the bundled TaskContentMap, a list of lists under "person1", a participant
                // map under "map" and an assignee JSON array under "applyAssigneeParam".
                if (resultCode == RESULT_OK  && data != null) {
                    HashMap<Integer, ArrayList<Organization.Departments>> map = new HashMap<>();
                    ArrayList<ArrayList<Organization.Departments>> list = new ArrayList<>();
                    HashMap<Integer, String> contentMaps = new HashMap<>();
                    HashMap map3 = new HashMap<>();
                    String description = data.getStringExtra("description");
                    ArrayList<ArrayList<Organization.Departments>> list2 = (ArrayList<ArrayList<Organization.Departments>>) data.getSerializableExtra("person1");
                    if (list2 != null && list2.size() > 0) {
                        list.clear();
                        list.addAll(list2);
                    }

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        TaskContentMap taskContentMap = (TaskContentMap) bundle.getSerializable("person");
                        if (taskContentMap != null) {
                            if (taskContentMap.getMap1() != null && !taskContentMap.getMap1().isEmpty()) {
                                map = taskContentMap.getMap1();
                            }
                            if (taskContentMap.getContentMap() != null && !taskContentMap.getContentMap().isEmpty()) {
                                contentMaps = taskContentMap.getContentMap();
                            }

                        }
                    }

                    //参与人
                    HashMap maps1 = (HashMap) data.getSerializableExtra("map");
                    if (maps1 != null && !maps1.isEmpty()) {
                        map3.clear();
                        map3.putAll(maps1);
                    }

                    String user = data.getStringExtra("applyAssigneeParam");
                    JSONArray array = null;
                    if (user != null && !TextUtils.isEmpty(user)) {
                        array = JSONArray.parseArray(user);
                    }

                    if (taskList != null) {
                        try {
                            // A non-empty executor map uses the create-task overload that takes
                            // procdefId, participants and assignees; otherwise a non-empty list of
                            // lists uses the shorter overload; with neither, nothing is sent.
                            if (map != null && !map.isEmpty()) {
                                showDialog();
                                taskDetailPresenter.getCreateTask(taskList.id, taskList.name, taskList.content
                                        , taskList.createrId, taskList.directorId, taskList.sTime, taskList.eTime, taskList.declared,
                                        taskList.plevel, taskList.type, taskList.execute, "", taskList.loop, taskList.taskProcess.procdefId, map3, array, 0, map, contentMaps, null, null, taskList.taskOrder);
                            } else {
                                if (list.size() > 0) {
                                    showDialog();
                                    taskDetailPresenter.getCreateTask(taskList.id, taskList.name, taskList.content
                                            , taskList.createrId, taskList.directorId, taskList.sTime, taskList.eTime, taskList.declared,
                                            taskList.plevel, taskList.type, "", taskList.execute, "", taskList.loop, list, contentMaps, null, null, taskList.taskOrder);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
            case 11://抄送人
                // Copy picker result from linear_copy_person: each pick becomes a ConferenceUsers
                // entry with role 2 and is sent with the task fields through getCreateTask. The
                // request is sent only while jsonObjectTask is set, although it is not part of the
                // call.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Organization.Departments> departmentsList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList2.clear();
                    if (departmentsList != null && departmentsList.size() > 0) {
                        selectDepartList2.addAll(departmentsList);
                    }

                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        selectCopy();
                        sendCopysAdapter.setData(sendCopysList);
                        if (taskList != null) {
                            try {
                                List<Schedule.ConferenceUsers> conferenceUsersList = new ArrayList<>();
                                if (sendCopysList != null && sendCopysList.size() > 0) {
                                    for (int i = 0; i < sendCopysList.size(); i++) {
                                        Schedule.ConferenceUsers conferenceUsers = new Schedule.ConferenceUsers(sendCopysList.get(i).userId, 2);
                                        conferenceUsersList.add(conferenceUsers);
                                    }
                                }
                                if (jsonObjectTask != null) {
                                    showDialog();
                                    taskDetailPresenter.getCreateTask(taskList.id, taskList.name, taskList.content, taskList.createrId
                                            , taskList.directorId, taskList.sTime, taskList.eTime, taskList.declared, taskList.plevel
                                            , taskList.type, taskList.execute, "", taskList.loop, conferenceUsersList, null, taskList.taskOrder, null, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                break;
            case 12:
                // Attachment screen result: fetches again and marks isBack so the caller refreshes
                // too.
                if (resultCode == RESULT_OK) {
                    showDialog();
                    taskDetailPresenter.getTask(taskId);
                    isBack = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds participantsList from the picker entries, using realName as the display name.
     */
    private void selectPar() {
        participantsList.clear();
        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
            for (int i = 0; i < selectDepartList1.size(); i++) {
                Schedule.Participants participants = new Schedule.Participants(selectDepartList1.get(i).userId, selectDepartList1.get(i).realName);
                participantsList.add(participants);
            }
        }

    }

    /**
     * Rebuilds sendCopysList from the picker entries, using realName as the display name.
     */
    private void selectCopy() {
        sendCopysList.clear();
        if (selectDepartList2 != null && selectDepartList2.size() > 0) {
            for (int i = 0; i < selectDepartList2.size(); i++) {
                Schedule.Participants participants = new Schedule.Participants(selectDepartList2.get(i).userId, selectDepartList2.get(i).realName);
                sendCopysList.add(participants);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    /**
     * 修改任务成功
     */
    @Override
    public void updateTaskSuccess(String message) {
        // A plain update succeeded, so the task is fetched again and the caller will be told to
        // refresh.
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);

    }

    @Override
    public void updateTaskSuccess(JSONArray jsonArray) {
        // A non-empty array sends the user to the form screen with the task JSON, the process form
        // and the array as processAssigneeParam under request 1; a null or empty array sends the
        // cached JSON again with processCheck 0.
        dismissDialog();
        if (jsonArray != null && jsonArray.size() > 0) {
            Intent intent = new Intent(mContext, TaskFormFillingActivity.class);
            intent.putExtra("jsonObjectTask", jsonObjectTask.toString());
            if (taskList.taskProcess != null && taskList.taskProcess.processForm != null && taskList.taskProcess.processForm.size() > 0) {
                intent.putExtra("processForm", taskList.taskProcess.processForm);
            }
            intent.putExtra("processAssigneeParam", jsonArray.toString());
            startActivityForResult(intent, 1);
        } else {
            try {
                if (jsonObjectTask != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject = JSONObject.parseObject(jsonObjectTask.toString());
                    jsonObject.put("processCheck", 0);
                    jsonObjectTask = JSONObject.parseObject(jsonObject.toString());
                    taskDetailPresenter.updateTask(jsonObjectTask);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 申报任务成功
     */
    @Override
    public void declareTaskSuccess(String message) {
        // Declaring, accepting, refusing and submitting progress all succeed the same way: mark
        // isBack and fetch the task again.
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);
    }

    /**
     * 采纳任务成功
     */
    @Override
    public void acceptTaskSuccess(String message) {
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);

    }

    /**
     * 拒绝任务成功
     */
    @Override
    public void refuseTaskSuccess(String message) {
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);

    }

    /**
     * 拒绝申报成功
     */
    @Override
    public void declareRefuseSuccess(String message) {
    }

    /**
     * 提交进度成功
     */
    @Override
    public void submitProgressSuccess(String message) {
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);

    }

    /**
     * 删除任务成功
     */
    @Override
    public void deleteTasksSuccess(String message) {
        // The task is gone, so the screen closes right away with RESULT_OK after the message.
        dismissDialog();
        ToastUtils.showToast(message);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 延期，开始，终止任务成功
     */
    @Override
    public void delwithTaskSuccess(String message, int type) {
        // The type passed in replaces the field of the same name here: 1 and 3 fetch again without
        // the loading dialog, 2 and 4 close the screen with RESULT_OK, and any other value only
        // shows the message.
        dismissDialog();
        ToastUtils.showToast(message);
        if (type == 1) {
            taskDetailPresenter.getTask(taskId);
        } else if (type == 2) {
            setResult(RESULT_OK);
            finish();
        } else if (type == 3) {
            taskDetailPresenter.getTask(taskId);
        } else if (type == 4) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getTask(JSONObject task) {
        // Keeps the raw JSON for later edits, parses it with Gson, renders it, and asks for the
        // process tree only after setData, so taskList.declared is set before getProcessTree
        // copies it onto the nodes.
        dismissDialog();
        if (task != null) {
            jsonObjectTask = task;
            String strJson = task.toString();
            Schedule.TaskList taskList1 = new Gson().fromJson(strJson, Schedule.TaskList.class);
            if (taskList1 != null) {
                taskList = taskList1;
                setData();
                taskDetailPresenter.getProcessTree(taskId);
            }

        }
    }

    @Override
    public void getTask(Schedule.TaskList task) {
        // Renders a ready-made task object; jsonObjectTask is left as it was, so JSON edits keep
        // using the last JSON version.
        dismissDialog();
        if (task != null) {
            taskList = task;
            setData();
            taskDetailPresenter.getProcessTree(taskId);
        }
    }

    @Override
    public void getTaskLogs(List<Schedule.TaskList> taskLog) {

    }

    @Override
    public void getTask(Schedule.ScheduleList task) {

    }

    /**
     * Follows the first child at each level and appends it; a level with siblings sets count on
     * that first child. With root children [A, B] and A's children [C], it adds A with count 2 and
     * then C.
     */
    private void setTreeData(List<ProcessTree.ProcessTreeChildren> childrenList) {
        if (childrenList != null && childrenList.size() > 0) {
            if (childrenList.size() > 1) {
                childrenList.get(0).count = childrenList.size();
            }

            processTreeChildren.add(childrenList.get(0));
            setTreeData(childrenList.get(0).children);
        }

    }

    /**
     * 获取进度树成功
     */
    @Override
    public void getProcessTree(ProcessTree.ProcessTreeData treeData) {
        // A null tree hides the section. Otherwise the path is rebuilt from a root copy plus the
        // first-child chain, the declared flag is copied onto each node and the adapter is
        // refreshed; the root is kept for later head taps.
        if (treeData != null) {
            processTreeChildren.clear();
            this.treeData = treeData;
            processLayout.setVisibility(View.VISIBLE);
            ProcessTree.ProcessTreeChildren children = new ProcessTree.ProcessTreeChildren();
            children.name = treeData.name;
            children.content = treeData.content;
            children.userId = treeData.userId;
            children.waitaccepted = treeData.waitaccepted;
            children.progress = treeData.progress;
            processTreeChildren.add(children);
            setTreeData(treeData.children);
            if (taskList != null && processTreeChildren != null && processTreeChildren.size() > 0) {
                for (int i = 0; i < processTreeChildren.size(); i++) {
                    processTreeChildren.get(i).declared = taskList.declared;
                }
            }
            taskDetailProcessAdapter.setData(processTreeChildren);
            taskDetailProcessAdapter.notifyDataSetChanged();
        } else {
            processLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCreateTaskSuccess(String message) {
        // Create-task success closes the current loading dialog, opens a new one for the fetch and
        // marks isBack.
        dismissDialog();
        isBack = true;
        showDialog();
        taskDetailPresenter.getTask(taskId);

    }

    @Override
    public void showError() {
        // Errors only close the loading dialog; the second form also shows the server message.
        dismissDialog();
    }

    @Override
    public void showError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // An expired login clears every stored preference, closes all activities tracked by
        // ActivityCollector and opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();//清空
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    // 实体按键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the toolbar back button, returning RESULT_OK only when
        // isBack is set; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so presenter callbacks that arrive late do not reach a destroyed
        // activity.
        if (taskDetailPresenter != null)
            taskDetailPresenter.detachView();
    }
}
