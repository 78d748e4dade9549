/*
 * Lists task entries in item_schedule_task with a title, start time and status label. It uses the
 * same timeline dividers as the meeting list: line1 appears only on the first row, and line is
 * hidden on the last. Row clicks go to the listener passed in at construction, and setData swaps
 * the list and redraws.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ScheduleTaskAdapter extends EasyRVAdapter<Schedule.ScheduleList> {

    private OnRvItemClickListener itemClickListener;

    public ScheduleTaskAdapter(Context context, List<Schedule.ScheduleList> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_schedule_task);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<Schedule.ScheduleList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.ScheduleList item) {
        View line1 = viewHolder.getView(R.id.line1);
        if (position == 0) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }
        // With two items, row 0 shows both line1 and line, while row 1 hides both.
        if (position == mList.size() - 1) {
            viewHolder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_name, item.title)
        .setText(R.id.tv_time, item.startTime);

        TextView tvStatus = viewHolder.getView(R.id.tv_status);
        // Status codes map to labels as follows: 1 not started, 2 completed, 3 in progress, 4
        // overdue and 5 timed out. Any other code sets no text, so the label keeps whatever the
        // recycled view last showed.
        if (item.status == 1) {
            tvStatus.setText("未开始");
        } else if (item.status == 2) {
            tvStatus.setText("已完成");
        } else if (item.status == 3) {
            tvStatus.setText("执行中");
        } else if (item.status == 4) {
            tvStatus.setText("已逾期");
        } else if (item.status == 5) {
            tvStatus.setText("已超时");
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                 }
             }
        );
    }
}
