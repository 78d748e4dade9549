/*
 * Connects the drop-box file screen's views to its fields and its clicks to its handler, and
 * undoes all of it on unbind. The constructor looks up seven required views in the source view.
 * For the delete icon and the write-permission row it also installs debouncing listeners that
 * forward to onViewClicked, and keeps both views so unbind can remove those listeners. unbind
 * works once only: it nulls the target first, so a second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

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

import com.galbeza.zhihuioa.R;
import com.google.android.material.tabs.TabLayout;

public class DropBoxMyFileActivity_ViewBinding implements Unbinder {
  private DropBoxMyFileActivity target;

  private View view1;

  private View view2;

  @UiThread
  public DropBoxMyFileActivity_ViewBinding(DropBoxMyFileActivity target) {
    // Without an explicit root, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DropBoxMyFileActivity_ViewBinding(final DropBoxMyFileActivity target, View source) {
    this.target = target;

    View view;
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    // This view is both stored in deleteImg and given a click listener, which is why the lookup
    // message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_write_permission, "field 'writePermissionLayout' and method 'onViewClicked'");
    target.writePermissionLayout = Utils.castView(view, R.id.linear_write_permission, "field 'writePermissionLayout'", LinearLayout.class);
    view1 = view;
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
    DropBoxMyFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hRecyclerView = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.searchEt = null;
    target.deleteImg = null;
    target.emptyLayout = null;
    target.writePermissionLayout = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
