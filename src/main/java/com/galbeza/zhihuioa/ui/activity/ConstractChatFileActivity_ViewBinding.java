/*
 * Butter Knife binding that fills the activity's chatFileViewpager from the view tree and clears
 * it on unbind. The one-argument constructor searches the window's decor view.
 */
package com.galbeza.zhihuioa.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ConstractChatFileActivity_ViewBinding implements Unbinder {
  private ConstractChatFileActivity target;

  @UiThread
  public ConstractChatFileActivity_ViewBinding(ConstractChatFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstractChatFileActivity_ViewBinding(ConstractChatFileActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or if that view is not a ViewPager.
    target.chatFileViewpager = Utils.findRequiredViewAsType(source, R.id.activity_constract_chat_file_viewpager, "field 'chatFileViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstractChatFileActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatFileViewpager = null;
  }
}
