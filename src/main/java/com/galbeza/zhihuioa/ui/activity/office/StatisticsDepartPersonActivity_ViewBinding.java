/*
 * Connects the statistics detail activity to its layout with Butter Knife. The constructor looks
 * up each required view, either in an explicit source view or in the window's decor view. It
 * assigns the views to the activity's fields and attaches debouncing click listeners to tv_time,
 * img_reduce and img_add, all routed to onViewClicked. unbind clears those fields and listeners,
 * and the target is dropped after the first call, so a second call fails.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class StatisticsDepartPersonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null here marks the bindings as already cleared.
   */
  private StatisticsDepartPersonActivity target;

  /**
   * The three click views are kept so their listeners can be removed on unbind.
   */
  private View view7f0801fb;

  private View view7f0801fe;

  private View view7f08031a;

  @UiThread
  public StatisticsDepartPersonActivity_ViewBinding(StatisticsDepartPersonActivity target) {
    // Without an explicit source, views are searched in the whole window, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsDepartPersonActivity_ViewBinding(final StatisticsDepartPersonActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails if the layout lacks the id; the quoted text names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_time is both the `timeTv` field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.tv_time, "field 'timeTv'", TextView.class);
    view7f08031a = view;
    // A debouncing listener ignores rapid repeated clicks, so a fast double tap does not start two
    // queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_reduce, "method 'onViewClicked'");
    view7f0801fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    view7f0801fb = view;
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
    StatisticsDepartPersonActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.timeTv = null;
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;

    // Removing listeners stops the views from calling back into the released activity.
    view7f08031a.setOnClickListener(null);
    view7f08031a = null;
    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
    view7f0801fb.setOnClickListener(null);
    view7f0801fb = null;
  }
}
