/*
 * Renders each user assigned to a task stage with their name, description, a progress bar and
 * percentage, a status label and their latest log entry. Which action button appears depends on
 * the status code and on who is viewing. The stored user id is compared with the row's userId for
 * the submit-progress button, and with constitutorId, fixed at construction, for the check button.
 * Clicks on those buttons and on the log area go to an optional OnTaskStageCheckListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskStageDetailAdapter extends EasyRVAdapter<Schedule.TaskStageUsers> {

    /**
     * Compared with the signed-in user's id to decide whether the check button is offered on
     * status 3 rows.
     */
    private int constitutorId;
    private OnTaskStageCheckListener onTaskStageCheckListener;

    public TaskStageDetailAdapter(Context context, List<Schedule.TaskStageUsers> mList, int constitutorId) {
        super(context, mList, R.layout.item_task_stage_detail);
        this.constitutorId = constitutorId;
    }

    public void setData(List<Schedule.TaskStageUsers> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, int position, final Schedule.TaskStageUsers item) {
        viewHolder.setText(R.id.tv_task_stage_name, item.realName);
        viewHolder.setText(R.id.tv_task_describe, item.description);
        ((ProgressBar) viewHolder.getView(R.id.progress_task)).setProgress((int) item.progressRate);
        viewHolder.setText(R.id.tv_progress, item.progressRate + "%");

        TextView tvCheck = viewHolder.getView(R.id.tv_check);
        TextView tvSubProgress = viewHolder.getView(R.id.tv_sub_progress);
        TextView tvChecked = viewHolder.getView(R.id.tv_checked);
        LinearLayout linearDailyRecord = viewHolder.getView(R.id.linear_daily_record);

        //未开始，进行中，待验收，已完成，未完成 1，2，3，5，6
        if (item.status == 1) {
            tvChecked.setText("未开始");
        } else if (item.status == 2) {
            tvChecked.setText("进行中");
        } else if (item.status == 3) {
            tvChecked.setText("待验收");
        } else if (item.status == 5) {
            tvChecked.setText("已完成");
        } else if (item.status == 6) {
            tvChecked.setText("未完成");
        }

        // Status 2 shows submit-progress only to the row's own user. Status 3 shows check only
        // when the stored id equals constitutorId. Every other status, including codes outside the
        // list such as 4, hides both buttons.
        if (item.status == 2) { //进行中
            tvCheck.setVisibility(View.GONE);
            if (item.userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                tvSubProgress.setVisibility(View.VISIBLE);
            } else {
                tvSubProgress.setVisibility(View.GONE);
            }
        } else if (item.status == 3) { //待验收
            // Here constitutorId, not the row's userId, is matched against the stored id.
            if (constitutorId == SharedPreferencesUtil.getInstance().getInt("id")) {
                tvCheck.setVisibility(View.VISIBLE);
                tvSubProgress.setVisibility(View.GONE);
            } else {
                tvCheck.setVisibility(View.GONE);
                tvSubProgress.setVisibility(View.GONE);
            }
        } else if (item.status == 5) { //已完成
            tvCheck.setVisibility(View.GONE);
            tvSubProgress.setVisibility(View.GONE);
        } else if (item.status == 6) { //未完成
            tvCheck.setVisibility(View.GONE);
            tvSubProgress.setVisibility(View.GONE);
        } else {
            tvCheck.setVisibility(View.GONE);
            tvSubProgress.setVisibility(View.GONE);
        }

        // A null newTaskLog hides the whole log block, so the time and text views inside it are
        // not seen.
        if (item.newTaskLog != null) {
            linearDailyRecord.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_daily_record_time, item.newTaskLog.time);
            viewHolder.setText(R.id.tv_daily_record, item.newTaskLog.description);
        } else {
            linearDailyRecord.setVisibility(View.GONE);
        }

        // Each button handler reads getAdapterPosition at click time, while the item is the one
        // captured at bind time. A missing listener makes the click do nothing.
        viewHolder.setOnClickListener(R.id.tv_check, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskStageCheckListener != null) {
                    onTaskStageCheckListener.onTaskStageCheck(viewHolder.getAdapterPosition(), item);
                }
            }
        });

        viewHolder.setOnClickListener(R.id.tv_sub_progress, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskStageCheckListener != null) {
                    onTaskStageCheckListener.onTaskStageSubmitProgress(viewHolder.getAdapterPosition(), item);
                }
            }
        });

        // The log-area click passes only the item's taskId, not the row position or the user
        // entry.
        viewHolder.setOnClickListener(R.id.linear_daily_record_1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskStageCheckListener != null) {
                    onTaskStageCheckListener.onTaskStageLogClick(item.taskId);
                }
            }
        });

    }

    public void setOnTaskStageCheckListener(OnTaskStageCheckListener onTaskStageCheckListener) {
        this.onTaskStageCheckListener = onTaskStageCheckListener;
    }

    /**
     * Host callbacks for the check button, the submit-progress button and the log area. The log
     * callback identifies the entry by task id only.
     */
    public interface OnTaskStageCheckListener {
        void onTaskStageCheck(int position, Schedule.TaskStageUsers item);

        void onTaskStageSubmitProgress(int position, Schedule.TaskStageUsers item);

        void onTaskStageLogClick(int taskId);
    }
}
