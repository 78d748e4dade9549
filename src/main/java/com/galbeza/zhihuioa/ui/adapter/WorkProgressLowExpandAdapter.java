/*
 * Drives the outer expandable list of tasks handed down to others: each group is a
 * Schedule.LowerTaskExeList, and only type-2 groups have children, one per entry in taskExeUsers.
 * A type-2 group row reads "我下发给" followed by up to three executor names and, past three, the
 * total count. Each child row is a newly built ExpandableListView whose adapter is a
 * WorkProgressExpandChildAdapter holding just that executor, so expanding it reveals the
 * executor's log entries. The nested list gets a fixed height from dimension resources. That
 * height grows on expand to fit the logs and is restored on collapse. Clicks on inner log rows are
 * forwarded, with outer and inner positions, to the listener set through
 * setOnChildTreeViewClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表
 */
public class WorkProgressLowExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate group rows, build the nested lists and read their height dimensions.
     */
    private Context context;
    /**
     * May be null. The counting and view methods check for that, but getGroup and getChild index
     * it directly.
     */
    private List<Schedule.LowerTaskExeList> groupDataList;

    /**
     * 更新数据
     */
    public void setData(List<Schedule.LowerTaskExeList> list) {
        // Replaces the list reference; notifyDataSetChanged makes the list query counts again and
        // rebind its rows.
        groupDataList = list;
        notifyDataSetChanged();
    }

    /**
     * 定义内部类来避免findViewById的重复调用
     */
    public class GroupViewHolder {
        ImageView arrImg;
        TextView groupTv;
        LinearLayout progressLayout;
        TextView progressTv;
    }

    // 子条目的ViewHolder
    public class ChildViewHolder {
        TextView groupTv;
        ImageView imgHead;
        TextView tvHead;
        TextView nameTv;
        LinearLayout progressLayout;
        TextView progressTv;
        TextView timeTv;
    }

    public WorkProgressLowExpandAdapter(Context context, List<Schedule.LowerTaskExeList> groups) {
        this.context = context;
        this.groupDataList = groups;
    }

    @Override
    public int getGroupCount() {
        return groupDataList != null ? groupDataList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children exist only for type-2 groups with a non-null taskExeUsers. A type-2 group with
        // 5 executors gets 5 child rows, and every other type gets 0.
        if (groupDataList != null && groupDataList.size() > 0 && groupDataList.get(groupPosition).type == 2
                && groupDataList.get(groupPosition).taskExeUsers != null) {
            return groupDataList.get(groupPosition).taskExeUsers.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the executor at childPosition whatever the group's type.
        if (groupDataList != null && groupDataList.size() > 0 && groupDataList.get(groupPosition).type == 2) {
            return groupDataList.get(groupPosition).taskExeUsers.get(childPosition);
        }
        return groupDataList.get(groupPosition).taskExeUsers.get(childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //初始化Holder
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group_progress, null);

            holder = new GroupViewHolder();
            holder.groupTv = convertView.findViewById(R.id.tv_add_group);
            holder.arrImg = convertView.findViewById(R.id.img_do);
            holder.progressLayout = convertView.findViewById(R.id.linear_progress);
            holder.progressTv = convertView.findViewById(R.id.tv_my_count);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //如果分组是展开状态 分组指示器标识向下
        if (isExpanded) {
            holder.arrImg.setImageResource(R.mipmap.expand_down);
        } else {
            holder.arrImg.setImageResource(R.mipmap.expand_right);
        }
        // Cleared first, so non-type-2 groups, whose text is never set below, show blank instead
        // of a recycled row's text.
        holder.groupTv.setText("");
        if (groupDataList != null && groupDataList.size() > 0 && groupDataList.get(groupPosition).type == 2) {
            if (groupDataList.get(groupPosition).taskExeUsers != null && groupDataList.get(groupPosition).taskExeUsers.size() > 0) {
                // With five executors A to E the text is "我下发给A、B、C等5人"; with two it is "我下发给A、B".
                // Exactly one or three are listed in full.
                if (groupDataList.get(groupPosition).taskExeUsers.size() > 3) {
                    holder.groupTv.setText("我下发给" + groupDataList.get(groupPosition).taskExeUsers.get(0).userName + "、" +
                            groupDataList.get(groupPosition).taskExeUsers.get(1).userName + "、" +
                            groupDataList.get(groupPosition).taskExeUsers.get(2).userName + "等" + groupDataList.get(groupPosition).taskExeUsers.size() + "人");
                } else if (groupDataList.get(groupPosition).taskExeUsers.size() == 1) {
                    holder.groupTv.setText("我下发给" + groupDataList.get(groupPosition).taskExeUsers.get(0).userName);
                } else if (groupDataList.get(groupPosition).taskExeUsers.size() == 2) {
                    holder.groupTv.setText("我下发给" + groupDataList.get(groupPosition).taskExeUsers.get(0).userName + "、" +
                            groupDataList.get(groupPosition).taskExeUsers.get(1).userName);
                } else if (groupDataList.get(groupPosition).taskExeUsers.size() == 3) {
                    holder.groupTv.setText("我下发给" + groupDataList.get(groupPosition).taskExeUsers.get(0).userName + "、" +
                            groupDataList.get(groupPosition).taskExeUsers.get(1).userName + "、" +
                            groupDataList.get(groupPosition).taskExeUsers.get(2).userName);
                }
            }
            // The progress layout is hidden for every type-2 group, whatever its executors report.
            holder.progressLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored for type 2, and a new nested list and adapter are built on each
        // bind. Other types return convertView unchanged, which matches their zero children count.
        if (groupDataList != null && groupDataList.size() > 0 && groupDataList.get(groupPosition).type == 2) {
            final ExpandableListView eListView = getExpandableListView();
            ArrayList<Schedule.TaskExeUsers> list = new ArrayList<>();
            if (groupDataList.get(groupPosition).taskExeUsers != null && groupDataList.get(groupPosition).taskExeUsers.size() > 0) {
                // The inner list holds at most this one executor, so the inner adapter has one
                // group, or none when taskExeUsers is empty.
                list.add(groupDataList.get(groupPosition).taskExeUsers.get(childPosition));
            }

            final WorkProgressExpandChildAdapter childAdapter = new WorkProgressExpandChildAdapter(context, list);
            eListView.setAdapter(childAdapter);
            //为下标的单击事件监听
            eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int clickGroupPos, int clickChildPos, long id) {
                    if (mTreeViewClickListener != null) {
                        mTreeViewClickListener.onClickPosition(groupPosition, childPosition, clickChildPos);
                    }
                    return false;
                }
            });
            //展开分组时按日志条数调整列表高度
            eListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition2) {
                    if (groupDataList.get(groupPosition).taskExeUsers != null && groupDataList.get(groupPosition).taskExeUsers.size() > 0 && childPosition < groupDataList.get(groupPosition).taskExeUsers.size()) {
                        if (groupDataList.get(groupPosition).taskExeUsers.get(childPosition).logList != null) {
                            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                                    (groupDataList.get(groupPosition).taskExeUsers.get(childPosition).logList.size() + 1) * (int) context.getResources().getDimension(R.dimen.parent_expandable_list_height));
                            eListView.setLayoutParams(params);
                        }
                    }
                }
            });

            //设置一个分组单击事件(SetOnGroupClickListener)：如果用户点击了分组列表，那么会调用这个事件OnGroupClickListener(ExpandableListView parent, View v, int groupPosition,long id)
            eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int clickGroupPos, long id) {
                    //首先检测childPosition是否<总数  如果小于再检测请求有没有数据
                    //如果没有数据返回true, 分组不会展开; 否则返回false
                    if (groupDataList.get(groupPosition).taskExeUsers != null && groupDataList.get(groupPosition).taskExeUsers.size() > 0 && childPosition < groupDataList.get(groupPosition).taskExeUsers.size()) {
                        if (groupDataList.get(groupPosition).taskExeUsers.get(childPosition).logList != null && groupDataList.get(groupPosition).taskExeUsers.get(childPosition).logList.size() > 0) {
                            return false;
                        } else {
                            int groupLen = childAdapter.getGroupCount();
                            //检测点击的下标是否在分组范围内
                            for (int i = 0; i < groupLen; i++) {
                                if (i == clickGroupPos) {
                                    return true;
                                }
                            }
                        }

                    }
                    return false;
                }
            });

            //折叠分组时恢复列表高度
            eListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                            (int) context.getResources().getDimension(R.dimen.parent_expandable_list_height1));
                    eListView.setLayoutParams(params);
                }
            });
            return eListView;
        }

        return convertView;
    }

    // 返回一个扩展的ExpandableListView
    public ExpandableListView getExpandableListView() {
        ExpandableListView expandableListView = new ExpandableListView(context);
        expandableListView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                (int) context.getResources().getDimension(R.dimen.parent_expandable_list_height1)));
        expandableListView.setDivider(null);
        expandableListView.setChildDivider(null);
        expandableListView.setDividerHeight(0);
        expandableListView.setChildDivider(null);
        expandableListView.setGroupIndicator(null);

        return expandableListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stays null until set; onChildClick checks for null before forwarding.
     */
    private OnChildTreeViewClickListener mTreeViewClickListener;

    public void setOnChildTreeViewClickListener(
            OnChildTreeViewClickListener treeViewClickListener) {
        this.mTreeViewClickListener = treeViewClickListener;
    }

    /**
     * groupPosition is the outer group, childPosition the executor's index in it, and
     * clickChildPos the clicked log entry's index within that executor.
     */
    public interface OnChildTreeViewClickListener {
        public void onClickPosition(int groupPosition, int childPosition,
                                    int clickChildPos);
    }
}
