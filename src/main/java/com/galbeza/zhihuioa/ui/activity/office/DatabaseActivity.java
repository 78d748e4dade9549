/*
 * Shows a paged, searchable list of library documents under five tabs, loaded through the injected
 * presenter. A tapped item opens as an image gallery, as a cached local file in a viewer, or as a
 * download. Each tab selection sets type, verifyState and templateId and calls onRefresh, which
 * goes back to page 1. onLoadMore moves to the next page, and showError undoes that move, so
 * pageNumber and loadingMore are shared between the request methods and the result callbacks. Item
 * taps store the URL, local path and name in pPath, filepath and filename, so the viewer can still
 * be opened after a storage-permission prompt returns. The presenter is attached in initDatas and
 * detached in onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.DropboxMyFileContract;
import com.galbeza.zhihuioa.ui.easyadapter.DatabaseAdapter;
import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.PermissionPageUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.liaotian.tools.VideoUtils;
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
 * List screen whose adapter rows are NetWorkDiskFile.NetWorkDiskFileList items. It receives
 * presenter results through the DropboxMyFileContract.View callbacks and row taps through
 * OnRvItemClickListener.
 */
public class DatabaseActivity extends BaseReVActivity<NetWorkDiskFile.NetWorkDiskFileList> implements DropboxMyFileContract.View, OnRvItemClickListener {

    // 注入presenter
    @Inject
    DropboxMyFilePresenter dropboxMyFilePresenter;

    /**
     * Uses a plain explicit intent with no extras, so every query field starts from its default
     * below.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, DatabaseActivity.class));
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.et_search1)
    EditText searchEt;
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;
    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;

    /**
     * Each caption's array index becomes its tab's tag, and onTabSelected switches on that tag.
     * Reordering this array therefore changes which query each caption runs.
     */
    private String[] titles = new String[]{"全部", "管理标准", "技术标准","岗位标准", "其他条例"};

    @BindView(R.id.img_search_delete)
    ImageView deleteImg;

    /**
     * Query fields sent with every list request. The defaults (type 2, verifyState 2, templateId
     * -1) are the values the first tab sets, and onTabSelected overwrites all three before each
     * refresh.
     */
    private int type = 2;

    private int verifyState = 2;

    private int templateId = -1;  // -1：全部

    // 注入布局
    @BindView(R.id.linear_write_permission)
    LinearLayout writePermissionLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_database;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills dropboxMyFilePresenter; initDatas calls attachView on it, so injection has to
        // happen first.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("随手查");
        setLineVisible(1);
        goBack();
    }

    /**
     * Parent folder id passed to getAllMyFile when a folder row is tapped. Of the tab branches,
     * only the first resets it to 0.
     */
    private int pid = 0;

    /**
     * Page index starting at 1. With pageCount 10, page 3 is the third request of ten rows.
     */
    private int pageNumber = 1;

    private int pageCount = 10;

    /**
     * True only while a load-more request is pending. It lets rollBackLoadMore undo that request's
     * page increment and nothing else.
     */
    private boolean loadingMore = false;

    @Override
    public void initDatas() {
        // Attaches the view before the first request so the result callbacks have a target.
        dropboxMyFilePresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        // 添加tab
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }

        // 添加tabLayout的监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch sets the three query fields for its tab and resets to page 1 before
                // refreshing. For example, tag 3 sends type 2, verifyState 2 and templateId 2,
                // while tag 4 sends type 1 and templateId -1.
                int tag = (int) tab.getTag();
                switch (tag) {
                    case 0:
                        type = 2;

                        verifyState = 2;

                        templateId = -1;

                        pid = 0;

                        pageNumber = 1;
                        //请求
                        onRefresh();
                        break;
                    case 1:
                        type = 2;

                        verifyState = 2;

                        templateId = 1;

                        pageNumber = 1;
                        //请求
                        onRefresh();
                        break;
                    case 2:
                        type = 2;

                        verifyState = 2;

                        templateId = 3;

                        pageNumber = 1;
                        //请求
                        onRefresh();
                        break;
                    case 3:
                        type = 2;

                        verifyState = 2;

                        templateId = 2;

                        pageNumber = 1;
                        //请求
                        onRefresh();
                        break;
                    case 4:
                        type = 1;

                        verifyState = 2;

                        templateId = -1;

                        pageNumber = 1;
                        //请求
                        onRefresh();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.getTabAt(0).select();    // 默认选中第一项

        // 添加输入框的监听事件
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while there is text, and reloads page 1 on every
                // change, combining the current tab's query with the new text.
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                onRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //初始化adapter
        initAdapter(DatabaseAdapter.class, true, true);
        // mAdapter exists only after initAdapter returns, so the click listener is set here.
        mAdapter.setOnItemClickListener(this);

        // 判断外部写入权限是否开启
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // The banner stays visible while write permission is missing. Tapping it opens the
            // permission settings through onViewClicked, and onRequestPermissionsResult shows or
            // hides it again.
            writePermissionLayout.setVisibility(View.VISIBLE);
        } else {
            writePermissionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadingMore means a failure of this request is not rolled back as a load-more.
        // The search text is read afresh on every request.
        super.onRefresh();
        pageNumber = 1;
        loadingMore = false;
        // 获取列表
        dropboxMyFilePresenter.getDocLibraryList(type, verifyState, templateId, searchEt.getText().toString(), pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request. If the request fails, showError rolls it
        // back: a failed page 3 returns pageNumber to 2, and the next load-more asks for 3 again.
        super.onLoadMore();
        pageNumber++;
        loadingMore = true;
        // 获取列表
        dropboxMyFilePresenter.getDocLibraryList(type, verifyState, templateId, searchEt.getText().toString(), pageNumber, pageCount);
    }

    /**
     * Does nothing after a refresh or a successful result, because both clear loadingMore.
     */
    private void rollBackLoadMore() {
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps on an empty adapter; position is used directly as an index into getAllData.
        if (mAdapter.getAllData() != null && mAdapter.getAllData().size() > 0) {
            NetWorkDiskFile.NetWorkDiskFileList data = mAdapter.getAllData().get(position);  // 获取当前的数据

            if (data != null && data.fileName != null && !TextUtils.isEmpty(data.fileName)) {

                //判断文件格式
                if (data.fileName.endsWith(".jpg") || data.fileName.endsWith(".JPG") || data.fileName.endsWith(".png") || data.fileName.endsWith(".PNG") || data.fileName.endsWith(".jpeg")) {
                    // 图片
                    ArrayList<String> imagePathList = new ArrayList<>();
                    // Extension matching is case-sensitive, so only the five listed spellings open
                    // the gallery. The gallery gets a one-item list of the raw filePath, starting
                    // at index 0.
                    imagePathList.add(data.filePath);
                    ImageDetailActivity.go((Activity) mContext, mRecyclerView, imagePathList, 0, 0);
                } else {

                    // Other files need a non-empty filePath and a positive fileSize; otherwise the
                    // tap does nothing.
                    if (!TextUtils.isEmpty(data.filePath) && data.fileSize > 0) {
                        String name = data.fileName;
                        String lastUrl = data.filePath;

                        // localUrl carries the stored loginToken as a query parameter and is what
                        // the viewer receives. serverUrl is the same resource without the token
                        // and is what the download uses.
                        String localUrl = "http://oa-server.example:8110/service20/resource/" + lastUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                        String serverUrl = "http://oa-server.example:8110/service20/resource/" + lastUrl;


                        // 判断本地文件是否存在
                        // cached per server path, so another file of the same name is not opened in its place
                        String pathUrl = FileUtil.getAPath() + Integer.toHexString(lastUrl.hashCode()) + File.separator + name;
                        // The cache path is the app folder, then the hex hashCode of the server
                        // path, then the server-supplied name. isInsideFolder resolves that path
                        // and drops the tap if it falls outside FileUtil.getAPath().
                        File file = new File(pathUrl);
                        if (!isInsideFolder(FileUtil.getAPath(), file)) {
                            return;
                        }
                        // Creates the hash folder before either branch, so a download has a parent
                        // directory to write into.
                        file.getParentFile().mkdirs();

                        // Stored so onRequestPermissionsResult can open this same file once
                        // permission is granted.
                        pPath = localUrl;
                        filepath = pathUrl;
                        filename = name;
                        // A cached file opens directly, after a permission request if one is
                        // needed. Otherwise the presenter downloads serverUrl into file.
                        if (file.exists()) {

                            // 判断外部写入权限是否开启
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                FileDisplayActivity.actionStart(mContext, localUrl, pathUrl, name);
                            }
                        } else {
                            //自动下载到本地
                            dropboxMyFilePresenter.getAnnounceDownload(serverUrl, file, name);
                        }
                    }

                }
            }
        }
    }

    /**
     * Second click callback, which also receives the view and the data. Folder rows (type 0)
     * reload the list with that folder's contents; other rows start a video only while type is 4.
     */
    @Override
    public void onItemClick(View v, int position, Object data) {
        if (mAdapter.getAllData() != null && mAdapter.getAllData().size() > 0) {
            NetWorkDiskFile.NetWorkDiskFileList myFile = mAdapter.getAllData().get(position);
            if (myFile.type == 0) {
                // 文件夹

                pid = myFile.pid;
                // With search text present, the folder listing is filtered by it. Both calls pass
                // the user id from preferences and show a progress dialog, which getAllMyFile or
                // showError dismisses.
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    // 搜索资料
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                } else {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                }
            } else {
                // The video URL carries the login token in the same way as localUrl in
                // onItemClick(int).
                if (type == 4) {
                    //视频

                    String url = "http://oa-server.example:8110/service20/resource/" + myFile.filePath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");

                    // 播放
                    VideoUtils.startPlay(mContext, url);

                }
            }

        }

    }

    /**
     * Returns true only when file's canonical path lies below folder. Canonical resolution removes
     * '..' and follows links, and the added separator stops a sibling such as /data/app2 matching
     * the base /data/app. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @OnClick({R.id.linear_write_permission, R.id.img_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_write_permission:
                // Opens the system page where the user can grant the storage permission.
                new PermissionPageUtils(mContext).jumpPermissionPage();
                break;
            case R.id.img_search_delete:
                // Clearing the text fires onTextChanged, which hides the icon and reloads the
                // list.
                searchEt.getText().clear();
                break;
        }
    }

    @Override
    public void getDocLibraryListS(List<NetWorkDiskFile.NetWorkDiskFileList> list, boolean isRefreshOrLoadMore) {
        // A response clears loadingMore, so a later error does not roll back a page that did load.
        // When the flag is true the rows are replaced; otherwise they are appended.
        loadingMore = false;
        if (isRefreshOrLoadMore) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
    }

    @Override
    public void getAllMyFile(List<NetWorkDiskFile.NetWorkDiskFileList> list) {
        // Folder listings always replace the current rows; a null or empty list leaves the adapter
        // empty.
        dismissDialog();

        mAdapter.clear();
        if (list != null && list.size() > 0) {
            mAdapter.addAll(list);
        }
    }

    /**
     * Pending open request shared by onItemClick, complete and onRequestPermissionsResult. Only
     * the latest tap's values are kept.
     */
    private String pPath;
    private String filepath;
    private String filename;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code used by both permission requests in this class. On a grant it
        // opens the stored file and hides the banner; on a denial it shows a toast and the banner.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);

                    // 隐藏权限提示
                    writePermissionLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mContext, "请打开SD卡写入权限", Toast.LENGTH_SHORT).show();
                    writePermissionLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the response body into fileP on a new thread so the UI thread is not blocked. It does
     * not open the file afterwards.
     */
    @Override
    public void showAnnounceDownloadSuccess(ResponseBody responseBody, File fileP) {
        //保存到本地
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 将响应的结果 以流的方式保存到文件中
                InputStream inputStream = null;
                OutputStream outputStream = null;
                boolean done = false;
                try {
                    inputStream = responseBody.byteStream();
                    outputStream = new FileOutputStream(fileP);
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Each read returns at most 1024 bytes, so a 2500-byte body is written as
                    // 1024, 1024 and 452 bytes.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                        outputStream.flush();
                    }
                    inputStream.close();
                    outputStream.close();
                    // done becomes true only after both streams close without error. Otherwise the
                    // finally block deletes fileP, so a partial file is not left where the
                    // file.exists() check in onItemClick would treat it as complete.
                    done = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (outputStream != null) outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!done) {
                        fileP.delete();
                    }
                }
            }
        }).start();

    }

    @Override
    public void complete(String pPath, String filepath, String filename) {
        // Stores the values first, so a permission prompt can resume the open in
        // onRequestPermissionsResult.
        this.pPath = pPath;
        this.filepath = filepath;
        this.filename = filename;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
        }
    }

    @Override
    public void showError() {
        // Undoes any pending page increment, hides the dialog and shows the list's error state.
        rollBackLoadMore();
        dismissDialog();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        // Same rollback and dialog handling as showError(), but shows the given message as a toast
        // instead.
        rollBackLoadMore();
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the pull-to-refresh spinner as well as the dialog once a request ends.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Clears every stored preference, including loginToken, before finishing all tracked
        // activities and opening login.
        SharedPreferencesUtil.getInstance().removeAll();

        // 关掉所有Activity
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * 页面销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initDatas; the null check covers destruction before injection
        // ran.
        if (dropboxMyFilePresenter != null) {
            dropboxMyFilePresenter.detachView();
        }
    }
}
