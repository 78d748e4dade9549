/*
 * Shows a paged list of scheduled tasks for a day, a week or a month, chosen with three tabs. Day
 * mode uses the calendar widget. Week and month modes hide it and show horizontal lists of Month
 * items, which grow toward the past when scrolled to their left edge. Each selection stores a
 * start and end date string. onRefresh and onLoadMore send the pair for the current mode to the
 * injected presenter, which answers through showTaskList, showError, complete or tokenExceed. The
 * presenter is attached in initDatas before the first refresh and detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.galbeza.zhihuioa.ui.contract.TaskScheduleContract;
import com.galbeza.zhihuioa.ui.easyadapter.TaskMyAdapter;
import com.galbeza.zhihuioa.ui.presenter.TaskSchedulePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.MonthDivide;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 日程安排
 */

public class ScheduleActivity extends BaseReVActivity<Schedule.TaskList> implements TaskScheduleContract.View, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {


    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    @BindView(R.id.tv_date)
    TextView timeTv;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Inject
    TaskSchedulePresenter schedulePresenter;

    @BindView(R.id.recyclerView_week)
    RecyclerView weekRecycler;

    @BindView(R.id.recyclerView_month)
    RecyclerView monthRecycler;

    /**
     * Mode selector: 1 is day, 2 is week, 3 is month. It picks which start and end pair onRefresh
     * and onLoadMore send.
     */
    private int type = 1;
    /**
     * pageNumber returns to 1 on each refresh and goes up by one on each load more. pageCount is
     * the page size sent with every request.
     */
    private int pageNumber = 1, pageCount = 10;

    /**
     * isCaExpand keeps the calendar layout's expanded state from the moment day mode was left.
     * isChange marks that this state is already saved, so moving between week and month does not
     * overwrite it. isWeekChange and isMonthChange become true once the user picks an item, and
     * from then on switching tabs no longer resets that range to today.
     */
    private boolean isCaExpand = false, isChange = false, isWeekChange = false, isMonthChange = false;

    /**
     * weekIndex and monthIndex are the highlighted positions in weeks and months. They are shifted
     * whenever older items are added at the front. cur* hold today's date from the calendar and
     * are set in configViews.
     */
    private int weekIndex, monthIndex, curYear, curMonth, curDay;
    private String startDay, endDay;
    /**
     * All range strings use the unpadded form year-month-day. They stay null until indexWeek,
     * indexMonth or a list click fills them.
     */
    private String startWeek, endWeek, startMonth, endMonth;

    private ScheduleWeekAdapter weekAdapter, monthAdapter;

    private MonthDivide divide;

    /**
     * Tab labels for day, week and month. Each tab's position is stored as its tag and mapped to a
     * mode in onTabSelected.
     */
    private String[] task = {"日", "周", "月"};

    /**
     * Twelve entries per loaded year, oldest year first.
     */
    private List<Month> months = new ArrayList<>();
    /**
     * Five entries per loaded month, oldest month first.
     */
    private List<Month> weeks = new ArrayList<>();

    //启动方法
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills schedulePresenter through the generated members injector. It must run before
        // initDatas uses the presenter.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initToolBar() {
        setStatus(4);
        goBack();
    }

    @Override
    public void initDatas() {
        initAdapter(TaskMyAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);

        // Attached before the first onRefresh so the presenter's callbacks reach this activity.
        schedulePresenter.attachView(this);

        onRefresh();
    }

    @Override
    public void configViews() {

        for (int i = 0; i < task.length; i++){
            TabLayout.Tab tab = tabLayout.newTab();
            // The tag is the index i, which the switch below reads back as 0, 1 or 2.
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }

        //tab选择事件监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch ((int) tab.getTag()) {
                    case 0:
                        type = 1;
                        // Clearing isChange lets the next switch away from day mode save the
                        // calendar layout state again.
                        isChange = false;
                        // Puts back the expanded or shrunk state saved when day mode was left.
                        if(isCaExpand){//之前是展开状态
                            if(!calendarLayout.isExpand()){
                                calendarLayout.expand();
                            }
                        }else{
                            if(calendarLayout.isExpand()){
                                calendarLayout.shrink();
                            }
                        }
                        mCalendarView.setVisibility(View.VISIBLE);
                        weekRecycler.setVisibility(View.GONE);
                        monthRecycler.setVisibility(View.GONE);

                        onRefresh();
                        break;
                    case 1:
                        type = 2;
                        // The state is saved only on the first switch away from day mode. Saving
                        // again on a week to month switch would record the layout after it was
                        // forced open below.
                        if(!isChange) {
                            isChange = true;
                            isCaExpand = calendarLayout.isExpand();//获取之前的状态
                        }
                        if(!calendarLayout.isExpand()){
                            calendarLayout.expand();
                        }
                        // Until the user has picked a week, this recomputes startWeek and endWeek
                        // for the week that holds today. The returned index is ignored here.
                        if(!isWeekChange) indexWeek();

                        mCalendarView.setVisibility(View.GONE);
                        weekRecycler.setVisibility(View.VISIBLE);
                        monthRecycler.setVisibility(View.GONE);

                        onRefresh();
                        break;
                    case 2:
                        type = 3;
                        if(!isChange) {
                            isChange = true;
                            isCaExpand = calendarLayout.isExpand();//获取之前的状态
                        }
                        if(!calendarLayout.isExpand()){
                            calendarLayout.expand();
                        }

                        // Until the user has picked a month, this recomputes startMonth and
                        // endMonth for today's month.
                        if(!isMonthChange) indexMonth();

                        mCalendarView.setVisibility(View.GONE);
                        weekRecycler.setVisibility(View.GONE);
                        monthRecycler.setVisibility(View.VISIBLE);

                        onRefresh();
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        //日期选择及年月变化监听
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        curYear = mCalendarView.getCurYear();
        curMonth = mCalendarView.getCurMonth();
        curDay = mCalendarView.getCurDay();

        timeTv.setText(curYear + "年" + curMonth + "月");

        // Day mode starts with today as both ends. onRefresh adds 00:00:00 and 23:59:59 so the
        // whole day is covered.
        startDay = curYear + "-" + curMonth + "-" + curDay;
        endDay = curYear + "-" + curMonth + "-" + curDay;

        // Must exist before getWeek runs below.
        divide = new MonthDivide();

        // Seeds the lists with the current month's five weeks and the current year's twelve
        // months. Both adapters are still null here, so no index shifting happens.
        getWeek(curYear ,curMonth);
        addMonth(curYear);
        weekAdapter = new ScheduleWeekAdapter(mContext, weeks, itemClickListener);
        weekRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        weekRecycler.setLayoutManager(manager);
        weekRecycler.setAdapter(weekAdapter);
        // Returns -1 when today lies in none of the five ranges. In that case nothing is
        // highlighted and startWeek stays null.
        int index = indexWeek();
        if(index != -1){
            weekIndex = index;
            weekAdapter.setPos(index);
            weekAdapter.notifyDataSetChanged();
            weekRecycler.scrollToPosition(index);
        }
        // 滑到最左端时向前加载上一个月的周
        weekRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollHorizontally(-1) is false at the left edge. That is when the previous
                // month's weeks are added at the front. For example, if the first item is month 1
                // of year Y, month 12 of year Y-1 is loaded.
                if(!weekRecycler.canScrollHorizontally(-1)){
                    if((weeks != null) && (weeks.size() > 0)){
                        if(weeks.get(0).month > 1){
                            getWeek(weeks.get(0).year ,weeks.get(0).month - 1);
                        }else{
                            getWeek(weeks.get(0).year - 1 ,12);
                        }
                    }
                }
            }
        });

        monthAdapter = new ScheduleWeekAdapter(mContext, months, itemMClickListener);
        monthRecycler.setHasFixedSize(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        monthRecycler.setLayoutManager(manager1);
        monthRecycler.setAdapter(monthAdapter);
        int index1 = indexMonth();
        if(index1 != -1){
            monthIndex = index1;
            monthAdapter.setPos(index1);
            monthAdapter.notifyDataSetChanged();
            monthRecycler.scrollToPosition(index1);
        }
        // 滑到最左端时向前加载上一年的月份
        monthRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!monthRecycler.canScrollHorizontally(-1)){
                    // A year is added only while the first loaded year is above 2000, so 2000 is
                    // the oldest year that can appear.
                    if((months != null) && (months.size() > 0) && months.get(0).year > 2000){
                        addMonth(months.get(0).year - 1);
                    }
                }
            }
        });
        // The screen opens in day mode, so only the calendar is visible.
        mCalendarView.setVisibility(View.VISIBLE);
        weekRecycler.setVisibility(View.GONE);
        monthRecycler.setVisibility(View.GONE);
    }

    /**
     * For week numbers 1 to 5, sets divide's week, counts the range for the given year and month,
     * and labels it "month.start-month.end". For example, month 3 with start 8 and end 14 gives
     * "3.8-3.14".
     */
    private void getWeek(int year, int month){
        List<Month> temp = new ArrayList<>();
        for (int i = 1; i <= 5 ; i++) {
            divide.setWeekend(i);
            divide.count(year, month);
            temp.add(new Month(year, month, month + "." + divide.getStart() + "-" + month + "." + divide.getEnd()));
        }
        if(weeks != null && weeks.size() > 0){
            // Older weeks go to the front so the list stays in date order.
            weeks.addAll(0, temp);
        }else{
            weeks.addAll(temp);
        }

        if(null != weekAdapter){
            if(null != weeks && weeks.size() > 0){
                if(weekIndex < weeks.size()){
                    // Every existing item moved right by temp.size() (five), so the highlight and
                    // weekIndex move with it to stay on the same week.
                    weekAdapter.setPos(temp.size() + weekIndex);
                    weekIndex = temp.size() + weekIndex;
                }
            }
            weekAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the twelve months of the given year at the front of months.
     */
    private void addMonth(int year){
        List<Month> temp = new ArrayList<>();
        temp.add(new Month(year,1,"1月"));
        temp.add(new Month(year,2,"2月"));
        temp.add(new Month(year,3,"3月"));
        temp.add(new Month(year,4,"4月"));
        temp.add(new Month(year,5,"5月"));
        temp.add(new Month(year,6,"6月"));
        temp.add(new Month(year,7,"7月"));
        temp.add(new Month(year,8,"8月"));
        temp.add(new Month(year,9,"9月"));
        temp.add(new Month(year,10,"10月"));
        temp.add(new Month(year,11,"11月"));
        temp.add(new Month(year,12,"12月"));
        if(months != null && months.size() > 0){
            months.addAll(0, temp);
        }else{
            months.addAll(temp);
        }

        if(null != monthAdapter){
            if(null != months && months.size() > 0){
                if(monthIndex < months.size()){
                    // The same shift as in getWeek, by twelve, so the selected month keeps its
                    // highlight.
                    monthAdapter.setPos(temp.size() + monthIndex);
                    monthIndex = temp.size() + monthIndex;
                }
            }
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the entry for today's year and month. It sets startMonth to day 1 and endMonth to the
     * last day from TimeUtil.getMonthOfDay, and leaves both unchanged if that returns 0. It
     * returns the index, or -1 when the month is not loaded.
     */
    public int indexMonth(){
        if(null != months && months.size() > 0){
            for (int i = 0; i < months.size(); i++) {
                if(curYear == months.get(i).year && curMonth == months.get(i).month){
                    int day = TimeUtil.getMonthOfDay(months.get(i).year, months.get(i).month);

                    if(day != 0){
                        startMonth = months.get(i).year + "-" + months.get(i).month + "-" + "1";
                        endMonth = months.get(i).year + "-" + months.get(i).month + "-" + day ;
                    }

                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Finds the week of the current month whose label range holds today. It sets startWeek and
     * endWeek from that label and returns its index, or -1.
     */
    public int indexWeek(){
        if(null != weeks && weeks.size() > 0){
            for (int i = 0; i < weeks.size(); i++) {
                if(curYear == weeks.get(i).year && curMonth == weeks.get(i).month && !TextUtils.isEmpty(weeks.get(i).monthStr)){
                    // "3.8-3.14" splits into "3.8" and "3.14". The text after each dot gives 8 and
                    // 14, and today's day must fall between them, both ends included.
                    String[] temp =  weeks.get(i).monthStr.split("-");
                    if(temp.length == 2){
                        // These locals hide the startDay and endDay fields, so the day-mode range
                        // is not changed.
                        String startDay = temp[0].substring(temp[0].indexOf(".") + 1);
                        String endDay = temp[1].substring(temp[1].indexOf(".") + 1);
                        if((curDay >= Integer.parseInt(startDay)) && (curDay <= Integer.parseInt(endDay))){
                            startWeek = weeks.get(i).year + "-" + weeks.get(i).month + "-" + Integer.parseInt(startDay);
                            endWeek = weeks.get(i).year + "-" + weeks.get(i).month + "-" + Integer.parseInt(endDay);
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /*---------------------------------  周月切换  -----------------------------------*/

    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object obj) {
            // Marks a user choice, so later tab switches keep this week instead of going back to
            // today's.
            isWeekChange = true;
            weekIndex = position;

            weekAdapter.setPos(position);
            weekAdapter.notifyDataSetChanged();

            timeTv.setText(weeks.get(position).year + "年" + weeks.get(position).month + "月");

            Month month = weeks.get(position);

            if((null != month) && (!TextUtils.isEmpty(month.monthStr))){
                // Parses the label the same way as indexWeek, but with no check against today. The
                // chosen week's range is taken as it is.
                String[] temp =  month.monthStr.split("-");
                if(temp.length == 2){
                    String startDay = temp[0].substring(temp[0].indexOf(".") + 1);
                    String endDay = temp[1].substring(temp[1].indexOf(".") + 1);
                    startWeek = month.year + "-" + month.month + "-" + Integer.parseInt(startDay);
                    endWeek = month.year + "-" + month.month + "-" + Integer.parseInt(endDay);
                }
            }

            onRefresh();
        }
    };

    OnRvItemClickListener itemMClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object obj) {
            // Marks a user choice, so later tab switches keep this month instead of going back to
            // today's.
            isMonthChange = true;
            monthIndex = position;

            monthAdapter.setPos(position);
            monthAdapter.notifyDataSetChanged();

            timeTv.setText(months.get(position).year + "年" + months.get(position).month + "月");

            Month month = months.get(position);

            if(month != null){
                // The last day of the chosen month becomes the end of the range. If it returns 0,
                // the previous range is kept.
                int day = TimeUtil.getMonthOfDay(month.year, month.month);

                if(day != 0){
                    startMonth = month.year + "-" + month.month + "-" + "1";
                    endMonth = month.year + "-" + month.month + "-" + day ;
                }
            }

            onRefresh();
        }
    };

    /*---------------------------------  日期选择  -----------------------------------*/

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    //日期点击监听
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // A single picked day is used as both ends of the range.
        startDay = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        endDay = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

        timeTv.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");

        onRefresh();
    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onMonthChange(int year, int month) {
    }


/*---------------------------------  点击事件  -----------------------------------*/

    @OnClick({R.id.img_create_task, R.id.linear_back, R.id.img_left, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_create_task:
                CreateScheduleActivity.startActivity(mContext);
                break;
            case R.id.img_left:
                break;
            case R.id.img_right:
                break;
            case R.id.linear_back:
                // Reports RESULT_OK to the caller before closing.
                this.setResult(RESULT_OK);
                finish();
        }
    }


    @Override
    public void showTaskList(List<Schedule.TaskList> list, boolean isClean) {
        dismissDialog();
        // When isClean is true, the previous page contents are replaced; otherwise the new items
        // are appended, as for a load more.
        if (isClean) mAdapter.clear();
        mAdapter.addAll(list);
    }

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

    @Override
    public void complete() {
        dismissDialog();
        // Stops the pull-to-refresh indicator once the presenter has finished a request.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

/*---------------------------------  刷新通知  -----------------------------------*/

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page one of the current mode's range.
        pageNumber = 1;
        try {
            // Exactly one branch runs for each mode. The progress dialog is closed by the
            // presenter's callbacks.
            if (type == 1) {
                showDialog();
                schedulePresenter.getTaskList(0, 0, startDay + " 00:00:00", endDay + " 23:59:59", pageNumber, pageCount);
            }else if(type == 2){
                showDialog();
                schedulePresenter.getTaskList(0, 0, startWeek + " 00:00:00", endWeek + " 23:59:59", pageNumber, pageCount);
            }else if(type == 3){
                showDialog();
                schedulePresenter.getTaskList(0, 0, startMonth + " 00:00:00", endMonth + " 23:59:59", pageNumber, pageCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Moves to the next page before requesting, with the same range as the last refresh.
        pageNumber++;
        try {
            if (type == 1) {
                showDialog();
                schedulePresenter.getTaskList(0, 0, startDay + " 00:00:00", endDay + " 23:59:59", pageNumber, pageCount);
            }else if(type == 2){
                showDialog();
                schedulePresenter.getTaskList(0, 0, startWeek + " 00:00:00", endWeek + " 23:59:59", pageNumber, pageCount);
            }else if(type == 3){
                showDialog();
                schedulePresenter.getTaskList(0, 0, startMonth + " 00:00:00", endMonth + " 23:59:59", pageNumber, pageCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the task detail screen started in onItemClick. An OK result
        // reloads the list from page one.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int updateType = 0;
                if (data != null) {
                    updateType = data.getIntExtra("type", 0);
                }
                onRefresh();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext, TaskDetailActivity.class);
        // Passes the clicked task's id as "taskId". The result comes back to onActivityResult with
        // request code 1.
        intent.putExtra("taskId", mAdapter.getItem(position).id);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (schedulePresenter != null) {
            // Pairs with attachView in initDatas, so no callbacks go to this activity after it is
            // destroyed.
            schedulePresenter.detachView();
        }
    }
}
