/*
 * Shows a paged list of standard documents and lets the user open one after confirming in a
 * dialog. The injected presenter fetches pages and downloads files, then calls back into the view
 * methods here. The paging counters change before each request and are rolled back on error.
 * Tapping an item opens one shared confirm dialog. Confirming either opens an existing local copy
 * or asks the presenter to download it. Both paths need write-storage permission, and request code
 * 1 ties the request to the result handler, which reuses the stored URL, path and name.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.StandardFile;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMineComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.contract.StandardFileContract;
import com.galbeza.zhihuioa.ui.easyadapter.StandardFileAdapter;
import com.galbeza.zhihuioa.ui.presenter.StandardFilePresenter;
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
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * @name: DocumentFileActivity
 * @description (标准化文件)
 */
public class DocumentFileActivity extends BaseReVActivity<StandardFile.StandardFileList> implements StandardFileContract.View {

    @BindView(R.id.linear_search)
    LinearLayout linearSearch;

    /**
     * The page being requested, starting at 1; pageCount items are asked for per page.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * True only while a load-more request is in flight, so an error undoes the page increment for
     * that request and never for a refresh.
     */
    private boolean loadingMore = false;

    @Inject
    StandardFilePresenter standardFilePresenter;
    /**
     * These values are kept for onRequestPermissionsResult, which opens the viewer with them once
     * write permission is granted.
     */
    private String filename, filepath;
    private String pPath;
    /**
     * Passed unchanged to every list request.
     */
    private int type = 2;
    private Dialog fileDialog;
    /**
     * The item behind the reused dialog; it is reset on each tap so the single positive-button
     * listener acts on the latest item.
     */
    private StandardFile.StandardFileList selectedFile;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DocumentFileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document_file;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMineComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("标准化文件");
        goBack();
        linearSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDatas() {
        // The view is attached before the first request so results have somewhere to go; onDestroy
        // detaches it again.
        standardFilePresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(StandardFileAdapter.class, true, true);
        // Item taps are routed to onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search:
                SearchActivity.startActivity(mContext, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts from page 1 and cancels any pending load-more rollback.
        pageNumber = 1;
        loadingMore = false;
        standardFilePresenter.getStandardFileList(type, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request, and rollBackLoadMore steps it back on failure.
        // For example, if page 2 is loaded and page 3 fails, pageNumber returns to 2, so the next
        // scroll requests page 3 again.
        pageNumber++;
        loadingMore = true;
        standardFilePresenter.getStandardFileList(type, pageNumber, pageCount);
    }

    private void rollBackLoadMore() {
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        StandardFile.StandardFileList item = mAdapter.getItem(position);
        showFileDialog(item);
    }

    @Override
    public void showStandardFileList(List<StandardFile.StandardFileList> list, boolean isRefresh) {
        // Clearing the flag here stops a later error from undoing a page that did arrive.
        loadingMore = false;
        // A refresh replaces the list; otherwise the new page is appended.
        if (isRefresh)
            mAdapter.clear();
        mAdapter.addAll(list);
    }

    @Override
    public void showDownloadSuccess(ResponseBody response, File file) {
        // The stream is copied to the file off the main thread, in 1 KB chunks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream inputStream = response.byteStream();
                     OutputStream os = new FileOutputStream(file)) {
                    //把响应流写入文件
                    byte[] b = new byte[1024];
                    int length;
                    while ((length = inputStream.read(b)) != -1) {
                        os.write(b, 0, length);
                        os.flush();
                    }
                    inputStream.close();
                    os.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The partial file is removed so the exists() check in showFileDialog does not
                    // later open a truncated copy.
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
        }).start();
    }

    @Override
    public void complete(String purl, String fpath, String name) {
        dismissDialog();
        // Saved so the permission result can open the same file.
        this.pPath = purl;
        filepath = fpath;
        filename = name;
        // Opening the viewer needs write-storage permission; request code 1 routes the answer to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else
            FileDisplayActivity.actionStart(mContext, purl, fpath, name);
    }

    @Override
    public void showError() {
        dismissDialog();
        // Both error paths step back a failed load-more page before reporting the error.
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        rollBackLoadMore();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the pull-to-refresh indicator after any request finishes.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        // On an expired login, all stored preferences are cleared, including the token, every
        // activity is closed, and the login screen is opened.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (standardFilePresenter != null)
            standardFilePresenter.detachView();
    }

    private void showFileDialog(StandardFile.StandardFileList list) {
        selectedFile = list;
        // The dialog is built once and reused for every item.
        if (fileDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("确定浏览文件吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileDialog.dismiss();
                    StandardFile.StandardFileList item = selectedFile;
                    // Items with an empty file path are silently ignored.
                    if (item != null && !TextUtils.isEmpty(item.filePath)) {
                        String filename = item.fileName;
                        String filePath = item.filePath;
                        // The viewer URL carries the stored login token as a query parameter,
                        // while the download source below leaves it out.
                        String purl = "http://files.example:8110/service20/resource/" + filePath
                                + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                        String source = "http://files.example:8110/service20/resource/" + filePath;
                        // The local copy is named after the item's file name, inside the
                        // FileUtil.getFPath() folder.
                        String fpath = FileUtil.getFPath() + filename;
                        File file = new File(fpath);
                        // Names that resolve outside that folder, such as ones containing "../",
                        // are rejected.
                        if (!isInsideFolder(file, FileUtil.getFPath())) {
                            ToastUtils.showToast("文件名无效");
                            return;
                        }
                        pPath = purl;
                        filepath = fpath;
                        // The local variable shadows the field, so the field is set through the
                        // outer instance.
                        DocumentFileActivity.this.filename = filename;
                        // An existing local copy is opened without downloading it again.
                        if (file.exists()) {
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else
                                FileDisplayActivity.actionStart(mContext, purl, fpath, filename);
                        } else {
                            // Shows progress until one of the presenter's callbacks dismisses it.
                            showDialog();
                            standardFilePresenter.getFileDownload(source, file, filename);
                        }
                    }
                }
            });
            fileDialog = builder.create();
        }
        fileDialog.show();

    }


    /**
     * Returns whether the file's canonical path lies inside the directory named by prefix.
     * Appending "_" and taking the parent makes a prefix with a trailing separator, such as
     * "/data/docs/", resolve to "/data/docs" itself. A separator is added to the base so that
     * "/data/docsx/a" does not match. A path like "/data/docs/../a" canonicalizes to "/data/a" and
     * fails. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File file, String prefix) {
        try {
            File folder = new File(prefix + "_").getAbsoluteFile().getParentFile();
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, which means the request was interrupted, is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
            } else {
                Toast.makeText(mContext, "请SD卡写入权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
