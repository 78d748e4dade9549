/*
 * Shows one category of search results page by page and opens the matching screen when an item is
 * tapped. Launch extras carry the query key, title, search type and result category. initDatas
 * attaches the presenter and loads page 1, and the presenter answers through getSearchList,
 * complete, showError or tokenExceed. Results arrive grouped by type, and only the group equal to
 * resultType is shown. For file results, a confirm dialog either opens a local copy or asks the
 * presenter to download it, with write-storage permission checked before opening.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.contract.SearchContract;
import com.galbeza.zhihuioa.ui.easyadapter.SearchMoreAdapter;
import com.galbeza.zhihuioa.ui.presenter.SearchPresenter;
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

public class SearchMoreActivity extends BaseReVActivity<Search.SearchList> implements SearchContract.View {
    /**
     * Page being requested, counted from 1; reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * True while a load-more request is pending, so a failure can undo the page increment.
     */
    private boolean loadingMore = false;
    private int type;
    private String key;
    private String name;
    /**
     * Chooses both which result group getSearchList keeps and what onItemClick does with a tap.
     */
    private int resultType;

    @Inject
    SearchPresenter searchPresenter;

    /**
     * Puts the extras that initToolBar reads back into the launch intent.
     */
    public static void startActivity(Context context, String key, String name, int type, int resultType){
        Intent intent = new Intent(context, SearchMoreActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("resultType", resultType);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_more;
    }

    @Override
    public void initToolBar() {
        final Intent intent = getIntent();
        key = intent.getStringExtra("key");
        name = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        // A missing int extra defaults to 0; a resultType of 0 has no branch in onItemClick, so
        // taps do nothing.
        resultType = intent.getIntExtra("resultType", 0);
        setStatus(0);
        setTitle(name);
        goBack();
    }

    @Override
    public void initDatas() {
        // The view must be attached before the first request so the presenter's callbacks reach
        // this activity.
        searchPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        initAdapter(SearchMoreAdapter.class, true, true);
        // Routes taps to onItemClick with the adapter position.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Returning to page 1 and clearing loadingMore means a failed refresh will not shift the
        // page number.
        pageNumber = 1;
        loadingMore = false;
        searchPresenter.getSearchList(key, type, pageNumber, pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after pages 1 and 2 have loaded, this request asks for page 3. If it fails,
        // rollBackLoadMore returns the counter to 2, so the next attempt asks for page 3 again.
        pageNumber++;
        loadingMore = true;
        searchPresenter.getSearchList(key, type, pageNumber, pageCount);
    }

    private void rollBackLoadMore() {
        // Only a pending load-more is undone; after a refresh the counter stays at 1.
        if (loadingMore) {
            pageNumber--;
            loadingMore = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        Search.SearchList searchList = mAdapter.getAllData().get(position);
        // Categories 1 and 5 open the employee profile by id. Categories 2 and 4 open the same
        // chat screen, with type 2 or 1. Category 3 opens the organization screen using the id as
        // parent id. Categories 6 and 7 are files and go through a confirm dialog.
        if (resultType == 1 || resultType == 5) {
            EmployeeInformationActivity.startActivity(mContext, searchList.id);
        } else if (resultType == 2) {
            Intent intent = new Intent(mContext, ContactMerchantActivity.class);
            intent.putExtra("id", searchList.id);
            intent.putExtra("type", 2);
            intent.putExtra("name", searchList.name);
            intent.putExtra("img", searchList.fileUrl);
            startActivity(intent);
        } else if (resultType == 3) {
            Intent intent = new Intent(mContext, OrganizationActivity.class);
            intent.putExtra("name", searchList.name);
            intent.putExtra("pid", searchList.id);
            startActivity(intent);
        } else if (resultType == 4) {
            Intent intent = new Intent(mContext, ContactMerchantActivity.class);
            intent.putExtra("id", searchList.id);
            intent.putExtra("type", 1);
            intent.putExtra("name", searchList.name);
            intent.putExtra("img", searchList.fileUrl);
            startActivity(intent);
        } else if (resultType == 6 || resultType == 7) {
            showFileDialog(searchList);
        }
    }

    /**
     * The dialog is built once and reused. Its listeners read fileSearchList, not the captured
     * parameter, so the field is updated on every show to make the buttons act on the item last
     * tapped.
     */
    private Dialog fileDialog;
    // 当前弹窗对应的文件，弹窗会被复用
    private Search.SearchList fileSearchList;

    private void showFileDialog(final Search.SearchList searchList) {
        fileSearchList = searchList;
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
                    // An item with no file path does nothing beyond closing the dialog.
                    if (fileSearchList == null || TextUtils.isEmpty(fileSearchList.fileUrl)) return;
                    String filename = fileSearchList.name;
                    String pUrl = fileSearchList.fileUrl;
                    // pPath carries the login token as a query parameter and is handed to the
                    // viewer. The download request uses the token-free url.
                    String pPath = "http://files.example:8110/service20/resource/" + pUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                    String url = "http://files.example:8110/service20/resource/" + pUrl;
                    String folder = FileUtil.getAPath();
                    // The local copy is named after the item directly under the app folder, so
                    // that name decides both whether a copy is found and where a download is
                    // written.
                    String filepath = folder + filename;
                    File file = new File(filepath);
                    // A name that would resolve outside the folder is rejected with a toast before
                    // anything is saved or opened.
                    if (!isInsideFolder(folder, file)) {
                        ToastUtils.showToast("文件名无效");
                        return;
                    }
                    // These values are stored on the activity so onRequestPermissionsResult can
                    // open the same file after the user answers.
                    SearchMoreActivity.this.pPath = pPath;
                    SearchMoreActivity.this.filepath = filepath;
                    SearchMoreActivity.this.filename = filename;
                    // An existing copy opens at once if storage permission is held. Otherwise
                    // permission is requested with code 1, and opening continues in
                    // onRequestPermissionsResult.
                    if (file.exists()) { // 文件已存在，直接打开
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            // 走到这说明已经有这个权限了，直接打开就可以了
                            FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
                        }
                    } else {
                        // With no local copy, a progress dialog is shown and the presenter
                        // downloads to this path. The three-argument complete callback then opens
                        // the file.
                        showDialog();
                        searchPresenter.getFileDownload(url, file, filename);
                    }
                }
            });
            fileDialog = builder.create();
        }
        fileDialog.show();
    }

    /**
     * Resolves both paths canonically, which removes ".." segments, then requires the file path to
     * start with the folder plus a separator. Example: folder /data/a and name ../b.pdf resolve to
     * /data/b.pdf, which lacks the prefix /data/a/, so the result is false. The appended separator
     * keeps /data/ab/x from passing for /data/a. An I/O error counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder == null ? "" : folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is used by both file-open paths. When granted, the file remembered in the fields
        // is opened; when denied, a toast asks for the permission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意使用write
                FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
            } else {
                // 用户不同意，向用户展示该权限作用
                Toast.makeText(mContext,"请SD卡写入权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * File last chosen for viewing. These fields are written before any permission request so the
     * result callback can open it.
     */
    private String pPath;
    private String filepath;
    private String filename;

    @Override
    public void getSearchList(List<Search.Result> results, boolean clear) {
        // Cleared on every answer so a later error is not treated as a failed load-more.
        loadingMore = false;
        if (clear) mAdapter.clear();
        if (results !=null && results.size() > 0) {
            for (int i = 0; i < results.size(); i ++) {
                if (results.get(i).type == resultType) {
                    if (results.get(i).list != null && results.get(i).list.size() > 0) {
                        for (int j = 0; j < results.get(i).list.size(); j ++) {
                            results.get(i).list.get(j).type = resultType;
                        }
                    }
                    mAdapter.addAll(results.get(i).list);
                }
            }
        }
    }

    @Override
    public void getSearchList(List<Search.Result> results) {

    }

    @Override
    public void showAnnounceDownloadSuccess(final ResponseBody body, final File file) {
        // The body is copied on a separate thread in 1 KB chunks. If any step fails, ok stays
        // false and finally deletes the partial file, so the next tap does not take it for a
        // finished copy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                boolean ok = false;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    byte bt[] = new byte[1024];
                    int c;
                    while((c = is.read(bt))!=-1) {
                        os.write(bt,0, c);
                        os.flush();
                    }
                    os.close();
                    // Nulling os after a successful close keeps finally from closing it a second
                    // time.
                    os = null;
                    ok = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!ok) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    @Override
    public void complete(String pPath, String filepath, String filename) {
        dismissDialog();
        this.pPath = pPath;
        this.filepath = filepath;
        this.filename = filename;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // 走到这说明已经有这个权限了，直接打开就可以了
            FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        rollBackLoadMore();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
        // Stops the list's refresh indicator together with the progress dialog.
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
}
