/*
 * Shows the user's group chats in an expandable list. initDatas attaches this view to the injected
 * GroupChatPresenter and requests the groups, and the presenter answers through showGroupList or
 * one of the error callbacks. showGroupList rebuilds two parallel lists, section headers and the
 * groups under each, which configViews handed to GroupChatExpandAdapter. It then refreshes the
 * adapter and opens the first section. Tapping a group opens ContactMerchantActivity for a result,
 * and a RESULT_OK answer reloads the list.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.adapter.GroupChatExpandAdapter;
import com.galbeza.zhihuioa.ui.contract.GroupChatContract;
import com.galbeza.zhihuioa.ui.presenter.GroupChatPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupChatActivity extends BaseActivity implements GroupChatContract.View {

    /**
     * This field stays null until setupActivityComponent runs the injection, so initDatas must run
     * after it.
     */
    @Inject
    GroupChatPresenter chatPresenter;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.expand_group)
    ExpandableListView groupExpandListView;
    /**
     * The adapter is created in configViews and used by showGroupList, so configViews must run
     * before the presenter delivers data.
     */
    private GroupChatExpandAdapter expandAdapter;

    /**
     * groupDataList.get(i) is the header for groupList.get(i), and showGroupList adds to both
     * together to keep the indices aligned. Both lists are cleared and refilled in place, never
     * reassigned, so the objects given to the adapter in configViews stay the ones being updated.
     */
    private List<GroupChat.GroupData> groupDataList = new ArrayList<>();
    private List<List<GroupChat.GroupList>> groupList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        linearSearch.setVisibility(View.VISIBLE);
        setTitle(mContext.getResources().getString(R.string.group_chat));
        goBack();
    }

    @Override
    public void initDatas() {
        chatPresenter.attachView(this);
        chatPresenter.getGroupList();
    }

    @Override
    public void configViews() {
        expandAdapter = new GroupChatExpandAdapter(mContext, groupDataList, groupList);
        groupExpandListView.setAdapter(expandAdapter);
        // Opening one section collapses all the others. With four sections, expanding 2 collapses
        // 0, 1 and 3. This also applies to the expandGroup(0) call in showGroupList.
        groupExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = expandAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        groupExpandListView.collapseGroup(i);
                    }
                }
            }
        });
        groupExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                        int childPosition, long l) {
                // The click positions index groupList directly, so they depend on the header/child
                // alignment that showGroupList keeps.
                if (groupList.get(groupPosition).get(childPosition) != null) {
                    Intent intent = new Intent(mContext, ContactMerchantActivity.class);
                    intent.putExtra("id", groupList.get(groupPosition).get(childPosition).id);
                    // The group's id, name, head image URL and member count travel as extras
                    // alongside type 2. Request code 1 is the one matched in onActivityResult.
                    intent.putExtra("type", 2);
                    intent.putExtra("name", groupList.get(groupPosition).get(childPosition).name);
                    intent.putExtra("img", groupList.get(groupPosition).get(childPosition).headImageUrl);
                    intent.putExtra("groupUserCount", groupList.get(groupPosition).get(childPosition).userCount);
                    startActivityForResult(intent, 1);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1, the chat opened from a child click, triggers
        // a reload. The dialog shown here is dismissed by showGroupList or by the error callbacks.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showDialog();
            chatPresenter.getGroupList();
        }
    }

    @OnClick({R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                SearchActivity.startActivity(mContext, 1);
                break;
        }
    }

    /**
     * 返回只有一名成员的群的索引
     */
    private List<Integer> index(List<GroupChat.GroupList> groupLists) {
        // A null or empty input yields an empty list. For userCounts [1, 4, 1] the result is [0,
        // 2].
        List<Integer> list = new ArrayList<>();
        if (groupLists != null && groupLists.size() > 0) {
            for (int i = 0; i < groupLists.size(); i++) {
                if (groupLists.get(i).userCount == 1) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    @Override
    public void showGroupList(GroupChat.GroupData data) {
        // data itself must be non-null because its four lists are read directly. Any of those
        // lists may be null or empty.
        dismissDialog();
        groupDataList.clear();
        groupList.clear();
        // Each category keeps only groups whose userCount is not 1, and a category left empty gets
        // no header. For example, createGroups with userCounts [1, 3, 5] becomes a header with
        // count 2 over those two groups. If every created group had one member, that section is
        // skipped and joined groups become section 0. Sections appear in the order created,
        // joined, company-wide, department.
        if (data.createGroups != null && data.createGroups.size() > 0) {
            List<GroupChat.GroupList> tmpList = new ArrayList<>();
            if (data.createGroups != null && data.createGroups.size() > 0) {
                for (int i = 0 ; i < data.createGroups.size() ; i++) {
                    if (data.createGroups.get(i).userCount != 1) {
                        tmpList.add(data.createGroups.get(i));
                    }
                }
            }
            if (tmpList.size() > 0) {
                groupDataList.add(new GroupChat.GroupData(tmpList.size(), "我创建的群"));
                groupList.add(tmpList);
            }
        }
        if (data.joinGroups != null && data.joinGroups.size() > 0) {
            List<GroupChat.GroupList> tmpList = new ArrayList<>();
            if (data.joinGroups != null && data.joinGroups.size() > 0) {
                for (int i = 0 ; i < data.joinGroups.size() ; i++) {
                    if (data.joinGroups.get(i).userCount != 1) {
                        tmpList.add(data.joinGroups.get(i));
                    }
                }
            }
            if (tmpList.size() > 0) {
                groupDataList.add(new GroupChat.GroupData(tmpList.size(), "我加入的群"));
                groupList.add(tmpList);
            }
        }
        if (data.companyGroups != null && data.companyGroups.size() > 0) {
            List<GroupChat.GroupList> tmpList = new ArrayList<>();
            if (data.companyGroups != null && data.companyGroups.size() > 0) {
                for (int i = 0 ; i < data.companyGroups.size() ; i++) {
                    if (data.companyGroups.get(i).userCount != 1) {
                        tmpList.add(data.companyGroups.get(i));
                    }
                }
            }
            if (tmpList.size() > 0) {
                groupDataList.add(new GroupChat.GroupData(tmpList.size(), "公司全员群"));
                groupList.add(tmpList);
            }
        }
        if (data.departmentGroups != null && data.departmentGroups.size() > 0) {
            List<GroupChat.GroupList> tmpList = new ArrayList<>();
            if (data.departmentGroups != null && data.departmentGroups.size() > 0) {
                for (int i = 0 ; i < data.departmentGroups.size() ; i++) {
                    if (data.departmentGroups.get(i).userCount != 1) {
                        tmpList.add(data.departmentGroups.get(i));
                    }
                }
            }
            if (tmpList.size() > 0) {
                groupDataList.add(new GroupChat.GroupData(tmpList.size(), "部门群"));
                groupList.add(tmpList);
            }
        }
        // The adapter is refreshed before expandGroup(0) so the expansion sees the new sections.
        // When no category survives filtering, nothing is expanded.
        expandAdapter.notifyDataSetChanged();

        if (groupDataList != null && groupDataList.size() > 0) {
            groupExpandListView.expandGroup(0);
        }
    }

    /**
     * Like showGroupList, each callback below begins by dismissing the loading dialog, however the
     * request ended.
     */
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
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        //清除用户信息
        SharedPreferencesUtil.getInstance().removeAll();
        //退出所有页面
        ActivityCollector.finishAll();
        //进入登录页面
        LoginActivity.startActivity(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat;
    }
}
