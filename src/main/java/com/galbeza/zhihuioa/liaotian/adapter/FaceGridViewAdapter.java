/*
 * Adapts one page of Emotion items to image cells, with an optional extra trailing cell that has
 * no Emotion. setEmotions and setEmotion both replace the list and refresh, differing only in the
 * hasDelete flag. getCount, getItem and getView all read that flag, so the trailing cell appears
 * exactly when the last setter called was setEmotions.
 */
package com.galbeza.zhihuioa.liaotian.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbeza.zhihuioa.liaotian.entity.Emotion;
import com.galbeza.zhihuioa.liaotian.tools.EmojiParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板一页的格子：每格一个表情图片。
 * setEmotions 设置的页在最后多一格“删除”（位置等于表情个数），点它删除输入框光标前的一个字符；
 * setEmotion 设置的页只有表情。
 */
public class FaceGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, so the grid can ask for a count before either setter runs.
     */
    private List<Emotion> emotions = new ArrayList<>();
    /**
     * 最后是否有删除格
     */
    private boolean hasDelete;

    public FaceGridViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置一页表情，末尾带删除格
     */
    public void setEmotions(List<Emotion> emotions) {
        // The caller's list is kept by reference; null becomes an empty list, so setEmotions(null)
        // shows a page with only the delete cell.
        this.emotions = emotions != null ? emotions : new ArrayList<Emotion>();
        this.hasDelete = true;
        notifyDataSetChanged();
    }

    /**
     * 设置一页表情，不带删除格
     */
    public void setEmotion(List<Emotion> emotions) {
        this.emotions = emotions != null ? emotions : new ArrayList<Emotion>();
        this.hasDelete = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 20 emotions with the delete cell give 21 cells; without it, 20.
        return emotions.size() + (hasDelete ? 1 : 0);
    }

    /**
     * 删除格返回 null
     */
    @Override
    public Emotion getItem(int position) {
        // With 20 emotions, position 20 is past the list and returns null, which getView treats as
        // the delete cell.
        return position < emotions.size() ? emotions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only a recycled ImageView is reused; anything else triggers a fresh 40dp-high cell with
        // 6dp padding.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            int size = dp(40);
            int padding = dp(6);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        Emotion emotion = getItem(position);
        if (emotion == null) {
            // The delete cell uses the platform's input-delete icon.
            imageView.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            int resId = EmojiParser.getResourceId(emotion.getResName());
            // A resource id of 0 means no drawable was found for the name; the image is cleared so
            // a recycled cell does not show another emotion.
            if (resId != 0) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageDrawable(null);
            }
        }
        return imageView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
