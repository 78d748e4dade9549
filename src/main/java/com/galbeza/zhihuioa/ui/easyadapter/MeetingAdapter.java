/*
 * Binds meeting rows in a RecyclerView list from Schedule.ScheduleList items. Each row shows
 * title, time, an optional address, a status badge and participant counts. It also has a nested
 * horizontal list of at most six participant heads, in which participants with status 2 are placed
 * first. A new MeetHeadAdapter is built for each bind from a list assembled here, so the head list
 * follows only the current item. Every branch except an unmatched statusMeet resets the views it
 * touches, so reused rows do not keep stale values.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.adapter.MeetHeadAdapter;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议 adapter
 */

public class MeetingAdapter extends RecyclerArrayAdapter<Schedule.ScheduleList> {

    public MeetingAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Schedule.ScheduleList>(parent, R.layout.item_meeting) {
            @Override
            public void setData(Schedule.ScheduleList scheduleList) {
                LinearLayout linear_status = holder.getView(R.id.linear_status);
                ImageView img_status = holder.getView(R.id.img_status);
                TextView tv_status = holder.getView(R.id.tv_status);
                TextView tv_total_meet = holder.getView(R.id.tv_total_meet);
                TextView tv_join_meet = holder.getView(R.id.tv_join_meet);
                TextView tv_meet_address = holder.getView(R.id.tv_meet_address);

                // This is the nested horizontal list that holds the participant head icons. It
                // gets a fresh layout manager and adapter on every bind that has performers.
                RecyclerView recyclerView = holder.getView(R.id.recyclerView_meet_head);

                holder.setText(R.id.tv_meet_name, scheduleList.title)
                        .setText(R.id.tv_meet_time, scheduleList.conferenceTimeString);


                // The literal text "(null)" is treated the same as an empty address, and the
                // address view is hidden in both cases.
                if (TextUtils.isEmpty(scheduleList.address) || scheduleList.address.equals("(null)")) {
                    tv_meet_address.setVisibility(View.GONE);
                } else {
                    tv_meet_address.setVisibility(View.VISIBLE);
                    tv_meet_address.setText(scheduleList.address);
                }


                // Status 1 hides the badge. Values 2 to 8 each set the label, the text and icon
                // tint, and the background shape. Values 4, 6 and 7 use yellow, green and red; the
                // others use gray. Any other value changes nothing, so the badge keeps whatever
                // the previous binding of this holder set.
                if (scheduleList.statusMeet == 1) {
                    linear_status.setVisibility(View.GONE);
                } else if (scheduleList.statusMeet == 2) { //状态:已取消
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已取消");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linear_status.setBackgroundResource(R.drawable.shape_gray_ra);
                } else if (scheduleList.statusMeet == 3) { //状态:未开始
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("未开始");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linear_status.setBackgroundResource(R.drawable.shape_gray_ra);
                } else if (scheduleList.statusMeet == 4) { //状态:进行中
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("进行中");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                    linear_status.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                } else if (scheduleList.statusMeet == 5) { //状态:已结束
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已结束");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linear_status.setBackgroundResource(R.drawable.shape_gray_ra);
                } else if (scheduleList.statusMeet == 6) { //状态:待确认
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("待确认");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_6));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                    linear_status.setBackgroundResource(R.drawable.shape_green_ra_2);
                } else if (scheduleList.statusMeet == 7) { //状态:已拒绝
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已拒绝");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_11));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.red_11));
                    linear_status.setBackgroundResource(R.drawable.shape_red_ra_2);
                } else if (scheduleList.statusMeet == 8) { //状态:已删除
                    linear_status.setVisibility(View.VISIBLE);
                    tv_status.setText("已删除");
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    img_status.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linear_status.setBackgroundResource(R.drawable.shape_gray_ra);
                }


                // The total count is the size of performerUsers. The joined count comes from
                // counter a, which counts every performer with status 2, even those beyond the six
                // heads.
                if (scheduleList.performerUsers != null && scheduleList.performerUsers.size() > 0) {
                    List joinList = new ArrayList<>();
                    List noJoinList = new ArrayList<>();

                    tv_total_meet.setText(scheduleList.performerUsers.size() + "");

                    // 已参加人数；头像最多显示6个，已参加的优先
                    int a = 0;
                    // Joined members go into joinList while it has fewer than six. Others go into
                    // noJoinList only while both lists together hold fewer than six. A joined
                    // member found later can therefore still be added after noJoinList has filled
                    // the combined limit.
                    for (int i = 0; i < scheduleList.performerUsers.size(); i++) {
                        if (scheduleList.performerUsers.get(i).status == 2) {
                            a++;
                            if (joinList.size() < 6)
                                joinList.add(scheduleList.performerUsers.get(i));
                        } else {
                            if ((joinList.size() + noJoinList.size()) < 6)
                                noJoinList.add(scheduleList.performerUsers.get(i));
                        }
                    }
                    tv_join_meet.setText(a + "");

                    // joinList is then topped up from noJoinList, in order, until it holds six.
                    // For example, the order J,N,N,N,N,N,J gives joinList [J,J] and noJoinList of
                    // five. Four of those five are appended, so six heads are shown: two joined
                    // members first, then four others.
                    if (joinList.size() < 6 && noJoinList.size() > 0) {
                        for (int i = 0; i < noJoinList.size(); i++) {
                            if (joinList.size() < 6)
                                joinList.add(noJoinList.get(i));
                        }
                    }


                    // The head adapter receives the merged list, which holds at most six entries
                    // with joined members first.
                    MeetHeadAdapter headAdapter = new MeetHeadAdapter(mContext, joinList);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(headAdapter);

                } else {
                    // With no performers, both counts show 0 and the nested adapter is removed, so
                    // heads from a previous meeting do not remain on a reused row.
                    tv_total_meet.setText("0");
                    tv_join_meet.setText("0");
                    recyclerView.setAdapter(null);
                }
            }
        };
    }
}
