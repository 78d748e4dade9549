/*
 * Shows attendance statistics as rows of name and count. A tap passes the position and item to the
 * listener given at construction, and setData replaces the shown list.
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

public class CheckOnStatisticsAdapter extends EasyRVAdapter<Statistics> {

    private OnRvItemClickListener itemClickListener;
    private int curPos = 0;

    public CheckOnStatisticsAdapter(Context context, List<Statistics> data, OnRvItemClickListener itemClickListener) {
        super(context, data, R.layout.item_statistics_everyday_num);

        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the given list reference directly and redraws every row.
     */
    public void setData(List<Statistics> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Statistics item) {

        // getCount is passed straight to setText as returned.
        viewHolder.setText(R.id.tv_type, item.getName())
                .setText(R.id.tv_week, item.getCount());

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null. position is
                // the one captured at bind time.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;

        notifyDataSetChanged();
    }
}
