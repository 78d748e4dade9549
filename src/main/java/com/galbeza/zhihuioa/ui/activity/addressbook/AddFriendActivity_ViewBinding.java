/*
 * Wires the add-friend screen's views to AddFriendActivity. The constructor looks up six views in
 * the given root and stores the search box and its delete icon in the activity's fields. It gives
 * each of the six views a debounced click listener that calls the activity's one onViewClicked
 * handler. Each view is also kept in a private field so that unbind can later remove its listener.
 * unbind is meant to be called once after construction, and a second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View view7f0900ff;

  private View view7f09019e;

  private View view7f0902c0;

  private View view7f09021e;

  private View view7f090263;

  private View view7f09028a;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from the
    // root, so the layout must contain et_search.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    // Kept so unbind can remove the listener, which captures target and would otherwise keep
    // pointing at the activity.
    view7f0900ff = view;
    // DebouncingOnClickListener ignores clicks that follow closely on a handled click, so rapid
    // taps reach onViewClicked once. The handler tells the six sources apart by the view it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    view7f09019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the three below get only a click handler and no field, so the activity holds no
    // reference to them.
    view = Utils.findRequiredView(source, R.id.linear_scan_add_friend, "method 'onViewClicked'");
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_add_phone_contact, "method 'onViewClicked'");
    view7f09021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_face_to_face_create_group, "method 'onViewClicked'");
    view7f090263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_organization, "method 'onViewClicked'");
    view7f09028a = view;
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
    AddFriendActivity target = this.target;
    // Makes a second unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released so that the guard above trips on any later call.
    this.target = null;

    target.etSearch = null;
    target.deleteImg = null;

    // Each listener is removed before its view reference is dropped, because the view can outlive
    // this binding while its listener still refers to the activity.
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f09021e.setOnClickListener(null);
    view7f09021e = null;
    view7f090263.setOnClickListener(null);
    view7f090263 = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
  }
}
