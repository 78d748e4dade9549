/*
 * Lets the user pick people from an organization tree, one department level at a time, and hands
 * the picked people back to the calling activity. The presenter fills departmentLists with a
 * level's sub-department rows followed by its user rows; the adapter reports ticks through
 * onDepartmentsClickListener and taps through onItemClick. selectDepartList holds the people
 * picked across all levels, matched by userId, and tvSelectNum shows its size. The "max" extra
 * limits the choice: 1 switches to single-pick mode, 0 means no limit, and confirming with more
 * than max picked is refused. clickIds records the parent of each entered department so the
 * back-a-level button can climb.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectPersonAdapter;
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
 * 选择人员
 */
public class SelectPersonActivity extends BaseActivity implements OnRvItemClickListener, SelectPersonContract.View {

    /**
     * Set by the injection in setupActivityComponent; initDatas attaches this activity as its view
     * before sending any request.
     */
    @Inject
    SelectPersonPresenter selectPersonPresenter;

    @BindView(R.id.img_person_check)
    ImageView imgPersonCheck;
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.tv_higher_level)
    TextView tvHigherLevel;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in configViews over the same departmentLists instance, so in-place changes to the rows
     * show after notifyDataSetChanged.
     */
    private SelectPersonAdapter selectPersonAdapter;

    /**
     * id is the department last entered; pid is the department whose contents are reloaded when
     * going back up.
     */
    private int id = 0, pid = 0;
    /**
     * The starting pid from the intent; the back-a-level button is hidden again when climbing
     * reaches it.
     */
    private int ppid = 0;

    /**
     * 0 means no limit, 1 means single-pick mode, any other value is only checked on confirm.
     */
    private int max = 0;

    /**
     * 是否全选
     */
    private boolean isSelectAll = false;

    /**
     * Rows of the level on screen: department rows first, then user rows with isUser set; emptied
     * before each new level is loaded.
     */
    private ArrayList<Organization.Departments> departmentLists = new ArrayList<>();
    /**
     * People picked so far across all levels, kept without two entries of the same userId;
     * returned under "person" on confirm.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * Maps each entered department id to its parent pid, read by the back-a-level button.
     */
    private HashMap<Integer, Integer> clickIds = new HashMap<>();

    /**
     * Opens the picker with request code 1; the list travels under the "person" key that
     * initToolBar reads back.
     */
    public static void startActivity(Activity fromActivity, ArrayList<Organization.DepartmentList> personList) {
        Intent intent = new Intent(fromActivity, SelectPersonActivity.class);
        intent.putParcelableArrayListExtra("person", personList);
        fromActivity.startActivityForResult(intent, 1);
    }

    /**
     * Without extras, pid and max read as 0, so the top level is loaded and any number of people
     * may be picked.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectPersonActivity.class);
        activity.startActivityForResult(intent, 1);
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
        return R.layout.activity_select_person;
    }

    @Override
    public void initToolBar() {
        // The intent supplies the title, the starting department (0 for the top level) and the
        // pick limit.
        Intent intent = getIntent();
        String title = intent.getStringExtra("name");
        pid = intent.getIntExtra("pid", 0);
        max = intent.getIntExtra("max", 0);

        if (max != 0) {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText("最多选择" + max + "人");
        } else {
            tipTv.setVisibility(View.GONE);
        }

        ppid = pid;
        // Entries that are not Organization.Departments are skipped, so only those count as
        // already picked.
        ArrayList<?> selectPeople = (ArrayList<?>) intent.getSerializableExtra("person");
        if (selectPeople != null && selectPeople.size() > 0) {
            for (Object o : selectPeople) {
                if (o instanceof Organization.Departments) {
                    selectDepartList.add((Organization.Departments) o);
                }
            }
        }

        tvSelectNum.setText(selectDepartList.size() + "人");

        setStatus(0);
        setTitle(title);
        goBack();
    }

    @Override
    public void initDatas() {
        selectPersonPresenter.attachView(this);
        // With a starting department both its sub-departments and its users are requested; at the
        // top level only departments are.
        if (pid != 0) {
            selectPersonPresenter.getDepartments(pid);
            selectPersonPresenter.getUsers(pid);
        } else {
            selectPersonPresenter.getDepartments(0);
        }
    }

    @Override
    public void configViews() {
        selectPersonAdapter = new SelectPersonAdapter(mContext, departmentLists, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(selectPersonAdapter);

        selectPersonAdapter.setOnDepartmentsClickListener(onDepartmentsClickListener);
    }

    /**
     * onSelect handles the tick box of a row; onNextLevelClick opens a department while keeping
     * its tick for the rows that load.
     */
    SelectPersonAdapter.OnDepartmentsClickListener onDepartmentsClickListener = new SelectPersonAdapter.OnDepartmentsClickListener() {
        @Override
        public void onSelect(boolean isSelect, int position, Organization.Departments departments, boolean isLast) {
            int index;

            // A user row adds or removes exactly that person, found in selectDepartList by userId.
            if (departments.isUser) {
                // 选择人
                index = indexUser(departments, selectDepartList);
                if (isSelect) {
                    // Single-pick: setSelectOne leaves only this user row ticked and the list is
                    // replaced by this person; e.g. with A picked, ticking B leaves [B].
                    // Re-ticking someone already picked leaves the list as it is.
                    if (max == 1) {
                        setSelectOne(position);
                        if (index == -1) {
                            selectDepartList.clear();
                            selectDepartList.add(departments);
                        }
                    } else {
                        departmentLists.get(position).isSelect = true;
                        if (index == -1) {
                            selectDepartList.add(departments);
                        }
                    }
                    // Recomputes the select-all flag now that one more row is ticked.
                    forAllSelectUser();
                } else {
                    // Unticking removes the person if found and always clears the select-all flag
                    // and icon.
                    if (index != -1) {
                        selectDepartList.remove(index);
                    }
                    departmentLists.get(position).isSelect = false;
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                }

                tvSelectNum.setText(selectDepartList.size() + "人");
            } else {
                // 选择部门
                if (max == 1) {
                    // In single-pick mode only a department with exactly one member may be ticked;
                    // ticking it unticks every other row and clears the list, and its one member
                    // arrives through getDepartmentUsers.
                    if (departments.userCount > 0 && departments.userCount == 1) {
                        if (isSelect) {
                            selectDepartList.clear();
                            for (Organization.Departments d : departmentLists) {
                                d.isSelect = false;
                            }
                        }
                        departmentLists.get(position).isSelect = isSelect;
                        if (departments.userCount > 0) {
                            selectPersonPresenter.getDepartmentUsers(isSelect, departments.id);
                        } else {
                            if (isSelect) {
                                ToastUtils.showToast("该部门没有成员");
                            }
                        }
                    } else {
                        // Any other department has its tick undone with a toast.
                        departmentLists.get(position).isSelect = false;
                        ToastUtils.showToast("只能选择一个人，不能全选");
                    }
                    // The return skips the notify at the end, so the rows are refreshed here.
                    selectPersonAdapter.notifyDataSetChanged();
                    return;
                } else {
                    // In multi-pick mode the row tick is set at once, while the members themselves
                    // are added or removed when showDepartmentUsers(boolean, ...) answers.
                    if (isSelect) {
                        departmentLists.get(position).isSelect = true;
                        forAllSelectUser();
                    } else {
                        // The bound check keeps an untick from failing when the row is no longer
                        // in the list.
                        if (position < departmentLists.size()) {
                            departmentLists.get(position).isSelect = false;
                        }
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }

                    // A department with no members sends no request; ticking it only shows a
                    // toast.
                    if (departments.userCount > 0) {
                        selectPersonPresenter.getDepartmentUsers(isSelect, departments.id);
                    } else {
                        if (isSelect) {
                            ToastUtils.showToast("该部门没有成员");
                        }
                    }
                }
            }
            selectPersonAdapter.notifyDataSetChanged();
        }

        @Override
        public void onNextLevelClick(int position, Organization.Departments departments) {
            // The row's isSelect is passed along so the sub-departments and users of a ticked
            // department load already ticked.
            pid = departments.pid;
            id = departments.id;
            selectPersonPresenter.getDepartments(departments.isSelect, id);
            selectPersonPresenter.getUsers(departments.isSelect, id);
            tvHigherLevel.setVisibility(View.VISIBLE);
            clickIds.put(id, pid);
            // Emptied so the answers for the new level replace the current rows.
            departmentLists.clear();
        }
    };

    /**
     * Ticks the user row at position and unticks every other user row; department rows keep their
     * state.
     */
    private void setSelectOne(int position) {
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isUser) {
                    if (position == i) {
                        departmentLists.get(i).isSelect = true;
                    } else {
                        departmentLists.get(i).isSelect = false;
                    }
                }
            }
        }
    }

    @OnClick({R.id.linear_person_check, R.id.tv_higher_level, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_person_check:
                // 全选
                if (max == 1) {
                    ToastUtils.showToast("只能选择一个人，不能全选");
                    return;
                }

                // The flag is flipped first because selectAll reads it to decide between picking
                // and unpicking.
                if (isSelectAll) {
                    // 全不选
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                } else {
                    // 全选
                    isSelectAll = true;
                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                }

                selectAll();
                break;

            case R.id.tv_higher_level:
                // The first row tells the level's shape: a user row first means the page holds no
                // sub-department rows, so pid, set when the department was entered, is the level
                // to reload.
                if (departmentLists != null && departmentLists.size() > 0) {
                    // 返回上一级(1 返回到选人前的部门级别   2 返回到部门下面的子部门)
                    if (departmentLists.get(0).isUser) {
                        // 部门下面的人级别，返回上一级选人前的部门级别
                        selectPersonPresenter.getDepartments(pid);
                        selectPersonPresenter.getUsers(pid);
                    } else {
                        // A sub-department row's pid is the current department, so clickIds gives
                        // its parent; e.g. entering 5 from the top stores {5: 0}, a child of 5 has
                        // pid 5, and pid becomes 0. The current department must be a key in
                        // clickIds, since a missing entry cannot unbox into the int.
                        pid = clickIds.get(departmentLists.get(0).pid);
                        selectPersonPresenter.getDepartments(pid);
                        selectPersonPresenter.getUsers(pid);
                    }
                } else {
                    selectPersonPresenter.getDepartments(pid);
                    selectPersonPresenter.getUsers(pid);
                }

                // The button is hidden at the top level and at the level the picker started on.
                if (pid == 0) {
                    tvHigherLevel.setVisibility(View.GONE);
                } else {
                    if (pid == ppid) {
                        tvHigherLevel.setVisibility(View.GONE);
                    } else {
                        tvHigherLevel.setVisibility(View.VISIBLE);
                    }
                }

                // Emptied so the reloaded level replaces the current rows.
                departmentLists.clear();
                break;
            case R.id.tv_sure:
                // The limit is checked only when max is non-zero; e.g. max 3 with 4 picked shows a
                // toast and keeps the picker open.
                if (max != 0) {
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        if (selectDepartList.size() > max) {
                            ToastUtils.showToast("超过最大选择人数，请重新选择");
                            return;
                        }
                    }
                }

                // The picked people go back to the caller under "person" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("person", selectDepartList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Tapping a department with members opens it, while taps on user rows are ignored;
     * sub-departments are requested only when children is non-empty, users always.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        Organization.Departments departments = (Organization.Departments) data;
        if (!departments.isUser) {
            if (departments.userCount > 0) {
                id = departments.id;
                pid = departments.pid;
                tvHigherLevel.setVisibility(View.VISIBLE);
                clickIds.put(id, pid);
                departmentLists.clear();
                if (departments.children != null && departments.children.size() > 0) {
                    selectPersonPresenter.getDepartments(departments.isSelect, id);
                }
                selectPersonPresenter.getUsers(departments.isSelect, id);
            } else {
                ToastUtils.showToast("该部门没有成员");
            }
        }
    }

    /**
     * 只是传递了部门Departments，用户id为userId
     */
    private int indexUser(Organization.Departments departments, ArrayList<Organization.Departments> departList) {
        // Returns the first index whose userId matches, or -1 for a null person, an empty list or
        // no match.
        int index = -1;
        if (departList != null && departList.size() > 0) {
            for (int i = 0; i < departList.size(); i++) {
                if (departments != null) {
                    if (departments.userId == departList.get(i).userId) {
                        index = i;
                        break;
                    }
                }
            }
        }

        return index;
    }

    /**
     * 只是传了部门集合跟部门id，部门id为id
     */
    private int indexUser(int departmentId, ArrayList<Organization.Departments> departList) {
        // Returns the first index whose department id matches, or -1 for an empty list or no
        // match.
        int index = -1;
        if (departList != null && departList.size() > 0) {
            for (int i = 0; i < departList.size(); i++) {
                if (departmentId == departList.get(i).id) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * 选中人员list
     */
    private void forSelectUserList() {
        // Runs only when someone is picked, sending one getDepartmentUsers request per row of the
        // page with the row id in both arguments.
        if (selectDepartList != null && selectDepartList.size() > 0) {
            if (departmentLists != null && departmentLists.size() > 0) {
                for (int i = 0; i < departmentLists.size(); i++) {
                    selectPersonPresenter.getDepartmentUsers(departmentLists.get(i).id, departmentLists.get(i).id);
                }
            }
        }
    }

    /**
     * 监测是否全选
     */
    private void forAllSelectUser() {
        // A ticked row sets the flag and the scan goes on; the first unticked user row or unticked
        // department with members clears it, resets the icon and stops. Unticked empty departments
        // leave the flag true. E.g. [ticked dept, unticked empty dept, unticked user] ends false
        // at the user. An empty page leaves the flag as it was, and the icon is never set to
        // checked here.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isSelect) {
                    isSelectAll = true;
                    continue;
                } else {
                    if (departmentLists.get(i).userCount > 0) {
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                        break;
                    } else {
                        if (departmentLists.get(i).isUser) {
                            isSelectAll = false;
                            imgPersonCheck.setImageResource(R.mipmap.choose_default);
                            break;
                        }
                    }
                    isSelectAll = true;
                }
            }
        }

    }

    /**
     * 选中自身所有人员
     */
    private void forSelectUser() {
        // Ticks every row of the page without touching selectDepartList.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (!departmentLists.get(i).isSelect) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }
    }

    /**
     * 全选和全不选
     */
    private void selectAll() {
        // User rows are added to or removed from selectDepartList directly, while department rows
        // are ticked or unticked and their members fetched through getDepartmentUsers(isSelectAll,
        // id); departments without members send nothing.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isUser) {
                    // 施行子部门下面的人员选择
                    int index = indexUser(departmentLists.get(i), selectDepartList);
                    if (isSelectAll) {
                        departmentLists.get(i).isSelect = true;
                        if (index == -1) {
                            selectDepartList.add(departmentLists.get(i));
                        }
                    } else {
                        departmentLists.get(i).isSelect = false;
                        if (index != -1) {
                            selectDepartList.remove(index);
                        }
                    }
                    tvSelectNum.setText(selectDepartList.size() + "人");
                } else {
                    // 施行子部门的做选择
                    if (isSelectAll) {
                        departmentLists.get(i).isSelect = true;
                    } else {
                        departmentLists.get(i).isSelect = false;
                    }
                    if (departmentLists.get(i).userCount > 0) {
                        selectPersonPresenter.getDepartmentUsers(isSelectAll, departmentLists.get(i).id);
                    }
                }
            }

            if (selectPersonAdapter != null) {
                selectPersonAdapter.notifyDataSetChanged();
            }
        } else {
            // On an empty page only the counter is refreshed.
            tvSelectNum.setText(selectDepartList.size() + "人");
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    /**
     * An expired login clears the stored preferences, finishes every open activity and opens the
     * login screen.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view as the activity goes away.
        if (selectPersonPresenter != null) {
            selectPersonPresenter.detachView();
        }
        Intent intent = new Intent();
        intent.putExtra("person", departmentLists);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showDepartments(List<Organization.Departments> departments) {
        // The page was emptied when it was asked for; the departments go before any users that
        // answered first.
        if (departments != null && departments.size() > 0) {
            departmentLists.addAll(0, departments);
        }

        // The adapter gets the shared list again so it redraws with the merged rows.
        selectPersonAdapter.setData(departmentLists);
        forSelectUserList();
    }

    @Override
    public void showDepartmentUsers(boolean isSelect, List<Organization.Departments> departments) {
        if (isSelect) {
            // 添加人员
            if (departments != null && departments.size() > 0) {
                for (int i = 0; i < departments.size(); i++) {
                    int n = indexUser(departments.get(i), selectDepartList);
                    if (n == -1) {
                        selectDepartList.add(departments.get(i));
                    }
                }
            }
        } else {
            // 去除人员
            if (departments != null && departments.size() > 0) {
                for (int i = 0; i < departments.size(); i++) {
                    int n = indexUser(departments.get(i), selectDepartList);
                    if (n != -1) {
                        selectDepartList.remove(n);
                    }
                }
            }
        }
        tvSelectNum.setText(selectDepartList.size() + "人");
    }

    @Override
    public void showDepartmentUsers(int id, List<Organization.Departments> departments) {
        if (departments != null && departments.size() > 0) {
            if (selectDepartList != null && selectDepartList.size() > 0) {
                if (departments.size() > selectDepartList.size()) {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.schedule_default);
                    int n = indexUser(id, departmentLists);
                    if (n != -1) {
                        departmentLists.get(n).isSelect = false;
                    }
                } else {
                    // isAll ends true only if the loop reaches the last member without meeting an
                    // unpicked one.
                    boolean isAll = false;
                    for (int i = 0; i < departments.size(); i++) {
                        int n = indexUser(departments.get(i), selectDepartList);
                        if (n != -1) {
                            isSelectAll = true;
                        } else {
                            isAll = false;
                            isSelectAll = false;
                            break;
                        }
                        isAll = true;
                    }

                    if (isSelectAll && isAll) {
                        int m = indexUser(id, departmentLists);
                        if (m != -1) {
                            departmentLists.get(m).isSelect = true;
                        }
                        isSelectAll = true;
                    } else {
                        int m = indexUser(id, departmentLists);
                        if (m != -1) {
                            departmentLists.get(m).isSelect = false;
                        }
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }
                }
                selectPersonAdapter.notifyDataSetChanged();
            }
        }
        // The select-all flag is recomputed from the rows whatever branch ran.
        forAllSelectUser();
    }

    @Override
    public void showDepartments(boolean isSelect, List<Organization.Departments> departments) {
        if (departments != null && departments.size() > 0) {
            // Inserted at the front, so indexes 0 to departments.size() - 1 are exactly the new
            // rows, and those take the tick passed in.
            departmentLists.addAll(0, departments);
            if (isSelect) {
                for (int i = 0; i < departments.size(); i++) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }

        selectPersonAdapter.setData(departmentLists);
        forAllSelectUser();
        forSelectUserList();
    }

    @Override
    public void showUsers(List<Organization.Departments> users) {
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                users.get(i).isUser = true;
            }
            // User rows are appended after the department rows; showDepartments puts its rows
            // before them when it answers later.
            departmentLists.addAll(users);

            if (selectDepartList != null && selectDepartList.size() > 0) {
                boolean isAll = true;
                for (int i = 0; i < departmentLists.size(); i++) {
                    if (departmentLists.get(i).isUser) {
                        int n = indexUser(departmentLists.get(i), selectDepartList);
                        if (n != -1) {
                            departmentLists.get(i).isSelect = true;
                            isSelectAll = true;
                        } else {
                            departmentLists.get(i).isSelect = false;
                            isAll = false;
                            isSelectAll = false;
                        }
                    }
                }

                // isAll turns false as soon as any user row is unpicked, so one unpicked person
                // clears the select-all flag and icon.
                if (!isAll || !isSelectAll) {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                } else {
                    isSelectAll = true;
                }
            }

            selectPersonAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showUsers(boolean isSelect, List<Organization.Departments> users) {
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                users.get(i).isUser = true;
                if (isSelect) {
                    users.get(i).isSelect = true;
                }
            }
            departmentLists.addAll(users);

            if (selectDepartList != null && selectDepartList.size() > 0) {
                boolean isAll = true;
                for (int i = 0; i < departmentLists.size(); i++) {
                    if (departmentLists.get(i).isUser) {
                        int n = indexUser(departmentLists.get(i), selectDepartList);
                        if (n != -1) {
                            departmentLists.get(i).isSelect = true;
                            isSelectAll = true;
                        } else {
                            departmentLists.get(i).isSelect = false;
                            isAll = false;
                            isSelectAll = false;
                        }
                    }
                }

                if (!isAll || !isSelectAll) {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                } else {
                    isSelectAll = true;
                }
            }

            // Recomputed after the scan so department rows on the page are counted too.
            forAllSelectUser();
            selectPersonAdapter.setData(departmentLists);
        }
    }
}
