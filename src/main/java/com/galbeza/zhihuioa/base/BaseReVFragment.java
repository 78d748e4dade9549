/*
 * Base fragment for paged lists: it takes an injected presenter and a bound EasyRecyclerView, and
 * builds a RecyclerArrayAdapter for it. Subclasses call initAdapter after views are bound, either
 * passing an adapter class to instantiate or setting mAdapter first. The presenter is attached in
 * attachView and detached in onDestroy. The base onLoadMore and onRefresh only pause the load-more
 * footer when offline; start and limit hold the paging position that onRefresh resets.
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

import javax.inject.Inject;

public abstract class BaseReVFragment<T1 extends BaseContract.BasePresenter, T2> extends BaseFragment
		implements RecyclerArrayAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

	@Inject
	protected T1 mPresenter;
	protected RecyclerArrayAdapter<T2> mAdapter;

	@BindView(R.id.recyclerView)
	protected EasyRecyclerView mRecyclerView;

	/**
	 * onRefresh resets start to 0; limit defaults to 10. Neither field is read in this class.
	 */
	protected int start = 0;
	protected int limit = 10;

	@Override
	public void attachView() {
		if (mPresenter != null) {
			mPresenter.attachView(this);
		}
	}

	/**
	 * Expects mAdapter to be set already. A null mRecyclerView skips layout and decoration setup,
	 * and a null mAdapter skips all listener and footer setup.
	 */
	protected void initAdapter(boolean isRefreshEnabled, boolean isLoadMoreEnabled) {
		if (mRecyclerView != null) {

			mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
			mRecyclerView.setItemDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow),
					1,
					0, 0);
			mRecyclerView.setAdapterWithProgress(mAdapter);
		}

		if (mAdapter != null) {
			mAdapter.setOnItemClickListener(this);
			// Tapping the error footer calls resumeMore, which retries the paused load-more.
			mAdapter.setError(R.layout.common_error_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mAdapter.resumeMore();
				}
			});
			if (isLoadMoreEnabled) {
				mAdapter.setMore(R.layout.common_more_view, this);
				mAdapter.setNoMore(R.layout.common_nomore_view);
			}
			// A refresh listener is set only when refresh is enabled and a recycler view is bound.
			if (isRefreshEnabled && mRecyclerView != null) {
				mRecyclerView.setRefreshListener(this);
			}
		}
	}

	protected void initAdapter(Class<? extends RecyclerArrayAdapter<T2>> clazz, boolean isRefreshEnabled, boolean isLoadMoreEnabled) {
		// The cast is unchecked; clazz must declare a constructor taking a Context, or
		// createInstance throws.
		mAdapter = (RecyclerArrayAdapter<T2>) createInstance(clazz);
		initAdapter(isRefreshEnabled, isLoadMoreEnabled);
	}

	/**
	 * 获取clazz对象，参数为带上下文的构造函数，需要在RecyclerView.Adapter子类提供构造函数
	 */
	public Object createInstance(Class<?> o) {
		// Any failure is rethrown as IllegalStateException, so this never returns null: a missing
		// Context constructor, inaccessible access, or an exception inside the constructor.
		// setAccessible lets private constructors be used.
		Object obj = null;
		try {
			Constructor<?> cons;
			cons = o.getDeclaredConstructor(new Class[]{Context.class});
			cons.setAccessible(true);
			obj = cons.newInstance(new Object[]{mContext});
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create adapter " + o.getName(), e);
		}
		return obj;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// When there is no network, the footer is paused, so it waits for a tap instead of
		// loading.
		if (!NetworkUtils.isConnected(mContext)) mAdapter.pauseMore();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The offset goes back to 0 so the next load starts from the first page.
		start = 0;
		if (!NetworkUtils.isConnected(mContext)) mAdapter.pauseMore();
	}

	/**
	 * 加载错误或者没有网络
	 */
	protected void loaddingError() {
		// Clears only when the adapter has no items, so rows already shown stay visible after a
		// failed page load.
		if (mAdapter.getCount() < 1) {
			mAdapter.clear();
		}
		mAdapter.pauseMore();
		// Stops the pull-to-refresh indicator, then shows the no_net tip, which closes after a
		// delay.
		mRecyclerView.setRefreshing(false);
		mRecyclerView.showTipViewAndDelayClose(mContext.getResources().getString(R.string.no_net));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			// Pairs with attachView; the presenter drops its reference to this fragment.
			mPresenter.detachView();
		}
	}
}
