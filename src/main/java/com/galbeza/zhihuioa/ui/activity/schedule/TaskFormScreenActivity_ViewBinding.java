/*
 * Connects a TaskFormScreenActivity to its layout by filling the eleven fields marked with
 * @BindView and attaching click listeners to ten views. The listeners all forward to
 * onViewClicked. Only linear_classify is both a field and a click source; the other nine clickable
 * rows are held only in this binder. Each clickable view is stored here so unbind can detach its
 * listener and drop it, and unbind clears the activity's fields. It fails on a second call.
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

public class TaskFormScreenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is the guard against releasing the
   * bindings twice.
   */
  private TaskFormScreenActivity target;

  private View linearClassifyView;

  /**
   * The activity has no field for this row or for those below it, so these binder fields are the
   * only references unbind can use to detach their listeners.
   */
  private View linearClass1View;

  private View linearPriorityView;

  private View linearCreateView;

  private View linearResponseView;

  private View linearPartisanView;

  private View linearSendCopyView;

  private View linearCheckView;

  private View linearStartView;

  private View linearEndView;

  @UiThread
  public TaskFormScreenActivity_ViewBinding(TaskFormScreenActivity target) {
    // Uses the activity's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFormScreenActivity_ViewBinding(final TaskFormScreenActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or has the wrong type, and its
    // message names the field it was filling.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // Looked up once and used twice: cast for the activity's linearClassify field and kept in
    // linearClassifyView for unbind.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // Forwards the clicked view itself, which is how onViewClicked tells this confirm entry apart
    // from the nine filter rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named tvClassType while its id is tv_class1. Renaming either side means
    // changing the binding here to match.
    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_class1, "field 'tvClassType'", TextView.class);
    target.tvPriority = Utils.findRequiredViewAsType(source, R.id.tv_priority, "field 'tvPriority'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'tvResponse'", TextView.class);
    target.tvPartisan = Utils.findRequiredViewAsType(source, R.id.tv_partisan, "field 'tvPartisan'", TextView.class);
    target.tvSendCopy = Utils.findRequiredViewAsType(source, R.id.tv_send_copy, "field 'tvSendCopy'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // From here on, each row is found, kept for unbind and given a listener. None is written into
    // the activity, so the error message mentions only the method.
    view = Utils.findRequiredView(source, R.id.linear_class1, "method 'onViewClicked'");
    linearClass1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_priority, "method 'onViewClicked'");
    linearPriorityView = view;
    // Like each listener here, it extends the debouncing base class, so a burst of taps results in
    // one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_create, "method 'onViewClicked'");
    linearCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_response, "method 'onViewClicked'");
    linearResponseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_partisan, "method 'onViewClicked'");
    linearPartisanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_send_copy, "method 'onViewClicked'");
    linearSendCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_check, "method 'onViewClicked'");
    linearCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_start, "method 'onViewClicked'");
    linearStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the ten click targets. Each one added here needs matching cleanup lines
    // in unbind.
    view = Utils.findRequiredView(source, R.id.linear_end, "method 'onViewClicked'");
    linearEndView = view;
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
    TaskFormScreenActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eleven @BindView fields, which also covers linearClassify even though its listener
    // is removed separately below.
    target.tvClass = null;
    target.linearClassify = null;
    target.tvClassType = null;
    target.tvPriority = null;
    target.tvCreate = null;
    target.tvResponse = null;
    target.tvPartisan = null;
    target.tvSendCopy = null;
    target.tvCheck = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Listeners are removed first and then the references are dropped, so no view keeps a listener
    // that still points at the activity.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearClass1View.setOnClickListener(null);
    linearClass1View = null;
    linearPriorityView.setOnClickListener(null);
    linearPriorityView = null;
    linearCreateView.setOnClickListener(null);
    linearCreateView = null;
    linearResponseView.setOnClickListener(null);
    linearResponseView = null;
    linearPartisanView.setOnClickListener(null);
    linearPartisanView = null;
    linearSendCopyView.setOnClickListener(null);
    linearSendCopyView = null;
    linearCheckView.setOnClickListener(null);
    linearCheckView = null;
    linearStartView.setOnClickListener(null);
    linearStartView = null;
    // linear_end is handled last, matching the order in which its listener was attached.
    linearEndView.setOnClickListener(null);
    linearEndView = null;
  }
}
