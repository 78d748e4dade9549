/*
 * Shows one row per department: its name and four counters from its statistics object, the last
 * written as actualClock over supposedToCome. Row taps are passed to the listener given at
 * construction, along with the row view, position and entry.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsEveryDayAdapter extends EasyRVAdapter<StatisticsEveryDay.StatisticsDe> {

    /**
     * Called on every row tap without a null check, so it must be supplied.
     */
    private OnRvItemClickListener itemClickListener;

    public StatisticsEveryDayAdapter(Context context, List<StatisticsEveryDay.StatisticsDe> list,OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_statistics_everyday);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final StatisticsEveryDay.StatisticsDe item) {

        // A null department or statistics object leaves those fields unset, so a recycled row
        // keeps the text an earlier item wrote there.
        if (item.deparment != null) {
            viewHolder.setText(R.id.tv_type, item.deparment.name);
        }
        if (item.statistics != null) {
            // Appending "" turns each count into text; actualClock 18 and supposedToCome 20
            // display as "18/20".
            viewHolder.setText(R.id.tv_out, item.statistics.outClock + "")
                    .setText(R.id.tv_not_clock, item.statistics.lackClock + "")
                    .setText(R.id.tv_late, item.statistics.lateClock + "")
                    .setText(R.id.tv_work, item.statistics.actualClock + "/" + item.statistics.supposedToCome);

        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position and entry captured when this row was bound.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
