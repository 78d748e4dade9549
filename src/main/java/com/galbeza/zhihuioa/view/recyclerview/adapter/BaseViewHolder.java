package com.galbeza.zhihuioa.view.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerArrayAdapter 的 ViewHolder：按布局创建条目，setData 由子类（多为匿名类）填充数据。
 * 查找过的控件缓存在 mViews 中，同一个条目复用时不再 findViewById。
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**
     * 指向自身，匿名子类里写 holder.getView(...) / holder.setText(...)。
     */
    protected BaseViewHolder<M> holder;
    protected Context mContext;

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.holder = this;
        this.mContext = itemView.getContext();
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * 绑定数据，子类重写
     */
    public void setData(M data) {
    }

    /**
     * 获取条目中的控件，找不到时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public BaseViewHolder<M> setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * @param visibility View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public BaseViewHolder<M> setVisible(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public BaseViewHolder<M> setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
