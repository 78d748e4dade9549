/*
 * Shows one schedule item passed in by the starting intent under the "schedule" extra. It then
 * asks ScheduleDetailPresenter to reload the item and, through getMeeting, fill in the organizer,
 * performer, summary and submit-record sections. When the item's userId matches the logged-in user
 * and the stored authorityCodes list holds either of two codes, a more button opens a popup. The
 * popup's entries lead to a delete confirmation or to CreateScheduleActivity for editing. A
 * successful delete returns RESULT_OK and closes the screen, while a successful edit triggers
 * another reload. The presenter answers through the ScheduleDetailContract.View callbacks below,
 * so setData may run several times over the same views.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.MeetOperationAdapter;
import com.galbeza.zhihuioa.ui.contract.ScheduleDetailContract;
import com.galbeza.zhihuioa.ui.presenter.ScheduleDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScheduleDetailActivity extends BaseActivity implements ScheduleDetailContract.View {


    @BindView(R.id.linear_search)
    LinearLayout linearSearch;

    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.tv_task_description)
    TextView tvContent;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_executor)
    TextView tvExecutor;
    @BindView(R.id.linear_address)
    LinearLayout addressLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Filled by Dagger in setupActivityComponent; initDatas uses it, so injection has to have
     * happened by then.
     */
    @Inject
    ScheduleDetailPresenter scheduleDetailPresenter;
    @BindView(R.id.img_search)
    ImageView searchImg;
    private MeetOperationAdapter meetOperationAdapter;
    /**
     * Starts as the intent extra and is replaced by each non-null getSchedule result; its id is
     * what reload and delete send to the presenter.
     */
    private Schedule.ScheduleList scheduleList;
    /**
     * Built once in showAddressbookWindow; the visibility of its entries is fixed at that time.
     */
    private PopupWindow popupWindow;
    private LinearLayout layout1, layout2, layout3;
    private Dialog deleteDialog;
    /**
     * The logged-in user's id from preferences, compared with the schedule's userId to decide
     * whether the more button shows.
     */
    private int myId;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        // myId and scheduleList are read here because setData, initDatas and the popup all depend
        // on them.
        myId = SharedPreferencesUtil.getInstance().getInt("id");
        scheduleList = (Schedule.ScheduleList) getIntent().getSerializableExtra("schedule");
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.schedule_detail));
        goBack();
    }

    @Override
    public void initDatas() {
        scheduleDetailPresenter.attachView(this);
        // Dereferences the intent's copy of the schedule, so the "schedule" extra must be present;
        // the reply arrives in getSchedule.
        scheduleDetailPresenter.getSchedule(scheduleList.id);
    }

    @Override
    public void configViews() {
        // Shows the intent's data at once, before the presenter replies, and prepares the popup
        // ahead of any tap on the more button.
        setData();
        showAddressbookWindow();
    }


    /**
     * Can run again with fresh data: every view is set outright, including both visibility
     * branches, so no state from an earlier call survives.
     */
    private void setData() {

        if (scheduleList != null) {
            tvTitle.setText(scheduleList.title);
            tvContent.setText(scheduleList.description);
            tvStartTime.setText(scheduleList.startTime);
            tvEndTime.setText(scheduleList.endTime);
            // A null or empty address hides the whole address row rather than showing a blank
            // value.
            if (!TextUtils.isEmpty(scheduleList.address)) {
                addressLayout.setVisibility(View.VISIBLE);
                tvAddress.setText(scheduleList.address);
            } else {
                addressLayout.setVisibility(View.GONE);
            }
            tvExecutor.setText(scheduleList.performerUserNames);

            // Example: userId 7, myId 7 and authorityCodes holding only "10301003" give
            // authModifyIndex() >= 0, so the more icon appears and the popup later offers only its
            // second entry. A different userId hides the button whatever the codes.
            if (scheduleList.userId == myId) {//自己创建
                if (authDeleteIndex() != -1 || authModifyIndex() != -1) {
                    linearSearch.setVisibility(View.VISIBLE);
                    searchImg.setImageResource(R.mipmap.more);
                } else {
                    linearSearch.setVisibility(View.GONE);
                }
            } else {
                linearSearch.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void readSchedulesSuccess(String msg) {

    }

    /**
     * RESULT_OK tells the screen that opened this one that the item is gone before this screen
     * closes.
     */
    @Override
    public void deleteScheduleSuccess(String msg) {
        ToastUtils.showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getSchedule(Schedule.ScheduleList scheduleList) {
        if (scheduleList != null) {
            this.scheduleList = scheduleList;
            setData();
        }
    }

    @Override
    public void getMeeting(Schedule.ScheduleList scheduleList) {
        // These rows stay hidden until a meeting reply arrives; they are looked up here with
        // findViewById because they have no bound fields.
        if (scheduleList != null) {
            LinearLayout organizerLayout = findViewById(R.id.linear_organizer);
            organizerLayout.setVisibility(View.VISIBLE);
            TextView tvConstitutorName = findViewById(R.id.tv_meeting_promoter);
            tvConstitutorName.setText(scheduleList.constitutorName);
            LinearLayout performerLayout = findViewById(R.id.linear_performer);
            performerLayout.setVisibility(View.VISIBLE);
            TextView tvPerformerUserNames = findViewById(R.id.tv_meeting_performer);
            tvPerformerUserNames.setText(scheduleList.performerUserNames);
            LinearLayout summaryLayout = findViewById(R.id.linear_meeting_summary);
            summaryLayout.setVisibility(View.VISIBLE);
            TextView tvSummaryUserNames = findViewById(R.id.tv_summary_users);
            tvSummaryUserNames.setText(scheduleList.summaryUserNames);
            TextView tvAddress = findViewById(R.id.meeting_location);
            tvAddress.setText("会议地点");
            // The record list and its log section stay hidden when submitRecords is null or empty.
            if (scheduleList.submitRecords != null && scheduleList.submitRecords.size() > 0) {
                meetOperationAdapter = new MeetOperationAdapter(mContext, scheduleList.submitRecords);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                RecyclerView rvSourth = findViewById(R.id.recyclerView);
                rvSourth.setLayoutManager(layoutManager);
                rvSourth.setAdapter(meetOperationAdapter);
                LinearLayout taskLogLayout = findViewById(R.id.linear_task_log);
                taskLogLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Wipes all stored preferences, including the id and authorityCodes read elsewhere in this
        // class, then closes every open activity before starting login.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }

    @OnClick({R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                // Shown below the more button and raised 30 pixels. A tap while the popup is
                // already open does nothing, and nothing happens if the popup was never built.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(view, 0, -30);
                    }
                }
                break;
        }
    }

    /**
     * Returns the index of the last entry equal to "10301002" in the stored authorityCodes, or -1
     * when the list is null, empty or lacks that code. Callers only test for -1.
     */
    private int authDeleteIndex() {
        int index = -1;
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10301002")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Does the same search as authDeleteIndex for the code "10301003", and re-reads the list from
     * preferences on each call.
     */
    private int authModifyIndex() {
        int index = -1;
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10301003")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Builds the popup only once. layout3 is always hidden, while layout1 and layout2 show only
     * when authDeleteIndex and authModifyIndex find their codes.
     */
    private void showAddressbookWindow() {
        if (popupWindow == null) {
            View mPopupWindow = LayoutInflater.from(mContext).inflate(R.layout.popup_task_detail, null);
            layout1 = mPopupWindow.findViewById(R.id.linear_create_group_chat);
            layout2 = mPopupWindow.findViewById(R.id.linear_scan);
            layout3 = mPopupWindow.findViewById(R.id.linear_add_friend);

            layout1.setOnClickListener(onClickListener);
            layout2.setOnClickListener(onClickListener);

            layout3.setVisibility(View.GONE);
            //判断权限
            if (authDeleteIndex() != -1) {
                layout1.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.GONE);
            }
            if (authModifyIndex() != -1) {
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }

            // The last argument makes the popup focusable; with outside touches allowed and a
            // background set, a tap outside dismisses it.
            popupWindow = new PopupWindow(mPopupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            //设置PopupWindow弹框的特征
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            //设置PopupWindow弹框的背景色透明
            Drawable drawable = new ColorDrawable(Color.alpha(R.color.black_fa));
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }


    /**
     * Shared by both popup entries; each entry closes the popup first so it is not left open over
     * the dialog or the next screen.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_create_group_chat:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    showDeleteDialog();

                    break;
                case R.id.linear_scan:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(mContext, CreateScheduleActivity.class);
                    intent.putExtra("schedule", scheduleList);
                    // onActivityResult matches request code 1 to reload the schedule after a
                    // successful edit.
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled edits leave the shown data as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            scheduleDetailPresenter.getSchedule(scheduleList.id);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    /**
     * Builds the dialog once and reuses it. The positive button sends the current schedule id as a
     * one-element list, and the presenter's answer comes back through deleteScheduleSuccess or
     * showError.
     */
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
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                    ArrayList<Integer> ids = new ArrayList<>();
                    ids.add(scheduleList.id);
                    scheduleDetailPresenter.deleteSchedules(ids);
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }
}
