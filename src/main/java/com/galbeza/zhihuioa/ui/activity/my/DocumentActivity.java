package com.galbeza.zhihuioa.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.office.DatabaseActivity;

/**
 * 文档
 * 文档入口页：标准化文件、随手查；标题栏搜索按文件搜索。
 */
public class DocumentActivity extends BaseActivity {

    @BindView(R.id.linear_search)
    LinearLayout linearSearch;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DocumentActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("文档");
        goBack();
        linearSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }

    @OnClick({R.id.linear_search, R.id.linear_standard_file, R.id.linear_database})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                //搜索文件
                SearchActivity.startActivity(mContext, 2);
                break;
            case R.id.linear_standard_file:
                //标准化文件
                DocumentFileActivity.startActivity(mContext);
                break;
            case R.id.linear_database:
                //随手查
                DatabaseActivity.startActivity(mContext);
                break;
        }
    }
}
