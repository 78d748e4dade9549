/*
 * Lists task progress entries, but the avatar in every row comes from the signed-in user's stored
 * profile, not from the bound Schedule.TaskProgress. When a head image path is stored, Glide loads
 * it as a circle. Otherwise a text head shows the user's real name, or the user name if the real
 * name is empty. Clicks pass the row's TaskProgress to the constructor's listener, which is the
 * only place the item itself is used.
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
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskProgressAdapter extends EasyRVAdapter<Schedule.TaskProgress> {
    private OnRvItemClickListener itemClickListener;

    public TaskProgressAdapter(Context context, List<Schedule.TaskProgress> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_task_progress);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<Schedule.TaskProgress> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.TaskProgress taskProgress) {
        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvHead = viewHolder.getView(R.id.tv_head);
        // The stored image path decides the mode. An empty or missing value switches to the text
        // head, so exactly one of the two views is visible.
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))){
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            // circleCrop makes Glide crop the loaded bitmap into a circle before placing it in
            // imgHead.
            RequestOptions options = new RequestOptions().circleCrop();
            // The request joins a fixed resource base, the stored image path and the stored login
            // token as a query parameter. Preferences are read anew on each bind.
            Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl") + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // realName is preferred. userName is the fallback when realName is empty, and it is
            // passed on even if it is empty as well.
            if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))){
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        //设置Item点击
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, taskProgress);
            }
        });
    }
}
