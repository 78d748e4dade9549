/*
 * Shows tasks of one type between a start and an end time, with a tab for each status, a ring
 * chart and a paged list. The intent supplies the type, the time range and a map from tab label to
 * count. Choosing a tab changes the status code, updates the chart's centre text and reloads page
 * one through the injected presenter. The presenter calls back into showTaskList, showError or
 * complete. pageNumber is the state those calls share: onRefresh resets it, onLoadMore raises it,
 * and showError steps it back.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskItemStatisticsAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskItemStatisticsContract;
import com.galbeza.zhihuioa.ui.presenter.TaskItemStatisticsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class TaskItemStatisticsActivity extends
    BaseReVActivity<TaskStatisticsAndItem.TaskDetailBean> implements TaskItemStatisticsContract.View {
    /**
     * Filled by DaggerOfficeComponent in setupActivityComponent. initDatas attaches the view
     * before the first request.
     */
    @Inject
    TaskItemStatisticsPresenter taskItemStatisticsPresenter;
    @BindView(R.id.tabLayout_task)
    TabLayout tabLayout;

    // 任务类型
    private int type;
    // 未开始1 执行中2 已完成5 未完成6 已关闭4
    private int status = 1;
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 页码
    private int pageNumber = 1;
    // 单页数量
    private int pageCount = 10;
    // 数据集合
    private List<TaskStatisticsAndItem.TaskDetailBean> taskList;
    // 标签文字
    private String[] tabLabel = {"未开始", "执行中", "已完成", "未完成", "已关闭"};
    // 状态总个数
    private HashMap<String, Integer> statusCountMap;
    // 列表适配器
    private TaskItemStatisticsAdapter taskItemStatisticsAdapter;
    // 圆环图
    private CircleChartStatisticsView circleChartStatisticsView;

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
        return R.layout.activity_task_item_statistics;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        goBack();
        setTitle("任务统计");

        // Looked up here instead of through a binding, because the centre text is set right below.
        circleChartStatisticsView = findViewById(R.id.statistics_circle_view);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        // The count map is keyed by the Chinese tab label text, so its keys must match tabLabel
        // exactly.
        statusCountMap = (HashMap<String, Integer>) intent.getSerializableExtra("taskCountMap");
        // The default status of 1 matches tab 0, so the chart first shows that tab's count. For
        // example, a map entry of 3 for tabLabel[0] gives "未开始总数量\n3个", and a missing map or entry
        // gives "0个".
        if (statusCountMap != null && statusCountMap.get(tabLabel[0]) != null) {
            circleChartStatisticsView.setCenterText(
                tabLabel[0] + "总数量\n"
                    + String.valueOf(statusCountMap.get(tabLabel[0])) + "个");
        } else {
            circleChartStatisticsView.setCenterText(
                tabLabel[0] + "总数量\n" + "0个");
        }
    }

    @Override
    public void initDatas() {
        // Attaching must come before onRefresh, because the refresh immediately asks the presenter
        // for data.
        taskItemStatisticsPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(TaskItemStatisticsAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        TaskItemStatisticsAdapter.OnShowSubTaskClickListener listener =
            new TaskItemStatisticsAdapter.OnShowSubTaskClickListener() {
                @Override
                public void showSubTask(int pid) {
                    Intent intent = new Intent(mContext, SubTaskListActivity.class);
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                }
            };
        // Keeps a typed reference to the base-class adapter, so a subtask click can open
        // SubTaskListActivity with the task's pid.
        if (mAdapter instanceof TaskItemStatisticsAdapter) {
            taskItemStatisticsAdapter = ((TaskItemStatisticsAdapter) mAdapter);
            taskItemStatisticsAdapter.setOnShowSubTaskClickListener(listener);
        }
        // Each tab's tag is its index, which onTabSelected reads back to choose the status code.
        for (int i = 0; i < tabLabel.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabLabel[i]);
            tabLayout.addTab(tab);
        }

        // Registered after the tabs are added, so selecting the first tab while tabs are added
        // does not start a second load on top of the one from initDatas.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is turned into a server status code that is not the same as the
                // index. For example, tab 3 gives status 6 and tab 4 gives status 4.
                int position = (int) tab.getTag();
                switch (position) {
                    case 0:
                        // 未开始
                        status = 1;
                        break;
                    case 1:
                        // 执行中
                        status = 2;
                        break;
                    case 2:
                        // 已完成
                        status = 5;
                        break;
                    case 3:
                        // 未完成
                        status = 6;
                        break;
                    case 4:
                        // 已关闭
                        status = 4;
                        break;
                    default:
                        break;
                }
                if (statusCountMap != null && statusCountMap.get(tabLabel[position]) != null) {
                    circleChartStatisticsView.setCenterText(
                        tabLabel[position] + "总数量\n"
                            + String.valueOf(statusCountMap.get(tabLabel[position])) + "个");
                } else {
                    circleChartStatisticsView.setCenterText(
                        tabLabel[position] + "总数量\n" + "0个");
                }
                circleChartStatisticsView.invalidate();
                // Reloads from page 1 using the new status, and the list is cleared when the data
                // arrives.
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void showError() {
        // Undoes the page increment from onLoadMore, so the next load-more asks for the same page
        // again. For example, a failed request for page 3 sets the counter back to 2, and page 1
        // is never lowered.
        if (pageNumber > 1) {
            pageNumber--;
        }
        loaddingError();
    }

    @Override
    public void complete() {
        // Stops the pull-to-refresh indicator once the presenter finishes a request.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        if (pageNumber > 1) {
            pageNumber--;
        }
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Clears every stored preference, including the "id" used for requests, then closes all
        // activities before opening login.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void showTaskList(TaskStatisticsAndItem.TaskStatisticsData taskStatisticsData, boolean isClean) {
        dismissDialog();
        // isClean clears the adapter for a refresh; otherwise the new page is appended for
        // load-more.
        if (isClean) {
            mAdapter.clear();
        }
        // The response fills one of two lists. When commonTaskList is null, performenceTaskList is
        // shown instead, and taskList keeps only this latest page.
        if (taskStatisticsData.commonTaskList != null) {
            mAdapter.addAll(taskStatisticsData.commonTaskList);
            taskList = taskStatisticsData.commonTaskList;
        } else {
            mAdapter.addAll(taskStatisticsData.performenceTaskList);
            taskList = taskStatisticsData.performenceTaskList;
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then the page counter goes back to 1 before the request, so
        // later load-more calls continue from page 2.
        super.onRefresh();
        showDialog();
        pageNumber = 1;
        taskItemStatisticsPresenter.getTaskList(
            SharedPreferencesUtil.getInstance().getInt("id"),
            type,
            status,
            startTime,
            endTime,
            pageNumber,
            pageCount);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so showError must undo it when the request fails. Unlike
        // onRefresh, no dialog is shown.
        pageNumber++;
        taskItemStatisticsPresenter.getTaskList(
            SharedPreferencesUtil.getInstance().getInt("id"),
            type,
            status,
            startTime,
            endTime,
            pageNumber,
            pageCount);
    }
}
