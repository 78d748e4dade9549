/*
 * Attaches the task-declare plan screen's views to fields of a TaskDeclarePlanActivity and sends
 * clicks on seven views to its onViewClicked method. The one-argument constructor searches the
 * window's decor view and delegates to the two-argument one, which finds each required view, casts
 * it to the field's type and stores every click-bound view privately. unbind nulls the twelve
 * activity fields, removes the seven listeners and clears target, so a second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskDeclarePlanActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; it also serves as the guard against clearing twice.
     */
    private TaskDeclarePlanActivity target;
    /**
     * Views holding click listeners; the views for linear_back, tv_agree and tv_refuse_declare
     * appear only here, since the activity keeps no field for them.
     */
    private View view7f09023d;
    private View view7f0905b4;
    private View view7f0902e6;
    private View view7f090164;
    private View view7f09022f;
    private View view7f090475;
    private View view7f0905a7;

    @UiThread
    public TaskDeclarePlanActivity_ViewBinding(TaskDeclarePlanActivity taskDeclarePlanActivity) {
        // The layout must already be set on the activity, because every lookup is required and
        // throws IllegalStateException when the id is missing.
        this(taskDeclarePlanActivity, taskDeclarePlanActivity.getWindow().getDecorView());
    }

    @UiThread
    public TaskDeclarePlanActivity_ViewBinding(final TaskDeclarePlanActivity taskDeclarePlanActivity, View view) {
        this.target = taskDeclarePlanActivity;
        // The quoted description is used only in the exception message when the view is missing or
        // has another type.
        taskDeclarePlanActivity.tvClass = Utils.findRequiredViewAsType(view, R.id.tv_class, "field 'tvClass'", TextView.class);
        // One lookup serves both the linearClassify field and the click listener; the untyped View
        // is kept so unbind can detach it.
        View findRequiredView = Utils.findRequiredView(view, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
        taskDeclarePlanActivity.linearClassify = Utils.castView(findRequiredView, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
        this.view7f09023d = findRequiredView;
        // Debouncing drops a tap that arrives before clicks are re-enabled on the main thread, so
        // repeated quick taps do not each reach onViewClicked.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The same handler serves all seven views, so it must branch on the clicked view's
                // id.
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
        taskDeclarePlanActivity.remarksTv = Utils.findRequiredViewAsType(view, R.id.tv_remarks, "field 'remarksTv'", TextView.class);
        // etDailyDescribe is checked only as a TextView, so the layout may hold a TextView or any
        // subclass of it at that id, such as an EditText.
        taskDeclarePlanActivity.etDailyDescribe = Utils.findRequiredViewAsType(view, R.id.et_schedule_content_child, "field 'etDailyDescribe'", TextView.class);
        taskDeclarePlanActivity.isAddTv = Utils.findRequiredViewAsType(view, R.id.is_add_person, "field 'isAddTv'", TextView.class);
        taskDeclarePlanActivity.planRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView1, "field 'planRecyclerView'", RecyclerView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_save, "field 'sumitTv' and method 'onViewClicked'");
        taskDeclarePlanActivity.sumitTv = Utils.castView(findRequiredView2, R.id.tv_save, "field 'sumitTv'", TextView.class);
        this.view7f0905b4 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.linear_task_plan, "field 'standardLayout' and method 'onViewClicked'");
        taskDeclarePlanActivity.standardLayout = Utils.castView(findRequiredView3, R.id.linear_task_plan, "field 'standardLayout'", LinearLayout.class);
        this.view7f0902e6 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
        taskDeclarePlanActivity.standardSelectNumTv = Utils.findRequiredViewAsType(view, R.id.tv_select_n, "field 'standardSelectNumTv'", TextView.class);
        taskDeclarePlanActivity.standardNumTv = Utils.findRequiredViewAsType(view, R.id.tv_select_num, "field 'standardNumTv'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.img_add_person, "field 'addImg' and method 'onViewClicked'");
        taskDeclarePlanActivity.addImg = Utils.castView(findRequiredView4, R.id.img_add_person, "field 'addImg'", ImageView.class);
        this.view7f090164 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
        // contentEt, unlike etDailyDescribe, is checked as an EditText, so a plain TextView at
        // that id would fail the cast.
        taskDeclarePlanActivity.contentEt = Utils.findRequiredViewAsType(view, R.id.et_schedule_content_child1, "field 'contentEt'", EditText.class);
        // The last three views get a listener only; the description names the method, and nothing
        // is assigned on the activity.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.linear_back, "method 'onViewClicked'");
        this.view7f09022f = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.tv_agree, "method 'onViewClicked'");
        this.view7f090475 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.tv_refuse_declare, "method 'onViewClicked'");
        this.view7f0905a7 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclarePlanActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable after target is cleared on the next line.
        TaskDeclarePlanActivity taskDeclarePlanActivity = this.target;
        if (taskDeclarePlanActivity != null) {
            // Clearing target before anything else is what makes a repeated unbind fall through to
            // the exception.
            this.target = null;
            // Nulling the fields drops the activity's references to the view tree, so the views
            // can be collected and any later use of them fails with a NullPointerException.
            taskDeclarePlanActivity.tvClass = null;
            taskDeclarePlanActivity.linearClassify = null;
            taskDeclarePlanActivity.remarksTv = null;
            taskDeclarePlanActivity.etDailyDescribe = null;
            taskDeclarePlanActivity.isAddTv = null;
            taskDeclarePlanActivity.planRecyclerView = null;
            taskDeclarePlanActivity.sumitTv = null;
            taskDeclarePlanActivity.standardLayout = null;
            taskDeclarePlanActivity.standardSelectNumTv = null;
            taskDeclarePlanActivity.standardNumTv = null;
            taskDeclarePlanActivity.addImg = null;
            taskDeclarePlanActivity.contentEt = null;
            // Each listener captures the activity, so it is detached before the view reference is
            // dropped.
            this.view7f09023d.setOnClickListener(null);
            this.view7f09023d = null;
            this.view7f0905b4.setOnClickListener(null);
            this.view7f0905b4 = null;
            this.view7f0902e6.setOnClickListener(null);
            this.view7f0902e6 = null;
            this.view7f090164.setOnClickListener(null);
            this.view7f090164 = null;
            this.view7f09022f.setOnClickListener(null);
            this.view7f09022f = null;
            this.view7f090475.setOnClickListener(null);
            this.view7f090475 = null;
            this.view7f0905a7.setOnClickListener(null);
            this.view7f0905a7 = null;
            return;
        }
        // Reached only when unbind already ran on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
