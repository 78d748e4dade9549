/*
 * Builds work-plan rows for tasks that either come to the current user (type 1) or go out from the
 * user to executors (type 2). When declare is 1, the wording switches between declared tasks and
 * assigned ones. Each bind fills the title, source, progress, status label and plain-text content
 * from the bean. Taps on the whole row go to the constructor's listener. Taps on linear_task_work
 * go to an optional OnTaskWorkClickListener, which is dispatched by type to a submit or a check
 * callback. setData swaps the backing list and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskWorkPlanAdapter extends EasyRVAdapter<Schedule.LowerTaskExeList> {

    private OnRvItemClickListener itemClickListener;
    /**
     * Optional and set through setOnTaskWorkClickListener. It is null-checked before each use, so
     * work-area taps do nothing until it is set.
     */
    private OnTaskWorkClickListener onTaskWorkClickListener;

    public TaskWorkPlanAdapter(Context context, List<Schedule.LowerTaskExeList> mList, OnRvItemClickListener onRvItemClickListener) {
        super(context, mList, R.layout.item_task_work_plan);
        this.itemClickListener = onRvItemClickListener;
    }

    public void setData(List<Schedule.LowerTaskExeList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Schedule.LowerTaskExeList bean) {

        if (bean.type == 1) {
            if (bean.declare == 1) {//下属发起的任务申报
                viewHolder.setText(R.id.tv_task_name, bean.puserName + "申报给我的任务");
                // INVISIBLE, not GONE, so the progress slot keeps its space in the layout.
                viewHolder.setVisible(R.id.tv_task_progress, View.INVISIBLE);
            } else {//上级分配的任务
                viewHolder.setText(R.id.tv_task_name, bean.puserName + "分配给我的任务");
                viewHolder.setVisible(R.id.tv_task_progress, View.VISIBLE);
                if (bean.taskExeUsers != null && bean.taskExeUsers.size() > 0) {
                    // Progress shows only when the first executor is the logged-in user, matched
                    // against the int stored under "id" in SharedPreferencesUtil. For example,
                    // userId 12 with progress 40 and a stored id of 12 shows （40%）, while any
                    // other stored id shows an empty string.
                    if (bean.taskExeUsers.get(0).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                        viewHolder.setText(R.id.tv_task_progress, "（" + bean.taskExeUsers.get(0).progress + "%）");
                    } else {
                        viewHolder.setText(R.id.tv_task_progress, "");
                    }
                }
            }
            // Incoming tasks have no source line, so it is cleared for every type 1 row.
            viewHolder.setText(R.id.tv_task_local, "");
        } else if (bean.type == 2) {
            // A null or empty executor list leaves tv_task_name empty for type 2.
            viewHolder.setText(R.id.tv_task_name, "");
            if (bean.taskExeUsers != null && bean.taskExeUsers.size() > 0) {
                // With more than three executors, only the first three names are listed, followed
                // by the total count. Five executors A to E render as A、B、C等5人, and three or fewer
                // are all named.
                if (bean.taskExeUsers.size() > 3) {
                    if (bean.declare == 1) {
                        viewHolder.setText(R.id.tv_task_name, "我申报给" + bean.taskExeUsers.get(0).userName + "、" + bean.taskExeUsers.get(1).userName + "、" + bean.taskExeUsers.get(2).userName + "等" + bean.taskExeUsers.size() + "人");
                    } else {
                        viewHolder.setText(R.id.tv_task_name, "我下发给" + bean.taskExeUsers.get(0).userName + "、" + bean.taskExeUsers.get(1).userName + "、" + bean.taskExeUsers.get(2).userName + "等" + bean.taskExeUsers.size() + "人");
                    }
                } else {
                    if (bean.declare == 1) {
                        if (bean.taskExeUsers.size() == 1) {
                            viewHolder.setText(R.id.tv_task_name, "我申报给" + bean.taskExeUsers.get(0).userName);
                        } else if (bean.taskExeUsers.size() == 2) {
                            viewHolder.setText(R.id.tv_task_name, "我申报给" + bean.taskExeUsers.get(0).userName + "、" + bean.taskExeUsers.get(1).userName);
                        } else if (bean.taskExeUsers.size() == 3) {
                            viewHolder.setText(R.id.tv_task_name, "我申报给" + bean.taskExeUsers.get(0).userName + "、" + bean.taskExeUsers.get(1).userName + "、" + bean.taskExeUsers.get(2).userName);
                        }
                    } else {
                        if (bean.taskExeUsers.size() == 1) {
                            viewHolder.setText(R.id.tv_task_name, "我下发给" + bean.taskExeUsers.get(0).userName);
                        } else if (bean.taskExeUsers.size() == 2) {
                            viewHolder.setText(R.id.tv_task_name, "我下发给" + bean.taskExeUsers.get(0).userName + "、" + bean.taskExeUsers.get(1).userName);
                        } else if (bean.taskExeUsers.size() == 3) {
                            viewHolder.setText(R.id.tv_task_name, "我下发给" + bean.taskExeUsers.get(0).userName + "、" + bean.taskExeUsers.get(1).userName + "、" + bean.taskExeUsers.get(2).userName);
                        }
                    }
                }
            }

            // Outgoing rows use puserName as the source line and always clear the progress text.
            viewHolder.setText(R.id.tv_task_local, "来源：" + bean.puserName);
            viewHolder.setText(R.id.tv_task_progress, "");
        }

        // Status codes map to labels regardless of type. Codes 8 and 16 are the pending and
        // finished stages, worded as approval when declare is 1 and as acceptance otherwise. Code
        // 1 is not started, 2 is in progress (in approval for declared tasks), 4 is suspended, and
        // any other value clears the label.
        if (bean.status == 8) {
            if (bean.declare == 1) {
                viewHolder.setText(R.id.tv_task_status, "待审批");
            } else {
                viewHolder.setText(R.id.tv_task_status, "待验收");
            }
        } else if (bean.status == 16) {
            if (bean.declare == 1) {
                viewHolder.setText(R.id.tv_task_status, "已审批");
            } else {
                viewHolder.setText(R.id.tv_task_status, "已验收");
            }
        } else if (bean.status == 1) {
            viewHolder.setText(R.id.tv_task_status, "未开始");
        } else if (bean.status == 2) {
            if (bean.declare == 1) {
                viewHolder.setText(R.id.tv_task_status, "审批中");
            } else {
                viewHolder.setText(R.id.tv_task_status, "进行中");
            }
        } else if (bean.status == 4) {
            viewHolder.setText(R.id.tv_task_status, "已挂起");
        } else {
            viewHolder.setText(R.id.tv_task_status, "");
        }

        // Html.fromHtml parses the stored HTML and toString drops the tags, so "<p>Fix
        // <b>pump</b></p>" shows as the text "Fix pump" without markup.
        if (bean.taskContent != null && !TextUtils.isEmpty(bean.taskContent)) {
            viewHolder.setText(R.id.tv_task_content, Html.fromHtml(bean.taskContent).toString());
        } else {
            viewHolder.setText(R.id.tv_task_content, "");
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, bean);
            }
        });
        // Only type 1 and type 2 rows dispatch here; rows of any other type ignore taps on this
        // area.
        viewHolder.setOnClickListener(R.id.linear_task_work, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.type == 1) {
                    if (onTaskWorkClickListener!=null){
                        onTaskWorkClickListener.onTaskWorkSubmitClick(bean);
                    }
                }else if (bean.type ==2){
                    if (onTaskWorkClickListener!=null){
                        onTaskWorkClickListener.onTaskWorkCheckClick(bean);
                    }
                }
            }
        });

    }

    /**
     * Callbacks for a row's work area: submit for incoming (type 1) tasks and check for outgoing
     * (type 2) ones, each given the bound bean.
     */
    public interface OnTaskWorkClickListener{
        void onTaskWorkSubmitClick(Schedule.LowerTaskExeList bean);
        void onTaskWorkCheckClick(Schedule.LowerTaskExeList bean);
    }

    public void setOnTaskWorkClickListener(OnTaskWorkClickListener onTaskWorkClickListener) {
        this.onTaskWorkClickListener = onTaskWorkClickListener;
    }
}
