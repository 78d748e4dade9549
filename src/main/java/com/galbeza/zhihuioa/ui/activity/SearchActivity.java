/*
 * Runs a keyword search screen. Six tabs pick a category code. Each non-empty edit of the search
 * box, each tab change and each keyboard search action asks SearchPresenter for results in that
 * category. The results come back through getSearchList and refill the list shared with
 * SearchAdapter. Taps on result rows open a contact, chat, department or "see more" screen, while
 * file rows go through a confirm dialog that either opens a local copy or asks the presenter to
 * download one. The viewer is opened only while storage-write permission is held, and the *tem
 * fields keep the target across the permission request.
 */
package com.galbeza.zhihuioa.ui.activity;

import android.Manifest;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.my.SearchMoreActivity;
import com.galbeza.zhihuioa.ui.adapter.SearchAdapter;
import com.galbeza.zhihuioa.ui.contract.SearchContract;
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
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Serves as SearchContract.View, so the presenter reports back through the callbacks below.
 * showError, complete and tokenExceed each dismiss the progress dialog shown before a presenter
 * call.
 */
public class SearchActivity extends BaseActivity implements SearchContract.View{
    @BindView(R.id.linear_EmptyView)          LinearLayout emptyLayout;
    @BindView(R.id.recyclerView)              RecyclerView recyclerView;
    @BindView(R.id.et_search)                 EditText searchEt;
    @BindView(R.id.img_search_delete)         ImageView deleteImg;
    @BindView(R.id.tabLayout)                 TabLayout tabLayout;
    @Inject    SearchPresenter                searchPresenter;
    /**
     * Confirm dialog for opening a file. It is created on the first file tap and then reused, so
     * its buttons read fileSearchList rather than holding on to a particular row.
     */
    private Dialog                            fileDialog;
    //当前要浏览的文件
    private Search.SearchList                 fileSearchList;
    /**
     * The value is also the tab index: configViews tags tab i with i and passes type to getTabAt,
     * so it must stay within 0 to 5.
     */
    private int type=0;//0-全部，1-人/群，2-文件，3-日志，4-部门，5-联系人

    /**
     * Tab labels in type-code order; position i here becomes the tag and the type of tab i.
     */
    private String titles[]={"全部","人/群","文件","日志","部门","联系人"};
    private SearchAdapter                     searchAdapter;
    /**
     * The same list instance is handed to SearchAdapter, so it is updated in place and never
     * reassigned. Assigning a new list would leave the adapter showing the old one.
     */
    private List<Search.Result>               results=new ArrayList<>();

    /**
     * Opens the screen with the category tab to preselect; initToolBar reads the int back under
     * the same "type" key.
     */
    public static void startActivity(Context context,int type){
        Intent intent=new Intent(context,SearchActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject field searchPresenter; until this runs the field is null and every
        // presenter call below would fail.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initToolBar() {
        // A missing extra falls back to 0, the first tab.
        type=getIntent().getIntExtra("type",0);

        setStatus(0);
        goBack();
    }

    @Override
    public void initDatas() {
        // Registers this view with the presenter so that results and errors reach the callbacks
        // below.
        searchPresenter.attachView(this);
        
    }
    @Override
    public void configViews() {
        for (int i=0;i<titles.length;i++){
            TabLayout.Tab tab=tabLayout.newTab();
            // The tag holds the tab's index, which the selection listener unboxes as the new type.
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case sets type to the tab index and, if the box has text, re-runs the
                // search in the new category. With an empty box only type changes, so the next
                // typed character searches in that category.
                switch ((Integer) tab.getTag()) {
                    case 0:
                        type=0;
                        if(!TextUtils.isEmpty(searchEt.getText().toString())){
                            showDialog();
                            searchPresenter.getSearchList(searchEt.getText().toString(),type);
                        }
                        break;

                    case 1:
                        type=1;
                        if(!TextUtils.isEmpty(searchEt.getText().toString())){
                            showDialog();
                            searchPresenter.getSearchList(searchEt.getText().toString(),type);
                        }
                        break;
                    case 2:
                        type=2;
                        if(!TextUtils.isEmpty(searchEt.getText().toString())){
                            showDialog();
                            searchPresenter.getSearchList(searchEt.getText().toString(),type);
                        }
                        break;

                    case 3:
                        type=3;
                        if(!TextUtils.isEmpty(searchEt.getText().toString())){
                            showDialog();
                            searchPresenter.getSearchList(searchEt.getText().toString(),type);
                        }
                        break;

                    case 4:
                        type=4;
                        if(!TextUtils.isEmpty(searchEt.getText().toString())){
                            showDialog();
                            searchPresenter.getSearchList(searchEt.getText().toString(),type);
                        }
                        break;
                    case 5:
                        type=5;
                        if(!TextUtils.isEmpty(searchEt.getText().toString())){
                            showDialog();
                            searchPresenter.getSearchList(searchEt.getText().toString(),type);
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

        // Preselects the tab passed in the intent. The listener is already attached, but the box
        // is still empty here, so no query is sent.
        tabLayout.getTabAt(type).select();

        recyclerView.setHasFixedSize(true);
        searchAdapter=new SearchAdapter(mContext,results);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);
        // Row taps are routed to onSearchClickListener below.
        searchAdapter.setOnSearchClickListener(onSearchClickListener);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change that leaves text sends a new query with a progress dialog, so
                // typing "abc" sends three queries ("a", "ab", "abc"). Emptying the box only hides
                // the delete icon and keeps the last results on screen.
                if(!TextUtils.isEmpty(searchEt.getText().toString())){
                    deleteImg.setVisibility(View.VISIBLE);
                    showDialog();
                    searchPresenter.getSearchList(searchEt.getText().toString(),type);
                }else{
                    deleteImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true, consuming the action, only for a search action with text. Any
                // other action, or an empty box, returns false so the default handling runs.
                if (actionId==EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEt.getText().toString())){
                    showDialog();
                    searchPresenter.getSearchList(searchEt.getText().toString(),type);
                    return true;
                }
                return false;
            }
        });
    }
    @OnClick({R.id.img_search_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id==R.id.img_search_delete){
            // Clearing fires onTextChanged with empty text, which hides this icon.
            searchEt.getText().clear();
        }
    }

    /**
     * Maps each kind of result row to its target screen and passes the row's id and name as intent
     * extras.
     */
    SearchAdapter.OnSearchClickListener onSearchClickListener=new SearchAdapter.OnSearchClickListener() {
        @Override
        public void onContactClick(Search.SearchList searchList) {
            //人员通讯录
            EmployeeInformationActivity.startActivity(mContext,searchList.id);
        }

        @Override
        public void onFriendClick(Search.SearchList searchList) {
            //联系人
            Intent intent=new Intent(mContext, ContactMerchantActivity.class);
            intent.putExtra("id",searchList.id);
            // Only this extra differs from onGroupChatClick (1 here, 2 there); id, name and
            // fileUrl go under the same keys.
            intent.putExtra("type",1);
            intent.putExtra("name",searchList.name);
            intent.putExtra("img",searchList.fileUrl);
            startActivity(intent);
        }

        @Override
        public void onGroupChatClick(Search.SearchList searchList) {
            //群聊
            Intent intent=new Intent(mContext, ContactMerchantActivity.class);
            intent.putExtra("id",searchList.id);
            intent.putExtra("type",2);
            intent.putExtra("name",searchList.name);
            intent.putExtra("img",searchList.fileUrl);
            startActivity(intent);
        }

        @Override
        public void onDepartmentClick(Search.SearchList searchList) {
            //部门
            Intent intent=new Intent(mContext, OrganizationActivity.class);
            intent.putExtra("name",searchList.name);
            // The row id goes under the key "pid" here, not "id" as in the chat screens.
            intent.putExtra("pid",searchList.id);
            startActivity(intent);
        }

        @Override
        public void onFileClick(Search.SearchList searchList) {
            //文件
            showFileDialog(searchList);
        }

        @Override
        public void onFindMore(Search.Result result) {
            // Turns the result group's type into the fourth argument of
            // SearchMoreActivity.startActivity: 2 or 4 give 1, 3 gives 4, 6 or 7 give 2, and 5 or
            // 1 give 5. The raw type and the current box text are passed too. Any other type, for
            // example 0, opens nothing.
            if(result.type==2 || result.type==4){
                SearchMoreActivity.startActivity(mContext,searchEt.getText().toString(),result.title,1,result.type);
            }else if(result.type==3){
                SearchMoreActivity.startActivity(mContext,searchEt.getText().toString(),result.title,4,result.type);
            }else if(result.type==6 || result.type==7){
                SearchMoreActivity.startActivity(mContext,searchEt.getText().toString(),result.title,2,result.type);
            }else if(result.type==5 || result.type==1){
                SearchMoreActivity.startActivity(mContext,searchEt.getText().toString(),result.title,5,result.type);
            }
        }
    };


    /**
     * 文件
     * @param searchList
     */
    private void showFileDialog(Search.SearchList searchList) {
        // Stored before show() because the dialog is built once and its OK handler reads this
        // field at click time, so a reused dialog acts on the row tapped last.
        fileSearchList=searchList;
        if (null == fileDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("确定浏览文件吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new  DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileDialog.dismiss();
                    // Rows without a fileUrl are ignored once the dialog closes.
                    Search.SearchList selected=fileSearchList;
                    if(selected!=null && !TextUtils.isEmpty(selected.fileUrl)){
                        String filename=selected.name;
                        String fileKey=selected.fileUrl;

                        // The viewer path carries the stored loginToken as a query parameter;
                        // aPath, used for the download, does not.
                        String pPath = "http://files.example:8110/service20/resource/"+fileKey+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken");
                        String aPath = "http://files.example:8110/service20/resource/"+fileKey;
                        // The row name is appended straight to the download folder, so a name with
                        // path segments could resolve elsewhere; the check below covers that case.
                        String filepath = FileUtil.getAPath() + filename;
                        File file=new File(filepath);
                        // If the resolved path is not under the download folder (for example a
                        // name of "../x"), the tap does nothing.
                        if(!isInsideFolder(new File(FileUtil.getAPath()),file)){
                            return;
                        }

                        // Kept in fields so onRequestPermissionsResult can open the same file
                        // after the asynchronous permission prompt returns.
                        pPathtem=pPath;
                        filepathtem=filepath;
                        filenametem=filename;

                        // An existing local copy is opened at once, after the write-permission
                        // check. Otherwise the presenter is asked to download the file into this
                        // path.
                        if(file.exists()){
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                                //没有授权，编写申请权限代码
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }else{
                                FileDisplayActivity.actionStart(mContext,pPath,filepath,filename);
                            }
                        }else{
                            showDialog();
                            searchPresenter.getFileDownload(aPath,file,filename);
                        }
                    }
                }
            });
            fileDialog = builder.create();
        }
        fileDialog.show();
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the prefix test.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending a separator keeps out a sibling folder that shares the prefix. With folder
            // /a/docs, the path /a/docs2/f fails the test while /a/docs/f passes.
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the caller skips the file.
            return false;
        }
    }

    /**
     * Target of the pending file view. These are written just before a permission request so the
     * result handler knows what to open.
     */
    private String pPathtem;
    private String filepathtem;
    private String filenametem;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission requests in this class use request code 1, so this one handler serves
        // the local-file path and the downloaded-file path.
        if(requestCode==1){
            // An empty grantResults, as when the request is cancelled, counts as denied and shows
            // the toast.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                FileDisplayActivity.actionStart(mContext,pPathtem,filepathtem,filenametem);
            }else{
                Toast.makeText(mContext,"请SD卡写入权限",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void getSearchList(List<Search.Result> records) {
        // Clears first, so a null or empty result shows an empty list and the empty view instead
        // of stale rows.
        results.clear();
        if(records!=null && records.size()>0){
            results.addAll(records);
        }
        searchAdapter.notifyDataSetChanged();
        if(results!=null && results.size()>0){
            emptyLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 文件下载成功，保存到本地
     * @param response
     * @param file
     */
    @Override
    public void showAnnounceDownloadSuccess(ResponseBody response, File file) {
        // The copy runs on a new thread so that reading the response body does not block the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = response.byteStream();
                    os = new FileOutputStream(file);
                    // Copies in 1 KB chunks and writes only the len bytes each read returned; read
                    // gives -1 at the end of the stream.
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buff)) != -1) {
                        os.write(buff, 0, len);
                        os.flush();
                    }
                    is.close();
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    FileUtil.closeQuietly(os);
                    // A failed copy closes the output and deletes the partial file, so a later tap
                    // does not find it through file.exists() and open it as a complete local copy.
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtil.closeQuietly(os);
                    file.delete();
                } finally {
                    // Runs on every path, including success, where both streams were already
                    // closed above.
                    FileUtil.closeQuietly(is);
                    FileUtil.closeQuietly(os);
                }
            }
        }).start();
    }

    /**
     * 文件保存成功 浏览
     * @param pPath
     * @param filepath
     * @param filename
     */
    @Override
    public void complete(String pPath, String filepath, String filename) {

        // Stores the target before the permission check for the same reason as in the file dialog:
        // onRequestPermissionsResult opens it if access is granted.
        dismissDialog();
        pPathtem=pPath;
        filepathtem=filepath;
        filenametem=filename;
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            //没有授权，编写申请权限代码
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else{
            FileDisplayActivity.actionStart(mContext,pPath,filepath,filename);
        }
    }

    /**
     * This overload with isAll has an empty body, so results delivered through it are not shown.
     */
    @Override
    public void getSearchList(List<Search.Result> records, boolean isAll) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }
    @Override
    public void showError(String msg) {
        dismissDialog();
        // Dismisses the progress dialog first, then shows the presenter's message.
        ToastUtils.showToast(msg);
    }
    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // An expired login calls removeAll on the shared preferences, finishes the activities
        // tracked by ActivityCollector and opens LoginActivity.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }
}
