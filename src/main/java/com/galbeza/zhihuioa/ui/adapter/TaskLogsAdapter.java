/*
 * Shows task logs grouped by date. Each outer row holds a date heading and a nested vertical
 * RecyclerView that lists that date's entries through TaskLogsItemAdapter. setData replaces the
 * whole outer list and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskLogsAdapter extends EasyRVAdapter<TaskLogs.LogYearMonth> {
    /**
     * @param list         数据list
     */
    public TaskLogsAdapter(Context context, List<TaskLogs.LogYearMonth> list) {
        super(context, list, R.layout.item_task_logs);

    }

    public void setData(List<TaskLogs.LogYearMonth> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, TaskLogs.LogYearMonth logYearMonth) {
        viewHolder.setText(R.id.tv_task_stage_name, logYearMonth.monthDay);
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);

        // A new inner adapter and layout manager are created on every bind, so a recycled row
        // always lists the entries of the group now at this position.
        TaskLogsItemAdapter taskLogsItemAdapter = new TaskLogsItemAdapter(mContext, logYearMonth.dayLogs);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setAdapter(taskLogsItemAdapter);
    }
}
