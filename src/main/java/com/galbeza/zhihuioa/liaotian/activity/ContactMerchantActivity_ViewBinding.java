/*
 * Connects ContactMerchantActivity's layout to its fields and click handlers. It fills three view
 * fields and gives two views debounced click listeners that both call onViewClicked, so the
 * activity must tell them apart by the view passed in. The constructor taking only the activity
 * searches the window's decor view. Each findRequired lookup fails if its id is absent from the
 * layout. unbind undoes everything and can run only once.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ContactMerchantActivity_ViewBinding implements Unbinder {
  private ContactMerchantActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners later.
   */
  private View activityConstractChatTvChatmainAffixAlbumView;

  private View activityConstractChatTvChatmainAffixTakePictureView;

  @UiThread
  public ContactMerchantActivity_ViewBinding(ContactMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactMerchantActivity_ViewBinding(final ContactMerchantActivity target, View source) {
    this.target = target;

    View view;
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'backLayout'", LinearLayout.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'moreLayout'", LinearLayout.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'searchImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_constract_chat_tv_chatmain_affix_album, "method 'onViewClicked'");
    activityConstractChatTvChatmainAffixAlbumView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick, which keeps a double tap from opening the album twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_constract_chat_tv_chatmain_affix_take_picture, "method 'onViewClicked'");
    activityConstractChatTvChatmainAffixTakePictureView = view;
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
    ContactMerchantActivity target = this.target;
    // A second call to unbind finds target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.moreLayout = null;
    target.searchImg = null;

    // Detaching the listeners ends their references to the activity, which the anonymous listeners
    // capture as the final target.
    activityConstractChatTvChatmainAffixAlbumView.setOnClickListener(null);
    activityConstractChatTvChatmainAffixAlbumView = null;
    activityConstractChatTvChatmainAffixTakePictureView.setOnClickListener(null);
    activityConstractChatTvChatmainAffixTakePictureView = null;
  }
}
