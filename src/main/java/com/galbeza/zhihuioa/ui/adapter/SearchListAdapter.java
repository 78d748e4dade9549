/*
 * Binds the hits of one search group in item_search_list, each with a name and either an avatar or
 * a text badge, and reports row clicks to the listener supplied by its creator. A hit whose type
 * is 2 always gets a fixed group chat badge. Other hits load fileUrl from the server as a round
 * image when present, or fall back to a badge built from the name.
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
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SearchListAdapter extends EasyRVAdapter<Search.SearchList> {

    private OnRvItemClickListener itemClickListener;

    public SearchListAdapter(Context context, List<Search.SearchList> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_search_list);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Search.SearchList item) {
        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvHead = viewHolder.getView(R.id.tv_head);
        // SearchAdapter sets type to 2 on group chat hits before creating this adapter, so this
        // branch depends on that copy.
        if (item.type == 2) {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            CommUtil.setSubName("群聊", tvHead);
        } else {
            // The request appends the stored login token as a query parameter, and unlike the
            // other avatar loads here, it sets no placeholder or error drawable.
            if (item.fileUrl != null && !TextUtils.isEmpty(item.fileUrl)) {
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                RequestOptions requestOptions = new RequestOptions().circleCrop();
                Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + item.fileUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(requestOptions).into(imgHead);
            } else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                if (item.type == 2) {
                    CommUtil.setSubName("群聊", tvHead);
                } else {
                    // An empty name clears the badge so that a recycled row does not keep another
                    // hit's text.
                    if (!TextUtils.isEmpty(item.name)) {
                        CommUtil.setSubName(item.name, tvHead);
                    } else {
                        tvHead.setText("");
                    }
                }
            }
        }
        viewHolder.setText(R.id.tv_name,item.name);

        // The listener is called without a null check, so the creator must pass one; SearchAdapter
        // always does.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                 }
             }
        );
    }
}
