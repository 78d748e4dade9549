/*
 * Binds Statistics entries to rows that show a name and a count, and forwards row taps with the
 * row view, position and entry to the listener. Unlike its sibling adapters it has no setData, so
 * rows come from the list given to the constructor.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Statistics;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsDepartPersonAdapter extends EasyRVAdapter<Statistics> {

    /**
     * Called without a null check on every row tap, so it must be non-null.
     */
    private OnRvItemClickListener itemClickListener;

    public StatisticsDepartPersonAdapter(Context context, List<Statistics> list,OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_statistics_depart_person);
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Statistics item) {
        // The count goes into the layout's tv_week field; the chained call works because setText
        // returns the holder.
        viewHolder.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_week,item.getCount());

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position and entry captured when this row was bound.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
