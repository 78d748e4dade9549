/*
 * Binds SearchActivity's five @BindView fields to views found under the activity's decor view or a
 * given root. Clicks on the delete icon go to onViewClicked through a DebouncingOnClickListener,
 * which drops rapid repeated clicks. unbind clears the fields and removes that listener, and a
 * second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f09019e;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so layout mismatches show up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    // The icon is kept in view7f09019e so unbind can remove its click listener.
    view7f09019e = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails the check above instead
    // of touching the views again.
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
    target.searchEt = null;
    target.emptyLayout = null;
    target.deleteImg = null;

    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
  }
}
