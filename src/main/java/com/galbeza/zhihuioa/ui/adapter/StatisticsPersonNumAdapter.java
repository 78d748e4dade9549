/*
 * Shows the people counted in a monthly attendance statistic. Each row has either a loaded avatar
 * or a text avatar made from the name, then the real name, the department in parentheses, and a
 * figure whose unit depends on attendanceStatus. Tapping a row passes the person's entry to
 * itemClickListener.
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
import com.galbeza.zhihuioa.bean.StatisticsMonthPerson;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsPersonNumAdapter extends EasyRVAdapter<StatisticsMonthPerson.StatisticsMPeople> {

    private OnRvItemClickListener itemClickListener;

    public StatisticsPersonNumAdapter(Context context, List<StatisticsMonthPerson.StatisticsMPeople> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_statistics_person_num);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, StatisticsMonthPerson.StatisticsMPeople item) {
        ImageView headImg = (ImageView) viewHolder.getView(R.id.img_head);
        TextView headTv = (TextView) viewHolder.getView(R.id.tv_head);
        // With a headImageUrl, Glide loads the image cropped to a circle, using head_img as
        // placeholder and error image. The address joins a fixed server prefix, the image path and
        // the loginToken string read from SharedPreferencesUtil as a query parameter. Without one,
        // the text avatar is filled by CommUtil.setSubName, or blanked when realName is empty.
        if (!TextUtils.isEmpty(item.headImageUrl)) {
            headImg.setVisibility(View.VISIBLE);
            headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img).error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/" +
                            item.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options).into(headImg);
        } else {
            headImg.setVisibility(View.GONE);
            headTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.realName))
                CommUtil.setSubName(item.realName, headTv);
            else
                headTv.setText("");
        }
        viewHolder.setText(R.id.tv_name, item.realName);

        // Wraps the department in parentheses, so "Sales" shows as "(Sales)". It is cleared when
        // missing so a reused row drops its old department.
        if (item.departmentName != null && !TextUtils.isEmpty(item.departmentName)) {
            viewHolder.setText(R.id.tv_depart, "(" + item.departmentName + ")");
        } else {
            viewHolder.setText(R.id.tv_depart, "");
        }
        TextView weekTv = (TextView) viewHolder.getView(R.id.tv_week);
        // Status 1 shows workHour with an hour unit. Statuses 2 and 3 show the count and add the
        // total minutes only when minute is positive: count 2 and minute 15 give "2次，共15分钟".
        // Statuses 4 and 6 show the count in 次, and 5 shows it in 天. Any other status leaves
        // tv_week unchanged.
        if (item.attendanceStatus == 1) {
            weekTv.setText(item.workHour + "小时");
        } else if (item.attendanceStatus == 2) {
            weekTv.setText(item.count + "次");
            if (item.minute > 0)
                weekTv.append("，共" + item.minute + "分钟");
        } else if (item.attendanceStatus == 3) {
            weekTv.setText(item.count + "次");
            if (item.minute > 0)
                weekTv.append("，共" + item.minute + "分钟");
        } else if (item.attendanceStatus == 4) {
            weekTv.setText(item.count + "次");
        } else if (item.attendanceStatus == 5) {
            weekTv.setText(item.count + "天");
        } else if (item.attendanceStatus == 6) {
            weekTv.setText(item.count + "次");
        }
        // Bound again on every bind so a click reports the person now shown, not one bound earlier
        // to the reused row.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
