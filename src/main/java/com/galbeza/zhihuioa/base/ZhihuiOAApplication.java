/*
 * Sets up process-wide services when the app starts and exposes some of them statically. onCreate
 * stores the instance and records the status bar height. It then builds the Dagger AppComponent,
 * initialises AppUtils and shared preferences, and starts the X5 web engine, the Baidu Map SDK,
 * the RxWebSocket chat config and Umeng before registering for push. A successful registration
 * saves the device token and enables push. Custom push messages broadcast a friend-request count,
 * and notification clicks open a screen chosen by the payload's contentType. getResources pins the
 * font scale to 1.0 for resources fetched through this Application.
 */
package com.galbeza.zhihuioa.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.dhh.websocket.Config;
import com.dhh.websocket.RxWebSocket;
import com.galbeza.zhihuioa.bean.Push;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAppComponent;
import com.galbeza.zhihuioa.liaotian.tools.JsonUtils;
import com.galbeza.zhihuioa.module.AppModule;
import com.galbeza.zhihuioa.module.ZhihuiOAApiModule;
import com.galbeza.zhihuioa.ui.activity.office.ApprovalActivity;
import com.galbeza.zhihuioa.ui.activity.office.CheckOnWorkActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.DPTools;
import com.galbeza.zhihuioa.utils.LogUtil;
import com.galbeza.zhihuioa.utils.PushServiceHelper;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhihuiOAApplication extends Application {

  /**
   * Assigned in onCreate; getOaInstance and getAppContext must not be used before that runs.
   */
  private static ZhihuiOAApplication oaInstance;

  private AppComponent appComponent;

  /**
   * Filled once in onCreate from DPTools; it stays zero until then.
   */
  public static int STATUS_HEIGHT;

  /**
   * Created in onCreate just before registerUm, which uses it straight away.
   */
  public PushAgent mPushAgent;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installing MultiDex here lets classes in secondary dex files load before onCreate touches
    // them.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    this.oaInstance = this;
    //获取StatusHeight高度
    STATUS_HEIGHT = DPTools.getStatusBarHeight(this);
    // Runs before the SDK setup; getAppComponent returns null until this has run.
    initComponent();
    //初始化AppUtils
    AppUtils.init(this);
    //偏好设置初始化
    initPrefs();
    //x5内核初始化
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
      @Override
      public void onViewInitFinished(boolean isX5Core) {
        //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
        Log.d("app", " onViewInitFinished is " + isX5Core);
      }

      @Override
      public void onCoreInitFinished() {
      }
    };
              /*x5内核初始化接口*/
    QbSdk.initX5Environment(getApplicationContext(), cb);

    SDKInitializer.initialize(getApplicationContext());
    //设置百度地图SDK使用的坐标类型为BD09LL
    SDKInitializer.setCoordType(CoordType.BD09LL);
    //聊天初始化
    Config config = new Config.Builder()
        .setShowLog(true,"聊天") //show  log
        .setReconnectInterval(2, TimeUnit.SECONDS)  //set reconnect interval
        .build();

    RxWebSocket.setConfig(config);

    /*
     * 注意: 即使您已经在AndroidManifest.xml中配置过appkey和channel值，也需要在App代码中调
     * UMConfigure.init调用中appkey和channel参数才生效。
     */
    UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
    // Must be assigned before registerUm, which calls register and sets handlers on it.
    mPushAgent = PushAgent.getInstance(this);
    //注册推送服务 每次调用register都会回调该接口
    registerUm();
  }

  /**
   * 获取资源对象，重写该方法，禁止系统字体大小改变对app的影响
   */
  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    // Rewrites the configuration only when the scale is not 1.0; for example a system scale of 1.3
    // is reset to 1.0 before the resources are returned.
    if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
      android.content.res.Configuration configuration = resources.getConfiguration();
      configuration.fontScale = 1.0f;
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
    return resources;
  }

  /**
   * 推送
   */
  private void registerUm() {
    // Registration is asynchronous; on success the token is stored under deviceToken and push is
    // switched on, while a failure is only logged.
    mPushAgent.register(new IUmengRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        //注册成功会返回device token
        LogUtil.e("推送--", "-application--" + deviceToken + "--");
        SharedPreferencesUtil.getInstance().putString("deviceToken", deviceToken);
        //打开推送
        switchUm();
      }

      @Override
      public void onFailure(String code, String message) {
        LogUtil.e("推送--", "-application-s-" + code + "---s1--" + message + "--");
      }
    });
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
      /**
       * 自定义消息的回调方法
       * */
      @Override
      public void dealWithCustomMessage(final Context context, final UMessage msg) {
        LogUtil.e("推送----app---", msg.custom);
        // Posting to the main looper makes the broadcast happen on the UI thread, whatever thread
        // the callback arrives on.
        new Handler(getMainLooper()).post(new Runnable() {

          @Override
          public void run() {
            String contentType = msg.custom;
            // The custom payload is read as a plain integer count; for example "3" is sent with
            // the broadcast under extra count as 3.
            int content = Integer.parseInt(contentType);
            //好友申请数有变化：主页和通讯录重新获取未读数
            Intent intent = new Intent("com.notify.add.friend.count");
            intent.putExtra("count", content);
            sendBroadcast(intent);
          }
        });
      }
    };
    mPushAgent.setMessageHandler(messageHandler);
    UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
      @Override
      public void dealWithCustomAction(final Context context, final UMessage msg) {
        LogUtil.e("推送", "-----notificationClickHandler-----" + msg.custom);
        // Non-empty custom JSON is parsed into Push, and contentType picks the screen: 1 task
        // detail with taskId, 2 meeting detail, 3 approval, 4 check-on-work, 5 e-mail detail with
        // mails and type, 6 announcements; any other value opens nothing. An empty custom or a
        // null msg opens MainActivity if the process check passes, and otherwise uses the
        // package's launch intent.
        JSONObject object = null;
        try {
          if (msg != null) {
            if (!TextUtils.isEmpty(msg.custom)) {
              object = new JSONObject(msg.custom);
              Push mPush = JsonUtils.jsonParse2Enity(object.toString(), Push.class);
              if (mPush.getContentType() == 1) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("taskId", mPush.getTaskId());
                context.startActivity(intent);
              } else if (mPush.getContentType() == 2) {
                Intent intent = new Intent(context, MeetingDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("meeting", mPush.getMeeting());
                context.startActivity(intent);
              } else if (mPush.getContentType() == 3) {
                Intent intent = new Intent(context, ApprovalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
              } else if (mPush.getContentType() == 4) {
                Intent intent = new Intent(context, CheckOnWorkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
              } else if (mPush.getContentType() == 5) {
                Intent intent = new Intent(context, EMailDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("mails", mPush.getMails());
                intent.putExtra("type", mPush.getType());
                context.startActivity(intent);
              } else if (mPush.getContentType() == 6) {
                Intent intent = new Intent(context, OfficeAnnounceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
              }
            } else if (PushServiceHelper.isProessRunning(context, "com.galbeza.zhihuioa")) {
              Log.i("NotificationReceiver", "the app process is alive");
              Intent intent = new Intent(context, MainActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);
            } else {
              Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.galbeza.zhihuioa");
              // RESET_TASK_IF_NEEDED lets the launch intent bring an existing task back to its
              // root state instead of stacking a new copy.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                  | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
              context.startActivity(intent);
            }
          } else if (PushServiceHelper.isProessRunning(context, "com.galbeza.zhihuioa")) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
          } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.galbeza.zhihuioa");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
          }
        } catch (JSONException e) {
          // Only malformed JSON is caught here; the click then opens nothing.
          e.printStackTrace();
        }
      }
    };
    mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
  }

  private void switchUm() {
    // On success isPushMsg is stored as true; a failure leaves the stored flag unchanged.
    mPushAgent.enable(new IUmengCallback() {
      @Override
      public void onSuccess() {
        SharedPreferencesUtil.getInstance().putBoolean("isPushMsg", true);
      }

      @Override
      public void onFailure(String code, String message) {

      }
    });
  }

  private void initComponent() {
    // Both modules are supplied explicitly, and AppModule receives this Application.
    this.appComponent = DaggerAppComponent.builder()
        .zhihuiOAApiModule(new ZhihuiOAApiModule())
        .appModule(new AppModule(this))
        .build();
  }

  public AppComponent getAppComponent() {
    return appComponent;
  }

  public static ZhihuiOAApplication getOaInstance() {
    return oaInstance;
  }

  public static Context getAppContext() {
    return oaInstance.getApplicationContext();
  }

  /**
   * 偏好设置初始化
   */
  protected void initPrefs() {
    // The preferences file is named after the package plus _preference and opened in multi-process
    // mode; the push callbacks call SharedPreferencesUtil.getInstance, so this must run before
    // registerUm, as onCreate does.
    SharedPreferencesUtil.init(getApplicationContext(),
        getPackageName() + "_preference", MODE_MULTI_PROCESS);
  }
}
