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

/**
 * 消息
 */
public class MessageNewsAdapter extends RecyclerArrayAdapter<CommonContractP.UserChat> {

    public MessageNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<CommonContractP.UserChat>(parent, R.layout.item_message_news) {
            @Override
            public void setData(CommonContractP.UserChat chat) {
                holder.setText(R.id.tv_name, chat.name)
                        .setText(R.id.tv_time, chat.newMessageTimeString);

                TextView tv_news_count = holder.getView(R.id.tv_news_count);
                if (chat.notReadMessageCount != 0) {
                    if (chat.notReadMessageCount > 99)
                        tv_news_count.setText("99+");
                    else
                        tv_news_count.setText(chat.notReadMessageCount + "");
                    tv_news_count.setVisibility(View.VISIBLE);
                } else {
                    tv_news_count.setVisibility(View.GONE);
                }

                if (chat.newMessageType == 2) {
                    holder.setText(R.id.tv_content, "[图片]");
                } else if (chat.newMessageType == 3) {
                    holder.setText(R.id.tv_content, "[视频]");
                } else if (chat.newMessageType == 4) {
                    holder.setText(R.id.tv_content, "[语音]");
                } else {
                    holder.setText(R.id.tv_content, chat.newMessageContent);
                }

                ImageView head = holder.getView(R.id.img_head);
                TextView tv_head = holder.getView(R.id.tv_head);
                if (!TextUtils.isEmpty(chat.headImageUrl)) {
                    head.setVisibility(View.VISIBLE);
                    tv_head.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + chat.headImageUrl + "?loginToken=" +
                                    SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(head);

                } else {
                    head.setVisibility(View.GONE);
                    tv_head.setVisibility(View.VISIBLE);

                    if (chat.type == 2) {
                        CommUtil.setSubName("群聊", tv_head);
                    } else {
                        if (!TextUtils.isEmpty(chat.name))
                            CommUtil.setSubName(chat.name, tv_head);
                    }
                }

                holder.setOnClickListener(R.id.et_search_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onMsgSearchClickListener)
                            onMsgSearchClickListener.onMsgSearchClick();
                    }
                });
            }
        };
    }

    private OnMsgSearchClickListener onMsgSearchClickListener;

    public void setOnMsgSearchClickListener(OnMsgSearchClickListener onMsgSearchClickListener) {
        this.onMsgSearchClickListener = onMsgSearchClickListener;
    }

    public interface OnMsgSearchClickListener {
        void onMsgSearchClick();
    }
}
