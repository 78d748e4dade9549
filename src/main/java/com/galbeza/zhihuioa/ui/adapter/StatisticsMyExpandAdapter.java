/*
 * Backs an expandable list of attendance statistics: each group row shows one Statistics entry's
 * name and count, and its children come from the list at the same index in groupList. The two
 * lists are read with the same index, so groupList needs an entry for every index of
 * groupDataList. The first child row of a group hosts a nested RecyclerView whose
 * StatisticsMyExpandChildAdapter gets the group's whole record list, with the group index as that
 * adapter's type. Taps in the nested rows pass through itemClickListener to the listener set by
 * setOnStatisticsMyChildClickListener, which receives the tapped record.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Statistics;
import com.galbeza.zhihuioa.bean.StatisticsMy;

import java.util.ArrayList;
import java.util.List;

public class StatisticsMyExpandAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<Statistics> groupDataList;
    /**
     * Records per group, read in parallel with groupDataList.
     */
    private List<List<StatisticsMy.StatisticsRecord>> groupList;

    public StatisticsMyExpandAdapter(Context context, List<Statistics> groupDataList,
                                     List<List<StatisticsMy.StatisticsRecord>> list) {
        this.context = context;
        this.groupDataList = groupDataList;
        this.groupList = list;
    }

    @Override
    public int getGroupCount() {
        return groupDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the number of records, so a group with 3 records reports 3 child
        // rows, though getChildView draws all of them in row 0.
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

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A reused row already carries its GroupViewHolder as the tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group_my, null);
            viewHolder = new GroupViewHolder();
            viewHolder.groupTv = convertView.findViewById(R.id.tv_add_group);
            viewHolder.countTv = convertView.findViewById(R.id.tv_my_count);
            viewHolder.dImg = convertView.findViewById(R.id.img_d);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Name and count are set only when non-empty; otherwise the TextView keeps whatever text
        // the reused row showed before.
        if (groupDataList.get(groupPosition) != null &&
                !TextUtils.isEmpty(groupDataList.get(groupPosition).getName())) {
            viewHolder.groupTv.setText(groupDataList.get(groupPosition).getName());
        }
        if (groupDataList.get(groupPosition) != null &&
                !TextUtils.isEmpty(groupDataList.get(groupPosition).getCount())) {
            viewHolder.countTv.setText(groupDataList.get(groupPosition).getCount());
        }
        // The numeric getCounts, not the count text, picks the colors. With counts 0 the count
        // text and the arrow image are both tinted light_c. With a positive count the arrow is
        // tinted black_9, and the count turns light_red only for the four exact names below and
        // black_5 for any other name. If the name is empty, the count's color stays as before.
        if (groupDataList.get(groupPosition) != null && groupDataList.get(groupPosition).getCounts() > 0) {
            if (!TextUtils.isEmpty(groupDataList.get(groupPosition).getName())) {
                if (groupDataList.get(groupPosition).getName().equals("迟到") ||
                        groupDataList.get(groupPosition).getName().equals("早退") ||
                        groupDataList.get(groupPosition).getName().equals("缺卡") ||
                        groupDataList.get(groupPosition).getName().equals("旷工")) {
                    viewHolder.countTv.setTextColor(context.getResources().getColor(R.color.light_red));
                } else {
                    viewHolder.countTv.setTextColor(context.getResources().getColor(R.color.black_5));
                }
            }
            viewHolder.dImg.setColorFilter(context.getResources().getColor(R.color.black_9));
        } else {
            viewHolder.countTv.setTextColor(context.getResources().getColor(R.color.light_c));
            viewHolder.dImg.setColorFilter(context.getResources().getColor(R.color.light_c));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_my, null);
            viewHolder = new ChildViewHolder();
            viewHolder.ruleRecyclerView = convertView.findViewById(R.id.recyclerView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // only the first child row shows the whole record list of the group; other rows stay empty
        if (childPosition == 0) {
            // The group index is passed as the child adapter's type, so a group's position picks
            // how its records are formatted: group 0 shows work hours, and group 4 shows late
            // minutes.
            StatisticsMyExpandChildAdapter ruleAdapter = new StatisticsMyExpandChildAdapter(context,
                    groupList.get(groupPosition), groupPosition, itemClickListener);
            viewHolder.ruleRecyclerView.setHasFixedSize(true);
            LinearLayoutManager ruleManager = new LinearLayoutManager(context);
            viewHolder.ruleRecyclerView.setLayoutManager(ruleManager);
            viewHolder.ruleRecyclerView.setAdapter(ruleAdapter);
        } else {
            // Other child rows get a new adapter over an empty list, so a reused row shows nothing
            // instead of the records of the group it last showed.
            List<StatisticsMy.StatisticsRecord> recordList = new ArrayList<>();
            StatisticsMyExpandChildAdapter ruleAdapter = new StatisticsMyExpandChildAdapter(context,
                    recordList, groupPosition, itemClickListener);
            viewHolder.ruleRecyclerView.setHasFixedSize(true);
            LinearLayoutManager ruleManager = new LinearLayoutManager(context);
            viewHolder.ruleRecyclerView.setLayoutManager(ruleManager);
            viewHolder.ruleRecyclerView.setAdapter(ruleAdapter);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a group row's views in the row's tag so a reused row skips findViewById.
     */
    public class GroupViewHolder {
        TextView countTv;
        TextView groupTv;
        ImageView dImg;
    }

    public class ChildViewHolder {
        RecyclerView ruleRecyclerView;
    }

    private OnStatisticsMyChildClickListener onStatisticsMyChildClickListener;

    public void setOnStatisticsMyChildClickListener(OnStatisticsMyChildClickListener onStatisticsMyChildClickListener) {
        this.onStatisticsMyChildClickListener = onStatisticsMyChildClickListener;
    }

    public interface OnStatisticsMyChildClickListener{
        void onStatisticsMyChildClick(StatisticsMy.StatisticsRecord record);
    }

    /**
     * Created together with the adapter, so it exists before any child adapter is built. It casts
     * the clicked object to StatisticsRecord, and it drops clicks while no
     * OnStatisticsMyChildClickListener is set.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            if (onStatisticsMyChildClickListener != null)
                onStatisticsMyChildClickListener.onStatisticsMyChildClick((StatisticsMy.StatisticsRecord) o);
        }
    };
}
