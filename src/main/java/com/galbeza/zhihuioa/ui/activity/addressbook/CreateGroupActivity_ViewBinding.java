/*
 * Connects CreateGroupActivity's view fields and its onViewClicked handler to its layout. The
 * constructor looks up each id under source and fails if a required view is missing or has the
 * wrong type. It stores four views into the activity's fields and attaches a debouncing listener
 * to five views, each forwarding to onViewClicked. The clickable views are kept here so unbind can
 * detach their listeners and drop every reference; unbind works only once.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  private View technicalTvView;

  private View createTvView;

  private View linearSearchPersonView;

  private View organizationView;

  private View selectPartView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field and method description if the id is absent. castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.technical_tv, "field 'technicalTv' and method 'onViewClicked'");
    target.technicalTv = Utils.castView(view, R.id.technical_tv, "field 'technicalTv'", TextView.class);
    technicalTvView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click handler, so no view reference is kept for them.
    target.tvSelectGroup = Utils.findRequiredViewAsType(source, R.id.tv_select_group, "field 'tvSelectGroup'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_group, "field 'createTv' and method 'onViewClicked'");
    target.createTv = Utils.castView(view, R.id.tv_create_group, "field 'createTv'", TextView.class);
    createTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for clicks and has no activity field.
    view = Utils.findRequiredView(source, R.id.linear_search_person, "method 'onViewClicked'");
    linearSearchPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.organization, "method 'onViewClicked'");
    organizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_part, "method 'onViewClicked'");
    selectPartView = view;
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
    CreateGroupActivity target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.technicalTv = null;
    target.tvSelectGroup = null;
    target.recyclerView = null;
    target.createTv = null;

    // The anonymous listeners capture the activity, so clearing them keeps the views from holding
    // it after unbinding.
    technicalTvView.setOnClickListener(null);
    technicalTvView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
    linearSearchPersonView.setOnClickListener(null);
    linearSearchPersonView = null;
    organizationView.setOnClickListener(null);
    organizationView = null;
    selectPartView.setOnClickListener(null);
    selectPartView = null;
  }
}
