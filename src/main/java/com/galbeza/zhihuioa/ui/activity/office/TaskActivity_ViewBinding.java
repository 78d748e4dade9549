/*
 * ButterKnife binding for TaskActivity, extending the base binding that its parent class needs.
 * The constructor looks up each required view in the source hierarchy and stores it in the
 * activity's fields. Five of the views get debounced click listeners, and every one of them
 * forwards to the activity's single onViewClicked. unbind reverses all of this and then lets the
 * superclass clear its own bindings, so a binding must be unbound at most once.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class TaskActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private TaskActivity target;

  private View linearSearchClickView;

  private View imgExpandClickView;

  private View addTaskClickView;

  private View layoutTaskNameClickView;

  private View linearBackClickView;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // With no explicit source, views are searched from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    // The superclass binds its inherited views first, so both sets of fields are filled before
    // this constructor returns.
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_task, "field 'searchEt'", EditText.class);
    target.hRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_h, "field 'hRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout_1, "field 'tabLayout1'", TabLayout.class);
    target.statusFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'statusFlowLayout'", BGAFlowLayout.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    // Each view that has both a field and a click handler is found once as a plain View, then cast
    // for the field. The same reference is kept so unbind can detach the listener. A missing id or
    // a wrong view type throws, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchClickView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after an earlier one, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_expand, "field 'imgExpand' and method 'onViewClicked'");
    target.imgExpand = Utils.castView(view, R.id.img_expand, "field 'imgExpand'", ImageView.class);
    imgExpandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_create_task, "field 'addTask' and method 'onViewClicked'");
    target.addTask = Utils.castView(view, R.id.img_create_task, "field 'addTask'", ImageView.class);
    addTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no field on the activity, so the kept reference is the only handle for
    // removing their listeners later.
    view = Utils.findRequiredView(source, R.id.layout_task_name, "method 'onViewClicked'");
    layoutTaskNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.hRecyclerView = null;
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.statusFlowLayout = null;
    target.tvTaskName = null;
    target.linearSearch = null;
    target.imgExpand = null;
    target.addTask = null;

    // The listeners hold the activity through the anonymous classes, so they are detached here to
    // release it.
    linearSearchClickView.setOnClickListener(null);
    linearSearchClickView = null;
    imgExpandClickView.setOnClickListener(null);
    imgExpandClickView = null;
    addTaskClickView.setOnClickListener(null);
    addTaskClickView = null;
    layoutTaskNameClickView.setOnClickListener(null);
    layoutTaskNameClickView = null;
    linearBackClickView.setOnClickListener(null);
    linearBackClickView = null;

    // The superclass is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
