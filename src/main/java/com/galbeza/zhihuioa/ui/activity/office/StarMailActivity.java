/*
 * Shows a paged, pull-to-refresh list of starred mails. After initDatas attaches the injected
 * MailInboxPresenter, onRefresh and onLoadMore request pages of pageCount items through
 * getMailStarList. The presenter answers through the view callbacks: showMailStarList fills the
 * adapter, complete stops the refresh indicator, and the error callbacks roll back the page
 * number. Tapping a mail opens its detail screen, and a successful return from that screen reloads
 * from the first page. An expired login clears stored preferences, closes every tracked activity
 * and opens the login screen.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.MailInboxContract;
import com.galbeza.zhihuioa.ui.easyadapter.MailInboxAdapter;
import com.galbeza.zhihuioa.ui.presenter.MailInboxPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 星标
 *
 */

public class StarMailActivity extends BaseReVActivity<Mail.Mails> implements MailInboxContract.View {

    @Inject
    MailInboxPresenter mailInboxPresenter;

    /**
     * Current 1-based page: onRefresh resets it to 1, onLoadMore increments it before the request,
     * and errors step it back.
     */
    private int pageNumber = 1;
    private int pageCount = 10;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, StarMailActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inbox;
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills mailInboxPresenter through the office component, and initDatas and every refresh
        // depend on that field.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.star_mail));
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached before the first refresh so the presenter's answer has somewhere to
        // go.
        mailInboxPresenter.attachView(this);

        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(MailInboxAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext, EMailDetailActivity.class);
        // Only the mail id travels to the detail screen, and request code 1 is the one that
        // onActivityResult matches.
        intent.putExtra("mails", mAdapter.getItem(position).id);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void showError() {
        // Undoes the increment of a failed load-more, so the next attempt asks for the same page
        // again. For example, a failure after moving from page 2 to 3 returns the counter to 2.
        // Page 1 is never lowered.
        if (pageNumber > 1) {
            pageNumber--;
        }
        loaddingError();
    }

    @Override
    public void showError(String error) {
        if (pageNumber > 1) {
            pageNumber--;
        }
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        // Runs after a request finishes, whether it refreshed or loaded more, and stops the
        // spinner.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Stored preferences are wiped and all tracked activities finished before the login screen
        // opens, so no screen keeps the old session.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCountData) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        // Both paging calls pass 7 and true unchanged, and only the page number differs between
        // refresh and load-more.
        mailInboxPresenter.getMailStarList(7, true, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        pageNumber++;
        mailInboxPresenter.getMailStarList(7, true, pageNumber, pageCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached only if injection ever set it.
        if (mailInboxPresenter != null)
            mailInboxPresenter.detachView();
    }

    @Override
    public void showMailInboxList(List<Mail.Mails> list, boolean isTeacher) {

    }

    @Override
    public void showMailReadList(List<Mail.Mails> list, boolean isTeacher) {

    }

    @Override
    public void showMailStarList(List<Mail.Mails> list, boolean isTeacher) {
        // When the flag is true, the adapter is emptied first so the page replaces the list;
        // otherwise the items are appended to those already shown.
        if (isTeacher) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
    }
}
