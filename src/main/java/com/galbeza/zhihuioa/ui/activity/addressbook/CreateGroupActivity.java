/*
 * Lets the user pick people either for a new group chat (type 1) or for adding to an existing
 * group (type 2), then sends their user ids to CreateGroupPresenter. The launch extras id and type
 * are read in initToolBar, and type decides the titles, which picker screen each click opens, and
 * which presenter call is made. The shared list selectDepartList is passed to every picker as the
 * "person" extra and replaced by the picker's result, and the adapter draws the list from it.
 * Presenter callbacks then either open the new chat or return RESULT_OK, and both finish this
 * screen.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.message.InviteGroupPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonPartActivity;
import com.galbeza.zhihuioa.ui.adapter.CreateGroupPersonAdapter;
import com.galbeza.zhihuioa.ui.contract.CreateGroupContract;
import com.galbeza.zhihuioa.ui.presenter.CreateGroupPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreateGroupActivity extends BaseActivity implements OnRvItemClickListener, CreateGroupContract.View {

    @BindView(R.id.technical_tv)
    TextView technicalTv;
    @BindView(R.id.tv_select_group)
    TextView tvSelectGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_create_group)
    TextView createTv;

    @Inject
    CreateGroupPresenter createGroupPresenter;

    private CreateGroupPersonAdapter createGroupPersonAdapter;

    /**
     * The current selection. For type 1 it starts with the logged-in user. Its userId values
     * become the ids sent by the create button.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * Members already in group id, filled by getGroupUserSuccess. Only type 2 picker launches pass
     * it on, as the "groupUser" extra. It stays empty until the presenter answers, or for good
     * when id is 0.
     */
    private ArrayList<GroupChat.GroupUser> groupUserLists = new ArrayList<>();

    /**
     * Group id from the launch intent. 0 means no group, so initDatas skips the member lookup. For
     * type 2 it is the group passed to addGroupUser.
     */
    private int id;

    /**
     * 1 means create a group and 2 means invite to a group. Any other value matches no branch, so
     * the picker clicks open nothing and a non-empty selection sends nothing.
     */
    private int type;

    /**
     * Both values travel as int extras, and initToolBar reads them back with 0 as the default.
     */
    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Sets createGroupPresenter through the address-book component. initDatas calls it, so
        // injection has to come first.
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        setStatus(0);
        if (type == 1) {
            setTitle(mContext.getResources().getString(R.string.create_group_chat_1));
            createTv.setText(mContext.getResources().getString(R.string.create_group_chat_1));
        } else if (type == 2) {
            setTitle(mContext.getResources().getString(R.string.contact));
            createTv.setText(mContext.getResources().getString(R.string.sure));
        }
        goBack();

        // A stored department name turns on the "pick by <department>" shortcut. When the name is
        // empty the label is hidden, so that shortcut cannot be clicked.
        String departmentName = SharedPreferencesUtil.getInstance().getString("departmentName");
        if (!TextUtils.isEmpty(departmentName)) {
            technicalTv.setVisibility(View.VISIBLE);
            technicalTv.setText("按" + departmentName + "选择");
        } else {
            technicalTv.setVisibility(View.GONE);
        }
        // Gives the label initial focus, so no other view in the layout takes it when the screen
        // opens.
        technicalTv.setFocusable(true);
        technicalTv.setFocusableInTouchMode(true);
        technicalTv.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initDatas() {
        createGroupPresenter.attachView(this);
        // With id 0 there is no group whose members could be fetched.
        if (id != 0)
            createGroupPresenter.getGroupUser(id);
    }

    @Override
    public void configViews() {
        // Adds the creator first, built from the stored "id" and "realName", so they appear in the
        // list and in the ids of the first create request.
        if (type == 1) {
            // 创建群聊
            selectDepartList.add(new Organization.Departments(SharedPreferencesUtil.getInstance().getInt("id"), SharedPreferencesUtil.getInstance().getString("realName")));
        }
        createGroupPersonAdapter = new CreateGroupPersonAdapter(mContext, selectDepartList, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createGroupPersonAdapter);
    }


    /**
     * Every picker launch uses request code 1 and passes the current selection. onActivityResult
     * can then swap in whatever the picker returns.
     */
    @OnClick({R.id.linear_search_person, R.id.organization, R.id.select_part, R.id.technical_tv, R.id.tv_create_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.organization:
                if (type == 1) {
                    // 创建群聊
                    Intent intent2 = new Intent(mContext, SelectPersonActivity.class);
                    intent2.putExtra("name", "创建群聊");
                    // pid 0 here, whereas the technical_tv branch passes the user's stored
                    // departmentId as pid.
                    intent2.putExtra("pid", 0);
                    intent2.putExtra("person", selectDepartList);
                    startActivityForResult(intent2, 1);
                } else if (type == 2) {
                    // 邀请联系人
                    Intent intent2 = new Intent(mContext, InviteGroupPersonActivity.class);
                    intent2.putExtra("groupUser", groupUserLists);
                    intent2.putExtra("name", "添加联系人");
                    intent2.putExtra("pid", 0);
                    intent2.putExtra("person", selectDepartList);
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.select_part:
                if (type == 1) {
                    // 创建群聊
                    Intent intent2 = new Intent(mContext, SelectPersonPartActivity.class);
                    intent2.putExtra("name", "创建群聊");
                    intent2.putExtra("pid", 0);
                    intent2.putExtra("person", selectDepartList);
                    startActivityForResult(intent2, 1);
                } else if (type == 2) {
                    // 邀请联系人
                    Intent intent2 = new Intent(mContext, SelectPersonPartActivity.class);
                    intent2.putExtra("groupUser", groupUserLists);
                    intent2.putExtra("name", "添加联系人");
                    intent2.putExtra("pid", 0);
                    intent2.putExtra("person", selectDepartList);
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.technical_tv:
                if (type == 1) {
                    // 创建群聊
                    Intent intent2 = new Intent(mContext, SelectPersonActivity.class);
                    intent2.putExtra("name", "创建群聊");
                    intent2.putExtra("pid", SharedPreferencesUtil.getInstance().getInt("departmentId"));
                    intent2.putExtra("person", selectDepartList);
                    startActivityForResult(intent2, 1);
                } else if (type == 2) {
                    // 邀请联系人
                    Intent intent2 = new Intent(mContext, InviteGroupPersonActivity.class);
                    intent2.putExtra("groupUser", groupUserLists);
                    intent2.putExtra("name", "添加联系人");
                    intent2.putExtra("pid", SharedPreferencesUtil.getInstance().getInt("departmentId"));
                    intent2.putExtra("person", selectDepartList);
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.tv_create_group:
                // Collects ids in list order. For example, a selection with userIds 5 and 9 gives
                // [5, 9], which goes to createGroup for type 1 or to addGroupUser(id, [5, 9]) for
                // type 2. An empty selection only shows a toast and sends no request.
                if (selectDepartList != null && selectDepartList.size() > 0) {
                    List<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < selectDepartList.size(); i++) {
                        ids.add(selectDepartList.get(i).userId);
                    }
                    if (type == 1) {
                        // 创建群聊
                        createGroupPresenter.createGroup(ids);
                    } else if (type == 2) {
                        // 邀请联系人
                        createGroupPresenter.addGroupUser(id, ids);
                    }
                } else
                    ToastUtils.showToast("请选择联系人");
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the only one the pickers use, and any result that is not RESULT_OK
        // leaves the selection untouched.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            // The returned list replaces the old selection rather than merging
                            // with it. A null or empty list leaves the selection empty.
                            ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                            selectDepartList.clear();
                            if (personList != null && personList.size() > 0) {
                                selectDepartList.addAll(personList);
                            }
                            // selectDepartList is never null here. A non-empty list is handed to
                            // the adapter, and an emptied one only triggers a refresh so the rows
                            // disappear.
                            if (selectDepartList != null && selectDepartList.size() > 0) {
                                createGroupPersonAdapter.setData(selectDepartList);
                            } else {
                                createGroupPersonAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        }

    }

    @Override
    public void getGroupUserSuccess(ArrayList<GroupChat.GroupUser> groupUser) {
        // Clearing first means a repeated callback replaces the members instead of appending
        // duplicates. A null or empty response leaves the list empty.
        groupUserLists.clear();
        if (groupUser != null && groupUser.size() > 0) {
            groupUserLists.addAll(groupUser);
        }
    }

    @Override
    public void createGroupSuccess(GroupChat groupChat) {
        ToastUtils.showToast(groupChat.msg);
        // Opens the chat screen with type 2 and the new group's id, name and head image only when
        // a group object came back. The screen finishes in either case.
        if (groupChat.data.group != null) {
            Intent intent = new Intent(mContext, ContactMerchantActivity.class);
            intent.putExtra("id", groupChat.data.group.id);
            intent.putExtra("type", 2);
            intent.putExtra("name", groupChat.data.group.name);
            intent.putExtra("img", groupChat.data.group.headImageUrl);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void addGroupUserSuccess(String message) {
        ToastUtils.showToast(message);
        // RESULT_OK tells the screen that opened this one that members were added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String e) {
        ToastUtils.showToast(e);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Wipes every stored preference, including the id, realName and departmentId values read
        // above. It then closes all activities tracked by ActivityCollector and opens the login
        // screen.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }
}
