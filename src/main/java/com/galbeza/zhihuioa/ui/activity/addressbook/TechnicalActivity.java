/*
 * Shows a paged list of the users in one department, opened with a department id and a title
 * passed as intent extras. The injected TechnicalPresenter loads pages and calls back into
 * showTechnicalList, showError, complete or tokenExceed. The activity keeps the page number: it
 * resets it on refresh, raises it on load-more, and steps it back when a load fails so the same
 * page is asked for again. Tapping a row opens that user's employee information, and the search
 * bar opens the search screen.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.contract.TechnicalContract;
import com.galbeza.zhihuioa.ui.easyadapter.TechnicalAdapter;
import com.galbeza.zhihuioa.ui.presenter.TechnicalPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * describe:技术部
 */
public class TechnicalActivity extends BaseReVActivity<Login.User> implements TechnicalContract.View {

    @Inject
    TechnicalPresenter technicalPresenter;

    /**
     * 1-based page index sent to the presenter; pageCount is the page size.
     */
    private int pageNumber = 1;
    private int pageCount = 10;

    private String name;
    private int departmentId;

    public static void startActivity(Context context, int departmentId, String name) {
        Intent intent = new Intent(context, TechnicalActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_technical;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // A missing departmentId extra defaults to 0 and is still sent to the presenter as is.
        departmentId = intent.getIntExtra("departmentId", 0);
        name = intent.getStringExtra("name");
        setStatus(0);
        // A null or empty name falls back to a fixed title.
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        } else {
            setTitle("公司成员");
        }
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached before the first request so results have a view to be delivered to.
        technicalPresenter.attachView(this);
        technicalPresenter.getTechnicalList(departmentId, pageNumber, pageCount);
    }

    @Override
    public void configViews() {
        initAdapter(TechnicalAdapter.class, true, true);
        // Row taps arrive in onItemClick below.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Non-friends get the overload with the extra argument 1, and friends get the one without
        // it. Both pass the user's id and the same fixed label.
        if (!mAdapter.getAllData().get(position).isFriend) {
            EmployeeInformationActivity.startActivity(mContext, mAdapter.getAllData().get(position).id, 1, "本部门");
        } else {
            EmployeeInformationActivity.startActivity(mContext, mAdapter.getAllData().get(position).id, "本部门");
        }
    }

    @Override
    public void showError() {
        // Undoes the increment made by onLoadMore, but never drops below page 1. For example, a
        // failure on page 3 sets pageNumber to 2, and the next load-more asks for page 3 again.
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
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        // Stops the pull-to-refresh indicator when the presenter reports that a load is finished.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Clears stored preferences and finishes the collected activities before opening login, so
        // the user has to sign in again.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        technicalPresenter.getTechnicalList(departmentId, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The increment happens before the request, which is why both showError overloads roll it
        // back on failure.
        pageNumber++;
        technicalPresenter.getTechnicalList(departmentId, pageNumber, pageCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (technicalPresenter != null) {
            technicalPresenter.detachView();
        }
    }

    @OnClick(R.id.linear_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                SearchActivity.startActivity(mContext, 5);
                break;
        }
    }

    @Override
    public void showTechnicalList(List<Login.User> list, boolean isRefresh) {
        // When isRefresh is true the old rows are cleared first; otherwise the new page is
        // appended after the existing rows.
        if (isRefresh) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
    }
}
