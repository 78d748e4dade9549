/*
 * Fragment that lists work tasks and opens the task-creation screen from an add button. A
 * ScheduleTaskPresenter is injected through the Dagger main component. attachView registers this
 * fragment with the presenter and requests the task list. The result arrives in
 * showScheduleTaskList, which flattens it into taskList for the adapter. Errors and an expired
 * login come back through the other ScheduleTaskContract.View callbacks.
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
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleTaskAdapter;
import com.galbeza.zhihuioa.ui.contract.ScheduleTaskContract;
import com.galbeza.zhihuioa.ui.presenter.ScheduleTaskPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SchedeleTaskFragment extends BaseFragment implements ScheduleTaskContract.View, OnRvItemClickListener {

    @Inject
    ScheduleTaskPresenter taskPresenter;
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.recyclerView)
    RecyclerView scheduleTaskRecyclerView;
    @BindView(R.id.img_schedule_add)
    ImageView imgScheduleAdd;
    private ScheduleTaskAdapter taskAdapter;
    /**
     * Backing list for the adapter. It is cleared and refilled on each delivery, and the reference
     * itself is never replaced.
     */
    private List<Schedule.ScheduleList> taskList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_schedule_task;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    /**
     * Registers the view first so the presenter's reply to getScheduleTaskList has a view to
     * reach.
     */
    @Override
    public void attachView() {
        taskPresenter.attachView(this);
        taskPresenter.getScheduleTaskList();
    }

    /**
     * The adapter is built over taskList, so later changes to that list only appear on screen
     * after notifyDataSetChanged.
     */
    @Override
    public void initDatas() {
        taskAdapter = new ScheduleTaskAdapter(mContext, taskList, this);
        scheduleTaskRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        scheduleTaskRecyclerView.setLayoutManager(manager);
        scheduleTaskRecyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void configViews() {

    }

    @Override
    public void onItemClick(View view, int position, Object object) {

    }

    /**
     * Only the add button calls this handler, and it opens the task-creation activity.
     */
    @OnClick(R.id.img_schedule_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_schedule_add:
                CreateTaskActivity.startActivity(mContext);
                break;
        }
    }

    @Override
    protected void lazyLoad() {
    }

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
     * Login expiry: toast the message, remove all saved preferences, finish every tracked
     * activity, then open login.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Flattens the response into one list. Each Task adds all of its data.workTaskList items, and
     * a Task whose data or list is null is skipped. For example, Tasks holding 3 items, then null
     * data, then 2 items give 5 rows in order. An empty list leaves the screen empty, and list
     * itself must be non-null. isRefresh is not used, so every delivery replaces the rows.
     */
    @Override
    public void showScheduleTaskList(List<Task> list, boolean isRefresh) {
        taskList.clear();
        for (Task task : list) {
            if (task.data != null && task.data.workTaskList != null) {
                taskList.addAll(task.data.workTaskList);
            }
        }
        taskAdapter.notifyDataSetChanged();
    }


    /**
     * Detaches only if injection actually supplied a presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskPresenter != null) {
            taskPresenter.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
