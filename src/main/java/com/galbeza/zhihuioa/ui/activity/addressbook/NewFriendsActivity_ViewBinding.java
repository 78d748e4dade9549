/*
 * Binds NewFriendsActivity's views: it looks up the tab layout and pager by id under the given
 * root, or under the window's decor view when using the one-argument constructor, and attaches a
 * debounced click listener that forwards the back view's clicks to onViewClicked. unbind clears
 * those fields and the listener, and calling it twice throws.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  private View linearBackView;

  @UiThread
  public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
    // Searching the decor view covers the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsActivity_ViewBinding(final NewFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, using the
    // quoted text in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpagerFriend = Utils.findRequiredViewAsType(source, R.id.viewpager_friend, "field 'viewpagerFriend'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has already
    // handled, so a double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsActivity target = this.target;
    // target is nulled first, so any later call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagerFriend = null;

    // Removing the listener drops its reference to the activity along with the view reference.
    linearBackView.setOnClickListener(null);
    linearBackView = null;
  }
}
