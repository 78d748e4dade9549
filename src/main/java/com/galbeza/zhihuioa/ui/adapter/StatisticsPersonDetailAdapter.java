/*
 * Lists one person's daily attendance entries. Each row shows the date followed by the weekday in
 * full-width parentheses, the clock time, and a status line chosen from attendanceStatus. Tapping
 * a row hands the entry to itemClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StatisticsPersonDetailAdapter extends EasyRVAdapter<CheckOn.UserAttendances> {

    private OnRvItemClickListener itemClickListener;

    public StatisticsPersonDetailAdapter(Context context, List<CheckOn.UserAttendances> list,
                                         OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_statistics_person_detail);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, CheckOn.UserAttendances item) {
        viewHolder.setText(R.id.tv_name, item.attendanceDate + "（" + item.attendanceDateWeek + "）")
                .setText(R.id.tv_time, item.clockTime);
        TextView weekTv = (TextView) viewHolder.getView(R.id.tv_week);
        // Status 1 shows the actual clock time. Statuses 2 and 3 show minutes: 2 with 5 minutes
        // gives "迟到5分钟". Statuses 4 to 10 show fixed labels. A value outside 1 to 10 leaves
        // tv_week with the text of its earlier binding.
        if (item.attendanceStatus == 1) {
            weekTv.setText("打卡时间" + item.clockActualTime);
        } else if (item.attendanceStatus == 2) {
            weekTv.setText("迟到" + item.minutes + "分钟");
        } else if (item.attendanceStatus == 3) {
            weekTv.setText("早退" + item.minutes + "分钟");
        } else if (item.attendanceStatus == 4) {
            weekTv.setText("旷工");
        } else if (item.attendanceStatus == 5) {
            weekTv.setText("缺卡");
        } else if (item.attendanceStatus == 6) {
            weekTv.setText("休息");
        } else if (item.attendanceStatus == 7) {
            weekTv.setText("加班");
        } else if (item.attendanceStatus == 8) {
            weekTv.setText("请假");
        } else if (item.attendanceStatus == 9) {
            weekTv.setText("外勤");
        } else if (item.attendanceStatus == 10) {
            weekTv.setText("出差");
        }

        // Rebuilt on each bind so a click reports the entry now shown in the reused row, not one
        // bound earlier.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
