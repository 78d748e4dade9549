/*
 * Shows a user's schedule as a calendar with day, week and month tabs, a paged list of entries
 * below it, and a button that opens a menu for creating a schedule or a meeting. Picking a day in
 * the calendar sets curTime and calls onRefresh, which asks ScheduleCPresenter for that day's
 * entries; the presenter answers through showScheduleList, complete and the error callbacks.
 * Moving the calendar to another month asks the presenter for per-day counts, and getScheduleCount
 * turns them into marks on the calendar. The week and month tabs replace the calendar with
 * horizontal lists built by getWeek and addMonth, and these lists grow backwards when the user
 * scrolls to their left edge. The presenter must be attached in initDatas before any request is
 * made, and it is detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleWeekAdapter;
import com.galbeza.zhihuioa.ui.contract.ScheduleCContract;
import com.galbeza.zhihuioa.ui.easyadapter.TaskAdapter;
import com.galbeza.zhihuioa.ui.presenter.ScheduleCPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.MonthDivide;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * description:日程
 */
public class ScheduleCalendarActivity extends BaseReVActivity<Schedule.ScheduleList> implements ScheduleCContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    @BindView(R.id.tv_date)
    TextView timeTv;

    @BindView(R.id.img_create_task)
    ImageView addScheduleImg;


    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;

    @BindView(R.id.tv_year)
    TextView mTextYear;

    @BindView(R.id.tv_lunar)
    TextView mTextLunar;

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @BindView(R.id.recyclerView_week)
    RecyclerView weekRecycler;
    @BindView(R.id.recyclerView_month)
    RecyclerView monthRecycler;


    /**
     * The tab listener sets this from the tab tag, mapping 0 to 2 onto 1 to 3. onRefresh and
     * onLoadMore send a request only when it is 1.
     */
    private int type = 1;//type为1:day;2:week;3:month
    /**
     * This year is passed to showYearSelectLayout when the header date is tapped. It starts at
     * today's year and then follows each selected day in onCalendarSelect.
     */
    private int mYear;
    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ScheduleCalendarActivity.class));
    }


    /**
     * These are set once in configViews from the calendar's current date and are not changed
     * afterwards. As a result, indexWeek and indexMonth always look for today, not for the
     * selected day.
     */
    private  int curYear,curMonth,curDay;//当前年月日

    /**
     * Holds the selected day as a zero-padded year-month-day string, so March 7 of year Y gives
     * "Y-03-07". onRefresh and onLoadMore send it as both the start and the end of the list query.
     */
    private String curTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_calendar;
    }

    @Inject
    ScheduleCPresenter schedulePresenter;
    /**
     * The page number of the list request. onRefresh resets it to 1 and onLoadMore adds 1, with
     * pageCount entries per page.
     */
    private int pageNumber = 1;
    private int pageCount = 10;

    /**
     * isCaExpand records whether the calendar was expanded when the user first left the day tab,
     * and isChange marks that this state has been saved, so moving between week and month does not
     * overwrite it. isWeekChange and isMonthChange become true once the user picks an item in
     * those lists.
     */
    private boolean isCaExpand = false;
    private boolean isChange = false;
    private boolean isWeekChange = false;
    private boolean isMonthChange = false;
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Dagger injection fills schedulePresenter. It has to run before initDatas calls
        // attachView on the presenter.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }
    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("日程");
        goBack();
    }


    @Override
    public void initDatas() {
        // Both index helpers return -1 when their permission code is absent, so the create button
        // is hidden only when the user has neither code.
        if (authAddIndex() == -1 && authMeetIndex() == -1) {
            addScheduleImg.setVisibility(View.GONE);
        } else {
            addScheduleImg.setVisibility(View.VISIBLE);
        }
        initAdapter(TaskAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        // Keeps a typed handle when the base adapter is a TaskAdapter, so the task-specific
        // listener can be set on it.
        if(mAdapter instanceof TaskAdapter){
            taskAdapter = (TaskAdapter) mAdapter;
            taskAdapter.setOnTaskNextClickListener(onTaskNextClickListener);
        }
        // Attaching comes first because onRefresh calls the presenter straight away. That request
        // uses curTime, which configViews sets.
        schedulePresenter.attachView(this);
        onRefresh();
        // Asks for per-day counts around the current month, from the 24th of the previous month to
        // the 7th of the next. For month 5 of year Y this sends "Y-04-24" and "Y-06-7", and
        // January and December wrap into the adjacent year. In year-1 + "-12" the subtraction runs
        // before the string concatenation, and months below 10 are zero-padded while the day 7 is
        // not.
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        if(month == 1){
            schedulePresenter.getScheduleCount(year-1 + "-12" + "-24", year + "-02"  + "-7");
        }else if(month == 12){
            schedulePresenter.getScheduleCount(year + "-11" + "-24", year+1 + "-01"  + "-7");
        }else {
            schedulePresenter.getScheduleCount(year + "-"+ ((month-1) < 10 ? ("0" + (month-1)) : (month-1))  + "-" + 24, year + "-"+ ((month+1) < 10 ? ("0" + (month+1)) : (month+1))   + "-" + 7);
        }
    }


    /**
     * Scans the permission list saved under "authorityCodes" for the schedule-create code and
     * returns the index of the last match. It returns -1 when the list is missing, empty or lacks
     * the code.
     */
    private int authAddIndex(){
        ArrayList<String> permissions = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int i = -1;
        if(permissions != null && permissions.size() > 0){
            for(int j = 0; j < permissions.size();j++) {
                if (permissions.get(j).equals("10301001")) {
                    i = j;
                }
            }
        }
        return i;
    }
    /**
     * Runs the same scan as authAddIndex for a different code. Any result other than -1 shows the
     * meeting row of the create popup.
     */
    private int authMeetIndex(){
        ArrayList<String> permissions = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int i = -1;
        if(permissions != null && permissions.size() > 0){
            for(int j = 0; j < permissions.size();j++) {
                if (permissions.get(j).equals("10401001")) {
                    i = j;
                }
            }
        }
        return i;
    }
    /**
     * These are the tab labels, and each array index becomes the tab tag that the tab listener
     * maps to type.
     */
    private String task[] = {"日","周","月"};

    @Override
    public void configViews() {
        // Each tab stores its index as a tag, which onTabSelected reads back to choose the view.
        for(int i= 0;i<task.length;i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int line = (int)tab.getTag();
                switch (line){
                    // Day tab: restores the expanded or collapsed state saved when the user left
                    // it. It also clears isChange so that the next switch away saves the state
                    // again.
                    case 0:
                        type = 1;
                        isChange = false;
                        if (isCaExpand){
                            if (!calendarLayout.isExpand())
                            calendarLayout.expand();
                        }else {
                            if (calendarLayout.isExpand())
                            calendarLayout.shrink();
                        }
                        mCalendarView.setVisibility(View.VISIBLE);
                        weekRecycler.setVisibility(View.GONE);
                        monthRecycler.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    // Week tab: saves the calendar state only on the first switch away from the
                    // day tab, then expands the layout. Until the user picks a week, indexWeek is
                    // rerun so that startWeek and endWeek are set for today.
                    case 1:
                        type = 2;
                        if(!isChange){
                            isChange = true;
                            isCaExpand = calendarLayout.isExpand();
                        }
                        if (!calendarLayout.isExpand())
                            calendarLayout.expand();
                        if (!isWeekChange)indexWeek();
                        mCalendarView.setVisibility(View.GONE);
                        weekRecycler.setVisibility(View.VISIBLE);
                        monthRecycler.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    // Month tab: mirrors the week tab, using indexMonth to set startMonth and
                    // endMonth until the user picks a month.
                    case 2:
                        type = 3;
                        if(!isChange){
                            isChange = true;
                            isCaExpand = calendarLayout.isExpand();
                        }
                        if (!calendarLayout.isExpand())
                            calendarLayout.expand();
                        if (!isMonthChange)indexMonth();
                        mCalendarView.setVisibility(View.GONE);
                        weekRecycler.setVisibility(View.GONE);
                        monthRecycler.setVisibility(View.VISIBLE);
                        onRefresh();
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tapping the header date opens the year picker at mYear and shows only the year.
        // onCalendarSelect brings the other labels back.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        // Jumps the calendar back to today.
        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Captures today's date from the calendar. startDay and endDay are unpadded, for example
        // "Y-3-7", while curTime below is zero-padded.
        curYear = mCalendarView.getCurYear();
        curMonth = mCalendarView.getCurMonth();
        curDay = mCalendarView.getCurDay();
        mYear = mCalendarView.getCurYear();
        timeTv.setText(curYear + "年" + curMonth + "月");
        startDay = curYear + "-" + curMonth + "-" + curDay;
        endDay = curYear + "-" + curMonth + "-" + curDay;
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        curTime = mCalendarView.getCurYear() + "-"
                + (mCalendarView.getCurMonth() < 10 ? ("0" + mCalendarView.getCurMonth()) : (mCalendarView.getCurMonth()))
                + "-" + (mCalendarView.getCurDay() < 10 ? ("0" + mCalendarView.getCurDay()) : (mCalendarView.getCurDay()));
        // The first calls to getWeek and addMonth run while both adapters are still null, so they
        // add items without shifting any selected index.
        divide = new MonthDivide();
        getWeek(curYear,curMonth);
        addMonth(curYear);
        weekAdapter = new ScheduleWeekAdapter(mContext,weeks,itemClickListener);
        weekRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRecycler.setLayoutManager(layoutManager);
        weekRecycler.setAdapter(weekAdapter);
        // Selects the week containing today and scrolls to it. A result of -1 leaves weekIndex at
        // its default of 0.
        int i = indexWeek();
        if(i != -1){
            weekIndex = i;
            weekAdapter.setPos(weekIndex);
            weekAdapter.notifyDataSetChanged();
            weekRecycler.scrollToPosition(weekIndex);
        }
        weekRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the list cannot scroll any further left, the previous month's weeks are
                // added in front. January steps back to December of the year before.
                if (!weekRecycler.canScrollHorizontally(-1) && weeks != null && weeks.size() > 0) {
                    if(weeks.get(0).month > 1)
                    getWeek(weeks.get(0).year,weeks.get(0).month - 1);
                    else
                    getWeek(weeks.get(0).year - 1,12);
                }
            }
        });
        monthAdapter = new ScheduleWeekAdapter(mContext,months,itemMClickListener);
        monthRecycler.setHasFixedSize(true);
        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(mContext);
        monthLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRecycler.setLayoutManager(monthLayoutManager);
        monthRecycler.setAdapter(monthAdapter);
        // Selects the current month and scrolls to it when it is in the list.
        int mI = indexMonth();
        if(mI != -1){
            monthIndex = mI;
            monthAdapter.setPos(monthIndex);
            monthAdapter.notifyDataSetChanged();
            monthRecycler.scrollToPosition(monthIndex);
        }
        monthRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Applies the same left-edge growth to months, one year at a time. The year check
                // stops it once the first year is 2000, so 2000 is the earliest year that gets
                // added.
                if (!monthRecycler.canScrollHorizontally(-1) && months != null && months.size() > 0 && months.get(0).year > 2000) {
                    addMonth(months.get(0).year - 1);
                }
            }
        });
        // The day view is shown first, and the other two lists stay hidden until their tabs are
        // chosen.
        mCalendarView.setVisibility(View.VISIBLE);
        weekRecycler.setVisibility(View.GONE);
        monthRecycler.setVisibility(View.GONE);
        taskCreatePopup();

    }


    private MonthDivide divide;
    private List<Month> months = new ArrayList<>();
    private List<Month> weeks = new ArrayList<>();

    /**
     * These hold date bounds as unpadded year-month-day strings for the day, week and month views.
     */
    private String startMonth,endMonth,startWeek,endWeek,startDay,endDay;
    /**
     * 在周列表前面加入该月的各周
     * @param year 年
     * @param month 月
     */
    private void getWeek(int year,int month){

        // Builds five week entries for the month from MonthDivide, calling setWeekend with i
        // before count. Each label has the form "month.start-month.end", such as "5.6-5.12", which
        // indexWeek and the week click listener parse.
        List<Month> monthList = new ArrayList<>();
        for (int i=1;i<=5;i++){
            divide.setWeekend(i);
            divide.count(year,month);
            Month m = new Month(year,month,month + "." + divide.getStart() + "-" + month + "." + divide.getEnd());
            monthList.add(m);
        }
        // Prepending moves every existing entry five places to the right. weekIndex and the
        // adapter's selection are shifted by monthList.size() so they stay on the same week.
        if(weeks != null && weeks.size() > 0)
            weeks.addAll(0,monthList);
        else
            weeks.addAll(monthList);
        if(weekAdapter != null) {
            if(weeks != null && weeks.size() > 0 && weekIndex < weeks.size())
            {
                weekAdapter.setPos(weekIndex + monthList.size());
                weekIndex = weekIndex + monthList.size();
            }
            weekAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Prepends the twelve months of the given year. Like getWeek, it shifts monthIndex by twelve
     * so the selection stays on the same month.
     */
    private void addMonth(int year){
        List<Month> monthList = new ArrayList<>();
        monthList.add(new Month(year,1,"1月"));
        monthList.add(new Month(year,2,"2月"));
        monthList.add(new Month(year,3,"3月"));
        monthList.add(new Month(year,4,"4月"));
        monthList.add(new Month(year,5,"5月"));
        monthList.add(new Month(year,6,"6月"));
        monthList.add(new Month(year,7,"7月"));
        monthList.add(new Month(year,8,"8月"));
        monthList.add(new Month(year,9,"9月"));
        monthList.add(new Month(year,10,"10月"));
        monthList.add(new Month(year,11,"11月"));
        monthList.add(new Month(year,12,"12月"));
        if(months != null && months.size() > 0)
            months.addAll(0,monthList);
        else
            months.addAll(monthList);
        if(monthAdapter != null){
            if(months != null && months.size() > 0 && monthIndex < months.size()){
                monthAdapter.setPos(monthIndex + monthList.size());
                monthIndex = monthIndex + monthList.size();
            }
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the position of today's month in months, or -1 if it is not there. On a match it
     * also sets startMonth to day 1 and endMonth to the day count from TimeUtil.getMonthOfDay,
     * leaving both unchanged if that count is 0.
     */
    public int indexMonth(){
        if(months != null && months.size() > 0) {
            for (int i = 0; i < months.size(); i++) {
                if (curYear == months.get(i).year && curMonth == months.get(i).month) {
                    int l = TimeUtil.getMonthOfDay(months.get(i).year,months.get(i).month);
                    if(l != 0){
                        startMonth = months.get(i).year + "-" + months.get(i).month + "-" + 1;
                        endMonth = months.get(i).year + "-" + months.get(i).month + "-" + l;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 判断当前时间在周列表的位置
     */
    public int indexWeek(){
        // Finds the week of today's month whose label range contains curDay, then sets startWeek
        // and endWeek from it. For "5.6-5.12", splitting on "-" gives "5.6" and "5.12", and the
        // text after each "." gives 6 and 12, so a curDay of 9 matches. Both parts must be plain
        // integers, because parseInt throws otherwise.
        if(weeks != null && weeks.size() > 0) {
            for (int i = 0; i < weeks.size(); i++) {
                if(curYear == weeks.get(i).year && curMonth == weeks.get(i).month) {
                    if(!TextUtils.isEmpty(weeks.get(i).monthStr)){
                        String str[] = weeks.get(i).monthStr.split("-");
                        if(str.length == 2){
                            String s1 = str[0].substring(str[0].indexOf(".")+1);
                            String s2 = str[1].substring(str[1].indexOf(".")+1);
                            if(curDay >= Integer.parseInt(s1) && curDay <= Integer.parseInt(s2)){
                                startWeek = weeks.get(i).year + "-" + weeks.get(i).month + "-" + Integer.parseInt(s1);
                                endWeek = weeks.get(i).year + "-" + weeks.get(i).month + "-" + Integer.parseInt(s2);
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    private PopupWindow taskCreatePopup;

    /**
     * Handles the back row and the create button by view id; any other id falls through.
     */
    @OnClick({2131296815, 2131296964, 2131296893, 2131296625})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back://返回
                // Back returns RESULT_OK to the caller before closing the screen.
                setResult(RESULT_OK);
                finish();
                break;
            // Shows the create popup anchored at the bottom with fixed x and y offsets, dims the
            // window to 0.8 alpha and switches the button icon. The dismiss listener reverses both
            // changes.
            case R.id.img_create_task://新建加号
                addScheduleImg.setVisibility(View.VISIBLE);
                if(taskCreatePopup != null) {
                    taskCreatePopup.showAtLocation(addScheduleImg, Gravity.BOTTOM, 240, 280);
                    WindowManager.LayoutParams wl = getWindow().getAttributes();
                    wl.alpha = 0.8f;
                    getWindow().setAttributes(wl);
                    addScheduleImg.setImageResource(R.mipmap.delete_task);
                }
                break;
        }
    }
    /**
     * Builds the create popup only once. Each row is shown only if its permission code is present,
     * and both rows share onClickListener.
     */
    private void taskCreatePopup(){
        if(taskCreatePopup == null) {
            View taskPopupView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_create_type, null);
            LinearLayout linearLayout1 = taskPopupView.findViewById(R.id.linear_task_create);
            LinearLayout linearLayout2 = taskPopupView.findViewById(R.id.linear_task_declare);
            TextView textView1 = taskPopupView.findViewById(R.id.tv_create_1);
            TextView textView2 = taskPopupView.findViewById(R.id.tv_create_2);
            textView1.setText("创建日程");
            textView2.setText("创建会议");
            if (authAddIndex() != -1) {
                linearLayout1.setVisibility(View.VISIBLE);
            } else {
                linearLayout1.setVisibility(View.GONE);
            }
            if (authMeetIndex() != -1) {
                linearLayout2.setVisibility(View.VISIBLE);
            } else {
                linearLayout2.setVisibility(View.GONE);
            }
            linearLayout1.setOnClickListener(onClickListener);
            linearLayout2.setOnClickListener(onClickListener);
            taskCreatePopup = new PopupWindow(taskPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup is focusable and outside-touchable with a background set, so a touch
            // outside it closes it and the dismiss listener runs.
            taskCreatePopup.setFocusable(true);
            taskCreatePopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xffffffff);
            taskCreatePopup.setBackgroundDrawable(dw);
            taskCreatePopup.setAnimationStyle(R.style.anim_popup_down);
        }
        // This listener is set on every call, outside the null check, so it is attached even when
        // the popup already exists.
        taskCreatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                addScheduleImg.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
                addScheduleImg.setImageResource(R.mipmap.creat_task);
            }
        });
    }
    /**
     * Restarts paging at page 1. Only the day view sends a request, passing curTime as both the
     * start and the end date.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        switch (type){
            case 1://day
                schedulePresenter.getScheduleList(curTime,curTime,pageNumber, pageCount);
                break;
        }

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        pageNumber++;
        switch (type){
            case 1://day
                schedulePresenter.getScheduleList(curTime,curTime,pageNumber, pageCount);
                break;
        }
    }

    /**
     * Every screen this activity opens uses request code 1, so a RESULT_OK from any of them
     * reloads the list from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if(data != null) {
                        data.getIntExtra("type",0);
                    }
                    onRefresh();
                }
                break;
        }
    }

    /**
     * Set in initDatas, but only when the base adapter is a TaskAdapter.
     */
    private TaskAdapter taskAdapter;

    TaskAdapter.OnTaskNextClickListener onTaskNextClickListener = new TaskAdapter.OnTaskNextClickListener() {
        @Override
        public void onTaskNextClick(int position) {

        }
    };

    /**
     * 创建
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the popup first, which also restores the window alpha and the icon through
            // its dismiss listener. The chosen row then opens the matching create screen with
            // request code 1.
            if (taskCreatePopup != null) {
                taskCreatePopup.dismiss();
            }
            Intent intent;
            switch (v.getId()) {
                case R.id.linear_task_create:
                    intent = new Intent(mContext, CreateScheduleActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.linear_task_declare:
                    intent = new Intent(mContext, CreateMeetingActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * weekIndex and monthIndex are positions in weeks and months. getWeek and addMonth shift them
     * whenever items are prepended.
     */
    private ScheduleWeekAdapter weekAdapter;
    private int weekIndex;

    private ScheduleWeekAdapter monthAdapter;
    private int monthIndex;

    /**
     * 月份adapter点击
     */
    OnRvItemClickListener itemMClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            // Marks the month as picked so that switching tabs no longer resets it to today, then
            // selects it. It sets startMonth and endMonth to run from day 1 to the month's day
            // count.
            isMonthChange = true;
            monthIndex = position;
            monthAdapter.setPos(position);
            monthAdapter.notifyDataSetChanged();
            timeTv.setText(months.get(position).year + "年" + months.get(position).month + "月");
            if(months.get(position) != null){
                int l = TimeUtil.getMonthOfDay(months.get(position).year,months.get(position).month);
                if(l != 0) {
                    startMonth = months.get(position).year + "-" + months.get(position).month + "-" + 1;
                    endMonth = months.get(position).year + "-" + months.get(position).month + "-" + l;
                }
            }
            onRefresh();
        }
    };

    /**
     * 周adapter点击
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            // Marks the week as picked and sets startWeek and endWeek by parsing its label, as
            // indexWeek does. Unlike indexWeek, it does not check which day the week contains.
            isWeekChange = true;
            weekIndex = position;
            weekAdapter.setPos(position);
            weekAdapter.notifyDataSetChanged();
            timeTv.setText(weeks.get(position).year + "年" + weeks.get(position).month + "月");
            Month month = weeks.get(position);
            if(month != null && !TextUtils.isEmpty(month.monthStr)) {
                String str[] = month.monthStr.split("-");
                if (str.length == 2) {
                    String s1 = str[0].substring(str[0].indexOf(".") + 1);
                    String s2 = str[1].substring(str[1].indexOf(".") + 1);
                    startWeek = month.year + "-" + month.month + "-" + Integer.parseInt(s1);
                    endWeek = month.year + "-" + month.month + "-" + Integer.parseInt(s2);
                }
            }
            onRefresh();
        }
    };

    @Override
    public void onItemClick(int position) {
        Schedule.ScheduleList entity = mAdapter.getItem(position);
        // The screen opened depends on typeT, which showScheduleList sets. Type 1 passes the whole
        // item as "schedule", type 2 passes contentId as "meeting", and type 3 passes contentId as
        // "taskId". Other types do nothing.
        if (entity.typeT == 1) {
            Intent intent = new Intent(mContext, ScheduleDetailActivity.class);
            if (position < mAdapter.getCount()) {
                intent.putExtra("schedule", mAdapter.getItem(position));
            }
            startActivityForResult(intent, 1);
        }
        else if (entity.typeT == 2) {
            Intent intent = new Intent(mContext, MeetingDetailActivity.class);
            if (position < mAdapter.getCount()) {
                intent.putExtra("meeting", mAdapter.getItem(position).contentId);
            }
            startActivityForResult(intent, 1);
        }
        else if (entity.typeT == 3) {
            Intent intent = new Intent(mContext, TaskDetailActivity.class);
            intent.putExtra("taskId", mAdapter.getItem(position).contentId);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Updates the header, mYear and the padded curTime for the picked day, then reloads the list
     * for that day. isClick is ignored, so a selection that does not come from a click also
     * triggers a reload.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        curTime = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : (calendar.getMonth())  ) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : (calendar.getDay()));
        startDay = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        endDay = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        timeTv.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        onRefresh();
    }

    /**
     * While the year picker is open, keeps the header showing the year being browsed.
     */
    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * Sends the same request window as initDatas each time the calendar moves to another month.
     * For month 10 of year Y it asks for "Y-09-24" to "Y-11-7".
     */
    @Override
    public void onMonthChange(int year, int month) {
        if(month == 1){
            schedulePresenter.getScheduleCount(year-1 + "-12" + "-24", year + "-02"  + "-7");
        }else if(month == 12){
            schedulePresenter.getScheduleCount(year + "-11" + "-24", year+1 + "-01"  + "-7");
        }else {
            schedulePresenter.getScheduleCount(year + "-"+ ((month-1) < 10 ? ("0" + (month-1)) : (month-1))  + "-" + 24, year + "-"+ ((month+1) < 10 ? ("0" + (month+1)) : (month+1))   + "-" + 7);
        }
    }

    /**
     * Closes any dialog and shows the base class's load-error state. The string variant shows the
     * message as a toast instead.
     */
    @Override
    public void showError() {
        dismissDialog();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    /**
     * Stops the pull-to-refresh indicator once a request ends.
     */
    @Override
    public void complete() {
        dismissDialog();
        mRecyclerView.setRefreshing(false);
    }


    /**
     * On an expired login, clears all saved preferences, closes every tracked activity and opens
     * the login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Detaches the presenter, pairing with attachView in initDatas.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (schedulePresenter != null)
            schedulePresenter.detachView();
    }

    /**
     * On refresh the old entries are cleared first. Every entry is tagged with typeT 1 so that
     * onItemClick opens ScheduleDetailActivity for it.
     */
    @Override
    public void showScheduleList(List<Schedule.ScheduleList> scheduleList, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.clear();
        }
        if (scheduleList != null && scheduleList.size() > 0) {
            for (int i = 0; i < scheduleList.size(); i++) {
                scheduleList.get(i).typeT = 1;
            }
        }
        mAdapter.addAll(scheduleList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null list leaves the existing marks untouched. Otherwise only dates with a positive count
     * and three "-" parts are marked, and the resulting map, which may be empty, is passed to
     * setSchemeDate.
     */
    @Override
    public void getScheduleCount(List<Schedule.DayCount> dayCountList) {
        if (dayCountList != null) {
            Map<String,Calendar> map = new HashMap<>();
            if(dayCountList != null && dayCountList.size() > 0) {
                for (Schedule.DayCount dayCount : dayCountList) {
                    if(dayCount != null && dayCount.count > 0 && !TextUtils.isEmpty(dayCount.date)) {
                        String strs[] = dayCount.date.split("-");
                        if(strs.length == 3) {
                                // Each date is keyed by toString() of a Calendar built for that
                                // date, so duplicate dates collapse into a single mark.
                                map.put(getSchemeCalendar(Integer.parseInt(strs[0]),Integer.parseInt(strs[1]),Integer.parseInt(strs[2]),0xFF13ACF0, "程").toString(),
                                getSchemeCalendar(Integer.parseInt(strs[0]),Integer.parseInt(strs[1]),Integer.parseInt(strs[2]),0xFF13ACF0, "程"));


                        }
                    }

                }
            }
            mCalendarView.setSchemeDate(map);
        }
    }
    /**
     * Builds a date marked with one color and one label, which is the form getScheduleCount uses.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//标记颜色
        calendar.setScheme(scheme);
        return calendar;
    }
    /**
     * Works like getSchemeCalendar, but also adds an empty Scheme and two labeled schemes in a
     * second color to the date's scheme list.
     */
    private Calendar getSchemeCalendarZ(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//标记颜色
        calendar.setScheme(scheme);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }
}
