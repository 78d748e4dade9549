/*
 * Hosts the statistics screen and shows one of two child statistic fragments, depending on which
 * of two authority codes the user holds in the stored "authorityCodes" list. configViews reads
 * those codes to set the title, decide whether the tab bar is visible, and fill the fragments list
 * in a fixed order. The first fragment in that list is added and shown at once. Tab selection then
 * swaps children through showFragmentByIndex, which hides the current child and shows the chosen
 * one, tracked by curPos. The back and search buttons either finish the host activity with
 * RESULT_OK or open the screening activity.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormScreenActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleWeekAdapter;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskFormStatisticFragment extends BaseFragment {

    @BindView(R.id.linear_search)
    LinearLayout linearSearch;

    @BindView(R.id.img_search)
    ImageView searchImg;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.recyclerView_month)
    RecyclerView recyclerViewMonth;

    private Calendar cal; // 用来装日期的
    private int curYear;
    private int curMonth;
    private int curDay;

    private String[] task = {"考核统计", "任务单统计"};
    /**
     * Set to 1 for the first tab and 2 for the second, both in configViews and in the tab
     * listener.
     */
    private int type = 1;

    private List<Month> months = new ArrayList<>();
    private int pageNumber = 1;
    private int pageCount = 10;
    private boolean isMonthChange = false;
    private int monthIndex; //月份选择index
    private ScheduleWeekAdapter monthAdapter;
    private String startMonth;
    private String endMonth;
    private FragmentManager manager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the child currently shown; it starts at 0, so the first fragment
     * added in configViews is shown first.
     */
    private int curPos = 0;

    /**
     * Calendar.MONTH is zero-based, so one is added to give a month in the range 1 to 12.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);
        curDay = cal.get(Calendar.DATE);
        curMonth = curMonth + 1;
    }

    public static TaskFormStatisticFragment newInstance() {
        return new TaskFormStatisticFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_form_statistics;
    }

    @Override
    public void initDatas() {

    }

    /**
     * Scans every entry of the stored code list and returns the index of the last entry equal to
     * the first code, or -1 when the list is null, empty or lacks it. The cast assumes the stored
     * object is an ArrayList of strings.
     */
    private int authCheckManageIndex() {
        ArrayList<String> codes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int index = -1;
        if (codes != null && codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                if (codes.get(i).equals("10901003")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same scan as authCheckManageIndex, for the second code: it returns the last matching index,
     * or -1.
     */
    private int authFormManageIndex() {
        ArrayList<String> codes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int index = -1;
        if (codes != null && codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                if (codes.get(i).equals("10901004")) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public void configViews() {
        linearSearch.setVisibility(View.GONE);
        searchImg.setImageResource(R.mipmap.screen);

        getDate();

        // With both codes the tabs stay visible under a general title. With one code the tabs are
        // hidden and type is fixed to match. With neither code the title and type are left as they
        // were.
        if (authCheckManageIndex() != -1 && authFormManageIndex() != -1) {
            tabLayout.setVisibility(View.VISIBLE);
            setTitle("统计");
        } else {
            tabLayout.setVisibility(View.GONE);
            if (authCheckManageIndex() != -1) {
                setTitle("考核统计");
                type = 1;
            } else if (authFormManageIndex() != -1) {
                setTitle("任务单统计");
                type = 2;
            }
        }

        // Each tab is tagged with its position, and the listener casts that tag back to an int to
        // choose the type and the child index.
        for (int i = 0; i < task.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag 0 selects type 1 and child 0, and tag 1 selects type 2 and child 1.
                // Reselecting a tab has no effect.
                int pos = (int) tab.getTag();
                switch (pos) {
                    case 0:
                        type = 1;
                        showFragmentByIndex(0);
                        break;
                    case 1:
                        type = 2;
                        showFragmentByIndex(1);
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

        manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Children are appended in a fixed order, check fragment first, so which one sits at index
        // 0 depends on the codes held.
        if (authCheckManageIndex() != -1) {
            fragments.add(new TaskStatisticCheckFragment());
        }
        if (authFormManageIndex() != -1) {
            fragments.add(new TaskStatisticFormFragment());
        }
        // Only the child at curPos is added here. Other children are added the first time
        // showFragmentByIndex reaches them. commitAllowingStateLoss lets the commit go through
        // even after the state has been saved.
        if (fragments.size() > 0 && curPos != -1) {
            transaction.add(R.id.frame_statistics, fragments.get(curPos));
            transaction.show(fragments.get(curPos)).commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing when index equals curPos. Otherwise it hides the current child, adds the target
     * to the container only if it is not already added, shows it, and records the new curPos.
     */
    private void showFragmentByIndex(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (curPos != index) {
            transaction.hide(fragments.get(curPos));
            if (!fragments.get(index).isAdded()) {
                transaction.add(R.id.frame_statistics, fragments.get(index));
            }
            transaction.show(fragments.get(index)).commitAllowingStateLoss();
            curPos = index;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void attachView() {

    }

    /**
     * Back sets RESULT_OK on the host activity before finishing it, so the caller receives a
     * result. Search opens the screening activity.
     */
    @OnClick({R.id.linear_back, R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.linear_search:
                startActivity(new Intent(mContext, TaskFormScreenActivity.class));
                break;
        }
    }
}
