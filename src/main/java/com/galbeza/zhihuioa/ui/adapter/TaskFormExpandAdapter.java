/*
 * Feeds a two-level expandable list. Each group is one TaskFormBean, headed by its name, and its
 * children are the Schedule.TaskList entries in that bean's taskLists. The list passed to the
 * constructor is kept by reference, and the count, getter and view methods all read it on each
 * call. A null or empty outer list counts as no groups, and a null or empty taskLists counts as no
 * children. Header and row views are inflated once and then reused through holder objects stored
 * in each view's tag. Because of that, each bind sets again every widget whose text or visibility
 * depends on the item.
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
import com.galbeza.zhihuioa.utils.TimeUtil;

import java.util.List;

public class TaskFormExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The caller's list, not a copy, and nothing in this adapter changes it. It may be null, which
     * every method except getGroup treats as zero groups.
     */
    private List<TaskFormBean> taskFormBeans;

    /**
     * Both arguments are stored as given. The context is used later to inflate rows and to resolve
     * colors, and the list is read on every adapter call.
     */
    public TaskFormExpandAdapter(Context mContext, List<TaskFormBean> taskFormBeans){
        this.mContext = mContext;
        this.taskFormBeans = taskFormBeans;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups instead of throwing, so the list view can be built before
        // data arrives.
        if (taskFormBeans!=null){
            return taskFormBeans.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the size of this group's taskLists. It returns 0 when the outer list is null or
        // empty, or when this group's taskLists is null or empty. For example, a group holding 3
        // tasks gives 3, and a group whose taskLists is null gives 0. The outer size check does
        // not test groupPosition itself, so the index must already be in range.
        if (taskFormBeans!=null
                && taskFormBeans.size()>0){
            if (taskFormBeans.get(groupPosition).taskLists!=null
                    && taskFormBeans.get(groupPosition).taskLists.size()>0){
                return taskFormBeans.get(groupPosition).taskLists.size();
            }else {
                return 0;
            }
        }else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike the other getters, this one has no null or empty guard, so it expects a non-null
        // list and an in-range position.
        return taskFormBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null, instead of throwing, when the outer list or this group's tasks are null or
        // empty. Within a non-empty list, childPosition must still be a valid index.
        if (taskFormBeans!=null
                && taskFormBeans.size()>0){
            if (taskFormBeans.get(groupPosition).taskLists!=null
                    && taskFormBeans.get(groupPosition).taskLists.size()>0){
                return taskFormBeans.get(groupPosition).taskLists.get(childPosition);
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the group's position, so an id follows a slot in the list and not a particular
        // bean.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position only, so children at the same index in different groups
        // share the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that ids are stable. The ids it then relies on are the
        // position-based values from getGroupId and getChildId.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflates a header only when the list view has no recycled view to offer. The holder
        // caches both lookups, so later binds skip findViewById.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group_task_form,null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupTv = convertView.findViewById(R.id.tv_add_group);
            groupViewHolder.arrImg = convertView.findViewById(R.id.img_do);
            convertView.setTag(groupViewHolder);
        }else {
            // A recycled header always carries the GroupViewHolder that was attached when it was
            // first inflated above.
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }


        // The arrow is set on every bind, pointing down when the group is open and right when it
        // is closed. This is needed because a recycled header may last have shown a group in the
        // other state.
        if (isExpanded){
            groupViewHolder.arrImg.setImageResource(R.mipmap.expand_down);
        }else {
            groupViewHolder.arrImg.setImageResource(R.mipmap.expand_right);
        }
        // The name is bound only when the outer list has items. getGroupCount is 0 otherwise, so
        // no header is requested in that case.
        if (taskFormBeans!=null && taskFormBeans.size()>0){
            // A null or empty name clears the text, so a recycled header does not keep the name
            // of the group it showed before.
            if (taskFormBeans.get(groupPosition).name!=null && !TextUtils.isEmpty(taskFormBeans.get(groupPosition).name)){
                groupViewHolder.groupTv.setText(taskFormBeans.get(groupPosition).name);
            }else {
                groupViewHolder.groupTv.setText("");
            }

        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Inflates the shared task-row layout only when no recycled row is offered. All fourteen
        // widget lookups are cached in the holder so that reused rows skip them.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_form_f,null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.orderTv = convertView.findViewById(R.id.tv_order);
            childViewHolder.titleTv = convertView.findViewById(R.id.tv_title);
            childViewHolder.statusLayout = convertView.findViewById(R.id.linear_status);
            childViewHolder.statusImg = convertView.findViewById(R.id.img_status);
            childViewHolder.status = convertView.findViewById(R.id.tv_status);
            childViewHolder.statusTimeLayout = convertView.findViewById(R.id.linear_time_status);
            childViewHolder.statusTime = convertView.findViewById(R.id.tv_time_status);
            childViewHolder.loopTv = convertView.findViewById(R.id.tv_loop);
            childViewHolder.planTv  = convertView.findViewById(R.id.tv_time_plan);
            childViewHolder.nameTv = convertView.findViewById(R.id.tv_name);
            childViewHolder.timeTv = convertView.findViewById(R.id.tv_time);
            childViewHolder.passTv = convertView.findViewById(R.id.tv_pass);
            childViewHolder.checkLayout = convertView.findViewById(R.id.linear_checked);
            childViewHolder.checkNoLayout = convertView.findViewById(R.id.linear_checked_no);
            convertView.setTag(childViewHolder);
        }else {
            // A recycled row always carries the ChildViewHolder attached when it was first
            // inflated above.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // getChildrenCount returns 0 in exactly the cases these checks exclude, so the list view
        // does not ask for a child row then.
        if (taskFormBeans!=null && taskFormBeans.size()>0){
            if (taskFormBeans.get(groupPosition).taskLists!=null && taskFormBeans.get(groupPosition).taskLists.size()>0){
                Schedule.TaskList data = taskFormBeans.get(groupPosition).taskLists.get(childPosition);
                // The order number is 1-based: child 0 shows 1 and child 4 shows 5. The number
                // restarts in each group because it comes from childPosition.
                childViewHolder.orderTv.setText("序号:"+(childPosition+1));
                childViewHolder.titleTv.setText(data.name);
                // The loop codes "1", "2" and "3" map to fixed daily, weekly and monthly labels.
                // Any other non-empty string is shown as it stands after the prefix, and a null or
                // empty loop hides the view. For example, "2" shows the weekly label, while "7"
                // shows the prefix followed by 7.
                if (!TextUtils.isEmpty(data.loop)){
                    childViewHolder.loopTv.setVisibility(View.VISIBLE);
                    if (data.loop.equals("1")){
                        childViewHolder.loopTv.setText("周期:每天");
                    }else if (data.loop.equals("2")){
                        childViewHolder.loopTv.setText("周期:每周");
                    }else if (data.loop.equals("3")){
                        childViewHolder.loopTv.setText("周期:每月");
                    }else {
                        childViewHolder.loopTv.setText("周期:"+data.loop);
                    }
                }else {
                    childViewHolder.loopTv.setVisibility(View.GONE);
                }
                // With no taskCheck, the row shows the not-checked block and hides the plan line,
                // the same as a check whose result is 0.
                if (data.taskCheck!=null){
                    // A result of 0 shows only the not-checked block. The name, time and grade
                    // views are left unchanged, which is fine because their parent block is
                    // hidden.
                    if (data.taskCheck.checkResult==0){
                        childViewHolder.checkLayout.setVisibility(View.GONE);
                        childViewHolder.checkNoLayout.setVisibility(View.VISIBLE);
                    }else {
                        childViewHolder.checkLayout.setVisibility(View.VISIBLE);
                        childViewHolder.checkNoLayout.setVisibility(View.GONE);
                        childViewHolder.nameTv.setText(data.taskCheck.userName);
                        childViewHolder.timeTv.setText(TimeUtil.formatDateTimeOrEmpty(data.taskCheck.checkTime));
                        // Each grade sets both its label and its color. Any non-zero value other
                        // than 1, 2 or 3, such as 4 or -1, falls through to the last label and the
                        // gray color.
                        if (data.taskCheck.checkResult==1){//1优秀，2合格，3不合格

                            childViewHolder.passTv.setText("优秀");
                            childViewHolder.passTv.setTextColor(mContext.getResources().getColor(R.color.tab_check));

                        }else if (data.taskCheck.checkResult==2){

                            childViewHolder.passTv.setText("合格");
                            childViewHolder.passTv.setTextColor(mContext.getResources().getColor(R.color.mine_bg));

                        }else if (data.taskCheck.checkResult==3){

                            childViewHolder.passTv.setText("不合格");
                            childViewHolder.passTv.setTextColor(mContext.getResources().getColor(R.color.red_5));

                        }else {

                            childViewHolder.passTv.setText("未考核");
                            childViewHolder.passTv.setTextColor(mContext.getResources().getColor(R.color.black_7));

                        }
                    }

                    // The planned completion time appears only when the check exists and taskPlan
                    // is non-empty. It is shown as given, after a fixed prefix, without parsing.
                    if (!TextUtils.isEmpty(data.taskCheck.taskPlan)){
                        childViewHolder.planTv.setVisibility(View.VISIBLE);
                        childViewHolder.planTv.setText("计划完成时间:"+data.taskCheck.taskPlan);
                    }else {
                        childViewHolder.planTv.setVisibility(View.GONE);
                    }
                }else {
                    // With no check object at all, this mirrors the result-0 case and also hides
                    // the plan line.
                    childViewHolder.checkLayout.setVisibility(View.GONE);
                    childViewHolder.checkNoLayout.setVisibility(View.VISIBLE);
                    childViewHolder.planTv.setVisibility(View.GONE);
                }

                // The status list holds one or two codes. One code sets only the main badge; two
                // codes add a timing badge from the second entry. A null, empty or longer list
                // hides both badges, so a reused row does not keep the badges of the task it
                // showed before.
                childViewHolder.statusLayout.setVisibility(View.GONE);
                childViewHolder.statusTimeLayout.setVisibility(View.GONE);
                if (data.statusList!=null && data.statusList.size()>0){
                    // The first code picks the main badge's text, color, icon tint and background.
                    // Code 1 gives red, 2 and 4 give yellow shades, and 8 and 16 give green
                    // shades. Any other value hides the badge.
                    if (data.statusList.size()==1){
                        if (data.statusList.get(0)==1){
                            childViewHolder.status.setText("未开始");
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.red_7));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_start_no_ra);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==2){
                            // When declared is 1, codes 2, 8 and 16 use approval wording instead
                            // of acceptance wording. Any other value of declared, including 0,
                            // uses the acceptance wording.
                            if (data.declared==1){
                                childViewHolder.status.setText("审批中");
                            }else {
                                childViewHolder.status.setText("进行中");
                            }
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==4){
                            childViewHolder.status.setText("已挂起");
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==8){
                            if (data.declared==1){
                                childViewHolder.status.setText("待审批");
                            }else {
                                childViewHolder.status.setText("待验收");
                            }
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_2);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==16){
                            if (data.declared==1){
                                childViewHolder.status.setText("已审批");
                            }else {
                                childViewHolder.status.setText("已验收");
                            }
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.green_8));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_3);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else {
                            childViewHolder.statusLayout.setVisibility(View.GONE);
                        }
                        // A single code never shows a timing badge.
                        childViewHolder.statusTimeLayout.setVisibility(View.GONE);
                    }else if (data.statusList.size()==2){
                        if (data.statusList.get(0)==1){
                            childViewHolder.status.setText("未开始");
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.red_7));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_start_no_ra);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==2){
                            if (data.declared==1){
                                childViewHolder.status.setText("审批中");
                            }else {
                                childViewHolder.status.setText("进行中");
                            }
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==4){
                            childViewHolder.status.setText("已挂起");
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==8){
                            if (data.declared==1){
                                childViewHolder.status.setText("待审批");
                            }else {
                                childViewHolder.status.setText("待验收");
                            }
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_2);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else if (data.statusList.get(0)==16){
                            if (data.declared==1){
                                childViewHolder.status.setText("已审批");
                            }else {
                                childViewHolder.status.setText("已验收");
                            }
                            childViewHolder.status.setTextColor(mContext.getResources().getColor(R.color.green_8));
                            childViewHolder.statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                            childViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_green_ra_3);
                            childViewHolder.statusLayout.setVisibility(View.VISIBLE);
                        }else {
                            childViewHolder.statusLayout.setVisibility(View.GONE);
                        }

                        // The second code takes one of 32, 64, 128 or 256, and each has its own
                        // label and background. Any other value, such as 16, hides the timing
                        // badge while the main badge stays as set above.
                        if (data.statusList.get(1)==32){
                            childViewHolder.statusTime.setText("超时");
                            childViewHolder.statusTime.setTextColor(mContext.getResources().getColor(R.color.red_9));
                            childViewHolder.statusTimeLayout.setBackgroundResource(R.drawable.shape_red_ra_1);
                            childViewHolder.statusTimeLayout.setVisibility(View.VISIBLE);
                        }else  if (data.statusList.get(1)==64){
                            childViewHolder.statusTime.setText("逾期");
                            childViewHolder.statusTime.setTextColor(mContext.getResources().getColor(R.color.red_11));
                            childViewHolder.statusTimeLayout.setBackgroundResource(R.drawable.shape_red_ra_2);
                            childViewHolder.statusTimeLayout.setVisibility(View.VISIBLE);
                        }else  if (data.statusList.get(1)==128){
                            childViewHolder.statusTime.setText("延期");
                            childViewHolder.statusTime.setTextColor(mContext.getResources().getColor(R.color.blue_4));
                            childViewHolder.statusTimeLayout.setBackgroundResource(R.drawable.shape_blue_ra);
                            childViewHolder.statusTimeLayout.setVisibility(View.VISIBLE);
                        }else  if (data.statusList.get(1)==256){
                            childViewHolder.statusTime.setText("关闭");
                            childViewHolder.statusTime.setTextColor(mContext.getResources().getColor(R.color.black_9));
                            childViewHolder.statusTimeLayout.setBackgroundResource(R.drawable.shape_green_ra_1);
                            childViewHolder.statusTimeLayout.setVisibility(View.VISIBLE);
                        }else {
                            childViewHolder.statusTimeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }




        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so the list view passes child clicks on to its
        // listener.
        return true;
    }

    /**
     * Caches the header's title and arrow views so that reused headers skip the lookups.
     */
    public class GroupViewHolder{

        TextView groupTv;
        ImageView arrImg;

    }

    /**
     * Caches every widget that getChildView sets, one field per view id looked up in the row
     * layout.
     */
    public class ChildViewHolder{
        TextView orderTv;
        TextView titleTv;
        LinearLayout statusLayout;
        ImageView statusImg;
        TextView status;
        LinearLayout statusTimeLayout;
        TextView statusTime;
        TextView loopTv;
        TextView planTv;
        TextView nameTv;
        TextView timeTv;
        TextView passTv;
        LinearLayout checkLayout;
        LinearLayout checkNoLayout;
    }

}
