/*
 * ButterKnife view binding for PublishMailActivity: the constructor looks up every required view
 * under a root view, writes the typed views into the activity's fields and attaches debounced
 * click listeners. The extra View fields keep references to the clickable views so that unbind can
 * later detach their listeners. Any lookup fails at construction time if a layout id is missing or
 * has the wrong type. unbind is single-use: it clears the activity's fields and listeners, and a
 * second call throws.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

/**
 * Binds the layout views of PublishMailActivity into its fields and routes seven clickable views to
 * its single onViewClicked handler; unbind reverses both.
 */
public class PublishMailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, which is how it detects a second call.
   */
  private PublishMailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other six View fields below
   * serve the same purpose for their views.
   */
  private View linearClassifyView;

  private View linearBackView;

  private View linearAddresseeView;

  private View linearPublisherView;

  private View linearAppendixView;

  private View btnSaveView;

  private View linearUploadAttachmentView;

  @UiThread
  public PublishMailActivity_ViewBinding(PublishMailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set. Otherwise each required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMailActivity_ViewBinding(final PublishMailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.linear_classify is absent. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'classLayout' and method 'onViewClicked'");
    // castView also checks the type: if the view under this id is not a LinearLayout, binding
    // fails here instead of at a later use.
    target.classLayout = Utils.castView(view, R.id.linear_classify, "field 'classLayout'", LinearLayout.class);
    linearClassifyView = view;
    // Debounced, so a rapid second tap is dropped and onViewClicked runs once. All seven clickable
    // views share onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each findRequiredViewAsType throws with the quoted field name when its id is missing or its
    // view has another type. Either case aborts the whole binding.
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'classifyTv'", TextView.class);
    target.recyclerViewReceiver = Utils.findRequiredViewAsType(source, R.id.recyclerView_receiver, "field 'recyclerViewReceiver'", RecyclerView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.recyclerViewParticipants2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants2, "field 'recyclerViewParticipants2'", RecyclerView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
    target.tvAppendix = Utils.findRequiredViewAsType(source, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'themeTv'", TextView.class);
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
    target.switchYes = Utils.findRequiredViewAsType(source, R.id.switch_yes, "field 'switchYes'", Switch.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    // This view and the next five are bound only for clicks, not to any field.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_addressee, "method 'onViewClicked'");
    linearAddresseeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_publisher, "method 'onViewClicked'");
    linearPublisherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_appendix, "method 'onViewClicked'");
    linearAppendixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_upload_attachment, "method 'onViewClicked'");
    linearUploadAttachmentView = view;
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
    // Reading and then clearing target before anything else makes a repeated unbind fail fast with
    // "Bindings already cleared." rather than run the clearing code twice.
    PublishMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds views from its layout
    // after unbinding.
    target.classLayout = null;
    target.classifyTv = null;
    target.recyclerViewReceiver = null;
    target.tvReceiver = null;
    target.recyclerViewParticipants2 = null;
    target.tvParticipants = null;
    target.tvAppendix = null;
    target.themeTv = null;
    target.etTheme = null;
    target.etContent = null;
    target.tvYes = null;
    target.switchYes = null;
    target.recyclerViewAppendix = null;

    // The seven view fields are non-null here because the constructor either assigned all of them
    // or threw. Removing each listener drops the anonymous class's reference to the activity.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearAddresseeView.setOnClickListener(null);
    linearAddresseeView = null;
    linearPublisherView.setOnClickListener(null);
    linearPublisherView = null;
    linearAppendixView.setOnClickListener(null);
    linearAppendixView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    linearUploadAttachmentView.setOnClickListener(null);
    linearUploadAttachmentView = null;
  }
}
