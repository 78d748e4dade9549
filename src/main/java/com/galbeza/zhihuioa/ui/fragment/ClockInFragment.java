/*
 * Shows the signed-in user's attendance slots for a chosen day and lets them clock in or update a
 * clock with a photo, a time and a location. ClockPresenter loads the day's slots. The Baidu
 * location client and GeoCoder supply coordinates and an address, the camera intent supplies a
 * photo, and a network-time lookup stamps the record before the presenter submits it. The fields
 * curTime, address, the two coordinate pairs and curStatusType/curStatus carry state from the
 * adapter tap through the camera result to the confirm dialog. A calendar view picks other days,
 * and each month change requests per-day statuses to mark dates.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.haibin.calendarview.CalendarView;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.ZhihuiOAApplication;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.galbeza.zhihuioa.bean.AttendanceRules;
import com.galbeza.zhihuioa.bean.ClockStatus;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.ClockRulesActivity;
import com.galbeza.zhihuioa.ui.adapter.ClockAttendanceAdapter;
import com.galbeza.zhihuioa.ui.contract.ClockContract;
import com.galbeza.zhihuioa.ui.presenter.ClockPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.utils.PermissionPageUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.SelectTimePop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as a listener for calendar selection, year changes and month
 * changes. Each request starts with showDialog(), and the success, error and token callbacks below
 * call dismissDialog().
 */
public class ClockInFragment extends BaseFragment implements ClockContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    @Inject
    ClockPresenter clockPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_clock_rule)
    TextView ruleTv;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_addresser)
    TextView nameTv;
    @BindView(R.id.tv_phone)
    TextView permissionTv;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_department)
    TextView departmentTv;
    @BindView(R.id.tv_time_week)
    TextView weekTv;
    @BindView(R.id.line_1)
    View line;
    @BindView(R.id.linear_clock_permission)
    LinearLayout permissionLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    private Dialog dialog;
    private Dialog remarksDialog;
    private ClockAttendanceAdapter clockAttendanceAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place on each load, so
     * the adapter keeps the same list reference.
     */
    private List<AttendanceClock.Attendance> clockDataList = new ArrayList<>();
    private TextView notClockTv;
    private TextView sureTv;
    private TextView sureTitleTv;
    private EditText remarksEt;
    private TextView clockTimeTv;
    private TextView clockAddressTv;
    private TextView clockRTimeTv;
    private TextView clockRAddressTv;
    private TextView remarkTv;
    private LinearLayout remarkLayout;
    private SelectTimePop selectTimePop;
    private Calendar cal;
    /**
     * Filled by getDate(). curmonth is zero-based as java.util.Calendar returns it, so every use
     * adds 1 before formatting.
     */
    private int curmonth;
    private int curyear;
    private int curday;
    private int curhour;
    private int curminute;
    private ImageView headImg;
    private ImageView headRImg;
    private TextView closeTv;
    /**
     * Photo that gets uploaded: either the camera output or its rotated, re-saved copy.
     */
    private File clockFile;
    private LocationClient locationClient;
    /**
     * True until the first fix of a location run arrives. That fix starts a reverse geocode, and
     * the next fix stops the client.
     */
    private boolean isFirstLoca = true;
    private GeoCoder geoCoder;
    /**
     * Raw latitude/longitude from the latest fix or geocode result. These are sent only when no
     * geocoded position with an address exists.
     */
    private double lantitude;
    private double longtitude;
    private AlertDialog openDialog;
    private LatLng latLng;
    private Point centerPoint;
    /**
     * Set only when a reverse geocode returned a non-empty address. The test lantitudeGeo > 0
     * chooses this pair over the raw pair at submit time.
     */
    private double lantitudeGeo;
    private double longtitudeGeo;
    /**
     * Point that isDistance measures from. It stays null until a reverse geocode succeeds with an
     * address.
     */
    private LatLng latLngGeo;
    private String address;
    /**
     * Clock time sent with a submission, formatted yyyy-MM-dd HH:mm:ss. Before each use it is
     * replaced with device time when it is empty or equals the placeholder string.
     */
    private String nowTime;
    /**
     * clockPath is where the camera writes. bitmapPath is the file that is finally uploaded. Both
     * files are deleted on success, error and token expiry.
     */
    private String clockPath;
    private String bitmapPath;
    /**
     * Day taken from network time as yyyy-MM-dd. It is compared with the shown day before any
     * clock action.
     */
    private String nowDateTime;
    private String headPath;
    private MyBDLocationListener bdLocationListener;
    private boolean isShowCalendar = false;
    /**
     * curPos through curStatus describe the slot tapped in the adapter. A new clock sets
     * curStatusType and resets curStatus to -1. An update does the reverse, and onActivityResult
     * uses this to pick its path.
     */
    private int curPos = -1;
    private int curOrdinalNo = -1;
    private int curType = -1;
    private int curDateType = -1;
    private int curStatusType = -1;
    private int curStatus = -1;
    /**
     * Last loaded day. The rules button needs its user and group.
     */
    private AttendanceClock.AttendanceClockC mAttendance;
    /**
     * Selected day as zero-padded yyyy-MM-dd. It is reused to reload after a reverse geocode and
     * after a submit.
     */
    private String curTime;

    @Override
    public void attachView() {
    }

    @Override
    protected void lazyLoad() {
        showDialog();
        // Example: curmonth 2 and curday 5 give year-03-05. The zero-based month is shifted by one
        // before padding.
        clockPresenter.clockAttendance(curyear + "-" + (curmonth + 1 < 10 ? "0" + (curmonth + 1) : curmonth + 1) + "-" + (curday < 10 ? "0" + curday : curday));
        // curTime must name the same day as the request, so a later geocode-triggered reload asks
        // for that date.
        curTime = curyear + "-" + (curmonth + 1 < 10 ? ("0" + (curmonth + 1)) : (curmonth + 1)) + "-" + (curday < 10 ? ("0" + curday) : curday);

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Dagger fills the @Inject presenter field here, and initDatas then attaches this view to
        // it.
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initDatas() {
        // Attached before the first request, so the presenter has a view to report the initial
        // load to.
        clockPresenter.attachView(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void configViews() {
        goBack();
        // Captures today into the cur* fields that lazyLoad and the date picker read.
        getDate();
        // If a profile image name is cached, it is loaded as a circle with the login token
        // appended as a query parameter. Otherwise a text avatar is built from the real name by
        // CommUtil.setSubName.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
            Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl") + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName")))
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
        }


        nameTv.setText(SharedPreferencesUtil.getInstance().getString("realName"));
        departmentTv.setText(SharedPreferencesUtil.getInstance().getString("departmentName"));
        // The adapter gets the same list instance that clockAttendanceSuccess refills.
        clockAttendanceAdapter = new ClockAttendanceAdapter(mContext, clockDataList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(clockAttendanceAdapter);
        clockAttendanceAdapter.setOnClockAttendanceClickListener(onClockAttendanceClickListener);
        //自定义定位
        locationClient = new LocationClient(mContext);
        bdLocationListener = new MyBDLocationListener();
        //注册LocationListener监听器
        locationClient.registerLocationListener(bdLocationListener);
        // Options ask for address text, GPS and bd09ll coordinates, with a 1000 ms scan span.
        // Fixes therefore keep arriving until MyBDLocationListener stops the client after its
        // second fix.
        LocationClientOption option = new LocationClientOption();
        //返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        //设置locationClientOption
        locationClient.setLocOption(option);
        locationClient.start();
        // Reverse-geocode results go to onGetGeoCodeResultListener, which reloads the day once an
        // address is known.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCodeResultListener);
        //点击日期监听
        mCalendarView.setOnCalendarSelectListener(this);
        //年份变化监听
        mCalendarView.setOnYearChangeListener(this);
        //月份变化
        mCalendarView.setOnMonthChangeListener(this);
        // The banner shows when any of location, camera or storage permission is missing. Tapping
        // it opens the permission settings page.
        if (!isOpenPermission()) {
            permissionLayout.setVisibility(View.VISIBLE);
            permissionTv.setText("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡");
        } else {
            permissionLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_check_on;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The calendar library's month is one-based, so unlike lazyLoad no 1 is added. Month 3 and
        // day 5 give year-03-05. The same string is requested below.
        curTime = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : calendar.getDay());
        tvTime.setText(curTime);
        // The weekday label is derived from the padded date string.
        weekTv.setText(TimeUtil.getWeekDay(curTime));
        clockPresenter.clockAttendance(calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : calendar.getDay()));
    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // 查询范围从上月24日到下月7日
        if (month == 1) {
            clockPresenter.getClockStatus((year - 1) + "-12-24", year + "-02-7");
        } else if (month == 12) {
            clockPresenter.getClockStatus(year + "-11-24", (year + 1) + "-01-7");
        } else {
            // Example: month 5 gives year-04-24 to year-06-7. Month numbers are padded here, but
            // the end day is not.
            clockPresenter.getClockStatus(year + "-" + (month - 1 < 10 ? ("0" + (month - 1)) : (month - 1)) + "-" + 24, year + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + 7);
        }
    }

    /**
     * Reads the device clock once. The hour and minute are kept only for the time picker.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute = cal.get(Calendar.MINUTE);
    }

    @OnClick({R.id.tv_clock_rule, R.id.linear_clock_permission, R.id.linear_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clock_rule:
                // The rules page needs the loaded day's user and group, so the tap does nothing
                // until a load has succeeded.
                if (mAttendance != null && mAttendance.user != null)
                    ClockRulesActivity.startActivity(mContext, mAttendance.user.realName, mAttendance.user.headImageUrl, mAttendance.group);
                break;
            case R.id.linear_time:
                // Toggles the calendar and its divider together, with isShowCalendar recording the
                // current state.
                if (isShowCalendar) {
                    isShowCalendar = false;
                    line.setVisibility(View.GONE);
                    mCalendarView.setVisibility(View.GONE);
                } else {
                    isShowCalendar = true;
                    line.setVisibility(View.VISIBLE);
                    mCalendarView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_clock_permission:
                // Opens the system permission page for this app so the user can grant what the
                // banner lists.
                new PermissionPageUtils(mContext).jumpPermissionPage();
                break;
        }
    }

    /**
     * Builds the location-permission prompt once and reuses it. Both buttons dismiss it, and the
     * settings button also opens the permission page.
     */
    private void openGps() {
        if (openDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("请打开应用定位权限").setMessage("为了提高定位的准确度，更好的为您服务，请打开定位权限").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (openDialog != null)
                        openDialog.dismiss();
                    new PermissionPageUtils(mContext).jumpPermissionPage();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (openDialog != null)
                        openDialog.dismiss();
                }
            });
            openDialog = builder.create();
        }
        openDialog.show();
    }

    /**
     * True only if fine location, camera and external storage write permissions are all granted.
     */
    private boolean isOpenPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks fine location permission alone.
     */
    private boolean isOpenGpsPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks camera permission alone.
     */
    private boolean isOpenCameraPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same banner as configViews, but driven by camera permission only.
     */
    private void setCameraT() {
        if (!isOpenCameraPermission()) {
            permissionLayout.setVisibility(View.VISIBLE);
            permissionTv.setText("拍照权限被关闭，请开启后再打卡");
        } else {
            permissionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 2 comes from the clock listeners when camera permission was missing. On
            // grant, the camera intent is built again here and launched.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File cameraPath = new File(FileUtil.getClockCameraPath());
                    // Any earlier photo at that path is removed first, so file.exists() in
                    // onActivityResult reflects only the new capture.
                    if (cameraPath.exists()) {
                        cameraPath.delete();
                    }
                    clockPath = FileUtil.getClockCameraPath();
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Extras requesting the front camera and other capture options.
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    intent.putExtra("autofocus", true); // 自动对焦
                    intent.putExtra("fullScreen", false); // 全屏
                    intent.putExtra("showActionIcons", false);
                    Uri imgUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imgUrl = FileProvider.getUriForFile(mContext, ZhihuiOAApplication.getAppContext().getPackageName() + ".fileProvider", cameraPath);
                    } else {
                        imgUrl = Uri.fromFile(cameraPath);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
                    // Request code 1 is what onActivityResult matches.
                    startActivityForResult(intent, 1);
                } else {
                    // Denial only shows a toast. No clock is attempted.
                    Toast.makeText(mContext, "请开启拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled capture does nothing.
        if (requestCode == 1 && resultCode == -1) {
            if (!TextUtils.isEmpty(clockPath)) {
                File file = new File(clockPath);
                // 大于100KB的照片先旋转、压缩后再上传
                if (file.exists() && file.length() > 100 * 1024) {
                    Bitmap bitmap = ImageUtils.getBitmapByPath(clockPath, mContext);
                    int degree = ImgUtil.readPictureDegree(clockPath);
                    if (degree != 0) {
                        bitmap = ImgUtil.rotateBitmap(bitmap, degree);
                    }
                    bitmapPath = ImageUtils.saveBitmap(mContext, bitmap, 90);
                    file = new File(bitmapPath);
                }
                if (file.exists()) {
                    bitmapPath = file.getPath();
                    clockFile = file;
                    // Network time is fetched off the main thread. The callback runs on the main
                    // thread after nowTime has been set.
                    getNetTime(new Runnable() {
                        @Override
                        public void run() {
                            // Skips everything when the fragment is no longer attached by the time
                            // the network time arrives.
                            if (!isAdded()) {
                                return;
                            }
                            // Status types 2 and 3 open the late-clock or early-leave
                            // confirmation. The actual submit, with an optional remark, then
                            // happens from that dialog's sure button.
                            if (curStatusType != -1 && curStatusType == 2) {
                                // Falls back to device time when the lookup gave nothing or the
                                // placeholder string.
                                if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String date = sdf.format(new Date(System.currentTimeMillis()));
                                    nowTime = date;
                                }
                                showClockSureDialog("确定要打迟到卡吗？", nowTime, address, bitmapPath);
                            } else if (curStatusType != -1 && curStatusType == 3) {
                                if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String date = sdf.format(new Date(System.currentTimeMillis()));
                                    nowTime = date;
                                }
                                showClockSureDialog("确定要打早退卡吗？", nowTime, address, bitmapPath);
                            } else if (curStatusType != -1) {
                                // Any other new-clock status submits at once. Geocoded coordinates
                                // are used when a reverse geocode produced an address, else the
                                // raw fix.
                                if (lantitudeGeo > 0) {
                                    if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String date = sdf.format(new Date(System.currentTimeMillis()));
                                        nowTime = date;
                                    }
                                    showDialog();
                                    clockPresenter.clockInAttendance(nowTime, clockFile, 1, curType, curOrdinalNo, address, longtitudeGeo, lantitudeGeo);
                                } else {
                                    if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String date = sdf.format(new Date(System.currentTimeMillis()));
                                        nowTime = date;
                                    }
                                    showDialog();
                                    clockPresenter.clockInAttendance(nowTime, clockFile, 1, curType, curOrdinalNo, address, longtitude, lantitude);
                                }
                            } else if (curStatus != -1) {
                                if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String date = sdf.format(new Date(System.currentTimeMillis()));
                                    nowTime = date;
                                }
                                showClockSureDialog("确定要更新打卡吗？", nowTime, address, bitmapPath);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Adapter callbacks. Both clock actions check the date and permissions, then start the camera,
     * whose result continues in onActivityResult.
     */
    ClockAttendanceAdapter.OnClockAttendanceClickListener onClockAttendanceClickListener = new ClockAttendanceAdapter.OnClockAttendanceClickListener() {
        @Override
        public void onClockClick(int position, int statusType, int type, int ordinalNo, int dateType) {
            // Starts an asynchronous network date lookup. The field read just below may still be
            // empty or hold an earlier value, and then the device date is used.
            getNetDateTime();
            if (TextUtils.isEmpty(nowDateTime) || nowDateTime.equals("1970-01-01")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                nowDateTime = date;
            }
            // Clocking proceeds only when TimeUtil.getTimeDateCompareSize returns 2 for the
            // network date against the shown day's text. Any other result shows the cannot-clock
            // toast.
            if (TimeUtil.getTimeDateCompareSize(nowDateTime, tvTime.getText().toString()) != 2) {
                ToastUtils.showToast("无法打卡");
            } else {
                if (!isOpenPermission()) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    permissionTv.setText("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡");
                } else {
                    // With no address yet, location restarts with isFirstLoca reset, so a fresh
                    // reverse geocode can complete while the camera is open.
                    if (TextUtils.isEmpty(address)) {
                        if (locationClient != null) {
                            locationClient.start();
                            isFirstLoca = true;
                        }
                    }
                    permissionLayout.setVisibility(View.GONE);
                    File cameraPath = new File(FileUtil.getClockCameraPath());
                    if (cameraPath.exists()) {
                        cameraPath.delete();
                    }
                    clockPath = FileUtil.getClockCameraPath();
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    intent.putExtra("autofocus", true); // 自动对焦
                    intent.putExtra("fullScreen", false); // 全屏
                    intent.putExtra("showActionIcons", false);
                    Uri imgUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imgUrl = FileProvider.getUriForFile(mContext, ZhihuiOAApplication.getAppContext().getPackageName() + ".fileProvider", cameraPath);
                    } else {
                        imgUrl = Uri.fromFile(cameraPath);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
                    // Below Android M, permissions come with install, so the camera starts
                    // directly. Otherwise missing camera permission requests code 2, and
                    // onRequestPermissionsResult starts the camera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        startActivityForResult(intent, 1);
                    }
                    // Slot details are stored even when a permission request is pending, because
                    // the photo result arrives later through onActivityResult.
                    curPos = position;
                    curType = type;
                    curOrdinalNo = ordinalNo;
                    curDateType = dateType;
                    curStatusType = statusType;
                    curStatus = -1;
                }
            }
        }

        @Override
        public void onClockClickUpdate(int position, int statusType, int type, int ordinalNo, int dateType) {
            // Same checks and camera launch as onClockClick, except location is not restarted. The
            // status goes into curStatus, which sends the result to the update confirmation.
            getNetDateTime();
            if (TextUtils.isEmpty(nowDateTime) || nowDateTime.equals("1970-01-01")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                nowDateTime = date;
            }
            if (TimeUtil.getTimeDateCompareSize(nowDateTime, tvTime.getText().toString()) != 2) {
                ToastUtils.showToast("无法打卡");
            } else {
                if (!isOpenPermission()) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    permissionTv.setText("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡");
                } else {
                    permissionLayout.setVisibility(View.GONE);
                    File cameraPath = new File(FileUtil.getClockCameraPath());
                    if (cameraPath.exists()) {
                        cameraPath.delete();
                    }
                    clockPath = FileUtil.getClockCameraPath();
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    intent.putExtra("autofocus", true); // 自动对焦
                    intent.putExtra("fullScreen", false); // 全屏
                    intent.putExtra("showActionIcons", false);
                    Uri imgUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imgUrl = FileProvider.getUriForFile(mContext, ZhihuiOAApplication.getAppContext().getPackageName() + ".fileProvider", cameraPath);
                    } else {
                        imgUrl = Uri.fromFile(cameraPath);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        startActivityForResult(intent, 1);
                    }
                    curPos = position;
                    curType = type;
                    curOrdinalNo = ordinalNo;
                    curDateType = dateType;
                    curStatusType = -1;
                    curStatus = statusType;
                }
            }
        }

        @Override
        public void onLookRemarksClick(int position, int statusType) {
            // Guards against a stale position after the list was refilled. Only the slot's first
            // clock record is shown.
            if (clockDataList != null && clockDataList.size() > 0 && position < clockDataList.size()) {
                AttendanceClock.Attendance attendance = clockDataList.get(position);
                if (attendance.clockRecord != null && attendance.clockRecord.size() > 0) {
                    // The photo path is turned into a resource URL carrying the login token, the
                    // same way as the header avatar.
                    showRemarksDialog(attendance.clockTime, attendance.clockRecord.get(0).clockAddress, "http://oa-server.example:8110/service20/resource/" + attendance.clockRecord.get(0).clockPhotoPath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"), attendance.clockRecord.get(0).abnormalClockReason);
                }
            }
        }

        @Override
        public void onRelocationClick() {
            // Restarting with isFirstLoca set repeats the fix, then reverse geocode, then reload
            // sequence.
            if (locationClient != null) {
                locationClient.start();
                isFirstLoca = true;
            }
        }

        @Override
        public void onApplyClockClick(int position, int statusType) {
            // Closes the hosting activity; no application form is opened from here.
            activity.finish();
        }
    };

    /**
     * Receives repeated fixes. It stores the coordinates and a non-empty address, starts one
     * reverse geocode per run and then stops the client.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix only refreshes the permission banner. The stored location stays
            // unchanged.
            if (bdLocation == null) {
                if (!isOpenPermission()) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    permissionTv.setText("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡");
                } else {
                    permissionLayout.setVisibility(View.GONE);
                }
                return;
            }
            lantitude = bdLocation.getLatitude();
            longtitude = bdLocation.getLongitude();
            // An empty address string keeps the previous address instead of clearing it.
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                address = bdLocation.getAddrStr();
            }
            LatLng latLng = new LatLng(lantitude, longtitude);
            // The first fix after a start begins the reverse geocode. The following fix stops the
            // client, so each run handles exactly two fixes.
            if (isFirstLoca) {
                isFirstLoca = false;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            } else {
                if (locationClient != null) {
                    locationClient.stop();
                }
            }
        }
    }

    /**
     * Shared by both dialogs. View ids decide whether to cancel, submit, open the photo or close
     * the remarks view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_not_clock:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.tv_sure:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The remark is sent only when non-empty; otherwise the overload without a
                    // remark is used. Coordinates follow the same geocoded-or-raw rule as
                    // onActivityResult.
                    String remark = remarksEt.getText().toString();
                    showDialog();
                    if (lantitudeGeo > 0) {
                        if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String date = sdf.format(new Date(System.currentTimeMillis()));
                            nowTime = date;
                        }
                        if (!TextUtils.isEmpty(remark)) {
                            clockPresenter.clockInAttendance(nowTime, clockFile, 1, curType, curOrdinalNo, address, longtitudeGeo, lantitudeGeo, remark);
                        } else {
                            clockPresenter.clockInAttendance(nowTime, clockFile, 1, curType, curOrdinalNo, address, longtitudeGeo, lantitudeGeo);
                        }
                    } else {
                        if (TextUtils.isEmpty(nowTime) || nowTime.equals("1970-01-01 08:00:00")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String date = sdf.format(new Date(System.currentTimeMillis()));
                            nowTime = date;
                        }
                        if (!TextUtils.isEmpty(remark)) {
                            clockPresenter.clockInAttendance(nowTime, clockFile, 1, curType, curOrdinalNo, address, longtitude, lantitude, remark);
                        } else {
                            clockPresenter.clockInAttendance(nowTime, clockFile, 1, curType, curOrdinalNo, address, longtitude, lantitude);
                        }
                    }
                    break;
                case R.id.img_head:
                    // headPath is set by showRemarksDialog. The tap opens that single image in the
                    // detail screen.
                    if (!TextUtils.isEmpty(headPath)) {
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(headPath);
                        ImageDetailActivity.go((Activity) mContext, v, imgList, 0, 2);
                    }
                    break;
                case R.id.tv_close:
                    if (remarksDialog != null) {
                        remarksDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * The dialog and its views are created on first use and reused afterwards. Each call only
     * refreshes the texts, the remark row and the photo.
     */
    private void showRemarksDialog(String clockTime, String clockAddress, String headPath, String remark) {
        if (remarksDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remarks_clock, null);
            builder.setView(view);
            clockRTimeTv = view.findViewById(R.id.tv_sure_clock_time);
            clockRAddressTv = view.findViewById(R.id.tv_sure_clock_address);
            remarkLayout = view.findViewById(R.id.linear_remark);
            remarkTv = view.findViewById(R.id.tv_sure_clock_remark);
            headRImg = view.findViewById(R.id.img_head);
            closeTv = view.findViewById(R.id.tv_close);
            closeTv.setOnClickListener(clickListener);
            headRImg.setOnClickListener(clickListener);
            remarksDialog = builder.create();
        }
        clockRTimeTv.setText(clockTime);
        clockRAddressTv.setText(clockAddress);
        // The remark row is hidden when the record has no remark.
        if (!TextUtils.isEmpty(remark)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(remark);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(mContext).load(headPath).apply(options).into(headRImg);
        // Stored for the image tap in clickListener.
        this.headPath = headPath;
        remarksDialog.show();
    }


    /**
     * Created once and reused. title is one of the confirmation prompts, and path is the local
     * photo file shown as a circle.
     */
    private void showClockSureDialog(String title, String time, String address, String path) {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sure_clock, null);
            builder.setView(view);
            remarksEt = view.findViewById(R.id.et_remarks);
            sureTitleTv = view.findViewById(R.id.tv_sure_title);
            clockTimeTv = view.findViewById(R.id.tv_sure_clock_time);
            clockAddressTv = view.findViewById(R.id.tv_sure_clock_address);
            headImg = view.findViewById(R.id.img_head);
            sureTv = view.findViewById(R.id.tv_sure);
            notClockTv = view.findViewById(R.id.tv_not_clock);
            sureTv.setOnClickListener(clickListener);
            notClockTv.setOnClickListener(clickListener);
            dialog = builder.create();
        }
        sureTitleTv.setText(title);
        clockTimeTv.setText(time);
        clockAddressTv.setText(address);
        RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
        Glide.with(mContext).load(path).apply(options).into(headImg);
        dialog.show();
    }

    /**
     * Runs then on the main thread after nowTime holds the network time formatted as yyyy-MM-dd
     * HH:mm:ss.
     */
    private void getNetTime(final Runnable then) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date date = TimeUtil.getNetTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String time = sdf.format(new Date(date.getTime()));
                // Posting to the main looper keeps the nowTime write and the callback on the UI
                // thread with the rest of the field access.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        nowTime = time;
                        then.run();
                    }
                });
            }
        }).start();
    }

    /**
     * Writes nowDateTime from the worker thread without a callback. Callers read the field right
     * away and fall back to the device date when it is empty.
     */
    private void getNetDateTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date date = TimeUtil.getNetTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                nowDateTime = sdf.format(new Date(date.getTime()));
            }
        }).start();
    }

    /**
     * Forward-geocode results are converted into a reverse geocode. Reverse results fill the
     * address and coordinates.
     */
    OnGetGeoCoderResultListener onGetGeoCodeResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // Failure only refreshes the permission banner.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                if (!isOpenPermission()) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    permissionTv.setText("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡");
                } else {
                    permissionLayout.setVisibility(View.GONE);
                }
                return;
            }
            LatLng latLng = geoCodeResult.getLocation();
            lantitude = latLng.latitude;
            longtitude = latLng.longitude;
            // Chains into a reverse geocode of the found point, so the address comes from the same
            // path as a location fix.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                LatLng latLng = reverseGeoCodeResult.getLocation();
                lantitude = latLng.latitude;
                longtitude = latLng.longitude;
                // Only a result with an address sets the geocoded pair and latLngGeo. The day is
                // then reloaded so clockAttendanceSuccess can flag rows by distance.
                if (!TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
                    lantitudeGeo = latLng.latitude;
                    longtitudeGeo = latLng.longitude;
                    address = reverseGeoCodeResult.getAddress();
                    latLngGeo = new LatLng(lantitude, longtitude);
                    showDialog();
                    clockPresenter.clockAttendance(curTime);
                }
            } else {
                if (!isOpenPermission()) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    permissionTv.setText("手机定位服务、拍照和储存权限，其中权限被关闭，请开启后再打卡");
                } else {
                    permissionLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Returns true at the first configured point within group.range.effectiveDistance of
     * latLngGeo. It returns false with no geocoded point, no points, or a null group or range.
     * Example: effectiveDistance 300 with distances 450 then 120 returns true at the second point.
     * gpsY is used as latitude and gpsX as longitude.
     */
    private boolean isDistance(AttendanceClock.AttendanceClockC attendance) {
        if (latLngGeo != null && attendance.addressAttendances != null && attendance.addressAttendances.size() > 0) {
            for (int i = 0; i < attendance.addressAttendances.size(); i++) {
                latLng = new LatLng(attendance.addressAttendances.get(i).gpsY, attendance.addressAttendances.get(i).gpsX);
                double distance = DistanceUtil.getDistance(latLngGeo, latLng);
                if (!(attendance.group == null || attendance.group.range == null) && !(distance > attendance.group.range.effectiveDistance)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void clockAttendanceSuccess(AttendanceClock.AttendanceClockC attendance) {
        dismissDialog();
        if (attendance != null) {
            mAttendance = attendance;
            AttendanceRules.AttendanceGroupContent group = attendance.group;
            if (group != null) {
                ruleTv.setVisibility(View.VISIBLE);
            } else {
                ruleTv.setVisibility(View.GONE);
            }
            if (attendance.user != null) {
                if (!TextUtils.isEmpty(attendance.user.headImageUrl)) {
                    imgHead.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                    Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/" + attendance.user.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                } else {
                    imgHead.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(attendance.user.realName))
                        CommUtil.setSubName(attendance.user.realName, tvHead);
                }
                nameTv.setText(attendance.user.realName);
            }
            tvTime.setText(curTime);
            departmentTv.setText(attendance.departmentName);
            boolean isD = false;
            // Cleared before refilling, so a day with no slots leaves an empty list.
            if (clockDataList != null && clockDataList.size() > 0) {
                clockDataList.clear();
            }
            // Computed once per load from the latest geocoded point, then copied onto each row.
            isD = isDistance(attendance);
            if (attendance.attendanceClock != null && attendance.attendanceClock.size() > 0) {
                for (int i = 0; i < attendance.attendanceClock.size(); i++) {
                    // Only rows marked isClock get the distance flag and the current address.
                    if (attendance.attendanceClock.get(i).isClock) {
                        attendance.attendanceClock.get(i).isDistance = isD;
                        attendance.attendanceClock.get(i).clockInAddress = address;
                    }
                }
                clockDataList.addAll(attendance.attendanceClock);
            }
            clockAttendanceAdapter.setData(clockDataList);
        }
    }

    @Override
    public void clockInAttendanceSuccess(String data) {
        dismissDialog();
        ToastUtils.showToast(data);
        String curT = tvTime.getText().toString();
        if (curT.contains("-")) {
            String[] timeStr = curT.split("-");
            if (timeStr.length == 3) {
                clockPresenter.clockAttendance(timeStr[0] + "-" + (timeStr[1].length() < 2 ? "0" + timeStr[1] : timeStr[1]) + "-" + (timeStr[2].length() < 2 ? "0" + timeStr[2] : timeStr[2]));
                curTime = timeStr[0] + "-" + (timeStr[1].length() < 2 ? "0" + timeStr[1] : timeStr[1]) + "-" + (timeStr[2].length() < 2 ? "0" + timeStr[2] : timeStr[2]);
            }
        }
        // Temporary photos are deleted once the upload has succeeded.
        if (!TextUtils.isEmpty(clockPath)) {
            File file = new File(clockPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(bitmapPath)) {
            File file = new File(bitmapPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void getClockStatusSuccess(List<ClockStatus.ClockStatusData> data) {
        if (data != null && data.size() > 0) {
            Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            for (ClockStatus.ClockStatusData clockStatusData : data) {
                if (clockStatusData != null && !TextUtils.isEmpty(clockStatusData.attendance_date)) {
                    String[] date = clockStatusData.attendance_date.split("-");
                    if (date.length == 3) {
                        // clockstatus 1 gets one scheme colour and any other value gets the other.
                        // Date parts go through Integer.parseInt, so a non-numeric part throws.
                        if (clockStatusData.clockstatus == 1) {
                            map.put(getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0xFF346AF6, "假").toString(),
                                    getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0xFF346AF6, "假"));
                        } else {
                            map.put(getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0xFFFBBB67, "假").toString(),
                                    getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0xFFFBBB67, "假"));
                        }
                    }
                }
            }
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * Builds one marked day with the given colour and text, plus an empty scheme and two
     * fixed-colour schemes.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    public void showError() {
        // On any error the loading dialog closes and both temporary photos are deleted, so the
        // next capture starts from a fresh file.
        dismissDialog();
        if (!TextUtils.isEmpty(clockPath)) {
            File file = new File(clockPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(bitmapPath)) {
            File file = new File(bitmapPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void showError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        if (!TextUtils.isEmpty(clockPath)) {
            File file = new File(clockPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(bitmapPath)) {
            File file = new File(bitmapPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void complete() {
        // Closes the loading dialog only. Photos are left in place.
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Expired login: the temporary photos are deleted, stored preferences cleared and every
        // tracked activity finished, and then the login screen opens.
        dismissDialog();
        if (!TextUtils.isEmpty(clockPath)) {
            File file = new File(clockPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(bitmapPath)) {
            File file = new File(bitmapPath);
            if (file.exists()) {
                file.delete();
            }
        }
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's view, unregisters the location listener and stops the client,
        // and frees the geocoder so no callback reaches a destroyed fragment.
        super.onDestroy();
        if (clockPresenter != null) {
            clockPresenter.detachView();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }


    /**
     * The popup is created once with the first values passed in. Later calls reuse it and only
     * show it again and re-set its listener.
     */
    private void setTime(View tv, int curyear, int curmonth, int curday, int curhour, int curminute) {
        if (selectTimePop == null) {
            selectTimePop = new SelectTimePop(getActivity(), curyear, curmonth, curday, curhour, curminute);
        }
        selectTimePop.show(tv);
        selectTimePop.setSelectTimeClickListener(onSelectTimeClickListener);
    }

    SelectTimePop.OnSelectTimeClickListener onSelectTimeClickListener = new SelectTimePop.OnSelectTimeClickListener() {
        @Override
        public void onSelectTimeCancleClick() {
            if (selectTimePop != null) {
                selectTimePop.dismiss();
            }
        }

        @Override
        public void onSelectTimeSureClick(String time) {
            if (selectTimePop != null) {
                selectTimePop.dismiss();
            }
            if (!TextUtils.isEmpty(time)) {
                String[] datas = time.split("-");
                if (datas.length == 3) {
                    tvTime.setText(datas[0] + "-" + datas[1] + "-" + datas[2] + " " + TimeUtil.getWeekDay(datas[0] + "-" + datas[1] + "-" + datas[2]));
                    mCalendarView.scrollToCalendar(Integer.parseInt(datas[0]), Integer.parseInt(datas[1]), Integer.parseInt(datas[2]));
                    curTime = datas[0] + "-" + (Integer.parseInt(datas[1]) < 10 ? "0" + datas[1] : datas[1]) + "-" + (Integer.parseInt(datas[2]) < 10 ? "0" + datas[2] : datas[2]);
                    clockPresenter.clockAttendance(datas[0] + "-" + (Integer.parseInt(datas[1]) < 10 ? "0" + datas[1] : datas[1]) + "-" + (Integer.parseInt(datas[2]) < 10 ? "0" + datas[2] : datas[2]));
                }
            }
        }
    };

    /**
     * DatePicker months are zero-based, so 1 is added. The label is unpadded, while the request
     * pads month and day to two digits.
     */
    private void showSetDateDialog(final TextView textView) {
        new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                mCalendarView.scrollToCalendar(year, month + 1, dayOfMonth);
                clockPresenter.clockAttendance(year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
            }
        }, curyear, curmonth, curday).show();
    }

}
