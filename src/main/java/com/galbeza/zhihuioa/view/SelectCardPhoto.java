/*
 * A bottom popup, built in code, offering camera, album or cancel. Each choice dismisses the
 * popup; then takePhoto or pickPhoto either requests the missing runtime permissions or starts the
 * external app for a result. Results arrive in the owning Activity, not here. show must run before
 * the camera choice, since it stores the output path that takePhoto and cropPicture read. The
 * Activity calls cropPicture afterwards with the chosen image path, and it returns where the crop
 * will be written.
 */
package com.galbeza.zhihuioa.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 选择头像 / 图片的底部弹框：“拍照”“从相册选择”“取消”。
 * <p>
 * 结果都回到调用它的 Activity 的 onActivityResult：拍照 27313（照片写到 show 传入的路径），
 * 相册 27314（data.getData() 为所选图片），裁剪 27315（裁剪结果写到 cropPicture 返回的路径）。
 * 没有权限时先申请：相册 111、拍照 222，授权后由 Activity 的 onRequestPermissionsResult 打开。
 */
public class SelectCardPhoto extends PopupWindow {

    /**
     * The owning Activity must test for these same codes in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 27313;
    public static final int REQUEST_ALBUM = 27314;
    public static final int REQUEST_CROP = 27315;

    /**
     * Private, so the Activity has to compare against the literal values 111 and 222.
     */
    private static final int PERMISSION_ALBUM = 111;
    private static final int PERMISSION_CAMERA = 222;

    private final Activity mActivity;
    /**
     * 拍照保存路径
     */
    private String mCameraPath;

    /**
     * Focusable with a non-null background, so a tap outside or the back key dismisses the popup.
     */
    public SelectCardPhoto(Activity activity) {
        super(activity);
        this.mActivity = activity;
        setContentView(createContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在页面底部弹出
     *
     * @param cameraPath 拍照时照片保存的文件路径
     */
    public void show(View parent, String cameraPath) {
        this.mCameraPath = cameraPath;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey background shows through the item margins as dividers.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        TextView cameraTv = createItem("拍照");
        TextView albumTv = createItem("从相册选择");
        TextView cancelTv = createItem("取消");
        root.addView(cameraTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        LinearLayout.LayoutParams albumParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        // A raw pixel, not dp, so the line stays one pixel thick on any density.
        albumParams.topMargin = 1;
        root.addView(albumTv, albumParams);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelParams.topMargin = dp(8);
        root.addView(cancelTv, cancelParams);

        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                takePhoto();
            }
        });
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pickPhoto();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    /**
     * 拍照，照片写到 mCameraPath
     */
    private void takePhoto() {
        // Both permissions are asked together under 222 if either is missing; nothing else runs
        // until the user grants them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(mActivity, "请确认已经插入SD卡!", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(mCameraPath);
        // Creates missing parent folders so the camera app can write the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the photo is written to that file, where the Activity reads it after
        // REQUEST_CAMERA.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toImageUri(file));
        startForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选一张图片
     */
    private void pickPhoto() {
        // Reading the gallery needs only the read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_ALBUM);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 按 1:1 裁剪图片，结果以 27315 回到 Activity
     *
     * @param path 原图路径
     * @return 裁剪结果的保存路径；图片不存在时原样返回
     */
    public String cropPicture(String path) {
        if (path == null || !new File(path).exists()) {
            Toast.makeText(mActivity, "图片不存在", Toast.LENGTH_SHORT).show();
            return path;
        }
        // The crop goes next to the camera photo when a path was given to show. Otherwise it goes
        // into the external cache, or the internal cache when no external one exists.
        File dir = null;
        if (mCameraPath != null) {
            dir = new File(mCameraPath).getParentFile();
        }
        if (dir == null) {
            dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A timestamped name keeps repeated crops from overwriting each other.
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");

        // This crop action is not a platform API. On devices without a handler, startForResult
        // shows its toast and the source path is returned.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toImageUri(new File(path)), "image/*");
        // Lets the crop app read the source Uri and write the output Uri when they are
        // FileProvider content Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A square selection scaled to a 300 by 300 pixel output.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // The cropped image is written to EXTRA_OUTPUT instead of coming back as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        Uri outputUri = toImageUri(output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Grant flags cover Uris in the ClipData too, so this passes on the write grant for the
        // output Uri, which a bare extra would not carry.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        if (!startForResult(intent, REQUEST_CROP)) {
            return path;
        }
        // The file exists only once the crop app has saved it, which the Activity learns from
        // REQUEST_CROP.
        return output.getAbsolutePath();
    }

    /**
     * 7.0 以上不能把 file:// 交给别的应用，改用本应用 FileProvider 的 content:// 地址
     * （10 以上媒体库不许写入 _data 路径）
     */
    private Uri toImageUri(File file) {
        // Below API 24, a file Uri can still be handed to other apps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file);
    }

    private boolean startForResult(Intent intent, int requestCode) {
        try {
            // Returns false after a toast when no installed app handles the intent.
            mActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可用的应用", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private TextView createItem(String text) {
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    /**
     * Truncates to whole pixels: 50 dp is 100 px at density 2.0, and 8 dp is 12 px at density 1.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
