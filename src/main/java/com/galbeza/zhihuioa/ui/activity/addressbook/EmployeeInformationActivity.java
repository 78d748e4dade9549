/*
 * Shows one person's profile, either an employee fetched with getUser or a contact fetched with
 * getLinkman, and lets the viewer send a friend request, open a chat or dial the shown number. The
 * startActivity overloads put userId and an optional type, source or isLinkMan into the Intent.
 * initToolBar reads them back, and initDatas attaches this view to the injected GetUserPresenter
 * and sends exactly one request. The presenter answers through the GetUserContract.View callbacks
 * below. Each success callback stores the returned Login.User in the user field, which the
 * add-friend and chat clicks need before they act.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.GetUserContract;
import com.galbeza.zhihuioa.ui.presenter.GetUserPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import javax.inject.Inject;

/**
 * 员工资料信息界面
 */
public class EmployeeInformationActivity extends BaseActivity implements GetUserContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_e_mail)
    TextView tvEMail;
    /**
     * Shown only when the viewed person is neither the current user nor already a friend; hidden
     * for contacts.
     */
    @BindView(R.id.tv_add_friend)
    TextView addFriendTv;
    @BindView(R.id.img_message)
    TextView chatImg;
    @BindView(R.id.linear_company)
    LinearLayout linearCompany;
    @BindView(R.id.linear_department)
    LinearLayout linearDepartment;
    @BindView(R.id.linear_phone)
    LinearLayout linearPhone;
    @BindView(R.id.linear_e_mai)
    LinearLayout linearEMai;
    /**
     * Row listing the contact's linkmanTypes; hidden whenever that list is null, empty or joins to
     * an empty string.
     */
    @BindView(R.id.linear_customer_type)
    LinearLayout customTypeLayout;
    @BindView(R.id.tv_customer_type)
    TextView customTypeTv;
    /**
     * Label of the department row; getLinkmanSuccess overwrites it with "职位" when the row shows a
     * position instead.
     */
    @BindView(R.id.tv_department1)
    TextView tvDepartment1;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.linear_address)
    LinearLayout linearAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.linear_remark)
    LinearLayout linearRemark;
    /**
     * Divider hidden together with the action buttons when the profile is the current user's own,
     * or when it is a contact.
     */
    @BindView(R.id.line)
    View line;
    /** 用户id */
    private int userId;

    /**
     * Read from the "type" extra, 0 when the Intent has none.
     */
    private int type;
    /**
     * Forwarded with a friend request; null when the Intent has no "source" extra, and sent as ""
     * in that case.
     */
    private String source;

    /** 用户信息Bean */
    private Login.User user;

    /** 是否是联系人 */
    private boolean isLinkMan = false;

    /**
     * Filled by setupActivityComponent; it must be injected before initDatas attaches to it.
     */
    @Inject
    GetUserPresenter getUserPresenter;

    /**
     * Opens the profile for userId and records where the visit came from, so a friend request made
     * here carries that source.
     */
    public static void startActivity(Context context, int userId, String source) {
        Intent intent = new Intent(context,EmployeeInformationActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Opens the profile with only userId; initToolBar then falls back to type 0, source null and
     * isLinkMan false.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context,EmployeeInformationActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    /**
     * Passing true makes the screen fetch a contact through getLinkman instead of an employee, and
     * hides the chat button.
     */
    public static void startActivity(Context context, int userId, boolean isLinkMan) {
        Intent intent = new Intent(context,EmployeeInformationActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("isLinkMan",isLinkMan);
        context.startActivity(intent);
    }

    /**
     * Adds type but no source, so a friend request from this entry sends an empty source.
     */
    public static void startActivity(Context context, int userId, int type) {
        Intent intent = new Intent(context,EmployeeInformationActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int userId, int type,String source) {
        Intent intent = new Intent(context,EmployeeInformationActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("type",type);
        intent.putExtra("source",source);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the main component on top of the app-wide one and injects this activity, which
        // sets getUserPresenter.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(3);
        Intent intent = getIntent();
        // 获取id
        userId = intent.getIntExtra("userId",0);
        type = intent.getIntExtra("type",0);
        source = intent.getStringExtra("source");
        // initDatas and configViews both branch on this flag, so they depend on initToolBar having
        // stored it first.
        isLinkMan = intent.getBooleanExtra("isLinkMan",false);
        goBack();
    }

    @Override
    public void initDatas() {
        // Attaching before the request gives the presenter a view to call back; onDestroy undoes
        // it.
        getUserPresenter.attachView(this);
        // 获取用户信息
        if (isLinkMan){
            // The loading dialog is closed by whichever callback the presenter sends next, success
            // or error.
            showDialog();
            getUserPresenter.getLinkman(userId);
        }else {
            showDialog();
            getUserPresenter.getUser(userId);
        }
    }

    @Override
    public void configViews() {
        // INVISIBLE instead of GONE keeps the button's space, so the rest of the row does not
        // shift.
        if (isLinkMan){
            chatImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_information;
    }

    /**
     * Single click handler for four views; add-friend and chat depend on user, which stays null
     * until a success callback arrives.
     */
    @OnClick({R.id.img_collect,R.id.tv_add_friend,R.id.img_message,R.id.linear_phone})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.img_collect:

                break;
            case R.id.tv_add_friend:
                if (user!=null){
                    showDialog();
                    if (!TextUtils.isEmpty(source)){
                        // Sender is the id stored under "id" in preferences and receiver is the
                        // fetched user's id; a null or empty source is replaced by "" so the
                        // presenter never gets null.
                        getUserPresenter.addFriend(SharedPreferencesUtil.getInstance().getInt("id"),user.id,1,source);
                    }else {
                        getUserPresenter.addFriend(SharedPreferencesUtil.getInstance().getInt("id"),user.id,1, "");
                    }
                }
                break;
            case R.id.img_message:
                if (user!=null){
                    // The chat screen gets the id from the launching Intent, type 1, and the
                    // display name and avatar from the fetched user.
                    Intent intent = new Intent(mContext,ContactMerchantActivity.class);
                    intent.putExtra("id",userId);
                    intent.putExtra("type",1);
                    intent.putExtra("name",user.realName);
                    intent.putExtra("img",user.headImageUrl);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast("没有该联系人信息");
                }
                break;
            case R.id.linear_phone:
                // 打电话
                if (!TextUtils.isEmpty(tvPhone.getText().toString())){
                    // ACTION_DIAL only opens the dialer with the number filled in; nothing is
                    // dialed until the user confirms there.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tvPhone.getText());
                    intent.setData(data);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast("该联系人没有电话号码");
                }
                break;
        }
    }

    @Override
    public void getUserSuccess(Login.User user) {
        dismissDialog();
        if (user != null){
            this.user = user;
            if (!TextUtils.isEmpty(this.user.realName)){
                tvName.setText(this.user.realName);
            }else if (!TextUtils.isEmpty(this.user.userName)){
                tvName.setText(this.user.userName);
            }
            if (!TextUtils.isEmpty(this.user.companyName)){
                linearCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(this.user.companyName);
            }else {
                linearCompany.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.user.departmentName)){
                linearDepartment.setVisibility(View.VISIBLE);
                tvDepartment.setText(this.user.departmentName);
            }else {
                linearDepartment.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.user.phone)){
                linearPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(this.user.phone);
            }else {
                linearPhone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.user.email)){
                linearEMai.setVisibility(View.VISIBLE);
                tvEMail.setText(this.user.email);
            }else {
                linearEMai.setVisibility(View.GONE);
            }
            // Viewing yourself, e.g. stored id 42 and userId 42, hides add, chat and divider;
            // otherwise add-friend shows only for non-friends.
            if (this.user.userId == SharedPreferencesUtil.getInstance().getInt("id")){
                addFriendTv.setVisibility(View.GONE);
                chatImg.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else if (this.user.isFriend){
                addFriendTv.setVisibility(View.GONE);
            }else {
                addFriendTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getLinkmanSuccess(Login.User user) {
        dismissDialog();
        if (user != null){
            this.user = user;
            if (isLinkMan){
                // In the contact branch these texts are set directly and the company and e-mail
                // rows keep their layout visibility.
                tvName.setText(this.user.name);
                tvCompany.setText(this.user.company);
                tvEMail.setText(this.user.mail);
            }else {
                customTypeLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.user.realName)){
                    tvName.setText(this.user.realName);
                }else if (!TextUtils.isEmpty(this.user.userName)){
                    tvName.setText(this.user.userName);
                }
                if (!TextUtils.isEmpty(this.user.companyName)){
                    linearCompany.setVisibility(View.VISIBLE);
                    tvCompany.setText(this.user.companyName);
                }else {
                    linearCompany.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(this.user.email)){
                    linearEMai.setVisibility(View.VISIBLE);
                    tvEMail.setText(this.user.email);
                }else {
                    linearEMai.setVisibility(View.GONE);
                }
            }
            // The department row is reused to show a position, so its label is changed to match.
            if (this.user.position != null && !TextUtils.isEmpty(this.user.position)){
                linearDepartment.setVisibility(View.VISIBLE);
                tvDepartment1.setText("职位");
                tvDepartment.setText(this.user.position);
            }else {
                linearDepartment.setVisibility(View.GONE);
            }
            if (this.user.phone != null && !TextUtils.isEmpty(this.user.phone)){
                linearPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(this.user.phone);
            }else {
                linearPhone.setVisibility(View.GONE);
            }
            if (this.user.address != null && !TextUtils.isEmpty(this.user.address)){
                linearAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(this.user.address);
            }else {
                linearAddress.setVisibility(View.GONE);
            }
            if (this.user.remark != null && !TextUtils.isEmpty(this.user.remark)){
                linearRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(this.user.remark);
            }else {
                linearRemark.setVisibility(View.GONE);
            }
            if (this.user.userId == SharedPreferencesUtil.getInstance().getInt("id")){
                addFriendTv.setVisibility(View.GONE);
                chatImg.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else if (isLinkMan){
                addFriendTv.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else {
                if (this.user.isFriend){
                    addFriendTv.setVisibility(View.GONE);
                }else {
                    addFriendTv.setVisibility(View.VISIBLE);
                }
            }

            // Joins the type names with commas and no trailing comma, e.g. names A, B, C give
            // "A,B,C" and a single name D gives "D".
            if(this.user.linkmanTypes!=null&&this.user.linkmanTypes.size()>0){
                String typeContent="";
                for (int i=0;i<this.user.linkmanTypes.size();i++){
                    if(i==this.user.linkmanTypes.size()-1){
                        typeContent=typeContent+this.user.linkmanTypes.get(i).name;
                    }else{
                        typeContent=typeContent+this.user.linkmanTypes.get(i).name+",";
                    }

                }
                if(!TextUtils.isEmpty(typeContent)){
                    customTypeLayout.setVisibility(View.VISIBLE);
                    customTypeTv.setText(typeContent);
                }else{
                    customTypeLayout.setVisibility(View.GONE);
                }

            }else{
                customTypeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAddFriendSuccess(String success) {

        dismissDialog();
        ToastUtils.showToast(success);
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
        dismissDialog();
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
        if (getUserPresenter != null){
            // Stops the presenter from calling back into this view after it is destroyed; the null
            // check covers a destroy before injection.
            getUserPresenter.detachView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires the @OnClick handler from this activity's content
        // view.
        ButterKnife.bind(this);
    }
}
