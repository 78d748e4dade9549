/*
 * Lists chosen network-disk files, each row showing the file name with a delete button. Tapping
 * the row sends the row view, position and file to itemClickListener, and tapping delete reports
 * only the position to the OnAppendixDeleteListener. Positions are fixed when a row is bound, so
 * after a removal the caller refreshes through setData to rebind the rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskAppendixCAdapter extends EasyRVAdapter<NetWorkDiskFile.NetWorkDiskFileList> {

    private OnRvItemClickListener itemClickListener;

    public TaskAppendixCAdapter(Context context, List<NetWorkDiskFile.NetWorkDiskFileList> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_appendix_check);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list and notifies so every row is rebound, which also renews the positions the
     * click handlers hold.
     */
    public void setData(List<NetWorkDiskFile.NetWorkDiskFileList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, NetWorkDiskFile.NetWorkDiskFileList item) {
        viewHolder.setText(R.id.tv_name, item.fileName);
        // The delete tap passes only the row position, and does nothing while no
        // OnAppendixDeleteListener is set.
        viewHolder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAppendixDeleteListener != null)
                    onAppendixDeleteListener.onAppendixDelete(position);
            }
        });
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }


    /**
     * Optional receiver of delete taps; the item click path uses the constructor's
     * itemClickListener instead.
     */
    private OnAppendixDeleteListener onAppendixDeleteListener;

    public void setOnAppendixDeleteListener(OnAppendixDeleteListener onAppendixDeleteListener) {
        this.onAppendixDeleteListener = onAppendixDeleteListener;
    }

    public interface OnAppendixDeleteListener {
        void onAppendixDelete(int position);
    }
}
