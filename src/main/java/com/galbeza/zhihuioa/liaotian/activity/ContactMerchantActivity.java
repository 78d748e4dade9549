/*
 * Runs a one-to-one or group chat screen. The intent's type decides whether outgoing packets carry
 * receiverId (type 1) or groupId (type 2), and s_id holds that target. Outgoing text, uploaded
 * pictures and uploaded voice clips are sent as JSON through RxWebSocket and shown at once as
 * pending rows; an action 5 packet whose uuId matches a row later marks it sent. Incoming packets
 * reach contactChatSuccess, getNotReadChatList, getChatRecordList and the socket listener, are
 * mapped to MessageItem display types, added to MessageAdapter, and most of their ids are reported
 * back in action 3 packets. Around this sit the emoji pager, the press-to-talk recorder with its
 * timer and level meter, image picking and camera capture with recompression, draft saving across
 * pause and resume, and a proximity sensor that switches audio between speaker and earpiece.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dhh.websocket.RxWebSocket;
import com.google.gson.reflect.TypeToken;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.album.SelectImageActivity;
import com.galbeza.zhihuioa.album.model.Image;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.adapter.FaceViewPagerAdapter;
import com.galbeza.zhihuioa.liaotian.adapter.MessageAdapter;
import com.galbeza.zhihuioa.liaotian.db.MusicHelper;
import com.galbeza.zhihuioa.liaotian.entity.Emotion;
import com.galbeza.zhihuioa.liaotian.entity.ImageBucket;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.liaotian.fragment.FaceFragment;
import com.galbeza.zhihuioa.liaotian.tools.AlbumHelper;
import com.galbeza.zhihuioa.liaotian.tools.CommonUtil;
import com.galbeza.zhihuioa.liaotian.tools.DateUtil;
import com.galbeza.zhihuioa.liaotian.tools.DensityUtil;
import com.galbeza.zhihuioa.liaotian.tools.EmojiHandler;
import com.galbeza.zhihuioa.liaotian.tools.EmojiParser;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.liaotian.tools.InputMethodUtils;
import com.galbeza.zhihuioa.liaotian.tools.JsonUtils;
import com.galbeza.zhihuioa.liaotian.tools.OnFaceItemClikListener;
import com.galbeza.zhihuioa.liaotian.tools.SoundUtil;
import com.galbeza.zhihuioa.liaotian.tools.TimeUtil;
import com.galbeza.zhihuioa.liaotian.tools.VideoUtils;
import com.galbeza.zhihuioa.liaotian.view.EmotionEdiText;
import com.galbeza.zhihuioa.liaotian.view.IXListViewRefreshListener;
import com.galbeza.zhihuioa.liaotian.view.XListView;
import com.galbeza.zhihuioa.liaotian.web.SocketListener;
import com.galbeza.zhihuioa.liaotian.web.WebSocketUtils;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatGroupMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatMessageActivity;
import com.galbeza.zhihuioa.ui.contract.ContactContract;
import com.galbeza.zhihuioa.ui.presenter.ContactPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.utils.UuIdUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和商家联系页面
 */
public class ContactMerchantActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, IXListViewRefreshListener, ContactContract.View {
    /**
     * Request code for the camera permission; onViewClicked asks with it, and
     * onRequestPermissionsResult calls takePhoto when the first result is granted.
     */
    private static final int PERMISSION_REQUEST_CODE_T = 0x58;
    private static final long DELAY_TIMER = 1000;
    private static final long PERIOD_TIMER = 600;
    /**
     * Request code for the storage permissions that selectImage asks for; a grant opens the image
     * picker through the no-argument startActivity overload.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x00;
    /**
     * Request code for the image picker; onActivityResult reads the chosen images from the
     * EXTRA_RESULT extra when this code comes back.
     */
    private static final int SELECT_IMAGE_REQUEST = 0x11;
    /**
     * Request code for the camera intent; onActivityResult reads the captured file from
     * takePhotoImageFile when this code comes back.
     */
    private static final int TAKE_PHOTO = 0x63;
    /**
     * s_id is the peer user id for type 1 or the group id for type 2; type picks which of these
     * the packets carry; groupUserCount only affects the group title. All three are filled from
     * intent extras by initIntentDatas and default to 0.
     */
    private int s_id = 0, type = 0, groupUserCount = 0;
    /**
     * Display name, avatar and goods id taken from the intent; s_name and s_img are also passed on
     * when the details screen is opened.
     */
    private String s_name = "", s_img = "", goodsId = "";
    private View showFaceLayout;
    /**
     * isShowFace and isFirstKeyboard are declared here; panel visibility is read from the views
     * themselves through isEmotionPanelShowing and isAddShowing.
     */
    private boolean isShowFace = false, isFirstKeyboard = false;
    private EmotionEdiText chatEt;
    private ImageView voiceImg, smileImg, addImg;
    private Button sendBtn;
    private RelativeLayout sendLayout;
    private View mViewVoice, mViewInput;
    private TextView mTvVoiceBtn, mTvVoiceRecorderTime;
    private ImageView mIbVoiceBtn;
    private View mChatPopWindow;
    private LinearLayout mLlVoiceRcding, mLlVoiceLoading, mLlVoiceShort;
    private XListView messageListView;
    private MessageAdapter adapter;
    private AlbumHelper helper;
    /**
     * Single-thread scheduler that ticks the recording timer; startRecord creates it only when
     * null, and stopRecord shuts it down and nulls it so the next recording starts a fresh one.
     */
    private ScheduledExecutorService mExecutor;
    /**
     * Created on the UI thread, so runnables posted here (level polling, hint timeouts, the
     * delayed contactSuccess packets) run on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Press-to-talk state: 1 means idle and waiting for ACTION_DOWN, 2 means recording and waiting
     * for ACTION_UP. It keeps a stray up event from stopping a recording that never started and a
     * second down from starting another.
     */
    private int flag = 1;
    /**
     * 录制的时间是否过短
     */
    private boolean isShosrt = false;
    /**
     * Counts seconds of the running recording; a new task is built on each startRecord starting
     * from mRcdStartTime.
     */
    private VoiceRcdTimeTask mVoiceRcdTimeTask;
    // 录音计时起始值
    private int mRcdStartTime = 0;
    /**
     * 录音时长计时器执行周期
     */
    private int mRcdVoiceDelayTime = 1000;
    /**
     * Besides the fields above, the recorder timing uses mRcdVoiceStartDelayTime as the first
     * delay and mRcdVoiceDelayTime as the period of the timer, while POLL_INTERVAL paces the level
     * meter.
     */
    private static final long DELAY_VOICE = 1000;
    /**
     * 录音时长计时器初始延时
     */
    private int mRcdVoiceStartDelayTime = 300;
    /**
     * 录音的振幅监听的轮询间隔
     */
    private static final int POLL_INTERVAL = 300;
    private ImageView volume;


    /**
     * 表情Layout高度（含指示器）
     */
    private int faceLayoutHeight = -1;
    /**
     * 第一个表情viewPager当前所处的位置标记
     */
    private boolean isScroll1;
    /**
     * 第二个表情viewPager当前所处的位置标记
     */
    private boolean isScroll2;
    /**
     * times, isStatus and recordPath are declared here; the recording flow keeps its state in
     * flag, isShosrt, recordFile and the start and end timestamps instead.
     */
    private int times = 0;
    /**
     * Backing list handed to MessageAdapter in initView; the rest of the screen reaches messages
     * through adapter.getMsgList and the adapter's update methods.
     */
    List<MessageItem> messageItemList = new ArrayList<>();
    private boolean isStatus = false;
    /**
     * Ends a recording when run; stopRecord removes any pending post of this task along with the
     * level poll.
     */
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stopRecord();
        }
    };
    private String recordPath;
    private MusicHelper mMusicHelper;
    private VideoUtils videoUtils;
    /**
     * Static lists shared with other screens: musicList is filled from the music table and
     * videoData from VideoUtils by ReadFileThread.
     */
    public static List<ImageItem> musicList = new ArrayList<>();
    /**
     * Wall-clock bounds of a press-to-talk gesture; their difference in whole seconds decides
     * whether a clip is long enough to send.
     */
    private long mStartRecorderTime;
    private long mEndRecorderTime;
    /**
     * Record file name taken from SoundUtil at startRecord; the delete button uses it to find the
     * file to remove.
     */
    private String mRecordTime;
    @BindView(R.id.linear_back)
    LinearLayout backLayout;
    @BindView(R.id.linear_search)
    LinearLayout moreLayout;
    @BindView(R.id.img_search)
    ImageView searchImg;

    /**
     * WebSocket endpoint, assigned in configViews and used as the key for every RxWebSocket.send
     * and for contactChat.
     */
    private String chatUrl;
    public static ArrayList<ImageItem> videoData = new ArrayList<>();
    /**
     * Shared WebSocketUtils instance for chatUrl; the unread-message thread posts packets to its
     * handler, and onDestroy detaches the listener from it.
     */
    private WebSocketUtils webSocketUtils;
    private LinearLayout mLLDelete;
    /**
     * Built lazily by showExitDialog and reused on later calls.
     */
    private Dialog exitDialog;
    private GroupChat.GroupList groupList;
    private InputMethodManager mInputMethodManager;
    private WindowManager.LayoutParams mParams;

    /**
     * Level meter loop: reads the recorder amplitude, updates the volume icon and re-posts itself
     * every POLL_INTERVAL ms until stopRecord removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSoundUtil.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    private boolean isCancelVoice;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * AndPermission callback for request 101; it checks the microphone permission again and shows
     * toasts when it is still missing.
     */
    @PermissionYes(101)
    private void getPermissionYes(List<String> grantedPermissions) {
        boolean isHasRECORD_AUDIO = false;
        isHasRECORD_AUDIO = AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO);

        if (!isHasRECORD_AUDIO) {
            ToastUtils.showToast("获取权限失败");
            for (String permission : grantedPermissions) {
                if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    ToastUtils.showToast("被拒绝的权限：麦克风权限，如果拒绝将无法正常使用语音功能");

                }
            }

        }
    }

    /**
     * AndPermission denial callback for request 101; same check and toasts as the grant callback.
     */
    @PermissionNo(101)
    private void getPermissionNo(List<String> grantedPermissions) {
        boolean isHasRECORD_AUDIO = false;
        isHasRECORD_AUDIO = AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO);

        if (!isHasRECORD_AUDIO) {
            ToastUtils.showToast("获取权限失败");
            for (String permission : grantedPermissions) {
                if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    ToastUtils.showToast("被拒绝的权限：麦克风权限，如果拒绝将无法正常使用语音功能");
                }

            }

        }
    }

    /**
     * Intent extras must be read before the title is set because the title comes from s_name. For
     * a group (type 2) with a positive member count the count is appended in full-width brackets,
     * e.g. name "Team" with 5 members becomes "Team（5）"; a zero count or type 1 shows the name
     * alone.
     */
    @Override
    public void initToolBar() {
        initIntentDatas();
        setStatus(0);
        if (type == 2) {
            if (groupUserCount > 0) {
                setTitle(s_name + "（" + groupUserCount + "）");
            } else {
                setTitle(s_name);
            }
        } else {
            setTitle(s_name);
        }

    }

    /**
     * Presenter supplied by the Dagger component in setupActivityComponent; every network request
     * and upload goes through it.
     */
    @Inject
    ContactPresenter contactPresenter;

    /**
     * Attaches this view to the presenter, then asks it to connect to the chat using chatUrl;
     * since chatUrl is assigned in configViews, contactChat receives a URL only if configViews has
     * already run.
     */
    @Override
    public void initDatas() {
        contactPresenter.attachView(this);

        contactPresenter.contactChat(chatUrl);
    }

    /**
     * Shows the "more" button in the title bar, binds back and more to onClick, sets the socket
     * URL, registers socketListener on the shared WebSocketUtils, builds the message list, emoji
     * panel and recorder, and stamps curTime for the stay-time measurement in onDestroy.
     */
    @Override
    public void configViews() {
        moreLayout.setVisibility(View.VISIBLE);
        searchImg.setImageResource(R.mipmap.more);
        moreLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        chatUrl = "http://chat-server.example:8093/ws";
        Log.d("聊天", "--1---chatUrl-----" + chatUrl);
        // The listener must be set here so onConnected can start the unread-message request;
        // onDestroy sets it back to null.
        webSocketUtils = WebSocketUtils.getmInstance(mContext, chatUrl);
        webSocketUtils.setSocketListener(socketListener);


        // Order matters: initView creates the adapter and the sound, audio and sensor services
        // that the face and recorder setup and later callbacks rely on.
        initView();
        initFaceLayout();
        initRecorderView();
        curTime = System.currentTimeMillis();


    }

    /**
     * 是否已发送获取未读消息请求
     */
    private boolean isSendNotReadMsg = false;
    /**
     * Message code that makes uiHandler start UpGetNotReadMsgThread.
     */
    private final int SEND_NOT_READ_MSG = 0;
    /**
     * Handler bound to the thread that builds the activity, used to move work from socket and
     * worker threads onto the UI thread.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_NOT_READ_MSG:
                    //获取未读消息
                    new UpGetNotReadMsgThread().start();
                    Log.d("聊天", "--5---connectBlocking-----");
                    break;
                // Posted by UpSendChatTextThread after a text send: adds the text to the list as
                // the user's own message, with the current time and the stored avatar and name,
                // scrolls down and clears the input box.
                case 1: {
                    Bundle bundle = msg.getData();
                    // 从消息中获取打包好的数据
                    String msgEt = bundle.getString("msgEt");
                    int type = bundle.getInt("type");

                    MessageItem item = new MessageItem();
                    item.setType1(1);
                    item.setMsgType("" + type);
                    item.setMsg(msgEt);
                    item.setCreatetime(TimeUtil.getTime(System.currentTimeMillis()));
                    item.setHeadImgeUrl((String) SharedPreferencesUtil.getInstance().getString("headImageUrl"));
                    item.setRealName((String) SharedPreferencesUtil.getInstance().getString("realName"));
                    adapter.upDateMsg(item);
                    adapter.notifyDataSetChanged();
                    if (adapter != null && adapter.getCount() > 2) {
                        scrollToBottomListItem();
                    }
                    chatEt.getText().clear();

                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Callbacks from WebSocketUtils. Only onConnected and onMessageResponse change state; the
     * error and disconnect callbacks only log.
     */
    SocketListener socketListener = new SocketListener() {
        @Override
        public void onConnected() {
            Log.d("聊天", "-----onConnected-----");
            // isSendNotReadMsg becomes true only after the unread request is actually handed to
            // the socket, so every reconnect before that tries again.
            if (!isSendNotReadMsg) {
                uiHandler.sendEmptyMessage(SEND_NOT_READ_MSG);
            }
        }

        @Override
        public void onConnectError(Throwable e) {
            Log.d("聊天", "-----onConnectError-----");
        }

        @Override
        public void onDisconnected() {
            Log.d("聊天", "-----onDisconnected-----");
        }

        // Handles raw socket text. A non-null chatRecords array is parsed into MessageItems and
        // appended; otherwise a non-null msg field is parsed as one incoming message. Both paths
        // force text display type "1" and prefix the avatar path with the resource server address.
        // A JSONException is printed and the list is left unchanged.
        @Override
        public void onMessageResponse(String message) {
            Log.d("聊天", "-----onMessageResponse-----" + message);
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("chatRecords") && !jsonObject.isNull("chatRecords")) {
                    ArrayList records = JsonUtils.jsonParse2Array(jsonObject.optJSONArray("chatRecords").toString(),
                            new TypeToken<List<MessageItem>>() {
                            }.getType());
                    // Only the avatar and display type are rewritten here; records are appended
                    // even when the parsed list is empty.
                    if (records != null && records.size() > 0) {
                        for (int i = 0; i < records.size(); i++) {
                            MessageItem record = (MessageItem) records.get(i);
                            record.setMsgType("1");
                            record.setHeadImgeUrl("http://www.chat-server.example:8110/service20/resource/" + record.getHeadImgeUrl());
                        }
                    }
                    adapter.upDateMsgLists(records);
                    adapter.notifyDataSetChanged();
                } else if (jsonObject.has("msg") && !jsonObject.isNull("msg")) {
                    MessageItem item = JsonUtils.jsonParse2Enity(jsonObject.toString(), MessageItem.class);
                    item.setType(2);
                    item.setMsgType("1");
                    item.setHeadImgeUrl("http://www.chat-server.example:8110/service20/resource/" + item.getHeadImgeUrl());
                    adapter.upDateMsg(item);
                    adapter.notifyDataSetChanged();
                }
                // Scrolling is skipped for two items or fewer, where the list already fits.
                if (adapter != null && adapter.getCount() > 2) {
                    scrollToBottomListItem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSendMessageError(String error) {
            Log.d("聊天", "-----onSendMessageError-----" + error);
        }
    };

    /**
     * Called once the presenter reports the chat connection is up. After 300 ms it sends an action
     * 1 packet with the user's id and the target (receiverId for type 1, groupId for type 2), then
     * requests the 10 records older than the first listed message, or older than now if the list
     * is empty. If send throws IllegalStateException the same steps are retried once after another
     * 300 ms, and a second failure is only logged.
     */
    @Override
    public void contactSuccess() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Map params = new HashMap();
                    params.put("msgType", type);
                    params.put("action", 1);
                    params.put("senderId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                    if (type == 1) {
                        params.put("receiverId", s_id);
                    } else if (type == 2) {
                        params.put("groupId", s_id);
                    }

                    JSONObject jsonObject = new JSONObject(params);
                    String json = jsonObject.toString();
                    RxWebSocket.send(chatUrl, json);

                    Log.d("聊天", "--su---json-----" + json);
                    String endTime = TimeUtil.getTime(System.currentTimeMillis());
                    if (adapter != null) {
                        List<MessageItem> list = adapter.getMsgList();
                        if (list != null && list.size() > 0) {
                            endTime = list.get(0).getTime();
                        }
                    }
                    // endTime comes from the first list item, which holds the oldest loaded
                    // message, so paging always moves backwards in time.
                    contactPresenter.getChatRecordList((int) s_id, type, endTime, 10);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    Log.d("聊天", "--su---e-----" + e.toString());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Map params = new HashMap();
                                params.put("msgType", type);
                                params.put("action", 1);
                                params.put("senderId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                                if (type == 1) {
                                    params.put("receiverId", s_id);
                                } else if (type == 2) {
                                    params.put("groupId", s_id);
                                }

                                JSONObject jsonObject = new JSONObject(params);
                                String json = jsonObject.toString();
                                RxWebSocket.send(chatUrl, json);

                                Log.d("聊天", "--su---json-----" + json);
                                String endTime = TimeUtil.getTime(System.currentTimeMillis());
                                if (adapter != null) {
                                    List<MessageItem> list = adapter.getMsgList();
                                    if (list != null && list.size() > 0) {
                                        endTime = list.get(0).getTime();
                                    }
                                }
                                contactPresenter.getChatRecordList((int) s_id, type, endTime, 10);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                Log.d("聊天", "--su---e-----" + e.toString());

                            }
                        }
                    }, 300);


                }
            }
        }, 300);

    }

    /**
     * The dialog is non-cancelable and ignores outside touches, so the only way out is its button,
     * which stops voice playback and finishes with RESULT_OK.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("群已解散或者你被踢出群，退出聊天界面");
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    exitDialog.dismiss();
                    if (adapter != null) {
                        adapter.stopPlay();
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });
            exitDialog = builder.create();

        }
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }

    /**
     * Dispatches a packet from the presenter's chat stream. contentType "6" opens the exit dialog.
     * Action 2 is an incoming message: echoes of the user's own sends are dropped, the rest is
     * mapped for display, appended and its msgId reported back in an action 3 packet. Action 5
     * marks a pending outgoing row sent by matching its uuId. Other actions and a null item are
     * ignored.
     */
    @Override
    public void contactChatSuccess(MessageItem item) {
        if (item != null) {
            //群已解散或被踢出群
            if (!TextUtils.isEmpty(item.getContentType()) && item.getContentType().equals("6")) {
                showExitDialog();
            } else if (item.getAction() == 2) {
                // A sender id equal to the stored user id means this is the server echoing the
                // user's own send, which is already shown as a local pending row.
                if (item.getSenderId() == (int) SharedPreferencesUtil.getInstance().getInt("id")) {
                    return;
                }
                // msgType "1" or "2" from the server is copied into type before msgType is
                // overwritten below with a display type.
                if (!TextUtils.isEmpty(item.getMsgType())) {
                    if (item.getMsgType().equals("1")) {
                        item.setType(1);
                    } else if (item.getMsgType().equals("2")) {
                        item.setType(2);
                    }
                }
                // type1 2 and comMeg true lay the row out as received from the other side.
                item.setType1(2);
                item.setComMeg(true);
                // Maps contentType to display msgType: 1, 3 and 7 to "1"; 2 to "2"; 4 to "3"; 5
                // and 6 to "6"; a missing contentType to "1"; any other non-empty value leaves
                // msgType as it was.
                if (!TextUtils.isEmpty(item.getContentType())) {
                    if (item.getContentType().equals("1")) {
                        item.setMsgType("1");
                    } else if (item.getContentType().equals("2")) {
                        item.setMsgType("2");
                    } else if (item.getContentType().equals("3")) {
                        item.setMsgType("1");
                    } else if (item.getContentType().equals("4")) {
                        item.setMsgType("3");
                    } else if (item.getContentType().equals("5")) {
                        item.setMsgType("6");
                    } else if (item.getContentType().equals("6")) {
                        item.setMsgType("6");
                    } else if (item.getContentType().equals("7")) {
                        item.setMsgType("1");
                    }
                } else {
                    item.setMsgType("1");
                }
                item.setSendSuccess(true);
                item.setHeadImgeUrl(item.getHeadImgeUrl());
                adapter.upDateMsg(item);
                adapter.notifyDataSetChanged();
                if (adapter != null && adapter.getCount() > 2) {
                    scrollToBottomListItem();
                }

                //extand
                String extand = item.getMsgId() + "";
                // For type 1 the packet echoes the message's own sender and receiver ids; for type
                // 2 it names the group and the current user as receiver. extand carries the msgId
                // as text.
                try {
                    Map params = new HashMap();
                    params.put("msgType", type);
                    params.put("action", 3);
                    if (type == 1) {
                        params.put("senderId", item.getSenderId());
                        params.put("receiverId", item.getReceiverId());
                    } else if (type == 2) {
                        params.put("groupId", s_id);
                        params.put("receiverId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                    }


                    params.put("extand", extand);
                    JSONObject jsonObject = new JSONObject(params);
                    String json = jsonObject.toString();
                    RxWebSocket.send(chatUrl, json);

                    Log.d("聊天", "-json----extand-----" + json);

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            } else if (item.getAction() == 5) {
                // The server echoes the uuId generated at send time, which is how a pending local
                // row is found. p is checked against the current list size before use; a missing
                // uuId (p == -1) still refreshes and scrolls the list.
                String UuId = item.getUuId();
                int p = indexMsg(UuId);
                if (p != -1) {
                    if (adapter != null) {
                        List<MessageItem> messageItems = adapter.getMsgList();
                        if (messageItems != null && messageItems.size() > 0 && p < messageItems.size()) {
                            messageItems.get(p).setSendSuccess(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                if (adapter != null && adapter.getCount() > 2) {
                    scrollToBottomListItem();
                }

            }
        }

    }

    /**
     * 查找uuId对应消息在列表中的位置
     *
     * @param uuId
     * @return 位置，没有返回-1
     */
    private int indexMsg(String uuId) {
        // Linear scan of the adapter list returning the first row whose uuId equals the given one.
        // An empty or null uuId, a missing adapter or an empty list all give -1, and rows without
        // a uuId never match.
        if (adapter != null) {
            List<MessageItem> messageItems = adapter.getMsgList();
            if (messageItems != null && messageItems.size() > 0) {
                int size = messageItems.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(uuId) && !TextUtils.isEmpty(messageItems.get(i).getUuId())) {
                        if (uuId.equals(messageItems.get(i).getUuId())) {
                            return i;
                        }
                    }
                }

            }

        }
        return -1;
    }

    /**
     * Handles the unread batch fetched at connect. Each item is mapped to a display type and laid
     * out as received. For type 1 their ids are joined with commas, e.g. ids 7, 8, 9 give "7,8,9";
     * for type 2 only the last item's id is sent. The items are put at the top of the list and
     * reported in one action 3 packet. An empty or null batch instead loads 10 history records.
     */
    @Override
    public void getNotReadChatList(List<MessageItem> messageItems) {
        if (messageItems != null && messageItems.size() > 0) {
            // Sender and receiver of the first unread item are reused for the whole action 3
            // packet, so one batch is taken to come from one conversation.
            int fromId = messageItems.get(0).getSendId();
            int toId = messageItems.get(0).getReceiverId();
            String msgId = "";
            int size = messageItems.size();
            // Here contentType 5 and 6 map to "1", unlike contactChatSuccess and
            // getChatRecordList, which map them to "6".
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(messageItems.get(i).getContentType())) {
                    if (messageItems.get(i).getContentType().equals("1")) {
                        messageItems.get(i).setMsgType("1");
                    } else if (messageItems.get(i).getContentType().equals("2")) {
                        messageItems.get(i).setMsgType("2");
                    } else if (messageItems.get(i).getContentType().equals("3")) {
                        messageItems.get(i).setMsgType("1");
                    } else if (messageItems.get(i).getContentType().equals("4")) {
                        messageItems.get(i).setMsgType("3");
                    } else if (messageItems.get(i).getContentType().equals("5")) {
                        messageItems.get(i).setMsgType("1");
                    } else if (messageItems.get(i).getContentType().equals("6")) {
                        messageItems.get(i).setMsgType("1");
                    } else if (messageItems.get(i).getContentType().equals("7")) {
                        messageItems.get(i).setMsgType("1");
                    }
                } else {
                    messageItems.get(i).setMsgType("1");
                }

                messageItems.get(i).setType1(2);
                messageItems.get(i).setComMeg(true);
                messageItems.get(i).setSendSuccess(true);

                if (type == 1) {
                    //ids
                    if (i == size - 1) {
                        msgId = msgId + messageItems.get(i).getId();
                    } else {
                        msgId = msgId + messageItems.get(i).getId() + ",";
                    }

                }

            }
            // Only the last item's id is sent for a group, replacing anything built in the loop.
            if (type == 2) {
                msgId = "" + messageItems.get(messageItems.size() - 1).getId();
            }


            // upDateMsgListsFirst puts these older items ahead of what is already listed, matching
            // the oldest-first order used for paging.
            adapter.upDateMsgListsFirst(messageItems);
            try {
                Map params = new HashMap();
                params.put("msgType", type);
                params.put("action", 3);
                if (type == 1) {
                    params.put("senderId", fromId);
                    params.put("receiverId", toId);
                } else if (type == 2) {
                    params.put("groupId", s_id);
                    params.put("receiverId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                }


                params.put("extand", msgId);
                JSONObject jsonObject = new JSONObject(params);
                String json = jsonObject.toString();
                RxWebSocket.send(chatUrl, json);

                Log.d("聊天", "-json----extand-----" + json);

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // With no unread messages, the first history page is requested instead, bounded by the
            // oldest listed message or the current time.
            String endTime = TimeUtil.getTime(System.currentTimeMillis());
            if (adapter != null) {
                List<MessageItem> list = adapter.getMsgList();
                if (list != null && list.size() > 0) {
                    endTime = list.get(0).getTime();
                }
            }
            contactPresenter.getChatRecordList((int) s_id, type, endTime, 10);
        }
    }

    /**
     * Handles a page of history from the presenter, used both for the first load and for
     * pull-to-refresh. It always stops the refresh spinner and dialog. Each record is mapped to a
     * display type, laid out as own or received, marked sent, and the page is put at the top of
     * the list. Unread type 1 ids, or for a group the last id, are then reported in an action 3
     * packet.
     */
    @Override
    public void getChatRecordList(List<MessageItem> messageItems) {
        dismissDialog();
        messageListView.stopRefresh();
        if (messageItems != null && messageItems.size() > 0) {
            int fromId = messageItems.get(0).getSendId();
            int toId = messageItems.get(0).getReceiverId();
            String msgId = "";
            int size = messageItems.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(messageItems.get(i).getContentType())) {
                    if (messageItems.get(i).getContentType().equals("1")) {
                        messageItems.get(i).setMsgType("1");
                    } else if (messageItems.get(i).getContentType().equals("2")) {
                        messageItems.get(i).setMsgType("2");
                    } else if (messageItems.get(i).getContentType().equals("3")) {
                        messageItems.get(i).setMsgType("1");
                    } else if (messageItems.get(i).getContentType().equals("4")) {
                        messageItems.get(i).setMsgType("3");
                    } else if (messageItems.get(i).getContentType().equals("5")) {
                        messageItems.get(i).setMsgType("6");
                    } else if (messageItems.get(i).getContentType().equals("6")) {
                        messageItems.get(i).setMsgType("6");
                    } else if (messageItems.get(i).getContentType().equals("7")) {
                        messageItems.get(i).setMsgType("1");
                    }
                } else {
                    messageItems.get(i).setMsgType("1");
                }
                // A record is the user's own when its sendId is not -1 and equals the stored user
                // id; those get type1 1 and comMeg false, the rest are laid out as received.
                if (messageItems.get(i).getSendId() != -1 && messageItems.get(i).getSendId() == (int) SharedPreferencesUtil.getInstance().getInt("id")) {
                    messageItems.get(i).setType1(1);
                    messageItems.get(i).setComMeg(false);
                } else {
                    messageItems.get(i).setType1(2);
                    messageItems.get(i).setComMeg(true);
                }
                messageItems.get(i).setSendSuccess(true);
                // Only records not yet read are collected, each followed by a comma; e.g. unread
                // 4, read 5, unread 6 gives "4,6,", trimmed to "4,6" below.
                if (type == 1) {
                    if (!messageItems.get(i).isRead()) {
                        msgId = msgId + messageItems.get(i).getId() + ",";
                    }
                }
            }
            if (!TextUtils.isEmpty(msgId) && msgId.endsWith(",")) {
                msgId = msgId.substring(0, msgId.lastIndexOf(","));
            }
            // In a group chat the id of the last record in the page is sent whether or not it was
            // read.
            if (type == 2) {
                msgId = "" + messageItems.get(messageItems.size() - 1).getId();
            }
            adapter.upDateMsgListsFirst(messageItems);
            // No packet is sent when nothing is unread in a one-to-one page; a group page with
            // records always has an id here.
            if (!TextUtils.isEmpty(msgId)) {
                try {
                    Map params = new HashMap();
                    params.put("msgType", type);
                    params.put("action", 3);
                    if (type == 1) {
                        params.put("senderId", s_id);
                        params.put("receiverId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                    } else if (type == 2) {
                        params.put("groupId", s_id);
                        params.put("receiverId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                    }


                    params.put("extand", msgId);
                    JSONObject jsonObject = new JSONObject(params);
                    String json = jsonObject.toString();
                    RxWebSocket.send(chatUrl, json);

                    Log.d("聊天", "-json--fa--extand-----" + json);

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Called with the server paths of an uploaded voice clip; only the first path is used. It
     * sends an action 2 packet with contentType 4 and a new uuId, then adds a local row with
     * display type "3" marked not yet sent; the action 5 echo carrying the same uuId later marks
     * it sent in contactChatSuccess.
     */
    @Override
    public void uploadVoiceSuccess(List<String> voicesPath) {
        if (voicesPath != null && voicesPath.size() > 0) {
            //uuId
            String uuId = UuIdUtils.getUuId();
            try {
                Map params = new HashMap();
                params.put("msgType", type);
                params.put("contentType", 4);
                params.put("msgContent", voicesPath.get(0));
                params.put("action", 2);
                params.put("senderId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                if (type == 1) {
                    params.put("receiverId", s_id);
                } else if (type == 2) {
                    params.put("groupId", s_id);
                }
                params.put("sendHeadImage", SharedPreferencesUtil.getInstance().getString("headImageUrl"));
                params.put("sendName", SharedPreferencesUtil.getInstance().getString("realName"));
                params.put("uuId", uuId);
                JSONObject jsonObject = new JSONObject(params);
                String json = jsonObject.toString();
                RxWebSocket.send(chatUrl, json);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }


            // The local row is added even when send threw, so it stays pending because no echo
            // arrives.
            MessageItem item = new MessageItem();
            item.setType(type);
            //1发自己
            item.setType1(1);
            //messageType  1文字 2图片 3音频
            item.setMsgType("3");
            item.setContent(voicesPath.get(0));
            item.setComMeg(false);
            item.setTime(TimeUtil.getTime(System.currentTimeMillis()));
            item.setSenderId((int) SharedPreferencesUtil.getInstance().getInt("id"));
            item.setHeadImgeUrl((String) SharedPreferencesUtil.getInstance().getString("headImageUrl"));
            item.setRealName((String) SharedPreferencesUtil.getInstance().getString("realName"));

            item.setUuId(uuId);
            item.setSendSuccess(false);

            adapter.upDateMsg(item);
            adapter.notifyDataSetChanged();
            if (adapter != null && adapter.getCount() > 2) {
                scrollToBottomListItem();
            }
        }
    }


    /**
     * Called with the server paths of uploaded pictures. Each path gets its own uuId and its own
     * action 2 packet with contentType 2, and its own pending local row; the rows are added
     * together so the list refreshes and scrolls once.
     */
    @Override
    public void uploadPicSuccess(List<String> picsPath) {
        dismissDialog();
        if (picsPath != null && picsPath.size() > 0) {
            // This local list shadows the field of the same name; the pending rows go into the
            // adapter only through upDateMsgLists.
            List<MessageItem> messageItemList = new ArrayList<>();
            int size = picsPath.size();
            for (int i = 0; i < size; i++) {
                //uuId
                String uuId = UuIdUtils.getUuId();
                try {

                    Map params = new HashMap();
                    params.put("msgType", type);
                    params.put("contentType", 2);
                    params.put("msgContent", picsPath.get(i));
                    params.put("action", 2);
                    params.put("senderId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                    if (type == 1) {
                        params.put("receiverId", s_id);
                    } else if (type == 2) {
                        params.put("groupId", s_id);
                    }
                    params.put("sendHeadImage", SharedPreferencesUtil.getInstance().getString("headImageUrl"));
                    params.put("sendName", SharedPreferencesUtil.getInstance().getString("realName"));
                    params.put("uuId", uuId);
                    JSONObject jsonObject = new JSONObject(params);
                    String json = jsonObject.toString();
                    RxWebSocket.send(chatUrl, json);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }


                MessageItem item = new MessageItem();
                item.setType(type);
                //1发自己
                item.setType1(1);
                //messageType  1文字 2图片 3音频
                item.setMsgType("2");
                item.setContent(picsPath.get(i));
                item.setComMeg(false);
                item.setTime(TimeUtil.getTime(System.currentTimeMillis()));
                item.setSenderId((int) SharedPreferencesUtil.getInstance().getInt("id"));
                item.setHeadImgeUrl((String) SharedPreferencesUtil.getInstance().getString("headImageUrl"));
                item.setRealName((String) SharedPreferencesUtil.getInstance().getString("realName"));

                item.setUuId(uuId);
                item.setSendSuccess(false);
                messageItemList.add(item);
            }
            // Rows are appended in upload order, each waiting for its own action 5 echo.
            adapter.upDateMsgLists(messageItemList);
            adapter.notifyDataSetChanged();
            if (adapter != null && adapter.getCount() > 2) {
                scrollToBottomListItem();
            }
        }
    }

    /**
     * Upload failures only close the progress dialog and show a toast; no local row is added and
     * no packet is sent.
     */
    @Override
    public void uploadVoiceFail(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void uploadVoiceFail() {
        dismissDialog();
        ToastUtils.showToast("语音上传失败，消息发送失败");
    }

    @Override
    public void uploadPicFail(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void uploadPicFail() {
        dismissDialog();
        ToastUtils.showToast("图片上传失败，消息发送失败");
    }

    /**
     * Error callbacks close the dialog and stop the pull-to-refresh spinner so the list is not
     * left loading.
     */
    @Override
    public void showError() {
        dismissDialog();
        messageListView.stopRefresh();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
        dismissDialog();
        messageListView.stopRefresh();
    }

    @Override
    public void complete() {
        dismissDialog();
        messageListView.stopRefresh();

    }

    /**
     * Session expiry: clears every stored preference, including id, token, avatar and name, closes
     * all collected activities and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        messageListView.stopRefresh();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }


    /**
     * Called from the timer thread; the text update is posted to the UI thread because views may
     * only be changed there.
     */
    public void updateTimes(final int time) {
        Log.e("fff", "时间:" + time);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTvVoiceRecorderTime.setText(TimeUtil.getVoiceRecorderTime(time));
            }
        });
    }

    /**
     * Blocks whichever thread calls it for the given milliseconds; an interrupt is printed and
     * ends the wait early.
     */
    public static void delay(int millionsecond) {
        try {
            Thread.currentThread().sleep(millionsecond);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh: shows the progress dialog and asks for the 10 records older than the first
     * listed message, or older than now when the list is empty; getChatRecordList or an error
     * callback closes the dialog.
     */
    @Override
    public void onRefresh() {
        showDialog();
        String endTime = TimeUtil.getTime(System.currentTimeMillis());
        if (adapter != null) {
            List<MessageItem> list = adapter.getMsgList();
            if (list != null && list.size() > 0) {
                endTime = list.get(0).getTime();
            }
        }
        contactPresenter.getChatRecordList((int) s_id, type, endTime, 10);

    }

    private void requestHistoryMsg() {
        FormBody.Builder params = new FormBody.Builder();
        params.add("id", SharedPreferencesUtil.getInstance().getInt("id") + "");
        params.add("toId", s_id + "");
        params.add("type", "1");
        String endTime = TimeUtil.getTime(System.currentTimeMillis());
        if (adapter != null) {
            List<MessageItem> list = adapter.getMsgList();
            if (list != null && list.size() > 0) {
                endTime = list.get(0).getCreatetime();
                size = 10;
            }
        }

        params.add("endTime", endTime);
        params.add("limit", "10");


    }

    /**
     * Builds the unread-request body: the user's id as a string in fromId, s_id in toId, userType
     * "1" and messageType "2". UpGetNotReadMsgThread sends it.
     */
    private JSONObject sendNotReadMsg() throws JSONException {

        JSONObject msg = new JSONObject();
        msg.put("fromId", SharedPreferencesUtil.getInstance().getInt("id") + "");
        msg.put("toId", s_id);
        msg.put("userType", "1");
        msg.put("messageType", "2");

        return msg;


    }

    /**
     * Missing int extras become 0; missing string extras leave s_name, s_img and goodsId null.
     */
    private void initIntentDatas() {
        Intent intent = getIntent();
        s_id = intent.getIntExtra("id", 0);
        s_name = intent.getStringExtra("name");
        s_img = intent.getStringExtra("img");
        goodsId = intent.getStringExtra("goodsId");
        type = intent.getIntExtra("type", 0);
        groupUserCount = intent.getIntExtra("groupUserCount", 0);

    }

    /**
     * size is set to 10 by requestHistoryMsg when the list has rows.
     */
    private int size = 0;

    /**
     * Creates the music helper, video utility, album helper, sound utility and the audio, sensor
     * and proximity-sensor handles, then builds the message list and input row. These handles must
     * exist before onResume registers the sensor and before any recording or playback.
     */
    private void initView() {
        mMusicHelper = new MusicHelper(mContext);
        videoUtils = new VideoUtils();
        helper = AlbumHelper.getHelper();
        helper.init(mContext);
        mSoundUtil = SoundUtil.getInstance();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY); // 获取距离感应器对象
        messageListView = findViewById(R.id.activity_constract_chat_msg_listView);
        // The adapter wraps messageItemList; every later change goes through the adapter's update
        // methods followed by notifyDataSetChanged.
        adapter = new MessageAdapter(mContext, messageItemList);
        messageListView.setOnTouchListener(this);
        // Loading more at the bottom is off; only pull-to-refresh at the top, which calls
        // onRefresh, loads older pages.
        messageListView.setPullLoadEnable1(false);
        messageListView.setPullRefreshEnable(this);
        messageListView.setAdapter(adapter);
        // Selecting past the last row puts the list at its bottom.
        messageListView.setSelection(adapter.getCount() + 1);
        adapter.setOnChatMessageHeadImgClickListener(onChatMessageHeadImgClickListener);
        adapter.setOnMessageItemAudioClick(onMessageItemAudioClick);
        adapter.setOnMessageItemImgClick(messageImgClick);
        adapter.setOnMessageItemLongClick(onMessageItemImgLongClick);
        voiceImg = findViewById(R.id.activity_constract_chat_voice_img);
        smileImg = findViewById(R.id.activity_constract_chat_smile_img);
        addImg = findViewById(R.id.activity_constract_chat_add_img);
        chatEt = findViewById(R.id.activity_constract_chat_msg_et);
        chatEt.setOnClickListener(this);
        chatEt.setOnTouchListener(this);
        sendLayout = findViewById(R.id.activity_constract_chat_send_layout);
        addLayout = findViewById(R.id.activity_constract_chat_ll_chatmain_affix);
        sendBtn = findViewById(R.id.activity_constract_chat_send_btn);
        voiceImg.setVisibility(View.VISIBLE);
        smileImg.setVisibility(View.GONE);
        voiceImg.setOnClickListener(this);
        smileImg.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        addImg.setOnClickListener(this);
        // Keeps either the send button or the plus button visible: non-empty text shows sendLayout
        // and hides addImg, empty text does the reverse.
        chatEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(chatEt.getText().toString())) {
                    sendLayout.setVisibility(View.VISIBLE);
                    addImg.setVisibility(View.GONE);
                } else {
                    sendLayout.setVisibility(View.GONE);
                    addImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Plays voice rows from the resource server, with the stored loginToken added as a query
     * parameter. Tapping a different row stops the previous clip, if any, and plays the new one;
     * tapping the same row again toggles between stop and play using SoundUtil.isPlaying. content
     * is used when present, otherwise msgContent.
     */
    MessageAdapter.OnMessageItemAudioClick onMessageItemAudioClick = new MessageAdapter.OnMessageItemAudioClick() {
        @Override
        public void onMessageItemAudioClick(int position, ImageView view, MessageItem messageItem) {
            if (!TextUtils.isEmpty(messageItem.getContent())) {
                // lastPos starts at -1, so the first tap has no earlier clip to stop.
                if (lastPos != position) {
                    if (lastPos != -1) {
                        mSoundUtil.stopPlayRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + lastItem.getContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), lastImageView, lastItem.isComMeg());
                    }
                    mSoundUtil.playRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + messageItem.getContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), view, messageItem.isComMeg());
                    lastImageView = view;
                    lastItem = messageItem;
                    lastPos = position;
                } else {
                    //正在播放
                    if (SoundUtil.isPlaying) {
                        mSoundUtil.stopPlayRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + messageItem.getContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), view, messageItem.isComMeg());
                    } else {
                        mSoundUtil.playRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + messageItem.getContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), view, messageItem.isComMeg());
                    }

                }
            } else if (!TextUtils.isEmpty(messageItem.getMsgContent())) {
                if (lastPos != position) {
                    if (lastPos != -1) {
                        mSoundUtil.stopPlayRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + lastItem.getMsgContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), lastImageView, lastItem.isComMeg());
                    }

                    mSoundUtil.playRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + messageItem.getMsgContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), view, messageItem.isComMeg());
                    lastImageView = view;
                    lastItem = messageItem;
                    lastPos = position;
                } else {
                    //正在播放
                    if (SoundUtil.isPlaying) {
                        mSoundUtil.stopPlayRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + messageItem.getMsgContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), view, messageItem.isComMeg());
                    } else {
                        mSoundUtil.playRecorder(mContext, "http://www.chat-server.example:8110/service20/resource/" + messageItem.getMsgContent() + "?loginToken=" + (String) SharedPreferencesUtil.getInstance().getString("loginToken"), view, messageItem.isComMeg());
                    }

                }
            }

        }
    };
    /**
     * Remember the last played row's icon, item and position so the next tap on another row can
     * stop it.
     */
    private ImageView lastImageView;
    private MessageItem lastItem;
    private int lastPos = -1;
    /**
     * Tapping an avatar opens that user's information screen.
     */
    MessageAdapter.OnChatMessageHeadImgClickListener onChatMessageHeadImgClickListener = new MessageAdapter.OnChatMessageHeadImgClickListener() {
        @Override
        public void onChatMessageHeadImg(int userId) {
            EmployeeInformationActivity.startActivity(mContext, userId);

        }
    };

    /**
     * Returns the index of the first non-empty entry equal to imagePath, or -1 when there is no
     * match or the list is empty.
     */
    private int indexImg(String imagePath, ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            int size = images.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(images.get(i))) {
                    if (imagePath.equals(images.get(i))) {
                        return i;
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Opens the image viewer over every picture message in the chat, not only the tapped one,
     * starting at the tapped picture.
     */
    MessageAdapter.OnMessageItemImgClick messageImgClick = new MessageAdapter.OnMessageItemImgClick() {
        @Override
        public void onMessageItemImgClick(int position, String imagePath) {
            List<MessageItem> messageItems = adapter.getMsgList();
            if (messageItems != null && messageItems.size() > 0) {
                int size = messageItems.size();
                ArrayList<String> images = new ArrayList<>();
                // Collects display type "2" rows in list order, taking content when set and
                // otherwise msgContent, so the viewer pages through them in chat order.
                for (int i = 0; i < size; i++) {
                    String msgType = messageItems.get(i).getMsgType();

                    if (!TextUtils.isEmpty(msgType) && msgType.equals("2")) {
                        if (!TextUtils.isEmpty(messageItems.get(i).getContent())) {
                            images.add(messageItems.get(i).getContent());
                        } else {
                            if (!TextUtils.isEmpty(messageItems.get(i).getMsgContent())) {
                                images.add(messageItems.get(i).getMsgContent());

                            }
                        }


                    }


                }
                // p is -1 when the tapped path is not among the collected ones.
                int p = indexImg(imagePath, images);


                // addImg is passed as the view the viewer opens from.
                ImageDetailActivity.go(activity, addImg, images, p, 0);
            }
        }
    };

    MessageAdapter.OnMessageItemLongClick onMessageItemImgLongClick = new MessageAdapter.OnMessageItemLongClick() {
        @Override
        public void onMessageItemLongClick(int position, MessageItem messageItem) {
        }
    };
    /**
     * Photo file and its Uri made by takePhoto; onActivityResult reads the file when TAKE_PHOTO
     * returns.
     */
    private File takePhotoImageFile;
    private Uri mImageUri;

    /**
     * Shows the title back arrow; pressing it finishes with RESULT_OK and an isRefresh extra of
     * false.
     */
    public void showBack() {
        ImageView back = findViewById(R.id.titlt_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isRefresh", false);
                setResult(RESULT_OK, intent);
                ContactMerchantActivity.this.finish();
            }
        });
    }

    public void setTitltName(String name) {
        TextView tv = findViewById(R.id.title_Name);
        tv.setText(name);
    }

    /**
     * 隐藏表情面板
     *
     * @return void
     */
    private void hideFaceLayout() {
        showFaceLayout.setVisibility(View.GONE);
    }

    /**
     * 显示表情面板
     *
     * @return void
     */
    private void showFaceLayout() {
        showFaceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 滚动到消息列表底部
     *
     */
    private void scrollToBottomListItem() {
        // Uses the same past-the-end selection as initView to jump to the last row.
        if (messageListView != null) {
            messageListView.setSelection(adapter.getCount() + 1);
        }
    }

    /**
     * Emoji panel parts: two pagers that share one adapter and one dot indicator row, and two tab
     * icons that switch between the face set and the flash set.
     */
    private ViewPager faceViewPager, faceViewPagerMap2;
    private LinearLayout indicatorContainer;
    private ImageView faceWeixiaoImg, faceWXKaixinImg;
    private FaceViewPagerAdapter faceViewPagerAdapter;
    private List<Fragment> faceFragments;
    private List<Emotion> faceEmotionList;

    /**
     * Binds the panel views, starts on the face set with its tab selected, then measures the panel
     * and the indicator row with UNSPECIFIED specs, so their natural heights add up in
     * faceLayoutHeight regardless of screen size.
     */
    private void initFaceLayout() {
        showFaceLayout = findViewById(R.id.faceLayout);
        faceViewPager = findViewById(R.id.face_viewpager);
        faceViewPagerMap2 = findViewById(R.id.face_viewpager_map);
        faceWeixiaoImg = findViewById(R.id.activity_constract_chat_weixiao_img);
        faceWXKaixinImg = findViewById(R.id.activity_constract_chat_wx_kaixin_img);

        faceWeixiaoImg.setOnClickListener(this);
        faceWXKaixinImg.setOnClickListener(this);

        // One adapter serves both pagers; setFaceEmotion and setFlashEmotion clear it and load
        // their own pages before attaching it.
        faceViewPagerAdapter = new FaceViewPagerAdapter(getSupportFragmentManager());
        faceViewPager.setOnPageChangeListener(onPageChangeListener);
        faceViewPagerMap2.setOnPageChangeListener(onPageChangeListener2);
        indicatorContainer = findViewById(R.id.indicatorContainer);
        /**
         * 显示微笑表情
         */
        faceViewPagerMap2.setVisibility(View.GONE);
        // Builds the face pages and their indicator dots before the heights are measured.
        setFaceEmotion();
        faceWeixiaoImg.setSelected(true);
        faceWXKaixinImg.setSelected(false);
        /**
         * 计算出表情Layout的高度
         */
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Zero size with UNSPECIFIED lets each view report its own preferred height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        showFaceLayout.measure(widthSpec, heightSpec);
        faceLayoutHeight = showFaceLayout.getMeasuredHeight();
        indicatorContainer.measure(widthSpec, heightSpec);
        faceLayoutHeight += indicatorContainer.getMeasuredHeight();

    }

    /**
     * 设置非微信表情
     *
     * @return void
     */
    private void setFaceEmotion() {
        // Splits EmojiHandler.faceMap into pages of 27 and loads them into the first pager, then
        // rebuilds one indicator dot per page with the first selected. Page order follows the
        // map's key order.
        faceViewPagerAdapter.clearFragments();
        faceFragments = new ArrayList<Fragment>();
        faceEmotionList = new ArrayList<Emotion>();
        int count = 0;
        // Each face is stored with its drawable and its text key; the key is what is inserted into
        // the message text.
        for (final String key : EmojiHandler.faceMap.keySet()) {
            faceEmotionList
                    .add(new Emotion(EmojiHandler.faceMap.get(key), key));
            // A page is closed after every 27th entry. For example, 60 faces give pages of 27, 27
            // and 6; exactly 54 give two full pages and no extra page.
            if (++count % 27 == 0) {
                FaceFragment fragment = new FaceFragment();
                fragment.setEmotion(faceEmotionList);
                fragment.setType(1);
                fragment.setOnFaceItemClikListener(onFaceItemClikListener);
                faceFragments.add(fragment);
                faceEmotionList = new ArrayList<Emotion>();
            }
        }
        // Adds the last partial page; with an empty map nothing is added and the pager has no
        // pages.
        if (count % 27 != 0) {
            FaceFragment fragment = new FaceFragment();
            fragment.setEmotion(faceEmotionList);
            fragment.setOnFaceItemClikListener(onFaceItemClikListener);
            fragment.setType(1);
            faceFragments.add(fragment);
        }
        faceViewPagerAdapter.setFragmentsList(faceFragments);
        faceViewPager.setAdapter(faceViewPagerAdapter);
        // Dots are rebuilt from scratch because both emoji sets use the same indicator row.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < faceFragments.size(); i++) {
            ImageView iv = new ImageView(getApplicationContext());
            // Each dot is 7dp square with an 8dp right gap, and the last dot gets a 5dp gap.
            int squareDimension = DensityUtil.dip2px(this, 7);
            int margin2dp = DensityUtil.dip2px(this, 8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(squareDimension,
                    squareDimension);
            layoutParams.rightMargin = margin2dp;
            if (i == faceFragments.size() - 1) {
                layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
            }
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.shape_indicator_selected);
            } else {
                iv.setBackgroundResource(R.drawable.shape_indicator_unselected);
            }
            indicatorContainer.addView(iv, layoutParams);
        }
    }

    /**
     * 设置表情
     *
     * @return void
     */
    private void setFlashEmotion() {
        faceViewPagerAdapter.clearFragments();
        faceFragments = new ArrayList<Fragment>();
        faceEmotionList = new ArrayList<Emotion>();
        int count = 0;
        // Same paging as setFaceEmotion, but for EmojiHandler.flashMap, with 12 per page, page
        // type 2 and the second pager. For example, 30 entries give pages of 12, 12 and 6.
        for (final String key : EmojiHandler.flashMap.keySet()) {
            faceEmotionList
                    .add(new Emotion(EmojiHandler.flashMap.get(key), key));
            if (++count % 12 == 0) {
                FaceFragment fragment = new FaceFragment();
                fragment.setEmotion(faceEmotionList);
                fragment.setType(2);
                fragment.setOnFaceItemClikListener(onFaceItemClikListener);
                faceFragments.add(fragment);
                faceEmotionList = new ArrayList<Emotion>();
            }
        }
        if (count % 12 != 0) {
            FaceFragment fragment = new FaceFragment();
            fragment.setEmotion(faceEmotionList);
            fragment.setOnFaceItemClikListener(onFaceItemClikListener);
            fragment.setType(2);
            faceFragments.add(fragment);
        }
        faceViewPagerAdapter.setFragmentsList(faceFragments);
        faceViewPagerMap2.setAdapter(faceViewPagerAdapter);
        indicatorContainer.removeAllViews();
        for (int i = 0; i < faceFragments.size(); i++) {
            ImageView iv = new ImageView(getApplicationContext());
            int squareDimension = DensityUtil.dip2px(this, 7);
            int margin2dp = DensityUtil.dip2px(this, 8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(squareDimension,
                    squareDimension);
            layoutParams.rightMargin = margin2dp;
            if (i == faceFragments.size() - 1) {
                layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
            }
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.shape_indicator_selected);
            } else {
                iv.setBackgroundResource(R.drawable.shape_indicator_unselected);
            }
            indicatorContainer.addView(iv, layoutParams);
        }
    }

    /**
     * Page listener of the face pager: keeps the shared dots in step with the page and, after an
     * overscroll past the last page, switches to the flash set.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Highlights only the dot whose index equals the selected page.
        public void onPageSelected(int position) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                View imgView = indicatorContainer.getChildAt(i);
                if (position == i) {
                    imgView.setBackgroundResource(R.drawable.shape_indicator_selected);
                } else {
                    imgView.setBackgroundResource(R.drawable.shape_indicator_unselected);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        // isScroll1 is false only between a drag starting and the next settle, so going idle with
        // it false means the drag ended without the pager moving to another page.
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // 静止
                case ViewPager.SCROLL_STATE_IDLE:

                    //当前为最后一页，并且从右往左滑动，则切换到另一个表情显示界面
                    if (faceViewPager.getCurrentItem() == faceViewPager.getAdapter().getCount() - 1 && !isScroll1) {
                        faceWXKaixinImg.performClick();
                    }
                    // Set true on idle so later idle events without a drag do not switch sets
                    // again.
                    isScroll1 = true;
                    break;
                //拖动
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isScroll1 = false;
                    break;
                //惯性滑动中
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScroll1 = true;
                    break;

            }
        }
    };
    /**
     * Page listener of the flash pager, the mirror of the first: after an overscroll before page 0
     * it switches back to the face set and opens that set on its last page, so swiping right
     * continues from where the face set ended.
     */
    ViewPager.OnPageChangeListener onPageChangeListener2 = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                View imgView = indicatorContainer.getChildAt(i);
                if (position == i) {
                    imgView.setBackgroundResource(R.drawable.shape_indicator_selected);
                } else {
                    imgView.setBackgroundResource(R.drawable.shape_indicator_unselected);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Same drag-without-settle test as the first pager, but at page 0.
                    if (faceViewPagerMap2.getCurrentItem() == 0 && !isScroll2) {
                        faceWeixiaoImg.performClick();
                        // performClick rebuilds the face pages first, so the pager has its adapter
                        // with the right count before the last page is selected.
                        faceViewPager.setCurrentItem(faceViewPager.getAdapter()
                                .getCount() - 1);
                    }
                    isScroll2 = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isScroll2 = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScroll2 = true;
                    break;
            }
        }
    };
    /**
     * Emoji panel callbacks that edit the input box.
     */
    OnFaceItemClikListener onFaceItemClikListener = new OnFaceItemClikListener() {

        // Builds a half-size image span for a flash emoji; the only visible effect is a toast when
        // the emoji's text is empty.
        public void onFaceFlashItemClik(Emotion emotion) {
            String text = emotion.getResName();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    EmojiParser.getResourceId(text));
            Bitmap bitmapNew = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            ImageSpan imageSpan = new ImageSpan(getApplicationContext(),
                    bitmapNew);
            SpannableString spannableString = new SpannableString(
                    emotion.getText());
            spannableString.setSpan(imageSpan, 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (TextUtils.isEmpty(spannableString.toString())) {
                ToastUtils.showToast(getResources().getString(R.string.comment_content_null));
            }
        }

        // Deletes the character or emoji before the cursor by sending a DEL key event with action
        // 0, a key-down, to the input box.
        @Override
        public void onFaceItemDelete() {
            KeyEvent keyEvent = new KeyEvent(0, 0, 0,
                    KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.KEYCODE_ENDCALL);
            chatEt.dispatchKeyEvent(keyEvent);
        }

        // Inserts a face emoji at the cursor: the text key is wrapped in an ImageSpan of the emoji
        // drawable scaled to half size (e.g. 96x96 becomes 48x48), so the box shows the picture
        // while getText() still returns the key text that gets sent.
        @Override
        public void onFaceItemClik(Emotion emotion) {
            String text = emotion.getResName();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    EmojiParser.getResourceId(text));
            Bitmap bitmapNew = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            ImageSpan imageSpan = new ImageSpan(getApplicationContext(),
                    bitmapNew);
            SpannableString spannableString = new SpannableString(
                    emotion.getText());
            spannableString.setSpan(imageSpan, 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            /**
             * 在光标所在处插入表情
             */
            int start = chatEt.getSelectionStart();
            int end = chatEt.getSelectionEnd();
            // A selection is deleted first so the emoji replaces it, then the span is inserted at
            // its start.
            if (start != end) {
                chatEt.getText().delete(start, end);
            }
            chatEt.getText().insert(start,
                    spannableString);
        }
    };

    /**
     * Binds the press-to-talk button, the recording popup and its three hint states (preparing,
     * recording, too short), the level icon and the timer text, then installs the touch handler
     * that drives recording.
     */
    private void initRecorderView() {
        mViewVoice = findViewById(R.id.activity_constract_chat_ll_chatmain_voice);
        mIbVoiceBtn = findViewById(R.id.activity_constract_chat_ib_chatmain_voice);
        mViewInput = findViewById(R.id.activity_constract_chat_ll_chatmain_input);
        mTvVoiceBtn = findViewById(R.id.activity_constract_chat_tv_chatmain_press_voice);
        mTvVoiceBtn.setOnClickListener(this);
        mIbVoiceBtn.setOnClickListener(this);
        mIvDelete = findViewById(R.id.img1);
        mLLDelete = findViewById(R.id.del_re);
        mIvBigDeleteIcon = findViewById(R.id.sc_img1);
        mChatPopWindow = findViewById(R.id.activity_constract_chat_rcChat_popup);
        mLlVoiceRcding = findViewById(R.id.voice_rcd_hint_rcding);
        mLlVoiceLoading = findViewById(R.id.voice_rcd_hint_loading);
        mLlVoiceShort = findViewById(R.id.voice_rcd_hint_tooshort);
        volume = findViewById(R.id.volume);
        mTvVoiceRecorderTime = findViewById(R.id.tv_voice_rcd_time);
        // The delete icon stops the recording and removes the recorded file named by mRecordTime,
        // so nothing is uploaded.
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecord();
                File file = new File(mSoundUtil.getFilePath(mContext, mRecordTime).toString());
                //删除录音
                if (file.exists()) {
                    file.delete();
                }

            }
        });
        mTvVoicePreeListener();
    }

    /**
     * 按住说话按钮的录音触摸监听
     */
    private void mTvVoicePreeListener() {
        // Touch handler for press-to-talk. ACTION_DOWN while idle shows the popup and starts
        // recording; ACTION_UP while recording stops it and either rejects the clip as too short
        // or uploads it. Returning false lets the button handle the touch as well.
        mTvVoiceBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording needs external storage, so the gesture is refused when that directory
                // does not exist.
                if (!Environment.getExternalStorageDirectory().exists()) {
                    ToastUtils.showToast("No SDCard");
                    return false;
                }

                // The window positions of the button and the delete area are read here.
                int[] location = new int[2];
                mTvVoiceBtn.getLocationInWindow(location);// 获取控件在窗口的位置

                int btn_rc_Y = location[1];
                int btn_rc_X = location[0];
                int[] del_location = new int[2];
                mLLDelete.getLocationInWindow(del_location);
                int del_Y = del_location[1];
                int del_x = del_location[0];

                // flag == 1 stops a second down event from starting another recording while one is
                // running.
                if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {

                    if (!Environment.getExternalStorageDirectory().exists()) {
                        ToastUtils.showToast("No SDCard");
                        return false;
                    }
                    mChatPopWindow.setVisibility(View.VISIBLE);
                    mLlVoiceLoading.setVisibility(View.VISIBLE);
                    mLlVoiceRcding.setVisibility(View.GONE);
                    mLlVoiceShort.setVisibility(View.GONE);
                    // The preparing hint shows for 300 ms and then becomes the recording hint,
                    // unless a too-short rejection is being shown at that moment.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isShosrt) {
                                mLlVoiceLoading.setVisibility(View.GONE);
                                mLlVoiceRcding.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 300);
                    mLLDelete.setVisibility(View.GONE);

                    startRecord();
                    // Marks recording as running so only the matching ACTION_UP stops it.
                    flag = 2;

                } else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {

                    System.out.println("4");
                    mLlVoiceRcding.setVisibility(View.GONE);
                    stopRecord();

                    mEndRecorderTime = System.currentTimeMillis();
                    flag = 1;
                    // Whole seconds by integer division: holding 1800 ms gives 1 and is sent, 900
                    // ms gives 0 and is rejected below.
                    mVoiceTime = (int) ((mEndRecorderTime - mStartRecorderTime) / 1000);
                    // A too-short clip shows its hint for 500 ms, then hides the popup and clears
                    // isShosrt; the file is deleted and nothing is uploaded.
                    if (mVoiceTime < 1) {
                        isShosrt = true;
                        mLlVoiceLoading.setVisibility(View.GONE);
                        mLlVoiceRcding.setVisibility(View.GONE);
                        mLlVoiceShort.setVisibility(View.VISIBLE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLlVoiceShort.setVisibility(View.GONE);
                                mChatPopWindow.setVisibility(View.GONE);
                                isShosrt = false;
                            }
                        }, 500);
                        File file = new File(mSoundUtil.getFilePath(mContext, recordFile.getPath()).toString());
                        //删除录音
                        if (file.exists()) {
                            file.delete();
                        }
                        return false;
                    }
                    // A clip of one second or more hides the popup and goes to upload.
                    mChatPopWindow.setVisibility(View.GONE);
                    showVoice(mVoiceTime);

                }
                return false;
            }
        });
    }

    /**
     * Uploads the current recordFile through the presenter when it exists; uploadVoiceSuccess then
     * sends it. The argument does not change what is uploaded.
     */
    protected void showVoice(int voiceTime) {

        if (recordFile.exists()) {
            String path = recordFile.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                List<String> voiceLists = new ArrayList<>();
                voiceLists.add(recordFile.getAbsolutePath());
                contactPresenter.uploadVoice(voiceLists);
            }


        }

    }

    /**
     * Stops the level polling and any pending stop task, resets the level icon to its lowest
     * image, ends the timer executor, and stops the recorder only when a record file has been
     * created.
     */
    private void stopRecord() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        volume.setImageResource(R.drawable.amp1);
        // mExecutor is set to null after shutdown so the next startRecord creates and schedules a
        // new one.
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdown();
            mExecutor = null;
        }
        if (mSoundUtil != null && recordFile != null) {
            mSoundUtil.stopRecord();
        }
    }

    /**
     * Starts a recording: records the start time, creates a temporary .amr file, named from the
     * current time, in the user's chat directory, starts SoundUtil on it, begins level polling
     * every 300 ms and starts the seconds timer.
     */
    private void startRecord() {
        mStartRecorderTime = System.currentTimeMillis();
        if (mSoundUtil != null) {
            // mRecordTime and the directory path are both derived from the stored user id.
            mRecordTime = mSoundUtil.getRecordFileName((int) SharedPreferencesUtil.getInstance().getInt("id") + "");
            String outputFile = FileUtil.getRecentChatChatPath((int) SharedPreferencesUtil.getInstance().getInt("id") + "", (int) SharedPreferencesUtil.getInstance().getInt("id") + "");
            File audioFile = new File(outputFile);
            timeFormat = DateUtil.getLongTime(System.currentTimeMillis());
            try {
                // If creating the file fails, the exception is printed and recordFile keeps its
                // previous value.
                recordFile = File.createTempFile(timeFormat, ".amr", audioFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSoundUtil.startRecord(recordFile);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            // The timer counts from mRcdStartTime (0), so its first tick shows 1 second; it first
            // fires after 300 ms and then every 1000 ms.
            mVoiceRcdTimeTask = new VoiceRcdTimeTask(mRcdStartTime);
            if (mExecutor == null) {
                mExecutor = Executors.newSingleThreadScheduledExecutor();
                mExecutor.scheduleAtFixedRate(mVoiceRcdTimeTask, mRcdVoiceStartDelayTime, mRcdVoiceDelayTime, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Maps the amplitude to one of seven level images by truncating it to an int: 0-1 amp1, 2-3
     * amp2, 4-5 amp3, 6-7 amp4, 8-9 amp5, 10-11 amp6. For example 5.8 becomes 5 and shows amp3.
     */
    private void updateDisplay(double signalEMA) {
        int lenght = (int) signalEMA;
        switch (lenght) {
            case 0:
            case 1:
                volume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                volume.setImageResource(R.drawable.amp2);
                break;
            case 4:
            case 5:
                volume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                volume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                volume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                volume.setImageResource(R.drawable.amp6);
                break;
            // Any other value, including 12 and above, shows amp7.
            default:
                volume.setImageResource(R.drawable.amp7);
                break;
        }
    }

    private File recordFile;
    private String timeFormat;

    /**
     * On Android 6.0 and later, if the microphone or storage-write permission is missing, both are
     * requested with code 200 and true is returned so the caller does not switch to voice input.
     * Otherwise it returns false.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : mPermissionList) {
                int g = ContextCompat.checkSelfPermission(this, str);
                if (g != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, mPermissionList, 200);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles the three permission requests this screen makes. For the storage and camera codes
     * only the first result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获得授权
                    startActivity();
                } else {
                    // 被禁止授权
                    Toast.makeText(ContactMerchantActivity.this, "需要您的存储权限!", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_REQUEST_CODE_T:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Toast.makeText(ContactMerchantActivity.this, "需要您的相机权限!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 200 comes from checkPermission; if any permission was denied, the app's system
            // settings page opens so the user can grant it, and onActivityResult checks again when
            // it returns.
            case 200:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (int g : grantResults) {
                        if (g != PackageManager.PERMISSION_GRANTED) {
                            Intent mIntent = new Intent();
                            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(mIntent, 200);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Routes clicks from the input row, the emoji tabs, the send button and the title bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Voice toggle: only after permissions are present does it swap the press-to-talk
            // button and the text box; hidePanelsForVoiceSwitch then looks at the new state.
            case R.id.activity_constract_chat_voice_img:
                boolean isNeed = checkPermission();
                if (!isNeed) {
                    if (!mTvVoiceBtn.isShown()) {
                        mTvVoiceBtn.setVisibility(View.VISIBLE);
                        chatEt.setVisibility(View.GONE);
                    } else {
                        mTvVoiceBtn.setVisibility(View.GONE);
                        chatEt.setVisibility(View.VISIBLE);
                    }
                    // Runs after the swap, so the keyboard hides when the talk button became
                    // visible and is toggled back when the text box returned.
                    hidePanelsForVoiceSwitch();

                }
                break;
            // Same swap without the permission check.
            case R.id.activity_constract_chat_ib_chatmain_voice:
                if (!mTvVoiceBtn.isShown()) {
                    mTvVoiceBtn.setVisibility(View.VISIBLE);
                    chatEt.setVisibility(View.GONE);
                } else {
                    mTvVoiceBtn.setVisibility(View.GONE);
                    chatEt.setVisibility(View.VISIBLE);
                }
                hidePanelsForVoiceSwitch();
                break;
            // Emoji button: closes the attachment panel, then either hides the emoji panel and
            // brings back the keyboard, or shows the panel.
            case R.id.activity_constract_chat_smile_img:
                addLayout.setVisibility(View.GONE);
                if (isEmotionPanelShowing()) {
                    hideEmotionPanel();
                    InputMethodUtils.toggleSoftInput(chatEt);
                } else {
                    showEmotionPanel();
                }
                break;
            // Plus button: closes emoji, returns from voice to text input if needed, then toggles
            // the attachment panel against the keyboard.
            case R.id.activity_constract_chat_add_img://  +
                showFaceLayout.setVisibility(View.GONE);
                if (mTvVoiceBtn.isShown()) {
                    mTvVoiceBtn.setVisibility(View.GONE);
                    chatEt.setVisibility(View.VISIBLE);
                }
                if (isAddShowing()) {
                    hideAdd();
                    InputMethodUtils.toggleSoftInput(chatEt);
                } else {
                    showAdd();
                }
                break;
            // Tab clicks rebuild their emoji set every time, which also rebuilds the shared
            // indicator dots.
            case R.id.activity_constract_chat_weixiao_img:
                showFaceLayout.setVisibility(View.VISIBLE);
                faceViewPager.setVisibility(View.VISIBLE);
                faceViewPagerMap2.setVisibility(View.GONE);
                setFaceEmotion();
                faceWeixiaoImg.setSelected(true);
                faceWXKaixinImg.setSelected(false);
                break;
            case R.id.activity_constract_chat_wx_kaixin_img:
                showFaceLayout.setVisibility(View.VISIBLE);
                faceViewPager.setVisibility(View.GONE);
                faceViewPagerMap2.setVisibility(View.VISIBLE);
                setFlashEmotion();
                faceWXKaixinImg.setSelected(true);
                faceWeixiaoImg.setSelected(false);
                break;
            // Sends typed text: an action 2, contentType 1 packet with a new uuId, sender avatar
            // and name, and receiverId or groupId by type. A pending local row with the same uuId
            // is then added and the box cleared. Empty text only shows a toast.
            case R.id.activity_constract_chat_send_btn://发送文字
                String et = chatEt.getText().toString();
                if (TextUtils.isEmpty(et)) {
                    ToastUtils.showToast(getResources().getString(R.string.comment_content_null));
                    return;
                }
                String uuId = UuIdUtils.getUuId();
                // The raw map becomes JSON through JSONObject's Map constructor; a send that
                // throws IllegalStateException is printed and the local row is still added.
                try {
                    Map params = new HashMap();

                    params.put("msgType", type);
                    params.put("contentType", 1);
                    params.put("msgContent", et);
                    params.put("action", 2);
                    params.put("senderId", (int) SharedPreferencesUtil.getInstance().getInt("id"));
                    if (type == 1) {
                        params.put("receiverId", s_id);
                    } else if (type == 2) {
                        params.put("groupId", s_id);
                    }
                    params.put("sendHeadImage", SharedPreferencesUtil.getInstance().getString("headImageUrl"));
                    params.put("sendName", SharedPreferencesUtil.getInstance().getString("realName"));
                    params.put("uuId", uuId);
                    JSONObject jsonObject = new JSONObject(params);
                    String json = jsonObject.toString();
                    RxWebSocket.send(chatUrl, json);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                MessageItem item = new MessageItem();
                item.setType(type);
                //1发自己
                item.setType1(1);
                //messageType  1文字 2图片 3音频
                item.setMsgType("1");
                item.setContent(et);
                item.setComMeg(false);
                item.setTime(TimeUtil.getTime(System.currentTimeMillis()));
                item.setSenderId((int) SharedPreferencesUtil.getInstance().getInt("id"));
                item.setHeadImgeUrl((String) SharedPreferencesUtil.getInstance().getString("headImageUrl"));
                item.setRealName((String) SharedPreferencesUtil.getInstance().getString("realName"));

                item.setUuId(uuId);
                // Left false until the action 5 echo with this uuId arrives in contactChatSuccess.
                item.setSendSuccess(false);
                adapter.upDateMsg(item);
                adapter.notifyDataSetChanged();
                if (adapter != null && adapter.getCount() > 2) {
                    scrollToBottomListItem();
                }
                chatEt.getText().clear();

                break;
            // Tapping the text box closes both panels and toggles the keyboard.
            case R.id.activity_constract_chat_msg_et://点击编辑框事件
                addLayout.setVisibility(View.GONE);
                showFaceLayout.setVisibility(View.GONE);
                InputMethodUtils.toggleSoftInput(chatEt);
                break;
            // Back stops any voice playback before finishing with RESULT_OK.
            case R.id.linear_back://返回
                if (adapter != null) {
                    adapter.stopPlay();
                }
                setResult(RESULT_OK);
                finish();
                break;
            // Opens the chat details screen (ChatMessageActivity for type 1,
            // ChatGroupMessageActivity for type 2) with request code 1; onActivityResult closes
            // this chat when it returns RESULT_OK.
            case R.id.linear_search://更多
                if (type == 1) {
                    Intent intent = new Intent(mContext, ChatMessageActivity.class);
                    intent.putExtra("id", s_id);
                    intent.putExtra("name", s_name);
                    intent.putExtra("img", s_img);
                    startActivityForResult(intent, 1);
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, ChatGroupMessageActivity.class);
                    intent.putExtra("id", (int) s_id);
                    startActivityForResult(intent, 1);
                }

                break;
        }
    }

    /**
     * ButterKnife click handler for the attachment panel's album and camera entries; the camera is
     * asked for permission first when it is missing.
     */
    @OnClick({R.id.activity_constract_chat_tv_chatmain_affix_album, R.id.activity_constract_chat_tv_chatmain_affix_take_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_constract_chat_tv_chatmain_affix_album://相册
                selectImage();
                break;
            case R.id.activity_constract_chat_tv_chatmain_affix_take_picture:
                if (ContextCompat.checkSelfPermission(ContactMerchantActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContactMerchantActivity.this,
                            new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_T);
                } else {
                    takePhoto();
                }


                break;
        }
    }

    /**
     * Opens the picker only when both read and write storage permissions are granted; otherwise it
     * asks for both with PERMISSION_REQUEST_CODE and waits for the result.
     */
    private void selectImage() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            startActivity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * Launches the image picker with an empty preselection, since mSelectImages is cleared first,
     * so each pick starts fresh.
     */
    private void startActivity() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        mSelectImages.clear();
        intent.putParcelableArrayListExtra("selected_images", mSelectImages);
        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }

    /**
     * mSelectImages holds the images returned by the picker; compressPaths holds the local files
     * queued for the last picture upload.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    private List<String> compressPaths = new ArrayList<>();

    /**
     * Handles results from the details screen, the picker, the camera and the settings page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the details screen; RESULT_OK there closes this chat too, and any
        // other result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (adapter != null) {
                    adapter.stopPlay();
                }
                setResult(RESULT_OK);
                finish();
            }
            return;
        }
        if (requestCode == SELECT_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<Image> mSelectImage = data.getParcelableArrayListExtra("EXTRA_RESULT");
                    // The previous selection is replaced by exactly what the picker returned.
                    mSelectImages.clear();
                    if (mSelectImage != null && mSelectImage.size() > 0) {
                        mSelectImages.addAll(mSelectImage);
                    }

                    if (mSelectImages != null && mSelectImages.size() > 0) {
                        List<String> listImage = new ArrayList<>();
                        for (int i = 0; i < mSelectImages.size(); i++) {
                            listImage.add(mSelectImages.get(i).getPath());
                        }
                        if (listImage.size() > 0) {
                            // 只上传本次选中的图片
                            compressPaths = new ArrayList<>();
                            int size = listImage.size();
                            for (int i = 0; i < size; i++) {
                                // Files that no longer exist are skipped.
                                File file = new File(listImage.get(i));
                                if (file.exists()) {
                                    long fileL = file.length();
                                    // The size limit is 200 * 1024 = 204800 bytes: a 350 KB photo
                                    // is rotated and re-saved, while a 150 KB one is uploaded as
                                    // is.
                                    if (fileL > 200 * 1024) {
                                        // GIFs above the limit keep their original file, since
                                        // re-encoding through a Bitmap would lose the animation;
                                        // only the ".gif" and ".GIF" endings are checked.
                                        if (file.getName().endsWith(".gif") || file.getName().endsWith(".GIF")) {
                                            compressPaths.add(listImage.get(i));
                                        } else {
                                            Bitmap bitmap = ImageUtils.getBitmapByPath(listImage.get(i), mContext);
                                            int degree = ImgUtil.readPictureDegree(listImage.get(i));
                                            // The EXIF rotation is applied to the pixels before
                                            // saving, so the re-saved JPEG shows upright without
                                            // the tag.
                                            if (degree != 0) {
                                                bitmap = ImgUtil.rotateBitmap(bitmap, degree);
                                            }

                                            // Re-saved at quality 90; the new file path replaces
                                            // the original in the upload list.
                                            String path = ImageUtils.saveBitmap(mContext, bitmap, 90);
                                            compressPaths.add(path);
                                        }


                                    } else {
                                        compressPaths.add(listImage.get(i));
                                    }
                                }
                            }
                            // The dialog stays open until uploadPicSuccess or a failure callback
                            // closes it.
                            showDialog();
                            contactPresenter.uploadPic(compressPaths);

                        }

                    }
                }
            }


        } else if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The camera result uses the same 200 KiB rule as the picker: larger photos are
                // rotated by their EXIF degree and re-saved at quality 90, smaller ones are
                // uploaded unchanged.
                if (takePhotoImageFile.exists() && takePhotoImageFile.length() > 200 * 1024) {
                    Bitmap bitmap = ImageUtils.getBitmapByPath(takePhotoImageFile.getAbsolutePath(), mContext);
                    int degree = ImgUtil.readPictureDegree(takePhotoImageFile.getAbsolutePath());
                    if (degree != 0) {
                        bitmap = ImgUtil.rotateBitmap(bitmap, degree);

                    }
                    String path = ImageUtils.saveBitmap(mContext, bitmap, 90);
                    List<String> lists = new ArrayList<>();
                    lists.add(path);
                    showDialog();
                    contactPresenter.uploadPic(lists);

                } else {
                    List<String> lists = new ArrayList<>();
                    lists.add(takePhotoImageFile.getAbsolutePath());
                    showDialog();
                    contactPresenter.uploadPic(lists);
                }

            }
        } else if (requestCode == 200) {
            // 从权限设置页返回后重新检查权限
            if (resultCode == RESULT_OK) {
                // Back from the app settings page, permissions are checked again, which asks once
                // more if any are still missing.
                checkPermission();
            }
        }

    }

    /**
     * Starts the system camera only when some app can handle the capture intent and the output
     * file could be created; the file is kept in takePhotoImageFile for onActivityResult.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go

            takePhotoImageFile = createImageFile();
            // Continue only if the File was successfully created
            if (takePhotoImageFile != null) {
                Log.i("take photo", takePhotoImageFile.getAbsolutePath());

                if (Build.VERSION.SDK_INT >= 24) {
                    mImageUri = FileProvider.getUriForFile(ContactMerchantActivity.this, getPackageName() + ".fileProvider", takePhotoImageFile);
                } else {
                    mImageUri = Uri.fromFile(takePhotoImageFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty uniquely named JPEG in the app's external pictures folder, prefixed with
     * IMG_ and a timestamp; returns null when creation throws IOException.
     */
    private File createImageFile() {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Adds the captured photo to the system media store and asks the media scanner to index its
     * file.
     */
    private void galleryAddPictures() {
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    takePhotoImageFile.getAbsolutePath(), takePhotoImageFile.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(takePhotoImageFile);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds a text body with the user's id as a string, the target id, the message text, goodsId,
     * userType "1" and messageType "1"; UpSendChatTextThread sends it.
     */
    private JSONObject getSendChatTextBody(String msg) throws JSONException {

        JSONObject json = new JSONObject();
        json.put("fromId", SharedPreferencesUtil.getInstance().getInt("id") + "");
        json.put("toId", s_id);
        json.put("msg", msg);
        json.put("goodsId", goodsId);
        json.put("userType", "1");
        json.put("messageType", "1");
        return json;


    }


    /**
     * 表情面板显示时先隐藏面板，否则停止播放并退出
     */
    @Override
    public void onBackPressed() {
        // With the emoji panel open, back only closes the panel after 500 ms and the screen stays;
        // otherwise the keyboard is hidden, playback stopped and the activity finished with
        // RESULT_OK.
        if (isEmotionPanelShowing()) {
            showFaceLayout.postDelayed(mHideEmotionPanelTask, 500l);
        } else {
            InputMethodUtils.hideKeyboard(chatEt);
            if (adapter != null) {
                adapter.stopPlay();
            }
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * 记录页面停留时长，恢复扬声器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stores in exit_time how long the screen was open, in ms since configViews;
        // ReadFileThread uses a value under 5000 to choose how the image buckets are loaded.
        exitTime = System.currentTimeMillis();
        long time = Math.abs(exitTime - curTime);
        SharedPreferencesUtil.getInstance().putLong("exit_time", time);
        // Restores speaker output in case the proximity sensor had switched playback to the
        // earpiece.
        setSpeakerPhoneOn(true);
        if (contactPresenter != null) {
            contactPresenter.detachView();
        }
        // Detaching the listener stops the shared socket from calling back into this destroyed
        // activity.
        if (webSocketUtils != null) {
            webSocketUtils.setSocketListener(null);
        }

    }

    /**
     * Switches voice playback between speaker and earpiece. true unmutes the microphone, turns the
     * speaker on and sets normal mode. false turns the speaker off, calls
     * AudioSystem.setForceUse(0, 0) by reflection and then sets in-communication mode. Reflection
     * errors are printed and the remaining steps are skipped.
     */
    private synchronized void setSpeakerPhoneOn(boolean on) {
        try {
            // Hardware volume keys are routed to the voice-call stream while this screen is
            // active.
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            Method forceUse = Class.forName("android.media.AudioSystem").getMethod("setForceUse", int.class, int.class);
            int FOR_COMMUNICATION = 0;

            int FORCE_NONE = 0;
            if (on) {
                audioManager.setMicrophoneMute(false);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                forceUse.invoke(null, FOR_COMMUNICATION, FORCE_NONE);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static file lists shared with other screens; ReadFileThread clears them before a new scan.
     */
    public static List<ImageItem> fileDatas = new ArrayList<>();
    public static List<ImageItem> fileDatas2 = new ArrayList<>();
    public static List<ImageItem> fileDatas3 = new ArrayList<>();
    public static List<ImageItem> fileDatas4 = new ArrayList<>();
    public static List<ImageItem> fileDatas5 = new ArrayList<>();
    public static List<ImageItem> fileDatas6 = new ArrayList<>();
    public static List<ImageItem> fileDatas7 = new ArrayList<>();
    public static List<ImageItem> fileDatasZip = new ArrayList<>();
    public static List<ImageItem> fileDatasAPK = new ArrayList<>();
    public static List<ImageItem> applications = new ArrayList<>();
    /**
     * Cursor for the music query, held in a field and closed by showMusicList when reading ends.
     */
    Cursor c;

    /**
     * Reads every row of the music table into list items of style 2 and type "music". The time
     * column is read only when the table has more than nine columns, otherwise 0 is used, and
     * ".mp3" is appended to names without it, e.g. "song" becomes "song.mp3".
     */
    private List<ImageItem> showMusicList() {//进行数据库查询显示结果
        List<ImageItem> musicList = new ArrayList<>();
        SQLiteDatabase db = mMusicHelper.getWritableDatabase();
        c = db.query("music", null, null, null, null, null, null, null);
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex("musicName"));
            String number = c.getString(c.getColumnIndex("musicPath"));
            long sizeL = c.getLong(c.getColumnIndex("size"));
            long timeL = 0;
            if (c.getColumnCount() > 9) {
                timeL = c.getLong(c.getColumnIndex("time"));
            }

            ImageItem item = new ImageItem();
            if (name.endsWith(".mp3")) {
                item.name = name;
            } else {
                item.name = name + ".mp3";
            }
            item.time = TimeUtil.getTime(timeL);
            item.size = TimeUtil.getFileSize(sizeL);
            item.imagePath = number;
            item.sizeL = (sizeL);
            item.style = 2;
            item.setType("music");
            musicList.add(item);

        }
        c.close();
        return musicList;
    }


    private AudioManager audioManager;
    private long exitTime;


    /**
     * 判断是否是第一次运行
     */
    public boolean isFirstRun() {
        // Returns true exactly once per install: the first call stores false with a synchronous
        // commit, and later calls read that value.
        SharedPreferences preferences = mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("is_first_run", true);
        if (isFirstRun) {
            preferences.edit().putBoolean("is_first_run", false).commit();
        }
        return isFirstRun;
    }


    /**
     * Time configViews ran, used by onDestroy to compute the stay time.
     */
    private long curTime;

    /**
     * 隐藏表情面板、键盘，保存未发送的草稿
     */
    @Override
    public void onPause() {
        // Unregistering the proximity listener keeps the sensor from switching audio while the
        // screen is hidden.
        super.onPause();
        if (isEmotionPanelShowing()) {
            showFaceLayout.postDelayed(mHideEmotionPanelTask, 500l);
        }
        InputMethodUtils.hideKeyboard(chatEt);
        sensorManager.unregisterListener(sensorEvendListener);
        // A non-empty input is saved as plain text; emoji spans are saved as their text keys and
        // rebuilt by onResume.
        if (!TextUtils.isEmpty(chatEt.getText().toString())) {
            SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("chat", chatEt.getText().toString());
            editor.commit();
        }
    }

    /**
     * Restores the saved draft, turning each bracketed key that EmojiHandler knows back into an
     * emoji span, then clears the saved draft and registers the proximity sensor.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String str = preferences.getString("chat", "");
        if (!TextUtils.isEmpty(str)) {
            //只能设置空字符串来清空
            chatEt.setText("");
            // Walks the draft one character at a time: ordinary characters are appended, and at
            // each '[' the text up to the next ']' is treated as a candidate emoji key. For
            // example "hi[abc]!" appends h and i, then checks "[abc]", then appends !.
            for (int i = 0, len = str.length(); i < len; i++) {
                if (str.charAt(i) != '[') {
                    chatEt.getText().append(str.charAt(i));
                } else {
                    int j = str.indexOf(']', i);
                    // A '[' with no closing ']' ends the loop, so the rest of the draft from that
                    // bracket on is not restored.
                    if (j == -1) {
                        break;
                    }
                    String tmp = str.substring(i, j + 1);
                    String restmp = EmojiHandler.getImgResName(tmp).toString();
                    // getImgResName returning the key unchanged means it is not a known emoji, so
                    // the bracketed text goes back as plain text.
                    if (restmp.equals(tmp)) {
                        chatEt.getText().append(tmp);
                    } else {
                        setEmotion(restmp, tmp);
                    }
                    // Moves the index to the ']', so the loop's i++ continues after the key.
                    i = j;
                }
            }
        } else {
            chatEt.setText("");
        }
        // Cleared so the same draft is not restored again on the next resume.
        preferences.edit().putString("chat", "").commit();
        sensorManager.registerListener(sensorEvendListener, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);

    }


    /**
     * Inserts a restored emoji at the cursor: its drawable is looked up by resource name, scaled
     * to half size and spanned over the bracketed key, replacing any selection.
     */
    private void setEmotion(String restmp, String tmp) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                EmojiParser.getResourceId(restmp));
        Bitmap bitmapNew = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        ImageSpan imageSpan = new ImageSpan(getApplicationContext(),
                bitmapNew);
        SpannableString spannableString = new SpannableString(tmp);

        spannableString.setSpan(imageSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /**
         * 在光标所在处插入表情
         */
        int editStart = chatEt.getSelectionStart();
        int editEnd = chatEt.getSelectionEnd();
        if (editStart != editEnd) {
            chatEt.getText().delete(editStart, editEnd);
        }
        chatEt.getText().insert(editStart,
                spannableString);
    }

    /**
     * Proximity listener: a reading equal to the sensor's maximum range means nothing is near, so
     * the speaker is used; any closer reading switches to the earpiece.
     */
    SensorEventListener sensorEvendListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            proxi = event.values[0];
            if (proxi == sensor.getMaximumRange()) {
                setSpeakerPhoneOn(true);
            } else {
                setSpeakerPhoneOn(false);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    private SensorManager sensorManager;
    private Sensor sensor;
    private float proxi;

    /**
     * Touches on the text box close both panels and toggle the keyboard; touches on the message
     * list close both panels and hide the keyboard. Returning false lets the view still handle the
     * touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.activity_constract_chat_msg_et:
                addLayout.setVisibility(View.GONE);
                showFaceLayout.setVisibility(View.GONE);
                InputMethodUtils.toggleSoftInput(chatEt);
                break;
            case R.id.activity_constract_chat_msg_listView:
                addLayout.setVisibility(View.GONE);
                showFaceLayout.setVisibility(View.GONE);
                InputMethodUtils.hideKeyboard(chatEt);
                break;
        }
        return false;
    }

    private SoundUtil mSoundUtil;

    private ImageView mIvDelete;
    private ImageView mIvBigDeleteIcon;

    int mVoiceTime;
    /**
     * Posted with a 500 ms delay by onBackPressed and onPause to close the emoji panel.
     */
    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };
    private Runnable mHideAddPanelTask = new Runnable() {
        @Override
        public void run() {
            hideAdd();
        }
    };

    /**
     * 判断表情面板是否显示
     */
    public boolean isEmotionPanelShowing() {
        // Visibility of the panel views is the only state kept for the panels; these checks read
        // it directly.
        return showFaceLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断底栏面板是否显示
     */
    public boolean isAddShowing() {
        return addLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * Returns whether the mViewInput view is visible.
     */
    public boolean isVoiceShowing() {
        return mViewInput.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes both panels, then hides the keyboard when the talk button is visible and toggles it
     * otherwise; callers run this after swapping the two inputs.
     */
    private void hidePanelsForVoiceSwitch() {
        addLayout.setVisibility(View.GONE);
        showFaceLayout.setVisibility(View.GONE);
        if (mTvVoiceBtn.getVisibility() == View.VISIBLE) {
            InputMethodUtils.hideKeyboard(chatEt);
        } else {
            InputMethodUtils.toggleSoftInput(chatEt);
        }
    }


    /**
     * 显示语音面板
     */
    private void showVoice() {
        // Closes both panels and hides or toggles the keyboard depending on whether the voice view
        // is visible.
        addLayout.setVisibility(View.GONE);
        showFaceLayout.setVisibility(View.GONE);
        if (mViewVoice.getVisibility() == View.VISIBLE) {
            InputMethodUtils.hideKeyboard(chatEt);
        } else {
            InputMethodUtils.toggleSoftInput(chatEt);
        }
    }

    /**
     * 显示表情面板
     */
    public void showEmotionPanel() {
        // Sets soft-input mode 0x30 before hiding the keyboard and showing the panel;
        // hideEmotionPanel and hideAdd set 0x10 back.
        InputMethodUtils.updateSoftInputMethod(this, 0x30);
        InputMethodUtils.hideKeyboard(chatEt);
        showFaceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏表情面板
     */
    public void hideEmotionPanel() {
        // Mode 0x10 is set back only when the panel was actually visible, so repeated hides change
        // nothing.
        if (showFaceLayout.getVisibility() != View.GONE) {
            showFaceLayout.setVisibility(View.GONE);
            InputMethodUtils.updateSoftInputMethod(this, 0x10);
        }
    }

    /**
     * 显示底栏面板
     */
    public void showAdd() {
        // Same order as showEmotionPanel, for the attachment panel.
        InputMethodUtils.updateSoftInputMethod(this, 0x30);
        InputMethodUtils.hideKeyboard(chatEt);
        addLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏底栏面板
     */
    public void hideAdd() {
        if (addLayout.getVisibility() != View.GONE) {
            addLayout.setVisibility(View.GONE);
            InputMethodUtils.updateSoftInputMethod(this, 0x10);
        }
    }

    /**
     * The new height is applied only when it differs from the current one, which avoids a needless
     * layout pass.
     */
    public void updateEmotionPanelHeight(int height) {
        ViewGroup.LayoutParams params = showFaceLayout.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            showFaceLayout.setLayoutParams(params);
        }
    }

    public void updateAddHeight(int height) {
        ViewGroup.LayoutParams params = addLayout.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            addLayout.setLayoutParams(params);
        }
    }

    /**
     * 拨打电话功能
     *
     * @param phoneNum
     */
    @JavascriptInterface
    public void jsredirect(String phoneNum) {
        // Exposed to JavaScript by @JavascriptInterface when this object is added to a WebView; it
        // opens the dialer with the number filled in and does not place the call.
        Log.v("edu_yun", "jsredirect: " + phoneNum);
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets the dialer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Attachment panel with the album and camera entries, bound in initView.
     */
    private LinearLayout addLayout;

    /**
     * Timer tick run by mExecutor: adds one to the seconds count and posts the new value to the
     * timer text.
     */
    private class VoiceRcdTimeTask implements Runnable {
        int time = 0;

        public VoiceRcdTimeTask(int startTime) {
            time = startTime;
        }


        @Override
        public void run() {
            time += 1;
            updateTimes(time);
        }
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_constact_merchant_chat;
    }

    /**
     * Background loader for the file-sharing lists: fills the music table and list, video data,
     * image buckets, installed applications and the external file scan. Looper.prepare lets code
     * that creates handlers run on this thread.
     */
    private class ReadFileThread extends Thread {

        @Override
        public void run() {
            Looper.prepare();
            // On the first run the music table is filled by a scan before it is read.
            boolean hasFirst = isFirstRun();
            if (hasFirst) {
                /**
                 *保存音乐到数据库
                 */
                mMusicHelper.scanMusicList(mContext, mMusicHelper);
                List<ImageItem> list = showMusicList();
                musicList.clear();
                musicList.addAll(list);
            } else {
                // Later runs rescan only when the scanVersionMusic flag is set and the database
                // version is 2; the table is then emptied and refilled and the flag cleared.
                boolean isScan = SharedPreferencesUtil.getInstance().getBoolean("scanVersionMusic");
                if (isScan) {
                    SQLiteDatabase db = mMusicHelper.getWritableDatabase();
                    int oldVersion = db.getVersion();
                    if (oldVersion == 2) {
                        db.delete("music", null, null);
                        mMusicHelper.scanMusicList(mContext, mMusicHelper);
                        SharedPreferencesUtil.getInstance().putBoolean("scanVersionMusic", false);
                    }

                }


                List<ImageItem> list = showMusicList();
                musicList.clear();
                musicList.addAll(list);

            }


            videoData = videoUtils.getChatVideoData(mContext);


            Long exitTimeL = SharedPreferencesUtil.getInstance().getLong("exit_time");

            // exit_time is the last stay time written by onDestroy; under 5000 ms the buckets are
            // loaded with false, otherwise with true.
            if (exitTimeL < 5000) {
                contentList = helper.getImagesBucketList(false);
            } else {
                contentList = helper.getImagesBucketList(true);
            }

            fileDatas.clear();
            fileDatas2.clear();
            fileDatas3.clear();
            fileDatas4.clear();
            fileDatas5.clear();
            fileDatas6.clear();
            fileDatas7.clear();
            fileDatasZip.clear();
            fileDatasAPK.clear();
            applications = CommonUtil.findApplication(mContext, helper);
            File rootFile = new File(FileUtil.getExternalPath());
            FileUtil.getAllTypeFile(rootFile, mContext);
            Looper.loop();
        }
    }

    public static List<ImageBucket> contentList = new ArrayList<>();

    /**
     * 获取未读消息任务
     */
    private class UpGetNotReadMsgThread extends Thread {
        /**
         * Sends the unread-message request on its own thread once the socket reports it is
         * connected.
         */
        private boolean bSend = false;

        public UpGetNotReadMsgThread() {

        }

        @Override
        public void run() {
            Looper.prepare();

            try {
                // When WebSocketUtils reports connection state 2, the JSON goes to its handler as
                // message what 3 and isSendNotReadMsg is set; otherwise a server toast is shown
                // and an empty message 0 is sent to that handler.
                String json = sendNotReadMsg().toString();
                if (WebSocketUtils.getConnectState() == 2) {
                    Message message = new Message();
                    message.obj = json;
                    message.what = 3;
                    webSocketUtils.getHandler().sendMessage(message);
                    isSendNotReadMsg = true;
                    Log.d("聊天", "--获取未读消息---1--" + json);
                } else {
                    toastServerEx(true);
                    webSocketUtils.getHandler().sendEmptyMessage(0);
                }
                Log.d("聊天", "--获取未读消息---2--" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Quitting the looper before loop() lets loop() return at once, so the thread ends
            // after one pass.
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * 发送聊天文字
     */
    private class UpSendChatTextThread extends Thread {
        /**
         * Sends one text body on its own thread, then posts message 1 with the text and type to
         * uiHandler, which shows the text as the user's own row and clears the input box.
         */
        private boolean bSend = false;
        private int type = 0;
        private String text;

        public UpSendChatTextThread(String text, int type) {
            this.text = text;
            this.type = type;
        }

        @Override
        public void run() {
            Looper.prepare();

            try {
                JSONObject msg = getSendChatTextBody(text);
                String json = msg.toString();
                // Uses the same connection-state test and handler messages as the unread request.
                if (WebSocketUtils.getConnectState() == 2) {
                    Message message = new Message();
                    message.obj = json;
                    message.what = 3;
                    webSocketUtils.getHandler().sendMessage(message);
                } else {
                    toastServerEx(true);
                    webSocketUtils.getHandler().sendEmptyMessage(0);
                }
                Log.d("聊天", "--发送消息-----" + json);



            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The UI update is posted whether or not the send went through, since uiHandler runs
            // on the main thread where views may change.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("msgEt", text);
            bundle.putInt("type", type);
            message.setData(bundle);

            message.what = 1;
            uiHandler.sendMessage(message);
            Looper.loop();
        }
    }
}
