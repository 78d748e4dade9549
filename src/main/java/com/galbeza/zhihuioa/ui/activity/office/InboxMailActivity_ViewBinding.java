package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class InboxMailActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private InboxMailActivity target;

  private View view7f0902c4;

  private View view7f09022f;

  private View view7f090272;

  private View view7f09028f;

  private View view7f0902d0;

  private View view7f0902bd;

  private View view7f0902f8;

  private View view7f09024e;

  private View view7f090170;

  @UiThread
  public InboxMailActivity_ViewBinding(InboxMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxMailActivity_ViewBinding(final InboxMailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_mail_name, "field 'tvName'", TextView.class);
    target.tvNotRead = Utils.findRequiredViewAsType(source, R.id.tv_not_read, "field 'tvNotRead'", TextView.class);
    target.tvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft_count, "field 'tvDraft'", TextView.class);
    target.tvNotReadTotal = Utils.findRequiredViewAsType(source, R.id.tv_not_read_total, "field 'tvNotReadTotal'", TextView.class);
    target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layout_count, "field 'layoutCount'", LinearLayout.class);
    target.tvNotRead1 = Utils.findRequiredViewAsType(source, R.id.tv_not_read_1, "field 'tvNotRead1'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    view7f09022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_in_box, "method 'onViewClicked'");
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_out_box, "method 'onViewClicked'");
    view7f09028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_star_mail, "method 'onViewClicked'");
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_rough_draft, "method 'onViewClicked'");
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_unread_mail, "method 'onViewClicked'");
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_deleted, "method 'onViewClicked'");
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_create_mail, "method 'onViewClicked'");
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InboxMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.imgSearch = null;
    target.linearSearch = null;
    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvNotRead = null;
    target.tvDraft = null;
    target.tvNotReadTotal = null;
    target.layoutCount = null;
    target.tvNotRead1 = null;
    target.linearRight = null;

    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09022f.setOnClickListener(null);
    view7f09022f = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f09028f.setOnClickListener(null);
    view7f09028f = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;

    super.unbind();
  }
}
