/*
 * Shows the user's network-disk files as a list, with five category tabs, a search box and a
 * horizontal breadcrumb row for folders. Each tab switch, keystroke, folder click or breadcrumb
 * click updates pid or type and asks the presenter for a new list. The request passes the "id"
 * value from shared preferences, plus the search text when there is any, and results arrive
 * through view callbacks such as getAllMyFile. Clicking a file previews an image, plays a video or
 * opens a document, downloading it first into a per-path cache folder when absent. Document paths
 * are kept in fields so that a later storage-permission grant can still open the file.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.DropboxMyFileAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartHAdapter;
import com.galbeza.zhihuioa.ui.contract.DropboxMyFileContract;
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
 * Implements the contract view for presenter callbacks and OnRvItemClickListener for file-row
 * clicks. Breadcrumb clicks go to the separate itemClickListener field instead.
 */
public class DropBoxMyFileActivity extends BaseActivity implements DropboxMyFileContract.View , OnRvItemClickListener{
    /**
     * Assigned by DaggerOfficeComponent in setupActivityComponent. initDatas attaches this view to
     * it and onDestroy detaches it.
     */
    @Inject
    DropboxMyFilePresenter dropboxMyFilePresenter;
    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.img_search_delete)
    ImageView deleteImg;
    private StatisticsDepartHAdapter departHAdapter;
    /**
     * Breadcrumb trail with one entry per opened folder. Entry 0 is the root added in configViews
     * with id 0, and going back works by truncating this list.
     */
    private ArrayList<StatisticsDepartH> statisticsDepartHS = new ArrayList<>();
    private DropboxMyFileAdapter dropboxMyFileAdapter;
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;
    @BindView(R.id.linear_write_permission)
    LinearLayout writePermissionLayout;
    /**
     * The same list instance is handed to the adapter, so getAllMyFile clears and refills it in
     * place rather than replacing it.
     */
    private List<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists = new ArrayList<>();
    /**
     * Tab labels. Position i is stored as the tab's tag and mapped in onTabSelected to the type
     * codes 0, 2, 3, 4 and 5.
     */
    private String[] titles={"全部","文档","图片","视频","音频"};
    /**
     * Target of the last document-open attempt: the URL carrying the token, the local cache path
     * and the display name. onRequestPermissionsResult reads them when request code 1 is granted.
     */
    private String pPath,filepath,filename;
    private String name;
    /**
     * Category code sent to getTypeMyFile. The value 0 means the all-files tab, which lists folder
     * pid through getAllMyFile instead, and the text watcher branches on it.
     */
    private int type;
    /**
     * Id of the folder currently listed, 0 for the root. Only the all-files requests pass it.
     */
    private int pid = 0;

    public static void startActivity(Context mContext){
        mContext.startActivity(new Intent(mContext,DropBoxMyFileActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drop_box_my_file;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // type defaults to 0 (all files) when the extra is absent.
        type = intent.getIntExtra("type", 0);
        name = intent.getStringExtra("name");
        setStatus(0);
        goBack();
    }

    @Override
    public void initDatas() {
        // Attach before the first request so the presenter has a view to call back. showDialog is
        // paired with dismissDialog in the result and error callbacks.
        dropboxMyFilePresenter.attachView(this);
        showDialog();
        dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
    }

    @Override
    public void configViews(){
        // Each tab is tagged with its index so onTabSelected can switch on a number instead of
        // comparing label text.
        for (int i=0;i<titles.length;i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the boxed Integer set when the tab was created, so this cast unboxes
                // it.
                int tag = (int) tab.getTag();
                switch (tag){
                    case 0:    // 全部
                        // Returning to all files resets to the root folder and cuts the
                        // breadcrumbs back to the root entry. The departHAdapter check matters
                        // because a tab is selected in configViews before that adapter is created,
                        // and remove calls notifyDataSetChanged on it.
                        type = 0;
                        pid = 0;
                        if (departHAdapter != null) {
                            remove(1);
                        }
                        hRecyclerView.setVisibility(View.GONE);
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                        }
                        else {
                            dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 1:    // 文档
                        // Category tabs list by type regardless of folder, so pid and the
                        // breadcrumb trail are left as they are.
                        type = 2;
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"),searchEt.getText().toString());
                        }
                        else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 2:   // 图片
                        type = 3;
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"),searchEt.getText().toString());
                        }
                        else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 3:   // 视频
                        type = 4;
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"),searchEt.getText().toString());
                        }
                        else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 4:  // 音频
                        type = 5;
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"),searchEt.getText().toString());
                        }
                        else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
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
        tabLayout.getTabAt(0).select();

        // Root breadcrumb. pid is 0 here, so clicking it returns to the top folder.
        statisticsDepartHS.add(new StatisticsDepartH("原级", pid));
        departHAdapter = new StatisticsDepartHAdapter(mContext, statisticsDepartHS, itemClickListener);
        hRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearHLayoutManager = new LinearLayoutManager(mContext);
        linearHLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearHLayoutManager);
        hRecyclerView.setAdapter(departHAdapter);

        recyclerView.setHasFixedSize(true);
        // Passing this as the row listener routes file clicks to the activity's own onItemClick.
        dropboxMyFileAdapter = new DropboxMyFileAdapter(mContext, netWorkDiskFileLists,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dropboxMyFileAdapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends a fresh request, one per keystroke. In the all-files tab
                // the query is scoped to folder pid; in category tabs it is scoped to type only.
                // The delete icon is visible only while there is text.
                if (type == 0) {
                    if (!TextUtils.isEmpty(searchEt.getText().toString())){
                        deleteImg.setVisibility(View.VISIBLE);
                        showDialog();
                        dropboxMyFilePresenter.getAllMyFile(pid,SharedPreferencesUtil.getInstance().getInt("id"),searchEt.getText().toString());
                    }else {
                        deleteImg.setVisibility(View.GONE);
                        showDialog();
                        dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                    }
                }
                else {
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            deleteImg.setVisibility(View.VISIBLE);
                            showDialog();
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                    }
                    else{
                        deleteImg.setVisibility(View.GONE);
                        showDialog();
                        dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only toggles the banner about storage permission. Clicking it (onViewClicked) opens the
        // system permission page rather than requesting the permission in-app.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            writePermissionLayout.setVisibility(View.VISIBLE);
        }else {
            writePermissionLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Breadcrumb click handler. Example: with the trail [root 0, A 12, B 30], clicking A at
     * position 1 makes find(12) return 1, and remove(2) keeps [root, A]. pid then becomes 12 and
     * folder 12 is reloaded.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object type) {
            StatisticsDepartH statisticsDepartH = statisticsDepartHS.get(position);
            // find matches by id, so if the same id appeared twice the trail would be cut at its
            // first occurrence.
            int find = find(statisticsDepartH.getId());
            if(find != -1){
                remove(find + 1);
            }
            // The row is shown only when there is more than the root entry to navigate back to.
            if (null != statisticsDepartHS && statisticsDepartHS.size() > 1) {
                hRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hRecyclerView.setVisibility(View.GONE);
            }
            pid = statisticsDepartH.getId();
            if (!TextUtils.isEmpty(searchEt.getText().toString())){
                showDialog();
                dropboxMyFilePresenter.getAllMyFile(pid,SharedPreferencesUtil.getInstance().getInt("id"),searchEt.getText().toString());
            }
            else {
                showDialog();
                dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
            }
        }
    };

    /**
     * Returns the index of the first breadcrumb with this id, or -1 when there is none or the list
     * is empty.
     */
    private int find(int id){
        if(null != statisticsDepartHS && statisticsDepartHS.size() > 0){
            for(int i = 0; i < statisticsDepartHS.size(); i++){
                if(statisticsDepartHS.get(i).getId() == id){
                    return i;
                }
            }
        }
        return -1;
    }

    // Keeps only the first `index` breadcrumb entries
    private void remove(int index){
        ArrayList<StatisticsDepartH> departHS = new ArrayList<>();
        // When index is larger than the size, nothing is copied and the trail ends up empty.
        if(null != statisticsDepartHS && statisticsDepartHS.size() > 0 && index <= statisticsDepartHS.size()){
            for(int i = 0; i < index; i++){
                departHS.add(statisticsDepartHS.get(i));
            }
        }
        statisticsDepartHS.clear();
        statisticsDepartHS.addAll(departHS);
        departHAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.linear_write_permission,R.id.img_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_write_permission:
                new PermissionPageUtils(mContext).jumpPermissionPage();
                break;
            case R.id.img_search_delete:
                // Clearing the text fires the watcher, which hides this icon and reloads the list
                // without a query.
                searchEt.getText().clear();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the one used by the document-open paths. On a grant it opens the
            // file recorded in pPath, filepath and filename.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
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

    @Override
    public void onItemClick(View view, int position, Object type) {
        // position indexes netWorkDiskFileLists, so this relies on the adapter showing that same
        // list. Row types: 0 is a folder, 3 an image, 4 a video, and anything else is treated as a
        // document.
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
            NetWorkDiskFile.NetWorkDiskFileList list = this.netWorkDiskFileLists.get(position);
            // A folder is entered by setting pid, reloading, and appending a breadcrumb with its
            // name and id.
            if (list.type==0){
                pid = list.id;
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                }
                else {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                }
                this.statisticsDepartHS.add(new StatisticsDepartH(list.fileName, pid));
                departHAdapter.notifyDataSetChanged();
                if (null != statisticsDepartHS && statisticsDepartHS.size() > 1) {
                    hRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    hRecyclerView.setVisibility(View.GONE);
                }
            }
            else if (list.type == 3){
                // Only these suffixes open the image viewer; other type-3 names, for example ones
                // ending in ".gif" or ".JPEG", do nothing.
                if (list != null && list.fileName != null && !TextUtils.isEmpty(list.fileName) && (list.fileName.endsWith(".jpg") || list.fileName.endsWith(".JPG") ||
                        list.fileName.endsWith(".png") || list.fileName.endsWith(".PNG")
                        || list.fileName.endsWith(".jpeg"))) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(list.filePath);
                    ImageDetailActivity.go((Activity) mContext, view, imageUrls, 0,0);
                }
            }
            else if (list.type == 4){
                // Videos play from the server URL with the login token as a query parameter and
                // are not cached locally.
                String pPath = "http://oa-server.example:8110/service20/resource/" + list.filePath + "?loginToken=" +
                        SharedPreferencesUtil.getInstance().getString("loginToken");
                VideoUtils.startPlay(mContext,pPath);
            }
            else {
                String tempPath;
                String filename = list.fileName;
                String filepath = list.filePath;
                 // pPath carries the token and goes to the viewer; tempPath1, without the token,
                 // is the download source handed to the presenter.
                 String pPath = "http://oa-server.example:8110/service20/resource/" + filepath + "?loginToken=" +
                         SharedPreferencesUtil.getInstance().getString("loginToken");
                 String tempPath1 = "http://oa-server.example:8110/service20/resource/" + filepath;
                 // cached per server path, so another file of the same name is not opened in its place
                 tempPath = FileUtil.getEPath() + Integer.toHexString(filepath.hashCode()) + File.separator + filename;
                 File file1 = new File(tempPath);
                 // Rejects a cache path that resolves outside the cache root, for example a file
                 // name containing "../", before any folder is created or written.
                 if (!isInsideFolder(FileUtil.getEPath(), file1)) {
                     return;
                 }
                 // Creates the hash-named folder so the download can open its FileOutputStream
                 // there.
                 file1.getParentFile().mkdirs();
                 // Stored so onRequestPermissionsResult can still open this file if permission has
                 // to be requested first.
                 this.pPath = pPath;
                 this.filepath = tempPath;
                 this.filename = filename;
                 // An existing cached copy is opened directly; otherwise the presenter is asked to
                 // download into file1.
                 if (file1.exists()) {
                     if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                             != PackageManager.PERMISSION_GRANTED) {
                         //申请外部存储写入权限
                         ActivityCompat.requestPermissions(activity,
                                 new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                     } else {
                         FileDisplayActivity.actionStart(mContext, pPath, tempPath, filename);
                     }
                 } else {
                     dropboxMyFilePresenter.getAnnounceDownload(tempPath1, file1, filename);
                 }
             }
         }
    }

    /**
     * Resolves both paths canonically, which follows "..", then checks prefix containment. The
     * separator is appended so a base of /data/cache does not accept /data/cache2/x. A null base
     * resolves as the current directory, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(String base, File file) {
        try {
            String basePath = new File(base == null ? "" : base).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void getDocLibraryListS(List<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists, boolean hasNextPage) {

    }

    @Override
    public void getAllMyFile(List<NetWorkDiskFile.NetWorkDiskFileList> data) {
        dismissDialog();
        netWorkDiskFileLists.clear();
        if (data != null && data.size()>0){
            netWorkDiskFileLists.addAll(data);
        }
        dropboxMyFileAdapter.setData(netWorkDiskFileLists);
        dropboxMyFileAdapter.notifyDataSetChanged();
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        }
        else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAnnounceDownloadSuccess(final ResponseBody responseBody, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                boolean completed = false;
                try {
                    inputStream = responseBody.byteStream();
                    outputStream = new FileOutputStream(file);
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, len);
                        outputStream.flush();
                    }
                    inputStream.close();
                    outputStream.close();
                    // completed is set only after both streams have closed, so an exception
                    // mid-copy leaves it false.
                    completed = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!completed) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    @Override
    public void complete(String pPath, String filepath, String filename) {
        this.pPath = pPath;
        this.filepath = filepath;
        this.filename = filename;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请外部存储写入权限
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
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
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in initDatas.
        if (dropboxMyFilePresenter != null) {
            dropboxMyFilePresenter.detachView();
        }
    }
}
