/*
 * Binds the form-filling screen's views. It finds the class label, the classify and root layouts
 * and the send button in a source view, and stores them in the activity's fields. Debounced clicks
 * on the send button go to onViewClicked. unbind reverses this once, clearing the fields and the
 * click listener; a second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ApplyAgreeFormFillingActivity_ViewBinding implements Unbinder {
  private ApplyAgreeFormFillingActivity target;

  private View view7f0800b2;

  @UiThread
  public ApplyAgreeFormFillingActivity_ViewBinding(ApplyAgreeFormFillingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAgreeFormFillingActivity_ViewBinding(final ApplyAgreeFormFillingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.linearClassify = Utils.findRequiredViewAsType(source, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootLayout'", LinearLayout.class);
    // Looked up once as a plain view so that this one reference can be cast to Button, kept in
    // view7f0800b2 for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.btn_send, "field 'sureBtn'", Button.class);
    view7f0800b2 = view;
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
    ApplyAgreeFormFillingActivity target = this.target;
    // Nulling target before clearing anything makes every later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.rootLayout = null;
    target.sureBtn = null;

    // Dropping the listener removes the anonymous class's hold on the activity through the button.
    view7f0800b2.setOnClickListener(null);
    view7f0800b2 = null;
  }
}
