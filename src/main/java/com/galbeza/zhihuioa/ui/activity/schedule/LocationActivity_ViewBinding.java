/*
 * Binds the location screen's views to the activity in the Butter Knife style. The constructor
 * looks up each required view in the source tree and assigns the typed ones to the activity's
 * fields. It also attaches debounced click listeners, and every one of them forwards the tapped
 * view to target.onViewClicked, so the activity must tell the taps apart by view id. unbind may
 * run only once after binding; it nulls the activity fields and detaches the listeners, and a
 * second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galbeza.zhihuioa.R;

/**
 * Binds LocationActivity's views and routes its click targets to onViewClicked; unbind reverses both.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are released, which is what
   * the repeat-unbind check tests.
   */
  private LocationActivity target;

  /**
   * These view fields exist only so unbind can remove their listeners; only the delete icon also
   * has a field on the activity.
   */
  private View imgBackView;

  private View imgSearchDeleteView;

  private View linearSureView;

  private View linearSearchView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Searching from the window's decor view covers the whole activity layout; setContentView must
    // already have run, since a required id that is missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearchLocation = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearchLocation'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The delete icon is both a field and a click target, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    imgSearchDeleteView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main looper re-enables
    // it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_sure, "method 'onViewClicked'");
    linearSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "method 'onViewClicked'");
    linearSearchView = view;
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
    LocationActivity target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mapView = null;
    target.recyclerView = null;
    target.etSearchLocation = null;
    target.progressBar = null;
    target.deleteImg = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgSearchDeleteView.setOnClickListener(null);
    imgSearchDeleteView = null;
    linearSureView.setOnClickListener(null);
    linearSureView = null;
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
  }
}
