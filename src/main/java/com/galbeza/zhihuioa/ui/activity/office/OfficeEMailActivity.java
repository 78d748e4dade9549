/*
 * Shows the mail home screen: the user's avatar or initials and email address from stored
 * preferences, one entry row per mailbox, and count badges for the inbox, unread and draft mail.
 * The injected presenter supplies the counts. initDatas attaches this view, shows a loading dialog
 * and asks for them, and getNotReadMsgCountSuccess fills or hides the three badges. Every error,
 * complete or success callback dismisses the dialog. Each mailbox, starred and compose screen is
 * started with REQUEST_MAIL, so onActivityResult asks for the counts again whenever one of them
 * returns. On token expiry the screen clears stored preferences, finishes all tracked activities
 * and opens login.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.OfficeNotReadCountContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeNotReadCountPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 邮箱首页：我的邮箱地址，各邮箱入口（收件箱、未读、星标、草稿箱、已发送、已删除）和写邮件，
 * 收件箱、未读和草稿箱显示数量。从任一邮箱返回后重新取数量。
 */
public class OfficeEMailActivity extends BaseActivity implements OfficeNotReadCountContract.View, View.OnClickListener {

    /**
     * The one request code for every screen opened from here; onActivityResult checks only this
     * code to decide whether to refresh the counts.
     */
    private static final int REQUEST_MAIL = 1;

    /**
     * Set by the members injector when setupActivityComponent runs; initDatas and onActivityResult
     * dereference it, so injection must happen before either of them.
     */
    @Inject
    OfficeNotReadCountPresenter officeNotReadCountPresenter;

    private ImageView imgHead;
    private TextView tvHead;
    private TextView tvName;
    private TextView tvNotReadTotal;  //收件箱数量
    private TextView tvNotRead;  //未读数量
    private TextView tvDraft;  //草稿数量

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the office component on top of the shared app component and injects
        // officeNotReadCountPresenter into this activity.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_email;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("邮箱");
        setLineVisible(1);
        goBack();
        //数量视图在请求发出前取得，回调先到也有处可写
        tvNotReadTotal = findViewById(R.id.tv_not_read_total);
        tvNotRead = findViewById(R.id.tv_not_read);
        tvDraft = findViewById(R.id.tv_draft_count);
        // The badges start hidden and become visible only when setCount receives a positive value.
        tvNotReadTotal.setVisibility(View.GONE);
        tvNotRead.setVisibility(View.GONE);
        tvDraft.setVisibility(View.GONE);
    }

    @Override
    public void initDatas() {
        // The view is attached before the request is made so the result callbacks have a target;
        // onDestroy detaches it.
        officeNotReadCountPresenter.attachView(this);
        showDialog();
        // onActivityResult repeats this exact request, so a change to the argument must be made in
        // both places.
        officeNotReadCountPresenter.getNotReadMsgCount(2);
    }

    @Override
    public void configViews() {
        imgHead = findViewById(R.id.img_head);
        tvHead = findViewById(R.id.tv_head);
        tvName = findViewById(R.id.tv_mail_name);
        findViewById(R.id.linear_in_box).setOnClickListener(this);
        findViewById(R.id.linear_unread_mail).setOnClickListener(this);
        findViewById(R.id.linear_star_mail).setOnClickListener(this);
        findViewById(R.id.linear_rough_draft).setOnClickListener(this);
        findViewById(R.id.linear_out_box).setOnClickListener(this);
        findViewById(R.id.linear_deleted).setOnClickListener(this);
        findViewById(R.id.img_create_mail).setOnClickListener(this);

        // A non-empty stored headImageUrl selects the loaded avatar; otherwise the text initials
        // are shown in its place.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // The image is requested from the fixed resource path plus the stored headImageUrl,
            // with loginToken as a query parameter. It is circle-cropped, and the default head
            // image is used as both placeholder and error image.
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl")
                    + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // Initials come from realName and fall back to userName when realName is empty.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        tvName.setText(SharedPreferencesUtil.getInstance().getString("email"));
    }

    /**
     * 打开某个邮箱，type 与 InboxMailActivity 相同：4 收件箱，5 已发送，3 草稿箱，6 已删除，0 配合 isRead 为未读。
     */
    private void openMailBox(int type, boolean isRead) {
        Intent intent = new Intent(mContext, InboxMailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isRead", isRead);
        startActivityForResult(intent, REQUEST_MAIL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_in_box:
                openMailBox(4, false);
                break;
            case R.id.linear_unread_mail:
                // The unread box reuses InboxMailActivity with type 0 and isRead true; the other
                // boxes pass false.
                openMailBox(0, true);
                break;
            case R.id.linear_star_mail:
                // The starred and compose screens are separate activities but use the same request
                // code, so their return also refreshes the counts.
                startActivityForResult(new Intent(mContext, StarMailActivity.class), REQUEST_MAIL);
                break;
            case R.id.linear_rough_draft:
                openMailBox(3, false);
                break;
            case R.id.linear_out_box:
                openMailBox(5, false);
                break;
            case R.id.linear_deleted:
                openMailBox(6, false);
                break;
            case R.id.img_create_mail:
                startActivityForResult(new Intent(mContext, PublishMailActivity.class), REQUEST_MAIL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs for any result code, including a plain back press, because only the
        // request code is checked.
        if (requestCode == REQUEST_MAIL) {
            //邮件可能已读、删除或新写，数量重新获取
            officeNotReadCountPresenter.getNotReadMsgCount(2);
        }
    }

    /**
     * A zero or negative count hides the badge instead of showing "0". For example, notRead 3
     * shows "3" and notRead 0 hides the view.
     */
    private void setCount(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count + "");
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {
        dismissDialog();
        // If the data or its mail section is missing, all three badges are hidden, so counts from
        // an earlier load are not left on screen.
        if (data != null && data.mail != null) {
            setCount(tvNotReadTotal, data.mail.total);
            setCount(tvNotRead, data.mail.notRead);
            setCount(tvDraft, data.mail.draftsCount);
        } else {
            tvNotReadTotal.setVisibility(View.GONE);
            tvNotRead.setVisibility(View.GONE);
            tvDraft.setVisibility(View.GONE);
        }
    }

    /**
     * This screen asks the presenter only for the mail counts, so this contract callback and the
     * ones below it have no work to do here.
     */
    @Override
    public void getNotReadOAProCountSuccess(int count) {

    }

    @Override
    public void getApprovalAllTypeList(List<OfficeApp> list) {

    }

    @Override
    public void getCompanyAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data) {

    }

    @Override
    public void getUserAttendanceStatisticSuccess(CheckOn.CheckOnStatisticData data) {

    }

    @Override
    public void contactChatSuccess(MessageItem messageItem) {

    }

    @Override
    public void contactSuccess() {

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

    /**
     * Token expired: every stored preference is removed, including the login token and profile
     * fields read in configViews. All tracked activities are then finished before login opens.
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
        // This pairs with attachView in initDatas and is skipped if the field was never injected.
        if (officeNotReadCountPresenter != null) {
            officeNotReadCountPresenter.detachView();
        }
    }
}
