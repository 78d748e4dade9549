/*
 * Lets the user choose one of four marks for a single email, sends the choice to the server
 * through the injected presenter, and returns it to the caller. initToolBar reads the intent
 * extras and puts the one email id into a list. configViews wires the four rows and checks the
 * mark the caller passed in. onClick sends a read or star request. The presenter answers through
 * the contract callbacks: a success finishes with RESULT_OK, and a failure puts the check icons
 * back on the last confirmed mark. The presenter is attached in initDatas and detached in
 * onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.EmailSignContract;
import com.galbeza.zhihuioa.ui.presenter.EmailSignPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 标记邮件：标为已读 / 标为未读 / 标星 / 取消标星。
 * 入参 "type" 为上次选的标记（1 已读，2 未读，3 标星，4 取消标星），"emailId" 为邮件 id，
 * "status" 为所在邮箱（4 收件箱，5 已发送），标星的操作码随邮箱不同（收件箱 5/6，已发送 7/8，
 * 与 EMailDetailActivity 的星标一致）。标记成功后以 "type" 回传所选标记。
 */
public class EMailSignActivity extends BaseActivity implements EmailSignContract.View, View.OnClickListener {

    private static final int SIGN_READ = 1;
    private static final int SIGN_NOT_READ = 2;
    private static final int SIGN_STAR = 3;
    private static final int SIGN_NOT_STAR = 4;

    @Inject
    EmailSignPresenter emailSignPresenter;

    private ImageView readImg;
    private ImageView notReadImg;
    private ImageView starImg;
    private ImageView notStarImg;

    /**
     * Holds the last confirmed mark. It starts from the caller's extra and is replaced only in
     * signBack after a success, so the error callbacks can roll the icons back to it.
     */
    private int type = SIGN_READ; //标记类型
    private int emailId;
    private int status;  //邮箱类型
    /**
     * Holds the mark just tapped while its request is pending. It becomes the confirmed mark only
     * when a success callback arrives.
     */
    private int signType;  //本次选择的标记
    /**
     * The presenter calls take a list, and this one holds the single emailId added in initToolBar.
     */
    private ArrayList<Integer> ids = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_sign;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", SIGN_READ);
        // -1 stands for a missing id. onClick then ignores every tap, so no request is ever sent.
        emailId = intent.getIntExtra("emailId", -1);
        // Defaults to 0 when absent. Only 4 and 5 show the star rows in configViews, so 0 hides
        // them.
        status = intent.getIntExtra("status", 0);
        ids.add(emailId);
        setStatus(0);
        setTitle("标记为");
        goBack();
    }

    @Override
    public void initDatas() {
        emailSignPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        LinearLayout readLayout = findViewById(R.id.linear_read);
        LinearLayout notReadLayout = findViewById(R.id.linear_not_read);
        LinearLayout starLayout = findViewById(R.id.linear_star);
        LinearLayout notStarLayout = findViewById(R.id.linear_not_star);
        readImg = findViewById(R.id.img_read);
        notReadImg = findViewById(R.id.img_not_read);
        starImg = findViewById(R.id.img_star);
        notStarImg = findViewById(R.id.img_not_star);

        readLayout.setOnClickListener(this);
        notReadLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        notStarLayout.setOnClickListener(this);
        //只有收件箱和已发送的邮件可以标星
        if (status == 4 || status == 5) {
            starLayout.setVisibility(View.VISIBLE);
            notStarLayout.setVisibility(View.VISIBLE);
        } else {
            starLayout.setVisibility(View.GONE);
            notStarLayout.setVisibility(View.GONE);
        }
        // Shows the incoming mark. If type is 3 or 4 while status hides the star rows, the checked
        // icon sits in a hidden row.
        setCheck(type);
    }

    /**
     * Checks exactly the icon whose code matches and clears the other three. A code outside 1 to 4
     * clears all four.
     */
    private void setCheck(int type) {
        readImg.setImageResource(type == SIGN_READ ? R.mipmap.choose_check : R.mipmap.choose_default);
        notReadImg.setImageResource(type == SIGN_NOT_READ ? R.mipmap.choose_check : R.mipmap.choose_default);
        starImg.setImageResource(type == SIGN_STAR ? R.mipmap.choose_check : R.mipmap.choose_default);
        notStarImg.setImageResource(type == SIGN_NOT_STAR ? R.mipmap.choose_check : R.mipmap.choose_default);
    }

    @Override
    public void onClick(View view) {
        if (emailId == -1) {
            return;
        }
        switch (view.getId()) {
            case R.id.linear_read:
                signType = SIGN_READ;
                showDialog();
                // The read row passes 2 and the unread row passes 1 to setRead.
                emailSignPresenter.setRead(ids, 2);
                break;
            case R.id.linear_not_read:
                signType = SIGN_NOT_READ;
                showDialog();
                emailSignPresenter.setRead(ids, 1);
                break;
            case R.id.linear_star:
                signType = SIGN_STAR;
                showDialog();
                // Any status other than 5 takes the inbox code. For example, status 4 sends 5 here
                // and 6 for unstar.
                emailSignPresenter.setStar(ids, status == 5 ? 7 : 5);
                break;
            case R.id.linear_not_star:
                signType = SIGN_NOT_STAR;
                showDialog();
                emailSignPresenter.setStar(ids, status == 5 ? 8 : 6);
                break;
            default:
                // Unknown views return before setCheck, so the icons stay as they are.
                return;
        }
        // Checks the new choice at once while the request runs. showError later calls
        // setCheck(type) to undo this if the request fails.
        setCheck(signType);
    }

    private void signBack(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        // The only place the pending mark becomes confirmed, just before it is returned in the
        // "type" extra.
        type = signType;
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setReadSuccess(String msg) {
        signBack(msg);
    }

    @Override
    public void setStarSuccess(String msg) {
        signBack(msg);
    }

    @Override
    public void showError() {
        dismissDialog();
        // Rolls the icons back to the confirmed mark. signType keeps the failed choice but is
        // overwritten by the next tap.
        setCheck(type);
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        setCheck(type);
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        // Only closes the progress dialog; the screen stays open and the icons are unchanged.
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // Session expiry clears all stored preferences, finishes every activity held by
        // ActivityCollector and opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (emailSignPresenter != null) {
            emailSignPresenter.detachView();
        }
    }
}
