/*
 * Drives a two-level expandable list of task progress: each group row is one executor (a
 * Schedule.TaskExeUsers) and its children are the entries of that executor's logList. Group rows
 * show an avatar or a text fallback, the executor's name, an expand arrow and the current progress
 * percentage. Child rows show a log sentence built from the entry's type and before/after content,
 * plus the author's avatar, name, change time and progress. Both row builders reuse convertView
 * through holders stored as the view tag. Both read straight from the list reference given to the
 * constructor, so that list is the live data source.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * WorkProgressLowExpandAdapter creates one of these for each of its child rows and passes a list
 * with at most one executor, so in that use it shows a single group.
 */
public class WorkProgressExpandChildAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Only getGroupCount and getGroup allow a null list; the other methods index it directly and
     * expect positions within its size.
     */
    private ArrayList<Schedule.TaskExeUsers> groupDataList;
    /**
     * Caches the views of item_expand_child_group_progress, so findViewById runs once per inflated
     * row instead of on every bind.
     */
    public class GroupViewHolder {
        ImageView arrImg;
        TextView	groupTv;
        ImageView imgHead;
        TextView tvHead;
        LinearLayout progressLayout;
        TextView progressTv;
    }
    /**
     * Maps item_expand_child_progress: groupTv holds the log sentence, and
     * progressLayout/progressTv sit on the appendix-count ids but show the entry's progress.
     */
    public class ChildViewHolder {
        TextView	groupTv;
        ImageView imgHead;
        TextView tvHead;
        TextView nameTv;
        LinearLayout progressLayout;
        TextView progressTv;
        TextView timeTv;
    }
    public WorkProgressExpandChildAdapter(Context context, ArrayList<Schedule.TaskExeUsers> groups) {
        this.context = context;
        this.groupDataList = groups;
    }

    @Override
    public int getGroupCount() {
        return groupDataList != null ? groupDataList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null logList counts as zero children, so that executor's group has nothing to expand
        // into.
        return groupDataList.get(groupPosition).logList != null ? groupDataList.get(groupPosition).logList.size(): 0;
    }

    @Override
    public Schedule.TaskExeUsers getGroup(int groupPosition) {
        // Returns null only for a null or empty list; an out-of-range position on a non-empty list
        // still throws.
        if (groupDataList != null && groupDataList.size() > 0) {
            return groupDataList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Schedule.TaskList getChild(int groupPosition, int childPosition) {
        // Same rule as getGroup, applied to the group's logList.
        if (groupDataList.get(groupPosition).logList != null && groupDataList.get(groupPosition).logList.size() > 0) {
            return groupDataList.get(groupPosition).logList.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child 0 of every group gets id 0.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        //初始化Holder
        GroupViewHolder holder = null;
        // Inflates only for a fresh row and stores the holder as the tag; recycled rows reach the
        // else branch and reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_group_progress, null);
            holder = new GroupViewHolder();
            holder.groupTv = convertView.findViewById(R.id.tv_add_group);
            holder.arrImg = convertView.findViewById(R.id.img_do);
            holder.imgHead = convertView.findViewById(R.id.img_head);
            holder.tvHead = convertView.findViewById(R.id.tv_head);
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
        // With a non-empty headImg the photo is shown and the text avatar hidden. Otherwise the
        // text avatar is filled by CommUtil.setSubName, but only when userName is non-empty.
        if (!TextUtils.isEmpty(groupDataList.get(groupPosition).headImg)) {
            holder.imgHead.setVisibility(View.VISIBLE);
            holder.tvHead.setVisibility(View.GONE);
            // Crops the photo to a circle and shows head_img while loading and when loading fails.
            RequestOptions options = new RequestOptions().circleCrop() //圆形裁剪
                    .placeholder(R.mipmap.head_img) //图片加载出来前，显示的图片
                    .error(R.mipmap.head_img);//图片加载失败后，显示的图片
            // The URL is the server resource path plus headImg, with the loginToken from
            // SharedPreferencesUtil appended as a query parameter; the token is read again on
            // every bind.
            Glide.with(context)
                    .load("http://www.oa-server.example:8110/service20/resource/" + groupDataList.get(groupPosition).headImg + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(holder.imgHead);
        }else {
            holder.imgHead.setVisibility(View.GONE);
            holder.tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(groupDataList.get(groupPosition).userName)) {
                CommUtil.setSubName(groupDataList.get(groupPosition).userName, holder.tvHead);
            }
        }
        holder.groupTv.setText(groupDataList.get(groupPosition).userName);
        // Only a positive progress is shown. For example, 40 displays "40%", while 0 hides the
        // whole layout rather than showing "0%".
        if (groupDataList.get(groupPosition).progress > 0) {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.progressTv.setText(groupDataList.get(groupPosition).progress + "%");
        }else {
            holder.progressLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        //初始化Holder
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child_progress, null);
            holder = new ChildViewHolder();
            holder.groupTv = convertView.findViewById(R.id.tv_task_name);
            holder.imgHead = convertView.findViewById(R.id.img_head);
            holder.tvHead = convertView.findViewById(R.id.tv_head);
            holder.nameTv = convertView.findViewById(R.id.tv_create_name);
            holder.progressLayout = convertView.findViewById(R.id.linear_appendix_count);
            holder.progressTv = convertView.findViewById(R.id.tv_appendix_count);
            holder.timeTv = convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // All child binding sits under this guard; an empty or null logList leaves the row
        // untouched.
        if (groupDataList.get(groupPosition).logList != null && groupDataList.get(groupPosition).logList.size() > 0) {
            if(groupDataList.get(groupPosition).logList.get(childPosition) != null){
                // The text is cleared first, so a type other than 2 or 3, or a type-3 entry with
                // neither log nor contentAfter, shows blank instead of a recycled row's sentence.
                if (holder.groupTv != null) {
                    holder.groupTv.setText("");
                }
                // Type 2 is a progress submission. Take contentBefore "20", contentAfter "60" and
                // log "ok": the text becomes userName + "提交进度：从20%到60%，ok". Without a log it ends
                // at "60%". If either bound is missing, the text is userName + "提交进度".
                if (groupDataList.get(groupPosition).logList.get(childPosition).type == 2) {
                    if (holder != null && holder.groupTv != null) {
                        if (groupDataList.get(groupPosition).logList.get(childPosition).contentBefore != null
                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).contentBefore)
                                && groupDataList.get(groupPosition).logList.get(childPosition).contentAfter != null
                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).contentAfter)) {
                            // The bounds are compared as strings. When both are "0" no range is
                            // shown, only userName followed by the log, or by "提交进度" when there is
                            // no log.
                            if (groupDataList.get(groupPosition).logList.get(childPosition).contentBefore.equals("0")
                                    && groupDataList.get(groupPosition).logList.get(childPosition).contentAfter.equals("0")) {
                                if (groupDataList.get(groupPosition).logList.get(childPosition).log != null
                                        && !TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).log)) {
                                    holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).userName + groupDataList.get(groupPosition).logList.get(childPosition).log);
                                } else {
                                    holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).userName + "提交进度");
                                }
                            } else {
                                if (groupDataList.get(groupPosition).logList.get(childPosition).log != null
                                        && !TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).log)) {
                                    holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).userName + "提交进度：从" + groupDataList.get(groupPosition).logList.get(childPosition).contentBefore + "%到" + groupDataList.get(groupPosition).logList.get(childPosition).contentAfter + "%，" + groupDataList.get(groupPosition).logList.get(childPosition).log);
                                } else {
                                    holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).userName + "提交进度：从" + groupDataList.get(groupPosition).logList.get(childPosition).contentBefore + "%到" + groupDataList.get(groupPosition).logList.get(childPosition).contentAfter + "%");
                                }
                            }
                        } else {
                            holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).userName + "提交进度");
                        }
                    }
                } else if (groupDataList.get(groupPosition).logList.get(childPosition).type == 3){
                    if (holder != null && holder.groupTv != null) {
                        if (groupDataList.get(groupPosition).logList.get(childPosition).log != null
                                && !TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).log)) {
                            holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).log);
                        }else {
                            if (groupDataList.get(groupPosition).logList.get(childPosition).contentAfter != null
                                    && !TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).contentAfter)){
                                holder.groupTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).contentAfter);
                            }
                        }
                    }
                }
            }
            // Avatar logic is the same as in getGroupView, but it uses the log entry's own headImg
            // and userName.
            if (!TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).headImg)) {
                holder.imgHead.setVisibility(View.VISIBLE);
                holder.tvHead.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions().circleCrop() //圆形裁剪
                        .placeholder(R.mipmap.head_img) //图片加载出来前，显示的图片
                        .error(R.mipmap.head_img);//图片加载失败后，显示的图片
                Glide.with(context)
                        .load("http://www.oa-server.example:8110/service20/resource/" + groupDataList.get(groupPosition).logList.get(childPosition).headImg + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(holder.imgHead);
            }else {
                holder.imgHead.setVisibility(View.GONE);
                holder.tvHead.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(groupDataList.get(groupPosition).logList.get(childPosition).userName)) {
                    CommUtil.setSubName(groupDataList.get(groupPosition).logList.get(childPosition).userName, holder.tvHead);
                }
            }
            holder.nameTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).userName);
            // changeTime is shown exactly as stored, with no formatting.
            holder.timeTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).changeTime);
            // Uses the same positive-only progress rule as the group row.
            if (groupDataList.get(groupPosition).logList.get(childPosition).progress > 0) {
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.progressTv.setText(groupDataList.get(groupPosition).logList.get(childPosition).progress + "%");
            }else {
                holder.progressLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks, which the outer adapter's
        // OnChildClickListener depends on.
        return true;
    }
}
