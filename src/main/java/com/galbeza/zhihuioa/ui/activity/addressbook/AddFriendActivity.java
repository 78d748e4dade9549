/*
 * Hub page for finding people to add. It opens face-to-face group creation, phone-contact import,
 * the organization tree, the search page and a QR scanner. The search field cannot take focus, so
 * a tap on it opens SearchActivity instead of starting input. On API 23 and up, scanning first
 * goes through checkPermission; if that has to ask for camera and storage access, the scan starts
 * later from onRequestPermissionsResult. The scanned text comes back in onActivityResult, where a
 * JSON user with a positive id opens that employee's page and anything else is shown as a toast.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.liaotian.tools.JsonUtils;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * 添加朋友页面
 */
public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_search_delete)
    ImageView deleteImg;
    /**
     * Request code used in onActivityResult to pick out the scanner's result.
     */
    private static final int QR_REQUEST = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.add_friend));
        goBack();
        setLineVisible(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // With focus turned off, taps on the field reach onViewClicked, which opens the separate
        // search page.
        etSearch.clearFocus();
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds text.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Request code for the camera and storage permission request, matched in
     * onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;

    /**
     * Returns true when at least one permission is missing and a request has been sent, which
     * tells the caller to wait. It returns false when both permissions are granted, or below API
     * 23, where permissions are granted at install time.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            boolean isGranted = true;
            for (String per : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, per) != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (!isGranted) {
                ActivityCompat.requestPermissions(AddFriendActivity.this, permissions, TAKE_PHOTO_REQUEST_CODE);
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.linear_face_to_face_create_group, R.id.linear_add_phone_contact, R.id.linear_scan_add_friend, R.id.linear_organization, R.id.img_search_delete, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /*面对面建群*/
            case R.id.linear_face_to_face_create_group:
                FaceToFaceCreateGroupActivity.startActivity(mContext);
                break;
            /*添加手机通讯录好友*/
            case R.id.linear_add_phone_contact:
                AddPhoneContactsActivity.startActivity(mContext);
                break;
            /*扫一扫添加好友*/
            case R.id.linear_scan_add_friend:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A true result means the scan waits for onRequestPermissionsResult, so this
                    // returns without opening the scanner.
                    if (checkPermission()) {
                        return;
                    }
                    startActivityForResult(new Intent(mContext, CaptureActivity.class), QR_REQUEST);
                } else {
                    startActivityForResult(new Intent(mContext, CaptureActivity.class), QR_REQUEST);
                }

                break;
            /*组织架构*/
            case R.id.linear_organization:
                Intent intentOrganization = new Intent(mContext, OrganizationActivity.class);
                intentOrganization.putExtra("name", "组织架构");
                // The title and a pid of 0 are passed as extras for OrganizationActivity.
                intentOrganization.putExtra("pid", 0);
                startActivity(intentOrganization);
                break;
            case R.id.img_search_delete:
                etSearch.getText().clear();
                break;
            //搜索
            case R.id.et_search:
                SearchActivity.startActivity(mContext,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QR_REQUEST && resultCode == RESULT_OK) {
            // The scanner returns its decoded text under the codedContent extra; empty text is
            // ignored.
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                Log.d("qrTv", "--result------" + result);

                // Only text wrapped in braces is parsed as a user. For {"id":12}, the id 12 is
                // above 0, so EmployeeInformationActivity opens with 12 and 1. An id of 0 or a
                // null parse result falls back to showing the raw text.
                if (result.startsWith("{") && result.endsWith("}")) {
                    Login.User user = JsonUtils.jsonParse2Enity(result, Login.User.class);
                    if (user != null && user.id > 0) {
                        EmployeeInformationActivity.startActivity(mContext, user.id, 1);
                    } else {
                        ToastUtils.showToast(result);
                    }
                } else {
                    ToastUtils.showToast(result);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // Only the first result, the camera entry, decides. If it was granted, the waiting
                // scan starts now; otherwise a toast asks the user to allow it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(mContext, CaptureActivity.class), QR_REQUEST);
                } else {

                    Toast.makeText(mContext, "请开启拍照权限", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
