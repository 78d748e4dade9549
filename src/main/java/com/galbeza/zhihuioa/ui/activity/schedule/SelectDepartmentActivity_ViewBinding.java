/*
 * Binds SelectDepartmentActivity's four view fields to views found by id under the source view,
 * and sends clicks on the confirm row to onViewClicked. Each lookup fails if the id is missing or
 * the view has another type. unbind nulls the fields, removes the click listener and throws if
 * called a second time.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class SelectDepartmentActivity_ViewBinding implements Unbinder {
  private SelectDepartmentActivity target;

  private View linearClassifyView;

  @UiThread
  public SelectDepartmentActivity_ViewBinding(SelectDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartmentActivity_ViewBinding(final SelectDepartmentActivity target, View source) {
    this.target = target;

    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // The confirm row is kept in linearClassifyView so that unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity switches on the view id and acts only on R.id.linear_classify.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.recyclerView = null;
    target.hRecyclerView = null;

    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
  }
}
