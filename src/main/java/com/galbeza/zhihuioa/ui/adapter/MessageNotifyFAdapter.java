package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MessageNotifyFAdapter extends EasyRVAdapter<MessageNotify.NotifyList> {

    private OnRvItemClickListener itemClickListener;
    private OnMsgNotifyLongClickListener onMsgNotifyLongClickListener;

    public MessageNotifyFAdapter(Context context, List<MessageNotify.NotifyList> dataList, OnRvItemClickListener itemClickListener) {
        super(context, dataList, R.layout.item_message_notify);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<MessageNotify.NotifyList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final MessageNotify.NotifyList item) {
        ImageView headView = viewHolder.getView(R.id.img_head);
        if(item.type==1){
            if(!TextUtils.isEmpty(item.title)){
                if(item.title.equals("群通知")){
                    headView.setImageResource(R.mipmap.notify_chat);
                }else {
                    headView.setImageResource(R.mipmap.notify_system);
                }
            }else {
                headView.setImageResource(R.mipmap.notify_system);
            }
        }else if(item.type==2){
            headView.setImageResource(R.mipmap.notify_meeting);
        }else if(item.type==3){
            headView.setImageResource(R.mipmap.notify_approval);
        }else if(item.type==4){
            headView.setImageResource(R.mipmap.notify_announce);
        }else if(item.type==5){
            headView.setImageResource(R.mipmap.notify_daily);
        }else if(item.type==6){
            headView.setImageResource(R.mipmap.notify_mail);
        }else if(item.type==7){
            headView.setImageResource(R.mipmap.notify_task);
        }else if(item.type==8){
            headView.setImageResource(R.mipmap.notify_change);
        }else if(item.type==9){
            headView.setImageResource(R.mipmap.notify_manage);
        }
        TextView tv = viewHolder.getView(R.id.tv_news_count);
        viewHolder.setText(R.id.tv_name,item.title)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time,item.timeString);
        if(item.notReadCount!=0){
            if(item.notReadCount>99){
                tv.setText("99+");
            }else {
                tv.setText(""+item.notReadCount);
            }
            tv.setVisibility(View.VISIBLE);
        }else {
            tv.setVisibility(View.INVISIBLE);
        }
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position,item);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onMsgNotifyLongClickListener != null){
                    onMsgNotifyLongClickListener.onMsgNotifyLongClick(position);
                }
                return onMsgNotifyLongClickListener != null;
            }
        });
    }


    public void setOnMsgNotifyLongClickListener(OnMsgNotifyLongClickListener onMsgNotifyLongClickListener) {
        this.onMsgNotifyLongClickListener = onMsgNotifyLongClickListener;
    }

    public interface OnMsgNotifyLongClickListener{
        public void onMsgNotifyLongClick(int position);
    }

}
