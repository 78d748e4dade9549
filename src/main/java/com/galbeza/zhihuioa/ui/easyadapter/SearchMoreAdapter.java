/*
 * Binds mixed search results to item_search_list rows, where the numeric type of each result picks
 * the head. Types 1, 4 and 5 use a network image from fileUrl or a text avatar from the name. Type
 * 2 uses a text avatar from the fixed label 群聊 (group chat), type 3 a bundled technical icon, and
 * types 6 and 7 a bundled file icon. The result name is written last, whatever the type.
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
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SearchMoreAdapter extends RecyclerArrayAdapter<Search.SearchList> {
    public SearchMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Search.SearchList>(parent, R.layout.item_search_list) {
            @Override
            public void setData(Search.SearchList o) {
                ImageView imgHead = holder.getView(R.id.img_head);
                TextView tvHead = holder.getView(R.id.tv_head);
                // Type 2 never loads an image, so the image view is hidden before the label is
                // applied.
                if(o.type==2){
                    imgHead.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    CommUtil.setSubName("群聊",tvHead);
                }else if(o.type==1||o.type==4||o.type==5){
                    // Types 1, 4 and 5 show a round Glide image from fileUrl when it is non-empty.
                    // Otherwise they fall back to a text avatar from the result name, built only
                    // when the name is non-empty.
                    if(o.fileUrl!=null&&!TextUtils.isEmpty(o.fileUrl)){
                        imgHead.setVisibility(View.VISIBLE);
                        tvHead.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions()
                                .circleCrop()
                                .placeholder(R.mipmap.head_img)
                                .error(R.mipmap.head_img);
                        // The URL joins the server resource path with fileUrl and adds the saved
                        // login token as a query parameter.
                        Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/"+o.fileUrl+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                    }else {
                        imgHead.setVisibility(View.GONE);
                        tvHead.setVisibility(View.VISIBLE);
                        if(o.type==2){
                            CommUtil.setSubName("群聊",tvHead);
                        }else {
                            if(!TextUtils.isEmpty(o.name)){
                                CommUtil.setSubName(o.name,tvHead);
                            }
                        }
                    }
                }else if(o.type==3){
                    imgHead.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    // Clearing the Glide target first cancels any load still pending from the
                    // row's previous item, so that load cannot replace the fixed icon when it
                    // finishes.
                    Glide.with(mContext).clear(imgHead);
                    imgHead.setImageResource(R.mipmap.img_technical);
                }else if(o.type==6||o.type==7){
                    imgHead.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    Glide.with(mContext).clear(imgHead);
                    imgHead.setImageResource(R.mipmap.file);
                }
                holder.setText(R.id.tv_name,o.name);
            }
        };
    }

}
