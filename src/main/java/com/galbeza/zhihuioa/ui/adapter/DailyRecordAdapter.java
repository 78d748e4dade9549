/*
 * Shows schedule task changes as a timeline of change time and new content. The divider line is
 * hidden on the last row. setData swaps the list and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class DailyRecordAdapter extends EasyRVAdapter<Schedule.TaskList> {

    public DailyRecordAdapter(Context context, List<Schedule.TaskList> list) {
        super(context, list, R.layout.item_daily_record);
    }

    public void setData(List<Schedule.TaskList> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, final Schedule.TaskList taskList) {
        viewHolder.setText(R.id.tv_daily_time, taskList.changeTime);
        viewHolder.setText(R.id.tv_daily_content, taskList.contentAfter);
        View line = viewHolder.getView(R.id.line);
        // Example: with 3 items, only position 2 hides the line. The else branch restores the line
        // on a recycled row that was last.
        if(getItemCount() > 0 && position == getItemCount()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
    }

}
