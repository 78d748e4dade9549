/*
 * Adapts one page of Emotion items to cells with a 56dp picture above a grey caption. The caption
 * comes from the Emotion text through displayName, which strips the surrounding brackets and one
 * trailing 微. Cells are built in code once and reused through a ViewHolder tag.
 */
package com.galbeza.zhihuioa.liaotian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.liaotian.entity.Emotion;
import com.galbeza.zhihuioa.liaotian.tools.EmojiParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪图表情面板一页的格子（EmojiHandler.flashMap 的表情）：大图在上，名字在下。
 * 名字取标记去掉方括号和末尾的“微”，例如 "[开心微]" 显示“开心”。没有删除格。
 */
public class FaceGridViewFlashAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so getCount is 0 before setEmotions runs.
     */
    private List<Emotion> emotions = new ArrayList<>();

    public FaceGridViewFlashAdapter(Context context) {
        this.mContext = context;
    }

    public void setEmotions(List<Emotion> emotions) {
        // Keeps the caller's list by reference; null becomes an empty page.
        this.emotions = emotions != null ? emotions : new ArrayList<Emotion>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always equals the list size, because this page has no extra cell.
        return emotions.size();
    }

    @Override
    public Emotion getItem(int position) {
        // Indexes the list directly, so positions outside it throw.
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Builds the cell only when none is recycled; vertical layout with 6dp top and bottom
        // padding, centred content.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, dp(6), 0, dp(6));
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.imageView = new ImageView(mContext);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(holder.imageView, new LinearLayout.LayoutParams(dp(56), dp(56)));
            holder.nameTv = new TextView(mContext);
            holder.nameTv.setTextColor(Color.parseColor("#999999"));
            holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.nameTv.setGravity(Gravity.CENTER);
            // A single line keeps long names from growing the cell height, so rows stay even.
            holder.nameTv.setSingleLine(true);
            cell.addView(holder.nameTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Emotion emotion = getItem(position);
        int resId = EmojiParser.getResourceId(emotion.getResName());
        if (resId != 0) {
            holder.imageView.setImageResource(resId);
        } else {
            // A zero resource id means no drawable for this name; the picture is cleared so a
            // recycled cell drops the old one.
            holder.imageView.setImageDrawable(null);
        }
        holder.nameTv.setText(displayName(emotion.getText()));
        return convertView;
    }

    /**
     * Null text gives an empty caption rather than a crash in setText.
     */
    private String displayName(String tag) {
        if (tag == null) {
            return "";
        }
        String name = tag;
        // Brackets are removed only when both are present, so "[ok]" becomes "ok" while "[ok"
        // stays unchanged.
        if (name.startsWith("[") && name.endsWith("]") && name.length() >= 2) {
            name = name.substring(1, name.length() - 1);
        }
        // A name made only of 微 is kept, so "[微]" shows "微" and not an empty caption.
        if (name.endsWith("微") && name.length() > 1) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView nameTv;
    }
}
