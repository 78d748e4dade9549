/*
 * Binds StatisticsMyActivity's views with ButterKnife. Each annotated field is looked up by id in
 * the source view, and findRequiredView fails if an id is absent or has the wrong type. Both the
 * img_add and img_reduce buttons route clicks to onViewClicked through a debouncing listener.
 * unbind reverses the work: it clears the target's fields, detaches both listeners and drops its
 * own references. A second unbind throws.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class StatisticsMyActivity_ViewBinding implements Unbinder {
    private StatisticsMyActivity target;
    /**
     * Holds the img_add view so that unbind can remove its click listener.
     */
    private View view2131296611;
    /**
     * Holds the img_reduce view, for the same reason.
     */
    private View view2131296665;

    @UiThread
    public StatisticsMyActivity_ViewBinding(StatisticsMyActivity target){
        // Binds against the activity window's decor view, which contains the activity's layout.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsMyActivity_ViewBinding(final StatisticsMyActivity target, View source){
        this.target=target;
        View view;
        target.yearTv=Utils.findRequiredViewAsType(source,R.id.tv_1,"field 'yearTv'",TextView.class);
        target.tvDuration=Utils.findRequiredViewAsType(source,R.id.tv_duration,"field 'tvDuration'",TextView.class);
        target.expandGroup=Utils.findRequiredViewAsType(source,R.id.expand_group,"field 'expandGroup'",ExpandableListView.class);
        target.emptyLayout=Utils.findRequiredViewAsType(source,R.id.empty_layout,"field 'emptyLayout'",RelativeLayout.class);
        target.recyclerViewCheckOn=Utils.findRequiredViewAsType(source,R.id.recyclerView_check_on,"field 'recyclerViewCheckOn'",RecyclerView.class);
        view=Utils.findRequiredView(source,R.id.img_add,"method 'onViewClicked'");
        view2131296611=view;
        // DebouncingOnClickListener drops clicks that follow too closely after one just handled,
        // so rapid taps on an arrow are less likely to start overlapping month requests.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
        view=Utils.findRequiredView(source,R.id.img_reduce,"method 'onViewClicked'");
        view2131296665=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        StatisticsMyActivity target=this.target;
        // A null target means unbind already ran, so calling it twice throws.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.yearTv=null;
        target.tvDuration=null;
        target.expandGroup=null;
        target.emptyLayout=null;
        target.recyclerViewCheckOn=null;

        // Listeners are detached before the references are dropped, so the buttons stop calling
        // back into the target.
        view2131296611.setOnClickListener(null);
        view2131296611=null;
        view2131296665.setOnClickListener(null);
        view2131296665=null;
    }
}
