/*
 * Shows people with an avatar, their real name and a check icon that follows isSelect. The avatar
 * is a Glide-loaded remote head image, or text from CommUtil.setSubName when headImageUrl is
 * empty. Each tap on the whole row, with its position and item, is forwarded to the
 * OnRvItemClickListener from the constructor. The adapter itself never changes isSelect, so the
 * icon changes only after the item is updated and the row is bound again.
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
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectPersonSureAdapter extends EasyRVAdapter<Organization.Departments> {
    private OnRvItemClickListener itemClickListener;
    public SelectPersonSureAdapter(Context context, List<Organization.Departments> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_select_person_sure);
        this.itemClickListener = itemClickListener;

    }

    /**
     * Stores the caller's list reference, not a copy, and redraws all rows.
     */
    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Organization.Departments item) {
        viewHolder.setText(R.id.tv_person_name,item.realName);
        ImageView imgHead = (ImageView) viewHolder.getView(R.id.img_head);
        TextView tvHead = (TextView) viewHolder.getView(R.id.tv_head);
        // A null or empty URL falls through to the text avatar; each branch sets both views'
        // visibility, which keeps recycled rows consistent.
        if (!TextUtils.isEmpty(item.headImageUrl)){
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()//圆形
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // Circle-cropped head image loaded from headImageUrl with the stored loginToken, which
            // is read again on each bind.
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/" + item.headImageUrl + "?loginToken="
                            + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        }else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // Clears the text when there is no real name, so a reused holder shows no earlier
            // value.
            if (!TextUtils.isEmpty(item.realName)) {
                CommUtil.setSubName(item.realName, tvHead);
            } else {
                tvHead.setText("");
            }
        }
        ImageView imgPersonCheck = (ImageView) viewHolder.getView(R.id.img_person_check);
        // Both branches set the icon, so a recycled row never keeps the previous person's state.
        if (item.isSelect){
            imgPersonCheck.setImageResource(R.mipmap.choose_check);
        }else {
            imgPersonCheck.setImageResource(R.mipmap.choose_default);
        }
        // Replaced on every bind, so a reused holder reports its current item and position.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
