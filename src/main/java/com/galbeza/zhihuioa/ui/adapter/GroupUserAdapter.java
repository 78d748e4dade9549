/*
 * Binds group members into RecyclerView rows built from item_selecter_par, showing either a
 * circular avatar loaded with Glide or a text placeholder made from the member's real name. The
 * avatar URL joins the server resource path, headImageUrl and the stored loginToken as a query
 * parameter. setData swaps the whole list and redraws every row.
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
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class GroupUserAdapter extends EasyRVAdapter<GroupChat.GroupUser> {

    public GroupUserAdapter(Context context, List<GroupChat.GroupUser> dataList) {
        super(context, dataList, R.layout.item_selecter_par);
    }

    /**
     * Replaces the base adapter's list by reference and rebinds all rows, with no diffing.
     */
    public void setData(List<GroupChat.GroupUser> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, GroupChat.GroupUser item) {
        ImageView headv =viewHolder.getView(R.id.img_head);
        TextView headTv =viewHolder.getView(R.id.tv_participants1);
        // There are three cases: a non-empty headImageUrl loads the image; otherwise a non-empty
        // realName fills the text view through CommUtil.setSubName; with neither, both views are
        // hidden and the row shows no avatar.
        if(!TextUtils.isEmpty(item.headImageUrl)){
            headv.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            // Circle crop, with the default head image as both the placeholder and the error
            // image.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://oa-server.example:8110/service20/resource/"+item.headImageUrl+"?loginToken="
                            +SharedPreferencesUtil.getInstance().getString(
                            "loginToken"))
                    .apply(options)
                    .into(headv);
        }else {
            headv.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.realName)){
                CommUtil.setSubName(item.realName,headTv);
            }else {
                headv.setVisibility(View.GONE);
                headTv.setVisibility(View.GONE);
            }
        }
    }
}
