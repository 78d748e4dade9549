package com.galbeza.zhihuioa.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.galbeza.zhihuioa.view.recyclerview.swipe.OnRefreshListener;

/**
 * 带下拉刷新的列表：SwipeRefreshLayout 包着 RecyclerView，另有加载中、空数据、错误三个状态视图和
 * 顶部的提示条（showTipViewAndDelayClose）。
 * <p>
 * 下拉刷新在 setRefreshListener 之后才可用。适配器数据变化时自动在“列表 / 空数据”之间切换，
 * 数据条数对 RecyclerArrayAdapter 取 getCount()（不含脚布局）。
 */
public class EasyRecyclerView extends FrameLayout {

    /**
     * 提示条显示时长
     */
    private static final long TIP_DURATION = 2000;

    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mPtrLayout;
    protected View mProgressView;
    protected View mEmptyView;
    protected View mErrorView;
    protected TextView mTipView;

    private OnRefreshListener mRefreshListener;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ItemDecoration mDecoration;
    private final EasyDataObserver mObserver = new EasyDataObserver();

    private final Runnable mHideTip = new Runnable() {
        @Override
        public void run() {
            mTipView.setVisibility(View.GONE);
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_easy_recycler_view, this, true);
        mPtrLayout = findViewById(R.id.easy_swipe_layout);
        mRecycler = findViewById(R.id.easy_recycler);
        mProgressView = findViewById(R.id.easy_progress);
        mEmptyView = findViewById(R.id.easy_empty);
        mErrorView = findViewById(R.id.easy_error);
        mTipView = findViewById(R.id.easy_tip);

        // 没有设置刷新监听前不允许下拉
        mPtrLayout.setEnabled(false);
        mPtrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
        // 刷新手势只在列表滑到顶部时生效；列表隐藏（空数据/加载中）时随时可以下拉
        mPtrLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mRecycler.getVisibility() == View.VISIBLE && mRecycler.canScrollVertically(-1);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    /**
     * 设置适配器，按数据条数显示列表或空数据
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        updateState();
    }

    /**
     * 设置适配器，没有数据时先显示加载中，直到第一次数据变化
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        if (adapter != null && dataCount() == 0) {
            showProgress();
        }
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        mPtrLayout.setEnabled(listener != null);
    }

    public void setRefreshing(boolean isRefreshing) {
        mPtrLayout.setRefreshing(isRefreshing);
    }

    /**
     * 条目之间的分割线
     *
     * @param color        颜色
     * @param height       高度（px）
     * @param paddingLeft  左边留白（px）
     * @param paddingRight 右边留白（px）
     */
    public void setItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        if (mDecoration != null) {
            mRecycler.removeItemDecoration(mDecoration);
        }
        mDecoration = new DividerDecoration(color, height, paddingLeft, paddingRight);
        mRecycler.addItemDecoration(mDecoration);
    }

    /**
     * 顶部显示一条提示，2 秒后自动收起
     */
    public void showTipViewAndDelayClose(String tip) {
        mTipView.setText(tip);
        mTipView.setVisibility(View.VISIBLE);
        removeCallbacks(mHideTip);
        postDelayed(mHideTip, TIP_DURATION);
    }

    public void showProgress() {
        showOnly(mProgressView);
    }

    public void showEmpty() {
        showOnly(mEmptyView);
    }

    public void showError() {
        showOnly(mErrorView);
    }

    public void showRecycler() {
        showOnly(mRecycler);
    }

    private void showOnly(View view) {
        mRecycler.setVisibility(view == mRecycler ? View.VISIBLE : View.INVISIBLE);
        mProgressView.setVisibility(view == mProgressView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(view == mEmptyView ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(view == mErrorView ? View.VISIBLE : View.GONE);
    }

    private int dataCount() {
        if (mAdapter == null) {
            return 0;
        }
        if (mAdapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter) mAdapter).getCount();
        }
        return mAdapter.getItemCount();
    }

    private void updateState() {
        if (dataCount() == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mHideTip);
    }

    private class EasyDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            updateState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateState();
        }
    }

    /**
     * 数据条目下方画分割线，最后一条数据和脚布局下面不画
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mHeight;
        private final int mPaddingLeft;
        private final int mPaddingRight;

        DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            mHeight = height;
            mPaddingLeft = paddingLeft;
            mPaddingRight = paddingRight;
        }

        private boolean hasDivider(int position) {
            return position != RecyclerView.NO_POSITION && position < dataCount() - 1;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            if (hasDivider(parent.getChildAdapterPosition(view))) {
                outRect.set(0, 0, 0, mHeight);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int left = parent.getPaddingLeft() + mPaddingLeft;
            int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(parent.getChildAdapterPosition(child))) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }
}
