/*
 * Lists today's schedule entries as chips showing the participants' names. The entry whose
 * position equals curPos is drawn white on blue and the rest in a gray frame. setPos only records
 * the index, so the caller must trigger a rebind for the highlight to move. Taps go to the
 * constructor's listener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskTodayAdapter extends EasyRVAdapter<Schedule.ScheduleList> {

    /**
     * Index of the highlighted row, where -1 means none. It starts at 0, so the first row is
     * highlighted until setPos changes it.
     */
    private int curPos;
    private OnRvItemClickListener itemClickListener;

    public TaskTodayAdapter(Context context, List<Schedule.ScheduleList> mList, OnRvItemClickListener onRvItemClickListener) {
        super(context, mList, R.layout.item_task_today);
        this.itemClickListener = onRvItemClickListener;
    }

    public void setPos(int pos) {
        curPos = pos;
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Schedule.ScheduleList bean) {
        TextView tvClass = viewHolder.getView(R.id.tv_class);
        tvClass.setText(bean.conferenceUserNames);
        // Both branches set text color and background because holders are recycled. For example,
        // with curPos 2, row 2 turns blue, and a holder reused from row 2 for row 3 goes back to
        // gray.
        if (curPos != -1 && curPos==position){
            tvClass.setTextColor(mContext.getResources().getColor(R.color.white));
            tvClass.setBackgroundResource(R.drawable.shape_blue);
        }else {
            tvClass.setTextColor(mContext.getResources().getColor(R.color.black_5));
            tvClass.setBackgroundResource(R.drawable.shape_frame_gray);
        }
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, bean);
            }
        });
    }
}
