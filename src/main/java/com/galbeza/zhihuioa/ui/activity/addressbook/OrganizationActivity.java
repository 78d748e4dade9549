/*
 * Browses the organization tree in one list: rows for a department's sub-departments come first,
 * followed by rows for its users. Tapping a department that has members enters it, tapping a user
 * opens that employee's profile, and the higher-level view goes back one level. The starting
 * department comes from the intent's pid and is kept in ppid, the level at which the back control
 * hides. clickIds maps each entered department's id to its parent, so going up can recover the
 * level above from the rows on screen. Replies from getDepartments and getUsers both add to
 * departmentLists, each clearing step relying on them to refill it.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.StatisticsDepart;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.adapter.OrganizationAdapter;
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

/**
 * 描述	     组织结构列表
 */

public class OrganizationActivity extends BaseActivity implements OrganizationContract.View, OnRvItemClickListener {
    @BindView(R.id.linear_search)
    LinearLayout searchLayout;
    @BindView(R.id.tv_higher_level)
    TextView tvHigherLevel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Inject
    OrganizationPresenter organizationPresenter;
    private OrganizationAdapter organizationAdapter;
    /**
     * Id of the department most recently entered.
     */
    private int id = 0;
    /**
     * pid is the parent of the department being shown, or the start level before any drill-in;
     * ppid is the fixed start level.
     */
    private int pid = 0, ppid = 0;
    private ArrayList<Organization.Departments> departmentLists = new ArrayList<>();
    /**
     * Entered department id to its parent id. Example: start at 3 and enter 7, whose pid is 3,
     * giving {7:3}.
     */
    private HashMap<Integer, Integer> clickIds = new HashMap<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OrganizationActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("name");
        // A missing extra gives 0, the top level.
        pid = intent.getIntExtra("pid", 0);
        ppid = pid;
        setStatus(0);
        setTitle(title);
        goBack();
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDatas() {
        organizationPresenter.attachView(this);
        // At level 0 only departments are requested; any other level also asks for its users.
        if (pid != 0) {
            organizationPresenter.getDepartments(pid);
            organizationPresenter.getUsers(pid);
        } else
            organizationPresenter.getDepartments(pid);
    }

    @Override
    public void configViews() {
        organizationAdapter = new OrganizationAdapter(mContext, departmentLists, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(organizationAdapter);
    }

    @OnClick({R.id.linear_search, R.id.tv_higher_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                SearchActivity.startActivity(mContext, 5);
                break;
            case R.id.tv_higher_level:
                if (departmentLists != null && departmentLists.size() > 0) {
                    // A first row that is a user means the level has no sub-department rows, and
                    // pid already holds the parent to return to.
                    if (departmentLists.get(0).isUser) {
                        organizationPresenter.getDepartments(pid);
                        organizationPresenter.getUsers(pid);
                    } else {
                        // Sub-department rows carry the shown department's id as their pid, and
                        // clickIds maps that id to its parent. Example: rows under 7 have pid 7,
                        // clickIds.get(7) gives 3, and department 3 is reloaded.
                        pid = clickIds.get(departmentLists.get(0).pid);
                        organizationPresenter.getDepartments(pid);
                        organizationPresenter.getUsers(pid);
                    }
                } else {
                    organizationPresenter.getDepartments(pid);
                    organizationPresenter.getUsers(pid);
                }
                // The rows of the level left are cleared once the branch above has read them; the
                // replies refill the list.
                departmentLists.clear();
                if (pid == 0)
                    tvHigherLevel.setVisibility(View.GONE);
                else {
                    // Back at the start level, the control hides; in the example, pid 3 equals
                    // ppid 3.
                    if (pid == ppid)
                        tvHigherLevel.setVisibility(View.GONE);
                    else
                        tvHigherLevel.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        Organization.Departments departments = (Organization.Departments) o;
        if (!departments.isUser) {
            // Departments with no users are not entered; a toast is shown instead.
            if (departments.userCount > 0) {
                id = departments.id;
                // The department's parent becomes pid, so a user-only level can return to it
                // without a clickIds lookup.
                pid = departments.pid;
                tvHigherLevel.setVisibility(View.VISIBLE);
                clickIds.put(id, pid);
                // Cleared before the requests so that the replies rebuild the list for the new
                // level.
                departmentLists.clear();
                // Sub-departments are only requested when the department lists children; its users
                // are always requested.
                if (departments.children != null && departments.children.size() > 0)
                    organizationPresenter.getDepartments(id);
                organizationPresenter.getUsers(id);
            } else
                ToastUtils.showToast("该部门没有成员");
        } else {
            // The two startActivity overloads are picked by the isFriend flag; only the non-friend
            // call passes the extra 1.
            if (!departments.isFriend)
                EmployeeInformationActivity.startActivity(mContext, departments.userId, 1, "组织结构");
            else
                EmployeeInformationActivity.startActivity(mContext, departments.userId, "组织结构");
        }
    }

    @Override
    public void showDepartments(List<Organization.Departments> list) {
        // Inserting at index 0 keeps departments ahead of any user rows that arrived first.
        if (list != null && list.size() > 0)
            departmentLists.addAll(0, list);
        // The adapter is updated even for an empty reply, so a cleared list is shown as empty.
        organizationAdapter.setData(departmentLists);
    }

    @Override
    public void showUsers(List<Organization.Departments> list) {
        if (list != null && list.size() > 0) {
            // The flag marks these rows as users; onItemClick and the higher-level branch both
            // read it.
            for (int i = 0; i < list.size(); i++)
                list.get(i).isUser = true;
            departmentLists.addAll(list);
            organizationAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showDepartStatistics(List<StatisticsDepart.StatisticsDepartData> list) {

    }

    @Override
    public void showError(String err) {
        ToastUtils.showToast(err);
    }

    @Override
    public void showError() {

    }

    @Override
    public void tokenExceed() {
        // On session expiry, stored preferences are wiped and every tracked activity is finished
        // before the login screen opens.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that destroying the activity works even if injection never set the presenter.
        if (organizationPresenter != null)
            organizationPresenter.detachView();
    }
}
