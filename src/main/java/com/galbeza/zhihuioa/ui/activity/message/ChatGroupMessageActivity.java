/*
 * Shows the settings page of one group chat, whose id comes from the launching intent. The
 * injected presenter loads the group and a slice of its members, and the view callbacks fill the
 * name, member count, announcement, nickname, the two switches and a horizontal member list. Row
 * taps open editors or member screens under request codes 1 to 4, and onActivityResult either
 * writes the returned text back or fetches again after member changes. Dissolving or leaving,
 * clearing history and reporting each go through a dialog built once and reused. Picking a chat
 * background keeps the image path in headTempPath across the gallery or camera round trip and
 * activity recreation.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.adapter.GroupUserAdapter;
import com.galbeza.zhihuioa.ui.contract.GetGroupContract;
import com.galbeza.zhihuioa.ui.presenter.GetGroupPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.utils.UriUtil;
import com.galbeza.zhihuioa.view.SelectCardPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 群聊信息页
 */
public class ChatGroupMessageActivity extends BaseActivity implements GetGroupContract.View {
    @BindView(R.id.img_add_person)
    ImageView addPersonImg;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.tv_group_announce_1)
    TextView tvGroupAnnounce1;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.switch_message_free)
    Switch switchMessageFree;
    @BindView(R.id.switch_chat_top)
    Switch switchChatTop;
    @BindView(R.id.tv_dissolve_the_group)
    TextView exitTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set through ChatGroupMessageActivity_MembersInjector when setupActivityComponent runs; every
     * server call and its result callback goes through it.
     */
    @Inject
    GetGroupPresenter getGroupPresenter;
    private Dialog reasonDialog;
    private Dialog deleteDialog;
    private Dialog clearDialog;
    /**
     * Decides whether leaving by the back row or the back key reports RESULT_OK to the caller; it
     * starts true and nothing in this class sets it false.
     */
    private boolean isBack = true;

    private EditText reasonEt;

    /**
     * Group id from the "id" extra, or 0 when the extra is absent; it is passed to every presenter
     * call and to each screen started from here.
     */
    private int id;
    private SelectCardPhoto selectCardPhoto;
    /**
     * Path where the chosen or captured background image lives; set before the picker opens,
     * replaced by a gallery result, and saved in the instance state.
     */
    private String headTempPath;
    private String bitmapPath;
    /**
     * The adapter holds this same list instance, so getGroupUserSuccess changes it in place rather
     * than assigning a new list.
     */
    private List<GroupChat.GroupUser> groupUsers = new ArrayList<>();
    private GroupUserAdapter groupUserAdapter;
    /**
     * Null until getGroupSuccess runs, and every permission check below treats null as "not
     * allowed yet", so taps before loading do nothing.
     */
    private GroupChat.GroupList groupC;
    /**
     * Each flag swallows one checked change, so the setChecked call made while showing loaded data
     * does not send setInform back to the server.
     */
    private boolean isFirstTop=true;
    private boolean isFirstSwith=true;
    /**
     * Starts this screen for the given group id under the "id" extra that initToolBar reads.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, ChatGroupMessageActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group_message;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {
        // Defaults to 0 when the caller passed no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.chat_message));
    }

    @Override
    public void initDatas() {
        getGroupPresenter.attachView(this);
        getGroupPresenter.getGroupUser(id, 1, 5);
        getGroupPresenter.getGroup(id);
    }

    @Override
    public void configViews() {
        recyclerView.setHasFixedSize(true);
        // Builds the adapter on the shared groupUsers list; it starts empty until
        // getGroupUserSuccess fills it.
        groupUserAdapter = new GroupUserAdapter(mContext, groupUsers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(groupUserAdapter);
        switchMessageFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //消息免打扰 为type=2
                if(!isFirstSwith){
                    getGroupPresenter.setInform(id, 2, isChecked);
                }else{
                    isFirstSwith=false;
                }
            }
        });
        switchChatTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //聊天置顶 为type=1
                if(!isFirstTop){
                    getGroupPresenter.setInform(id, 1, isChecked);
                }else{
                    isFirstTop=false;
                }
            }
        });
    }

    /**
     * The listener is bound to the listed view ids, and the switch below dispatches by id, so a
     * bound id with no case is ignored.
     */
    @OnClick({2131296815, 2131297680, 2131297557, 2131297537, 2131297463, 2131296879, 2131296896, 2131296877,
            2131296817, 2131296971, 2131296890, 2131296818, 2131296830, 2131297499, 2131297018, 2131296612, 2131296951})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_user_count:
                Intent intent9=new Intent(mContext, GroupUserActivity.class);
                intent9.putExtra("id", id);
                // The member screen gets the group type only once the group has loaded; before
                // that the extra is left out.
                if(groupC !=null){
                    intent9.putExtra("type", groupC.type);
                }
                startActivityForResult(intent9, 4);
                break;
            case R.id.linear_back:
                // Same exit path as the back key in onKeyDown.
                if (isBack) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.img_add_person:
                // Groups of type 3 or 4 cannot invite members; the result comes back under request
                // code 4, which fetches the group and members again.
                if(groupC!=null&&groupC.type!=3&&groupC.type!=4) {
                    Intent intent = new Intent(mContext, CreateGroupActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 2);//邀请群成员
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.linear_group_name:
                //群名称
                //type=3,4的群不可进入修改
                //群主可进入修改
                if(groupC!=null&&groupC.type!=3&&groupC.type!=4&&groupC.createUserId== SharedPreferencesUtil.getInstance().getInt("id")){
                    Intent intent1 = new Intent(mContext, ModifyGroupMsgActivity.class);
                    intent1.putExtra("type", 1);
                    intent1.putExtra("id", id);
                    intent1.putExtra("name", tvGroupName.getText().toString());
                    startActivityForResult(intent1, 1);
                }
                break;
            case R.id.linear_group_announce:
                //群公告
                //type=3,4的群不可进入修改
                //群主可进入修改
                if(groupC!=null&&groupC.type!=3&&groupC.type!=4&&groupC.createUserId== SharedPreferencesUtil.getInstance().getInt("id")){
                    Intent intent2 = new Intent(mContext, ModifyGroupMsgActivity.class);
                    intent2.putExtra("type", 3);
                    intent2.putExtra("id", id);
                    intent2.putExtra("name", tvGroupAnnounce1.getText().toString());
                    startActivityForResult(intent2, 3);
                }
                break;
            case R.id.linear_my_nickname:
                //我在本群的昵称
                Intent intent3 = new Intent(mContext, ModifyGroupMsgActivity.class);
                intent3.putExtra("type", 2);
                intent3.putExtra("id", id);
                intent3.putExtra("name", tvMyNickname.getText().toString());
                // Any member may edit their own nickname, so unlike the rows above there is no
                // type or owner check.
                startActivityForResult(intent3, 2);
                break;
            // Tapping the row flips the switch, which goes through its change listener and so
            // sends setInform with type 1.
            case R.id.linear_chat_top:
                //聊天置顶
                if (switchChatTop.isChecked()) {
                    switchChatTop.setChecked(false);
                } else {
                    switchChatTop.setChecked(true);
                }
                break;
            case R.id.linear_message_free:
                //消息免打扰
                if (switchMessageFree.isChecked()) {
                    switchMessageFree.setChecked(false);
                } else {
                    switchMessageFree.setChecked(true);
                }
                break;
            case R.id.linear_set_chat_background:
                opration(view);
                break;
            case R.id.linear_report:
                //举报
                showReasonDialog();
                break;
            case R.id.linear_clear_chat_record:
                showClearDialog();
                break;
            case R.id.tv_dissolve_the_group:
                if(groupC!=null&&groupC.type!=3&&groupC.type!=4){
                    showDeleteDialog();
                }
                break;
        }
    }

    /**
     * 举报弹出框
     */
    private void showReasonDialog() {
        // Built on first use and reused, so text typed into reasonEt stays for the next time the
        // dialog opens.
        if (reasonDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_reason, null);
            builder.setView(view);
            reasonEt = view.findViewById(R.id.et_reason);
            reasonEt.setHint("请输入举报内容");
            TextView tvSure = view.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(onClickListener);
            reasonDialog = builder.create();
        }
        reasonDialog.show();
    }

    /**
     * 删除弹出框
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            // The message is chosen once, when the dialog is first built; the owner sees the
            // dissolve text and anyone else sees the exit text.
            if(groupC.createUserId== SharedPreferencesUtil.getInstance().getInt("id")){
                builder.setMessage(mContext.getResources().getString(R.string.sure_delete_group));
            }else{
                builder.setMessage(mContext.getResources().getString(R.string.sure_exit));
            }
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
                    // The same owner test picks the call: the owner deletes the whole group, and
                    // anyone else calls exitGroup with a one-item list.
                    if(groupC.createUserId== SharedPreferencesUtil.getInstance().getInt("id")){
                        //删除群聊
                        getGroupPresenter.deleteGroup(id);
                    }else{
                        //退出群聊
                        List<Integer> userIds=new ArrayList<>();
                        userIds.add(id);
                        getGroupPresenter.exitGroup(userIds);
                    }
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }
    /**
     * 清空聊天记录弹出框
     */
    private void showClearDialog() {
        if (clearDialog == null) {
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
                    //删除聊天记录
                    getGroupPresenter.clearFriendRecords(id);
                }
            });
            clearDialog = builder.create();
        }
        clearDialog.show();
    }

    /**
     * Shared click handler for the report dialog's confirm button.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_sure:
                    // Empty text keeps the dialog open and shows a toast; otherwise the dialog
                    // closes, the progress dialog shows, and reportChatSuccess or showError
                    // dismisses it.
                    if (!TextUtils.isEmpty(reasonEt.getText().toString())) {
                        if (reasonDialog != null) {
                            reasonDialog.dismiss();
                        }
                        showDialog();
                        //举报接口
                        getGroupPresenter.reportChat(id,2, reasonEt.getText().toString());
                    } else {
                        ToastUtils.showToast("请输入举报内容");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 3 carry an edited text back in the "name" extra, code 4 follows member
        // changes, and 27314 and 27315 belong to the image flow.
        switch (requestCode) {
            case 1:
                // Nothing changes when the editor was cancelled or returned no data.
                if (resultCode == RESULT_OK && data != null) {
                    String newName = data.getStringExtra("name");
                    tvGroupName.setText(newName);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    String newName = data.getStringExtra("name");
                    tvMyNickname.setText(newName);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    String newName = data.getStringExtra("name");
                    tvGroupAnnounce1.setText(newName);
                }
                break;
            case 4:
                //添加或删除群成员后刷新
                if(resultCode==RESULT_OK){
                    // Fetches both again, so getGroupSuccess also refreshes the member count and
                    // visibility rules.
                    getGroupPresenter.getGroupUser(id, 1, 5);
                    getGroupPresenter.getGroup(id);
                }
                break;
            case 27314:
                //相册选图返回
                if (data != null) {
                    // Replaces the camera path set in opration with the absolute path of the
                    // picked image.
                    headTempPath = UriUtil.getImageAbsolutePath(ChatGroupMessageActivity.this, data.getData());
                }
                break;
            case 27315:
                UploadHead();
                break;
        }
    }
    /**选择图片*/
    private void opration(View view) {
        // The picker is created once and reused.
        if (selectCardPhoto == null) {
            selectCardPhoto = new SelectCardPhoto(this);
        }
        // A fresh camera file path is set before the picker opens, since the camera branch of
        // onRequestPermissionsResult writes its capture to this path.
        headTempPath = FileUtil.getCameraPath();
        selectCardPhoto.show(view, headTempPath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the image path across recreation, since the Activity can be rebuilt while the
        // camera or gallery is in front.
        outState.putString("headTempPath", headTempPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        headTempPath = savedInstanceState.getString("headTempPath");
    }

    /**
     * The parameter is replaced by the path that SelectCardPhoto.cropPicture returns, then stored
     * in the field.
     */
    private void cropPicture(String headTempPath) {
        headTempPath = selectCardPhoto.cropPicture(headTempPath);
        this.headTempPath = headTempPath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            //系统相册的请求码
            case 111:
                // An empty grantResults array is treated the same as a denial and opens nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    startActivityForResult(intentFromGallery, 27314);
                }
                break;
            //系统相机的请求码
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String sdStatus = Environment.getExternalStorageState();
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Without mounted external storage no capture is started; a toast is shown
                    // instead.
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                        // Below API 24 the file Uri points straight at headTempPath.
                        if (currentapiVersion < 24) {
                            // 从文件中创建uri
                            Uri uri = Uri.fromFile(new File(headTempPath));

                            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(mIntent, 27313);
                        } else {
                            // Android 7.0 起不能直接使用文件 Uri，改用 MediaStore 插入得到的 Uri
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, new File(headTempPath).getAbsolutePath());
                            // The MediaStore row records headTempPath in its DATA column, and the
                            // returned content Uri becomes the capture target.
                            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(mIntent, 27313);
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
        }
    }

    private void UploadHead() {
        showDialog();
        File file = new File(headTempPath);
        if (file.exists()) {
            //如果文件大于100kb，就进行压缩
            if (file.length() > 100 * 1024) {
                Bitmap bitmap = ImageUtils.getBitmapByPath(headTempPath, mContext);
                bitmapPath = ImageUtils.saveBitmap(mContext, bitmap, 90);
                file = new File(bitmapPath);
            }
        }
    }

    @Override
    public void getGroupSuccess(GroupChat.GroupList group) {
        // A null group changes nothing, so groupC keeps its last value.
        if (group != null) {
            this.groupC = group;
            tvGroupName.setText(group.name);
            tvGroupNum.setText("共" + group.userCount + "人");
            tvGroupAnnounce1.setText(group.description);
            tvMyNickname.setText(group.nickName);
            // If the switch is already off, setChecked(false) does not call the listener, so the
            // else branch clears the flag itself; otherwise the next user toggle would be
            // swallowed.
            if(group.isTop){
                switchChatTop.setChecked(true);
            }else{
                isFirstTop=false;
                switchChatTop.setChecked(false);
            }
            if(group.isNotDisturb){
                switchMessageFree.setChecked(true);
            }else{
                isFirstSwith=false;
                switchMessageFree.setChecked(false);
            }
            // Owners see the dissolve label, and other members see the exit label.
            if(group.createUserId== SharedPreferencesUtil.getInstance().getInt("id")){
                exitTv.setText(mContext.getResources().getString(R.string.dissolve_the_group));
            }else{
                exitTv.setText(mContext.getResources().getString(R.string.exit_the_group));
            }
            //type = 3,4 的群不可邀请成员和退出
            if(group.type==3||group.type==4){
                addPersonImg.setVisibility(View.GONE);
                exitTv.setVisibility(View.GONE);
            }else{
                addPersonImg.setVisibility(View.VISIBLE);
                exitTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getGroupUserSuccess(List<GroupChat.GroupUser> data) {
        dismissDialog();
        // The list is cleared first, so a null or empty result shows an empty member list rather
        // than stale entries.
        groupUsers.clear();
        if (data != null && data.size() > 0) {
            groupUsers.addAll(data);
        }
        // The null check covers a result arriving before configViews has built the adapter.
        if (groupUserAdapter != null) {
            groupUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteGroupSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        // RESULT_OK tells the caller the group was dissolved before this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void exitGroupSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void clearFriendRecordsSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        // Confirms that the back paths report RESULT_OK after history was cleared.
        isBack=true;
    }

    @Override
    public void setInformSuccess(String msg) {

    }

    @Override
    public void reportChatSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Ends the session: it clears all stored preferences, finishes every tracked activity,
        // then opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed Activity.
        if(getGroupPresenter!=null){
            getGroupPresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as the back row; returning true consumes the key, so the default back
        // handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
