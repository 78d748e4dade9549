/*
 * Screen that switches among three statistics fragments (performance, common and my tasks) through
 * a TabLayout, with a search entry in the toolbar. configViews builds the tabs and creates or
 * restores the fragments. It also hides every fragment except the current one and adds the current
 * one if needed. Tab selection then goes through showFragmentByIndex, which hides the old
 * fragment, adds the new one on first use, shows it and updates curPos. The fragments list,
 * manager and curPos are the shared state. The tab strip is shown only when a particular authority
 * code is stored in SharedPreferences.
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
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsCommonFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsMyFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskStatisticsPerformanceFragment;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 任务＆考勤统计
 * </pre>
 */
public class TaskStatisticsManagerActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    private FragmentManager manager;

    /**
     * The index of each title is the tab tag and the position in fragments, so both must keep the
     * same order.
     */
    private String[] titles = {"绩效任务", "普通任务", "我的任务"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * This field is not saved, so after recreation it is 0 again and the first fragment is shown.
     */
    private int curPos = 0;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, TaskStatisticsManagerActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);
        linearSearch.setVisibility(View.VISIBLE);
        goBack();
        setTitle(mContext.getResources().getString(R.string.check_on_and_task_statistics));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_statistics_manager;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Only the presence of the code matters here; the index itself is not used. The tabs are
        // built either way, and a GONE layout simply hides them.
        int i = authIndex();
        if (i != -1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        for (int j = 0; j < titles.length; j++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(j);
            tab.setText(titles[j]);
            tabLayout.addTab(tab);
        }
        // The listener is attached after the tabs, so the automatic selection of the first tab
        // added triggers no callback. Later selections come before the fragments list is used, and
        // the list is filled before configViews returns.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the boxed int set in the loop above, so it is always 0, 1 or 2. Any
                // other value would fall through the switch and change nothing.
                int posTag = (int) tab.getTag();
                switch (posTag) {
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
        manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        fragments.add(findOrCreate(new TaskStatisticsPerformanceFragment()));
        fragments.add(findOrCreate(new TaskStatisticsCommonFragment()));
        fragments.add(findOrCreate(new TaskStatisticsMyFragment()));
        // After a restore, the fragment manager may already hold all three fragments. With curPos
        // 0, this loop hides indices 1 and 2, so no two fragments overlap.
        for (Fragment f : fragments) {
            if (f.isAdded() && f != fragments.get(curPos)) {
                ft.hide(f);
            }
        }
        // Each fragment is tagged with its class name, which is the key findOrCreate uses to find
        // it again after recreation.
        if (!fragments.get(curPos).isAdded()) {
            ft.add(R.id.frame_statistics, fragments.get(curPos), fragments.get(curPos).getClass().getName());
        }
        //默认显示第一个
        ft.show(fragments.get(curPos)).commitAllowingStateLoss();
    }

    /**
     * The passed-in instance is discarded when the manager already holds a fragment of that class,
     * so restored state is not duplicated.
     */
    private Fragment findOrCreate(Fragment created) {
        Fragment restored = manager.findFragmentByTag(created.getClass().getName());
        return restored != null ? restored : created;
    }

    private int authIndex() {
        int i = -1;
        // The stored object is cast unchecked. If nothing is stored, or the list is empty, the
        // result is -1.
        ArrayList<String> authList = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authList != null && authList.size() > 0) {
            for (int j = 0; j < authList.size(); j++) {
                // The loop keeps overwriting i, so the last matching index is returned. For
                // example, if the code appears at positions 1 and 4, the result is 4.
                if (authList.get(j).equals("10702002")) {
                    i = j;
                }
            }
        }
        return i;
    }

    @OnClick({R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                SearchStatisticsClockActivity.startActivity(mContext);
                break;
        }
    }

    private void showFragmentByIndex(int pos) {
        FragmentTransaction ft = manager.beginTransaction();
        // Reselecting the current tab changes nothing. The begun transaction is then left without
        // a commit.
        if (curPos != pos) {
            ft.hide(fragments.get(curPos));
            if (!fragments.get(pos).isAdded()) {
                ft.add(R.id.frame_statistics, fragments.get(pos), fragments.get(pos).getClass().getName());
            }
            ft.show(fragments.get(pos)).commitAllowingStateLoss();
            curPos = pos;
        }
    }
}
