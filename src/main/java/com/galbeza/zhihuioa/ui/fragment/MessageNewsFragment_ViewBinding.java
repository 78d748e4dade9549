/*
 * Connects a MessageNewsFragment's header image and header text to the inflated layout, and sends
 * taps on two layout areas to the fragment's onViewClicked. The constructor lets the parent
 * binding run first, then looks each view up by id. It keeps the two clickable views in fields so
 * that unbind can detach their listeners later. unbind can run only once for each binding.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVFragment_ViewBinding;

public class MessageNewsFragment_ViewBinding extends BaseReVFragment_ViewBinding {
  private MessageNewsFragment target;

  private View view7f080103;

  private View view7f080058;

  @UiThread
  public MessageNewsFragment_ViewBinding(final MessageNewsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_head, "method 'onViewClicked'");
    view7f080103 = view;
    // Both clickable areas forward to the same onViewClicked, so the fragment has to tell them
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_add, "method 'onViewClicked'");
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNewsFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvHead = null;

    // Detaching the listeners releases the anonymous listeners, which hold a reference to the
    // fragment.
    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;

    // The parent binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
