/*
 * Overlay panel that turns a flat image list into folder rows and reports the chosen one.
 * setImages rebuilds mFolders from scratch, with the all-images entry fixed at index 0 and real
 * folders after it in first-seen order. FolderAdapter renders mFolders and marks the mSelected
 * row. show and hide animate the shade and list over 200 ms and keep mShowing in step, and a row
 * tap records the position, closes the panel, then calls the listener.
 */
package com.galbeza.zhihuioa.album.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.album.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图页底部弹出的相册目录列表，盖在图片网格上（半透明遮罩 + 列表）。
 * <p>
 * setImages 传入全部图片，按所在文件夹分组，第一项是“全部图片”；点击一项后收起并回调
 * OnFolderSelectListener.onFolderSelect(目录名, 该目录的图片)。show / hide 切换显示，点遮罩也会收起。
 */
public class ImageFolderView extends FrameLayout {

    private static final String ALL_IMAGES = "全部图片";

    private final View mShadeView;
    private final ListView mListView;
    private final FolderAdapter mAdapter = new FolderAdapter();
    private final List<Folder> mFolders = new ArrayList<>();
    /**
     * Index into mFolders of the row showing the check mark.
     */
    private int mSelected = 0;
    /**
     * Flipped at the start of show and hide, before the animations end, so repeated calls during
     * an animation are ignored.
     */
    private boolean mShowing;
    private OnFolderSelectListener mListener;

    public ImageFolderView(Context context) {
        this(context, null);
    }

    public ImageFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadeView = new View(context);
        mShadeView.setBackgroundColor(Color.parseColor("#80000000"));
        mShadeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        addView(mShadeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before hide so the check mark moves, and the listener
                // runs after hide, so the panel already reports itself closed.
                mSelected = position;
                mAdapter.notifyDataSetChanged();
                hide();
                if (mListener != null) {
                    // Hands out the folder's own list; SelectImageActivity copies it into mImages
                    // rather than keeping it.
                    Folder folder = mFolders.get(position);
                    mListener.onFolderSelect(folder.name, folder.images);
                }
            }
        });
        // Anchored to the bottom; onMeasure sets its height to 60% of this view.
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        // Starts hidden until show is called.
        setVisibility(View.GONE);
    }

    /**
     * 按文件夹分组，选中项回到“全部图片”
     */
    public void setImages(List<Image> images) {
        // Each call discards the previous groups completely.
        mFolders.clear();
        Folder all = new Folder(ALL_IMAGES);
        mFolders.add(all);
        // LinkedHashMap keeps folders in the order their first image appears; with the
        // newest-first list from the activity, the folder holding the newest image comes right
        // after the all-images entry.
        Map<String, Folder> byDir = new LinkedHashMap<>();
        if (images != null) {
            for (Image image : images) {
                // Null images and images without a path are left out of every row, including the
                // all-images one.
                if (image == null || image.getPath() == null) {
                    continue;
                }
                all.images.add(image);
                File parent = new File(image.getPath()).getParentFile();
                // Grouping uses the full parent path, so /a/DCIM and /b/DCIM are two rows both
                // labelled DCIM; a path with no parent uses the empty key and an empty label.
                String dir = parent != null ? parent.getAbsolutePath() : "";
                Folder folder = byDir.get(dir);
                if (folder == null) {
                    folder = new Folder(parent != null ? parent.getName() : dir);
                    byDir.put(dir, folder);
                }
                folder.images.add(image);
            }
        }
        mFolders.addAll(byDir.values());
        mSelected = 0;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.mListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        // A second show while open does nothing, so the slide is not restarted.
        if (mShowing) {
            return;
        }
        mShowing = true;
        setVisibility(View.VISIBLE);
        mShadeView.setAlpha(0f);
        mShadeView.animate().alpha(1f).setDuration(200).start();
        // Posted so the height is read after the next layout pass; while the view was GONE the
        // list had no layout. It starts one full height below and slides up to 0.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setTranslationY(mListView.getHeight());
                mListView.animate().translationY(0).setDuration(200).start();
            }
        });
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mShadeView.animate().alpha(0f).setDuration(200).start();
        // Slides the list down by its own height while the shade fades out.
        mListView.animate().translationY(mListView.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Checked again at the end because show may have run during the 200 ms slide; the
                // view then stays visible.
                if (!mShowing) {
                    setVisibility(View.GONE);
                }
            }
        }).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 列表最多占 60% 高度
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height > 0) {
            // Set before super.onMeasure so this same pass uses it, e.g. a 1600 px tall view gives
            // a 960 px list; a size of 0 leaves the height unchanged.
            mListView.getLayoutParams().height = (int) (height * 0.6f);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Converts dp to pixels, truncating: 12dp at density 2.75 gives 33 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One row: a label plus its images in list order, the first of which is the cover.
     */
    private static class Folder {
        final String name;
        final List<Image> images = new ArrayList<>();

        Folder(String name) {
            this.name = name;
        }
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFolders.size();
        }

        @Override
        public Folder getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            // View recycling: a new row stores its holder as the tag, and a reused row reads it
            // back.
            if (convertView == null) {
                holder = new RowHolder(parent.getContext());
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            Folder folder = getItem(position);
            holder.nameTv.setText(folder.name);
            holder.countTv.setText(folder.images.size() + "张");
            // INVISIBLE rather than GONE keeps the text column the same width on every row.
            holder.checkTv.setVisibility(position == mSelected ? View.VISIBLE : View.INVISIBLE);
            if (!folder.images.isEmpty()) {
                Glide.with(parent.getContext())
                        .load(new File(folder.images.get(0).getPath()))
                        .apply(new RequestOptions().centerCrop())
                        .into(holder.coverImg);
            } else {
                // Clears a cover left from a recycled row; the all-images entry is empty when
                // setImages got no usable images.
                holder.coverImg.setImageDrawable(null);
            }
            return convertView;
        }
    }

    private class RowHolder {
        final LinearLayout root;
        final ImageView coverImg;
        final TextView nameTv;
        final TextView countTv;
        final TextView checkTv;

        RowHolder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dp(12), dp(8), dp(12), dp(8));

            coverImg = new ImageView(context);
            coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImg.setBackgroundColor(Color.parseColor("#EEEEEE"));
            root.addView(coverImg, new LinearLayout.LayoutParams(dp(64), dp(64)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, dp(12), 0);
            nameTv = new TextView(context);
            nameTv.setTextColor(Color.parseColor("#333333"));
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            countTv = new TextView(context);
            countTv.setTextColor(Color.parseColor("#999999"));
            countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(nameTv);
            texts.addView(countTv);
            // Zero width with weight 1 lets the text column take the space between the cover and
            // the check mark.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            checkTv = new TextView(context);
            checkTv.setText("✓");
            checkTv.setTextColor(Color.parseColor("#3569F6"));
            checkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            root.addView(checkTv);
        }
    }

    /**
     * Called from the row click handler on the main thread, after the panel has started hiding.
     */
    public interface OnFolderSelectListener {
        void onFolderSelect(String folderName, List<Image> images);
    }
}
