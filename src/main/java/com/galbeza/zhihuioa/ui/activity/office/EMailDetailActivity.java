/*
 * Shows one mail fetched from the server by id and lets the user reply, forward, star, move, mark
 * or delete it, or open its attachments. The injected presenter is attached in initDatas, and its
 * callbacks drive the screen. Each getMail result goes through setData, which fills the header,
 * body, star icon and attachment list. Attachments are cached in a folder per server path: a
 * cached copy opens directly, and any other is downloaded first and opened when complete arrives
 * with isScan true. The last chosen attachment is kept in pPath, filepath and filename so the
 * storage-permission callback can open it.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.EmailAppendixAdapter;
import com.galbeza.zhihuioa.ui.contract.EMailDownloadContract;
import com.galbeza.zhihuioa.ui.presenter.EMailDownloadPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * 邮件详情信息
 */
public class EMailDetailActivity extends BaseActivity implements EMailDownloadContract.View, OnRvItemClickListener {

    @BindView(R.id.tv_email_title)
    TextView tvtitle;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_addresser)
    TextView tvAddresser;
    @BindView(R.id.tv_addressee)
    TextView tvAddressee;
    @BindView(R.id.tv_recipient)
    TextView tvRecipient;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @Inject
    EMailDownloadPresenter eMailDownloadPresenter;//下载文件
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//附件列表
    @BindView(R.id.linear_appendix)
    LinearLayout appendixLayout;//附件集合布局
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;//更多
    @BindView(R.id.tv_recall)
    CheckedTextView recallTv;//撤回
    @BindView(R.id.tv_star)
    CheckedTextView starTv;//星标
    @BindView(R.id.tv_replay)
    CheckedTextView replyTv;//回复
    @BindView(R.id.tv_transmit)
    CheckedTextView transmitTv;//转发
    @BindView(R.id.linear_recipient)
    LinearLayout layoutRecipient;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_search)
    ImageView imgSearch;

    /**
     * Read from the intent in initToolBar; -1 when the intent carries neither a Mails object nor
     * an int under "mails".
     */
    private int mailId;// 接收到信息id
    /**
     * Null until the presenter delivers getMail, so every handler that reads it checks for null
     * first.
     */
    private Mail.Mails mails;
    private EmailAppendixAdapter appendixAdapter;
    private PopupWindow popupWindowMore;

    /**
     * Selects which action buttons configViews shows, which star codes tv_star sends, and whether
     * the popup offers marking; -1 when the extra is absent.
     */
    private int type; //邮箱类型
    /**
     * Sent to the move screen from the popup and replaced by the type that screen returns, so the
     * next move starts from the last choice.
     */
    private int typeRemove = 1; //移动类型
    /**
     * Works like typeRemove, but for the marking screen started with request code 2.
     */
    private int typeSign = 1; //标记类型
    /**
     * Remote path with the login token appended; together with filepath and filename it names the
     * attachment waiting for permission or download.
     */
    private String pPath;
    private String filepath;
    private String filename;

    /**
     * Becomes true after the first successful load or after reply/forward is tapped; back
     * navigation then returns RESULT_OK.
     */
    private boolean isBack = false;//返回时是否回传结果
    /**
     * Set once the marking screen returns OK and never cleared, so from then on setData skips the
     * read report.
     */
    private boolean isSignBack = false;//是否来自标记返回

    private Dialog deleteDialog;

    /**
     * Read from the intent; only consulted for type 0 in configViews.
     */
    private boolean isStar;

    /**
     * Holds just mailId, added once in initToolBar; the star requests send this list.
     */
    private ArrayList<Integer> ids = new ArrayList<>();

    /**
     * Passes the whole mail object but no "type" extra, so type stays -1 and configViews leaves
     * the layout's default button visibility.
     */
    public static void startActivity(Context mContext, Mail.Mails mails) {
        Intent intent = new Intent(mContext, EMailDetailActivity.class);
        intent.putExtra("mails", mails);
        mContext.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        isStar = intent.getBooleanExtra("isStar", false);
        // The "mails" extra may be a Mails object (from startActivity above) or a plain int id
        // from other callers. getExtras().get is used so that either form can be read without a
        // cast error.
        Object mailExtra = intent.getExtras() != null ? intent.getExtras().get("mails") : null;
        // Example: an Intent built by startActivity with a mail of id 42 yields 42; an Intent with
        // putExtra("mails", 7) yields 7; no extra at all yields -1.
        mailId = mailExtra instanceof Mail.Mails ? ((Mail.Mails) mailExtra).id : intent.getIntExtra("mails", -1);
        // Filled here, before any star request can read it.
        ids.add(mailId);

        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.details));
        linearSearch.setVisibility(View.VISIBLE);
        imgSearch.setImageResource(R.mipmap.more);
    }

    @Override
    public void initDatas() {
        // The view must be attached before getMail so the result can be delivered back to this
        // activity.
        eMailDownloadPresenter.attachView(this);
        eMailDownloadPresenter.getMail(mailId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_detail;
    }

    @Override
    public void configViews() {
        // Type 3 shows only the reply button, relabelled as edit, which later opens
        // ReplyMailActivity in mode 3. Types 4 and 5 show star, reply and forward. Type 6 hides
        // every action and the More button. Type 0 shows reply and forward in both isStar
        // branches. Any other value keeps the layout defaults.
        switch (type) {
            case 3:
                replyTv.setVisibility(View.VISIBLE);
                replyTv.setText(mContext.getResources().getString(R.string.edit));
                starTv.setVisibility(View.GONE);
                recallTv.setVisibility(View.GONE);
                transmitTv.setVisibility(View.GONE);
                break;
            case 4:
                starTv.setVisibility(View.VISIBLE);
                recallTv.setVisibility(View.GONE);
                replyTv.setVisibility(View.VISIBLE);
                transmitTv.setVisibility(View.VISIBLE);
                break;
            case 5:
                starTv.setVisibility(View.VISIBLE);
                recallTv.setVisibility(View.GONE);
                replyTv.setVisibility(View.VISIBLE);
                transmitTv.setVisibility(View.VISIBLE);
                break;
            case 6:
                starTv.setVisibility(View.GONE);
                recallTv.setVisibility(View.GONE);
                replyTv.setVisibility(View.GONE);
                transmitTv.setVisibility(View.GONE);
                linearSearch.setVisibility(View.GONE);
                break;
            case 0:
                if (isStar) {
                    starTv.setVisibility(View.GONE);
                    recallTv.setVisibility(View.GONE);
                    replyTv.setVisibility(View.VISIBLE);
                    transmitTv.setVisibility(View.VISIBLE);
                } else {
                    starTv.setVisibility(View.GONE);
                    recallTv.setVisibility(View.GONE);
                    replyTv.setVisibility(View.VISIBLE);
                    transmitTv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Only builds the popup; it is shown later when linear_search is tapped.
        showMoreWindow();
    }

    /**
     * Called on every getMail result, so it must tolerate being run several times for the same
     * screen.
     */
    private void setData() {
        if (mails == null) {
            return;
        }

        // When the sender has an avatar path, it is loaded from the server resource URL with the
        // stored loginToken as a query parameter and cropped to a circle. Otherwise the initials
        // view shows text derived from sendName by CommUtil.
        if (!TextUtils.isEmpty(mails.headImageUrl)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://files.example:8110/service20/resource/" + mails.headImageUrl + "?loginToken=" +
                            SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(requestOptions)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mails.sendName)) {
                CommUtil.setSubName(mails.sendName, tvHead);
            }
        }

        // Line breaks become <br/> before HTML parsing, because Html.fromHtml would otherwise fold
        // them into spaces. "\r\n" is replaced first so no bare "\r" is left behind. Example:
        // "a\r\nb" becomes "a<br/>b", which is displayed as "a", newline, "b".
        if (mails.title != null && !TextUtils.isEmpty(mails.title)) {
            mails.title = mails.title.replace("\r\n", "<br/>");
            mails.title = mails.title.replace("\n", "<br/>");
            // toString drops any markup spans and keeps only the decoded plain text.
            tvtitle.setText(Html.fromHtml(mails.title).toString());
        } else {
            tvtitle.setText("");
        }
        if (mails.content != null && !TextUtils.isEmpty(mails.content)) {
            mails.content = mails.content.replace("\r\n", "<br/>");
            mails.content = mails.content.replace("\n", "<br/>");
            // The two ideographic spaces indent the first line of the body.
            tvContent.setText(Html.fromHtml("　　" + mails.content).toString());
        } else {
            tvContent.setText("");
        }
        tvAddresser.setText(mails.sendName);
        tvAddressee.setText(mails.receiverNames);
        tvTime.setText(mails.time);

        // The filled or outline star follows mails.isStar. setBounds is needed because
        // setCompoundDrawables draws with the drawable's existing bounds, which start empty.
        if (mails.isStar) {
            Drawable drawable = getResources().getDrawable(R.mipmap.star);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            starTv.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.standard_star);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            starTv.setCompoundDrawables(null, drawable, null, null);
        }

        //附件列表
        if (mails.mailAttachments != null && mails.mailAttachments.size() > 0) {
            appendixLayout.setVisibility(View.VISIBLE);
            appendixAdapter = new EmailAppendixAdapter(mContext, mails.mailAttachments, this);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(appendixAdapter);
            appendixAdapter.setOnEmailAppendixClickListener(onEmailAppendixClickListener);
        } else {
            appendixLayout.setVisibility(View.GONE);
        }
        // Marks that data has loaded, so leaving the screen returns RESULT_OK.
        isBack = true;

        // Reports the mail with action code 2 on each load, using a local one-element list. This
        // is skipped once a marking result has come back.
        if (!isSignBack) {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(mailId);
            eMailDownloadPresenter.setRead(ids, 2);
        }
    }

    /**
     * Image names (.png, .PNG, .jpg, .JPG, .jpeg) open in ImageDetailActivity with the raw server
     * path. Every other name goes through the local cache.
     */
    @Override
    public void onItemClick(View view, int position, Object mObject) {
        if (mails != null && mails.mailAttachments != null && mails.mailAttachments.size() > 0) {
            String name = mails.mailAttachments.get(position).fileName;
            String path = mails.mailAttachments.get(position).filePath;
            // Only these suffixes count as images; ".JPEG" goes down the cache path.
            if (name.endsWith(".png") || name.endsWith(".PNG") || name.endsWith(".jpg") || name.endsWith(".JPG") || name.endsWith(".jpeg")) {
                ArrayList<String> images = new ArrayList<String>();
                images.add(path);
                ImageDetailActivity.go(((Activity) mContext), view, images, 0, 0);
            } else {
                // pPath, which carries the login token, is what the file viewer receives. path1,
                // without the token, is what the download request uses.
                String pPath = "http://files.example:8110/service20/resource/" + path + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                String path1 = "http://files.example:8110/service20/resource/" + path;
                // cached per server path, so another file of the same name is not opened in its place
                String filePath = FileUtil.getEPath() + Integer.toHexString(path.hashCode()) + File.separator + localFileName(name);
                File file = new File(filePath);
                // The folder must exist before the download writes the file into it.
                file.getParentFile().mkdirs();
                // Stored before the permission request, because onRequestPermissionsResult opens
                // whatever these fields name.
                this.pPath = pPath;
                this.filepath = filePath;
                this.filename = name;
                // A cached copy opens at once if storage permission is held. Otherwise permission
                // is requested with code 1, and the grant callback opens it.
                if (file.exists()) {//存在直接打开
                    if (ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.actionStart(mContext, pPath, filePath, name);
                    }
                } else {
                    // isScan true makes complete open the file after it is saved.
                    eMailDownloadPresenter.getEMailDownload(path1, file, name, true);
                }
            }
        }
    }

    /**
     * Both callbacks resolve the attachment exactly like onItemClick, without the image branch.
     * They differ only in the isScan flag passed when a download is needed.
     */
    EmailAppendixAdapter.OnEmailAppendixClickListener onEmailAppendixClickListener = new EmailAppendixAdapter.OnEmailAppendixClickListener() {
        @Override
        public void onEmailAppendixScan(int position, Mail.MailFile file) {
            // The position comes from the adapter and indexes the current mails.mailAttachments.
            // The file argument is not used.
            if (mails != null && mails.mailAttachments != null && mails.mailAttachments.size() > 0) {
                String name = mails.mailAttachments.get(position).fileName;
                String path = mails.mailAttachments.get(position).filePath;
                String pPath = "http://files.example:8110/service20/resource/" + path + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                String path1 = "http://files.example:8110/service20/resource/" + path;
                // cached per server path, so another file of the same name is not opened in its place
                String filePath = FileUtil.getEPath() + Integer.toHexString(path.hashCode()) + File.separator + localFileName(name);
                File file1 = new File(filePath);
                file1.getParentFile().mkdirs();
                EMailDetailActivity.this.pPath = pPath;
                EMailDetailActivity.this.filepath = filePath;
                EMailDetailActivity.this.filename = name;
                if (file1.exists()) {//存在直接打开
                    if (ContextCompat.checkSelfPermission(EMailDetailActivity.this.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.actionStart(mContext, pPath, filePath, name);
                    }
                } else {
                    eMailDownloadPresenter.getEMailDownload(path1, file1, name, true);
                }
            }
        }

        @Override
        public void onEmailAppendixDownload(int position, Mail.MailFile file) {
            if (mails != null && mails.mailAttachments != null && mails.mailAttachments.size() > 0) {
                String name = mails.mailAttachments.get(position).fileName;
                String path = mails.mailAttachments.get(position).filePath;
                String pPath = "http://files.example:8110/service20/resource/" + path + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                String path1 = "http://files.example:8110/service20/resource/" + path;
                // cached per server path, so another file of the same name is not opened in its place
                String filePath = FileUtil.getEPath() + Integer.toHexString(path.hashCode()) + File.separator + localFileName(name);
                File file1 = new File(filePath);
                file1.getParentFile().mkdirs();
                EMailDetailActivity.this.pPath = pPath;
                EMailDetailActivity.this.filepath = filePath;
                EMailDetailActivity.this.filename = name;
                if (file1.exists()) {//存在直接打开
                    if (ContextCompat.checkSelfPermission(EMailDetailActivity.this.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.actionStart(mContext, pPath, filePath, name);
                    }
                } else {
                    // isScan false: once the download completes, only a toast is shown and the
                    // file is not opened.
                    eMailDownloadPresenter.getEMailDownload(path1, file1, name, false);
                }
            }
        }
    };

    /**
     * Builds the popup once and keeps it; later calls return immediately because popupWindowMore
     * is already set.
     */
    private void showMoreWindow() {
        if (popupWindowMore == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_more_email_detail, null);
            TextView removeTv = view.findViewById(R.id.tv_remove);
            TextView signTv = view.findViewById(R.id.tv_sign);
            TextView deleteTv = view.findViewById(R.id.tv_delete);
            TextView cancelTv = view.findViewById(R.id.tv_cancel);
            FrameLayout frameLayout = view.findViewById(R.id.frame_a);
            // Only types 4 and 5 offer marking.
            if (type == 4 || type == 5) {
                signTv.setVisibility(View.VISIBLE);
            } else {
                signTv.setVisibility(View.GONE);
            }
            removeTv.setOnClickListener(onClickListener);
            signTv.setOnClickListener(onClickListener);
            deleteTv.setOnClickListener(onClickListener);
            cancelTv.setOnClickListener(onClickListener);
            // frame_a is the popup's backdrop, and tapping it dismisses the popup like the cancel
            // entry does.
            frameLayout.setOnClickListener(onClickListener);
            // The last argument makes the popup focusable; together with setOutsideTouchable, a
            // touch outside closes it.
            popupWindowMore = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowMore.setOutsideTouchable(true);
            popupWindowMore.setTouchable(true);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindowMore.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindowMore.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Handles the popup entries, and each one dismisses the popup before acting. Move uses request
     * code 1 and marking uses request code 2, and onActivityResult handles both.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_remove: {
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    Intent intent = new Intent(mContext, EMailRemoveActivity.class);
                    intent.putExtra("type", typeRemove);
                    startActivityForResult(intent, 1);
                    break;
                }
                case R.id.tv_sign: {
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    Intent intent = new Intent(mContext, EMailSignActivity.class);
                    intent.putExtra("type", typeSign);
                    intent.putExtra("emailId", mailId);
                    // The marking screen receives the mailbox type under "status" and the mail id
                    // under "emailId".
                    intent.putExtra("status", type);
                    startActivityForResult(intent, 2);
                    break;
                }
                case R.id.tv_delete: {
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    showDeleteDialog();
                    break;
                }
                case R.id.tv_cancel:
                case R.id.frame_a: {
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Dispatches the toolbar and bottom-bar buttons bound by ButterKnife; any id not in the switch
     * does nothing.
     */
    @OnClick({2131296621, 2131297737, 2131297697, 2131297711, 2131297490, 2131297815, 2131297707, 2131297612,
            2131296815, 2131296964, 2131296913})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search: {
                //更多
                if (popupWindowMore != null && !popupWindowMore.isShowing()) {
                    popupWindowMore.showAsDropDown(view);
                }
                break;
            }
            case R.id.tv_delete: {
                showDeleteDialog();
                break;
            }
            case R.id.tv_remove: {
                Intent intent = new Intent(mContext, EMailRemoveActivity.class);
                // Unlike the popup entry, this passes the mailbox type rather than typeRemove.
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.linear_back: {
                // Returns RESULT_OK only when isBack is set; onKeyDown repeats this rule for the
                // hardware back key.
                if (isBack) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            }
            // The sender is wrapped in a one-element list with its avatar path. Receivers and
            // recipients are attached only when non-empty, so the participants screen gets no
            // extra for an empty group.
            case R.id.linear_participants: {
                Intent intent = new Intent(mContext, EMailRecipientsActivity.class);
                if (mails != null) {
                    if (!TextUtils.isEmpty(mails.sendName)) {
                        ArrayList<Mail.MailReceivers> mailReceivers = new ArrayList<>();
                        mailReceivers.add(new Mail.MailReceivers(mails.sendName, mails.headImageUrl));
                        intent.putExtra("sends", mailReceivers);
                    }
                    if (mails.receivers != null && mails.receivers.size() > 0) {
                        intent.putExtra("receivers", mails.receivers);
                    }
                    if (mails.recipients != null && mails.recipients.size() > 0) {
                        intent.putExtra("recipients", mails.recipients);
                    }
                }
                startActivity(intent);
                break;
            }
            case R.id.tv_transmit: {
                // Set even when mails is still null, so going back afterwards returns RESULT_OK.
                isBack = true;
                if (mails != null) {
                    // ReplyMailActivity gets mode 2 here. The reply button sends mode 3 for type 3
                    // and mode 1 for every other type.
                    ReplyMailActivity.startActivity(mContext, mails, 2);
                }
                break;
            }
            case R.id.tv_replay: {
                isBack = true;
                if (mails != null) {
                    if (type == 3) {
                        ReplyMailActivity.startActivity(mContext, mails, 3);
                    } else {
                        ReplyMailActivity.startActivity(mContext, mails, 1);
                    }
                }
                break;
            }
            case R.id.tv_star: {
                //星标
                if (mails == null) {
                    break;
                }
                // Type 4 sends code 6 when the mail is starred and 5 when it is not; type 5 uses 8
                // and 7. Other types send nothing. setStarSuccess reloads the mail, so the icon is
                // repainted from the server state rather than toggled locally.
                if (type == 4) {
                    showDialog();
                    if (mails.isStar) {
                        eMailDownloadPresenter.setStar(ids, 6);
                    } else {
                        eMailDownloadPresenter.setStar(ids, 5);
                    }
                } else if (type == 5) {
                    showDialog();
                    if (mails.isStar) {
                        eMailDownloadPresenter.setStar(ids, 8);
                    } else {
                        eMailDownloadPresenter.setStar(ids, 7);
                    }
                }
                break;
            }
        }
    }

    /**
     * Request 1 is move and request 2 is marking. On RESULT_OK the returned type replaces the
     * stored one (0 when no extra is present), and the mail is reloaded behind a loading dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //移动
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        typeRemove = data.getIntExtra("type", 0);
                    }
                    showDialog();
                    eMailDownloadPresenter.getMail(mailId);
                }
                break;
            case 2:
                //标记
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        typeSign = data.getIntExtra("type", 0);
                    }
                    // Must be set before the reload, because setData checks it when the result
                    // arrives.
                    isSignBack = true;
                    showDialog();
                    eMailDownloadPresenter.getMail(mailId);
                }
                break;
        }
    }

    /**
     * The dialog is built once and reused. Its buttons refer to the deleteDialog field, which is
     * assigned before the dialog can first be shown.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                    if (mails != null) {
                        // Sends a fresh list holding mails.id. On success, deleteMailsSuccess
                        // closes the screen with RESULT_OK.
                        ArrayList<Integer> ids = new ArrayList<>();
                        ids.add(mails.id);
                        eMailDownloadPresenter.deleteMails(ids);
                    }
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    /**
     * Copies the response into the target file on a background thread, so stream I/O does not run
     * on the main thread. try-with-resources closes the body and both streams even when a write
     * fails.
     */
    @Override
    public void showEMailDownloadSuccess(ResponseBody responseBody, File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (ResponseBody body = responseBody;
                     InputStream is = body.byteStream();
                     OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        os.flush();
                    }
                    is.close();
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
        }).start();
    }

    /**
     * 下载成功
     *
     * @param isScan   是否浏览
     * @param pPath    远程路径
     * @param filepath 本地路径
     * @param filename 名字
     */
    @Override
    public void complete(boolean isScan, String pPath, String filepath, String filename) {
        // Called after a download. isScan true opens the file, checking storage permission first
        // just as the cached-copy path does; false only shows the "download complete" toast.
        dismissDialog();
        if (isScan) {
            EMailDetailActivity.this.pPath = pPath;
            EMailDetailActivity.this.filepath = filepath;
            EMailDetailActivity.this.filename = filename;
            if (ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
            }
        } else {
            ToastUtils.showToast("下载完成");
        }
    }

    /**
     * Code 1 is used by every attachment-open request, so a grant opens the file named by the
     * stored pPath, filepath and filename fields. A denial shows a toast and nothing opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
                } else {
                    Toast.makeText(mContext, "请SD卡写入权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The deletion succeeded: shows the server's message, returns RESULT_OK and closes the screen.
     */
    @Override
    public void deleteMailsSuccess(String point) {
        dismissDialog();
        ToastUtils.showToast(point);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Receives every load: the first one from initDatas, and reloads after move, marking or
     * starring. Each one repaints the whole screen through setData.
     */
    @Override
    public void getMail(Mail.Mails mails) {
        dismissDialog();
        this.mails = mails;
        setData();
    }

    /**
     * Reloads the mail so the star icon and isStar reflect the new state.
     */
    @Override
    public void setStarSuccess(String point) {
        dismissDialog();
        ToastUtils.showToast(point);
        eMailDownloadPresenter.getMail(mailId);
    }

    /**
     * Both error callbacks only close the loading dialog and show no message.
     */
    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
    }

    @Override
    public void complete() {
        dismissDialog();
        ToastUtils.showToast("下载完成");
    }

    /**
     * The login has expired: clears all saved preferences, including loginToken, closes every
     * activity tracked by ActivityCollector and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(com.galbeza.zhihuioa.R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Detaches this view from the presenter after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eMailDownloadPresenter != null) {
            eMailDownloadPresenter.detachView();
        }
    }

    /**
     * Handles the back key the same way as the toolbar back button, returning RESULT_OK only when
     * isBack is set, and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result of the read report is ignored.
     */
    @Override
    public void setReadSuccess(String point) {
    }

    /**
     * Keeps only the last path segment of an attachment name, so the cached file sits directly
     * inside its per-path folder. Example: "x/y/a.pdf" becomes "a.pdf", ".." becomes "__", "."
     * becomes "_", and null returns null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            return base.replace('.', '_');
        }
        return base;
    }
}
