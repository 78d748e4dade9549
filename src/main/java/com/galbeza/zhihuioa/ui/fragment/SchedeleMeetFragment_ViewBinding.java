/*
 * Binds the meeting fragment's two text views, its list and its add image from the inflated
 * layout, and routes clicks on the add image through a debouncing listener to onViewClicked.
 * unbind, allowed once, nulls those fields and removes the listener, so the image no longer
 * references the fragment.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class SchedeleMeetFragment_ViewBinding implements Unbinder {
  private SchedeleMeetFragment target;

  private View imgScheduleAddView;

  @UiThread
  public SchedeleMeetFragment_ViewBinding(final SchedeleMeetFragment target, View source) {
    this.target = target;

    View view;
    target.tvMouth = Utils.findRequiredViewAsType(source, R.id.tv_mouth, "field 'tvMouth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.scheduleMeetRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'scheduleMeetRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_schedule_add, "field 'imgScheduleAdd' and method 'onViewClicked'");
    target.imgScheduleAdd = Utils.castView(view, R.id.img_schedule_add, "field 'imgScheduleAdd'", ImageView.class);
    // The add image is also kept as a raw View because unbind needs it to detach the listener
    // after the fragment's field is nulled.
    imgScheduleAddView = view;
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
    SchedeleMeetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above, before the already-nulled
    // imgScheduleAddView is dereferenced.
    this.target = null;

    target.tvMouth = null;
    target.tvYear = null;
    target.scheduleMeetRecyclerView = null;
    target.imgScheduleAdd = null;

    imgScheduleAddView.setOnClickListener(null);
    imgScheduleAddView = null;
  }
}
