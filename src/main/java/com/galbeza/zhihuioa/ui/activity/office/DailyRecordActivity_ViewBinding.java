/*
 * Binds DailyRecordActivity's six view fields and routes a click on each of them to its
 * onViewClicked method. The constructor looks up every view by id under a root view and casts it
 * to its field's type. It also keeps the view in one of the view7f fields and gives it a
 * DebouncingOnClickListener. unbind nulls the activity's fields, removes each listener through
 * those kept references and then drops them. The activity and its views stay referenced until
 * unbind, which runs once; a second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class DailyRecordActivity_ViewBinding implements Unbinder {
    private DailyRecordActivity target;

    /**
     * The six view7f fields keep the clickable views in the order search bar, daily paper, weekly
     * paper, monthly paper, daily record and statistics, so unbind can still reach them after
     * clearing the activity's fields.
     */
    private View view7f0902c4;

    private View view7f0904c9;

    private View view7f090628;

    private View view7f09054b;

    private View view7f0904ca;

    private View view7f0905d2;

    @UiThread
    public DailyRecordActivity_ViewBinding(DailyRecordActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyRecordActivity_ViewBinding(final DailyRecordActivity target, View source) {
        this.target = target;

        // The local view is reused for each lookup; findRequiredView throws when an id is missing,
        // and the message names both the field and the click method that need it.
        View view;
        view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
        target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
        view7f0902c4 = view;
        // DebouncingOnClickListener drops a click that comes while an earlier debounced click is
        // still being debounced, so a quick double tap on the search bar reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daily_paper, "field 'tvDailyPaper' and method 'onViewClicked'");
        target.tvDailyPaper = Utils.castView(view, R.id.tv_daily_paper, "field 'tvDailyPaper'", CheckedTextView.class);
        view7f0904c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weekly_paper, "field 'tvWeeklyPaper' and method 'onViewClicked'");
        target.tvWeeklyPaper = Utils.castView(view, R.id.tv_weekly_paper, "field 'tvWeeklyPaper'", CheckedTextView.class);
        view7f090628 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_monthly_paper, "field 'tvMonthlyPaper' and method 'onViewClicked'");
        target.tvMonthlyPaper = Utils.castView(view, R.id.tv_monthly_paper, "field 'tvMonthlyPaper'", CheckedTextView.class);
        view7f09054b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daily_record, "field 'tvDailyRecord' and method 'onViewClicked'");
        target.tvDailyRecord = Utils.castView(view, R.id.tv_daily_record, "field 'tvDailyRecord'", CheckedTextView.class);
        view7f0904ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics' and method 'onViewClicked'");
        target.tvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'tvStatistics'", CheckedTextView.class);
        view7f0905d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearSearch = null;
        target.tvDailyPaper = null;
        target.tvWeeklyPaper = null;
        target.tvMonthlyPaper = null;
        target.tvDailyRecord = null;
        target.tvStatistics = null;

        // Listeners are removed through the kept views because the activity's own fields were
        // nulled just above.
        view7f0902c4.setOnClickListener(null);
        view7f0902c4 = null;
        view7f0904c9.setOnClickListener(null);
        view7f0904c9 = null;
        view7f090628.setOnClickListener(null);
        view7f090628 = null;
        view7f09054b.setOnClickListener(null);
        view7f09054b = null;
        view7f0904ca.setOnClickListener(null);
        view7f0904ca = null;
        view7f0905d2.setOnClickListener(null);
        view7f0905d2 = null;
    }
}
