/*
 * Shows Month entries in item_schedule_week by their monthStr and highlights the entry whose index
 * matches pos. Row clicks are forwarded to the listener given at construction. setPos only records
 * the selected index, so the highlight moves on the next bind after the adapter is notified.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Month;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ScheduleWeekAdapter extends EasyRVAdapter<Month> {

    private OnRvItemClickListener itemClickListener;
    /**
     * Index of the highlighted row. The value -1 matches no position, so nothing is highlighted
     * until setPos is called.
     */
    private int pos = -1;

    public ScheduleWeekAdapter(Context context, List<Month> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_schedule_week);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<Month> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Month item) {
        TextView tvPersonName = viewHolder.getView(R.id.tv_person_name);
        tvPersonName.setText(item.monthStr);
        // Both styles set the text colour and the background, so a recycled view does not keep the
        // highlight from another month.
        if (pos == position) {
            tvPersonName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvPersonName.setBackgroundResource(R.drawable.shape_blue_5);
        } else {
            tvPersonName.setTextColor(mContext.getResources().getColor(R.color.black_5));
            tvPersonName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                 }
             }
        );
    }

    /**
     * Stores the index without redrawing, so notifyDataSetChanged is needed afterwards for the
     * highlight to move.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }
}
