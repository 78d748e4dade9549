package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ApprovalClass;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.ApprovalClassAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批分类选择：列出 Constant.getApprovalClass() 的分类，点击一项后以 "type"（该分类的 typeId，0 为全部）
 * 回传给调用方。进入时用 "typeClass" 标出当前选中的分类。
 */
public class ApprovalClassActivity extends BaseActivity implements OnRvItemClickListener {

    private RecyclerView recyclerView;

    private ApprovalClassAdapter approvalClassAdapter;
    private List<ApprovalClass> approvalClasses = new ArrayList<>();

    //当前选中的分类
    private int typeClass = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_class;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        typeClass = getIntent().getIntExtra("typeClass", 0);
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.type));
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        approvalClasses.clear();
        approvalClasses.addAll(Constant.getApprovalClass());

        recyclerView = findViewById(R.id.recyclerView);
        approvalClassAdapter = new ApprovalClassAdapter(mContext, approvalClasses, this);
        approvalClassAdapter.setPos(indexClass(typeClass));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(approvalClassAdapter);
    }

    /**
     * 返回 typeId 对应的位置，没有时返回 -1（不标选中）。
     */
    private int indexClass(int typeId) {
        for (int i = 0; i < approvalClasses.size(); i++) {
            if (approvalClasses.get(i).getTypeId() == typeId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        ApprovalClass approvalClass = (ApprovalClass) o;
        approvalClassAdapter.setPos(position);
        approvalClassAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("type", approvalClass.getTypeId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
