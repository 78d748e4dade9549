package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.google.android.material.tabs.TabLayout;

public class AllOfficeAppActivity_ViewBinding implements Unbinder {
  private AllOfficeAppActivity target;

  @UiThread
  public AllOfficeAppActivity_ViewBinding(AllOfficeAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOfficeAppActivity_ViewBinding(AllOfficeAppActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOfficeAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
  }
}
