/*
 * Shows one list mixing schedules, meetings and tasks in item_task rows; typeT 1, 2 or 3 chooses
 * which section is visible and which fields are filled. Meetings get a status badge, the total and
 * status-2 participant counts, and a horizontal strip of at most six heads via MeetHeadAdapter.
 * Tasks get remaining time, a review tag, a progress bar, stage text and a tv_next button shown
 * when lowerCount is positive. Taps on tv_next reach the OnTaskNextClickListener set through
 * setOnTaskNextClickListener, with the holder's position at tap time.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class TaskAdapter extends RecyclerArrayAdapter<Schedule.ScheduleList> {
    /**
     * Read on each tap; while null, taps on tv_next do nothing.
     */
    private OnTaskNextClickListener onTaskNextClickListener;
    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Schedule.ScheduleList>(parent, R.layout.item_task) {
            @Override
            public void setData(Schedule.ScheduleList o) {
                // All views are looked up first because the meeting and task branches share
                // several of them (tvTime, tvStart, tvNext, toBeChecked and others), and each
                // branch must put them in its own state.
                LinearLayout linearSchedule = holder.getView(R.id.linear_schedule);
                LinearLayout linearMeeting = holder.getView(R.id.linear_meeting);
                LinearLayout linearTask = holder.getView(R.id.linear_task);
                LinearLayout linearProgress = holder.getView(R.id.linear_progress);
                TextView tvMeetStatus = holder.getView(R.id.tv_meet_status);
                TextView tvTotalMeet = holder.getView(R.id.tv_total_meet);
                TextView tvJoinMeet = holder.getView(R.id.tv_join_meet);
                RecyclerView recyclerMeetHead = holder.getView(R.id.recyclerView_meet_head);
                TextView tvDealWithTime = holder.getView(R.id.tv_deal_with_time);
                TextView tvOverTime = holder.getView(R.id.tv_over_time);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvStart = holder.getView(R.id.tv_start);
                TextView tvNext = holder.getView(R.id.tv_next);
                ProgressBar progressTask = holder.getView(R.id.progress_task);
                TextView tvProgress = holder.getView(R.id.tv_progress);
                TextView tvPerformerStage = holder.getView(R.id.tv_performerStage);
                TextView toBeChecked = holder.getView(R.id.to_be_checked);
                // Schedule rows show only the schedule section, with startTime in tv_schedule_name
                // and the title as the content.
                if(o.typeT==1){
                    linearSchedule.setVisibility(View.VISIBLE);
                    linearMeeting.setVisibility(View.GONE);
                    linearTask.setVisibility(View.GONE);
                    holder.setText(R.id.tv_schedule_name, o.startTime);
                    holder.setText(R.id.tv_content, o.title);
                }else if(o.typeT==2){
                    linearSchedule.setVisibility(View.GONE);
                    linearMeeting.setVisibility(View.VISIBLE);
                    linearTask.setVisibility(View.GONE);

                    // Meeting rows switch off the task-only parts (review tag, progress, remaining
                    // time), since a recycled row may still hold a task's state. They show
                    // createTime in black_7 in tvDealWithTime instead.
                    tvTime.setVisibility(View.VISIBLE);
                    tvStart.setVisibility(View.VISIBLE);
                    toBeChecked.setVisibility(View.GONE);
                    linearProgress.setVisibility(View.GONE);
                    tvOverTime.setVisibility(View.GONE);
                    tvDealWithTime.setVisibility(View.VISIBLE);
                    tvDealWithTime.setText(o.createTime);
                    tvDealWithTime.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    // The participants line is the participants_1 string followed directly by
                    // performerUserNames.
                    tvStart.setText(mContext.getResources().getString(R.string.participants_1)+o.performerUserNames);
                    holder.setText(R.id.tv_meet_name, o.title)
                            .setText(R.id.tv_meet_time, o.conferenceTimeString)
                            .setText(R.id.tv_meet_address, o.address);
                    // tvNext belongs to tasks, so meeting rows always hide it.
                    tvNext.setVisibility(View.GONE);
                    // Status 1 hides the badge and clears its text. Statuses 2 to 7 each set text,
                    // color and frame together: 2 cancelled, 3 not started, 4 in progress, 5
                    // ended, 6 awaiting confirmation, 7 declined.
                    if(o.status==1){
                        tvMeetStatus.setVisibility(View.GONE);
                        tvMeetStatus.setText("");
                    }else if(o.status==2){
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        tvMeetStatus.setText("已取消");
                        tvMeetStatus.setTextColor(mContext.getResources().getColor(R.color.black_9));
                        tvMeetStatus.setBackgroundResource(R.drawable.shape_frame_gray);
                    }else if(o.status==3){
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        tvMeetStatus.setText("未开始");
                        tvMeetStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                        tvMeetStatus.setBackgroundResource(R.drawable.shape_orange_stroke_1);
                    }else if(o.status==4){
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        tvMeetStatus.setText("进行中");
                        tvMeetStatus.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                        tvMeetStatus.setBackgroundResource(R.drawable.shape_blue_stroke_1);
                    }else if(o.status==5){
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        tvMeetStatus.setText("已结束");
                        tvMeetStatus.setTextColor(mContext.getResources().getColor(R.color.black_9));
                        tvMeetStatus.setBackgroundResource(R.drawable.shape_frame_gray);
                    }else if(o.status==6){
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        tvMeetStatus.setText("待确认");
                        tvMeetStatus.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                        tvMeetStatus.setBackgroundResource(R.drawable.shape_blue_stroke_1);
                    }else if(o.status==7){
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        tvMeetStatus.setText("拒绝参加");
                        tvMeetStatus.setTextColor(mContext.getResources().getColor(R.color.black_9));
                        tvMeetStatus.setBackgroundResource(R.drawable.shape_frame_gray);
                    }
                    // Worked case: 8 users, where users 0 and 1 are not status 2, users 2 to 6
                    // are, and user 7 is not. Users 2 to 6 go into list (5 entries), and 0 and 1
                    // go into listNon while the combined size is below 6. User 7 is skipped
                    // because 5 plus 2 is not below 6. The fill step then adds user 0, giving
                    // heads 2,3,4,5,6,0, and the counts read 8 total and 5 joined.
                    if(o.performerUsers!=null&&o.performerUsers.size()>0){
                        // accepted participants first, at most 6 heads in total
                        List list = new ArrayList<>();
                        List listNon = new ArrayList<>();
                        // Counts every status-2 user, including any beyond the six heads kept, and
                        // is shown in tvJoinMeet.
                        int status = 0;
                        tvTotalMeet.setText(""+o.performerUsers.size());
                        for(int i=0;i<o.performerUsers.size();i++){
                            if(o.performerUsers.get(i).status==2){
                                status = status+1;
                                if(list.size()<6){
                                    list.add(o.performerUsers.get(i));
                                }
                            }else {
                                // A non-status-2 user is kept only while both lists together hold
                                // fewer than 6, so listNon never grows past what could still be
                                // shown.
                                if((list.size()+listNon.size())<6){
                                    listNon.add(o.performerUsers.get(i));
                                }
                            }
                        }
                        tvJoinMeet.setText(""+status);
                        // Non-status-2 users fill the places left by status-2 users, in their
                        // original order, until the strip reaches 6 heads.
                        if(list.size()<6&&listNon.size()>0){
                            for(int i=0;i<listNon.size();i++){
                                if(list.size()<6){
                                    list.add(listNon.get(i));
                                }
                            }
                        }
                        // A new MeetHeadAdapter and a horizontal LinearLayoutManager are made on
                        // every bind, so the strip never shows a recycled row's heads.
                        MeetHeadAdapter meetHeadAdapter = new MeetHeadAdapter(mContext,list);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerMeetHead.setLayoutManager(linearLayoutManager);
                        recyclerMeetHead.setAdapter(meetHeadAdapter);
                    }else {
                        tvTotalMeet.setText("0");
                        tvJoinMeet.setText("0");
                        // With no participants both counts read 0 and the strip's adapter is
                        // removed, so nothing from a recycled row remains.
                        recyclerMeetHead.setAdapter(null);
                    }
                }else if(o.typeT==3){
                    linearSchedule.setVisibility(View.GONE);
                    linearMeeting.setVisibility(View.GONE);
                    linearTask.setVisibility(View.VISIBLE);

                    // Task rows hide the meeting-only time and participant views and show
                    // leftOverTime in tvOverTime instead of the creation time.
                    tvTime.setVisibility(View.GONE);
                    tvStart.setVisibility(View.GONE);
                    linearProgress.setVisibility(View.VISIBLE);
                    tvOverTime.setVisibility(View.VISIBLE);
                    tvDealWithTime.setVisibility(View.GONE);
                    tvOverTime.setText(o.leftOverTime);

                    // The review tag appears only when type is 1 or 3, status is 2 and
                    // isAcceptance is true; every other combination hides it.
                    if(o.type==1||o.type==3){
                        if(o.status==2){
                            if(o.isAcceptance){
                                toBeChecked.setVisibility(View.VISIBLE);
                            }else {
                                toBeChecked.setVisibility(View.GONE);
                            }
                        }else {
                            toBeChecked.setVisibility(View.GONE);
                        }
                    }else {
                        toBeChecked.setVisibility(View.GONE);
                    }
                    // Task rows reuse tv_deal_with_name for the title, tv_name for
                    // 'startTime-endTime', and tv_end for 标题 ('title:') followed by the
                    // description.
                    holder.setText(R.id.tv_deal_with_name,o.title)
                            .setText(R.id.tv_name,o.startTime+"-"+o.endTime)
                            .setText(R.id.tv_end,"标题："+o.description);
                    // tvNext shows only when lowerCount is above 0, and its tap is routed by the
                    // listener registered below.
                    if(o.lowerCount>0){
                        tvNext.setVisibility(View.VISIBLE);
                    }else {
                        tvNext.setVisibility(View.GONE);
                    }
                    // The bar's scale is fixed at 100, so progressRate is read as a percent.
                    // ProgressBar clamps values outside 0 to 100, while tvProgress shows the rate
                    // as given with a % sign.
                    progressTask.setMax(100);
                    progressTask.setProgress((int) o.progressRate);
                    tvProgress.setText(o.progressRate+"%");
                    // A stage of 0 clears the text; stage 2 reads 第2阶段中 ('in stage 2').
                    if(o.performerStage!=0){
                        tvPerformerStage.setText("第"+o.performerStage+"阶段中");
                    }else {
                        tvPerformerStage.setText("");
                    }
                }
                // Registered for every row type, though tvNext is visible only on task rows. The
                // position is read from the holder at tap time, so it follows item moves.
                holder.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onTaskNextClickListener!=null){
                            onTaskNextClickListener.onTaskNextClick(holder.getAdapterPosition());
                        }
                    }
                });
            }
        };
    }

    /**
     * May be called before or after binding, since the field is read on each tap.
     */
    public void setOnTaskNextClickListener(OnTaskNextClickListener onTaskNextClickListener) {
        this.onTaskNextClickListener = onTaskNextClickListener;
    }

    /**
     * Receives the adapter position of the row whose tv_next was tapped.
     */
    public interface OnTaskNextClickListener{
        void onTaskNextClick(int position);
    }
}
