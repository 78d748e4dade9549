/*
 * Lets the user pick departments from an organization tree, one level at a time, and returns them
 * to the calling activity. The presenter fetches each level. showDepartments replaces the visible
 * rows, onNextLevelClick descends and pushes a breadcrumb, and a breadcrumb click cuts the trail
 * back and reloads that level. Chosen departments live in selectDepartList, matched by id, and
 * showDepartments(List) re-checks matching rows so choices persist while navigating. The presenter
 * is attached in initDatas before the first fetch and detached in onDestroy. Confirming returns
 * the selection under "person" with RESULT_OK.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectDepartmentAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartHAdapter;
import com.galbeza.zhihuioa.ui.contract.SelectPersonContract;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Passed to SelectDepartmentAdapter as its item-click listener, but its own onItemClick does
 * nothing; selection and drill-down arrive through onDepartmentsClickListener.
 */
public class SelectDepartmentActivity extends BaseActivity implements OnRvItemClickListener, SelectPersonContract.View {
    @Inject
    SelectPersonPresenter selectPersonPresenter;

    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;

    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;

    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int id = 0; // 下级的id
    private int pid = 0; // 上一级的id
    /**
     * Copy of the pid the screen was opened with, taken in initToolBar before any navigation
     * changes pid.
     */
    private int ppid = 0;

    private StatisticsDepartHAdapter departHAdapter;

    /**
     * Breadcrumb trail for the horizontal list: entry 0 is the company root added in configViews,
     * and each later entry is a level opened through onNextLevelClick.
     */
    private ArrayList<StatisticsDepartH> statisticsDepartHS = new ArrayList<>();

    // 部门列表
    private SelectDepartmentAdapter selectDepartmentAdapter;
    /**
     * Rows of the level currently shown, with departments first and any users appended by
     * showUsers after them; this object goes to the adapter at construction and in every setData
     * call.
     */
    private ArrayList<Organization.Departments> departmentLists = new ArrayList<>();

    /**
     * Departments chosen across all levels, matched by id; the confirm button returns exactly this
     * list.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * Maps each department id opened through onNextLevelClick to that department's parent id;
     * opening the same id again overwrites its entry.
     */
    private HashMap<Integer, Integer> clickIds  = new HashMap<>();

    private int max = 0; // 为1时只能单选

    /**
     * Launches for result with request code 1 and passes the current selection as a parcelable
     * list under "person".
     */
    public static void startActivity(Activity context, ArrayList<Organization.DepartmentList> deptList) {
        Intent intent = new Intent(context, SelectDepartmentActivity.class);
        intent.putParcelableArrayListExtra("person", deptList);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Launches with no extras, so pid and max stay 0: the root level loads and several departments
     * may be chosen.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, SelectDepartmentActivity.class);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void initToolBar() {
        // Missing pid or max extras default to 0, which means the root level and multi-select.
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        pid = intent.getIntExtra("pid", 0);
        max = intent.getIntExtra("max", 0);

        ppid = pid;

        // Only elements that are Organization.Departments become the preselection; any other
        // element in the list is skipped.
        ArrayList selectPerson = (ArrayList) intent.getSerializableExtra("person");
        if (selectPerson != null && selectPerson.size() > 0) {
            for (Object o : selectPerson) {
                if (o instanceof Organization.Departments) {
                    selectDepartList.add((Organization.Departments) o);
                }
            }
        }

        setStatus(0);
        setTitle(name);
        goBack();
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确定");
    }

    @Override
    public void initDatas() {
        selectPersonPresenter.attachView(this);
        // Both branches request the level for pid, because pid is 0 whenever the else branch runs.
        if (pid != 0) {
            selectPersonPresenter.getDepartments(pid);
        } else {
            selectPersonPresenter.getDepartments(0);
        }
    }

    @Override
    public void configViews() {
        // Seeds the trail with the company name from preferences as the root crumb, keyed by the
        // starting pid so that clicking it reloads the first level.
        statisticsDepartHS.add(new StatisticsDepartH(SharedPreferencesUtil.getInstance().getString("companyName"), pid));
        departHAdapter = new StatisticsDepartHAdapter(mContext, statisticsDepartHS, itemClickListener);
        hRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(layoutManager);
        hRecyclerView.setAdapter(departHAdapter);

        selectDepartmentAdapter = new SelectDepartmentAdapter(mContext, departmentLists, this);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(selectDepartmentAdapter);

        // Check changes and drill-down clicks reach the activity through this listener.
        selectDepartmentAdapter.setOnDepartmentsClickListener(onDepartmentsClickListener);
    }

    /**
     * Breadcrumb click: keeps the trail up to and including the clicked crumb, then reloads that
     * level. Example: trail [Company(0), A(5), B(9)], click A, find(5) returns 1, remove(2) leaves
     * [Company, A] and pid becomes 5.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            StatisticsDepartH departH = statisticsDepartHS.get(position);

            int index = find(departH.getId());
            if (index != -1) {
                remove(index + 1);
            }

            if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
                hRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hRecyclerView.setVisibility(View.GONE);
            }
            pid = departH.getId();
            showDialog();
            selectPersonPresenter.getDepartments(pid);
        }
    };

    /**
     * Returns the position of the first crumb with this id, or -1 when there is none or the trail
     * is empty.
     */
    private int find(int id) {
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            for (int i = 0; i < statisticsDepartHS.size(); i++) {
                if (statisticsDepartHS.get(i).getId() == id) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Keeps only the first position crumbs by copying them and then refilling the same list object
     * that was handed to departHAdapter; a position past the size leaves the trail empty.
     */
    private void remove(int position) {
        ArrayList<StatisticsDepartH> statisticsDepartHS2 = new ArrayList<>();

        // 重新创建list
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            if (position <= statisticsDepartHS.size()) {
                for (int i = 0; i < position; i++) {
                    statisticsDepartHS2.add(statisticsDepartHS.get(i));
                }
            }
        }

        statisticsDepartHS.clear();
        statisticsDepartHS.addAll(statisticsDepartHS2);
        departHAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {

    }

    /**
     * Keeps selectDepartList and the rows' isSelect flags in step when a row's check changes, then
     * redraws the list.
     */
    SelectDepartmentAdapter.OnDepartmentsClickListener onDepartmentsClickListener = new SelectDepartmentAdapter.OnDepartmentsClickListener() {
        @Override
        public void onSelect(boolean isSelect, int position, Organization.Departments item, boolean isUser) {
            // Membership is by department id, so selecting an id that is already chosen changes
            // nothing.
            int index = indexDepart(item, selectDepartList);
            if (isSelect) {
                if (index == -1) {
                    // Single-choice mode: setSelectF unchecks every other row on this level, and
                    // the selection is reset to this item alone, dropping choices made on other
                    // levels too.
                    if (max == 1) {  // 如果为max==1
                        setSelectF(position);
                        selectDepartList.clear();
                        selectDepartList.add(item);
                    } else {
                        // The position is checked against the current rows before the flag is set;
                        // if it is out of range the item is still added to the selection.
                        if (position < departmentLists.size()) {
                            departmentLists.get(position).isSelect = true;
                        }
                        selectDepartList.add(item);
                    }
                }
            } else {
                // Deselecting removes the id from the selection when present, and clears the row
                // flag even when the id was not there.
                if (index != -1) {
                    selectDepartList.remove(index);
                }
                if (position < departmentLists.size()) {
                    departmentLists.get(position).isSelect = false;
                }
            }
            selectDepartmentAdapter.notifyDataSetChanged();
        }

        // Opens a sub-level: loads the children of item.id and pushes a crumb named after the item
        // that holds item.id.
        @Override
        public void onNextLevelClick(int position, Organization.Departments item) {
            pid = item.pid;
            id = item.id;
            selectPersonPresenter.getDepartments(id);
            // Records the opened id against its parent id before the rows are cleared.
            clickIds.put(id, pid);
            // The rows are emptied at once, and showDepartments fills them again when the reply
            // arrives.
            departmentLists.clear();
            statisticsDepartHS.add(new StatisticsDepartH(item.name, id));

            departHAdapter.notifyDataSetChanged();
            // The trail is shown only once it holds a crumb beyond the root.
            if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                hRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hRecyclerView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Among user rows only, checks the row at itemPosition and unchecks the other users;
     * department rows keep their flags.
     */
    private void setSelectOne(int itemPosition) {
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isUser) {
                    if (itemPosition == i) {
                        departmentLists.get(i).isSelect = true;
                    } else {
                        departmentLists.get(i).isSelect = false;
                    }
                }
            }
        }
    }

    /**
     * Checks only the row at itemPosition, users included, and unchecks all others; a position out
     * of range unchecks every row.
     */
    private void setSelectF(int itemPosition) {
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (i == itemPosition) {
                    departmentLists.get(i).isSelect = true;
                } else {
                    departmentLists.get(i).isSelect = false;
                }
            }
        }
    }

    /**
     * Confirm button: an ArrayList goes through the Serializable putExtra overload, which matches
     * how initToolBar reads "person" back; an empty selection shows a toast and the screen stays
     * open.
     */
    @OnClick({R.id.linear_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                if (selectDepartList != null && selectDepartList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("person", selectDepartList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast("请至少选择一个部门");
                }
                break;
        }
    }

    /**
     * Finds a department in the given list by id; a null department or an empty list gives -1.
     */
    private int indexDepart(Organization.Departments departmentList, ArrayList<Organization.Departments> selectDepartList) {
        if (selectDepartList != null && selectDepartList.size() > 0) {
            for (int i = 0; i < selectDepartList.size(); i++) {
                if (departmentList != null && departmentList.id == selectDepartList.get(i).id) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Matches by userId rather than id; showDepartmentUsers uses it to find user entries.
     */
    private int indexUser(Organization.Departments user, ArrayList<Organization.Departments> selectDepartList) {
        if (selectDepartList != null && selectDepartList.size() > 0) {
            for (int i = 0; i < selectDepartList.size(); i++) {
                if (user != null && user.userId == selectDepartList.get(i).userId) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Matches entries by department id given directly as an int.
     */
    private int indexUser(int departId, ArrayList<Organization.Departments> selectDepartList) {
        if (selectDepartList != null && selectDepartList.size() > 0) {
            for (int i = 0; i < selectDepartList.size(); i++) {
                if (departId == selectDepartList.get(i).id) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * When anything is selected, asks the presenter for the users of every shown department,
     * passing the department id as both arguments.
     */
    private void forSelectUserList() {
        if (selectDepartList != null && selectDepartList.size() > 0) {
            if (departmentLists != null && departmentLists.size() > 0) {
                for (int i = 0; i < departmentLists.size(); i++) {
                    selectPersonPresenter.getDepartmentUsers(departmentLists.get(i).id, departmentLists.get(i).id);

                }

            }
        }
    }

    /**
     * Checks every shown row.
     */
    private void forSelectUser() {
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (!departmentLists.get(i).isSelect) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }
    }

    @Override
    public void showDepartments(List<Organization.Departments> list) {
        dismissDialog();

        departmentLists.clear();
        if (list != null && list.size() > 0) {
            departmentLists.addAll(list);

        }

        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (indexDepart(departmentLists.get(i), selectDepartList) != -1) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }
        selectDepartmentAdapter.setData(departmentLists);
    }

    @Override
    public void showDepartments(boolean all, List<Organization.Departments> list) {
        dismissDialog();

        departmentLists.clear();
        if (list != null && list.size() > 0) {
            departmentLists.addAll(list);

            if (all) {
                for (int i = 0; i < departmentLists.size(); i++) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }

        selectDepartmentAdapter.setData(departmentLists);
    }

    @Override
    public void showDepartmentUsers(int id, List<Organization.Departments> list) {
        dismissDialog();
        if (list != null && list.size() > 0) {

        }
    }

    @Override
    public void showDepartmentUsers(boolean selected, List<Organization.Departments> list) {
        dismissDialog();
        if (selected) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (indexUser(list.get(i), selectDepartList) == -1) {
                        selectDepartList.add(list.get(i));
                    }
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    int index = indexUser(list.get(i), selectDepartList);
                    if (index != -1) {
                        selectDepartList.remove(index);
                    }
                }
            }
        }
    }

    @Override
    public void showUsers(List<Organization.Departments> list) {
        dismissDialog();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isUser = true;
            }

            departmentLists.addAll(list);

            selectDepartmentAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showUsers(boolean all, List<Organization.Departments> list) {
        dismissDialog();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isUser = true;
                if (all) {
                    list.get(i).isSelect = true;
                }
            }

            departmentLists.addAll(list);

            selectDepartmentAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with attachView in initDatas; the null check covers a destroy that happens before
        // injection.
        if (selectPersonPresenter != null) {
            selectPersonPresenter.detachView();
        }
    }
}
