/*
 * Shows a list of Schedule.Standard rules received in the "standard" extra, lets the user tick
 * rules and attach files to a rule through TaskStandardAddActivity, and can hand the edited list
 * back as the activity result. initCheck and the adapter use whatever list standards holds when
 * configViews runs, so the list read from the intent in initToolBar must already be in place by
 * then. The item-click and file-result paths both edit that same list object in place, then
 * refresh the adapter. isChange records any such edit, and the save row returns RESULT_OK with the
 * list only when it is set.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.StandardRulesAdapter;

import java.util.ArrayList;

public class TaskStandardRulesActivity extends BaseActivity implements OnRvItemClickListener {
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewOffice;
    /**
     * The one list shared with the adapter: edits to its items appear after notifyDataSetChanged.
     * It is replaced by the intent extra in initToolBar.
     */
    private ArrayList<Schedule.Standard> standards = new ArrayList<>();
    private StandardRulesAdapter standardRulesAdapter;
    /**
     * Taken from the "isShow" extra. It decides whether the save row is visible and is copied into
     * each item's showCheck.
     */
    private boolean isShow = false;
    /**
     * Set just before TaskStandardAddActivity is launched and read when its result arrives, so it
     * must index the standard the add button belonged to.
     */
    private int addPos=-1;    //当前附件操作位置
    /**
     * Becomes true on any toggle or returned file list. It stays false otherwise, and then saving
     * finishes without setting a result.
     */
    private boolean isChange;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_standard_rules;
    }


    @Override
    public void initDatas() {

    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // Unchecked cast. It is null when the caller sent no "standard" extra, and initCheck then
        // does nothing.
        standards = (ArrayList<Schedule.Standard>) intent.getSerializableExtra("standard");
        isShow = intent.getBooleanExtra("isShow", false);
        String name = intent.getStringExtra("name");
        setStatus(0);
        setTitle(name);
        goBack();
        // With isShow false the save row is gone, so this screen can never set a result and only
        // displays the rules.
        if (isShow) {
            linearClassify.setVisibility(View.VISIBLE);
        } else {
            linearClassify.setVisibility(View.GONE);
        }
        tvClass.setText("保存");
    }

    @Override
    public void configViews() {
        // Must run before the adapter is built so the first binding already sees showCheck and
        // check.
        initCheck();
        standardRulesAdapter = new StandardRulesAdapter(mContext, standards, this);
        recyclerViewOffice.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewOffice.setLayoutManager(linearLayoutManager);
        recyclerViewOffice.setAdapter(standardRulesAdapter);

        standardRulesAdapter.setOnStandardAddClickListener(onStandardAddClickListener);
    }

    /**
     * Stores pos in addPos, passes the rule's current comma-joined files string, and sends isAdd
     * true when the rule has no files yet (null or ""). The request code 1 is the one
     * onActivityResult handles.
     */
    StandardRulesAdapter.OnStandardAddClickListener onStandardAddClickListener=new StandardRulesAdapter.OnStandardAddClickListener() {
        @Override
        public void onStandardAddClick(int pos, Schedule.Standard data) {
            addPos=pos;
            Intent intent=new Intent(mContext, TaskStandardAddActivity.class);
            intent.putExtra("files", data.files);
            if (data.files==null||TextUtils.isEmpty(data.files)){
                intent.putExtra("isAdd", true);
            }else {
                intent.putExtra("isAdd", false);
            }
            startActivityForResult(intent, 1);
        }
    };

    /**
     * 回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data!=null){
                        isChange=true;
                    ArrayList<NetWorkDiskFile.NetWorkDiskFileList> duties= (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("files");
                    String fileIds="";
                    // Cleared first so that an empty or missing returned list removes every
                    // attachment from the rule.
                    standards.get(addPos).files="";
                    if (duties!=null&&duties.size()>0){
                        for (int i=0;i<duties.size();i++) {
                            // Commas go only between entries. For example, paths a, b and c give
                            // "a,b,c", and a single path gives just that path.
                            if (i==duties.size()-1){
                                fileIds+=duties.get(i).filePath;
                            }else {
                                fileIds+=duties.get(i).filePath+",";
                            }
                        }

                        standards.get(addPos).files=fileIds;
                    }
                    }
                    // Refreshes even when data was null, in which case nothing changed.
                    standardRulesAdapter.notifyDataSetChanged();
                    break;
                }
        }
    }

    /**
     * Maps the integer checked flag to the boolean check, with 1 meaning ticked and any other
     * value meaning unticked. It also copies isShow into showCheck for every item.
     */
    private void initCheck() {
        if (standards != null && standards.size() > 0) {
            for (int i = 0; i < standards.size(); i++) {
                standards.get(i).showCheck = isShow;
                if (standards.get(i).checked==1){
                    standards.get(i).check = true;
                }else {
                    standards.get(i).check = false;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        isChange=true;
        Schedule.Standard standard = (Schedule.Standard) object;
        if (standard != null) {
            if (standard.check) {
                standards.get(position).check = false;
            } else {
                standards.get(position).check =true;
            }
        }

        if (standardRulesAdapter != null) {
            standardRulesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no edits, finish runs without setResult, so the caller receives the default
     * RESULT_CANCELED and keeps its own list.
     */
    @OnClick(R.id.linear_classify)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                if (isChange){
                    Intent intent=new Intent();
                    intent.putExtra("standard", standards);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    /**
     * Returns true as soon as one standard is ticked. It returns false for a null or empty list.
     */
    private boolean isCheck() {
        if (standards != null && standards.size() > 0) {
            for (int i = 0; i < standards.size(); i++) {
                if (standards.get(i).check) {
                    return true;
                }
            }
        }
        return false;
    }


}
