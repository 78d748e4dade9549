/*
 * Wires PublishAnnounceActivity's annotated fields and click handler to its layout views. The
 * constructor looks up each required view by id, casts it and stores it on the activity. It routes
 * clicks on linear_classify, linear_appendix and btn_send to the single onViewClicked method,
 * which switches on the view id. unbind reverses all of this and may be called only once.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class PublishAnnounceActivity_ViewBinding implements Unbinder {

  private PublishAnnounceActivity target;

  private View linearClassifyView;

  private View linearAppendixView;

  private View btnSendView;

  @UiThread
  public PublishAnnounceActivity_ViewBinding(PublishAnnounceActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAnnounceActivity_ViewBinding(final PublishAnnounceActivity target, View source) {
    this.target = target;

    View view;
    // linear_classify is both a bound field and a click target, so the same view is cast into
    // classLayout and also given a listener. A required lookup throws if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'classLayout' and method 'onViewClicked'");
    target.classLayout = Utils.castView(view, R.id.linear_classify, "field 'classLayout'", LinearLayout.class);
    linearClassifyView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it resets, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classifyTv'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvAppendix = Utils.findRequiredViewAsType(source, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    // linear_appendix and btn_send are click targets only. Their views are kept in fields here
    // solely so that unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.linear_appendix, "method 'onViewClicked'");
    linearAppendixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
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
    PublishAnnounceActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classLayout = null;
    target.classifyTv = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvAppendix = null;
    target.recyclerViewAppendix = null;

    // Removing the listeners stops the views from routing clicks into an activity whose fields are
    // now null.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearAppendixView.setOnClickListener(null);
    linearAppendixView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
