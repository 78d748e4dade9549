/*
 * Shows a task list filtered by a date range picked in one of three modes: one day on a calendar,
 * one week from a horizontal list, or one month from a second horizontal list. A tab sets `type`
 * and which view is visible. Each pick rebuilds the matching yyyy-MM-dd start and end strings and
 * calls onRefresh, which asks the injected presenter for the first page of tasks in that range.
 * The presenter answers through showTaskList, showError, complete or tokenExceed. The week and
 * month lists grow at their front when scrolled to the left edge, and the stored selected index is
 * shifted so it stays on the same entry.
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

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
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
 * 任务安排界面
 */
public class TaskScheduleActivity extends BaseReVActivity<Schedule.TaskList> implements
        TaskScheduleContract.View, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,CalendarView.OnMonthChangeListener {

    /**
     * Filled by setupActivityComponent, attached in initDatas and detached in onDestroy; every
     * request goes through it.
     */
    @Inject
    TaskSchedulePresenter schedulePresenter;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_date)
    TextView timeTv;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.recyclerView_week)
    RecyclerView weekRecycler;
    @BindView(R.id.recyclerView_month)
    RecyclerView monthRecycler;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    //事件类型 1：日 2：周 3：月
    private int type = 1;
    /**
     * Page being requested: reset to 1 by onRefresh, raised by onLoadMore, and lowered again by
     * either showError when above 1.
     */
    private int pageNumber = 1;
    /**
     * Page size sent with every request.
     */
    private int pageCount = 10;

    //日历展开与否状态
    private boolean  isCaExpand =false;
    //日历是否改变交互
    private boolean  isChange = false;

    /**
     * Set once the user taps a week or month entry; until then, opening that tab recomputes the
     * range that contains today, and afterwards the tapped range is kept.
     */
    private boolean isWeekChange = false,isMonthChange = false;

    /**
     * Each label's index becomes its tab tag, which onTabSelected maps to type 1, 2 or 3.
     */
    private String[] task = {"日","周","月"};

    /**
     * Both lists use the same adapter class; setPos marks which entry is drawn as selected.
     */
    private ScheduleWeekAdapter weekAdapter,monthAdapter;
    /**
     * Twelve entries per year, with earlier years prepended, so the list runs oldest to newest.
     */
    private List<com.galbeza.zhihuioa.bean.Month> months = new ArrayList<>();
    /**
     * Five entries per month from MonthDivide, with earlier months prepended; each label has the
     * form month.start-month.end, which is parsed back into days.
     */
    private List<com.galbeza.zhihuioa.bean.Month> weeks = new ArrayList<>();

    //当前年月日
    private int curYear,curMonth,curDay;
    //年、月、周 开始结束时间
    private String startDay,endDay,startWeek,endWeek,startMonth,endMonth;
    /**
     * Reused by every getWeek call; setWeekend followed by count gives the start and end day of
     * one week slot.
     */
    private MonthDivide divide;
    /**
     * Positions of the selected entries; getWeek and addMonth add the prepended count so they keep
     * pointing at the same entry.
     */
    private int weekIndex,monthIndex;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TaskScheduleActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_schedule;
    }

    @Override
    public void initToolBar() {
        setStatus(4);
        setTitle(mContext.getResources().getString(R.string.task_schedule));
        goBack();
    }

    @Override
    public void initDatas() {

        initAdapter(TaskMyAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);

        // Must run before onRefresh, because onRefresh calls the presenter straight away.
        schedulePresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {

        // Tags 0, 1 and 2 are read back in onTabSelected.
        for (int i=0;i<task.length;i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = (int) tab.getTag();
                switch (pos){
                    case 0:
                        type =1;

                        // Clearing this lets the next switch to week or month record the
                        // calendar's expand state afresh.
                        isChange = false;

                        // Puts the calendar layout back into the state recorded when the day tab
                        // was last left.
                        if(isCaExpand){
                            if(!calendarLayout.isExpand()){
                                calendarLayout.expand();
                            }
                        }else {
                            if (calendarLayout.isExpand()) {
                                calendarLayout.shrink();
                            }
                        }
                        mCalendarView.setVisibility(View.VISIBLE);
                        weekRecycler.setVisibility(View.GONE);
                        monthRecycler.setVisibility(View.GONE);

                        onRefresh();
                        break;
                    case 1:
                        type =2;

                        // Only the first switch away from the day tab records the expand state;
                        // moving between week and month keeps isChange true, so the recorded value
                        // is not overwritten by the forced expand.
                        if(!isChange){
                            isChange = true;
                            isCaExpand = calendarLayout.isExpand();
                        }
                        if(!calendarLayout.isExpand()){
                            calendarLayout.expand();
                        }
                        // Until a week is tapped, this resets startWeek and endWeek to today's
                        // week; the returned index is ignored here, so weekIndex is unchanged.
                        if(!isWeekChange) {
                            indexWeek();
                        }
                        mCalendarView.setVisibility(View.GONE);
                        weekRecycler.setVisibility(View.VISIBLE);
                        monthRecycler.setVisibility(View.GONE);

                        onRefresh();
                        break;
                    case 2:
                        type =3;

                        if(!isChange){
                            isChange = true;
                            isCaExpand = calendarLayout.isExpand();
                        }
                        if(!calendarLayout.isExpand()){
                            calendarLayout.expand();
                        }
                        // Same as for weeks: until a month is tapped, startMonth and endMonth are
                        // reset to the current month.
                        if(!isMonthChange){
                            indexMonth();
                        }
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
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        // Today's date, used as the initial day range and to find the initial week and month
        // entries.
        curYear = mCalendarView.getCurYear();
        curMonth = mCalendarView.getCurMonth();
        curDay = mCalendarView.getCurDay();
        timeTv.setText(curYear+"年"+curMonth+"月");

        // Pads month and day to two digits, so month 3 and day 5 become 03 and 05; start and end
        // are equal, so the range is one day.
        startDay = curYear+"-"+(curMonth<10?"0"+curMonth:curMonth)+"-"+(curDay<10?"0"+curDay:curDay);
        endDay = curYear+"-"+(curMonth<10?"0"+curMonth:curMonth)+"-"+(curDay<10?"0"+curDay:curDay);

        divide = new MonthDivide();

        // Runs before the adapters exist, so getWeek and addMonth skip their index shifting and
        // adapter refresh.
        getWeek(curYear,curMonth);
        addMonth(curYear);

        weekAdapter = new ScheduleWeekAdapter(mContext,weeks,itemClickListener);
        weekRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRecycler.setLayoutManager(layoutManager);
        weekRecycler.setAdapter(weekAdapter);
        // Also sets startWeek and endWeek; if no entry contains today, nothing is selected and the
        // week range stays unset.
        int index = indexWeek();
        if(index!=-1){
            weekIndex = index;
            weekAdapter.setPos(index);
            weekAdapter.notifyDataSetChanged();
            weekRecycler.scrollToPosition(index);
        }
        weekRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollHorizontally(-1) being false means the list is at its left edge, so the
                // month before the first entry is prepended, with January wrapping to December of
                // the previous year.
                if(!weekRecycler.canScrollHorizontally(-1)){
                    if(weeks!=null&&weeks.size()>0){
                        if(weeks.get(0).month>1) {
                            getWeek(weeks.get(0).year, weeks.get(0).month-1);
                        }else {
                            getWeek(weeks.get(0).year-1, 12);
                        }
                    }
                }
            }
        });

        monthAdapter = new ScheduleWeekAdapter(mContext,months,itemMClickListener);
        monthRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManagerM = new LinearLayoutManager(mContext);
        layoutManagerM.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRecycler.setLayoutManager(layoutManagerM);
        monthRecycler.setAdapter(monthAdapter);
        int indexM = indexMonth();
        if(indexM!=-1){
            monthIndex = indexM;
            monthAdapter.setPos(indexM);
            monthAdapter.notifyDataSetChanged();
            monthRecycler.scrollToPosition(indexM);
        }
        monthRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!monthRecycler.canScrollHorizontally(-1)){
                    if(months!=null&&months.size()>0){
                        // Prepends the previous year, but stops once the first year reaches 2000.
                        if(months.get(0).year>2000) {
                            addMonth(months.get(0).year - 1);
                        }
                    }
                }
            }
        });

        // The screen opens in day mode, matching the initial type of 1.
        mCalendarView.setVisibility(View.VISIBLE);
        weekRecycler.setVisibility(View.GONE);
        monthRecycler.setVisibility(View.GONE);

    }

    /**
     * Builds five week entries for the given month, labelled like month 3, start 4, end 10 giving
     * "3.4-3.10", and prepends them when the list already has entries. If the adapter exists and
     * weekIndex is inside the list, weekIndex grows by five so the highlight stays on the same
     * week.
     */
    private void getWeek(int year,int month){
        List<com.galbeza.zhihuioa.bean.Month> list = new ArrayList<>();
        for (int i=1;i<=5;i++) {
            divide.setWeekend(i);
            divide.count(year, month);
            // The label is the only place the day range is stored; indexWeek and the week click
            // handler parse it by splitting on "-" and taking the text after ".".
            com.galbeza.zhihuioa.bean.Month month1 = new com.galbeza.zhihuioa.bean.Month(year, month, month + "." + divide.getStart() + "-" + month + "." + divide.getEnd());
            list.add(month1);
        }
        if(weeks!=null&&weeks.size()>0){
            weeks.addAll(0,list);
        }else{
            weeks.addAll(list);
        }
        if(weekAdapter!=null&&weeks!=null&&weeks.size()>0&&weekIndex<weeks.size()){
            weekAdapter.setPos(list.size()+weekIndex);
            weekIndex = list.size()+weekIndex;
        }
        if(weekAdapter!=null){
            weekAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds twelve month entries for one year, prepends them, and shifts monthIndex by twelve so
     * the selection is kept.
     */
    private void addMonth(int year){
        List<com.galbeza.zhihuioa.bean.Month> list = new ArrayList<>();
        list.add(new com.galbeza.zhihuioa.bean.Month(year,1,"1月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,2,"2月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,3,"3月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,4,"4月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,5,"5月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,6,"6月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,7,"7月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,8,"8月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,9,"9月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,10,"10月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,11,"11月"));
        list.add(new com.galbeza.zhihuioa.bean.Month(year,12,"12月"));
        if(months!=null&&months.size()>0){
            months.addAll(0,list);
        }else{
            months.addAll(list);
        }
        if(monthAdapter!=null&&months!=null&&months.size()>0&&monthIndex<months.size()){
            monthAdapter.setPos(list.size()+monthIndex);
            monthIndex = list.size()+monthIndex;
        }
        if(monthAdapter!=null){
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the position of the entry for curYear and curMonth, or -1 if there is none. It also
     * sets the month range from day 01 to the last day from TimeUtil.getMonthOfDay. For example,
     * month 2 with 29 days gives -02-01 to -02-29. If that call returns 0, the range is left as it
     * was, but the index is still returned.
     */
    public int indexMonth(){
        if(months!=null&&months.size()>0) {
            for (int j = 0; j < months.size(); j++) {
                if (curYear == months.get(j).year && curMonth == months.get(j).month) {
                    int dayOfMonth = TimeUtil.getMonthOfDay(months.get(j).year,months.get(j).month);
                    if(dayOfMonth!=0){
                        startMonth = months.get(j).year+"-"+(months.get(j).month<10?"0"+months.get(j).month:months.get(j).month)+"-01";
                        endMonth = months.get(j).year+"-"+(months.get(j).month<10?"0"+months.get(j).month:months.get(j).month)+"-"+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth);
                    }
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first entry in the current year and month whose parsed day range contains
     * curDay, and sets startWeek and endWeek from it; it returns -1 if none does. With label
     * "3.4-3.10" and curDay 7, start is 4 and end is 10, so the range becomes -03-04 to -03-10. A
     * label part that is not numeric makes Integer.parseInt throw.
     */
    public int indexWeek(){
        if(weeks!=null&&weeks.size()>0) {
            for (int j = 0; j < weeks.size(); j++) {
                if (curYear == weeks.get(j).year && curMonth == weeks.get(j).month&&!TextUtils.isEmpty(weeks.get(j).monthStr)) {
                    String[] string = weeks.get(j).monthStr.split("-");
                    if (string.length == 2) {
                        String start = string[0].substring(string[0].indexOf(".") + 1);
                        String end = string[1].substring(string[1].indexOf(".") + 1);
                        if (curDay >= Integer.parseInt(start) && curDay <= Integer.parseInt(end)) {

                            startWeek = weeks.get(j).year + "-" + (weeks.get(j).month < 10 ? "0" + weeks.get(j).month : weeks.get(j).month) + "-" + (Integer.parseInt(start) < 10 ? "0" + Integer.parseInt(start) : Integer.parseInt(start));
                            endWeek = weeks.get(j).year + "-" + (weeks.get(j).month < 10 ? "0" + weeks.get(j).month : weeks.get(j).month) + "-" + (Integer.parseInt(end) < 10 ? "0" + Integer.parseInt(end) : Integer.parseInt(end));

                            return j;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Always asks for page 1 of the range that belongs to the current type; a JSONException from
     * building the request is only printed.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        pageNumber = 1;

        try {
            if (type == 1) {
                showDialog();
                schedulePresenter.getTaskList(2, 0, startDay,endDay, pageNumber, pageCount);
            }else if(type == 2){
                showDialog();
                schedulePresenter.getTaskList(2, 0, startWeek,endWeek, pageNumber, pageCount);
            }else if(type == 3){
                showDialog();
                schedulePresenter.getTaskList(2, 0, startMonth,endMonth, pageNumber, pageCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the next page of the same range; if the request fails, showError lowers pageNumber
     * again, so the next load retries that page.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();

        pageNumber++;

        try {
            if (type == 1) {
                showDialog();
                schedulePresenter.getTaskList(2, 0, startDay,endDay, pageNumber, pageCount);
            }else if(type == 2){
                showDialog();
                schedulePresenter.getTaskList(2, 0, startWeek,endWeek, pageNumber, pageCount);
            }else if(type == 3){
                showDialog();
                schedulePresenter.getTaskList(2, 0, startMonth,endMonth, pageNumber, pageCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 matches onItemClick; on RESULT_OK the list is reloaded from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1&&resultCode == RESULT_OK){
            if(data!=null){
                data.getIntExtra("type",0);
            }
            onRefresh();
        }
    }

    /**
     * Opens the clicked task's detail screen by its id and waits for a result.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext,TaskDetailActivity.class);
        intent.putExtra("taskId",mAdapter.getItem(position).id);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Start and end are the same selected day; the header shows only its year and month.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        startDay = calendar.getYear()+"-"+(calendar.getMonth()<10?"0"+calendar.getMonth():calendar.getMonth())+"-"+(calendar.getDay()<10?"0"+calendar.getDay():calendar.getDay());
        endDay = calendar.getYear()+"-"+(calendar.getMonth()<10?"0"+calendar.getMonth():calendar.getMonth())+"-"+(calendar.getDay()<10?"0"+calendar.getDay():calendar.getDay());

        timeTv.setText(calendar.getYear()+"年"+calendar.getMonth()+"月");

        onRefresh();
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month) {


    }

    /**
     * On a fresh load the old rows are cleared first; otherwise the page is appended.
     */
    @Override
    public void showTaskList(List<Schedule.TaskList> list, boolean isFresh) {
        dismissDialog();

        if(isFresh){
            mAdapter.clear();
        }
        mAdapter.addAll(list);
    }

    /**
     * The check for more than 1 keeps page 1 from going to 0 after a failed refresh.
     */
    @Override
    public void showError() {
        dismissDialog();
        if (pageNumber > 1) {
            pageNumber--;
        }

        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        if (pageNumber > 1) {
            pageNumber--;
        }

        ToastUtils.showToast(msg);
    }

    /**
     * Stops the pull-to-refresh indicator after each request ends.
     */
    @Override
    public void complete() {
        dismissDialog();

        mRecyclerView.setRefreshing(false);
    }

    /**
     * On an expired token: clears stored preferences, finishes all tracked activities and opens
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

    @Override
    protected void onDestroy() {
        // Detaching stops the presenter from calling back into a destroyed activity.
        super.onDestroy();
        if(schedulePresenter!=null)
            schedulePresenter.detachView();
    }

    /**
     * On a week tap: marks the week as user-chosen, moves the highlight, and parses the entry's
     * label into startWeek and endWeek the same way indexWeek does, then reloads. A label that
     * does not split into two parts leaves the previous range in place.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            isWeekChange = true;
            weekIndex = position;

            weekAdapter.setPos(position);
            weekAdapter.notifyDataSetChanged();
            timeTv.setText(weeks.get(position).year+"年"+weeks.get(position).month+"月");
            com.galbeza.zhihuioa.bean.Month month = weeks.get(position);
            if(month!=null) {
                if(!TextUtils.isEmpty(month.monthStr)) {
                    String[] string = month.monthStr.split("-");
                    if (string.length == 2) {
                        String start = string[0].substring(string[0].indexOf(".") + 1);
                        String end = string[1].substring(string[1].indexOf(".") + 1);
                        startWeek = month.year + "-" + (month.month < 10 ? "0" + month.month : month.month) + "-" + (Integer.parseInt(start) < 10 ? "0" + Integer.parseInt(start) : Integer.parseInt(start));
                        endWeek = month.year + "-" + (month.month < 10 ? "0" + month.month : month.month) + "-" + (Integer.parseInt(end) < 10 ? "0" + Integer.parseInt(end) : Integer.parseInt(end));
                    }
                }
            }
            onRefresh();
        }
    };
    /**
     * On a month tap: marks the month as user-chosen, moves the highlight, and sets the range from
     * the first to the last day of that month, then reloads.
     */
    OnRvItemClickListener itemMClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            isMonthChange = true;
            monthIndex = position;

            monthAdapter.setPos(position);
            monthAdapter.notifyDataSetChanged();
            timeTv.setText(months.get(position).year+"年"+months.get(position).month+"月");
            com.galbeza.zhihuioa.bean.Month month = months.get(position);
            if(month!=null) {
                int dayOfMonth = TimeUtil.getMonthOfDay(month.year,month.month);
                if(dayOfMonth!=0){
                    startMonth = month.year+"-"+(month.month<10?"0"+month.month:month.month)+"-01";
                    endMonth = month.year+"-"+(month.month<10?"0"+month.month:month.month)+"-"+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth);
                }
            }
            onRefresh();
        }
    };
}
