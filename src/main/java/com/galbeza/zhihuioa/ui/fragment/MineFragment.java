/*
 * Shows the signed-in user's profile from values stored in SharedPreferencesUtil: an avatar or
 * name initials, plus name, company and position. Taps go to settings, documents, the personal
 * page, or a customer-service dialog. initDa reads the stored values again on configViews, on an
 * OK return from the personal page, and whenever the fragment becomes unhidden, so edits made
 * elsewhere appear without a network call.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.my.DocumentActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonPageActivity;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

public class MineFragment extends BaseFragment {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView positionTv;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.linear_person)
    LinearLayout linearPerson;
    /**
     * This field is kept because the dial handler reads the number back from it.
     */
    private TextView phoneTv;
    private Dialog customerDialog;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        initDa();
    }

    private void initDa() {
        // When a head image path is stored, Glide loads it cropped to a circle and shows the
        // default head image while loading or on error. Otherwise the image is hidden and a text
        // avatar is shown instead.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
            // The stored image path and loginToken are appended to the resource address, with the
            // token passed as a query parameter.
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl") + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // The text avatar uses realName and falls back to userName when realName is empty.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        tvName.setText(SharedPreferencesUtil.getInstance().getString("realName"));
        tvCompany.setText(SharedPreferencesUtil.getInstance().getString("companyName"));
        positionTv.setText(SharedPreferencesUtil.getInstance().getString("position"));
    }

    @Override
    public void attachView() {

    }

    @OnClick({2131296642, 2131297675, 2131296929, 2131296440, 2131296472, 2131296453, 2131296335, 2131297323,
            2131297255})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting: {
                SettingActivity.startActivity(mContext);
                break;
            }
            case R.id.document: {
                DocumentActivity.startActivity(mContext);
                break;
            }
            // The head image, the person row and the person label all open the personal page with
            // request code 1, so its OK result refreshes the profile.
            case R.id.img_head:
            case R.id.linear_person:
            case R.id.tv_person: {
                Intent intent = new Intent(mContext, PersonPageActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.customer_service: {
                showCustomerDialog();
                break;
            }
        }
    }

    private void showCustomerDialog() {
        // The dialog is inflated once; phoneTv and both button listeners stay bound to it for
        // reuse.
        if (customerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_service,
                    null);
            builder.setView(view);
            phoneTv = view.findViewById(R.id.tv_phone);
            phoneTv.setText("000-55501234");
            TextView cancelView = view.findViewById(R.id.tv_cancel);
            TextView callView = view.findViewById(R.id.tv_call);
            cancelView.setOnClickListener(onClickListener);
            callView.setOnClickListener(onClickListener);
            customerDialog = builder.create();
        }
        customerDialog.show();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both dialog buttons share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.tv_call: {
                    if (customerDialog != null) {
                        customerDialog.dismiss();
                    }
                    // The number is read back from the dialog text; if it is empty, a toast
                    // appears instead of the dialer.
                    String phone = phoneTv.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("没有客服电话号码");
                    }
                    break;
                }
                case R.id.tv_cancel: {
                    if (customerDialog != null) {
                        customerDialog.dismiss();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //刷新
            initDa();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again after a hide/show transaction reloads the stored profile values.
        if (!hidden) {
            initDa();
        }
    }
}
