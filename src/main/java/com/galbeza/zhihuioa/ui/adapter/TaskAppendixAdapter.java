/*
 * Lists a task's attachment files by name and reports a tapped file, with its row view and
 * position, to itemClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskAppendixAdapter extends EasyRVAdapter<Schedule.TaskFile> {

    private OnRvItemClickListener itemClickListener;

    public TaskAppendixAdapter(Context context, List<Schedule.TaskFile> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_task_appendix);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps in the new list and notifies, so every visible row is rebound from it.
     */
    public void setData(List<Schedule.TaskFile> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.TaskFile item) {
        viewHolder.setText(R.id.tv_fileName, item.fileName);

        // Set again on each bind so a reused row reports its current position and file.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
