/*
 * Renders department check counts as rows, each with a name, a "checked/total" label and a
 * progress bar, plus an extra block shown only above the first row. Row taps go to the listener
 * passed in the constructor. setData swaps the backing list and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskStatisticsCheckAdapter extends EasyRVAdapter<TaskStatisticsCheck.TaskStatisticsCheckData> {

    private OnRvItemClickListener itemClickListener;

    public TaskStatisticsCheckAdapter(Context context, List<TaskStatisticsCheck.TaskStatisticsCheckData> mList, OnRvItemClickListener onRvItemClickListener) {
        super(context, mList, R.layout.item_task_statistics_check);
        this.itemClickListener = onRvItemClickListener;
    }

    public void setData(List<TaskStatisticsCheck.TaskStatisticsCheckData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final TaskStatisticsCheck.TaskStatisticsCheckData bean) {
        // Only position 0 shows linear_1, so it appears once, at the top. The else branch resets
        // it to GONE because a recycled holder keeps the visibility from its last bind.
        if (position == 0) {
            viewHolder.setVisible(R.id.linear_1, View.VISIBLE);
        } else {
            viewHolder.setVisible(R.id.linear_1, View.GONE);
        }
        ProgressBar progressBar = viewHolder.getView(R.id.progressbar);

        viewHolder.setText(R.id.tv_name, bean.name);
        viewHolder.setText(R.id.tv_num, bean.userCheckNum + "/" + bean.departmentUserNum);

        // The max is set before the progress because ProgressBar clamps progress to its current
        // max. For userCheckNum 7 and departmentUserNum 10, the label reads 7/10 and the bar is
        // 70% full.
        progressBar.setMax(bean.departmentUserNum);
        progressBar.setProgress(bean.userCheckNum);
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, bean);
            }
        });

    }
}
