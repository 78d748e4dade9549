/*
 * Connects a TaskFormFillingActivity to its layout. It stores the class label, the clickable
 * classify row and the root layout in the activity's fields, and sends taps on the row to
 * onViewClicked. unbind clears them once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskFormFillingActivity_ViewBinding implements Unbinder {
  private TaskFormFillingActivity target;

  private View linearClassifyView;

  @UiThread
  public TaskFormFillingActivity_ViewBinding(TaskFormFillingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFormFillingActivity_ViewBinding(TaskFormFillingActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // The classify row is both a field and a click source, so it is looked up once and then cast
    // to LinearLayout.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the view is not a LinearLayout, naming the field.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFormFillingActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.rootLayout = null;

    // Removing the listener releases its reference to the activity.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
  }
}
