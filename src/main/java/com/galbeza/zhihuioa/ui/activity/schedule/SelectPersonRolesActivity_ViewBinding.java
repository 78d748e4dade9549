/*
 * Links the activity's groupExpandListView field to the R.id.expand_roles view, which is looked up
 * from the window's decor view by default, and clears the field again in unbind.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class SelectPersonRolesActivity_ViewBinding implements Unbinder {
  private SelectPersonRolesActivity target;

  @UiThread
  public SelectPersonRolesActivity_ViewBinding(SelectPersonRolesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonRolesActivity_ViewBinding(SelectPersonRolesActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or the view is not an ExpandableListView.
    target.groupExpandListView = Utils.findRequiredViewAsType(source, R.id.expand_roles, "field 'groupExpandListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonRolesActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupExpandListView = null;
  }
}
