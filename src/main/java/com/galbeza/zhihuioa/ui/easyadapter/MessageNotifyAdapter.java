/*
 * Binds notification rows in a RecyclerView list from MessageNotify.NotifyList items. Each row has
 * an avatar that is either a network image or a text fallback, the sender name, content and time.
 * It also has optional blocks for named persons, event time and address, each hidden when its
 * field is empty. A detail marker depends on the item's type. All work happens in setData on each
 * bind, and no callback interface is exposed.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 消息
 */

public class MessageNotifyAdapter extends RecyclerArrayAdapter<MessageNotify.NotifyList> {

    public MessageNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<MessageNotify.NotifyList>(parent, R.layout.item_message_notify_1) {
            @Override
            public void setData(MessageNotify.NotifyList notifyList) {
                ImageView head = holder.getView(R.id.img_head);
                TextView tv_head = holder.getView(R.id.tv_head);

                // The image is loaded from the server resource path plus headImageUrl, with the
                // stored loginToken as a query parameter, then circle-cropped. head_img is used
                // while loading and on failure. Without a key, the text avatar is shown and filled
                // from realName only when realName is non-empty.
                if (!TextUtils.isEmpty(notifyList.headImageUrl)) {
                    head.setVisibility(View.VISIBLE);
                    tv_head.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + notifyList.headImageUrl + "?loginToken=" +
                                    SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(head);

                } else {
                    head.setVisibility(View.GONE);
                    tv_head.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(notifyList.realName))
                        CommUtil.setSubName(notifyList.realName, tv_head);
                }

                // Sender name, content and time are set as received, with no empty-value handling.
                holder.setText(R.id.tv_announce_name, notifyList.realName)
                        .setText(R.id.tv_content, notifyList.content)
                        .setText(R.id.tv_time_1, notifyList.time);

                LinearLayout linear_name = holder.getView(R.id.linear_name);

                TextView tv_announce_person = holder.getView(R.id.tv_announce_person);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_address = holder.getView(R.id.tv_address);

                // personName is split on the enumeration comma "、". With more than three names,
                // only the first three are shown, followed by "等" and the total. For example,
                // "A、B、C、D、E" becomes "A、B、C等5人". Three or fewer names show the original string
                // unchanged.
                if (!TextUtils.isEmpty(notifyList.personName)) {
                    linear_name.setVisibility(View.VISIBLE);
                    tv_announce_person.setVisibility(View.VISIBLE);
                    String[] userNames = notifyList.personName.split("、");
                    if (userNames.length > 3) {
                        tv_announce_person.setText(userNames[0] + "、" + userNames[1] + "、" + userNames[2] + "等" + userNames.length + "人");
                    } else {
                        tv_announce_person.setText(notifyList.personName);
                    }
                } else {
                    linear_name.setVisibility(View.GONE);
                    tv_announce_person.setVisibility(View.GONE);
                }

                // The event time line appears only when timeString is non-empty.
                if (!TextUtils.isEmpty(notifyList.timeString)) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(notifyList.timeString);
                } else {
                    tv_time.setVisibility(View.GONE);
                }

                // The address line appears only when address is non-empty.
                if (!TextUtils.isEmpty(notifyList.address)) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(notifyList.address);
                } else {
                    tv_address.setVisibility(View.GONE);
                }

                TextView tv_detail = holder.getView(R.id.tv_detail);
                // The detail marker is hidden only for type 1 and shown for every other type.
                if (notifyList.type == 1)
                    tv_detail.setVisibility(View.GONE);
                else
                    tv_detail.setVisibility(View.VISIBLE);

            }
        };
    }
}
