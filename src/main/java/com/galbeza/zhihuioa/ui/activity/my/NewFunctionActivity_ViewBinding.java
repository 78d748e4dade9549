/*
 * Looks up NewFunctionActivity's two text views by id and assigns them to its fields; unbind
 * clears them again. The target reference is nulled first, so each binding can be unbound only
 * once.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class NewFunctionActivity_ViewBinding implements Unbinder {

  private NewFunctionActivity target;

  @UiThread
  public NewFunctionActivity_ViewBinding(NewFunctionActivity target) {
    // Uses the decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFunctionActivity_ViewBinding(NewFunctionActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws with the quoted field description.
    target.tvNewFunction = Utils.findRequiredViewAsType(source, R.id.tv_new_function, "field 'tvNewFunction'", TextView.class);
    target.tvNewFunctionDes = Utils.findRequiredViewAsType(source, R.id.tv_new_function1, "field 'tvNewFunctionDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFunctionActivity target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewFunction = null;
    target.tvNewFunctionDes = null;
  }
}
