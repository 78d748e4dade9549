/*
 * Composes and sends a mail based on an existing one passed to startActivity: type 1 replies, type
 * 2 forwards and type 3 edits it, while the original mail's details are shown alongside.
 * configViews fills the recipient, copy, original-receiver and attachment lists from that mail,
 * and the people, net-disk and local-file pickers later replace or extend those lists through
 * onActivityResult. When attachments need uploading, sending runs as a chain through the injected
 * EMailReplyPresenter: local files go first (large images are re-encoded to temporary files), then
 * net-disk files by id, and sendEMail is called from the last upload callback with every collected
 * attachment id. Temporary images are listed in madePaths and deleted on success, error, upload
 * failure and token expiry. Tapping a remote attachment downloads it into a per-path cache folder
 * on a background thread and opens it in FileDisplayActivity, asking for storage permission first
 * when it is missing.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;
import com.galbeza.zhihuioa.ui.adapter.EmailAppendixDeleteAdapter;
import com.galbeza.zhihuioa.ui.adapter.EmailOriginalParAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelecterParAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixCAdapter;
import com.galbeza.zhihuioa.ui.contract.EMailReplyContract;
import com.galbeza.zhihuioa.ui.fragment.ChatFileVideoFragment;
import com.galbeza.zhihuioa.ui.presenter.EMailReplyPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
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
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Description:  回复、转发邮件界面
 */
public class ReplyMailActivity extends BaseActivity implements EMailReplyContract.View {

    /**
     * Filled by setupActivityComponent, attached to this view in initDatas and detached in
     * onDestroy; every upload, send, delete and download below goes through it and reports back
     * through the EMailReplyContract.View callbacks.
     */
    @Inject
    EMailReplyPresenter eMailReplyPresenter;

    @BindView(R.id.et_theme)
    EditText etTheme;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;

    @BindView(R.id.img_head)
    ImageView imgHead;

    @BindView(R.id.tv_email_content)
    TextView tvEmailContent;

    @BindView(R.id.recyclerView_receiver)
    RecyclerView recyclerViewReceiver;

    @BindView(R.id.recyclerView_participants)
    RecyclerView recyclerViewParticipants;

    @BindView(R.id.tv_send_time)
    TextView tvSendTime;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.tv_receiver)
    TextView tvReceiver;

    @BindView(R.id.tv_participants)
    TextView tvParticipants;

    @BindView(R.id.tv_create)
    TextView tvCreate;

    /**
     * Quoted copy of the original mail; for reply and forward its text is appended to the body at
     * send time, and for edit it is hidden.
     */
    @BindView(R.id.et_original_email)
    EditText originalEmailEt;

    @BindView(R.id.recyclerView_participants2)
    RecyclerView recyclerViewParticipants2;

    @BindView(R.id.tv_appendix)
    TextView tvAppendix;

    @BindView(R.id.linear_appendix)
    LinearLayout linearAppendix;

    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;

    @BindView(R.id.tv_appendix2)
    TextView tvAppendix2;

    @BindView(R.id.linear_original_email)
    LinearLayout linearOriginalEmail;

    @BindView(R.id.recyclerView_appendix2)
    RecyclerView recyclerViewAppendix2;

    /**
     * Its checked state is passed unchanged as the fourth argument of every sendEMail call.
     */
    @BindView(R.id.switch_yes)
    Switch switchYes;

    @BindView(R.id.linear_appendix_1)
    LinearLayout appendexLayout;

    @BindView(R.id.linear_appendix2)
    LinearLayout linearAppendix2;


    /**
     * Recipients of the new mail; their userIds form the first id list, and sending stops with a
     * toast when this list is empty.
     */
    private ArrayList<Organization.Departments> selectDepartList1 = new ArrayList<>();
    /**
     * Copy recipients; their userIds form the second id list, which may be empty.
     */
    private ArrayList<Organization.Departments> selectDepartList2 = new ArrayList<>();
    /**
     * Receivers of the original mail, shown read-only through EmailOriginalParAdapter and not
     * sent.
     */
    private ArrayList<Organization.Departments> selectDepartList3 = new ArrayList<>();
    /**
     * Attachments of three kinds told apart by flags: isLocalFile entries are device paths
     * uploaded as files, isOldAttachments entries already belong to the mail and are sent by id,
     * and the rest are net-disk files uploaded through a comma-joined id string.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();

    /**
     * Holds the results of the local-file upload while the net-disk upload is still running, so
     * uploadAttachMentNetSuccess can add their ids to the final list.
     */
    private ArrayList<Mail.MailFile> mailFiles = new ArrayList<>();

    /**
     * Codes 1 and 2 also serve as permission request codes; permission results arrive in
     * onRequestPermissionsResult, not in onActivityResult, so the two uses are handled apart.
     */
    private static final int SELECTOR_DEPART_REQUEST_CODE = 1;
    private static final int SELECTOR_DEPART2_REQUEST_CODE = 2;
    private static final int FILE_SELECTOR_REQUEST_CODE = 3;
    private static final int LOCAL_FILE_REQUEST_CODE = 4;//本地附件

    private SelecterParAdapter selecterParAdapter1, selecterParAdapter2;
    private EmailOriginalParAdapter originalParAdapter;
    private TaskAppendixCAdapter appendixCAdapter;
    private EmailAppendixDeleteAdapter emailAppendixDeleteAdapter;


    /**
     * Both are read from the launching intent in initToolBar; type is 0 when the extra is absent.
     */
    private Mail.Mails mails;
    private int type;
    /**
     * compressPaths is rebuilt on each send as the list actually uploaded; madePaths gathers only
     * the files this screen created, which delete() removes.
     */
    private List<String> compressPaths = new ArrayList<>();
    private List<String> madePaths = new ArrayList<>();//压缩时新建的图片，请求结束后删掉

    /**
     * The extras set here are read back under the same keys, "mails" and "type", in initToolBar.
     */
    public static void startActivity(Context context, Mail.Mails mails, int type) {

        Intent intent = new Intent(context, ReplyMailActivity.class);
        intent.putExtra("mails", mails);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }


    /**
     * Builds the office component on top of the app component and injects eMailReplyPresenter into
     * this activity.
     */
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


        // Mail.Mails travels as a Serializable extra, so mails is a deserialized copy and changes
        // to it stay within this screen.
        Intent intent = getIntent();
        mails = (Mail.Mails) intent.getSerializableExtra("mails");
        type = intent.getIntExtra("type", 0);

        setStatus(0);
        goBack();

        // The title follows type; any other value leaves the default title.
        if (type == 1) {
            setTitle(mContext.getResources().getString(R.string.replay));
        } else if (type == 2) {

            setTitle(mContext.getResources().getString(R.string.transmit));

        } else if (type == 3) {
            setTitle(mContext.getResources().getString(R.string.edit));
        }

        // The toolbar's classify area becomes the send button, handled by the linear_classify case
        // of onViewClicked.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText(mContext.getResources().getString(R.string.send));

        // Moving focus onto the toolbar text keeps the subject and body fields from holding focus
        // when the screen opens.
        tvClass.setFocusable(true);
        tvClass.setFocusableInTouchMode(true);
        tvClass.requestFocus();

    }


    @Override
    public void initDatas() {
        eMailReplyPresenter.attachView(this);
    }

    @Override
    public void configViews() {

        // bFirst is a static field, so clearing it here changes it for every
        // ChatFileVideoFragment.
        ChatFileVideoFragment.bFirst = false;
        linearAppendix.setVisibility(View.VISIBLE);
        // With no mail, only the quoted block is hidden and the attachment list starts empty.
        if (mails != null) {
            if(type == 3) {
                originalEmailEt.setVisibility(View.GONE);
            }else{
                originalEmailEt.setVisibility(View.VISIBLE);
            }
            // The detail screen turned the mail's line breaks into <br/> for display
            if(mails.content!=null&&!TextUtils.isEmpty(mails.content)){
                mails.content = mails.content.replace("<br/>","\n");
            }
            // Reply and forward prefix the original subject and leave the body empty; any other
            // type, including edit, copies subject and body into the fields.
            if (type == 1) {
                etTheme.setText("回复：" + mails.title);
            } else if (type == 2) {
                etTheme.setText("转发：" + mails.title);
            } else {
                etTheme.setText(mails.title);
                etContent.setText(mails.content);
            }

            // Builds the quoted header; with receivers A and B the receiver line becomes "A,B",
            // since only the last name is appended without a comma.
            originalEmailEt.setText("------原始邮件------\r\n发件人：" + mails.sendName + "\r\n发送时间：" + mails.time + "\r\n收件人：");
            if (mails.receivers != null && mails.receivers.size() > 0) {
                for (int i = 0; i < mails.receivers.size(); i++) {
                    if(i==mails.receivers.size()-1){
                        originalEmailEt.getText().append(mails.receivers.get(i).realName);
                    }else{
                        originalEmailEt.getText().append(mails.receivers.get(i).realName+",");
                    }
                    // Each receiver is also added to selectDepartList3 for the read-only
                    // original-receiver row.
                    selectDepartList3.add(new Organization.Departments(mails.receivers.get(i).userId, mails.receivers.get(i).realName));
                }
            }

            originalEmailEt.getText().append("\r\n主题："+mails.title+"\r\n　　" + mails.content);


            // With a head image the picture is loaded circle-cropped, with head_img shown while
            // loading and on error; without one, tvCreate shows the sender name through
            // CommUtil.setSubName, and only when the name is not empty.
            if (!TextUtils.isEmpty(mails.headImageUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvCreate.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                // The request adds the stored loginToken as a query parameter.
                Glide.with(mContext)
                        .load("http://files.example:8110/service20/resource/" + mails.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options).into(imgHead);
            } else {
                imgHead.setVisibility(View.GONE);
                tvCreate.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mails.sendName)) {
                    CommUtil.setSubName(mails.sendName, tvCreate);
                }
            }

            tvSendTime.setText(mails.time);
            tvTitleName.setText(mails.title);
            // The two full-width spaces indent the first line of the shown body.
            tvEmailContent.setText("　　" + mails.content);

            // A reply is addressed to the original sender; a forward starts with no recipients.
            if (type == 1) {
                selectDepartList1.add(new Organization.Departments(mails.sendId, mails.sendName));
            }
            if (selectDepartList3.isEmpty() && mails.receivers != null && mails.receivers.size() > 0) {
                for (int i = 0; i < mails.receivers.size(); i++) {
                    selectDepartList3.add(new Organization.Departments(mails.receivers.get(i).userId, mails.receivers.get(i).realName));
                }
            }
            //编辑
            if (type == 3) {

                // In edit mode the mail's receivers become the recipients and its recipients
                // become the copy list.
                if (mails.receivers != null && mails.receivers.size() > 0) {
                    for (int i = 0; i < mails.receivers.size(); i++) {
                        selectDepartList1.add(new Organization.Departments(mails.receivers.get(i).userId, mails.receivers.get(i).realName));
                    }
                }
                if (mails.recipients != null && mails.recipients.size() > 0) {
                    for (int i = 0; i < mails.recipients.size(); i++) {
                        selectDepartList2.add(new Organization.Departments(mails.recipients.get(i).userId, mails.recipients.get(i).realName));
                    }
                }
            }

            // Each person row uses a horizontal list; when its list is empty the list is set
            // INVISIBLE, keeping its space, and the placeholder text is shown instead.
            recyclerViewReceiver.setHasFixedSize(true);
            selecterParAdapter1 = new SelecterParAdapter(mContext, selectDepartList1);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewReceiver.setLayoutManager(linearLayoutManager1);
            recyclerViewReceiver.setAdapter(selecterParAdapter1);
            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                tvReceiver.setVisibility(View.GONE);
                recyclerViewReceiver.setVisibility(View.VISIBLE);
            } else {
                recyclerViewReceiver.setVisibility(View.INVISIBLE);
                tvReceiver.setVisibility(View.VISIBLE);
            }

            recyclerViewParticipants2.setHasFixedSize(true);
            selecterParAdapter2 = new SelecterParAdapter(mContext, selectDepartList2);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewParticipants2.setLayoutManager(linearLayoutManager);
            recyclerViewParticipants2.setAdapter(selecterParAdapter2);
            if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                tvParticipants.setVisibility(View.GONE);
                recyclerViewParticipants2.setVisibility(View.VISIBLE);
            } else {
                recyclerViewParticipants2.setVisibility(View.INVISIBLE);
                tvParticipants.setVisibility(View.VISIBLE);
            }
            recyclerViewParticipants.setHasFixedSize(true);
            originalParAdapter = new EmailOriginalParAdapter(mContext, selectDepartList3);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
            linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewParticipants.setLayoutManager(linearLayoutManager2);
            recyclerViewParticipants.setAdapter(originalParAdapter);


            // The mail's existing attachments are also listed separately in recyclerViewAppendix2
            // and only when there are any.
            if(mails.mailAttachments != null && mails.mailAttachments.size() >0) {
                linearAppendix2.setVisibility(View.VISIBLE);
                emailAppendixDeleteAdapter = new EmailAppendixDeleteAdapter(mContext, mails.mailAttachments);
                recyclerViewAppendix2.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
                recyclerViewAppendix2.setLayoutManager(linearLayoutManager3);
                recyclerViewAppendix2.setAdapter(emailAppendixDeleteAdapter);
            }else{
                linearAppendix2.setVisibility(View.GONE);
            }

         }else{
            originalEmailEt.setVisibility(View.GONE);
        }
        // Existing attachments are copied into selectFileLists flagged isOldAttachments, so the
        // send path sends them by id instead of uploading them again.
        if (mails != null && mails.mailAttachments != null && mails.mailAttachments.size() > 0) {
            for (int i = 0; i < mails.mailAttachments.size(); i++) {
                NetWorkDiskFile.NetWorkDiskFileList fileList = new NetWorkDiskFile.NetWorkDiskFileList();
                fileList.fileSize = mails.mailAttachments.get(i).fileSize;
                fileList.fileName = mails.mailAttachments.get(i).fileName;
                fileList.filePath = mails.mailAttachments.get(i).filePath;
                fileList.id = mails.mailAttachments.get(i).id;
                fileList.upTime = mails.mailAttachments.get(i).time;
                fileList.isOldAttachments = true;
                selectFileLists.add(fileList);
            }
        }

        // The attachment list shares selectFileLists with the send path; item taps open files and
        // the delete listener removes entries.
        recyclerViewAppendix.setHasFixedSize(true);
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, onRvItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(linearLayoutManager);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);

    }

    /**
     * Linear search returning the index of the first file whose id equals i, or -1 for a null or
     * empty list or no match.
     */
    private int indexFile(int i, List<Mail.MailFile> mailFileList) {
        if (mailFileList != null && mailFileList.size() > 0) {
            for (int j = 0; j < mailFileList.size(); j++) {
                if (i == mailFileList.get(j).id) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * linear_original_email is bound here but has no case in the switch, so its taps do nothing.
     */
    @OnClick({R.id.linear_classify, R.id.linear_addressee, R.id.linear_publisher, R.id.linear_appendix, R.id.linear_upload_attachment,R.id.linear_original_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify: //发送邮件
                try {
                    String title = etTheme.getText().toString();
                    String content = etContent.getText().toString();
                    // Reply and forward send the typed body, then three line breaks, then the
                    // quoted original; the empty-content check below runs on this combined text.
                    if((type == 1||type == 2)&&!TextUtils.isEmpty(originalEmailEt.getText().toString())){
                        content += "\r\n\n\n"+originalEmailEt.getText().toString();
                    }
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.theme_add));
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.content_add));
                        return;
                    }
                    // Recipient and copy id lists are built in selection order from each entry's
                    // userId.
                    List<Integer> integerList = new ArrayList();
                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        for (int i = 0; i < selectDepartList1.size(); i++) {
                            integerList.add(selectDepartList1.get(i).userId);
                        }
                    }
                    List<Integer> integerList2 = new ArrayList();
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        for (int i = 0; i < selectDepartList2.size(); i++) {
                            integerList2.add(selectDepartList2.get(i).userId);
                        }
                    }
                    // Recipients are required and copies are optional.
                    if (integerList.size() == 0) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.addressee_input));
                        return;
                    }
                    if (selectFileLists != null && selectFileLists.size() > 0) {

                        List<String> originalPaths = new ArrayList<>();
                        List<Integer> idList = new ArrayList<>();
                        String idsTring = "";
                        // Each attachment falls into exactly one group, checked in order: local
                        // path, old attachment id, or net-disk id appended with a trailing comma.
                        for (int i = 0; i < selectFileLists.size(); i++) {
                            if (selectFileLists.get(i).isLocalFile) {
                                originalPaths.add(selectFileLists.get(i).filePath);
                            }else if(selectFileLists.get(i).isOldAttachments){
                                idList.add(selectFileLists.get(i).id);
                            } else {
                                idsTring += selectFileLists.get(i).id + ",";
                            }
                        }
                        // Local files take priority; the net-disk ids collected here are not used
                        // in this branch, since uploadAttachMentSuccess rebuilds them after the
                        // local upload.
                        if (originalPaths.size() > 0) {
                            compressPaths.clear();

                            for (int i = 0; i < originalPaths.size(); i++) {
                                // Only these exact suffixes count as images, so a name ending in
                                // ".JPEG" is uploaded unchanged.
                                if (originalPaths.get(i).endsWith(".jpg") || originalPaths.get(i).endsWith(".JPG") || originalPaths.get(i).endsWith(".png") || originalPaths.get(i).endsWith(".PNG") || originalPaths.get(i).endsWith(".jpeg")) {
                                    File file = new File(originalPaths.get(i));
                                    // An image path whose file no longer exists is left out of
                                    // compressPaths and is not uploaded.
                                    if (file.exists()) {
                                        // The threshold is 200 KB, 204800 bytes; a 150 KB photo is
                                        // uploaded as is, and a 300 KB one is decoded and
                                        // re-encoded.
                                        if (file.length() > 1024 * 200) {

                                            Bitmap bitmap = ImageUtils.getBitmapByPath(originalPaths.get(i), mContext);

                                            // The bitmap is rotated by the degree
                                            // ImgUtil.readPictureDegree reports, so the re-encoded
                                            // copy keeps the shown orientation.
                                            int degree = ImgUtil.readPictureDegree(originalPaths.get(i));
                                            if (degree != 0)
                                                bitmap = ImgUtil.rotateBitmap(bitmap, degree);

                                            // The re-encoded image at quality 90 is a new file;
                                            // recording it in madePaths lets delete() remove it
                                            // once the send ends either way.
                                            String newPath = ImageUtils.saveBitmap(mContext, bitmap, 90);

                                            compressPaths.add(newPath);
                                            madePaths.add(newPath);

                                        } else {
                                            compressPaths.add(originalPaths.get(i));
                                        }

                                    }
                                } else {
                                    compressPaths.add(originalPaths.get(i));
                                }
                            }

                            showDialog();

                            // The false flag is handed back as sendEMail in
                            // uploadAttachMentSuccess, which continues the chain.
                            eMailReplyPresenter.uploadAttachMent(compressPaths, false);
                        } else {

                            // Drops the trailing comma: ids 5 and 9 give "5,9," and become "5,9".
                            if (!TextUtils.isEmpty(idsTring)) {
                                if (idsTring.endsWith(",")) {
                                    int start = idsTring.lastIndexOf(",");
                                    idsTring = idsTring.substring(0, start);
                                }
                                // Cleared so ids from an earlier attempt are not added again in
                                // uploadAttachMentNetSuccess, which this upload leads to.
                                mailFiles.clear();
                                showDialog();
                                eMailReplyPresenter.uploadAttachMent(1, idsTring, false);
                            } else {

                                // Only old attachments remain here: edit sends them with the
                                // mail's id, forward sends them as a new mail, and reply sends no
                                // attachment ids.
                                if (type == 3) {
                                    showDialog();
                                    eMailReplyPresenter.sendEMail(mails.id, title, content, switchYes.isChecked(), integerList, integerList2, idList, false);
                                } else {
                                    if (type == 1) {
                                        showDialog();
                                        eMailReplyPresenter.sendEMail(-1, title, content, switchYes.isChecked(), integerList, integerList2, null, true);
                                    } else {
                                        showDialog();
                                        eMailReplyPresenter.sendEMail(-1, title, content, switchYes.isChecked(), integerList, integerList2, idList, true);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without attachments, edit updates the mail by its id and every other
                        // type sends a new mail with id -1 and true.
                        if (type == 3) {
                            showDialog();
                            eMailReplyPresenter.sendEMail(mails.id, title, content, switchYes.isChecked(), integerList, integerList2, null, false);
                        } else {
                            showDialog();
                            eMailReplyPresenter.sendEMail(-1, title, content, switchYes.isChecked(), integerList, integerList2, null, true);
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException from building the request is only logged.
                    e.printStackTrace();
                }
                break;
            case R.id.linear_addressee://选择收件人
                // The current selection goes to the picker under "person"; onActivityResult reads
                // the result back under the same key and request code.
                Intent linear_addressee = new Intent(mContext, SelectPersonSureActivity.class);
                linear_addressee.putExtra("name", "选择收件人");
                linear_addressee.putExtra("person", selectDepartList1);
                startActivityForResult(linear_addressee, SELECTOR_DEPART_REQUEST_CODE);
                break;
            case R.id.linear_publisher://选择抄送人
                Intent linear_publisher = new Intent(mContext, SelectPersonSureActivity.class);
                linear_publisher.putExtra("name", "选择抄送人");
                linear_publisher.putExtra("person", selectDepartList2);
                startActivityForResult(linear_publisher, SELECTOR_DEPART2_REQUEST_CODE);
                break;
            case R.id.linear_appendix:
                // Opens the net-disk picker in mode 2 with the current attachments, which come
                // back under "file" with FILE_SELECTOR_REQUEST_CODE.
                Intent linear_appendix = new Intent(mContext, OfficeDropBoxActivity.class);
                linear_appendix.putExtra("name", "选择附件");
                linear_appendix.putExtra("type", 2);
                linear_appendix.putExtra("file", selectFileLists);
                startActivityForResult(linear_appendix, FILE_SELECTOR_REQUEST_CODE);
                break;
            case R.id.linear_upload_attachment://本地附件，先取得SD卡权限
                // Without storage permission the picker opens from onRequestPermissionsResult once
                // it is granted, using code 1.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SELECTOR_DEPART_REQUEST_CODE);
                } else {
                    startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), LOCAL_FILE_REQUEST_CODE);
                }
                break;
        }
    }


    /**
     * Code 1 continues the local file pick; code 2 continues opening a downloaded file with the
     * pPath, filepath and filename saved by complete or by the attachment tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SELECTOR_DEPART_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent linear_appendix = new Intent(mContext, ConstractChatFileActivity.class);
                startActivityForResult(linear_appendix, LOCAL_FILE_REQUEST_CODE);
            } else {
                Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == SELECTOR_DEPART2_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
            } else {
                Toast.makeText(mContext, "请SD卡写入权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result replaces or extends a list and then refreshes its adapter; a cancelled
        // picker or a null intent leaves the list unchanged.
        switch (requestCode) {
            case SELECTOR_DEPART_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The returned selection replaces the recipients completely, so people
                        // removed in the picker are removed here too.
                        ArrayList datas = (ArrayList) data.getSerializableExtra("person");
                        selectDepartList1.clear();
                        if (datas != null && datas.size() > 0) {
                            selectDepartList1.addAll(datas);
                        }
                        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                            tvReceiver.setVisibility(View.GONE);
                            recyclerViewReceiver.setVisibility(View.VISIBLE);
                            selecterParAdapter1.setData(selectDepartList1);
                        } else {
                            recyclerViewReceiver.setVisibility(View.INVISIBLE);
                            tvReceiver.setVisibility(View.VISIBLE);
                        }

                    }
                }
                break;
            case SELECTOR_DEPART2_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList datas = (ArrayList) data.getSerializableExtra("person");
                        selectDepartList2.clear();
                        if (datas != null && datas.size() > 0) {
                            selectDepartList2.addAll(datas);
                        }
                        if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                            tvParticipants.setVisibility(View.GONE);
                            recyclerViewParticipants2.setVisibility(View.VISIBLE);
                            selecterParAdapter2.setData(selectDepartList2);
                        } else {
                            recyclerViewParticipants2.setVisibility(View.INVISIBLE);
                            tvParticipants.setVisibility(View.VISIBLE);
                        }

                    }
                }
                break;
            case FILE_SELECTOR_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The returned list replaces every attachment, local and old ones
                        // included, with what the picker sent back.
                        ArrayList datas = (ArrayList) data.getSerializableExtra("file");
                        selectFileLists.clear();
                        if (datas != null && datas.size() > 0) {
                            selectFileLists.addAll(datas);
                        }
                        // The adapter is refreshed only when the new list is not empty.
                        if (selectFileLists != null && selectFileLists.size() > 0) {
                            appendixCAdapter.setData(selectFileLists);
                            appendixCAdapter.notifyDataSetChanged();
                        }

                    }
                }
                break;
            case LOCAL_FILE_REQUEST_CODE://本地附件加到已选的附件里，已选的不再加
                // Local files are added to the current attachments instead of replacing them.
                if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("file") != null) {
                    for (NetWorkDiskFile.NetWorkDiskFileList file : (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file")) {
                        // A file is added only when OfficeDropBoxActivity.indexFile reports no
                        // matching entry, so picking a file twice adds it once.
                        if (OfficeDropBoxActivity.indexFile(file, selectFileLists) < 0) {
                            selectFileLists.add(file);
                        }
                    }
                    appendixCAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The last step of a successful send: the temporary images are removed before the screen
     * closes.
     */
    @Override
    public void sendEMailSuccess(String message) {

        delete();

        dismissDialog();
        ToastUtils.showToast(message);

        finish();
    }

    /**
     * Removes the tapped attachment; out-of-range positions change nothing but still refresh the
     * list.
     */
    private TaskAppendixCAdapter.OnAppendixDeleteListener onAppendixDeleteListener = new TaskAppendixCAdapter.OnAppendixDeleteListener() {
        @Override
        public void onAppendixDelete(int position) {
            if (selectFileLists != null && selectFileLists.size() > 0 && selectFileLists.size() > position) {
                // A draft's stored attachment is taken off the draft, which otherwise keeps it
                if (type == 3 && selectFileLists.get(position).isOldAttachments) {
                    eMailReplyPresenter.deleteAttachments(new ArrayList<>(Arrays.asList(selectFileLists.get(position).id)));
                }
                selectFileLists.remove(position);
            }
            appendixCAdapter.notifyDataSetChanged();
        }
    };



    /**
     * True as soon as one attachment is neither local nor old, meaning a net-disk id upload is
     * still needed; false for an empty list.
     */
    private boolean hasNetFile() {
        boolean isNeed = false;
        if (selectFileLists != null && selectFileLists.size() > 0) {
            for (int j = 0; j < selectFileLists.size(); j++) {
                if (!selectFileLists.get(j).isLocalFile&&!selectFileLists.get(j).isOldAttachments) {
                    return true;
                }
            }
        }

        return isNeed;
    }

    /**
     * Called after the local-file upload; either chains the net-disk upload or sends the mail
     * right away.
     */
    @Override
    public void uploadAttachMentSuccess(List<Mail.MailFile> list, boolean sendEMail) {

        boolean needUpLoad = hasNetFile();

        if (needUpLoad) {

            // A null or empty result keeps whatever mailFiles held.
            if (list != null && list.size() > 0) {
                mailFiles.clear();
                mailFiles.addAll(list);
            }

            String idsTring = "";
            if (selectFileLists != null && selectFileLists.size() > 0) {
                // The comma is skipped only for the last list entry; for a net-disk file with id 5
                // followed by a local file the loop gives "5,", which the step below cuts to "5".
                for (int i = 0; i < selectFileLists.size(); i++) {
                    if (!selectFileLists.get(i).isLocalFile&&!selectFileLists.get(i).isOldAttachments) {
                        if(i == selectFileLists.size()-1){
                            idsTring += selectFileLists.get(i).id;
                        }else{
                            idsTring += selectFileLists.get(i).id + ",";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(idsTring)) {
                if (idsTring.endsWith(",")) {
                    int start = idsTring.lastIndexOf(",");
                    idsTring = idsTring.substring(0, start);
                }
            }

            // uploadAttachMentNetSuccess continues from here and adds the mailFiles ids stored
            // above.
            eMailReplyPresenter.uploadAttachMent(1, idsTring, sendEMail);
        } else {

            List<Integer> idList = new ArrayList<>();
            // A reply never carries the original's attachments; forward and edit keep them by id.
            if(type!=1) {
                if (selectFileLists != null && selectFileLists.size() > 0) {
                    for (int i = 0; i < selectFileLists.size(); i++) {
                        if(selectFileLists.get(i).isOldAttachments) {
                            idList.add(selectFileLists.get(i).id);
                        }
                    }
                }
            }
            // The ids of the just-uploaded local files follow the old attachment ids.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    idList.add(list.get(i).id);
                }
            }

            try {
                String title = etTheme.getText().toString();
                String content = etContent.getText().toString();
                if((type == 1||type == 2)&&!TextUtils.isEmpty(originalEmailEt.getText().toString())){
                    content += "\r\n\n\n"+originalEmailEt.getText().toString();
                }
                List<Integer> integerList = new ArrayList();
                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    for (int i = 0; i < selectDepartList1.size(); i++) {
                        integerList.add(selectDepartList1.get(i).userId);
                    }
                }
                List<Integer> integerList2 = new ArrayList();
                if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                    for (int i = 0; i < selectDepartList2.size(); i++) {
                        integerList2.add(selectDepartList2.get(i).userId);
                    }
                }

                // Edit updates the existing mail by its id with false; other types send a new mail
                // with id -1 and true.
                if (type == 3) {
                    eMailReplyPresenter.sendEMail(mails.id, title, content, switchYes.isChecked(), integerList, integerList2, idList, false);
                } else {
                    eMailReplyPresenter.sendEMail(-1, title, content, switchYes.isChecked(), integerList, integerList2, idList, true);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Final step after a net-disk upload: collects old attachment ids (except for a reply), then
     * the net-disk results, then the local results kept in mailFiles, and sends. With old
     * attachment 3, net-disk result 7 and local result 12 the list is [3, 7, 12].
     */
    @Override
    public void uploadAttachMentNetSuccess(List<Mail.MailFile> list, boolean sendEMail) {
        List<Integer> idList = new ArrayList<>();
        if(type!=1) {
            if (selectFileLists != null && selectFileLists.size() > 0) {
                for (int i = 0; i < selectFileLists.size(); i++) {
                    if(selectFileLists.get(i).isOldAttachments) {
                        idList.add(selectFileLists.get(i).id);
                    }
                }
            }
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                idList.add(list.get(i).id);
            }
        }
        if (mailFiles != null && mailFiles.size() > 0) {
            for (int i = 0; i < mailFiles.size(); i++) {
                idList.add(mailFiles.get(i).id);
            }
        }

        try {
            String title = etTheme.getText().toString();
            String content = etContent.getText().toString();
            if((type == 1||type == 2)&&!TextUtils.isEmpty(originalEmailEt.getText().toString())){
                content += "\r\n\n\n"+originalEmailEt.getText().toString();
            }
            List<Integer> integerList = new ArrayList();
            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                for (int i = 0; i < selectDepartList1.size(); i++) {
                    integerList.add(selectDepartList1.get(i).userId);
                }
            }
            List<Integer> integerList2 = new ArrayList();
            if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                for (int i = 0; i < selectDepartList2.size(); i++) {
                    integerList2.add(selectDepartList2.get(i).userId);
                }
            }

            if (type == 3) {
                eMailReplyPresenter.sendEMail(mails.id, title, content, switchYes.isChecked(), integerList, integerList2, idList, false);
            } else {
                eMailReplyPresenter.sendEMail(-1, title, content, switchYes.isChecked(), integerList, integerList2, idList, true);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Upload failures remove the temporary images, close the progress dialog and leave the screen
     * open so the mail can be sent again.
     */
    @Override
    public void uploadAttachMentFail(String message) {
        delete();
        dismissDialog();

        ToastUtils.showToast(message);
    }


    @Override
    public void uploadAttachMentFail() {
        delete();
        dismissDialog();

        ToastUtils.showToast("附件上传失败，邮件发送失败");
    }

    /**
     * Removes an entry from the mail's own attachment list when the position is within range; the
     * adapter is refreshed in any case.
     */
    EmailAppendixDeleteAdapter.OnEmailAppendixDeleteClickListener onEmailAppendixDeleteClickListener = new EmailAppendixDeleteAdapter.OnEmailAppendixDeleteClickListener() {
        @Override
        public void onEmailAppendixDelete(int position,Mail.MailFile mailsFile) {
            if(mails.mailAttachments != null && mails.mailAttachments.size() > 0 && position != -1 && position < mails.mailAttachments.size()) {
                mails.mailAttachments.remove(position);
            }
            emailAppendixDeleteAdapter.notifyDataSetChanged();
        }

    };
    /**
     * Remembers the last file to display so the viewer can still be opened after the permission
     * request with code 2.
     */
    private String filepath,filename, pPath;
    /**
     * Writes the body to file on a new thread, so this callback returns before the file is
     * complete.
     */
    @Override
    public void showEMailDownloadSuccess(ResponseBody body, File file) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream inputStream = body.byteStream();
                     OutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Copies in 1024-byte chunks and flushes after each write; try-with-resources
                    // closes both streams on every path.
                    byte[] fileReader = new byte[1024];
                    int read = 0;
                    while ((read = inputStream.read(fileReader)) != -1) {
                        fileOutputStream.write(fileReader, 0, read);
                        fileOutputStream.flush();
                    }
                    inputStream.close();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O error removes the partly written file, so a later tap downloads it
                    // again instead of opening a broken cache entry.
                    file.delete();
                }
            }
        });
        thread.start();
    }

    /**
     * On success saves the view parameters, then opens the file or asks for storage permission,
     * which resumes through code 2 in onRequestPermissionsResult.
     */
    @Override
    public void complete(boolean success, String path,String filepath, String name) {
        dismissDialog();
        if (success) {
            this.pPath = path;
            this.filepath = filepath;
            this.filename = name;
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                FileDisplayActivity.actionStart(mContext, path, filepath, name);
            }
        } else {
            // The failure branch shows the same toast text as complete().
            ToastUtils.showToast("下载完成");
        }
    }

    /**
     * No action is needed once the server deletes an attachment; the list was already updated in
     * onAppendixDelete.
     */
    @Override
    public void deleteAttachmentsSuccess(String message) {

    }

    /**
     * True only when file resolves to a path below folder; canonical paths resolve "..", and any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended so that a base of /a/b accepts /a/b/x but not /a/bc/x.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes every image re-encoded during sending; empty entries are skipped and the original
     * files are not touched.
     */
    private void delete() {
        if(madePaths!=null &&madePaths.size() >0) {
            for (int i = 0; i < madePaths.size(); i++) {
                if(!TextUtils.isEmpty(madePaths.get(i))) {
                    FileUtil.delete(madePaths.get(i));
                }
            }
        }
    }

    /**
     * Both error callbacks remove the temporary images and close the dialog; only this one shows a
     * message.
     */
    @Override
    public void showError() {
        delete();

        dismissDialog();
    }

    @Override
    public void showError(String message) {
        delete();
        dismissDialog();
        ToastUtils.showToast(message);
    }


    @Override
    public void complete() {
        ToastUtils.showToast("下载完成");

    }

    /**
     * An expired login removes the temporary images, clears every stored preference, finishes all
     * tracked activities and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        delete();
        dismissDialog();

        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Detaching stops the presenter from calling back into a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eMailReplyPresenter != null) {
            eMailReplyPresenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_mail;
    }


    /**
     * Local attachments open in the image viewer; remote ones open from the cache folder or are
     * downloaded first.
     */
    OnRvItemClickListener onRvItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object obj) {
            NetWorkDiskFile.NetWorkDiskFileList fileList = (NetWorkDiskFile.NetWorkDiskFileList) obj;
            if (fileList != null) {
                if (fileList.isLocalFile) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(fileList.filePath);
                    ImageDetailActivity.go(activity, view, images, 0, 2);
                } else {
                    final String fileName = fileList.fileName;
                    String path = fileList.filePath;
                    // The viewer gets the address carrying the loginToken, while the download
                    // request gets the address without it.
                    String url = "http://files.example:8110/service20/resource/" + path + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                    String urlBack = "http://files.example:8110/service20/resource/" + path;

                    // cached per server path, so another file of the same name is not opened in its place
                    String filePath = FileUtil.getEPath() + Integer.toHexString(path.hashCode()) + File.separator + fileName;
                    File file = new File(filePath);
                    // A file name that resolves outside the cache folder, for example one
                    // containing "..", makes the tap do nothing.
                    if (!isInsideFolder(new File(FileUtil.getEPath()), file)) {
                        return;
                    }
                    // Creates the per-path folder, for example "17862" for the server path "abc",
                    // before the file is checked or written.
                    file.getParentFile().mkdirs();
                    // Saved for the permission path, where onRequestPermissionsResult opens the
                    // viewer with these values.
                    pPath = url;
                    ReplyMailActivity.this.filepath = filePath;
                    filename = fileName;
                    // A cached copy opens at once; otherwise the presenter downloads it,
                    // showEMailDownloadSuccess writes it and complete opens it.
                    if (file.exists()) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            FileDisplayActivity.actionStart(mContext, url, filePath, fileName);
                        }
                    } else {
                        eMailReplyPresenter.getEMailDownload(urlBack, file, fileName,true);
                    }
                }
            }
        }
    };



}
