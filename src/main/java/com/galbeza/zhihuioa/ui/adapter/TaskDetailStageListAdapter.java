/*
 * Lists task stages as year-month rows with the edit icon hidden, and forwards each row tap to the
 * OnRvItemClickListener passed to the constructor, together with the bound position and stage.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskDetailStageListAdapter extends EasyRVAdapter<TaskItem.TaskStage> {
    private OnRvItemClickListener itemClickListener;

    public TaskDetailStageListAdapter(Context context, List<TaskItem.TaskStage> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_task_detail_stage_list);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps in the given list reference and redraws all rows.
     */
    public void setData(List<TaskItem.TaskStage> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final TaskItem.TaskStage item) {
        // Year and month are joined with a hyphen and no zero padding, so month 5 shows as "-5",
        // not "-05".
        viewHolder.setText(R.id.tv_task_stage_name, item.year+"-"+item.month);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_task_write);
        // INVISIBLE, not GONE, so the icon still takes up its space and the row layout stays the
        // same.
        imageView.setVisibility(View.INVISIBLE);
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row view is reported as the clicked view, with the final position and
                // item captured when the row was bound.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
