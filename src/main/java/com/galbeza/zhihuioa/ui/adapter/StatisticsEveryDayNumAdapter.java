/*
 * Shows Statistics entries as a name plus a count whose unit depends on getaType: hours when true
 * and people when false, so a count of 8 with the flag set reads "8小时". Row taps go to the
 * listener given at construction.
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

public class StatisticsEveryDayNumAdapter extends EasyRVAdapter<Statistics> {

    /**
     * Called without a null check, so it must be non-null.
     */
    private OnRvItemClickListener itemClickListener;

    public StatisticsEveryDayNumAdapter(Context context, List<Statistics> list,OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_statistics_everyday_num);
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Statistics item) {
        viewHolder.setText(R.id.tv_type,item.getName());
        // The flag only chooses the suffix; the count itself is appended unchanged.
        if(item.getaType()){
            viewHolder.setText(R.id.tv_week,item.getCount()+"小时");
        }else{
            viewHolder.setText(R.id.tv_week,item.getCount()+"人");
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
