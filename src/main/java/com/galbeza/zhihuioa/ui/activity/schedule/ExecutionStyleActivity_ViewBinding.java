/*
 * Connects ExecutionStyleActivity to its layout with ButterKnife. The constructor finds each
 * required id under a root view, fills the activity's view fields, and sends clicks on the Save
 * row and the three style rows to onViewClicked. The three style rows have no activity field and
 * are kept here only so unbind can remove their listeners. unbind may run once; it nulls the
 * activity's fields and clears all four listeners.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ExecutionStyleActivity_ViewBinding implements Unbinder {
  private ExecutionStyleActivity target;

  private View linearClassifyView;

  private View linearStyle1View;

  private View linearStyle2View;

  private View linearStyle3View;

  @UiThread
  public ExecutionStyleActivity_ViewBinding(ExecutionStyleActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExecutionStyleActivity_ViewBinding(final ExecutionStyleActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // Debounced, so a rapid double tap on Save runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgStyle1 = Utils.findRequiredViewAsType(source, R.id.img_style_1, "field 'imgStyle1'", ImageView.class);
    target.imgStyle2 = Utils.findRequiredViewAsType(source, R.id.img_style_2, "field 'imgStyle2'", ImageView.class);
    target.imgStyle3 = Utils.findRequiredViewAsType(source, R.id.img_style_3, "field 'imgStyle3'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    // Style rows are bound for clicks only; onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.linear_style_1, "method 'onViewClicked'");
    linearStyle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_style_2, "method 'onViewClicked'");
    linearStyle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_style_3, "method 'onViewClicked'");
    linearStyle3View = view;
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
    ExecutionStyleActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.imgStyle1 = null;
    target.imgStyle2 = null;
    target.imgStyle3 = null;
    target.timeTv = null;

    // Removing each listener drops the reference to the activity held by its anonymous class.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearStyle1View.setOnClickListener(null);
    linearStyle1View = null;
    linearStyle2View.setOnClickListener(null);
    linearStyle2View = null;
    linearStyle3View.setOnClickListener(null);
    linearStyle3View = null;
  }
}
