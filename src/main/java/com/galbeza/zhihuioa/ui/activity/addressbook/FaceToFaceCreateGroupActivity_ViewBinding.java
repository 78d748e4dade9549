/*
 * Connects the face-to-face group creation layout to its activity with ButterKnife. The
 * constructor looks up fourteen views by id and stores them in the activity's fields. It also
 * hooks twelve clickable views to the activity's single onViewClicked method: tv_0 to tv_9,
 * tv_delete and tv_create. Those clickable views are kept in this object's own fields so that
 * unbind can later detach their listeners and clear every reference it set. unbind may succeed
 * only once.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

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

public class FaceToFaceCreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind, and unbind uses null here to detect a
   * second call.
   */
  private FaceToFaceCreateGroupActivity target;

  /**
   * tv_0 to tv_9, tv_delete and tv_create are held only so unbind can remove their listeners. Of
   * these, only tv_create also has an activity field, createGroupTv.
   */
  private View tv_0;

  private View tv_1;

  private View tv_2;

  private View tv_3;

  private View tv_4;

  private View tv_5;

  private View tv_6;

  private View tv_7;

  private View tv_8;

  private View tv_9;

  private View tv_delete;

  private View tv_create;

  @UiThread
  public FaceToFaceCreateGroupActivity_ViewBinding(FaceToFaceCreateGroupActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceToFaceCreateGroupActivity_ViewBinding(final FaceToFaceCreateGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the field, when the id is absent
    // from source. The AsType variants also throw when the view's class does not match, so a
    // layout missing any of these views fails here rather than on first use.
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tvTip1'", TextView.class);
    target.imgNum1 = Utils.findRequiredViewAsType(source, R.id.img_num_1, "field 'imgNum1'", ImageView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.imgNum2 = Utils.findRequiredViewAsType(source, R.id.img_num_2, "field 'imgNum2'", ImageView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.imgNum3 = Utils.findRequiredViewAsType(source, R.id.img_num_3, "field 'imgNum3'", ImageView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.imgNum4 = Utils.findRequiredViewAsType(source, R.id.img_num_4, "field 'imgNum4'", ImageView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tvTip2'", TextView.class);
    // line1 is bound as a plain View, so any view type under that id is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearKeyboard = Utils.findRequiredViewAsType(source, R.id.linear_keyboard, "field 'linearKeyboard'", LinearLayout.class);
    // tv_create is needed both as a field and as a click target. It is found once as a plain View
    // and then cast, and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'createGroupTv' and method 'onViewClicked'");
    target.createGroupTv = Utils.castView(view, R.id.tv_create, "field 'createGroupTv'", TextView.class);
    tv_create = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the current
    // one. It then forwards the clicked view to onViewClicked, and every listener below does the
    // same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity has no field for tv_1 to tv_9, tv_0 or tv_delete, so the reference kept here is
    // the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    tv_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    tv_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    tv_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    tv_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
    tv_5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
    tv_6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
    tv_7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_8, "method 'onViewClicked'");
    tv_8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_9, "method 'onViewClicked'");
    tv_9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_0, "method 'onViewClicked'");
    tv_0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tv_delete = view;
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
    // The target is copied to a local and the field is nulled before anything else, so a second
    // unbind throws IllegalStateException instead of clearing twice.
    FaceToFaceCreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once the bindings are
    // released.
    target.tvTip1 = null;
    target.imgNum1 = null;
    target.tvNum1 = null;
    target.imgNum2 = null;
    target.tvNum2 = null;
    target.imgNum3 = null;
    target.tvNum3 = null;
    target.imgNum4 = null;
    target.tvNum4 = null;
    target.tvTip2 = null;
    target.line1 = null;
    target.recyclerView = null;
    target.linearKeyboard = null;
    target.createGroupTv = null;

    // Each anonymous listener holds the activity, so its listener is removed so that a view
    // outliving the binding cannot keep the activity reachable.
    tv_create.setOnClickListener(null);
    tv_create = null;
    tv_1.setOnClickListener(null);
    tv_1 = null;
    tv_2.setOnClickListener(null);
    tv_2 = null;
    tv_3.setOnClickListener(null);
    tv_3 = null;
    tv_4.setOnClickListener(null);
    tv_4 = null;
    tv_5.setOnClickListener(null);
    tv_5 = null;
    tv_6.setOnClickListener(null);
    tv_6 = null;
    tv_7.setOnClickListener(null);
    tv_7 = null;
    tv_8.setOnClickListener(null);
    tv_8 = null;
    tv_9.setOnClickListener(null);
    tv_9 = null;
    tv_0.setOnClickListener(null);
    tv_0 = null;
    tv_delete.setOnClickListener(null);
    tv_delete = null;
  }
}
