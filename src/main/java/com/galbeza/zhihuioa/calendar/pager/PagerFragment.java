/*
 * Builds one month page of a calendar pager. configViews reads the page's year and month from the
 * arguments, fills cells with blank slots and then day numbers, and attaches DayAdapter to a
 * seven-column grid. initDatas attaches the presenter and runs lazyLoad, which asks once for
 * schedules, meetings and tasks. Each show callback parses start times into markedDays and redraws
 * the grid. A tap on a real day stores selectedDay, repaints, and reports the date to the
 * listener. DayAdapter reads cells, markedDays and selectedDay from the fragment on every getView,
 * so it must be redrawn whenever they change.
 */
package com.galbeza.zhihuioa.calendar.pager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ScheduleCalendarContract;
import com.galbeza.zhihuioa.ui.presenter.ScheduleCalendarPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 日历翻页中的一页：显示一个月的日期网格（周日开头），今天高亮，
 * 有日程、会议或任务的日期在数字下加圆点；点击日期选中并回调 OnDaySelectListener。
 */
public class PagerFragment extends BaseFragment implements ScheduleCalendarContract.View {

    /**
     * Bundle keys under which newInstance stores, and configViews reads back, the page's year and
     * month.
     */
    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";

    /**
     * Header text, set once in configViews to the year, "年", the month and "月".
     */
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.grid_month)
    GridView gridMonth;

    /**
     * Filled by setupActivityComponent through the Dagger component. initDatas, lazyLoad and
     * onDestroy all rely on it being set.
     */
    @Inject
    ScheduleCalendarPresenter scheduleCalendarPresenter;

    /**
     * Calendar year of this page. Together with month it decides which start times count as marks
     * and which cell is today.
     */
    private int year;
    /**
     * 1–12
     */
    private int month;
    /**
     * 网格里的格子：0 表示月初前的空格，其余是当月日期
     */
    private List<Integer> cells = new ArrayList<>();
    /**
     * 有安排的日期（当月的几号）
     */
    private Set<Integer> markedDays = new HashSet<>();
    /**
     * Day number of the last tapped cell. The value -1 matches no day, so no cell is highlighted
     * until the first tap.
     */
    private int selectedDay = -1;
    private DayAdapter dayAdapter;
    /**
     * Optional. While it is null, taps still highlight a day but report it to no one.
     */
    private OnDaySelectListener onDaySelectListener;

    /**
     * @param month 1–12
     */
    public static PagerFragment newInstance(int year, int month) {
        // The month goes in as 1–12. configViews subtracts nothing here; buildCells converts it to
        // Calendar's 0-based month.
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Assigns scheduleCalendarPresenter. This must happen before initDatas touches the
        // presenter.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pager;
    }

    /**
     * Left empty because the presenter is attached in initDatas instead.
     */
    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {
        // Attaches this view first so the presenter has a target for its replies. isPrepared is
        // set next because lazyLoad does nothing without it.
        scheduleCalendarPresenter.attachView(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void configViews() {
        Calendar now = Calendar.getInstance();
        Bundle args = getArguments();
        // Falls back to the current year and month when arguments or keys are missing.
        // Calendar.MONTH is 0-based, so 1 is added to keep month in 1–12.
        year = args != null ? args.getInt(ARG_YEAR, now.get(Calendar.YEAR)) : now.get(Calendar.YEAR);
        month = args != null ? args.getInt(ARG_MONTH, now.get(Calendar.MONTH) + 1) : now.get(Calendar.MONTH) + 1;
        tvMonth.setText(year + "年" + month + "月");
        // Must run before the adapter is created, because the adapter's count is cells.size().
        buildCells();
        dayAdapter = new DayAdapter();
        // Seven columns match the Sunday-first blank count in buildCells, so column i is weekday
        // Sunday+i.
        gridMonth.setNumColumns(7);
        gridMonth.setAdapter(dayAdapter);
        gridMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cells directly. Leading blank slots hold 0 and are ignored.
                int day = cells.get(position);
                if (day <= 0) {
                    return;
                }
                selectedDay = day;
                // Repaints the whole grid so the previous selection loses its highlight and the
                // new one gains it.
                dayAdapter.notifyDataSetChanged();
                if (onDaySelectListener != null) {
                    onDaySelectListener.onDaySelect(year, month, day);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isLoaded makes the three requests go out at most once per instance, even if lazyLoad is
        // called again.
        if (isPrepared && !isLoaded) {
            isLoaded = true;
            // The three requests are independent. Each answer arrives through its own show
            // callback, in any order, and only adds to markedDays.
            scheduleCalendarPresenter.getScheduleList();
            scheduleCalendarPresenter.getScheduleMeetList();
            scheduleCalendarPresenter.getScheduleTaskList();
        }
    }

    /**
     * 月初前按星期补空格，再排当月每一天
     */
    private void buildCells() {
        // Cleared first so a second call does not append another month after the first.
        cells.clear();
        Calendar c = Calendar.getInstance();
        // clear resets every field, including time of day, so the set call yields exactly the 1st
        // of the page's month.
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so there are 0–6 blanks. If the 1st is a
        // Wednesday (4), 4−1=3 blanks fill the Sunday, Monday and Tuesday columns.
        int blanks = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            cells.add(0);
        }
        // Gives 28–31 depending on month and leap year; for example, a leap-year February gives 29
        // day cells.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            cells.add(d);
        }
    }

    /**
     * 时间串形如 yyyy-MM-dd...，属于本月时标记那一天
     */
    private void mark(String time) {
        // Null, empty, or shorter than 10 characters means no complete year-month-day prefix, so
        // the time is ignored.
        if (TextUtils.isEmpty(time) || time.length() < 10) {
            return;
        }
        try {
            // Reads fixed positions: characters 0–3 are the year, 5–6 the month, 8–9 the day. The
            // separators at 4 and 7 are not checked.
            int y = Integer.parseInt(time.substring(0, 4));
            int m = Integer.parseInt(time.substring(5, 7));
            int d = Integer.parseInt(time.substring(8, 10));
            // Only dates inside this page's month are kept. A non-numeric part throws
            // NumberFormatException, and that time is silently skipped.
            if (y == year && m == month) {
                // markedDays is a set, so several items on the same day leave a single mark.
                markedDays.add(d);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Skips a null list and null items. Only startTime is read, so an item spanning several days
     * marks just its first day.
     */
    private void markAll(List<Schedule.ScheduleList> list) {
        if (list == null) return;
        for (Schedule.ScheduleList item : list) {
            if (item != null) mark(item.startTime);
        }
    }

    /**
     * Walks every Schedule wrapper's data.scheduleList. refresh runs even when nothing was added.
     */
    @Override
    public void showScheduleList(List<Schedule> schedules, boolean hasMore) {
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                if (schedule != null && schedule.data != null) {
                    markAll(schedule.data.scheduleList);
                }
            }
        }
        refresh();
    }

    @Override
    public void showScheduleMeetList(List<ScheduleMeeting> meetings, boolean hasMore) {
        // Meetings are marked from both a list and a single entry; see markMeetings.
        markMeetings(meetings);
        refresh();
    }

    @Override
    public void showScheduleTaskList(List<Task> tasks, boolean hasMore) {
        // Tasks contribute their data.workTaskList start times the same way schedules do.
        if (tasks != null) {
            for (Task task : tasks) {
                if (task != null && task.data != null) {
                    markAll(task.data.workTaskList);
                }
            }
        }
        refresh();
    }

    /**
     * For each meeting, marks every entry of conferenceList and also the single conference's
     * startTime when present.
     */
    private void markMeetings(List<ScheduleMeeting> list) {
        if (list == null) return;
        for (ScheduleMeeting meeting : list) {
            if (meeting != null && meeting.data != null) {
                markAll(meeting.data.conferenceList);
                if (meeting.data.conference != null) mark(meeting.data.conference.startTime);
            }
        }
    }

    private void refresh() {
        // The null check covers replies that arrive before configViews builds the adapter. Their
        // marks stay in markedDays and appear once the grid is drawn.
        if (dayAdapter != null) {
            dayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void showError(String msg) {
        // Shows the presenter's message text as a toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
    }

    @Override
    public void tokenExceed() {
        // In order: shows a toast, wipes all stored preferences, finishes every tracked activity,
        // then opens the login screen with this fragment's context.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter from this view. The null check covers a fragment destroyed before
        // injection ran.
        super.onDestroy();
        if (scheduleCalendarPresenter != null) {
            scheduleCalendarPresenter.detachView();
        }
    }

    /**
     * Can be called at any time; a tap uses whichever listener is set at that moment.
     */
    public void setOnDaySelectListener(OnDaySelectListener onDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener;
    }

    /**
     * 选中某一天
     */
    public interface OnDaySelectListener {
        void onDaySelect(int year, int month, int day);
    }

    /**
     * Renders cells into the grid, reading the fragment's cells, markedDays and selectedDay on
     * each call. It has no copy of its own, so notifyDataSetChanged is all it needs after they
     * change.
     */
    private class DayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Integer getItem(int position) {
            return cells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when it is a TextView, otherwise creates one.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // 44dp is converted to pixels for the screen density. Each cell gets that fixed height
            // and fills its column's width.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, parent.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            tv.setGravity(Gravity.CENTER);
            int day = cells.get(position);
            // Blank slots reset text and background so a recycled view does not keep an old number
            // or selection color.
            if (day <= 0) {
                tv.setText("");
                tv.setBackgroundColor(Color.TRANSPARENT);
                return tv;
            }
            Calendar today = Calendar.getInstance();
            // Compared against a fresh Calendar on every call. The 0-based month gets +1 to match
            // the 1–12 month field.
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            // A marked day shows its number with a dot on a second line.
            tv.setText(markedDays.contains(day) ? day + "\n•" : String.valueOf(day));
            tv.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
            // Precedence is selected, then today, then normal. A selected cell gets white text on
            // the highlight background; today, when not selected, gets highlight-colored bold
            // text.
            tv.setTextColor(day == selectedDay ? Color.WHITE : (isToday ? Color.parseColor("#3569F6") : Color.parseColor("#333333")));
            tv.setBackgroundColor(day == selectedDay ? Color.parseColor("#3569F6") : Color.TRANSPARENT);
            return tv;
        }
    }
}
