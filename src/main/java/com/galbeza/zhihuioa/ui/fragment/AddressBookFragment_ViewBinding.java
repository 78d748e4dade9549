/*
 * Binds AddressBookFragment's view fields to views in its layout and routes clicks on eight of
 * them to the fragment's onViewClicked. The constructor looks up each id in source, casts it to
 * the field's type, and keeps its own reference to every clickable view. unbind must be called
 * once: it nulls the fragment's fields and removes the click listeners through those saved
 * references. A second unbind throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class AddressBookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here marks the binding as already released.
   */
  private AddressBookFragment target;

  /**
   * Clickable views are kept here because three of them (group chat, my friend, new friend) have
   * no field in the fragment, and unbind could not reach them otherwise.
   */
  private View imgSearchView;

  private View addImgView;

  private View linearOrganizationView;

  private View linearTechnicalView;

  private View linearExternalView;

  private View linearGroupChatView;

  private View linearMyFriendView;

  private View linearNewFriendView;

  /**
   * Must run on the UI thread with source as the fragment's inflated view. A missing id or a view
   * of the wrong type fails here with an exception that quotes the description string.
   */
  @UiThread
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field if there is one,
    // stored, and then given a listener.
    View view;
    target.addressBook = Utils.findRequiredViewAsType(source, R.id.address_book, "field 'addressBook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.img_search, "field 'searchImg'", ImageView.class);
    imgSearchView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to tell
        // the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.organization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'organization'", TextView.class);
    // The field addCount is bound to R.id.e_mail_count; the id and field names differ, so search
    // by id when the layout changes.
    target.addCount = Utils.findRequiredViewAsType(source, R.id.e_mail_count, "field 'addCount'", TextView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_organization, "field 'linearOrganization' and method 'onViewClicked'");
    target.linearOrganization = Utils.castView(view, R.id.linear_organization, "field 'linearOrganization'", LinearLayout.class);
    linearOrganizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_technical, "field 'linearTechnical' and method 'onViewClicked'");
    target.linearTechnical = Utils.castView(view, R.id.linear_technical, "field 'linearTechnical'", LinearLayout.class);
    linearTechnicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.technicalTv = Utils.findRequiredViewAsType(source, R.id.technical_tv, "field 'technicalTv'", TextView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_external, "field 'linearExternal' and method 'onViewClicked'");
    target.linearExternal = Utils.castView(view, R.id.linear_external, "field 'linearExternal'", LinearLayout.class);
    linearExternalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgExternal = Utils.findRequiredViewAsType(source, R.id.img_external, "field 'imgExternal'", ImageView.class);
    target.externalContactTv = Utils.findRequiredViewAsType(source, R.id.external_contact_tv, "field 'externalContactTv'", TextView.class);
    target.imgTechnical = Utils.findRequiredViewAsType(source, R.id.img_technical, "field 'imgTechnical'", ImageView.class);
    target.commonContactTv = Utils.findRequiredViewAsType(source, R.id.common_contact_tv, "field 'commonContactTv'", TextView.class);
    target.imgOrganization = Utils.findRequiredViewAsType(source, R.id.img_organization, "field 'imgOrganization'", ImageView.class);
    // These three views only get a click listener. The fragment has no field for them, so the
    // description names the method alone.
    view = Utils.findRequiredView(source, R.id.linear_group_chat, "method 'onViewClicked'");
    linearGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_friend, "method 'onViewClicked'");
    linearMyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_new_friend, "method 'onViewClicked'");
    linearNewFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fragment fields are nulled first, then each saved view loses its listener. Each listener holds
   * target, so this also drops the views' way back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    // A second call fails here instead of running into the views that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressBook = null;
    target.searchImg = null;
    target.addImg = null;
    target.recyclerView = null;
    target.organization = null;
    target.addCount = null;
    target.imageView4 = null;
    target.linearOrganization = null;
    target.imageView5 = null;
    target.linearTechnical = null;
    target.technicalTv = null;
    target.imageView6 = null;
    target.linearExternal = null;
    target.imgExternal = null;
    target.externalContactTv = null;
    target.imgTechnical = null;
    target.commonContactTv = null;
    target.imgOrganization = null;

    // Listeners are removed through the saved views, not the fragment's fields, which were just
    // nulled.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    linearOrganizationView.setOnClickListener(null);
    linearOrganizationView = null;
    linearTechnicalView.setOnClickListener(null);
    linearTechnicalView = null;
    linearExternalView.setOnClickListener(null);
    linearExternalView = null;
    linearGroupChatView.setOnClickListener(null);
    linearGroupChatView = null;
    linearMyFriendView.setOnClickListener(null);
    linearMyFriendView = null;
    linearNewFriendView.setOnClickListener(null);
    linearNewFriendView = null;
  }
}
