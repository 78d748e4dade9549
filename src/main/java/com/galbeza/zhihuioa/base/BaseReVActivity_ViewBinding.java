/*
 * Binds the activity's mRecyclerView field to the EasyRecyclerView with id recyclerView, and
 * clears it again on unbind. The one-argument constructor searches the window's decor view, so it
 * can only run once the activity has its content view set.
 */
package com.galbeza.zhihuioa.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;

public class BaseReVActivity_ViewBinding implements Unbinder {
  private BaseReVActivity target;

  @UiThread
  public BaseReVActivity_ViewBinding(BaseReVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseReVActivity_ViewBinding(BaseReVActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists under source, or if that view
    // is not an EasyRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReVActivity target = this.target;
    // unbind works only once; a second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
