/*
 * Confirmation screen for a list of people. The incoming "person" list is both the rows shown
 * (departmentLists) and the starting selection (selectDepartList), and each row's isSelect flag is
 * kept in step with selection membership by matching userId. Row taps, the select-all toggle and
 * results from SelectPersonTypeActivity all edit both lists, then refresh the adapter and the
 * select-all icon. The confirm view returns selectDepartList with RESULT_OK unless it holds more
 * than a nonzero max, and a max of 1 switches to single-choice mode.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.SelectPersonSureAdapter;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;

//确定选择的人员，并带参数返回
public class SelectPersonSureActivity extends BaseActivity implements OnRvItemClickListener {

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_stage_name)
    TextView tvStageName;
    @BindView(R.id.img_person_check)
    ImageView imgPersonCheck;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linear_person_check_all)
    LinearLayout selectAllLayout;

    private String name;
    private int id=0;
    private  int  pid=0;
    private  int ppid=0;
    private int max=0;
    private boolean isSelectAll=false;
    /**
     * Rows shown on screen; entries are added here only from the type picker's result.
     */
    private ArrayList<Organization.Departments>  departmentLists =new ArrayList<>();
    /**
     * People currently chosen, which the confirm view returns; membership is tested by userId
     * through indexUser.
     */
    private ArrayList<Organization.Departments> selectDepartList =new ArrayList<>();

    private SelectPersonSureAdapter selectPersonSureAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person_sure;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        // The toolbar's right-hand view acts as the confirm button handled in onViewClicked.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确定");
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        pid=intent.getIntExtra("pid",0);
        max = intent.getIntExtra("max", 0);
        ppid=pid;

        // Both lists start from the same incoming people, so every row begins selected.
        ArrayList<Organization.Departments> mpersonList = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        if(mpersonList!=null&&mpersonList.size()>0){
            departmentLists.addAll(mpersonList);
            selectDepartList.addAll(mpersonList);
        }


        setStatus(0);
        setTitle(name);
        tvStageName.setText("添加" + name + "员");

        goBack();
    }

    @Override
    public void initDatas() {


    }

    @Override
    public void configViews() {
        // Must run before isSelectAll so the flags reflect selectDepartList; an empty list also
        // counts as all selected, but the select-all row is hidden below in that case.
        forSelectList();
        if(isSelectAll()){
            isSelectAll =true;
            imgPersonCheck.setImageResource(R.mipmap.choose_check);
        }else{
            isSelectAll =false;
            imgPersonCheck.setImageResource(R.mipmap.choose_default);
        }

        selectPersonSureAdapter = new SelectPersonSureAdapter(mContext, departmentLists,this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectPersonSureAdapter);
        if(departmentLists!=null&&departmentLists.size()>0){
            selectAllLayout.setVisibility(View.VISIBLE);
        }else{
            selectAllLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Sets each row's isSelect by whether its userId appears in selectDepartList; when the
     * selection is empty the flags are left as they were.
     */
    public void forSelectList(){
        if(departmentLists!=null&&departmentLists.size()>0){
            if(selectDepartList!=null&&selectDepartList.size()>0) {
                for (int i = 0; i < departmentLists.size(); i++) {
                    int index = indexUser(departmentLists.get(i), selectDepartList);
                    if (index != -1) {
                        departmentLists.get(i).isSelect = true;
                    }else{
                        departmentLists.get(i).isSelect =false;
                    }
                }
            }
        }
    }

    @OnClick({R.id.linear_classify, R.id.linear_task_stage, R.id.linear_person_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                // A max of 0 means no limit; with max 3 and 4 people chosen, the toast shows and
                // nothing is returned.
                if(max!=0){
                    if(selectDepartList!=null&&selectDepartList.size()>0){
                        if(selectDepartList.size()>max){
                            ToastUtils.showToast("超过最大选择人数，请重新选择");
                            return;
                        }
                    }
                }
                Intent  intent=new Intent();
                intent.putExtra("person", selectDepartList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Opens the type picker with the current selection; its result comes back to
            // onActivityResult under request code 1.
            case R.id.linear_task_stage:
                Intent intent1=new Intent(mContext, SelectPersonTypeActivity.class);
                intent1.putExtra("name",name);
                intent1.putExtra("max",max);
                intent1.putExtra("pid", pid);
                intent1.putExtra("person",selectDepartList);
                startActivityForResult(intent1,1);
                break;
            case R.id.linear_person_check:
                // Outside single-choice mode the flag is flipped first, and selectAll then applies
                // the new value to every row.
                if(max!=1){
                    //是否全选
                    if( isSelectAll){
                        isSelectAll =false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }else{
                        isSelectAll =true;
                        imgPersonCheck.setImageResource(R.mipmap.choose_check);
                    }
                    selectAll();
                }else{
                    // In single-choice mode select-all is allowed only when there is exactly one
                    // row, since selecting it cannot exceed one person.
                    if(departmentLists!=null&&departmentLists.size()>0&&departmentLists.size()==1){
                        //是否全选
                        if( isSelectAll){
                            isSelectAll =false;
                            imgPersonCheck.setImageResource(R.mipmap.choose_default);
                        }else{
                            isSelectAll =true;
                            imgPersonCheck.setImageResource(R.mipmap.choose_check);
                        }
                        selectAll();
                    }else{
                        ToastUtils.showToast("只能选择一个人，不能全选");
                    }

                }

                break;
        }
    }

    //全选事件
    private void selectAll() {
        // Selecting adds each row not yet in selectDepartList; deselecting removes each row's
        // userId match from the selection, looking up its index afresh for every row so earlier
        // removals do not shift it.
        if(departmentLists!=null&&departmentLists.size()>0){
            for(int i=0;i<departmentLists.size();i++){
                int index=indexUser(departmentLists.get(i),selectDepartList);
                if(isSelectAll==true){
                    departmentLists.get(i).isSelect =true;
                    if(index==-1){
                        selectDepartList.add(departmentLists.get(i));
                    }

                }else{
                    departmentLists.get(i).isSelect =false;
                    if(index!=-1){
                        selectDepartList.remove(index);
                    }
                }
            }
            if(selectPersonSureAdapter!=null){
                selectPersonSureAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Linear search by userId that returns the first matching position, or -1 for a null or empty
     * list, a null user or no match; userId 7 in [5, 7, 9] gives 1.
     */
    private int indexUser(Organization.Departments user, ArrayList<Organization.Departments> users){
        int len;
        if(users!=null&&users.size()>0){
            len=users.size();
        }else{
            return -1;
        }
        for(int i=0;i<len;i++){
           if(user!=null&&user.userId==users.get(i).userId){
               return i;
           }
        }
        return -1;
    }

    /**
     * Flags only the row at position, so in single-choice mode at most one row appears selected.
     */
    private void setSelectOne(int position) {
        if(departmentLists!=null&&departmentLists.size()>0){
            for(int i=0;i<departmentLists.size();i++){
                    if(position==i){
                        departmentLists.get(i).isSelect =true;
                    }else{
                        departmentLists.get(i).isSelect =false;
                    }
                }
        }
    }

    @Override
    public void onItemClick(View view, int postion, Object data) {
        // index finds the tapped person in the selection by userId, not by object identity.
        Organization.Departments user = (Organization.Departments)data;
        int index=indexUser(user,selectDepartList);

        // Tapping a selected row clears its flag and removes its matching entry from the
        // selection.
        if(user.isSelect){
            departmentLists.get(postion).isSelect =false;
            if(index!=-1){
                selectDepartList.remove(index);
            }
        }else{
            // In single-choice mode the other flags are cleared and the selection is replaced by
            // this person, unless they are already in it.
            if(max==1){ //只能选择一人
                setSelectOne(postion);
                if(index==-1){
                    selectDepartList.clear();
                    selectDepartList.add(user);
                }
            }else{
               departmentLists.get(postion).isSelect =true;
               if(index==-1){
                  selectDepartList.add(user);
               }
            }

        }
        // The adapter is refreshed before the icon so the rows and the select-all state change
        // together.
        if(selectPersonSureAdapter!=null){
            selectPersonSureAdapter.notifyDataSetChanged();
        }
//判断选中的人是否全选
        if(isSelectAll()){
            isSelectAll =true;
            imgPersonCheck.setImageResource(R.mipmap.choose_check);

        }else{
            isSelectAll =false;
            imgPersonCheck.setImageResource(R.mipmap.choose_default);

        }
    }

    /**
     * Returns false at the first unflagged row; an empty or null list counts as all selected.
     */
    private boolean isSelectAll(){
        if(departmentLists!=null&&departmentLists.size()>0) {
            for (int i = 0; i < departmentLists.size(); i++) {
                if (departmentLists.get(i).isSelect==false) {
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-empty result changes the lists, but any OK result refreshes the select-all
        // row's visibility below.
        if(requestCode==1&& resultCode==RESULT_OK){
            if(data!=null){
                ArrayList<Organization.Departments> mPersonList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                if(mPersonList!=null&&mPersonList.size()>0){
                    //departmentLists新增选择人的数据
                    for(int i=0;i<mPersonList.size();i++){
                        int index1=indexUser(mPersonList.get(i),departmentLists);
                        if(index1==-1){
                            departmentLists.add(mPersonList.get(i));
                        }
                    }
                    // The result replaces the selection outright, so forSelectList unflags rows
                    // missing from it; in the example, 5 is unflagged while 7 and 9 are flagged.
                    selectDepartList.clear();
                    selectDepartList.addAll(mPersonList);
                    forSelectList();
                    if(isSelectAll()){
                        isSelectAll =true;
                        imgPersonCheck.setImageResource(R.mipmap.choose_check);

                    }else{
                        isSelectAll =false;
                        imgPersonCheck.setImageResource(R.mipmap.choose_default);
                    }
                    if(selectPersonSureAdapter!=null){
                        selectPersonSureAdapter.notifyDataSetChanged();
                    }
                }

            }
            // The select-all row is shown only when there are rows to select.
            if(departmentLists!=null&&departmentLists.size()>0){
                selectAllLayout.setVisibility(View.VISIBLE);
            }else{
                selectAllLayout.setVisibility(View.GONE);
            }
        }
    }
}
