/*
 * Shows the settings screen for a one-to-one chat with a friend identified by an integer id. The
 * screen has a header avatar or initials, the friend's name, do-not-disturb and pin switches, and
 * rows to view the profile, clear records, delete the friend, report, or pick a background image.
 * The id, name and image come from the launching intent and draw a first header; initDatas then
 * asks GetFriendPresenter for the friend record, and its success callback redraws the header and
 * sets both switches. User actions go to the presenter, which answers through the
 * GetFriendContract.View callbacks; these close the loading dialog and show a message. Picking an
 * image runs through SelectCardPhoto, the permission and activity-result callbacks, and a
 * temporary file path that is kept across recreation.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.contract.GetFriendContract;
import com.galbeza.zhihuioa.ui.presenter.GetFriendPresenter;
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
 * 聊天信息
 */
public class ChatMessageActivity extends BaseActivity implements GetFriendContract.View {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.new_friend)
    TextView newFriend;
    @BindView(R.id.switch_message_free)
    Switch switchMessageFree;
    @BindView(R.id.switch_chat_top)
    Switch switchChatTop;

    /**
     * Each flag swallows the first change event of its switch, so that setting the switch from
     * server data does not send a setInform request; setData clears the flag when no such event
     * will come.
     */
    private boolean isFirstTop=true;
    private boolean isFirstSwith=true;

    /**
     * The three dialogs are built on first use and reused afterwards; reasonEt belongs to
     * reasonDialog and is non-null only once that dialog exists.
     */
    private Dialog deleteDialog;
    private Dialog clearDialog;
    private Dialog reasonDialog;
    private EditText reasonEt;
    private String name;
    private String img;
    private int id;
    private CommonContractP.UserFriend userFriend;

    /**
     * headTempPath holds the image path for the current stage: first the camera target, then the
     * picked or copied source, then the crop output. cameraUri is set only on the MediaStore
     * camera route used on API 24 and above.
     */
    private String headTempPath;
    private Uri cameraUri;
    private String bitmapPath;
    private SelectCardPhoto selectCardPhoto;

    /**
     * Starts the screen without extras, so id falls back to 0 and name and img are null.
     */
    public static void startActivity(Context context)
    {
        Intent i=new Intent(context,ChatMessageActivity.class);
        context.startActivity(i);
    }

    @Inject
    GetFriendPresenter getFriendPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injects getFriendPresenter, which must be in place before initDatas uses it.
        DaggerAddressBookComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
       return R.layout.activity_chat_message;
    }

    @Override
    public void setInformSuccess(String message) {

    }

    @Override
    public void initToolBar() {
        // Reads the friend id and the display fallbacks from the launching intent; id stays 0 when
        // the extra is absent, and initDatas sends this id with the first request.
        Intent intent=getIntent();
        id=intent.getIntExtra("id",0);
        name=intent.getStringExtra("name");
        img=intent.getStringExtra("img");

        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.chat_message));
        goBack();
    }



    @Override
    public void initDatas() {
        // The view is attached before the request so the success or error callback has a target;
        // onDestroy detaches it.
        getFriendPresenter.attachView(this);
        getFriendPresenter.getUserFriend(id);
    }

    @Override
    public void configViews() {
        // Each listener sends the switch's new state along with a setting code (2 here, 1 for the
        // pin switch), except for the first change, which is treated as the initial load.
        switchMessageFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isFirstSwith){
                    isFirstSwith=false;
                }else {
                    //免打扰
                    getFriendPresenter.setInform(id,2,isChecked);
                }
            }
        });

        switchChatTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isFirstTop){
                    isFirstTop=false;
                }else {
                    //置顶操作
                    getFriendPresenter.setInform(id,1,isChecked);
                }
            }
        });
        // Draws the header from the intent extras at once, before the presenter's friend record
        // arrives.
        setData1();
    }

    /**
     * With a non-empty image key, Glide loads the avatar from the resource service as a circle,
     * with the stored login token as a query parameter and head_img shown while loading and on
     * failure. Otherwise the image is hidden and the name goes through CommUtil.setSubName into
     * the text view. The name text is set in both cases, even when it is null.
     */
    private void setData1(){
        if (!TextUtils.isEmpty(img))
        {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
            Glide.with(mContext).load("http://www.oa-host.example:8110/service20/resource/" + img+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(requestOptions).into(imgHead);
        }else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(name)) {
                CommUtil.setSubName(name, tvHead);
            }
        }
        newFriend.setText(name);
    }

    /**
     * Uses the same header logic as setData1, but with the server record, then sets both switches;
     * nothing changes when userFriend is null.
     */
    private void setData(){
        if (userFriend!=null){
            if (!TextUtils.isEmpty(userFriend.headImageUrl))
            {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                Glide.with(mContext).load("http://www.oa-host.example:8110/service20/resource/" + userFriend.headImageUrl+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(requestOptions).into(imgHead);
            }else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(userFriend.friendName)) {
                    CommUtil.setSubName(userFriend.friendName, tvHead);
                }
            }
            newFriend.setText(userFriend.friendName);
            // setChecked(true) fires the listener only if the switch was off, and that first event
            // is used up by isFirstTop instead of calling setInform.
            if (userFriend.isTop){
                switchChatTop.setChecked(true);
            }else {
                // The flag is cleared first because setChecked(false) on a switch that is already
                // off fires no event, and the next user toggle must then reach the presenter.
                isFirstTop=false;
                switchChatTop.setChecked(false);
            }
            // Follows the same pattern as the pin switch, using isFirstSwith.
            if (userFriend.isNotDisturb){
                switchMessageFree.setChecked(true);
            }else {
                isFirstSwith=false;
                switchMessageFree.setChecked(false);
            }
        }
    }

    @OnClick({R.id.linear_new_friend, R.id.linear_chat_record, R.id.linear_set_chat_background, R.id.linear_message_free, R.id.linear_chat_top, R.id.linear_clear_chat_record, R.id.tv_dissolve_the_group, R.id.linear_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_new_friend:
                EmployeeInformationActivity.startActivity(mContext,id);
                break;
            case R.id.linear_set_chat_background:
                opration(view);
                break;
            // The message-free and chat-top rows only flip their switch, so the request goes out
            // from that switch's listener.
            case R.id.linear_message_free:
                if (switchMessageFree.isChecked()) {
                    switchMessageFree.setChecked(false);
                } else {
                    switchMessageFree.setChecked(true);
                }
                break;
            case R.id.linear_chat_top:
                if (switchChatTop.isChecked()) {
                    switchChatTop.setChecked(false);
                } else {
                    switchChatTop.setChecked(true);
                }
                break;
            case R.id.linear_clear_chat_record:
                showClearDialog();
                break;
            case R.id.tv_dissolve_the_group:
               showDeleteDialog();
                break;
            case R.id.linear_report:
                showReasonDialog();
                break;

        }
    }



    /**
     * Inflates the reason layout once, sets the hint and binds the confirm button to
     * onClickListener; later calls show the same dialog, so text typed earlier is still in
     * reasonEt.
     */
    private void showReasonDialog() {

        if (reasonDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_reason, null);
            builder.setView(view);
            reasonEt=view.findViewById(R.id.et_reason);
            reasonEt.setHint("请输入举报内容");
            TextView tvSure = view.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(onClickListener);
            reasonDialog = builder.create();
        }
        reasonDialog.show();
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_sure:
                    {
                    // TextUtils.isEmpty only checks for zero length, so text made only of spaces
                    // passes. The report is sent with code 1 and the typed text, and the loading
                    // dialog opened by showDialog is closed by reportChatSuccess or an error
                    // callback.
                    if (!TextUtils.isEmpty(reasonEt.getText().toString())) {
                        if (reasonDialog!=null)
                            reasonDialog.dismiss();
                        showDialog();
                        getFriendPresenter.reportChat(id,1,reasonEt.getText().toString());
                    } else {
                        ToastUtils.showToast("请输入举报内容");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Asks for confirmation before deleting the friend; only the positive button calls
     * deleteFriend, and its success closes the screen with RESULT_OK.
     */
    private void showDeleteDialog() {
        if (deleteDialog==null){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                    getFriendPresenter.deleteFriend(id);
                }
            });
            deleteDialog=builder.create();
        }
        deleteDialog.show();
    }

    /**
     * Asks for confirmation before clearing chat records; on confirm clearFriendRecords(id) runs
     * and clearFriendRecordsSuccess shows the server's message.
     */
    private void showClearDialog() {
        if (clearDialog==null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getResources().getString(R.string.tip));
                builder.setMessage(mContext.getResources().getString(R.string.sure_clear));
                builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearDialog.dismiss();
                    }
                });
                builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearDialog.dismiss();
                        getFriendPresenter.clearFriendRecords(id);
                    }
                });
                clearDialog = builder.create();
        }
        clearDialog.show();
    }

    private void opration(View view) {
        if (selectCardPhoto == null) {
            selectCardPhoto = new SelectCardPhoto(this);
        }

        // Each open takes a fresh camera path from FileUtil and clears cameraUri, so a later
        // camera result refers to this attempt's file; the path is handed to SelectCardPhoto with
        // the anchor view.
        headTempPath = FileUtil.getCameraPath();
        cameraUri = null;
        selectCardPhoto.show(view, headTempPath);
    }

    /**
     * Keeps the temporary path and camera Uri across activity recreation, since the camera app can
     * run while this activity is destroyed, and onActivityResult needs both.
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
     * Hands the source path to SelectCardPhoto and stores the path it returns, which UploadHead
     * later reads.
     */
    private void cropPicture(String path) {
        if (selectCardPhoto == null) {
            selectCardPhoto = new SelectCardPhoto(this);
        }
        headTempPath = selectCardPhoto.cropPicture(path);
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves headTempPath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 27313 matches the capture request started in onRequestPermissionsResult. On API
                // 29 and above with a MediaStore Uri, the image is copied into the cache and that
                // copy is cropped; otherwise the file the camera wrote at headTempPath is cropped.
                case 27313://拍照

                    if (Build.VERSION.SDK_INT >= 29 && cameraUri != null) {
                        headTempPath = UriUtil.copyToCache(this, cameraUri);
                    }
                    cropPicture(headTempPath);
                    break;
                // 27314 matches the gallery pick request; the returned Uri is resolved to a file
                // path before cropping.
                case 27314:
                    Uri selectedImageUri = data.getData();
                    headTempPath  = UriUtil.getImageAbsolutePath(this, selectedImageUri);
                    cropPicture(headTempPath);
                    break;
                // This code runs UploadHead, which reads headTempPath as set by cropPicture.
                case 27315:
                    UploadHead();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111://相册权限
                // grantResults is empty when the request is interrupted, so the length check comes
                // before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent getAlbum = new Intent(Intent.ACTION_PICK);
                    getAlbum.setType("image/*");
                    startActivityForResult(getAlbum, 27314);
                }
                break;
            case 222://拍照权限

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String state = Environment.getExternalStorageState(); //拿到sdcard是否可用的状态码
                    int sdkInt = Build.VERSION.SDK_INT;

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        // Below API 24 a plain file Uri goes to the camera. From API 24 a file Uri
                        // passed to another app is rejected, so a MediaStore entry pointing at
                        // headTempPath is inserted, and its content Uri is used and remembered in
                        // cameraUri.
                        if (sdkInt < 24) {

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headTempPath)));
                            startActivityForResult(intent, 27313);
                        } else {

                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, new File(headTempPath).getAbsolutePath());
                            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            cameraUri = uri;
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 27313);
                        }

                    } else {
                        ToastUtils.showToast("请确认已经插入SD卡!");
                    }
                } else {
                    ToastUtils.showToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Shows the loading dialog. When the file exists and is larger than 100 KB (102400 bytes), it
     * is decoded and saved again at quality 90, and the new path goes into bitmapPath; a 150 KB
     * file (153600 bytes) is saved again, while an 80 KB one is left as it is. The dialog is
     * closed in every case.
     */
    private void UploadHead() {
        showDialog();
        File file = new File(headTempPath);
        if (file.exists()) {
            if (file.length() > 100 * 1024) {//头像大于100k图片处理
                Bitmap bitmap = ImageUtils.getBitmapByPath(headTempPath, mContext);
                bitmapPath = ImageUtils.saveBitmap(mContext, bitmap, 90);
                File headFile = new File(bitmapPath);
            }
        }
        dismissDialog();

    }



    @Override
    public void getUserFriendSuccess(CommonContractP.UserFriend data) {
        dismissDialog();
        if (data!=null) {
            userFriend = data;
            setData();
        }
    }

    @Override
    public void deleteFriendSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        // RESULT_OK reports the deletion to the caller before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void clearFriendRecordsSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void reportChatSuccess(String data)
    {
        dismissDialog();
        ToastUtils.showToast(data);
    }


    /**
     * The error and completion callbacks only close the loading dialog; showError(String) also
     * shows the message.
     */
    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errMsg) {
        dismissDialog();
        ToastUtils.showToast(errMsg);
    }
    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * On an expired token, the stored preferences are wiped, the activities held by
     * ActivityCollector are finished, and the login screen opens.
     */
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
        // Detaches the view that initDatas attached.
        if( getFriendPresenter!=null){
            getFriendPresenter.detachView();
        }
    }
}
