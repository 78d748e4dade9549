/*
 * Feeds an expandable list with one group per user and one child row per status entry of that
 * user. Group rows show the user's name, a count and an arrow. Child rows show a status label, a
 * colour swatch, a count and a percentage. The constructor keeps the given list without copying
 * it, and every count and bind reads it again. Row views are inflated once and then reused through
 * holders stored as view tags.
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
import com.galbeza.zhihuioa.bean.TaskStatisticsFormUser;

import java.util.List;

public class TaskFormStatisticsAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * May be null; the count methods then report zero groups, so no row is ever requested.
     */
    private List<TaskStatisticsFormUser> taskFormBeans;


    public TaskFormStatisticsAdapter(Context context, List<TaskStatisticsFormUser> taskFormBeans) {
        this.mContext = context;
        this.taskFormBeans = taskFormBeans;
    }


    @Override
    public int getGroupCount() {
        return taskFormBeans != null ? taskFormBeans.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A user whose data list is null or empty reports zero children, so expanding that group
        // shows nothing.
        if (taskFormBeans != null && taskFormBeans.size() > 0) {
            if (taskFormBeans.get(groupPosition).data != null && taskFormBeans.get(groupPosition).data.size() > 0) {
                return taskFormBeans.get(groupPosition).data.size();
            } else {
                return 0;
            }

        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return taskFormBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a user with no data entries instead of indexing into an empty list.
        if (taskFormBeans != null && taskFormBeans.size() > 0) {
            if (taskFormBeans.get(groupPosition).data != null && taskFormBeans.get(groupPosition).data.size() > 0) {
                return taskFormBeans.get(groupPosition).data.get(childPosition);
            } else {
                return null;
            }

        } else {
            return null;
        }

    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so child ids repeat across groups and are unique only when
        // paired with their group id.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout_* attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group_task_statistics_form, null);
            holder = new GroupViewHolder();
            holder.groupTv = convertView.findViewById(R.id.tv_add_group);
            holder.countTv = convertView.findViewById(R.id.tv_task_count);
            holder.arrImg = convertView.findViewById(R.id.img_do);
            // Storing the holder as the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();

        }
        // The arrow is set on every bind because a recycled group view may still show another
        // group's expanded state.
        if (isExpanded) {
            holder.arrImg.setImageResource(R.mipmap.expand_down);

        }else{
            holder.arrImg.setImageResource(R.mipmap.expand_right);
        }
        if (taskFormBeans != null && taskFormBeans.size() > 0) {
            // A null or empty name clears the text so a recycled row doesn't keep the previous
            // user's name.
            if (taskFormBeans.get(groupPosition).userName != null && !TextUtils.isEmpty(taskFormBeans.get(groupPosition).userName)) {
                holder.groupTv.setText(taskFormBeans.get(groupPosition).userName);
            } else {
                holder.groupTv.setText("");
            }

            // The count gets the unit 个 appended, e.g. countNum 5 shows "5个".
            holder.countTv.setText(taskFormBeans.get(groupPosition).countNum + "个");
        }


        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child_task_statistics_f, null);
            holder = new ChildViewHolder();
            holder.statusLayout = convertView.findViewById(R.id.linear_1);
            holder.status = convertView.findViewById(R.id.tv_name);
            holder.statusView = convertView.findViewById(R.id.view_status);
            holder.count = convertView.findViewById(R.id.tv_num);
            holder.percent = convertView.findViewById(R.id.tv_percent);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();

        }
        // Only the first child of a group shows the header layout, e.g. with three entries only
        // childPosition 0 shows it. The else branch hides it again on recycled rows.
        if (childPosition == 0) {
            holder.statusLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusLayout.setVisibility(View.GONE);
        }
        if (taskFormBeans != null && taskFormBeans.size() > 0) {
            if (taskFormBeans.get(groupPosition).data != null && taskFormBeans.get(groupPosition).data.size() > 0) {
                TaskStatisticsFormUser.TaskStatisticsFormUserData data = taskFormBeans.get(groupPosition).data.get(childPosition);
               // Type codes 1 to 6 each set a label and a colour. Any other type gets an empty
               // label and keeps whatever colour the reused view already had.
               holder.status.setText("");
               if (data.type == 1) {
                    holder.status.setText("进行中");
                    holder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.running));
                }
                else if (data.type == 2) {
                    holder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.notaccepted));

                    holder.status.setText("待验收");
                }
                else if (data.type == 3) {
                    holder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.accepted));

                    holder.status.setText("已验收");
                }
                else if (data.type == 4) {
                    holder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.timeout));

                    holder.status.setText("超时");
                }
                else if (data.type == 5) {
                    holder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.overdue));

                    holder.status.setText("逾期");
                }
                else if (data.type == 6) {
                    holder.statusView.setBackgroundColor(mContext.getResources().getColor(R.color.suspend));
                    holder.status.setText("挂起");
                }
                // Appending "" turns the count into text. An int passed to setText would be
                // treated as a string resource id.
                holder.count.setText(data.count + "");
                // Divides in double and truncates toward zero, e.g. count 2 of all 3 gives 66.67
                // and shows "66%".
                holder.percent.setText((int) ((double) data.count / data.all * 100.0) + "%");
            }

        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 组视图
     */
    public class GroupViewHolder {
        TextView groupTv;
        TextView countTv;
        ImageView arrImg;
    }

    /**
     * 子条目视图
     */
    public class ChildViewHolder {
        /**
         * Header area shown only above a group's first child.
         */
        LinearLayout statusLayout;
        TextView status;
        View statusView;
        TextView count;
        TextView percent;

    }
}
