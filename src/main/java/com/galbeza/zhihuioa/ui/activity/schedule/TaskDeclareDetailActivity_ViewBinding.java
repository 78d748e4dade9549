/*
 * Attaches the task-declare detail screen's views to fields of a TaskDeclareDetailActivity and
 * sends clicks on thirteen of them to its one onViewClicked method. The one-argument constructor
 * searches the activity window's decor view and hands off to the two-argument one. That
 * constructor finds each required view by id, casts it to the field's type and, for clickable
 * views, installs a DebouncingOnClickListener and keeps the view in a private field. unbind undoes
 * all of this on the activity and on those fields, and can succeed only once: it clears target, so
 * a second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

/**
 * Lives from construction until unbind; the activity is reached through target, and the view
 * fields below exist so unbind can detach the listeners this class set.
 */
public class TaskDeclareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null means the bindings are live; unbind sets it to null and uses that to detect a
     * repeated call.
     */
    private TaskDeclareDetailActivity target;
    /**
     * Each of these holds a view that received a click listener; the views for linear_back,
     * linear_remind_time, linear_join_performance and linear_emergency have no matching activity
     * field, so these fields are the only references unbind can use for them.
     */
    private View view7f090242;
    private View view7f090241;
    private View view7f0902c4;
    private View view7f090498;
    private View view7f0905a5;
    private View view7f0905d5;
    private View view7f0902e9;
    private View view7f090475;
    private View view7f0905a6;
    private View view7f09022f;
    private View view7f0902b6;
    private View view7f090274;
    private View view7f090255;

    /**
     * Both constructors touch views and install listeners, so they are marked for the main thread.
     */
    @UiThread
    public TaskDeclareDetailActivity_ViewBinding(TaskDeclareDetailActivity taskDeclareDetailActivity) {
        // Uses the decor view as the search root so every view in the window is reachable; the
        // content view must already be set, or the first required lookup fails.
        this(taskDeclareDetailActivity, taskDeclareDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public TaskDeclareDetailActivity_ViewBinding(final TaskDeclareDetailActivity taskDeclareDetailActivity, View view) {
        this.target = taskDeclareDetailActivity;
        // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
        // text only names the field in the IllegalStateException thrown when the id is absent or
        // the view has another type.
        taskDeclareDetailActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
        taskDeclareDetailActivity.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        taskDeclareDetailActivity.tvStartTime = Utils.findRequiredViewAsType(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        taskDeclareDetailActivity.tvEndTime = Utils.findRequiredViewAsType(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        taskDeclareDetailActivity.tvPromoter = Utils.findRequiredViewAsType(view, R.id.tv_promoter, "field 'tvPromoter'", TextView.class);
        taskDeclareDetailActivity.tvExecutor = Utils.findRequiredViewAsType(view, R.id.tv_executor, "field 'tvExecutor'", TextView.class);
        taskDeclareDetailActivity.tvCopyPerson = Utils.findRequiredViewAsType(view, R.id.tv_copy_person, "field 'tvCopyPerson'", TextView.class);
        taskDeclareDetailActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", ScrollRecyclerView.class);
        taskDeclareDetailActivity.tvTimeout = Utils.findRequiredViewAsType(view, R.id.tv_timeout, "field 'tvTimeout'", TextView.class);
        taskDeclareDetailActivity.tvTimeout1 = Utils.findRequiredViewAsType(view, R.id.tv_timeout_1, "field 'tvTimeout1'", TextView.class);
        taskDeclareDetailActivity.imgCompleting = Utils.findRequiredViewAsType(view, R.id.img_completing, "field 'imgCompleting'", ImageView.class);
        taskDeclareDetailActivity.completingTv = Utils.findRequiredViewAsType(view, R.id.tv_completing, "field 'completingTv'", TextView.class);
        // When a view is both a field and a click target, one findRequiredView call serves both:
        // castView gives the typed field, and the untyped View is kept below so unbind can remove
        // its listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.linear_completing, "field 'completingLayout' and method 'onViewClicked'");
        taskDeclareDetailActivity.completingLayout = Utils.castView(findRequiredView, R.id.linear_completing, "field 'completingLayout'", LinearLayout.class);
        this.view7f090242 = findRequiredView;
        // A DebouncingOnClickListener drops a click that follows another before clicks are
        // re-enabled on the main thread, so a quick double tap reaches onViewClicked once rather
        // than twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Every listener here calls the same method and passes the tapped view, so
                // onViewClicked must tell the thirteen sources apart by their ids.
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        taskDeclareDetailActivity.imgCompleted = Utils.findRequiredViewAsType(view, R.id.img_completed, "field 'imgCompleted'", ImageView.class);
        taskDeclareDetailActivity.completedTv = Utils.findRequiredViewAsType(view, R.id.tv_completed, "field 'completedTv'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.linear_completed, "field 'completedLayout' and method 'onViewClicked'");
        taskDeclareDetailActivity.completedLayout = Utils.castView(findRequiredView2, R.id.linear_completed, "field 'completedLayout'", LinearLayout.class);
        this.view7f090241 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
        taskDeclareDetailActivity.linearSearch = Utils.castView(findRequiredView3, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
        this.view7f0902c4 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        taskDeclareDetailActivity.imgSearch = Utils.findRequiredViewAsType(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
        taskDeclareDetailActivity.tvProgress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        // tv_check, tv_refuse, tv_sub_progress, tv_agree and tv_refuse_1 are text views used as
        // buttons: each is both stored on the activity and routed to onViewClicked.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
        taskDeclareDetailActivity.tvCheck = Utils.castView(findRequiredView4, R.id.tv_check, "field 'tvCheck'", TextView.class);
        this.view7f090498 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
        taskDeclareDetailActivity.tvRefuse = Utils.castView(findRequiredView5, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        this.view7f0905a5 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.tv_sub_progress, "field 'tvSubProgress' and method 'onViewClicked'");
        taskDeclareDetailActivity.tvSubProgress = Utils.castView(findRequiredView6, R.id.tv_sub_progress, "field 'tvSubProgress'", TextView.class);
        this.view7f0905d5 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        taskDeclareDetailActivity.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        taskDeclareDetailActivity.tvEmergency = Utils.findRequiredViewAsType(view, R.id.tv_emergency, "field 'tvEmergency'", TextView.class);
        taskDeclareDetailActivity.tvUseDays = Utils.findRequiredViewAsType(view, R.id.tv_use_days, "field 'tvUseDays'", TextView.class);
        taskDeclareDetailActivity.tvAppendix = Utils.findRequiredViewAsType(view, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
        taskDeclareDetailActivity.taskProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_task, "field 'taskProgressBar'", ProgressBar.class);
        View findRequiredView7 = Utils.findRequiredView(view, R.id.linear_task_stage, "field 'taskStageLayout' and method 'onViewClicked'");
        taskDeclareDetailActivity.taskStageLayout = Utils.castView(findRequiredView7, R.id.linear_task_stage, "field 'taskStageLayout'", LinearLayout.class);
        this.view7f0902e9 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        taskDeclareDetailActivity.taskStageTv = Utils.findRequiredViewAsType(view, R.id.tv_task_stage, "field 'taskStageTv'", TextView.class);
        taskDeclareDetailActivity.taskLogLayout = Utils.findRequiredViewAsType(view, R.id.linear_task_log, "field 'taskLogLayout'", LinearLayout.class);
        taskDeclareDetailActivity.tvRemindTime = Utils.findRequiredViewAsType(view, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
        taskDeclareDetailActivity.joinTv = Utils.findRequiredViewAsType(view, R.id.tv_join_performance, "field 'joinTv'", TextView.class);
        View findRequiredView8 = Utils.findRequiredView(view, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        taskDeclareDetailActivity.tvAgree = Utils.castView(findRequiredView8, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        this.view7f090475 = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tv_refuse_1, "field 'tvRefuse1' and method 'onViewClicked'");
        taskDeclareDetailActivity.tvRefuse1 = Utils.castView(findRequiredView9, R.id.tv_refuse_1, "field 'tvRefuse1'", TextView.class);
        this.view7f0905a6 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        taskDeclareDetailActivity.linearBottom = Utils.findRequiredViewAsType(view, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        // reasonAppEt is checked as an EditText even though its id starts with tv_; the class
        // argument, not the id, decides which type the cast requires.
        taskDeclareDetailActivity.reasonAppEt = Utils.findRequiredViewAsType(view, R.id.tv_approval_reason, "field 'reasonAppEt'", EditText.class);
        // From here on the views are bound for clicks only, so the description names the method
        // alone and nothing is assigned on the activity.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.linear_back, "method 'onViewClicked'");
        this.view7f09022f = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.linear_remind_time, "method 'onViewClicked'");
        this.view7f0902b6 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView12 = Utils.findRequiredView(view, R.id.linear_join_performance, "method 'onViewClicked'");
        this.view7f090274 = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
        View findRequiredView13 = Utils.findRequiredView(view, R.id.linear_emergency, "method 'onViewClicked'");
        this.view7f090255 = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                taskDeclareDetailActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before target is cleared, so the field clearing below still reaches
        // the activity.
        TaskDeclareDetailActivity taskDeclareDetailActivity = this.target;
        if (taskDeclareDetailActivity != null) {
            // Cleared first, so a later call to unbind finds a null target and fails with
            // "Bindings already cleared." rather than repeating the work.
            this.target = null;
            // Nulling every bound field drops the activity's references to the view tree, so the
            // views can be collected with the layout and any later use of them fails with a
            // NullPointerException.
            taskDeclareDetailActivity.tvTitle = null;
            taskDeclareDetailActivity.tvContent = null;
            taskDeclareDetailActivity.tvStartTime = null;
            taskDeclareDetailActivity.tvEndTime = null;
            taskDeclareDetailActivity.tvPromoter = null;
            taskDeclareDetailActivity.tvExecutor = null;
            taskDeclareDetailActivity.tvCopyPerson = null;
            taskDeclareDetailActivity.recyclerView = null;
            taskDeclareDetailActivity.tvTimeout = null;
            taskDeclareDetailActivity.tvTimeout1 = null;
            taskDeclareDetailActivity.imgCompleting = null;
            taskDeclareDetailActivity.completingTv = null;
            taskDeclareDetailActivity.completingLayout = null;
            taskDeclareDetailActivity.imgCompleted = null;
            taskDeclareDetailActivity.completedTv = null;
            taskDeclareDetailActivity.completedLayout = null;
            taskDeclareDetailActivity.linearSearch = null;
            taskDeclareDetailActivity.imgSearch = null;
            taskDeclareDetailActivity.tvProgress = null;
            taskDeclareDetailActivity.tvCheck = null;
            taskDeclareDetailActivity.tvRefuse = null;
            taskDeclareDetailActivity.tvSubProgress = null;
            taskDeclareDetailActivity.tvStatus = null;
            taskDeclareDetailActivity.tvEmergency = null;
            taskDeclareDetailActivity.tvUseDays = null;
            taskDeclareDetailActivity.tvAppendix = null;
            taskDeclareDetailActivity.taskProgressBar = null;
            taskDeclareDetailActivity.taskStageLayout = null;
            taskDeclareDetailActivity.taskStageTv = null;
            taskDeclareDetailActivity.taskLogLayout = null;
            taskDeclareDetailActivity.tvRemindTime = null;
            taskDeclareDetailActivity.joinTv = null;
            taskDeclareDetailActivity.tvAgree = null;
            taskDeclareDetailActivity.tvRefuse1 = null;
            taskDeclareDetailActivity.linearBottom = null;
            taskDeclareDetailActivity.reasonAppEt = null;
            // Each anonymous listener captures the activity, so it is removed before the reference
            // is dropped; otherwise a view that outlives the binding would keep the activity
            // reachable and could still call onViewClicked.
            this.view7f090242.setOnClickListener(null);
            this.view7f090242 = null;
            this.view7f090241.setOnClickListener(null);
            this.view7f090241 = null;
            this.view7f0902c4.setOnClickListener(null);
            this.view7f0902c4 = null;
            this.view7f090498.setOnClickListener(null);
            this.view7f090498 = null;
            this.view7f0905a5.setOnClickListener(null);
            this.view7f0905a5 = null;
            this.view7f0905d5.setOnClickListener(null);
            this.view7f0905d5 = null;
            this.view7f0902e9.setOnClickListener(null);
            this.view7f0902e9 = null;
            this.view7f090475.setOnClickListener(null);
            this.view7f090475 = null;
            this.view7f0905a6.setOnClickListener(null);
            this.view7f0905a6 = null;
            this.view7f09022f.setOnClickListener(null);
            this.view7f09022f = null;
            this.view7f0902b6.setOnClickListener(null);
            this.view7f0902b6 = null;
            this.view7f090274.setOnClickListener(null);
            this.view7f090274 = null;
            this.view7f090255.setOnClickListener(null);
            this.view7f090255 = null;
            return;
        }
        // Reached only when target was already null, meaning unbind already ran on this object.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
