/*
 * Connects SelectDropBoxMyFileActivity's view fields and click handlers to the views in its
 * layout, and releases them on unbind. The constructor looks up each required view by id and fails
 * if a view is absent or of the wrong type. It routes taps on the search-clear icon and the
 * confirm text to the activity's single onViewClicked through debouncing listeners. Both clicked
 * views are kept in fields so unbind can detach their listeners, and unbind may run only once per
 * binding.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class SelectDropBoxMyFileActivity_ViewBinding implements Unbinder {
  private SelectDropBoxMyFileActivity target;

  /**
   * Holds the search-clear view so unbind can remove its click listener.
   */
  private View view2131297640;

  /**
   * Holds the confirm view so unbind can remove its click listener.
   */
  private View view2131298044;

  @UiThread
  public SelectDropBoxMyFileActivity_ViewBinding(SelectDropBoxMyFileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDropBoxMyFileActivity_ViewBinding(final SelectDropBoxMyFileActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipTv'", TextView.class);
    // This view serves both as the deleteImg field and as a click target, so it is found as a
    // plain View first and then cast.
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm text has no field of its own, and it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131298044 = view;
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
    SelectDropBoxMyFileActivity target = this.target;
    // The target is cleared below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
    target.searchEt = null;
    target.emptyLayout = null;
    target.hRecyclerView = null;
    target.tvSelectNum = null;
    target.tipTv = null;
    target.deleteImg = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131298044.setOnClickListener(null);
    view2131298044 = null;
  }
}
