/*
 * Shows role groups as an expandable list and lets the user go from a role into a person picker,
 * carrying along the people already chosen. initToolBar reads the incoming extras and the
 * preselected list, and initDatas asks the presenter for role groups. showRoleGroups then fills
 * the two parallel lists the adapter reads: group headers, and one child list per header. Tapping
 * a child starts SelectPersonPartActivity with request code 1. When it returns a non-empty
 * selection, this screen takes it over, hands it to its own caller with RESULT_OK and finishes.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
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

//选择人员时查看全部角色分组
public class SelectPersonRolesActivity extends BaseActivity implements SelectPersonPartContract.View {

    /**
     * Set by the component's inject call in setupActivityComponent; initDatas and onDestroy both
     * call through it.
     */
    @Inject
    SelectPersonPartPresenter selectPersonPartPresenter;
    @BindView(R.id.expand_roles)
    ExpandableListView groupExpandListView;

    private SelectRolesExpandAdapter expandAdapter;

    private int id=0;
    private int  pid=0;
    private  int ppid=0;
    private int max=0;
    /**
     * groupDataList and groupList are parallel: index i of groupList holds the children of header
     * i, so the adapter can read both with the same group position.
     */
    private List<Organization.Departments> groupDataList=new ArrayList<>();
    private List<List<Organization.Departments>> groupList=new ArrayList<>();
    /**
     * People chosen so far; it is forwarded to the child picker and replaced by that picker's
     * result.
     */
    private ArrayList<Organization.Departments> selectDepartList =new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_roles;
    }

    /**
     * Sends the current selection as "person" so the screen opens with it; the caller gets the
     * result in onActivityResult under request code 1.
     */
    public static void startActivity(Activity activity, ArrayList<Organization.Departments> list){ //带返回值跳转
        Intent intent=new Intent(activity,SelectPersonRolesActivity.class);
        intent.putExtra("person",list);
        activity.startActivityForResult(intent,1);
    }

    /**
     * Opens with no preselection, so selectDepartList starts empty.
     */
    public static void startActivity(Activity activity){
        Intent intent=new Intent(activity, SelectPersonRolesActivity.class);
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {
        // A missing pid or max defaults to 0; the preselected list is copied only when it is
        // non-empty, so a null extra leaves selectDepartList empty.
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        pid=intent.getIntExtra("pid", 0);
        max = intent.getIntExtra("max", 0);
        ppid=pid;

        ArrayList<Organization.Departments> mpersonList = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        if(mpersonList!=null&&mpersonList.size()>0){
            selectDepartList.addAll(mpersonList);
        }
        setStatus(0);
        setTitle(name);
        goBack();

    }

    @Override
    public void initDatas() {
        // The view is attached before the request so the presenter has somewhere to deliver
        // showRoleGroups or showError.
        selectPersonPartPresenter.attachView(this);
        selectPersonPartPresenter.getRoleGroups();
    }

    @Override
    public void configViews() {
        // The adapter is given the same list objects that showRoleGroups clears and refills, so
        // notifyDataSetChanged there is enough to refresh it.
        expandAdapter = new SelectRolesExpandAdapter(mContext, groupDataList, groupList);
        groupExpandListView.setAdapter(expandAdapter);

        // Keeps at most one group open: expanding group 2 of 4 collapses groups 0, 1 and 3.
        groupExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
               int len= expandAdapter.getGroupCount();
               for(int i=0;i<len;i++) {
                   if (i != groupPosition) {
                        groupExpandListView.collapseGroup(i);
                    }
               }
            }
        });

//        点击子item跳转到选择人员
        groupExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true below marks the click as handled whether or not a picker was
                // opened.
                if(groupList.get(groupPosition).get(childPosition)!=null ) {//子项不为空时跳转
                    Intent intent=new Intent(mContext, SelectPersonPartActivity.class);
                    intent.putExtra("name",groupList.get(groupPosition).get(childPosition).name);
                    intent.putExtra("pid",groupList.get(groupPosition).get(childPosition).id);
                    // The current selection is forwarded so the picker can show it; its answer
                    // comes back to onActivityResult under the same request code 1.
                    intent.putExtra("person",selectDepartList);
                    startActivityForResult(intent,1);
                }
                return true;
            }
        });
    }

    //跳转下级选择人员区分返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Only a non-empty list ends this screen; a cancel, null data or an empty list leaves the
        // user here with the old selection.
        if(requestCode==1&& resultCode==RESULT_OK){
            if(data!=null) {
                ArrayList<Organization.Departments> mPersonList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                if(mPersonList!=null&&mPersonList.size()>0){
                    selectDepartList.clear();
                    selectDepartList.addAll(mPersonList);
                    // Passes the returned list up to whoever started this screen, so a selection
                    // made one level down reaches the original caller.
                    Intent intent=new Intent();
                    intent.putExtra("person",selectDepartList);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        }
    }


    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);

    }

    @Override
    public void tokenExceed() {
        // Clears all saved preferences and every tracked activity before opening login, so the
        // next session starts from nothing stored.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view that initDatas attached.
        if (selectPersonPartPresenter != null) {
            selectPersonPartPresenter.detachView();
        }
    }



    @Override
    public void showRoleList(List<Organization.Departments> roles) {

    }

    /**
     * 显示角色分组
     */
    @Override
    public void showRoleGroups(List<Organization.Departments> roles) {
        // Both lists are cleared first so a repeated load replaces the groups rather than
        // appending to them; a null or empty result leaves an empty list on screen.
        groupDataList.clear();
        groupList.clear();
        if(roles!=null&&roles.size()>0){
            groupDataList.addAll(roles);
            for (int i=0;i<roles.size();i++) {
                // A role with null or empty children gets a fresh empty list so groupList keeps
                // one entry per header; for roles [A with 2 children, B with none], groupList
                // becomes [[a1, a2], []].
                if(roles.get(i).children!=null&&roles.get(i).children.size()>0) {
                    groupList.add(roles.get(i).children);
                }else{
                    List<Organization.Departments> list=new ArrayList<>();
                    groupList.add(list);
                }
            }
        }
        expandAdapter.notifyDataSetChanged();
    }


    @Override
    public void showRoleList(boolean child, List<Organization.Departments> roleDetails, boolean currentRole) {

    }

}
