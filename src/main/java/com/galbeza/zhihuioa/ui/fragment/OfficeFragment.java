package com.galbeza.zhihuioa.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ApprovalClass;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity;
import com.galbeza.zhihuioa.ui.activity.office.CheckOnWorkActivity;
import com.galbeza.zhihuioa.ui.activity.office.DatabaseActivity;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDealwithActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.office.TaskStatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleCalendarActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.adapter.OfficeAppAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeNotReadCountContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 办公标签
 * 各办公入口（公告、审批、待办、邮件、随手查、会议、通讯录、日程、考勤、统计、网盘、
 * 任务与绩效统计）按登录时保存的权限码显示，点击打开对应页面；
 * 入口上显示未读公告、未读邮件、待审批等数量和本月考勤统计。
 */
public class OfficeFragment extends BaseFragment implements OfficeNotReadCountContract.View, OnRvItemClickListener<ApprovalClass> {

    @BindView(R.id.recyclerView)
    ScrollRecyclerView recyclerViewOffice;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.work_announce_count)
    TextView announceCount;
    @BindView(R.id.work_announce)
    TextView announceTv;
    @BindView(R.id.linear_announce_notify)
    LinearLayout announceLayout;
    @BindView(R.id.work_deal_with_count)
    TextView workDealWithCount;
    @BindView(R.id.e_mail_count)
    TextView eMailCount;
    @BindView(R.id.tv_schedule_work_count)
    TextView scheduleCount;
    @BindView(R.id.tv_late_count)
    TextView tvLateCount;
    @BindView(R.id.tv_leave_early_count)
    TextView tvLeaveEarlyCount;
    @BindView(R.id.tv_absent_count)
    TextView tvAbsentCount;
    @BindView(R.id.tv_clock_in_count)
    TextView tvClockInCount;
    @BindView(R.id.approval_count)
    TextView approvalCount;
    @BindView(R.id.tv_check_on_work_statistic)
    LinearLayout clockStaLayout;
    @BindView(R.id.layout_approval)
    RelativeLayout approveLayout;
    @BindView(R.id.layout_e_mail)
    RelativeLayout emailLayout;
    @BindView(R.id.tv_e_mail)
    LinearLayout emailLayout1;
    @BindView(R.id.tv_database)
    LinearLayout databaseLayout;
    @BindView(R.id.tv_announce)
    LinearLayout announceLayout1;
    @BindView(R.id.layout_meeting)
    RelativeLayout meetingLayout;
    @BindView(R.id.tv_meeting1)
    LinearLayout meetingLayout1;
    @BindView(R.id.tv_address_book)
    LinearLayout addressLayout;
    @BindView(R.id.layout_schedule_work)
    LinearLayout scheduleLayout;
    @BindView(R.id.layout_check_on_work)
    RelativeLayout checkLayout;
    @BindView(R.id.tv_check_on_work1)
    LinearLayout checkLayout1;
    @BindView(R.id.tv_clock)
    TextView clockTv;
    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.tv_attendance_statistics)
    LinearLayout clockStaLayout1;
    @BindView(R.id.tv_task_statistics)
    LinearLayout taskStatisticsLayout;

    @Inject
    OfficeNotReadCountPresenter officeNotReadCountPresenter;

    /**
     * 办公应用：考勤、审批、统计（Constant.getOfficeApp 的顺序）
     */
    private List<ApprovalClass> officeApps = new ArrayList<>();
    private OfficeAppAdapter officeAppAdapter;

    public static OfficeFragment newInstance() {
        return new OfficeFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_office;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {
        officeNotReadCountPresenter.attachView(this);
        loadCounts();
    }

    @Override
    public void configViews() {
        companyName.setText(SharedPreferencesUtil.getInstance().getString(Constant.COMPANY_NAME));
        clockTv.setText(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date()));

        //没有权限的入口不显示
        setVisible(hasAuthority(Constant.ANNOUNCEMENT), announceLayout, announceLayout1);
        setVisible(hasAuthority(Constant.APPROVE), approveLayout);
        setVisible(hasAuthority(Constant.E_MAIL), emailLayout, emailLayout1);
        setVisible(hasAuthority(Constant.MEETING), meetingLayout, meetingLayout1);
        setVisible(hasAuthority(Constant.ADDRESS_BOOK), addressLayout);
        setVisible(hasAuthority(Constant.SCHEDULE), scheduleLayout);
        setVisible(hasAuthority(Constant.CLOCK), checkLayout, checkLayout1, clockStaLayout, clockStaLayout1);
        setVisible(hasAuthority(Constant.TASK_MANAGER), taskStatisticsLayout);
        //任务：有任务权限时显示任务入口（考核表单、我的任务、任务安排、统计报表，各按自己的权限码显示）
        if (hasAuthority(Constant.TASK)) {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_task, ScheduleFragment.newInstance()).commitAllowingStateLoss();
        }

        for (ApprovalClass app : Constant.getOfficeApp()) {
            //审批需要审批权限，考勤和统计需要考勤权限
            if (app.getTypeName() == R.string.approval ? hasAuthority(Constant.APPROVE) : hasAuthority(Constant.CLOCK)) {
                officeApps.add(app);
            }
        }
        officeAppAdapter = new OfficeAppAdapter(mContext, officeApps, this);
        recyclerViewOffice.setHasFixedSize(true);
        recyclerViewOffice.setNestedScrollingEnabled(false);
        recyclerViewOffice.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewOffice.setAdapter(officeAppAdapter);

        announceCount.setVisibility(View.GONE);
        workDealWithCount.setVisibility(View.GONE);
        eMailCount.setVisibility(View.GONE);
        scheduleCount.setVisibility(View.GONE);
        approvalCount.setVisibility(View.GONE);
    }

    private static void setVisible(boolean visible, View... views) {
        for (View v : views) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 登录时保存的权限码里是否有 code
     */
    private static boolean hasAuthority(String code) {
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject(Constant.AUTHORITY_CODES);
        return authorityCodes != null && authorityCodes.contains(code);
    }

    /**
     * 未读数、待审批数和本月考勤统计
     */
    private void loadCounts() {
        officeNotReadCountPresenter.getNotReadMsgCount();
        if (hasAuthority(Constant.APPROVE)) {
            officeNotReadCountPresenter.getNotReadOAProCount();
        }
        if (hasAuthority(Constant.CLOCK)) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            if (hasAuthority(Constant.CLOCK_MANAGER_ALL)) {
                //考勤管理员看全公司
                officeNotReadCountPresenter.getCompanyAttendanceStatistic(year, month, 0);
            } else {
                officeNotReadCountPresenter.getUserAttendanceStatistic(SharedPreferencesUtil.getInstance().getInt(Constant.ID), year + "-" + (month < 10 ? "0" + month : month));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && officeNotReadCountPresenter != null) {
            loadCounts();
        }
    }

    @OnClick({R.id.linear_announce_notify, R.id.tv_announce, R.id.layout_approval, R.id.layout_work_deal_with,
            R.id.layout_e_mail, R.id.tv_e_mail, R.id.tv_database, R.id.layout_meeting, R.id.tv_meeting1,
            R.id.tv_address_book, R.id.layout_schedule_work, R.id.layout_check_on_work, R.id.tv_check_on_work1,
            R.id.cardView_clock, R.id.tv_clock_in, R.id.layout_statistics, R.id.tv_check_on_work_statistic,
            R.id.tv_attendance_statistics, R.id.tv_task_statistics, R.id.layout_dropBox,
            R.id.tv_performance_statistics, R.id.tv_performance_statistics1, R.id.tv_performance_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_announce_notify:
            case R.id.tv_announce:
                //公告
                if (check(Constant.ANNOUNCEMENT)) OfficeAnnounceActivity.startActivity(mContext);
                break;
            case R.id.layout_approval:
                //审批
                if (check(Constant.APPROVE)) ApprovalActivity.startActivity(mContext);
                break;
            case R.id.layout_work_deal_with:
                //待办
                if (check(Constant.APPROVE)) startActivity(new Intent(mContext, OfficeDealwithActivity.class));
                break;
            case R.id.layout_e_mail:
            case R.id.tv_e_mail:
                //邮件
                if (check(Constant.E_MAIL)) startActivity(new Intent(mContext, OfficeEMailActivity.class));
                break;
            case R.id.tv_database:
                //随手查
                DatabaseActivity.startActivity(mContext);
                break;
            case R.id.layout_meeting:
            case R.id.tv_meeting1:
                //会议
                if (check(Constant.MEETING)) startActivity(new Intent(mContext, MeetingActivity.class));
                break;
            case R.id.tv_address_book: {
                //通讯录：组织架构
                if (check(Constant.ADDRESS_BOOK)) {
                    Intent intent = new Intent(mContext, OrganizationActivity.class);
                    intent.putExtra("name", "组织架构");
                    intent.putExtra("pid", 0);
                    startActivity(intent);
                }
                break;
            }
            case R.id.layout_schedule_work:
                //日程
                if (check(Constant.SCHEDULE)) ScheduleCalendarActivity.startActivity(mContext);
                break;
            case R.id.layout_check_on_work:
            case R.id.tv_check_on_work1:
            case R.id.cardView_clock:
            case R.id.tv_clock_in:
                //考勤打卡
                if (check(Constant.CLOCK)) CheckOnWorkActivity.startActivity(mContext);
                break;
            case R.id.layout_statistics:
            case R.id.tv_check_on_work_statistic:
            case R.id.tv_attendance_statistics:
                //考勤统计
                if (check(Constant.CLOCK)) StatisticsManagerActivity.startActivity(mContext);
                break;
            case R.id.tv_task_statistics:
                //任务统计报表
                if (check(Constant.TASK_MANAGER)) TaskStatisticsActivity.startActivity(mContext);
                break;
            case R.id.tv_performance_statistics:
            case R.id.tv_performance_statistics1:
                //绩效统计
                if (check(Constant.TASK_MANAGER)) TaskStatisticsManagerActivity.startActivity(mContext);
                break;
            case R.id.tv_performance_rules:
                //考核表单
                if (check(Constant.TASK_FORM)) TaskFormActivity.startActivity(mContext);
                break;
            case R.id.layout_dropBox:
                //网盘
                if (check(Constant.DROPBOX)) DropBoxMyFileActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * 有权限返回 true，没有时提示
     */
    private boolean check(String code) {
        if (hasAuthority(code)) {
            return true;
        }
        ToastUtils.showToast("暂无权限");
        return false;
    }

    @Override
    public void onItemClick(View itemView, int position, ApprovalClass data) {
        if (data == null) return;
        if (data.getTypeName() == R.string.check_on_work) {
            CheckOnWorkActivity.startActivity(mContext);
        } else if (data.getTypeName() == R.string.approval) {
            ApprovalActivity.startActivity(mContext);
        } else if (data.getTypeName() == R.string.statistics) {
            StatisticsManagerActivity.startActivity(mContext);
        }
    }

    /**
     * 数量角标：0 及以下隐藏，超过 99 显示 99+
     */
    private static void setCount(TextView tv, int count) {
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {
        if (data == null) return;
        setCount(announceCount, data.announcement != null ? data.announcement.total : 0);
        if (data.announcementList != null && data.announcementList.size() > 0
                && !TextUtils.isEmpty(data.announcementList.get(0).title)) {
            announceTv.setText(data.announcementList.get(0).title);
        }
        setCount(eMailCount, data.mail != null ? data.mail.notRead : 0);
        int schedule = 0;
        if (data.conference != null) schedule += data.conference.total;
        if (data.workTask != null) schedule += data.workTask.total;
        setCount(scheduleCount, schedule);
    }

    @Override
    public void getNotReadOAProCountSuccess(int count) {
        setCount(approvalCount, count);
        setCount(workDealWithCount, count);
        for (ApprovalClass app : officeApps) {
            if (app.getTypeName() == R.string.approval) {
                app.setTypeCount(count);
            }
        }
        officeAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCompanyAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data) {
        showAttendance(data);
    }

    @Override
    public void getUserAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data) {
        showAttendance(data);
    }

    private void showAttendance(CheckOn.CheckOnStatisticData data) {
        if (data == null) return;
        tvLateCount.setText(String.valueOf(data.lateCount));
        tvLeaveEarlyCount.setText(String.valueOf(data.leaveEarlyCount));
        tvAbsentCount.setText(String.valueOf(data.absenteeismCount));
        tvClockInCount.setText(String.valueOf(data.attendanceCount));
    }

    @Override
    public void getApprovalAllTypeList(List<OfficeApp> list) {
        //办公页的应用入口是固定的三项，不按审批类型展开
    }

    @Override
    public void contactChatSuccess(MessageItem messageItem) {
        //办公页不订阅聊天
    }

    @Override
    public void contactSuccess() {
        //办公页不订阅聊天
    }

    @Override
    public void showError() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void complete() {
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (officeNotReadCountPresenter != null) {
            officeNotReadCountPresenter.detachView();
        }
    }
}
