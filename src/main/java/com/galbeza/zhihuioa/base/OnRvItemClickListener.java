package com.galbeza.zhihuioa.base;

import android.view.View;

/**
 * RecyclerView item单击事件接口
 */
public interface OnRvItemClickListener<T> {
    
    /**
     * item点击事件
     *
     * @param itemView view
     * @param position 位置
     * @param data     数据
     */
    void onItemClick(View itemView, int position, T data);
}
