/*
 * Binds one StatisticsRecord per row of the nested list and formats it by type, which
 * StatisticsMyExpandAdapter sets to the group index. The row title comes from attendanceTime, or
 * from attendanceDate when that is empty. The type then decides the tv_count text, whether
 * tv_content is shown, and what it says. A tap reports the row view, its position and the record
 * to itemClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.StatisticsMy;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsMyExpandChildAdapter extends EasyRVAdapter<StatisticsMy.StatisticsRecord> {

    /**
     * Display mode: 0 shows hours, 1 a fixed one day, 2 the shift name and attendance count, 4 and
     * 5 minutes late or early, 8 the address. Any other value blanks the count and hides the
     * content line.
     */
    private int type;
    private OnRvItemClickListener itemClickListener;

    public StatisticsMyExpandChildAdapter(Context context, List<StatisticsMy.StatisticsRecord> list, int type, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_my_expand_child);
        this.type = type;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the inherited list without notifying, so the caller has to refresh the RecyclerView
     * afterwards.
     */
    public void setData(List<StatisticsMy.StatisticsRecord> mList){
        this.mList = mList;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, StatisticsMy.StatisticsRecord item) {
        // If both time and date are empty, tv_name keeps the text from its earlier binding.
        if (!TextUtils.isEmpty(item.attendanceTime)) {
            viewHolder.setText(R.id.tv_name, item.attendanceTime);
        } else if (!TextUtils.isEmpty(item.attendanceDate)) {
            viewHolder.setText(R.id.tv_name, item.attendanceDate);
        }

        TextView countTv = (TextView) viewHolder.getView(R.id.tv_count);
        TextView contentTv = (TextView) viewHolder.getView(R.id.tv_content);
        if (type == 0) {
            // workHour goes through CommUtil.getDecimalFormatOne before the hour unit is appended.
            countTv.setText(CommUtil.getDecimalFormatOne(item.workHour) + "小时");
            contentTv.setVisibility(View.GONE);
        } else if (type == 1) {
            countTv.setText("1天");
            contentTv.setVisibility(View.GONE);
        } else if (type == 2) {
            // Type 2 overwrites the title set above with the shift name, but only when the name is
            // non-empty.
            if (!TextUtils.isEmpty(item.workingShiftName))
                viewHolder.setText(R.id.tv_name, "班次：" + item.workingShiftName);
            countTv.setText("");
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText("出勤：" + item.shiftCount + "次");
        } else if (type == 3) {
            countTv.setText("");
            contentTv.setVisibility(View.GONE);
        } else if (type == 4) {
            countTv.setText("");
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText("上班迟到" + item.minute + "分钟");
        } else if (type == 5) {
            countTv.setText("");
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText("下班早退" + item.minute + "分钟");
        } else if (type == 6) {
            countTv.setText("");
            contentTv.setVisibility(View.GONE);
        } else if (type == 7) {
            countTv.setText("");
            contentTv.setVisibility(View.GONE);
        } else if (type == 8) {
            countTv.setText("");
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(item.address);
        } else {
            countTv.setText("");
            contentTv.setVisibility(View.GONE);
        }

        // The listener is rebuilt on each bind so that it holds this binding's position and item.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
