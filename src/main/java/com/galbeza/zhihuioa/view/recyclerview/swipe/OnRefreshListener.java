package com.galbeza.zhihuioa.view.recyclerview.swipe;

/**
 * 下拉刷新回调，由 EasyRecyclerView 在用户下拉松手后调用。
 */
public interface OnRefreshListener {

    void onRefresh();
}
