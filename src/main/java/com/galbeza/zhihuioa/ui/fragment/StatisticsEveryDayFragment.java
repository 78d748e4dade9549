/*
 * Shows one day's attendance statistics for a chosen date in two modes: type 1 lists departments
 * in recyclerView, and type 2 lists head counts per category in recyclerViewNum. The spinner
 * switches the mode and which views are visible. The arrows, the date text and a date picker move
 * curyear, curmonth and curday, and each change calls the matching presenter request after
 * showDialog. The presenter replies through getStatisticEveryDayDepartList or
 * getStatisticEveryDayList, which refill the lists the adapters already hold and dismiss the
 * dialog; the error, completion and token-expiry callbacks also dismiss it. Tapping a row opens a
 * department screen or a person-count screen for the same date.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsDepartActivity;
import com.galbeza.zhihuioa.ui.activity.office.StatisticsPersonNumActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsEveryDayAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsEveryDayNumAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsEveryDayContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsEveryDayPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the click listener for department rows. Its calendar
 * callbacks are empty, so the date changes only through tv1, the arrows and the picker.
 */
public class StatisticsEveryDayFragment extends BaseFragment implements OnRvItemClickListener,
        StatisticsEveryDayContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerViewNum;

    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.linear_type)
    LinearLayout linearType;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.dateType_tv)
    TextView dateTypeTv;

    /**
     * Injected through DaggerOfficeComponent in setupActivityComponent and needed before initDatas
     * calls attachView. It is package-private so the injector class in this package can assign it.
     */
    @Inject
    StatisticsEveryDayPresenter statisticsEveryDayPresenter;
    /**
     * Backing list for everyDayNumAdapter. The adapter receives this instance once, so the list is
     * cleared and refilled in place and never replaced.
     */
    private List<Statistics> everyDayChecks = new ArrayList<>();
    /**
     * Backing list for everyDayAdapter and the source for department clicks. Like everyDayChecks,
     * it must be mutated in place so the adapter sees the changes.
     */
    private List<StatisticsEveryDay.StatisticsDe> everyDayDeChecks = new ArrayList<>();
    private StatisticsEveryDayNumAdapter everyDayNumAdapter;
    private StatisticsEveryDayAdapter everyDayAdapter;

    /**
     * Set only in getDate, so it keeps the date from when configViews ran. img_add uses it as the
     * latest date it allows.
     */
    private Calendar cal;
    /**
     * A value of 1 shows the department list and 2 shows the count list. Every reload branches on
     * it, and any other value sends no request.
     */
    private int type = 1;
    private List<String> types = new ArrayList<>();
    /**
     * The selected date, with a 1-based month (March is 3). It is sent to the presenter and passed
     * on to the screens opened from either list.
     */
    private int curyear;
    private int curmonth;
    private int curday;


    /**
     * Calendar.MONTH counts from 0, so the increment stores a 1-based month: a MONTH of 2 (March)
     * becomes 3.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curmonth++;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the office component on top of the app component and uses it to fill
        // statisticsEveryDayPresenter.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_statistics_everyday;
    }

    @Override
    public void initDatas() {
        // Registers this fragment as the presenter's view before the first request so the reply
        // has a target. The request reads curyear, curmonth and curday, so getDate must already
        // have run.
        statisticsEveryDayPresenter.attachView(this);
        this.type = 1;
        recyclerView.setVisibility(View.VISIBLE);
        linearType.setVisibility(View.VISIBLE);
        recyclerViewNum.setVisibility(View.GONE);
        showDialog();
        statisticsEveryDayPresenter.getStatisticEveryDayDepartList(curyear, curmonth, curday);
    }

    @Override
    public void configViews() {
        getDate();
        // In onItemSelected, position 0 of these labels selects type 1 and position 1 selects type
        // 2. Any other position only restyles the text.
        List<String> typeList = Constant.getTypes();
        types.addAll(typeList);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, types);
        spinnerType.setAdapter(spinnerAdapter);
        spinnerType.setOnItemSelectedListener(onItemSelectedListener);
        // The text is unpadded and uses the 1-based month. The arrow handlers read it back and
        // split it on "-", so it must stay in year-month-day form.
        tv1.setText(curyear + "-" + curmonth + "-" + curday);

        // Department rows report their clicks to this fragment's own onItemClick.
        everyDayAdapter = new StatisticsEveryDayAdapter(mContext, everyDayDeChecks, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(everyDayAdapter);

        // Count rows report to itemClickListener instead, which maps each position through
        // PERSON_NUM_STATUS.
        everyDayNumAdapter = new StatisticsEveryDayNumAdapter(mContext, everyDayChecks, itemClickListener);
        recyclerViewNum.setHasFixedSize(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        recyclerViewNum.setLayoutManager(manager1);
        recyclerViewNum.setAdapter(everyDayNumAdapter);
        // Hidden at first because type starts at 1, which shows the department list.
        recyclerViewNum.setVisibility(View.GONE);

        //监听
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * StatisticsPersonNumActivity's status for each row built in getStatisticEveryDayList(): that
     * screen counts in the monthly list's order (0 平均工时 1 迟到 2 早退 3 缺卡 4 旷工 5 外勤, then
     * 6 休息 7 加班 8 请假 9 外勤 10 出差), so 出勤人数 opens the people with work hours.
     */
    private static final int[] PERSON_NUM_STATUS = {0, 0, 1, 2, 4, 3, 6, 7, 8, 9, 10};

    /**
     * The position indexes PERSON_NUM_STATUS, so it must stay below that array's 11 entries. For
     * example, row 5 (缺卡) opens status 3.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            // Row 0 is the "全部" total row and opens nothing. Other positions depend on the row
            // order built in getStatisticEveryDayList().
            if (position != 0) {
                StatisticsPersonNumActivity.startActivity(mContext, PERSON_NUM_STATUS[position], curyear, curmonth, curday);
            }
        }
    };

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The position indexes everyDayDeChecks, the same list the adapter draws. The screen opens
        // for the current date with the trailing 1 passed unchanged.
        StatisticsDepartActivity.startActivity(mContext, everyDayDeChecks.get(position).deparment.name, everyDayDeChecks.get(position).deparment.id, curyear, curmonth, curday, 1);
    }

    @Override
    public void getStatisticEveryDayDepartList(List<StatisticsEveryDay.StatisticsDe> data, int type) {
        dismissDialog();
        if (type == 2) {
            dateTypeTv.setVisibility(View.VISIBLE);
            dateTypeTv.setText("休息");
        } else {
            // INVISIBLE rather than GONE keeps the space for the label.
            dateTypeTv.setVisibility(View.INVISIBLE);
        }
        // The list is cleared before adding, so a null or empty reply empties it and shows
        // emptyLayout.
        everyDayDeChecks.clear();
        if (data != null && data.size() > 0) {
            everyDayDeChecks.addAll(data);
        }
        everyDayAdapter.notifyDataSetChanged();
        if (everyDayDeChecks != null && everyDayDeChecks.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getStatisticEveryDayList(CheckOn.CheckOnStatisticData checkOnStatisticData) {
        dismissDialog();
        everyDayChecks.clear();
        // Row order is fixed: index 0 is the total, followed by the ten categories at 1 to 10. Row
        // positions index PERSON_NUM_STATUS, so reordering means reordering that table too. A null reply leaves the list empty.
        if (checkOnStatisticData != null) {
            everyDayChecks.add(new Statistics("全部", "共" + checkOnStatisticData.allCount, checkOnStatisticData.allCount));
            everyDayChecks.add(new Statistics("出勤人数", checkOnStatisticData.attendanceCount + "", checkOnStatisticData.attendanceCount));
            everyDayChecks.add(new Statistics("迟到", checkOnStatisticData.lateCount + "", checkOnStatisticData.lateCount));
            everyDayChecks.add(new Statistics("早退", checkOnStatisticData.leaveEarlyCount + "", checkOnStatisticData.leaveEarlyCount));
            everyDayChecks.add(new Statistics("旷工", checkOnStatisticData.absenteeismCount + "", checkOnStatisticData.absenteeismCount));
            everyDayChecks.add(new Statistics("缺卡", checkOnStatisticData.lackClockCount + "", checkOnStatisticData.lackClockCount));
            everyDayChecks.add(new Statistics("休息", checkOnStatisticData.restCount + "", checkOnStatisticData.restCount));
            everyDayChecks.add(new Statistics("加班", checkOnStatisticData.overtimeCount + "", checkOnStatisticData.overtimeCount));
            everyDayChecks.add(new Statistics("请假", checkOnStatisticData.leaveCount + "", checkOnStatisticData.leaveCount));
            everyDayChecks.add(new Statistics("外勤", checkOnStatisticData.outAttendanceCount + "", checkOnStatisticData.outAttendanceCount));
            everyDayChecks.add(new Statistics("出差", checkOnStatisticData.onBusinessCount + "", checkOnStatisticData.onBusinessCount));
        }
        // Notified even after a null reply so the cleared list redraws as empty. Unlike the
        // department reply, this method leaves emptyLayout unchanged.
        everyDayNumAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Only closes the progress dialog; both lists keep their previous content.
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
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    @Override
    public void onYearChange(int year) {

    }

    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Switches the visible list and type together, then loads the current date in the new
            // mode.
            if (position == 0) {
                type = 1;
                recyclerView.setVisibility(View.VISIBLE);
                linearType.setVisibility(View.VISIBLE);
                recyclerViewNum.setVisibility(View.GONE);
                showDialog();
                statisticsEveryDayPresenter.getStatisticEveryDayDepartList(curyear, curmonth, curday);
            } else if (position == 1) {
                type = 2;
                recyclerView.setVisibility(View.GONE);
                linearType.setVisibility(View.GONE);
                recyclerViewNum.setVisibility(View.VISIBLE);
                showDialog();
                statisticsEveryDayPresenter.getStatisticEveryDayList(curyear, curmonth, curday);
            }
            // Restyles the selected item's text for every position, including positions that
            // change nothing above.
            TextView tv = (TextView) view;
            tv.setTextColor(getResources().getColor(R.color.black_5));
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
        }
    };


    @OnClick({R.id.img_reduce, R.id.tv_1, R.id.img_add, R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_reduce:
                String s = tv1.getText().toString();
                // DateUtil.getDateStr shifts the text back one day. The result is written to tv1
                // before it is checked, and the fields and the request change only when it splits
                // into three parts.
                String s1 = DateUtil.getDateStr(s, -1);
                tv1.setText(s1);
                if (!TextUtils.isEmpty(s1)) {
                    String[] split = s1.split("-");
                    if (split.length == 3) {
                        curyear = Integer.parseInt(split[0]);
                        curmonth = Integer.parseInt(split[1]);
                        curday = Integer.parseInt(split[2]);
                        if (type == 1) {
                            showDialog();
                            statisticsEveryDayPresenter.getStatisticEveryDayDepartList(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                        } else if (type == 2) {
                            showDialog();
                            statisticsEveryDayPresenter.getStatisticEveryDayList(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                        }
                    }
                }
                break;
            case R.id.tv_1:
                if (view instanceof TextView) {
                    showSetDateDialog((TextView) view);
                }
                break;
            case R.id.img_add:
                String s2 = tv1.getText().toString();
                String str = DateUtil.getDateStr(s2, 1);
                // Compares the date held in cal, written in the same unpadded form, with the next
                // day. Only a result of 1 or 2 accepts the step; any other result shows the toast
                // and keeps the current date.
                int i = TimeUtil.getTimeDateCompareSize(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH), str);
                if (i == 1 || i == 2) {
                    tv1.setText(str);
                    if (!TextUtils.isEmpty(str)) {
                        String[] split1 = str.split("-");
                        if (split1.length == 3) {
                            curyear = Integer.parseInt(split1[0]);
                            curmonth = Integer.parseInt(split1[1]);
                            curday = Integer.parseInt(split1[2]);

                            if (type == 1) {
                                showDialog();
                                statisticsEveryDayPresenter.getStatisticEveryDayDepartList(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), Integer.parseInt(split1[2]));
                            } else if (type == 2) {
                                showDialog();
                                statisticsEveryDayPresenter.getStatisticEveryDayList(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), Integer.parseInt(split1[2]));
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("不可以选择未来时间");
                }
                break;
            case R.id.tv_2:
                break;
        }
    }

    /**
     * DatePicker months count from 0, so curmonth - 1 preselects the current date and monthOfYear
     * + 1 converts the choice back to the 1-based form used elsewhere. For example, choosing March
     * gives monthOfYear 2, which is stored as 3.
     */
    private void showSetDateDialog(TextView textView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                //处理选中的时间
                curyear = year;
                curmonth = monthOfYear + 1;
                curday = dayOfMonth;
                if (type == 1) {
                    showDialog();
                    statisticsEveryDayPresenter.getStatisticEveryDayDepartList(year, monthOfYear + 1, dayOfMonth);
                } else if (type == 2) {
                    showDialog();
                    statisticsEveryDayPresenter.getStatisticEveryDayList(year, monthOfYear + 1, dayOfMonth);
                }
            }
        }, curyear, curmonth - 1, curday);
        datePickerDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (type == 1) {
                showDialog();
                statisticsEveryDayPresenter.getStatisticEveryDayDepartList(curyear, curmonth, curday);
            } else if (type == 2) {
                showDialog();
                statisticsEveryDayPresenter.getStatisticEveryDayList(curyear, curmonth, curday);
            }

        }
    }
}
