/*
 * Gathers every image from all media folders into one grid, sorted newest first, and records
 * checked images in the static list Bimp.tempSelectBitmap. That list is shared with the preview
 * and folder screens. The folder scan runs on a worker thread and then posts to the main thread,
 * which stores the folders in contentList for ImageFile and flattens them into the grid's data.
 * Because other screens can change the selection while this one is in the background, onRestart
 * redraws both the grid and the button counts. The type extra is passed on to every screen this
 * one opens.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.adapter.AlbumGridViewAdapter;
import com.galbeza.zhihuioa.liaotian.entity.ImageBucket;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.liaotian.tools.AlbumHelper;
import com.galbeza.zhihuioa.liaotian.tools.Bimp;
import com.galbeza.zhihuioa.liaotian.tools.PublicWay;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相册：全部图片
 * 把所有相册文件夹的图片合在一起按网格显示，勾选结果放在共用的 Bimp.tempSelectBitmap 里。
 * “相册”进入文件夹列表（ImageFile），“预览”查看已选图片（GalleryActivity），“完成”返回 RESULT_OK。
 * type 与 ShowAllPhoto 相同：2 时最多 PublicWay.maxNum 张，其余最多 PublicWay.num 张。
 */
public class AlbumActivity extends Activity implements View.OnClickListener {

    /**
     * 按文件夹分组的图片，ShowAllPhoto 和 ImageFile 共用
     */
    public static List<ImageBucket> contentList = new ArrayList<>();

    private GridView gridView;
    private Button okButton;
    private Button preview;
    private TextView headTitle;
    private AlbumGridViewAdapter gridImageAdapter;
    /**
     * Holds the images of all folders merged into one list and backs the grid adapter. It is
     * changed only inside the runnable posted to the main thread.
     */
    private ArrayList<ImageItem> dataList = new ArrayList<>();
    /**
     * Read from the intent with a default of 0; it only decides which selection limit maxNum
     * returns.
     */
    private int type;
    /**
     * Bound to the main looper so the worker's results reach the views on the UI thread. onDestroy
     * clears its pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_camera_album);
        // Registers the activity in the shared PublicWay.activityList; onDestroy removes it again.
        PublicWay.activityList.add(this);
        type = getIntent().getIntExtra("type", 0);

        headTitle = findViewById(R.id.album_headtitle);
        headTitle.setText("全部图片");
        findViewById(R.id.album_back).setOnClickListener(this);
        findViewById(R.id.album_folders).setOnClickListener(this);
        preview = findViewById(R.id.album_preview);
        preview.setOnClickListener(this);
        okButton = findViewById(R.id.album_ok_button);
        okButton.setOnClickListener(this);

        gridView = findViewById(R.id.album_myGrid);
        // The adapter receives the shared selection list so that it can draw each cell's checked
        // state from it.
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
                // The limit is checked before anything changes. For example, with a limit of 9 and
                // 9 already chosen, checking a tenth image turns its toggle back off, hides its
                // badge and shows a toast, and the list stays at 9. Unchecking an image is never
                // blocked.
                if (isChecked && Bimp.tempSelectBitmap.size() >= maxNum()) {
                    toggleButton.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    ToastUtils.showToast("最多选择" + maxNum() + "张图片");
                    return;
                }
                ImageItem item = dataList.get(position);
                if (isChecked) {
                    chooseBt.setVisibility(View.VISIBLE);
                    // The contains check stops the same image from being added twice when it is
                    // toggled on again.
                    if (!Bimp.tempSelectBitmap.contains(item)) {
                        Bimp.tempSelectBitmap.add(item);
                    }
                } else {
                    chooseBt.setVisibility(View.GONE);
                    Bimp.tempSelectBitmap.remove(item);
                }
                isShowOkBt();
            }
        });
        // Called before loading starts so the button already shows any selection carried over from
        // earlier screens.
        isShowOkBt();
        loadAlbum();
    }

    private int maxNum() {
        return type == 2 ? PublicWay.maxNum : PublicWay.num;
    }

    /**
     * 子线程扫描媒体库，每个文件夹内从新到旧排序
     */
    private void loadAlbum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlbumHelper helper = AlbumHelper.getHelper();
                helper.init(getApplicationContext());
                final List<ImageBucket> buckets = helper.getImagesBucketList(true);
                for (ImageBucket bucket : buckets) {
                    // Folders whose imageList is null are skipped, both here and when the lists
                    // are merged below.
                    if (bucket.imageList != null) {
                        Collections.sort(bucket.imageList, new ComparatorValues());
                    }
                }
                // Replacing the list and notifying the adapter happen on the main thread because
                // the adapter reads dataList while the grid draws.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Publishes the freshly scanned folders so that ImageFile can list them
                        // without scanning again.
                        contentList = buckets;
                        dataList.clear();
                        for (ImageBucket bucket : buckets) {
                            if (bucket.imageList != null) {
                                dataList.addAll(bucket.imageList);
                            }
                        }
                        // The whole list is sorted again because sorting each folder only orders
                        // images within that folder. Merging two sorted folders one after the
                        // other still leaves their newest images apart.
                        Collections.sort(dataList, new ComparatorValues());
                        gridImageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * 完成和预览按钮随已选数量变化，没有选择时不可点
     */
    private void isShowOkBt() {
        int size = Bimp.tempSelectBitmap.size();
        okButton.setText("完成(" + size + "/" + maxNum() + ")");
        // Both buttons stay unclickable and greyed until at least one image is chosen; the label
        // always shows the chosen count against the limit.
        boolean enabled = size > 0;
        okButton.setClickable(enabled);
        preview.setClickable(enabled);
        okButton.setTextColor(enabled ? Color.WHITE : Color.parseColor("#E1E0DE"));
        preview.setTextColor(enabled ? Color.WHITE : Color.parseColor("#E1E0DE"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //其它页面可能改了已选图片
        isShowOkBt();
        // Redraws the cells so check marks match the selection after another screen has changed
        // it.
        gridImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.album_back) {
            finish();
        } else if (id == R.id.album_folders) {
            Intent intent = new Intent(this, ImageFile.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (id == R.id.album_preview) {
            if (Bimp.tempSelectBitmap.size() > 0) {
                Intent intent = new Intent(this, GalleryActivity.class);
                // A position of "1" tells GalleryActivity to simply finish on back, instead of
                // reopening ShowAllPhoto. ID opens the preview on the most recently added image.
                intent.putExtra("position", "1");
                intent.putExtra("type", type);
                intent.putExtra("ID", Bimp.tempSelectBitmap.size() - 1);
                startActivity(intent);
            }
        } else if (id == R.id.album_ok_button) {
            if (Bimp.tempSelectBitmap.size() > 0) {
                Intent intent = new Intent();
                // The chosen images stay in Bimp.tempSelectBitmap; the result intent only reports
                // that choosing is finished.
                intent.putExtra("finish", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending post from loadAlbum so it does not run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * 按时间从新到旧；时间是 yyyy-MM-dd HH:mm:ss 形式的字符串，可以直接比较，没有时间的排在最后
     */
    public static class ComparatorValues implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            // A null item is treated the same as an item with no time.
            String t1 = lhs == null ? null : lhs.time;
            String t2 = rhs == null ? null : rhs.time;
            if (TextUtils.isEmpty(t1) && TextUtils.isEmpty(t2)) return 0;
            // An empty lhs returns 1, which puts it after rhs, so images without a time collect at
            // the end.
            if (TextUtils.isEmpty(t1)) return 1;
            if (TextUtils.isEmpty(t2)) return -1;
            // Comparing t2 against t1 reverses the natural string order, so the later timestamp
            // returns a negative value and sorts first.
            return t2.compareTo(t1);
        }
    }
}
