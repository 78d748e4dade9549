/*
 * Shows one meeting and lets the current user respond to it or, as organizer, edit, cancel or
 * delete it. initToolBar looks up the views and reads the user id and the meeting id; configViews
 * needs those views to attach adapters and listeners; initDatas attaches the presenter and
 * requests the meeting. The presenter's callbacks store the result in meeting and call setData,
 * which refills the three adapter lists and works out which sections, response buttons and
 * operation menu to show. Each request shows a progress dialog that the callbacks dismiss, and a
 * successful edit, cancellation or acceptance sets isBack so that leaving returns RESULT_OK.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.MeetHeadAdapter;
import com.galbeza.zhihuioa.ui.adapter.MeetOperationAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixAdapter;
import com.galbeza.zhihuioa.ui.contract.MeetingDetailContract;
import com.galbeza.zhihuioa.ui.presenter.MeetingDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 会议详情：入参 "meeting" 为会议 id（推送、会议列表、日程日历都这样传），进入后请求会议
 * （conference/getConference）。参会人未响应时可接受或拒绝（填原因）；发起人可编辑、取消、删除会议。
 * 参会人、纪要人点开按响应状态分组查看（MeetingPerformerDetailActivity）。
 * 有改动（响应、取消、编辑）时返回 RESULT_OK，删除后直接 RESULT_OK 关闭。
 */
public class MeetingDetailActivity extends BaseActivity implements MeetingDetailContract.View, OnRvItemClickListener {

    /**
     * onActivityResult reloads the meeting only for this request code combined with RESULT_OK.
     */
    private static final int REQUEST_EDIT = 1;

    //会议状态：未开始 3，进行中 4，已取消 2，已结束 5
    private static final int STATUS_CANCELED = 2;
    private static final int STATUS_NOT_STARTED = 3;
    private static final int STATUS_RUNNING = 4;
    private static final int STATUS_FINISHED = 5;

    //参会人响应：0 未响应，2 已接受（会议列表按 2 计已参加），3 已拒绝
    private static final int USER_NOT_RESPOND = 0;
    private static final int USER_ACCEPTED = 2;
    private static final int USER_REFUSED = 3;

    @Inject
    MeetingDetailPresenter meetingDetailPresenter;

    private LinearLayout linearSearch;
    private ImageView imgSearch;
    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout addressLayout;
    private TextView tvAddress;
    private TextView tvDescription;
    private TextView tvPromoter;
    private TextView tvPerformer;
    private TextView tvPerformerCount;
    private RecyclerView performerRecyclerView;
    private LinearLayout summaryLayout;
    private TextView tvSummaryUsers;
    private LinearLayout appendixLayout;
    private RecyclerView appendixRecyclerView;
    private LinearLayout taskLogLayout;
    private RecyclerView logRecyclerView;
    private LinearLayout bottomLayout;

    /**
     * Read from the "meeting" extra, falling back to 0 when the extra is absent; getMeeting is
     * called with it either way.
     */
    private int meetingId;
    /**
     * Null until the first non-null getMeeting callback; the performer and summary taps check it,
     * and buildOperations returns an empty list while it is null.
     */
    private Schedule.ScheduleList meeting;
    /**
     * The logged-in user's id from preferences, compared with participant ids and the organizer
     * ids to decide which buttons and menu entries appear.
     */
    private int myId;
    /**
     * Set when a change succeeds, so back() reports RESULT_OK and the caller can refresh; deletion
     * sets the result itself and finishes.
     */
    private boolean isBack = false;

    /**
     * These lists are the same instances handed to the adapters, so setData clears and refills
     * them in place rather than replacing them.
     */
    private List<Schedule.Participants> performerList = new ArrayList<>();
    private List<Schedule.TaskFile> fileList = new ArrayList<>();
    private List<Schedule.SubmitRecords> recordList = new ArrayList<>();
    private MeetHeadAdapter meetHeadAdapter;
    private TaskAppendixAdapter appendixAdapter;
    private MeetOperationAdapter meetOperationAdapter;

    /**
     * Built on the first refusal and reused afterwards, so refuseEt keeps its text between
     * openings.
     */
    private Dialog refuseDialog;
    private EditText refuseEt;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // The presenter field stays null until this injection has run.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_detail;
    }

    @Override
    public void initToolBar() {
        linearSearch = findViewById(R.id.linear_search);
        imgSearch = findViewById(R.id.img_search);
        tvTitle = findViewById(R.id.tv_title_name);
        tvStatus = findViewById(R.id.tv_status);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        addressLayout = findViewById(R.id.linear_address);
        tvAddress = findViewById(R.id.tv_address);
        tvDescription = findViewById(R.id.tv_task_description);
        tvPromoter = findViewById(R.id.tv_meeting_promoter);
        tvPerformer = findViewById(R.id.tv_meeting_performer);
        tvPerformerCount = findViewById(R.id.tv_performer_count);
        performerRecyclerView = findViewById(R.id.recyclerView_participants);
        summaryLayout = findViewById(R.id.linear_meeting_summary);
        tvSummaryUsers = findViewById(R.id.tv_summary_users);
        appendixLayout = findViewById(R.id.linear_appendix_count);
        appendixRecyclerView = findViewById(R.id.recyclerView_appendix);
        taskLogLayout = findViewById(R.id.linear_task_log);
        logRecyclerView = findViewById(R.id.recyclerView);
        bottomLayout = findViewById(R.id.linear_bottom);

        myId = SharedPreferencesUtil.getInstance().getInt("id");
        meetingId = getIntent().getIntExtra("meeting", 0);
        setStatus(0);
        setTitle("会议详情");
        // The more button stays hidden until setData finds the user is the organizer and has at
        // least one operation available.
        linearSearch.setVisibility(View.GONE);
        // The search slot is reused as the more-operations button; its taps open
        // showOperationDialog.
        imgSearch.setImageResource(R.mipmap.more);
    }

    @Override
    public void initDatas() {
        meetingDetailPresenter.attachView(this);
        // Whichever callback answers dismisses this progress dialog: getMeeting, showError or
        // complete.
        showDialog();
        meetingDetailPresenter.getMeeting(meetingId);
    }

    @Override
    public void configViews() {
        // Participant heads scroll horizontally; the appendix adapter receives this activity as
        // its item listener, so attachment taps reach onItemClick.
        meetHeadAdapter = new MeetHeadAdapter(mContext, performerList);
        LinearLayoutManager headManager = new LinearLayoutManager(mContext);
        headManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        performerRecyclerView.setLayoutManager(headManager);
        performerRecyclerView.setAdapter(meetHeadAdapter);

        appendixAdapter = new TaskAppendixAdapter(mContext, fileList, this);
        appendixRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        appendixRecyclerView.setAdapter(appendixAdapter);

        meetOperationAdapter = new MeetOperationAdapter(mContext, recordList);
        logRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        logRecyclerView.setAdapter(meetOperationAdapter);

        // These sections stay hidden until setData knows whether there are responses to give,
        // attachments or records to show.
        bottomLayout.setVisibility(View.GONE);
        appendixLayout.setVisibility(View.GONE);
        taskLogLayout.setVisibility(View.GONE);

        // One shared listener handles every tap by view id, including tv_sure inside the refusal
        // dialog.
        findViewById(R.id.linear_back).setOnClickListener(onClickListener);
        linearSearch.setOnClickListener(onClickListener);
        findViewById(R.id.linear_performer).setOnClickListener(onClickListener);
        summaryLayout.setOnClickListener(onClickListener);
        findViewById(R.id.tv_agree).setOnClickListener(onClickListener);
        findViewById(R.id.tv_refuse).setOnClickListener(onClickListener);
    }

    /**
     * Returns early when no meeting is loaded. Each list is cleared before it is refilled, so a
     * reload after an edit or a response replaces the entries instead of appending to them.
     */
    private void setData() {
        if (meeting == null) {
            return;
        }
        tvTitle.setText(meeting.title);
        tvStatus.setText(statusName(meeting.status));
        tvStartTime.setText(meeting.startTime);
        tvEndTime.setText(meeting.endTime);
        if (!TextUtils.isEmpty(meeting.address)) {
            addressLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(meeting.address);
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        tvDescription.setText(meeting.description);
        tvPromoter.setText(meeting.constitutorName);

        //参会人
        performerList.clear();
        if (meeting.performerUsers != null) {
            performerList.addAll(meeting.performerUsers);
        }
        meetHeadAdapter.notifyDataSetChanged();
        // Falls back to conferenceUserNames when performerUserNames is empty or null.
        tvPerformer.setText(!TextUtils.isEmpty(meeting.performerUserNames) ? meeting.performerUserNames : meeting.conferenceUserNames);
        // Each group is counted separately, and a participant with any other status code falls
        // into none of them. Statuses [0, 2, 2, 3] give 2 accepted, 1 refused and 1 not responded.
        tvPerformerCount.setText("已接受" + byStatus(meeting.performerUsers, USER_ACCEPTED).size()
                + "人，已拒绝" + byStatus(meeting.performerUsers, USER_REFUSED).size()
                + "人，未响应" + byStatus(meeting.performerUsers, USER_NOT_RESPOND).size() + "人");

        //纪要人
        if (meeting.summaryUsers != null && meeting.summaryUsers.size() > 0) {
            summaryLayout.setVisibility(View.VISIBLE);
            tvSummaryUsers.setText(meeting.summaryUserNames);
        } else {
            summaryLayout.setVisibility(View.GONE);
        }

        //附件
        fileList.clear();
        if (meeting.conferenceAttachments != null) {
            fileList.addAll(meeting.conferenceAttachments);
        }
        appendixAdapter.setData(fileList);
        appendixLayout.setVisibility(fileList.size() > 0 ? View.VISIBLE : View.GONE);

        //操作记录
        recordList.clear();
        if (meeting.submitRecords != null) {
            recordList.addAll(meeting.submitRecords);
        }
        meetOperationAdapter.setData(recordList);
        taskLogLayout.setVisibility(recordList.size() > 0 ? View.VISIBLE : View.GONE);

        //自己未响应、会议还没结束或取消时可接受或拒绝
        Schedule.Participants me = findMe(meeting.performerUsers);
        // Both conditions must hold: the user is listed in performerUsers with status 0, and the
        // meeting is not started or running. An organizer who is not in that list never sees the
        // buttons; a user with status 2 on a running meeting does not either.
        if (me != null && me.status == USER_NOT_RESPOND
                && (meeting.status == STATUS_NOT_STARTED || meeting.status == STATUS_RUNNING)) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        //发起人才有更多操作
        linearSearch.setVisibility(isConstitutor() && buildOperations().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unknown codes give an empty label instead of failing.
     */
    private String statusName(int status) {
        switch (status) {
            case STATUS_CANCELED:
                return "已取消";
            case STATUS_NOT_STARTED:
                return "未开始";
            case STATUS_RUNNING:
                return "进行中";
            case STATUS_FINISHED:
                return "已结束";
            default:
                return "";
        }
    }

    /**
     * A match on either constitutorId or userId counts as organizer; the result is false until a
     * meeting is loaded.
     */
    private boolean isConstitutor() {
        return meeting != null && (meeting.constitutorId == myId || meeting.userId == myId);
    }

    /**
     * Returns the first entry carrying the user's id, or null for a null list or when there is no
     * match.
     */
    private Schedule.Participants findMe(List<Schedule.Participants> users) {
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).userId == myId) {
                    return users.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Always returns a new list, which is empty for null input; the concrete ArrayList type lets
     * the result be put into an Intent as a Serializable extra.
     */
    private ArrayList<Schedule.Participants> byStatus(List<Schedule.Participants> users, int status) {
        ArrayList<Schedule.Participants> list = new ArrayList<>();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).status == status) {
                    list.add(users.get(i));
                }
            }
        }
        return list;
    }

    /**
     * 有创建会议权限（10401001）的发起人可以编辑；未开始的可以取消；任何状态都可以删除。
     */
    private List<String> buildOperations() {
        // The order of entries here is the order of the menu. Delete is always added, so the list
        // is empty only when no meeting is loaded. For example, a finished meeting gives only
        // delete, and a not-started one without the permission gives cancel and delete.
        List<String> operations = new ArrayList<>();
        if (meeting == null) {
            return operations;
        }
        if (authIndex("10401001") != -1 && meeting.status == STATUS_NOT_STARTED) {
            operations.add("编辑会议");
        }
        if (meeting.status == STATUS_NOT_STARTED) {
            operations.add("取消会议");
        }
        operations.add("删除会议");
        return operations;
    }

    private int authIndex(String code) {
        // Returns the code's position in the stored list, or -1 when the code is absent or nothing
        // is stored; callers only compare the result with -1.
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authorityCodes != null) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (code.equals(authorityCodes.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The presenter calls take a list, so the single meeting is wrapped; the loaded meeting's id
     * is preferred, and the intent's id is used before loading.
     */
    private ArrayList<Integer> meetingIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(meeting != null ? meeting.id : meetingId);
        return ids;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.linear_back:
                    back();
                    break;
                case R.id.linear_search:
                    showOperationDialog();
                    break;
                case R.id.linear_performer:
                    if (meeting != null) {
                        // The groups go under the keys "0", "1" and "2" for not responded,
                        // accepted and refused; type is 1 for participants here and 2 for summary
                        // users below.
                        intent = new Intent(mContext, MeetingPerformerDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("0", byStatus(meeting.performerUsers, USER_NOT_RESPOND));
                        intent.putExtra("1", byStatus(meeting.performerUsers, USER_ACCEPTED));
                        intent.putExtra("2", byStatus(meeting.performerUsers, USER_REFUSED));
                        startActivity(intent);
                    }
                    break;
                case R.id.linear_meeting_summary:
                    if (meeting != null) {
                        intent = new Intent(mContext, MeetingPerformerDetailActivity.class);
                        intent.putExtra("type", 2);
                        // Summary users are grouped with the same response codes as participants.
                        intent.putExtra("0", byStatus(meeting.summaryUsers, USER_NOT_RESPOND));
                        intent.putExtra("1", byStatus(meeting.summaryUsers, USER_ACCEPTED));
                        intent.putExtra("2", byStatus(meeting.summaryUsers, USER_REFUSED));
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_agree:
                    // Accepting needs no confirmation; agreeMeetingSuccess reloads the meeting,
                    // which hides the buttons once status 2 comes back.
                    showDialog();
                    meetingDetailPresenter.agreeMeeting(meetingIds(), USER_ACCEPTED);
                    break;
                case R.id.tv_refuse:
                    showRefuseDialog();
                    break;
                case R.id.tv_sure://拒绝原因确定
                    // tv_sure exists only in the refusal dialog, so refuseEt is already set by the
                    // time this runs. An empty reason shows a toast and leaves the dialog open.
                    if (TextUtils.isEmpty(refuseEt.getText().toString())) {
                        ToastUtils.showToast("请填写拒绝原因");
                        return;
                    }
                    refuseDialog.dismiss();
                    showDialog();
                    meetingDetailPresenter.refuseMeeting(meetingIds(), USER_REFUSED, refuseEt.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    private void showOperationDialog() {
        // The choice is made by matching label text, so the labels compared below must stay
        // identical to those built in buildOperations.
        final List<String> operations = buildOperations();
        if (operations.size() == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(operations.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String operation = operations.get(which);
                if ("编辑会议".equals(operation)) {
                    Intent intent = new Intent(mContext, CreateMeetingActivity.class);
                    // The edit screen gets the loaded meeting object under the same "meeting" key
                    // that this screen reads as an id.
                    intent.putExtra("meeting", meeting);
                    startActivityForResult(intent, REQUEST_EDIT);
                } else if ("取消会议".equals(operation)) {
                    showSureDialog("确定取消该会议吗？", true);
                } else if ("删除会议".equals(operation)) {
                    showSureDialog(mContext.getResources().getString(R.string.sure_delete), false);
                }
            }
        });
        builder.create().show();
    }

    /**
     * isCancel chooses between cancelling and deleting; the negative button only closes the
     * dialog.
     */
    private void showSureDialog(String message, final boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage(message);
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), null);
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialog();
                if (isCancel) {
                    meetingDetailPresenter.cancelMeetings(meetingIds());
                } else {
                    meetingDetailPresenter.deleteMeetings(meetingIds());
                }
            }
        });
        builder.create().show();
    }

    //拒绝原因对话框
    private void showRefuseDialog() {
        if (refuseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_reason, null);
            builder.setView(v);
            refuseEt = v.findViewById(R.id.et_reason);
            TextView sureTv = v.findViewById(R.id.tv_sure);
            sureTv.setOnClickListener(onClickListener);
            refuseDialog = builder.create();
        }
        refuseDialog.show();
    }

    /**
     * 会议附件：图片直接预览，其它文件交给文件浏览页
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        // Entries without a file path are ignored. The extension test lowercases the name first,
        // so "Photo.JPG" opens in the image viewer while "plan.docx" goes to the file display
        // screen.
        Schedule.TaskFile file = (Schedule.TaskFile) data;
        if (file == null || TextUtils.isEmpty(file.filePath)) {
            return;
        }
        String name = file.fileName != null ? file.fileName : "";
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
            ArrayList<String> list = new ArrayList<>();
            list.add(file.filePath);
            ImageDetailActivity.go((Activity) mContext, view, list, 0, 0);
        } else {
            // The server resource path carries the stored login token as a query parameter; the
            // local save path uses only the last segment of the file name.
            String url = "http://oa-server.example:8110/service20/resource/" + file.filePath
                    + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
            FileDisplayActivity.actionStart(mContext, url, FileUtil.getPPath() + new java.io.File(name).getName(), name);
        }
    }

    private void back() {
        // RESULT_OK is set only after a change; otherwise the caller gets the default result.
        if (isBack) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through back(), so a change is reported however the user
        // leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or an edit that ends without RESULT_OK, leave the screen unchanged.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            isBack = true;
            showDialog();
            meetingDetailPresenter.getMeeting(meetingId);
        }
    }

    @Override
    public void getMeeting(Schedule.ScheduleList schedule) {
        dismissDialog();
        // A null result keeps the meeting that is already shown.
        if (schedule != null) {
            meeting = schedule;
            setData();
        }
    }

    @Override
    public void deleteMeetingsSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        // Deletion finishes at once, since there is no meeting left to reload.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void cancelMeetingsSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        // Reloads so the new status, counts and buttons are shown, and marks the screen as
        // changed.
        isBack = true;
        showDialog();
        meetingDetailPresenter.getMeeting(meetingId);
    }

    @Override
    public void agreeMeetingSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        isBack = true;
        showDialog();
        meetingDetailPresenter.getMeeting(meetingId);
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
        // Clears every stored preference, including the user id and the login token, finishes all
        // tracked activities and then opens the login screen.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before injection ran.
        if (meetingDetailPresenter != null) {
            meetingDetailPresenter.detachView();
        }
    }
}
