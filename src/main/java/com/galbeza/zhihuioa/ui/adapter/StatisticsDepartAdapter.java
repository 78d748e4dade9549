/*
 * Binds each member of a department list to a row with an avatar, a name and a status text. The
 * avatar is a circle-cropped photo when the member has an image path, and otherwise a text badge
 * built from the user name. The status reads absent when isAbsent is set or when the status list
 * is null or empty; otherwise it is the status type names joined by commas. Row taps go to the
 * listener passed to the constructor, and setData replaces the list and redraws.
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
import com.galbeza.zhihuioa.bean.StatisticsDepart;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsDepartAdapter extends EasyRVAdapter<StatisticsDepart.StatisticsDepartData> {

    /**
     * Set once in the constructor and called without a null check, so callers must supply one.
     */
    private OnRvItemClickListener itemClickListener;

    public StatisticsDepartAdapter(Context context, List<StatisticsDepart.StatisticsDepartData> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_organization_person);
        this.itemClickListener = itemClickListener;
    }


    public void setData(List<StatisticsDepart.StatisticsDepartData> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final StatisticsDepart.StatisticsDepartData departments) {
        viewHolder.setVisible(R.id.layout_head, View.VISIBLE);

        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvHead = viewHolder.getView(R.id.tv_head);

        // Exactly one of photo and text badge is shown per row; the photo URL is the resource path
        // plus the stored login token.
        if (!TextUtils.isEmpty(departments.headImageUrl)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/" + departments.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // With neither photo nor user name, the badge is cleared so a recycled row shows no
            // stale initials.
            if (!TextUtils.isEmpty(departments.userName)) {
                CommUtil.setSubName(departments.userName, tvHead);
            } else {
                tvHead.setText("");
            }
        }

        // Falls back to realName when userName is empty, although the badge above uses only
        // userName.
        if (!TextUtils.isEmpty(departments.userName)) {
            viewHolder.setText(R.id.tv_person_name, departments.userName);
        } else {
            viewHolder.setText(R.id.tv_person_name, departments.realName);
        }
        // Blanked on every bind because this list has no number to show.
        viewHolder.setText(R.id.tv_person_num, "");
        // Accumulates type names with commas only between entries: two entries A and B give "A,B",
        // and one entry gives just its name.
        String status = "";
        // isAbsent takes priority over any statuses in the list.
        if (departments.isAbsent) {
            viewHolder.setText(R.id.tv_status, "旷工");

        } else {
            if (departments.statusList != null && departments.statusList.size() > 0) {
                for (int i = 0; i < departments.statusList.size(); i++) {
                    if (i == departments.statusList.size() - 1) {
                        status += departments.statusList.get(i).statusType.name;
                    } else {
                        status += departments.statusList.get(i).statusType.name + ",";
                    }
                }
                viewHolder.setText(R.id.tv_status, status);
            } else {
                viewHolder.setText(R.id.tv_status, "旷工");
            }
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position and member captured when this row was bound.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, departments);
            }
        });
    }
}
