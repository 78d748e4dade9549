/*
 * Binds OfficeApplyDetailActivity's view fields by id and sends clicks on the cancel, agree and
 * refuse texts to its onViewClicked. The clickable views are also kept in view1 to view3, so
 * unbind can remove their listeners after clearing every bound field. Unbinding twice throws
 * IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;

public class OfficeApplyDetailActivity_ViewBinding implements Unbinder {
  private OfficeApplyDetailActivity target;

  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public OfficeApplyDetailActivity_ViewBinding(OfficeApplyDetailActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeApplyDetailActivity_ViewBinding(final OfficeApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'titleTv'", TextView.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'statusImg'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.linear_agree, "field 'agreeLayout'", LinearLayout.class);
    target.dealWithLayout = Utils.findRequiredViewAsType(source, R.id.linear_deal_with, "field 'dealWithLayout'", LinearLayout.class);
    // view is reused as a holder for each of the three clickable views in turn.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.tv_cancel, "field 'cancelTv'", TextView.class);
    // The cancel view is stored in view3, agree in view1 and refuse in view2; unbind releases all
    // three.
    view3 = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'agreeTv' and method 'onViewClicked'");
    target.agreeTv = Utils.castView(view, R.id.tv_agree, "field 'agreeTv'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'refuseTv' and method 'onViewClicked'");
    target.refuseTv = Utils.castView(view, R.id.tv_refuse, "field 'refuseTv'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'rootLayout'", LinearLayout.class);
    target.processRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'processRecyclerView'", ScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeApplyDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.statusImg = null;
    target.statusTv = null;
    target.agreeLayout = null;
    target.dealWithLayout = null;
    target.cancelTv = null;
    target.agreeTv = null;
    target.refuseTv = null;
    target.rootLayout = null;
    target.processRecyclerView = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
