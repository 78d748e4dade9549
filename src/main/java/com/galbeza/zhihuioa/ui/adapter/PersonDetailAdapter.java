/*
 * Shows the participants of a schedule in item_person_detail, one row per Schedule.Participants
 * with the real name and an avatar. The avatar is fetched from the server when a head image path
 * exists; otherwise a text badge built from the real name is shown. Rows have no click handling.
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

public class PersonDetailAdapter extends EasyRVAdapter<Schedule.Participants> {

    public PersonDetailAdapter(Context context, List<Schedule.Participants> mList) {
        super(context, mList, R.layout.item_person_detail);
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<Schedule.Participants> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.Participants item) {
        viewHolder.setText(R.id.tv_person_name,item.realName);
        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvHead = viewHolder.getView(R.id.tv_head);
        // The image view and the text badge are both toggled on each bind, because recycled rows
        // may hold the other state. An empty realName clears the badge text instead of keeping an
        // earlier participant's text.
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

    }
}
