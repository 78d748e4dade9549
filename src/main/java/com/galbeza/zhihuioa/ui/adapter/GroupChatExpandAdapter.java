/*
 * Feeds a two-level expandable list where each header row shows a group's name and total, and each
 * child row shows a group chat with an avatar, a name and a member count. groupDataList supplies
 * the headers, and groupList holds the children under each header at the same index, so the two
 * lists must stay aligned and the same length. Rows are inflated once and then reused through a
 * holder kept in the view's tag. Child avatars are loaded with Glide from a server resource path
 * built from headImageUrl plus the login token stored in SharedPreferencesUtil.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.List;

public class GroupChatExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Header data, one entry per group; its size is the group count reported to the list.
     */
    private List<GroupChat.GroupData>groupDataList;
    /**
     * Children per group, indexed in parallel with groupDataList, so a header position with no
     * inner list here makes getChildrenCount and getChild fail.
     */
    private List<List<GroupChat.GroupList>>groupList;

    /**
     * Keeps both lists by reference, so a caller that changes them must call notifyDataSetChanged
     * itself.
     */
    public GroupChatExpandAdapter(Context context, List<GroupChat.GroupData> groupDataList, List<List<GroupChat.GroupList>> groupList) {
        this.context = context;
        this.groupDataList = groupDataList;
        this.groupList = groupList;
    }

    // 获取分组的个数
    @Override
    public int getGroupCount() {
        return groupDataList.size();
    }

    // 获取指定分组中的子选项的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).size();
    }

    // 获取指定的分组数据
    @Override
    public Object getGroup(int groupPosition) {
        return groupDataList.get(groupPosition);
    }

    // 获取指定分组中的指定子选项数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).get(childPosition);
    }

    // 获取指定分组的ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获取子选项的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child ID is childPosition alone, so the first child of every group reports ID 0.
        return childPosition;
    }

    // 分组和子选项是否持有稳定的ID
    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 获取显示指定分组的视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a holder set as the tag; otherwise the cached holder is reused,
        // which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.groupTv = convertView.findViewById(R.id.tv_add_group);
            viewHolder.groupCountTv = convertView.findViewById(R.id.tv_add_group_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Both labels are cleared when the header entry is null or has an empty name, because a
        // recycled row would otherwise keep the previous group's text; for example, name "A" with
        // total 5 shows "A" and "（5）".
        if(groupDataList.get(groupPosition)!=null&&!TextUtils.isEmpty(groupDataList.get(groupPosition).name)){
            viewHolder.groupTv.setText(groupDataList.get(groupPosition).name);
            viewHolder.groupCountTv.setText("（"+groupDataList.get(groupPosition).total+"）");
        } else {
            viewHolder.groupTv.setText("");
            viewHolder.groupCountTv.setText("");
        }
        return convertView;
    }

    // 获取显示指定分组中的指定子选项的视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_child, null);
            viewHolder = new ChildViewHolder();
            viewHolder.headImg = convertView.findViewById(R.id.img_head);
            viewHolder.headTv = convertView.findViewById(R.id.tv_head);
            viewHolder.nameTv = convertView.findViewById(R.id.tv_name);
            viewHolder.countTv = convertView.findViewById(R.id.tv_user_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // A non-empty headImageUrl shows the image view and hides the text placeholder; otherwise
        // the text view is shown and handed to CommUtil.setSubName with the fixed label 群聊.
        if(!TextUtils.isEmpty(groupList.get(groupPosition).get(childPosition).headImageUrl)){
            viewHolder.headImg.setVisibility(View.VISIBLE);
            viewHolder.headTv.setVisibility(View.GONE);
            // The avatar is circle-cropped, and the default head image shows while it loads and
            // when loading fails.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // The token is read at bind time, so each bind uses whatever loginToken is stored at
            // that moment.
            Glide.with(context)
                    .load("http://oa-server.example:8110/service20/resource/"+groupList.get(groupPosition).get(childPosition).headImageUrl + "?loginToken="+ SharedPreferencesUtil
                            .getInstance()
                            .getString("loginToken"))
                    .apply(options)
                    .into(viewHolder.headImg);
        }else {
            viewHolder.headImg.setVisibility(View.GONE);
            viewHolder.headTv.setVisibility(View.VISIBLE);
            CommUtil.setSubName("群聊",viewHolder.headTv);
        }

        // Name and count are set on every bind, whichever avatar branch ran, so recycled rows get
        // fresh text; userCount is wrapped in full-width parentheses.
        viewHolder.nameTv.setText(groupList.get(groupPosition).get(childPosition).name);
        viewHolder.countTv.setText("（"+groupList.get(groupPosition).get(childPosition).userCount+"）");
        return convertView;
    }

    // 指定分组中的指定子选项是否可选择
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the two header text views, so getGroupView skips the lookups on reuse.
     */
    public class GroupViewHolder {
        //分组视图
        TextView groupTv;
        TextView groupCountTv;
    }

    /**
     * Caches the child row's views; headImg and headTv are toggled so that only one of them is
     * visible at a time.
     */
    public class ChildViewHolder {
        //子选项视图
        ImageView headImg;
        TextView headTv;
        TextView nameTv;
        TextView countTv;
    }
}
