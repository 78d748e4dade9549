/*
 * Shows a vertical list of meetings and opens the meeting creation screen from an add button.
 * Dagger injects the presenter; attachView connects it and asks it for the meeting list.
 * showScheduleMeetList then flattens the conference list of each response into one list that the
 * adapter displays. An expired token triggers a reset that ends at LoginActivity.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleMeetingAdapter;
import com.galbeza.zhihuioa.ui.contract.ScheduleMeetingContract;
import com.galbeza.zhihuioa.ui.presenter.ScheduleMeetingPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SchedeleMeetFragment extends BaseFragment
        implements ScheduleMeetingContract.View, OnRvItemClickListener {
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.recyclerView)
    RecyclerView scheduleMeetRecyclerView;
    @BindView(R.id.img_schedule_add)
    ImageView imgScheduleAdd;
    @Inject
    ScheduleMeetingPresenter meetingPresenter;

    private ScheduleMeetingAdapter meetingAdapter;
    /**
     * Refilled in place and never replaced, so the reference handed to the adapter in initDatas
     * stays the list being updated.
     */
    private List<Schedule.ScheduleList> meetingList = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void attachView() {
        meetingPresenter.attachView(this);
        // meetingPresenter must already be injected by setupActivityComponent, or this throws
        // NullPointerException.
        meetingPresenter.getScheduleMeetList();
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initDatas() {
        // showScheduleMeetList calls notifyDataSetChanged on meetingAdapter, so initDatas must
        // have run before results arrive.
        meetingAdapter = new ScheduleMeetingAdapter(mContext, meetingList, this);
        scheduleMeetRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        scheduleMeetRecyclerView.setLayoutManager(layoutManager);
        scheduleMeetRecyclerView.setAdapter(meetingAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_schedule_meet;
    }

    @OnClick(R.id.img_schedule_add)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_schedule_add:
                CreateMeetingActivity.startActivity(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    public void showScheduleMeetList(List<ScheduleMeeting> scheduleMeetings, boolean isLoadMore) {
        // Rebuilds the whole list, skipping responses whose data or conferenceList is null. For
        // example, one response with two conferences plus one with null data gives two rows. An
        // empty input empties the list.
        meetingList.clear();
        for (ScheduleMeeting meeting : scheduleMeetings) {
            if (meeting.data != null && meeting.data.conferenceList != null) {
                meetingList.addAll(meeting.data.conferenceList);
            }
        }
        meetingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Stored preferences are cleared and all activities finished before LoginActivity starts,
        // so the login screen begins without the old session.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because injection may not have happened if the fragment is destroyed early.
        if (meetingPresenter != null) {
            meetingPresenter.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
