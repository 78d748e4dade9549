/*
 * Connects ModifyGroupMsgActivity's input, counter and save button to views in its layout. Save
 * clicks go to the activity's onViewClicked through a listener that filters rapid repeat clicks.
 * unbind reverses this once; a second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ModifyGroupMsgActivity_ViewBinding implements Unbinder {
  private ModifyGroupMsgActivity target;

  private View tvSaveView;

  @UiThread
  public ModifyGroupMsgActivity_ViewBinding(ModifyGroupMsgActivity target) {
    // Searches from the window's decor view, so the layout must already be set; a missing required
    // id throws here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupMsgActivity_ViewBinding(final ModifyGroupMsgActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The raw view is kept separately so unbind can detach the listener after the activity's field
    // is nulled.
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
    ModifyGroupMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCount = null;
    target.tvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
