/*
 * Binds each task detail into a task card. The card shows the title, a line with the subtask count
 * and responsible person, a time line parsed as HTML, a circle chart labelled with the number of
 * performers, and a button for viewing subtasks. OnCreateViewHolder returns an anonymous holder
 * whose setData runs on each bind. The subtask button passes the task id to the listener set
 * through setOnShowSubTaskClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

/**
 * 任务统计详情的 RecyclerView 的adapter 类
 */

public class TaskItemStatisticsAdapter extends RecyclerArrayAdapter<TaskStatisticsAndItem.TaskDetailBean> {
    public TaskItemStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<TaskStatisticsAndItem.TaskDetailBean>(parent, R.layout.item_task_list) {
            @Override
            public void setData(final TaskStatisticsAndItem.TaskDetailBean taskDetailBean) {
                ((TextView)holder.getView(R.id.task_name)).setText(taskDetailBean.title);
                TextView sub_task_count = (TextView) holder.getView(R.id.sub_task_count);
                String temp = getContext().getResources().getString(R.string.sub_task_count_charger);
                // The format string takes the subtask count first and the responsible person's
                // name second.
                sub_task_count.setText(String.format(temp,taskDetailBean.lowerCount,taskDetailBean.realName));
                String elapseTime = taskDetailBean.elapseTime;
                String isPlay = "否";
                // Any non-zero declareStatus shows 是 (yes); zero shows 否 (no).
                if(taskDetailBean.declareStatus!=0){
                    isPlay = "是";
                }
                TextView time_cost = (TextView) holder.getView(R.id.time_cost);
                // An elapsed time equal to the placeholder "——" is replaced by two spaces before
                // formatting.
                String sayString = String.format(getContext().getResources().getString(R.string.time_desc), elapseTime.equals("——")?"  ":elapseTime, isPlay);
                if(taskDetailBean.isOverdue){
                    // For overdue tasks, the days text built from leftOverTime is appended before
                    // the whole string is parsed as HTML, so markup in either resource applies.
                    String OverDue = String.format(getContext().getResources().getString(R.string.overdue_days), taskDetailBean.leftOverTime);
                    sayString += OverDue;
                }
                time_cost.setText(Html.fromHtml(sayString));
                TextView show_sub_task = (TextView) holder.getView(R.id.show_sub_task);
                // Hidden for tasks without subtasks. Both branches set visibility so a recycled
                // card doesn't keep the previous state.
                if(taskDetailBean.lowerCount==0){
                    show_sub_task.setVisibility(View.GONE);
                }else{
                    show_sub_task.setVisibility(View.VISIBLE);
                }
                CircleChartStatisticsView circleChartStatisticsView = (CircleChartStatisticsView)holder.getView(R.id.statistics_circle_view);
                // A null performer list counts as zero, e.g. three performers give 执行人, a newline,
                // then "3人".
                circleChartStatisticsView.setCenterText("执行人\n"+(taskDetailBean.performerUsers!=null?taskDetailBean.performerUsers.size():0)+"人");
                circleChartStatisticsView.setCenterTextSize(30);
                holder.setOnClickListener(R.id.show_sub_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read when the click happens, not when the row is
                        // bound, so a listener set after binding is still used.
                        onShowSubTaskClickListener.showSubTask(taskDetailBean.id);
                    }
                });
            }
        };
    }


    private OnShowSubTaskClickListener onShowSubTaskClickListener;

    public void setOnShowSubTaskClickListener(OnShowSubTaskClickListener onShowSubTaskClickListener) {
        this.onShowSubTaskClickListener = onShowSubTaskClickListener;
    }

    public interface OnShowSubTaskClickListener{
        void showSubTask(int id);
    }
}
