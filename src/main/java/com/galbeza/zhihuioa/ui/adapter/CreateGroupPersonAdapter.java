/*
 * Binds organization members into RecyclerView rows with an avatar, a name and a hidden news
 * badge. setData swaps in a new list and redraws. onBindData chooses between a Glide-loaded
 * circular avatar and a text avatar built from the name, and forwards row taps to the listener
 * given at construction.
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

public class CreateGroupPersonAdapter extends EasyRVAdapter<Organization.Departments> {
    private OnRvItemClickListener itemClickListener;

    public CreateGroupPersonAdapter(Context context, List<Organization.Departments> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_common_contract);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list reference held by the base adapter, then refreshes every row.
     */
    public void setData(List<Organization.Departments> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Organization.Departments departments) {
        ImageView headImg = viewHolder.getView(R.id.img_head);
        TextView headTv = viewHolder.getView(R.id.tv_head);
        // A head image path shows the circular image and hides the text avatar. Unlike the
        // contacts rows, no placeholder or error image is set here.
        if(!TextUtils.isEmpty(departments.headImageUrl)){
            headImg.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop();
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + departments.headImageUrl +
                    "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(headImg);
        }else{
            headImg.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(departments.realName)) {
                CommUtil.setSubName(departments.realName, headTv);
            } else {
                headTv.setText("");
            }
        }
        viewHolder.setText(R.id.tv_name, departments.realName);
        // The news badge in this layout is hidden for every row of this list.
        viewHolder.setVisible(R.id.img_news, View.GONE);
        // The listener receives the position and member captured at bind time, the item view, and
        // no other state.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, departments);
            }
        });
    }

}
