package com.galbeza.zhihuioa.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.tools.JsonUtils;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.ExternalContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.GroupChatActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.MyFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.NewFriendsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.adapter.AddressBookAdapter;
import com.galbeza.zhihuioa.ui.contract.AddressBookContract;
import com.galbeza.zhihuioa.ui.presenter.AddressBookPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Address book tab. It lists common contacts, shows a department shortcut when one is stored,
 * keeps the unread friend-request badge current and offers an add menu in a popup.
 */
public class AddressBookFragment extends BaseFragment implements AddressBookContract.View, OnRvItemClickListener, View.OnLongClickListener {
    /**
     * Request codes must stay distinct from each other and from the literal 3 used for
     * NewFriendsActivity, since onActivityResult branches on them.
     */
    private static final int QR_REQUEST = 1;
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;

    @BindView(R.id.address_book)
    TextView addressBook;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.organization)
    TextView organization;
    @BindView(R.id.e_mail_count)
    TextView addCount;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.linear_organization)
    LinearLayout linearOrganization;

    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.linear_technical)
    LinearLayout linearTechnical;

    @BindView(R.id.technical_tv)
    TextView technicalTv;

    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.linear_external)
    LinearLayout linearExternal;
    @BindView(R.id.img_external)
    ImageView imgExternal;
    @BindView(R.id.external_contact_tv)
    TextView externalContactTv;
    @BindView(R.id.img_technical)
    ImageView imgTechnical;
    @BindView(R.id.common_contact_tv)
    TextView commonContactTv;
    @BindView(R.id.img_organization)
    ImageView imgOrganization;

    private Dialog deleteDialog;//管理删除dialog

    private List<CommonContractP.UserFriend> contractPList = new ArrayList<>();

    private AddressBookAdapter addressBookAdapter;

    @Inject
    AddressBookPresenter addressBookPresenter;
    private int type = 3;
    private int pageNumber=1;
    private int pageCount=10;

    private PopupWindow AddressbookPopupWindow;
    private LinearLayout groupLayout;    //创建群聊
    private LinearLayout scanLayout;       //扫一扫
    private LinearLayout addFriendLayout;    //添加好友
    private LinearLayout faceLayout;     //面对面建群

    private AddFriendReceiver addFriendReceiver;

    private float addCountTextSize;

    private OnAbAddFriendClickListener onAddressBookClickListener;


    public static AddressBookFragment newInstance() {
        return new AddressBookFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initDatas() {
        // The view is attached before the two requests so that their results have a view to report
        // to.
        addressBookPresenter.attachView(this);

        addressBookPresenter.getCommonContractList();

        addressBookPresenter.getNotReadMsgCount();
    }

    @Override
    public void configViews() {
        // The title text takes focus at start-up, so no other view begins focused.
        addressBook.setFocusable(true);
        addressBook.setFocusableInTouchMode(true);
        addressBook.requestFocus();//获取焦点

        String departmentName = SharedPreferencesUtil.getInstance().getString("departmentName");
        // The department row is shown only when a non-empty department name is stored; a missing
        // or empty name hides it.
        if (!TextUtils.isEmpty(departmentName)){
            linearTechnical.setVisibility(View.VISIBLE);
            technicalTv.setText(departmentName);
        }else {
            linearTechnical.setVisibility(View.GONE);
        }

        addCountTextSize = addCount.getTextSize();

        recyclerView.setHasFixedSize(true);
        // The adapter is built over contractPList, and onItemClick indexes that same list by
        // position.
        addressBookAdapter = new AddressBookAdapter(mContext, contractPList, this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(addressBookAdapter);
        recyclerView.setOnLongClickListener(this);

        // The popup is built here once, so a tap on add_img only has to show it.
        showAddressbookWindow();

        addFriendReceiver = new AddFriendReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.notify.add.friend.count");

        // This registration on mContext is paired with the unregister call in onDestroy.
        mContext.registerReceiver(addFriendReceiver, intentFilter);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.img_search, R.id.add_img, R.id.linear_external,
            R.id.linear_group_chat, R.id.linear_my_friend, R.id.linear_new_friend,
            R.id.linear_organization, R.id.linear_technical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                SearchActivity.startActivity(mContext, 0);
                break;
            case R.id.add_img:
                if (AddressbookPopupWindow != null && !AddressbookPopupWindow.isShowing()) {
                    // The popup drops 30 px up from the anchor, and the window dims to 0.5; the
                    // dismiss listener restores it to 1.
                    AddressbookPopupWindow.showAsDropDown(view, 0, -30);
                    CommUtil.setBackgroundAlpha(0.5f, mContext);
                }
                break;

            case R.id.linear_new_friend:
                Intent friendIntent = new Intent(getActivity(), NewFriendsActivity.class);
                // Request code 3 leads to the branch in onActivityResult that refreshes the unread
                // count.
                startActivityForResult(friendIntent, 3);
                break;

            case R.id.linear_group_chat:
                GroupChatActivity.startActivity(mContext);
                break;
            case R.id.linear_my_friend:
                MyFriendActivity.startActivity(mContext);
                break;
            case R.id.linear_organization:   //组织架构
                Intent intent = new Intent(mContext, OrganizationActivity.class);
                intent.putExtra("name", "组织架构");
                // The whole organization is opened with pid 0, while the department row passes the
                // stored departmentId.
                intent.putExtra("pid", 0);
                startActivity(intent);
                break;
            case R.id.linear_technical:   //所在部门
                String departmentName = SharedPreferencesUtil.getInstance().getString("departmentName");
                int departmentId = SharedPreferencesUtil.getInstance().getInt("departmentId");

                Intent intent1 = new Intent(mContext, OrganizationActivity.class);
                intent1.putExtra("name", departmentName);
                intent1.putExtra("pid", departmentId);
                startActivity(intent1);
                break;
            case R.id.linear_external:
                ExternalContactsActivity.startActivity(mContext);
                break;

        }
    }


    /**
     * 初始化添加菜单的popwindow
     */
    private void showAddressbookWindow() {
        // Views and the window are created only on the first call; the dismiss listener below is
        // set again on every call.
        if (AddressbookPopupWindow == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.popup_addressbook, null);
            groupLayout = v.findViewById(R.id.linear_create_group_chat);
            scanLayout = v.findViewById(R.id.linear_scan);
            addFriendLayout = v.findViewById(R.id.linear_add_friend);                    //添加好友
            faceLayout = v.findViewById(R.id.linear_face_to_face_create_group);                             //面对面建群

            groupLayout.setOnClickListener(onClickListener);
            scanLayout.setOnClickListener(onClickListener);
            addFriendLayout.setOnClickListener(onClickListener);
            faceLayout.setOnClickListener(onClickListener);

            AddressbookPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 点击popup以外位置关闭popup
            AddressbookPopupWindow.setOutsideTouchable(true);
            AddressbookPopupWindow.setTouchable(true);
            // A background drawable is set so that outside touches can close the popup on older
            // Android versions.
            AddressbookPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));

            AddressbookPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            AddressbookPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The window alpha is restored on every close, whether from a menu item or an outside
        // touch.
        AddressbookPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommUtil.setBackgroundAlpha(1f, mContext);
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_create_group_chat:        //创建群聊
                    // Each menu item dismisses the popup before it leaves, so the dim is cleared
                    // by the dismiss listener.
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()) {
                        AddressbookPopupWindow.dismiss();
                    }
                    CreateGroupActivity.startActivity(mContext, 0,1);
                    break;
                case R.id.linear_scan:         //扫一扫
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()) {
                        AddressbookPopupWindow.dismiss();
                    }

                    // Runtime permissions apply only from Android M. When checkPermission has just
                    // asked, the scanner is started from onRequestPermissionsResult instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean checkResult = checkPermission();
                        if (!checkResult) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, QR_REQUEST);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, QR_REQUEST);
                    }
                    break;
                case R.id.linear_add_friend:        //添加好友
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()) {
                        AddressbookPopupWindow.dismiss();
                    }
                    AddFriendActivity.startActivity(mContext);
                    break;
                case R.id.linear_face_to_face_create_group:       //面对面建群
                    if (AddressbookPopupWindow != null && AddressbookPopupWindow.isShowing()) {
                        AddressbookPopupWindow.dismiss();
                    }
                    FaceToFaceCreateGroupActivity.startActivity(mContext);
                    break;
            }
        }
    };

    /**
     * 检查相机和存储权限，缺少时发起申请
     *
     * @return 已发起权限申请时返回true
     */
    private boolean checkPermission() {
        // Checks the camera and storage permissions. Returns true when it has sent a request, and
        // false when both are already granted or the device is below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String perms[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

            for (int i = 0; i < perms.length; i++) {
                // The first missing permission triggers one request for both, and the loop stops
                // there.
                if (ContextCompat.checkSelfPermission(mContext, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                    //拍照权限
                    requestPermissions(perms, TAKE_PHOTO_REQUEST_CODE);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError() {
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();

        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addressBookPresenter != null) {
            addressBookPresenter.detachView();
        }
        if (addFriendReceiver != null) {
            // Unregisters the receiver from configViews; addFriendReceiver is null when
            // configViews never ran.
            mContext.unregisterReceiver(addFriendReceiver);
        }
    }


    /**
     * 删除确认dialog
     */
    private void showDeleteDialog() {
        // The dialog is built lazily and reused; both buttons only dismiss it.
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            //设置对话框标题
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            //设置对话框显示的内容
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
            //设置取消按钮
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            //设置确定按钮
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            //创建对话框
            deleteDialog = builder.create();
        }

        deleteDialog.show();
    }

    @Override
    public void showCommonContractList(List<CommonContractP.UserFriend> data, boolean isNextPage) {
        // When isNextPage is true the list is replaced, otherwise the new page is appended.
        if (isNextPage) {
            contractPList.clear();
        }
        contractPList.addAll(data);

    }

    @Override
    public void showCommonContractList(List<CommonContractP.UserFriend> data) {
        // Replaces the list contents, then hands the list to the adapter.
        contractPList.clear();
        contractPList.addAll(data);
        addressBookAdapter.setData(contractPList);
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {
        // The loading dialog is closed first, even when data is null.
        dismissDialog();
        if (data != null) {
            // Badge rule: 0 or less hides it, 1–99 show the number, above 99 shows "99+" at 10sp.
            // For example, 7 shows "7" and 150 shows "99+".
            if (data.friendMessage.total > 0) {
                addCount.setVisibility(View.VISIBLE);

                if (data.friendMessage.total > 99) {
                    addCount.setText("99+");
                    addCount.setTextSize(10);
                } else {
                    addCount.setText("" + data.friendMessage.total);
                    addCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, addCountTextSize);
                }
            } else {
                addCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QR_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(result)) {
                    Log.d("qrTv", "--result------" + result);
                    // A scan that looks like a JSON object is read as a Login.User. A positive id
                    // opens that employee, and any other text is shown as a toast.
                    boolean BStartWith = result.startsWith("{");
                    boolean BEndWith = result.endsWith("}");
                    if (BStartWith && BEndWith) {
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
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                addressBookPresenter.getNotReadMsgCount();
                if (onAddressBookClickListener != null) {
                    onAddressBookClickListener.onAbAddFriendClick();
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            // Only the first result is checked, which is CAMERA because of the order of perms in
            // checkPermission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, QR_REQUEST);
            } else {
                Toast.makeText(mContext, "请开启拍照权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onItemClick(View v, int position, Object item) {
        // The position indexes contractPList, so the adapter must show items in the same order.
        EmployeeInformationActivity.startActivity(mContext, contractPList.get(position).friendId);
    }

    @Override
    public boolean onLongClick(View v) {

        // Returns false so the long press is not consumed.
        return false;
    }


    /**
     * Refetches the unread count whenever "com.notify.add.friend.count" is broadcast.
     */
    public class AddFriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            addressBookPresenter.getNotReadMsgCount();

        }
    }

    /**
     * Lets the host react when the new-friends screen returns RESULT_OK.
     */
    public interface OnAbAddFriendClickListener {
        void onAbAddFriendClick();
    }

    /**
     * Only one listener is kept; each call replaces the one before.
     */
    public void setOnAbAddFriendClickListener(OnAbAddFriendClickListener listener) {
        this.onAddressBookClickListener = listener;
    }

}
