/*
 * Shows one category of notifications as a paged, refreshable list loaded through
 * MessageNotifyPresenter, which calls back into the View methods here with results, errors or
 * completion. initToolBar reads the category, title and unread count from the launching Intent.
 * configViews then loads the first page and, when anything is unread, asks the presenter to mark
 * the category read. A successful mark only sets RESULT_OK; the activity stays open. An expired
 * login clears saved preferences, closes every activity and opens the login screen.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.content.Intent;
import android.text.TextUtils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.contract.MessageNotifyContract;
import com.galbeza.zhihuioa.ui.easyadapter.MessageNotifyAdapter;
import com.galbeza.zhihuioa.ui.presenter.MessageNotifyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 通知详情
 * 列出某一类系统通知（type：1 系统/群通知、2 会议、3 审批、4 公告、5 日志、6 邮件、7 任务、8 变更、9 管理），
 * 打开时把这一类标记为已读；点击会议、审批、公告、邮件、任务通知打开对应页面。
 * 标记过已读时返回 RESULT_OK，通知列表据此刷新未读数。
 */
public class MessageNotifyActivity extends BaseReVActivity<MessageNotify.NotifyList> implements MessageNotifyContract.View {

    @Inject
    MessageNotifyPresenter messageNotifyPresenter;

    /**
     * Category sent to the presenter both for loading and for marking read; 0 when the Intent has
     * no "type" extra.
     */
    private int type;
    private String title;
    private int notReadCount;
    /**
     * Last page already shown. It advances only when a load-more result arrives, so a failed
     * load-more retries the same page.
     */
    private int pageNumber = 1;
    /**
     * Page size sent with every request.
     */
    private int pageCount = 10;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notify;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        notReadCount = intent.getIntExtra("notReadCount", 0);
        setStatus(0);
        setTitle(TextUtils.isEmpty(title) ? "通知" : title);
        goBack();
    }

    @Override
    public void initDatas() {
        messageNotifyPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        initAdapter(MessageNotifyAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        onRefresh();
        //有未读时整类标记为已读
        if (notReadCount > 0) {
            messageNotifyPresenter.setNotifyRead(type);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts at page 1, and showNotifyList then clears the adapter rather
        // than appending.
        pageNumber = 1;
        messageNotifyPresenter.getNotifyList(type, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Asks for the next page without changing pageNumber yet. For example, after a refresh
        // pageNumber is 1, so this requests page 2, and only a successful non-refresh callback
        // moves pageNumber to 2.
        messageNotifyPresenter.getNotifyList(type, pageNumber + 1, pageCount);
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        MessageNotify.NotifyList notify = mAdapter.getItem(position);
        // Because && binds tighter than ||, an item is skipped when it is null, or when its
        // contentId is 0 or less and its type is not 3, 4 or 6. Those three types open list pages
        // and need no id. A type 2 item with contentId 0 does nothing.
        if (notify == null || notify.contentId <= 0 && notify.type != 3 && notify.type != 4 && notify.type != 6) {
            return;
        }
        switch (notify.type) {
            case 2: {
                //会议
                Intent intent = new Intent(mContext, MeetingDetailActivity.class);
                intent.putExtra("meeting", notify.contentId);
                startActivity(intent);
                break;
            }
            case 3:
                //审批
                ApprovalActivity.startActivity(mContext);
                break;
            case 4:
                //公告
                OfficeAnnounceActivity.startActivity(mContext);
                break;
            case 6:
                //邮件
                startActivity(new Intent(mContext, OfficeEMailActivity.class));
                break;
            case 7: {
                //任务
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("taskId", notify.contentId);
                startActivity(intent);
                break;
            }
            // Other types are listed but do nothing when tapped.
            default:
                break;
        }
    }

    @Override
    public void showNotifyList(List<MessageNotify.NotifyList> notifies, boolean isRefresh) {
        dismissDialog();
        // A page loaded by load-more is appended and bumps pageNumber; a refresh replaces the
        // whole list.
        if (isRefresh) {
            mAdapter.clear();
        } else {
            pageNumber++;
        }
        mAdapter.addAll(notifies);
    }

    @Override
    public void setNotifyReadSucess(String message) {
        //通知列表返回后刷新未读数
        setResult(RESULT_OK);
    }

    @Override
    public void showError() {
        dismissDialog();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the pull-to-refresh indicator as well as the progress dialog.
        mRecyclerView.setRefreshing(false);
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
        // The presenter is null if injection never ran, so it is checked before detaching.
        if (messageNotifyPresenter != null) {
            messageNotifyPresenter.detachView();
        }
    }
}
