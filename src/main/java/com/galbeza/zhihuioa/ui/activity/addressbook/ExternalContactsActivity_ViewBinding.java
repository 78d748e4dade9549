/*
 * Looks up the activity's tab bar, its label and its classify container by id, stores them in the
 * activity's fields, and routes clicks on the container to onViewClicked. unbind undoes each of
 * these. super(target, source) runs before this class's own lookups, and super.unbind() runs after
 * this class's own cleanup.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class ExternalContactsActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private ExternalContactsActivity target;

  private View linearClassifyView;

  @UiThread
  public ExternalContactsActivity_ViewBinding(ExternalContactsActivity target) {
    // The window's decor view is used as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalContactsActivity_ViewBinding(ExternalContactsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing from the layout or the view has a different type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // double tap does not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExternalContactsActivity target = this.target;
    // target is cleared before the fields, so a second unbind call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvClass = null;
    target.linearClassify = null;

    // Removing the listener lets the container stop holding a reference to the activity.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;

    super.unbind();
  }
}
