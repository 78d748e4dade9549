package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.MailInboxContract;
import com.galbeza.zhihuioa.ui.easyadapter.MailInboxAdapter;
import com.galbeza.zhihuioa.ui.presenter.MailInboxPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

public class InboxMailActivity extends BaseReVActivity<Mail.Mails> implements MailInboxContract.View {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_mail_name)
    TextView tvName;
    @BindView(R.id.tv_not_read)
    TextView tvNotRead;
    @BindView(R.id.tv_draft_count)
    TextView tvDraft;
    @BindView(R.id.tv_not_read_total)
    TextView tvNotReadTotal;
    @BindView(R.id.layout_count)
    LinearLayout layoutCount;
    @BindView(R.id.tv_not_read_1)
    TextView tvNotRead1;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;

    public static void startActivity(Context context, int type, boolean isRead) {
        Intent intent = new Intent(context, InboxMailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isRead", isRead);
        context.startActivity(intent);
    }

    @Inject
    MailInboxPresenter mailInboxPresenter;
    private MailInboxAdapter mailInboxAdapter;
    private String count;
    private int type = 4;
    private boolean isNotRead = false;
    private boolean isStar = false;
    private int pageNumber = 1;
    private int pageCount = 10;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        count = intent.getStringExtra("count");
        isNotRead = intent.getBooleanExtra("isRead", false);
        setStatus(0);
        if (type == 3) {
            setTitle(mContext.getResources().getString(R.string.rough_draft));
        } else if (type == 4) {
            if (!TextUtils.isEmpty(count)) {
                setTitle(mContext.getResources().getString(R.string.in_box));
            } else {
                setTitle(mContext.getResources().getString(R.string.in_box));
            }
        } else if (type == 5) {
            setTitle(mContext.getResources().getString(R.string.out_box));
        } else if (type == 6) {
            setTitle(mContext.getResources().getString(R.string.deleted));
        } else if (type == 0) {
            if (isNotRead) {
                setTitle(mContext.getResources().getString(R.string.unread_mail));
            }
        }
        setLineVisible(1);
        linearSearch.setVisibility(View.VISIBLE);
        imgSearch.setImageResource(R.mipmap.more_slide);
    }

    @Override
    public void initDatas() {
        mailInboxPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(MailInboxAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        if (mAdapter instanceof MailInboxAdapter) {
            mailInboxAdapter = (MailInboxAdapter) mAdapter;
            mailInboxAdapter.setOnMsgSearchClickListener(onMsgSearchClickListener);
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl")
                    + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        tvName.setText(SharedPreferencesUtil.getInstance().getString("email"));
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    MailInboxAdapter.OnMsgSearchClickListener onMsgSearchClickListener = new MailInboxAdapter.OnMsgSearchClickListener() {
        @Override
        public void onMsgSearchClick() {

        }
    };

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext, EMailDetailActivity.class);
        intent.putExtra("mails", mAdapter.getItem(position).id);
        intent.putExtra("type", type);
        intent.putExtra("isStar", isStar);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                showDialog();
                onRefresh();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (type == 3 || type == 5) {
                    showDialog();
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        mRecyclerView.setRefreshing(false);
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
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        if (type != 0) {
            mailInboxPresenter.getMailInboxList(type, pageNumber, pageCount);
        } else {
            if (isNotRead) {
                mailInboxPresenter.getMailReadList(4, false, pageNumber, pageCount);
            }
            if (isStar) {
                mailInboxPresenter.getMailStarList(7, isStar, pageNumber, pageCount);
            }
        }
        mailInboxPresenter.getNotReadMsgCount(2);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        pageNumber += 1;
        if (type != 0) {
            mailInboxPresenter.getMailInboxList(type, pageNumber, pageCount);
        } else {
            if (isNotRead) {
                mailInboxPresenter.getMailReadList(4, false, pageNumber, pageCount);
            }
            if (isStar) {
                mailInboxPresenter.getMailStarList(7, isStar, pageNumber, pageCount);
            }
        }
    }

    @Override
    public void showMailInboxList(List<Mail.Mails> mailsList, boolean isClear) {
        dismissDialog();
        if (isClear) {
            mAdapter.clear();
        }
        mAdapter.addAll(mailsList);
    }

    @Override
    public void showMailStarList(List<Mail.Mails> mailsList, boolean isClear) {
        dismissDialog();
        if (isClear) {
            mAdapter.clear();
        }
        mAdapter.addAll(mailsList);
    }

    @Override
    public void showMailReadList(List<Mail.Mails> mailsList, boolean isClear) {
        dismissDialog();
        if (isClear) {
            mAdapter.clear();
        }
        mAdapter.addAll(mailsList);
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {
        dismissDialog();
        if (data != null) {
            if (data.mail.notRead > 0) {
                tvNotRead1.setVisibility(View.VISIBLE);
                tvNotRead1.setText(data.mail.notRead + "");
            } else {
                tvNotRead1.setVisibility(View.GONE);
            }
            if (data.mail.total > 0) {
                tvNotReadTotal.setVisibility(View.VISIBLE);
                tvNotReadTotal.setText(data.mail.total + "");
            } else {
                tvNotReadTotal.setVisibility(View.GONE);
            }
            if (data.mail.draftsCount > 0) {
                tvDraft.setVisibility(View.VISIBLE);
                tvDraft.setText(data.mail.draftsCount + "");
            } else {
                tvDraft.setVisibility(View.GONE);
            }
        } else {
            tvNotRead1.setVisibility(View.GONE);
            tvNotReadTotal.setVisibility(View.GONE);
            tvDraft.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mailInboxPresenter != null) {
            mailInboxPresenter.detachView();
        }
    }

    @OnClick({R.id.linear_search, R.id.linear_in_box, R.id.linear_out_box, R.id.linear_rough_draft,
            R.id.linear_star_mail, R.id.linear_unread_mail, R.id.linear_deleted, R.id.img_create_mail, R.id.linear_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    if (type == 4) {
                        setResult(RESULT_OK);
                    } else if (type == 0) {
                        if (isNotRead) {
                            setResult(RESULT_OK);
                        }
                    }
                    finish();
                }
                break;
            case R.id.img_create_mail:
                startActivityForResult(new Intent(mContext, PublishMailActivity.class), 2);
                break;
            case R.id.linear_search:
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.linear_in_box:
                type = 4;
                isNotRead = false;
                isStar = false;
                setTitle("收件箱");
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                showDialog();
                onRefresh();
                break;
            case R.id.linear_out_box:
                type = 5;
                isNotRead = false;
                isStar = false;
                setTitle("已发送");
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                showDialog();
                onRefresh();
                break;
            case R.id.linear_rough_draft:
                type = 3;
                isNotRead = false;
                isStar = false;
                setTitle("草稿箱");
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                showDialog();
                onRefresh();
                break;
            case R.id.linear_star_mail:
                type = 0;
                isNotRead = false;
                isStar = true;
                setTitle("标星邮件");
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                showDialog();
                onRefresh();
                break;
            case R.id.linear_unread_mail:
                type = 0;
                isNotRead = true;
                isStar = false;
                setTitle("未读邮件");
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                showDialog();
                onRefresh();
                break;
            case R.id.linear_deleted:
                type = 6;
                isNotRead = false;
                isStar = false;
                setTitle("已删除");
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                showDialog();
                onRefresh();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                if (type == 4) {
                    setResult(RESULT_OK);
                } else if (type == 0) {
                    if (isNotRead) {
                        setResult(RESULT_OK);
                    }
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inbox;
    }
}
