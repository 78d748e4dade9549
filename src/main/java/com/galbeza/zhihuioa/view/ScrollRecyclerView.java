/*
 * A RecyclerView meant to sit inside a scrolling parent. It disables its own nested scrolling and
 * measures its height as if unbounded, so every item is laid out.
 */
package com.galbeza.zhihuioa.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在 ScrollView 里的 RecyclerView：按全部条目的高度测量，自身不再滚动，由外层 ScrollView 滚动。
 */
public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        super(context);
        init();
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Set in every constructor, so the list never takes part in nested scrolling.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度给一个足够大的 AT_MOST，让布局管理器把所有条目都排出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifted by 2 because MeasureSpec stores the mode in the top two bits, leaving 30 bits
        // for the size.
        super.onMeasure(widthSpec, expandSpec);
    }
}
