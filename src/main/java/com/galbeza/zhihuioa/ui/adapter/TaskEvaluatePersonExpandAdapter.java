/*
 * Feeds an ExpandableListView in which each group is a TaskFormBean showing its name, and each
 * child is one Schedule.TaskList entry from that bean's taskLists. The count and lookup methods
 * treat a null bean list, or a null or empty taskLists, as having nothing. Group and child views
 * reuse convertView with a tag-stored holder. A child row shows its index, its title and up to two
 * badges chosen from statusList. A long press on a child is passed to an optional
 * OnPersonLongClickListener as group and child positions.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskFormBean;

import java.util.List;

public class TaskEvaluatePersonExpandAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference and never copied, so changes made by the caller take effect on the next
     * redraw.
     */
    private List<TaskFormBean> taskFormBeans;
    /**
     * Optional; a long press does nothing more than return false when this listener is unset.
     */
    private OnPersonLongClickListener onPersonLongClickListener;

    public TaskEvaluatePersonExpandAdapter(Context mContext,  List<TaskFormBean> taskFormBeans) {
        this.mContext = mContext;
        this.taskFormBeans = taskFormBeans;
    }

    /**
     * A null bean list counts as zero groups, so the list shows nothing instead of failing.
     */
    @Override
    public int getGroupCount() {
        int group = 0;
        if(taskFormBeans!=null){
            group = taskFormBeans.size();
        }
        return group;
    }

    /**
     * A group whose taskLists is null or empty reports zero children, which leaves it with nothing
     * to expand.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        if(taskFormBeans!=null && taskFormBeans.size() >0){
            if(taskFormBeans.get(groupPosition).taskLists!=null && taskFormBeans.get(groupPosition).taskLists.size() > 0){
                childCount = taskFormBeans.get(groupPosition).taskLists.size();
            }
        }
        return childCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return taskFormBeans.get(groupPosition);
    }

    /**
     * Returns null instead of throwing when the group has no task entries. A childPosition past
     * the end of a non-empty list still goes to List.get.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object childObj = null;
        if(taskFormBeans!= null && taskFormBeans.size() >0){
            if(taskFormBeans.get(groupPosition).taskLists!=null && taskFormBeans.get(groupPosition).taskLists.size() > 0){
                childObj = taskFormBeans.get(groupPosition).taskLists.get(childPosition);
            }
        }
        return childObj;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // The inflated layout and its looked-up views are built only for a fresh row; a recycled
        // row gets its holder back from the view tag.
        if(convertView == null)
        {
            // Inflated with a null parent, so the layout's root layout params are not applied
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group_task_form,null);
            holder = new GroupViewHolder();
            holder.groupTv=convertView.findViewById(R.id.tv_add_group);
            holder.arrImg = convertView.findViewById(R.id.img_do);
            convertView.setTag(holder);
        }else{
            holder=(GroupViewHolder)convertView.getTag();
        }

        // The arrow follows the expanded state the list passes in on each bind, so it flips as
        // soon as the group is toggled.
        if(isExpanded){
            holder.arrImg.setImageResource(R.mipmap.expand_down);
        }else{
            holder.arrImg.setImageResource(R.mipmap.expand_right);
        }
        // The title is cleared first so that a recycled row never keeps the previous group's name
        // when this group's name is null or empty.
        holder.groupTv.setText("");
        if(taskFormBeans!=null && taskFormBeans.size() >0){
            if(taskFormBeans.get(groupPosition).name!=null && !TextUtils.isEmpty(taskFormBeans.get(groupPosition).name)){
                holder.groupTv.setText(taskFormBeans.get(groupPosition).name);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // childView starts as the recycled view and is replaced only when a new one must be
        // inflated.
        View childView = convertView;
        if(convertView == null)
        {
            childView = LayoutInflater.from(mContext).inflate(R.layout.item_task_form_f,null);
            holder = new ChildViewHolder();
            holder.orderTv=childView.findViewById(R.id.tv_order);
            holder.titleTv=childView.findViewById(R.id.tv_title);
            holder.statusLayout=childView.findViewById(R.id.linear_status);
            holder.statusImg=childView.findViewById(R.id.img_status);
            holder.status=childView.findViewById(R.id.tv_status);
            holder.statusTimeLayout=childView.findViewById(R.id.linear_time_status);
            holder.statusTime=childView.findViewById(R.id.tv_time_status);
            childView.setTag(holder);
        }else{
            holder = (ChildViewHolder) childView.getTag();
        }

        if(taskFormBeans!= null && taskFormBeans.size() >0){
            if(taskFormBeans.get(groupPosition).taskLists!=null && taskFormBeans.get(groupPosition).taskLists.size() > 0){
                Schedule.TaskList taskList = taskFormBeans.get(groupPosition).taskLists.get(childPosition);
                // The index shown is zero-based, so the first child reads "序号:0".
                holder.orderTv.setText("序号:"+childPosition);
                holder.titleTv.setText(taskList.name);
                // Both badges are hidden before any status is checked. An empty or null
                // statusList, or one with more than two entries, therefore shows neither badge.
                holder.statusLayout.setVisibility(View.GONE);
                holder.statusTimeLayout.setVisibility(View.GONE);
                if(taskList.statusList!=null && taskList.statusList.size()>0) {
                    // With one entry, only the progress badge can appear. Codes 1, 2, 4, 8 and 16
                    // each set the label, the text and icon tint and the background together. Any
                    // other code hides the badge.
                    if (taskList.statusList.size() == 1) {
                        if (taskList.statusList.get(0) == 1) {
                            holder.status.setText("未开始");
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.red_7));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_start_no_ra);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 2) {
                            // declared == 1 picks the approval wording; any other value picks the
                            // second wording. The same split applies to codes 8 and 16.
                            if(taskList.declared == 1){
                                holder.status.setText("审批中");
                            }else {
                                holder.status.setText("进行中");
                            }
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 4) {
                            holder.status.setText("已挂起");
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 8) {
                            if(taskList.declared == 1){
                                holder.status.setText("待审批");
                            }else {
                                holder.status.setText("待验收");
                            }
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_2);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 16) {
                            if(taskList.declared == 1){
                                holder.status.setText("已审批");
                            }else {
                                holder.status.setText("已验收");
                            }
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.green_8));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_3);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.statusLayout.setVisibility(View.GONE);
                        }
                        // Hidden again so that a recycled row which last showed a two-entry item
                        // loses its time badge.
                        holder.statusTimeLayout.setVisibility(View.GONE);
                    }else if(taskList.statusList.size() == 2){
                        if (taskList.statusList.get(0) == 1) {
                            holder.status.setText("未开始");
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.red_7));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_start_no_ra);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 2) {
                            if(taskList.declared == 1){
                                holder.status.setText("审批中");
                            }else {
                                holder.status.setText("进行中");
                            }

                            holder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 4) {
                            holder.status.setText("已挂起");
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 8) {
                            if(taskList.declared == 1){
                                holder.status.setText("待审批");
                            }else {
                                holder.status.setText("待验收");
                            }
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_2);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(0) == 16) {
                            if(taskList.declared == 1){
                                holder.status.setText("已审批");
                            }else {
                                holder.status.setText("已验收");
                            }
                            holder.status.setTextColor(mContext.getResources().getColor(R.color.green_8));
                            holder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                            holder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_3);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.statusLayout.setVisibility(View.GONE);
                        }
                        if (taskList.statusList.get(1) == 32) {
                            holder.statusTime.setText("超时");
                            holder.statusTime.setTextColor(mContext.getResources().getColor(R.color.red_9));
                            holder.statusTimeLayout.setBackgroundResource(R.drawable.shape_red_ra_1);
                            holder.statusTimeLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(1) == 64) {
                            holder.statusTime.setText("逾期");
                            holder.statusTime.setTextColor(mContext.getResources().getColor(R.color.red_11));
                            holder.statusTimeLayout.setBackgroundResource(R.drawable.shape_red_ra_2);
                            holder.statusTimeLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(1) == 128) {
                            holder.statusTime.setText("延期");
                            holder.statusTime.setTextColor(mContext.getResources().getColor(R.color.blue_4));
                            holder.statusTimeLayout.setBackgroundResource(R.drawable.shape_blue_ra);
                            holder.statusTimeLayout.setVisibility(View.VISIBLE);
                        } else if (taskList.statusList.get(1) == 256) {
                            holder.statusTime.setText("关闭");
                            holder.statusTime.setTextColor(mContext.getResources().getColor(R.color.black_9));
                            holder.statusTimeLayout.setBackgroundResource(R.drawable.shape_green_ra_1);
                            holder.statusTimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An unmatched second code hides the time badge while the progress
                            // badge stays as chosen above.
                            holder.statusTimeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // A new listener is attached on every bind so that it captures this row's current group
        // and child positions.
        childView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(onPersonLongClickListener!=null){
                    onPersonLongClickListener.onPersonLongClick(groupPosition,childPosition);
                }
                // Returning false leaves the long press unconsumed, so the list's own long-click
                // handling can still run after the callback.
                return false;
            }
        });
        return childView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public void setOnPersonLongClickListener(OnPersonLongClickListener onPersonLongClickListener) {
        this.onPersonLongClickListener = onPersonLongClickListener;
    }

    //组外功能定义
    public class GroupViewHolder {
        ImageView arrImg;
        TextView groupTv;
    }
    //组里功能定义
    public class ChildViewHolder {
        TextView orderTv;//序号
        TextView titleTv;//标题
        LinearLayout statusLayout;//进行状态
        ImageView statusImg;//状态背景
        TextView status;//进行状态
        LinearLayout statusTimeLayout;//时间状态
        TextView statusTime;//时间状态
    }

    /**
     * Receives the group and child index of a long-pressed child row, as captured when that row
     * was last bound.
     */
    public interface OnPersonLongClickListener{
        public void onPersonLongClick(int groupPosition,int childPosition);
    }
}
