/*
 * Composes an email: the user picks recipients and CC people in a person picker, attaches drive
 * files or local files, and then sends the mail or saves it as a draft through the injected
 * presenter. Sending and saving run in stages: local files are uploaded first, then the upload
 * callbacks gather attachment ids and end in sendEMail or saveDraft. Drive files go up as a
 * comma-joined id string, either on their own or after the local upload succeeds. The selection
 * lists, mailFiles, compressPaths and madePaths are shared by the click handlers, picker results
 * and presenter callbacks. Pressing back with anything filled in opens a popup to discard the mail
 * or save it as a draft.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.galbeza.zhihuioa.ui.adapter.SelecterParAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixCAdapter;
import com.galbeza.zhihuioa.ui.contract.EMailSendContract;
import com.galbeza.zhihuioa.ui.fragment.ChatFileVideoFragment;
import com.galbeza.zhihuioa.ui.presenter.EMailSendPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 发布邮件
 */
public class PublishMailActivity extends BaseActivity implements EMailSendContract.View {

    /**
     * Attached in initDatas and detached in onDestroy; every send, draft and upload call goes
     * through it, and its answers come back through the View callbacks at the end of this class.
     */
    @Inject
    EMailSendPresenter eMailSendPresenter;//发送邮件Presenter
    /**
     * Request codes for startActivityForResult; onActivityResult routes each result by them. The
     * recipient and CC codes both open SelectPersonSureActivity, so only the code tells the two
     * results apart.
     */
    private static final int SELECTOR_DEPART_REQUEST_CODE = 1;//收件人
    private static final int SELECTOR_DEPART2_REQUEST_CODE = 2;//抄送
    /**
     * Result of OfficeDropBoxActivity; it replaces the whole attachment selection, local files
     * included.
     */
    private static final int FILE_SELECTOR_REQUEST_CODE = 3;
    private static final int LOCAL_FILE_REQUEST_CODE = 4;//本地附件

    @BindView(R.id.tv_receiver)
    TextView tvReceiver;//收件人
    @BindView(R.id.recyclerView_receiver)
    RecyclerView recyclerViewReceiver;//收件人展示
    @BindView(R.id.tv_participants)
    TextView tvParticipants;//抄送人
    @BindView(R.id.recyclerView_participants2)
    RecyclerView recyclerViewParticipants2;//抄送人展示
    @BindView(R.id.et_theme)
    EditText etTheme;//主题
    @BindView(R.id.et_content)
    EditText etContent;//内容
    /**
     * Shows 是 or 否 to mirror switchYes; configViews keeps the two in step.
     */
    @BindView(R.id.tv_yes)
    TextView tvYes;
    /**
     * Its checked state is read at send or save time and passed as the isChecked argument of
     * sendEMail and saveDraft.
     */
    @BindView(R.id.switch_yes)
    Switch switchYes;
    @BindView(R.id.tv_appendix)
    TextView tvAppendix;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;//附件展示
    /**
     * initToolBar relabels it 发送; a tap on its parent linear_classify runs the send path.
     */
    @BindView(R.id.tv_class)
    TextView classifyTv;

    @BindView(R.id.tv_theme)
    TextView themeTv;

    /**
     * Also serves as the anchor for the discard/save popup when the hardware back key is pressed.
     */
    @BindView(R.id.linear_classify)
    LinearLayout classLayout;

    /**
     * Created here and only ever cleared and refilled, never replaced, so selecterParAdapter1
     * keeps seeing the same list. Its userId values become the recipient id list on every send or
     * save.
     */
    private ArrayList<Organization.Departments> selectDepartList1 = new ArrayList<>();//收件人
    private SelecterParAdapter selecterParAdapter1;//收件人
    private ArrayList<Organization.Departments> selectDepartList2 = new ArrayList<>();//抄送人
    private SelecterParAdapter selecterParAdapter2;//抄送人

    /**
     * Shared flag that the draft paths and contentIsEmpty reset to true and clear as soon as a
     * theme, content, recipient or CC is found; contentIsEmpty also counts attachments.
     */
    private boolean isAllEmpty = true;
    private TaskAppendixCAdapter appendixCAdapter;
    /**
     * Each entry is either a local file (isLocalFile, with filePath) or a drive file (with id);
     * the two kinds take separate upload calls.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();//附件
    /**
     * Holds the files returned by the local upload when drive files are also attached, so that
     * their ids can be merged with the drive ids in the later callbacks.
     */
    private ArrayList<Mail.MailFile> mailFiles = new ArrayList<>();

    /**
     * Built once in showMoreWindow during configViews, so the back handling finds it non-null.
     */
    private PopupWindow popupWindowMore;
    /**
     * Holds the paths handed to the send upload: the user's own files and the shrunk copies.
     */
    private List<String> compressPaths = new ArrayList<>();
    /**
     * Filled only on the send path for images over the size limit; delete() removes these files
     * once the request ends, whether it fails or succeeds.
     */
    private List<String> madePaths = new ArrayList<>();//压缩时新建的图片，请求结束后删掉

    /**
     * Plain launcher; adds no extras, so the screen always starts with empty selections.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PublishMailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject field eMailSendPresenter; this must happen before initDatas, which
        // uses it.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_mail;
    }

    /**
     * The title is the stored "email" preference when it is non-empty, else the write_mail string;
     * the classify area is made visible and relabeled as the send button.
     */
    @Override
    public void initToolBar() {
        setStatus(0);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("email"))) {
            setTitle(SharedPreferencesUtil.getInstance().getString("email"));
        } else {
            setTitle(mContext.getResources().getString(R.string.write_mail));
        }
        classLayout.setVisibility(View.VISIBLE);
        classifyTv.setText("发送");
    }

    /**
     * Attaches this screen as the presenter's view before any presenter call can happen.
     */
    @Override
    public void initDatas() {
        eMailSendPresenter.attachView(this);
    }

    /**
     * Binds the three lists to their adapters, sets the first label state of each section and
     * builds the back popup; it relies on the lists and listener fields, which instance
     * initializers set before this runs.
     */
    @Override
    public void configViews() {

        ChatFileVideoFragment.bFirst = false;

        //收件人
        recyclerViewReceiver.setHasFixedSize(true);
        selecterParAdapter1 = new SelecterParAdapter(mContext, selectDepartList1);
        // Recipients are laid out in a horizontal row; the attachment list below uses the default
        // vertical layout.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewReceiver.setLayoutManager(mLinearLayoutManager);
        recyclerViewReceiver.setAdapter(selecterParAdapter1);

        // On a fresh screen the list is empty, so the hint shows and the row is INVISIBLE, which
        // keeps its space in the layout rather than collapsing it as GONE would.
        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
            tvReceiver.setText("收件人：");
            tvReceiver.setHint("");
            recyclerViewReceiver.setVisibility(View.VISIBLE);
        } else {
            recyclerViewReceiver.setVisibility(View.INVISIBLE);
            tvReceiver.setText("");
            tvReceiver.setHint("请添加收件人");
        }

        //抄送人
        recyclerViewParticipants2.setHasFixedSize(true);
        selecterParAdapter2 = new SelecterParAdapter(mContext, selectDepartList2);
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(mContext);
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewParticipants2.setLayoutManager(mLinearLayoutManager2);
        recyclerViewParticipants2.setAdapter(selecterParAdapter2);

        if (selectDepartList2 != null && selectDepartList2.size() > 0) {
            tvParticipants.setText("抄送人：");
            tvParticipants.setHint("");
            recyclerViewParticipants2.setVisibility(View.VISIBLE);
        } else {
            recyclerViewParticipants2.setVisibility(View.INVISIBLE);
            tvParticipants.setText("");
            tvParticipants.setHint("请添加抄送人");
        }

        // Sets the first label from the switch's state; the listener below keeps it in step with
        // later toggles.
        if (switchYes.isChecked()) {
            tvYes.setText("是");
        } else {
            tvYes.setText("否");
        }
        switchYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvYes.setText("是");
                } else {
                    tvYes.setText("否");
                }
            }
        });

        //附件展示
        recyclerViewAppendix.setHasFixedSize(true);
        // itemClickListener is passed in here, and the delete listener is set next, so taps and
        // deletions in the attachment row act on selectFileLists.
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, itemClickListener);
        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(mLinearLayoutManager3);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);
        // Prebuilds the popup so that the first back press can show it at once.
        showMoreWindow();
    }

    /**
     * One handler for the attachment pickers, draft save, back, the two person pickers and send,
     * chosen by view id.
     */
    @OnClick({ R.id.btn_save,  R.id.linear_appendix, R.id.linear_upload_attachment, R.id.linear_back,R.id.linear_publisher,R.id.linear_addressee,R.id.linear_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_appendix://附件
                // Passes the current selection under "file" so the picker can start from it; its
                // result replaces selectFileLists.
                Intent intent3 = new Intent(mContext, OfficeDropBoxActivity.class);
                intent3.putExtra("name", "选择附件");
                intent3.putExtra("type", 2);
                intent3.putExtra("file", selectFileLists);
                startActivityForResult(intent3, FILE_SELECTOR_REQUEST_CODE);
                break;
            case R.id.linear_upload_attachment://本地附件，先取得SD卡权限
                // Without storage permission it asks first under request code 1;
                // onRequestPermissionsResult opens the same picker once permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), LOCAL_FILE_REQUEST_CODE);
                }
                break;
            // Draft save. Unlike send it needs no theme, content or recipient, only that at least
            // one thing is filled in.
            case R.id.btn_save://保存
                // Reset before the checks so that an earlier result can't leak into this one.
                isAllEmpty = true;
                try {
                    String theme = etTheme.getText().toString();
                    String content = etContent.getText().toString();
                    boolean isChecked = switchYes.isChecked();
                    if (!TextUtils.isEmpty(theme)) {
                        isAllEmpty = false;
                    }
                    if (!TextUtils.isEmpty(content)) {
                        isAllEmpty = false;
                    }
                    List<Integer> integerList1 = new ArrayList<>();
                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        for (int i = 0; i < selectDepartList1.size(); i++) {
                            integerList1.add(selectDepartList1.get(i).userId);
                        }
                    }
                    List<Integer> integerList2 = new ArrayList<>();
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        for (int i = 0; i < selectDepartList2.size(); i++) {
                            integerList2.add(selectDepartList2.get(i).userId);
                        }
                    }
                    if (integerList1.size() != 0) {
                        isAllEmpty = false;
                    }
                    if (integerList2.size() != 0) {
                        isAllEmpty = false;
                    }
                    // Splits attachments: local paths go into filePaths, drive ids are joined into
                    // str. Example: [drive 5, local a.jpg, drive 9] gives filePaths [a.jpg] and
                    // str "5,9".
                    if (selectFileLists != null && selectFileLists.size() > 0) {
                        List<String> filePaths = new ArrayList<>();
                        String str = "";
                        for (int i = 0; i < selectFileLists.size(); i++) {
                            if (selectFileLists.get(i).isLocalFile) {
                                filePaths.add(selectFileLists.get(i).filePath);
                            } else {
                                // A comma follows every drive id except the last list item. If the
                                // last item is local, e.g. [drive 5, local b.png], str ends as
                                // "5," and the trim below removes the comma.
                                if (i == selectFileLists.size() - 1) {
                                    str = str + selectFileLists.get(i).id;
                                } else {
                                    str = str + selectFileLists.get(i).id + ",";
                                }
                            }
                        }
                        // Local files are uploaded first, uncompressed on this draft path; the
                        // drive ids in str are not sent here and are rebuilt in
                        // uploadAttachMentSuccess.
                        if (filePaths.size() > 0) {
                            showDialog();
                            eMailSendPresenter.uploadAttachMent(filePaths, true);
                        } else {
                            if (!TextUtils.isEmpty(str)) {
                                if (str.endsWith(",")) {
                                    str = str.substring(0, str.lastIndexOf(","));
                                }
                            }
                            // Cleared so that ids from an earlier attempt are not merged into this
                            // draft's attachment list.
                            mailFiles.clear();
                            showDialog();
                            eMailSendPresenter.uploadAttachMent(1, str, true);
                        }
                    } else {
                        // The emptiness check only runs when there are no attachments, since an
                        // attachment alone is enough content for a draft.
                        if (isAllEmpty) {
                            ToastUtils.showToast("请至少填一项内容");
                            return;
                        }
                        showDialog();
                        // No attachments, so the attachment id list is null.
                        eMailSendPresenter.saveDraft(theme, content, isChecked, integerList1, integerList2, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // With anything filled in (attachments count too) the discard/save popup opens under
            // the tapped view; an empty mail just closes the screen.
            case R.id.linear_back://返回
                boolean isEmpty = contentIsEmpty();
                if (!isEmpty) {
                    if (popupWindowMore != null && !popupWindowMore.isShowing()) {
                        popupWindowMore.showAsDropDown(view);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.linear_addressee://收件人
                // Hands the current recipients to the picker under "person"; the result under the
                // same key replaces them.
                Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
                intent.putExtra("name", "选择收件人");
                intent.putExtra("person", selectDepartList1);
                startActivityForResult(intent, SELECTOR_DEPART_REQUEST_CODE);
                break;
            case R.id.linear_publisher://抄送人
                Intent intent2 = new Intent(mContext, SelectPersonSureActivity.class);
                intent2.putExtra("name", "选择抄送人");
                intent2.putExtra("person", selectDepartList2);
                startActivityForResult(intent2, SELECTOR_DEPART2_REQUEST_CODE);
                break;
            //发送邮件
            case R.id.linear_classify:
                // Validation order is theme, then content, then at least one recipient; each
                // failure shows a toast and stops. CC people and attachments are optional.
                try {
                    String theme = etTheme.getText().toString();
                    String content = etContent.getText().toString();
                    boolean isChecked = switchYes.isChecked();
                    if (TextUtils.isEmpty(theme)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.theme_add));
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.content_add));
                        return;
                    }
                    List<Integer> integerList1 = new ArrayList<>();
                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        for (int i = 0; i < selectDepartList1.size(); i++) {
                            integerList1.add(selectDepartList1.get(i).userId);
                        }
                    }
                    List<Integer> integerList2 = new ArrayList<>();
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        for (int i = 0; i < selectDepartList2.size(); i++) {
                            integerList2.add(selectDepartList2.get(i).userId);
                        }
                    }

                    // Recipients are required for sending but not for drafts.
                    if (integerList1.size() == 0) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.addressee_input));
                        return;
                    }
                    if (selectFileLists != null && selectFileLists.size() > 0) {
                        List<String> filePaths = new ArrayList<>();
                        String str = "";
                        for (int i = 0; i < selectFileLists.size(); i++) {
                            if (selectFileLists.get(i).isLocalFile) {
                                filePaths.add(selectFileLists.get(i).filePath);
                            } else {
                                if (i == selectFileLists.size() - 1) {
                                    str = str + selectFileLists.get(i).id;
                                } else {
                                    str = str + selectFileLists.get(i).id + ",";
                                }
                            }
                        }
                        if (filePaths.size() > 0) {
                            // Rebuilt on each send attempt; madePaths is not cleared here, so
                            // copies made by earlier attempts stay in it.
                            compressPaths.clear();
                            for (int i = 0; i < filePaths.size(); i++) {
                                // The extension match is case-sensitive and covers only .jpg,
                                // .JPG, .png, .PNG and .jpeg; a path ending in .JPEG or .Png goes
                                // up as it is, like any non-image.
                                if (filePaths.get(i).endsWith(".jpg") || filePaths.get(i).endsWith(".JPG") || filePaths.get(i).endsWith(".png") || filePaths.get(i).endsWith(".PNG") || filePaths.get(i).endsWith(".jpeg")) {
                                    File logFile = new File(filePaths.get(i));
                                    // An image path with no file behind it is left out of the
                                    // upload; non-image paths are added without an existence
                                    // check.
                                    if (logFile.exists()) {
                                        // 1024 * 200 = 204800 bytes. A 300 KB photo is re-encoded
                                        // into a new file, while a 150 KB one is uploaded as it
                                        // is.
                                        if (logFile.length() > 1024 * 200) {
                                            Bitmap bitmap = ImageUtils.getBitmapByPath(filePaths.get(i), mContext);
                                            // The rotation is read from the original file and
                                            // applied to the bitmap, so the saved copy keeps the
                                            // picture's orientation.
                                            final int angle = ImgUtil.readPictureDegree(filePaths.get(i));
                                            if (angle != 0) {
                                                bitmap = ImgUtil.rotateBitmap(bitmap, angle);
                                            }
                                            // Saved with quality argument 90; the new path is
                                            // uploaded in place of the original and kept in
                                            // madePaths so that delete() can remove it afterwards.
                                            String filePath = ImageUtils.saveBitmap(mContext, bitmap, 90);
                                            compressPaths.add(filePath);
                                            madePaths.add(filePath);
                                        } else {
                                            compressPaths.add(filePaths.get(i));
                                        }
                                    }
                                } else {
                                    compressPaths.add(filePaths.get(i));
                                }
                            }
                            showDialog();
                            // false marks a send rather than a draft, so the upload callbacks end
                            // in sendEMail.
                            eMailSendPresenter.uploadAttachMent(compressPaths, false);
                        } else {
                            if (!TextUtils.isEmpty(str)) {
                                if (str.endsWith(",")) {
                                    str = str.substring(0, str.lastIndexOf(","));
                                }
                            }
                            mailFiles.clear();
                            showDialog();
                            // Drive-only attachments: the joined id string goes up directly, with
                            // no local upload first.
                            eMailSendPresenter.uploadAttachMent(1, str, false);
                        }
                    } else {
                        showDialog();
                        // No attachments: the mail is sent at once with a null attachment id list.
                        eMailSendPresenter.sendEMail(-1, theme, content, isChecked, integerList1, integerList2, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Removes the tapped attachment only when the position is inside the list; an out-of-range
     * position changes nothing but still refreshes the adapter.
     */
    TaskAppendixCAdapter.OnAppendixDeleteListener onAppendixDeleteListener = new TaskAppendixCAdapter.OnAppendixDeleteListener() {
        @Override
        public void onAppendixDelete(int position) {
            if (selectFileLists != null && selectFileLists.size() > 0) {
                if (selectFileLists.size() > position) {
                    selectFileLists.remove(position);
                }
            }
            appendixCAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds the popup once; later calls do nothing. The true argument makes it focusable, and
     * with outside touches enabled and a background drawable set, a tap outside closes it.
     */
    private void showMoreWindow() {
        if (popupWindowMore == null) {
            View pop3View = LayoutInflater.from(mContext).inflate(R.layout.popup_save_mail, null);
            TextView tv1 = pop3View.findViewById(R.id.tv_1);
            TextView tv2 = pop3View.findViewById(R.id.tv_2);
            TextView tv3 = pop3View.findViewById(R.id.tv_cancel);
            FrameLayout frameLayout = pop3View.findViewById(R.id.frame_a);
            tv1.setOnClickListener(onClickListener);
            tv2.setOnClickListener(onClickListener);
            tv3.setOnClickListener(onClickListener);
            frameLayout.setOnClickListener(onClickListener);
            popupWindowMore = new PopupWindow(pop3View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowMore.setOutsideTouchable(true);
            popupWindowMore.setTouchable(true);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindowMore.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindowMore.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    //单击
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.frame_a:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    break;
                case R.id.tv_1://不保存
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    finish();
                    break;
                // Same draft logic as btn_save; the popup is closed first so the progress dialog
                // isn't hidden under it. A successful draft save closes the screen through
                // saveDraftSuccess.
                case R.id.tv_2://保存草稿
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }

                    isAllEmpty = true;
                    try {
                        String theme = etTheme.getText().toString();
                        String content = etContent.getText().toString();
                        boolean isChecked = switchYes.isChecked();
                        if (!TextUtils.isEmpty(theme)) {
                            isAllEmpty = false;
                        }
                        if (!TextUtils.isEmpty(content)) {
                            isAllEmpty = false;
                        }
                        List<Integer> integerList1 = new ArrayList<>();
                        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                            for (int i = 0; i < selectDepartList1.size(); i++) {
                                integerList1.add(selectDepartList1.get(i).userId);
                            }
                        }
                        List<Integer> integerList2 = new ArrayList<>();
                        if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                            for (int i = 0; i < selectDepartList2.size(); i++) {
                                integerList2.add(selectDepartList2.get(i).userId);
                            }
                        }
                        if (integerList1.size() != 0) {
                            isAllEmpty = false;
                        }
                        if (integerList2.size() != 0) {
                            isAllEmpty = false;
                        }
                        if (selectFileLists != null && selectFileLists.size() > 0) {
                            List<String> filePaths = new ArrayList<>();
                            String str = "";
                            for (int i = 0; i < selectFileLists.size(); i++) {
                                if (selectFileLists.get(i).isLocalFile) {
                                    filePaths.add(selectFileLists.get(i).filePath);
                                } else {
                                    if (i == selectFileLists.size() - 1) {
                                        str = str + selectFileLists.get(i).id;
                                    } else {
                                        str = str + selectFileLists.get(i).id + ",";
                                    }
                                }
                            }
                            if (filePaths.size() > 0) {
                                showDialog();
                                eMailSendPresenter.uploadAttachMent(filePaths, true);
                            } else {
                                if (!TextUtils.isEmpty(str)) {
                                    if (str.endsWith(",")) {
                                        str = str.substring(0, str.lastIndexOf(","));
                                    }
                                }
                                mailFiles.clear();
                                showDialog();
                                eMailSendPresenter.uploadAttachMent(1, str, true);
                            }
                        } else {
                            // With no attachments and nothing filled in, the popup is already
                            // closed and only the toast shows.
                            if (isAllEmpty) {
                                ToastUtils.showToast("请至少填一项内容");
                                return;
                            }
                            showDialog();
                            eMailSendPresenter.saveDraft(theme, content, isChecked, integerList1, integerList2, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_cancel:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Decides whether back may close the screen at once. It differs from the draft check in
     * counting attachments: a mail with only an attachment returns false and opens the popup. It
     * also overwrites the shared isAllEmpty field.
     */
    private boolean contentIsEmpty() {
        isAllEmpty = true;
        String theme = etTheme.getText().toString();
        String content = etContent.getText().toString();

        if (!TextUtils.isEmpty(theme)) {
            isAllEmpty = false;
        }
        if (!TextUtils.isEmpty(content)) {
            isAllEmpty = false;
        }
        List<Integer> integerList1 = new ArrayList<>();
        if (selectDepartList1 != null && selectDepartList1.size() > 0) {
            for (int i = 0; i < selectDepartList1.size(); i++) {
                integerList1.add(selectDepartList1.get(i).userId);
            }
        }
        List<Integer> integerList2 = new ArrayList<>();
        if (selectDepartList2 != null && selectDepartList2.size() > 0) {
            for (int i = 0; i < selectDepartList2.size(); i++) {
                integerList2.add(selectDepartList2.get(i).userId);
            }
        }
        if (integerList1.size() != 0) {
            isAllEmpty = false;
        }
        if (integerList2.size() != 0) {
            isAllEmpty = false;
        }
        if (selectFileLists != null && selectFileLists.size() > 0) {
            isAllEmpty = false;
        }
        return isAllEmpty;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 here is a permission request code, separate from the activity request codes
        // above. On grant it opens the chat-file picker, whose result is read under
        // LOCAL_FILE_REQUEST_CODE. An empty grant array counts as a refusal.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), LOCAL_FILE_REQUEST_CODE);
                } else {
                    Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker result replaces the stored selection, except the local files, which are
        // added to it. A result that is not OK, or a null Intent, keeps the old selection.
        switch (requestCode) {
            case SELECTOR_DEPART_REQUEST_CODE://收件人
                if (resultCode == RESULT_OK && data != null) {
                    // A missing "person" extra gives null here; the list is still cleared, so the
                    // recipients are emptied and the hint returns.
                    ArrayList<Organization.Departments> list = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList1.clear();
                    if (list != null && list.size() > 0) {
                        selectDepartList1.addAll(list);
                    }
                    if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                        tvReceiver.setText("收件人：");
                        tvReceiver.setHint("");
                        recyclerViewReceiver.setVisibility(View.VISIBLE);
                        // Gives the adapter the same list object it already holds, so the row
                        // redraws from the new contents.
                        selecterParAdapter1.setData(selectDepartList1);
                    } else {
                        recyclerViewReceiver.setVisibility(View.INVISIBLE);
                        tvReceiver.setText("");
                        tvReceiver.setHint("请添加收件人");
                    }
                }
                break;
            case SELECTOR_DEPART2_REQUEST_CODE://抄送人
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Organization.Departments> list = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    selectDepartList2.clear();
                    if (list != null && list.size() > 0) {
                        selectDepartList2.addAll(list);
                    }
                    if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                        tvParticipants.setText("抄送人：");
                        tvParticipants.setHint("");
                        recyclerViewParticipants2.setVisibility(View.VISIBLE);
                        selecterParAdapter2.setData(selectDepartList2);
                    } else {
                        recyclerViewParticipants2.setVisibility(View.INVISIBLE);
                        tvParticipants.setText("");
                        tvParticipants.setHint("请添加抄送人");
                    }
                }
                break;
            case FILE_SELECTOR_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // An empty or missing "file" list clears every attachment; the adapter is
                    // refreshed either way.
                    ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
                    selectFileLists.clear();
                    if (list != null && list.size() > 0) {
                        selectFileLists.addAll(list);
                    }
                    if (selectFileLists != null && selectFileLists.size() > 0) {
                        appendixCAdapter.setData(selectFileLists);
                    }
                    appendixCAdapter.notifyDataSetChanged();
                }
                break;
            case LOCAL_FILE_REQUEST_CODE://本地附件加到已选的附件里，已选的不再加
                // Unlike the drive picker, this result is added to the selection: each returned
                // file for which OfficeDropBoxActivity.indexFile gives a negative value is
                // appended.
                if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("file") != null) {
                    for (NetWorkDiskFile.NetWorkDiskFileList file : (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file")) {
                        if (OfficeDropBoxActivity.indexFile(file, selectFileLists) < 0) {
                            selectFileLists.add(file);
                        }
                    }
                    appendixCAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * True when at least one attachment is a drive file; the loop doesn't stop early but the
     * result is the same.
     */
    private boolean hasNetFile() {
        boolean hasNetFile = false;
        if (selectFileLists != null && selectFileLists.size() > 0) {
            for (int i = 0; i < selectFileLists.size(); i++) {
                if (!selectFileLists.get(i).isLocalFile) {
                    hasNetFile = true;
                }
            }
        }
        return hasNetFile;
    }

    /**
     * 单击附件跳转对应界面
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object item) {
            NetWorkDiskFile.NetWorkDiskFileList file = (NetWorkDiskFile.NetWorkDiskFileList) item;
            if (file != null) {
                if (file.isLocalFile) { //跳转本地图片
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(file.filePath);
                    ImageDetailActivity.go(activity, v, imgList, 0, 2);
                }
            }
        }
    };

    /**
     * Every terminal callback dismisses the progress dialog and deletes the files in
     * madePaths. Only the two success callbacks close the screen.
     */
    @Override
    public void sendEMailSuccess(String msg) {
        dismissDialog();
        delete();
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void saveDraftSuccess(String msg) {
        dismissDialog();
        delete();
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void uploadAttachMentSuccess(List<Mail.MailFile> fileList, boolean isDraft) {
        //当前只存在本地图片上传成功
        boolean hasNetFile = hasNetFile();
        if (hasNetFile) {
            // An empty or null result leaves mailFiles as it was.
            if (fileList != null && fileList.size() > 0) {
                mailFiles.clear();
                mailFiles.addAll(fileList);
            }
            String str = "";
            if (selectFileLists != null && selectFileLists.size() > 0) {
                // The same joining as in the click handlers, using only drive entries; a trailing
                // comma left by a local last item is trimmed below.
                for (int i = 0; i < selectFileLists.size(); i++) {
                    if (!selectFileLists.get(i).isLocalFile) {
                        if (i == selectFileLists.size() - 1) {
                            str = str + selectFileLists.get(i).id;
                        } else {
                            str = str + selectFileLists.get(i).id + ",";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(str)) {
                if (str.endsWith(",")) {
                    str = str.substring(0, str.lastIndexOf(","));
                }
            }
            // The isDraft flag is passed on, so the final call after this upload is still a draft
            // save or a send.
            eMailSendPresenter.uploadAttachMent(1, str, isDraft);
        } else {
            // Only local files: ids of the uploaded files, in returned order; an empty result
            // gives an empty list, not null.
            List<Integer> idList = new ArrayList<>();
            if (fileList != null && fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    idList.add(fileList.get(i).id);
                }
            }
            try {
                String theme = etTheme.getText().toString();
                String content = etContent.getText().toString();
                boolean isChecked = switchYes.isChecked();
                List<Integer> integerList1 = new ArrayList<>();
                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    for (int i = 0; i < selectDepartList1.size(); i++) {
                        integerList1.add(selectDepartList1.get(i).userId);
                    }
                }
                List<Integer> integerList2 = new ArrayList<>();
                if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                    for (int i = 0; i < selectDepartList2.size(); i++) {
                        integerList2.add(selectDepartList2.get(i).userId);
                    }
                }
                if (isDraft) {
                    eMailSendPresenter.saveDraft(theme, content, isChecked, integerList1, integerList2, idList);
                } else {
                    eMailSendPresenter.sendEMail(-1, theme, content, isChecked, integerList1, integerList2, idList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uploadAttachMentSuccess(List<Mail.MailFile> fileList) {
        List<Integer> idList = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                idList.add(fileList.get(i).id);
            }
        }
        if (mailFiles != null && mailFiles.size() > 0) {
            for (int i = 0; i < mailFiles.size(); i++) {
                idList.add(mailFiles.get(i).id);
            }
        }
        try {
            String theme = etTheme.getText().toString();
            String content = etContent.getText().toString();
            boolean isChecked = switchYes.isChecked();
            List<Integer> integerList1 = new ArrayList<>();
            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                for (int i = 0; i < selectDepartList1.size(); i++) {
                    integerList1.add(selectDepartList1.get(i).userId);
                }
            }
            List<Integer> integerList2 = new ArrayList<>();
            if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                for (int i = 0; i < selectDepartList2.size(); i++) {
                    integerList2.add(selectDepartList2.get(i).userId);
                }
            }
            eMailSendPresenter.sendEMail(-1, theme, content, isChecked, integerList1, integerList2, idList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadAttachMentNetSuccess(List<Mail.MailFile> fileList, boolean isDraft) {
        List<Integer> idList = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                idList.add(fileList.get(i).id);
            }
        }
        if (mailFiles != null && mailFiles.size() > 0) {
            for (int i = 0; i < mailFiles.size(); i++) {
                idList.add(mailFiles.get(i).id);
            }
        }
        try {
            String theme = etTheme.getText().toString();
            String content = etContent.getText().toString();
            boolean isChecked = switchYes.isChecked();
            List<Integer> integerList1 = new ArrayList<>();
            if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                for (int i = 0; i < selectDepartList1.size(); i++) {
                    integerList1.add(selectDepartList1.get(i).userId);
                }
            }
            List<Integer> integerList2 = new ArrayList<>();
            if (selectDepartList2 != null && selectDepartList2.size() > 0) {
                for (int i = 0; i < selectDepartList2.size(); i++) {
                    integerList2.add(selectDepartList2.get(i).userId);
                }
            }
            if (isDraft) {
                eMailSendPresenter.saveDraft(theme, content, isChecked, integerList1, integerList2, idList);
            } else {
                eMailSendPresenter.sendEMail(-1, theme, content, isChecked, integerList1, integerList2, idList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadAttachMentFail(String msg) {
        dismissDialog();
        delete();
        ToastUtils.showToast(msg);
    }

    @Override
    public void uploadAttachMentFail() {
        dismissDialog();
        delete();
        ToastUtils.showToast("附件上传失败，邮件发送失败");
    }

    @Override
    public void showError() {
        dismissDialog();
        delete();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        delete();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        delete();
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        delete();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        //清空本地所有保存信息
        SharedPreferencesUtil.getInstance().removeAll();
        //关闭所有Activity
        ActivityCollector.finishAll();
        //跳转登陆界面
        LoginActivity.startActivity(mContext);
    }

    /**
     * Passes every non-empty path in madePaths to FileUtil.delete; the user's own files stay.
     */
    private void delete(){
        // madePaths keeps its entries after deletion, so a later call passes the same paths again.
        if (madePaths != null && madePaths.size() > 0) {
            for (int i = 0; i < madePaths.size(); i++) {
                if (!TextUtils.isEmpty(madePaths.get(i))) {
                    FileUtil.delete(madePaths.get(i));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eMailSendPresenter != null) {
            eMailSendPresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isEmpty = contentIsEmpty();
            if (!isEmpty) {
                if (popupWindowMore != null && !popupWindowMore.isShowing()) {
                    popupWindowMore.showAsDropDown(classLayout);
                }
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
