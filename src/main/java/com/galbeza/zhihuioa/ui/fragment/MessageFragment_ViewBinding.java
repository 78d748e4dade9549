/*
 * Connects a MessageFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and routes clicks on three views to the fragment's
 * single onViewClicked handler through Butter Knife's DebouncingOnClickListener. The clickable
 * views are also kept here so unbind can detach their listeners later. unbind may run only once
 * after the constructor; it nulls the fragment's fields and the listeners, and a second call
 * throws because target is already null.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's searchImg field refers to
   * the same view.
   */
  private View searchView;

  private View imageView2View;

  private View linearHeadView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.search, "field 'searchImg'", ImageView.class);
    searchView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
    imageView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_message, "field 'messageViewPager'", ViewPager.class);
    // linear_head has no field on the fragment; it is looked up only so its clicks can be routed.
    view = Utils.findRequiredView(source, R.id.linear_head, "method 'onViewClicked'");
    linearHeadView = view;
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
    MessageFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener views after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvHead = null;
    target.tabLayout = null;
    target.searchImg = null;
    target.imageView2 = null;
    target.messageViewPager = null;

    searchView.setOnClickListener(null);
    searchView = null;
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    linearHeadView.setOnClickListener(null);
    linearHeadView = null;
  }
}
