/*
 * Runs two views on one screen: an expandable list of role groups and, after a role is tapped, a
 * list of that role's members. showRoles and showUsers swap visibility between them. The presenter
 * loads the groups once in initDatas and loads members for each tapped role, delivering them to
 * showRoleGroups and showRoleList. selectDepartList is the selection across all roles. Members'
 * isSelect is set from it when a role loads, and every click updates both the member's flag and
 * the list, then recomputes the select-all state.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectPersonSureAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelectRolesExpandAdapter;
import com.galbeza.zhihuioa.ui.contract.SelectPersonPartContract;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 按角色选择人员：先列出角色分组（分组下为角色），点角色后列出该角色的人员供勾选，
 * "返回上一级" 回到角色列表，已选的人跨角色保留。入参 "name"、"max"（0 不限，1 单选）、"person"；
 * "确定" 以 RESULT_OK 带 "person" 返回完整的已选列表。
 */
public class SelectRoleActivity extends BaseActivity implements SelectPersonPartContract.View, OnRvItemClickListener {

    @Inject
    SelectPersonPartPresenter selectPersonPartPresenter;

    private ExpandableListView groupExpandListView;
    private RecyclerView recyclerView;
    private TextView tipTv;
    private TextView tvHigherLevel;
    private TextView tvSelectNum;
    private TextView tvRoleName;
    private LinearLayout selectAllLayout;
    private ImageView imgPersonCheck;

    private int max = 0;
    /**
     * Tracks whether every member of the current role is checked; it is recomputed after each load
     * and item click, and flipped by the select-all row.
     */
    private boolean isSelectAll = false;

    private SelectRolesExpandAdapter expandAdapter;
    /**
     * Both lists are given to the adapter once and refilled only in place, so the adapter keeps
     * seeing the same objects.
     */
    private List<Organization.Departments> groupDataList = new ArrayList<>();
    private List<List<Organization.Departments>> groupList = new ArrayList<>();

    /**
     * 当前角色下的人员
     */
    private ArrayList<Organization.Departments> roleUsers = new ArrayList<>();
    private SelectPersonSureAdapter roleUserAdapter;
    /**
     * 已选的人，按 userId 区分
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        groupExpandListView = findViewById(R.id.expand_roles);
        recyclerView = findViewById(R.id.recyclerView);
        tipTv = findViewById(R.id.tv_tip);
        tvHigherLevel = findViewById(R.id.tv_higher_level);
        tvSelectNum = findViewById(R.id.tv_select_num);
        tvRoleName = findViewById(R.id.tv_role_name);
        selectAllLayout = findViewById(R.id.linear_person_check);
        imgPersonCheck = findViewById(R.id.img_person_check);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        max = intent.getIntExtra("max", 0);
        ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        if (personList != null && personList.size() > 0) {
            selectDepartList.addAll(personList);
        }
        if (max != 0) {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText("最多选择" + max + "人");
        } else {
            tipTv.setVisibility(View.GONE);
        }
        setStatus(0);
        setTitle(name);
        goBack();
    }

    @Override
    public void initDatas() {
        // Attached before the request so the group callback has a view; showDialog is closed by
        // dismissDialog in each callback.
        selectPersonPartPresenter.attachView(this);
        showDialog();
        selectPersonPartPresenter.getRoleGroups();
    }

    @Override
    public void configViews() {
        expandAdapter = new SelectRolesExpandAdapter(mContext, groupDataList, groupList);
        groupExpandListView.setAdapter(expandAdapter);
        groupExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //同一时间只展开一个分组
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        groupExpandListView.collapseGroup(i);
                    }
                }
            }
        });
        groupExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupList shares group positions with groupDataList, so the tapped role is read
                // straight from it.
                Organization.Departments role = groupList.get(groupPosition).get(childPosition);
                if (role != null) {
                    tvRoleName.setText(role.name);
                    showDialog();
                    // The role's id selects the members; the response arrives in showRoleList,
                    // which switches to the member view.
                    selectPersonPartPresenter.getRoleList(role.id);
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });

        roleUserAdapter = new SelectPersonSureAdapter(mContext, roleUsers, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(roleUserAdapter);

        // Starts on the role list; the member list appears only after a role's members arrive.
        showRoles();
        setSelectNum();

        tvHigherLevel.setOnClickListener(onClickListener);
        selectAllLayout.setOnClickListener(onClickListener);
        findViewById(R.id.tv_sure).setOnClickListener(onClickListener);
    }

    /**
     * 显示角色列表，隐藏人员列表
     */
    private void showRoles() {
        groupExpandListView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvHigherLevel.setVisibility(View.GONE);
        tvRoleName.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
    }

    private void showUsers() {
        groupExpandListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        tvHigherLevel.setVisibility(View.VISIBLE);
        tvRoleName.setVisibility(View.VISIBLE);
        // The select-all row is hidden for a role with no members.
        selectAllLayout.setVisibility(roleUsers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setSelectNum() {
        tvSelectNum.setText(selectDepartList.size() + "人");
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_higher_level:
                    // Going back clears only the member list; selectDepartList is kept, so choices
                    // made under this role survive.
                    roleUsers.clear();
                    roleUserAdapter.notifyDataSetChanged();
                    showRoles();
                    break;
                case R.id.linear_person_check:
                    // With single choice, select-all is allowed only when the role has exactly one
                    // member. Example: max 1 with 3 members shows the toast.
                    if (max == 1 && roleUsers.size() != 1) {
                        ToastUtils.showToast("只能选择一个人，不能全选");
                        return;
                    }
                    // The shared state is flipped, then every member is forced to match it:
                    // selecting adds those not yet chosen, and deselecting removes those that are
                    // chosen, each looked up by userId.
                    isSelectAll = !isSelectAll;
                    for (int i = 0; i < roleUsers.size(); i++) {
                        int index = indexUser(roleUsers.get(i), selectDepartList);
                        roleUsers.get(i).isSelect = isSelectAll;
                        if (isSelectAll && index == -1) {
                            // In single-choice mode the earlier selection is dropped first, so the
                            // lone member replaces it.
                            if (max == 1) {
                                selectDepartList.clear();
                            }
                            selectDepartList.add(roleUsers.get(i));
                        } else if (!isSelectAll && index != -1) {
                            selectDepartList.remove(index);
                        }
                    }
                    setSelectAllImg();
                    roleUserAdapter.notifyDataSetChanged();
                    setSelectNum();
                    break;
                case R.id.tv_sure:
                    // Example: max 2 with 3 people chosen across roles shows the toast and the
                    // page stays open; max 0 skips the check.
                    if (max != 0 && selectDepartList.size() > max) {
                        ToastUtils.showToast("超过最大选择人数，请重新选择");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("person", selectDepartList);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void setSelectAllImg() {
        imgPersonCheck.setImageResource(isSelectAll ? R.mipmap.choose_check : R.mipmap.choose_default);
    }

    /**
     * 按 userId 查找，找不到返回 -1
     */
    private int indexUser(Organization.Departments user, List<Organization.Departments> users) {
        if (user != null && users != null) {
            for (int i = 0; i < users.size(); i++) {
                // Matching is by userId only; a null user or list gives -1.
                if (users.get(i).userId == user.userId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 当前角色下的人是否全部选中（没有人时为 false）
     */
    private boolean isAllSelected() {
        if (roleUsers.size() == 0) {
            return false;
        }
        for (int i = 0; i < roleUsers.size(); i++) {
            if (!roleUsers.get(i).isSelect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        Organization.Departments user = (Organization.Departments) data;
        if (user == null) {
            return;
        }
        int index = indexUser(user, selectDepartList);
        // A checked member is unchecked and removed, and an unchecked one is checked and added.
        if (user.isSelect) {
            user.isSelect = false;
            if (index != -1) {
                selectDepartList.remove(index);
            }
        } else {
            if (max == 1) {
                //单选：替换已选，只勾选这一个
                for (int i = 0; i < roleUsers.size(); i++) {
                    roleUsers.get(i).isSelect = false;
                }
                // Clearing also drops a person chosen under another role, since single choice
                // spans all roles.
                selectDepartList.clear();
                selectDepartList.add(user);
            } else if (index == -1) {
                selectDepartList.add(user);
            }
            user.isSelect = true;
        }
        // Example: a role with 3 members, 2 of them checked; checking the third makes
        // isAllSelected true, and the select-all icon turns checked.
        isSelectAll = isAllSelected();
        setSelectAllImg();
        roleUserAdapter.notifyDataSetChanged();
        setSelectNum();
    }

    /**
     * 角色分组，每组的 children 为角色；两份列表按下标一一对应
     */
    @Override
    public void showRoleGroups(List<Organization.Departments> roleGroupsList) {
        dismissDialog();
        groupDataList.clear();
        groupList.clear();
        if (roleGroupsList != null) {
            for (int i = 0; i < roleGroupsList.size(); i++) {
                groupDataList.add(roleGroupsList.get(i));
                // A null children list becomes an empty one, so the adapter never gets null for a
                // group.
                if (roleGroupsList.get(i).children != null) {
                    groupList.add(roleGroupsList.get(i).children);
                } else {
                    groupList.add(new ArrayList<Organization.Departments>());
                }
            }
        }
        expandAdapter.notifyDataSetChanged();
    }

    /**
     * 角色下的人员
     */
    @Override
    public void showRoleList(List<Organization.Departments> roleList) {
        dismissDialog();
        roleUsers.clear();
        if (roleList != null) {
            for (int i = 0; i < roleList.size(); i++) {
                Organization.Departments user = roleList.get(i);
                // Check marks come from selectDepartList, so a person chosen under another role
                // already shows as checked here.
                user.isUser = true;
                user.isSelect = indexUser(user, selectDepartList) != -1;
                roleUsers.add(user);
            }
        }
        // An empty role still switches to the member view, with the toast and the back text as the
        // only content.
        if (roleUsers.size() == 0) {
            ToastUtils.showToast("该角色没有成员");
        }
        isSelectAll = isAllSelected();
        setSelectAllImg();
        // setData receives the same roleUsers list the adapter was built with.
        roleUserAdapter.setData(roleUsers);
        showUsers();
    }

    @Override
    public void showRoleList(boolean isSign, List<Organization.Departments> roleList, boolean isPart) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // On an expired login, stored preferences are cleared and all tracked activities are
        // finished before the login page opens.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against detaching when injection never set the presenter.
        if (selectPersonPartPresenter != null) {
            selectPersonPartPresenter.detachView();
        }
    }
}
