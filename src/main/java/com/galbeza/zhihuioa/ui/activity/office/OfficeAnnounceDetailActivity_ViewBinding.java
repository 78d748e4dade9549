/*
 * Assigns OfficeAnnounceDetailActivity's bound view fields from the views with matching ids inside
 * a source view. Clicks on linear_search, img_announce and linear_announce_appendix are routed to
 * onViewClicked. The one-argument constructor uses the window's decor view as that source. unbind
 * sets every bound field and the three click listeners back to null, and it can run only once per
 * binding.
 */
package com.galbeza.zhihuioa.ui.activity.office;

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

public class OfficeAnnounceDetailActivity_ViewBinding implements Unbinder {
  private OfficeAnnounceDetailActivity target;

  /**
   * The three views given click listeners are kept here so unbind can remove those listeners
   * later.
   */
  private View linearSearchView;

  private View imgAnnounceView;

  private View appendixLayoutView;

  @UiThread
  public OfficeAnnounceDetailActivity_ViewBinding(OfficeAnnounceDetailActivity target) {
    // The decor view holds the whole content layout, so every id can be looked up from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeAnnounceDetailActivity_ViewBinding(final OfficeAnnounceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup fail, and the error names the
    // field given in the description string.
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // The view is looked up once and then cast, so the same instance serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchView = view;
    // Taps go through ButterKnife's debouncing listener, which drops repeated taps that arrive
    // before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnnounceTitle = Utils.findRequiredViewAsType(source, R.id.tv_announce_title, "field 'tvAnnounceTitle'", TextView.class);
    target.tvAnnounceContent = Utils.findRequiredViewAsType(source, R.id.tv_announce_content, "field 'tvAnnounceContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_announce, "field 'imgAnnounce' and method 'onViewClicked'");
    target.imgAnnounce = Utils.castView(view, R.id.img_announce, "field 'imgAnnounce'", ImageView.class);
    imgAnnounceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearAppendixCount = Utils.findRequiredViewAsType(source, R.id.linear_appendix_count, "field 'linearAppendixCount'", LinearLayout.class);
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_fileName, "field 'tvFile'", TextView.class);
    target.imgFile = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'imgFile'", ImageView.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    target.tvAnnounceName = Utils.findRequiredViewAsType(source, R.id.tv_announce_name, "field 'tvAnnounceName'", TextView.class);
    target.tvAnnounceTime = Utils.findRequiredViewAsType(source, R.id.tv_announce_time, "field 'tvAnnounceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_announce_appendix, "field 'appendixLayout' and method 'onViewClicked'");
    target.appendixLayout = Utils.castView(view, R.id.linear_announce_appendix, "field 'appendixLayout'", LinearLayout.class);
    appendixLayoutView = view;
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
    OfficeAnnounceDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's bound fields are null, so its code must not touch
    // those views once unbind has run.
    target.imgSearch = null;
    target.linearSearch = null;
    target.tvAnnounceTitle = null;
    target.tvAnnounceContent = null;
    target.imgAnnounce = null;
    target.linearAppendixCount = null;
    target.tvFile = null;
    target.imgFile = null;
    target.recyclerViewAppendix = null;
    target.tvAnnounceName = null;
    target.tvAnnounceTime = null;
    target.appendixLayout = null;

    // Removes the listeners so the detached views no longer hold the anonymous classes that point
    // back to the activity.
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    imgAnnounceView.setOnClickListener(null);
    imgAnnounceView = null;
    appendixLayoutView.setOnClickListener(null);
    appendixLayoutView = null;
  }
}
