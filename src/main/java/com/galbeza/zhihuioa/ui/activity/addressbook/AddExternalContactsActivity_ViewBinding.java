package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.galbeza.zhihuioa.R;

public class AddExternalContactsActivity_ViewBinding implements Unbinder {
  private AddExternalContactsActivity target;

  private View linearClassifyView;

  private View linearPhoneView;

  private View tvAddCustomerTypeView;

  @UiThread
  public AddExternalContactsActivity_ViewBinding(AddExternalContactsActivity target) {
    // With no source view given, bindings are looked up from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExternalContactsActivity_ViewBinding(final AddExternalContactsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from the layout, and the failure message
    // names the field or method.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_classify, "field 'linearClassify' and method 'onViewClicked'");
    target.linearClassify = Utils.castView(view, R.id.linear_classify, "field 'linearClassify'", LinearLayout.class);
    linearClassifyView = view;
    // Clicks on the title-bar area, the phone row and the add-type button all go to onViewClicked.
    // The debouncing wrapper drops a click that arrives right after another one, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'typeFlowLayout'", BGAFlowLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.switchMessageNotify = Utils.findRequiredViewAsType(source, R.id.switch_message_notify, "field 'switchMessageNotify'", Switch.class);
    // The phone row has no field, so only its view is kept here, for removing its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.linear_phone, "method 'onViewClicked'");
    linearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_customer_type, "method 'onViewClicked'");
    tvAddCustomerTypeView = view;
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
    AddExternalContactsActivity target = this.target;
    // A second unbind fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.linearClassify = null;
    target.typeFlowLayout = null;
    target.etName = null;
    target.etPhoneNumber = null;
    target.etCompany = null;
    target.etPosition = null;
    target.etAddress = null;
    target.etEmail = null;
    target.etRemark = null;
    target.switchMessageNotify = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    linearClassifyView.setOnClickListener(null);
    linearClassifyView = null;
    linearPhoneView.setOnClickListener(null);
    linearPhoneView = null;
    tvAddCustomerTypeView.setOnClickListener(null);
    tvAddCustomerTypeView = null;
  }
}
