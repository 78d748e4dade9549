/*
 * Binds the mail-detail screen. Eighteen required views are looked up in the source view and
 * written into the activity's fields. Eleven more views are found by numeric id and kept only in
 * this binding's own fields; each gets a debouncing click listener that calls the activity's
 * single onViewClicked(View), which must tell them apart by the view it receives. unbind reverses
 * this: it clears the target reference, nulls the eighteen activity fields, then removes each
 * listener and drops the stored view. A second unbind throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.CheckedTextView;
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

public class EMailDetailActivity_ViewBinding implements Unbinder {
  private EMailDetailActivity target;

  /**
   * These view fields exist only so that unbind can reach the clickable views again; none of them
   * is handed to the activity.
   */
  private View view7f09016d;

  private View view7f0905c9;

  private View view7f0905a1;

  private View view7f0905af;

  private View view7f0904d2;

  private View view7f090617;

  private View view7f0905ab;

  private View view7f09054c;

  private View view7f09022f;

  private View view7f0902c4;

  private View view7f090291;

  @UiThread
  public EMailDetailActivity_ViewBinding(EMailDetailActivity target) {
    // The single-argument form searches the activity's window decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EMailDetailActivity_ViewBinding(final EMailDetailActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, the lookup throws with the quoted field name in
    // its message, rather than leaving the field null.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvtitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvAddresser = Utils.findRequiredViewAsType(source, R.id.tv_addresser, "field 'tvAddresser'", TextView.class);
    target.tvAddressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tvAddressee'", TextView.class);
    target.tvRecipient = Utils.findRequiredViewAsType(source, R.id.tv_recipient, "field 'tvRecipient'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.appendixLayout = Utils.findRequiredViewAsType(source, R.id.linear_appendix, "field 'appendixLayout'", LinearLayout.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    // Recall, star, reply and transmit are bound as CheckedTextView, so the layout must declare
    // them with that type or binding fails.
    target.recallTv = Utils.findRequiredViewAsType(source, R.id.tv_recall, "field 'recallTv'", CheckedTextView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'starTv'", CheckedTextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'replyTv'", CheckedTextView.class);
    target.transmitTv = Utils.findRequiredViewAsType(source, R.id.tv_transmit, "field 'transmitTv'", CheckedTextView.class);
    target.layoutRecipient = Utils.findRequiredViewAsType(source, R.id.linear_recipient, "field 'layoutRecipient'", LinearLayout.class);
    target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // Clickable views are found by numeric id only and are not assigned to any activity field; the
    // activity reaches them only through the View argument of onViewClicked.
    view = Utils.findRequiredView(source, 2131296621, "method 'onViewClicked'");
    view7f09016d = view;
    // The debouncing listener suppresses taps that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining block repeats the same lookup, store and forward steps for another id. Adding
    // a clickable view means adding a block here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, 2131297737, "method 'onViewClicked'");
    view7f0905c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297697, "method 'onViewClicked'");
    view7f0905a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297711, "method 'onViewClicked'");
    view7f0905af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297490, "method 'onViewClicked'");
    view7f0904d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297815, "method 'onViewClicked'");
    view7f090617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297707, "method 'onViewClicked'");
    view7f0905ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297612, "method 'onViewClicked'");
    view7f09054c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296815, "method 'onViewClicked'");
    view7f09022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296964, "method 'onViewClicked'");
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last clickable view; unbind releases the same eleven views in this order.
    view = Utils.findRequiredView(source, 2131296913, "method 'onViewClicked'");
    view7f090291 = view;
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
    EMailDetailActivity target = this.target;
    // Because target is nulled right after this check, a second unbind fails here instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so any activity code that
    // dereferences them after unbind will throw.
    target.tvtitle = null;
    target.imgHead = null;
    target.tvHead = null;
    target.tvAddresser = null;
    target.tvAddressee = null;
    target.tvRecipient = null;
    target.tvTime = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.appendixLayout = null;
    target.linearSearch = null;
    target.recallTv = null;
    target.starTv = null;
    target.replyTv = null;
    target.transmitTv = null;
    target.layoutRecipient = null;
    target.imgCollect = null;
    target.imgSearch = null;

    // Each listener is detached before its reference is cleared, so the views stop calling back
    // into the activity.
    view7f09016d.setOnClickListener(null);
    view7f09016d = null;
    view7f0905c9.setOnClickListener(null);
    view7f0905c9 = null;
    view7f0905a1.setOnClickListener(null);
    view7f0905a1 = null;
    view7f0905af.setOnClickListener(null);
    view7f0905af = null;
    view7f0904d2.setOnClickListener(null);
    view7f0904d2 = null;
    view7f090617.setOnClickListener(null);
    view7f090617 = null;
    view7f0905ab.setOnClickListener(null);
    view7f0905ab = null;
    view7f09054c.setOnClickListener(null);
    view7f09054c = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
