/*
 * Shows up to three tabs of task-form pages, each allowed by a code in the "authorityCodes" list
 * from shared preferences. configViews builds the page list in the fixed order mine, evaluate,
 * statistic and skips tabs the user lacks; it then adds the page at curPos and sets the tab
 * checks. onViewClicked turns a tab into a position in that shortened list, and
 * showFragmentByIndex swaps pages by hiding and showing them in one FragmentManager. The bottom
 * tab bar appears only when at least two tabs exist, and the evaluate page can hide or show it
 * through a long-click callback.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务表单列表
 */
public class TaskFormActivity extends BaseActivity {
    @BindView(R.id.tv_mine_task)
    CheckedTextView mineChTv;
    @BindView(R.id.tv_evaluate_task)
    CheckedTextView evaluateChTv;
    @BindView(R.id.tv_statistic_task)
    CheckedTextView statisticChTv;
    @BindView(R.id.linear_bottom)
    LinearLayout bottomLayout;
    /**
     * fragments holds only the allowed pages, so a page's list position shifts with permissions.
     * curPos indexes this list and keeps its value across repeated configViews calls.
     */
    private FragmentManager fragmentManager;
    private List<BaseFragment> fragments;
    private int curPos = 0;
    /**
     * Kept apart from the list because it is always created and always gets the long-click
     * listener, even when the evaluate tab is not allowed and the page never enters the list.
     */
    private TaskFormEvaluateFragment taskFormEvaluateFragment;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TaskFormActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_form;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initToolBar() {
        setStatus(4);
    }

    @Override
    public void configViews() {
        if (hasTwo()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On a repeat call, the old pages are removed in the same transaction that adds the new
        // current page.
        if (fragments != null) {
            for (BaseFragment f : fragments) {
                transaction.remove(f);
            }
            fragments = null;
        }

        fragments = new ArrayList<>();
        if (authTaskFormIndex() != -1) {
            mineChTv.setVisibility(View.VISIBLE);
            fragments.add(TaskFormFragment.newInstance());
        } else {
          mineChTv.setVisibility(View.GONE);
        }
        taskFormEvaluateFragment = TaskFormEvaluateFragment.newInstance();
        if (authCheckIndex() != -1) {
            evaluateChTv.setVisibility(View.VISIBLE);
            fragments.add(taskFormEvaluateFragment);

        } else {
            evaluateChTv.setVisibility(View.GONE);
        }
        if (authCheckManageIndex() != -1 || authFormManageIndex() != -1) {
            statisticChTv.setVisibility(View.VISIBLE);
            fragments.add(TaskFormStatisticFragment.newInstance());
        } else {
            statisticChTv.setVisibility(View.GONE);
        }
        // Only the current page is added here; showFragmentByIndex adds the others on first use.
        transaction.add(R.id.tab_frame, fragments.get(curPos));
        transaction.show(fragments.get(curPos)).commitAllowingStateLoss();
        // When allowed, the mine page is always at position 0, so this test is enough. Evaluate is
        // matched by identity because its position depends on permissions, and statistic is
        // checked when neither matches.
        boolean mineShown = authTaskFormIndex() != -1 && curPos == 0;
        boolean evaluateShown = fragments.get(curPos) == taskFormEvaluateFragment;
        mineChTv.setChecked(mineShown);
        evaluateChTv.setChecked(evaluateShown);
        statisticChTv.setChecked(!mineShown && !evaluateShown);
        taskFormEvaluateFragment.setOnEvaluateLongClickListener(onEvaluateLongClickListener);
    }
    /**
     * Returns the position of the last entry equal to the code, or -1 when the list is missing,
     * empty or lacks the code. For example, codes ["x","10901001"] give 1. Callers only compare
     * the result with -1. The other three auth methods work the same way with their own codes.
     */
    private int authTaskFormIndex() {
        int index = -1;
        ArrayList arrayList = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (arrayList == null || arrayList.size() <= 0) {
        } else {

            for (int pos = 0; pos < arrayList.size(); pos++) {
                if (arrayList.get(pos).equals("10901001")) {
                    index = pos;
                }
            }
        }
        return index;
    }
    private int authCheckIndex() {
        int index = -1;
        ArrayList arrayList = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (arrayList == null || arrayList.size() <= 0) {
        } else {

            for (int pos = 0; pos < arrayList.size(); pos++) {
                if (arrayList.get(pos).equals("10901002")) {
                    index = pos;
                }
            }
        }
        return index;
    }
    private int authCheckManageIndex() {
        int index = -1;
        ArrayList arrayList = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (arrayList == null || arrayList.size() <= 0) {
        } else {

            for (int pos = 0; pos < arrayList.size(); pos++) {
                if (arrayList.get(pos).equals("10901003")) {
                    index = pos;
                }
            }
        }
        return index;
    }
    private int authFormManageIndex() {
        int index = -1;
        ArrayList arrayList = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (arrayList == null || arrayList.size() <= 0) {
        } else {

            for (int pos = 0; pos < arrayList.size(); pos++) {
                if (arrayList.get(pos).equals("10901004")) {
                    index = pos;
                }
            }
        }
        return index;
    }
    /**
     * True exactly when at least two of the three tabs will exist: mine and evaluate, or either of
     * those together with statistic, which needs either of the last two codes. A user with only
     * the two statistic codes gets one tab, so this returns false and the bar stays hidden.
     */
    private boolean hasTwo() {

        if (authTaskFormIndex() != -1
                && authCheckIndex() != -1
                && authCheckManageIndex() != -1
                && authFormManageIndex() != -1) {
            return true;
        } else  if (authTaskFormIndex() != -1
                && authCheckIndex() != -1)
        {
            return true;
        } else if (authTaskFormIndex() != -1
                && authCheckManageIndex() != -1)
        {
            return true;
        } else if (authTaskFormIndex() != -1
                && authFormManageIndex() != -1)
        {
            return true;
        } else if (authCheckIndex() != -1
                && authCheckManageIndex() != -1)
        {
            return true;
        }  else if (authCheckIndex() != -1
                && authFormManageIndex() != -1)
        {
            return true;
        }  else {
            return false;
        }
    }
    /**
     * Does nothing when index is already current. Otherwise it hides the current page, adds the
     * target page if it was never added, shows it and stores index in curPos.
     * commitAllowingStateLoss lets this run after state is saved, but the change may then be lost
     * on restore.
     */
    private void showFragmentByIndex(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (curPos != index) {
            transaction.hide(fragments.get(curPos));
            if (!fragments.get(index).isAdded()) {
                transaction.add(R.id.tab_frame, fragments.get(index));
            }
            transaction.show(fragments.get(index)).commitAllowingStateLoss();
            curPos = index;
        }
    }

    @OnClick({R.id.tv_mine_task, R.id.tv_evaluate_task, R.id.tv_statistic_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_task://我的申请
                mineChTv.setChecked(true);
                evaluateChTv.setChecked(false);
                statisticChTv.setChecked(false);
                showFragmentByIndex(0);
                break;
            case R.id.tv_evaluate_task://我的审批
                mineChTv.setChecked(false);
                evaluateChTv.setChecked(true);
                statisticChTv.setChecked(false);
                // Evaluate is at 1 when the mine page comes before it, otherwise at 0.
                if (authTaskFormIndex() != -1) {
                    showFragmentByIndex(1);
                } else {
                    showFragmentByIndex(0);
                }
                break;
            case R.id.tv_statistic_task://审批管理页 表单管理
                mineChTv.setChecked(false);
                evaluateChTv.setChecked(false);
                statisticChTv.setChecked(true);
                // Statistic's position equals the number of earlier tabs present. For example,
                // with only evaluate allowed, statistic is at 1.
                if ((authTaskFormIndex() != -1 && authCheckIndex() != -1)) {
                    showFragmentByIndex(2);
                } else if ((authTaskFormIndex() != -1 && authCheckIndex() == -1)) {
                    showFragmentByIndex(1);
                } else if ((authTaskFormIndex() == -1 && authCheckIndex() != -1)) {
                    showFragmentByIndex(1);
                } else if ((authTaskFormIndex() == -1 && authCheckIndex() == -1)) {
                    showFragmentByIndex(0);
                }
                break;
        }
    }
    /**
     * Type 1 hides the bottom tab bar; any other value makes it visible.
     */
    TaskFormEvaluateFragment.OnEvaluateLongClickListener onEvaluateLongClickListener = new TaskFormEvaluateFragment.OnEvaluateLongClickListener() {
        @Override
        public void onEvaluateLongClick(int type) {
            if (type ==1) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    };
}
