/*
 * Binds task detail beans to rows with the task title, a line built from the lower count and the
 * person in charge, and a circle chart whose center text gives the number of performers. A
 * show-sub-task link appears only when the task has stages. Tapping the link passes the bean to
 * the listener set by setOnSubTaskClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

public class SubTaskListItemAdapter extends RecyclerArrayAdapter<TaskItem.TaskDetailBean> {

    public SubTaskListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is an anonymous BaseViewHolder whose setData does all the binding for one
        // TaskDetailBean.
        return new BaseViewHolder<TaskItem.TaskDetailBean>(parent, R.layout.item_sub_task_list) {
            @Override
            public void setData(TaskItem.TaskDetailBean data) {

                ((TextView) holder.getView(R.id.task_name))
                        .setText(data.title);

                TextView statTv = (TextView) holder.getView(R.id.sub_task_count);
                // The sub_task_count_charger format receives lowerCount first and realName second,
                // so the string resource's placeholders must take them in that order.
                statTv.setText(String.format(getContext().getResources().getString(R.string.sub_task_count_charger),
                        data.lowerCount, data.realName));

                TextView showSubTaskTV = (TextView) holder.getView(R.id.show_sub_task);

                // A null or empty taskStages hides the link, so the click handler below cannot
                // fire for such tasks.
                if (data.taskStages != null && data.taskStages.size() != 0) {
                    showSubTaskTV.setVisibility(View.VISIBLE);
                } else {
                    showSubTaskTV.setVisibility(View.GONE);
                }

                CircleChartStatisticsView chartStatisticsView = (CircleChartStatisticsView) holder.getView(R.id.statistics_circle_view);
                // A null performerUsers counts as 0. With 3 users the center reads "执行人" on one
                // line and "3人" on the next.
                chartStatisticsView.setCenterText("执行人\n"
                        + (data.performerUsers == null ? 0 : data.performerUsers.size()) + "人");
                chartStatisticsView.setCenterTextSize(30);

                // Calls the listener without a null check, so setOnSubTaskClickListener must be
                // called before a visible link is tapped.
                holder.setOnClickListener(R.id.show_sub_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShowSubTaskClickListener.showSubTask(data);
                    }
                });
            }
        };
    }

    private OnSubTaskClickListener onShowSubTaskClickListener;

    public void setOnSubTaskClickListener(OnSubTaskClickListener onShowSubTaskClickListener) {
        this.onShowSubTaskClickListener = onShowSubTaskClickListener;
    }

    public interface OnSubTaskClickListener {
        void showSubTask(TaskItem.TaskDetailBean data);
    }
}
