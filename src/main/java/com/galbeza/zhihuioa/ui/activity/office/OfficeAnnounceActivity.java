/*
 * Shows a paged, searchable list of announcements, lets users holding the right stored authority
 * codes publish or delete them, and opens their images and attachments. Every list load goes
 * through the injected presenter with the current search text, page number and page size. The
 * presenter answers through View callbacks such as showOfficeAnnounceList, showError and complete.
 * Paging state lives in pageNumber and loadingMore, which onRefresh, onLoadMore and
 * rollBackLoadMore keep in step. An attachment is stored under a per-path folder and opened only
 * once write-storage permission is held; the path fields carry it across the permission prompt so
 * onRequestPermissionsResult can still open it.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.OfficeAnnounceContract;
import com.galbeza.zhihuioa.ui.easyadapter.OfficeAnnounceAdapter;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnouncePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Typed on the announcement item, the base class supplies the inherited mAdapter and mRecyclerView
 * used throughout; the activity also serves as the list's long-click listener.
 */
public class OfficeAnnounceActivity extends BaseReVActivity<OfficeAnnounce.Announce> implements
        OfficeAnnounceContract.View, RecyclerArrayAdapter.OnItemLongClickListener {

    @BindView(R.id.img_announce_add)
    ImageView publishImg;
    @BindView(R.id.et_search_task)
    EditText searchEt;
    /**
     * 1-based page index sent to the presenter; reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * True only while a load-more request is outstanding, so an error knows whether to undo the
     * page step.
     */
    private boolean loadingMore = false;
    /**
     * Has the same value as the permission request code and the detail-screen request code, so
     * onActivityResult refreshes when either the publish screen or the detail screen returns
     * RESULT_OK.
     */
    private final int PUBLISH_CODE = 1;
    /**
     * These three fields hold the last attachment chosen, with pPath being the URL that carries
     * the login token, so the file can still be opened after the permission result arrives.
     */
    private String filepath;   //文件路径
    private String pPath; // 附件路径
    private String filename; // 附件名称
    private OfficeAnnounceAdapter.OnAnnounceClickListener onAnnounceClickListener = new OfficeAnnounceAdapter.OnAnnounceClickListener() {
        @Override
        public void onAnnounceImgClick(View v, int position) {
            // Only the first attachment is checked; when its fileType is 3, its filePath alone
            // goes to the image viewer at index 0, and otherwise the tap does nothing.
            OfficeAnnounce.Announce announce = mAdapter.getItem(position);
            if (announce.announcementAttachments != null &&
                    announce.announcementAttachments.size() > 0 &&
                    announce.announcementAttachments.get(0).fileType == 3) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(announce.announcementAttachments.get(0).filePath);
                ImageDetailActivity.go((Activity) mContext, v, arrayList, 0, 0);
            }
        }

        @Override
        public void onAnnounceAppendixClick(int position) {
            OfficeAnnounce.Announce announce = mAdapter.getItem(position);
            // An attachment needs both a non-empty path and a positive size; anything else leaves
            // the tap without effect.
            if (announce != null &&
                    !TextUtils.isEmpty(announce.accessoryPath) &&
                    announce.accessorySize > 0) {
                String fileName = announce.accessoryName;
                String pUrl = announce.accessoryPath;
                // pPath carries the stored login token as a query parameter and is handed to the
                // viewer, while url, without the token, is the one used for the download.
                String pPath = "http://oa-server.example:8110/service20/resource/" + pUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                String url = "http://oa-server.example:8110/service20/resource/" + pUrl;
                // cached per server path, so another file of the same name is not opened in its place
                String filepath = FileUtil.getAPath() + Integer.toHexString(pUrl.hashCode()) + File.separator + fileName;
                File file = new File(filepath);
                // The canonical-path check stops a name such as ../x from placing the file outside
                // the download folder; such a tap is ignored without any message.
                if (!isInsideFolder(new File(FileUtil.getAPath()), file)) {
                    return;
                }
                // Creates the hash folder beforehand so a later download can write straight into
                // it.
                file.getParentFile().mkdirs();
                // Stored on the activity because the permission callback needs these values after
                // this listener has returned.
                OfficeAnnounceActivity.this.pPath = pPath;
                OfficeAnnounceActivity.this.filepath = filepath;
                OfficeAnnounceActivity.this.filename = fileName;
                // An existing file counts as already downloaded and is opened without fetching it
                // again.
                if (file.exists()) {
                    //跳转附件查看页面
                    int pmResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (pmResult != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        FileDisplayActivity.actionStart(mContext, pPath, filepath, fileName);
                    }
                } else {
                    // A missing file is fetched through the presenter using the token-free url.
                    announcePresenter.getAnnounceDownload(url, file, fileName);
                }
            }
        }

        @Override
        public void onAnnounceSearchClick(int position, String selectText) {
            // Search clicks ignore position and selectText and simply reload page one using the
            // edit box contents.
            onRefresh();
        }
    };

    private OfficeAnnounceAdapter officeAnnounceAdapter;

    /**
     * Compares canonical paths after appending a separator to the base, so base /a/b accepts
     * /a/b/c.pdf but rejects /a/bc/c.pdf; if either path cannot be resolved, the result is false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OfficeAnnounceActivity.class);
        context.startActivity(intent);

    }

    @Inject
    OfficeAnnouncePresenter announcePresenter;

    /**
     * announcePresenter stays null until this inject call fills it, and initDatas and every later
     * load depend on it.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.announcement));
        setLineVisible(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announce;
    }

    @Override
    public void initDatas() {

        // Attaches the view before the first request so the results have a screen to reach.
        announcePresenter.attachView(this);
        onRefresh();

    }

    @Override
    public void configViews() {


        /**
         *判断是否有操作权限
         */
        if (indexAuth() != -1){
            publishImg.setVisibility(View.VISIBLE);
        }else {
            publishImg.setVisibility(View.GONE);
        }
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reloads page one, so each keystroke sends a new list request.
                onRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        initAdapter(OfficeAnnounceAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The guarded cast attaches the image, attachment and search callbacks only when the base
        // created an OfficeAnnounceAdapter.
        if (mAdapter instanceof OfficeAnnounceAdapter) {
            officeAnnounceAdapter = (OfficeAnnounceAdapter) mAdapter;
            officeAnnounceAdapter.setOnAnnounceClickListener(onAnnounceClickListener);
        }

    }


    /**
     *判断是否有执行操作权限
     */
    private int indexAuth(){
        // Returns the position of code 10501001 in the stored list, or -1 when the list is
        // missing, empty or lacks it; the caller only compares the result against -1.
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if(authorityCodes != null && authorityCodes.size() > 0){
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10501001")) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request made by both attachment paths; on grant, the file
        // saved in the fields is opened, and on denial a short toast is shown.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
                } else {
                    Toast.makeText(mContext, "请SD卡写入权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The whole announcement item goes to the detail screen as an extra; a RESULT_OK return
        // triggers a refresh through onActivityResult.
        Intent intent = new Intent(mContext, OfficeAnnounceDetailActivity.class);
        intent.putExtra("announce", mAdapter.getItem(position));
        startActivityForResult(intent, 1);
    }

    private OfficeAnnounce.Announce announce;

    @Override
    public boolean onItemLongClick(int position) {
        // Stored before the check because the delete dialog's button reads this field when
        // pressed, so the item removed is the one long-pressed last.
        announce = mAdapter.getItem(position);

        /**
         * 判断是否有执行操作权限
         */
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        // Only code 10501002 opens the dialog and makes this return true; without it, the method
        // returns false and no dialog appears.
        if(authorityCodes != null && authorityCodes.size() > 0){
            for (int i = 0; i < authorityCodes.size(); i++) {
                if (authorityCodes.get(i).equals("10501002")) {
                    showDeleteDialog();
                    return true;
                }
            }
        }
        return false;
    }

    private void showDeleteDialog() {
        // The dialog is built once and then reused; because its buttons read the announce field at
        // click time, a reused dialog still targets the latest item.
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage(mContext.getResources().getString(R.string.sure_delete_announce));
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDialog.dismiss();
                        }
                    })
                    .setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDialog.dismiss();

                            // Sends a one-element id list; the list is reloaded only when
                            // deleteAnnouncesSuccess is called.
                            if (announce != null) {
                                ArrayList<Integer> idList = new ArrayList<>();
                                idList.add(announce.id);
                                announcePresenter.deleteAnnounces(idList);
                            }
                        }
                    });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    private Dialog deleteDialog;

    @Override
    public void showOfficeAnnounceList(List<OfficeAnnounce.Announce> announceList, boolean isRef) {
        // Any response clears loadingMore; a refresh result replaces the list, while a load-more
        // result is appended.
        loadingMore = false;
        if (isRef) {
            mAdapter.clear();
        }
        mAdapter.addAll(announceList);
    }

    @Override
    public void showError() {
        // Undoes the page step first so the next load-more asks for the failed page again.
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        rollBackLoadMore();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Clears every stored preference, including the login token and authority codes read
        // elsewhere here, closes the tracked activities and opens the login screen.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets paging so the presenter is asked for page 1 of the current search text.
        pageNumber = 1;
        loadingMore = false;
        announcePresenter.getOfficeAnnounceList(searchEt.getText().toString(), pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after pages 1 and 2 have loaded, this asks for page 3 of 10 items; if that
        // fails, rollBackLoadMore returns pageNumber to 2.
        pageNumber++;
        loadingMore = true;
        announcePresenter.getOfficeAnnounceList(searchEt.getText().toString(), pageNumber, pageCount);
    }

    private void rollBackLoadMore() {
        // Acts only when a load-more was pending, so a failed refresh leaves pageNumber at 1.
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @OnClick({R.id.linear_back, R.id.img_announce_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                // Like the hardware back key in onKeyDown, this back view returns RESULT_OK to the
                // caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.img_announce_add:
                startActivityForResult(new Intent(mContext, PublishAnnounceActivity.class), PUBLISH_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and PUBLISH_CODE and the detail request both use it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in initDatas; the null check covers an activity destroyed
        // before injection filled the field.
        if (announcePresenter != null) {
            announcePresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void complete(final String pPath, String filepath, String filename) {
        this.pPath = pPath;
        this.filepath = filepath;
        this.filename = filename;
        int pmResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (pmResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
        }

    }

    @Override
    public void showAnnounceDownloadSuccess(final ResponseBody responseBody, final File file) {
        // Copies the response on a new thread so disk writes stay off the main thread; nothing is
        // reported back to the screen when the copy ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = responseBody.byteStream();
                    os = new FileOutputStream(file);
                    // Copies in 1024-byte chunks and flushes after each write.
                    byte[] buf = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        os.flush();
                    }
                    is.close();
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // On a read or write failure, the partial file is deleted so the exists check
                    // on an attachment tap will not treat it as complete; FileNotFoundException is
                    // caught first and skips the delete.
                    e.printStackTrace();
                    FileUtil.closeQuietly(os);
                    file.delete();
                } finally {
                    // Both streams are closed again here, which covers the paths that skipped the
                    // explicit close calls.
                    FileUtil.closeQuietly(is);
                    FileUtil.closeQuietly(os);
                }
            }
        }).start();
    }

    @Override
    public void deleteAnnouncesSuccess(String msg) {
        // Shows the server message, then reloads page one so the deleted item drops out of the
        // list.
        ToastUtils.showToast(msg);
        onRefresh();
    }
}
