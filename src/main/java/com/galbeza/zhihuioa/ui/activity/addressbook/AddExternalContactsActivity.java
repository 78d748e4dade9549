/*
 * Collects a new external contact's details, lets the user tag it with customer types, and hands
 * everything to the injected presenter to save. The presenter is attached in initDatas before the
 * first type fetch, and its answers come back through the Contract.View methods.
 * showCustomerTypesList rebuilds the type chips, showAddCustomerTypesSuccess closes the add-type
 * dialog and fetches the types again, and showAddContactsSuccess returns RESULT_OK and closes the
 * page. Selected type ids live in customerTypes, which chip clicks edit and which is kept across
 * each chip rebuild. The add-type dialog is built once and reused, and detachView in onDestroy
 * ends the presenter link.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.CustomerTypes;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.AddExternalContactsContract;
import com.galbeza.zhihuioa.ui.presenter.AddExternalContactsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class AddExternalContactsActivity extends BaseActivity implements AddExternalContactsContract.View {
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.flow_layout)
    BGAFlowLayout typeFlowLayout;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.switch_message_notify)
    Switch switchMessageNotify;

    /**
     * Ids of the selected customer types, in the order they were tapped. Each id is the Integer
     * tag set on a chip, and the list is passed unchanged to getAddContacts.
     */
    private ArrayList<Integer> customerTypes = new ArrayList<>();

    public static void startActivity(Activity activity) {
        // Opens this page for a result with request code 1. The caller learns that a contact was
        // saved through the RESULT_OK set in showAddContactsSuccess.
        activity.startActivityForResult(new Intent(activity, AddExternalContactsActivity.class), 1);
    }

    @Inject
    AddExternalContactsPresenter addExternalContactsPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject presenter field through the address-book component, which is built on
        // the app component.
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.external_contact));
        goBack();
        // The title-bar area becomes the submit control. Its text is set to the confirm string,
        // and its clicks go to the linear_classify case of onViewClicked.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText(mContext.getResources().getString(R.string.sure));
        tvClass.setTextColor(mContext.getResources().getColor(R.color.tab_check));
        // Moving focus onto the title text means no EditText holds focus when the page opens.
        tvClass.setFocusable(true);
        tvClass.setFocusableInTouchMode(true);
        tvClass.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_external_contacts;
    }

    @Override
    public void initDatas() {
        // Attach the view before fetching, so the types result has a view to deliver to.
        addExternalContactsPresenter.attachView(this);
        addExternalContactsPresenter.getCustomerTypes();
    }

    @Override
    public void configViews() {
        // The notify switch can be toggled only when the stored authority list holds the code
        // checked by indexAuthAdd. Otherwise clicks on it are turned off.
        int index = indexAuthAdd();
        if (index != -1) {
            switchMessageNotify.setClickable(true);
        } else {
            switchMessageNotify.setClickable(false);
        }
    }

    /**
     * 添加客户权限（10101001）
     */
    private int indexAuthAdd() {
        // Reads the authority code list from shared preferences and returns the position of the
        // first exact match. It returns -1 when the list is missing, empty or lacks the code; for
        // example, the list ["x", "10101001"] gives 1.
        ArrayList<String> listAuthCode = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (listAuthCode != null && listAuthCode.size() > 0) {
            for (int i = 0; i < listAuthCode.size(); i++) {
                if (listAuthCode.get(i).equals("10101001")) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showAddContactsSuccess(String msg) {
        ToastUtils.showToast(msg);
        // RESULT_OK reaches the caller's onActivityResult for request code 1 when this page
        // finishes.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Clears every stored preference, the authority codes included, then closes every activity
        // ActivityCollector tracks before opening the login page.
        SharedPreferencesUtil.getInstance().removeAll();
        //关闭所有Activity
        ActivityCollector.finishAll();

        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addExternalContactsPresenter != null) {
            addExternalContactsPresenter.detachView();
        }
    }

    @OnClick({R.id.linear_classify, R.id.linear_phone, R.id.tv_add_customer_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                try {
                    String name = etName.getText().toString();
                    String phoneNumber = etPhoneNumber.getText().toString();
                    String email = etEmail.getText().toString();

                    // Checks run in this order: name present, phone present, phone format, then
                    // email. The first failure shows a toast and returns, so nothing is sent.
                    // Email is optional: an empty email skips its check, while a non-empty one
                    // must pass checkEmail.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.name_please_input));
                        return;
                    }

                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.phone_number_please_input));
                        return;
                    }

                    if (!CommUtil.isMobileNO(phoneNumber)) {
                        ToastUtils.showToast("请输入正确的电话号码");
                        return;
                    }

                    if (!TextUtils.isEmpty(email) && !CommUtil.checkEmail(email)) {
                        ToastUtils.showToast("请输入正确的邮箱");
                        return;
                    }

                    // The text fields are sent as typed, blanks included, together with the switch
                    // state and the selected type ids.
                    addExternalContactsPresenter.getAddContacts(name, phoneNumber,
                            etCompany.getText().toString(), etPosition.getText().toString(),
                            etAddress.getText().toString(), etEmail.getText().toString(), etRemark.getText().toString(),
                            switchMessageNotify.isChecked(), customerTypes);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            case R.id.linear_phone:
                break;
            case R.id.tv_add_customer_type:
                showAddTypesDialog();
                break;
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the tapped chip by comparing it with the flow layout's direct children. This
            // matches only when a child is itself the CheckedTextView, not a layout wrapped around
            // it.
            if (typeFlowLayout != null && typeFlowLayout.getChildCount() > 0) {
                for (int i = 0; i < typeFlowLayout.getChildCount(); i++) {
                    if (v == typeFlowLayout.getChildAt(i)) {
                        if (v instanceof CheckedTextView) {
                            CheckedTextView textView = (CheckedTextView) v;
                            // Toggles the chip and keeps customerTypes in step with it: unchecking
                            // removes the tag's id, and checking appends it.
                            if (textView.isChecked()) {
                                textView.setChecked(false);
                                // getIndex turns the id into a position because remove(int) on a
                                // list removes by position, not by value. With [7, 3] and tag 3,
                                // index 1 is removed.
                                int index = getIndex((Integer) textView.getTag());
                                if (index != -1) {
                                    customerTypes.remove(index);
                                }
                            } else {
                                textView.setChecked(true);
                                customerTypes.add((Integer) textView.getTag());
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns the position of id in customerTypes, or the last position if the id appears more
     * than once. It returns -1 when the id is absent or the list is empty; the Integer elements
     * are unboxed for the == test.
     */
    private int getIndex(int id) {
        int index = -1;
        if (customerTypes != null && customerTypes.size() > 0) {
            for (int i = 0; i < customerTypes.size(); i++) {
                if (customerTypes.get(i) == id) {
                    index = i;
                }
            }
        }
        return index;
    }

    private Dialog dialog;
    private EditText typeEt;
    private TextView sureTv;

    private void showAddTypesDialog() {
        // The dialog is built on first use only, and later calls show the same dialog again, so
        // typeEt and sureTv are set once and then kept.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_types, null);
            builder.setView(dialogView);
            typeEt = dialogView.findViewById(R.id.et_type);
            sureTv = dialogView.findViewById(R.id.tv_sure);
            sureTv.setOnClickListener(onSureClickListener);
            dialog = builder.create();
        }
        dialog.show();
    }

    View.OnClickListener onSureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sure:
                    String name = typeEt.getText().toString();
                    // An empty type name shows a hint and leaves the dialog open without calling
                    // the presenter.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.add_customer_types_input));
                        return;
                    }
                    addExternalContactsPresenter.addCustomerTypes(name);
                    break;
            }
        }
    };

    @Override
    public void showCustomerTypesList(List<CustomerTypes.CustomerTypesList> data) {
        // Clears every chip and rebuilds them from the fetched list, tagging each one with its
        // type id for the click handler.
        typeFlowLayout.removeAllViews();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String typesName = data.get(i).name;
                int id = data.get(i).id;
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_orange_msg, null);
                CheckedTextView textView = itemView.findViewById(R.id.tv_hobby_name);
                textView.setText(typesName);
                textView.setTag(id);
                textView.setOnClickListener(onClickListener);
                typeFlowLayout.addView(itemView);
            }
        }

        // Checks again the chips whose ids are still in customerTypes, so choices made before a
        // refresh, such as one after adding a new type, stay shown. It uses the same direct-child
        // CheckedTextView test as the click handler.
        if (customerTypes != null && customerTypes.size() > 0) {
            for (int i = 0; i < customerTypes.size(); i++) {
                if (typeFlowLayout != null && typeFlowLayout.getChildCount() > 0) {
                    for (int j = 0; j < typeFlowLayout.getChildCount(); j++) {
                        if (typeFlowLayout.getChildAt(j) instanceof CheckedTextView) {
                            int id = (int) ((CheckedTextView) typeFlowLayout.getChildAt(j)).getTag();
                            if (customerTypes.get(i) == id) {
                                ((CheckedTextView) typeFlowLayout.getChildAt(j)).setChecked(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showAddCustomerTypesSuccess(String data) {
        ToastUtils.showToast(data);
        // typeEt is set by this point because, in this activity, addCustomerTypes is called only
        // from the dialog's confirm button, and that button is created together with typeEt.
        typeEt.getText().clear();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Fetches the types again so the new one appears; showCustomerTypesList then restores the
        // current choices.
        addExternalContactsPresenter.getCustomerTypes();
    }
}
