/*
 * Connects a TaskFormFillingCreateActivity to its layout. It stores the root layout in the
 * activity and sends taps on the send button to onViewClicked without keeping the button as an
 * activity field. unbind clears both once.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class TaskFormFillingCreateActivity_ViewBinding implements Unbinder {
  private TaskFormFillingCreateActivity target;

  private View btnSendView;

  @UiThread
  public TaskFormFillingCreateActivity_ViewBinding(TaskFormFillingCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFormFillingCreateActivity_ViewBinding(TaskFormFillingCreateActivity target,
      View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootLayout'", LinearLayout.class);
    // The button is stored only in this binding so unbind can detach its listener; the debouncing
    // listener drops quick repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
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
    TaskFormFillingCreateActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
