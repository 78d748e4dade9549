/*
 * Connects ApprovalMeActivity to its layout. The constructor finds the search bar, search icon,
 * tab strip and back button under a root view and stores them in the activity's fields. It also
 * sends clicks on the search bar and the back button to the activity's onViewClicked. The base
 * binding runs first, so inherited views are bound before these. unbind may be called once; it
 * clears the activity's fields and both click listeners, then releases the base binding.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class ApprovalMeActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private ApprovalMeActivity target;

  private View view7f0902c4;

  private View view7f09022f;

  @UiThread
  public ApprovalMeActivity_ViewBinding(ApprovalMeActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalMeActivity_ViewBinding(final ApprovalMeActivity target, View source) {
    // The base binding runs before any lookup here, so fields declared in the base activity are
    // filled first.
    super(target, source);

    this.target = target;

    View view;
    // linear_search is both a field and a click target, so it is looked up once, cast for the
    // field, then kept in view7f0902c4 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view7f09022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalMeActivity target = this.target;
    // A second unbind fails here instead of dereferencing view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.imgSearch = null;
    target.tabLayout = null;

    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;

    // Base fields are released last, after this class has dropped its own references.
    super.unbind();
  }
}
