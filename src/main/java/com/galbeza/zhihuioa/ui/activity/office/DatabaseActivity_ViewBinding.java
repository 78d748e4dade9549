/*
 * Binds DatabaseActivity's view fields to views found by id under a root view, wires two of those
 * views to onViewClicked, and clears everything on unbind. The one-argument constructor uses the
 * window's decor view as the root. The base class constructor runs first and binds its own fields.
 * The two clickable views are kept in fields so unbind can remove their listeners.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class DatabaseActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private DatabaseActivity target;
  private View view2131297023;
  private View view2131296670;

  @UiThread
  public DatabaseActivity_ViewBinding(DatabaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatabaseActivity_ViewBinding(final DatabaseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or has the wrong
    // type, so layout mismatches show up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search1, "field 'searchEt'", EditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
    // The permission banner and the clear icon both call onViewClicked, which switches on the view
    // id. DebouncingOnClickListener drops a click that arrives right after another.
    view = Utils.findRequiredView(source, R.id.linear_write_permission, "field 'writePermissionLayout' and method 'onViewClicked'");
    target.writePermissionLayout = Utils.castView(view, R.id.linear_write_permission, "field 'writePermissionLayout'", LinearLayout.class);
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DatabaseActivity target = this.target;
    // Runs only once: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.searchEt = null;
    target.emptyLayout = null;
    target.hRecyclerView = null;
    target.writePermissionLayout = null;
    target.deleteImg = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;

    super.unbind();
  }
}
