/*
 * Attaches ApprovalProcessActivity to its layout. The constructor stores the WebView in the
 * activity's webView field and sends debounced clicks on linear_back to onViewClicked, keeping
 * that view in view7f09022f. unbind may run only once; it clears the field and the listener, so
 * the activity must not use webView afterwards through this binding.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ApprovalProcessActivity_ViewBinding implements Unbinder {
  private ApprovalProcessActivity target;

  private View view7f09022f;

  @UiThread
  public ApprovalProcessActivity_ViewBinding(ApprovalProcessActivity target) {
    // With no explicit root, the decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalProcessActivity_ViewBinding(final ApprovalProcessActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view7f09022f = view;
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
    ApprovalProcessActivity target = this.target;
    // A repeated unbind throws here instead of failing on the already-null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
  }
}
