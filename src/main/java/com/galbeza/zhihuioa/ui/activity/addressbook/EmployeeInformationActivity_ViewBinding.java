/*
 * Binds EmployeeInformationActivity's @BindView fields to views found under a root view and sends
 * clicks on img_collect, tv_add_friend, img_message and linear_phone to onViewClicked. The
 * constructor looks each id up once, failing if a required view is missing or has the wrong type.
 * It keeps the four clickable views in fields so unbind can detach their listeners. unbind nulls
 * every bound field and may run only once.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class EmployeeInformationActivity_ViewBinding implements Unbinder {
  private EmployeeInformationActivity target;

  /**
   * The four clickable views are held here only so unbind can remove their listeners.
   */
  private View view152;

  private View view85;

  private View view71;

  private View view178;

  @UiThread
  public EmployeeInformationActivity_ViewBinding(EmployeeInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeInformationActivity_ViewBinding(final EmployeeInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEMail = Utils.findRequiredViewAsType(source, R.id.tv_e_mail, "field 'tvEMail'", TextView.class);
    // Found once and used both as the addFriendTv field and as a click source, so the message
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'addFriendTv' and method 'onViewClicked'");
    target.addFriendTv = Utils.castView(view, R.id.tv_add_friend, "field 'addFriendTv'", TextView.class);
    view85 = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap sends one add-friend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "field 'chatImg' and method 'onViewClicked'");
    target.chatImg = Utils.castView(view, R.id.img_message, "field 'chatImg'", TextView.class);
    view71 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearCompany = Utils.findRequiredViewAsType(source, R.id.linear_company, "field 'linearCompany'", LinearLayout.class);
    target.linearDepartment = Utils.findRequiredViewAsType(source, R.id.linear_department, "field 'linearDepartment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_phone, "field 'linearPhone' and method 'onViewClicked'");
    target.linearPhone = Utils.castView(view, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
    view178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearEMai = Utils.findRequiredViewAsType(source, R.id.linear_e_mai, "field 'linearEMai'", LinearLayout.class);
    target.customTypeLayout = Utils.findRequiredViewAsType(source, R.id.linear_customer_type, "field 'customTypeLayout'", LinearLayout.class);
    target.customTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'customTypeTv'", TextView.class);
    target.tvDepartment1 = Utils.findRequiredViewAsType(source, R.id.tv_department1, "field 'tvDepartment1'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.linearAddress = Utils.findRequiredViewAsType(source, R.id.linear_address, "field 'linearAddress'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.linearRemark = Utils.findRequiredViewAsType(source, R.id.linear_remark, "field 'linearRemark'", LinearLayout.class);
    // Kept as a plain View because the activity only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // img_collect has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.img_collect, "method 'onViewClicked'");
    view152 = view;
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
    EmployeeInformationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.tvName = null;
    target.tvCompany = null;
    target.tvDepartment = null;
    target.tvPhone = null;
    target.tvEMail = null;
    target.addFriendTv = null;
    target.chatImg = null;
    target.linearCompany = null;
    target.linearDepartment = null;
    target.linearPhone = null;
    target.linearEMai = null;
    target.customTypeLayout = null;
    target.customTypeTv = null;
    target.tvDepartment1 = null;
    target.tvAddress = null;
    target.linearAddress = null;
    target.tvRemark = null;
    target.linearRemark = null;
    target.line = null;

    // Removing listeners drops the anonymous listeners that hold the activity, so the views no
    // longer reference it.
    view85.setOnClickListener(null);
    view85 = null;
    view71.setOnClickListener(null);
    view71 = null;
    view178.setOnClickListener(null);
    view178 = null;
    view152.setOnClickListener(null);
    view152 = null;
  }
}
