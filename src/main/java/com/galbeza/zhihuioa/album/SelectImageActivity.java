/*
 * Image picker screen. initDatas reads the limit and any preselected images from the launching
 * Intent. configViews builds a four-column grid and starts loadImages, which queries the media
 * store on a worker thread and posts the result back to the main thread. The grid and the folder
 * panel share the mImages list, while mSelectImages keeps picks in tap order. toggle edits the
 * picks and refreshes both the badges and the button labels. Choosing a folder only replaces
 * mImages, so picks survive a folder switch, and OK returns the picks as a parcelable list.
 */
package com.galbeza.zhihuioa.album;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.album.model.Image;
import com.galbeza.zhihuioa.album.view.ImageFolderView;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 * 从媒体库读出本机图片（新的在前）按网格显示，底部可按相册切换、预览已选图片；
 * 点“确定”以 Parcelable 列表 "EXTRA_RESULT" 返回所选图片（RESULT_OK）。
 * 传入 "selected_images" 作为初始选择，"max_count" 为最多张数（默认 9）。
 */
public class SelectImageActivity extends BaseActivity {

    /**
     * Preselected Image parcelables match grid cells by path through Image.equals, so they show as
     * picked once the query loads.
     */
    public static final String EXTRA_SELECTED = "selected_images";
    /**
     * The int is taken as is; with 0 or less, toggle refuses every new pick because size() >=
     * maxCount is already true.
     */
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_RESULT = "EXTRA_RESULT";
    private static final int DEFAULT_MAX = 9;

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_ok)
    TextView mTvSelectCount;
    @BindView(R.id.rv)
    RecyclerView mRvImage;
    @BindView(R.id.tv_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_preview)
    TextView mTvPreview;
    @BindView(R.id.image_folder_view)
    ImageFolderView mImageFolderView;

    private int maxCount = DEFAULT_MAX;
    /**
     * 当前显示的图片（全部或某个相册）
     */
    private final List<Image> mImages = new ArrayList<>();
    /**
     * Picks in tap order; a cell's badge number is its index here plus one, and this same list is
     * returned as the result.
     */
    private final ArrayList<Image> mSelectImages = new ArrayList<>();
    private ImageAdapter mAdapter;
    /**
     * Main-thread handler that carries the background query result to the UI; onDestroy clears it
     * so a late result is dropped.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX);
        // A missing extra gives null, and the selection then starts empty.
        ArrayList<Image> selected = intent.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            mSelectImages.addAll(selected);
        }
        // Sets the button labels for preselected images before the grid has loaded.
        updateSelectCount();
    }

    @Override
    public void configViews() {
        mAdapter = new ImageAdapter();
        // Four columns, matching the width / 4 cell size in onCreateViewHolder.
        mRvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvImage.setAdapter(mAdapter);
        mTvPhoto.setText("全部图片");
        // Only the visible list is replaced; picks from other folders are kept and still count
        // toward maxCount.
        mImageFolderView.setOnFolderSelectListener(new ImageFolderView.OnFolderSelectListener() {
            @Override
            public void onFolderSelect(String folderName, List<Image> images) {
                mTvPhoto.setText(folderName);
                mImages.clear();
                if (images != null) {
                    mImages.addAll(images);
                }
                mAdapter.notifyDataSetChanged();
                // Jumps back to the top so the new folder opens at its first image.
                mRvImage.scrollToPosition(0);
            }
        });
        loadImages();
    }

    /**
     * 在子线程查询媒体库，按修改时间倒序
     */
    private void loadImages() {
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled on the worker thread and handed over only after the loop ends, so the UI
                // lists are changed only on the main thread.
                final List<Image> images = new ArrayList<>();
                // A one-element array lets the posted Runnable read a flag set in this run method,
                // because a plain local captured by it could not be reassigned.
                final boolean[] failed = {false};
                Cursor cursor = null;
                try {
                    // The query drops size-0 rows and puts the newest modification first; the
                    // projection order (path, name, date) is what the getString(0), getString(1)
                    // and getLong(2) reads below depend on.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.DATE_MODIFIED},
                            MediaStore.Images.Media.SIZE + ">0", null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Skips rows with an empty path or a file no longer on disk, so the
                            // grid gets no broken entries.
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                continue;
                            }
                            // DATE_MODIFIED is in seconds; multiplying by 1000 gives milliseconds,
                            // e.g. 1500 becomes 1500000.
                            images.add(new Image(path, cursor.getString(1), cursor.getLong(2) * 1000));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure the post below still runs, delivering any rows read before
                    // the error together with the flag.
                    failed[0] = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Back on the main thread: fill the grid with every image and give the folder
                // panel the same list to group.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        mImages.clear();
                        mImages.addAll(images);
                        mImageFolderView.setImages(images);
                        mAdapter.notifyDataSetChanged();
                        // A failure message takes priority; a successful query with no rows shows
                        // only the empty message.
                        if (failed[0]) {
                            ToastUtils.showToast("读取图片失败");
                        } else if (images.isEmpty()) {
                            ToastUtils.showToast("没有图片");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Adds or removes one pick; removing shifts the badge numbers of later picks down by one, and
     * notifyDataSetChanged redraws every cell so those numbers update.
     */
    private void toggle(Image image) {
        if (mSelectImages.contains(image)) {
            mSelectImages.remove(image);
        } else {
            // The limit applies only to adding: with maxCount 9 and 9 picks, a tenth tap shows the
            // toast and changes nothing, while tapping a picked image still removes it.
            if (mSelectImages.size() >= maxCount) {
                ToastUtils.showToast("最多选择" + maxCount + "张图片");
                return;
            }
            mSelectImages.add(image);
        }
        mAdapter.notifyDataSetChanged();
        updateSelectCount();
    }

    private void updateSelectCount() {
        int count = mSelectImages.size();
        // Example: 3 picks with maxCount 9 reads 确定(3/9); with none, both buttons show their plain
        // labels and are disabled.
        mTvSelectCount.setText(count > 0 ? "确定(" + count + "/" + maxCount + ")" : "确定");
        mTvSelectCount.setEnabled(count > 0);
        mTvPreview.setText(count > 0 ? "预览(" + count + ")" : "预览");
        mTvPreview.setEnabled(count > 0);
    }

    @OnClick({R.id.tv_back, R.id.tv_ok, R.id.tv_photo, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ok: {
                // Matches the disabled state set in updateSelectCount.
                if (mSelectImages.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                // The result keeps tap order.
                intent.putParcelableArrayListExtra(EXTRA_RESULT, mSelectImages);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            // Toggles the folder panel; the Back key also closes it through onKeyDown.
            case R.id.tv_photo:
                //相册目录
                if (mImageFolderView.isShowing()) {
                    mImageFolderView.hide();
                } else {
                    mImageFolderView.show();
                }
                break;
            case R.id.tv_preview: {
                if (mSelectImages.isEmpty()) {
                    return;
                }
                // Preview receives plain file paths in tap order and opens at index 0.
                ArrayList<String> paths = new ArrayList<>();
                for (Image image : mSelectImages) {
                    paths.add(image.getPath());
                }
                //本地图片
                ImageDetailActivity.go(this, view, paths, 0, 2);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the folder panel is open, Back closes it instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mImageFolderView.isShowing()) {
            mImageFolderView.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending load result so its Runnable does not touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 图片格子：正方形缩略图，右上角显示选中序号
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cell height is a quarter of the grid width, so cells come out square in four
            // columns; before the RecyclerView is measured its width is 0, so the screen width is
            // used instead, e.g. 1080 px gives 270 px cells.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4
                    : parent.getResources().getDisplayMetrics().widthPixels / 4;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // A 1dp inset on every side forms the gaps between thumbnails; the badge margins below
            // are four times that.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
            cell.setPadding(pad, pad, pad, pad);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(parent.getContext());
            int checkSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, parent.getResources().getDisplayMetrics());
            // 22dp square badge pinned to the top-right corner.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END);
            lp.setMargins(0, pad * 4, pad * 4, 0);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(check, lp);
            return new ImageHolder(cell, imageView, check);
        }

        @Override
        public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
            final Image image = mImages.get(position);
            Glide.with(mContext)
                    .load(new File(image.getPath()))
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_default).error(R.drawable.image_default))
                    .into(holder.imageView);
            // The badge shows the pick's position in tap order, so the first pick reads 1. Both
            // branches set text, colour and alpha, so a recycled cell keeps no state from its
            // earlier image.
            int index = mSelectImages.indexOf(image);
            if (index >= 0) {
                holder.check.setText(String.valueOf(index + 1));
                holder.check.setBackgroundColor(Color.parseColor("#3569F6"));
                holder.imageView.setAlpha(0.7f);
            } else {
                holder.check.setText("");
                holder.check.setBackgroundColor(Color.parseColor("#66000000"));
                holder.imageView.setAlpha(1f);
            }
            // A new listener on each bind captures this position's image, so a recycled cell
            // toggles the image it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(image);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }

    /**
     * Holds direct references to the thumbnail and badge made in onCreateViewHolder, since these
     * cells are built in code without ids.
     */
    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView check;

        ImageHolder(View itemView, ImageView imageView, TextView check) {
            super(itemView);
            this.imageView = imageView;
            this.check = check;
        }
    }
}
