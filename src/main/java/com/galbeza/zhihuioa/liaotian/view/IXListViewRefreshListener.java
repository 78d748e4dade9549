package com.galbeza.zhihuioa.liaotian.view;

/**
 * XListView 下拉刷新回调：列表在顶部被下拉超过头部高度并松手时调用，
 * 处理完成后调用 XListView.stopRefresh() 收起头部。
 */
public interface IXListViewRefreshListener {

    void onRefresh();
}
