/*
 * Fills item_office_announce rows from OfficeAnnounce.Announce items. Each row gets the poster's
 * head (network image or text avatar from realName), the poster name, title, formatted time and
 * description, and an optional picture taken from the first attachment. Taps on that picture are
 * forwarded, with the row's adapter position, to an OnAnnounceClickListener registered through
 * setOnAnnounceClickListener. The field is read at tap time, so the listener can be set before or
 * after rows are bound.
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
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class OfficeAnnounceAdapter extends RecyclerArrayAdapter<OfficeAnnounce.Announce> {
    /**
     * Null until set, and taps on the picture do nothing while it is null.
     */
    private OnAnnounceClickListener onAnnounceClickListener;
    public OfficeAnnounceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<OfficeAnnounce.Announce>(parent, R.layout.item_office_announce) {
            @Override
            public void setData(OfficeAnnounce.Announce o) {
                ImageView imgHead = holder.getView(R.id.img_head);
                TextView tvHead = holder.getView(R.id.tv_head);
                // Same head rule as the friend list: a non-empty headImageUrl loads a round Glide
                // image with the head_img fallback; otherwise the text avatar is built from
                // realName.
                if(!TextUtils.isEmpty(o.headImageUrl)){
                    imgHead.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/"+o.headImageUrl+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                }else {
                    imgHead.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(o.realName)){
                        CommUtil.setSubName(o.realName,tvHead);
                    }
                }
                // The chained setText calls fill the four text fields, and the raw time passes
                // through TimeUtil.formatAnnounceTime before it is shown.
                holder.setText(R.id.tv_announce_name,o.realName)
                        .setText(R.id.tv_announce_title,o.title)
                        .setText(R.id.tv_announce_time, TimeUtil.formatAnnounceTime(o.time))
                        .setText(R.id.tv_announce_content,o.description);
                ImageView imgAnnounce = holder.getView(R.id.img_announce);
                // Only the first attachment decides the picture. With fileType 3 it is loaded from
                // filePath with centerCrop and no placeholder; any other type, an empty list or a
                // null list hides the view.
                if(o.announcementAttachments!=null&&o.announcementAttachments.size()>0){
                    OfficeAnnounce.AnnounceFile announceFile = o.announcementAttachments.get(0);
                    if(announceFile.fileType==3){
                        imgAnnounce.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions()
                                .centerCrop();
                        Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/"+announceFile.filePath+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgAnnounce);
                    }else {
                        imgAnnounce.setVisibility(View.GONE);
                    }
                }else {
                    imgAnnounce.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, and getAdapterPosition is read when the
                // tap happens, so the reported position matches the item the row holds now.
                imgAnnounce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onAnnounceClickListener!=null){
                            onAnnounceClickListener.onAnnounceImgClick(v,getAdapterPosition());
                        }
                    }
                });
            }
        };
    }

    /**
     * Can be called at any time, with null as well, because onClick checks the field on each tap.
     */
    public void setOnAnnounceClickListener(OnAnnounceClickListener onAnnounceClickListener) {
        this.onAnnounceClickListener = onAnnounceClickListener;
    }

    /**
     * Callbacks the owner implements. The positions passed are adapter positions of the tapped
     * row.
     */
    public interface OnAnnounceClickListener{
        void onAnnounceImgClick(View v,int position);
        void onAnnounceSearchClick(int position,String search);
        void onAnnounceAppendixClick(int position);
    }

}
