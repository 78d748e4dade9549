/*
 * Hosts the attendance screen, where clock-in and statistics tabs switch between fragments inside
 * frame_clock. Which tabs exist depends on authority codes read from shared preferences.
 * configViews builds the fragment list from them, reusing fragments the manager already holds
 * under their class-name tags, and shows the one at curPos. Tab clicks recolor the labels and call
 * showFragmentByIndex, which hides the current fragment and shows the chosen one. curPos is the
 * state that ties the list index to what is on screen.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.fragment.ClockInFragment;
import com.galbeza.zhihuioa.ui.fragment.StatisticsManagerFragment;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckOnWorkActivity extends BaseActivity {

    @BindView(R.id.tv_clock_in)
    CheckedTextView tvClockIn;
    @BindView(R.id.tv_statistics)
    CheckedTextView tvStatistics;
    @BindView(R.id.linear_bottom)
    LinearLayout bottomLayout;
    private FragmentManager manager;
    private List<Fragment> fragments;
    /**
     * Index into fragments of the fragment on screen; it starts at 0 and changes only in
     * showFragmentByIndex.
     */
    private int curPos = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CheckOnWorkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_on_work;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        setStatus(0);
        // The bottom tab bar is shown only when the clock-in code is present. That is also the
        // only case where both fragments are in the list, clock-in at 0 and statistics at 1,
        // matching the positions the tab clicks pass.
        if (authClockIndex() != -1) {
            bottomLayout.setVisibility(View.VISIBLE);
        }else {
            bottomLayout.setVisibility(View.GONE);
        }
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        fragments = new ArrayList<Fragment>();
        if (authClockIndex() != -1) {
            fragments.add(findOrCreate(new ClockInFragment()));
            tvClockIn.setVisibility(View.VISIBLE);
        }else {
            tvClockIn.setVisibility(View.GONE);
        }
        // Statistics is added with either code, so a user holding only the second code gets a
        // one-item list and no bottom bar.
        if (authClockIndex() != -1 || authIndex() != -1) {
            fragments.add(findOrCreate(new StatisticsManagerFragment()));
            tvStatistics.setVisibility(View.VISIBLE);
        }else {
            tvStatistics.setVisibility(View.GONE);
        }

        // After recreation the manager may still hold earlier fragments. Every added fragment
        // other than the current one is hidden, and the current one is added under its class name
        // only if it is absent. With neither code the list is empty and nothing is shown.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f.isAdded() && f != fragments.get(curPos)) {
                    transaction.hide(f);
                }
            }
            if (!fragments.get(curPos).isAdded()) {
                transaction.add(R.id.frame_clock, fragments.get(curPos), fragments.get(curPos).getClass().getName());
            }
            transaction.show(fragments.get(curPos)).commitAllowingStateLoss();
        }
        // The initial colors mark clock-in as selected, matching curPos 0.
        tvClockIn.setTextColor(mContext.getResources().getColor(R.color.tab_check));
        tvStatistics.setTextColor(mContext.getResources().getColor(R.color.black_5));
    }

    /**
     * Looks up a fragment by the same class-name tag used when adding it. A restored instance is
     * reused instead of stacking a second copy, and the freshly built argument is discarded in
     * that case.
     */
    private Fragment findOrCreate(Fragment created) {
        Fragment restored = manager.findFragmentByTag(created.getClass().getName());
        return restored != null ? restored : created;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Returns the index of the last entry equal to "10702001", or -1 when the stored list is
     * missing, empty or lacks that entry. The stored object is read and cast again on each call.
     */
    private int authClockIndex(){
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int authorityIndex=-1;
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if(authorityCodes.get(i).equals("10702001")){
                    authorityIndex=i;
                }
            }
        }
        return authorityIndex;
    }

    /**
     * Runs the same search as authClockIndex for "10702002"; callers only compare the result with
     * -1.
     */
    private int authIndex(){
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int authorityIndex=-1;
        if (authorityCodes != null && authorityCodes.size() > 0) {
            for (int i = 0; i < authorityCodes.size(); i++) {
                if(authorityCodes.get(i).equals("10702002")){
                    authorityIndex=i;
                }
            }
        }
        return authorityIndex;
    }


    @OnClick({R.id.tv_clock_in, R.id.tv_statistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clock_in:
                // Each branch sets the checked state and colors so that the chosen tab uses
                // tab_check and the other black_5, then switches by position: 0 for clock-in, 1
                // for statistics.
                setStatus(0);
                tvClockIn.setChecked(true);
                tvStatistics.setChecked(false);
                tvClockIn.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                tvStatistics.setTextColor(mContext.getResources().getColor(R.color.black_5));
                showFragmentByIndex(0);
                break;
            case R.id.tv_statistics:
                setStatus(0);
                tvClockIn.setChecked(false);
                tvStatistics.setChecked(true);
                tvClockIn.setTextColor(mContext.getResources().getColor(R.color.black_5));
                tvStatistics.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                showFragmentByIndex(1);
                break;
        }
    }

    //加载fragment
    private void showFragmentByIndex(int position) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Clicking the tab already on screen does nothing. Otherwise the current fragment is
        // hidden, the target is added under its class-name tag if new, then shown, and curPos is
        // updated. commitAllowingStateLoss lets the switch go through even after state is saved,
        // though it may then be lost on restore.
        if (curPos != position) {
            transaction.hide(fragments.get(curPos));
            if (!fragments.get(position).isAdded()) {
                transaction.add(R.id.frame_clock, fragments.get(position), fragments.get(position).getClass().getName());
            }
            transaction.show(fragments.get(position)).commitAllowingStateLoss();
            curPos = position;
        }
    }
}
