/*
 * Holds the running selection in selectDepartList and hands the whole list to whichever picker the
 * user opens. When a picker returns RESULT_OK, the list is replaced and this page finishes at once
 * with it, without running its own max check. Meanwhile the presenter loads common contacts, which
 * are converted to Departments. Their check marks are recomputed from selectDepartList after each
 * change rather than toggled, so they follow the list. The presenter is attached in initDatas and
 * detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectPersonSureAdapter;
import com.galbeza.zhihuioa.ui.contract.AddressBookContract;
import com.galbeza.zhihuioa.ui.presenter.AddressBookPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 选择人员的方式：按组织架构（SelectPersonActivity）、按角色（SelectRoleActivity）、按角色分组
 * （SelectPersonRolesActivity），下方列出常用联系人可直接勾选。
 * 入参 "name" 标题、"max" 最多人数（0 不限，1 单选）、"pid" 组织架构起始部门、"person" 已选的人；
 * 以 RESULT_OK 带 "person"（完整的已选列表）返回。下级选人页面确定后直接带结果返回。
 */
public class SelectPersonTypeActivity extends BaseActivity implements AddressBookContract.View, OnRvItemClickListener {

    /**
     * Shared by all three pickers; onActivityResult does not tell them apart, because each returns
     * the full selection under "person".
     */
    private static final int REQUEST_SELECT = 1;

    @Inject
    AddressBookPresenter addressBookPresenter;

    private TextView tipTv;
    private TextView tvSelectNum;
    private RecyclerView recyclerView;
    private LinearLayout commonLayout;

    private String name;
    private int max = 0;
    /**
     * Forwarded only to the organization picker.
     */
    private int pid = 0;

    /**
     * 已选的人，按 userId 区分
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * 常用联系人，转成 Departments 后用 isSelect 表示是否勾选
     */
    private ArrayList<Organization.Departments> commonList = new ArrayList<>();
    private SelectPersonSureAdapter commonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person_type;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills addressBookPresenter; initDatas dereferences it, so this injection has to happen
        // first.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        tipTv = findViewById(R.id.tv_tip);
        tvSelectNum = findViewById(R.id.tv_select_num);
        recyclerView = findViewById(R.id.recyclerView);
        commonLayout = findViewById(R.id.linear_common_contacts);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        max = intent.getIntExtra("max", 0);
        pid = intent.getIntExtra("pid", 0);
        ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        if (personList != null && personList.size() > 0) {
            selectDepartList.addAll(personList);
        }
        // Example: max 5 shows the hint with 5; max 0 hides it.
        if (max != 0) {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText("最多选择" + max + "人");
        } else {
            tipTv.setVisibility(View.GONE);
        }
        setStatus(0);
        // Falls back to the default title when name is null or empty.
        setTitle(TextUtils.isEmpty(name) ? "选择人员" : name);
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached before the request so the callbacks have a target; showDialog is
        // closed by dismissDialog in each callback.
        addressBookPresenter.attachView(this);
        showDialog();
        addressBookPresenter.getCommonContractList();
    }

    @Override
    public void configViews() {
        commonAdapter = new SelectPersonSureAdapter(mContext, commonList, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(commonAdapter);
        // The common-contacts block stays hidden until showCommonContractList finds at least one
        // contact.
        commonLayout.setVisibility(View.GONE);
        setSelectNum();

        findViewById(R.id.linear_organization).setOnClickListener(onClickListener);
        findViewById(R.id.linear_role).setOnClickListener(onClickListener);
        findViewById(R.id.linear_role_group).setOnClickListener(onClickListener);
        findViewById(R.id.tv_sure).setOnClickListener(onClickListener);
    }

    private void setSelectNum() {
        tvSelectNum.setText(selectDepartList.size() + "人");
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.linear_organization://按组织架构
                    intent = new Intent(mContext, SelectPersonActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("max", max);
                    intent.putExtra("pid", pid);
                    intent.putExtra("person", selectDepartList);
                    startActivityForResult(intent, REQUEST_SELECT);
                    break;
                case R.id.linear_role://按角色
                    intent = new Intent(mContext, SelectRoleActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("max", max);
                    intent.putExtra("person", selectDepartList);
                    startActivityForResult(intent, REQUEST_SELECT);
                    break;
                case R.id.linear_role_group://按角色分组
                    intent = new Intent(mContext, SelectPersonRolesActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("max", max);
                    intent.putExtra("person", selectDepartList);
                    startActivityForResult(intent, REQUEST_SELECT);
                    break;
                case R.id.tv_sure:
                    // Only this button checks max; results returning from a picker skip the check.
                    // Example: max 2 with 3 chosen shows the toast and the page stays open.
                    if (max != 0 && selectDepartList.size() > max) {
                        ToastUtils.showToast("超过最大选择人数，请重新选择");
                        return;
                    }
                    backWithResult();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the list under "person" with RESULT_OK and closes the page; both confirm and a
     * returning picker end here.
     */
    private void backWithResult() {
        Intent data = new Intent();
        data.putExtra("person", selectDepartList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 按 userId 查找，找不到返回 -1
     */
    private int indexUser(Organization.Departments user, List<Organization.Departments> users) {
        if (user != null && users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).userId == user.userId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 常用联系人的勾选跟随已选列表
     */
    private void forSelectCommon() {
        for (int i = 0; i < commonList.size(); i++) {
            // Each contact's isSelect is rewritten from selectDepartList by userId, which also
            // clears stale marks.
            commonList.get(i).isSelect = indexUser(commonList.get(i), selectDepartList) != -1;
        }
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 勾选或取消一个常用联系人；单选时替换已选
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        Organization.Departments user = (Organization.Departments) data;
        if (user == null) {
            return;
        }
        int index = indexUser(user, selectDepartList);
        // The contact's current isSelect decides the direction: a checked contact is removed by
        // userId, and an unchecked one is added.
        if (user.isSelect) {
            if (index != -1) {
                selectDepartList.remove(index);
            }
        } else {
            // Single choice: an unchecked contact replaces the whole selection, including people
            // chosen on other pages. Example: selection [A], max 1, click B gives [B].
            if (max == 1) {
                selectDepartList.clear();
                selectDepartList.add(user);
            } else if (index == -1) {
                selectDepartList.add(user);
            }
        }
        // Marks are rebuilt from the list, so a contact replaced by a single choice loses its
        // check.
        forSelectCommon();
        setSelectNum();
    }

    @Override
    public void showCommonContractList(List<CommonContractP.UserFriend> list) {
        dismissDialog();
        // The contact list is rebuilt on each response; a null list leaves it empty and hides the
        // block.
        commonList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CommonContractP.UserFriend friend = list.get(i);
                //常用联系人的人员 id 为 friendId
                String realName = !TextUtils.isEmpty(friend.friendName) ? friend.friendName : friend.name;
                Organization.Departments departments = new Organization.Departments(friend.friendId, realName);
                departments.headImageUrl = friend.headImageUrl;
                departments.departmentName = friend.departmentName;
                departments.position = friend.position;
                // Every contact is marked isUser, as SelectRoleActivity also does for role
                // members.
                departments.isUser = true;
                commonList.add(departments);
            }
        }
        commonLayout.setVisibility(commonList.size() > 0 ? View.VISIBLE : View.GONE);
        forSelectCommon();
    }

    @Override
    public void showCommonContractList(List<CommonContractP.UserFriend> list, boolean hasMore) {
        // hasMore is ignored, and each response replaces the whole contact list.
        showCommonContractList(list);
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData notReadMsgCount) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the selection as it was, and this page stays open.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
            ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
            if (personList != null) {
                //下级页面返回的是完整的选择结果
                selectDepartList.clear();
                selectDepartList.addAll(personList);
                // Finishes straight away with the picker's result, so the user does not come back
                // to this page after confirming in a picker.
                backWithResult();
            }
        }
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
        // On an expired login, stored preferences are wiped and all tracked activities are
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
        if (addressBookPresenter != null) {
            addressBookPresenter.detachView();
        }
    }
}
