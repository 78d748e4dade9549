/*
 * Shows a paged, pull-to-refresh list of the child tasks under one task, loaded through the
 * injected presenter, and opens detail or creation screens from it. configViews reads the task id
 * and flags from the launching intent, initDatas attaches the view and triggers the first refresh,
 * and the presenter answers through showTaskChildList, showError and complete. pageNumber and
 * loadingMore together track which page was last requested so a failed load-more can be undone. A
 * child screen returning RESULT_OK causes a reload and makes this screen report RESULT_OK to its
 * own caller when it closes.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.TaskChildContract;
import com.galbeza.zhihuioa.ui.easyadapter.TaskMyAdapter;
import com.galbeza.zhihuioa.ui.presenter.TaskChildPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * @Description: 子任务
 */
public class TaskChildActivity extends BaseReVActivity<Schedule.TaskList> implements TaskChildContract.View {

    @Inject
    TaskChildPresenter taskPresenter;

    /**
     * 1-based page index sent to the presenter; pageCount is the page size, 10 rows per request.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * True only while a load-more request is outstanding; it decides whether an error rolls
     * pageNumber back.
     */
    private boolean loadingMore = false;

    @BindView(R.id.linear_search)
    LinearLayout addLayout;
    @BindView(R.id.img_search)
    ImageView addImg;
    private int taskId;
    private int pid;
    private int declare;
    private int type;

    /**
     * Set once a child screen reports a change, so leaving this screen returns RESULT_OK.
     */
    private boolean isBack = false;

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
        return R.layout.activity_task_child;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("子任务");
        addImg.setImageResource(R.mipmap.add_c);
    }

    @Override
    public void initDatas() {
        // The view is attached before onRefresh sends its first request, since results come back
        // through this view's contract methods.
        taskPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        Intent intent = getIntent();
        // Missing extras default to -1; taskId is sent with every list request, so it must be set
        // here before the first refresh.
        taskId = intent.getIntExtra("taskId",-1);
        pid = intent.getIntExtra("pid",-1);
        declare = intent.getIntExtra("declare",-1);
        type = intent.getIntExtra("type",-1);
        // The add button is shown only when type is 1 and hidden for every other value, including
        // a missing extra.
        if(type==1){
            addLayout.setVisibility(View.VISIBLE);
        }else {
            if(type==1){
                addLayout.setVisibility(View.GONE);
            }else {
                addLayout.setVisibility(View.GONE);
            }
        }
        initAdapter(TaskMyAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);

    }


    @OnClick({R.id.linear_back, R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                if(isBack) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.linear_search:
                // declare 1 opens the creation screen with type 2, any other value with type 1; in
                // both cases this screen's taskId goes in the pid extra, and request code 1 makes
                // a successful result reload the list.
                if(declare==1){
                    Intent intent = new Intent(mContext,CreateTaskActivity.class);
                    intent.putExtra("name","申报任务");
                    intent.putExtra("type",2);
                    intent.putExtra("pid",taskId);
                    startActivityForResult(intent,1);
                }else {
                    Intent intent = new Intent(mContext,CreateTaskActivity.class);
                    intent.putExtra("name","创建任务");
                    intent.putExtra("type",1);
                    intent.putExtra("pid",taskId);
                    startActivityForResult(intent,1);
                }


                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting loadingMore means an error for this refresh will not decrement the page.
        pageNumber = 1;
        loadingMore = false;

        try {
            taskPresenter.getTaskChildList(taskId, 0,0,pageNumber, pageCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request and rolled back if the load fails, so the next load-more
        // asks for the same page again.
        pageNumber++;
        loadingMore = true;
        try {
            taskPresenter.getTaskChildList(taskId, 0,0, pageNumber, pageCount);
        } catch (JSONException e) {
            e.printStackTrace();
            rollBackLoadMore();
        }
    }

    private void rollBackLoadMore() {
        // Guarded so errors from a refresh, or ones arriving after a page was already delivered,
        // leave pageNumber alone; e.g. page 3 requested, then an error, and the index returns to
        // 2.
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public void showError() {
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String errorMsg) {
        rollBackLoadMore();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        // Clears stored preferences before finishing all activities, then opens login as the only
        // screen left.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        //跳转到登录页面,并且关闭当前所有页面
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onItemClick(int position) {
        // Items of type 4 or 5 open the declaration detail and all others the normal task detail;
        // both use request code 1 so a RESULT_OK reply reloads the list.
        if(mAdapter.getItem(position).type==4||mAdapter.getItem(position).type==5) {
            Intent intent = new Intent(mContext, TaskDeclareDetailActivity.class);
            intent.putExtra("taskId", mAdapter.getItem(position).id);
            startActivityForResult(intent,1);
        }else {
            Intent intent = new Intent(mContext, TaskDetailActivity.class);
            intent.putExtra("taskId", mAdapter.getItem(position).id);
            startActivityForResult(intent,1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled child screen, leaves the list and isBack
        // unchanged.
        if (requestCode==1&&resultCode==RESULT_OK){
            onRefresh();
            isBack = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskPresenter != null) {
            taskPresenter.detachView();
        }
    }

    @Override
    public void showTaskChildList(List<Schedule.TaskList> allSchedules, boolean needClear) {
        // A delivered page ends the pending load-more, so a later error does not roll back a page
        // that arrived.
        loadingMore = false;
        // needClear replaces the list, as for a refresh; otherwise the page is appended after the
        // rows already shown.
        if (needClear) {
            mAdapter.clear();
        }
        mAdapter.addAll(allSchedules);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so finish runs after the optional RESULT_OK, matching the
        // linear_back button; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isBack) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
