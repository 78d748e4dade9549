/*
 * Binds stage users into cards through the project's RecyclerArrayAdapter. Each card has the
 * user's description, an executor line combining the organizer name with the user's name, a time
 * and status line, and a donut chart of progress. The organizer name, elapsed time, left-over time
 * and overdue flag are adapter-wide fields used for every row. Their setters do not refresh the
 * list, so they must be called before setData, or be followed by a refresh, for rows to show the
 * new values.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.galbeza.zhihuioa.view.statistics.task.CircleChartStatisticsView;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieData;

public class TaskStageDetailListAdapter extends RecyclerArrayAdapter<TaskItem.TaskStageUser> {

    private String organizerRealName;
    private String elapseTime;
    private String leftOverTime;
    private boolean isOverdue;

    public TaskStageDetailListAdapter(Context context) {
        super(context);
    }


    /**
     * 加载数据
     *
     * @param mObjects
     */
    public void setData(List<TaskItem.TaskStageUser> mObjects) {
        // Keeps the given list reference rather than copying it, then redraws all rows.
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created view gets a new anonymous holder. Its setData reads the adapter fields at
        // bind time, so rows show the values current at binding.
        return new BaseViewHolder<TaskItem.TaskStageUser>(parent, R.layout.item_task_stage_user_detail) {
            @Override
            public void setData(TaskItem.TaskStageUser user) {

                ((TextView) holder.getView(R.id.task_name)).setText(user.description);

                // The format string takes the organizer name first and the user's name second.
                String executorText = String.format(getContext().getResources().getString(R.string.stage_user_executor_charger),organizerRealName, user.realName);
                ((TextView) holder.getView(R.id.sub_task_count)).setText(executorText);


                TextView statusTv = holder.getView(R.id.time_cost_status);
                String status = "";
                // Codes other than 1, 2, 3, 5 and 6 leave status as an empty string, so the line
                // is printed with a blank status.
                switch (user.status){
                    case 1:
                        status = "未开始";
                        break;
                    case 2:
                        status = "进行中";
                        break;
                    case 3:
                        status = "待验收" ;
                        break;
                    case 5 :
                        status = "已完成";
                        break;
                    case 6 :
                        status = "未完成";
                        break;
                }

                // Combines elapsed time and status, then appends the left-over part. The result
                // goes through Html.fromHtml, so any markup in these strings is rendered rather
                // than shown as text.
                String stage_user_time = String.format(getContext().getResources().getString(R.string.stage_user_time_cost_status),elapseTime,status);
                // Overdue rows wrap leftOverTime in the overdue-days template. Otherwise
                // leftOverTime is appended as is, with null turned into an empty string.
                if(isOverdue){
                    String overdueText = String.format(getContext().getResources().getString(R.string.stage_user_overdue_days), leftOverTime);
                    stage_user_time+=overdueText;
                }else{
                    stage_user_time+=leftOverTime==null?"":leftOverTime;
                }

                ((TextView) holder.getView(R.id.time_cost_status)).setText(Html.fromHtml(stage_user_time));

                CircleChartStatisticsView statisticsViewSub = (CircleChartStatisticsView) holder.getView(R.id.statistics_circle_view_sub);
                LinkedList<PieData> datasSub = new LinkedList<>();
                // The two slices form the donut: progress in blue and the remainder in pale blue.
                // For example, a rate of 30 gives slices of 30 and 70, which together fill the
                // circle.
                datasSub.add(new PieData("", user.progressRate, Color.rgb(52, 105, 245)));
                datasSub.add(new PieData("", (100d-user.progressRate), Color.rgb(230, 235, 254)));
                statisticsViewSub.setData(datasSub);
                statisticsViewSub.setSecondCenterText(user.progressRate+"%",40);
            }
        };
    }

    public void setOrganizerRealName(String organizerRealName) {
        this.organizerRealName = organizerRealName;
    }

    public void setElapseTime(String elapseTime) {
        this.elapseTime = elapseTime;
    }

    public void setLeftOverTime(String leftOverTime) {
        this.leftOverTime = leftOverTime;
    }

    /**
     * Only chooses the template for rows bound after this call.
     */
    public void setIsOverdue(boolean overdue) {
        isOverdue = overdue;
    }
}
