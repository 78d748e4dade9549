/*
 * Binds GroupUserActivity's delete bar and delete button from its layout, on top of the bindings
 * its base class makes, and undoes both on unbind. A click on the delete button goes to the
 * activity's onViewClicked through a listener that filters rapid repeat clicks.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class GroupUserActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private GroupUserActivity target;

  private View tvDeleteView;

  @UiThread
  public GroupUserActivity_ViewBinding(GroupUserActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupUserActivity_ViewBinding(final GroupUserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.linearDelete = Utils.findRequiredViewAsType(source, R.id.linear_delete, "field 'linearDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupUserActivity target = this.target;
    // A second unbind throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearDelete = null;
    target.tvDelete = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    super.unbind();
  }
}
