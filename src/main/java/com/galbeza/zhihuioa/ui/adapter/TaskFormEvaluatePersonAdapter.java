/*
 * Binds task evaluation items into RecyclerView rows inflated from item_task_form_f, and passes
 * row taps to two callbacks. For each item, onBindData sets up the selection box, the loop period,
 * the planned time, the order number and title, two status badges read from taskStatusList, and
 * either the evaluation result or the not-yet-evaluated block. The row-click listener is supplied
 * in the constructor. The evaluate listener is set later through setOnEvaluateSelectClickListener,
 * and every handler reads it at click time. setData swaps the backing list and redraws every row.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * Each row is bound from one TaskEvaluateBean.TaskEvaluate held in the base class's mList.
 */
public class TaskFormEvaluatePersonAdapter extends EasyRVAdapter<TaskEvaluateBean.TaskEvaluate> {

    /**
     * Optional; every use checks it for null. The click handlers read this field when clicked, not
     * when bound, so a listener set after rows are drawn works without rebinding.
     */
    private OnEvaluateSelectClickListener onEvaluateSelectClickListener;
    /**
     * Must not be null, because the whole-row click handler calls it without a check.
     */
    private OnRvItemClickListener itemClickListener;

    public TaskFormEvaluatePersonAdapter(Context context, List<TaskEvaluateBean.TaskEvaluate> list,OnRvItemClickListener itemClickListener) {
        // Every view id looked up in onBindData must exist in this row layout.
        super(context, list, R.layout.item_task_form_f);
        this.itemClickListener=itemClickListener;
    }

    /**
     * The given list itself becomes the backing list, with no copy made here, so later changes to
     * it show on the next redraw.
     */
    public void setData(List<TaskEvaluateBean.TaskEvaluate> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, TaskEvaluateBean.TaskEvaluate taskEvaluate) {

        FrameLayout layout_select = viewHolder.getView(R.id.layout_select);
        ImageView img_select = viewHolder.getView(R.id.img_select);

        // isShow decides whether the selection box appears at all; isSelect only picks its checked
        // or default icon.
        if (taskEvaluate.isShow) {
            layout_select.setVisibility(View.VISIBLE);
        } else {
            layout_select.setVisibility(View.GONE);
        }
        if (taskEvaluate.isSelect) {
            img_select.setImageResource(R.mipmap.choose_check);
        } else {
            img_select.setImageResource(R.mipmap.choose_default);
        }
        // Codes "1", "2" and "3" map to daily, weekly and monthly. Any other non-empty string is
        // shown raw after the prefix: "5" gives "周期:5". A null or empty loop hides the line.
        if (!TextUtils.isEmpty(taskEvaluate.loop)) {
            viewHolder.setVisible(R.id.tv_loop, View.VISIBLE);
            if (taskEvaluate.loop.equals("1")) {
                viewHolder.setText(R.id.tv_loop, "周期:每天");
            } else if (taskEvaluate.loop.equals("2")) {
                viewHolder.setText(R.id.tv_loop, "周期:每周");
            } else if (taskEvaluate.loop.equals("3")) {
                viewHolder.setText(R.id.tv_loop, "周期:每月");
            } else {
                viewHolder.setText(R.id.tv_loop, "周期:" + taskEvaluate.loop);
            }
        } else {
            viewHolder.setVisible(R.id.tv_loop, View.GONE);
        }

        // The planned time is only formatted when present. An empty or null taskPlan hides the
        // line, so TimeUtil.formatDateTimeOrEmpty is not called for it.
        if (!TextUtils.isEmpty(taskEvaluate.taskPlan)) {
            viewHolder.setVisible(R.id.tv_time_plan, View.VISIBLE);
            viewHolder.setText(R.id.tv_time_plan, "计划完成时间:" + TimeUtil.formatDateTimeOrEmpty(taskEvaluate.taskPlan));
        } else {
            viewHolder.setVisible(R.id.tv_time_plan, View.GONE);
        }

        TextView tv_order =viewHolder.getView(R.id.tv_order);
        TextView tv_title=viewHolder.getView(R.id.tv_title);
        final LinearLayout layout_task_status = viewHolder.getView(R.id.linear_status);
        ImageView img_task_status = viewHolder.getView(R.id.img_status);
        final TextView tv_task_status = viewHolder.getView(R.id.tv_status);

        final LinearLayout layout_time_task=viewHolder.getView(R.id.linear_time_status);
        TextView tv_time_task=viewHolder.getView(R.id.tv_time_status);

        // Other fields of taskEvaluate are already read above this check, so the check guards only
        // the block below.
        if(taskEvaluate!=null){

            // position is zero-based, so the first row reads "序号:1".
            tv_order.setText("序号:"+(position+1));
            tv_title.setText(taskEvaluate.taskName);
            // Both badges start hidden. A status list that is null, empty, or has three or more
            // entries matches neither branch below and leaves both badges hidden.
            layout_task_status.setVisibility(View.GONE);
            layout_time_task.setVisibility(View.GONE);

            // The first entry is a progress code (1, 2, 4, 8 or 16) and the second is a time code
            // (32, 64, 128 or 256). A one-entry list never shows the time badge.
            if (taskEvaluate.taskStatusList != null && taskEvaluate.taskStatusList.size() > 0) {

                if (taskEvaluate.taskStatusList.size() == 1) {
                    // Example: [2] shows "进行中" in yellow_5 on shape_yellow_ra_1, and the time
                    // badge stays hidden.
                    if (taskEvaluate.taskStatusList.get(0) == 1) {

                        tv_task_status.setText("未开始");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.red_7));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                        layout_task_status.setBackgroundResource(R.drawable.shape_start_no_ra);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 2) {
                        tv_task_status.setText("进行中");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                        layout_task_status.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 4) {
                        tv_task_status.setText("已挂起");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                        layout_task_status.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 8) {
                        tv_task_status.setText("待验收");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                        layout_task_status.setBackgroundResource(R.drawable.shape_green_ra_2);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 16) {
                        tv_task_status.setText("已验收");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.green_8));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                        layout_task_status.setBackgroundResource(R.drawable.shape_green_ra_3);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else {
                        // An unknown progress code, such as 3 or 32 in the first slot, hides the
                        // progress badge rather than leaving an old label.
                        layout_task_status.setVisibility(View.GONE);
                    }

                    /*   时间状态：32是超时、64是逾期、128是延期、256是关闭
                     */
                    layout_time_task.setVisibility(View.GONE);
                } else if (taskEvaluate.taskStatusList.size() == 2) {

                    // Same progress mapping as the one-entry case, repeated for the first of two
                    // entries.
                    if (taskEvaluate.taskStatusList.get(0) == 1) {

                        tv_task_status.setText("未开始");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.red_7));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                        layout_task_status.setBackgroundResource(R.drawable.shape_start_no_ra);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 2) {
                        tv_task_status.setText("进行中");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                        layout_task_status.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 4) {
                        tv_task_status.setText("已挂起");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                        layout_task_status.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 8) {
                        tv_task_status.setText("待验收");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                        layout_task_status.setBackgroundResource(R.drawable.shape_green_ra_2);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(0) == 16) {
                        tv_task_status.setText("已验收");
                        tv_task_status.setTextColor(mContext.getResources().getColor(R.color.green_8));
                        img_task_status.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                        layout_task_status.setBackgroundResource(R.drawable.shape_green_ra_3);
                        layout_task_status.setVisibility(View.VISIBLE);
                    } else {
                        layout_task_status.setVisibility(View.GONE);
                    }

                    // Example: [8, 64] shows "待验收" in green_6 and "逾期" in red_11 on
                    // shape_red_ra_2. An unlisted second code hides the time badge.
                    if (taskEvaluate.taskStatusList.get(1) == 32) {
                        tv_time_task.setText("超时");
                        tv_time_task.setTextColor(mContext.getResources().getColor(R.color.red_9));
                        layout_time_task.setBackgroundResource(R.drawable.shape_red_ra_1);
                        layout_time_task.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(1) == 64) {
                        tv_time_task.setText("逾期");
                        tv_time_task.setTextColor(mContext.getResources().getColor(R.color.red_11));
                        layout_time_task.setBackgroundResource(R.drawable.shape_red_ra_2);
                        layout_time_task.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(1) == 128) {
                        tv_time_task.setText("延期");
                        tv_time_task.setTextColor(mContext.getResources().getColor(R.color.blue_4));
                        layout_time_task.setBackgroundResource(R.drawable.shape_blue_ra);
                        layout_time_task.setVisibility(View.VISIBLE);
                    } else if (taskEvaluate.taskStatusList.get(1) == 256) {
                        tv_time_task.setText("关闭");
                        tv_time_task.setTextColor(mContext.getResources().getColor(R.color.black_9));
                        layout_time_task.setBackgroundResource(R.drawable.shape_green_ra_1);
                        layout_time_task.setVisibility(View.VISIBLE);
                    } else {
                        layout_time_task.setVisibility(View.GONE);
                    }
                }
            }
        }

        // checkResult 0 shows the not-evaluated block and the evaluate prompt. Any other value
        // shows the evaluator's name and check time.
        if (taskEvaluate.checkResult == 0) {
            viewHolder.setVisible(R.id.linear_checked, View.GONE);
            viewHolder.setVisible(R.id.linear_checked_no, View.VISIBLE);
            viewHolder.setVisible(R.id.linear_please_evaluate, View.VISIBLE);
        } else {
            viewHolder.setVisible(R.id.linear_checked, View.VISIBLE);
            viewHolder.setVisible(R.id.linear_checked_no, View.GONE);
            viewHolder.setText(R.id.tv_name, taskEvaluate.userName);
            // checkTime goes straight to TimeUtil.formatDateTimeOrEmpty, without the emptiness
            // check that taskPlan gets above.
            viewHolder.setText(R.id.tv_time, TimeUtil.formatDateTimeOrEmpty(taskEvaluate.checkTime));
            // Only 1, 2 and 3 set the tv_pass text and color, as 优秀, 合格 and 不合格. Any other
            // non-zero value sets neither in this method.
            if (taskEvaluate.checkResult == 1) {
                viewHolder.setText(R.id.tv_pass, "优秀");
                viewHolder.setTextColor(R.id.tv_pass, mContext.getResources().getColor(R.color.tab_check));
            } else if (taskEvaluate.checkResult == 2) {
                viewHolder.setText(R.id.tv_pass, "合格");
                viewHolder.setTextColor(R.id.tv_pass, mContext.getResources().getColor(R.color.mine_bg));
            } else if (taskEvaluate.checkResult == 3) {
                viewHolder.setText(R.id.tv_pass, "不合格");
                viewHolder.setTextColor(R.id.tv_pass, mContext.getResources().getColor(R.color.red_5));
            }
        }

        // Tapping the not-evaluated block forwards the tapped view and the position captured when
        // the row was bound.
        viewHolder.setOnClickListener(R.id.linear_checked_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onEvaluateSelectClickListener != null) {
                    onEvaluateSelectClickListener.onEvaluateCheckClick(v, position);
                }
            }
        });

        // The adapter does not flip isSelect itself. The listener must update the item and redraw,
        // for example through setData, before the icon changes.
        viewHolder.setOnClickListener(R.id.layout_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEvaluateSelectClickListener != null) {
                    onEvaluateSelectClickListener.onEvaluateSelectClick(position);
                }
            }
        });

        // Passes the row view, the bound position and the bound item.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(),position,taskEvaluate);
            }
        });

        // Returning true consumes a handled long press, so the item click does not also fire
        // when the finger lifts.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onEvaluateSelectClickListener != null) {
                    // The callback gets no position, so it cannot tell which row was long-pressed.
                    onEvaluateSelectClickListener.onEvaluateLongClick();
                }
                return onEvaluateSelectClickListener != null;
            }
        });
    }

    /**
     * Callbacks for the evaluate block tap, the selection-box tap and a long press on any row.
     */
    public interface OnEvaluateSelectClickListener {
        void onEvaluateCheckClick(View view, int position);

        void onEvaluateSelectClick(int position);

        void onEvaluateLongClick();
    }

    /**
     * Can be called at any time. Passing null turns off all three callbacks and makes long presses
     * return false.
     */
    public void setOnEvaluateSelectClickListener(OnEvaluateSelectClickListener onEvaluateSelectClickListener) {
        this.onEvaluateSelectClickListener = onEvaluateSelectClickListener;
    }
}
