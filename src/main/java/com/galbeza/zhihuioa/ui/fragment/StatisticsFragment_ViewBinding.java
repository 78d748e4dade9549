/*
 * Connects StatisticsFragment's bound fields to the views found by id under the given root, and
 * sends clicks on the two arrow icons to onViewClicked. The constructor throws if a required view
 * is missing or has the wrong type. unbind undoes this: it nulls the fields, removes the listeners
 * and may run only once.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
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

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  /**
   * Keeps the reduce icon so unbind can remove its click listener.
   */
  private View view7f090199;

  /**
   * Keeps the add icon for the same reason.
   */
  private View view7f090163;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'yearTv'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.recyclerViewCheckOn = Utils.findRequiredViewAsType(source, R.id.recyclerView_check_on, "field 'recyclerViewCheckOn'", RecyclerView.class);
    target.recyclerViewCheckOnDetail = Utils.findRequiredViewAsType(source, R.id.recyclerView_check_on_detail, "field 'recyclerViewCheckOnDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_reduce, "field 'imgReduce' and method 'onViewClicked'");
    target.imgReduce = Utils.castView(view, R.id.img_reduce, "field 'imgReduce'", ImageView.class);
    view7f090199 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so one tap triggers one month step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view7f090163 = view;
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
    StatisticsFragment target = this.target;
    // A second unbind throws instead of clearing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.yearTv = null;
    target.tvDuration = null;
    target.recyclerViewCheckOn = null;
    target.recyclerViewCheckOnDetail = null;
    target.imgReduce = null;
    target.imgAdd = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
  }
}
