/*
 * Shows per-person daily statistics for one department on the date passed in the launch intent,
 * and lets the user browse the organization tree below that department. On start the presenter is
 * attached and asked for the statistics, and its callback fills the first list. Tapping a
 * statistics row opens that user's clock records for the zero-padded date. A horizontal breadcrumb
 * trail starts with the launch department: tapping a department in the organization list pushes it
 * onto the trail, and tapping a trail entry cuts the trail back to that entry and shows its level
 * in place of the statistics. Every presenter callback dismisses the loading dialog.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.StatisticsDepart;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.OrganizationAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartHAdapter;
import com.galbeza.zhihuioa.ui.contract.OrganizationContract;
import com.galbeza.zhihuioa.ui.presenter.OrganizationPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class StatisticsDepartActivity extends BaseActivity implements OnRvItemClickListener, OrganizationContract.View {

    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    //    参数
    private String name;
    /**
     * pid changes to the parent id of each department the user opens; ppid keeps the department
     * the screen was launched for.
     */
    private int pid, ppid;
    private int year;
    private int month;
    private int day;
    private int type;
    private StatisticsDepartAdapter statisticsDepartAdapter;
    private ArrayList<StatisticsDepart.StatisticsDepartData> statisticsDeparts = new ArrayList<>();
    private ArrayList<Organization.Departments> departmentLists = new ArrayList<>();
    private ArrayList<StatisticsDepartH> statisticsDepartHS = new ArrayList<>();
    /**
     * Maps each opened department id to its parent id, written on every department tap.
     */
    private HashMap<Integer, Integer> clickIds = new HashMap<>();
    private StatisticsDepartHAdapter departHAdapter;
    private OrganizationAdapter organizationAdapter;
    private int id = 0;
    @Inject
    OrganizationPresenter organizationPresenter;

    /**
     * The extra keys here must match the ones initToolBar reads, or the screen gets its -1
     * defaults.
     */
    public static void startActivity(Context context, String name, int pid, int year, int month, int day, int type) {
        Intent intent = new Intent(context, StatisticsDepartActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("pid", pid);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills organizationPresenter, which initDatas needs before it calls attachView.
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_depart;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        pid = intent.getIntExtra("pid", -1);
        year = intent.getIntExtra("year", -1);
        month = intent.getIntExtra("month", -1);
        day = intent.getIntExtra("day", -1);
        type = intent.getIntExtra("type", -1);
        ppid = pid;
        setStatus(0);
        setTitle(name);
        goBack();
    }

    @Override
    public void initDatas() {
        organizationPresenter.attachView(this);
        showDialog();
        // The date is sent unpadded, so month 3 and day 7 are sent as 3 and 7, not 03 and 07.
        organizationPresenter.getDepartStatistics(year + "-" + month + "-" + day, pid);
    }


    @Override
    public void configViews() {
        //  列表相关
        statisticsDepartAdapter = new StatisticsDepartAdapter(mContext, statisticsDeparts, itemClickListener1);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(statisticsDepartAdapter);
        // 部门和人员列表：点面包屑后换到这个列表
        organizationAdapter = new OrganizationAdapter(mContext, departmentLists, this);
        // Seeds the breadcrumb with the launch department, so index 0 always refers back to it.
        statisticsDepartHS.add(new StatisticsDepartH(name, pid));
        departHAdapter = new StatisticsDepartHAdapter(mContext, statisticsDepartHS, itemClickListener);
        hRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(manager1);
        hRecyclerView.setAdapter(departHAdapter);
    }

    OnRvItemClickListener itemClickListener1 = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            StatisticsDepart.StatisticsDepartData data = (StatisticsDepart.StatisticsDepartData) o;
            String date1;
            if ((month + 1) < 10) {
                date1 = "0" + (month + 1);
            } else {
                date1 = (month + 1) + "";
            }

            // Pads month and day below 10 with a leading zero, so month 3 and day 7 become 03 and
            // 07.
            StatisticsClockActivity.startActivity(mContext, year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day), data.userId);
        }
    };

    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            // With a trail A, B, C, tapping B finds index 1, and remove(2) keeps A and B.
            StatisticsDepartH hData = statisticsDepartHS.get(position);
            int pp = find(hData.getId());
            if (pp != -1) {
                remove(pp + 1);
            }

            showDialog();
            // Clears the list first, because the department and user callbacks add into it rather
            // than replacing it.
            departmentLists.clear();
            // Swaps the main list from statistics to the organization tree; nothing in this class
            // sets the statistics adapter back.
            recyclerView.setAdapter(organizationAdapter);
            organizationPresenter.getDepartments(hData.getId());
            organizationPresenter.getUsers(hData.getId());
        }
    };

    /**
     * Returns the index of the first trail entry with this id, or -1 when the trail is empty or
     * has no match.
     */
    private int find(int pid) {
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            for (int i = 0; i < statisticsDepartHS.size(); i++) {
                if (statisticsDepartHS.get(i).getId() == pid) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Keeps only the first position entries of the trail; if position exceeds the size, nothing is
     * copied and the trail ends up empty.
     */
    private void remove(int position) {
        ArrayList ps = new ArrayList();
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            if (position <= statisticsDepartHS.size()) {
                for (int i = 0; i < position; i++) {
                    ps.add(statisticsDepartHS.get(i));
                }
            }
        }
        statisticsDepartHS.clear();
        statisticsDepartHS.addAll(ps);
        departHAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        Organization.Departments data = (Organization.Departments) o;
        // Departments with members are opened in place, departments without members only show a
        // toast, and user rows open that person's statistics.
        if (!data.isUser) {
            if (data.userCount > 0) {
                id = data.id;
                pid = data.pid;
                clickIds.put(id, pid);
                statisticsDepartHS.add(new StatisticsDepartH(data.name, data.id));
                departHAdapter.notifyDataSetChanged();
                departmentLists.clear();
                showDialog();
                // Sub-departments are requested only when the department has children, but its
                // users are always requested.
                if (data.children != null && data.children.size() > 0) {
                    organizationPresenter.getDepartments(id);
                }
                organizationPresenter.getUsers(id);
            } else {
                ToastUtils.showToast("该部门没有成员");
            }
        } else {
            StatisticsDepartPersonActivity.startActivity(mContext, data.userId, year, month, day, type);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // On an expired token, stored preferences are cleared and every tracked activity is
        // finished before the login screen opens.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (organizationPresenter != null) {
            organizationPresenter.detachView();
        }
    }

    @Override
    public void showDepartments(List<Organization.Departments> lists) {
        dismissDialog();
        if (lists != null && lists.size() > 0) {
            // Departments are inserted at the front, so they come before users whichever callback
            // arrives first.
            departmentLists.addAll(0, lists);
        }
        // The adapter is refreshed even when the list is empty, so an empty level shows no stale
        // rows.
        organizationAdapter.setData(departmentLists);
    }

    @Override
    public void showUsers(List<Organization.Departments> lists) {
        dismissDialog();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                // Marks each entry as a user so onItemClick opens the person screen instead of
                // drilling down.
                lists.get(i).isUser = true;
            }
            departmentLists.addAll(lists);
            organizationAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showDepartStatistics(List<StatisticsDepart.StatisticsDepartData> lists) {
        dismissDialog();
        if (lists != null && lists.size() > 0) {
            // Rows are appended, and only initDatas asks for statistics, so the list is loaded
            // once.
            statisticsDeparts.addAll(lists);
        }
        statisticsDepartAdapter.setData(statisticsDeparts);
        // The empty view is shown exactly when no statistics rows are held.
        if (statisticsDeparts != null && statisticsDeparts.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
