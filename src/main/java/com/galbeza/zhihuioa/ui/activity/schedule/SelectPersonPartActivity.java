/*
 * Lets the user pick people from an organization tree one level at a time, and returns the picked
 * list to the calling activity as the "person" extra with RESULT_OK. The presenter first sends the
 * top-level groups to showRoleGroups. Tapping a department either replaces the shown level with
 * its children or asks the presenter for its members, which arrive in showRoleList and are
 * appended to the level. Ticking a department does not open it; instead its members are fetched
 * with ppd false, so showRoleList adds them to or removes them from selectDepartList without
 * showing them. All handlers share the shown level departmentLists, the top groups, the result
 * list selectDepartList (matched by userId), the ids id, pid and ppid, and the select-all flag
 * with its checkbox image.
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
import com.galbeza.zhihuioa.ui.contract.SelectPersonPartContract;
import com.galbeza.zhihuioa.ui.presenter.SelectPersonPartPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the View in SelectPersonPartContract, so the presenter calls back into showRoleGroups,
 * showRoleList and the error and token hooks. It also handles row taps through onItemClick.
 */
public class SelectPersonPartActivity extends BaseActivity implements OnRvItemClickListener, SelectPersonPartContract.View {

    /**
     * The select-all checkbox image shows choose_check while isSelectAll is true and
     * choose_default otherwise. Most places that change isSelectAll set this image right
     * afterwards.
     */
    @BindView(R.id.img_person_check)
    ImageView imgPersonCheck;
    /**
     * The go-up control is shown after each drill-down. onViewClicked hides it again when the
     * level it returns to has pid 0 or pid equal to the starting ppid.
     */
    @BindView(R.id.tv_higher_level)
    TextView tvHigherLevel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum; //选中的人数
    /**
     * Shows the max limit when the caller passed a non-zero max, and is hidden otherwise.
     */
    @BindView(R.id.tv_tip)
    TextView tipTv;

    // 当前部门
    private int id = 0;
    // 当前上级
    private int pid = 0;
    //本来要显示部门
    private int ppid = 0;
    // 最多可选人数，0 为不限
    private int max = 0;

    /**
     * Created in configViews. Each later change to departmentLists is pushed to it with setData or
     * notifyDataSetChanged.
     */
    private SelectPersonAdapter selectPersonAdapter;
    /**
     * Filled by setupActivityComponent. It is attached in initDatas and detached in onDestroy, so
     * its callbacks reach this view only between those two calls.
     */
    @Inject
    SelectPersonPartPresenter selectPersonPartPresenter;

    /**
     * True when the whole shown level counts as selected. onViewClicked flips it for the
     * select-all row, and forAllSelectUser and showRoleList recompute it.
     */
    private boolean isSelectAll = false;
    // 第一层
    private ArrayList<Organization.Departments> groups = new ArrayList<>();
    //当前显示层
    private ArrayList<Organization.Departments> departmentLists = new ArrayList<>();

    // 已选中的人
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * For each department drilled into, records its id as the key and the pid set at that moment
     * as the value.
     */
    private HashMap<Integer, Integer> clickIds = new HashMap<>();

    /**
     * Starts the picker with request code 1 and passes the people already chosen. initToolBar
     * copies them into selectDepartList, so they show as ticked when their level loads. Neither
     * overload sets name, pid or max, so a launch through them reads null and 0 for those.
     */
    public static void startActivity(Activity activity, ArrayList<Organization.Departments> departmentLists) {
        Intent intent = new Intent(activity, SelectPersonPartActivity.class);
        intent.putExtra("person", departmentLists);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same as the overload above, but without preselected people, so the picker starts with an
     * empty selection and a count of 0.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectPersonPartActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Reads the launch extras: the title, the starting pid, the max limit and any preselected
     * people. The starting pid is copied to ppid so the go-up control can hide once the user is
     * back at that level.
     */
    @Override
    public void initToolBar() {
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
        // The cast is unchecked. The result is null when the launch did not include "person", and
        // then the selection starts empty.
        ArrayList<Organization.Departments> listData = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        if (listData != null && listData.size() > 0) {
            selectDepartList.addAll(listData);
        }

        tvSelectNum.setText(selectDepartList.size() + "人");
        setStatus(0);
        setTitle(title);
        goBack();
    }

    /**
     * Attaches the view before the request so the answer can reach showRoleGroups. The dialog
     * shown here is dismissed by showRoleGroups, showError or complete.
     */
    @Override
    public void initDatas() {
        selectPersonPartPresenter.attachView(this);
        showDialog();
        selectPersonPartPresenter.getRoleGroupsPart();
    }

    @Override
    public void configViews() {
        // The adapter takes the field list. Later code clears and refills that same field and then
        // calls setData with it.
        selectPersonAdapter = new SelectPersonAdapter(mContext, departmentLists, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectPersonAdapter);

        // Tick events and next-level arrows go to onDepartmentsClickListener, while plain row taps
        // go to onItemClick.
        selectPersonAdapter.setOnDepartmentsClickListener(onDepartmentsClickListener);
    }


    /**
     * Single-choice helper for max 1. Among user rows it marks only the row at position as
     * selected and clears the others, leaving department rows as they are. For example, with rows
     * [dept, userA, userB] and position 2, userA becomes false and userB becomes true.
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
            case R.id.tv_sure:
                // The limit is checked only on confirm. With max 3 the user may tick 5 people,
                // sees the toast here and stays on the screen, because break leaves the switch
                // before finish. With max 0 any count is accepted.
                if (max != 0) {
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        if (selectDepartList.size() > max) {
                            ToastUtils.showToast("超过最大选择人数，请重新选择");
                            break;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("person", selectDepartList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_higher_level:
                // temp keeps a snapshot of the level being left. selectAll saves the flag before
                // forAllSelectUser recomputes it for the new level.
                ArrayList<Organization.Departments> temp = new ArrayList<>();

                boolean selectAll = isSelectAll;
                if (departmentLists != null && departmentLists.size() > 0) {
                    temp.addAll(departmentLists);
                    // A first row that is a user means the shown level holds member rows. In that
                    // case the parent is looked up by pid among the top groups only, with a fall
                    // back to the top groups when pid is 0 or not found. Both branches of the
                    // roles test below take the same steps.
                    if (departmentLists.get(0).isUser) {
                        if (departmentLists.get(0).roles == null || departmentLists.get(0).roles.size() <= 0) {
                            if (pid == 0) {
                                departmentLists.clear();
                                departmentLists.addAll(groups);
                                selectPersonAdapter.setData(departmentLists);
                            } else {
                                // Matches pid against each top group's id. For example, pid 12
                                // with groups of ids [3, 12] gives index 1, and the children of
                                // that group become the level.
                                int result = indexUser(pid, groups);
                                if (result != -1) {
                                    departmentLists.clear();
                                    departmentLists.addAll(groups.get(result).children);
                                    selectPersonAdapter.setData(departmentLists);

                                } else {
                                    departmentLists.clear();
                                    departmentLists.addAll(groups);
                                    selectPersonAdapter.setData(departmentLists);
                                }

                            }
                        } else {
                            if (pid == 0) {
                                departmentLists.clear();
                                departmentLists.addAll(groups);
                                selectPersonAdapter.setData(departmentLists);
                            } else {
                                int result = indexUser(pid, groups);
                                if (result != -1) {
                                    departmentLists.clear();
                                    departmentLists.addAll(groups.get(result).children);
                                    selectPersonAdapter.setData(departmentLists);

                                } else {
                                    departmentLists.clear();
                                    departmentLists.addAll(groups);
                                    selectPersonAdapter.setData(departmentLists);
                                }
                            }
                        }
                    } else {
                        // Any level whose first row is a department goes straight back to the top,
                        // so pid is reset to 0.
                        pid = 0;
                        departmentLists.clear();
                        departmentLists.addAll(groups);
                        selectPersonAdapter.setData(departmentLists);
                    }
                } else {
                    pid = 0;
                    departmentLists.clear();
                    departmentLists.addAll(groups);
                    selectPersonAdapter.setData(departmentLists);
                }
                // Here pid is the parent of the level now shown. The control hides at the top and
                // at the level the picker was opened on.
                if (pid == 0) {
                    tvHigherLevel.setVisibility(View.GONE);
                } else {
                    if (pid == ppid) {
                        tvHigherLevel.setVisibility(View.GONE);
                    } else {
                        tvHigherLevel.setVisibility(View.VISIBLE);
                    }
                }
                // Restores the tick on the department just left, using the select-all state it had
                // before moving up.
                forSelectPart(temp, selectAll);

                forAllSelectUser();
                // The level now shown belongs to pid, so pid becomes the current department id for
                // the next move up.
                id = pid;
                break;
            case R.id.linear_person_check:
                // With max 1, select-all is allowed only when the level holds exactly one entry:
                // either a user, or a department whose userCount is exactly 1. Every other case
                // only shows the toast and leaves the flag unchanged.
                if (max == 1) {
                    if (departmentLists != null && departmentLists.size() > 0) {
                        if (departmentLists.size() == 1) {
                            if (departmentLists.get(0).isUser) {
                                if (isSelectAll) {
                                    isSelectAll = false;
                                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                                } else {
                                    isSelectAll = true;
                                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                                }
                                selectAll();
                            } else {
                                if (departmentLists.get(0).userCount > 0) {
                                    if (departmentLists.get(0).userCount == 1) {
                                        if (isSelectAll) {
                                            isSelectAll = false;
                                            imgPersonCheck.setImageResource(R.mipmap.choose_default);
                                        } else {
                                            isSelectAll = true;
                                            imgPersonCheck.setImageResource(R.mipmap.choose_check);
                                        }
                                        selectAll();
                                    } else {
                                        ToastUtils.showToast("只能选择一个人，不能全选");
                                    }
                                } else {
                                    ToastUtils.showToast("只能选择一个人，不能全选");
                                }
                            }
                        } else {
                            ToastUtils.showToast("只能选择一个人，不能全选");
                        }
                    } else {
                        ToastUtils.showToast("只能选择一个人，不能全选");
                    }
                } else {
                    // Without a single-choice limit, select-all just flips the flag and image, and
                    // selectAll then applies the new state to the whole level.
                    if (isSelectAll) {
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    } else {
                        isSelectAll = true;
                        imgPersonCheck.setImageResource(R.mipmap.choose_check);
                    }
                    selectAll();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        Organization.Departments departments = (Organization.Departments) data;
        if (!departments.isUser) {
            if (departments.userCount > 0) {
                // A department marked isParent is treated as hanging from the top, so going up
                // from it returns to the groups.
                if (departments.isParent) {
                    pid = 0;
                } else {
                    pid = departments.groupId;
                }
                id = departments.id;
                tvHigherLevel.setVisibility(View.VISIBLE);
                clickIds.put(id, pid);
                // The level is cleared before either branch runs. When members have to be fetched,
                // they therefore become the whole level once showRoleList appends them.
                departmentLists.clear();
                if (departments.children != null && departments.children.size() > 0) {
                    departmentLists.addAll(departments.children);
                    // Only a ticked parent passes its tick down to its children. An unticked
                    // parent leaves whatever flags the children already carry.
                    if (departments.isSelect) {
                        for (int i = 0; i < departmentLists.size(); i++) {
                            departmentLists.get(i).isSelect = true;
                        }
                    }
                    selectPersonAdapter.setData(departmentLists);
                    forAllSelectUser();
                } else {
                    if (departments.userCount > 0) {
                        showDialog();
                        // ppd true tells showRoleList to append the members to the shown level,
                        // and to pre-tick them when this department was ticked.
                        selectPersonPartPresenter.getRoleList(departments.isSelect, departments.id, true);
                    }
                }
            } else {
                ToastUtils.showToast("该部门没有成员");
            }

        }
    }

    /**
     * onNextLevelClick repeats onItemClick's drill-down, but it does not check userCount before
     * navigating and does not call forAllSelectUser. A department with no children and no members
     * therefore leaves an empty level.
     */
    SelectPersonAdapter.OnDepartmentsClickListener onDepartmentsClickListener = new SelectPersonAdapter.OnDepartmentsClickListener() {
        @Override
        public void onNextLevelClick(int position, Organization.Departments departments) {
            if (departments.isParent) {
                pid = 0;
            } else {
                pid = departments.groupId;
            }
            id = departments.id;
            tvHigherLevel.setVisibility(View.VISIBLE);
            clickIds.put(id, pid);
            departmentLists.clear();
            if (departments.children != null && departments.children.size() > 0) {
                departmentLists.addAll(departments.children);
                if (departments.isSelect) {
                    for (int i = 0; i < departmentLists.size(); i++) {
                        departmentLists.get(i).isSelect = true;
                    }
                }
                selectPersonAdapter.setData(departmentLists);
            } else {
                if (departments.userCount > 0) {
                    showDialog();
                    selectPersonPartPresenter.getRoleList(departments.isSelect, departments.id, true);
                }
            }
        }

        @Override
        public void onSelect(boolean select, int position, Organization.Departments departments, boolean isUser) {
            if (departments.isUser) {
                // Matching is by userId, so two row objects for the same person count as one
                // entry.
                int result = indexUser(departments, selectDepartList);
                if (select) {
                    // With max 1, ticking a person replaces the whole selection. For example, [A]
                    // plus a tick on B gives [B]. If B was already in the list, the list stays
                    // unchanged.
                    if (max == 1) {
                        setSelectOne(position);
                        if (result == -1) {
                            selectDepartList.clear();
                            selectDepartList.add(departments);
                        }
                    } else {
                        departmentLists.get(position).isSelect = true;
                        if (result == -1) {
                            selectDepartList.add(departments);
                        }
                    }
                    forAllSelectUser();
                } else {
                    if (result != -1) {
                        selectDepartList.remove(result);

                    }
                    departmentLists.get(position).isSelect = false;

                    // Unticking any single person always clears select-all for the level.
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                }
                tvSelectNum.setText(selectDepartList.size() + "人");
            } else {
                // With max 1, a department may be ticked only if it has exactly one member.
                // Otherwise its flag is reset and a toast explains why. This path refreshes the
                // list and returns before the general handling below.
                if (max == 1) {
                    if (departments.userCount > 0) {
                        if (departments.userCount == 1) {
                            if (select) {
                                departmentLists.get(position).isSelect = true;
                            } else {
                                departmentLists.get(position).isSelect = false;
                            }
                            // Each child with members is fetched separately. Without children, the
                            // department itself is fetched. The replies arrive later in
                            // showRoleList with ppd false.
                            if (departments.children != null && departments.children.size() > 0) {
                                for (int k = 0; k < departments.children.size(); k++) {
                                    if (departments.children.get(k).userCount > 0) {
                                        selectPersonPartPresenter.getRoleList(select, departments.children.get(k).id, false);
                                    }
                                }
                            } else {
                                if (departments.userCount > 0) {
                                    selectPersonPartPresenter.getRoleList(select, departments.id, false);
                                } else {
                                    if (select) {
                                        ToastUtils.showToast("该部门没有成员");
                                    }
                                }
                            }
                        } else {
                            departmentLists.get(position).isSelect = false;
                            ToastUtils.showToast("只能选择一个人，不能全选");
                        }
                    } else {
                        departmentLists.get(position).isSelect = false;
                        ToastUtils.showToast("只能选择一个人，不能全选");
                    }
                    selectPersonAdapter.notifyDataSetChanged();
                    return;
                }
                if (select) {
                    departmentLists.get(position).isSelect = true;
                    forAllSelectUser();
                } else {
                    // Guards the index, because the shown level may have been replaced while the
                    // row event was on its way.
                    if (position < departmentLists.size())
                        departmentLists.get(position).isSelect = false;
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                }

                // Each child with members is requested separately; without children, the
                // department itself is requested. The replies arrive asynchronously, and
                // showRoleList updates the count once they land.
                if (departments.userCount > 0) {
                    if (departments.children != null && departments.children.size() > 0) {
                        for (int k = 0; k < departments.children.size(); k++) {
                            if (departments.children.get(k).userCount > 0) {
                                selectPersonPartPresenter.getRoleList(select, departments.children.get(k).id, false);
                            }
                        }
                    } else {
                        if (departments.userCount > 0) {
                            selectPersonPartPresenter.getRoleList(select, departments.id, false);
                        } else {
                            if (select) {
                                ToastUtils.showToast("该部门没有成员");
                            }
                        }
                    }
                } else {
                    if (select) {
                        ToastUtils.showToast("该部门没有成员");
                    }
                }
            }
            selectPersonAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns the first index in listUser whose userId equals the given person's userId. It
     * returns -1 for a null person, or for a null or empty list.
     */
    private int indexUser(Organization.Departments user, ArrayList<Organization.Departments> listUser) {
        if (listUser != null && listUser.size() > 0) {
            for (int i = 0; i < listUser.size(); i++) {
                if (user != null)
                    if (user.userId == listUser.get(i).userId) {
                        return i;
                    }
            }
        }
        return -1;
    }

    /**
     * Compares the given value with each entry's id, not its userId, so it finds departments by
     * id. It returns -1 when nothing matches or the list is null or empty.
     */
    private int indexUser(int userId, ArrayList<Organization.Departments> listUser) {
        if (listUser != null && listUser.size() > 0) {
            for (int i = 0; i < listUser.size(); i++) {
                if (userId == listUser.get(i).id) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void forSelectUserList() {
        if (selectDepartList != null && selectDepartList.size() > 0) {
            if (departmentLists != null && departmentLists.size() > 0) {
                for (int j = 0; j < departmentLists.size(); j++) {
                }
            }
        }
    }

    /**
     * Sets isSelect on the entry of the field list whose id equals the current id, then reloads
     * the adapter. Nothing changes if that id is absent. For example, leaving department 7 with
     * select-all on marks department 7 as ticked in the parent level.
     */
    private void forSelectPart(ArrayList<Organization.Departments> departmentLists, boolean isSelect) {
        if (isSelect) {
            int result = indexUser(id, this.departmentLists);
            if (result != -1) {
                this.departmentLists.get(result).isSelect = true;
            }
        } else {
            int result = indexUser(id, this.departmentLists);
            if (result != -1) {
                this.departmentLists.get(result).isSelect = false;
            }
        }
        selectPersonAdapter.setData(this.departmentLists);
    }

    //判断是否全选
    private void forAllSelectUser() {
        // Scans the level in order. A ticked row sets the checkbox. An unticked user row, or an
        // unticked department with members, clears it and stops the scan. An unticked empty
        // department sets it. So [ticked, unticked user] ends unchecked and [unticked empty dept,
        // ticked] ends checked. An empty level leaves the state unchanged.
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isSelect) {
                    isSelectAll = true;
                    imgPersonCheck.setImageResource(R.mipmap.choose_check);
                } else {
                    //当前层
                    //如果当前层有员工，肯定不为全选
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

    // 将当前层全部选中
    private void forSelectUser() {
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (!departmentLists.get(i).isSelect) {
                    departmentLists.get(i).isSelect = true;
                }
            }
        }
    }

    /**
     * Applies isSelectAll to every row of the level. User rows are added to or removed from
     * selectDepartList by userId at once. Department rows with members trigger member fetches with
     * ppd false, so their people join or leave the result list asynchronously.
     */
    private void selectAll() {
        if (departmentLists != null && departmentLists.size() > 0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isUser) {
                    int result = indexUser(departmentLists.get(i), selectDepartList);
                    // For example, with select-all on, a level of users [A, B] and a selection of
                    // [A], only B is added. Turning select-all off then removes both.
                    if (isSelectAll) {
                        departmentLists.get(i).isSelect = true;
                        if (result == -1) {
                            selectDepartList.add(departmentLists.get(i));
                        }
                    } else {
                        departmentLists.get(i).isSelect = false;
                        if (result != -1) {
                            selectDepartList.remove(result);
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
                        // Here every child is requested without checking its own userCount, unlike
                        // in onSelect. The department itself is requested only when it has no
                        // children.
                        if (departmentLists.get(i).children != null && departmentLists.get(i).children.size() > 0) {
                            for (int k = 0; k < departmentLists.get(i).children.size(); k++) {
                                selectPersonPartPresenter.getRoleList(isSelectAll, departmentLists.get(i).children.get(k).id, false);
                            }
                        } else {
                            selectPersonPartPresenter.getRoleList(isSelectAll, departmentLists.get(i).id, false);
                        }
                    }

                }
            }
            if (selectPersonAdapter != null)
                selectPersonAdapter.notifyDataSetChanged();
        } else {
            // An empty level has nothing to change, so only the count label is refreshed.
            tvSelectNum.setText(selectDepartList.size() + "人");
        }
    }

    @Override
    public void showError() {
        // Only closes the progress dialog, leaving the lists and selection unchanged.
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
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initDatas. The null check covers the case where injection never
        // ran.
        if (selectPersonPartPresenter != null) {
            selectPersonPartPresenter.detachView();
        }
    }

    @Override
    public void showRoleGroups(List<Organization.Departments> groups) {
        dismissDialog();
        if (groups != null && groups.size() > 0) {
            this.groups.clear();
            this.groups.addAll(groups);
            this.departmentLists.addAll(groups);
            selectPersonAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showRoleList(List<Organization.Departments> roles) {
        dismissDialog();
        if (roles != null && roles.size() > 0) {
            for (int i = 0; i < roles.size(); i++) {
                roles.get(i).isUser = true;
            }
            departmentLists.addAll(roles);
            if (selectDepartList != null && selectDepartList.size() > 0) {
                // isAll stays true only if every user row matched, while isSelectAll only reflects
                // the last row checked. For example, with a selection of [A] and users [B, A],
                // isSelectAll ends true but isAll is false, so the checkbox shows unchecked.
                boolean isAll = true;
                for (int j = 0; j < departmentLists.size(); j++) {
                    if (departmentLists.get(j).isUser) {
                        int result = indexUser(departmentLists.get(j), selectDepartList);
                        if (result != -1) {
                            departmentLists.get(j).isSelect = true;
                            isSelectAll = true;
                        } else {
                            departmentLists.get(j).isSelect = false;
                            isSelectAll = false;
                            isAll = false;
                        }
                    }
                }
                if (isSelectAll) {
                    if (isAll) {
                        isSelectAll = true;
                        imgPersonCheck.setImageResource(R.mipmap.choose_check);
                    } else {
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }
                } else {
                    isSelectAll = false;
                    imgPersonCheck.setImageResource(R.mipmap.choose_default);
                }
            }
            selectPersonAdapter.setData(departmentLists);
        }
    }

    @Override
    public void showRoleList(boolean bl, List<Organization.Departments> roles, boolean ppd) {
        dismissDialog();
        if (ppd) {
            if (roles != null && roles.size() > 0) {
                for (int i = 0; i < roles.size(); i++) {
                    roles.get(i).isUser = true;
                    // bl pre-ticks the members of a ticked department. When selectDepartList is
                    // not empty, the loop below overwrites each tick with membership in that list
                    // instead.
                    if (bl) {
                        roles.get(i).isSelect = true;
                    }
                }
                departmentLists.addAll(roles);
                if (selectDepartList != null && selectDepartList.size() > 0) {
                    boolean isAll = true;
                    for (int j = 0; j < departmentLists.size(); j++) {
                        if (departmentLists.get(j).isUser) {
                            int result = indexUser(departmentLists.get(j), selectDepartList);
                            if (result != -1) {
                                departmentLists.get(j).isSelect = true;
                                isSelectAll = true;
                            } else {
                                departmentLists.get(j).isSelect = false;
                                isSelectAll = false;
                                isAll = false;
                            }
                        }
                    }
                    if (isSelectAll) {
                        if (isAll) {
                            isSelectAll = true;
                        } else {
                            isSelectAll = false;
                            imgPersonCheck.setImageResource(R.mipmap.choose_default);
                        }
                    } else {
                        isSelectAll = false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }
                }
                // The all-matched case above does not set the image, so this recomputes the flag
                // and image for the whole level.
                forAllSelectUser();
                selectPersonAdapter.setData(departmentLists);
            }
        } else {
            // Merges by userId without touching the shown rows. For example, a selection of [A]
            // with bl true and roles [A, B] becomes [A, B], and with bl false and roles [A]
            // becomes empty.
            if (bl) {
                if (roles != null && roles.size() > 0) {
                    for (int i = 0; i < roles.size(); i++) {
                        int result = indexUser(roles.get(i), selectDepartList);
                        if (result == -1) {
                            selectDepartList.add(roles.get(i));
                        }
                    }
                }
            } else {
                if (roles != null && roles.size() > 0) {
                    for (int i = 0; i < roles.size(); i++) {
                        int result = indexUser(roles.get(i), selectDepartList);
                        if (result != -1) {
                            selectDepartList.remove(result);
                        }
                    }
                }
            }
            // Several department fetches may be in flight at once, so the count is refreshed after
            // each reply.
            tvSelectNum.setText(selectDepartList.size() + "人");
        }
    }
}
