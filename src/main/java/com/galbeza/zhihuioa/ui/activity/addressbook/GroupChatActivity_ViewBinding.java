/*
 * Binds GroupChatActivity's search bar and expandable list to their layout views with ButterKnife,
 * and routes search bar clicks to the activity's onViewClicked. The search bar view is also kept
 * here so unbind can remove its listener, and unbind may succeed only once.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  private View linearSearchView;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // The search starts from the window's decor view, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This call throws IllegalStateException if expand_group is missing or is not an
    // ExpandableListView.
    target.groupExpandListView = Utils.findRequiredViewAsType(source, R.id.expand_group, "field 'groupExpandListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;
    target.groupExpandListView = null;

    // The listener holds the activity, so removing it lets the activity be released even if the
    // view lives on.
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
  }
}
