/*
 * A static screen that sets the toolbar and fills two text views with fixed text. It loads no data
 * and requests no injection, so initDatas and setupActivityComponent are left empty.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.widget.TextView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;

/**
 * @name: NewFunctionActivity
 * @description (关于赛特)
 */
public class NewFunctionActivity extends BaseActivity {

    @BindView(R.id.tv_new_function)
    TextView tvNewFunction;
    /**
     * Bound to tv_new_function1 despite the field name; it holds the long description.
     */
    @BindView(R.id.tv_new_function1)
    TextView tvNewFunctionDes;


    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("关于赛特");
        goBack();
    }

    @Override
    public void configViews() {
        tvNewFunction.setText("Setgs塞特企业管理系统");
        // Full-width spaces indent each paragraph, and blank lines separate them.
        tvNewFunctionDes.setText("　　标准化企业工作任务管理系统（Setgs），是基于电力系统5A标准化与良好行为企业建设的工作任务管理系统。中国电力行业协会认证的5A标准化，就是让标准化贯穿于企业管理的日常工作中，以提高企业管理水平，规范企业的日常行为。\n" + "\n" +
                "　　现在电力企业信息化建设正处于方兴未艾的阶段。OA系统及各专业软件系统众多，造成企业信息化建设重复且繁杂，增加了员工的负担，违背了信息化建设的初心。\n" + "\n" +
                "　　OA系统都多于公文流转为主体，应称为公文流转系统。企业的日常工作缺乏信息化管理，更不涉及标准规范。基于现状，自５A标准化与良好行为企业标准结合后，公司结合电力企业的需求开发了本软件系统。"
        );
    }

    @Override
    public void initDatas() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_function;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

}
