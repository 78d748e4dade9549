/*
 * Shows one name per row for StatisticsDepartH entries and passes taps, with the row view,
 * position and entry, to the listener given at construction. setData swaps in a new list and
 * redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsDepartHAdapter extends EasyRVAdapter<StatisticsDepartH> {

    /**
     * Required, because the click handler calls it without a null check.
     */
    private OnRvItemClickListener itemClickListener;

    public StatisticsDepartHAdapter(Context context, List<StatisticsDepartH> list,OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_statistics_depart_h);
        this.itemClickListener = itemClickListener;
    }


    /**
     * Stores the list as given, so later changes to it appear on the next redraw.
     */
    public void setData(List<StatisticsDepartH> list){
        this.mList = list;
        notifyDataSetChanged();
    }



    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final StatisticsDepartH departH) {

        viewHolder.setText(R.id.tv_person_name,departH.getName());

        // Rebound on each bind, so the reported position and entry match the row's current
        // content.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, departH);
            }
        });
    }
}
