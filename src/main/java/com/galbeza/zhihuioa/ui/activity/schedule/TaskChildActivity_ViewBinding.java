/*
 * Binds the child-task screen's add button and back button on top of the list views bound by
 * BaseReVActivity_ViewBinding, sending both clicks to the activity's onViewClicked. The superclass
 * constructor binds first and the superclass unbind runs last, so the base views stay bound for
 * the whole lifetime of this binding.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class TaskChildActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private TaskChildActivity target;

  private View view1;

  private View view2;

  @UiThread
  public TaskChildActivity_ViewBinding(TaskChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskChildActivity_ViewBinding(final TaskChildActivity target, View source) {
    // Base bindings come first, so a missing shared id fails construction before these lookups
    // run.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'addLayout' and method 'onViewClicked'");
    target.addLayout = Utils.castView(view, R.id.linear_search, "field 'addLayout'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'addImg'", ImageView.class);
    // linear_back has no field in the activity; view2 is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLayout = null;
    target.addImg = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;

    // Called after this class's own cleanup, the reverse of the construction order.
    super.unbind();
  }
}
