/*
 * Binds each TaskStagePop as a popup list row that shows the stage name and toggles an icon by the
 * bean's isWhite flag. Row taps go to the listener given at construction. The adapter keeps the
 * caller's list by reference, and setData swaps that list and redraws every row.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskStagePop;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskStagePopAdapter extends EasyRVAdapter<TaskStagePop> {

    /**
     * Must be non-null, because each row's click handler calls it without a check.
     */
    private OnRvItemClickListener itemClickListener;

    public TaskStagePopAdapter(Context context, List<TaskStagePop> mList, OnRvItemClickListener onRvItemClickListener) {
        super(context, mList, R.layout.item_pop_task_stage);
        this.itemClickListener = onRvItemClickListener;
    }

    public void setData(List<TaskStagePop> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final TaskStagePop bean) {
        viewHolder.setText(R.id.tv_task_stage_name, bean.getStageName());
        ImageView imageView = viewHolder.getView(R.id.img_task_write);
        // GONE rather than INVISIBLE, so the icon gives up its space in the row when the flag is
        // false.
        if (bean.isWhite()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, bean);
            }
        });

    }
}
