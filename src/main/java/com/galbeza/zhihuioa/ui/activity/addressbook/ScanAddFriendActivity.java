/*
 * Launches the zxing library's CaptureActivity QR scanner and shows the scanned text in a
 * TextView. On startup, configViews starts the scanner at once. On Android M and later, if camera
 * or storage access is missing, it first asks for both permissions. onRequestPermissionsResult
 * then starts the scanner if the first permission was granted, or shows a short toast if it was
 * not. The scanner's reply comes back through onActivityResult under QR_REQUEST, and only a
 * non-empty "codedContent" extra is displayed.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * describe: 扫一扫添加好友
 */
public class ScanAddFriendActivity extends BaseActivity {

    /**
     * QR_REQUEST matches the scanner result in onActivityResult, and TAKE_PHOTO_REQUEST_CODE
     * matches the permission reply in onRequestPermissionsResult.
     */
    private static final int QR_REQUEST = 1;
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;

    @BindView(R.id.tv)
    TextView qrTv;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ScanAddFriendActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_add_friend;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.scan_p));
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Returns true when a permission request was just issued, so the caller must wait for
     * onRequestPermissionsResult. Returns false when both permissions are held or the API level is
     * below M. At the first missing permission it requests the whole array, so camera and storage
     * are asked for together, and it stops checking.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, str) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    ActivityCompat.requestPermissions(activity, permissions, TAKE_PHOTO_REQUEST_CODE);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void configViews() {
        // Below M, permissions are granted at install time, so the scanner can start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测权限
            if (!checkPermission()) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, QR_REQUEST);
            }
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, QR_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or any other result code, is ignored and leaves the text view
        // unchanged.
        if (requestCode == QR_REQUEST && resultCode == RESULT_OK) {
            //返回的文本内容
            String qrCodeResult = data.getStringExtra("codedContent");

            // Null or empty content leaves the previous text in place.
            if (!TextUtils.isEmpty(qrCodeResult)) {
                Log.d("qrTv", "--result------" + qrCodeResult);

                qrTv.setText(qrCodeResult);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            // Only the first result is checked, and it belongs to CAMERA in the requested array,
            // so the storage answer does not decide whether the scanner starts. An empty array, as
            // when the request is interrupted, falls through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, QR_REQUEST);
            } else {
                Toast.makeText(mContext, "请开启拍照权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
