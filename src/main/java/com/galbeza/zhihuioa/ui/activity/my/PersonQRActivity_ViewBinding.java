/*
 * Wires a PersonQRActivity to its layout. The constructor looks up the head image, head text, name
 * text and QR image views from the given root and stores them in the activity's fields. It then
 * routes clicks on the save text to the activity's onViewClicked. unbind reverses all of this and
 * may run only once.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class PersonQRActivity_ViewBinding implements Unbinder {
  private PersonQRActivity target;

  private View tvSaveView;

  @UiThread
  public PersonQRActivity_ViewBinding(PersonQRActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonQRActivity_ViewBinding(final PersonQRActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // instead of leaving the field null.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'qrImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    // The save view is kept only so unbind can detach its listener later.
    tvSaveView = view;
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
    PersonQRActivity target = this.target;
    // The first call nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.qrImg = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
