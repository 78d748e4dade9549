/*
 * Shows two expandable lists of task executions, one for the user's own progress and one for
 * subordinates' progress, and a two-tab TabLayout switches between them. initToolBar reads both
 * lists from intent extras, stamps each item's type, and copies the items into the fields that
 * configViews then gives to the two adapters. Each list keeps at most one group open at a time,
 * and each list's group-click handler stops groups that have nothing to show from expanding.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.WorkProgressExpandAdapter;
import com.galbeza.zhihuioa.ui.adapter.WorkProgressLowExpandAdapter;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class TaskWorkProgressActivity extends BaseActivity {
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.expandListView)
    ExpandableListView groupExpandListView;
    @BindView(R.id.expandListView1ow)
    ExpandableListView groupExpandLowListView;

    //父ListView数据集合

    private ArrayList<Schedule.LowerTaskExeList> myWorkPlans = new ArrayList<Schedule.LowerTaskExeList>();

    private ArrayList<Schedule.LowerTaskExeList> lowWorkPlans = new ArrayList<>();

    private WorkProgressExpandAdapter workProgressExpandAdapter;
    private WorkProgressLowExpandAdapter workProgressLowExpandAdapter;

    /**
     * Each array index becomes the matching tab's tag, and onTabSelected maps that tag back to the
     * list it shows.
     */
    private String[] work = new String[]{"我的工作进度", "下级工作进度"};

    /**
     * Follows the selected tab: onTabSelected sets it to 1 for tag 0 and to 2 for tag 1.
     */
    private int type = 1;//1表示 我的 2 表示下级

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_work_progress;
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // A missing or empty extra leaves myWorkPlans empty, so the adapter just shows no groups.
        ArrayList<Schedule.LowerTaskExeList> myTaskExeList = (ArrayList<Schedule.LowerTaskExeList>) intent.getSerializableExtra("myTaskExeList");
        if (myTaskExeList != null && myTaskExeList.size() > 0) {
            for (int i = 0; i < myTaskExeList.size(); i++) {
                // The deserialized items are changed in place before they are copied: own items
                // get type 1, and subordinate items below get type 2.
                myTaskExeList.get(i).type = 1;
            }

            myWorkPlans.addAll(myTaskExeList);
        }
        ArrayList<Schedule.LowerTaskExeList> lowerTaskExeList = (ArrayList<Schedule.LowerTaskExeList>) intent.getSerializableExtra("lowerTaskExeList");
        if (lowerTaskExeList != null && lowerTaskExeList.size() > 0) {
            for (int i = 0; i < lowerTaskExeList.size(); i++) {
                lowerTaskExeList.get(i).type = 2;
            }

            lowWorkPlans.addAll(lowerTaskExeList);
        }
        setStatus(0);
        setTitle("工作进度");
        goBack();
        // The classify row has no use on this screen, so it is hidden.
        linearClassify.setVisibility(View.GONE);

    }

    @Override
    public void configViews() {
        // The first tab added is selected before the listener is registered, so no callback fires
        // for it, and the initial visibility has to be set here by hand.
        groupExpandListView.setVisibility(View.VISIBLE);
        groupExpandLowListView.setVisibility(View.GONE);
        for (int i = 0; i < work.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // The tag holds an Integer that is unboxed in onTabSelected, so every tab needs one.
            tab.setTag(i);
            tab.setText(work[i]);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag 0 shows the own list and tag 1 shows the subordinate list. The two lists
                // swap visibility instead of sharing one adapter.
                int pos = (int) tab.getTag();
                switch (pos) {
                    case 0:
                        type = 1;
                        groupExpandListView.setVisibility(View.VISIBLE);
                        groupExpandLowListView.setVisibility(View.GONE);
                        break;
                    case 1:
                        type = 2;
                        groupExpandListView.setVisibility(View.GONE);
                        groupExpandLowListView.setVisibility(View.VISIBLE);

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
        workProgressExpandAdapter = new WorkProgressExpandAdapter(mContext, myWorkPlans);
        groupExpandListView.setAdapter(workProgressExpandAdapter);
        groupExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened. For example, if group 0 is
                // open and the user expands group 2, group 0 is collapsed.
                int groupCount = workProgressExpandAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) { //循环 得到 组元素的长度
                    if (i != groupPosition) {
                        groupExpandListView.collapseGroup(i);//合上组元素
                    }
                }
            }
        });

        groupExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

                // Returning true consumes the click so the group does not toggle, while false
                // allows the default expand or collapse. The group is blocked only when it has an
                // executor whose userId equals the stored "id" and that executor has no log
                // entries. If that executor has logs, or if no executor matches, the group toggles
                // normally.
                if (myWorkPlans != null && myWorkPlans.size() > 0 && myWorkPlans.get(groupPosition).taskExeUsers != null && myWorkPlans.get(groupPosition).taskExeUsers.size() > 0) {
                    for (int j = 0; j < myWorkPlans.get(groupPosition).taskExeUsers.size(); j++) {
                        if (myWorkPlans.get(groupPosition).taskExeUsers.get(j).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                            if (myWorkPlans.get(groupPosition).taskExeUsers.get(j).logList != null && myWorkPlans.get(groupPosition).taskExeUsers.get(j).logList.size() > 0) {
                                return false;
                            }
                            // 当前用户没有日志时拦截点击，不展开该组
                            int groupCount = workProgressExpandAdapter.getGroupCount();
                            // This loop returns true as soon as i reaches groupPosition, which
                            // happens whenever groupPosition is below the adapter's group count.
                            for (int i = 0; i < groupCount; i++) { //循环 得到 组元素的长度
                                if (i == groupPosition) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                return false;
            }
        });

        // The subordinate list gets its own adapter and the child-click callback declared at the
        // end of the class.
        workProgressLowExpandAdapter = new WorkProgressLowExpandAdapter(mContext, lowWorkPlans);
        groupExpandLowListView.setAdapter(workProgressLowExpandAdapter);
        workProgressLowExpandAdapter.setOnChildTreeViewClickListener(onChildTreeViewClickListener);
        groupExpandLowListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = workProgressLowExpandAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) { //循环 得到 组元素的长度
                    if (i != groupPosition) {
                        groupExpandLowListView.collapseGroup(i);//合上组元素
                    }
                }
            }
        });

        groupExpandLowListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

                if (lowWorkPlans != null && lowWorkPlans.size() > 0) {

                    // A subordinate group with a null or empty executor list is blocked from
                    // expanding. Every other group toggles normally, because the method falls
                    // through to return false.
                    if (lowWorkPlans.get(groupPosition).taskExeUsers == null || lowWorkPlans.get(groupPosition).taskExeUsers.size() <= 0) {
                        // 没有执行人时拦截点击，不展开该组
                        int groupCount = workProgressLowExpandAdapter.getGroupCount();
                        for (int i = 0; i < groupCount; i++) { //循环 得到 组元素的长度
                            if (i == groupPosition) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });


    }

    /**
     * Passed to the subordinate adapter, which reports the clicked group index, child index and a
     * work status.
     */
    WorkProgressLowExpandAdapter.OnChildTreeViewClickListener onChildTreeViewClickListener = new WorkProgressLowExpandAdapter.OnChildTreeViewClickListener() {
        @Override
        public void onClickPosition(int group, int child, int workStatus) {
        }
    };
}
