/*
 * Shows one announcement's title, description, author and time, lists its attachments, opens or
 * downloads attachment files, and lets users who hold a particular authority code delete the
 * announcement. The announcement arrives either as a serializable extra or, when only an id extra
 * is given, from the presenter, whose getAnnounce callback fills the same views through setData.
 * Tapping an attachment builds a cache path under FileUtil.getAPath(). If that file exists, the
 * viewer opens it; otherwise the presenter is asked to download it and replies through
 * showAnnounceDownloadSuccess, which writes the body to disk, and complete, which opens the
 * viewer. The fields pPath, filepath and filename carry the last chosen file across the
 * storage-permission request.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.AnnounceAppendixAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeAnnounceDetailContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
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
 * 通知公告详情
 * */
public class OfficeAnnounceDetailActivity extends BaseActivity implements OfficeAnnounceDetailContract.View, OnRvItemClickListener {

    /**
     * Injected through DaggerOfficeComponent in setupActivityComponent, attached to this view in
     * initDatas and detached in onDestroy.
     */
    @Inject
    OfficeAnnounceDetailPresenter announcePresenter;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.tv_announce_title)
    TextView tvAnnounceTitle;
    @BindView(R.id.tv_announce_content)
    TextView tvAnnounceContent;
    @BindView(R.id.img_announce)
    ImageView imgAnnounce;
    @BindView(R.id.linear_appendix_count)
    LinearLayout linearAppendixCount;
    @BindView(R.id.tv_fileName)
    TextView tvFile;
    @BindView(R.id.img_file)
    ImageView imgFile;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;
    @BindView(R.id.tv_announce_name)
    TextView tvAnnounceName;
    @BindView(R.id.tv_announce_time)
    TextView tvAnnounceTime;
    @BindView(R.id.linear_announce_appendix)
    LinearLayout appendixLayout;

    /**
     * Built once by showMoreWindow, shown from the toolbar's more button and dismissed by
     * onClickListener.
     */
    private PopupWindow popupWindow;
    private LinearLayout layout1, layout2, layout3;
    /**
     * The last file chosen for opening: the viewer URL with the login token, the local cache path
     * and the display name. They are kept so onRequestPermissionsResult can open that file once
     * the permission is granted.
     */
    private String filepath, filename, pPath;
    private Dialog deleteDialog;
    private final int PUBLISH_CODE = 1;
    /**
     * Id read from the intent, or -1 when it is absent; it is used only when no announce extra was
     * passed.
     */
    private int id;
    private OfficeAnnounce.Announce announce;
    private AnnounceAppendixAdapter announceAppendixAdapter;
    /**
     * Server path of the first attachment when that attachment is an image (fileType 3); clicks on
     * img_announce open it in ImageDetailActivity.
     */
    private String filepathImg;

    /**
     * Passes neither an id nor an announce extra, so configViews reads id as -1 and announce as
     * null.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OfficeAnnounceDetailActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announce_detail;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.announcement_detail));
        // The more button is shown only when indexAuth finds the required code in the stored
        // authority list, so only those users can reach the delete option.
        if (indexAuth() != -1) {
            linearSearch.setVisibility(View.VISIBLE);
        } else {
            linearSearch.setVisibility(View.GONE);
        }
        imgSearch.setImageResource(R.mipmap.more);
        goBack();
    }

    @Override
    public void initDatas() {
        announcePresenter.attachView(this);
        // A server fetch happens only when no announce extra arrived and a real id did; the reply
        // comes back through getAnnounce.
        if (announce == null && id != -1) {
            announcePresenter.getAnnounce(id);
        }
    }

    /**
     * Reads both extras, shows any announce that was passed, and builds the popup ahead of its
     * first use.
     */
    @Override
    public void configViews() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        announce = (OfficeAnnounce.Announce) intent.getSerializableExtra("announce");
        setData();
        showMoreWindow();
    }

    /**
     * Does nothing while announce is null, so it can run again from getAnnounce once the server
     * answers.
     */
    private void setData() {
        if (announce != null) {
            tvAnnounceTitle.setText(announce.title);
            tvAnnounceContent.setText(announce.description);
            tvAnnounceName.setText(announce.realName);
            tvAnnounceTime.setText(announce.time);
            index();
        }
    }

    /**
     * With at least one attachment, the count row and list are shown, and the first attachment is
     * loaded centre-cropped into img_announce when it is an image, with the stored login token
     * appended as a query parameter. Only the first attachment is checked for an image, so an
     * image at position 1 or later appears only in the list. appendixLayout is hidden in both
     * branches.
     */
    private void index() {
        if (announce.announcementAttachments != null && announce.announcementAttachments.size() > 0) {
            linearAppendixCount.setVisibility(View.VISIBLE);
            appendixLayout.setVisibility(View.GONE);
            if (announce.announcementAttachments.get(0).fileType == 3) {
                imgAnnounce.setVisibility(View.VISIBLE);
                filepathImg = announce.announcementAttachments.get(0).filePath;
                RequestOptions options = new RequestOptions().centerCrop();
                Glide.with(mContext).load("http://resource.example:8110/service20/resource/" + announce.announcementAttachments.get(0).filePath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgAnnounce);
            } else {
                imgAnnounce.setVisibility(View.GONE);
            }
            // The adapter gets this activity as its listener, so taps on attachment rows arrive at
            // onItemClick.
            announceAppendixAdapter = new AnnounceAppendixAdapter(mContext, announce.announcementAttachments, this);
            recyclerViewAppendix.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            recyclerViewAppendix.setLayoutManager(manager);
            recyclerViewAppendix.setAdapter(announceAppendixAdapter);
        } else {
            linearAppendixCount.setVisibility(View.GONE);
            appendixLayout.setVisibility(View.GONE);
            imgAnnounce.setVisibility(View.GONE);
        }
    }


    /**
     * Images (fileType 3) open in ImageDetailActivity by their server path. Any other file is
     * cached at FileUtil.getAPath() plus the hex hash of its server path, a separator and its file
     * name. For example, a path whose hashCode is 255 and a name of a.pdf give
     * getAPath()+"ff/a.pdf", while a hashCode of -1 gives the folder "ffffffff".
     */
    @Override
    public void onItemClick(View view, int postion, Object object) {
        OfficeAnnounce.AnnounceFile announceFile = (OfficeAnnounce.AnnounceFile) object;
        if (announceFile != null) {
            if (announceFile.fileType == 3) {
                ArrayList<String> image = new ArrayList<>();
                image.add(announceFile.filePath);
                ImageDetailActivity.go((Activity) mContext, view, image, 0, 0);
            } else {
                String fileName = announceFile.fileName;
                String urlS = announceFile.filePath;
                // purl carries the login token and is handed to the viewer, while url has no token
                // and is the one given to the download.
                String purl = "http://resource.example:8110/service20/resource/" + urlS + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                String url = "http://resource.example:8110/service20/resource/" + urlS;
                // cached per server path, so another file of the same name is not opened in its place
                String pathName = FileUtil.getAPath() + Integer.toHexString(urlS.hashCode()) + File.separator + fileName;
                File path = new File(pathName);
                // Compares canonical paths, so a file name with ".." segments that would resolve
                // outside the download directory is rejected before any directory is created.
                if (!isInDownloadDir(path)) {
                    return;
                }
                // Creates the per-hash folder so the download has a directory to write into.
                path.getParentFile().mkdirs();
                // Saved before the permission check so onRequestPermissionsResult can open this
                // file once access is granted.
                pPath = purl;
                filepath = pathName;
                filename = fileName;
                // An existing file only needs write permission before it opens; a missing one is
                // downloaded first, and the presenter reports back through
                // showAnnounceDownloadSuccess and complete.
                if (path.exists()) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.actionStart(mContext, purl, pathName, fileName);
                    }
                } else {
                    announcePresenter.getAnnounceDownload(url, path, fileName);
                }
            }
        }
    }

    /**
     * Request code 1 is used by all three permission requests in this class. When the permission
     * is granted, the file saved in pPath, filepath and filename opens; when it is refused, a
     * toast is shown instead.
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
        }
    }


    /**
     * Receives the three clicks wired by the view binding. The appendix branch repeats
     * onItemClick's open-or-download steps for the announcement's own accessoryPath and
     * accessoryName, and does nothing when that path is empty.
     */
    @OnClick({R.id.img_announce, R.id.linear_announce_appendix, R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_announce:
                if (!TextUtils.isEmpty(filepathImg)) {
                    ArrayList<String> image = new ArrayList<>();
                    image.add(filepathImg);
                    ImageDetailActivity.go((Activity) mContext, view, image, 0, 0);
                }
                break;
            case R.id.linear_announce_appendix:
                if (announce != null && !TextUtils.isEmpty(announce.accessoryPath)) {
                    String fileName = announce.accessoryName;
                    String urlS = announce.accessoryPath;
                    String purl = "http://resource.example:8110/service20/resource/" + urlS + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                    String url = "http://resource.example:8110/service20/resource/" + urlS;
                    // cached per server path, so another file of the same name is not opened in its place
                    String pathName = FileUtil.getAPath() + Integer.toHexString(urlS.hashCode()) + File.separator + fileName;
                    File path = new File(pathName);
                    if (!isInDownloadDir(path)) {
                        break;
                    }
                    path.getParentFile().mkdirs();
                    pPath = purl;
                    filepath = pathName;
                    filename = fileName;
                    if (path.exists()) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            FileDisplayActivity.actionStart(mContext, purl, pathName, fileName);
                        }
                    } else {
                        announcePresenter.getAnnounceDownload(url, path, fileName);
                    }
                }
                break;
            case R.id.linear_search:
                // Shows the popup only when it is not already showing, anchored below the button
                // and moved up 30 px.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(view, 0, -30);
                }
                break;
        }
    }


    /**
     * Shared by the three popup rows. Each row dismisses the popup, and only
     * linear_create_group_chat goes on to open the delete confirmation; the other two rows are
     * hidden by showMoreWindow.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_create_group_chat:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    showDeleteDialog();
                    break;
                case R.id.linear_scan:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.linear_add_friend:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;

            }
        }
    };

    /**
     * Builds the confirmation dialog once and reuses it afterwards. Confirming sends a one-element
     * id list to deleteAnnounces, and success comes back through deleteAnnouncesSuccess; nothing
     * is sent while announce is null.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete_announce));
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
                    if (announce != null) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(announce.id);
                        announcePresenter.deleteAnnounces(list);
                    }
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }


    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showError() {

    }

    /**
     * Clears stored preferences through removeAll, finishes every activity tracked by
     * ActivityCollector and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void complete() {

    }

    /**
     * Inflates the popup only once. Only the first row stays visible, and the text of tv_3 is
     * replaced with the cancel string. Because the popup is focusable, outside-touchable and has a
     * background, a tap outside it dismisses it.
     */
    private void showMoreWindow() {
        if (popupWindow == null) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.popup_task_detail, null);
            layout1 = customView.findViewById(R.id.linear_create_group_chat);
            layout2 = customView.findViewById(R.id.linear_scan);
            layout3 = customView.findViewById(R.id.linear_add_friend);
            TextView textView = customView.findViewById(R.id.tv_3);
            textView.setText(mContext.getResources().getString(R.string.cancel_1));
            layout1.setOnClickListener(onClickListener);
            layout2.setOnClickListener(onClickListener);
            layout3.setOnClickListener(onClickListener);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    /**
     * Returns the position of "10501002" in the stored authorityCodes list, or -1 when the list is
     * missing, empty or lacks that code; callers only compare the result with -1.
     */
    private int indexAuth() {
        ArrayList<String> authority = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authority != null && authority.size() > 0) {
            for (int i = 0; i < authority.size(); i++) {
                if (authority.get(i).equals("10501002")) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Detaches the view that initDatas attached, guarded for the case where injection never set
     * the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (announcePresenter != null) {
            announcePresenter.detachView();
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. Adding the
     * trailing separator stops a sibling such as base "/a/b" from matching "/a/bc/f". Any
     * IOException while resolving counts as outside the directory.
     */
    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(FileUtil.getAPath()).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks the target path again and, when it is null or outside the download directory, closes
     * the body and writes nothing. The copy reads the response stream in 1024-byte chunks. On an
     * I/O error the partial file is deleted, and the finally block closes both streams and the
     * body whether or not the copy succeeded.
     */
    @Override
    public void showAnnounceDownloadSuccess(ResponseBody body, File path) {
        final ResponseBody responseBody = body;
        final File file = path;
        if (file == null || !isInDownloadDir(file)) {
            if (responseBody != null) {
                responseBody.close();
            }
            return;
        }
        // Reading the response stream does network I/O, so it runs on a new thread rather than the
        // main thread.
        new Thread(new Runnable() {
            InputStream in;
            OutputStream out;

            @Override
            public void run() {
                try {
                    in = responseBody.byteStream();
                    out = new FileOutputStream(file);
                    int length = -1;
                    byte[] buf = new byte[1024];
                    while ((length = in.read(buf)) != -1) {
                        out.write(buf, 0, length);
                        out.flush();
                    }
                    in.close();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                    responseBody.close();
                }
            }
        }).start();
    }

    /**
     * Stores the given target, then opens it in FileDisplayActivity straight away, or once
     * onRequestPermissionsResult reports that write permission was granted.
     */
    @Override
    public void complete(String pPath, String filepath, String fileName) {
        this.pPath = pPath;
        this.filepath = filepath;
        this.filename = fileName;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            FileDisplayActivity.actionStart(mContext, pPath, filepath, fileName);
        }
    }

    /**
     * Sets RESULT_OK before finishing so the calling screen can tell that a deletion happened.
     */
    @Override
    public void deleteAnnouncesSuccess(String successs) {
        ToastUtils.showToast(successs);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Ignores a null reply and keeps whatever is already shown; otherwise it replaces the announce
     * and redraws through setData.
     */
    @Override
    public void getAnnounce(OfficeAnnounce.Announce announce) {
        if (announce != null) {
            this.announce = announce;
            setData();
        }
    }
}
