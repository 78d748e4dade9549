/*
 * Lists one day's log entries. Each entry shows its time, its description and the author's name in
 * square brackets, with a divider line below it. setData replaces the list and redraws every row.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskLogsItemAdapter extends EasyRVAdapter<TaskLogs.DayLogs> {
    /**
     * @param list         数据list
     */
    public TaskLogsItemAdapter(Context context, List<TaskLogs.DayLogs> list) {
        super(context, list, R.layout.item_task_logs_item);

    }
    public void setData(List<TaskLogs.DayLogs> mList){
        this.mList=mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, TaskLogs.DayLogs dayLogs) {
        viewHolder.setText(R.id.tv_task_logs_time, dayLogs.timeString);
        viewHolder.setText(R.id.tv_task_logs_content, dayLogs.description);
        viewHolder.setText(R.id.tv_task_logs_name, "["+dayLogs.realName+"]");
        // The divider is hidden only on the last row, e.g. position 3 of 4 entries. The else
        // branch shows it again when a recycled row lands elsewhere.
        if (position==getItemCount()-1){
            viewHolder.setVisible(R.id.line,View.GONE);
        }else {
            viewHolder.setVisible(R.id.line,View.VISIBLE);
        }
    }
}
