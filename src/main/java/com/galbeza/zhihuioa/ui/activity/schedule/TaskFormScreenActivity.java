/*
 * A task-form filter screen that inflates activity_task_form_screen and relabels the top-right
 * entry as a confirm button. BaseActivity drives the lifecycle hooks, and initToolBar relies on
 * the @BindView fields already being filled. Clicks on the confirm entry and on nine filter rows
 * all arrive in onViewClicked, which picks a case by view id.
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

public class TaskFormScreenActivity extends BaseActivity {

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_class1)
    TextView tvClassType;
    @BindView(R.id.tv_priority)
    TextView tvPriority;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_response)
    TextView tvResponse;
    @BindView(R.id.tv_partisan)
    TextView tvPartisan;
    @BindView(R.id.tv_send_copy)
    TextView tvSendCopy;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_form_screen;
    }

    @Override
    public void initToolBar() {
        setStatus(4);
        setTitle("任务单筛选");
        goBack();

        // The same row that receives clicks under R.id.linear_classify is made visible here and
        // given the confirm label and the tab_check colour.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确认筛选");
        tvClass.setTextColor(mContext.getResources().getColor(R.color.tab_check));
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }

    /**
     * Every id listed here must exist in the layout, because binding each click target fails when
     * its view is not found.
     */
    @OnClick({R.id.linear_classify, R.id.linear_class1, R.id.linear_priority,
            R.id.linear_create, R.id.linear_response, R.id.linear_partisan,
            R.id.linear_send_copy, R.id.linear_check,
            R.id.linear_start, R.id.linear_end})
    public void onViewClicked(View view) {
        // Dispatches by resource id. Each row needs its own case, since all ten rows share this
        // single handler.
        switch (view.getId()) {
            case R.id.linear_classify:
                break;
            case R.id.linear_class1:
                break;
            case R.id.linear_priority:
                break;
            case R.id.linear_create:
                break;
            case R.id.linear_response:
                break;
            case R.id.linear_partisan:
                break;
            case R.id.linear_send_copy:
                break;
            case R.id.linear_check:
                break;
            case R.id.linear_start:
                break;
            case R.id.linear_end:
                break;
        }
    }

}
