package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

/**
 * MineFragment's @OnClick lists its nine ids as raw numbers; in id order they are assistant,
 * collect, customer_service, document, img_head, linear_person, setting, task_stats and tv_person,
 * bound here by name. Those names must keep the numbers the fragment lists.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View imgHeadView;

  private View tvPersonView;

  private View linearPersonView;

  private View assistantView;

  private View collectView;

  private View customerServiceView;

  private View documentView;

  private View settingView;

  private View taskStatsView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'positionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    tvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_person, "field 'linearPerson' and method 'onViewClicked'");
    target.linearPerson = Utils.castView(view, R.id.linear_person, "field 'linearPerson'", LinearLayout.class);
    linearPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant, "method 'onViewClicked'");
    assistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.document, "method 'onViewClicked'");
    documentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_stats, "method 'onViewClicked'");
    taskStatsView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvHead = null;
    target.tvName = null;
    target.tvCompany = null;
    target.positionTv = null;
    target.tvPerson = null;
    target.linearPerson = null;

    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
    linearPersonView.setOnClickListener(null);
    linearPersonView = null;
    assistantView.setOnClickListener(null);
    assistantView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    documentView.setOnClickListener(null);
    documentView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    taskStatsView.setOnClickListener(null);
    taskStatsView = null;
  }
}
