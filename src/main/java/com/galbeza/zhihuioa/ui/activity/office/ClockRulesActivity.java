/*
 * Shows one person's attendance rules: an avatar image or, when there is none, a text view, then
 * the person's name, the group name, and an expandable list with only one section open at a time.
 * The screen starts in one of two ways. With only a group name and id, initDatas asks
 * AttendanceRulesPresenter for the rules by id, and the answer comes back through the
 * AttendanceRulesContract.View callbacks. With an AttendanceGroupContent passed in the intent,
 * configViews renders it at once. In both cases setData turns the content into parallel header and
 * child lists for AttendanceRulesExpandAdapter. The presenter is attached in initDatas and
 * detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.AttendanceRules;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.AttendanceRulesExpandAdapter;
import com.galbeza.zhihuioa.ui.contract.AttendanceRulesContract;
import com.galbeza.zhihuioa.ui.presenter.AttendanceRulesPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClockRulesActivity extends BaseActivity implements AttendanceRulesContract.View {
    @Inject
    AttendanceRulesPresenter attendanceRulesPresenter;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.expand_group)
    ExpandableListView expandGroup;
    private String name;
    private String head;
    private String groupName;
    private int groupId;
    /**
     * Rules to render, taken from the intent extra "group" or set by getAttendanceRulesSuccess;
     * setData does nothing while this is still null.
     */
    private AttendanceRules.AttendanceGroupContent attendanceGroupContent;
    private AttendanceRulesExpandAdapter rulesExpandAdapter;
    /**
     * Section headers for the list; entry i titles the child rows at index i of groupList, so
     * setData always appends to both lists together.
     */
    private List<String> groupDataList = new ArrayList<>();
    private List<List<AttendanceRules.AttendanceElasticRule>> groupList = new ArrayList<>();

    /**
     * @param mContext  上下文
     * @param name      姓名
     * @param avatarUrl 头像
     * @param groupName 考勤组名称
     * @param groupId   考勤组id
     */
    public static void startActivity(Context mContext, String name, String
            avatarUrl, String groupName, int groupId) {
        // Puts no "group" extra, so attendanceGroupContent stays null and the screen loads the
        // rules from the server by groupId.
        Intent intent = new Intent(mContext, ClockRulesActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("head", avatarUrl);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupId", groupId);
        mContext.startActivity(intent);
    }

    public static void startActivity(Context mContext, String name, String
            avatarUrl, AttendanceRules.AttendanceGroupContent content) {
        // Puts no groupName or groupId extra, so groupName reads as null, groupId as 0, and no
        // server request is made.
        Intent intent = new Intent(mContext, ClockRulesActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("head", avatarUrl);
        intent.putExtra("group", content);
        mContext.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_rules;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        head = intent.getStringExtra("head");
        attendanceGroupContent = (AttendanceRules.AttendanceGroupContent) intent.getSerializableExtra("group");
        groupName = intent.getStringExtra("groupName");
        // Defaults to 0 under the content launch, where the id goes unused because a request is
        // only sent when attendanceGroupContent is null.
        groupId = intent.getIntExtra("groupId", 0);
        setTitle("考勤规则");
        setStatus(0);
        goBack();
    }

    @Override
    public void initDatas() {
        // Attached before the request so the presenter has a view to report the result to.
        attendanceRulesPresenter.attachView(this);
        // Started with a group name and id alone: the rules come from the server.
        if (attendanceGroupContent == null) {
            // The dialog opened here is closed by complete, showError or tokenExceed.
            showDialog();
            attendanceRulesPresenter.getAttendanceRules(groupId);
        }
    }

    @Override
    public void configViews() {
        if (!TextUtils.isEmpty(head)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // The avatar value is a path appended to the server's resource address, with the
            // stored login token added as a query parameter; the head_img mipmap shows while
            // loading and on failure.
            Glide.with(mContext)
                    .load("http://www.app-server.example:8110/service20/resource/" + head + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            // Without an avatar the text view takes the image's place, and it is filled from name
            // only when name is non-empty.
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(name)) {
                CommUtil.setSubName(name, tvHead);
            }
        }
        tvName.setText(name);
        // Under the content launch groupName is null and this reads "考勤组：null" until setData
        // replaces it with the content's name.
        tvGroupName.setText("考勤组：" + groupName);
        // The adapter reads the header and child lists that setData fills later; setData's
        // notifyDataSetChanged depends on this adapter already existing.
        rulesExpandAdapter = new AttendanceRulesExpandAdapter(mContext, groupDataList, groupList);
        expandGroup.setAdapter(rulesExpandAdapter);
        expandGroup.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //实现只展开一组的效果
                int groupCount = rulesExpandAdapter.getGroupCount();
                // With three groups and group 1 expanded, the loop collapses groups 0 and 2 and
                // skips group 1.
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandGroup.collapseGroup(i);
                    }
                }
            }
        });
        expandGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                AttendanceRules.AttendanceElasticRule rule = groupList.get(groupPosition).get(childPosition);
                // Returning true marks the child click as handled.
                return true;
            }
        });
        // Fills the list only for the content launch; on the server path attendanceGroupContent is
        // still null here, and getAttendanceRulesSuccess calls setData later.
        setData();
    }

    /**
     * Appends at most two sections, clock time and then range, each only when that part of the
     * content is non-null, and adds to the lists without clearing them first.
     */
    private void setData() {
        if (attendanceGroupContent != null) {
            tvGroupName.setText("考勤组：" + attendanceGroupContent.name);
            if (attendanceGroupContent.clockTime != null) {
                groupDataList.add("考勤时间");
                List<AttendanceRules.AttendanceElasticRule> list = new ArrayList<>();
                // The elastic rule, when present, is the first child of the clock-time section.
                if (attendanceGroupContent.clockTime.elasticRule != null) {
                    list.add(attendanceGroupContent.clockTime.elasticRule);
                }
                if (attendanceGroupContent.clockTime.clockTime != null) {
                    // The clock-time entry is rebuilt as an AttendanceElasticRule so both children
                    // of the section share one type.
                    AttendanceRules.AttendanceElasticRule rule = new AttendanceRules.AttendanceElasticRule();
                    rule.title = attendanceGroupContent.clockTime.clockTime.title;
                    rule.content = "";
                    if (attendanceGroupContent.clockTime.clockTime.content != null && attendanceGroupContent.clockTime.clockTime.content.size() > 0) {
                        // Joins the lines with newlines and no trailing one: ["09:00", "18:00"]
                        // gives "09:00\n18:00", while a null or empty list leaves content as "".
                        for (int i = 0; i < attendanceGroupContent.clockTime.clockTime.content.size(); i++) {
                            if (i == attendanceGroupContent.clockTime.clockTime.content.size() - 1) {
                                rule.content = rule.content + attendanceGroupContent.clockTime.clockTime.content.get(i);
                            } else {
                                rule.content = rule.content + attendanceGroupContent.clockTime.clockTime.content.get(i) + "\n";
                            }
                        }
                    }
                    list.add(rule);
                }
                groupList.add(list);
            }
            if (attendanceGroupContent.range != null) {
                List<AttendanceRules.AttendanceElasticRule> list = new ArrayList<>();
                if (attendanceGroupContent.range != null) {
                    list.add(attendanceGroupContent.range);
                }
                groupDataList.add("考勤范围");
                groupList.add(list);
            }
            rulesExpandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getAttendanceRulesSuccess(AttendanceRules.AttendanceGroupContent content) {
        attendanceGroupContent = content;
        setData();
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
        // Closes the loading dialog, shows the expiry message, clears all stored preferences
        // including the login token, calls ActivityCollector.finishAll and then opens
        // LoginActivity.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked so onDestroy does not throw when the presenter was never injected.
        if (attendanceRulesPresenter != null) {
            attendanceRulesPresenter.detachView();
        }
    }
}
