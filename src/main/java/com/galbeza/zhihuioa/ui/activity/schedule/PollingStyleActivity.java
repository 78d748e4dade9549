/*
 * Screen for choosing a run mode. initToolBar sets the title, enables the back action, shows the
 * header area and relabels its text as "保存" (save). Four style rows are wired through ButterKnife
 * to one click handler, which switches on the clicked view's id.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;

public class PollingStyleActivity extends BaseActivity {
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_repeat_rate)
    TextView tvRepeatRate;
    @BindView(R.id.tv_repeat_time)
    TextView tvRepeatTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_abstract)
    TextView tvAbstract;

    @Override
    public int getLayoutId() {
        return R.layout.activity_polling_style;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("运行方式选择");
        goBack();
        // The header area starts hidden in the layout as far as this code shows, so it is made
        // visible before its label is reused.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("保存");
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }

    /**
     * All four rows share this single method, and the binding class attaches a listener to each
     * row that forwards the clicked view here.
     */
    @OnClick({R.id.linear_style_1, R.id.linear_style_2, R.id.linear_style_3, R.id.linear_style_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_style_1:
                break;
            case R.id.linear_style_2:
                break;
            case R.id.linear_style_3:
                break;
            case R.id.linear_style_4:
                break;
        }
    }
}
