/*
 * Binds each CommonContractP.UserFriend item to an item_my_friend row. The friend name goes into
 * tv_name. The head area shows either a round Glide image from the server resource path or, when
 * headImageUrl is empty, a text avatar built from the friend name.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class MyFriendAdapter  extends RecyclerArrayAdapter<CommonContractP.UserFriend> {
    public MyFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<CommonContractP.UserFriend>(parent, R.layout.item_my_friend) {
            @Override
            public void setData(CommonContractP.UserFriend o) {
                holder.setText(R.id.tv_name,o.friendName);
                ImageView imgHead = holder.getView(R.id.img_head);
                TextView tvHead = holder.getView(R.id.tv_head);
                // The image view and the text avatar exclude each other: exactly one becomes
                // visible, chosen by whether headImageUrl is null or empty.
                if(!TextUtils.isEmpty(o.headImageUrl)){
                    imgHead.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    // circleCrop makes the head round, and the bundled head_img shows while
                    // loading and again if the load fails.
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    // The image is requested by joining the server resource path with headImageUrl
                    // and adding the saved login token as a query parameter.
                    Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/"+o.headImageUrl+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                }else {
                    imgHead.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    // setSubName runs only for a non-empty friend name.
                    if(!TextUtils.isEmpty(o.friendName)){
                        CommUtil.setSubName(o.friendName,tvHead);
                    }
                }
            }
        };
    }

}
