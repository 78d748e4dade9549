/*
 * Creates or joins a group by entering a shared four-digit code on a keypad while the device
 * reports its location. Each keypress updates num and redraws the four digit slots. The fourth
 * digit hides the keypad and sends the code with the latest coordinates to the presenter.
 * getGroupToFaceSuccess stores the group id, fills a five-column member grid and shows a button
 * that reads create or join. A tap on that button sends the id back, and addGroupToFaceSuccess
 * opens the group chat and closes this screen. Location updates start in configViews and stop
 * after the first fix or in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.FacePersonAddAdapter;
import com.galbeza.zhihuioa.ui.contract.CreateGroupToFaceContract;
import com.galbeza.zhihuioa.ui.presenter.CreateGroupToFacePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能：  面对面建群
 */
public class FaceToFaceCreateGroupActivity extends BaseActivity implements CreateGroupToFaceContract.View {
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_num_3)
    TextView tvNum3;
    @BindView(R.id.tv_num_4)
    TextView tvNum4;

    @BindView(R.id.img_num_1)
    ImageView imgNum1;
    @BindView(R.id.img_num_2)
    ImageView imgNum2;
    @BindView(R.id.img_num_3)
    ImageView imgNum3;
    @BindView(R.id.img_num_4)
    ImageView imgNum4;

    @BindView(R.id.tv_tip_1)
    TextView tvTip1;
    @BindView(R.id.tv_tip_2)
    TextView tvTip2;
    @BindView(R.id.line_1)
    View line1;

    @BindView(R.id.linear_keyboard)
    LinearLayout linearKeyboard;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_create)
    TextView createGroupTv;

    @Inject
    CreateGroupToFacePresenter toFacePresenter;

    /**
     * userFriends is the list passed to the adapter at setup. It is refilled in place and the
     * adapter is notified, instead of the list being replaced.
     */
    private List<GroupChat.GroupUser> userFriends = new ArrayList<>();
    private FacePersonAddAdapter facePersonAddAdapter;

    /**
     * num holds the digits typed so far, from an empty string up to four characters.
     */
    private String num = "";
    /**
     * id is the group id from the last lookup. While it is 0 or below, the create button is
     * ignored.
     */
    private int id = 0;

    /**
     * 已知上下文，启动当前Activity
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FaceToFaceCreateGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_to_face_create_group;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        // 设置标题
        setTitle(mContext.getResources().getString(R.string.face_to_face_create_group));
        // 显示返回按钮
        goBack();
    }

    @Override
    public void initDatas() {
        toFacePresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // Start state: no digits shown, no member grid, no create button, and the keypad open.
        tvNum1.setVisibility(View.GONE);
        tvNum2.setVisibility(View.GONE);
        tvNum3.setVisibility(View.GONE);
        tvNum4.setVisibility(View.GONE);

        tvTip2.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);
        createGroupTv.setVisibility(View.GONE);
        linearKeyboard.setVisibility(View.VISIBLE);

        facePersonAddAdapter = new FacePersonAddAdapter(mContext, userFriends);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(facePersonAddAdapter);

        // Location starts here so that a fix can arrive while the code is being typed.
        initLocation();
    }

    //--------------------------------------
    // 定位
    private LocationClient locationClient;
    private MyBDLocationListener bdLocationListener;
    /**
     * lantitude and longtitude hold the latest fix. Until a fix arrives they stay 0.0, and those
     * are the values sent with the code.
     */
    private double lantitude;
    private double longtitude;

    private void initLocation() {
        // 定位
        locationClient = new LocationClient(mContext);
        bdLocationListener = new MyBDLocationListener();
        locationClient.registerLocationListener(bdLocationListener);
        LocationClientOption option = new LocationClientOption();
        // The client uses GPS, reports bd09ll latitude/longitude and requests a fix every 1000 ms
        // until it is stopped.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    // 定位监听
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result leaves the stored coordinates unchanged and keeps the client running.
            if (bdLocation == null) {
                return;
            }
            lantitude = bdLocation.getLatitude();//纬度
            longtitude = bdLocation.getLongitude();//经度
            LatLng latLng = new LatLng(lantitude, longtitude);
            // The client stops after the first non-null fix even though the scan span repeats, so
            // later movement is not tracked.
            if (locationClient != null) {
                locationClient.stop();//获取到位置后停止
            }
        }
    }

    @OnClick({R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3,
            R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
            R.id.tv_8, R.id.tv_9, R.id.tv_delete, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_0:
                addNum("0");
                break;
            case R.id.tv_1:
                addNum("1");
                break;
            case R.id.tv_2:
                addNum("2");
                break;
            case R.id.tv_3:
                addNum("3");
                break;
            case R.id.tv_4:
                addNum("4");
                break;
            case R.id.tv_5:
                addNum("5");
                break;
            case R.id.tv_6:
                addNum("6");
                break;
            case R.id.tv_7:
                addNum("7");
                break;
            case R.id.tv_8:
                addNum("8");
                break;
            case R.id.tv_9:
                addNum("9");
                break;
            case R.id.tv_delete:// 删除
                deleteNum();
                break;
            case R.id.tv_create:// 建群
                // The button does nothing until a lookup has stored a positive group id.
                if (id > 0) {
                    toFacePresenter.addGroupToFace(id);
                }
                break;
        }
    }

    private void addNum(String number) {
        // Each press appends one digit, and the length that results picks the branch below.
        num = num + number;
        if (!TextUtils.isEmpty(num)) {
            // At length n, the first n text slots show one digit each, their placeholder images
            // are hidden, and the remaining images stay visible.
            if (num.length() == 4) {
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.VISIBLE);
                tvNum3.setVisibility(View.VISIBLE);
                tvNum4.setVisibility(View.VISIBLE);
                imgNum1.setVisibility(View.GONE);
                imgNum2.setVisibility(View.GONE);
                imgNum3.setVisibility(View.GONE);
                imgNum4.setVisibility(View.GONE);

                tvNum1.setText(num.substring(0, 1));
                tvNum2.setText(num.substring(1, 2));
                tvNum3.setText(num.substring(2, 3));
                tvNum4.setText(num.substring(3));

                // The keypad closes on the fourth digit, so no fifth digit can be typed, and the
                // lookup is sent with the current coordinates.
                linearKeyboard.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(num)) {// 获取面对面建群列表
                    toFacePresenter.getGroupToFace(num, longtitude, lantitude);
                }
            } else if (num.length() == 3) {
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.VISIBLE);
                tvNum3.setVisibility(View.VISIBLE);
                tvNum4.setVisibility(View.GONE);
                imgNum1.setVisibility(View.GONE);
                imgNum2.setVisibility(View.GONE);
                imgNum3.setVisibility(View.GONE);
                imgNum4.setVisibility(View.VISIBLE);

                tvNum1.setText(num.substring(0, 1));
                tvNum2.setText(num.substring(1, 2));
                tvNum3.setText(num.substring(2));
                linearKeyboard.setVisibility(View.VISIBLE);
            } else if (num.length() == 2) {
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.VISIBLE);
                tvNum3.setVisibility(View.GONE);
                tvNum4.setVisibility(View.GONE);
                imgNum1.setVisibility(View.GONE);
                imgNum2.setVisibility(View.GONE);
                imgNum3.setVisibility(View.VISIBLE);
                imgNum4.setVisibility(View.VISIBLE);

                tvNum1.setText(num.substring(0, 1));
                tvNum2.setText(num.substring(1));
                linearKeyboard.setVisibility(View.VISIBLE);
            } else if (num.length() == 1) {
                tvNum1.setVisibility(View.VISIBLE);
                tvNum2.setVisibility(View.GONE);
                tvNum3.setVisibility(View.GONE);
                tvNum4.setVisibility(View.GONE);
                imgNum1.setVisibility(View.GONE);
                imgNum2.setVisibility(View.VISIBLE);
                imgNum3.setVisibility(View.VISIBLE);
                imgNum4.setVisibility(View.VISIBLE);

                tvNum1.setText(num);
                linearKeyboard.setVisibility(View.VISIBLE);
            }
        } else {
            tvNum1.setVisibility(View.GONE);
            tvNum2.setVisibility(View.GONE);
            tvNum3.setVisibility(View.GONE);
            tvNum4.setVisibility(View.GONE);

            imgNum1.setVisibility(View.VISIBLE);
            imgNum2.setVisibility(View.VISIBLE);
            imgNum3.setVisibility(View.VISIBLE);
            imgNum4.setVisibility(View.VISIBLE);
            linearKeyboard.setVisibility(View.VISIBLE);
        }
    }

    private void deleteNum() {
        // An empty num only redraws the empty state. Otherwise the last digit is dropped, for
        // example "372" becomes "37".
        if (!TextUtils.isEmpty(num)) {
            if (num.length() == 4) {
                num = num.substring(0, 3);
            } else if (num.length() == 3) {
                num = num.substring(0, 2);
            } else if (num.length() == 2) {
                num = num.substring(0, 1);
            } else if (num.length() == 1) {
                num = "";
            }

            // After a deletion the length is at most 3, so this redraw needs no four-digit branch
            // and always reopens the keypad. id, the member grid and the create button keep what
            // the last lookup set.
            if (!TextUtils.isEmpty(num)) {
                if (num.length() == 3) {
                    tvNum1.setVisibility(View.VISIBLE);
                    tvNum2.setVisibility(View.VISIBLE);
                    tvNum3.setVisibility(View.VISIBLE);
                    tvNum4.setVisibility(View.GONE);

                    imgNum1.setVisibility(View.GONE);
                    imgNum2.setVisibility(View.GONE);
                    imgNum3.setVisibility(View.GONE);
                    imgNum4.setVisibility(View.VISIBLE);
                    tvNum1.setText(num.substring(0, 1));
                    tvNum2.setText(num.substring(1, 2));
                    tvNum3.setText(num.substring(2));
                    linearKeyboard.setVisibility(View.VISIBLE);
                } else if (num.length() == 2) {
                    tvNum1.setVisibility(View.VISIBLE);
                    tvNum2.setVisibility(View.VISIBLE);
                    tvNum3.setVisibility(View.GONE);
                    tvNum4.setVisibility(View.GONE);

                    imgNum1.setVisibility(View.GONE);
                    imgNum2.setVisibility(View.GONE);
                    imgNum3.setVisibility(View.VISIBLE);
                    imgNum4.setVisibility(View.VISIBLE);

                    tvNum1.setText(num.substring(0, 1));
                    tvNum2.setText(num.substring(1));
                    linearKeyboard.setVisibility(View.VISIBLE);
                } else if (num.length() == 1) {
                    tvNum1.setVisibility(View.VISIBLE);
                    tvNum2.setVisibility(View.GONE);
                    tvNum3.setVisibility(View.GONE);
                    tvNum4.setVisibility(View.GONE);

                    imgNum1.setVisibility(View.GONE);
                    imgNum2.setVisibility(View.VISIBLE);
                    imgNum3.setVisibility(View.VISIBLE);
                    imgNum4.setVisibility(View.VISIBLE);

                    tvNum1.setText(num);
                    linearKeyboard.setVisibility(View.VISIBLE);
                }
            } else {
                tvNum1.setVisibility(View.GONE);
                tvNum2.setVisibility(View.GONE);
                tvNum3.setVisibility(View.GONE);
                tvNum4.setVisibility(View.GONE);

                imgNum1.setVisibility(View.VISIBLE);
                imgNum2.setVisibility(View.VISIBLE);
                imgNum3.setVisibility(View.VISIBLE);
                imgNum4.setVisibility(View.VISIBLE);
                linearKeyboard.setVisibility(View.VISIBLE);
            }
        } else {
            tvNum1.setVisibility(View.GONE);
            tvNum2.setVisibility(View.GONE);
            tvNum3.setVisibility(View.GONE);
            tvNum4.setVisibility(View.GONE);

            imgNum1.setVisibility(View.VISIBLE);
            imgNum2.setVisibility(View.VISIBLE);
            imgNum3.setVisibility(View.VISIBLE);
            imgNum4.setVisibility(View.VISIBLE);
            linearKeyboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void getGroupToFaceSuccess(GroupChat.GroupList groupList) {
        // A null result leaves the screen unchanged. Otherwise id is stored even when it is 0,
        // which keeps the create button inactive.
        if (groupList != null) {
            id = groupList.id;
            // The member grid is shown and refilled only when the group has users; an empty list
            // leaves the earlier grid as it was.
            if (groupList.groupFaceUsers != null && groupList.groupFaceUsers.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);

                userFriends.clear();
                userFriends.addAll(groupList.groupFaceUsers);
                facePersonAddAdapter.notifyDataSetChanged();
            }
            createGroupTv.setVisibility(View.VISIBLE);
            // The button reads create when the group's userId equals the "id" stored in shared
            // preferences, and join for anyone else.
            if (groupList.userId == SharedPreferencesUtil.getInstance().getInt("id")) {// 群主
                createGroupTv.setText(mContext.getResources().getString(R.string.create_group_1));
            } else {
                createGroupTv.setText(mContext.getResources().getString(R.string.join_group_1));
            }
        }
    }

    @Override
    public void addGroupToFaceSuccess(GroupChat.GroupList groupList) {
        // The chat screen opens only for a positive group id, with type 2 and the group's name and
        // head image.
        if (groupList != null && groupList.id > 0) {
            Intent intent = new Intent(mContext, ContactMerchantActivity.class);
            intent.putExtra("id", groupList.id);
            intent.putExtra("type", 2);
            intent.putExtra("name", groupList.name);
            intent.putExtra("img", groupList.headImageUrl);
            startActivity(intent);

            // Closing this screen keeps the keypad from being on the back stack behind the chat.
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {

    }

    /**
     * token 过期,重新登录
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Clears all stored preferences, closes the activities that ActivityCollector tracks, and
        // then opens the login screen from this context.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toFacePresenter != null) {
            toFacePresenter.detachView();
        }
        // The listener is unregistered and the client stopped in case no fix ever arrived to stop
        // it earlier.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
    }
}
