/*
 * Binds organization tree rows to item_organization_person, where each Organization.Departments
 * entry is either a person (isUser) or a department. Person rows show an avatar loaded from the
 * server, or a text badge built from the real name when no avatar exists. Department rows hide the
 * avatar block and show a member count instead. setData swaps the backing list and redraws, and
 * every row click is forwarded with its position and entry to the listener given at construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OrganizationAdapter extends EasyRVAdapter<Organization.Departments> {

    /**
     * Called directly on every row click with no null check, so the constructor must receive a
     * non-null listener.
     */
    private OnRvItemClickListener itemClickListener;

    public OrganizationAdapter(Context context, List<Organization.Departments> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_organization_person);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list reference and redraws all rows, so later changes to that list appear
     * on the next bind.
     */
    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Organization.Departments item) {
        if (item.isUser) {
            // Both branches set the head block and the count text, because a recycled view may
            // last have shown the other kind of row.
            viewHolder.setVisible(R.id.layout_head, View.VISIBLE);

            ImageView imgHead = viewHolder.getView(R.id.img_head);
            TextView tvHead = viewHolder.getView(R.id.tv_head);
            // With an avatar path, the image is requested with the stored login token appended as
            // a query parameter; circleCrop rounds it, and head_img covers both loading and
            // failure.
            if (!TextUtils.isEmpty(item.headImageUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions requestOptions = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
                Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + item.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(requestOptions).into(imgHead);
            } else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.realName)) {
                    CommUtil.setSubName(item.realName, tvHead);
                } else {
                    tvHead.setText("");
                }
            }
            // The display name falls back to userName when realName is empty.
            if (!TextUtils.isEmpty(item.realName)) {
                viewHolder.setText(R.id.tv_person_name, item.realName);
            } else {
                viewHolder.setText(R.id.tv_person_name, item.userName);
            }
            // Cleared because a recycled view may still hold a department count from an earlier
            // bind.
            viewHolder.setText(R.id.tv_person_num, "");
        } else {
            viewHolder.setVisible(R.id.layout_head, View.GONE);
            viewHolder.setText(R.id.tv_person_name, item.name);
            // The count is wrapped in full-width parentheses, so a userCount of 12 shows as （12）.
            viewHolder.setText(R.id.tv_person_num, "（" + item.userCount + "）");
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                 }
             }
        );
    }
}
