/*
 * Binds the views and click handlers of StatisticsPersonNumDetailActivity and releases them on
 * unbind. The constructor looks up each required view in the source, assigns it into the
 * activity's package-private fields, and routes both month arrows to onViewClicked. unbind may be
 * called only once, and it drops those references and listeners.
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

public class StatisticsPersonNumDetailActivity_ViewBinding implements Unbinder {
  private StatisticsPersonNumDetailActivity target;

  private View view7f090199;

  private View view7f090163;

  @UiThread
  public StatisticsPersonNumDetailActivity_ViewBinding(StatisticsPersonNumDetailActivity target) {
    // Without an explicit source, the activity's decor view is searched, so the content layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsPersonNumDetailActivity_ViewBinding(StatisticsPersonNumDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or has another type, so
    // the layout must contain every id bound below.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvNameNum = Utils.findRequiredViewAsType(source, R.id.tv_name_num, "field 'tvNameNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_reduce, "method 'onViewClicked'");
    // The arrow views are kept so that unbind can remove their listeners.
    view7f090199 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, which limits
    // repeated month steps and requests from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both arrows share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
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
    StatisticsPersonNumDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCompanyName = null;
    target.tvNameNum = null;
    target.tvNum = null;

    // Listeners are removed as well as references, so the arrow views no longer call into the
    // unbound activity.
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
  }
}
