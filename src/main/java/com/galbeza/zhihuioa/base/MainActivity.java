package com.galbeza.zhihuioa.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.ContactInfo;
import com.galbeza.zhihuioa.liaotian.entity.ImageBucket;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.UpdateVersion;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddPhoneContactsActivity;
import com.galbeza.zhihuioa.ui.activity.my.AboutUsActivity;
import com.galbeza.zhihuioa.ui.activity.my.DocumentActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonPageActivity;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity;
import com.galbeza.zhihuioa.ui.activity.office.CheckOnWorkActivity;
import com.galbeza.zhihuioa.ui.activity.office.DropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.TaskStatisticsManagerActivity;
import com.galbeza.zhihuioa.ui.contract.AddPhoneContract;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageFragment;
import com.galbeza.zhihuioa.ui.fragment.MineFragment;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;
import com.galbeza.zhihuioa.ui.fragment.ScheduleCalendarFragment;
import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.ContactUtils;
import com.galbeza.zhihuioa.utils.PushServiceHelper;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.websocket.MsgChatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * 主页
 * 底部五个标签：消息、通讯录、办公、日程、我的；侧滑菜单显示个人信息和常用入口。
 * 消息和通讯录标签上的未读角标来自 message/getNotReadMessageCount，
 * 收到 com.notify.add.friend.count 广播、从其它页面返回或子页面通知时重新获取。
 * 启动时检查新版本，有新版本时提示下载安装；启动后台聊天服务；上传手机通讯录，
 * 有还不是好友的同事时提示去添加。
 */
public class MainActivity extends BaseActivity implements AddPhoneContract.View {

    private static final int TAB_MESSAGE = 0;
    private static final int TAB_ADDRESS_BOOK = 1;
    private static final int TAB_OFFICE = 2;
    private static final int TAB_SCHEDULE = 3;
    private static final int TAB_MINE = 4;

    /**
     * 打开个人主页的请求码，返回后刷新侧滑菜单里的头像和姓名
     */
    private static final int PERSON_REQUEST = 1;

    /**
     * 本地相册（按文件夹分组），由日程页的读文件线程填充，选择聊天文件页的图片标签使用
     */
    public static List<ImageBucket> contentList = new ArrayList<>();

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.office)
    CheckedTextView officeChTv;
    @BindView(R.id.message_tv)
    CheckedTextView messageChTv;
    @BindView(R.id.address_book)
    CheckedTextView addressBookChTv;
    @BindView(R.id.schedule)
    CheckedTextView scheduleChTv;
    @BindView(R.id.mine)
    CheckedTextView mineChTv;
    @BindView(R.id.layout_msg)
    FrameLayout msgLayout;
    @BindView(R.id.layout_address_book)
    FrameLayout addressBookLayout;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView positionTv;
    @BindView(R.id.linear_person)
    LinearLayout linearPerson;
    @BindView(R.id.linear_task_stats)
    RelativeLayout dropboxLayout;
    @BindView(R.id.tv_news_count)
    TextView newCountTv;
    @BindView(R.id.tv_address_book_count)
    TextView addressBookCountTv;
    @BindView(R.id.layout_clock)
    RelativeLayout clockLayout;

    @Inject
    AddPhonePresenter addPhonePresenter;

    private FragmentManager fragmentManager;
    private Fragment[] fragments = new Fragment[5];
    private int curIndex = -1;

    private AddFriendCountReceiver addFriendCountReceiver;
    private Dialog customerDialog;
    private TextView phoneTv;
    private Dialog updateDialog;
    /**
     * 上次按返回键的时间，两秒内再按一次才退出
     */
    private long lastBackTime;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
    }

    @Override
    public void initDatas() {
        addPhonePresenter.attachView(this);
        //检查新版本
        addPhonePresenter.updateVersion();
    }

    @Override
    public void configViews() {
        initPersonView();
        //考勤打卡入口：有打卡权限才显示
        clockLayout.setVisibility(hasAuthority(Constant.CLOCK_MY) ? View.VISIBLE : View.GONE);
        //任务统计入口：有任务统计权限才显示
        dropboxLayout.setVisibility(hasAuthority(Constant.TASK_MANAGER) ? View.VISIBLE : View.GONE);
        newCountTv.setVisibility(View.GONE);
        addressBookCountTv.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();
        switchTab(TAB_MESSAGE);

        addFriendCountReceiver = new AddFriendCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.notify.add.friend.count");
        registerReceiver(addFriendCountReceiver, intentFilter);

        //后台聊天服务：接收新消息存入本地聊天记录
        if (!PushServiceHelper.isServiceRunning(mContext, MsgChatService.class)) {
            startService(new Intent(mContext, MsgChatService.class));
        }
        //已允许读取通讯录（手机通讯录页申请）时上传，找出还不是好友的同事
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        }
    }

    private void uploadContacts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> phones = new ArrayList<>();
                for (ContactInfo contactInfo : ContactUtils.getAllContacts(mContext)) {
                    phones.add(contactInfo.phone);
                }
                if (phones.size() > 0) {
                    addPhonePresenter.uploadPhone(phones);
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从聊天、通知等页面返回时刷新未读数
        getNotReadMsgCount();
    }

    /**
     * 重新获取未读消息数，子页面（消息、通讯录）在数量可能变化时调用
     */
    public void getNotReadMsgCount() {
        if (addPhonePresenter != null) {
            addPhonePresenter.getNotReadMsgCount();
        }
    }

    /**
     * 打开侧滑菜单，消息页点击头像时调用
     */
    public void openDrawer() {
        if (drawerLayout != null) {
            initPersonView();
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * 侧滑菜单里的头像、姓名、公司和职位
     */
    private void initPersonView() {
        String headImageUrl = SharedPreferencesUtil.getInstance().getString(Constant.HEAD_IMG);
        String realName = SharedPreferencesUtil.getInstance().getString(Constant.REAL_NAME);
        if (!TextUtils.isEmpty(headImageUrl)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load(Constant.API_BASE_URL_RES + headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString(Constant.LOGIN_TOKEN))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(realName)) {
                CommUtil.setSubName(realName, tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString(Constant.USER_NAME), tvHead);
            }
        }
        tvName.setText(realName);
        tvCompany.setText(SharedPreferencesUtil.getInstance().getString(Constant.COMPANY_NAME));
        positionTv.setText(SharedPreferencesUtil.getInstance().getString(Constant.POSITION));
    }

    /**
     * 切换底部标签：隐藏当前页，显示（第一次时添加）目标页
     */
    private void switchTab(int index) {
        if (index == curIndex) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (curIndex != -1 && fragments[curIndex] != null) {
            ft.hide(fragments[curIndex]);
        }
        Fragment target = fragments[index];
        if (target == null) {
            target = createFragment(index);
            fragments[index] = target;
            ft.add(R.id.frame_main, target);
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        curIndex = index;

        messageChTv.setChecked(index == TAB_MESSAGE);
        addressBookChTv.setChecked(index == TAB_ADDRESS_BOOK);
        officeChTv.setChecked(index == TAB_OFFICE);
        scheduleChTv.setChecked(index == TAB_SCHEDULE);
        mineChTv.setChecked(index == TAB_MINE);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_ADDRESS_BOOK: {
                AddressBookFragment addressBookFragment = AddressBookFragment.newInstance();
                //同意好友申请后刷新通讯录角标
                addressBookFragment.setOnAbAddFriendClickListener(new AddressBookFragment.OnAbAddFriendClickListener() {
                    @Override
                    public void onAbAddFriendClick() {
                        getNotReadMsgCount();
                    }
                });
                return addressBookFragment;
            }
            case TAB_OFFICE:
                return OfficeFragment.newInstance();
            case TAB_SCHEDULE:
                return ScheduleCalendarFragment.newInstance();
            case TAB_MINE:
                return MineFragment.newInstance();
            case TAB_MESSAGE:
            default:
                return MessageFragment.newInstance();
        }
    }

    @OnClick({R.id.office, R.id.schedule, R.id.mine, R.id.layout_msg, R.id.layout_address_book,
            R.id.img_head, R.id.tv_person, R.id.linear_person, R.id.layout_clock, R.id.collect,
            R.id.document, R.id.customer_service, R.id.assistant, R.id.task_stats, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_msg:
                switchTab(TAB_MESSAGE);
                break;
            case R.id.layout_address_book:
                switchTab(TAB_ADDRESS_BOOK);
                break;
            case R.id.office:
                switchTab(TAB_OFFICE);
                break;
            case R.id.schedule:
                switchTab(TAB_SCHEDULE);
                break;
            case R.id.mine:
                switchTab(TAB_MINE);
                break;
            case R.id.img_head:
            case R.id.tv_person:
            case R.id.linear_person:
                closeDrawer();
                startActivityForResult(new Intent(mContext, PersonPageActivity.class), PERSON_REQUEST);
                break;
            case R.id.layout_clock:
                //考勤打卡
                closeDrawer();
                CheckOnWorkActivity.startActivity(mContext);
                break;
            case R.id.collect:
                //我的文件（网盘）
                closeDrawer();
                if (hasAuthority(Constant.DROPBOX)) {
                    DropBoxMyFileActivity.startActivity(mContext);
                } else {
                    ToastUtils.showToast("暂无权限");
                }
                break;
            case R.id.document:
                closeDrawer();
                DocumentActivity.startActivity(mContext);
                break;
            case R.id.customer_service:
                closeDrawer();
                showCustomerDialog();
                break;
            case R.id.assistant:
                //关于我们（功能介绍、隐私政策、检查更新）
                closeDrawer();
                AboutUsActivity.startActivity(mContext);
                break;
            case R.id.task_stats:
                closeDrawer();
                if (hasAuthority(Constant.TASK_MANAGER)) {
                    TaskStatisticsManagerActivity.startActivity(mContext);
                } else {
                    ToastUtils.showToast("暂无权限");
                }
                break;
            case R.id.setting:
                closeDrawer();
                SettingActivity.startActivity(mContext);
                break;
        }
    }

    private void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * 登录时保存的权限码里是否有 code
     */
    private static boolean hasAuthority(String code) {
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject(Constant.AUTHORITY_CODES);
        return authorityCodes != null && authorityCodes.contains(code);
    }

    /**
     * 客服电话对话框
     */
    private void showCustomerDialog() {
        if (customerDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_customer_service, null);
            builder.setView(view);
            phoneTv = view.findViewById(R.id.tv_phone);
            phoneTv.setText("000-55501234");
            TextView cancelView = view.findViewById(R.id.tv_cancel);
            TextView callView = view.findViewById(R.id.tv_call);
            cancelView.setOnClickListener(customerClickListener);
            callView.setOnClickListener(customerClickListener);
            customerDialog = builder.create();
        }
        customerDialog.show();
    }

    View.OnClickListener customerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (customerDialog != null) {
                customerDialog.dismiss();
            }
            if (v.getId() == R.id.tv_call) {
                String phone = phoneTv.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("没有客服电话号码");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERSON_REQUEST && resultCode == RESULT_OK) {
            //头像可能已修改
            initPersonView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            long now = System.currentTimeMillis();
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                ToastUtils.showToast("再按一次退出程序");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 角标：0 及以下隐藏，1–99 显示数字，超过 99 显示 99+
     */
    private void setBadge(TextView badge, int count) {
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            if (count > 99) {
                badge.setText("99+");
                badge.setTextSize(10);
            } else {
                badge.setText(String.valueOf(count));
            }
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {
        if (data == null) {
            return;
        }
        //消息标签：聊天 + 系统通知
        int newsCount = 0;
        if (data.chat != null) {
            newsCount += data.chat.total;
        }
        if (data.message != null) {
            newsCount += data.message.total;
        }
        setBadge(newCountTv, newsCount);
        //通讯录标签：好友申请
        setBadge(addressBookCountTv, data.friendMessage != null ? data.friendMessage.total : 0);
    }

    // ---------------------------------------------------------------- 版本更新

    @Override
    public void updateVersion(final UpdateVersion.Version version) {
        if (version == null || TextUtils.isEmpty(version.version) || TextUtils.isEmpty(version.appPath)) {
            return;
        }
        String localVersion = getLocalVersionName();
        if (TextUtils.isEmpty(localVersion) || compareVersion(version.version, localVersion) <= 0) {
            return;
        }
        showUpdateDialog(version);
    }

    private String getLocalVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按点分的各段数字比较版本号，如 1.10.0 大于 1.9.2；非数字部分按 0 计
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parseVersionPart(a[i]) : 0;
            int y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            digits.append(part.charAt(i));
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateVersion.Version version) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本 " + version.version);
        builder.setMessage(TextUtils.isEmpty(version.content) ? "是否下载安装新版本？" : version.content);
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadApk(version);
            }
        });
        updateDialog = builder.create();
        updateDialog.show();
    }

    private void downloadApk(UpdateVersion.Version version) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String url = version.appPath.startsWith("http") ? version.appPath : Constant.API_BASE_URL_RES + version.appPath;
        File apkFile = new File(dir, "zhihuioa_" + version.version + ".apk");
        showDialog();
        addPhonePresenter.getApkDownload(url, apkFile, version.version);
    }

    @Override
    public void showAnnounceDownloadSuccess(ResponseBody body, File file) {
        saveAndInstallApk(this, mainHandler, body, file);
    }

    /**
     * 下载的新版本安装包：在子线程写文件，写完后经 handler 回到主线程关闭进度框并安装
     * （主页和关于页的检查更新共用）
     */
    public static void saveAndInstallApk(final BaseActivity activity, final Handler mainHandler,
                                         final ResponseBody body, final File file) {
        //写文件放在子线程，写完后回到主线程安装
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                InputStream in = null;
                OutputStream os = null;
                try {
                    in = body.byteStream();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    os.flush();
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) in.close();
                        if (os != null) os.close();
                    } catch (IOException ignored) {
                    }
                }
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissDialog();
                        if (success) {
                            installApk(activity, file);
                        } else {
                            ToastUtils.showToast("下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private static void installApk(Activity activity, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("新版本已下载至" + file.getAbsolutePath());
        }
    }

    @Override
    public void complete(String url, String path, String version) {
        //下载结束，文件由 showAnnounceDownloadSuccess 的线程写完后安装
    }

    // ---------------------------------------------------------------- 其它回调

    @Override
    public void getPhonesSuccess(List<ContactInfo> list) {
        //通讯录好友列表在手机通讯录页取，主页不取
    }

    /**
     * 通讯录里还不是好友、也没申请过的同事：提示去手机通讯录页添加
     */
    @Override
    public void uploadPhoneSuccess(List<ContactInfo> list) {
        int count = 0;
        if (list != null) {
            for (ContactInfo contactInfo : list) {
                if (!contactInfo.isUser) {
                    count++;
                }
            }
        }
        if (count == 0 || isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("手机通讯录中有" + count + "位同事还不是你的好友");
        builder.setNegativeButton("以后再说", null);
        builder.setPositiveButton("去添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddPhoneContactsActivity.startActivity(mContext);
            }
        });
        builder.create().show();
    }

    @Override
    public void showAddFriendSuccess(String msg) {
        //主页不添加好友
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
    }

    @Override
    public void complete() {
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
        if (addPhonePresenter != null) {
            addPhonePresenter.detachView();
        }
        if (addFriendCountReceiver != null) {
            unregisterReceiver(addFriendCountReceiver);
            addFriendCountReceiver = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        //退出登录或登录失效时主页关闭，聊天服务随之断开，下次登录用新的令牌重连
        stopService(new Intent(mContext, MsgChatService.class));
    }

    /**
     * 收到 com.notify.add.friend.count 广播时刷新未读数
     */
    private class AddFriendCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNotReadMsgCount();
        }
    }
}
