/*
 * Connects the views of a fragment's layout to fields of a TaskFormEvaluateFragment and sends
 * clicks from eight of those views to its single onViewClicked method. The constructor looks up
 * each view by resource id inside the source view, casts it, and assigns it to the target. It also
 * keeps every clickable view in a private field of its own so that unbind can later detach the
 * listeners. Call unbind once, after construction; a second call throws.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class TaskFormEvaluateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null means the bindings were already cleared.
   */
  private TaskFormEvaluateFragment target;

  /**
   * Each of these view fields keeps a clickable view so unbind can remove its listener.
   * linearBackView and linearDepartmentView are the only references to their views, because the
   * fragment has no field for them.
   */
  private View linearSearchView;

  private View linearClassifyView;

  private View imgSelectView;

  private View linearGoodView;

  private View linearPassView;

  private View linearGoodNoView;

  private View linearBackView;

  private View linearDepartmentView;

  /**
   * Runs on the UI thread, and source must be the inflated layout that contains every id below.
   * The string passed with each lookup names the field or method for the error raised when a
   * required view is missing.
   */
  @UiThread
  public TaskFormEvaluateFragment_ViewBinding(final TaskFormEvaluateFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same untyped view also gets a click
    // listener below.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchView = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the clicked view, so onViewClicked must tell
        // the sources apart, for example by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.recyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'recyclerViewMonth'", RecyclerView.class);
    target.recyclerViewNo = Utils.findRequiredViewAsType(source, R.id.recyclerView_no, "field 'recyclerViewNo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onViewClicked'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    imgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.linearSelected = Utils.findRequiredViewAsType(source, R.id.linear_selected, "field 'linearSelected'", LinearLayout.class);
    target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_good, "field 'linearGood' and method 'onViewClicked'");
    target.linearGood = Utils.castView(view, R.id.linear_good, "field 'linearGood'", LinearLayout.class);
    linearGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgPass = Utils.findRequiredViewAsType(source, R.id.img_pass, "field 'imgPass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_pass, "field 'linearPass' and method 'onViewClicked'");
    target.linearPass = Utils.castView(view, R.id.linear_pass, "field 'linearPass'", LinearLayout.class);
    linearPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgGoodNo = Utils.findRequiredViewAsType(source, R.id.img_good_no, "field 'imgGoodNo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_good_no, "field 'linearGoodNo' and method 'onViewClicked'");
    target.linearGoodNo = Utils.castView(view, R.id.linear_good_no, "field 'linearGoodNo'", LinearLayout.class);
    linearGoodNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // linear_back is bound only for clicks, and the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like linear_back, linear_department only forwards clicks.
    view = Utils.findRequiredView(source, R.id.linear_department, "method 'onViewClicked'");
    linearDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set. Subclasses overriding it must call super, as the
   * annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskFormEvaluateFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields twice and call
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the guard above.
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // not touch them.
    target.linearSearch = null;
    target.searchImg = null;
    target.tvClass = null;
    target.linearClassify = null;
    target.tabLayout = null;
    target.tvDepartment = null;
    target.tvYear = null;
    target.recyclerViewMonth = null;
    target.recyclerViewNo = null;
    target.imgSelect = null;
    target.tvSelected = null;
    target.linearSelected = null;
    target.imgGood = null;
    target.linearGood = null;
    target.imgPass = null;
    target.linearPass = null;
    target.imgGoodNo = null;
    target.linearGoodNo = null;
    target.bottomLayout = null;
    target.emptyLayout = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds the
    // fragment. Without this, a retained view would keep the fragment reachable.
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
    linearGoodView.setOnClickListener(null);
    linearGoodView = null;
    linearPassView.setOnClickListener(null);
    linearPassView = null;
    linearGoodNoView.setOnClickListener(null);
    linearGoodNoView = null;
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearDepartmentView.setOnClickListener(null);
    linearDepartmentView = null;
  }
}
