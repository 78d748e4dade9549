/*
 * Stand-in for the EasyAdapter library's RecyclerView adapter base (com.yuyh.easyadapter), which no
 * registry serves. Written from the project's calls: subclasses pass (context, list, layout id) to the
 * constructor, read mContext / mList, replace mList and call notifyDataSetChanged(), and fill each row
 * in onBindData(holder, position, item). Callers also use clear() and getData(position).
 */
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {

    protected Context mContext;
    /** The rows; the adapter keeps the caller's list itself, so changes to it show after notifyDataSetChanged(). */
    protected List<T> mList;
    private final int layoutResId;
    private final LayoutInflater inflater;

    public EasyRVAdapter(Context context, List<T> list, int layoutResId) {
        this.mContext = context;
        this.mList = list;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(layoutResId, parent, false);
        return new EasyRVHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, getData(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /** The item shown at {@code position}. */
    public T getData(int position) {
        return mList.get(position);
    }

    /** Empties the list and refreshes the view. */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /** Fills the row held by {@code holder} with {@code item}. */
    protected abstract void onBindData(EasyRVHolder holder, int position, T item);
}
