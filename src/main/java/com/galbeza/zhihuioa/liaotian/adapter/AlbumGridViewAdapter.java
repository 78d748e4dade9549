/*
 * Builds each album grid cell in code and binds it to one ImageItem. A cell holds a Glide
 * thumbnail, a transparent full-cell ToggleButton that takes the taps, and a small green check
 * badge. Selection lives only in the selectedDataList passed in, which this adapter only reads.
 * Every bind rebuilds the toggle and badge state from that list, so a recycled cell never keeps an
 * old state. A tap is passed out through OnItemClickListener with the toggle's new state, and the
 * listener decides whether to keep it.
 */
package com.galbeza.zhihuioa.liaotian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册某个目录的图片网格。每格是正方形缩略图，上面盖一个透明的 ToggleButton 用来勾选，
 * 右上角的勾（chooseBt）在选中时显示。
 * <p>
 * 点击格子时 ToggleButton 先切换状态，再回调 onItemClick(toggleButton, 位置, 是否选中, chooseBt)；
 * 选中列表由页面自己增删（超过上限时页面把 toggleButton 取消勾选、隐藏 chooseBt）。
 * 绑定时按 selectedDataList 是否包含该图片恢复勾选状态。
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied, so items the caller adds or removes appear on the next bind
     * after notifyDataSetChanged.
     */
    private final ArrayList<ImageItem> dataList;
    /**
     * Same instance the caller edits when selecting; may be null, which shows every cell
     * unselected.
     */
    private final ArrayList<ImageItem> selectedDataList;
    private OnItemClickListener mOnItemClickListener;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        this.mContext = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash in getCount.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Cells are built only when the grid has no recycled view to offer; the holder stored as
        // the tag lets later binds skip the build.
        if (convertView == null) {
            holder = new ViewHolder();
            SquareLayout cell = new SquareLayout(mContext);
            // The width fills the grid column; the height asked for here is ignored because
            // SquareLayout measures both sides from the width.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.imageView = new ImageView(mContext);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell.addView(holder.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Added after the image so it sits on top and receives every touch on the cell; empty
            // on and off texts and a transparent background keep the thumbnail visible.
            holder.toggleButton = new ToggleButton(mContext);
            holder.toggleButton.setBackgroundColor(Color.TRANSPARENT);
            holder.toggleButton.setText("");
            holder.toggleButton.setTextOn("");
            holder.toggleButton.setTextOff("");
            cell.addView(holder.toggleButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Added last so the badge draws above the toggle.
            holder.chooseBt = new Button(mContext);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#1AAD19"));
            holder.chooseBt.setBackground(circle);
            holder.chooseBt.setText("✓");
            holder.chooseBt.setTextColor(Color.WHITE);
            holder.chooseBt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.chooseBt.setPadding(0, 0, 0, 0);
            // TextView's setMinWidth/setMinHeight and View's setMinimumWidth/setMinimumHeight are
            // separate limits; all four are zeroed so the button can shrink to the 22dp circle.
            holder.chooseBt.setMinWidth(0);
            holder.chooseBt.setMinHeight(0);
            holder.chooseBt.setMinimumWidth(0);
            holder.chooseBt.setMinimumHeight(0);
            // 勾只是标记，点击交给下面的 ToggleButton
            holder.chooseBt.setClickable(false);
            holder.chooseBt.setFocusable(false);
            // At density 3.0 the badge is 66px square, inset 12px from the top and right edges.
            FrameLayout.LayoutParams chooseParams = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
            chooseParams.topMargin = dp(4);
            chooseParams.rightMargin = dp(4);
            cell.addView(holder.chooseBt, chooseParams);

            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = getItem(position);
        // The thumbnail is preferred and the full image is the fallback; when both are empty, no
        // load is made.
        String path = !TextUtils.isEmpty(item.thumbnailPath) ? item.thumbnailPath : item.imagePath;
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext)
                    .load(new File(path))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.imageView);
        } else {
            // Clears a recycled cell so it does not keep showing the previous item's picture.
            holder.imageView.setImageDrawable(null);
        }

        // ImageItem does not override equals, so contains matches only the very same instance; the
        // selected list must hold the objects from dataList, not copies.
        boolean selected = selectedDataList != null && selectedDataList.contains(item);
        holder.toggleButton.setChecked(selected);
        holder.chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because a recycled cell moves to new positions,
        // and the position captured here must be this bind's.
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // ToggleButton flips its own state before calling onClick, so isChecked is the
                    // state after the tap; for example, tapping an unselected cell passes true.
                    mOnItemClickListener.onItemClick(holder.toggleButton, position,
                            holder.toggleButton.isChecked(), holder.chooseBt);
                }
            }
        });
        return convertView;
    }

    /**
     * Converts dp to pixels and truncates; 22dp at density 1.5 is 33px, and 4dp at density 2.625
     * is 10.5, which becomes 10px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        ImageView imageView;
        ToggleButton toggleButton;
        Button chooseBt;
    }

    /**
     * 高度等于宽度的格子
     */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec for the height too makes the measured height equal the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
    }
}
