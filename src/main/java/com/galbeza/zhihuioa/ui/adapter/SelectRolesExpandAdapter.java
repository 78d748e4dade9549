/*
 * Feeds an Android expandable list of departments, with one group row per entry of groupDataList
 * and one child row per entry of the matching inner list in groupList. Both getGroupView and
 * getChildView reuse recycled rows through a holder stored as the view's tag, and each row shows
 * only the department name in a single text view. Group and child lookups depend on the two lists
 * lining up by group index.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Organization;

import java.util.List;

public class SelectRolesExpandAdapter extends BaseExpandableListAdapter {
    private List<Organization.Departments> groupDataList;
    /**
     * Holds the children of group i at index i, so it needs at least as many entries as
     * groupDataList; getChildrenCount and getChild index it with the group position.
     */
    private List<List<Organization.Departments>> groupList;
    private Context context;

    public SelectRolesExpandAdapter(Context context, List<Organization.Departments> groupDataList,
                                    List<List<Organization.Departments>> groupList) {
        this.context = context;
        this.groupDataList = groupDataList;
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose inner list holds three departments reports 3 children here.
        return groupList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses only childPosition, so the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates only when the list offers no recycled row; the holder saved as the tag spares a
        // findViewById on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group_roles, null);
            holder = new GroupViewHolder();
            holder.groupTv = convertView.findViewById(R.id.tv_add_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Cleared first because a recycled row may still show another group's name; a null
        // department or an empty name leaves it blank.
        holder.groupTv.setText("");
        if (groupDataList.get(groupPosition) != null) {
            if (!TextUtils.isEmpty(groupDataList.get(groupPosition).name)) {
                holder.groupTv.setText(groupDataList.get(groupPosition).name);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_roles, null);
            holder = new ChildViewHolder();
            holder.groupTv = convertView.findViewById(R.id.tv_add_group);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.groupTv.setText("");
        // Same guards as the group row, plus a check that the inner list is present and non-empty
        // before indexing into it.
        if (groupList.get(groupPosition) != null
                && groupList.get(groupPosition).size() > 0) {
            if (groupList.get(groupPosition).get(childPosition) != null) {
                if (!TextUtils.isEmpty(groupList.get(groupPosition).get(childPosition).name)) {
                    holder.groupTv.setText(groupList.get(groupPosition).get(childPosition).name);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ChildViewHolder {
        TextView groupTv;
    }

    public class GroupViewHolder {
        TextView groupTv;
    }
}
