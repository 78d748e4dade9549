/*
 * Drives one form that both creates a meeting and edits one passed in through the intent; edit
 * mode pre-fills every field and later sends the existing ids with the update. People pickers, a
 * description editor, a location picker and two file pickers are launched with request codes, and
 * onActivityResult writes their results back into shared lists. Those lists are selectDepartList0,
 * selectDepartList, summaryUserList and selectFileLists. Submitting validates the form, then
 * either calls the presenter directly or first uploads attachments. Upload results come back
 * through the upload callbacks, which re-read the form and finish the create or update. Every
 * success, failure, completion or token-expiry callback deletes the temporary compressed images.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectMinuterAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelectTaskTypeAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelecterParAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixCAdapter;
import com.galbeza.zhihuioa.ui.contract.CreateMeetingContract;
import com.galbeza.zhihuioa.ui.fragment.ChatFileVideoFragment;
import com.galbeza.zhihuioa.ui.presenter.CreateMeetingPresenter;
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
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Implements the presenter's view callbacks, and its own onItemClick serves the minute-taker popup
 * built in showSelectMinuterWindow.
 */
public class CreateMeetingActivity extends BaseActivity implements CreateMeetingContract.View, OnRvItemClickListener {

    @BindView(R.id.et_schedule_title)
    EditText etScheduleTitle;
    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_remind_time)
    TextView tvRemindTime;
    @BindView(R.id.tv_schedule_place)
    EditText tvSchedulePlace;
    @BindView(R.id.tv_appendix)
    TextView tvAppendix;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;
    @BindView(R.id.btn_send)
    Button sendBtn;
    @BindView(R.id.tv_responsibler)
    TextView tvResponsibler;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.tv_upload_attachment)
    TextView tvUploadAttachment;
    /**
     * Filled by the Dagger injection in setupActivityComponent and attached to this view in
     * initDatas; every network step goes through it.
     */
    @Inject
    CreateMeetingPresenter createMeetingPresenter;
    @BindView(R.id.recyclerView_participants1)
    RecyclerView participantsRecyclerView;
    @BindView(R.id.tv_meeting_minuter)
    TextView tvMeetingMinuter;
    @BindView(R.id.recyclerView_participants2)
    RecyclerView minuterRecyclerView;
    @BindView(R.id.tv_executor)
    TextView tvExecutor;
    /**
     * Hidden when the participant picker returns an empty selection; nothing else in this activity
     * changes it.
     */
    @BindView(R.id.tv_andSoOn)
    TextView andSoOn;
    /**
     * Shows the participant chosen in the minute-taker popup, set through CommUtil.setSubName in
     * onItemClick.
     */
    @BindView(R.id.tv_meeting_minuter1)
    TextView tvMeetingMinuter1;
    @BindView(R.id.frame_responsibler)
    FrameLayout frameResponsibler;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    /**
     * Non-null only when the intent carries a "meeting" extra; configViews and every submit path
     * branch on it to choose edit versus create.
     */
    private Schedule.ScheduleList scheduleList;
    private static final int FILE_SELECTOR_REQUEST_CODE = 5; //选择附件请求码

    //创建会议特有字段
    private int sendMethod = 1;
    /**
     * Index into remindTimeList (0 to 7), not minutes; it is sent to the presenter as the reminder
     * value and, in edit mode, starts from the schedule's remindPeriodic.
     */
    private int remindTimeC = 0;
    /**
     * Initiator list; only the element at index 0 is ever displayed, and the picker is launched
     * with a max of 1.
     */
    private ArrayList<Organization.Departments> selectDepartList0 = new ArrayList<>();
    /**
     * Participants, sent as performer users; submission is refused while it is empty. The
     * minute-taker popup adapter holds this same list object.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * Minute takers, sent as summary users; unlike participants, an empty list is allowed at
     * submit time.
     */
    private ArrayList<Organization.Departments> summaryUserList = new ArrayList<>();
    /**
     * Mixed attachment list: entries flagged isLocalFile are uploaded from disk, isOldAttachments
     * entries are kept by id, and the rest are network-disk files sent by id.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>(); //选择的要上传的文件列表
    /**
     * Holds results from an earlier upload step so uploadAppendixFilesSuccess can merge their ids
     * with the ids from the next step.
     */
    private ArrayList<OfficeAnnounce.AnnounceFile> mailFiles = new ArrayList<>();
    /**
     * Paths actually handed to the upload call, rebuilt from scratch on each submit.
     */
    private List<String> compressPaths = new ArrayList<>();
    /**
     * Only the compressed copies made during submit are listed here, so delete() removes those and
     * never the user's originals.
     */
    private List<String> tempPaths = new ArrayList<>();
    private String poiInfo; //地址
    /**
     * Snapshot of the time when configViews ran; the cur* fields and nextDayStr read it and are
     * not refreshed afterwards.
     */
    private Calendar cal;
    private int curyear;
    private int curmonth;
    private int curday;
    private int curhour;
    private int curminute;

    /**
     * Tapping an attachment opens the image viewer only for local entries, and it does so for any
     * local file regardless of its type; remote and old attachments do nothing.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object datas) {
            NetWorkDiskFile.NetWorkDiskFileList fileInfo = (NetWorkDiskFile.NetWorkDiskFileList) datas;
            if (fileInfo != null) {
                if (fileInfo.isLocalFile == true) {
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(fileInfo.filePath);
                    ImageDetailActivity.go(CreateMeetingActivity.this.activity, view, imgs, 0, 2);
                }
            }
        }
    };

    private TaskAppendixCAdapter appendixCAdapter;

    /**
     * Called by the appendix adapter with the row index to drop; the range check keeps a stale
     * position from throwing, and the adapter is refreshed either way.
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
    private RecyclerView remindTimeReclerView;

    private List<String> remindTimeList = new ArrayList<>();

    private SelectTaskTypeAdapter remindTimeAdapter;
    private PopupWindow remindTimePopup;
    @BindView(R.id.linear_classify)
    LinearLayout classLayout;
    @BindView(R.id.tv_class)
    TextView classifyTv;
    private String contentStr; //会议描述
    private String remindTimeStr;
    private long lastClickTime;    //单击判断用到的时间

    /**
     * Handles a tap in the reminder popup: it closes the popup, stores the label and index,
     * updates the reminder text and moves the adapter's highlight to the tapped row.
     */
    OnRvItemClickListener onRvItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            if (remindTimePopup != null) {
                remindTimePopup.dismiss();
            }
            remindTimeStr = remindTimeList.get(position);
            remindTimeC = position;
            tvRemindTime.setText("提醒：" + remindTimeList.get(position));
            remindTimeAdapter.setPos(position);
            remindTimeAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Starts the activity without a "meeting" extra, so the screen opens in create mode.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateMeetingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        // configViews branches on this field, so it has to be read here before configViews runs.
        scheduleList = (Schedule.ScheduleList) getIntent().getSerializableExtra("meeting");
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.create_meet));
        goBack();
        classLayout.setVisibility(View.VISIBLE);
        classifyTv.setText("创建");
    }

    @Override
    public void initDatas() {
        // Attaching first lets the presenter deliver the create, update and upload callbacks to
        // this activity.
        createMeetingPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // Resets a static flag in ChatFileVideoFragment whenever this screen is set up;
        // SelectDatas from that class is read in onActivityResult.
        ChatFileVideoFragment.bFirst = false;
        // Fills cal and the cur* fields, which the default times below depend on.
        getDate();
        // On touch the field takes focus and the cursor jumps to the end of any existing text;
        // other taps clear this focus before opening pickers.
        etScheduleTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                etScheduleTitle.requestFocus();
                etScheduleTitle.setFocusable(true);
                etScheduleTitle.setFocusableInTouchMode(true);
                if (!TextUtils.isEmpty(etScheduleTitle.getText().toString())) {
                    etScheduleTitle.setSelection(etScheduleTitle.getText().length());
                }
                // Returning false lets the EditText run its normal touch handling after the cursor
                // move.
                return false;
            }
        });
        tvSchedulePlace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tvSchedulePlace.requestFocus();
                tvSchedulePlace.setFocusable(true);
                tvSchedulePlace.setFocusableInTouchMode(true);
                if (!TextUtils.isEmpty(tvSchedulePlace.getText().toString())) {
                    tvSchedulePlace.setSelection(tvSchedulePlace.getText().length());
                }
                return false;
            }
        });
        // Edit mode copies every schedule field into the form and into the shared lists, so the
        // submit paths treat edited and newly picked data the same way.
        if (scheduleList != null) {
            setTitle("修改会议");
            classifyTv.setText("确定");
            sendBtn.setText(mContext.getResources().getString(R.string.modify));
            etScheduleTitle.setText(scheduleList.title);
            contentStr = scheduleList.description;
            tvTaskDescription.setText("会议描述：" + scheduleList.description);
            tvStartTime.setText(scheduleList.startTime);
            tvEndTime.setText(scheduleList.endTime);
            // The reminder text view is not filled here; only the index is restored, and it is
            // sent back unchanged unless the user picks again.
            remindTimeC = scheduleList.remindPeriodic;
            tvSchedulePlace.setText(scheduleList.address);
            // Server users become Departments entries holding only userId and realName.
            if (scheduleList.performerUsers != null && scheduleList.performerUsers.size() > 0) {
                for (int i = 0; i < scheduleList.performerUsers.size(); i++) {
                    selectDepartList.add(new Organization.Departments(scheduleList.performerUsers.get(i).userId,
                            scheduleList.performerUsers.get(i).realName));
                }
            }
            if (scheduleList.summaryUsers != null && scheduleList.summaryUsers.size() > 0) {
                for (int i = 0; i < scheduleList.summaryUsers.size(); i++) {
                    summaryUserList.add(new Organization.Departments(scheduleList.summaryUsers.get(i).userId,
                            scheduleList.summaryUsers.get(i).realName));
                }
            }
            // sendMethod is kept from the existing schedule and passed through unchanged on
            // update; no control on this screen changes it.
            sendMethod = scheduleList.sendMethod;
            int smethod = sendMethod;
            // A userId of 0 or -1 is treated as no initiator, which leaves the "add initiator"
            // hint showing below.
            if (scheduleList.userId != 0 && scheduleList.userId != -1) {
                selectDepartList0.add(new Organization.Departments(scheduleList.userId, scheduleList.realName));
            }
            if (selectDepartList0 != null && selectDepartList0.size() > 0) {
                frameResponsibler.setVisibility(View.VISIBLE);
                tvResponsibler.setText("发起人：");
                tvResponsibler.setHint("");
                // Entries built from userId and realName carry no headImageUrl unless the
                // constructor sets one, so in that case the name branch runs instead.
                if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                    imgHead.setVisibility(View.VISIBLE);
                    tvCreate.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions().circleCrop().
                            placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                    // Glide loads the avatar from the server resource path with the stored login
                    // token as a query parameter; the circle crop uses the same head_img image for
                    // placeholder and error.
                    Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl + "?loginToken="
                            + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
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
                tvResponsibler.setHint("请添加发起人");
            }
            // Existing attachments are marked isOldAttachments so submit sends their ids as kept
            // attachments rather than uploading them again.
            if (scheduleList.conferenceAttachments != null && scheduleList.conferenceAttachments.size() > 0) {
                for (int i = 0; i < scheduleList.conferenceAttachments.size(); i++) {
                    NetWorkDiskFile.NetWorkDiskFileList netWorkDiskFileList = new NetWorkDiskFile.NetWorkDiskFileList();
                    netWorkDiskFileList.fileName = scheduleList.conferenceAttachments.get(i).fileName;
                    netWorkDiskFileList.filePath = scheduleList.conferenceAttachments.get(i).filePath;
                    // fileSize arrives as a string; a non-numeric value makes Long.parseLong throw
                    // NumberFormatException during configViews.
                    netWorkDiskFileList.fileSize = Long.parseLong(scheduleList.conferenceAttachments.get(i).fileSize);
                    netWorkDiskFileList.upTime = scheduleList.conferenceAttachments.get(i).time;
                    netWorkDiskFileList.id = scheduleList.conferenceAttachments.get(i).id;
                    netWorkDiskFileList.isOldAttachments = true;
                    selectFileLists.add(netWorkDiskFileList);
                }
            }
        } else {
            // Create mode proposes a one-hour slot starting at the next full hour. For example, at
            // 14:37 the start is today 15:00 and the end is today 16:00; curmonth + 1 is used
            // because Calendar months start at 0.
            sendBtn.setText(mContext.getResources().getString(R.string.create));
            // At 23:xx the next hour crosses midnight, so nextDayStr supplies tomorrow's date with
            // 00:00.
            if (curhour < 23) {
                tvStartTime.setText(curyear + "-" + (curmonth + 1) + "-" + curday + " " + (curhour + 1) + ":00");
            } else if (curhour == 23) {
                tvStartTime.setText(nextDayStr() + " 00:00");
            }
            // The end is two hours ahead, so 22:xx gives tomorrow 00:00 and 23:xx gives tomorrow
            // 01:00.
            if (curhour < 22) {
                tvEndTime.setText(curyear + "-" + (curmonth + 1) + "-" + curday + " " + (curhour + 2) + ":00");
            } else if (curhour == 22) {
                tvEndTime.setText(nextDayStr() + " 00:00");
            } else if (curhour == 23) {
                tvEndTime.setText(nextDayStr() + " 01:00");
            }

            // The current user, read by "id" and "realName" from SharedPreferences, starts as both
            // participant and minute taker.
            selectDepartList.add(new Organization.Departments(SharedPreferencesUtil.getInstance().getInt("id"), SharedPreferencesUtil.getInstance().getString("realName")));
            summaryUserList.add(new Organization.Departments(SharedPreferencesUtil.getInstance().getInt("id"), SharedPreferencesUtil.getInstance().getString("realName")));
        }
        participantsRecyclerView.setHasFixedSize(true);
        // The adapters hold the same list objects that onActivityResult clears and refills;
        // setData is called after each refill.
        selecterParAdapter = new SelecterParAdapter(mContext, selectDepartList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        participantsRecyclerView.setLayoutManager(mLayoutManager);
        participantsRecyclerView.setAdapter(selecterParAdapter);
        if (selectDepartList != null && selectDepartList.size() > 0) {
            tvParticipants.setText("参与人：");
            tvParticipants.setHint("");
            participantsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            participantsRecyclerView.setVisibility(View.INVISIBLE);
            tvParticipants.setText("");
            tvParticipants.setHint("请添加参与人");
        }

        minuterRecyclerView.setHasFixedSize(true);
        selecterParAdapter2 = new SelecterParAdapter(mContext, summaryUserList);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        minuterRecyclerView.setLayoutManager(mLayoutManager1);
        minuterRecyclerView.setAdapter(selecterParAdapter2);
        if (summaryUserList != null && summaryUserList.size() > 0) {
            tvMeetingMinuter.setText("记录人：");
            tvMeetingMinuter.setHint("");
            minuterRecyclerView.setVisibility(View.VISIBLE);
        } else {
            minuterRecyclerView.setVisibility(View.INVISIBLE);
            tvMeetingMinuter.setText("");
            tvMeetingMinuter.setHint("请添加记录人");
        }


        //附件
        recyclerViewAppendix.setHasFixedSize(true);
        // The appendix adapter shares selectFileLists, so the delete listener's removals and the
        // picker results show after notifyDataSetChanged.
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, itemClickListener);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(mLayoutManager2);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        //设置附件删除监听
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);

        // Both popups are built once, here; the reminder popup is only shown later when the
        // reminder row is tapped.
        showSelectMinuterWindow();
        showRemindTimePopup();
    
    }
    /**
     * Cloning keeps cal unchanged, and Calendar.add rolls over month and year. For example, adding
     * a day to the last day of a month gives day 1 of the next month.
     */
    private String nextDayStr() {
        Calendar next = (Calendar) cal.clone();
        next.add(Calendar.DATE, 1);
        return next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DATE);
    }

    private void getDate() {

        cal = Calendar.getInstance();

        curyear = cal.get(Calendar.YEAR);

        curmonth = cal.get(Calendar.MONTH);

        curday = cal.get(Calendar.DATE);

        curhour = cal.get(Calendar.HOUR_OF_DAY);

        curminute = cal.get(Calendar.MINUTE);
    }
    /**
     * Returns true when less than married milliseconds have passed since the last accepted tap;
     * rejected taps do not move lastClickTime, so the window counts from the first accepted tap.
     */
    private boolean isClick(long married) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < married) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    @OnClick({R.id.linear_classify,R.id.tv_end_time, R.id.tv_start_time, R.id.linear_remind_time, R.id.linear_schedule_place,
            R.id.linear_appendix, R.id.linear_responsibler, R.id.linear_participants, R.id.linear_meeting_minuter,
            R.id.linear_upload_attachment,R.id.linear_task_description})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                // Blocks repeat submits for 30 seconds. Each validation failure sets lastClickTime
                // to 0 and each failure callback moves it back 30000 ms, so the next tap after an
                // error is accepted at once.
                if(isClick(30000)){
                    //快速点击过滤
                    return;
                }
                try {
                    String title = etScheduleTitle.getText().toString();
                    String descript = contentStr;  //描述
                    String startTime = tvStartTime.getText().toString();
                    String endTime = tvEndTime.getText().toString();
                    String remindTime = remindTimeStr;

                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast("请输入会议标题");
                        this.lastClickTime = 0;
                        return;
                    }
                    if (TextUtils.isEmpty(descript)) {
                        ToastUtils.showToast("请输入会议描述");
                        this.lastClickTime = 0;
                        return;
                    }
                    // The placeholder text means no start time was ever picked.
                    if (!TextUtils.isEmpty(startTime)) {
                        if (startTime.equals("选择开始时间")) {
                            ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                            this.lastClickTime = 0;
                            return;
                        }
                    }
                    // A full value from the pickers has the form year-M-d H:mm, at least 13
                    // characters, while a date alone is 8 to 10 characters. This rejects a date
                    // picked with the time dialog cancelled.
                    if (startTime.length() < 13){
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        this.lastClickTime = 0;
                        return;
                    }
                    if (!TextUtils.isEmpty(endTime)) {
                        if (endTime.equals("选择结束时间")) {
                            ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                            this.lastClickTime = 0;
                            return;
                        }
                    }
                    if (endTime.length() < 13){
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        this.lastClickTime = 0;
                        return;
                    }

                    // Only user ids are sent for participants; the names stay in the view lists.
                    List<Schedule.ConferenceUsers> performerUser = new ArrayList<>();
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        for (int i = 0; i < selectDepartList.size(); i++) {
                            performerUser.add(new Schedule.ConferenceUsers(selectDepartList.get(i).userId));
                        }
                    }
                    if (performerUser.size() == 0) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.participants_input));
                        this.lastClickTime = 0;
                        return;
                    }

                    List<Schedule.ConferenceUsers> summaryUser = new ArrayList<>();
                    if (summaryUserList != null && summaryUserList.size() > 0) {
                        for (int i = 0; i < summaryUserList.size(); i++) {
                            summaryUser.add(new Schedule.ConferenceUsers(summaryUserList.get(i).userId));
                        }
                    }
                    // The place is read from the editable field, so typed text wins over a value
                    // returned by the location picker.
                    poiInfo = tvSchedulePlace.getText().toString();
                    if (TextUtils.isEmpty(poiInfo)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.meeting_place_input));
                        this.lastClickTime = 0;
                        return;
                    }
                    // Splits attachments three ways: local paths to upload, ids of old
                    // attachments, and ids of network-disk files.
                    if (selectFileLists != null && selectFileLists.size() > 0) {
                        String fileIds = "";
                        String oldAttachmentIds = "";
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < selectFileLists.size(); i++) {
                            if (selectFileLists.get(i).isLocalFile == true) {
                                paths.add(selectFileLists.get(i).filePath);
                            } else {
                                if (selectFileLists.get(i).isOldAttachments == true) {
                                    // A comma is added unless the entry is last in the whole list,
                                    // so a trailing comma stays when the last entry is of another
                                    // kind. For example, [net 4, old 9] gives fileIds "4,"
                                    // (stripped to "4" below) and oldAttachmentIds "9".
                                    if (i == selectFileLists.size() - 1) {
                                        oldAttachmentIds += selectFileLists.get(i).id;//获取文件的id，用于保存到服务器
                                    } else {
                                        oldAttachmentIds += selectFileLists.get(i).id + ",";//获取文件的id，用于保存到服务器
                                    }
                                } else {
                                    if (i == selectFileLists.size() - 1) {
                                        fileIds += selectFileLists.get(i).id;//获取文件的id，用于保存到服务器
                                    } else {
                                        fileIds += selectFileLists.get(i).id + ",";//获取文件的id，用于保存到服务器
                                    }
                                }
                            }
                        }
                        // Local files are uploaded first; the network and old ids are rebuilt in
                        // the upload callbacks, not carried from here.
                        if (paths.size() > 0) {
                            compressPaths.clear();
                            for (int i = 0; i < paths.size(); i++) {
                                // Only these extensions count as images; ".jpeg" is matched in
                                // lower case only, and every other file is sent as is.
                                if (paths.get(i).endsWith(".jpg") || paths.get(i).endsWith(".JPG") || paths.get(i).endsWith(".png")
                                        || paths.get(i).endsWith(".PNG") || paths.get(i).endsWith(".jpeg")) {
                                    File chucun = new File(paths.get(i));
                                    // An image path that no longer exists is dropped from the
                                    // upload without any message.
                                    if (chucun.exists()) {
                                        long l = chucun.length();
                                        // Images over 200 KB (204800 bytes) are decoded, turned
                                        // upright using the stored rotation degree, and saved
                                        // again at quality 90. Smaller images are uploaded
                                        // unchanged.
                                        if (l > 200 * 1024) {
                                            Bitmap bitmapByPath = ImageUtils.getBitmapByPath(paths.get(i), mContext);
                                            int degreeq = ImgUtil.readPictureDegree(paths.get(i));
                                            if (degreeq != 0) {
                                                bitmapByPath = ImgUtil.rotateBitmap(bitmapByPath, degreeq);
                                            }
                                            // The saved copy goes into tempPaths so delete() can
                                            // remove it after any outcome.
                                            String compressPath = ImageUtils.saveBitmap(mContext, bitmapByPath, 90);
                                            compressPaths.add(compressPath);
                                            tempPaths.add(compressPath);
                                        } else {
                                            compressPaths.add(paths.get(i));
                                        }
                                    }
                                } else {
                                    compressPaths.add(paths.get(i));
                                }
                            }
                            // The dialog stays open until a success, failure or complete callback
                            // dismisses it.
                            showDialog();
                            createMeetingPresenter.uploadAppendixFiles(compressPaths);
                        } else {
                            if (!TextUtils.isEmpty(fileIds)) {
                                if (fileIds.endsWith(",")) {
                                    fileIds = fileIds.substring(0, fileIds.lastIndexOf(","));
                                }

                                // Clearing mailFiles stops results from an earlier attempt being
                                // merged into this submit's ids in uploadAppendixFilesSuccess.
                                mailFiles.clear();
                                showDialog();
                                createMeetingPresenter.uploadAppendixFiles(1, fileIds);
                            } else {
                                // With no local and no network files, every entry here is old, so
                                // the last entry is old and oldAttachmentIds has no trailing
                                // comma.
                                if (scheduleList != null) {
                                    //修改会议
                                    showDialog();
                                    // Values of 17 characters or fewer are taken to lack seconds
                                    // and get ":00". A picked "year-MM-dd HH:mm" is 16 characters
                                    // and becomes 19, while a value loaded from the schedule that
                                    // already has seconds passes unchanged.
                                    createMeetingPresenter.getUpdateMeeting(scheduleList.id, scheduleList.constitutorId, scheduleList.constitutorName, title, descript, poiInfo, sendMethod,
                                            startTime.length() <= 17 ? (startTime + ":00") : startTime, endTime.length() > 17 ? endTime : (endTime + ":00"), remindTimeC, performerUser, summaryUser,
                                            null, oldAttachmentIds);
                                } else {
                                    showDialog();
                                    // In create mode both times always come from the pickers or
                                    // defaults, so seconds are appended unconditionally.
                                    createMeetingPresenter.getCreateMeeting(title, descript, poiInfo, sendMethod, startTime + ":00",
                                            endTime + ":00", remindTimeC, performerUser, summaryUser, null);
                                }
                            }
                        }
                    } else {
                        // Without attachments an update sends an empty kept-id string and no
                        // uploaded ids.
                        if (scheduleList != null) {
                            //修改会议
                            showDialog();
                            createMeetingPresenter.getUpdateMeeting(scheduleList.id, scheduleList.constitutorId, scheduleList.constitutorName, title, descript, poiInfo, sendMethod,
                                    startTime.length() <= 17 ? (startTime + ":00") : startTime, endTime.length() > 17 ? endTime : (endTime + ":00"), remindTimeC, performerUser, summaryUser,
                                    null, "");
                        } else {
                            showDialog();
                            createMeetingPresenter.getCreateMeeting(title, descript, poiInfo, sendMethod, startTime + ":00",
                                    endTime + ":00", remindTimeC, performerUser, summaryUser, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_task_description:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // Type 2 and any current text go to the description editor; request code 7 brings
                // the result back.
                Intent descriptionIntent = new Intent(mContext, TaskDescriptionActivity.class);
                if (!TextUtils.isEmpty(contentStr)) {
                    descriptionIntent.putExtra("description", contentStr);
                }
                descriptionIntent.putExtra("type", 2);
                startActivityForResult(descriptionIntent, 7);
                break;
            case R.id.tv_start_time:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // The time dialog opens at the current hour and minute, whatever date is picked.
                showSetDateDialog(tvStartTime, curhour, curminute);
                break;
            case R.id.tv_end_time:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // The end-time dialog proposes five minutes ahead. For example, 10:20 gives 10:25,
                // while 10:56 rolls to 11:05 and 23:56 to 00:05; the date part is picked
                // separately.
                if (curminute < 54) {
                    showSetDateDialog(tvEndTime, curhour, curminute + 5);
                } else {
                    if (curhour == 23) {
                        showSetDateDialog(tvEndTime, 0, 5);
                    } else {
                        showSetDateDialog(tvEndTime, curhour + 1, 5);
                    }
                }
                break;
            case R.id.linear_remind_time:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                if (remindTimePopup != null) {
                    remindTimePopup.showAsDropDown(view);
                }
                break;
            case R.id.linear_schedule_place:
                etScheduleTitle.clearFocus();
                Intent locationIntent = new Intent(mContext, LocationActivity.class);
                // The last place value is passed so the location picker can start from it; request
                // code 2 returns the new one.
                locationIntent.putExtra("poiInfo", poiInfo);
                startActivityForResult(locationIntent, 2);
                break;
            case R.id.linear_appendix:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                Intent intent = new Intent(mContext, OfficeDropBoxActivity.class);
                intent.putExtra("name", "选择附件");
                intent.putExtra("type", 2);
                // The picker receives the whole current list, and its result under code 5 replaces
                // the list, old attachments included.
                intent.putExtra("file", selectFileLists);
                startActivityForResult(intent, FILE_SELECTOR_REQUEST_CODE);
                break;
            case R.id.linear_responsibler:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                Intent personIntent = new Intent(mContext, SelectPersonSureActivity.class);
                personIntent.putExtra("name", "选择发起人");
                // The initiator picker is limited to one person; its result is handled under
                // request code 6.
                personIntent.putExtra("max", 1);
                personIntent.putExtra("person", selectDepartList0);
                startActivityForResult(personIntent, 6);
                break;
            case R.id.linear_participants:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                Intent departIntent = new Intent(mContext, SelectPersonSureActivity.class);
                departIntent.putExtra("name", "选择参与人");
                departIntent.putExtra("person", selectDepartList);
                startActivityForResult(departIntent, 1);
                break;
            case R.id.linear_meeting_minuter:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                Intent departIntent1 = new Intent(mContext, SelectPersonSureActivity.class);
                departIntent1.putExtra("name", "选择会议记录人");
                departIntent1.putExtra("person", summaryUserList);
                startActivityForResult(departIntent1, 4);
                break;
            case R.id.linear_upload_attachment:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // Request code 3 sends its result to the branch that appends files rather than
                // replacing them.
                Intent picker = new Intent(mContext, ConstractChatFileActivity.class);
                startActivityForResult(picker, 3);
                break;
        }
    }

    /**
     * Builds the reminder popup once; the guard also keeps the eight options from being added to
     * remindTimeList a second time.
     */
    private void showRemindTimePopup() {
        if (remindTimePopup == null) {
            // The position in this list is the value stored in remindTimeC, so reordering these
            // entries changes what is sent.
            remindTimeList.add("无提醒");
            remindTimeList.add("立即提醒");
            remindTimeList.add("5分钟前");
            remindTimeList.add("15分钟前");
            remindTimeList.add("半小时前");
            remindTimeList.add("一个小时前");
            remindTimeList.add("两个小时前");
            remindTimeList.add("一天前");
            View mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            remindTimeReclerView = mView.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            remindTimeReclerView.setLayoutManager(mLayoutManager);
            remindTimeAdapter = new SelectTaskTypeAdapter(mContext, remindTimeList, onRvItemClickListener);
            remindTimeReclerView.setAdapter(remindTimeAdapter);
            if (!TextUtils.isEmpty(remindTimeStr)) {
                if (remindTimeStr.equals("一般任务")) {
                    remindTimeAdapter.setPos(0);
                } else if (remindTimeStr.equals("计划任务")) {
                    remindTimeAdapter.setPos(1);
                } else {
                    remindTimeAdapter.setPos(-1);
                }
                remindTimeAdapter.notifyDataSetChanged();
            } else {
                // On the first build remindTimeStr has not been set yet, so no row is marked as
                // selected.
                remindTimeAdapter.setPos(-1);
                remindTimeAdapter.notifyDataSetChanged();
            }

            // A focusable popup with outside touch enabled closes when the user taps outside it.
            remindTimePopup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            remindTimePopup.setFocusable(true);
            remindTimePopup.setOutsideTouchable(true);
            // 0xffffff has a zero alpha byte, so this background is fully transparent.
            ColorDrawable dw = new ColorDrawable(0xffffff);
            remindTimePopup.setBackgroundDrawable(dw);
            remindTimePopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Each request code maps to one picker launched from onViewClicked; a result other than
     * RESULT_OK, or null data, leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<Organization.Departments> departments1 = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                        // Clearing before refilling keeps the list object the same, so a returned
                        // empty or null selection empties the initiator.
                        selectDepartList0.clear();
                        if (departments1 != null && departments1.size() > 0) {
                            selectDepartList0.addAll(departments1);
                        }
                        if (selectDepartList0 != null && selectDepartList0.size() > 0) {
                            frameResponsibler.setVisibility(View.VISIBLE);
                            tvResponsibler.setText("发起人：");
                            tvResponsibler.setHint("");
                            if (!TextUtils.isEmpty(selectDepartList0.get(0).headImageUrl)) {
                                imgHead.setVisibility(View.VISIBLE);
                                tvCreate.setVisibility(View.GONE);
                                RequestOptions options = new RequestOptions().circleCrop().
                                        placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                                Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/" + selectDepartList0.get(0).headImageUrl + "?loginToken="
                                        + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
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
                            tvResponsibler.setHint("请添加发起人");
                        }
                    }
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String description = data.getStringExtra("description");
                        if (!TextUtils.isEmpty(description)) {
                            contentStr = description;
                            tvTaskDescription.setText("会议描述：" + contentStr);
                        } else {
                            // An empty description from the editor clears both the stored text and
                            // the label, which will then fail the description check on submit.
                            contentStr = "";
                            tvTaskDescription.setText("");
                        }
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String uploadAttachment = "";
                    // Selected names are taken from the static ChatFileVideoFragment.SelectDatas
                    // and joined with a full-width comma, with none after the last name.
                    if (ChatFileVideoFragment.SelectDatas.size() > 0) {
                        for (int i = 0; i < ChatFileVideoFragment.SelectDatas.size(); i++) {
                            if (i == ChatFileVideoFragment.SelectDatas.size() - 1) {
                                uploadAttachment += ChatFileVideoFragment.SelectDatas.get(i).name;
                            } else {
                                uploadAttachment += ChatFileVideoFragment.SelectDatas.get(i).name + "，";
                            }
                        }
                        tvUploadAttachment.setText(uploadAttachment);
                    }
                    // The picked files join the attachments that are uploaded with the meeting
                    ArrayList<NetWorkDiskFile.NetWorkDiskFileList> picked = data == null ? null : (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
                    if (picked != null) {
                        // Picked files are appended, so repeated picks can add the same file
                        // twice.
                        selectFileLists.addAll(picked);
                        appendixCAdapter.setData(selectFileLists);
                        appendixCAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // An empty returned value still overwrites poiInfo, but the field keeps
                        // its text; submit reads the field, not poiInfo.
                        poiInfo = data.getStringExtra("poiInfo");
                        if (!TextUtils.isEmpty(poiInfo)) {
                            tvSchedulePlace.setText(poiInfo);
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<Organization.Departments> departments = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                        // Participants are replaced, not merged, with whatever the picker returns.
                        selectDepartList.clear();
                        if (departments != null && departments.size() > 0) {
                            selectDepartList.addAll(departments);
                        }
                        if (selectDepartList != null && selectDepartList.size() > 0) {
                            tvParticipants.setText("参与人：");
                            tvParticipants.setHint("");
                            participantsRecyclerView.setVisibility(View.VISIBLE);
                            selecterParAdapter.setData(selectDepartList);
                        } else {
                            participantsRecyclerView.setVisibility(View.INVISIBLE);
                            tvParticipants.setText("");
                            tvParticipants.setHint("请添加参与人");
                            andSoOn.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Same replace-and-refresh pattern as participants, for the minute takers.
                        ArrayList<Organization.Departments> departments2 = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                        summaryUserList.clear();
                        if (departments2 != null && departments2.size() > 0) {
                            summaryUserList.addAll(departments2);
                        }
                        if (summaryUserList != null && summaryUserList.size() > 0) {
                            tvMeetingMinuter.setText("记录人：");
                            tvMeetingMinuter.setHint("");
                            minuterRecyclerView.setVisibility(View.VISIBLE);
                            selecterParAdapter2.setData(summaryUserList);
                        } else {
                            minuterRecyclerView.setVisibility(View.INVISIBLE);
                            tvMeetingMinuter.setText("");
                            tvMeetingMinuter.setHint("请添加记录人");
                        }
                    }
                }
                break;
            case FILE_SELECTOR_REQUEST_CODE:
                //文件选取返回结果
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
                        // A picker result replaces all attachments, including old ones the user
                        // removed in the picker.
                        selectFileLists.clear();
                        if (files != null && files.size() > 0) {
                            selectFileLists.addAll(files);
                        }
                        if (selectFileLists != null && selectFileLists.size() > 0) {
                            appendixCAdapter.setData(selectFileLists);
                            appendixCAdapter.notifyDataSetChanged();
                        } else {
                            appendixCAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the options in a plain dialog and stores the tapped index in remindTimeC, the same
     * value the reminder popup sets.
     */
    private void showRemindTimeDialog(String title, final String items[], final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which]);
                remindTimeC = which;
            }
        });
        builder.create().show();
    }

    /**
     * Date then time: choosing a date overwrites the label with year-M-d and immediately opens the
     * time dialog, which appends the time.
     */
    private void showSetDateDialog(final TextView textView, final int hour, final int minute) {
        DatePickerDialog.OnDateSetListener dsl = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                showSetTimeDialog(textView, hour, minute);
            }
        };
        // The picker opens on the snapshot date taken in getDate, not on the label's current
        // value.
        DatePickerDialog dialogd = new DatePickerDialog(mContext, 3, dsl, curyear, curmonth, curday);
        dialogd.show();
    }

    private void showSetTimeDialog(final TextView textView, final int hour, final int minute) {
        TimePickerDialog.OnTimeSetListener itl = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // The label holds the date just written by the date dialog, so an empty label only
                // occurs if it was cleared in between.
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    // Minutes are zero-padded but hours are not. For example, 9:05 gives " 9:05",
                    // making the label 13 to 16 characters long.
                    textView.append(" " + hourOfDay + ":" + (minuteOfHour < 10 ? ("0" + minuteOfHour) : minuteOfHour));
                }else {
                    ToastUtils.showToast("请先选择日期");
                }
            }
        };
        TimePickerDialog dialogt = new TimePickerDialog(mContext, 3, itl, hour, minute, true);
        dialogt.show();
    }


    private SelecterParAdapter selecterParAdapter;
    private SelecterParAdapter selecterParAdapter2;
    private SelectMinuterAdapter selectMinuterAdapter;

    private PopupWindow selectMinuterPopupWindow;
    private RecyclerView minuterReclerView;
    private TextView cancelTv;


    /**
     * Builds the minute-taker popup once, listing selectDepartList with this activity as the row
     * click listener; the cancel text dismisses it.
     */
    private void showSelectMinuterWindow() {
        if (selectMinuterPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_choose, null);
            minuterReclerView = view.findViewById(R.id.recyclerView_popup);
            cancelTv = view.findViewById(R.id.tv_cancel);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            minuterReclerView.setLayoutManager(manager);
            // The adapter shares selectDepartList, so participant changes reach the popup when its
            // adapter is refreshed.
            selectMinuterAdapter = new SelectMinuterAdapter(mContext, selectDepartList, this);
            minuterReclerView.setAdapter(selectMinuterAdapter);
            cancelTv.setOnClickListener(onClickListener);
            selectMinuterPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            selectMinuterPopupWindow.setOutsideTouchable(true);
            selectMinuterPopupWindow.setTouchable(true);
            selectMinuterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            selectMinuterPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            selectMinuterPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (selectMinuterPopupWindow != null && selectMinuterPopupWindow.isShowing()) {
                        selectMinuterPopupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    //RecyclerView条目点击回调
    @Override
    public void onItemClick(View view, int position, Object data) {
        // Marks the tapped participant as the minute taker with isSummary and clears the flag on
        // everyone else, then shows that person's name in place of the hint.
        if (selectDepartList != null && selectDepartList.size() > 0) {
            for (int i = 0; i < selectDepartList.size(); i++) {
                if (i == position) {
                    selectDepartList.get(position).isSummary = true;
                    CommUtil.setSubName(selectDepartList.get(position).realName, tvMeetingMinuter1);
                    tvMeetingMinuter.setVisibility(View.INVISIBLE);
                } else {
                    selectDepartList.get(i).isSummary = false;
                }
            }
        }else {
            // With no participants nothing can be chosen, so the hint is shown and the chosen-name
            // label is hidden.
            tvMeetingMinuter1.setVisibility(View.GONE);
            tvMeetingMinuter.setVisibility(View.VISIBLE);
        }
        if (selectMinuterPopupWindow != null && selectMinuterPopupWindow.isShowing()) {
            selectMinuterPopupWindow.dismiss();
        }
    }

    //创建会议成功,修改会议
    @Override
    public void showCreateMeetingSuccess(String message) {
        //删除缓存的图片
        delete();
        ToastUtils.showToast(message);
        // RESULT_OK tells the launching screen that the meeting was saved; the same sequence runs
        // after an update.
        setResult(Activity.RESULT_OK);

        finish();
    }
    @Override
    public void showUpdateMeetingSuccess(String message) {
        //删除缓存的图片
        delete();
        ToastUtils.showToast(message);
        setResult(Activity.RESULT_OK);

        finish();
    }

    /**
     * 判断是否选择了既非本地也非原有附件的网络文件
     */
    private boolean hasNetFile() {
        // Returns true as soon as one entry is neither local nor old, meaning a network-disk file
        // still has to be sent by id.
        boolean isNetFile = false;
        if (selectFileLists != null && selectFileLists.size() > 0) {
            for (int j = 0; j < selectFileLists.size(); j++) {
                if (selectFileLists.get(j).isLocalFile == false && selectFileLists.get(j).isOldAttachments == false) {
                    isNetFile = true;
                    break;
                }
            }
        }
        return isNetFile;
    }

    /**
     * Joins the ids of kept old attachments with commas and removes the final comma. For example,
     * [old 3, local, old 7] gives "3,7", and no old entries gives "".
     */
    private String keptOldAttachmentIds() {
        String oldAttachmentIds = "";
        if (selectFileLists != null && selectFileLists.size() > 0) {
            for (int j = 0; j < selectFileLists.size(); j++) {
                if (selectFileLists.get(j).isLocalFile == false && selectFileLists.get(j).isOldAttachments == true) {
                    oldAttachmentIds += selectFileLists.get(j).id + ",";
                }
            }
        }
        if (oldAttachmentIds.endsWith(",")) {
            oldAttachmentIds = oldAttachmentIds.substring(0, oldAttachmentIds.lastIndexOf(","));
        }
        return oldAttachmentIds;
    }


    //网络文件上传成功
    @Override
    public void uploadAppendixFilesNetSuccess(List<OfficeAnnounce.AnnounceFile> list) {
        // Called with the files just uploaded. If network-disk files remain, it stores this list
        // in mailFiles and requests those files by id; otherwise it submits the meeting with these
        // ids.
        String fileIds = "";
        if (hasNetFile() == true) {
            if (list != null && list.size() > 0) {
                // mailFiles is only replaced when the list is non-empty, so an empty result keeps
                // whatever it held before.
                mailFiles.clear();
                mailFiles.addAll(list);
            }
            if (selectFileLists != null && selectFileLists.size() > 0) {
                for (int j = 0; j < selectFileLists.size(); j++) {
                    if (selectFileLists.get(j).isLocalFile == false && selectFileLists.get(j).isOldAttachments == false) {
                        // Same comma rule as in onViewClicked: a trailing comma left by a later
                        // non-network entry is stripped below.
                        if (j == selectFileLists.size() - 1) {
                            fileIds += selectFileLists.get(j).id;
                        } else {
                            fileIds += selectFileLists.get(j).id + ",";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(fileIds)) {
                if (fileIds.endsWith(",")) {
                    fileIds = fileIds.substring(0, fileIds.lastIndexOf(","));
                }
            }
            // The result of this second request is expected in uploadAppendixFilesSuccess, which
            // adds the stored mailFiles ids.
            createMeetingPresenter.uploadAppendixFiles(1, fileIds);
        } else {
            try {
                // Uploaded file ids are sent as new attachments, and the old ones go separately
                // through keptOldAttachmentIds.
                List<Integer> ids = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(list.get(i).id);
                    }
                }

                // The form is read and validated again because the upload finished later than the
                // tap; these early returns do not reset lastClickTime.
                String title = etScheduleTitle.getText().toString();
                String descript = contentStr;  //描述
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                String remindTime = remindTimeStr;

                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast("请输入会议标题");
                    return;
                }
                if (!TextUtils.isEmpty(startTime)) {
                    if (startTime.equals("选择开始时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                }
                if (startTime.length() < 13){
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
                if (!TextUtils.isEmpty(endTime)) {
                    if (endTime.equals("选择结束时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                }
                if (endTime.length() < 13){
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }

                List<Schedule.ConferenceUsers> performerUser = new ArrayList<>();
                if (selectDepartList != null && selectDepartList.size() > 0) {
                    for (int i = 0; i < selectDepartList.size(); i++) {
                        performerUser.add(new Schedule.ConferenceUsers(selectDepartList.get(i).userId));
                    }
                }
                if (performerUser.size() == 0) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.participants_input));
                    return;
                }

                List<Schedule.ConferenceUsers> summaryUser = new ArrayList<>();
                if (summaryUserList != null && summaryUserList.size() > 0) {
                    for (int i = 0; i < summaryUserList.size(); i++) {
                        summaryUser.add(new Schedule.ConferenceUsers(summaryUserList.get(i).userId));
                    }
                }
                poiInfo = tvSchedulePlace.getText().toString();
                if (TextUtils.isEmpty(poiInfo)) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.meeting_place_input));
                    return;
                }

                if (scheduleList != null) {
                    //修改会议
                    createMeetingPresenter.getUpdateMeeting(scheduleList.id, scheduleList.constitutorId, scheduleList.constitutorName, title, descript, poiInfo, sendMethod,
                            startTime.length() <= 17 ? (startTime + ":00") : startTime, endTime.length() <= 17 ? (endTime + ":00") : endTime, remindTimeC, performerUser, summaryUser,
                            ids, keptOldAttachmentIds());
                } else {
                    createMeetingPresenter.getCreateMeeting(title, descript, poiInfo, sendMethod, startTime + ":00",
                            endTime + ":00", remindTimeC, performerUser, summaryUser, ids);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges the ids from this upload with those stored in mailFiles, so both local uploads and
     * network files are attached to the meeting.
     */
    @Override
    public void uploadAppendixFilesSuccess(List<OfficeAnnounce.AnnounceFile> list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ids.add(list.get(i).id);
            }
        }
        if (mailFiles != null && mailFiles.size() > 0) {
            for (int i = 0; i < mailFiles.size(); i++) {
                ids.add(mailFiles.get(i).id);
            }
        }
        try {
            String title = etScheduleTitle.getText().toString();
            String descript = contentStr;  //描述
            String startTime = tvStartTime.getText().toString();
            String endTime = tvEndTime.getText().toString();
            String remindTime = remindTimeStr;

            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast("请输入会议标题");
                return;
            }
            if (!TextUtils.isEmpty(startTime)) {
                if (startTime.equals("选择开始时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                    return;
                }
            }
            if (startTime.length() < 13){
                ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                return;
            }
            if (!TextUtils.isEmpty(endTime)) {
                if (endTime.equals("选择结束时间")) {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                    return;
                }
            }
            if (endTime.length() < 13){
                ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                return;
            }

            List<Schedule.ConferenceUsers> performerUser = new ArrayList<>();
            if (selectDepartList != null && selectDepartList.size() > 0) {
                for (int i = 0; i < selectDepartList.size(); i++) {
                    performerUser.add(new Schedule.ConferenceUsers(selectDepartList.get(i).userId));
                }
            }
            if (performerUser.size() == 0) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.participants_input));
                return;
            }

            List<Schedule.ConferenceUsers> summaryUser = new ArrayList<>();
            if (summaryUserList != null && summaryUserList.size() > 0) {
                for (int i = 0; i < summaryUserList.size(); i++) {
                    summaryUser.add(new Schedule.ConferenceUsers(summaryUserList.get(i).userId));
                }
            }
            poiInfo = tvSchedulePlace.getText().toString();
            if (TextUtils.isEmpty(poiInfo)) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.meeting_place_input));
                return;
            }

            // The update sends the kept old attachment ids computed from the current list,
            // alongside the new upload ids.
            if (scheduleList != null) {
                //修改会议
                createMeetingPresenter.getUpdateMeeting(scheduleList.id, scheduleList.constitutorId, scheduleList.constitutorName, title, descript, poiInfo, sendMethod,
                        startTime.length() <= 17 ? (startTime + ":00") : startTime, endTime.length() > 17 ? endTime : (endTime + ":00"), remindTimeC, performerUser, summaryUser,
                        ids, keptOldAttachmentIds());
            } else {
                createMeetingPresenter.getCreateMeeting(title, descript, poiInfo, sendMethod, startTime + ":00",
                        endTime + ":00", remindTimeC, performerUser, summaryUser, ids);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadAppendixFilesSuccessFail(String message) {
        //删除缓存的图片
        delete();
        dismissDialog();
        ToastUtils.showToast(message);
        // Moving lastClickTime back 30 seconds guarantees the next submit tap passes isClick, so
        // the user can retry at once.
        this.lastClickTime = this.lastClickTime-30000;
    }


    /**
     * Same cleanup as the other failure callback, with a fixed message instead of the presenter's.
     */
    @Override
    public void uploadAppendixFilesSuccessFail() {
        //删除缓存的图片
        delete();
        dismissDialog();
        ToastUtils.showToast("附件上传失败，任务创建失败");
        this.lastClickTime = this.lastClickTime-30000;
    }

    /**
     * Clears the temporary images, closes the dialog and reopens submit without showing a message.
     */
    @Override
    public void showError() {
        //删除缓存的图片
        delete();
        dismissDialog();
        this.lastClickTime = this.lastClickTime-30000;
    }

    @Override
    public void showError(String msg) {
        //删除缓存的图片
        delete();
        dismissDialog();
        ToastUtils.showToast(msg);
        this.lastClickTime = this.lastClickTime-30000;
    }

    /**
     * Unlike the failure callbacks, this leaves the 30-second submit block in place.
     */
    @Override
    public void complete() {
        //删除缓存的图片
        delete();
        dismissDialog();
    }

    /**
     * An expired token wipes all stored preferences, closes every tracked activity and opens the
     * login screen.
     */
    @Override
    public void tokenExceed() {
        //删除缓存的图片
        delete();
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Detaching stops the presenter from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (createMeetingPresenter != null) {
            createMeetingPresenter.detachView();
        }
    }

    /**
     * Deletes only the compressed copies made during submit, then clears the list so a later call
     * deletes nothing twice.
     */
    private void delete() {
        if (tempPaths != null && tempPaths.size() > 0) {
            for (int i = 0; i < tempPaths.size(); i++) {
                if(!TextUtils.isEmpty(tempPaths.get(i))){
                    FileUtil.delete(tempPaths.get(i));
                }
            }
            tempPaths.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_meeting;
    }

}
