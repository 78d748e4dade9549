/*
 * Shows the paged list of recent chats. The user can open a chat, delete one by long press, or
 * open a pop-up menu for scanning a QR code, creating groups and adding friends. Loading runs
 * through the injected MessageNewsPresenter: onRefresh and onLoadMore request a page, and the
 * presenter calls back showNewsList, showError, complete or tokenExceed. pageNumber and
 * loadingMore are shared across these callbacks so that a failed load-more can step the page back.
 * The parent MessageFragment and the chat screen's result both start refreshes.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVFragment;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.liaotian.tools.JsonUtils;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.contract.MessageNewsContract;
import com.galbeza.zhihuioa.ui.easyadapter.MessageNewsAdapter;
import com.galbeza.zhihuioa.ui.presenter.MessageNewsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Each list row is a CommonContractP.UserChat. Item clicks come through the base class's listener,
 * and long clicks come through the RecyclerArrayAdapter interface implemented here.
 */
public class MessageNewsFragment extends BaseReVFragment<MessageNewsPresenter, CommonContractP.UserChat> implements MessageNewsContract.View ,RecyclerArrayAdapter.OnItemLongClickListener{

    /**
     * Filled by setupActivityComponent; every network call here goes through it, so it must be set
     * before initDatas attaches the view.
     */
    @Inject
    MessageNewsPresenter messageNewsPresenter;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;

    /**
     * Page index sent to the presenter, starting at 1; onRefresh resets it to 1 and onLoadMore
     * advances it.
     */
    private int pageNumber = 1;
    /**
     * Page size passed with every list request.
     */
    private int pageCount = 10;
    private MessageNewsAdapter messageNewsAdapter;
    /**
     * The row picked by the last long press; the delete dialog reads its id and type when the user
     * confirms.
     */
    private CommonContractP.UserChat longClickChat;
    /**
     * True only while a load-more request is outstanding, so an error can undo that request's page
     * increment.
     */
    private boolean loadingMore = false;
    /**
     * Built on the first long press and reused after that.
     */
    private Dialog deleteDialog;

    /**
     * The add menu pop-up, created in configViews and shown by the linear_add click.
     */
    private PopupWindow AddressbookPopupWindow;

    private LinearLayout groupLayout;
    private LinearLayout scanLayout;
    private LinearLayout addFriendLayout;

    private LinearLayout faceLayout;
    //扫一扫
    private static final int QR_REQUEST = 3;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult starts the scanner
     * when this code comes back granted.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;

    /**
     * Set by the host through setOnHeadClickListener; every use checks it for null first.
     */
    private OnHeadClickListener onHeadClickListener;

    /**
     * Registered with the parent MessageFragment in initDatas; this listener and the next one both
     * just reload page 1.
     */
    MessageFragment.OnNewsFragmentListener onNewsFragmentListener = new MessageFragment.OnNewsFragmentListener() {
        @Override
        public void onNewsFragment() {
            onRefresh();
        }
    };

    MessageFragment.OnChangeFragmentListener onChangeFragmentListener = new MessageFragment.OnChangeFragmentListener() {
        @Override
        public void onChangeFragment() {
            onRefresh();
        }
    };
    //消息列表模糊搜索click
    MessageNewsAdapter.OnMsgSearchClickListener onMsgSearchClickListener = new MessageNewsAdapter.OnMsgSearchClickListener() {
        @Override
        public void onMsgSearchClick() {
            SearchActivity.startActivity(mContext,0);
        }
    };

    public static MessageNewsFragment newInstance() {
        return new MessageNewsFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Dagger fills messageNewsPresenter here, along with the base class's presenter; this must
        // run before initDatas uses the presenter.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initDatas() {
        // The view is attached first so the presenter has somewhere to deliver results before
        // lazyLoad can start a request.
        messageNewsPresenter.attachView(this);
        // Marks the views as ready; lazyLoad fetches only when this flag, visibility and the
        // not-yet-loaded flag all agree.
        isPrepared = true;
        //延迟加载  在对用户可见时才加载数据
        lazyLoad();
        // Hooks up only when hosted inside a MessageFragment; otherwise no parent refresh signals
        // arrive.
        if (getParentFragment() instanceof MessageFragment) {
            ((MessageFragment) getParentFragment()).setOnChangeFragmentListener(onChangeFragmentListener);
            ((MessageFragment) getParentFragment()).setOnNewsFragmentListener(onNewsFragmentListener);
        }
    }

    @Override
    public void configViews() {
        //加载本地缓存的数据
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))){
            // With a cached head image path, the avatar image is shown and the text avatar hidden;
            // without one, the reverse.
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            // The circle crop uses the default head image as both placeholder and error image, so
            // a failed load still shows an avatar.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // The request URL is built from the stored image path, with the stored login token
            // added as a query parameter.
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/"+ SharedPreferencesUtil.getInstance().getString("headImageUrl")+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // The text avatar falls back from the real name to the user name when the real name is
            // empty.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))){
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }

        // mAdapter is created by the base class's initAdapter, so the listeners below can only be
        // set after this call.
        initAdapter(MessageNewsAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The cast is guarded, so the search-row listener is set only when the base class built a
        // MessageNewsAdapter.
        if (mAdapter instanceof MessageNewsAdapter) {
            messageNewsAdapter = ((MessageNewsAdapter) mAdapter);
            messageNewsAdapter.setOnMsgSearchClickListener(onMsgSearchClickListener);
        }
        //图标弹出窗口
        showAddressbookWindow();

    }

    @Override
    public void onItemClick(int position) {
        // Ignores the click when the list is empty or the position is past the end, for example
        // position 3 in a list of 3 rows.
        if (mAdapter.getAllData() == null || mAdapter.getAllData().size() <= 0 || position >= mAdapter.getAllData().size()){
            return;
        }
        Intent intent = new Intent(mContext, ContactMerchantActivity.class);
        //好友id或群聊id
        intent.putExtra("id", mAdapter.getAllData().get(position).id);
        //个人为1 群为2
        intent.putExtra("type", mAdapter.getAllData().get(position).type);
        intent.putExtra("name", mAdapter.getAllData().get(position).name);
        //群聊人数
        intent.putExtra("groupUserCount", mAdapter.getAllData().get(position).groupUserCount);
        //头像
        intent.putExtra("img", mAdapter.getAllData().get(position).headImageUrl);
        // Request code 1 is handled in onActivityResult, where a RESULT_OK return refreshes the
        // list and notifies the host.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Only a RESULT_OK return from the chat screen calls onNewsCountChange and reloads
                // page 1; other results change nothing.
                if (resultCode == Activity.RESULT_OK){
                    if (onHeadClickListener != null){
                        onHeadClickListener.onNewsCountChange();
                    }
                    //刷新页面
                    onRefresh();
                }
            break;

            case QR_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns its decoded text in the codedContent extra.
                    String result = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(result)) {
                        Log.d("http", "--result------" + result);
                        //用户二维码扫一扫
                        if (result.startsWith("{") && result.endsWith("}")) {
                            // Text wrapped in braces is parsed as a user record. An id above zero
                            // opens that employee's profile. A null result, or an id of 0 or less,
                            // just shows the raw text.
                            Login.User share = JsonUtils.jsonParse2Enity(result, Login.User.class);
                            if (share != null && share.id > 0){
                                EmployeeInformationActivity.startActivity(mContext, share.id, 1);
                            } else {
                                ToastUtils.showToast(result);
                            }
                        } else {
                            // Text that is not wrapped in braces is shown as it stands.
                            ToastUtils.showToast(result);
                        }
                    }
                }
        }
    }

    /**
     * Each error path closes the progress dialog and undoes a pending load-more page step before
     * it reports the error.
     */
    @Override
    public void showError() {
        dismissDialog();
        rollBackLoadMore();
        loaddingError();
    }

    /**
     * Same recovery as showError(), but it shows the given message in a toast instead of the base
     * class's error state.
     */
    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        rollBackLoadMore();
        ToastUtils.showToast(errorMsg);
    }

    /**
     * Also stops the list's refresh indicator, which the error callbacks leave alone.
     */
    @Override
    public void complete() {
        dismissDialog();
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Called when the login has expired. It wipes all stored preferences, finishes the activities
     * tracked by ActivityCollector, and then opens the login screen.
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
    public void onRefresh() {
        super.onRefresh();
        // Resets paging so that a refresh always asks for page 1 and clears any load-more
        // bookkeeping.
        pageNumber = 1;
        loadingMore = false;
        //获取后台消息列表
        messageNewsPresenter.getNewsList(pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page advances before the request. For example, after pages 1 and 2 have loaded this
        // asks for 3, and if that fails, rollBackLoadMore returns pageNumber to 2.
        pageNumber++;
        loadingMore = true;
        //获取后台消息列表
        messageNewsPresenter.getNewsList(pageNumber, pageCount);
    }

    /**
     * Undoes onLoadMore's increment only when a load-more was in flight; a failed refresh leaves
     * pageNumber at 1.
     */
    private void rollBackLoadMore() {
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // The row is stored before the dialog opens because the confirm handler runs later.
        longClickChat = mAdapter.getAllData().get(position);
        showDeleteDialog();
        return true; //return true，返回true表示设置了该长按事件且在该长按事件中处理了该事件，不会再有点击事件回调。
    }
    //删除消息询问
    private void showDeleteDialog() {
        // Built once; later long presses reuse this dialog, which reads whatever longClickChat
        // holds at confirm time.
        if (deleteDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("确定删除此消息吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteDialog.dismiss();
                    if (longClickChat == null){
                        return;
                    }
                    // Type 1 is a single contact and type 2 a group, matching the item-click
                    // extras; any other type does nothing.
                    if (longClickChat.type == 1) {
                        // The progress dialog can be cancelled while the delete runs; on success,
                        // deleteMsgSucess reloads the list.
                        getDialog().setCancelable(true);
                        showDialog();
                        //删除单个联系人消息
                        messageNewsPresenter.deleteUserMsg(longClickChat.id);
                    } else if (longClickChat.type == 2) {
                        getDialog().setCancelable(true);
                        showDialog();
                        //删除群聊联系人消息
                        messageNewsPresenter.deleteGroupMsg(longClickChat.id);
                    }
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    /**
     * Set when the customer-service dialog is first built; the call button reads the number from
     * this view.
     */
    private TextView phoneTv;
    private Dialog longDialog;
    /**
     * Shared by both buttons of the customer-service dialog, and each button dismisses the dialog
     * before acting.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_cancel:
                    if (longDialog != null){
                        longDialog.dismiss();
                    }
                    break;
                case R.id.tv_call:
                    if (longDialog != null){
                        longDialog.dismiss();
                    }
                    // An empty number shows a toast instead of the dialer; ACTION_DIAL only
                    // pre-fills the dialer and does not place the call.
                    String phoneNumber = phoneTv.getText().toString();
                    if (!TextUtils.isEmpty(phoneNumber)){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("没有客服电话号码");
                    }
                    break;
            }
        }
    };

    //客服对话框
    private void showLongDialog() {
        // Built once, and the phone text is set only at that point, so later shows display the
        // same number.
        if (longDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_service, null);
            builder.setView(dialogView);
            phoneTv = dialogView.findViewById(R.id.tv_phone);
            phoneTv.setText("000-55501234");
            TextView cancelTv = dialogView.findViewById(R.id.tv_cancel);
            TextView callTv = dialogView.findViewById(R.id.tv_call);
            cancelTv.setOnClickListener(dialogClickListener);
            callTv.setOnClickListener(dialogClickListener);
            longDialog = builder.create();
        }
        longDialog.show();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the fragment is visible, its views are prepared and isLoaded is false;
        // in every other case the call does nothing.
        if (isVisible && isPrepared && !isLoaded){
            //加载数据
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching releases this fragment as the presenter's view when the fragment is destroyed.
        if (messageNewsPresenter != null){
            messageNewsPresenter.detachView();
        }
    }

    @Override
    public void showNewsList(List<CommonContractP.UserChat> userChatList, boolean isRefresh) {
        dismissDialog();
        // Any successful page clears the load-more flag, so a later error will not roll the page
        // back.
        loadingMore = false;
        // A refresh replaces the rows, while a load-more page is appended after the existing ones.
        if (isRefresh){
            //清空
            mAdapter.clear();
        }
        mAdapter.addAll(userChatList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteMsgSucess(String message) {
        // Reloads from page 1 so the deleted chat drops out and paging starts over.
        dismissDialog();
        onRefresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_news;
    }

    /**
     * linear_add opens the add menu, and linear_head is passed on to the host through
     * onHeadClickListener.
     */
    @OnClick({R.id.linear_add, R.id.linear_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_add:
                // Opens only when the menu is not already showing; it drops 30 px higher than the
                // anchor's bottom edge, and the background dims to half opacity.
                if (AddressbookPopupWindow != null && !AddressbookPopupWindow.isShowing()){
                    AddressbookPopupWindow.showAsDropDown(view, 0, -30);
                    CommUtil.setBackgroundAlpha(0.5f, mContext);
                }
                break;
            case R.id.linear_head:
                if (onHeadClickListener != null){
                    onHeadClickListener.onHeadClick();
                }
                break;
        }
    }
    private void showAddressbookWindow() {
        // The window and its four menu rows are created once, and all four rows share
        // onClickListener.
        if (AddressbookPopupWindow == null){
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_addressbook, null);
            groupLayout = view.findViewById(R.id.linear_create_group_chat);
            scanLayout = view.findViewById(R.id.linear_scan);
            addFriendLayout = view.findViewById(R.id.linear_add_friend);
            faceLayout = view.findViewById(R.id.linear_face_to_face_create_group);
            groupLayout.setOnClickListener(onClickListener);
            scanLayout.setOnClickListener(onClickListener);
            addFriendLayout.setOnClickListener(onClickListener);
            faceLayout.setOnClickListener(onClickListener);
            // The final true makes the window focusable, so together with outside touch it closes
            // on taps outside it.
            AddressbookPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            //点击外框消失
            AddressbookPopupWindow.setOutsideTouchable(true);
            AddressbookPopupWindow.setTouchable(true);

            AddressbookPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            AddressbookPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            AddressbookPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Set on every call; it restores the full background opacity that the linear_add click
        // dimmed.
        AddressbookPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommUtil.setBackgroundAlpha(1f, mContext);
            }
        });
    }
    /**
     * Each menu entry dismisses the pop-up before starting its screen.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linear_scan:
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()){
                        AddressbookPopupWindow.dismiss();
                    }
                    //动态权限
                    if (Build.VERSION.SDK_INT >= 23) {
                        // checkPermission returns true when it had to ask for a permission; the
                        // scanner then starts from onRequestPermissionsResult instead of here.
                        if (!checkPermission()) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, QR_REQUEST);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, QR_REQUEST);
                    }
                    break;
                case R.id.linear_create_group_chat:
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()){
                        AddressbookPopupWindow.dismiss();
                    }
                    CreateGroupActivity.startActivity(mContext, 0, 1);
                    break;
                case R.id.linear_add_friend:
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()){
                        AddressbookPopupWindow.dismiss();
                    }
                    AddFriendActivity.startActivity(mContext);
                    break;
                case R.id.linear_face_to_face_create_group:
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()){
                        AddressbookPopupWindow.dismiss();
                    }
                    FaceToFaceCreateGroupActivity.startActivity(mContext);
                    break;
            }
        }
    };
    //动态获取摄像头权限
    private boolean checkPermission() {
        //android 6.0 以上动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Both permissions are checked, and requested together, before the scanner may open.
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            for (String str : permissions) {
                // Stops at the first missing permission and requests the whole array in one call;
                // for example, camera granted but storage missing still asks for both.
                if (ContextCompat.checkSelfPermission(mContext, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, TAKE_PHOTO_REQUEST_CODE);
                    //返回true
                    return true;
                }
            }
        }
        // false means every permission is already held, or the device is below API 23, so the
        // caller may start the scanner at once.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // Only grantResults[0], which matches CAMERA in the requested array, decides
                // whether the scanner opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, QR_REQUEST);
                } else {
                    Toast.makeText(mContext, "请开启拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * onHeadClick fires when the header is tapped; onNewsCountChange fires after a chat screen
     * returns RESULT_OK.
     */
    public interface OnHeadClickListener{
        void onHeadClick();
        void onNewsCountChange();
    }

    /**
     * Replaces any earlier listener; null is allowed because every use checks for it.
     */
    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }
}
