/*
 * A screen with a search bar and five report and statistics tabs; it injects nothing, loads no
 * data and sets up nothing beyond the toolbar. All six bound views send their clicks to
 * onViewClicked, which acts only on the search bar, opening SearchActivity with the argument 3.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;

public class DailyRecordActivity extends BaseActivity {
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.tv_daily_paper)
    CheckedTextView tvDailyPaper;
    @BindView(R.id.tv_weekly_paper)
    CheckedTextView tvWeeklyPaper;
    @BindView(R.id.tv_monthly_paper)
    CheckedTextView tvMonthlyPaper;
    @BindView(R.id.tv_daily_record)
    CheckedTextView tvDailyRecord;
    @BindView(R.id.tv_statistics)
    CheckedTextView tvStatistics;

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, DailyRecordActivity.class));
    }

    /**
     * No component is built here, so no fields of this class are injected.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_record;
    }

    @Override
    public void initToolBar() {
        // The search bar is made visible and the title comes from the daily_record string
        // resource.
        setStatus(0);
        linearSearch.setVisibility(View.VISIBLE);
        setTitle(mContext.getResources().getString(R.string.daily_record));
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }

    @OnClick({R.id.linear_search, R.id.tv_daily_paper, R.id.tv_weekly_paper, R.id.tv_monthly_paper,
            R.id.tv_daily_record, R.id.tv_statistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                SearchActivity.startActivity(mContext, 3);
                break;
            // Taps on the five tab views reach this branch and do nothing.
            default:
                break;
        }
    }
}
