/*
 * Feeds an ExpandableListView with one group per lower-level task execution record and, under each
 * group, the log entries of the logged-in user. That user is found by comparing each taskExeUsers
 * entry's userId with the integer stored under "id" in SharedPreferencesUtil, and every group and
 * child method repeats that scan over the group's taskExeUsers. A group row shows the assigner's
 * name and that user's progress. A child row shows one log entry: its text chosen by type, an
 * avatar image or a text fallback, the author name, the change time and a progress badge. setData
 * swaps the list and triggers a redraw, and a helper builds a divider-free ExpandableListView
 * whose height comes from a dimension resource.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * Descript:适配器
 */
public class WorkProgressExpandAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, to start Glide requests and to read the list-height dimension in
     * getExpandableListView.
     */
    private Context context;
    /**
     * Backing list, kept by reference; it may be null, in which case getGroupCount reports zero
     * and every view method skips its filling logic.
     */
    private List<Schedule.LowerTaskExeList> groupDataList;
    private OnChildTreeViewClickListener mTreeViewClickListener;

    /**
     * Stores the list without calling notifyDataSetChanged, so it only suits a list given before
     * the adapter is attached; later replacements should go through setData.
     */
    public WorkProgressExpandAdapter(Context context, List<Schedule.LowerTaskExeList> groupDataList) {
        super();
        this.context = context;
        this.groupDataList = groupDataList;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the attached
     * ExpandableListView re-reads counts and rebuilds visible rows; passing null shows an empty
     * list.
     */
    public void setData(List<Schedule.LowerTaskExeList> groupDataList) {
        this.groupDataList = groupDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupDataList != null ? groupDataList.size() : 0;
    }

    /**
     * Child count is the logList size of the first taskExeUsers entry whose userId equals the
     * stored "id". Example: entries A(userId 5, three logs) and B(userId 7, logList null) give 3
     * when the stored id is 5, 0 when it is 7 and 0 when it is 9. A null or empty group list, or a
     * group with no users, also gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int l = 0;
        if (groupDataList != null && groupDataList.size() > 0) {
            if (groupDataList.get(groupPosition).taskExeUsers != null
                    && groupDataList.get(groupPosition).taskExeUsers.size() > 0) {
                for (int i = 0; i < groupDataList.get(groupPosition).taskExeUsers.size(); i++) {
                    // The stored id is read again from preferences on every iteration, and the
                    // early return means only the first matching entry is counted even if several
                    // share that id.
                    if (groupDataList.get(groupPosition).taskExeUsers.get(i).userId == SharedPreferencesUtil
                            .getInstance().getInt("id")) {
                        l = groupDataList.get(groupPosition).taskExeUsers.get(i).logList != null
                                ? groupDataList.get(groupPosition).taskExeUsers.get(i).logList.size() : 0;
                        return l;
                    }

                }
            }

        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same first-match scan as getChildrenCount, so it returns
        // logList.get(childPosition) from the same entry whose size set the child count, keeping
        // childPosition within that list's range.
        if (groupDataList != null && groupDataList.size() > 0) {
            if (groupDataList.get(groupPosition).taskExeUsers != null
                    && groupDataList.get(groupPosition).taskExeUsers.size() > 0) {
                for (int i = 0; i < groupDataList.get(groupPosition).taskExeUsers.size(); i++) {
                    if (groupDataList.get(groupPosition).taskExeUsers.get(i).userId == SharedPreferencesUtil.getInstance()
                            .getInt("id")) {
                        return groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition);
                    }
                }
            }

        }
        return groupDataList.get(groupPosition).taskExeUsers.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain positions; getChildId likewise returns only childPosition, so children
        // in different groups share ids.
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
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group_progress, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupTv = convertView.findViewById(R.id.tv_add_group);
            groupViewHolder.arrImg = convertView.findViewById(R.id.img_do);
            groupViewHolder.progressLayout = convertView.findViewById(R.id.linear_progress);
            groupViewHolder.progressTv = convertView.findViewById(R.id.tv_my_count);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow shows expand_down while the group is open and expand_right while it is closed,
        // refreshed on every bind because recycled views keep the old image.
        if (isExpanded) {
            groupViewHolder.arrImg.setImageResource(R.mipmap.expand_down);
        } else {
            groupViewHolder.arrImg.setImageResource(R.mipmap.expand_right);
        }
        // Title and progress row are reset first because a recycled view still holds the previous
        // group's values; they stay empty and hidden when the current user is not among this
        // group's executors.
        groupViewHolder.groupTv.setText("");
        groupViewHolder.progressLayout.setVisibility(View.GONE);
        if (groupDataList != null && groupDataList.size() > 0) {
            if (groupDataList.get(groupPosition).taskExeUsers != null
                    && groupDataList.get(groupPosition).taskExeUsers.size() > 0) {
                // Unlike getChildrenCount and getChild, this loop does not stop at the first
                // match, so if several entries share the stored id the last one's progress is what
                // remains displayed.
                for (int i = 0; i < groupDataList.get(groupPosition).taskExeUsers.size(); i++) {
                    if (groupDataList.get(groupPosition).taskExeUsers.get(i).userId == SharedPreferencesUtil
                            .getInstance().getInt("id")) {
                        // Title is the assigner's puserName followed by a fixed Chinese suffix,
                        // and progressTv shows the matching user's progress with a percent sign,
                        // for example 40 becomes "40%".
                        groupViewHolder.groupTv
                                .setText(groupDataList.get(groupPosition).puserName + "给我分配的任务");
                        groupViewHolder.progressLayout.setVisibility(View.VISIBLE);
                        groupViewHolder.progressTv
                                .setText(groupDataList.get(groupPosition).taskExeUsers.get(i).progress + "%");
                    }
                }
            }

        }

        return convertView;
    }

    /**
     * Caches a group row's views so findViewById runs once per inflated view rather than on every
     * bind.
     */
    public class GroupViewHolder {
        TextView groupTv, progressTv;
        ImageView arrImg;
        LinearLayout progressLayout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (groupDataList != null && groupDataList.size() > 0) {
            if (groupDataList.get(groupPosition).taskExeUsers != null
                    && groupDataList.get(groupPosition).taskExeUsers.size() > 0) {
                for (int i = 0; i < groupDataList.get(groupPosition).taskExeUsers.size(); i++) {
                    if (groupDataList.get(groupPosition).taskExeUsers.get(i).userId == SharedPreferencesUtil
                            .getInstance().getInt("id")) {
                        ChildViewHolder childHolder = null;
                        // Inflates item_expand_child_progress with a null root and stores the new
                        // holder as the view's tag, so later binds of a recycled row take the else
                        // branch.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_progress,
                                    null);
                            childHolder = new ChildViewHolder();
                            childHolder.groupTv = convertView
                                    .findViewById(R.id.tv_task_name);
                            childHolder.imgHead = convertView.findViewById(R.id.img_head);
                            childHolder.tvHead = convertView
                                    .findViewById(R.id.tv_head);
                            childHolder.nameTv = convertView
                                    .findViewById(R.id.tv_create_name);
                            childHolder.progressLayout = convertView
                                    .findViewById(R.id.linear_appendix_count);
                            childHolder.progressTv = convertView.findViewById(R.id.tv_appendix_count);
                            childHolder.timeTv = convertView
                                    .findViewById(R.id.tv_end_time);
                            convertView.setTag(childHolder);
                        } else {
                            childHolder = (ChildViewHolder) convertView.getTag();
                        }
                        // Clearing the text keeps a recycled row from showing an earlier entry's
                        // message when this entry's type is neither 2 nor 3, or when a type 3
                        // entry has neither log nor contentAfter.
                        if (childHolder != null && childHolder.groupTv != null) {
                            childHolder.groupTv.setText("");
                        }

                        if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList != null
                                && groupDataList.get(groupPosition).taskExeUsers.get(i).logList.size() > 0) {
                            // The message text is chosen only for a non-null entry, using its
                            // type: 2 builds a progress sentence and 3 shows free text.
                            if (groupDataList.get(groupPosition).taskExeUsers.get(
                                    i).logList.get(childPosition) != null) {
                                // type 2: progress change
                                if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(
                                        childPosition).type == 2) {
                                    if (childHolder != null && childHolder.groupTv != null) {
                                        // A type 2 entry needs both contentBefore and contentAfter
                                        // non-empty to show a from/to range; if either is missing
                                        // the text falls back to userName plus a fixed "submitted
                                        // progress" label.
                                        if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentBefore
                                                != null
                                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentBefore)
                                                && groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter
                                                != null
                                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter)) {
                                            // Both values equal to "0" are treated as no change,
                                            // so the range is left out: the text is userName plus
                                            // log when log is non-empty, otherwise userName plus
                                            // the fixed label.
                                            if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentBefore.equals("0")
                                                    && groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter.equals("0")) {
                                                if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log != null
                                                        && !TextUtils.isEmpty(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log)) {
                                                    childHolder.groupTv.setText(
                                                            groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName
                                                                    + groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log);
                                                } else {
                                                    childHolder.groupTv.setText(
                                                            groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName
                                                                    + "提交进度");

                                                }
                                            } else {
                                                // Example: userName "U", contentBefore "20",
                                                // contentAfter "50", log "done" gives U, the
                                                // progress label, then "from 20% to 50%", a comma
                                                // and "done". With an empty log the text ends after
                                                // "50%".
                                                if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log != null
                                                        && !TextUtils.isEmpty(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log)) {
                                                    childHolder.groupTv.setText(
                                                            groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName
                                                                    + "提交进度："
                                                                    + "从"
                                                                    + groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentBefore
                                                                    + "%到"
                                                                    + groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter
                                                                    + "%，" +
                                                                    groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log);
                                                } else {
                                                    childHolder.groupTv.setText(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName
                                                            + "提交进度："
                                                            + "从"
                                                            + groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentBefore
                                                            + "%到"
                                                            + groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter
                                                            + "%");
                                                }
                                            }
                                        } else {
                                            childHolder.groupTv.setText(
                                                    groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName
                                                            + "提交进度");
                                        }

                                    }
                                } else if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(
                                        childPosition).type == 3) {
                                    if (childHolder != null && childHolder.groupTv != null) {
                                        // Type 3 shows log as is, or contentAfter when log is
                                        // empty; when both are empty the text stays cleared.
                                        if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log
                                                != null
                                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log)) {
                                            childHolder.groupTv.setText(
                                                    groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).log);
                                        } else if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter
                                                != null
                                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter)) {
                                            childHolder.groupTv.setText(
                                                    groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).contentAfter);
                                        }
                                    }
                                }
                            }
                            // A non-empty headImg loads a circular avatar with Glide from the
                            // resource server, adding the stored loginToken as a query parameter.
                            // head_img is shown while loading and on error, and the text avatar is
                            // hidden so only one of the two is visible.
                            if (!TextUtils.isEmpty(
                                    groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).headImg)) {
                                if (childHolder != null && childHolder.imgHead != null) {
                                    childHolder.imgHead.setVisibility(View.VISIBLE);
                                    RequestOptions options = new RequestOptions()
                                            .circleCrop()
                                            .placeholder(R.mipmap.head_img)
                                            .error(R.mipmap.head_img);
                                    Glide.with(context).load("http://www.oa-server.example:8110/service20/resource/" +
                                            groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).headImg
                                            + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                                            .apply(options).into(childHolder.imgHead);
                                }
                                if (childHolder != null && childHolder.tvHead != null) {
                                    childHolder.tvHead.setVisibility(View.GONE);
                                }
                            } else {
                                // Without an image path the image view is hidden and the text
                                // avatar shown, and its content is set through CommUtil.setSubName
                                // from userName only when that name is non-empty.
                                if (childHolder != null && childHolder.imgHead != null) {
                                    childHolder.imgHead.setVisibility(View.GONE);
                                }
                                if (childHolder != null && childHolder.tvHead != null) {
                                    childHolder.tvHead.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(
                                            groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName)) {
                                        CommUtil.setSubName(
                                                groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName,
                                                childHolder.tvHead);
                                    }
                                }
                            }

                            // Name and change time are copied from the entry as received;
                            // changeTime is shown without any formatting here.
                            if (childHolder != null && childHolder.nameTv != null) {
                                childHolder.nameTv.setText(
                                        groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).userName);
                            }
                            if (childHolder != null && childHolder.timeTv != null) {
                                childHolder.timeTv.setText(
                                        groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).changeTime);
                            }
                            // The badge is shown only for progress above zero: 30 shows "30%",
                            // while 0 or a negative value hides the layout. The else branch keeps
                            // a recycled row from leaving an earlier entry's badge visible.
                            if (groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).progress > 0) {
                                if (childHolder != null && childHolder.progressLayout != null) {
                                    childHolder.progressLayout.setVisibility(View.VISIBLE);
                                }
                                if (childHolder != null && childHolder.progressTv != null) {
                                    childHolder.progressTv.setText(
                                            groupDataList.get(groupPosition).taskExeUsers.get(i).logList.get(childPosition).progress + "%");
                                }
                            } else {
                                if (childHolder != null && childHolder.progressLayout != null) {
                                    childHolder.progressLayout.setVisibility(View.GONE);
                                }
                            }

                        }

                    }
                }
            }

        }

        // When no taskExeUsers entry matches the stored id, convertView is returned exactly as
        // passed in, unfilled.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a child row's views; each use is null-checked, so a layout without one of these ids
     * still binds the remaining fields.
     */
    public class ChildViewHolder {
        TextView groupTv, progressTv, nameTv, timeTv, tvHead;
        LinearLayout progressLayout;
        ImageView imgHead;

    }

    /**
     * 二级点击事件
     *
     * @param mTreeViewClickListener
     */
    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener mTreeViewClickListener) {
        this.mTreeViewClickListener = mTreeViewClickListener;
    }

    /**
     * 创建一个无分隔线、无指示器的ExpandableListView
     *
     * @return
     */
    public ExpandableListView getExpandableListView() {
        // Builds a new ExpandableListView on each call. Width matches the parent, and height is
        // the parent_expandable_list_height1 dimension in pixels, with the int cast dropping any
        // fraction, for example 120.6 becomes 120.
        ExpandableListView et = new ExpandableListView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.parent_expandable_list_height1));
        et.setLayoutParams(lp);
        // Dividers are removed both by clearing the drawables and by setting the height to zero,
        // so no gap is left between rows.
        et.setDivider(null);
        et.setChildDivider(null);
        et.setDividerHeight(0);
        et.setChildDivider(null);
        // With the built-in group indicator removed, the only open or closed cue is the arrow
        // image set in getGroupView.
        et.setGroupIndicator(null);  //清除指示器

        return et;
    }

    /**
     * 二级的点击事件
     */
    public interface OnChildTreeViewClickListener {
        /**
         * 当item被点击时触发此方法
         */
        void onClickPosition(int _id, int parentPostion, int childViewType);
    }

}
