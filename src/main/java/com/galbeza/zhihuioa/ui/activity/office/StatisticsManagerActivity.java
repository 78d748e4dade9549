/*
 * Hosts the attendance statistics pages as tabs over one frame. The stored authority codes decide
 * the pages: one code enables the daily and monthly pages, another enables the personal page. Each
 * tab's tag is its position, and it matches the page's index in `fragments`, because both are
 * built in the same order. `curPos` tracks the visible page; switching hides it and shows the
 * chosen one, adding a page to frame_statistics the first time it is shown. Pages are tagged with
 * their class name, so ones the FragmentManager already holds are reused instead of duplicated.
 * The search bar opens the clock search page.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryDayFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsEveryMonthFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsMyFragment;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：统计
 */
public class StatisticsManagerActivity extends BaseActivity {
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Indexed by tab tag; the order is daily, monthly, then personal.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    private FragmentManager manager;
    /**
     * Index into `fragments` of the page now shown; it starts at the first page.
     */
    private int curPos = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StatisticsManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        linearSearch.setVisibility(View.VISIBLE);
        goBack();
        // The search bar is made visible here; configViews hides it again when neither tab layout
        // applies.
        setTitle(mContext.getResources().getString(R.string.check_on_and_statistics));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void configViews() {
        // Both codes give three tabs. Only the daily/monthly code gives two. Otherwise the tabs
        // and search bar are hidden and `titles` stays null, so no tabs are added.
        if (authIndex()!=-1&&authClockIndex()!=-1){
            tabLayout.setVisibility(View.VISIBLE);
            titles = new String[]{"每天统计", "每月统计", "我的"};
        }else if (authIndex()!=-1&&authClockIndex()==-1){
            tabLayout.setVisibility(View.VISIBLE);
            titles = new String[]{"每天统计", "每月统计"};
        }else {
            tabLayout.setVisibility(View.GONE);
            linearSearch.setVisibility(View.GONE);
        }
        if (titles != null && titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                // The tag stores the position, which the listener uses as the index into
                // `fragments`.
                tab.setTag(i);
                tab.setText(titles[i]);
                tabLayout.addTab(tab);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags 0 to 2 map straight to page indexes; any other tag is ignored.
                int index = (int) tab.getTag();
                switch (index) {
                    case 0:
                        showFragmentByIndex(0);
                        break;
                    case 1:
                        showFragmentByIndex(1);
                        break;
                    case 2:
                        showFragmentByIndex(2);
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

        //添加
        manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        // Pages are added in the same order as the titles, so tab i shows fragments.get(i). With
        // only the personal code, no tabs are shown, but the personal page becomes index 0 and is
        // displayed.
        if (authIndex()!=-1){
            fragments.add(findOrCreate(new StatisticsEveryDayFragment()));
            fragments.add(findOrCreate(new StatisticsEveryMonthFragment()));
        }
        if (authClockIndex()!=-1){
            fragments.add(findOrCreate(new StatisticsMyFragment()));
        }

        // On first display, every other page already in the manager is hidden, the current page is
        // added if needed under its class-name tag, and it is shown. With no permitted pages,
        // nothing is committed.
        if (fragments.size() > 0 && curPos != -1) {
            for (Fragment f : fragments) {
                if (f.isAdded() && f != fragments.get(curPos)) {
                    trans.hide(f);
                }
            }
            if (!fragments.get(curPos).isAdded()) {
                trans.add(R.id.frame_statistics, fragments.get(curPos), fragments.get(curPos).getClass().getName());
            }
            // commitAllowingStateLoss lets the commit run even after state has been saved, at the
            // cost that the change may not be restored.
            trans.show(fragments.get(curPos)).commitAllowingStateLoss();
        }
    }

    /**
     * Looks up a page by its class-name tag, the same tag used when adding. If the manager already
     * holds one, that page is returned and `created` is discarded.
     */
    private Fragment findOrCreate(Fragment created) {
        Fragment restored = manager.findFragmentByTag(created.getClass().getName());
        return restored != null ? restored : created;
    }
    /**
     * Returns the position of the last matching code, or -1 when the list is missing, empty or
     * lacks it. Callers only compare it with -1. Preferences are read again on each call.
     */
    private int authClockIndex() {
        int index = -1;
        ArrayList<String> ident = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (ident != null && ident.size() > 0) {
            for (int i = 0; i < ident.size(); i++) {
                if (ident.get(i).equals("10702001")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same search as authClockIndex for the other code.
     */
    private int authIndex() {
        int index = -1;
        ArrayList<String> ident = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (ident != null && ident.size() > 0) {
            for (int i = 0; i < ident.size(); i++) {
                if (ident.get(i).equals("10702002")) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_manager;
    }

    @OnClick(R.id.linear_search)
    public void onViewClicked(View v) {
        // The search bar opens the clock search page.
        switch (v.getId()) {
            case R.id.linear_search:
                SearchStatisticsClockActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * Does nothing when `index` is already shown. Otherwise it hides the current page, adds the
     * target on first use, shows it, and records it in `curPos`.
     */
    private void showFragmentByIndex(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (curPos != index) {
            transaction.hide(fragments.get(curPos));

            if (!fragments.get(index).isAdded()) {
                transaction.add(R.id.frame_statistics, fragments.get(index), fragments.get(index).getClass().getName());
            }
            transaction.show(fragments.get(index)).commitAllowingStateLoss();
            curPos = index;
        }
    }
}
