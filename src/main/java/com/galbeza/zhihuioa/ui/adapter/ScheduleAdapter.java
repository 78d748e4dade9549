/*
 * Lists schedule entries in item_schedule, with the start time in tv_name and the title in
 * tv_content. Each row click goes to the listener given at construction, and setData swaps the
 * list and redraws all rows.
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

public class ScheduleAdapter extends EasyRVAdapter<Schedule.ScheduleList> {

    private OnRvItemClickListener itemClickListener;

    public ScheduleAdapter(Context context, List<Schedule.ScheduleList> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_schedule);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<Schedule.ScheduleList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.ScheduleList item) {
        viewHolder.setText(R.id.tv_name, item.startTime);
        viewHolder.setText(R.id.tv_content, item.title);

        // The position and item captured here belong to this bind. Because setData redraws every
        // row, the callback receives fresh values after a list swap.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                 }
             }
        );
    }
}
