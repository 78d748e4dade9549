/*
 * Binds MeetingActivity's tab layouts and action buttons on top of the base activity binding. The
 * super constructor runs first, and unbind clears this class's fields and listeners before it
 * delegates to super.unbind. All four click targets forward to target.onViewClicked, which must
 * tell them apart by view id. A second unbind throws.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

/**
 * Binds MeetingActivity's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class MeetingActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  /**
   * This reference belongs to the subclass alone; null here means this class's bindings are
   * already released.
   */
  private MeetingActivity target;

  private View linearBackView;

  private View linearSearchView;

  private View imgExpandView;

  private View imgCreateTaskView;

  @UiThread
  public MeetingActivity_ViewBinding(MeetingActivity target) {
    // setContentView must have run first, because every view bound here and in the base binding is
    // required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    // Must come first, so the base class's views are bound before this class looks up its own.
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout_1, "field 'tabLayout1'", TabLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // The create icon and the search row are fields as well as click targets, so each is found
    // once, cast and then given a listener; the back row and the expand icon only get listeners.
    view = Utils.findRequiredView(source, R.id.img_create_task, "field 'createImg' and method 'onViewClicked'");
    target.createImg = Utils.castView(view, R.id.img_create_task, "field 'createImg'", ImageView.class);
    imgCreateTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_expand, "method 'onViewClicked'");
    imgExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails fast instead of calling
    // setOnClickListener on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tabLayout1 = null;
    target.imgSearch = null;
    target.createImg = null;
    target.linearSearch = null;

    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    imgExpandView.setOnClickListener(null);
    imgExpandView = null;
    imgCreateTaskView.setOnClickListener(null);
    imgCreateTaskView = null;

    // Runs last, so the base bindings are released only after this class has cleared its own
    // fields and listeners.
    super.unbind();
  }
}
