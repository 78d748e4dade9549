/*
 * Drives a paged list. onRefresh resets pageNumber to 1 and onLoadMore advances it, and both send
 * pid, workType, pageNumber and pageCount to the presenter through loadPage. Results arrive in
 * showTaskList, which replaces the rows on page 1 and appends them otherwise. Both error handlers
 * step pageNumber back so that the failed page is requested again.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SubTaskListItemAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskItemListContract;
import com.galbeza.zhihuioa.ui.presenter.SubTaskListPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 子任务列表：列出 "pid" 任务下一级的工作任务（workTask/getWorkTaskList），分页加载。
 * 行上的 "查看阶段" 打开该任务的阶段详情（TaskStageDetailListActivity），
 * 点行时若还有下级任务则继续打开下一级的子任务列表。
 */
public class SubTaskListActivity extends BaseReVActivity<TaskItem.TaskDetailBean> implements TaskItemListContract.View {

    @Inject
    SubTaskListPresenter subTaskListPresenter;

    //父任务 id
    private int pid;
    //工作类型，0 为不区分
    private int workType = 0;
    // 页码
    private int pageNumber = 1;
    // 单页数量
    private int pageCount = 10;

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
        return R.layout.activity_sub_task_list;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        goBack();
        setTitle("子任务");
        // When the extra is missing, pid becomes 0, and that 0 is sent unchanged as the parent id.
        pid = getIntent().getIntExtra("pid", 0);
    }

    @Override
    public void initDatas() {
        // The presenter must be attached before any load, and the first load is the onRefresh at
        // the end of configViews.
        subTaskListPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        initAdapter(SubTaskListItemAdapter.class, true, true);
        // The stage-view listener is set only when initAdapter produced a SubTaskListItemAdapter;
        // with any other adapter the button has no handler.
        if (mAdapter instanceof SubTaskListItemAdapter) {
            ((SubTaskListItemAdapter) mAdapter).setOnSubTaskClickListener(new SubTaskListItemAdapter.OnSubTaskClickListener() {
                @Override
                public void showSubTask(TaskItem.TaskDetailBean data) {
                    //查看该任务的各个阶段
                    Intent intent = new Intent(mContext, TaskStageDetailListActivity.class);
                    intent.putExtra("task", data);
                    startActivity(intent);
                }
            });
        }
        onRefresh();
    }

    /**
     * The presenter forwards its four ints in order to workTask/getWorkTaskList, whose fields are
     * pid, type, pageNumber and pageCount.
     */
    private void loadPage() {
        subTaskListPresenter.getSubTaskList(pid, workType, pageNumber, pageCount);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts from page 1, which also makes showTaskList drop the old rows.
        pageNumber = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is incremented before the request is sent; if the request fails, the error
        // handlers undo this step.
        pageNumber++;
        loadPage();
    }

    @Override
    public void onItemClick(int position) {
        // Positions beyond the adapter's items are ignored, so a tap outside the data range does
        // nothing.
        if (position < mAdapter.getCount()) {
            TaskItem.TaskDetailBean bean = mAdapter.getItem(position);
            // Rows with lowerCount 0 are leaves and ignore taps. For example, a row with id 7 and
            // lowerCount 2 opens another instance of this screen with pid 7.
            if (bean != null && bean.lowerCount > 0) {
                Intent intent = new Intent(mContext, SubTaskListActivity.class);
                intent.putExtra("pid", bean.id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showTaskList(TaskItem.TaskDetailData taskDetailData) {
        dismissDialog();
        // This tests the page that was requested, because pageNumber changes only in onRefresh,
        // onLoadMore and the error handlers.
        if (pageNumber == 1) {
            mAdapter.clear();
        }
        //空页也交给适配器，使 "没有更多" 生效
        mAdapter.addAll(taskDetailData != null && taskDetailData.workTaskList != null
                ? taskDetailData.workTaskList : new ArrayList<TaskItem.TaskDetailBean>());
    }

    @Override
    public void showError() {
        // For example, if loading page 3 fails, pageNumber goes back to 2 and the next load-more
        // asks for page 3 again. Page 1 is never lowered.
        if (pageNumber > 1) {
            pageNumber--;
        }
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        if (pageNumber > 1) {
            pageNumber--;
        }
        // This variant stops the refresh indicator itself and toasts the message, whereas the
        // no-argument variant hands the failure to loaddingError.
        mRecyclerView.setRefreshing(false);
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subTaskListPresenter != null) {
            subTaskListPresenter.detachView();
        }
    }
}
