/*
 * Shows a contact list in which each row has a name and either a round avatar image or a text
 * avatar built from the name, and passes row taps to the listener given at construction. setData
 * swaps in a new list and redraws every row. onBindData fills one recycled row from one
 * UserFriend.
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
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 通讯录
 */
public class AddressBookAdapter extends EasyRVAdapter<CommonContractP.UserFriend> {

    /**
     * Receives row taps. It is called without a null check, so it must be non-null.
     */
    private OnRvItemClickListener itemClickListener;

    public AddressBookAdapter(Context context, List<CommonContractP.UserFriend> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_common_contract);

        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the backing list reference itself, not a copy, and redraws all rows.
     */
    public void setData(List<CommonContractP.UserFriend> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final CommonContractP.UserFriend item) {

        viewHolder.setText(R.id.tv_name, item.friendName);

        ImageView headImg = (ImageView) viewHolder.getView(R.id.img_head);
        TextView headName = (TextView) viewHolder.getView(R.id.tv_head);
        // Both visibilities are set on every bind because a recycled row may come from the other
        // case, for example an image row reused for a contact with no image path.
        if (!TextUtils.isEmpty(item.headImageUrl)) {
            headImg.setVisibility(View.VISIBLE);
            headName.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
            // The image address is the resource server base, then the item's path, then the stored
            // login token as a query parameter. The default head image shows while loading and if
            // loading fails.
            Glide.with(mContext).load("http://files.example:8110/service20/resource/" + item.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(headImg);
        } else {
            headImg.setVisibility(View.GONE);
            headName.setVisibility(View.VISIBLE);
            // An empty name clears the text avatar, so a recycled row does not keep the previous
            // contact's text.
            if (!TextUtils.isEmpty(item.friendName))
                CommUtil.setSubName(item.friendName, headName);
            else
                headName.setText("");
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
