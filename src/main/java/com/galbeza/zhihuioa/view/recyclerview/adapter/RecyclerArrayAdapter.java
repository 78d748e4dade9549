package com.galbeza.zhihuioa.view.recyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器：数据放在 mObjects 里，条目由子类的 OnCreateViewHolder 创建，setData 绑定。
 * <p>
 * 列表末尾最多有一个脚布局，用来显示“加载更多 / 没有更多 / 加载失败”：
 * <ul>
 * <li>setMore 之后，每次 addAll 一页数据都会显示“加载更多”脚布局；它被绑定（滑到底部）时回调一次
 * OnLoadMoreListener.onLoadMore，直到下一页数据到来。</li>
 * <li>addAll 的数据为空，或比第一页少（最后一页），显示 setNoMore 的脚布局，不再加载。</li>
 * <li>pauseMore 显示 setError 的脚布局（加载失败），resumeMore 恢复“加载更多”并重新触发加载，
 * stopMore 显示“没有更多”。</li>
 * </ul>
 * 条目点击回调里的 position 就是数据在 getAllData() 中的下标。
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_FOOTER = -0x6F0001;

    private static final int STATUS_HIDE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_NOMORE = 3;

    protected List<T> mObjects;
    protected Context mContext;

    private final Object mLock = new Object();

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    private OnLoadMoreListener mLoadMoreListener;
    private View mMoreView;
    private View mNoMoreView;
    private View mErrorView;
    private int mStatus = STATUS_HIDE;
    /**
     * 已回调 onLoadMore、还在等数据
     */
    private boolean isLoadingMore;
    /**
     * 第一页的条数，之后不足这个数的一页视为最后一页；clear 后重新计
     */
    private int mPageSize;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.mContext = context;
        this.mObjects = objects;
    }

    /**
     * 创建数据条目的 ViewHolder
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    // ---------------------------------------------------------------- 数据

    public void add(T object) {
        int oldCount = getCount();
        synchronized (mLock) {
            mObjects.add(object);
        }
        notifyItemInserted(oldCount);
    }

    /**
     * 追加一页数据，并根据这一页的条数决定脚布局（见类说明）
     */
    public void addAll(Collection<? extends T> collection) {
        int added = collection == null ? 0 : collection.size();
        int oldCount = getCount();
        boolean footerBefore = hasFooter();
        if (added > 0) {
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
        }
        isLoadingMore = false;
        if (isMoreEnabled()) {
            if (added == 0 || (mPageSize > 0 && added < mPageSize)) {
                mStatus = STATUS_NOMORE;
            } else {
                mStatus = STATUS_MORE;
            }
            if (mPageSize == 0 && added > 0) {
                mPageSize = added;
            }
        }
        boolean footerAfter = hasFooter();
        if (footerBefore && !footerAfter) {
            notifyItemRemoved(oldCount);
        }
        if (added > 0) {
            notifyItemRangeInserted(oldCount, added);
        }
        if (footerBefore && footerAfter) {
            notifyItemChanged(oldCount + added);
        } else if (!footerBefore && footerAfter) {
            notifyItemInserted(oldCount + added);
        }
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        notifyItemInserted(index);
    }

    public void remove(T object) {
        int index = mObjects.indexOf(object);
        if (index >= 0) {
            remove(index);
        }
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        notifyItemRemoved(position);
    }

    /**
     * 清空数据，脚布局隐藏，分页重新开始
     */
    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        mStatus = STATUS_HIDE;
        isLoadingMore = false;
        mPageSize = 0;
        notifyDataSetChanged();
    }

    /**
     * 返回适配器持有的数据列表本身（不是拷贝）
     */
    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * 数据条数，不含脚布局
     */
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    public Context getContext() {
        return mContext;
    }

    // ---------------------------------------------------------------- 加载更多

    public View setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        mMoreView = inflateFooter(res);
        mLoadMoreListener = listener;
        return mMoreView;
    }

    public View setNoMore(@LayoutRes int res) {
        mNoMoreView = inflateFooter(res);
        return mNoMoreView;
    }

    public View setError(@LayoutRes int res) {
        mErrorView = inflateFooter(res);
        return mErrorView;
    }

    /**
     * 加载失败：显示错误脚布局，点击它通常调用 resumeMore
     */
    public void pauseMore() {
        isLoadingMore = false;
        changeStatus(STATUS_PAUSE);
    }

    /**
     * 恢复加载更多，脚布局再次显示时重新回调 onLoadMore
     */
    public void resumeMore() {
        isLoadingMore = false;
        changeStatus(STATUS_MORE);
    }

    /**
     * 不再加载，显示“没有更多”
     */
    public void stopMore() {
        isLoadingMore = false;
        changeStatus(STATUS_NOMORE);
    }

    private View inflateFooter(@LayoutRes int res) {
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    private boolean isMoreEnabled() {
        return mMoreView != null && mLoadMoreListener != null;
    }

    private View footerView() {
        switch (mStatus) {
            case STATUS_MORE:
                return isMoreEnabled() ? mMoreView : null;
            case STATUS_PAUSE:
                return mErrorView;
            case STATUS_NOMORE:
                return mNoMoreView;
            default:
                return null;
        }
    }

    private boolean hasFooter() {
        return footerView() != null;
    }

    private void changeStatus(int status) {
        boolean before = hasFooter();
        mStatus = status;
        boolean after = hasFooter();
        int position = getCount();
        if (before && after) {
            notifyItemChanged(position);
        } else if (before) {
            notifyItemRemoved(position);
        } else if (after) {
            notifyItemInserted(position);
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return getCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getCount()) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION && position < getCount()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mItemLongClickListener != null && position != RecyclerView.NO_POSITION && position < getCount()) {
                    return mItemLongClickListener.onItemLongClick(position);
                }
                return false;
            }
        });
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        holder.setData(getItem(position));
    }

    private void bindFooter(FrameLayout container) {
        View footer = footerView();
        if (footer != null && footer.getParent() != container) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            container.removeAllViews();
            container.addView(footer);
        }
        if (mStatus == STATUS_MORE && isMoreEnabled() && !isLoadingMore) {
            isLoadingMore = true;
            // 绑定发生在 RecyclerView 布局过程中，回调推迟到布局之后，回调里可以直接 addAll / pauseMore
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == STATUS_MORE && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- 点击

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
