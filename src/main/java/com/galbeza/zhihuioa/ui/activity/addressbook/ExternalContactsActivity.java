/*
 * Shows a paged, pull-to-refresh list of external contacts and switches between a personal list
 * and a company list through two tabs. The chosen list is held in status (1 or 2) and the current
 * page in pageNumber. onRefresh and onLoadMore read both and ask the injected presenter for that
 * page. The contract callbacks below fill the adapter, or roll the page back on error. The company
 * tab is shown only when the stored authority codes contain 10101000. The presenter is attached in
 * initDatas and detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.ExternalContacts;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ExternalContactsContract;
import com.galbeza.zhihuioa.ui.easyadapter.ExternalContactsAdapter;
import com.galbeza.zhihuioa.ui.presenter.ExternalContactsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能：  外部联系人
 */
public class ExternalContactsActivity extends BaseReVActivity<ExternalContacts.ExternalList>
        implements ExternalContactsContract.View {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;

    @Inject
    ExternalContactsPresenter externalContactsPresenter;

    /**
     * A title's index becomes its tab's tag, and the tab listener maps tag 0 to status 1 and tag 1
     * to status 2.
     */
    private String[] titles = {"我的联系人", "公司联系人"};
    /**
     * pageNumber is 1-based and goes back to 1 on every refresh; pageCount is the number of rows
     * asked for per request.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    //1-我的联系人   2-公司联系人
    private int status = 1;

    /**
     * 已知上下文，启动当前Activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ExternalContactsActivity.class);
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
        return R.layout.activity_external_contacts;
    }

    // 权限码 10101001 在权限列表中的位置，没有则为 -1
    private int indexAuthAdd() {
        List<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10101001")) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 权限码 10101000 在权限列表中的位置，没有则为 -1
    private int indexAuth() {
        // A null or empty list gives -1, as does a list without the code. The cast expects the
        // stored object to be an ArrayList of strings.
        List<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10101000")) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        // 设置标题
        setTitle(mContext.getResources().getString(R.string.external_contact));
        // 显示返回按钮
        goBack();

        // The classify bar is reused as the add button and labelled with the add string; a tap
        // reaches onViewClicked.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText(mContext.getResources().getString(R.string.add));
    }

    @Override
    public void initDatas() {
        // The presenter is attached before the first load is requested, and that first load always
        // starts at page 1 of status 1.
        externalContactsPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(ExternalContactsAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);

        // 没有该权限时只显示我的联系人
        int index = indexAuth();
        // Without code 10101000 the tab bar is hidden and the title reads as the personal list, so
        // status stays 1 for the whole visit.
        if (index != -1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            setTitle("我的联系人");
        }

        // Tabs are added even when the bar is hidden, so the tags exist in both cases.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }

        // The listener is registered after the tabs are added. TabLayout selects the first tab
        // added, and that selection fires no callback here, so no second load starts.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection reloads from page 1: tag 0 sets status 1 and tag 1 sets status 2.
                // Reselecting the current tab does nothing, because onTabReselected is empty.
                int num = (int) tab.getTag();
                switch (num) {
                    case 0:
                        status = 1;
                        onRefresh();
                        break;
                    case 1:
                        status = 2;
                        onRefresh();
                        break;
                }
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
    public void onItemClick(int position) {
        // The position indexes the adapter's full data list, and the contact's id is passed on
        // with the flag true.
        EmployeeInformationActivity.startActivity(mContext,
                mAdapter.getAllData().get(position).id,
                true);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 1 of the list that status selects; other status values
        // request nothing.
        pageNumber = 1;
        if (status == 1) {//我的联系人
            externalContactsPresenter.getMyContactsList(pageNumber, pageCount);
        } else if (status == 2) {//公司联系人
            externalContactsPresenter.getCompanyContactsList(true, pageNumber, pageCount);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request. For example, after pages 1 and 2 have loaded,
        // this asks for page 3 with pageCount 10.
        pageNumber++;
        if (status == 1) {//我的联系人
            externalContactsPresenter.getMyContactsList(pageNumber, pageCount);
        } else if (status == 2) {//公司联系人
            externalContactsPresenter.getCompanyContactsList(true, pageNumber, pageCount);
        }
    }

    //-----------------------------------功能实现----------------------------------------------

    @Override
    public void showContactsList(List<ExternalContacts.ExternalList> data, boolean isB) {
        // When isB is true the adapter is cleared first and the data replaces the list; when it is
        // false the data is appended to what is already shown.
        if (isB) {
            mAdapter.clear();
        }
        mAdapter.addAll(data);
    }

    @Override
    public void showError() {
        // A failed page is given back so the next load-more asks for it again. For example, if
        // page 3 fails, pageNumber returns to 2 and the next load-more requests 3. Page 1 is never
        // decremented.
        if (pageNumber > 1) {
            pageNumber--;
        }
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        // Same rollback as showError(), but the message is shown as a toast and loaddingError is
        // not called.
        if (pageNumber > 1) {
            pageNumber--;
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        // Ends the pull-to-refresh spinner once a request has finished.
        mRecyclerView.setRefreshing(false);
    }

    /**
     * token 过期,重新登录
     */
    @Override
    public void tokenExceed() {
        // Clears all stored preferences, including the authority codes read above, closes the
        // activities that ActivityCollector tracks, and then opens the login screen from this
        // context.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where injection never happened.
        if (externalContactsPresenter != null) {
            externalContactsPresenter.detachView();
        }
    }

    @OnClick(R.id.linear_classify)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:// 添加
                AddExternalContactsActivity.startActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from page 1 only when request code 1 returns RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
