/*
 * Builds the screen that creates a new task or edits an existing one. When a Schedule.TaskList
 * arrives in the "task" extra, its fields fill the form and submitting updates that task;
 * otherwise the form starts with default times one and two hours ahead and submitting creates a
 * task. Each form row opens a picker activity, dialog or popup, and onActivityResult writes the
 * returned choice into the fields that the submit path later reads: the selected-people lists,
 * style, the priority and type strings, procDefId and the file list. Submitting from the classify
 * row validates those fields; if any attachment is a local file, the presenter uploads it first
 * and calls back uploadAppendixFilesNetSuccess, which validates again and submits, otherwise
 * getCreateTask or getUpdateTask is called at once. Presenter callbacks then close the screen with
 * RESULT_OK, show an error, or send the user to login when the token has expired.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskStage;
import com.galbeza.zhihuioa.bean.TaskStagePop;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectTaskTypeAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelecterParAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixCAdapter;
import com.galbeza.zhihuioa.ui.contract.CreateTaskContract;
import com.galbeza.zhihuioa.ui.presenter.CreateTaskPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Implements CreateTaskContract.View so the injected presenter can report upload, create, update
 * and token results back to this screen through the callback methods below.
 */
public class CreateTaskActivity extends BaseActivity implements CreateTaskContract.View {

    /**
     * Injected by setupActivityComponent, attached to this view in initDatas and detached again in
     * onDestroy.
     */
    @Inject
    CreateTaskPresenter createTaskPresenter;

    @BindView(R.id.linear_classify)
    LinearLayout classLayout;
    @BindView(R.id.tv_class)
    TextView classifyTv;
    @BindView(R.id.et_schedule_title)
    EditText etScheduleTitle;
    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;
    /**
     * Read only by the btn_send branch; the classify submit path sends contentStr, which is filled
     * from the description screen or the edited task instead.
     */
    @BindView(R.id.et_schedule_content)
    TextView etScheduleContent;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;
    @BindView(R.id.tv_appendix)
    TextView tvAppendix;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_execution_style)
    TextView tvExecutionStyle;
    @BindView(R.id.tv_polling_not_repeat)
    TextView tvPollingNotRepeat;
    @BindView(R.id.linear_emergency)
    LinearLayout emergencyLayout;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    //项目优先级
    @BindView(R.id.tv_priority_level)
    TextView tvPriorityLevel;
    //项目类型
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    //任务流程
    @BindView(R.id.tv_task_process)
    TextView processTv;
    @BindView(R.id.linear_task_process)
    LinearLayout processLayout;
    @BindView(R.id.tv_executor)
    TextView tvExecutor;
    //是否参与绩效
    @BindView(R.id.switch_join)
    Switch isJoin;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.linear_join_performance)
    LinearLayout joinLayout;
    //任务阶段
    @BindView(R.id.linear_task_stage)
    LinearLayout taskStageLayout;
    /**
     * Label of the participant row, set to 执行人 for type 1 or 申报给 for type 2 in configViews.
     */
    @BindView(R.id.tv_participantsn)
    TextView parTv;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    /**
     * Horizontal list bound to selectDepartList1 through selecterParAdapter1; configViews and
     * onActivityResult switch it between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.recyclerView_participants1)
    RecyclerView participantsRecyclerView;
    @BindView(R.id.tv_copy_person)
    TextView tvCopyPerson;
    /**
     * Horizontal list bound to selectDepartList2, the copy recipients, through
     * selecterParAdapter2.
     */
    @BindView(R.id.recyclerView_participants2)
    RecyclerView executorRecyclerView;
    @BindView(R.id.btn_send)
    Button sendBtn;
    @BindView(R.id.tv_responsibler)
    TextView tvResponsibler;
    //负责人头像
    @BindView(R.id.img_head)
    ImageView imgHead;
    //负责人名称
    @BindView(R.id.tv_create)
    TextView tvCreate;
    //负责人头像
    @BindView(R.id.frame_responsibler)
    FrameLayout frameResponsibler;

    /**
     * Snapshots the current date and time into cal and the cur fields. configViews calls it before
     * computing default start and end times, and the date and time pickers open at these values,
     * so they stay fixed at the moment the screen was configured; curmonth keeps Calendar's
     * zero-based month.
     */
    private void getDate() {
        //获取日历对象
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
        curday = cal.get(Calendar.DATE);
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute = cal.get(Calendar.MINUTE);
    }

    /**
     * Formats the day after cal as yyyy-MM-dd. Cloning leaves cal unchanged, and Calendar.add
     * rolls over the month and year, so the last day of a month yields day 01 of the next month.
     * getDate must have set cal before this is called.
     */
    private String nextDayStr() {
        Calendar next = (Calendar) cal.clone();
        next.add(Calendar.DATE, 1);
        int y = next.get(Calendar.YEAR);
        int m = next.get(Calendar.MONTH) + 1;
        int d = next.get(Calendar.DATE);
        // Month and day below 10 get a leading zero, so month index 2 becomes 3 after the +1 and
        // then 03.
        return y + "-" + (m < 10 ? ("0" + m) : m) + "-" + (d < 10 ? ("0" + d) : d);
    }

    /**
     * Mode taken from the "type" extra. 1 shows the performance and emergency rows and 2 hides
     * them; the mode also chooses the 0 or 1 sent as the eighth presenter argument and the wording
     * of the participant prompts. Any other value submits nothing.
     */
    private int type;
    /**
     * Parent id from the "pid" extra. 0 means none, and the create call then sends -1 instead; any
     * value other than 0 and -1 limits the type popup to a single entry.
     */
    private int pid;
    /**
     * Task being edited, or null when creating; its presence chooses getUpdateTask over
     * getCreateTask at submit and switches configViews into edit mode.
     */
    private Schedule.TaskList scheduleList;

    private int sendMethod = 1;

    /**
     * Zero-based index of the item last picked in showRemindTimeDialog.
     */
    private int remindTimeC = 0;

    /**
     * Time chosen for scheduled execution (style 3). It is shown after the style label and passed
     * to the presenter on every submit.
     */
    private String timingTime;
    //优先级
    private String plevelStr;
    //类型
    private String projectStr;
    //执行方式
    private int style = 0;
    //审批流程
    public String procDefId;

    /**
     * Responsible person. Only element 0 is read at submit, and the responsible picker is opened
     * with max 1.
     */
    private ArrayList<Organization.Departments> selectDepartList0 = new ArrayList<>();

    /**
     * Participants, or the 申报给 recipients when type is 2. Each is sent as a ConferenceUsers with
     * second value 1, and a 计划任务 allows at most one.
     */
    private ArrayList<Organization.Departments> selectDepartList1 = new ArrayList<>();

    /**
     * Copy recipients, each sent as a ConferenceUsers with second value 2.
     */
    private ArrayList<Organization.Departments> selectDepartList2 = new ArrayList<>();

    /**
     * Task stages returned by TaskStageActivity under request 3. They are cleared once when
     * participants or times changed before the stage screen is reopened.
     */
    private ArrayList<TaskStagePop> taskStagePopList = new ArrayList<>();

    /**
     * Attachments. Entries with isLocalFile are uploaded before submit, and the other entries are
     * sent as they are.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();

    /**
     * Adapter for participantsRecyclerView; onActivityResult hands it the refreshed participant
     * list.
     */
    private SelecterParAdapter selecterParAdapter1;

    /**
     * Adapter for executorRecyclerView; onActivityResult hands it the refreshed copy-recipient
     * list.
     */
    private SelecterParAdapter selecterParAdapter2;

    /**
     * Task description from TaskDescriptionActivity or from the edited task; it is sent as the
     * content by the classify submit.
     */
    private String contentStr;

    /**
     * Urgency set by showEmergencyDialog to 1, 2 or 3 for its three items in order; it starts at 1
     * for the first item.
     */
    private int emergency = 1;

    /**
     * Current date parts filled by getDate; curmonth is zero-based as in Calendar, so every
     * formatted date adds 1 to it.
     */
    private int curyear;
    private int curmonth;
    private int curday;
    private int curhour;
    private int curminute;
    /**
     * Calendar captured by getDate; nextDayStr clones it rather than moving it.
     */
    private Calendar cal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_task;
    }

    /**
     * Starts the screen with no extras, so scheduleList is null and type and pid read as 0; with
     * type 0 the rows keep the visibility from the layout.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the Dagger component and injects createTaskPresenter; this must happen before
     * initDatas calls attachView on it.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        // Reads the task, type, pid and name extras into fields; missing int extras default to 0,
        // and configViews and showtaskTypePopup read these fields later.
        Intent intent = getIntent();
        scheduleList = (Schedule.TaskList) intent.getSerializableExtra("task");
        type = intent.getIntExtra("type", 0);
        pid = intent.getIntExtra("pid", 0);
        String name = intent.getStringExtra("name");
        setStatus(0);
        setTitle(name);
        // The classify row doubles as the submit control, so it is shown with the 创建 label in both
        // create and edit mode.
        classLayout.setVisibility(View.VISIBLE);
        classifyTv.setText("创建");
        goBack();
    }

    @Override
    public void initDatas() {
        createTaskPresenter.attachView(this);
    }

    /**
     * Fills the form. In edit mode each field of scheduleList is mapped to its state field and
     * label; in create mode default times are written. Then the three lists get their adapters and
     * both popups are built last, so the popups can preselect the priority and type just loaded.
     */
    @Override
    public void configViews() {
        // Clears stage assignments stored by an earlier visit, because btn_send reads them back
        // from SharedPreferences under this same key.
        SharedPreferencesUtil.getInstance().putObject("taskStage", null);
        getDate();
        // Forces focus onto the title field and moves the cursor to the end of any text; returning
        // false lets the EditText still handle the touch itself.
        etScheduleTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etScheduleTitle.requestFocus();
                etScheduleTitle.setFocusable(true);
                etScheduleTitle.setFocusableInTouchMode(true);
                if (!TextUtils.isEmpty(etScheduleTitle.getText().toString())){
                    etScheduleTitle.setSelection(etScheduleTitle.getText().length());
                }
                return false;
            }
        });
        // The stage row is shown only while the performance switch is on, whether the switch is
        // flipped directly or through its row.
        isJoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    taskStageLayout.setVisibility(View.VISIBLE);
                }else {
                    taskStageLayout.setVisibility(View.GONE);
                }
            }
        });
        // Type 1 shows the performance row, the emergency row and the separator; type 2 hides all
        // three and relabels the people row for 申报给.
        if (type == 1) {
            joinLayout.setVisibility(View.VISIBLE);
            emergencyLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            parTv.setText("执行人");
        } else if (type == 2) {
            joinLayout.setVisibility(View.GONE);
            emergencyLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            parTv.setText("申报给");
        }
        if (scheduleList != null) {
            // Edit mode starts unchanged, so opening the stage screen keeps the task's existing
            // stages until participants or times change.
            isChange = false;
            sendBtn.setText(mContext.getResources().getString(R.string.modify));
            etScheduleTitle.setText(scheduleList.name);
            contentStr = scheduleList.content;
            tvTaskDescription.setText("任务描述：" + scheduleList.content);
            tvStartTime.setText(scheduleList.sTime);
            tvEndTime.setText(scheduleList.eTime);
            // Maps the stored execute code to style 1, 2 or 3. Any other code leaves style at 0,
            // which the submit check rejects until a style is picked.
            if (scheduleList.execute == 1) {
                style = 1;
                tvExecutionStyle.setText("执行方式：立即执行");
            } else if (scheduleList.execute == 2) {
                style = 2;
                tvExecutionStyle.setText("执行方式：暂不执行");
            } else if (scheduleList.execute == 3) {
                style = 3;
                timingTime = scheduleList.executeTime;
                tvExecutionStyle.setText("执行方式：定时执行 " + timingTime);
            } else {
                timingTime = "";
                tvExecutionStyle.setText("");
            }
            // plevel 1 to 5 becomes the text plevelStr, which submit maps back to the same number.
            // Any other value leaves it empty, and submit then asks for a priority.
            if (scheduleList.plevel == 1) {
                plevelStr = "最低";
                tvPriorityLevel.setText("优先级：最低");
            } else if (scheduleList.plevel == 2) {
                plevelStr = "较低";
                tvPriorityLevel.setText("优先级：较低");
            } else if (scheduleList.plevel == 3) {
                plevelStr = "普通";
                tvPriorityLevel.setText("优先级：普通");
            } else if (scheduleList.plevel == 4) {
                plevelStr = "较高";
                tvPriorityLevel.setText("优先级：较高");
            } else if (scheduleList.plevel == 5) {
                plevelStr = "最高";
                tvPriorityLevel.setText("优先级：最高");
            } else {
                plevelStr = "";
                tvPriorityLevel.setText("");
            }
            // Only type 2 (计划任务) shows the process row, because that type requires procDefId at
            // submit.
            if (scheduleList.type == 1) {
                projectStr = "临时任务";
                tvProjectType.setText("项目类型：临时任务");
                processLayout.setVisibility(View.GONE);
            } else if (scheduleList.type == 2) {
                projectStr = "计划任务";
                tvProjectType.setText("项目类型：计划任务");
                processLayout.setVisibility(View.VISIBLE);
            } else {
                projectStr = "";
                tvProjectType.setText("");
                processLayout.setVisibility(View.GONE);
            }
            // Both 0 and -1 count as no responsible person, which leaves the list empty and the
            // hint shown.
            if (scheduleList.responsibler != 0 && scheduleList.responsibler != -1) {
                selectDepartList0.add(new Organization.Departments(scheduleList.responsibler, scheduleList.responsiblerName));
            }
            // A responsible person shows the avatar frame; with none the frame is INVISIBLE and
            // the row shows its hint.
            if (selectDepartList0 != null && selectDepartList0.size() > 0) {
                frameResponsibler.setVisibility(View.VISIBLE);
                tvResponsibler.setText("负责人：");
                tvResponsibler.setHint("");
                if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                    imgHead.setVisibility(View.VISIBLE);
                    tvCreate.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    // The avatar address is the server resource path plus headImageUrl, with the
                    // stored loginToken as a query parameter; the placeholder and error images are
                    // both the default head.
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(imgHead);
                } else {
                    imgHead.setVisibility(View.GONE);
                    tvCreate.setVisibility(View.VISIBLE);
                    // Without an image, CommUtil.setSubName writes a short form of the real name
                    // into tvCreate in place of the avatar.
                    if (!TextUtils.isEmpty(selectDepartList0.get(0).realName)) {
                        CommUtil.setSubName(selectDepartList0.get(0).realName, tvCreate);
                    }
                }
            } else {
                frameResponsibler.setVisibility(View.INVISIBLE);
                tvResponsibler.setText("");
                tvResponsibler.setHint("请添加负责人");
            }
            // Participants and copy recipients are rebuilt as Departments from userId and
            // userName, so the pickers and submit treat them like freshly chosen people.
            if (scheduleList.participants != null && scheduleList.participants.size() > 0) {
                for (int i = 0; i < scheduleList.participants.size(); i++) {
                    selectDepartList1.add(new Organization.Departments(scheduleList.participants.get(i).userId, scheduleList.participants.get(i).userName));
                }
            }
            if (scheduleList.sendCopys != null && scheduleList.sendCopys.size() > 0) {
                for (int i = 0; i < scheduleList.sendCopys.size(); i++) {
                    selectDepartList2.add(new Organization.Departments(scheduleList.sendCopys.get(i).userId, scheduleList.sendCopys.get(i).userName));
                }
            }
            // Server files become NetWorkDiskFileList entries, and this loop sets no isLocalFile
            // value on them.
            if (scheduleList.taskFiles != null && scheduleList.taskFiles.size() > 0) {
                for (int i = 0; i < scheduleList.taskFiles.size(); i++) {
                    NetWorkDiskFile.NetWorkDiskFileList diskFileList = new NetWorkDiskFile.NetWorkDiskFileList();
                    diskFileList.fileName = scheduleList.taskFiles.get(i).fileName;
                    diskFileList.filePath = scheduleList.taskFiles.get(i).filePath;
                    // fileSize arrives as a string and is parsed here; a value that is not a whole
                    // number makes Long.parseLong throw NumberFormatException.
                    diskFileList.fileSize = Long.parseLong(scheduleList.taskFiles.get(i).fileSize);
                    diskFileList.userId = scheduleList.taskFiles.get(i).userId;
                    selectFileLists.add(diskFileList);
                }
            }
        } else {
            // Create mode marks the form as changed, so the first opening of the stage screen
            // resets any stored stages.
            isChange = true;
            sendBtn.setText(mContext.getResources().getString(R.string.create));
            // Start is the next whole hour today, so at 14:35 it shows 15:00. At 23:xx it moves to
            // 00:00 on the next day through nextDayStr, which handles month and year rollover.
            if (curhour < 23) {
                tvStartTime.setText(curyear + "-" +
                        ((curmonth + 1) < 10 ? ("0" + (curmonth + 1)) : (curmonth + 1)) + "-" +
                        (curday < 10 ? ("0" + curday) : (curday)) + " " +
                        ((curhour + 1) < 10 ? ("0" + (curhour + 1)) : (curhour + 1)) + ":00");
            } else if (curhour == 23) {
                tvStartTime.setText(nextDayStr() + " " +
                        "00:00");
            }
            // End is one hour after the default start. At 14:35 it is 16:00, at 22:xx it becomes
            // 00:00 tomorrow, and at 23:xx it becomes 01:00 tomorrow.
            if (curhour < 22) {
                tvEndTime.setText(curyear + "-" +
                        ((curmonth + 1) < 10 ? ("0" + (curmonth + 1)) : (curmonth + 1)) + "-" +
                        (curday < 10 ? ("0" + curday) : (curday)) + " " +
                        ((curhour + 2) < 10 ? ("0" + (curhour + 2)) : (curhour + 2)) + ":00");
            } else if (curhour == 22) {
                tvEndTime.setText(nextDayStr() + " " +
                        "00:00");
            } else if (curhour == 23) {
                tvEndTime.setText(nextDayStr() + " " +
                        "01:00");
            }
        }

        // Participants are laid out horizontally; with nobody chosen the list is INVISIBLE, so its
        // space stays reserved, and the label falls back to its hint.
        participantsRecyclerView.setHasFixedSize(true);
        selecterParAdapter1 = new SelecterParAdapter(mContext, selectDepartList1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        participantsRecyclerView.setLayoutManager(layoutManager);
        participantsRecyclerView.setAdapter(selecterParAdapter1);
        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
            tvParticipants.setText("参与人：");
            tvParticipants.setHint("");
            participantsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            participantsRecyclerView.setVisibility(View.INVISIBLE);
            tvParticipants.setText("");
            tvParticipants.setHint("请添加参与人");
        }

        // Copy recipients follow the same rules as participants, using selectDepartList2 and
        // tvCopyPerson.
        executorRecyclerView.setHasFixedSize(true);
        selecterParAdapter2 = new SelecterParAdapter(mContext, selectDepartList2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        executorRecyclerView.setLayoutManager(layoutManager2);
        executorRecyclerView.setAdapter(selecterParAdapter2);
        if (selectDepartList2 != null && selectDepartList2.size() > 0) {
            tvCopyPerson.setText("抄送人：");
            tvCopyPerson.setHint("");
            executorRecyclerView.setVisibility(View.VISIBLE);
        } else {
            executorRecyclerView.setVisibility(View.INVISIBLE);
            tvCopyPerson.setText("");
            tvCopyPerson.setHint("请添加抄送人");
        }

        // Attachments are listed vertically. Item clicks preview local files through
        // itemClickListener, and the delete listener removes entries from selectFileLists.
        recyclerViewAppendix.setHasFixedSize(true);
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, itemClickListener);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(layoutManager3);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);

        // Both popups are built here once, after plevelStr and projectStr may have been loaded
        // from the edited task.
        showLevelPopup();

        showtaskTypePopup();

    }

    @Override
    public void showCreateTaskSuccess(String message) {
        // Both success callbacks close the loading dialog, report RESULT_OK (-1) to the caller and
        // finish the screen.
        dismissDialog();
        ToastUtils.showToast(message);
        setResult(-1);
        finish();
    }

    @Override
    public void showUpdateTaskSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        setResult(-1);
        finish();
    }

    @Override
    public void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list) {
        if (list != null && list.size() > 0) {
            // Only non-local entries are appended, because the local ones were the files sent for
            // upload.
            for (NetWorkDiskFile.NetWorkDiskFileList file : selectFileLists) {
                if (!file.isLocalFile) {
                    list.add(file);
                }
            }
            // The JSONException catch covers the presenter calls, which declare that exception.
            try {
                String scheduleTitle = etScheduleTitle.getText().toString();
                String scheduleContent = contentStr;
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                if (TextUtils.isEmpty(scheduleTitle)) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_title_input));
                    return;
                }
                if (!TextUtils.isEmpty(startTime) && startTime.equals("选择开始时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                // A picked time is at least 14 characters: a four-digit year with one-digit month
                // and day is 8, and two spaces plus H:mm add 6. Shorter text, including empty
                // text, is therefore rejected.
                if (startTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (!TextUtils.isEmpty(endTime) && endTime.equals("选择结束时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                if (endTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                // style 0 means no execution style has been chosen yet.
                if (style == -1 || style == 0) {
                    ToastUtils.showToast("请选择执行方式");
                    return;
                }
                if (TextUtils.isEmpty(plevelStr)) {
                    ToastUtils.showToast("请选择优先级");
                    return;
                }
                // This text-to-number mapping mirrors configViews and the popup order, from 最低 = 1
                // to 最高 = 5.
                int plevel = 0;
                if (plevelStr.equals("最低")) {
                    plevel = 1;
                } else if (plevelStr.equals("较低")) {
                    plevel = 2;
                } else if (plevelStr.equals("普通")) {
                    plevel = 3;
                } else if (plevelStr.equals("较高")) {
                    plevel = 4;
                } else if (plevelStr.equals("最高")) {
                    plevel = 5;
                }
                if (TextUtils.isEmpty(projectStr)) {
                    ToastUtils.showToast("请选择项目类型");
                    return;
                }
                int ptype = 0;
                if (projectStr.equals("临时任务")) {
                    ptype = 1;
                } else if (projectStr.equals("计划任务")) {
                    ptype = 2;
                    // A 计划任务 takes only one participant. The picker is capped at one once this
                    // type is set, but a list chosen before the type changed can still hold more.
                    if (selectDepartList1 != null && selectDepartList1.size() > 1) {
                        ToastUtils.showToast("计划任务参与人只能选择一人，请重新选择参与人");
                        return;
                    }
                }
                // A 计划任务 cannot be sent without a process picked from TaskProcessActivity.
                if (ptype == 2 && TextUtils.isEmpty(procDefId)) {
                    ToastUtils.showToast("请选择流程");
                    return;
                }
                if (selectDepartList0 == null || selectDepartList0.size() <= 0) {
                    ToastUtils.showToast("请选择负责人");
                    return;
                }
                // Only the first responsible person's id is sent.
                int responsiblePerson = selectDepartList0.get(0).userId;

                List<Schedule.ConferenceUsers> conferenceUsers1 = new ArrayList<>();
                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    for (int i = 0; i < selectDepartList1.size(); i++) {
                        conferenceUsers1.add(new Schedule.ConferenceUsers(selectDepartList1.get(i).userId, 1));
                    }
                }

                List<Schedule.ConferenceUsers> conferenceUsers2 = new ArrayList<>();
                if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                    for (int i = 0; i < selectDepartList2.size(); i++) {
                        conferenceUsers2.add(new Schedule.ConferenceUsers(selectDepartList2.get(i).userId, 2));
                    }
                }
                // Participants are checked last, after both lists are converted; type 2 shows the
                // executor_input1 message instead.
                if (conferenceUsers1.size() == 0) {
                    if (type == 2) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input1));
                    } else {
                        ToastUtils.showToast("请选择参与人");
                    }
                    return;
                }
                // type 1 passes 0 and type 2 passes 1 as the eighth argument; otherwise the two
                // branches make the same calls.
                if (type == 1) {
                    showDialog();
                    if (scheduleList != null) {
                        // In edit mode seconds are appended only when the text is 17 characters or
                        // fewer. That covers yyyy-MM-dd HH:mm (16 characters) and any picker value
                        // (at most 17), while a stored time that already has seconds (19
                        // characters) is sent as it is.
                        createTaskPresenter.getUpdateTask(scheduleList.id, scheduleTitle, scheduleContent,
                                SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                (TextUtils.isEmpty(startTime) || startTime.length() <= 17) ? (startTime + ":00") : startTime,
                                (TextUtils.isEmpty(endTime) || endTime.length() <= 17) ? (endTime + ":00") : endTime, 0,
                                plevel,
                                ptype, procDefId, style, timingTime, "", conferenceUsers1, conferenceUsers2, list);
                    } else {
                        // A task with no parent sends -1 as its parent id.
                        if (pid != 0) {
                            createTaskPresenter.getCreateTask(pid, scheduleTitle, scheduleContent,
                                    SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                    startTime + ":00",
                                    endTime + ":00", 0, plevel, ptype, procDefId,
                                    style, timingTime, "",
                                    conferenceUsers1, conferenceUsers2, list);
                        } else {
                            createTaskPresenter.getCreateTask(-1, scheduleTitle, scheduleContent,
                                    SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                    startTime + ":00",
                                    endTime + ":00", 0, plevel, ptype, procDefId,
                                    style, timingTime, "",
                                    conferenceUsers1, conferenceUsers2, list);
                        }
                    }
                } else if (type == 2) {
                    showDialog();
                    if (scheduleList != null) {//修改
                        createTaskPresenter.getUpdateTask(scheduleList.id, scheduleTitle, scheduleContent,
                                SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                (TextUtils.isEmpty(startTime) || startTime.length() <= 17) ? (startTime + ":00") : startTime,
                                (TextUtils.isEmpty(endTime) || endTime.length() <= 17) ? (endTime + ":00") : endTime, 1,
                                plevel,
                                ptype, procDefId, style, timingTime, "",
                                conferenceUsers1, conferenceUsers2, list);
                    } else {
                        if (pid != 0) {
                            createTaskPresenter.getCreateTask(pid, scheduleTitle, scheduleContent,
                                    SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                    startTime + ":00",
                                    endTime + ":00", 1, plevel, ptype, procDefId,
                                    style, timingTime, "",
                                    conferenceUsers1, conferenceUsers2, list);
                        } else {
                            createTaskPresenter.getCreateTask(-1, scheduleTitle, scheduleContent,
                                    SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                    startTime + ":00",
                                    endTime + ":00", 1, plevel, ptype, procDefId,
                                    style, timingTime, "",
                                    conferenceUsers1, conferenceUsers2, list);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uploadAppendixFilesNetSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list) {
        //附件上传（uploadAppendixFiles(filePath)）的结果在这里返回，上传后创建任务
        uploadAppendixFilesSuccess(list);
    }

    @Override
    public void uploadAppendixFilesSuccessFail(String message) {
        // Shows the upload failure message supplied by the presenter.
        ToastUtils.showToast(message);
    }

    @Override
    public void uploadAppendixFilesSuccessFail() {
        // Fixed message saying the attachment upload failed and so the task was not created.
        ToastUtils.showToast("附件上传失败，任务创建失败");
    }

    /**
     * Error callbacks close the loading dialog opened before the presenter call, and the variant
     * with a message also shows it.
     */
    @Override
    public void showError() {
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

    /**
     * On an expired login, clears all stored preferences, closes every activity tracked by
     * ActivityCollector and opens the login screen.
     */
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
        // Detaches the view attached in initDatas; the null check covers a presenter that was
        // never injected.
        if (createTaskPresenter != null) {
            createTaskPresenter.detachView();
        }
    }

    /**
     * Shows items as a list; picking one writes its text into the given view and stores its
     * zero-based index in remindTimeC.
     */
    private void showRemindTimeDialog(String title, String[] items, TextView text) {
        AlertDialog.Builder singleAlertDialog = new AlertDialog.Builder(this);
        singleAlertDialog.setTitle(title);
        singleAlertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text.setText(items[which]);
                remindTimeC = which;
            }
        });
        singleAlertDialog.create().show();
    }

    /**
     * Same list dialog as showRemindTimeDialog, but the pick is stored as emergency = index + 1,
     * so the first item gives 1.
     */
    private void showEmergencyDialog(String title, String[] items, TextView text) {
        AlertDialog.Builder singleAlertDialog = new AlertDialog.Builder(this);
        singleAlertDialog.setTitle(title);
        singleAlertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text.setText(items[which]);
                emergency = which + 1;
            }
        });
        singleAlertDialog.create().show();
    }

    /**
     * Kept so either button can dismiss the confirmation dialog it belongs to.
     */
    private Dialog changeDialog;

    /**
     * Warns that changing people or times voids the existing stages, and on confirm opens the
     * matching editor: 1 opens the participant picker (request 1), 2 the start time picker and 3
     * the end time picker. The type parameter shadows the field, so the screen's own mode is read
     * through CreateTaskActivity.this.type.
     */
    private void showChangeDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage("修改执行人、开始时间、结束时间任意一样原来的任务阶段将会作废，确定修改吗？");
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (changeDialog != null) {
                            changeDialog.dismiss();
                        }
                    }
                });
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (changeDialog != null) {
                            changeDialog.dismiss();
                        }
                        if (type == 1) {
                            Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
                            if (CreateTaskActivity.this.type == 1) {
                                intent.putExtra("name", "选择执行人");
                            } else if (CreateTaskActivity.this.type == 2) {
                                intent.putExtra("name", "选择申报给人");
                                intent.putExtra("max", 1);
                            }
                            intent.putExtra("person", selectDepartList1);
                            CreateTaskActivity.this.startActivityForResult(intent, 1);
                        } else if (type == 2) {
                            showSetDateDialog(tvStartTime);
                        } else if (type == 3) {
                            showSetDateDialog(tvEndTime);
                        }
                    }
                });
        changeDialog = builder.create();
        changeDialog.show();
    }

    /**
     * Dispatches clicks from the bound rows. The classify row submits, and the other rows open
     * pickers whose results come back in onActivityResult under the request codes used here.
     */
    @OnClick({R.id.btn_send, R.id.linear_task_stage, R.id.linear_appendix, R.id.linear_classify, R.id.tv_start_time, R.id.tv_end_time, R.id.linear_execution_style, R.id.linear_emergency, R.id.linear_executor, R.id.linear_join_performance, R.id.linear_participants, R.id.linear_priority_level,
            R.id.linear_project_type, R.id.linear_task_process, R.id.linear_responsibler, R.id.linear_task_description})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                try {
                    String scheduleTitle = etScheduleTitle.getText().toString();
                    // The description comes from contentStr, not from the content text view.
                    String scheduleContent = contentStr;
                    String startTime = tvStartTime.getText().toString();
                    String endTime = tvEndTime.getText().toString();
                    if (TextUtils.isEmpty(scheduleTitle)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_title_input));
                        return;
                    }
                    if (!TextUtils.isEmpty(startTime) && startTime.equals("选择开始时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                    if (startTime.length() < 14) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                    if (!TextUtils.isEmpty(endTime) && endTime.equals("选择结束时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                    if (endTime.length() < 14) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                    if (style == -1 || style == 0) {
                        ToastUtils.showToast("请选择执行方式");
                        return;
                    }
                    if (TextUtils.isEmpty(plevelStr)) {
                        ToastUtils.showToast("请选择优先级");
                        return;
                    }
                    int plevel = 0;
                    if (plevelStr.equals("最低")) {
                        plevel = 1;
                    } else if (plevelStr.equals("较低")) {
                        plevel = 2;
                    } else if (plevelStr.equals("普通")) {
                        plevel = 3;
                    } else if (plevelStr.equals("较高")) {
                        plevel = 4;
                    } else if (plevelStr.equals("最高")) {
                        plevel = 5;
                    }
                    if (TextUtils.isEmpty(projectStr)) {
                        ToastUtils.showToast("请选择项目类型");
                        return;
                    }
                    int ptype = 0;
                    if (projectStr.equals("临时任务")) {
                        ptype = 1;
                    } else if (projectStr.equals("计划任务")) {
                        ptype = 2;
                        if (selectDepartList1 != null && selectDepartList1.size() > 1) {
                            ToastUtils.showToast("计划任务参与人只能选择一人，请重新选择参与人");
                            return;
                        }
                    }
                    if (ptype == 2 && TextUtils.isEmpty(procDefId)) {
                        ToastUtils.showToast("请选择流程");
                        return;
                    }

                    if (selectDepartList0 == null || selectDepartList0.size() <= 0) {
                        ToastUtils.showToast("请选择负责人");
                        return;
                    }
                    int responsiblePerson = selectDepartList0.get(0).userId;

                    List<Schedule.ConferenceUsers> conferenceUsers1 = new ArrayList<>();
                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        for (int i = 0; i < selectDepartList1.size(); i++) {
                            conferenceUsers1.add(new Schedule.ConferenceUsers(selectDepartList1.get(i).userId, 1));
                        }
                    }
                    List<Schedule.ConferenceUsers> conferenceUsers2 = new ArrayList<>();
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        for (int i = 0; i < selectDepartList2.size(); i++) {
                            conferenceUsers2.add(new Schedule.ConferenceUsers(selectDepartList2.get(i).userId, 2));
                        }
                    }

                    if (conferenceUsers1.size() == 0) {
                        if (type == 2) {
                            ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input1));
                        } else {
                            ToastUtils.showToast("请选择参与人");
                        }
                        return;
                    }

                    // Only files on the phone are uploaded; files already on the server (the net
                    // disk's, the task's own) go with the task as they are.
                    List<String> filePath = new ArrayList<>();
                    // Only paths of local files are collected for upload.
                    for (int i = 0; i < selectFileLists.size(); i++) {
                        if (selectFileLists.get(i).isLocalFile) {
                            filePath.add(selectFileLists.get(i).filePath);
                        }
                    }
                    // With any local file the presenter uploads first and the task is sent later
                    // from uploadAppendixFilesSuccess; otherwise the task is sent now with
                    // selectFileLists as it stands.
                    if (filePath.size() > 0) {
                        createTaskPresenter.uploadAppendixFiles(filePath);
                    } else {
                        if (type == 1) {
                            showDialog();
                            if (scheduleList != null) {
                                createTaskPresenter.getUpdateTask(scheduleList.id, scheduleTitle, scheduleContent,
                                        SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                        (TextUtils.isEmpty(startTime) || startTime.length() <= 17) ? (startTime + ":00") : startTime,
                                        (TextUtils.isEmpty(endTime) || endTime.length() <= 17) ? (endTime + ":00") : endTime, 0,
                                        plevel,
                                        ptype, procDefId, style, timingTime, "", conferenceUsers1,
                                        conferenceUsers2, selectFileLists);
                            } else {
                                if (pid != 0) {
                                    createTaskPresenter.getCreateTask(pid, scheduleTitle, scheduleContent,
                                            SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                            startTime + ":00",
                                            endTime + ":00", 0, plevel, ptype, procDefId,
                                            style, timingTime, "",
                                            conferenceUsers1, conferenceUsers2, selectFileLists);
                                } else {
                                    createTaskPresenter.getCreateTask(-1, scheduleTitle, scheduleContent,
                                            SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                            startTime + ":00",
                                            endTime + ":00", 0, plevel, ptype, procDefId,
                                            style, timingTime, "",
                                            conferenceUsers1, conferenceUsers2, selectFileLists);
                                }
                            }
                        } else if (type == 2) {
                            // In type 2 the loading dialog is shown inside each branch, just
                            // before the same kind of call that type 1 makes.
                            if (scheduleList != null) {//修改
                                showDialog();
                                createTaskPresenter.getUpdateTask(scheduleList.id, scheduleTitle, scheduleContent,
                                        SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                        (TextUtils.isEmpty(startTime) || startTime.length() <= 17) ? (startTime + ":00") : startTime,
                                        (TextUtils.isEmpty(endTime) || endTime.length() <= 17) ? (endTime + ":00") : endTime, 1,
                                        plevel,
                                        ptype, procDefId, style, timingTime, "",
                                        conferenceUsers1, conferenceUsers2, selectFileLists);
                            } else {
                                if (pid != 0) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(pid, scheduleTitle, scheduleContent,
                                            SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                            startTime + ":00",
                                            endTime + ":00", 1, plevel, ptype, procDefId,
                                            style, timingTime, "",
                                            conferenceUsers1, conferenceUsers2, selectFileLists);
                                } else {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(-1, scheduleTitle, scheduleContent,
                                            SharedPreferencesUtil.getInstance().getInt("id"), responsiblePerson,
                                            startTime + ":00",
                                            endTime + ":00", 1, plevel, ptype, procDefId,
                                            style, timingTime, "",
                                            conferenceUsers1, conferenceUsers2, selectFileLists);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_send:
                // This branch checks the title, the content typed into etScheduleContent, the
                // times and the participants, and while the performance switch is on it gathers
                // stage assignments into map, keyed by each stage's time.
                String scheduleTitle = etScheduleTitle.getText().toString();
                String scheduleContent = etScheduleContent.getText().toString();
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                if (TextUtils.isEmpty(scheduleTitle)) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_title_input));
                    return;
                }
                if (TextUtils.isEmpty(scheduleContent)) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_content_input));
                    return;
                }
                if (!TextUtils.isEmpty(startTime) && startTime.equals("选择开始时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (startTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (!TextUtils.isEmpty(endTime) && endTime.equals("选择结束时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                if (endTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                List<Schedule.ConferenceUsers> conferenceUsers1 = new ArrayList<>();
                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    for (int i = 0; i < selectDepartList1.size(); i++) {
                        conferenceUsers1.add(new Schedule.ConferenceUsers(selectDepartList1.get(i).userId, 1));
                    }
                }
                List<Schedule.ConferenceUsers> conferenceUsers2 = new ArrayList<>();
                if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                    for (int i = 0; i < selectDepartList2.size(); i++) {
                        conferenceUsers2.add(new Schedule.ConferenceUsers(selectDepartList2.get(i).userId, 2));
                    }
                }
                // Here type 1 gets the executor_input message rather than the participant toast
                // used by the classify branch.
                if (conferenceUsers1.size() == 0) {
                    if (type == 2) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input1));
                    } else {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input));
                    }
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Stage assignments are required while the performance switch is on; an empty
                // stage list stops with a prompt.
                if (isJoin.isChecked()) {
                    if (taskStagePopList != null && taskStagePopList.size() > 0) {
                        // Per-stage people and work are read from SharedPreferences under
                        // taskStage, keyed by the stage's index in taskStagePopList; a stage with
                        // no stored entry gets an empty map.
                        Map<Integer, List<TaskStage>> taskStageMap = (Map<Integer, List<TaskStage>>) SharedPreferencesUtil.getInstance().getObject("taskStage");
                        for (int i = 0; i < taskStagePopList.size(); i++) {
                            Map<String, Object> stageMap = new HashMap<>();
                            if (taskStageMap != null && !taskStageMap.isEmpty()) {
                                List<TaskStage> taskStageList = taskStageMap.get(i);
                                if (taskStageList != null && taskStageList.size() > 0) {
                                    for (int j = 0; j < taskStageList.size(); j++) {
                                        // The inner key is the person id as a string, and the
                                        // value is that person's work for the stage.
                                        stageMap.put(String.valueOf(taskStageList.get(j).getStagePerId()), taskStageList.get(j).getStagePerWork());
                                    }
                                }
                            }
                            map.put(taskStagePopList.get(i).getTime(), stageMap);
                        }
                    } else {
                        ToastUtils.showToast("请填写任务阶段分配");
                        return;
                    }
                }
                break;
            case R.id.linear_execution_style:
                etScheduleTitle.clearFocus();
                // Passes the current style, and any timing time, to the style screen; its answer
                // comes back as request 5.
                Intent intent1 = new Intent(mContext, ExecutionStyleActivity.class);
                intent1.putExtra("style", style);
                if (!TextUtils.isEmpty(timingTime)) {
                    intent1.putExtra("time", timingTime);
                }
                startActivityForResult(intent1, 5);
                break;
            case R.id.linear_appendix:
                // Hands the current selection to OfficeDropBoxActivity; the list returned under
                // request 4 replaces selectFileLists entirely.
                Intent intent = new Intent(mContext, OfficeDropBoxActivity.class);
                intent.putExtra("name", "选择附件");
                intent.putExtra("type", 2);
                intent.putExtra("file", selectFileLists);
                startActivityForResult(intent, FILE_SELECTOR_REQUEST_CODE);
                break;
            case R.id.linear_emergency:
                etScheduleTitle.clearFocus();
                // Three urgency levels; the chosen position plus one becomes emergency.
                showEmergencyDialog("选择任务紧急程度", new String[]{"常规", "紧急", "特急"}, tvEmergency);
                break;
            case R.id.linear_executor:
                etScheduleTitle.clearFocus();
                // A 计划任务 or type 2 caps the picker at one person, and the current participants go
                // in as person; the result comes back as request 1.
                Intent intent5 = new Intent(mContext, SelectPersonSureActivity.class);
                if (!TextUtils.isEmpty(projectStr) && projectStr.equals("计划任务")) {
                    intent5.putExtra("max", 1);
                }
                if (type == 1) {
                    intent5.putExtra("name", "选择参与人");
                } else if (type == 2) {
                    intent5.putExtra("name", "选择申报给人");
                    intent5.putExtra("max", 1);
                }
                intent5.putExtra("person", selectDepartList1);
                startActivityForResult(intent5, 1);
                break;
            case R.id.linear_task_stage:
                // The stage screen needs valid start and end times and at least one participant,
                // and all three are passed to it.
                String startTime2 = tvStartTime.getText().toString();
                String endTime2 = tvEndTime.getText().toString();
                if (!TextUtils.isEmpty(startTime2) && startTime2.equals("选择开始时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (startTime2.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (!TextUtils.isEmpty(endTime2) && endTime2.equals("选择结束时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                if (endTime2.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                if (selectDepartList1 == null || selectDepartList1.size() <= 0) {
                    ToastUtils.showToast("请先选择执行人");
                    return;
                } else {
                    // After a change to participants or times, the old stages are dropped once,
                    // both here and in SharedPreferences. isClear prevents dropping them again on
                    // later opens until a stage result resets both flags.
                    if (isChange && !isClear) {
                        isClear = true;
                        taskStagePopList.clear();
                        SharedPreferencesUtil.getInstance().putObject("taskStage", null);
                    }
                    Intent intent6 = new Intent(mContext, TaskStageActivity.class);
                    if (taskStagePopList != null && taskStagePopList.size() > 0) {
                        intent6.putExtra("taskStage", taskStagePopList);
                    }
                    intent6.putExtra("person", selectDepartList1);
                    intent6.putExtra("startTime", startTime2);
                    intent6.putExtra("endTime", endTime2);
                    startActivityForResult(intent6, 3);
                }
                break;
            case R.id.tv_start_time:
                etScheduleTitle.clearFocus();
                showSetDateDialog(tvStartTime);
                break;
            case R.id.tv_end_time:
                etScheduleTitle.clearFocus();
                showSetDateDialog(tvEndTime);
                break;
            case R.id.linear_join_performance:
                // The row toggles the switch, and the switch's own listener also updates the stage
                // row visibility.
                if (isJoin.isChecked()) {
                    isJoin.setChecked(false);
                    taskStageLayout.setVisibility(View.GONE);
                } else {
                    isJoin.setChecked(true);
                    taskStageLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_participants:
                etScheduleTitle.clearFocus();
                // Opens the copy-recipient picker with the current selection; the result comes
                // back as request 2.
                Intent intent2 = new Intent(mContext, SelectPersonSureActivity.class);
                intent2.putExtra("name", "选择抄送人");
                intent2.putExtra("person", selectDepartList2);
                startActivityForResult(intent2, 2);
                break;
            case R.id.linear_priority_level:
                etScheduleTitle.clearFocus();
                // Shows the priority popup built in configViews just below the clicked row.
                if (taskLevelPopup != null) {
                    taskLevelPopup.showAsDropDown(view);
                }
                break;
            case R.id.linear_project_type:
                etScheduleTitle.clearFocus();
                // Shows the type popup built in configViews just below the clicked row.
                if (taskTypePopup != null) {
                    taskTypePopup.showAsDropDown(view);
                }
                break;
            case R.id.linear_responsibler:
                etScheduleTitle.clearFocus();
                // Opens the responsible-person picker capped at one person; the result comes back
                // as request 6.
                Intent intent3 = new Intent(mContext, SelectPersonSureActivity.class);
                intent3.putExtra("name", "选择负责人");
                intent3.putExtra("max", 1);
                intent3.putExtra("person", selectDepartList0);
                startActivityForResult(intent3, 6);
                break;
            case R.id.linear_task_description:
                etScheduleTitle.clearFocus();
                // Opens the description editor with any existing text; the result comes back as
                // request 7.
                Intent intent4 = new Intent(mContext, TaskDescriptionActivity.class);
                if (!TextUtils.isEmpty(contentStr)) {
                    intent4.putExtra("description", contentStr);
                }
                intent4.putExtra("type", 1);
                startActivityForResult(intent4, 7);
                break;
            case R.id.linear_task_process:
                etScheduleTitle.clearFocus();
                // Opens the process picker; the chosen process comes back as request 8.
                Intent intent7 = new Intent(mContext, TaskProcessActivity.class);
                startActivityForResult(intent7, 8);
                break;
        }
    }

    /**
     * Request code for the attachment selector; the other requests use the literals 1 to 3 and 5
     * to 8.
     */
    private static final int FILE_SELECTOR_REQUEST_CODE = 4;

    /**
     * Each request code writes its result into state that submit reads. -1 is RESULT_OK, and a
     * cancelled or data-less result leaves that state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == -1 && data != null) {
                    ArrayList<Organization.Departments> list = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    // The participant result replaces the whole list, and isChange marks that
                    // existing stages must be dropped before the stage screen reopens.
                    selectDepartList1.clear();
                    if (list != null && list.size() > 0) {
                        selectDepartList1.addAll(list);
                    }
                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        tvParticipants.setText("参与人：");
                        tvParticipants.setHint("");
                        participantsRecyclerView.setVisibility(View.VISIBLE);
                        selecterParAdapter1.setData(selectDepartList1);
                    } else {
                        participantsRecyclerView.setVisibility(View.INVISIBLE);
                        tvParticipants.setText("");
                        tvParticipants.setHint("请添加参与人");
                    }
                    isChange = true;
                }
                break;
            case 2:
                if (resultCode == -1 && data != null) {
                    // The copy-recipient result likewise replaces the whole list, but does not
                    // touch the stage flags.
                    ArrayList<Organization.Departments> list = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList2.clear();
                    if (list != null && list.size() > 0) {
                        selectDepartList2.addAll(list);
                    }
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        tvCopyPerson.setText("抄送人：");
                        tvCopyPerson.setHint("");
                        executorRecyclerView.setVisibility(View.VISIBLE);
                        selecterParAdapter2.setData(selectDepartList2);
                    } else {
                        executorRecyclerView.setVisibility(View.INVISIBLE);
                        tvCopyPerson.setText("");
                        tvCopyPerson.setHint("请添加抄送人");
                    }
                }
                break;
            case 3:
                if (resultCode == -1 && data != null) {
                    // A saved stage result makes the stages current again, so both flags reset and
                    // the next opening keeps them.
                    taskStagePopList = (ArrayList<TaskStagePop>) data.getSerializableExtra("taskStage");
                    isChange = false;
                    isClear = false;
                }
                break;
            case FILE_SELECTOR_REQUEST_CODE:
                if (resultCode == -1 && data != null) {
                    // Both branches hand the replaced list to the adapter and refresh it, so an
                    // emptied selection clears the list on screen too.
                    ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
                    selectFileLists.clear();
                    if (list != null && list.size() > 0) {
                        selectFileLists.addAll(list);
                    }
                    if (selectFileLists != null && selectFileLists.size() > 0) {
                        appendixCAdapter.setData(selectFileLists);
                        appendixCAdapter.notifyDataSetChanged();
                    } else {
                        appendixCAdapter.setData(selectFileLists);
                        appendixCAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5:
                if (resultCode == -1 && data != null) {
                    // style 1 and 2 only relabel the row, style 3 also takes the time extra, and
                    // any other value clears the label so submit asks for a style again.
                    style = data.getIntExtra("style", 0);
                    if (style == 1) {
                        tvExecutionStyle.setText("执行方式：立即执行");
                    } else if (style == 2) {
                        tvExecutionStyle.setText("执行方式：暂不执行");
                    } else if (style == 3) {
                        timingTime = data.getStringExtra("time");
                        tvExecutionStyle.setText("执行方式：定时执行 " + timingTime);
                    } else {
                        tvExecutionStyle.setText("");
                    }
                }
                break;
            case 6:
                if (resultCode == -1 && data != null) {
                    // The responsible result replaces the list, and the avatar or short name is
                    // redrawn the same way as in configViews.
                    ArrayList<Organization.Departments> list = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList0.clear();
                    if (list != null && list.size() > 0) {
                        selectDepartList0.addAll(list);
                    }
                    if (selectDepartList0 != null && selectDepartList0.size() > 0) {
                        frameResponsibler.setVisibility(View.VISIBLE);
                        tvResponsibler.setText("负责人：");
                        tvResponsibler.setHint("");
                        if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                            imgHead.setVisibility(View.VISIBLE);
                            tvCreate.setVisibility(View.GONE);
                            RequestOptions options = new RequestOptions()
                                    .circleCrop()
                                    .placeholder(R.mipmap.head_img)
                                    .error(R.mipmap.head_img);
                            Glide.with(mContext)
                                    .load("http://www.oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                                    .apply(options)
                                    .into(imgHead);
                        } else {
                            imgHead.setVisibility(View.GONE);
                            tvCreate.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(selectDepartList0.get(0).realName)) {
                                CommUtil.setSubName(selectDepartList0.get(0).realName, tvCreate);
                            }
                        }
                    } else {
                        frameResponsibler.setVisibility(View.INVISIBLE);
                        tvResponsibler.setText("");
                        tvResponsibler.setHint("请添加负责人");
                    }
                }
                break;
            case 7:
                if (resultCode == -1 && data != null) {
                    // An empty description clears both contentStr and the label.
                    String content = data.getStringExtra("description");
                    if (!TextUtils.isEmpty(content)) {
                        contentStr = content;
                        tvTaskDescription.setText("任务描述：" + content);
                    } else {
                        contentStr = "";
                        tvTaskDescription.setText("");
                    }
                }
                break;
            case 8:
                if (resultCode == -1 && data != null) {
                    // A process without a name counts as none, so procDefId is cleared along with
                    // the label.
                    OfficeApp.OfficeAppList officeAppList = (OfficeApp.OfficeAppList) data.getSerializableExtra("process");
                    if (officeAppList != null) {
                        procDefId = officeAppList.procDefId;
                        if (!TextUtils.isEmpty(officeAppList.procDefName)) {
                            processTv.setText("标准流程：" + officeAppList.procDefName);
                        } else {
                            procDefId = "";
                            processTv.setText("");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Date first, then time. The date is written as year-month-day without padding, and the time
     * dialog appends to that text; the picker opens at the date captured by getDate.
     */
    private void showSetDateDialog(TextView textView) {
        DatePickerDialog dpd = new DatePickerDialog(mContext, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 with day 5 is written as
                // year-3-5.
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                showSetTimeDialog(textView);
                isChange = true;
            }
        }, curyear, curmonth, curday);
        dpd.show();
    }

    /**
     * 24-hour time picker opening at the hour and minute captured by getDate.
     */
    private void showSetTimeDialog(TextView textView) {
        TimePickerDialog tpd = new TimePickerDialog(mContext, android.app.AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    // Appends two spaces and H:mm, padding only the minute, so 9:05 becomes "
                    // 9:05" and a full value is 14 to 17 characters long.
                    textView.append("  " + hourOfDay + ":" + (minute < 10 ? ("0" + minute) : (minute)));
                    isChange = true;
                } else {
                    ToastUtils.showToast("请先选择日期");
                }
            }
        }, curhour, curminute, true);
        tpd.show();
    }

    /**
     * Views and data of the priority popup, created once by showLevelPopup.
     */
    private RecyclerView taskLevelReclerView;

    private PopupWindow taskLevelPopup;

    private SelectTaskTypeAdapter taskLevelAdapter;

    private List<String> taskLevelList = new ArrayList<>();

    /**
     * Builds the priority popup once. List positions 0 to 4 match plevel 1 to 5, and setPos marks
     * the current plevelStr, or -1 when there is none.
     */
    private void showLevelPopup() {
        if (taskLevelPopup == null) {
            taskLevelList.add("最低");
            taskLevelList.add("较低");
            taskLevelList.add("普通");
            taskLevelList.add("较高");
            taskLevelList.add("最高");
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            taskLevelReclerView = view.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            taskLevelReclerView.setLayoutManager(layoutManager);
            taskLevelAdapter = new SelectTaskTypeAdapter(mContext, taskLevelList, onRvItemTClickListener);
            taskLevelReclerView.setAdapter(taskLevelAdapter);
            if (!TextUtils.isEmpty(plevelStr)) {
                if (plevelStr.equals("最低")) {
                    taskLevelAdapter.setPos(0);
                } else if (plevelStr.equals("较低")) {
                    taskLevelAdapter.setPos(1);
                } else if (plevelStr.equals("普通")) {
                    taskLevelAdapter.setPos(2);
                } else if (plevelStr.equals("较高")) {
                    taskLevelAdapter.setPos(3);
                } else if (plevelStr.equals("最高")) {
                    taskLevelAdapter.setPos(4);
                } else {
                    taskLevelAdapter.setPos(-1);
                }
                taskLevelAdapter.notifyDataSetChanged();
            } else {
                taskLevelAdapter.setPos(-1);
                taskLevelAdapter.notifyDataSetChanged();
            }
            // Full-width popup whose height wraps the list; focusable so it takes touches while
            // open.
            taskLevelPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskLevelPopup.setFocusable(true);
            taskLevelPopup.setOutsideTouchable(true);
            // 0xffffff has zero alpha, so the background is transparent; setting a background
            // together with outside-touchable lets a tap outside close the popup.
            ColorDrawable cd = new ColorDrawable(0xffffff);
            taskLevelPopup.setBackgroundDrawable(cd);
            taskLevelPopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Priority pick: closes the popup, stores the chosen text in plevelStr and moves the highlight
     * to the chosen position.
     */
    OnRvItemClickListener onRvItemTClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            if (taskLevelPopup != null) {
                taskLevelPopup.dismiss();
            }
            plevelStr = taskLevelList.get(position);
            tvPriorityLevel.setText("优先级：" + taskLevelList.get(position));
            taskLevelAdapter.setPos(position);
            taskLevelAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Views and data of the project type popup, created once by showtaskTypePopup.
     */
    private RecyclerView taskTypeReclerView;

    private PopupWindow taskTypePopup;

    private SelectTaskTypeAdapter taskTypeAdapter;

    private List<String> taskTypeList = new ArrayList<>();

    /**
     * Builds the type popup once. Position 0 is 临时任务 and 1 is 计划任务, and the current projectStr is
     * preselected.
     */
    private void showtaskTypePopup() {
        if (taskTypePopup == null) {
            if (pid != 0 && pid != -1) {
                //子任务只能创建临时任务
                taskTypeList.add("临时任务");
            } else {
                taskTypeList.add("临时任务");
                taskTypeList.add("计划任务");
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            taskTypeReclerView = view.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            taskTypeReclerView.setLayoutManager(layoutManager);
            taskTypeAdapter = new SelectTaskTypeAdapter(mContext, taskTypeList, onRvItemClickListener);
            taskTypeReclerView.setAdapter(taskTypeAdapter);
            if (!TextUtils.isEmpty(projectStr)) {
                if (projectStr.equals("临时任务")) {
                    taskTypeAdapter.setPos(0);
                } else if (projectStr.equals("计划任务")) {
                    taskTypeAdapter.setPos(1);
                } else {
                    taskTypeAdapter.setPos(-1);
                }
                taskTypeAdapter.notifyDataSetChanged();
            } else {
                taskTypeAdapter.setPos(-1);
                taskTypeAdapter.notifyDataSetChanged();
            }
            taskTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskTypePopup.setFocusable(true);
            taskTypePopup.setOutsideTouchable(true);
            ColorDrawable cd = new ColorDrawable(0xffffff);
            taskTypePopup.setBackgroundDrawable(cd);
            taskTypePopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Type pick: closes the popup, stores the chosen text in projectStr and updates the label and
     * highlight.
     */
    OnRvItemClickListener onRvItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            if (taskTypePopup != null) {
                taskTypePopup.dismiss();
            }
            // Only 计划任务 shows the process row, matching the submit rule that requires procDefId
            // for that type.
            if (!TextUtils.isEmpty(taskTypeList.get(position)) && taskTypeList.get(position).equals("计划任务")) {
                processLayout.setVisibility(View.VISIBLE);
            } else {
                processLayout.setVisibility(View.GONE);
                // A task other than 计划任务 has no process: the hidden row's choice is not sent.
                procDefId = "";
                processTv.setText("");
            }
            // projectStr holds the chosen text, and submit maps it to ptype 1 or 2.
            projectStr = taskTypeList.get(position);
            tvProjectType.setText("项目类型：" + taskTypeList.get(position));
            taskTypeAdapter.setPos(position);
            taskTypeAdapter.notifyDataSetChanged();
        }
    };

    /**
     * isChange is true when participants or a time changed since the last saved stages, and
     * isClear records that the stages were already dropped for that change.
     */
    private boolean isChange = false;
    private boolean isClear = false;
    /**
     * Attachment tap: only local files are previewed.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            NetWorkDiskFile.NetWorkDiskFileList diskFileList = (NetWorkDiskFile.NetWorkDiskFileList) o;
            if (diskFileList != null) {
                if (diskFileList.isLocalFile) {//本地文件
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(diskFileList.filePath);
                    // Opens ImageDetailActivity with a single path at index 0.
                    ImageDetailActivity.go(activity, view, pathList, 0, 2);
                }
            }
        }
    };

    /**
     * Adapter built in configViews over selectFileLists.
     */
    private TaskAppendixCAdapter appendixCAdapter;
    /**
     * Removes the entry at position when it is in range and refreshes the adapter; a position out
     * of range only triggers the refresh.
     */
    TaskAppendixCAdapter.OnAppendixDeleteListener onAppendixDeleteListener = new TaskAppendixCAdapter.OnAppendixDeleteListener() {
        @Override
        public void onAppendixDelete(int position) {
            if (selectFileLists != null && selectFileLists.size() > 0 && selectFileLists.size() > position) {
                selectFileLists.remove(position);
            }
            appendixCAdapter.notifyDataSetChanged();
        }
    };
}
