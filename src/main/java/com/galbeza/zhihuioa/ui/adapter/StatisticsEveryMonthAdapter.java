/*
 * Binds CheckOn items to the check-on statistics row layout. Binding only attaches a tap handler
 * that reports the row view, position and item to the constructor's listener, and leaves the
 * layout's views as inflated.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsEveryMonthAdapter extends EasyRVAdapter<CheckOn> {

    /**
     * Called without a null check on every tap, so callers must pass one.
     */
    private OnRvItemClickListener itemClickListener;

    public StatisticsEveryMonthAdapter(Context context, List<CheckOn> list,OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_check_on_statistics);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebound on every bind so the handler reports the item the row now holds.
     */
    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final CheckOn item) {
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
