/*
 * Hosts up to three statistics screens behind tabs, chosen from the authority codes stored under
 * "authorityCodes". configViews checks two codes, builds the tab titles and connects tab selection
 * to showFragmentByIndex. It then removes child fragments the manager already holds and adds the
 * first screen to frame_statistics. fragments and curPos are shared state: showFragmentByIndex
 * hides the current entry, adds the chosen one on first use and shows it. Tapping the search row
 * opens SearchStatisticsClockActivity.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.office.SearchStatisticsClockActivity;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计
 */
public class StatisticsManagerFragment extends BaseFragment {

    /**
     * Set in configViews; showFragmentByIndex needs it to be set already.
     */
    private FragmentManager manager;
    private String[] titles;
    /**
     * Index in fragments of the screen now on display.
     */
    private int curPos=0;
    /**
     * Order matches the tab tags: daily, monthly, then the user's own.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        linearSearch.setVisibility(View.VISIBLE);
        goBack();
        setTitle(mContext.getResources().getString(R.string.check_on_and_statistics));
        int authIndex = authIndex();
        int authClock = authClockIndex();
        // Both codes give three tabs, and only the authIndex code gives two. Otherwise titles
        // stays null, so no tab is added and the tab bar and search row are hidden.
        if (authIndex != -1 && authClock != -1) {
            tabLayout.setVisibility(View.VISIBLE);
            titles = new String[]{"每天统计", "每月统计", "我的"};
        } else if (authIndex != -1 && authClock == -1) {
            tabLayout.setVisibility(View.VISIBLE);
            titles = new String[]{"每天统计", "每月统计"};
        } else {
            tabLayout.setVisibility(View.GONE);
            linearSearch.setVisibility(View.GONE);
        }
        if (titles != null && titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(titles[i]);
                tabLayout.addTab(tab);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the title index i set when the tab was added, so pos equals the tab's
                // position.
                int pos = (int) tab.getTag();
                switch (pos) {
                    // 每天统计
                    case 0:
                        showFragmentByIndex(0);
                        break;
                    // 每月统计
                    case 1:
                        showFragmentByIndex(1);
                        break;
                    case 2:
                        // 我的统计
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
        manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Child fragments the manager already holds are removed in the same transaction that adds
        // the first screen, so the frame is not filled twice.
        for (Fragment old : manager.getFragments()) {
            fragmentTransaction.remove(old);
        }
        fragments.clear();
        curPos = 0;
        // With only the authClockIndex code there are no tabs, and StatisticsMyFragment is the
        // single entry shown at index 0.
        if (authIndex!=-1) {
            fragments.add(new StatisticsEveryDayFragment());
            fragments.add(new StatisticsEveryMonthFragment());
        }
        if (authClockIndex()!=-1) {
            fragments.add(new StatisticsMyFragment());
        }
        // curPos was just reset to 0, so the first entry is added and shown; with no codes,
        // nothing is added.
        if (fragments.size() > 0&&curPos!=-1) {
            fragmentTransaction.add(R.id.frame_statistics, fragments.get(curPos));
            // commitAllowingStateLoss still commits after the state has been saved, but that
            // change can be lost on restore.
            fragmentTransaction.show(fragments.get(curPos)).commitAllowingStateLoss();
        }

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_statistics_manager_f;
    }

    // Index of the last matching authority code, or -1
    private int authClockIndex() {
        // The stored object is read as a list of code strings; null or empty means no access.
        List<String> datas = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int index = -1;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // The loop goes on past a match, so the last matching index wins; for example,
                // codes [a, X, X] give 2. Callers only compare the result with -1.
                if (datas.get(i).equals("10702001")) {
                    index = i;
                }
            }
        }
        return index;
    }

    // Index of the last matching authority code, or -1
    private int authIndex() {
        List<String> datas = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int index = -1;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // Same scan as authClockIndex, for the other code.
                if (datas.get(i).equals("10702002")) {
                    index = i;
                }
            }
        }
        return index;
    }

    @OnClick(R.id.linear_search)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.linear_search) {
            SearchStatisticsClockActivity.startActivity(mContext);
        }
    }

    private void showFragmentByIndex(int position) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Choosing the tab already shown does nothing and commits nothing.
        if (curPos != position) {
            fragmentTransaction.hide(fragments.get(curPos));
            // A screen is added on its first display only. Later selections just unhide it, so
            // each screen keeps its state.
            if (!fragments.get(position).isAdded()) {
                fragmentTransaction.add(R.id.frame_statistics, fragments.get(position));
            }
            fragmentTransaction.show(fragments.get(position));
            fragmentTransaction.commitAllowingStateLoss();
            curPos = position;
        }
    }
}
