/*
 * Shows one kind of local file as groups in an expandable list and lets the user pick up to nine,
 * then hands the picks back to the hosting activity. configViews builds the groups from the shared
 * static lists. If no group has data, LoadThread queries MediaStore off the main thread, posts
 * merges into the still-empty static lists, and then posts a rebuild to the main looper. The picks
 * live in the static SelectDatas, which is copied into selectList for the adapter. The send button
 * turns them into NetWorkDiskFileList entries and sets them as the activity result.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.liaotian.entity.ImageBucket;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.ConstractChatVideoAdapter;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择本地文件（ConstractChatFileActivity 的一页）
 * type 决定本页内容："0" 图片（按相册分组）、"1" 视频和音乐、"2" 文档、"3" 应用、"4" 其它（压缩包等）。
 * 数据来自下面的静态列表，由日程页启动时的读文件线程填充（文档类列表就是 FileUtil 扫描结果的列表）；
 * 列表为空时本页自己从媒体库读取。
 * 各页共用已选列表 SelectDatas，点“确定”后以 "file"（NetWorkDiskFileList 列表，isLocalFile 为 true）
 * 返回 RESULT_OK；调用方也可以直接读 SelectDatas。
 */
public class ChatFileVideoFragment extends BaseFragment {

    /**
     * 最多可选的文件数
     */
    private static final int MAX_SELECT = 9;

    /**
     * 调用页打开时置为 false；本页第一次创建时据此清空上一次的选择，再置为 true
     */
    public static boolean bFirst = false;
    /**
     * 已选文件，各页共用
     */
    public static List<ImageItem> SelectDatas = new ArrayList<>();
    /**
     * 音乐（type "music"）
     */
    public static List<ImageItem> musicList = new ArrayList<>();
    /**
     * 视频（type "video"）
     */
    public static List<ImageItem> videoData = new ArrayList<>();
    /**
     * Word 文档 .doc/.docx
     */
    public static List<ImageItem> fileDatas = FileUtil.fileDatas;
    /**
     * PDF .pdf
     */
    public static List<ImageItem> fileDatas2 = FileUtil.fileDatas2;
    /**
     * Excel 表格 .xls/.xlsx
     */
    public static List<ImageItem> fileDatas3 = FileUtil.fileDatas3;
    /**
     * PPT 演示文稿 .ppt/.pptx
     */
    public static List<ImageItem> fileDatas4 = FileUtil.fileDatas4;
    /**
     * 文本 .txt
     */
    public static List<ImageItem> fileDatas5 = FileUtil.fileDatas5;
    /**
     * 网页 .html/.htm/.xml
     */
    public static List<ImageItem> fileDatas6 = FileUtil.fileDatas6;
    /**
     * 录音 .mp3/.amr 等音频文件
     */
    public static List<ImageItem> fileDatas7 = FileUtil.fileDatas7;
    /**
     * 压缩包 .zip/.rar/.7z
     */
    public static List<ImageItem> fileDatasZip = FileUtil.fileDatasZip;
    /**
     * 安装包 .apk
     */
    public static List<ImageItem> fileDatasAPK = FileUtil.fileDatasAPK;
    /**
     * 已安装的应用（安装包路径）
     */
    public static List<ImageItem> applications = new ArrayList<>();

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Page kind. buildGroups sends any value other than "0" to "3" to the archive/web groups,
     * while LoadThread loads nothing for values outside "0" to "4".
     */
    private String type = "0";
    /**
     * Group header labels, index-aligned with childList: fatherList.get(i) is the header for
     * childList.get(i).
     */
    private ArrayList<String> fatherList = new ArrayList<>();
    private ArrayList<ArrayList<ImageItem>> childList = new ArrayList<>();
    /**
     * Adapter's copy of the checked items; it is always refilled whole from SelectDatas and never
     * edited on its own.
     */
    private ArrayList<ImageItem> selectList = new ArrayList<>();
    private ConstractChatVideoAdapter adapter;
    /**
     * Main-looper handler that LoadThread and the loaders use to hand results back to the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 设置本页内容类型，须在加入页面前调用
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page kind after recreation; if the key is absent the current value is kept.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type", type);
        }
        // Only the first page created after the caller resets bFirst clears the shared selection;
        // later pages of the same session keep it.
        if (!bFirst) {
            SelectDatas.clear();
            bFirst = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_chat_file_video;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void attachView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // The adapter gets these exact list objects, so buildGroups' clear-and-add shows up after
        // notifyDataSetChanged.
        adapter = new ConstractChatVideoAdapter(fatherList, childList, selectList, mContext);
        expandableListView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        // Must follow adapter creation, because buildGroups ends in syncSelection, which calls
        // adapter.notifyDataSetChanged.
        buildGroups();
        if (fatherList.isEmpty()) {
            //静态列表还没有数据：自己读取媒体库
            new LoadThread().start();
        }
        updateSelectCount();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //其它页改了选择，切回本页时同步勾选状态
        if (isVisibleToUser && adapter != null) {
            // adapter is null until configViews runs, and the visibility hint can arrive before
            // that.
            syncSelection();
        }
    }

    /**
     * 按 type 把静态列表整理为分组
     */
    private void buildGroups() {
        // Rebuilds from scratch, so repeated calls (first setup, then after LoadThread) never
        // duplicate groups. A null or empty list adds no group: type "3" with no applications and
        // two APKs shows the single group "安装包（2）".
        fatherList.clear();
        childList.clear();
        switch (type) {
            case "0":
                // contentList can still be null before images are loaded; buckets with no images
                // are skipped and a blank name becomes "图片".
                if (MainActivity.contentList != null) {
                    for (ImageBucket bucket : MainActivity.contentList) {
                        if (bucket != null && bucket.imageList != null && !bucket.imageList.isEmpty()) {
                            addGroup(TextUtils.isEmpty(bucket.bucketName) ? "图片" : bucket.bucketName, bucket.imageList);
                        }
                    }
                }
                break;
            case "1":
                addGroup("视频", videoData);
                addGroup("音乐", musicList);
                addGroup("录音", fileDatas7);
                break;
            case "2":
                addGroup("Word", fileDatas);
                addGroup("PDF", fileDatas2);
                addGroup("Excel", fileDatas3);
                addGroup("PPT", fileDatas4);
                addGroup("文本", fileDatas5);
                break;
            case "3":
                addGroup("应用", applications);
                addGroup("安装包", fileDatasAPK);
                break;
            default:
                addGroup("压缩包", fileDatasZip);
                addGroup("网页", fileDatas6);
                break;
        }
        // Re-applies the shared selection to the fresh groups so their check marks match
        // SelectDatas.
        syncSelection();
        // The empty view shows only when no list contributed a group.
        emptyLayout.setVisibility(fatherList.isEmpty() ? View.VISIBLE : View.GONE);
        expandableListView.setVisibility(fatherList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addGroup(String name, List<ImageItem> items) {
        ArrayList<ImageItem> copy;
        //文档列表可能正被 FileUtil 的扫描线程填充，取快照时与它互斥
        synchronized (FileUtil.class) {
            if (items == null || items.isEmpty()) {
                return;
            }
            // The snapshot copies the list but not the items, so the adapter sees a stable list
            // whose items are the same objects as in the static list.
            copy = new ArrayList<>(items);
        }
        // The count comes from the snapshot, so the label matches the children shown, e.g.
        // "Word（3）" for three items.
        fatherList.add(name + "（" + copy.size() + "）");
        childList.add(copy);
    }

    /**
     * 适配器按 selectList 判断勾选；SelectDatas 是各页共用的，这里同步过来
     */
    private void syncSelection() {
        selectList.clear();
        selectList.addAll(SelectDatas);
        adapter.notifyDataSetChanged();
        updateSelectCount();
    }

    ConstractChatVideoAdapter.OnItemClickListener onItemClickListener = new ConstractChatVideoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ToggleButton tb, int groupPosition, int childPosition, boolean isChecked, ImageView chooseImg) {
            // Positions index the snapshot in childList, not the static list, so later growth of a
            // static list cannot shift them.
            ImageItem item = childList.get(groupPosition).get(childPosition);
            if (isChecked) {
                // The limit counts picks from every page: with nine already chosen, checking
                // another reverts the toggle and its image and leaves SelectDatas unchanged.
                if (SelectDatas.size() >= MAX_SELECT) {
                    tb.setChecked(false);
                    chooseImg.setSelected(false);
                    ToastUtils.showToast("最多选择" + MAX_SELECT + "个文件");
                    return;
                }
                // Re-checking an item that is already chosen does not add it twice.
                if (!SelectDatas.contains(item)) {
                    SelectDatas.add(item);
                }
            } else {
                // Only the first equal entry is removed; unchecking an item that was never chosen
                // changes nothing.
                SelectDatas.remove(item);
            }
            chooseImg.setSelected(isChecked);
            // The row's own views are already updated above, so only the mirror and the counter
            // are refreshed, with no full notifyDataSetChanged.
            selectList.clear();
            selectList.addAll(SelectDatas);
            updateSelectCount();
        }
    };

    private void updateSelectCount() {
        // Shows text such as "已选3个", and the send button is enabled only with at least one pick.
        tvSelectCount.setText("已选" + SelectDatas.size() + "个");
        tvSend.setEnabled(SelectDatas.size() > 0);
    }

    @OnClick(R.id.tv_send)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tv_send) {
            return;
        }
        if (SelectDatas.isEmpty()) {
            ToastUtils.showToast("请选择文件");
            return;
        }
        // One result entry per picked item, in pick order. isLocalFile marks each entry as a
        // device file, and fileType maps it to a disk category.
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> files = new ArrayList<>();
        for (ImageItem item : SelectDatas) {
            NetWorkDiskFile.NetWorkDiskFileList file = new NetWorkDiskFile.NetWorkDiskFileList();
            file.fileName = item.name;
            file.filePath = item.imagePath;
            file.fileSize = item.sizeL;
            file.fileSizeString = item.size;
            file.type = fileType(item);
            file.isLocalFile = true;
            files.add(file);
        }
        // If the fragment is already detached, nothing is returned.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("file", files);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * 网盘文件类型：1 压缩文件，2 文档，3 图片，4 其它
     */
    private static int fileType(ImageItem item) {
        // Checks run in order and the first match wins: archives, then the document types that
        // loadFiles stores, then images. An item with no type counts as an image, since loadImages
        // never sets one. For example, type ".zip" gives 1, ".doc" gives 2, and type "video" named
        // "a.mp4" gives 4, as do "music", ".html", ".xml" and ".apk" items.
        String t = item.type == null ? "" : item.type;
        String name = item.name == null ? "" : item.name.toLowerCase(Locale.ROOT);
        if (t.equals(".zip") || name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z")) {
            return 1;
        }
        if (t.equals(".doc") || t.equals(".pdf") || t.equals(".xls") || t.equals(".ppt") || t.equals(".txt")) {
            return 2;
        }
        if (TextUtils.isEmpty(item.type) || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
            return 3;
        }
        return 4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the posts still queued at this point, so they do not run against a destroyed page.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 静态列表为空时从媒体库读取本页需要的文件
     */
    private class LoadThread extends Thread {
        @Override
        public void run() {
            // Each loader posts its merge before this method posts the rebuild, and the looper
            // runs posts in order, so buildGroups sees the merged lists. Types "2", "3" and "4"
            // share one loadFiles pass, which fills the document, web, archive and APK lists
            // together; installed applications are not loaded here.
            switch (type) {
                case "0":
                    loadImages();
                    break;
                case "1":
                    loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video", videoData);
                    loadMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "music", musicList);
                    break;
                case "2":
                case "3":
                case "4":
                    loadFiles();
                    break;
                default:
                    break;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the rebuild if the fragment was removed while the thread was running.
                    if (adapter != null && isAdded()) {
                        buildGroups();
                    }
                }
            });
        }
    }

    private Cursor query(Uri uri, String[] projection) {
        // Rows come newest first by modification time. Any exception yields null, which makes
        // every loader return without touching its lists.
        try {
            return mContext.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            return null;
        }
    }

    private ImageItem newItem(String path, String name, long size, long modifiedSeconds) {
        ImageItem item = new ImageItem();
        item.imagePath = path;
        // Falls back to the file's own name when the display name is blank.
        item.name = TextUtils.isEmpty(name) ? new File(path).getName() : name;
        item.sizeL = size;
        item.size = Formatter.formatFileSize(mContext, size);
        // DATE_MODIFIED is in seconds, so it is scaled to milliseconds (60 becomes 60000) and
        // formatted in the device's default time zone.
        item.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(modifiedSeconds * 1000));
        return item;
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection);
        if (cursor == null) return;
        // LinkedHashMap keeps buckets in first-seen order. Because the query is newest first,
        // buckets are ordered by their newest image, and each bucket's cover image is its newest
        // one.
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose file no longer exists on disk.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) continue;
                ImageItem item = newItem(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3));
                item.thumbnailPath = path;
                String bucketName = cursor.getString(4);
                if (TextUtils.isEmpty(bucketName)) bucketName = "图片";
                // Buckets are keyed by display name, so two folders with the same name merge into
                // one bucket that keeps the first folder's path.
                ImageBucket bucket = buckets.get(bucketName);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    bucket.buckPath = new File(path).getParent();
                    bucket.buckThumbPath = path;
                    bucket.imageList = new ArrayList<>();
                    buckets.put(bucketName, bucket);
                }
                bucket.imageList.add(item);
                // count is kept equal to the list size after every add.
                bucket.count = bucket.imageList.size();
            }
        } finally {
            cursor.close();
        }
        final List<ImageBucket> result = new ArrayList<>(buckets.values());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Published on the main thread, and only if nothing has filled contentList in the
                // meantime, so an existing list is never replaced.
                if (MainActivity.contentList == null || MainActivity.contentList.isEmpty()) {
                    MainActivity.contentList = result;
                }
            }
        });
    }

    private void loadMedia(Uri uri, String itemType, final List<ImageItem> target) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor = query(uri, projection);
        if (cursor == null) return;
        final List<ImageItem> items = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) continue;
                ImageItem item = newItem(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3));
                item.type = itemType;
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Merges only into an empty target, so data loaded elsewhere first is kept and
                // nothing is doubled.
                if (target.isEmpty()) target.addAll(items);
            }
        });
    }

    private void loadFiles() {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        // Queries every external file and keeps only the extensions below.
        Cursor cursor = query(MediaStore.Files.getContentUri("external"), projection);
        if (cursor == null) return;
        //按列表对象区分（空列表彼此 equals，不能用普通 Map）
        final Map<List<ImageItem>, List<ImageItem>> found = new IdentityHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) continue;
                File f = new File(path);
                // isFile drops directories and rows whose file is gone.
                if (!f.isFile()) continue;
                String lower = path.toLowerCase(Locale.ROOT);
                List<ImageItem> list;
                String t;
                // The extension decides both the target list and the stored type: ".docx" is
                // stored as ".doc", ".xlsx" as ".xls", and ".rar"/".7z" as ".zip". fileType reads
                // these stored values.
                if (lower.endsWith(".doc") || lower.endsWith(".docx")) {
                    list = fileDatas; t = ".doc";
                } else if (lower.endsWith(".pdf")) {
                    list = fileDatas2; t = ".pdf";
                } else if (lower.endsWith(".xls") || lower.endsWith(".xlsx")) {
                    list = fileDatas3; t = ".xls";
                } else if (lower.endsWith(".ppt") || lower.endsWith(".pptx")) {
                    list = fileDatas4; t = ".ppt";
                } else if (lower.endsWith(".txt")) {
                    list = fileDatas5; t = ".txt";
                } else if (lower.endsWith(".html") || lower.endsWith(".htm")) {
                    // ".html"/".htm" and ".xml" share fileDatas6, so their items land in one
                    // bucket but keep different types.
                    list = fileDatas6; t = ".html";
                } else if (lower.endsWith(".xml")) {
                    list = fileDatas6; t = ".xml";
                } else if (lower.endsWith(".zip") || lower.endsWith(".rar") || lower.endsWith(".7z")) {
                    list = fileDatasZip; t = ".zip";
                } else if (lower.endsWith(".apk")) {
                    list = fileDatasAPK; t = ".apk";
                } else {
                    continue;
                }
                ImageItem item = newItem(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3));
                item.type = t;
                // Buckets are created on first hit, so only lists that found files get an entry.
                List<ImageItem> bucket = found.get(list);
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    found.put(list, bucket);
                }
                bucket.add(item);
            }
        } finally {
            cursor.close();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as addGroup, so a snapshot never sees a list half-filled.
                // Lists that are no longer empty are left as they are.
                synchronized (FileUtil.class) {
                    for (Map.Entry<List<ImageItem>, List<ImageItem>> e : found.entrySet()) {
                        if (e.getKey().isEmpty()) e.getKey().addAll(e.getValue());
                    }
                }
            }
        });
    }
}
