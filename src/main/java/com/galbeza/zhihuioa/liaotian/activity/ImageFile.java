/*
 * Shows the photo folders from AlbumActivity.contentList as a grid of cells built in code, each
 * with a cover, the folder name and its image count. When that list is still empty, the folders
 * are scanned right away on the calling thread. Tapping a folder fills the static
 * ShowAllPhoto.dataList with its images before starting ShowAllPhoto, and this screen then closes
 * itself. Cancel empties the shared selection, while back only closes the screen and keeps the
 * selection.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.entity.ImageBucket;
import com.galbeza.zhihuioa.liaotian.tools.AlbumHelper;
import com.galbeza.zhihuioa.liaotian.tools.Bimp;
import com.galbeza.zhihuioa.liaotian.tools.PublicWay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹列表
 * 每个文件夹显示封面、名称和张数；点击后把该文件夹的图片交给 ShowAllPhoto 显示
 * （ShowAllPhoto 返回时会重新打开本页，所以这里同时关闭自己）。“取消”清空已选图片。
 */
public class ImageFile extends Activity {

    /**
     * Only folders that have images; grid position i shows buckets.get(i), for both drawing and
     * clicks.
     */
    private List<ImageBucket> buckets = new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_camera_image_file);
        PublicWay.activityList.add(this);
        type = getIntent().getIntExtra("type", 0);

        ((TextView) findViewById(R.id.filefolder_headtitle)).setText("相册");
        findViewById(R.id.filefolder_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.filefolder_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared list undoes every choice made in the album screens, not only
                // choices made on this page.
                Bimp.tempSelectBitmap.clear();
                finish();
            }
        });

        // This covers opening the page before AlbumActivity's worker has published its scan. The
        // scan here runs on the main thread.
        if (AlbumActivity.contentList == null || AlbumActivity.contentList.isEmpty()) {
            AlbumHelper helper = AlbumHelper.getHelper();
            helper.init(getApplicationContext());
            AlbumActivity.contentList = helper.getImagesBucketList(false);
        }
        for (ImageBucket bucket : AlbumActivity.contentList) {
            // Null folders and folders with null or empty image lists are dropped, so getView can
            // take imageList.get(0) without a bounds check.
            if (bucket != null && bucket.imageList != null && !bucket.imageList.isEmpty()) {
                buckets.add(bucket);
            }
        }

        GridView gridView = findViewById(R.id.fileGridView);
        gridView.setAdapter(new FolderAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageBucket bucket = buckets.get(position);
                //ShowAllPhoto 在 onCreate 里用 dataList 建适配器，必须先填好
                ShowAllPhoto.dataList.clear();
                ShowAllPhoto.dataList.addAll(bucket.imageList);
                Intent intent = new Intent(ImageFile.this, ShowAllPhoto.class);
                // The folder name and limit type go along so ShowAllPhoto can show the title and
                // apply the same selection limit.
                intent.putExtra("folderName", bucket.bucketName);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key only closes the page; unlike cancel, it keeps the selection.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels for this screen; for example, 4 dp at a
        // density of 2.0 becomes 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return buckets.size();
        }

        @Override
        public ImageBucket getItem(int position) {
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell;
            ImageView cover;
            TextView name;
            // A recycled cell is read back by child position, so the cover must stay child 0 and
            // the name child 1, in the order the views are added below.
            if (convertView instanceof LinearLayout) {
                cell = (LinearLayout) convertView;
                cover = (ImageView) cell.getChildAt(0);
                name = (TextView) cell.getChildAt(1);
            } else {
                cell = new LinearLayout(ImageFile.this);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(dp(4), dp(4), dp(4), dp(4));
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                cover = new ImageView(ImageFile.this);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cover.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));
                name = new TextView(ImageFile.this);
                name.setGravity(Gravity.CENTER);
                name.setSingleLine(true);
                name.setTextColor(Color.parseColor("#333333"));
                cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ImageBucket bucket = buckets.get(position);
            // Uses the folder's thumbnail path when present and otherwise the first image; the
            // filter in onCreate guarantees at least one image exists.
            String coverPath = !TextUtils.isEmpty(bucket.buckThumbPath) ? bucket.buckThumbPath
                    : bucket.imageList.get(0).imagePath;
            if (!TextUtils.isEmpty(coverPath)) {
                Glide.with(ImageFile.this).load(new File(coverPath)).apply(new RequestOptions().centerCrop()).into(cover);
            }
            int count = bucket.imageList != null ? bucket.imageList.size() : bucket.count;
            // A folder with 12 images shows its name followed by "(12)". An empty name falls back
            // to the fixed label "图片".
            name.setText((TextUtils.isEmpty(bucket.bucketName) ? "图片" : bucket.bucketName) + "(" + count + ")");
            return cell;
        }
    }
}
