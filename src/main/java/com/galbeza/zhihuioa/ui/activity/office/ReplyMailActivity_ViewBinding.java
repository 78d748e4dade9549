/*
 * ButterKnife view binding for ReplyMailActivity: it resolves required views under a root, writes
 * them into the activity's fields and routes six clickable views to onViewClicked through
 * debounced listeners. The view fields keep the clickable views so unbind can detach their
 * listeners. Lookups throw during construction if a layout id is missing or bound to a view of
 * another type. unbind can run once; it clears the activity's fields, removes the listeners, and
 * throws if called again.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Two of the clickable views, linear_classify and linear_appendix, are also stored in activity
 * fields. The other four, btn_send, linear_addressee, linear_publisher and
 * linear_upload_attachment, are bound only for clicks.
 */
public class ReplyMailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind. A null value marks the binding as
   * already released.
   */
  private ReplyMailActivity target;

  private View linearClassifyView;

  private View linearAppendixView;

  private View btnSendView;

  private View linearAddresseeView;

  private View linearPublisherView;

  private View linearUploadAttachmentView;

  @UiThread
  public ReplyMailActivity_ViewBinding(ReplyMailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyMailActivity_ViewBinding(final ReplyMailActivity target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // One lookup serves both the linearClassify field and the click listener, so the same view
    // object ends up in the field and in linearClassifyView.
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // Debounced: a second tap that comes before the debounce resets is ignored. Every listener
    // here calls the same onViewClicked, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewReceiver = Utils.findRequiredViewAsType(source, R.id.recyclerView_receiver, "field 'recyclerViewReceiver'", RecyclerView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.recyclerViewParticipants2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants2, "field 'recyclerViewParticipants2'", RecyclerView.class);
    target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
    target.switchYes = Utils.findRequiredViewAsType(source, R.id.switch_yes, "field 'switchYes'", Switch.class);
    target.tvAppendix = Utils.findRequiredViewAsType(source, R.id.tv_appendix, "field 'tvAppendix'", TextView.class);
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerViewAppendix = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix, "field 'recyclerViewAppendix'", RecyclerView.class);
    // linear_appendix_1, linear_appendix and linear_appendix2 are three distinct ids. Only
    // linear_appendix gets a click listener.
    target.appendexLayout = Utils.findRequiredViewAsType(source, R.id.linear_appendix_1, "field 'appendexLayout'", LinearLayout.class);
    // Same pattern as linear_classify: the field and the click target come from one lookup, and
    // castView enforces LinearLayout.
    view = Utils.findRequiredView(source, R.id.linear_appendix, "field 'linearAppendix' and method 'onViewClicked'");
    target.linearAppendix = Utils.castView(view, R.id.linear_appendix, "field 'linearAppendix'", LinearLayout.class);
    linearAppendixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these required lookups throws with the quoted field name if its id is absent or its
    // type does not match, and that aborts the constructor.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.recyclerViewParticipants = Utils.findRequiredViewAsType(source, R.id.recyclerView_participants, "field 'recyclerViewParticipants'", RecyclerView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvEmailContent = Utils.findRequiredViewAsType(source, R.id.tv_email_content, "field 'tvEmailContent'", TextView.class);
    target.tvAppendix2 = Utils.findRequiredViewAsType(source, R.id.tv_appendix2, "field 'tvAppendix2'", TextView.class);
    target.recyclerViewAppendix2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_appendix2, "field 'recyclerViewAppendix2'", RecyclerView.class);
    target.linearAppendix2 = Utils.findRequiredViewAsType(source, R.id.linear_appendix2, "field 'linearAppendix2'", LinearLayout.class);
    target.linearOriginalEmail = Utils.findRequiredViewAsType(source, R.id.linear_original_email, "field 'linearOriginalEmail'", LinearLayout.class);
    target.originalEmailEt = Utils.findRequiredViewAsType(source, R.id.et_original_email, "field 'originalEmailEt'", EditText.class);
    // btn_send has no activity field; only the listener and btnSendView keep it.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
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
    // Copies then nulls target so that any later unbind throws "Bindings already cleared." instead
    // of clearing again.
    ReplyMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 24 fields the constructor assigned, so the activity no longer references views
    // from this layout.
    target.tvClass = null;
    target.linearClassify = null;
    target.recyclerViewReceiver = null;
    target.tvReceiver = null;
    target.recyclerViewParticipants2 = null;
    target.tvParticipants = null;
    target.switchYes = null;
    target.tvAppendix = null;
    target.etTheme = null;
    target.etContent = null;
    target.recyclerViewAppendix = null;
    target.appendexLayout = null;
    target.linearAppendix = null;
    target.imgHead = null;
    target.tvCreate = null;
    target.tvSendTime = null;
    target.recyclerViewParticipants = null;
    target.tvTitleName = null;
    target.tvEmailContent = null;
    target.tvAppendix2 = null;
    target.recyclerViewAppendix2 = null;
    target.linearAppendix2 = null;
    target.linearOriginalEmail = null;
    target.originalEmailEt = null;

    // All six view fields are non-null here, since the constructor sets each of them or throws.
    // Removing the listeners releases the anonymous listeners' hold on the activity.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearAppendixView.setOnClickListener(null);
    linearAppendixView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    linearAddresseeView.setOnClickListener(null);
    linearAddresseeView = null;
    linearPublisherView.setOnClickListener(null);
    linearPublisherView = null;
    linearUploadAttachmentView.setOnClickListener(null);
    linearUploadAttachmentView = null;
  }
}
