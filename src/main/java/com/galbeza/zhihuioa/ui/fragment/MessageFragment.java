package com.galbeza.zhihuioa.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.liaotian.tools.JsonUtils;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.adapter.FragmentPagerAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeNotReadCountContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息标签
 * 上方两个子标签：聊天消息（MessageNewsFragment）和系统通知（MessageNotifyFragment），
 * 标签上显示各自的未读数。聊天服务推来新消息时刷新聊天列表和未读数。
 */
public class MessageFragment extends BaseFragment implements OfficeNotReadCountContract.View {

    private static final int QR_REQUEST = 11;
    private static final int TAKE_PHOTO_REQUEST_CODE = 12;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.search)
    ImageView searchImg;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.viewpager_message)
    ViewPager messageViewPager;

    @Inject
    OfficeNotReadCountPresenter officeNotReadCountPresenter;

    private String[] titles = {"消息", "通知"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private int curPos = 0;

    /**
     * 两个子页都会注册页面切回时的刷新监听，所以保存为列表
     */
    private List<OnChangeFragmentListener> onChangeFragmentListeners = new ArrayList<>();
    private OnNewsFragmentListener onNewsFragmentListener;
    private OnNotifyFragmentListener onNotifyFragmentListener;

    private PopupWindow addPopupWindow;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {
        officeNotReadCountPresenter.attachView(this);
        officeNotReadCountPresenter.getNotReadMsgCount();
        //订阅聊天服务（连接时带上用户id，才收得到发给本人的消息），收到新消息时刷新
        officeNotReadCountPresenter.contactChat("http://chat-server.example:8093/ws?userId=" + SharedPreferencesUtil.getInstance().getInt("id"));
    }

    @Override
    public void configViews() {
        initHead();

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        MessageNewsFragment newsFragment = MessageNewsFragment.newInstance();
        newsFragment.setOnHeadClickListener(onHeadClickListener);
        MessageNotifyFragment notifyFragment = MessageNotifyFragment.newInstance();
        notifyFragment.setOnNotifyCountChangeListener(onNotifyCountChangeListener);
        fragmentList.add(newsFragment);
        fragmentList.add(notifyFragment);
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        messageViewPager.setAdapter(pagerAdapter);
        messageViewPager.setOffscreenPageLimit(1);
        messageViewPager.addOnPageChangeListener(onPageChangeListener);

        showAddWindow();
    }

    /**
     * 标题栏头像，点击打开侧滑菜单
     */
    private void initHead() {
        String headImageUrl = SharedPreferencesUtil.getInstance().getString("headImageUrl");
        if (!TextUtils.isEmpty(headImageUrl)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/" + headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
    }

    /**
     * 标签和页面互相驱动，curPos 防止重复切换
     */
    private void switchFragment(int pos) {
        if (pos == curPos) return;
        messageViewPager.setCurrentItem(pos);
        curPos = pos;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
            switchFragment(position);
            //切到哪一页就刷新哪一页
            if (position == 0) {
                if (onNewsFragmentListener != null) onNewsFragmentListener.onNewsFragment();
            } else if (position == 1) {
                if (onNotifyFragmentListener != null) onNotifyFragmentListener.onNotifyFragment();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    MessageNewsFragment.OnHeadClickListener onHeadClickListener = new MessageNewsFragment.OnHeadClickListener() {
        @Override
        public void onHeadClick() {
            openDrawer();
        }

        @Override
        public void onNewsCountChange() {
            refreshCount();
        }
    };

    MessageNotifyFragment.OnNotifyCountChangeListener onNotifyCountChangeListener = new MessageNotifyFragment.OnNotifyCountChangeListener() {
        @Override
        public void onNotifyCountChange() {
            refreshCount();
        }
    };

    /**
     * 重新获取本页和主页底部标签的未读数
     */
    private void refreshCount() {
        officeNotReadCountPresenter.getNotReadMsgCount();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getNotReadMsgCount();
        }
    }

    private void openDrawer() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openDrawer();
        }
    }

    @OnClick({R.id.search, R.id.imageView2, R.id.linear_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                SearchActivity.startActivity(mContext, 0);
                break;
            case R.id.imageView2:
                if (addPopupWindow != null && !addPopupWindow.isShowing()) {
                    addPopupWindow.showAsDropDown(view, 0, -30);
                    CommUtil.setBackgroundAlpha(0.5f, mContext);
                }
                break;
            case R.id.linear_head:
                openDrawer();
                break;
        }
    }

    /**
     * 右上角的添加菜单：发起群聊、扫一扫、添加好友、面对面建群
     */
    private void showAddWindow() {
        if (addPopupWindow == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.popup_addressbook, null);
            LinearLayout groupLayout = v.findViewById(R.id.linear_create_group_chat);
            LinearLayout scanLayout = v.findViewById(R.id.linear_scan);
            LinearLayout addFriendLayout = v.findViewById(R.id.linear_add_friend);
            LinearLayout faceLayout = v.findViewById(R.id.linear_face_to_face_create_group);
            groupLayout.setOnClickListener(popupClickListener);
            scanLayout.setOnClickListener(popupClickListener);
            addFriendLayout.setOnClickListener(popupClickListener);
            faceLayout.setOnClickListener(popupClickListener);
            addPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            addPopupWindow.setOutsideTouchable(true);
            addPopupWindow.setTouchable(true);
            addPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        addPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommUtil.setBackgroundAlpha(1f, mContext);
            }
        });
    }

    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (addPopupWindow != null && addPopupWindow.isShowing()) {
                addPopupWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.linear_create_group_chat:
                    CreateGroupActivity.startActivity(mContext, 0, 1);
                    break;
                case R.id.linear_scan:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, TAKE_PHOTO_REQUEST_CODE);
                    } else {
                        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), QR_REQUEST);
                    }
                    break;
                case R.id.linear_add_friend:
                    AddFriendActivity.startActivity(mContext);
                    break;
                case R.id.linear_face_to_face_create_group:
                    FaceToFaceCreateGroupActivity.startActivity(mContext);
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), QR_REQUEST);
            } else {
                ToastUtils.showToast("请开启拍照权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QR_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                //用户二维码：{...} 形式的用户信息
                if (result.startsWith("{") && result.endsWith("}")) {
                    Login.User user = JsonUtils.jsonParse2Enity(result, Login.User.class);
                    if (user != null && user.id > 0) {
                        EmployeeInformationActivity.startActivity(mContext, user.id, 1);
                        return;
                    }
                }
                ToastUtils.showToast(result);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //切回消息标签时刷新两个子页和未读数
            initHead();
            for (OnChangeFragmentListener listener : onChangeFragmentListeners) {
                listener.onChangeFragment();
            }
            officeNotReadCountPresenter.getNotReadMsgCount();
        }
    }

    /**
     * 在子标签上显示未读数
     */
    private void setTabCount(int position, int count) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) return;
        if (count > 99) {
            tab.setText(titles[position] + "(99+)");
        } else if (count > 0) {
            tab.setText(titles[position] + "(" + count + ")");
        } else {
            tab.setText(titles[position]);
        }
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {
        if (data == null) return;
        setTabCount(0, data.chat != null ? data.chat.total : 0);
        setTabCount(1, data.message != null ? data.message.total : 0);
    }

    @Override
    public void contactChatSuccess(MessageItem messageItem) {
        //收到新聊天消息：刷新聊天列表和未读数
        if (onNewsFragmentListener != null) {
            onNewsFragmentListener.onNewsFragment();
        }
        refreshCount();
    }

    @Override
    public void contactSuccess() {
        //已订阅聊天服务
    }

    @Override
    public void getNotReadOAProCountSuccess(int count) {
        //消息页不显示审批数
    }

    @Override
    public void getApprovalAllTypeList(List<OfficeApp> list) {
        //消息页不显示办公应用
    }

    @Override
    public void getCompanyAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data) {
        //消息页不显示考勤统计
    }

    @Override
    public void getUserAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data) {
        //消息页不显示考勤统计
    }

    @Override
    public void showError() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void complete() {
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (officeNotReadCountPresenter != null) {
            officeNotReadCountPresenter.detachView();
        }
    }

    public void setOnChangeFragmentListener(OnChangeFragmentListener listener) {
        if (listener != null && !onChangeFragmentListeners.contains(listener)) {
            onChangeFragmentListeners.add(listener);
        }
    }

    public void setOnNewsFragmentListener(OnNewsFragmentListener onNewsFragmentListener) {
        this.onNewsFragmentListener = onNewsFragmentListener;
    }

    public void setOnNotifyFragmentListener(OnNotifyFragmentListener onNotifyFragmentListener) {
        this.onNotifyFragmentListener = onNotifyFragmentListener;
    }

    /**
     * 消息标签重新显示时，子页刷新
     */
    public interface OnChangeFragmentListener {
        void onChangeFragment();
    }

    /**
     * 切到聊天页或收到新聊天消息时，聊天列表刷新
     */
    public interface OnNewsFragmentListener {
        void onNewsFragment();
    }

    /**
     * 切到通知页时，通知列表刷新
     */
    public interface OnNotifyFragmentListener {
        void onNotifyFragment();
    }
}
