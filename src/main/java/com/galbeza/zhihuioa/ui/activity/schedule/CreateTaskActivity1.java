/*
 * Screen for creating a task or a declaration, or for editing an existing one when a task arrives
 * in the intent. It collects the title, times, people, priority, project type, period, process
 * data and attachments, then hands them to the injected presenter. The intent sets the mode (type
 * 1 or 2), the parent id and the order. configViews fills the form either from the passed task or
 * with the signed-in user and the next whole hours. Each picker screen is started with its own
 * request code, and onActivityResult writes what it returns into shared fields such as
 * selectDepartList0/1/2/11, map1, contentMap, procDefId and selectFileLists. Submission starts
 * from the linear_classify row: it validates, uploads attachments first and lets the upload
 * callbacks call send, or submits directly when there are none.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskContentMap;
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
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Implements the presenter's view contract, so results come back through the show*, upload*,
 * complete and tokenExceed callbacks below. The presenter is attached in initDatas and detached in
 * onDestroy.
 */
public class CreateTaskActivity1 extends BaseActivity implements CreateTaskContract.View {

    /**
     * Request code for the attachment picker. onActivityResult handles it as case 4, so the
     * constant and that case label must stay equal.
     */
    private final static int FILE_SELECTOR_REQUEST_CODE = 4;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_send)
    Button sendBtn;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_responsibler)
    TextView tvResponsibler;
    @BindView(R.id.recyclerView_participants1)
    RecyclerView participantsRecyclerView;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.tv_copy_person)
    TextView tvCopyPerson;
    @BindView(R.id.recyclerView_participants2)
    RecyclerView executorRecyclerView;
    @BindView(R.id.img_head)
    ImageView imgHead;
    /**
     * Shows a short form of the responsible person's name through CommUtil.setSubName when there
     * is no head image. It is shown in place of imgHead, never together with it.
     */
    @BindView(R.id.tv_create)
    TextView tvCreate;
    //选择执行力
    @BindView(R.id.tv_execution_style)
    TextView tvExecutionStyle;
    //优先级
    @BindView(R.id.tv_priority_level)
    TextView tvPriorityLevel;
    //附件
    @BindView(R.id.linear_appendix_count)
    LinearLayout appendixCountLayout;
    @BindView(R.id.tv_appendix_count)
    TextView appendixCountTv;
    @Inject
    CreateTaskPresenter createTaskPresenter;

    @BindView(R.id.et_schedule_title)
    EditText etScheduleTitle;
    @BindView(R.id.tv_emergency)
    TextView tvEmergency;
    @BindView(R.id.linear_period)
    LinearLayout periodLayout;
    @BindView(R.id.tv_period)
    TextView periodTv;
    @BindView(R.id.linear_join_performance)
    LinearLayout joinLayout;
    @BindView(R.id.linear_emergency)
    LinearLayout emergencyLayout;
    //任务分类
    @BindView(R.id.linear_classify)
    LinearLayout classLayout;
    @BindView(R.id.tv_class)
    TextView classifyTv;
    @BindView(R.id.frame_responsibler)
    FrameLayout frameResponsibler;

    @BindView(R.id.linear_task_form)
    LinearLayout formsLayout;
    @BindView(R.id.tv_task_form)
    TextView taskFromTv;
    //任务规划
    @BindView(R.id.linear_task_work_plan)
    LinearLayout workPlanLayout;
    @BindView(R.id.tv_task_work_plan)
    TextView workPlanTv;
    //任务阶段
    @BindView(R.id.linear_task_stage)
    LinearLayout taskStageLayout;
    /**
     * When checked, the btn_send branch requires a non-empty taskStagePopList and builds stage
     * assignments from it. Both the switch listener and the join row click keep taskStageLayout
     * visible only while it is checked.
     */
    @BindView(R.id.switch_join)
    Switch isJoin;
    //启动流程开关
    @BindView(R.id.linear_task_process)
    LinearLayout processLayout;
    /**
     * Decides which variant the work-plan row opens: the process-form variant (type 2) when on, or
     * the plain arrangement variant (type 1) when off. The listener asks for confirmation before
     * entered data is thrown away.
     */
    @BindView(R.id.switch_process)
    Switch processOpenSwitch;
    @BindView(R.id.tv_task_process)
    TextView processTv;
    @BindView(R.id.tv_open_process)
    TextView openProcessTv;
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;
    @BindView(R.id.tv_participantsn)
    TextView parTv;
    /**
     * Read only by the btn_send branch as a required-content check. The create and update calls
     * send contentStr instead of this field's text.
     */
    @BindView(R.id.et_schedule_content)
    TextView etScheduleContent;
    @BindView(R.id.tv_appendix)
    TextView tvAppendix;
    @BindView(R.id.tv_executor)
    TextView tvExecutor;
    @BindView(R.id.tv_polling_not_repeat)
    TextView tvPollingNotRepeat;
    private RecyclerView taskTypeReclerView;
    private SelectTaskTypeAdapter taskTypeAdapter;
    /**
     * Built once by showtaskTypePopup. Item clicks go to onRvItemClickListener, which stores the
     * chosen label in projectStr.
     */
    private PopupWindow taskTypePopup;

    private RecyclerView periodReclerView;
    private SelectTaskTypeAdapter periodAdapter;
    /**
     * Built once by showPeriodPopup. Picks go to onPItemClickListener, which stores the label in
     * periodStr.
     */
    private PopupWindow periodPopup;
    /**
     * Label of the chosen project type. send and the classify branch turn it back into a code by
     * comparing the text, giving 1, 2 or 3. The labels used here, in the popup list and in the
     * edit prefill must therefore match exactly.
     */
    private String projectStr;
    /**
     * Snapshot taken by getDate. getNextDayStr clones it, so the stored current time itself is
     * never shifted.
     */
    private Calendar cal;
    /**
     * Text sent as the task content. It is set by the description result (request 7) and the
     * work-plan result (request 10), and cleared when the process data is reset.
     */
    private String contentStr;
    /**
     * Current date and time from getDate. curmonth is zero-based like Calendar.MONTH, so every
     * formatter adds 1. The same values seed the date and time pickers.
     */
    private int curyear, curmonth, curday, curhour, curminute;
    /**
     * Task passed in under "task". A non-null value means edit mode: the button text changes, and
     * submission calls getUpdateTask with its id instead of getCreateTask.
     */
    private Schedule.TaskList scheduleList;
    private String sTimeStr;
    private String eTimeStr;
    /**
     * Passed as the send-method argument for declarations (type 2). Task creation passes a literal
     * 0 in that position instead.
     */
    private int sendMethod = 1;
    /**
     * Zero-based index of the option picked in showRemindTimeDialog.
     */
    private int remindTimeC = 0;
    /**
     * One-based index of the urgency option picked in showEmergencyDialog. It starts at 1, the
     * first option.
     */
    private int emergency = 1;
    /**
     * Adapter 1 shows selectDepartList1 (participants or approvers) and adapter 2 shows
     * selectDepartList2 (copy recipients). Both lay out horizontally.
     */
    private SelecterParAdapter selecterParAdapter1, selecterParAdapter2;

    /**
     * Set true whenever selectDepartList1 is filled from a picker, form or work-plan result. Set
     * false when that list ends up empty or the process data is reset.
     */
    private boolean isSelectLocal = false;
    /**
     * Responsible person, or declarant in mode 2. Only index 0 is ever read, and its userId
     * becomes the responsibler argument. In create mode this list is seeded with the signed-in
     * user.
     */
    private ArrayList<Organization.Departments> selectDepartList0 = new ArrayList<>();
    /**
     * People shown in the first row. It is replaced directly by request 1, or rebuilt by
     * flattening map1 (request 9) or selectDepartList11 (request 10). Each userId becomes an
     * attendee entry tagged 1.
     */
    private ArrayList<Organization.Departments> selectDepartList1 = new ArrayList<>();
    /**
     * Copy recipients returned by request 2. Each userId becomes a ConferenceUsers entry tagged 2,
     * while attendees are tagged 1.
     */
    private ArrayList<Organization.Departments> selectDepartList2 = new ArrayList<>();

    /**
     * Assignees per process node, keyed by an integer, as returned by the form screen (9) or the
     * work-plan screen (10). A non-empty map1 counts as a filled-in process form during
     * validation, and it selects the process overload of getCreateTask.
     */
    private HashMap<Integer, ArrayList<Organization.Departments>> map1 = new HashMap<Integer, ArrayList<Organization.Departments>>();

    /**
     * Groups of people from the non-process work-plan screen, one inner list per group. Non-empty
     * groups select the arrangement overload of getCreateTask, and the groups are required for
     * submissions that have no process.
     */
    private ArrayList<ArrayList<Organization.Departments>> selectDepartList11 = new ArrayList<>();
    /**
     * Parsed with fastjson from the string extra of the form or work-plan result. It is sent back
     * to those screens as its toString form.
     */
    private JSONArray applyAssigneeParam;
    /**
     * Chosen repeat label. At submission it maps to 1, 2 or 3 and is sent as a string; "0" is sent
     * when nothing was picked.
     */
    private String periodStr;
    /**
     * Per-entry text from the work-plan screen, keyed by integers like map1. It is passed to both
     * getCreateTask overloads and back to the plan screen.
     */
    private HashMap<Integer, String> contentMap = new HashMap<>();
    /**
     * Priority label. The plevel sent is its position in taskLevelList plus one; for example, the
     * third label gives 3.
     */
    private String plevelStr;
    /**
     * Chosen standard process id, where an empty value means no process. A non-empty value makes
     * validation require map1, and it unlocks the form row and the process variant of the
     * work-plan row.
     */
    public String procDefId;
    public String procDefName;
    /**
     * Parent id from the intent. A value of 0 is sent to getCreateTask as -1, and only 0 or -1
     * offers all three project types.
     */
    private int pid;
    /**
     * Scheduled execution time, updated only when the execution style is 3. It is passed back to
     * ExecutionStyleActivity so that screen can preselect it.
     */
    private String timingTime;
    /**
     * Execution style 1, 2 or 3, taken from ExecutionStyleActivity or from the edited task. 0
     * means nothing has been chosen.
     */
    private int style = 0;
    /**
     * Stages returned by TaskStageActivity (request 3). Their order matches the integer keys of
     * the cached "taskStage" object that the btn_send branch reads.
     */
    private ArrayList<TaskStagePop> taskStagePopList = new ArrayList<>();
    //流程
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Temporary compressed images created before an upload. delete() removes these files after the
     * upload or on any error, and the list is cleared at the start of each new upload.
     */
    private List<String> compressPaths = new ArrayList<>();

    /**
     * Order value from the intent, passed unchanged to every getCreateTask call.
     */
    private int taskOrder = 0;

    /**
     * Starts the screen with no extras, so type is 0, pid is 0 and there is no task. The
     * mode-specific labels in configViews are then left at their layout defaults.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CreateTaskActivity1.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity1_create_task;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills createTaskPresenter, which stays null until this injection has run.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Screen mode read from the intent. Inside send and the classify branch, a local named type
     * holds the project-type code instead, so those methods read the mode as this.type.
     */
    private int type;//1表示任务，2表示申报

    @Override
    public void initToolBar() {
        // All launch extras are read here. Missing ints default to 0, so an absent type applies
        // neither mode's labels and an absent pid counts as having no parent.
        Intent intent = getIntent();
        scheduleList = (Schedule.TaskList) intent.getSerializableExtra("task");
        type = intent.getIntExtra("type", 0);
        taskOrder = intent.getIntExtra("taskOrder", 0);
        pid = intent.getIntExtra("pid", 0);
        String name = intent.getStringExtra("name");
        setStatus(0);
        setTitle(name);
        // The classify row acts as the submit control; its click runs the validate, upload and
        // submit branch of onViewClicked.
        classLayout.setVisibility(View.VISIBLE);
        classifyTv.setText("创建");
        goBack();
    }

    @Override
    public void initDatas() {
        createTaskPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // Clears the stage assignments cached in shared preferences, so the btn_send branch cannot
        // read assignments left over from an earlier visit to this screen.
        SharedPreferencesUtil.getInstance().putObject("taskStage", null);
        //获取当前时间
        getDate();
        // Other rows call clearFocus on the title, so touching it requests focus again and moves
        // the cursor to the end. Returning false lets the EditText still handle the touch itself.
        etScheduleTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etScheduleTitle.requestFocus();
                etScheduleTitle.setFocusable(true);
                etScheduleTitle.setFocusableInTouchMode(true);
                if (!TextUtils.isEmpty(etScheduleTitle.getText().toString())) {
                    etScheduleTitle.setSelection(etScheduleTitle.getText().length());
                }
                return false;
            }
        });
        // Only shows or hides the stage row. Stage data already entered is kept while the row is
        // hidden.
        isJoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    taskStageLayout.setVisibility(View.VISIBLE);
                } else {
                    taskStageLayout.setVisibility(View.GONE);
                }
            }
        });
        processOpenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not made by a finger, such as the setChecked call from the
                // cancel button of showChangePDialog. Without this, restoring the old state would
                // reopen the dialog.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    openProcessTv.setTextColor(mContext.getResources().getColor(R.color.black_5));
                    if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                        // Passes the state from before the tap (!isChecked). Cancel puts the
                        // switch back to that state, and confirm uses it to decide whether to hide
                        // or show processLayout. Confirmation is needed because arrangement groups
                        // entered without a process will be discarded.
                        showChangePDialog(1, !isChecked);
                    } else {
                        processLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    openProcessTv.setTextColor(mContext.getResources().getColor(R.color.black_9));
                    // Turning the switch off needs confirmation only when both the form values and
                    // the node assignees exist. If either is empty, the process row is simply
                    // hidden.
                    if (map == null || map.isEmpty() || map1 == null || map1.isEmpty()) {

                        processLayout.setVisibility(View.GONE);
                    } else {
                        showChangePDialog(1, !isChecked);
                    }
                }
            }
        });

        // Type 1 shows the performance and urgency rows and uses task wording. Type 2 hides those
        // rows and uses declaration wording. Any other value leaves the layout defaults.
        if (type == 1) {
            joinLayout.setVisibility(View.VISIBLE);
            emergencyLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            parTv.setText("执行人");
            tvResponsibler.setHint("请添加负责人");
            tvParticipants.setHint("请添加参与人");
        } else if (type == 2) {
            joinLayout.setVisibility(View.GONE);
            emergencyLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            parTv.setText("申报给");
            tvResponsibler.setHint("请添加申报人");
            tvParticipants.setHint("请添加审批人");
        }
        if (scheduleList != null) {
            // Edit mode starts with isChange false, so stage data is not cleared until an executor
            // or a time is changed.
            isChange = false;
            sendBtn.setText(mContext.getResources().getString(R.string.modify));
            etScheduleTitle.setText(scheduleList.name);
            contentStr = scheduleList.content;
            tvTaskDescription.setText("任务描述：" + scheduleList.content);
            tvStartTime.setText(scheduleList.sTime);
            tvEndTime.setText(scheduleList.eTime);
            // Numeric codes from the server are turned back into the same labels that the popups
            // and send use, so a later submit maps them back to the same numbers. An unknown code
            // leaves the label empty, which fails the submit checks.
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
            if (scheduleList.type == 1) {
                projectStr = "临时任务";
                tvProjectType.setText("项目类型：临时任务");
            } else if (scheduleList.type == 2) {
                projectStr = "计划任务";
                tvProjectType.setText("项目类型：计划任务");
            } else if (scheduleList.type == 3) {
                projectStr = "日常任务";
                tvProjectType.setText("项目类型：日常任务");
            } else {
                projectStr = "";
                tvProjectType.setText("");
            }
            // A responsible id of 0 or -1 means nobody is set, so the responsible row keeps
            // showing its hint.
            if (!(scheduleList.responsibler == 0 || scheduleList.responsibler == -1)) {
                selectDepartList0.add(new Organization.Departments(scheduleList.responsibler, scheduleList.responsiblerName));
            }

            if (selectDepartList0 != null && selectDepartList0.size() > 0) {
                frameResponsibler.setVisibility(View.VISIBLE);
                if (type == 1) {
                    tvResponsibler.setText("负责人：");
                } else if (type == 2) {
                    tvResponsibler.setText("申报人：");
                }
                tvResponsibler.setHint("");
                // With a head image path, a circular avatar is loaded with Glide, using the same
                // placeholder while loading and on error; the stored loginToken is appended as a
                // query parameter. Without a path, the initials view shows the name instead.
                if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                    imgHead.setVisibility(View.VISIBLE);
                    tvCreate.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()//圆形
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl +
                            "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                } else {
                    imgHead.setVisibility(View.GONE);
                    tvCreate.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(selectDepartList0.get(0).realName)) {
                        CommUtil.setSubName(selectDepartList0.get(0).realName
                                , tvCreate);
                    }
                }
            } else {
                frameResponsibler.setVisibility(View.INVISIBLE);
                tvResponsibler.setText("");
                if (type == 1) {
                    tvResponsibler.setHint("请添加负责人");
                } else if (type == 2) {
                    tvResponsibler.setHint("请添加申报人");
                }
            }

            // Participants and copy recipients from the server keep only their id and name here.
            // No head image is copied over.
            if (scheduleList.participants != null && scheduleList.participants.size() > 0) {
                for (int i = 0; i < scheduleList.participants.size(); i++) {
                    selectDepartList1.add(new Organization.Departments(scheduleList.participants.get(i).userId
                            , scheduleList.participants.get(i).userName));
                }
            }
            if (scheduleList.sendCopys != null && scheduleList.sendCopys.size() > 0) {
                for (int i = 0; i < scheduleList.sendCopys.size(); i++) {
                    selectDepartList2.add(new Organization.Departments(scheduleList.sendCopys.get(i).userId,
                            scheduleList.sendCopys.get(i).userName));
                }

            }
            // Each existing file becomes a NetWorkDiskFileList entry with its name, path, size and
            // owner. A fileSize that is not a decimal long throws NumberFormatException here.
            if (scheduleList.taskFiles != null && scheduleList.taskFiles.size() > 0) {
                for (int i = 0; i < scheduleList.taskFiles.size(); i++) {
                    NetWorkDiskFile.NetWorkDiskFileList netWorkDiskFileList =
                            new NetWorkDiskFile.NetWorkDiskFileList();
                    netWorkDiskFileList.fileName = scheduleList.taskFiles.get(i).fileName;
                    netWorkDiskFileList.filePath = scheduleList.taskFiles.get(i).filePath;
                    netWorkDiskFileList.fileSize = Long.parseLong(scheduleList.taskFiles.get(i).fileSize);
                    netWorkDiskFileList.userId = scheduleList.taskFiles.get(i).userId;
                    selectFileLists.add(netWorkDiskFileList);
                }
            }


        } else {
            // Create mode starts with isChange true, so the first visit to the stage screen clears
            // any cached stages.
            isChange = true;
            sendBtn.setText(mContext.getResources().getString(R.string.create));
            // The start defaults to the next whole hour, using the snapshot taken by getDate just
            // above. At 14:35 the hour is 14+1 = 15, shown as today 15:00. At 23:xx it rolls over
            // to the next day at 00:00. Month and day are zero-padded, so month index 2 prints as
            // 03.
            if (curhour < 23) {
                tvStartTime.setText(curyear + "-" + (curmonth + 1 < 10 ? "0" + (curmonth + 1) :
                        (curmonth + 1)) + "-" + (curday < 10 ? "0" + curday : curday) + " " +
                        (curhour + 1 < 10 ? "0" + (curhour + 1) : curhour + 1) + ":00");
            } else if (curhour == 23) {
                tvStartTime.setText(getNextDayStr() + " 00:00");
            }
            // The end defaults to two hours ahead, so 14:35 gives today 16:00. At 22:xx it becomes
            // the next day at 00:00, and at 23:xx the next day at 01:00.
            if (curhour < 22) {
                tvEndTime.setText(curyear + "-" + (curmonth + 1 < 10 ? "0" + (curmonth + 1) :
                        (curmonth + 1)) + "-" + (curday < 10 ? "0" + curday : curday) + " " +
                        (curhour + 2 < 10 ? "0" + (curhour + 2) : curhour + 2) + ":00");
            } else if (curhour == 22) {
                tvEndTime.setText(getNextDayStr() + " 00:00");
            } else if (curhour == 23) {
                tvEndTime.setText(getNextDayStr() + " 01:00");
            }
            // Grey text marks these default values. A value picked by the user is later recoloured
            // darker by the picker callbacks.
            tvStartTime.setTextColor(mContext.getResources().getColor(R.color.black_9));
            tvEndTime.setTextColor(mContext.getResources().getColor(R.color.black_9));

            // The signed-in user's stored id and real name become the default responsible person;
            // only those two values are passed.
            selectDepartList0.add(new Organization.Departments(SharedPreferencesUtil.getInstance().getInt("id"), SharedPreferencesUtil.getInstance().getString("realName")));
            if (selectDepartList0 != null && selectDepartList0.size() > 0) {

                frameResponsibler.setVisibility(View.VISIBLE);
                if (type == 1) {
                    tvResponsibler.setText("负责人：");
                } else if (type == 2) {
                    tvResponsibler.setText("申报人：");
                }
                tvResponsibler.setHint("");
                if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                    imgHead.setVisibility(View.VISIBLE);
                    tvCreate.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()//圆形
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl +
                            "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                } else {
                    imgHead.setVisibility(View.GONE);
                    tvCreate.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(selectDepartList0.get(0).realName)) {
                        CommUtil.setSubName(selectDepartList0.get(0).realName
                                , tvCreate);
                    }
                }
            } else {
                frameResponsibler.setVisibility(View.INVISIBLE);
                tvResponsibler.setText("");
                if (type == 1) {
                    tvResponsibler.setHint("请添加负责人");
                } else if (type == 2) {
                    tvResponsibler.setHint("请添加申报人");
                }
            }

        }

        // The row is INVISIBLE rather than GONE when empty, so it keeps its height while the hint
        // text shows.
        participantsRecyclerView.setHasFixedSize(true);
        //创建并设置Adapter
        selecterParAdapter1 = new SelecterParAdapter(mContext, selectDepartList1);
        //2.设置LayoutManage,确定一下RecyclerView的样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置线性布局的方向为横向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        participantsRecyclerView.setLayoutManager(layoutManager);
        participantsRecyclerView.setAdapter(selecterParAdapter1);
        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
            if (type == 1) {
                tvParticipants.setText("参与人：");
            } else if (type == 2) {
                tvParticipants.setText("审批人：");
            }
            tvParticipants.setHint("");
            participantsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            participantsRecyclerView.setVisibility(View.INVISIBLE);
            tvParticipants.setText("");
            if (type == 1) {
                tvParticipants.setHint("请添加参与人");
            } else if (type == 2) {
                tvParticipants.setHint("请添加审批人");
            }
        }

        executorRecyclerView.setHasFixedSize(true);
        //创建并设置Adapter
        selecterParAdapter2 = new SelecterParAdapter(mContext, selectDepartList2);
        //2.设置LayoutManage,确定一下RecyclerView的样式
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        //设置线性布局的方向为横向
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
        // The attachment adapter is built over selectFileLists, so removals and replacements made
        // to that list show after a notify call.
        recyclerViewAppendix.setHasFixedSize(true);
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, itemClickListener);
        //2.设置LayoutManage,确定一下RecyclerView的样式
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(layoutManager3);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        //附件删除事件
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);

        // The popups are built after the prefill, so their initial checked positions reflect
        // plevelStr, projectStr and periodStr. The type popup also depends on pid having been read
        // from the intent.
        showLevelPopup();
        showtaskTypePopup(); //类型
        showPeriodPopup();
    }

    @Override
    public void showCreateTaskSuccess(String code) {
        // Ends the screen with RESULT_OK so the caller can refresh. The update callback below does
        // the same.
        dismissDialog();
        ToastUtils.showToast(code);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void showUpdateTaskSuccess(String code) {
        dismissDialog();
        ToastUtils.showToast(code);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Returns true when at least one chosen attachment is not a local file, meaning it is a
     * net-disk entry referenced by id. An empty or null list gives false.
     */
    private boolean hasNetFile() {
        if (selectFileLists != null && selectFileLists.size() > 0) {
            for (int i = 0; i < selectFileLists.size(); i++) {
                if (!selectFileLists.get(i).isLocalFile) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the attachment entries that send finally passes on: local upload results first,
     * then any net-disk results appended by uploadAppendixFilesSuccess.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> mailFiles = new ArrayList<>();

    /**
     * Handles the result of uploading local files, which the classify branch starts. If net-disk
     * files are also chosen, it keeps the uploaded entries in mailFiles and makes the id-based
     * request; uploadAppendixFilesSuccess then appends a later result and submits. If there are no
     * net-disk files, it submits at once with the uploaded list.
     */
    @Override
    public void uploadAppendixFilesNetSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists) {
        if (hasNetFile()) {
            mailFiles.clear();
            if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
                mailFiles.addAll(netWorkDiskFileLists);
            }
            String fileId = "";
            if (selectFileLists != null && selectFileLists.size() > 0) {
                // Net-disk ids are comma-joined and local entries are skipped. For [net 5, net 7,
                // local], the result is "5,7," because the last net entry is not the last index;
                // the trailing comma is cut below, leaving "5,7".
                for (int i = 0; i < selectFileLists.size(); i++) {
                    if (!selectFileLists.get(i).isLocalFile) {
                        if (i == selectFileLists.size() - 1) {
                            fileId =
                                    fileId + selectFileLists.get(i).id;
                        } else {
                            fileId =
                                    fileId + selectFileLists.get(i).id + ",";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(fileId)) {
                if (fileId.endsWith(",")) {
                    fileId = fileId.substring(0, fileId.lastIndexOf(","));
                }
            }
            // Same id-based call that the classify branch makes when only net-disk attachments are
            // chosen.
            createTaskPresenter.uploadAppendixFiles(1, fileId);
        } else {
            send(netWorkDiskFileLists);
        }
    }

    /**
     * Repeats the classify checks, then calls getUpdateTask in edit mode or one of the two
     * getCreateTask overloads, with the given attachment list in place of selectFileLists. Unlike
     * the classify branch, it requires arrangement groups whenever no process is chosen, in both
     * modes.
     */
    private void send(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists) {
        try {
            String title = etScheduleTitle.getText().toString();
            String content = contentStr;
            String sTime = tvStartTime.getText().toString();
            String eTime = tvEndTime.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast("请输入任务标题");
                return;
            }
            // An unrecognised priority label leaves plevel at 0.
            int plevel = 0;
            if (TextUtils.isEmpty(plevelStr)) {
                ToastUtils.showToast("请选择优先级");
                return;
            } else {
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
            }

            // This local type is the project-type code and hides the mode field, which is read as
            // this.type below. Codes follow the label text, not the popup position.
            int type = 0;
            if (TextUtils.isEmpty(projectStr)) {
                ToastUtils.showToast("请选择项目类型");
                return;
            } else {
                if (projectStr.equals("临时任务")) {
                    type = 1;
                } else if (projectStr.equals("日常任务")) {
                    type = 3;
                } else if (projectStr.equals("计划任务")) {
                    type = 2;
                }
            }

            // With no period chosen, "0" is sent.
            int period = 0;
            if (!TextUtils.isEmpty(periodStr)) {
                if (periodStr.equals("每天")) {
                    period = 1;
                } else if (periodStr.equals("每周")) {
                    period = 2;
                } else if (periodStr.equals("每月")) {
                    period = 3;
                }
            }


            // Rejects the placeholder text and any value shorter than 14 characters. A date-only
            // "yyyy-MM-dd" value (10 characters), left behind when the time picker is dismissed,
            // fails; "yyyy-MM-dd HH:mm" (16 characters) passes.
            if (!TextUtils.isEmpty(sTime)) {
                if (sTime.equals("选择开始时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
            }
            if (sTime.length() < 14) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                return;
            }

            if (!TextUtils.isEmpty(eTime)) {
                if (eTime.equals("选择结束时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
            }
            if (eTime.length() < 14) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                return;
            }
            if (selectDepartList0 == null || selectDepartList0.size() <= 0) {
                if (this.type == 1) {
                    ToastUtils.showToast("请选择负责人");
                } else if (this.type == 2) {
                    ToastUtils.showToast("请选择申报人");
                }
                return;
            }

            // Only the first responsible person is sent.
            int responsibler = selectDepartList0.get(0).userId;

            List<Schedule.ConferenceUsers> attendees = new ArrayList<>();

            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                for (int i = 0; i < selectDepartList1.size(); i++) {
                    // Attendees are tagged 1; copy recipients below are tagged 2.
                    attendees.add(new Schedule.ConferenceUsers(selectDepartList1.get(i).userId,
                            1));
                }
            }

            List<Schedule.ConferenceUsers> ccusers = new ArrayList<>();
            if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                for (int i = 0; i < selectDepartList2.size(); i++) {
                    ccusers.add(new Schedule.ConferenceUsers(selectDepartList2.get(i).userId,
                            2));
                }
            }
            // With a process, node assignees (map1) are required. Without one, arrangement groups
            // are required, and the toast wording follows the mode.
            if (!TextUtils.isEmpty(procDefId)) {//有流程
                if (map1 == null || map1.isEmpty()) {
                    ToastUtils.showToast("请填写任务表单");
                    return;
                }
            } else {//无流程
                if (selectDepartList11 == null || selectDepartList11.size() == 0) {
                    if (this.type == 2) {
                        ToastUtils.showToast("请选择审批人");
                    } else {
                        ToastUtils.showToast("请选择参与人");
                    }
                    return;
                }
            }

            if (this.type == 1) {//添加任务
                // Edit mode appends ":00" only when a time has at most 17 characters. A picked
                // "yyyy-MM-dd HH:mm" value (16) gains seconds, while a server value already in
                // "yyyy-MM-dd HH:mm:ss" form (19) is sent unchanged. The argument after the times
                // is 0 for tasks and 1 in the declaration branch.
                if (scheduleList != null) {
                    showDialog();
                    createTaskPresenter.getUpdateTask(scheduleList.id,
                            title, content,
                            SharedPreferencesUtil.getInstance().getInt("id"),
                            responsibler, (TextUtils.isEmpty(sTime) || sTime.length() <= 17) ? sTime + ":00" : sTime, (TextUtils.isEmpty(eTime) || eTime.length() <= 17) ? eTime + ":00" : eTime,
                            0, plevel, type, procDefId, style, timingTime,

                            "", attendees, ccusers, netWorkDiskFileLists);
                } else {
                    // Create mode uses the process overload when map1 has entries, otherwise the
                    // arrangement overload when groups exist; pid 0 is replaced by -1. Creation
                    // always appends ":00" to both times.
                    if (pid != 0) {//有父节点
                        if (map1 != null && !map1.isEmpty()) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    pid,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", 0,
                                    plevel, type, style, timingTime, period + "", procDefId, map
                                    , applyAssigneeParam, 0, map1, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    pid,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", 0,
                                    plevel, type, procDefId, style, timingTime, period + "",
                                    selectDepartList11, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        }
                    } else {
                        if (map1 != null && !map1.isEmpty()) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    -1,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", 0,
                                    plevel, type, style, timingTime, period + "", procDefId, map
                                    , applyAssigneeParam, 0, map1, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    -1,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", 0,
                                    plevel, type, procDefId, style, timingTime, period + "",
                                    selectDepartList11, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        }
                    }
                }
            } else if (this.type == 2) {//申报
                // Declarations follow the same paths as tasks, but pass 1 when updating and
                // sendMethod when creating, where tasks pass 0.
                if (scheduleList != null) {
                    showDialog();
                    createTaskPresenter.getUpdateTask(scheduleList.id,
                            title, content,
                            SharedPreferencesUtil.getInstance().getInt("id"),
                            responsibler, (TextUtils.isEmpty(sTime) || sTime.length() <= 17) ? sTime + ":00" : sTime, (TextUtils.isEmpty(eTime) || eTime.length() <= 17) ? eTime + ":00" : eTime,
                            1, plevel, type, procDefId, style, timingTime,

                            "", attendees, ccusers, netWorkDiskFileLists);

                } else {
                    if (pid != 0) {//有父节点
                        if (map1 != null && !map1.isEmpty()) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    pid,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                    plevel, type, style, timingTime, period + "", procDefId, map
                                    , applyAssigneeParam, 0, map1, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    pid,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                    plevel, type, procDefId, style, timingTime, period + "",
                                    selectDepartList11, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        }
                    } else {
                        if (map1 != null && !map1.isEmpty()) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    -1,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                    plevel, type, style, timingTime, period + "", procDefId, map
                                    , applyAssigneeParam, 0, map1, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                            showDialog();
                            createTaskPresenter.getCreateTask(
                                    -1,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                    plevel, type, procDefId, style, timingTime, period + "",
                                    selectDepartList11, contentMap,
                                    ccusers, netWorkDiskFileLists, taskOrder);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // Only JSONException from the presenter calls is caught here; it is printed and
            // nothing else happens in this method.
            e.printStackTrace();
        }

    }

    /**
     * Deletes each compressed temporary image and skips empty paths. The list itself is not
     * cleared here; the classify branch clears it before compressing again.
     */
    private void delete() {
        if (compressPaths != null && compressPaths.size() > 0) {
            for (int i = 0; i < compressPaths.size(); i++) {
                if (!TextUtils.isEmpty(compressPaths.get(i))) {//删除缓存图片
                    FileUtil.delete(compressPaths.get(i));
                }
            }
        }
    }

    /**
     * Appends the net-disk results to the local uploads kept by uploadAppendixFilesNetSuccess and
     * submits them together. A null or empty result submits nothing. The temporary images are
     * deleted either way.
     */
    @Override
    public void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists) {
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
            mailFiles.addAll(netWorkDiskFileLists);
            send(mailFiles);
        }
        delete();
    }

    @Override
    public void uploadAppendixFilesSuccessFail(String message) {
        // Upload failure with a presenter message: removes the temporary images, hides the
        // progress dialog and shows the message.
        delete();
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void uploadAppendixFilesSuccessFail() {
        // Upload failure without a message: same cleanup, followed by a fixed text saying the
        // attachment upload failed, so the task was not created.
        delete();
        dismissDialog();
        ToastUtils.showToast("附件上传失败，任务创建失败");
    }

    @Override
    public void showError() {
        // Both error callbacks and complete clean up the same way: temporary images are removed
        // and the progress dialog is closed.
        delete();
        dismissDialog();
    }

    @Override
    public void showError(String message) {
        delete();
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void complete() {
        delete();
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Expired login: clears every stored preference, finishes all tracked activities and opens
        // the login screen.
        delete();
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initDatas.
        if (createTaskPresenter != null) {
            createTaskPresenter.detachView();
        }
    }


    /**
     * Captures the current time once, when configViews runs. The default times and the picker
     * starting values all use this snapshot.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);//从0开始，目前需要+1
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute = cal.get(Calendar.MINUTE);
    }

    /**
     * Formats the day after the snapshot as yyyy-MM-dd. Calendar.add rolls over the month and the
     * year, so the last day of a year gives 01-01 of the next year.
     */
    private String getNextDayStr() {
        Calendar next = (Calendar) cal.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        int y = next.get(Calendar.YEAR);
        int m = next.get(Calendar.MONTH) + 1;
        int d = next.get(Calendar.DAY_OF_MONTH);
        return y + "-" + (m < 10 ? "0" + m : m) + "-" + (d < 10 ? "0" + d : d);
    }

    /**
     * Writes the picked item into the given view and keeps its zero-based index in remindTimeC.
     */
    private void showRemindTimeDialog(String title, final String[] items, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(items[which]);
                remindTimeC = which;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * which is zero-based, so the first option stores 1 and the third stores 3; the chosen text
     * also replaces the view's label.
     */
    private void showEmergencyDialog(String title, final String[] items, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(items[which]);
                emergency = which + 1;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //输入流程改变，流程变更，要同时更改流程
    private Dialog changePDialog;

    /**
     * Confirms discarding arrangement and process data. With ty 1 it comes from the process
     * switch, and isChecked is the switch state before the tap. With ty 2 it comes from choosing a
     * new process, and it opens the process picker (request 8) after clearing.
     */
    private void showChangePDialog(int ty, boolean isChecked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage("填写的任务安排将会作废，确定吗？");
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changePDialog != null) {
                    changePDialog.dismiss();
                }
                // Puts the switch back. isPressed is false for this programmatic change, so the
                // switch listener ignores it.
                if (ty == 1) {
                    processOpenSwitch.setChecked(isChecked);
                }
            }
        });
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isChecked true means the switch was on and is now off, so the process row is
                // hidden; false means it was just turned on, so the row is shown.
                if (ty == 1) {
                    if (isChecked) {
                        processLayout.setVisibility(View.GONE);
                    } else {
                        processLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (changePDialog != null) {
                    changePDialog.dismiss();
                }
                //清理过去的数据
                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    selectDepartList1.clear();
                }
                if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                    selectDepartList11.clear();
                }
                if (applyAssigneeParam != null) {
                    applyAssigneeParam.clear();
                }
                if (map != null) {
                    map.clear();//流程
                }
                if (map1 != null) {
                    map1.clear();//流程
                }
                if (contentMap != null) {
                    contentMap.clear();//流程
                }
                contentStr = "";
                workPlanTv.setText("");
                procDefId = "";
                procDefName = "";
                processTv.setText("");
                // The adapter gets the same, now empty, list so the participant row redraws empty
                // before it is hidden.
                selecterParAdapter1.setData(selectDepartList1);
                isSelectLocal = false;
                participantsRecyclerView.setVisibility(View.INVISIBLE);
                tvParticipants.setText("");
                if (type == 1) {
                    tvParticipants.setHint("请添加参与人");
                } else if (type == 2) {
                    tvParticipants.setHint("请添加审批人");
                }

                if (ty == 2) {//有流程，修改流程
                    Intent intent = new Intent(mContext, TaskProcessActivity.class);
                    startActivityForResult(intent, 8);
                }

            }
        });
        changePDialog = builder.create();
        changePDialog.show();
    }

    //输入任务变更，要同时更改执行人，开始时间和结束时间
    private Dialog changeDialog;

    /**
     * Confirms changing the executor (dType 1), start time (2) or end time (3), because stage
     * assignments depend on them. Confirm opens the matching picker, and cancel just closes the
     * dialog.
     */
    private void showChangeDialog(int dType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage("修改执行人、开始时间、结束时间任意一样原来的任务阶段将会作废，确定修改吗？");
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeDialog != null) {
                    changeDialog.dismiss();
                }
            }
        });
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeDialog != null) {
                    changeDialog.dismiss();
                }

                if (dType == 1) {
                    Intent intent1 = new Intent(mContext, SelectPersonSureActivity.class);
                    if (type == 1) {
                        intent1.putExtra("name", "选择执行人");
                    } else if (type == 2) {
                        intent1.putExtra("name", "选择申报给人");
                        // A declaration allows only a single recipient to be picked.
                        intent1.putExtra("max", 1);
                    }
                    // The current participants go to the picker so it can preselect them. The
                    // result returns as request 1, which replaces selectDepartList1.
                    intent1.putExtra("person", selectDepartList1);
                    startActivityForResult(intent1, 1);
                } else if (dType == 2) {
                    showSetDateDialog(tvStartTime);
                } else if (dType == 3) {
                    showSetDateDialog(tvEndTime);
                }
            }
        });
        changeDialog = builder.create();
        changeDialog.show();
    }

    /**
     * True once the executor or the times may have changed since stages were last saved. Together
     * with isClear, it makes the stage row clear old stages once per change. The stage result
     * (request 3) resets both flags.
     */
    private boolean isChange = false;
    /**
     * Set after that one clearing, so returning to the stage screen before new stages are saved
     * keeps the list that is being rebuilt.
     */
    private boolean isClear = false;

    private RecyclerView taskLevelReclerView;
    private SelectTaskTypeAdapter taskLevelAdapter;
    private PopupWindow taskLevelPopup;
    private List<String> taskLevelList = new ArrayList<>();

    /**
     * Builds the priority popup once. Items are added only inside the null check, so repeated
     * calls never add duplicates. The checked position follows plevelStr, where -1 means nothing
     * is checked.
     */
    private void showLevelPopup() {
        if (taskLevelPopup == null) {
            taskLevelList.add("最低");
            taskLevelList.add("较低");
            taskLevelList.add("普通");
            taskLevelList.add("较高");
            taskLevelList.add("最高");
            // 加载弹出窗体的布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            // 实例化布局对象
            taskLevelReclerView = view.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //这里设置了一个线性布局的垂直方向
            taskLevelReclerView.setLayoutManager(layoutManager);

            // Every popup shares the popupwindow_check layout and SelectTaskTypeAdapter; only the
            // list and the click listener differ.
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

            //创建弹出窗口对象（布局，宽，高）
            taskLevelPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置为true，点击屏幕其它部分及Back键时弹出窗口才会消失
            taskLevelPopup.setFocusable(true);

            //外部点击后可取消
            taskLevelPopup.setOutsideTouchable(true);

            //开启弹出窗口动画效果
            //设置弹出窗体的背景
            ColorDrawable cd = new ColorDrawable(0xffffff);
            // 0xffffff has an alpha of 0, so the popup background is fully transparent. A
            // background drawable is still set so that touches outside the window can dismiss it.
            taskLevelPopup.setBackgroundDrawable(cd);
            taskLevelPopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Stores the picked label in plevelStr and moves the check mark. position indexes
     * taskLevelList directly.
     */
    OnRvItemClickListener onRvItemTClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // 消除弹出窗口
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
     * Without a parent (pid 0 or -1), all three project types are offered; a subtask gets only the
     * first. The checked position follows projectStr.
     */
    private void showtaskTypePopup() {
        if (taskTypePopup == null) {
            if (pid == 0 || pid == -1) {
                taskTypeList.add("临时任务");
                taskTypeList.add("计划任务");
                taskTypeList.add("日常任务");
            } else {
                taskTypeList.add("临时任务");
            }
            // 加载弹出窗体的布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            // 实例化布局对象
            taskTypeReclerView = view.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //这里设置了一个线性布局的垂直方向
            taskTypeReclerView.setLayoutManager(layoutManager);

            taskTypeAdapter = new SelectTaskTypeAdapter(mContext, taskTypeList, onRvItemClickListener);
            taskTypeReclerView.setAdapter(taskTypeAdapter);
            if (!TextUtils.isEmpty(projectStr)) {
                if (projectStr.equals("临时任务")) {
                    taskTypeAdapter.setPos(0);
                } else if (projectStr.equals("计划任务")) {
                    taskTypeAdapter.setPos(1);
                } else if (projectStr.equals("日常任务")) {
                    taskTypeAdapter.setPos(2);
                } else {
                    taskTypeAdapter.setPos(-1);
                }
                taskTypeAdapter.notifyDataSetChanged();
            } else {
                taskTypeAdapter.setPos(-1);
                taskTypeAdapter.notifyDataSetChanged();
            }

            //创建弹出窗口对象（布局，宽，高）
            taskTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置为true，点击屏幕其它部分及Back键时弹出窗口才会消失
            taskTypePopup.setFocusable(true);

            //外部点击后可取消
            taskTypePopup.setOutsideTouchable(true);

            //开启弹出窗口动画效果
            //设置弹出窗体的背景
            ColorDrawable cd = new ColorDrawable(0xffffff);
            taskTypePopup.setBackgroundDrawable(cd);
            taskTypePopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Filled only inside showtaskTypePopup, so its length is 3 or 1 depending on pid.
     */
    private List<String> taskTypeList = new ArrayList<>();
    OnRvItemClickListener onRvItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // 消除弹出窗口
            if (taskTypePopup != null) {
                taskTypePopup.dismiss();
            }
            projectStr = taskTypeList.get(position);
            tvProjectType.setText("项目类型：" + taskTypeList.get(position));
            taskTypeAdapter.setPos(position);
            taskTypeAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Builds the repeat popup once with three labels. The checked position follows periodStr,
     * which is null at this point unless it was set earlier.
     */
    private void showPeriodPopup() {
        if (periodPopup == null) {
            periodList.add("每天");
            periodList.add("每周");
            periodList.add("每月");
            // 加载弹出窗体的布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            // 实例化布局对象
            periodReclerView = view.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //这里设置了一个线性布局的垂直方向
            periodReclerView.setLayoutManager(layoutManager);

            periodAdapter = new SelectTaskTypeAdapter(mContext, periodList, onPItemClickListener);
            periodReclerView.setAdapter(periodAdapter);
            if (!TextUtils.isEmpty(periodStr)) {
                if (periodStr.equals("每天")) {
                    periodAdapter.setPos(0);
                } else if (periodStr.equals("每周")) {
                    periodAdapter.setPos(1);
                } else if (periodStr.equals("每月")) {
                    periodAdapter.setPos(2);
                } else {
                    periodAdapter.setPos(-1);
                }
                periodAdapter.notifyDataSetChanged();
            } else {
                periodAdapter.setPos(-1);
                periodAdapter.notifyDataSetChanged();
            }

            //创建弹出窗口对象（布局，宽，高）
            periodPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置为true，点击屏幕其它部分及Back键时弹出窗口才会消失
            periodPopup.setFocusable(true);

            //外部点击后可取消
            periodPopup.setOutsideTouchable(true);

            //开启弹出窗口动画效果
            //设置弹出窗体的背景
            ColorDrawable cd = new ColorDrawable(0xffffff);
            periodPopup.setBackgroundDrawable(cd);
            periodPopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Holds the three repeat labels; index plus one equals the period code sent at submission.
     */
    private List<String> periodList = new ArrayList<>();
    OnRvItemClickListener onPItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // 消除弹出窗口
            if (periodPopup != null) {
                periodPopup.dismiss();
            }
            periodStr = periodList.get(position);
            periodTv.setText("任务周期：" + periodList.get(position));
            periodAdapter.setPos(position);
            periodAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Request codes: 1 participants, 2 copy recipients, 3 stages, 4 attachments, 5 execution
     * style, 6 responsible person, 7 description, 8 process, 9 form, 10 work plan. Every case acts
     * only on RESULT_OK with non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://执行人
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<Organization.Departments> person =
                                (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                        // The list is replaced, not merged. An empty pick empties it and brings
                        // back the hint.
                        selectDepartList1.clear();
                        if (person != null && person.size() > 0) {
                            selectDepartList1.addAll(person);
                        }
                        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                            isSelectLocal = true;
                            if (type == 1) {
                                tvParticipants.setText("参与人：");
                            } else if (type == 2) {
                                tvParticipants.setText("审批人：");
                            }
                            tvParticipants.setHint("");
                            participantsRecyclerView.setVisibility(View.VISIBLE);
                            selecterParAdapter1.setData(selectDepartList1);
                        } else {
                            isSelectLocal = false;
                            participantsRecyclerView.setVisibility(View.INVISIBLE);
                            tvParticipants.setText("");
                            if (type == 1) {
                                tvParticipants.setHint("请添加参与人");
                            } else if (type == 2) {
                                tvParticipants.setHint("请添加审批人");
                            }
                        }

                        // Marks that stages may need rebuilding for the new executors.
                        isChange = true;
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<Organization.Departments> person =
                                (ArrayList<Organization.Departments>) data.getSerializableExtra("person");

                        selectDepartList2.clear();
                        if (person != null && person.size() > 0) {
                            selectDepartList2.addAll(person);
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
                }
                break;
            case 3:
                //任务阶段
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Stages were saved, so both change flags reset and the next change clears
                        // the stages again.
                        taskStagePopList = (ArrayList<TaskStagePop>) data.getSerializableExtra("taskStage");
                        isChange = false;
                        isClear = false;
                    }
                }
                break;
            case 4:
                //附件
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists =
                                (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
                        // The picker received the current list under "file", so its result is the
                        // full new selection, which replaces the old one. The count row hides when
                        // the result is empty.
                        selectFileLists.clear();
                        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
                            selectFileLists.addAll(netWorkDiskFileLists);
                        }
                        if (selectFileLists != null && selectFileLists.size() > 0) {
                            appendixCAdapter.setData(selectFileLists);
                            appendixCAdapter.notifyDataSetChanged();
                            appendixCountLayout.setVisibility(View.VISIBLE);
                            appendixCountTv.setText("" + selectFileLists.size());
                        } else {
                            appendixCountLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 5:
                //选择执行力
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A missing extra gives 0, which clears the label. timingTime is updated
                        // only for style 3 and otherwise keeps any earlier value.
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
                }
                break;
            case 6:
                //负责人
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<Organization.Departments> person =
                                (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                        // Replaces the responsible person and redraws the avatar or initials in
                        // the same way as configViews.
                        selectDepartList0.clear();
                        if (person != null && person.size() > 0) {
                            selectDepartList0.addAll(person);
                        }
                        if (selectDepartList0 != null && selectDepartList0.size() > 0) {
                            frameResponsibler.setVisibility(View.VISIBLE);
                            if (type == 1) {
                                tvResponsibler.setText("负责人：");
                            } else if (type == 2) {
                                tvResponsibler.setText("申报人：");
                            }
                            tvResponsibler.setHint("");
                            if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                                imgHead.setVisibility(View.VISIBLE);
                                tvCreate.setVisibility(View.GONE);
                                RequestOptions options = new RequestOptions()
                                        .circleCrop()//圆形
                                        .placeholder(R.mipmap.head_img)
                                        .error(R.mipmap.head_img);
                                Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl +
                                        "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                            } else {
                                imgHead.setVisibility(View.GONE);
                                tvCreate.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(selectDepartList0.get(0).realName)) {
                                    CommUtil.setSubName(selectDepartList0.get(0).realName
                                            , tvCreate);
                                }
                            }
                        } else {
                            frameResponsibler.setVisibility(View.INVISIBLE);
                            tvResponsibler.setText("");
                            if (type == 1) {
                                tvResponsibler.setHint("请添加负责人");
                            } else if (type == 2) {
                                tvResponsibler.setHint("请添加申报人");
                            }
                        }
                    }
                }
                break;
            case 7:
                //任务描述
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String description = data.getStringExtra("description");
                        if (!TextUtils.isEmpty(description)) {
                            contentStr = description;
                            tvTaskDescription.setText("查看任务描述");
                        } else {
                            contentStr = "";
                            tvTaskDescription.setText("");
                        }
                    }
                }
                break;
            case 8:
                //任务流程
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        OfficeApp.OfficeAppList process = (OfficeApp.OfficeAppList) data.getSerializableExtra("process");
                        if (process != null) {
                            // A process with an empty name is treated as none, and procDefId is
                            // cleared. The form row is hidden in both branches.
                            procDefId = process.procDefId;
                            procDefName = process.procDefName;
                            if (!TextUtils.isEmpty(process.procDefName)) {
                                processTv.setText("标准流程：" + process.procDefName);
                                formsLayout.setVisibility(View.GONE);
                            } else {
                                procDefId = "";
                                procDefName = "";
                                processTv.setText("");
                                formsLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case 9:
                //任务表单
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Form values and assignees are replaced only when the result has entries;
                        // an empty result keeps the earlier ones.
                        HashMap<String, String> map11 = (HashMap<String, String>) data.getSerializableExtra("map");
                        if (map11 != null && !map11.isEmpty()) {
                            map.clear();
                            map.putAll(map11);
                        }
                        String applyParam = data.getStringExtra("applyAssigneeParam");
                        if (applyParam != null && !TextUtils.isEmpty(applyParam)) {
                            applyAssigneeParam = JSONArray.parseArray(applyParam);

                        }
                        HashMap<Integer, ArrayList<Organization.Departments>> map2 =
                                (HashMap<Integer, ArrayList<Organization.Departments>>) data.getSerializableExtra("person");
                        if (map2 != null && !map2.isEmpty()) {
                            map1.clear();
                            map1.putAll(map2);
                        }
                        if (map != null && !map.isEmpty()) {
                            taskFromTv.setText("查看表单内容");
                        } else {
                            taskFromTv.setText("");
                        }
                        if (map1 != null && !map1.isEmpty()) {
                            // Participants are rebuilt from every node's assignee list, in the key
                            // order of map1. A person listed under two nodes appears twice.
                            Iterator key = map1.keySet().iterator();
                            selectDepartList1.clear();
                            while (key.hasNext()) {
                                ArrayList<Organization.Departments> departmentsArrayList = map1.get(key.next());

                                if (departmentsArrayList != null && departmentsArrayList.size() > 0) {
                                    selectDepartList1.addAll(departmentsArrayList);
                                }
                            }
                            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                                isSelectLocal = true;
                                if (type == 1) {
                                    tvParticipants.setText("参与人：");
                                } else if (type == 2) {
                                    tvParticipants.setText("审批人：");
                                }
                                tvParticipants.setHint("");
                                participantsRecyclerView.setVisibility(View.VISIBLE);
                                selecterParAdapter1.setData(selectDepartList1);
                            } else {
                                isSelectLocal = false;
                                participantsRecyclerView.setVisibility(View.INVISIBLE);
                                tvParticipants.setText("");
                                if (type == 1) {
                                    tvParticipants.setHint("请添加参与人");
                                } else if (type == 2) {
                                    tvParticipants.setHint("请添加审批人");
                                }
                            }
                        }
                    }
                }
                break;
            case 10:
                //任务安排
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String description = data.getStringExtra("description");
                        ArrayList<ArrayList<Organization.Departments>> departments =
                                (ArrayList<ArrayList<Organization.Departments>>) data.getSerializableExtra("person1");
                        if (departments != null && departments.size() > 0) {
                            selectDepartList11.clear();
                            selectDepartList11.addAll(departments);
                        }
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            TaskContentMap person = (TaskContentMap) bundle.getSerializable("person");
                            if (person != null) {
                                // This local hides the field of the same name; a non-empty map
                                // from the result is stored into this.map1.
                                HashMap<Integer, ArrayList<Organization.Departments>> map1 = person.getMap1();
                                if (map1 != null && !map1.isEmpty()) {
                                    this.map1 = person.getMap1();
                                }
                                HashMap<Integer, String> contentMap1 = person.getContentMap();
                                if (contentMap1 != null && !contentMap1.isEmpty()) {
                                    contentMap = person.getContentMap();
                                }
                            }
                        }

                        HashMap<String, String> map11 = (HashMap<String, String>) data.getSerializableExtra("map");
                        if (map11 != null && !map11.isEmpty()) {
                            map.clear();
                            map.putAll(map11);
                        }

                        String applyParam = data.getStringExtra("applyAssigneeParam");
                        if (applyParam != null && !TextUtils.isEmpty(applyParam)) {
                            applyAssigneeParam = JSONArray.parseArray(applyParam);
                        }

                        // Non-empty text from the plan screen replaces contentStr. Empty text
                        // clears contentStr, and the plan label still shows when contentMap has
                        // entries.
                        if (!TextUtils.isEmpty(description)) {

                            contentStr = description;
                            workPlanTv.setText("查看任务安排");
                        } else {
                            contentStr = "";
                            tvTaskDescription.setText("");
                            if (contentMap != null && !contentMap.isEmpty()) {
                                workPlanTv.setText("查看任务安排");
                            }
                        }
                        // Here map1 refers to the field again. With node assignees, the
                        // participant row is left unchanged. With groups only, participants become
                        // all groups joined in order; for example, groups [A, B] and [C] give A,
                        // B, C.
                        if (map1 != null && !map1.isEmpty()) {
                            workPlanTv.setText("查看任务安排");
                        } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                            workPlanTv.setText("查看任务安排");
                            selectDepartList1.clear();
                            for (int i = 0; i < selectDepartList11.size(); i++) {
                                selectDepartList1.addAll(selectDepartList11.get(i));
                            }
                            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                                isSelectLocal = true;
                                if (type == 1) {
                                    tvParticipants.setText("参与人：");
                                } else if (type == 2) {
                                    tvParticipants.setText("审批人：");
                                }
                                tvParticipants.setHint("");
                                participantsRecyclerView.setVisibility(View.VISIBLE);
                                selecterParAdapter1.setData(selectDepartList1);
                            } else {
                                isSelectLocal = false;
                                participantsRecyclerView.setVisibility(View.INVISIBLE);
                                tvParticipants.setText("");
                                if (type == 1) {
                                    tvParticipants.setHint("请添加参与人");
                                } else if (type == 2) {
                                    tvParticipants.setHint("请添加审批人");
                                }
                            }
                        } else {
                            workPlanTv.setText("");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One handler for every clickable row. Most rows clear focus from the title and start a
     * picker, whose result returns through onActivityResult.
     */
    @OnClick({R.id.linear_participants, R.id.linear_executor, R.id.linear_appendix,
            R.id.linear_execution_style, R.id.linear_priority_level, R.id.tv_start_time,
            R.id.tv_end_time, R.id.btn_send, R.id.linear_period, R.id.linear_project_type,
            R.id.linear_responsibler, R.id.linear_task_description, R.id.linear_task_form,
            R.id.linear_task_work_plan, R.id.linear_task_stage, R.id.linear_join_performance,
            R.id.linear_task_process, R.id.linear_classify, R.id.linear_emergency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Main submit path with the same checks as send, except that a declaration without a
            // process only needs participants. Attachments are uploaded first, and this branch
            // then breaks out of the switch; the upload callbacks call send afterwards. The create
            // or update call is made here only when there are no attachments.
            case R.id.linear_classify://创建或修改任务
                try {
                    String title = etScheduleTitle.getText().toString();
                    String content = contentStr;
                    String sTime = this.tvStartTime.getText().toString();
                    String eTime = this.tvEndTime.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast("请输入任务标题");
                        return;
                    }
                    int plevel = 0;
                    if (TextUtils.isEmpty(plevelStr)) {
                        ToastUtils.showToast("请选择优先级");
                        return;
                    } else {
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
                    }

                    int type = 0;
                    if (TextUtils.isEmpty(projectStr)) {
                        ToastUtils.showToast("请选择项目类型");
                        return;
                    } else {
                        if (projectStr.equals("临时任务")) {
                            type = 1;
                        } else if (projectStr.equals("日常任务")) {
                            type = 3;
                        } else if (projectStr.equals("计划任务")) {
                            type = 2;
                        }
                    }

                    int period = 0;
                    if (!TextUtils.isEmpty(periodStr)) {
                        if (periodStr.equals("每天")) {
                            period = 1;
                        } else if (periodStr.equals("每周")) {
                            period = 2;
                        } else if (periodStr.equals("每月")) {
                            period = 3;
                        }
                    }

                    if (!TextUtils.isEmpty(sTime)) {
                        if (sTime.equals("选择开始时间")) {
                            ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                            return;
                        }
                    }
                    if (sTime.length() < 14) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                    if (!TextUtils.isEmpty(eTime)) {
                        if (eTime.equals("选择结束时间")) {
                            ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                            return;
                        }
                    }
                    if (eTime.length() < 14) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                    if (selectDepartList0 == null || selectDepartList0.size() <= 0) {
                        if (this.type == 1) {
                            ToastUtils.showToast("请选择负责人");
                        } else if (this.type == 2) {
                            ToastUtils.showToast("请选择申报人");
                        }
                        return;
                    }

                    int responsibler = selectDepartList0.get(0).userId;


                    List<Schedule.ConferenceUsers> attendees = new ArrayList<>();

                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        for (int i = 0; i < selectDepartList1.size(); i++) {
                            attendees.add(new Schedule.ConferenceUsers(selectDepartList1.get(i).userId,
                                    1));
                        }
                    }

                    List<Schedule.ConferenceUsers> ccusers = new ArrayList<>();
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        for (int i = 0; i < selectDepartList2.size(); i++) {
                            ccusers.add(new Schedule.ConferenceUsers(selectDepartList2.get(i).userId,
                                    2));
                        }
                    }

                    if (!TextUtils.isEmpty(procDefId)) {//有流程
                        if (map1 == null || map1.isEmpty()) {
                            ToastUtils.showToast("请填写任务表单");
                            return;
                        }
                    } else {//无流程
                        if (this.type == 1) {
                            if (selectDepartList11 == null || selectDepartList11.size() == 0
                            ) {
                                if (this.type == 2) {
                                    ToastUtils.showToast("请选择审批人");
                                } else {
                                    ToastUtils.showToast("请选择参与人");
                                }
                                return;
                            }
                        } else if (this.type == 2) {
                            if (attendees.size() == 0) {
                                if (this.type == 2) {
                                    ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input1));
                                } else {
                                    ToastUtils.showToast("请选择参与人");
                                }
                                return;
                            }
                        }
                    }
                    String fileId = "";
                    if (selectFileLists != null && selectFileLists.size() > 0) {
                        List<String> filePaths = new ArrayList<>();
                        // Local files are collected for upload by path. Net-disk files contribute
                        // their ids, comma-joined in the same way as in
                        // uploadAppendixFilesNetSuccess.
                        for (int i = 0; i < selectFileLists.size(); i++) {
                            if (selectFileLists.get(i).isLocalFile) {
                                filePaths.add(selectFileLists.get(i).filePath);
                            } else {
                                if (i == selectFileLists.size() - 1) {
                                    fileId =
                                            fileId + selectFileLists.get(i).id;
                                } else {
                                    fileId =
                                            fileId + selectFileLists.get(i).id + ",";
                                }
                            }
                        }
                        //有本地附件，先压缩图片再上传
                        if (filePaths != null && filePaths.size() > 0) {
                            compressPaths.clear();
                            List<String> uploadPaths = new ArrayList<>();
                            for (int i = 0; i < filePaths.size(); i++) {

                                // Only these extensions count as images for compression; every
                                // other path is uploaded as it is.
                                if ((filePaths.get(i)).endsWith(".jpg") || filePaths.get(i).endsWith(".JPG")
                                        || filePaths.get(i).endsWith(".png") || filePaths.get(i).endsWith(".PNG")
                                        || filePaths.get(i).endsWith(".jpeg")) {
                                    File file = new File(filePaths.get(i));
                                    // An image path whose file no longer exists is left out of the
                                    // upload list.
                                    if (file.exists()) {
                                        // Images larger than 200 * 1024 = 204800 bytes are
                                        // decoded, rotated when ImgUtil reports a non-zero degree,
                                        // and saved again at quality 90. The new path is uploaded
                                        // and also recorded for deletion. A 150 KB photo is
                                        // uploaded unchanged.
                                        if (file.length() > 200 * 1024) {
                                            Bitmap bitmap = ImageUtils.getBitmapByPath(filePaths.get(i), mContext);
                                            int degree = ImgUtil.readPictureDegree(filePaths.get(i));
                                            if (degree != 0) {
                                                bitmap = ImgUtil.rotateBitmap(bitmap, degree);
                                            }
                                            String path1 = ImageUtils.saveBitmap(mContext, bitmap, 90);
                                            compressPaths.add(path1);
                                            uploadPaths.add(path1);
                                        } else {
                                            uploadPaths.add(filePaths.get(i));
                                        }
                                    }
                                } else {
                                    uploadPaths.add(filePaths.get(i));
                                }
                            }
                            showDialog();
                            createTaskPresenter.uploadAppendixFiles(uploadPaths);
                            // break leaves the whole switch, so the direct submission below does
                            // not run for this tap.
                            break;
                        }
                        //只有网盘附件
                        mailFiles.clear();
                        if (!TextUtils.isEmpty(fileId)) {
                            if (fileId.endsWith(",")) {
                                // Ids 5 and 7 join as "5,7". If the last entry was local, the
                                // string ends in a comma, which is removed here.
                                fileId = fileId.substring(0, fileId.lastIndexOf(","));
                            }
                        }
                        showDialog();
                        createTaskPresenter.uploadAppendixFiles(1, fileId);
                        break;
                    }

                    //无附件，直接提交
                    if (this.type == 1) {//添加任务
                        if (scheduleList != null) {
                            showDialog();
                            createTaskPresenter.getUpdateTask(scheduleList.id,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, (TextUtils.isEmpty(sTime) || sTime.length() <= 17) ? sTime + ":00" : sTime, (TextUtils.isEmpty(eTime) || eTime.length() <= 17) ? eTime + ":00" : eTime,
                                    0, plevel, type, procDefId, style, timingTime,
                                    "", attendees, ccusers, selectFileLists);
                        } else {
                            if (pid != 0) {//有父节点
                                if (map1 != null && !map1.isEmpty()) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            pid,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", 0,
                                            plevel, type, style, timingTime, period + "", procDefId, map
                                            , applyAssigneeParam, 0, map1, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            pid,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", 0,
                                            plevel, type, procDefId, style, timingTime, period + "",
                                            selectDepartList11, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                }
                            } else {
                                if (map1 != null && !map1.isEmpty()) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            -1,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", 0,
                                            plevel, type, style, timingTime, period + "", procDefId, map
                                            , applyAssigneeParam, 0, map1, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            -1,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", 0,
                                            plevel, type, procDefId, style, timingTime, period + "",
                                            selectDepartList11, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                }
                            }
                        }
                    } else if (this.type == 2) {//申报
                        if (scheduleList != null) {
                            showDialog();
                            createTaskPresenter.getUpdateTask(scheduleList.id,
                                    title, content,
                                    SharedPreferencesUtil.getInstance().getInt("id"),
                                    responsibler, (TextUtils.isEmpty(sTime) || sTime.length() <= 17) ? sTime + ":00" : sTime, (TextUtils.isEmpty(eTime) || eTime.length() <= 17) ? eTime + ":00" : eTime,
                                    1, plevel, type, procDefId, style, timingTime,
                                    "", attendees, ccusers, selectFileLists);
                        } else {
                            if (pid != 0) {//有父节点
                                if (map1 != null && !map1.isEmpty()) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            pid,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                            plevel, type, style, timingTime, period + "", procDefId, map
                                            , applyAssigneeParam, 0, map1, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            pid,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                            plevel, type, procDefId, style, timingTime, period + "",
                                            selectDepartList11, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                }
                            } else {
                                if (map1 != null && !map1.isEmpty()) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            -1,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                            plevel, type, style, timingTime, period + "", procDefId, map
                                            , applyAssigneeParam, 0, map1, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                } else if (selectDepartList11 != null && selectDepartList11.size() > 0) {
                                    showDialog();
                                    createTaskPresenter.getCreateTask(
                                            -1,
                                            title, content,
                                            SharedPreferencesUtil.getInstance().getInt("id"),
                                            responsibler, sTime + ":00", eTime + ":00", sendMethod,
                                            plevel, type, procDefId, style, timingTime, period + "",
                                            selectDepartList11, contentMap,
                                            ccusers, selectFileLists, taskOrder);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_emergency://任务紧急程度
                etScheduleTitle.clearFocus();
                // The three options store urgency 1, 2 or 3 in emergency.
                showEmergencyDialog("选择任务紧急程度", new String[]{"常规", "紧急", "特急"}, tvEmergency);
                break;
            case R.id.linear_execution_style:
                etScheduleTitle.clearFocus();
                Intent intent = new Intent(mContext, ExecutionStyleActivity.class);
                // The current style and time are passed so ExecutionStyleActivity can preselect
                // them. The result returns as request 5.
                intent.putExtra("style", style);
                if (!TextUtils.isEmpty(timingTime)) {
                    intent.putExtra("time", timingTime);
                }
                startActivityForResult(intent, 5);
                break;
            case R.id.linear_priority_level:
                etScheduleTitle.clearFocus();
                // The popups were built in configViews. showAsDropDown anchors each one under the
                // tapped row.
                if (taskLevelPopup != null) {
                    taskLevelPopup.showAsDropDown(view);
                }
                break;
            case R.id.linear_project_type:
                etScheduleTitle.clearFocus();
                if (taskTypePopup != null) {
                    taskTypePopup.showAsDropDown(view);
                }
                break;
            case R.id.linear_period:
                etScheduleTitle.clearFocus();
                if (periodPopup != null) {
                    periodPopup.showAsDropDown(view);
                }
                break;
            case R.id.linear_join_performance:
                // Sets the switch directly; its listener applies the same visibility, so the row
                // stays in sync either way.
                if (isJoin.isChecked()) {
                    isJoin.setChecked(false);
                    taskStageLayout.setVisibility(View.GONE);
                } else {
                    isJoin.setChecked(true);
                    taskStageLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_task_stage:
                // TaskStageActivity receives full start and end times and at least one executor,
                // so all three are checked first with the same length rules as submission.
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                if (!TextUtils.isEmpty(startTime)) {
                    if (startTime.equals("选择开始时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                }
                if (startTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (!TextUtils.isEmpty(endTime)) {
                    if (endTime.equals("选择结束时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                }
                if (endTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                if (selectDepartList1 == null || selectDepartList1.size() <= 0) {
                    ToastUtils.showToast("请先选择执行人");
                    return;
                }
                //如果开始、结束、执行人改了，以前的任务阶段作废
                if (isChange && !isClear) {
                    isClear = true;
                    taskStagePopList.clear();
                    SharedPreferencesUtil.getInstance().putObject("taskStage", null);
                }
                Intent intent3 = new Intent(mContext, TaskStageActivity.class);
                if (taskStagePopList != null && taskStagePopList.size() > 0) {
                    intent3.putExtra("taskStage", taskStagePopList);
                }
                intent3.putExtra("person", selectDepartList1);
                intent3.putExtra("startTime", startTime);
                intent3.putExtra("endTime", endTime);
                startActivityForResult(intent3, 3);
                break;
            case R.id.linear_task_work_plan://任务规划
                etScheduleTitle.clearFocus();
                Intent descriptionIntent12;
                // With the switch on, a process must be chosen, and the plan screen gets the form
                // data as type 2. With it off, the screen gets the arrangement groups as type 1.
                // Both return as request 10.
                if (processOpenSwitch.isChecked()) {
                    if (!TextUtils.isEmpty(procDefId)) {
                        descriptionIntent12 =
                                new Intent(mContext, TaskPlanDescriptionActivity.class);
                        if (!TextUtils.isEmpty(contentStr)) {
                            descriptionIntent12.putExtra("description", contentStr);
                        }
                        if (map != null && !map.isEmpty()) {
                            descriptionIntent12.putExtra("map", map);
                        }
                        if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
                            descriptionIntent12.putExtra("applyAssigneeParam", applyAssigneeParam.toString());
                        }
                        descriptionIntent12.putExtra("typeTask", this.type);
                        descriptionIntent12.putExtra("procdefId", procDefId);
                        descriptionIntent12.putExtra("type", 2);
                        descriptionIntent12.putExtra("person", map1);
                        descriptionIntent12.putExtra("contentMap", contentMap);
                        descriptionIntent12.putExtra("person2", selectDepartList1);
                        startActivityForResult(descriptionIntent12, 10);
                    } else {
                        ToastUtils.showToast("请先选择标准流程");
                    }
                } else {
                    descriptionIntent12 =
                            new Intent(mContext, TaskPlanDescriptionActivity.class);
                    if (!TextUtils.isEmpty(contentStr)) {
                        descriptionIntent12.putExtra("description", contentStr);
                    }
                    descriptionIntent12.putExtra("type", 1);
                    descriptionIntent12.putExtra("typeTask", this.type);
                    descriptionIntent12.putExtra("person1", selectDepartList11);
                    descriptionIntent12.putExtra("contentMap", contentMap);
                    descriptionIntent12.putExtra("person2", selectDepartList1);

                    startActivityForResult(descriptionIntent12, 10);
                }
                break;
            case R.id.linear_responsibler://负责人
                etScheduleTitle.clearFocus();
                Intent descriptionIntent = new Intent(mContext, SelectPersonSureActivity.class);
                // A single person is allowed in both modes; the result returns as request 6.
                if (type == 1) {
                    descriptionIntent.putExtra("name", "选择负责人");
                    descriptionIntent.putExtra("max", 1);
                } else if (type == 2) {
                    descriptionIntent.putExtra("name", "选择申报给人");
                    descriptionIntent.putExtra("max", 1);
                }
                descriptionIntent.putExtra("person", selectDepartList0);
                startActivityForResult(descriptionIntent, 6);
                break;
            case R.id.linear_participants://抄送人
                etScheduleTitle.clearFocus();
                // Opens the copy-recipient picker with the current list; the result returns as
                // request 2.
                Intent participantsIntent = new Intent(mContext, SelectPersonSureActivity.class);
                participantsIntent.putExtra("name", "选择抄送人");
                participantsIntent.putExtra("person", selectDepartList2);
                startActivityForResult(participantsIntent, 2);
                break;
            case R.id.linear_executor://执行人
                etScheduleTitle.clearFocus();
                // This row opens the plan screen, not a person picker, and executors come back
                // through request 10. With a process, node assignees from the form must already
                // exist.
                if (!TextUtils.isEmpty(procDefId)) {//有流程
                    if (!(map1 == null || map1.isEmpty())) {
                        Intent descIntent = new Intent(mContext, TaskPlanDescriptionActivity.class);
                        if (!TextUtils.isEmpty(contentStr)) {
                            descIntent.putExtra("description", contentStr);
                        }
                        descIntent.putExtra("type", 2);
                        descIntent.putExtra("typeTask", this.type);
                        descIntent.putExtra("person", map1);
                        descIntent.putExtra("contentMap", contentMap);
                        descIntent.putExtra("person2", selectDepartList1);

                        startActivityForResult(descIntent, 10);
                    } else {
                        ToastUtils.showToast("请先填写任务表单");
                    }
                } else {
                    Intent descIntent = new Intent(mContext, TaskPlanDescriptionActivity.class);
                    if (!TextUtils.isEmpty(contentStr)) {
                        descIntent.putExtra("description", contentStr);
                    }
                    descIntent.putExtra("type", 1);
                    descIntent.putExtra("typeTask", this.type);
                    descIntent.putExtra("person1", selectDepartList11);
                    descIntent.putExtra("contentMap", contentMap);
                    descIntent.putExtra("person2", selectDepartList1);

                    startActivityForResult(descIntent, 10);
                }
                break;
            case R.id.tv_start_time://开始时间
                etScheduleTitle.clearFocus();
                // Both time rows open the date picker first; the time picker follows from its
                // callback.
                showSetDateDialog(tvStartTime);
                break;
            case R.id.tv_end_time://结束时间
                etScheduleTitle.clearFocus();
                showSetDateDialog(tvEndTime);
                break;
            case R.id.linear_appendix:
                // The picker receives the current selection under "file" and returns the whole new
                // selection as request 4.
                Intent intent2 = new Intent(mContext, OfficeDropBoxActivity.class);
                intent2.putExtra("name", "选择附件");
                intent2.putExtra("type", 2);
                intent2.putExtra("file", selectFileLists);
                startActivityForResult(intent2, FILE_SELECTOR_REQUEST_CODE);

                break;
            case R.id.linear_task_description:
                etScheduleTitle.clearFocus();
                // The existing text is passed for editing, and the result returns as request 7.
                Intent intent1 = new Intent(mContext, TaskDescriptionActivity.class);
                if (!TextUtils.isEmpty(contentStr)) {
                    intent1.putExtra("description", contentStr);
                }
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 7);
                break;

            case R.id.linear_task_process://任务流程
                etScheduleTitle.clearFocus();
                // Unless both form values and node assignees exist, the process picker opens at
                // once. Otherwise the user first confirms that they will be discarded.
                if (map == null || map.isEmpty() || map1 == null || map1.isEmpty()) {
                    Intent intent5 = new Intent(mContext, TaskProcessActivity.class);
                    startActivityForResult(intent5, 8);
                } else {
                    showChangePDialog(2, false);
                }

                break;

            case R.id.linear_task_form:
                etScheduleTitle.clearFocus();
                // The form needs a chosen process. The current values, assignees and process id
                // and name are passed so the form can be refilled, and the result returns as
                // request 9.
                if (!TextUtils.isEmpty(procDefId)) {
                    Intent taskFormIntent = new Intent(mContext, TaskFormFillingCreateActivity.class);
                    if (map != null && !map.isEmpty()) {
                        taskFormIntent.putExtra("map", map);
                    }
                    if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
                        taskFormIntent.putExtra("applyAssigneeParam", applyAssigneeParam.toString());
                    }
                    taskFormIntent.putExtra("procdefId", procDefId);
                    taskFormIntent.putExtra("procdefName", procDefName);
                    taskFormIntent.putExtra("person", map1);
                    startActivityForResult(taskFormIntent, 9);
                } else {
                    ToastUtils.showToast("请先选择标准流程");
                }
                break;
            case R.id.btn_send:
                // Checks the title, the content field, both times and that at least one
                // participant exists. With the performance switch on, it also requires stages and
                // builds endMap: for each stage, keyed by its time, a map from each stage person
                // id to that person's work.
                String title = etScheduleTitle.getText().toString();
                String content = etScheduleContent.getText().toString();
                String sTime = this.tvStartTime.getText().toString();
                String eTime = this.tvEndTime.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_title_input));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_content_input));
                    return;
                }
                if (!TextUtils.isEmpty(sTime)) {
                    if (sTime.equals("选择开始时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                }
                if (sTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (!TextUtils.isEmpty(eTime)) {
                    if (eTime.equals("选择结束时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                }
                if (eTime.length() < 14) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
                List<Schedule.ConferenceUsers> attendees = new ArrayList<>();

                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    for (int i = 0; i < selectDepartList1.size(); i++) {
                        attendees.add(new Schedule.ConferenceUsers(selectDepartList1.get(i).userId,
                                1));
                    }
                }

                List<Schedule.ConferenceUsers> ccusers = new ArrayList<>();
                if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                    for (int i = 0; i < selectDepartList2.size(); i++) {
                        ccusers.add(new Schedule.ConferenceUsers(selectDepartList2.get(i).userId,
                                2));
                    }
                }

                if (attendees.size() == 0) {
                    if (type == 2) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input1));
                    } else {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.executor_input));
                    }
                    return;
                }
                Map<String, Map<Long, String>> endMap = new HashMap<>();
                if (isJoin.isChecked()) {
                    if (taskStagePopList != null && taskStagePopList.size() > 0) {
                        // The cached object is keyed by stage index 0, 1 and so on. A missing or
                        // empty cache leaves each stage with an empty map.
                        Map<Integer, List<TaskStage>> objectPop = (Map<Integer, List<TaskStage>>) SharedPreferencesUtil.getInstance().getObject("taskStage");
                        for (int i = 0; i < taskStagePopList.size(); i++) {

                            Map<Long, String> stageMap = new HashMap<>();
                            if (!(objectPop == null || objectPop.isEmpty())) {
                                List<TaskStage> stage = objectPop.get(i);
                                if (stage != null && stage.size() > 0) {
                                    for (int j = 0; j < stage.size(); j++) {
                                        stageMap.put((long) stage.get(j).getStagePerId(), stage.get(j).getStagePerWork());
                                    }
                                }
                            }

                            endMap.put(taskStagePopList.get(i).getTime(), stageMap);

                        }
                    } else {
                        ToastUtils.showToast("请填写任务阶段分配");
                        return;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Date first, then time. The date is written as yyyy-MM-dd, and the time dialog then appends "
     * HH:mm"; month index 2 and day 5 give "-03-05". If the time dialog is dismissed, a
     * 10-character value remains, which the 14-character check rejects. The picker opens at the
     * snapshot date, not at the field's current value.
     */
    private void showSetDateDialog(final TextView textView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                textView.setText(year + "-" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_5));
                showSetTimeDialog(textView);
                // Set even when the time picker is later dismissed, so a changed date alone marks
                // stages for clearing.
                isChange = true;

            }
        }, curyear, curmonth, curday);
        datePickerDialog.show();
    }

    /**
     * Appends to the date just written. Hours and minutes are zero-padded, so 9:05 becomes "
     * 09:05". A field with no text shows a toast instead.
     */
    private void showSetTimeDialog(final TextView textView) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                DatePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    textView.append(" " + (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":" + (minute < 10 ? ("0" + minute) : minute));
                    textView.setTextColor(mContext.getResources().getColor(R.color.black_5));
                    isChange = true;
                } else {
                    ToastUtils.showToast("请先选择日期");
                }
            }
        }, curhour, curminute, true);
        timePickerDialog.show();
    }

    /**
     * Replaces the whole text with "HH:mm" instead of appending to a date.
     */
    private void showSetTimeDialog1(final TextView textView) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                DatePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                textView.setText((hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":" + (minute < 10 ? ("0" + minute) : minute));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_5));
            }
        }, curhour, curminute, true);
        timePickerDialog.show();
    }


    /**
     * Created in configViews over selectFileLists. Item taps go to itemClickListener and delete
     * taps go to onAppendixDeleteListener.
     */
    private TaskAppendixCAdapter appendixCAdapter;

    /**
     * Current attachments: local picks (isLocalFile), uploaded by path, and net-disk entries,
     * referenced by id. It is also filled from an edited task's files.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();

    //预览本地附件
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {

            // Only local files open a preview, as a one-item path list starting at index 0.
            // Tapping a net-disk item does nothing.
            NetWorkDiskFile.NetWorkDiskFileList netWorkDiskFileList = (NetWorkDiskFile.NetWorkDiskFileList) item;
            if (netWorkDiskFileList != null) {
                if (netWorkDiskFileList.isLocalFile) {//本地文件
                    ArrayList<String> srcList = new ArrayList<>();
                    srcList.add(netWorkDiskFileList.filePath);
                    ImageDetailActivity.go(activity, view, srcList, 0, 2);
                }
            }
        }
    };
    /**
     * Removes an attachment by position only when the position is inside the list, then refreshes
     * the adapter and the count. The count row hides once the list is empty.
     */
    TaskAppendixCAdapter.OnAppendixDeleteListener onAppendixDeleteListener = new TaskAppendixCAdapter.OnAppendixDeleteListener() {
        @Override
        public void onAppendixDelete(int pos) {
            if (selectFileLists != null && selectFileLists.size() > 0 && selectFileLists.size() > pos) {
                selectFileLists.remove(pos);
            }
            appendixCAdapter.notifyDataSetChanged();
            if (selectFileLists != null && selectFileLists.size() > 0) {
                appendixCountLayout.setVisibility(View.VISIBLE);
                appendixCountTv.setText("" + selectFileLists.size());
            } else {
                appendixCountLayout.setVisibility(View.GONE);
            }
        }
    };
}
