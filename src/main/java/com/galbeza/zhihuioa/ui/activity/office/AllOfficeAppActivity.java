/*
 * Lists the office app groups returned by the approval-type request in a scrolling list, with one
 * tab per group name, and scrolls the list to the matching row when a tab is selected. Dagger
 * injects the presenter in setupActivityComponent. initDatas then attaches this view, opens the
 * progress dialog and asks the presenter for the list. The contract callback
 * getApprovalAllTypeList builds the tabs and refills the list the adapter was built over. The
 * error, completion and token-expiry callbacks close the dialog, and onDestroy detaches the view.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.AllOfficeAppAdapter;
import com.galbeza.zhihuioa.ui.contract.ApprovalAllTypeContract;
import com.galbeza.zhihuioa.ui.presenter.ApprovalAllTypePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AllOfficeAppActivity extends BaseActivity implements ApprovalAllTypeContract.View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Intent extra key under which startActivity stores the index it is given.
     */
    private static final String INDEX_POS = "indexPos";
    /**
     * Group names in arrival order; the name at position i becomes the text of tab i, and that
     * tab's tag is also i.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Backing list handed to the adapter in configViews; getApprovalAllTypeList clears and refills
     * this same list instead of replacing it.
     */
    private List<OfficeApp> allOfficeApps = new ArrayList<>();
    private AllOfficeAppAdapter allOfficeAppAdapter;
    @Inject
    ApprovalAllTypePresenter allTypePresenter;
    private int index;

    public static void startActivity(Context context,int indexPos) {
        context.startActivity(new Intent(context, AllOfficeAppActivity.class).putExtra(INDEX_POS,indexPos));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the office component on top of the app component and injects allTypePresenter;
        // initDatas dereferences the presenter, so injection has to happen before it.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_office;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.apply));
        goBack();
    }

    @Override
    public void initDatas() {
        // Attaching first gives the callbacks a view to reach; the dialog opened next is closed by
        // complete, showError or tokenExceed.
        allTypePresenter.attachView(this);
        showDialog();
        allTypePresenter.getApprovalAllTypeList();
    }

    @Override
    public void configViews() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab added in getApprovalAllTypeList carries its own position as tag, so
                // selecting the third tab yields 2.
                Integer index = (Integer) tab.getTag();
                setAll(index);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // Built over allOfficeApps, which getApprovalAllTypeList refills before calling
        // notifyDataSetChanged.
        allOfficeAppAdapter = new AllOfficeAppAdapter(mContext, allOfficeApps,0);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end lays the rows out from the bottom of the view when they do not
        // fill it.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(allOfficeAppAdapter);
    }

    /**
     * Scrolls the list to the group whose name the tab shows: tab i is group i.
     */
    private void setAll(int index) {
        // Every case scrolls to the position equal to the index, so tab 2 scrolls to row 2; the
        // default branch covers indices above 4 the same way.
        switch (index) {
            case 0:
                recyclerView.smoothScrollToPosition(0);
                break;
            case 1:
                recyclerView.smoothScrollToPosition(1);
                break;
            case 2:
                recyclerView.smoothScrollToPosition(2);
                break;
            case 3:
                recyclerView.smoothScrollToPosition(3);
                break;
            case 4:
                // Tab 4 exists only when at least five apps were loaded.
                recyclerView.smoothScrollToPosition(4);
                break;
            default:
                recyclerView.smoothScrollToPosition(index);
                break;
        }
    }

    @Override
    public void getApprovalAllTypeList(List<OfficeApp> officeApps) {
        // Cleared on every answer, so a null or empty answer leaves the list empty after the
        // notify below.
        allOfficeApps.clear();
        // A null or empty answer adds no tabs and no rows.
        if(officeApps != null && officeApps.size() >0){
            for (int i = 0; i < officeApps.size(); i++) {
                titles.add(officeApps.get(i).name);
            }
            // Tab i gets tag i and text titles.get(i); with groups A, B, C this gives tabs A, B, C
            // tagged 0, 1, 2, matching list rows 0, 1, 2.
            for (int i = 0; i < titles.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);//设置tag，在选中的时候取出用
                tab.setText(titles.get(i));
                tabLayout.addTab(tab);
            }
            allOfficeApps.addAll(officeApps);
        }
        // Runs even for an empty answer, so the cleared list is redrawn.
        allOfficeAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Closes the dialog, clears SharedPreferencesUtil data, calls ActivityCollector.finishAll,
        // and only then opens LoginActivity from mContext.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stays null if injection never ran, so the view is detached only when it
        // exists.
        if(allTypePresenter != null){
            allTypePresenter.detachView();
        }
    }
}
