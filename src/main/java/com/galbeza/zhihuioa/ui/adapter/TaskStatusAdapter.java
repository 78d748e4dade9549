/*
 * Shows each StatisticsDepartH as a tab-style row. Its name goes into both a CheckedTextView and a
 * plain text view, and row taps are reported to the constructor's listener. setData replaces the
 * held list reference and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskStatusAdapter extends EasyRVAdapter<StatisticsDepartH> {

    private OnRvItemClickListener itemClickListener;

    public TaskStatusAdapter(Context context, List<StatisticsDepartH> mList, OnRvItemClickListener onRvItemClickListener) {
        super(context, mList, R.layout.item_status_tab_task);
        this.itemClickListener = onRvItemClickListener;
    }

    public void setData(List<StatisticsDepartH> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final StatisticsDepartH bean) {

        // This bind sets only the text of this view, never its checked state.
        CheckedTextView checkedTextView = viewHolder.getView(R.id.tv_hobby_name);
        checkedTextView.setText(bean.getName());
        viewHolder.setText(R.id.tv_person_name, bean.getName());
        // Position and bean are captured at bind time, so the listener receives the values from
        // this bind.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, bean);
            }
        });
    }
}
