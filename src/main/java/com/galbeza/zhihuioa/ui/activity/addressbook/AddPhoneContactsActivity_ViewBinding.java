/*
 * Looks up the list, side bar and empty view in a root view and stores them in
 * AddPhoneContactsActivity's fields, failing if any id is missing or of the wrong type. unbind
 * nulls those fields and may run only once.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.SideBar;

public class AddPhoneContactsActivity_ViewBinding implements Unbinder {
  private AddPhoneContactsActivity target;

  @UiThread
  public AddPhoneContactsActivity_ViewBinding(AddPhoneContactsActivity target) {
    // The decor view makes the whole window content the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhoneContactsActivity_ViewBinding(AddPhoneContactsActivity target, View source) {
    this.target = target;

    target.listViewPhoneContacts = Utils.findRequiredViewAsType(source, R.id.listView_phone_contacts, "field 'listViewPhoneContacts'", ListView.class);
    target.sidebarPhoneContacts = Utils.findRequiredViewAsType(source, R.id.sidebar_phone_contacts, "field 'sidebarPhoneContacts'", SideBar.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneContactsActivity target = this.target;
    // A second unbind throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewPhoneContacts = null;
    target.sidebarPhoneContacts = null;
    target.emptyLayout = null;
  }
}
