/*
 * Shows group users as avatars, with an extra circle view only on the last row. Each bind picks a
 * Glide-loaded circular head image with placeholder and error fallback, or a text avatar from the
 * user's name. It then toggles the circle by comparing the position with the list size.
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

public class FacePersonAddAdapter extends EasyRVAdapter<GroupChat.GroupUser> {

    public FacePersonAddAdapter(Context context, List<GroupChat.GroupUser> list) {
        super(context, list, R.layout.item_face_add_person);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, GroupChat.GroupUser operatingUser) {
        ImageView huaImg = viewHolder.getView(R.id.img_head);
        TextView headTv = viewHolder.getView(R.id.tv_head);
        TextView circleTv = viewHolder.getView(R.id.tv_circle);
        // Both branches set both visibilities, so a recycled row never shows the image and the
        // text avatar together.
        if (!TextUtils.isEmpty(operatingUser.headImageUrl)) {
            huaImg.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img) //图片加载出来前，显示的图片
                    .error(R.mipmap.head_img);      //图片加载失败后，显示的图片
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + operatingUser.headImageUrl +
                    "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(huaImg);
        } else {
            huaImg.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(operatingUser.realName)) {
                CommUtil.setSubName(operatingUser.realName, headTv);
            } else {
                headTv.setText("");
            }
        }

        // Example: with 4 users, only position 3 shows the circle, and the else branch hides it
        // again on recycled rows. The check reads mList directly, so it follows whichever list the
        // base adapter holds.
        if(position == mList.size()-1){
            circleTv.setVisibility(View.VISIBLE);
        }else{
            circleTv.setVisibility(View.GONE);
        }
    }

}
