/*
 * Shows attendance clock records as rows of date and day count. Taps on a row do nothing.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 打卡记录详情
 */
public class CheckOnDetailAdapter extends EasyRVAdapter<AttendanceClock.Attendance> {

    public CheckOnDetailAdapter(Context context, List<AttendanceClock.Attendance> list) {
        super(context, list, R.layout.item_check_on_detail);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final AttendanceClock.Attendance attendance) {

        // The day count is shown with the suffix "天". For example, 3 becomes "3天".
        holder.setText(R.id.tv_time, attendance.attendanceDate)
                .setText(R.id.tv_one_count, attendance.attendanceDay + "天");

        // The listener is empty, so taps on a row have no effect.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
