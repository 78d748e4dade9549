/*
 * Collects the evidence images for a standard item and returns their server paths to the caller.
 * picList holds the paths passed in, plus one trailing empty string that the grid shows as the add
 * cell. Tapping that cell leads through a source dialog and a permission check to the camera or
 * the gallery. onActivityResult resolves a local file, upload shrinks it if it is large and hands
 * it to the presenter, and the success callback inserts the returned paths before the add cell.
 * Every presenter callback dismisses the progress dialog; the success, failure and error callbacks
 * also delete any temporary compressed file.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.StandardAddPicAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskStandAddContract;
import com.galbeza.zhihuioa.ui.presenter.TaskStandAddPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.utils.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 标准条例的佐证图片：入参 "files" 为已有图片的服务器路径（逗号分隔），"isAdd" 为 true 时是新增。
 * 拍照或从相册选的图片先压缩再上传（newTask/uploadTaskFile），上传成功的路径加入列表；点图片可查看或删除。
 * "保存" 以 RESULT_OK 带 "files"（NetWorkDiskFileList 列表，取 filePath）返回。
 */
public class TaskStandardAddActivity extends BaseActivity implements TaskStandAddContract.View, OnRvItemClickListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Codes for the runtime permission requests, matched in onRequestPermissionsResult, which then
     * resumes the camera or album action.
     */
    private static final int PERMISSION_CAMERA = 11;
    private static final int PERMISSION_ALBUM = 12;

    @Inject
    TaskStandAddPresenter taskStandAddPresenter;

    private LinearLayout linearClassify;
    private TextView tvClass;
    private TextView tvTip;
    private RecyclerView recyclerView;

    /**
     * Only picks the title; saving works the same whether adding or editing.
     */
    private boolean isAdd;
    /**
     * 已上传图片的服务器路径，末尾的空串是 "添加" 格
     */
    private List<String> picList = new ArrayList<>();
    private StandardAddPicAdapter picAdapter;

    /**
     * Local file the camera is told to write to. On API 29 and above, onActivityResult replaces it
     * with the path copied from cameraUri.
     */
    private String cameraPath;
    /**
     * MediaStore entry created for the camera output; it is only set on API 24 and above, where a
     * file Uri cannot be passed.
     */
    private Uri cameraUri;
    /**
     * Compressed copy of the image being uploaded, or null when the original is sent as is.
     * deleteCompress removes it once the upload ends.
     */
    private String compressPath;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_standard_add;
    }

    @Override
    public void initToolBar() {
        linearClassify = findViewById(R.id.linear_classify);
        tvClass = findViewById(R.id.tv_class);
        tvTip = findViewById(R.id.tv_tip);
        recyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        // Defaults to true, so a caller that passes no flag gets the add title.
        isAdd = intent.getBooleanExtra("isAdd", true);
        String files = intent.getStringExtra("files");
        // Splits the comma list, trims each part and drops blanks: " a.jpg, ,b.jpg" becomes
        // [a.jpg, b.jpg]. A null or empty extra adds nothing.
        if (!TextUtils.isEmpty(files)) {
            String[] paths = files.split(",");
            for (String path : paths) {
                if (!TextUtils.isEmpty(path.trim())) {
                    picList.add(path.trim());
                }
            }
        }
        // The empty string must stay last: uploadAppendixFilesSuccess inserts at size() - 1, and
        // onItemClick treats an empty path as the add cell.
        picList.add("");
        setStatus(0);
        setTitle(isAdd ? "添加佐证" : "修改佐证");
        goBack();
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("保存");
    }

    @Override
    public void initDatas() {
        // Attached here and detached in onDestroy.
        taskStandAddPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        tvTip.setText("上传完成标准条例的图片");
        picAdapter = new StandardAddPicAdapter(mContext, picList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(picAdapter);
        linearClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Builds one NetWorkDiskFileList per non-empty path, which skips the add cell. fileName is the
     * last path segment, so "/upload/x/a.jpg" gives "a.jpg". If every image was deleted, RESULT_OK
     * is still returned, with an empty list.
     */
    private void save() {
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            if (!TextUtils.isEmpty(picList.get(i))) {
                NetWorkDiskFile.NetWorkDiskFileList file = new NetWorkDiskFile.NetWorkDiskFileList();
                file.filePath = picList.get(i);
                file.fileName = new File(picList.get(i)).getName();
                file.type = 3;
                files.add(file);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("files", files);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(View view, final int position, Object data) {
        final String path = (String) data;
        // An empty path can only be the trailing add cell. It opens the camera/album chooser
        // instead of the view/delete menu.
        if (TextUtils.isEmpty(path)) {
            showSourceDialog();
            return;
        }
        String[] items = {"查看", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(path);
                    // Only the tapped image is passed to the viewer.
                    ImageDetailActivity.go((Activity) mContext, recyclerView, list, 0, 0);
                } else if (position < picList.size()) {
                    picList.remove(position);
                    picAdapter.setData(picList);
                }
            }
        });
        builder.create().show();
    }

    private void showSourceDialog() {
        String[] items = {"拍照", "从相册选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Each choice checks its permission first. If it has to be asked for, the
                    // action is resumed from onRequestPermissionsResult with the matching code.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_ALBUM);
                    } else {
                        openAlbum();
                    }
                }
            }
        });
        builder.create().show();
    }

    private void openCamera() {
        // Without mounted external storage there is nowhere for the photo to go, so the camera is
        // not started.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast("请确认已经插入SD卡!");
            return;
        }
        cameraPath = FileUtil.getCameraPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, new File(cameraPath).getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            cameraUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == PERMISSION_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                ToastUtils.showToast("请开启相机权限");
            }
        } else if (requestCode == PERMISSION_ALBUM) {
            if (granted) {
                openAlbum();
            } else {
                ToastUtils.showToast("请开启SD卡读写权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing, so no upload or dialog starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // On API 29 and above the path returned by UriUtil.copyToCache for cameraUri replaces
            // cameraPath. Below 29, or when cameraUri is null, the path chosen before capture is
            // uploaded.
            if (Build.VERSION.SDK_INT >= 29 && cameraUri != null) {
                cameraPath = UriUtil.copyToCache(this, cameraUri);
            }
            upload(cameraPath);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The gallery gives back a Uri, which is turned into a file path here. A null or
            // missing path is then stopped by the existence check in upload.
            upload(UriUtil.getImageAbsolutePath(mContext, data.getData()));
        }
    }

    /**
     * 大于 200K 的图片先按拍摄方向转正、压缩再上传
     */
    private void upload(String path) {
        // Empty or missing paths stop here, before the progress dialog is shown.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showToast("图片不存在");
            return;
        }
        String uploadPath = path;
        // Reset so that deleteCompress later only removes a copy made for this upload.
        compressPath = null;
        // The limit is 204800 bytes. A 150 KB file is sent unchanged; a 300 KB file is decoded,
        // turned upright when ImgUtil reports a non-zero degree, and written again through
        // ImageUtils.saveBitmap.
        if (new File(path).length() > 200 * 1024) {
            Bitmap bitmap = ImageUtils.getBitmapByPath(path, mContext);
            int degree = ImgUtil.readPictureDegree(path);
            if (degree != 0) {
                bitmap = ImgUtil.rotateBitmap(bitmap, degree);
            }
            compressPath = ImageUtils.saveBitmap(mContext, bitmap, 90);
            uploadPath = compressPath;
        }
        // The presenter takes a list, but each pick sends exactly one path.
        List<String> paths = new ArrayList<>();
        paths.add(uploadPath);
        // The dialog stays up until one of the presenter callbacks below dismisses it.
        showDialog();
        taskStandAddPresenter.uploadAppendixFiles(paths);
    }

    /**
     * Does nothing when no compressed copy exists, and clears the field so that a second call is a
     * no-op.
     */
    private void deleteCompress() {
        if (!TextUtils.isEmpty(compressPath)) {
            FileUtil.delete(compressPath);
            compressPath = null;
        }
    }

    @Override
    public void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list) {
        dismissDialog();
        deleteCompress();
        // Entries with an empty filePath are skipped, so no extra empty string is inserted and the
        // add cell stays the only one, at the end.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).filePath)) {
                    //新图片放在 "添加" 格前面
                    picList.add(picList.size() - 1, list.get(i).filePath);
                }
            }
        }
        // The grid is refreshed even when nothing was added.
        picAdapter.setData(picList);
    }

    @Override
    public void uploadAppendixFilesSuccessFail(String msg) {
        dismissDialog();
        deleteCompress();
        ToastUtils.showToast(msg);
    }

    @Override
    public void uploadAppendixFilesSuccessFail() {
        dismissDialog();
        deleteCompress();
        ToastUtils.showToast("图片上传失败");
    }

    @Override
    public void showError() {
        dismissDialog();
        deleteCompress();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        deleteCompress();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the presenter was never injected.
        if (taskStandAddPresenter != null) {
            taskStandAddPresenter.detachView();
        }
    }
}
