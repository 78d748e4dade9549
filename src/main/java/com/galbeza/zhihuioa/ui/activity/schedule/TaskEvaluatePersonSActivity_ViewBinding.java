/*
 * Connects one activity's layout to that activity's view fields and click handling. The
 * constructor finds each required view by id under a root view, casts it to the field's type and
 * stores it in the activity. It hooks seven clickable views to the activity's single onViewClicked
 * method. The clickable views are also kept in fields here so that unbind can later clear the
 * activity's fields and detach every listener.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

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

/**
 * Binds a single target for its whole life, and unbind may be called once.
 */
public class TaskEvaluatePersonSActivity_ViewBinding implements Unbinder {
  private TaskEvaluatePersonSActivity target;

  /**
   * This field and the six like it hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131296829;

  private View view2131296964;

  private View view2131296671;

  private View view2131296869;

  private View view2131296920;

  private View view2131296873;

  private View view2131296815;

  /**
   * Uses the window's decor view as the search root, so every id below must exist anywhere in the
   * activity's content.
   */
  @UiThread
  public TaskEvaluatePersonSActivity_ViewBinding(TaskEvaluatePersonSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The views must already be inflated under source, because each lookup below fails at once if
   * its id is absent.
   */
  @UiThread
  public TaskEvaluatePersonSActivity_ViewBinding(final TaskEvaluatePersonSActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message raised when the id is missing or
    // has the wrong type.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // Looked up and cast in two steps because the raw view also needs a click listener and must be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    view2131296829 = view;
    // Butter Knife's debouncing listener drops clicks that arrive again before the next frame, so
    // quick double taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler can tell all seven sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.recyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'recyclerViewMonth'", RecyclerView.class);
    target.tvDepartment1 = Utils.findRequiredViewAsType(source, R.id.tv_department1, "field 'tvDepartment1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onViewClicked'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.linearSelected = Utils.findRequiredViewAsType(source, R.id.linear_selected, "field 'linearSelected'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_good, "field 'linearGood' and method 'onViewClicked'");
    target.linearGood = Utils.castView(view, R.id.linear_good, "field 'linearGood'", LinearLayout.class);
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPass = Utils.findRequiredViewAsType(source, R.id.img_pass, "field 'imgPass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_pass, "field 'linearPass' and method 'onViewClicked'");
    target.linearPass = Utils.castView(view, R.id.linear_pass, "field 'linearPass'", LinearLayout.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGoodNo = Utils.findRequiredViewAsType(source, R.id.img_good_no, "field 'imgGoodNo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_good_no, "field 'linearGoodNo' and method 'onViewClicked'");
    target.linearGoodNo = Utils.castView(view, R.id.linear_good_no, "field 'linearGoodNo'", LinearLayout.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // The back area is bound only for clicks and has no field in the activity, so unbind clears
    // nothing for it except its listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view2131296815 = view;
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
    TaskEvaluatePersonSActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means that any later unbind call hits the check above.
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // stays reachable.
    target.tvClass = null;
    target.linearClassify = null;
    target.linearSearch = null;
    target.searchImg = null;
    target.tabLayout = null;
    target.tvYear = null;
    target.recyclerViewMonth = null;
    target.tvDepartment1 = null;
    target.imgSelect = null;
    target.tvSelected = null;
    target.linearSelected = null;
    target.recyclerView = null;
    target.imgGood = null;
    target.linearGood = null;
    target.imgPass = null;
    target.linearPass = null;
    target.imgGoodNo = null;
    target.linearGoodNo = null;
    target.bottomLayout = null;
    target.emptyLayout = null;

    // Each anonymous listener holds the activity, so removing the listeners breaks the link from
    // the views back to the activity.
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}
