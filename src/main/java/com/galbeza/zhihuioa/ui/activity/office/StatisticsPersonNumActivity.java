/*
 * Lists the people counted under one attendance statistic for a month or a single day, and lets
 * the user open one person's record. The launcher packs status, year, month and day into the
 * Intent. initToolBar reads them back, defaulting to -1, and picks the title; initDatas then asks
 * the injected presenter for the list. The presenter answers through getStatisticPersonNumList,
 * which refills the shared personNums list shown by the adapter built in configViews. The status
 * here is one lower than the value the presenter and the next screens receive, so every outgoing
 * use adds 1, and a day of 0 or -1 selects the monthly query and monthly drill-down.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.StatisticsMonthPerson;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsPersonNumAdapter;
import com.galbeza.zhihuioa.ui.contract.StatisticsPersonNumContract;
import com.galbeza.zhihuioa.ui.presenter.StatisticsPersonNumPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 考勤统计人数列表
 */
public class StatisticsPersonNumActivity extends BaseActivity implements OnRvItemClickListener, StatisticsPersonNumContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Filled from the Intent in initToolBar, with -1 marking an absent extra; status is this
     * screen's 0-based index, and day 0 or -1 means the whole month.
     */
    private int status, year, month, day;

    private StatisticsPersonNumAdapter personNumAdapter;
    /**
     * Kept as the same instance and cleared and refilled rather than reassigned, so it stays in
     * step with the adapter it was handed and with the positions onItemClick indexes.
     */
    private List<StatisticsMonthPerson.StatisticsMPeople>   personNums = new ArrayList<>();

    @Inject
    StatisticsPersonNumPresenter personNumPresenter;

    public static void startActivity(Context context,int status,int year,int month,int day) {
        Intent intent = new Intent(context, StatisticsPersonNumActivity.class);
        intent.putExtra("status",status);
        intent.putExtra("year",year);
        intent.putExtra("month",month);
        intent.putExtra("day",day);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_person_num;
    }

    @Override
    protected void setupActivityComponent(AppComponent component) {
        DaggerOfficeComponent.builder()
                .appComponent(component)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // The extras are read here, so this must run before initDatas and onItemClick, which rely
        // on these fields.
        status = intent.getIntExtra("status",-1);
        year = intent.getIntExtra("year",-1);
        month = intent.getIntExtra("month",-1);
        day = intent.getIntExtra("day",-1);
        setStatus(0);
        // Status 0 to 10 maps to a title, e.g. 1 shows the late-arrival count; any other value
        // leaves the title unset. Statuses 5 and 9 show the same field-work title.
        if(status == 0){
            setTitle("平均工时");
        }else if(status == 1){
            setTitle("迟到人数");
        }else if(status == 2){
            setTitle("早退人数");
        }else if(status == 3){
            setTitle("缺卡人数");
        }else if(status == 4){
            setTitle("旷工人数");
        }else if(status == 5){
            setTitle("外勤人数");
        }else if(status == 6){
            setTitle("休息人数");
        }else if(status == 7){
            setTitle("加班人数");
        }else if(status == 8){
            setTitle("请假人数");
        }else if(status == 9){
            setTitle("外勤人数");
        }else if(status == 10){
            setTitle("出差人数");
        }
        goBack();
    }

    @Override
    public void initDatas() {
        personNumPresenter.attachView(this);
        // Day 0 or -1 picks the three-argument monthly request, and any other day adds it for a
        // daily request; the status is shifted by one, so index 1 is sent as 2.
        if(day == -1 || day == 0){
            showDialog();
            personNumPresenter.getStatisticPersonNumList(status+1,year,month);
        }else{
            showDialog();
            personNumPresenter.getStatisticPersonNumList(status+1,year,month,day);
        }
    }

    @Override
    public void configViews() {
        personNumAdapter = new StatisticsPersonNumAdapter(mContext,personNums,this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(personNumAdapter);
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The month view opens the person's monthly statistics with the shifted status, while the
        // day view opens that day's clock records instead.
        if(day == -1 || day == 0){
            StatisticsMyActivity.startActivity(mContext,status+1, year, month, personNums.get(position).userId,personNums.get(position).realName);
        }else{
            String months = "";
            // Month and day are zero-padded to two digits to build year-MM-dd, e.g. month 3 and
            // day 7 give year + "-03-07"; values of 10 or more are used as they are.
            if(month < 10){
                months = "0" + month;
            }else{
                months = month + "";
            }
            String days = "";
            if(day < 10){
                days = "0" + day;
            }else{
                days = day + "";
            }
            StatisticsClockActivity.startActivity(mContext,(year + "-" + months + "-" + days),personNums.get(position).userId);
        }
    }

    @Override
    public void getStatisticPersonNumList(List<StatisticsMonthPerson.StatisticsMPeople> personNumList) {
        dismissDialog();
        // Cleared first so that a null or empty reply empties the list instead of leaving the
        // previous results on screen.
        personNums.clear();
        if(personNumList != null && personNumList.size() > 0){
            for(int i=0;i<personNumList.size();i++){
                // Each row is stamped with the shifted status, the same value sent to the
                // presenter, before it is shown.
                personNumList.get(i).attendanceStatus = status+1;
            }
            personNums.addAll(personNumList);
        }
        personNumAdapter.notifyDataSetChanged();
        // The empty placeholder is visible only when no rows remain after the refill.
        if(personNums != null && personNums.size() > 0){
            emptyLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errorInfo) {
        dismissDialog();
        ToastUtils.showToast(errorInfo);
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
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initDatas; the null check covers a presenter that was
        // never injected.
        if (personNumPresenter != null){
            personNumPresenter.detachView();
        }
    }
}
