/*
 * Fragment that shows a list of schedule entries and opens the schedule-creation screen from an
 * add button. A presenter is injected through the Dagger main component, and the views are bound
 * by the ButterKnife binding class. The presenter reports back through the ScheduleContract.View
 * callbacks. initDatas attaches this fragment to the presenter before asking for the list, so the
 * result can be delivered to showScheduleList, which hands it to the adapter. onDestroy detaches
 * the presenter again.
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
import com.galbeza.zhihuioa.bean.ConferenceCount;
import com.galbeza.zhihuioa.bean.MyTaskCount;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleAdapter;
import com.galbeza.zhihuioa.ui.contract.ScheduleContract;
import com.galbeza.zhihuioa.ui.presenter.SchedulePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SchedeleSFragment extends BaseFragment implements ScheduleContract.View, OnRvItemClickListener {

    @BindView(R.id.img_schedule_add)
    ImageView imgScheduleAdd;
    @BindView(R.id.recyclerView)
    RecyclerView scheduleRecyclerView;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    /**
     * Set by SchedeleSFragment_MembersInjector when setupActivityComponent runs; it is null until
     * then.
     */
    @Inject
    SchedulePresenter schedulePresenter;
    /**
     * Created in configViews with an empty list and later filled only through showScheduleList.
     */
    private ScheduleAdapter scheduleAdapter;
    private List<Schedule> scheduleList = new ArrayList<>();
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_schedule_s;
    }

    /**
     * Builds the main component over the shared application component and injects this fragment,
     * which fills schedulePresenter.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void attachView() {

    }

    /**
     * The fragment is attached before the request is made, so the presenter has a view to report
     * the result or an error to. The arguments are passed exactly as written here.
     */
    @Override
    public void initDatas() {
        schedulePresenter.attachView(this);
        schedulePresenter.getScheduleList(null, null, 1, 0);
    }

    @Override
    public void configViews() {
        scheduleList.add(new Schedule());
        scheduleList.add(new Schedule());
        scheduleList.add(new Schedule());
        scheduleList.add(new Schedule());
        scheduleList.add(new Schedule());
        scheduleList.add(new Schedule());
        // The rows are laid out vertically. The adapter starts with an empty list so the
        // RecyclerView has something to draw before the presenter answers.
        scheduleRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        scheduleRecyclerView.setLayoutManager(manager);
        scheduleAdapter = new ScheduleAdapter(mContext, new ArrayList<Schedule.ScheduleList>(), this);
        scheduleRecyclerView.setAdapter(scheduleAdapter);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
    }

    /**
     * Only the add button is wired to this handler, so the switch has a single case. Any other id
     * falls through and does nothing.
     */
    @OnClick(R.id.img_schedule_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_schedule_add:
                CreateScheduleActivity.startActivity(mContext);
                break;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Shows the presenter's error message as a toast. The overload with no arguments does nothing.
     */
    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * Runs when the presenter reports that the login has expired. It shows the expiry message,
     * wipes every stored preference, finishes every activity that ActivityCollector tracks, and
     * then opens the login screen. The login screen is started last, after the cleanup.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Replaces the adapter's contents with the presenter's list. isRefresh is ignored, so a later
     * page would replace the earlier rows instead of being added to them.
     */
    @Override
    public void showScheduleList(List<Schedule.ScheduleList> list, boolean isRefresh) {
        scheduleAdapter.setData(list);
    }

    @Override
    public void showTaskList(List<Schedule.ScheduleList> list, boolean isRefresh) {

    }

    @Override
    public void showMeetList(List<Schedule.ScheduleList> list, boolean isRefresh) {

    }

    @Override
    public void getScheduleCount(List<Schedule.DayCount> list) {

    }

    @Override
    public void getTaskCount(MyTaskCount.TaskCountAll meetCount) {

    }

    @Override
    public void getMeetingCount(ConferenceCount.ConferenceCountDetail meetCount) {

    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData unReadCountAll) {

    }

    /**
     * The null check covers the case where injection never ran, so destruction does not call a
     * method on a missing presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (schedulePresenter != null) {
            schedulePresenter.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
