/*
 * Lists a task's attachments and lets the task's director add or remove them by resending the
 * whole task through the presenter. Adding runs as a callback chain: onActivityResult fills
 * selectFileLists, uploadSelected uploads local files into uploadAppendixFilesNetSuccess,
 * uploadNetFiles transfers network disk entries into uploadAppendixFilesSuccess, and
 * saveWithUploaded merges uploadedFiles with the current list for saveTask. showCreateTaskSuccess
 * and deleteMailsSuccess both set isBack and refetch the task, and the getTask callback replaces
 * taskList and refills fileList in place. Opening a non-picture first stores openUrl, openPath and
 * openName, which the download callback and the permission result read later.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskAppendixDownloadContract;
import com.galbeza.zhihuioa.ui.presenter.TaskAppendixDownloadPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ImageUtils;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * 任务附件：入参 "taskId"、"taskList"（任务详情）、"fileList"（任务附件）。点附件预览（图片直接看，
 * 其它文件先下载再用文件浏览页打开）。任务负责人可以添加附件（本地文件先上传，网盘文件按 id 转存）
 * 和删除附件，改动后把附件列表随任务一起保存（newTask/saveTask）并重新取任务。
 * 有改动时返回 RESULT_OK。
 */
public class TaskAppendixActivity extends BaseActivity implements TaskAppendixDownloadContract.View, OnRvItemClickListener {

    /**
     * Request code for the attachment picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_FILE = 4;
    /**
     * Request code for the storage permission prompt raised by display and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_STORAGE = 1;

    @Inject
    TaskAppendixDownloadPresenter taskAppendixDownloadPresenter;

    private LinearLayout linearClassify;
    private TextView tvClass;
    private TextView tvEmpty;
    private RecyclerView recyclerView;

    /**
     * Id passed to the presenter's getTask after each successful save; 0 when the intent carries
     * no taskId.
     */
    private int taskId;
    /**
     * Full task whose fields saveTask resends unchanged and whose directorId decides edit rights;
     * replaced by each getTask result, and while null the page is read-only and saving does
     * nothing.
     */
    private Schedule.TaskList taskList;
    /**
     * The adapter receives this same list object, and getTask clears and refills it rather than
     * swapping in a new list.
     */
    private List<Schedule.TaskFile> fileList = new ArrayList<>();
    private TaskAppendixAdapter taskAppendixAdapter;
    /**
     * Set true in showCreateTaskSuccess or deleteMailsSuccess and never reset, so back() reports
     * RESULT_OK even if later steps fail.
     */
    private boolean isBack = false;

    /**
     * 本次要加进来的附件（本地和网盘），以及上传后得到的服务器文件
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();
    /**
     * Server-side entries returned by both upload steps, gathered across the two callbacks;
     * cleared when a round starts and after a save succeeds, so a failed round's files are not
     * carried into the next one.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> uploadedFiles = new ArrayList<>();
    /**
     * Temporary compressed picture copies made by uploadSelected; deleteCompress removes them
     * after the local upload succeeds or when any failure or error arrives.
     */
    private List<String> compressPaths = new ArrayList<>();

    //等待打开的下载文件
    private String openUrl;
    private String openPath;
    private String openName;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injecting fills taskAppendixDownloadPresenter; initDatas and every later presenter call
        // rely on it being non-null.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_appendix;
    }

    @Override
    public void initToolBar() {
        linearClassify = findViewById(R.id.linear_classify);
        tvClass = findViewById(R.id.tv_class);
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", 0);
        taskList = (Schedule.TaskList) intent.getSerializableExtra("taskList");
        // The intent's list is copied into fileList, so a missing extra leaves fileList empty
        // instead of null.
        ArrayList<Schedule.TaskFile> files = (ArrayList<Schedule.TaskFile>) intent.getSerializableExtra("fileList");
        if (files != null) {
            fileList.addAll(files);
        }
        setStatus(0);
        setTitle("附件");
        tvClass.setText("添加");
        // The add button shows only for the director; isDirector needs taskList, which is read
        // just above.
        linearClassify.setVisibility(isDirector() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initDatas() {
        taskAppendixDownloadPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // The adapter shares fileList and reports row clicks to onItemClick through this activity.
        taskAppendixAdapter = new TaskAppendixAdapter(mContext, fileList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(taskAppendixAdapter);
        setEmpty();

        findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        linearClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in type 2 with an empty preselection; the chosen files come
                // back as the "file" extra under REQUEST_FILE.
                Intent intent = new Intent(mContext, OfficeDropBoxActivity.class);
                intent.putExtra("name", "选择附件");
                intent.putExtra("type", 2);
                intent.putExtra("file", new ArrayList<NetWorkDiskFile.NetWorkDiskFileList>());
                startActivityForResult(intent, REQUEST_FILE);
            }
        });
    }

    private boolean isDirector() {
        // Compares the task's director with the "id" saved in shared preferences; e.g. directorId
        // 17 and stored id 17 gives true, any other stored id gives false.
        return taskList != null && taskList.directorId == SharedPreferencesUtil.getInstance().getInt("id");
    }

    private void setEmpty() {
        tvEmpty.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private boolean isPicture(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        // Case-insensitive extension check: "Scan.JPG" and "a.jpeg" count as pictures, "a.webp"
        // and "a.pdf" do not, and a null name is not a picture.
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif");
    }

    @Override
    public void onItemClick(final View view, final int position, Object data) {
        final Schedule.TaskFile file = (Schedule.TaskFile) data;
        if (file == null) {
            return;
        }
        // Non-directors open the file at once; directors pick from a two-item menu where index 0
        // opens and index 1 asks to delete.
        if (!isDirector()) {
            openFile(view, file);
            return;
        }
        String[] items = {"查看", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openFile(view, file);
                } else {
                    showDeleteDialog(file);
                }
            }
        });
        builder.create().show();
    }

    private void openFile(View view, Schedule.TaskFile file) {
        // An entry with no path cannot be opened, so the click is ignored.
        if (TextUtils.isEmpty(file.filePath)) {
            return;
        }
        // Pictures go straight to the image viewer as a one-item list starting at index 0, with no
        // download.
        if (isPicture(file.fileName)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(file.filePath);
            ImageDetailActivity.go((Activity) mContext, view, list, 0, 0);
            return;
        }
        // The display name is the last path segment of fileName, or of filePath when fileName is
        // null; e.g. "docs/plan.pdf" gives "plan.pdf".
        String name = new File(file.fileName != null ? file.fileName : file.filePath).getName();
        // The display page gets the address with the login token appended, while the download uses
        // the bare resource address.
        String url = "http://www.oa-server.example:8110/service20/resource/" + file.filePath
                + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
        String source = "http://www.oa-server.example:8110/service20/resource/" + file.filePath;
        // Cache name is the hex hashCode of filePath, then "_" and the name, so the same path maps
        // to the same local file and reopening skips the download; e.g. hashCode 255 gives
        // "ff_plan.pdf", and a negative hash such as -1 gives "ffffffff_plan.pdf".
        String localPath = FileUtil.getPPath() + Integer.toHexString(file.filePath.hashCode()) + "_" + name;
        // Kept in fields because display may run later, from the download thread's UI callback or
        // from the permission result.
        openUrl = url;
        openPath = localPath;
        openName = name;
        File local = new File(localPath);
        // A cached copy opens at once; otherwise the spinner stays up until
        // showAppendixDownloadSuccess finishes writing or an error callback dismisses it.
        if (local.exists()) {
            display();
        } else {
            showDialog();
            taskAppendixDownloadPresenter.getAppendixDownload(source, local, name, false);
        }
    }

    private void display() {
        // Without storage permission the open is suspended and resumes in
        // onRequestPermissionsResult with the saved open fields.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        } else {
            FileDisplayActivity.actionStart(mContext, openUrl, openPath, openName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STORAGE) {
            // An empty grantResults, as when the prompt is interrupted, counts as denied and only
            // shows a hint.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileDisplayActivity.actionStart(mContext, openUrl, openPath, openName);
            } else {
                Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDeleteDialog(final Schedule.TaskFile file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.tip));
        builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), null);
        builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //任务附件随任务保存，去掉这一个后保存剩下的
                ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = currentFiles(file);
                // The row disappears only after the save succeeds and the getTask callback refills
                // the list.
                saveTask(files);
            }
        });
        builder.create().show();
    }

    /**
     * 任务现有附件转成保存任务时的附件格式，except 为要去掉的那个（可为 null）
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> currentFiles(Schedule.TaskFile except) {
        // Entries are skipped by reference identity, not equals, so only the exact object from the
        // clicked row is dropped; a null except keeps every entry.
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            Schedule.TaskFile taskFile = fileList.get(i);
            if (taskFile == except) {
                continue;
            }
            NetWorkDiskFile.NetWorkDiskFileList file = new NetWorkDiskFile.NetWorkDiskFileList();
            file.id = taskFile.id;
            file.userId = taskFile.userId;
            file.fileName = taskFile.fileName;
            file.filePath = taskFile.filePath;
            try {
                // fileSize arrives as text: " 2048 " becomes 2048, while an empty or non-numeric
                // value such as "2KB" becomes 0.
                file.fileSize = TextUtils.isEmpty(taskFile.fileSize) ? 0 : Long.parseLong(taskFile.fileSize.trim());
            } catch (NumberFormatException e) {
                file.fileSize = 0;
            }
            files.add(file);
        }
        return files;
    }

    /**
     * 带着新的附件列表保存任务，其余字段保持任务原样
     */
    private void saveTask(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files) {
        // Without the task there is nothing to resend, so no request goes out and no spinner is
        // shown.
        if (taskList == null) {
            return;
        }
        List<Schedule.ConferenceUsers> copyUsers = new ArrayList<>();
        if (taskList.sendCopys != null) {
            for (int i = 0; i < taskList.sendCopys.size(); i++) {
                // Each copy recipient is resent as a ConferenceUsers with its userId and type 2,
                // so the recipient list goes out with the save.
                copyUsers.add(new Schedule.ConferenceUsers(taskList.sendCopys.get(i).userId, 2));
            }
        }
        try {
            showDialog();
            // Every task field goes back as held, except the attachment list; both callers pass
            // the full list the task should end with, not only the changes. The empty string and
            // the two nulls fill fixed positions of the request.
            taskAppendixDownloadPresenter.getCreateTask(taskList.id, taskList.name, taskList.content, taskList.createrId,
                    taskList.directorId, taskList.sTime, taskList.eTime, taskList.declared, taskList.plevel,
                    taskList.type, taskList.execute, "", taskList.loop, copyUsers, files, taskList.taskOrder, null, null);
        } catch (JSONException e) {
            // If building the request fails, the spinner shown just above is taken down and
            // nothing is sent.
            dismissDialog();
            e.printStackTrace();
        }
    }

    private boolean hasLocalFile() {
        // True as soon as one selected entry is local; decides whether the local upload step runs
        // first.
        for (int i = 0; i < selectFileLists.size(); i++) {
            if (selectFileLists.get(i).isLocalFile) {
                return true;
            }
        }
        return false;
    }

    private String netFileIds() {
        // Comma-joined ids of the network disk entries; e.g. ids 12 and 40 give "12,40", and a
        // selection of only local files gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectFileLists.size(); i++) {
            if (!selectFileLists.get(i).isLocalFile) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(selectFileLists.get(i).id);
            }
        }
        return ids.toString();
    }

    /**
     * 先传本地文件（图片大于 200K 时压缩），再转存网盘文件，都好了以后保存任务
     */
    private void uploadSelected() {
        // Both lists are reset so leftovers from an earlier failed round do not join this save.
        uploadedFiles.clear();
        compressPaths.clear();
        if (hasLocalFile()) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < selectFileLists.size(); i++) {
                NetWorkDiskFile.NetWorkDiskFileList file = selectFileLists.get(i);
                if (!file.isLocalFile) {
                    continue;
                }
                String path = file.filePath;
                // Only pictures larger than 200 * 1024 = 204800 bytes are recompressed: a 300 KB
                // jpg is decoded, turned by its stored rotation degree and saved at quality 90,
                // while a 150 KB jpg or any non-picture is sent from its own path.
                if (isPicture(path) && new File(path).length() > 200 * 1024) {
                    Bitmap bitmap = ImageUtils.getBitmapByPath(path, mContext);
                    int degree = ImgUtil.readPictureDegree(path);
                    if (degree != 0) {
                        bitmap = ImgUtil.rotateBitmap(bitmap, degree);
                    }
                    path = ImageUtils.saveBitmap(mContext, bitmap, 90);
                    // The copy's path is recorded so deleteCompress can remove it once the upload
                    // ends either way.
                    compressPaths.add(path);
                }
                paths.add(path);
            }
            showDialog();
            // Local upload results land in uploadAppendixFilesNetSuccess, which then starts the
            // network disk step.
            taskAppendixDownloadPresenter.uploadAppendixFiles(paths);
        } else {
            uploadNetFiles();
        }
    }

    private void uploadNetFiles() {
        // Second step of an add round, reached directly or after the local files are uploaded;
        // with no network disk entries it goes straight to saving.
        String ids = netFileIds();
        if (!TextUtils.isEmpty(ids)) {
            showDialog();
            //newTask/uploadTaskFile 的第一个字段是 isNetDisk，1 表示从网盘转存
            taskAppendixDownloadPresenter.uploadAppendixFiles(1, ids);
        } else {
            saveWithUploaded();
        }
    }

    private void saveWithUploaded() {
        // Current attachments come first, then the newly uploaded ones, so the save keeps what was
        // there and adds the new files.
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = currentFiles(null);
        files.addAll(uploadedFiles);
        saveTask(files);
    }

    private void deleteCompress() {
        // Blank paths are skipped, and the list is emptied afterwards, so a second call in the
        // same failure path does nothing.
        for (int i = 0; i < compressPaths.size(); i++) {
            if (!TextUtils.isEmpty(compressPaths.get(i))) {
                FileUtil.delete(compressPaths.get(i));
            }
        }
        compressPaths.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK picker result with data starts a round; the new selection replaces any
        // earlier one, and an empty selection uploads nothing.
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            selectFileLists.clear();
            if (files != null) {
                selectFileLists.addAll(files);
            }
            if (selectFileLists.size() > 0) {
                uploadSelected();
            }
        }
    }

    /**
     * 本地文件上传的结果
     */
    @Override
    public void uploadAppendixFilesNetSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists) {
        // The compressed copies are no longer needed once the upload has succeeded.
        deleteCompress();
        if (netWorkDiskFileLists != null) {
            uploadedFiles.addAll(netWorkDiskFileLists);
        }
        uploadNetFiles();
    }

    /**
     * 网盘文件转存的结果
     */
    @Override
    public void uploadAppendixFilesSuccess(ArrayList<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists) {
        // Last upload step; a null result adds nothing, but the save still runs with what was
        // gathered.
        if (netWorkDiskFileLists != null) {
            uploadedFiles.addAll(netWorkDiskFileLists);
        }
        saveWithUploaded();
    }

    @Override
    public void uploadAppendixFilesSuccessFail(String msg) {
        // Any upload failure ends the round here: the spinner goes, temporary copies are deleted
        // and nothing is saved.
        dismissDialog();
        deleteCompress();
        ToastUtils.showToast(msg);
    }

    @Override
    public void uploadAppendixFilesSuccessFail() {
        dismissDialog();
        deleteCompress();
        ToastUtils.showToast("附件上传失败");
    }

    @Override
    public void showCreateTaskSuccess(String string) {
        // The spinner from saveTask is left up; the getTask callback dismisses it after the
        // refetch.
        isBack = true;
        selectFileLists.clear();
        uploadedFiles.clear();
        taskAppendixDownloadPresenter.getTask(taskId);
    }

    @Override
    public void getTask(Schedule.TaskList task) {
        // Dismissed even for a null task, in which case the old list and taskList stay as they
        // were.
        dismissDialog();
        if (task != null) {
            // The refetched task replaces taskList, so the next save resends the fields and
            // attachments it returned.
            taskList = task;
            fileList.clear();
            if (task.taskFiles != null) {
                fileList.addAll(task.taskFiles);
            }
            taskAppendixAdapter.setData(fileList);
            setEmpty();
        }
    }

    @Override
    public void deleteMailsSuccess(String success) {
        dismissDialog();
        // Handled like a save: marks the page as changed and refetches the task.
        isBack = true;
        taskAppendixDownloadPresenter.getTask(taskId);
    }

    /**
     * 下载的文件在后台写完后打开
     */
    @Override
    public void showAppendixDownloadSuccess(final ResponseBody responseBody, final File file) {
        // The body is copied on a new thread so the stream is read off the UI thread; the outcome
        // is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean written = false;
                InputStream is = responseBody.byteStream();
                OutputStream os = null;
                try {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    os = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                    written = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A partly written file is removed; otherwise the exists check in openFile would
                // treat it as a cached copy next time.
                if (!written) {
                    file.delete();
                }
                final boolean ok = written;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (ok) {
                            // display opens openPath, which openFile set to the same path it
                            // passed to the download.
                            display();
                        } else {
                            ToastUtils.showToast("文件下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void complete(boolean isSuccess, String fileName, String filePath, String filePathOrTaskName) {

    }

    private void back() {
        // RESULT_OK only when something was saved; otherwise the caller receives the default
        // result.
        if (isBack) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the toolbar back so the result is set; the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError() {
        // Errors can arrive mid-upload, so temporary compressed copies are removed here as well.
        dismissDialog();
        deleteCompress();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        deleteCompress();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        // An expired login clears all stored preferences, finishes every tracked activity and
        // opens the login page.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskAppendixDownloadPresenter != null) {
            taskAppendixDownloadPresenter.detachView();
        }
    }
}
