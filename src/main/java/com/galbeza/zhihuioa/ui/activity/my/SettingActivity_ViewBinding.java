/*
 * Connects a SettingActivity to its layout. The two switch views are looked up and stored in the
 * activity. The account security row, message notify row, do-not-disturb row and logout text each
 * get a debouncing listener that forwards to onViewClicked. These four views are kept here so
 * unbind can detach their listeners. unbind also nulls the switch fields and may run only once.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View linearAccountSecurityView;

  private View linearMessageNotifyView;

  private View linearDisturbNotView;

  private View tvLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // This one local is reused for each clickable lookup. Every lookup fails at once if its id is
    // missing rather than returning null.
    View view;
    target.switchMessageNotify = Utils.findRequiredViewAsType(source, R.id.switch_message_notify, "field 'switchMessageNotify'", Switch.class);
    target.switchDisturbNot = Utils.findRequiredViewAsType(source, R.id.switch_disturb_not, "field 'switchDisturbNot'", Switch.class);
    view = Utils.findRequiredView(source, R.id.linear_account_security, "method 'onViewClicked'");
    linearAccountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_message_notify, "method 'onViewClicked'");
    linearMessageNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_disturb_not, "method 'onViewClicked'");
    linearDisturbNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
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
    SettingActivity target = this.target;
    // The first call nulls target, so a second call throws instead of clearing already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchMessageNotify = null;
    target.switchDisturbNot = null;

    linearAccountSecurityView.setOnClickListener(null);
    linearAccountSecurityView = null;
    linearMessageNotifyView.setOnClickListener(null);
    linearMessageNotifyView = null;
    linearDisturbNotView.setOnClickListener(null);
    linearDisturbNotView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
