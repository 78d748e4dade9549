/*
 * Lets the user write an announcement title and body, attach files picked in
 * OfficeDropBoxActivity, and submit it through OfficeAnnounceSendPresenter. Submission starts from
 * the linear_classify row. Large local images are first re-encoded, and local files are uploaded.
 * Network-disk files are passed by id. The presenter then calls back into the view methods here,
 * which collect the returned file ids and call sendAnnounce. selectFileLists is the shared
 * selection, read by the adapter, the picker and each upload step, while mailFiles carries
 * returned files from one upload callback to the other. Every success, failure and completion
 * callback deletes the image copies listed in madePaths and dismisses the progress dialog.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixCAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeAnnounceSendContract;
import com.galbeza.zhihuioa.ui.fragment.ChatFileVideoFragment;
import com.galbeza.zhihuioa.ui.presenter.OfficeAnnounceSendPresenter;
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

public class PublishAnnounceActivity extends BaseActivity implements OfficeAnnounceSendContract.View {
    @BindView(R.id.linear_classify)
    LinearLayout classLayout;
    @BindView(R.id.tv_class)
    TextView classifyTv;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_appendix)
    TextView tvAppendix;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;
    private String filePath = "";
    private TaskAppendixCAdapter appendixCAdapter;
    /**
     * Current attachment selection, handed to the adapter and to the picker. Each entry is either
     * a local file (isLocalFile set, filePath used) or a network-disk file identified by its id.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();
    @Inject
    OfficeAnnounceSendPresenter sendPresenter;
    /**
     * Files returned by uploadAttachMentNetSuccess while network files are selected.
     * uploadAttachMentSuccess appends their ids after its own. The list is cleared at each
     * submission, so a second attempt does not reuse ids from the first.
     */
    private ArrayList<OfficeAnnounce.AnnounceFile> mailFiles = new ArrayList<>();
    /**
     * 需要发送的文件列表本地路径
     */
    private List<String> compressPaths = new ArrayList<>();
    private List<String> madePaths = new ArrayList<>();//压缩时新建的图片，请求结束后删掉

    /**
     * Launches with no extras, so the screen always opens with an empty selection.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PublishAnnounceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_announce;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // initDatas uses sendPresenter, so that field stays null until this injection has run.
        DaggerOfficeComponent.builder().appComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.send_announcement));
        setLineVisible(1);
        goBack();
        // The linear_classify row is shown and labelled here because onViewClicked treats it as
        // the submit control.
        classLayout.setVisibility(View.VISIBLE);
        classifyTv.setText("创建");
    }

    @Override
    public void initDatas() {
        // The upload and send callbacks below reach this screen through this attachment. onDestroy
        // undoes it.
        sendPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // This is a static field, so the write affects every user of ChatFileVideoFragment in the
        // process, not just this screen.
        ChatFileVideoFragment.bFirst = false;
        recyclerViewAppendix.setHasFixedSize(true);
        // Item taps go to itemClickListener and delete taps go to onAppendixDeleteListener, both
        // defined below.
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, itemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(manager);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);
    }

    /**
     * Only local files get a preview: the tapped path is wrapped in a one-element list and opened
     * at index 0. Taps on network-disk files do nothing.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object item) {
            NetWorkDiskFile.NetWorkDiskFileList bean = (NetWorkDiskFile.NetWorkDiskFileList) item;
            if (bean != null && bean.isLocalFile) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(((NetWorkDiskFile.NetWorkDiskFileList) item).filePath);
                ImageDetailActivity.go(activity, v, urls, 0, 2);
            }
        }
    };
    TaskAppendixCAdapter.OnAppendixDeleteListener onAppendixDeleteListener = new TaskAppendixCAdapter.OnAppendixDeleteListener() {
        @Override
        public void onAppendixDelete(int position) {
            // An entry is removed only when the index is inside the list, e.g. position 2 with
            // three entries. An out-of-range position leaves the list as it is, but the adapter is
            // still refreshed.
            if (selectFileLists != null && selectFileLists.size() > 0 && selectFileLists.size() > position) {
                selectFileLists.remove(position);
            }
            appendixCAdapter.notifyDataSetChanged();
        }
    };

    @OnClick({R.id.linear_appendix, R.id.btn_send, R.id.linear_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_appendix:
                //启动intent选择跳转 --OfficeDropBoxActivity
                Intent intent = new Intent(mContext, OfficeDropBoxActivity.class);
                // The current selection is sent along so the picker starts from it. The result
                // returns to onActivityResult under request code 3.
                intent.putExtra("name", "选择附件");
                intent.putExtra("type", 2);
                intent.putExtra("file", selectFileLists);
                startActivityForResult(intent, 3);
                break;
            case R.id.linear_classify:
                String title = etTitle.getText().toString();
                String content = etContent.getText().toString();
                // Title and content must both be non-empty. Otherwise a toast is shown and nothing
                // is uploaded or sent.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(AppUtils.getResource().getString(R.string.please_input_announce_title));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(AppUtils.getResource().getString(R.string.please_input_announce_content));
                    return;
                }
                if (selectFileLists != null && selectFileLists.size() > 0) {
                    // Both lists are cleared so that paths and ids from an earlier attempt are not
                    // resent.
                    compressPaths.clear();
                    mailFiles.clear();
                    List<String> allFilePath = new ArrayList<>();
                    String netFileId = "";
                    // Splits the selection into local paths to upload and network ids joined by
                    // commas, e.g. net 5, local, net 7 gives "5,7". netFileId is used here only
                    // when no local file is picked. With local files present,
                    // uploadAttachMentNetSuccess rebuilds it.
                    for (int i = 0; i < selectFileLists.size(); i++) {
                        if (selectFileLists.get(i).isLocalFile) {
                            allFilePath.add(selectFileLists.get(i).filePath);
                        } else {
                            if (i == selectFileLists.size() - 1) {
                                netFileId = netFileId + selectFileLists.get(i).id;
                            } else {
                                netFileId = netFileId + selectFileLists.get(i).id + ",";
                            }
                        }
                    }
                    // Images ending in .jpg, .JPG, .png, .PNG or .jpeg that exceed 200 * 1024 =
                    // 204800 bytes are decoded, turned upright by their stored rotation and saved
                    // as a new file. Smaller images and all other files are uploaded from their
                    // own paths. An image whose file no longer exists is left out, so
                    // compressPaths can be shorter than allFilePath.
                    if (allFilePath.size() > 0) {
                        for (int i = 0; i < allFilePath.size(); i++) {
                            //jpg/png/jpeg
                            if (allFilePath.get(i).endsWith(".jpg") ||
                                    allFilePath.get(i).endsWith(".JPG") ||
                                    allFilePath.get(i).endsWith(".png") ||
                                    allFilePath.get(i).endsWith(".PNG") ||
                                    allFilePath.get(i).endsWith(".jpeg")) {
                                File file = new File(allFilePath.get(i));
                                if (file.exists()) {
                                    if (file.length() > 200 * 1024) {
                                        Bitmap bitmap = ImageUtils.getBitmapByPath(allFilePath.get(i), mContext);
                                        int degree = ImgUtil.readPictureDegree(allFilePath.get(i)); //获取图片的旋转角度
                                        if (degree != 0) { //如果图片有被旋转过
                                            bitmap = ImgUtil.rotateBitmap(bitmap, degree); //旋转回来
                                        }
                                        // The new file is also recorded in madePaths so that
                                        // delete() removes it when the request ends. The user's
                                        // original file stays untouched.
                                        String path = ImageUtils.saveBitmap(mContext, bitmap, 90);
                                        compressPaths.add(path);
                                        madePaths.add(path);
                                    } else {
                                        compressPaths.add(allFilePath.get(i));
                                    }
                                }
                            } else {
                                compressPaths.add(allFilePath.get(i));
                            }
                        }
                        // madePaths is kept after this call so delete() can remove the shrunk
                        // copies once the request ends.
                        showDialog();
                        // Local files are uploaded first, and the upload callbacks below carry the
                        // chain on to the network-file step and the final send.
                        sendPresenter.uploadAttachMent(compressPaths);
                    } else {
                        showDialog();
                        if (!TextUtils.isEmpty(netFileId) && netFileId.endsWith(",")) {
                            netFileId = netFileId.substring(0, netFileId.lastIndexOf(","));
                        }
                        // Only network-disk files were picked, so they are passed by id with 1 as
                        // the first argument, the same call that uploadAttachMentNetSuccess makes.
                        sendPresenter.uploadAttachMent(1, netFileId);
                    }
                } else {
                    try {
                        showDialog();
                        // With no attachments, the announcement is sent at once with a null file
                        // list.
                        sendPresenter.sendAnnounce(title, content, (List) null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker launched with request code 3 is used.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> extraFileList = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            // A non-empty result replaces the whole selection. An empty or missing list keeps the
            // previous selection rather than clearing it.
            if (extraFileList != null && extraFileList.size() > 0) {
                selectFileLists.clear();
                selectFileLists.addAll(extraFileList);
            }
            if (selectFileLists != null && selectFileLists.size() > 0) {
                appendixCAdapter.setData(selectFileLists);
                appendixCAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void sendAnnounceSuccess(String message) {
        /**
         * 删除发送成功的压缩文件
         */
        delete();
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
        // RESULT_OK tells the launching screen that the announcement went out before this screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    //判断是否选择网络文件
    private boolean hasNetFile() {
        // Scans the whole list. A null or empty list gives false.
        boolean isNetWorkFile = false;
        if (selectFileLists != null && selectFileLists.size() > 0) {
            for (int i = 0; i < selectFileLists.size(); i++) {
                if (!selectFileLists.get(i).isLocalFile) {
                    isNetWorkFile = true;
                }
            }
        }
        return isNetWorkFile;
    }

    @Override
    public void uploadAttachMentNetSuccess(List<OfficeAnnounce.AnnounceFile> data) {
        // While any network file is selected, this upload's files are kept in mailFiles and the
        // network ids are uploaded next, leaving the final send to uploadAttachMentSuccess. An
        // empty data list leaves mailFiles as it was cleared at submission.
        if (hasNetFile()) {
            if (data != null && data.size() > 0) {
                mailFiles.clear();
                mailFiles.addAll(data);
            }
            String netFileId = "";
            // Rebuilt from selectFileLists in the same way as in onViewClicked. The trim below
            // handles a local file in last position, e.g. net 5 then local gives "5," and then
            // "5".
            if (selectFileLists != null && selectFileLists.size() > 0) {
                for (int i = 0; i < selectFileLists.size(); i++) {
                    if (!selectFileLists.get(i).isLocalFile) {
                        if (i == selectFileLists.size() - 1) {
                            netFileId = netFileId + selectFileLists.get(i).id;
                        } else {
                            netFileId = netFileId + selectFileLists.get(i).id + ",";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(netFileId) && netFileId.endsWith(",")) {
                netFileId = netFileId.substring(0, netFileId.lastIndexOf(","));
            }
            sendPresenter.uploadAttachMent(1, netFileId);
        } else {
            try {
                // With no network files, the returned ids alone form the attachment list and the
                // announcement is sent now.
                List<Integer> fileIds = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Integer fileId = data.get(i).id;
                        fileIds.add(fileId);
                    }
                }

                // Title and content are read from the fields again and rechecked, so the text sent
                // is whatever the fields hold when this callback runs.
                String title = etTitle.getText().toString();
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(AppUtils.getResource().getString(R.string.please_input_announce_title));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(AppUtils.getResource().getString(R.string.please_input_announce_content));
                    return;
                }
                sendPresenter.sendAnnounce(title, content, fileIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uploadAttachMentSuccess(List<OfficeAnnounce.AnnounceFile> data) {
        //合并本次返回的文件id与之前保存的文件id后发送公告
        List<Integer> fileIds = new ArrayList<>();
        // Returned ids come first and mailFiles ids follow, e.g. data ids 11 and 12 with mailFiles
        // id 3 give [11, 12, 3].
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Integer fileId = data.get(i).id;
                fileIds.add(fileId);
            }
        }
        if (mailFiles != null && mailFiles.size() > 0) {
            for (int i = 0; i < mailFiles.size(); i++) {
                fileIds.add(mailFiles.get(i).id);
            }
        }
        try {
            String title = etTitle.getText().toString();
            String content = etContent.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showToast(AppUtils.getResource().getString(R.string.please_input_announce_title));
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(AppUtils.getResource().getString(R.string.please_input_announce_content));
                return;
            }
            sendPresenter.sendAnnounce(title, content, fileIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadAttachMentFail(String message) {
        // Each failure path removes the made image copies and closes the dialog that was opened
        // before the request.
        delete();
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void uploadAttachMentFail() {
        delete();
        dismissDialog();
        ToastUtils.showToast("附件上传失败，公告发送失败");
    }

    @Override
    public void showError() {
        //请求发送失败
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
        delete();
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        delete();
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        // Stored preferences are wiped and every tracked activity is finished before the login
        // screen opens, so the user starts from a fresh login.
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendPresenter != null) {
            // Pairs with attachView in initDatas. The null check covers a screen that is destroyed
            // before injection has run.
            sendPresenter.detachView();
        }
    }

    /**
     * Deletes each non-empty path in madePaths from disk; the user's own files stay.
     */
    private void delete() {
        // Called from every success, failure and completion callback, so the copies are removed
        // however the request ends.
        if (madePaths != null && madePaths.size() > 0) {
            for (int i = 0; i < madePaths.size(); i++) {
                if (!TextUtils.isEmpty(madePaths.get(i))) {
                    FileUtil.delete(madePaths.get(i));
                }
            }
        }
    }
}
