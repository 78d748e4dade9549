/*
 * Binds group-member rows in a RecyclerView list. Each GroupChat.GroupUser becomes a display name
 * with a role suffix, either a round network avatar or a text avatar, and a selection icon. All
 * binding happens in setData of the holder built here, and every branch sets visibility
 * explicitly, so a reused row never keeps another member's state. Taps on the selection icon go
 * out through OnGroupUserSelectListener with the row position. The adapter never changes isSelect
 * itself, so the icon only shows new state after the row is bound again.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 群成员adapter
 */
public class GroupUsersAdapter extends RecyclerArrayAdapter<GroupChat.GroupUser> {
    
    public GroupUsersAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<GroupChat.GroupUser>(parent, R.layout.item_group_users) {
            @Override
            public void setData(GroupChat.GroupUser users) {

                // The name prefers realName, falls back to name, and otherwise is an empty string.
                // Type 2 adds the group-owner suffix, type 3 the admin suffix, and any other type
                // adds nothing. For example, type 3 with an empty realName and name "X" shows
                // "X（管理员）".
                if (users.type == 2) {
                    if (users.realName != null && !TextUtils.isEmpty(users.realName)) {
                        holder.setText(R.id.tv_name, users.realName + "（群主）");
                    } else {
                        if (users.name != null && !TextUtils.isEmpty(users.name)) {
                            holder.setText(R.id.tv_name, users.name + "（群主）");
                        } else {
                            holder.setText(R.id.tv_name, "");
                        }
                    }
                } else if (users.type == 3) {
                    if (users.realName != null && !TextUtils.isEmpty(users.realName)) {
                        holder.setText(R.id.tv_name, users.realName + "（管理员）");
                    } else {
                        if (users.name != null && !TextUtils.isEmpty(users.name)) {
                            holder.setText(R.id.tv_name, users.name + "（管理员）");
                        } else {
                            holder.setText(R.id.tv_name, "");
                        }
                    }
                } else {
                    if (users.realName != null && !TextUtils.isEmpty(users.realName)) {
                        holder.setText(R.id.tv_name, users.realName);
                    } else {
                        if (users.name != null && !TextUtils.isEmpty(users.name)) {
                            holder.setText(R.id.tv_name, users.name);
                        } else {
                            holder.setText(R.id.tv_name, "");
                        }
                    }
                }

                ImageView iv = holder.getView(R.id.img_pic);
                TextView tv_head = holder.getView(R.id.tv_head);
                // With a head image key, the picture is loaded from the server resource path with
                // the stored loginToken appended as a query parameter. It is circle-cropped,
                // head_img is shown while loading and on failure, and the text avatar is hidden.
                if (!TextUtils.isEmpty(users.headImageUrl)) {
                    iv.setVisibility(View.VISIBLE);
                    tv_head.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + users.headImageUrl + "?loginToken=" +
                                    SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(iv);
                } else {
                    // Without an image key, the text avatar takes over and is filled by
                    // CommUtil.setSubName from the same realName-then-name choice. The explicit
                    // empty text covers the case where both are missing, so a reused row does not
                    // keep earlier initials.
                    iv.setVisibility(View.GONE);
                    tv_head.setVisibility(View.VISIBLE);
                    if (users.realName != null && !TextUtils.isEmpty(users.realName)) {
                        CommUtil.setSubName(users.realName, tv_head);
                    } else {
                        if (users.name != null && !TextUtils.isEmpty(users.name))
                            CommUtil.setSubName(users.name, tv_head);
                        else
                            tv_head.setText("");
                    }
                }

                // The selection icon is visible only for rows whose isAdmin flag is set, but its
                // image follows isSelect in both cases.
                ImageView img_select = holder.getView(R.id.img_select);
                if (users.isAdmin) {
                    img_select.setVisibility(View.VISIBLE);
                } else
                    img_select.setVisibility(View.GONE);

                if (users.isSelect) {
                    img_select.setImageResource(R.mipmap.choose_check);
                } else {
                    img_select.setImageResource(R.mipmap.choose_default);
                }
                // The position is read when the tap happens, not when the row was bound. With no
                // listener set, the tap does nothing.
                holder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onGroupUserSelectListener)
                            onGroupUserSelectListener.onGroupUserSelect(holder.getAdapterPosition());
                    }
                });

            }
        };
    }

    /**
     * Single receiver for selection taps. Each setter call replaces it, and it may stay null.
     */
    private OnGroupUserSelectListener onGroupUserSelectListener;

    public void setOnGroupUserSelectListener(OnGroupUserSelectListener onGroupUserSelectListener) {
        this.onGroupUserSelectListener = onGroupUserSelectListener;
    }

    /**
     * Receives the adapter position of the row whose selection icon was tapped.
     */
    public interface OnGroupUserSelectListener {
        void onGroupUserSelect(int position);
    }
}
