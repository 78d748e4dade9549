/*
 * Lists mail recipients with name and avatar. onBindData shows a circular Glide image from the
 * head image path, with the default head image while loading and on error. Without a path it shows
 * a text avatar from CommUtil.setSubName, and an empty name clears that text. setData swaps the
 * list and redraws; row taps go to the listener passed to the constructor.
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
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class EmailRecipientsAdapter  extends EasyRVAdapter<Mail.MailReceivers> {
    private OnRvItemClickListener itemClickListener;

    public EmailRecipientsAdapter(Context context, List<Mail.MailReceivers> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_email_recipients);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<Mail.MailReceivers> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Mail.MailReceivers scanUser) {
        // The name is set on every row, whichever avatar branch runs.
        viewHolder.setText(R.id.tv_person_name,scanUser.realName);

        ImageView headImg = viewHolder.getView(R.id.img_head);
        TextView headTv = viewHolder.getView(R.id.tv_head);
        // Each branch sets both visibilities, because a recycled row may come from the other
        // branch.
        if(!TextUtils.isEmpty(scanUser.headImageUrl)){
            headImg.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img) //图片加载出来前，显示的图片
                    .error(R.mipmap.head_img);      //图片加载失败后，显示的图片
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + scanUser.headImageUrl +
                    "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(headImg);
        }else{
            headImg.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(scanUser.realName)){
                CommUtil.setSubName(scanUser.realName, headTv);
            }else{
                headTv.setText("");
            }
        }

        // The listener gets the position and recipient captured at bind time.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, scanUser);
            }
        });

    }
}
