package com.galbeza.zhihuioa.view.recyclerview.adapter;

/**
 * 加载更多回调：RecyclerArrayAdapter 的“加载更多”脚布局被绑定（滑到列表底部）时调用一次，
 * 直到下一次 addAll / pauseMore / resumeMore / stopMore。
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
