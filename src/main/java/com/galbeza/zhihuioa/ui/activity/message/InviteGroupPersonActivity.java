/*
 * Lets the user pick people from an organization tree one level at a time and returns them to the
 * caller under "person". The injected presenter loads each level. Departments arrive through
 * showDepartments and go to the front of departmentLists, users arrive through showUsers and go
 * after them, and the adapter shows that single list. Chosen users build up in selectDepartList
 * across levels, matched by userId, while each row's isSelect and the all-select checkbox are
 * recomputed after every load or tick. clickIds records each opened department's parent so the
 * higher-level button can step back up. The presenter is attached in initDatas before any load is
 * requested.
 */
package com.galbeza.zhihuioa.ui.activity.message;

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
import com.galbeza.zhihuioa.bean.GroupChat;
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
 * 选择部门人员
 */
public class InviteGroupPersonActivity extends BaseActivity implements OnRvItemClickListener,
        SelectPersonContract.View {

    @Inject
    SelectPersonPresenter selectPersonPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_higher_level)
    TextView tvHigherLevel;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.img_person_check)
    ImageView imgPersonCheck;

    /**
     * Id of the department opened most recently, by a row tap or its next-level arrow.
     */
    private int id = 0;
    /**
     * Level reloaded when going up; starts from the intent's "pid" (0 when absent) and moves as
     * departments are opened and closed.
     */
    private int pid = 0;
    /**
     * Starting level from the intent; when going up reaches it again, the higher-level button is
     * hidden.
     */
    private int ppid = 0;
    private int groupId = 0;
    /**
     * Mirrors the all-select checkbox image; the checkbox toggles it and the show methods
     * recompute it after each load.
     */
    private boolean isSelectAll = false;

    private SelectPersonAdapter selectPersonAdapter;
    /**
     * Rows of the current level, departments first and then users (isUser true); it is emptied
     * whenever a new level is requested.
     */
    private ArrayList<Organization.Departments> departmentLists = new ArrayList<>();

    /**
     * Users chosen across all levels, kept free of duplicate userIds by checking indexUser before
     * each add; its size is the "人" count and it is the returned result.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * Members already in the group, read from "groupUser"; showUsers flags matching rows with
     * isGroupUser.
     */
    private ArrayList<GroupChat.GroupUser> groupUserLists = new ArrayList<>();

    /**
     * Maps each opened department id to its pid, so going up from a page whose first department
     * has pid p reloads clickIds.get(p).
     */
    private HashMap<Integer, Integer> clickIds = new HashMap<>();

    /**
     * Opens the picker for a result with request code 1 and passes a list under "person".
     */
    public static void startActivity(Activity activity, ArrayList<Organization.DepartmentList>
            personList) {
        Intent intent = new Intent(activity, InviteGroupPersonActivity.class);
        intent.putParcelableArrayListExtra("person", personList);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens the picker for a result with request code 1 and no preselected people.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InviteGroupPersonActivity.class);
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
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        pid = intent.getIntExtra("pid", 0);
        groupUserLists = (ArrayList<GroupChat.GroupUser>) intent.getSerializableExtra("groupUser");
        // Keeps the starting level so onViewClicked can hide the higher-level button when it
        // returns there.
        ppid = pid;
        ArrayList<Organization.Departments> personList = (ArrayList<Organization
                .Departments>)
                intent.getSerializableExtra("person");
        // Preselected people seed the selection, so three entries show "3人" before anything is
        // loaded.
        if (personList != null && personList.size() > 0) {
            selectDepartList.addAll(personList);
        }
        tvSelectNum.setText(selectDepartList.size() + "人");
        setStatus(0);
        setTitle(name);
        goBack();
    }

    @Override
    public void initDatas() {
        selectPersonPresenter.attachView(this);
        // A nonzero pid opens that department with its subdepartments and users; pid 0 loads only
        // the top-level departments, with no users.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectPersonAdapter);
        // Checkbox ticks and next-level arrows go to onDepartmentsClickListener, while plain row
        // taps reach onItemClick.
        selectPersonAdapter.setOnDepartmentsClickListener(onDepartmentsClickListener);
    }

    @OnClick({R.id.tv_higher_level, R.id.tv_sure, R.id.linear_person_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_higher_level:
                // When the first row is a user, the page has no subdepartments, so pid (the parent
                // set on entry) is reloaded. Otherwise the first department's pid is the current
                // department, and its parent comes from clickIds. Example: opening department 5
                // with pid 2 stores 5→2, so its child rows have pid 5 and going up reloads level
                // 2.
                if (departmentLists != null && departmentLists.size() > 0) {
                    if (departmentLists.get(0).isUser) {
                        selectPersonPresenter.getDepartments(pid);
                        selectPersonPresenter.getUsers(pid);
                    } else {
                        pid = clickIds.get(departmentLists.get(0).pid);
                        selectPersonPresenter.getDepartments(pid);
                        selectPersonPresenter.getUsers(pid);
                    }
                } else {
                    selectPersonPresenter.getDepartments(pid);
                    selectPersonPresenter.getUsers(pid);
                }
                // Hidden at the root (pid 0) and at the level the picker was opened on; visible
                // anywhere deeper.
                if (pid == 0) {
                    tvHigherLevel.setVisibility(View.GONE);
                } else if (pid == ppid) {
                    tvHigherLevel.setVisibility(View.GONE);
                } else {
                    tvHigherLevel.setVisibility(View.VISIBLE);
                }
                // Emptied so that the rows of the requested level replace the current ones.
                departmentLists.clear();
                break;
            case R.id.linear_person_check:
                // The checkbox only flips the flag and its image; selectAll then applies the new
                // value to every row of the page.
                if (isSelectAll) {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                } else {
                    isSelectAll = true;
                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                }
                selectAll();
                break;
            case R.id.tv_sure:
                // Returns the selection gathered on every level, not only the visible page.
                Intent intent = new Intent();
                intent.putExtra("person", selectDepartList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        Organization.Departments departments = (Organization.Departments) o;
        if (!departments.isUser) {
            if (departments.userCount > 0) {
                id = departments.id;
                pid = departments.pid;
                tvHigherLevel.setVisibility(View.VISIBLE);
                // Records where this department sits so the higher-level button can return to its
                // parent.
                clickIds.put(id, pid);
                departmentLists.clear();
                if (departments.children != null && departments.children.size() > 0) {
                    // Subdepartments are requested only when the department has children, but its
                    // users always are. Both requests carry the department's isSelect, so a ticked
                    // department opens with its rows ticked.
                    selectPersonPresenter.getDepartments(departments.isSelect, id);
                }
                selectPersonPresenter.getUsers(departments.isSelect, id);
            } else {
                ToastUtils.showToast("该部门没有成员");
            }
        }
    }

    SelectPersonAdapter.OnDepartmentsClickListener onDepartmentsClickListener = new SelectPersonAdapter.OnDepartmentsClickListener() {
        @Override
        public void onSelect(boolean selectCheck, int position, Organization.Departments depart,
                             boolean isDepartment) {
            // Only ticks reported with isDepartment false are handled; the rest of the callback is
            // skipped otherwise.
            if (!isDepartment) {
                if (depart.isUser) {
                    // A user row is added or removed by userId, and its row flag follows the tick.
                    int index = indexUser(depart, selectDepartList);
                    if (selectCheck) {
                        if (index == -1) {
                            selectDepartList.add(depart);
                        }
                        departmentLists.get(position).isSelect = true;
                        // A tick may complete the page, so the checkbox is recomputed; an untick
                        // always clears it.
                        forAllSelectUser();
                    } else {
                        if (index != -1) {
                            selectDepartList.remove(index);
                        }
                        departmentLists.get(position).isSelect = false;
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }
                    tvSelectNum.setText(selectDepartList.size() + "人");
                } else {
                    // For a department row, the row flag follows the tick. Its members are then
                    // fetched with the tick state, so showDepartmentUsers adds or removes all of
                    // them from the selection.
                    if (selectCheck) {
                        departmentLists.get(position).isSelect = true;
                        forAllSelectUser();
                    } else {
                        // The position is checked against the list size before unticking the row.
                        if (position < departmentLists.size()) {
                            departmentLists.get(position).isSelect = false;
                        }
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }

                    if (depart.userCount > 0) {
                        selectPersonPresenter.getDepartmentUsers(selectCheck, depart.id);
                    } else {
                        if (selectCheck) {
                            ToastUtils.showToast("该部门没有成员");
                        }
                    }
                }
                // Refreshes rows because flags were changed in place.
                selectPersonAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNextLevelClick(int position, Organization.Departments depart) {
            // Opens the department like onItemClick, but without checking userCount or children.
            pid = depart.pid;
            id = depart.id;
            selectPersonPresenter.getDepartments(depart.isSelect, id);
            selectPersonPresenter.getUsers(depart.isSelect, id);
            tvHigherLevel.setVisibility(View.VISIBLE);
            clickIds.put(id, pid);
            departmentLists.clear();
        }
    };

    /**
     * 判断成员是否存在
     */
    private int indexUser(Organization.Departments depart, ArrayList<Organization.Departments>
            selectDepartList) {
        // Returns the index of the first entry whose userId equals depart's, or -1 when there is
        // none, the list is null or empty, or depart is null. Example: userIds [7, 9, 4] with
        // depart.userId 9 give 1.
        int index = -1;
        if (selectDepartList != null && selectDepartList.size() > 0) {
            for (int i = 0; i < selectDepartList.size(); i++) {
                if (depart != null) {
                    if (depart.userId == selectDepartList.get(i).userId) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Same search, but by department id, returning -1 when no row matches.
     */
    private int indexUser(int id, ArrayList<Organization.Departments> departmentLists) {
        int index = -1;
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (id == departmentLists.get(i).id) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 选择成员列表
     */
    private void forSelectUserList() {
        // Runs only while something is selected, and then sends one getDepartmentUsers request per
        // row on the page, passing the row's id as both arguments.
        if (selectDepartList != null && selectDepartList.size() > 0) {
            if (departmentLists != null && departmentLists.size() > 0) {
                for (int i = 0; i < departmentLists.size(); i++) {
                    selectPersonPresenter.getDepartmentUsers(departmentLists.get(i).id, departmentLists.get(i).id);
                }
            }
        }
    }

    /**
     * 遍列所有出当前页面是否全选或不全选
     */
    private void forAllSelectUser() {
        // Walks the page and stops at the first unticked row that is a user or has members,
        // clearing the checkbox. Ticked rows and empty departments leave it ticked. Example: rows
        // [ticked dept, unticked empty dept, unticked user] end cleared at the user. An empty page
        // leaves the checkbox unchanged.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isSelect) {
                    isSelectAll = true;
                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                } else {
                    if (departmentLists.get(i).userCount > 0) {
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                        break;
                    } else if (departmentLists.get(i).isUser) {
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                        break;
                    } else {
                        isSelectAll = true;
                        imgPersonCheck.setImageResource(R.mipmap.choose_check);
                    }
                }
            }
        }
    }

    /**
     * 全选
     */
    private void forSelectUser() {
        // Sets every row on the page to ticked without changing selectDepartList or the count.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {

                if (!departmentLists.get(i).isSelect) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }

    }

    /**
     * 全选所有部门
     */
    private void selectAll() {
        // Applies isSelectAll to every row. User rows are added to or removed from the selection
        // by userId. Department rows change only their flag and, when they have members, fetch
        // those users so showDepartmentUsers adds or removes them too. An empty page only
        // refreshes the count.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isUser) {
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
            tvSelectNum.setText(selectDepartList.size() + "人");
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String msg) {
        // Shows the presenter's error message as a toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showDepartments(List<Organization.Departments> list) {
        // The page was emptied when it was asked for; the departments go before any users that
        // answered first.
        if (list != null && list.size() > 0) {
            departmentLists.addAll(0, list);
        }
        selectPersonAdapter.setData(departmentLists);

        forSelectUserList();
    }

    @Override
    public void showDepartments(boolean selectCheck, List<Organization.Departments> list) {
        // The page was emptied when it was asked for; the departments go before any users that
        // answered first, and showUsers appends users after them.
        if (list != null && list.size() > 0) {
            // After the insert at index 0, positions 0 to list.size()-1 hold exactly these
            // departments, so those are the rows ticked when the parent was ticked.
            departmentLists.addAll(0, list);
            if (selectCheck) {
                for (int i = 0; i < list.size(); i++) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }
        selectPersonAdapter.setData(departmentLists);
        forAllSelectUser();
        forSelectUserList();
    }

    @Override
    public void showDepartmentUsers(boolean selecitonCheck, List<Organization.Departments> list) {
        // A tick adds each fetched user not already present, matched by userId. An untick removes
        // those present. Example: selection userIds [3] and fetched [3, 5] become [3, 5] on tick
        // and [] on untick.
        if (selecitonCheck) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    int index = indexUser(list.get(i), selectDepartList);
                    if (index == -1) {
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
        tvSelectNum.setText(selectDepartList.size() + "人");
    }

    @Override
    public void showDepartmentUsers(int id, List<Organization.Departments> list) {
        // Decides whether department id counts as ticked, and only while something is selected.
        // With more members than the whole selection it cannot be complete; otherwise it is ticked
        // only when every member is selected. Example: members [1, 2] with selection [2, 3] are
        // not more than 2, but 1 is missing, so the row is cleared.
        if (list != null && list.size() > 0) {
            if (selectDepartList != null && selectDepartList.size() > 0) {
                if (list.size() > selectDepartList.size()) {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    int index = indexUser(id, departmentLists);
                    if (index != -1) {
                        departmentLists.get(index).isSelect = false;
                    }
                } else {
                    // Turns false on any missing member, because isSelectAll alone reflects only
                    // the last member checked.
                    boolean isDepSelect = true;
                    for (int j = 0; j < list.size(); j++) {
                        int index = indexUser(list.get(j), selectDepartList);
                        if (index != -1) {
                            isSelectAll = true;
                        } else {
                            isSelectAll = false;
                            isDepSelect = false;
                        }
                    }
                    if (isSelectAll && isDepSelect) {
                        int i = indexUser(id, departmentLists);
                        if (i != -1) {
                            departmentLists.get(i).isSelect = true;
                        }
                        isSelectAll = true;
                        imgPersonCheck.setImageResource(R.mipmap.choose_check);
                    } else {
                        int i = indexUser(id, departmentLists);
                        if (i != -1) {
                            departmentLists.get(i).isSelect = false;
                        }
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }
                }
                selectPersonAdapter.notifyDataSetChanged();
            }
        }
        // Also runs when nothing was selected or the list was empty, keeping the checkbox
        // consistent with the page.
        forAllSelectUser();
    }

    @Override
    public void showUsers(List<Organization.Departments> list) {
        // Marks each row as a user and flags existing group members by userId, then appends the
        // rows after the departments. When something is selected, each user row on the page is
        // ticked if found. The checkbox ends ticked only when every user row is selected. Example:
        // user rows [4, 8] with selection [4] end with 8 unticked and the checkbox cleared.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isUser = true;
                if (groupUserLists != null && groupUserLists.size() > 0) {
                    for (int j = 0; j < groupUserLists.size(); j++) {
                        if (list.get(i).userId == groupUserLists.get(j).userId) {
                            list.get(i).isGroupUser = true;
                        }
                    }
                }
            }
            departmentLists.addAll(list);
            if (selectDepartList != null && selectDepartList.size() > 0) {
                // Turns false at any unselected user, since isSelectAll alone reflects only the
                // last user row checked.
                boolean isUser = true;
                for (int j = 0; j < departmentLists.size(); j++) {
                    if (departmentLists.get(j).isUser) {
                        int index = indexUser(departmentLists.get(j), selectDepartList);
                        if (index != -1) {
                            departmentLists.get(j).isSelect = true;
                            isSelectAll = true;
                        } else {
                            departmentLists.get(j).isSelect = false;
                            isSelectAll = false;
                            isUser = false;
                        }
                    }
                }
                if (isSelectAll && isUser) {
                    isSelectAll = true;
                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                } else {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                }
            }
            selectPersonAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showUsers(boolean isCheckSelect, List<Organization.Departments> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isUser = true;
                // Rows opened from a ticked department start ticked, but while something is
                // selected the loop below resets every user row from selectDepartList.
                if (isCheckSelect) {
                    list.get(i).isSelect = true;
                }
                if (groupUserLists != null && groupUserLists.size() > 0) {
                    for (int j = 0; j < groupUserLists.size(); j++) {
                        if (list.get(i).userId == groupUserLists.get(j).userId) {
                            list.get(i).isGroupUser = true;
                        }
                    }
                }
            }
            departmentLists.addAll(list);
            if (selectDepartList != null && selectDepartList.size() > 0) {
                boolean isUser = true;
                for (int j = 0; j < departmentLists.size(); j++) {
                    if (departmentLists.get(j).isUser) {
                        int index = indexUser(departmentLists.get(j), selectDepartList);
                        if (index != -1) {
                            departmentLists.get(j).isSelect = true;
                            isSelectAll = true;
                        } else {
                            departmentLists.get(j).isSelect = false;
                            isSelectAll = false;
                            isUser = false;
                        }
                    }
                }
                if (isSelectAll && isUser) {
                    isSelectAll = true;
                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                } else {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                }
            }
            // Recomputed over departments too, so an unticked department with members clears the
            // checkbox even when all users are ticked.
            forAllSelectUser();
            selectPersonAdapter.setData(departmentLists);
        }

    }

    @Override
    public void tokenExceed() {
        // An expired login clears the stored preferences, closes every open activity tracked by
        // ActivityCollector and opens the login screen.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter.
        if (selectPersonPresenter != null) {
            selectPersonPresenter.detachView();
        }
        Intent intent = new Intent();
        // Puts the selection from every level under "person".
        intent.putExtra("person", selectDepartList);
        setResult(RESULT_OK, intent);
    }
}
