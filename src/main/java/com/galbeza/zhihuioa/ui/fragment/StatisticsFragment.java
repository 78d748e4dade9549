/*
 * Shows one user's monthly attendance as a four-column grid of ten counters, with the record list
 * for the selected counter below it. configViews reads the current year and month and shows them
 * in yearTv as "year-MM". It also wires both adapters to the shared checkOns and checkOnDetails
 * lists. initDatas attaches this view to the presenter, and lazyLoad asks for the current month.
 * The presenter answers through getUserStatisticList, which rebuilds checkOns and checkOnDetailMap
 * together, so grid position i is also the key of that counter's records. The arrow icons move the
 * month shown in yearTv and request it again; tokenExceed wipes stored preferences and returns to
 * login.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.bean.StatisticsMy;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.CheckOnDetailAdapter;
import com.galbeza.zhihuioa.ui.adapter.CheckOnStatisticsAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 考勤统计
 */
public class StatisticsFragment extends BaseFragment implements OnRvItemClickListener, StatisticsContract.View {

    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    /**
     * Holds the selected month as "year-MM". The arrow handlers read it back and never change
     * curyear or curmonth, so after the first arrow press this text is the only record of the
     * month on display.
     */
    @BindView(R.id.tv_1)
    TextView yearTv;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.recyclerView_check_on)
    RecyclerView recyclerViewCheckOn;
    @BindView(R.id.recyclerView_check_on_detail)
    RecyclerView recyclerViewCheckOnDetail;
    /**
     * Set from StatisticsFragment_MembersInjector when setupActivityComponent runs inject; it must
     * be set before initDatas calls attachView on it.
     */
    @Inject
    StatisticsPresenter statisticsPresenter;

    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    private CheckOnStatisticsAdapter statisticsAdapter;
    private CheckOnDetailAdapter checkOnDetailAdapter;
    private Calendar cal;

    /**
     * Given to statisticsAdapter at construction and refilled in place by getUserStatisticList.
     * Entry i matches key i of checkOnDetailMap.
     */
    private List<Statistics> checkOns = new ArrayList<>();

    /**
     * Set only by getDate from the device clock. curmonth keeps Calendar's zero-based month, so
     * every request and every label adds 1.
     */
    private int curyear, curmonth;
    /**
     * Maps grid position to record list. Each non-null response fills keys 0 to 9, with an empty
     * list where records are null or empty, so get(position) finds a list for every cell shown.
     */
    private HashMap<Integer, List<AttendanceClock.Attendance>> checkOnDetailMap = new HashMap<>();
    /**
     * The one list object shown by checkOnDetailAdapter. It is cleared and refilled, never
     * replaced, so the adapter keeps seeing the current data.
     */
    private List<AttendanceClock.Attendance> checkOnDetails = new ArrayList<>();


    /**
     * Reads the device's current year and zero-based month; the yearTv label and lazyLoad both
     * rely on these values.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);           //获取年
        curmonth = cal.get(Calendar.MONTH); //获取月份，0表示1月份
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills statisticsPresenter; initDatas and lazyLoad both use it.
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initDatas() {
        // The view is attached before the first request so the presenter has somewhere to deliver
        // the answer.
        statisticsPresenter.attachView(this);
        lazyLoad();
    }

    @Override
    public void configViews() {
        setTitle(mContext.getResources().getString(R.string.check_on_and_clock_in));
        goBack();
        // Must run before the label below is built, since it reads curyear and curmonth.
        getDate();
        linearSearch.setVisibility(View.VISIBLE);
        // Pads the month to two digits. For example, curmonth 2 gives 2 + 1 = 3, shown as "03";
        // curmonth 10 gives "11".
        yearTv.setText(curyear + "-" + (curmonth + 1 < 10 ? "0" + (curmonth + 1) : curmonth + 1));

        // Passing this as the listener routes taps on a counter cell to onItemClick.
        statisticsAdapter = new CheckOnStatisticsAdapter(mContext, checkOns, this);
        recyclerViewCheckOn.setHasFixedSize(true);
        // Four columns, so the ten counters fill rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerViewCheckOn.setLayoutManager(layoutManager);
        recyclerViewCheckOn.setAdapter(statisticsAdapter);

        checkOnDetailAdapter = new CheckOnDetailAdapter(mContext, checkOnDetails);
        recyclerViewCheckOnDetail.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        recyclerViewCheckOnDetail.setLayoutManager(layoutManager1);
        recyclerViewCheckOnDetail.setAdapter(checkOnDetailAdapter);
    }

    @Override
    public void attachView() {

    }

    @Override
    protected void lazyLoad() {
        // Requests the month held in curyear and curmonth, not the text in yearTv, as a
        // zero-padded string; for example, curmonth 8 sends "09".
        statisticsPresenter.getUserStatisticList(curyear, (curmonth + 1 < 10 ? "0" + (curmonth + 1) : (curmonth + 1) + ""));
    }

    @Override
    public void onItemClick(View v, int position, Object obj) {
        // Moves the highlight even when no data has arrived yet.
        statisticsAdapter.setCurPos(position);
        // The map stays empty until a non-null response arrives; after that it holds keys 0 to 9,
        // one for each grid position.
        if (checkOnDetailMap != null && checkOnDetailMap.size() > 0) {
            checkOnDetails.clear();
            checkOnDetails.addAll(checkOnDetailMap.get(position));
            checkOnDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_statistics;
    }

    @OnClick({R.id.img_reduce, R.id.img_add})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_reduce) {
            // Steps the displayed month back by one and shows the result. It is split on "-", and
            // a request is sent only when there are exactly two parts.
            String date = DateUtil.dateFormat(yearTv.getText().toString(), -1);
            yearTv.setText(date);
            if (!TextUtils.isEmpty(date)) {
                String[] date_Arr = date.split("-");
                if (date_Arr.length == 2) {
                    // parseInt drops any leading zero, then the month is padded again, so "3" and
                    // "03" both send "03". A non-numeric part throws NumberFormatException.
                    statisticsPresenter.getUserStatisticList(Integer.parseInt(date_Arr[0]), Integer.parseInt(date_Arr[1]) < 10 ? "0" + Integer.parseInt(date_Arr[1]) : "" + Integer.parseInt(date_Arr[1]));
                }
            }
        } else if (viewId == R.id.img_add) {
            // Same as the branch above, with a step of +1.
            String date = DateUtil.dateFormat(yearTv.getText().toString(), 1);
            yearTv.setText(date);
            if (!TextUtils.isEmpty(date)) {
                String[] date_Arr = date.split("-");
                if (date_Arr.length == 2) {
                    statisticsPresenter.getUserStatisticList(Integer.parseInt(date_Arr[0]), Integer.parseInt(date_Arr[1]) < 10 ? "0" + Integer.parseInt(date_Arr[1]) : "" + Integer.parseInt(date_Arr[1]));
                }
            }
        }
    }

    @Override
    public void getUserStatisticList(CheckOn.CheckOnStatisticData checkOnStatisticData) {
        // Both collections are emptied first, so a null response leaves the grid and the detail
        // list empty.
        checkOns.clear();
        checkOnDetailMap.clear();
        if (checkOnStatisticData != null) {
            // Each counter takes a label, its count as display text and the raw count. Its
            // position in checkOns must equal its key in checkOnDetailMap.
            Statistics statistics1 = new Statistics("出勤", "" + checkOnStatisticData.attendanceDay, checkOnStatisticData.attendanceDay);
            checkOns.add(statistics1);
            // Null or empty record lists become a fresh empty list, so each key always maps to a
            // non-null list.
            if (checkOnStatisticData.attendanceRecords != null && checkOnStatisticData.attendanceRecords.size() > 0) {
                checkOnDetailMap.put(0, checkOnStatisticData.attendanceRecords);
            } else {
                checkOnDetailMap.put(0, new ArrayList<>());
            }
            Statistics statistics2 = new Statistics("休息", "" + checkOnStatisticData.restDay, checkOnStatisticData.restDay);
            checkOns.add(statistics2);
            if (checkOnStatisticData.restRecords != null && checkOnStatisticData.restRecords.size() > 0) {
                checkOnDetailMap.put(1, checkOnStatisticData.restRecords);
            } else {
                checkOnDetailMap.put(1, new ArrayList<>());
            }


            Statistics statistics3 = new Statistics("迟到", "" + checkOnStatisticData.lateDay, checkOnStatisticData.lateDay);
            checkOns.add(statistics3);
            if (checkOnStatisticData.lateRecords != null && checkOnStatisticData.lateRecords.size() > 0) {
                checkOnDetailMap.put(2, checkOnStatisticData.lateRecords);
            } else {
                checkOnDetailMap.put(2, new ArrayList<>());
            }

            Statistics statistics4 = new Statistics("早退", "" + checkOnStatisticData.leaveEarlyDay, checkOnStatisticData.leaveEarlyDay);
            checkOns.add(statistics4);
            if (checkOnStatisticData.leaveEarlyRecords != null && checkOnStatisticData.leaveEarlyRecords.size() > 0) {
                checkOnDetailMap.put(3, checkOnStatisticData.leaveEarlyRecords);
            } else {
                checkOnDetailMap.put(3, new ArrayList<>());
            }

            Statistics statistics5 = new Statistics("缺卡", "" + checkOnStatisticData.lackClockDay, checkOnStatisticData.lackClockDay);
            checkOns.add(statistics5);
            if (checkOnStatisticData.lackClockRecords != null && checkOnStatisticData.lackClockRecords.size() > 0) {
                checkOnDetailMap.put(4, checkOnStatisticData.lackClockRecords);
            } else {
                checkOnDetailMap.put(4, new ArrayList<>());
            }

            Statistics statistics6 = new Statistics("旷工", "" + checkOnStatisticData.absenteeismDay, checkOnStatisticData.absenteeismDay);
            checkOns.add(statistics6);
            if (checkOnStatisticData.absenteeismRecords != null && checkOnStatisticData.absenteeismRecords.size() > 0) {
                checkOnDetailMap.put(5, checkOnStatisticData.absenteeismRecords);
            } else {
                checkOnDetailMap.put(5, new ArrayList<>());
            }

            Statistics statistics7 = new Statistics("外勤", "" + checkOnStatisticData.outAttendanceCount, checkOnStatisticData.outAttendanceCount);
            checkOns.add(statistics7);
            if (checkOnStatisticData.outAttendanceRecords != null && checkOnStatisticData.outAttendanceRecords.size() > 0) {
                checkOnDetailMap.put(6, checkOnStatisticData.outAttendanceRecords);
            } else {
                checkOnDetailMap.put(6, new ArrayList<>());
            }

            // The overtime and leave counters show hour totals, not day counts.
            Statistics statistics8 = new Statistics("加班", "" + checkOnStatisticData.overtimeHour, checkOnStatisticData.overtimeHour);
            checkOns.add(statistics8);
            if (checkOnStatisticData.overtimeRecords != null && checkOnStatisticData.overtimeRecords.size() > 0) {
                checkOnDetailMap.put(7, checkOnStatisticData.overtimeRecords);
            } else {
                checkOnDetailMap.put(7, new ArrayList<>());
            }

            Statistics statistics9 = new Statistics("请假", "" + checkOnStatisticData.leaveHour, checkOnStatisticData.leaveHour);
            checkOns.add(statistics9);
            if (checkOnStatisticData.leaveRecords != null && checkOnStatisticData.leaveRecords.size() > 0) {
                checkOnDetailMap.put(8, checkOnStatisticData.leaveRecords);
            } else {
                checkOnDetailMap.put(8, new ArrayList<>());
            }

            // The tenth counter, key 9, ends the fixed order of keys that onItemClick relies on.
            Statistics statistics10 = new Statistics("出差", "" + checkOnStatisticData.onBusinessCount, checkOnStatisticData.onBusinessCount);
            checkOns.add(statistics10);

            if (checkOnStatisticData.onBusinessRecords != null && checkOnStatisticData.onBusinessRecords.size() > 0) {
                checkOnDetailMap.put(9, checkOnStatisticData.onBusinessRecords);
            } else {
                checkOnDetailMap.put(9, new ArrayList<>());
            }

        }
        statisticsAdapter.setData(checkOns);
        // Every load resets the highlight to position 0 and shows that counter's records. After a
        // null response the map is empty, so the detail list stays empty.
        checkOnDetails.clear();
        if (checkOnDetailMap != null && checkOnDetailMap.size() > 0) {
            statisticsAdapter.setCurPos(0);
            checkOnDetails.addAll(checkOnDetailMap.get(0));
        }
        checkOnDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {

    }

    /**
     * The StatisticsMy overload of the contract callback does nothing on this screen.
     */
    @Override
    public void getUserStatisticList(StatisticsMy.StatisticsMyData statisticsMyData) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void tokenExceed() {
        // Shows the expiry message, removes all stored preferences, finishes the activities held
        // by ActivityCollector, then opens login.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }
}
