/*
 * Shows meeting participants as avatars in item_meet_head rows. A participant with a headImageUrl
 * gets a circle-cropped image loaded from the server, with the stored loginToken appended to the
 * URL. Otherwise a text view is filled through CommUtil.setSubName from realName. The list is only
 * what the constructor receives, since this class has no method to replace it.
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
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MeetHeadAdapter extends EasyRVAdapter<Schedule.Participants> {

    public MeetHeadAdapter(Context context, List<Schedule.Participants> dataList) {
        super(context, dataList, R.layout.item_meet_head);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.Participants item) {
        ImageView headImg = viewHolder.getView(R.id.img_head);
        TextView headTv = viewHolder.getView(R.id.tv_head);
        // Visibility is set in both branches, so a recycled row never shows the image and the text
        // together.
        if(!TextUtils.isEmpty(item.headImageUrl)){
            headImg.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            // The default head image is used both while loading and when the load fails.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://oa-server.example:8110/service20/resource/"+item.headImageUrl+"?loginToken="
                            +SharedPreferencesUtil.getInstance().getString(
                            "loginToken"))
                    .apply(options)
                    .into(headImg);
        }else {
            // realName goes to CommUtil.setSubName on both inner branches, so that call also
            // receives empty or null names.
            headImg.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.realName)){
                CommUtil.setSubName(item.realName,headTv);
            }else {
                CommUtil.setSubName(item.realName,headTv);
            }

        }

    }
}
