/*
 * Connects PersonPageActivity's layout to its fields and click handler. The constructor looks up
 * six views and assigns them, then gives the head, QR code and back rows listeners that all
 * forward to onViewClicked. References to those three rows are kept so unbind can later remove
 * their listeners. unbind nulls the activity's view fields and releases the rows; a second call
 * throws.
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

public class PersonPageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private PersonPageActivity target;

  /**
   * These three fields keep the clickable rows alive only so unbind can detach their listeners.
   */
  private View view7f090270;

  private View view7f0902b2;

  private View view7f09022f;

  @UiThread
  public PersonPageActivity_ViewBinding(PersonPageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonPageActivity_ViewBinding(final PersonPageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type, naming the field
    // in the message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_head, "method 'onViewClicked'");
    view7f090270 = view;
    // ButterKnife's debouncing listener drops a repeat click arriving before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_qr_code, "method 'onViewClicked'");
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PersonPageActivity target = this.target;
    // Guards against a double unbind by clearing target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvHead = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvCompany = null;
    target.tvDepartment = null;

    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
  }
}
