/*
 * Shows the signed-in user's profile and lets them replace their avatar. The name, sex, company,
 * department and avatar are read from SharedPreferencesUtil when the views are configured. Tapping
 * the head row opens SelectCardPhoto. The permission results then launch the camera (request 222)
 * or the gallery (request 111). Each activity result passes the image on to cropping, and the
 * result for code 27315 uploads the file through the presenter. The field headTempPath carries the
 * current image path through every step and is saved across activity recreation. A successful
 * upload refreshes the avatar and stores its new relative URL for later screens.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.PersonPage;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMineComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.PersonPageContract;
import com.galbeza.zhihuioa.ui.presenter.PersonPagePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.utils.UriUtil;
import com.galbeza.zhihuioa.view.SelectCardPhoto;

import java.io.File;

import javax.inject.Inject;

/**
 * Description: 个人主页
 */
public class PersonPageActivity extends BaseActivity implements PersonPageContract.View {
    /**
     * Filled in by setupActivityComponent, attached in initDatas and detached in onDestroy; it
     * performs the upload and answers through uploadHeadSuccess, showError or tokenExceed.
     */
    @Inject
    PersonPagePresenter personPagePresenter;

    /**
     * No extras are passed, because the screen takes everything it shows from stored preferences.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fills personPagePresenter; initDatas dereferences it, so this injection has to have run
     * first.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMineComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_page;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.personal_home_page));
    }

    /**
     * Attaching lets the presenter's callbacks reach this activity.
     */
    @Override
    public void initDatas() {
        personPagePresenter.attachView(this);
    }

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @Override
    public void configViews() {
        // A stored headImageUrl selects the image view; otherwise the text view is shown with a
        // label built from the user's name.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            // The placeholder and error image mean a pending or failed load still shows the
            // default head picture.
            RequestOptions options = new RequestOptions()
                    .circleCrop()       //圆形显示
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // The address is the server resource path, then the stored relative headImageUrl, then
            // the loginToken query parameter; e.g. "a/b.jpg" with token "t" gives "<resource
            // path>a/b.jpg?loginToken=t".
            Glide.with(mContext)
                    .load("http://www.oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl") + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // realName is preferred, and userName is used only when realName is empty.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        tvNickname.setText(SharedPreferencesUtil.getInstance().getString("realName"));
        // Only 1 and 2 are mapped; any other value leaves tvSex with whatever text it already had.
        int sex = SharedPreferencesUtil.getInstance().getInt("sex");
        if (sex == 1)
            tvSex.setText(mContext.getResources().getString(R.string.man));
        else if (sex == 2)
            tvSex.setText(mContext.getResources().getString(R.string.woman));
        tvCompany.setText(SharedPreferencesUtil.getInstance().getString("companyName"));
        tvDepartment.setText(SharedPreferencesUtil.getInstance().getString("departmentName"));
    }

    /**
     * Nothing to finish here; all completion work is done in the upload callbacks.
     */
    @Override
    public void complete() {

    }

    /**
     * Back returns RESULT_OK and finishes, as the hardware back key does in onKeyDown.
     */
    @OnClick({R.id.linear_head, R.id.linear_qr_code, R.id.linear_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                isBack = true;
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.linear_head:
                opration(view);
                break;
            case R.id.linear_qr_code:
                PersonQRActivity.startActivity(mContext);
                break;
        }
    }

    /**
     * Created lazily on first use and reused for later taps and crops.
     */
    private SelectCardPhoto selectCardPhoto;

    /**
     * Each tap chooses a fresh camera path and clears cameraUri, so the API 29+ branch in
     * onActivityResult cannot copy from an earlier capture's MediaStore entry.
     */
    private void opration(View view) {
        if (selectCardPhoto == null)
            selectCardPhoto = new SelectCardPhoto(this);
        headTempPath = FileUtil.getCameraPath();
        cameraUri = null;
        selectCardPhoto.show(view, headTempPath);
    }

    /**
     * Holds the capture target, then the gallery file, then the crop output that UploadHead reads.
     */
    private String headTempPath;
    /**
     * The MediaStore entry created for a camera capture on API 24+; it stays null otherwise.
     */
    private Uri cameraUri;

    /**
     * Both values must survive recreation while the camera app is in front, or onActivityResult
     * would not know where the photo went.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("headTempPath", headTempPath);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        headTempPath = savedInstanceState.getString("headTempPath");
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    /**
     * 剪切图片
     */
    private void cropPicture(String uri) {
        if (selectCardPhoto == null)
            selectCardPhoto = new SelectCardPhoto(this);
        // The picker returns the crop output path, which replaces headTempPath so that the 27315
        // result uploads the cropped file.
        headTempPath = selectCardPhoto.cropPicture(uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results are ignored, so headTempPath keeps its last value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 27313:      //相机获取
                    // From API 29 the captured image is copied into cache through its content Uri
                    // and that copy is cropped; below that, the file at headTempPath is cropped
                    // directly.
                    if (Build.VERSION.SDK_INT >= 29 && cameraUri != null) {
                        headTempPath = UriUtil.copyToCache(this, cameraUri);
                    }
                    cropPicture(headTempPath);
                    break;
                case 27314:       //相册选取
                    // The picked content Uri is turned into a file path before cropping.
                    Uri uri = intent.getData();
                    headTempPath = UriUtil.getImageAbsolutePath(PersonPageActivity.this, uri);
                    cropPicture(headTempPath);
                    break;            //剪切图片
                case 27315:       //剪切之后  //jpg
                    // Code 27315 is the crop result, and only it starts the upload.
                    UploadHead();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // 222 answers the camera permission request and 111 the gallery request; every other code
        // goes to the superclass.
        switch (requestCode) {
            case 222:
                //如果请求被取消，那么结果数组就会是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String state = Environment.getExternalStorageState();
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //判断是否插入SD卡
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        // Below API 24 a file Uri is handed to the camera. From 24 on, passing one
                        // raises FileUriExposedException, so a MediaStore row whose DATA column
                        // points at headTempPath is inserted and its content Uri is used instead.
                        if (currentapiVersion < 24) {
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headTempPath)));
                            startActivityForResult(openCameraIntent, 27313);
                        } else {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, new File(headTempPath).getAbsolutePath());
                            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            cameraUri = uri;
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(openCameraIntent, 27313);
                        }
                    } else {
                        ToastUtils.showToast("请确认已经插入SD卡!");
                    }
                } else {
                    //权限被拒绝或请求被取消
                    ToastUtils.showToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
                }
                break;
            case 111:
                // On denial the gallery branch shows no message, unlike the camera branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);//Pick an item from the data
                    intent.setType("image/*");//从所有图片中进行选择
                    startActivityForResult(intent, 27314);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 头像上传
     */
    private void UploadHead() {
        // The dialog is dismissed in uploadHeadSuccess or showError.
        showDialog();
        File file = new File(headTempPath);
        if (file.exists()) {
            // Files over 102,400 bytes are re-encoded through ImageUtils.saveBitmap with 90 as its
            // argument. For example, a 250,000-byte crop is replaced by the new copy, while an
            // 80,000-byte crop is uploaded as it is.
            if (file.length() > (100 * 1024)) {
                Bitmap bitmap = ImageUtils.getBitmapByPath(headTempPath, mContext);
                bitmapPath = ImageUtils.saveBitmap(mContext, bitmap, 90);
                file = new File(bitmapPath);
            }
        }
        personPagePresenter.uploadHead(file);
    }

    /**
     * Path of the re-encoded copy; the success and error callbacks delete it after the upload
     * ends.
     */
    private String bitmapPath;

    /**
     * Shows the server message, reloads the avatar and stores the new headImageUrl so configViews
     * here and in PersonQRActivity use it next time.
     */
    @Override
    public void uploadHeadSuccess(PersonPage personPage) {
        dismissDialog();
        ToastUtils.showToast(personPage.msg);
        if (!TextUtils.isEmpty(personPage.data.headImageUrl)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()       //圆形显示
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://www.oa-server.example:8110/service20/resource/" + personPage.data.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
            // Only a non-empty URL is persisted; an empty one leaves the stored value unchanged.
            SharedPreferencesUtil.getInstance().putString("headImageUrl", personPage.data.headImageUrl);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        if (!TextUtils.isEmpty(bitmapPath)) {
            FileUtil.delete(bitmapPath);
        }
        isBack = true;
    }

    @Override
    public void showError() {
        dismissDialog();
        // Removes the re-encoded copy even when the upload failed.
        if (!TextUtils.isEmpty(bitmapPath)) {
            FileUtil.delete(bitmapPath);
        }
    }

    @Override
    public void showError(String info) {
        dismissDialog();
        ToastUtils.showToast(info);
        if (!TextUtils.isEmpty(bitmapPath)) {
            FileUtil.delete(bitmapPath);
        }
    }

    /**
     * Clears every stored preference, including the login token, closes every activity through
     * ActivityCollector and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (personPagePresenter != null)
            personPagePresenter.detachView();
    }

    private boolean isBack = false;

    /**
     * The hardware back key returns RESULT_OK the same way as the back row; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
