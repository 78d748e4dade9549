/*
 * Adapts attendance rules to an ExpandableListView. groupDataList gives each group's title, and
 * groupList gives that group's list of elastic rules at the same index. Groups and children are
 * inflated once and reused through a holder stored in the view's tag. The first child of each
 * group shows all of that group's rules in a nested vertical RecyclerView, and any further child
 * shows an empty one.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.AttendanceRules;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRulesExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles. Their count sets the group count.
     */
    private List<String> groupDataList;
    /**
     * Rule lists indexed by group position. They must have at least as many entries as
     * groupDataList, or getChildrenCount fails.
     */
    private List<List<AttendanceRules.AttendanceElasticRule>> groupList;
    private Context context;

    public AttendanceRulesExpandAdapter(Context context, List<String> groupDataList, List<List<AttendanceRules.AttendanceElasticRule>> groupList){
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
        // The child count equals the number of rules in the group, even though child 0 alone
        // displays them all. A group with 3 rules has 3 children: child 0 shows all 3 rules, and
        // children 1 and 2 each show an empty list.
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
        return childPosition;
    }

    /**
     * Ids are the positions themselves, as getGroupId and getChildId return.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means a fresh view. Otherwise the holder saved in its tag avoids
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_rules, null);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupTv = convertView.findViewById(R.id.tv_add_group);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The title is set only when it is non-empty. A null or empty title leaves whatever text
        // the view already had.
        if(groupDataList.get(groupPosition) != null && !TextUtils.isEmpty(groupDataList.get(groupPosition))) {
            groupViewHolder.groupTv.setText(groupDataList.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_rules, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ruleRecyclerView = convertView.findViewById(R.id.recyclerView);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // A new adapter and layout manager are created on every bind of a child view.
        if(childPosition == 0){
            RulesExpandChildAdapter adapter = new RulesExpandChildAdapter(context, groupList.get(groupPosition));
            childViewHolder.ruleRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            childViewHolder.ruleRecyclerView.setLayoutManager(layoutManager);
            childViewHolder.ruleRecyclerView.setAdapter(adapter);
        }else {
            List<AttendanceRules.AttendanceElasticRule> ruleChildList = new ArrayList<>();

            RulesExpandChildAdapter adapter = new RulesExpandChildAdapter(context, ruleChildList);
            childViewHolder.ruleRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            childViewHolder.ruleRecyclerView.setLayoutManager(layoutManager);
            childViewHolder.ruleRecyclerView.setAdapter(adapter);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupViewHolder {
        TextView groupTv;
    }

    public class ChildViewHolder {
        RecyclerView ruleRecyclerView;
    }

}
