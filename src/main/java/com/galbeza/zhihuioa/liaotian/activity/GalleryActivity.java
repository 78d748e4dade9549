/*
 * Pages through the images in Bimp.tempSelectBitmap, one per page, in a ViewPager. The adapter
 * reads that shared list directly, so page count and content always follow it. Deleting removes
 * the image at the current page and forces every page to be rebuilt. Removing the last image
 * leaves the screen through back(), the same path the back button and back key take. Depending on
 * the position extra, back() either reopens ShowAllPhoto with this screen's own extras or just
 * finishes. The done button finishes and leaves the selection as it is.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.liaotian.tools.Bimp;
import com.galbeza.zhihuioa.liaotian.tools.PublicWay;
import com.galbeza.zhihuioa.liaotian.view.ViewPagerFixed;

import java.io.File;

/**
 * 预览已选图片（Bimp.tempSelectBitmap），左右滑动切换，可删除当前张。
 * 从 ShowAllPhoto 打开时 position 为 "2"，返回时重新打开 ShowAllPhoto；从 AlbumActivity 打开时为 "1"，直接返回。
 * ID 为起始显示的下标。
 */
public class GalleryActivity extends Activity {

    private ViewPagerFixed pager;
    private TextView countTv;
    private Button okButton;
    private GalleryAdapter adapter;
    /**
     * A string extra marking the calling screen, separate from the pager's page index; only "2"
     * changes how back() behaves.
     */
    private String position;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_camera_gallery);
        PublicWay.activityList.add(this);

        Intent intent = getIntent();
        position = intent.getStringExtra("position");
        type = intent.getIntExtra("type", 0);
        // The start page defaults to 0 when the extra is missing.
        int id = intent.getIntExtra("ID", 0);

        countTv = findViewById(R.id.gallery_count);
        okButton = findViewById(R.id.gallery_send);
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择保留在 Bimp.tempSelectBitmap，关闭预览
                finish();
            }
        });

        pager = findViewById(R.id.gallery01);
        adapter = new GalleryAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCount();
            }
        });
        // An ID outside the list, for example 5 when 3 images are chosen, is ignored and the pager
        // stays on page 0.
        if (id >= 0 && id < Bimp.tempSelectBitmap.size()) {
            pager.setCurrentItem(id);
        }
        updateCount();
    }

    private int maxNum() {
        return type == 2 ? PublicWay.maxNum : PublicWay.num;
    }

    private void updateCount() {
        int size = Bimp.tempSelectBitmap.size();
        // The pager index is 0-based, so the second of three pages shows "2/3". An empty list
        // shows "0/0" rather than "1/0".
        countTv.setText(size == 0 ? "0/0" : (pager.getCurrentItem() + 1) + "/" + size);
        okButton.setText("完成(" + size + "/" + maxNum() + ")");
    }

    private void deleteCurrent() {
        int size = Bimp.tempSelectBitmap.size();
        if (size == 0) {
            return;
        }
        // The current page index is also the index into the shared list, because the adapter
        // builds page i from element i.
        int index = pager.getCurrentItem();
        if (index >= 0 && index < size) {
            Bimp.tempSelectBitmap.remove(index);
        }
        // Called before the empty check so the pager drops the removed page. getItemPosition
        // returning POSITION_NONE makes every page be created again from the shortened list.
        adapter.notifyDataSetChanged();
        if (Bimp.tempSelectBitmap.isEmpty()) {
            back();
            return;
        }
        updateCount();
    }

    /**
     * 从 ShowAllPhoto 进来的回到 ShowAllPhoto（同一个 intent 里带着 folderName）
     */
    private void back() {
        if ("2".equals(position)) {
            // Copying the incoming intent keeps its extras, such as folderName and type, when
            // ShowAllPhoto is opened again; setClass only changes the target.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, ShowAllPhoto.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that it goes through back() and the ShowAllPhoto reopening
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView is made for every page; with POSITION_NONE, all of them are
            // recreated after each delete.
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageItem item = Bimp.tempSelectBitmap.get(position);
            String path = item.getImagePath();
            // An image with an empty path gets a blank page rather than a failed load.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(GalleryActivity.this).load(new File(path)).into(imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Returning the view itself as the page key is what lets isViewFromObject compare by
            // identity and destroyItem remove it directly.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            //删除后全部重建
            return POSITION_NONE;
        }
    }
}
