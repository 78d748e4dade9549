/*
 * Extends the activity template for screens built around one list. initAdapter creates the
 * subclass's adapter class by reflection and wires in the divider, progress, error, load-more and
 * pull-to-refresh views. It also registers this class as the item-click, load-more and refresh
 * listener. start and limit hold paging state, and onRefresh resets start. Both listener methods
 * here only pause loading when there is no network and do nothing else when connected.
 */
package com.galbeza.zhihuioa.base;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.utils.NetworkUtils;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.galbeza.zhihuioa.view.recyclerview.adapter.OnLoadMoreListener;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.galbeza.zhihuioa.view.recyclerview.swipe.OnRefreshListener;

import java.lang.reflect.Constructor;

/**
 * 列表页面基类，与 BaseReVFragment 对应：布局里的 recyclerView（EasyRecyclerView）带下拉刷新和加载更多，
 * 适配器由 initAdapter 按类反射创建。
 */
public abstract class BaseReVActivity<T> extends BaseActivity
		implements RecyclerArrayAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

	/**
	 * Null until initAdapter(Class, ...) runs or a subclass assigns it; the two-boolean
	 * initAdapter skips all adapter wiring while it is null.
	 */
	protected RecyclerArrayAdapter<T> mAdapter;

	/**
	 * Bound during BaseActivity.onCreate before initToolBar, so the hooks can use it.
	 */
	@BindView(R.id.recyclerView)
	protected EasyRecyclerView mRecyclerView;

	/**
	 * Paging offset; onRefresh sets it back to 0. limit is the page size, 10 by default.
	 */
	protected int start = 0;
	protected int limit = 10;

	protected void initAdapter(boolean isRefreshEnabled, boolean isLoadMoreEnabled) {
		if (mRecyclerView != null) {

			mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			mRecyclerView.setItemDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow),
					1,
					0, 0);
			mRecyclerView.setAdapterWithProgress(mAdapter);
		}

		if (mAdapter != null) {
			mAdapter.setOnItemClickListener(this);
			// Tapping the error view calls resumeMore, the counterpart of the pauseMore calls
			// below.
			mAdapter.setError(R.layout.common_error_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mAdapter.resumeMore();
				}
			});
			// Without load-more, no footer views are set and this class is not registered for
			// onLoadMore.
			if (isLoadMoreEnabled) {
				mAdapter.setMore(R.layout.common_more_view, this);
				mAdapter.setNoMore(R.layout.common_nomore_view);
			}
			// Refresh needs the list view as well as the adapter, because the listener is set on
			// the view.
			if (isRefreshEnabled && mRecyclerView != null) {
				mRecyclerView.setRefreshListener(this);
			}
		}
	}

	protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean isRefreshEnabled, boolean isLoadMoreEnabled) {
		// The cast is unchecked; createInstance throws instead of returning null, so this path
		// never leaves mAdapter null.
		mAdapter = (RecyclerArrayAdapter<T>) createInstance(clazz);
		initAdapter(isRefreshEnabled, isLoadMoreEnabled);
	}

	/**
	 * 获取clazz对象，参数为带上下文的构造函数，需要在RecyclerView.Adapter子类提供构造函数
	 */
	public Object createInstance(Class<?> o) {
		Object obj = null;
		try {
			Constructor<?> cons;
			// Only a constructor taking exactly one Context is accepted, private ones included
			// thanks to setAccessible; mContext is set in onCreate, so this must run after that.
			cons = o.getDeclaredConstructor(new Class[]{Context.class});
			cons.setAccessible(true);
			obj = cons.newInstance(new Object[]{mContext});
		} catch (Exception e) {
			// Any reflection failure, including an exception thrown inside the constructor, is
			// rethrown unchecked with the original cause kept.
			throw new RuntimeException("Cannot create " + o.getName() + " with a Context constructor", e);
		}
		return obj;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// When offline, pauseMore stops the load-more footer; when online the method does nothing.
		if (mAdapter != null && !NetworkUtils.isConnected(mContext)) mAdapter.pauseMore();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting start makes the next page request begin from the first page.
		start = 0;
		if (mAdapter != null && !NetworkUtils.isConnected(mContext)) mAdapter.pauseMore();
	}

	/**
	 * 加载错误或者没有网络
	 */
	protected void loaddingError() {
		// mAdapter and mRecyclerView are used here without null checks, so call this only after
		// initAdapter has set both up.
		if (mAdapter.getCount() < 1) {
			mAdapter.clear();
		}
		// Ends both loading states, load-more and the refresh spinner, before showing the no_net
		// text as a tip.
		mAdapter.pauseMore();
		mRecyclerView.setRefreshing(false);
		mRecyclerView.showTipViewAndDelayClose(mContext.getResources().getString(R.string.no_net));
	}
}
