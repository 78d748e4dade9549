/*
 * Puts the four views of the TaskProcessActivity layout into the activity's fields and connects
 * the confirm view's clicks to onViewClicked. unbind nulls the fields and removes that listener.
 * Construct and unbind on the UI thread, and call unbind only once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskProcessActivity_ViewBinding implements Unbinder {
  private TaskProcessActivity target;

  /**
   * The confirm view has no activity field, so this is the only reference kept for removing its
   * listener.
   */
  private View view7f0905da;

  @UiThread
  public TaskProcessActivity_ViewBinding(TaskProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskProcessActivity_ViewBinding(final TaskProcessActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewOffice = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewOffice'", RecyclerView.class);
    target.processNameTv = Utils.findRequiredViewAsType(source, R.id.tv_process_name, "field 'processNameTv'", TextView.class);
    target.etSearchTask = Utils.findRequiredViewAsType(source, R.id.et_search_task, "field 'etSearchTask'", EditText.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search1, "field 'linearSearch'", LinearLayout.class);
    // Throws IllegalStateException if the layout has no tv_sure, even though only a listener is
    // attached to it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f0905da = view;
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
    TaskProcessActivity target = this.target;
    // A repeated unbind fails here, because view7f0905da would already be null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewOffice = null;
    target.processNameTv = null;
    target.etSearchTask = null;
    target.linearSearch = null;

    view7f0905da.setOnClickListener(null);
    view7f0905da = null;
  }
}
