/*
 * Renders one attendance record per row as a vertical timeline. Each row shows whether it is a
 * start-of-work or end-of-work punch, its scheduled time, the punch time, place and photo, and a
 * coloured status label. onBindData first settles the validity and admin-edit state, which can end
 * binding early, and then branches on clockResult to choose which views show and how tall the
 * connector line becomes. setData swaps in a new list and redraws every row. Taps on the photo or
 * on the change link go to the listener given through setStatisticsClockChangeListener; the field
 * is read at click time, so it can be set after rows are bound.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

//考勤统计
public class StatisticsClockAdapter extends EasyRVAdapter<CheckOn.UserAttendances> {

    /**
     * Receives photo and change-link taps; while it is null, taps are ignored.
     */
    private OnStatisticsClockChangeListener statisticsClockChangeListener;

    public StatisticsClockAdapter(Context context, List<CheckOn.UserAttendances> list) {
        super(context, list, R.layout.item_statistics_person_clock);
    }

    /**
     * Stores the caller's list as given, without copying it, and redraws all rows; the notify call
     * must run on the UI thread.
     */
    public void setData(List<CheckOn.UserAttendances> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }



    /**
     * Rows are recycled, so each branch sets the visibility of every view it relies on instead of
     * trusting layout defaults.
     */
    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final CheckOn.UserAttendances item) {

        TextView tvWorkType = holder.getView(R.id.tv_work_type);
        TextView tvStartWorkTime = holder.getView(R.id.tv_start_work_time);
        TextView tvAdminChange = holder.getView(R.id.tv_admin_change);
        TextView tvClockUpdate = holder.getView(R.id.tv_clock_update);
        TextView tvClockTime = holder.getView(R.id.tv_clock_time);
        TextView tvClockPlace = holder.getView(R.id.tv_clock_place);
        TextView tvNormal = holder.getView(R.id.tv_normal);
        TextView tvChange = holder.getView(R.id.tv_change);
        ImageView imgClock = holder.getView(R.id.img_clock);

        View line = holder.getView(R.id.line);
        // The connector under the last row is hidden so the timeline stops at the final record;
        // with 3 records only position 2 hides it.
        if (position == mList.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // The same params object is changed in each branch and then reapplied, which sizes the
        // line to the content shown in that row.
        LinearLayout.LayoutParams parameter = (LinearLayout.LayoutParams) line.getLayoutParams();

        // clockType 1 labels the row as start of work and 2 as end of work; any other value leaves
        // both labels as a recycled holder last set them.
        if (item.clockType == 1) {
            tvWorkType.setText("上班");
            // The formatted time string is preferred; when it is empty, the raw attendanceTime is
            // shown instead through string concatenation.
            if (item.attendanceTimeStr != null && !TextUtils.isEmpty(item.attendanceTimeStr)) {
                tvStartWorkTime.setText("上班时间：" + item.attendanceTimeStr);
            } else {
                tvStartWorkTime.setText("上班时间：" + item.attendanceTime);
            }
        } else if (item.clockType == 2) {
            tvWorkType.setText("下班");
            if (item.attendanceTimeStr != null && !TextUtils.isEmpty(item.attendanceTimeStr)) {
                tvStartWorkTime.setText("下班时间：" + item.attendanceTimeStr);
            } else {
                tvStartWorkTime.setText("下班时间：" + item.attendanceTime);
            }
        }
        // Valid records hide the invalid note; invalid records with a positive id show a note that
        // the punch was replaced by an update.
        if (item.isValid) {
            tvClockUpdate.setVisibility(View.GONE);
            // An admin-corrected valid record shows only the correction label: every punch detail
            // is hidden, the line shrinks to 300 and binding returns here, so the click handlers
            // below are not set on this bind.
            if (item.isUpdateByAdmin) {
                tvAdminChange.setVisibility(View.VISIBLE);
                tvAdminChange.setText("正常（管理员修改）");

                tvClockTime.setVisibility(View.GONE);
                tvClockPlace.setVisibility(View.GONE);
                imgClock.setVisibility(View.GONE);
                tvNormal.setVisibility(View.GONE);
                tvChange.setVisibility(View.GONE);
                tvClockUpdate.setVisibility(View.GONE);

                parameter.height = 300;
                line.setLayoutParams(parameter);
                return;
            } else {
                tvAdminChange.setVisibility(View.GONE);
            }
        } else {
            tvAdminChange.setVisibility(View.GONE);
            if (item.id > 0) {
                tvClockUpdate.setVisibility(View.VISIBLE);
                tvClockUpdate.setText("（打卡无效，此记录已被更新）");
            } else {
                tvClockUpdate.setVisibility(View.GONE);
            }
        }
        // A reused holder may have hidden the status text; branches below hide it again where needed
        tvNormal.setVisibility(View.VISIBLE);
        if (item.clockResult == 1) {
            tvClockTime.setVisibility(View.VISIBLE);
            tvClockPlace.setVisibility(View.VISIBLE);
            // A missing time or address shows a "none" placeholder rather than an empty field.
            if (!TextUtils.isEmpty(item.clockTime)) {
                tvClockTime.setText("打卡时间：" + item.clockTime);
            } else {
                tvClockTime.setText("打卡时间：无");
            }
            if (item.clockAddress != null && !TextUtils.isEmpty(item.clockAddress)) {
                tvClockPlace.setText("打卡地点：" + item.clockAddress);
            } else {
                tvClockPlace.setText("打卡地点：无");
            }
            // The photo URL is the resource path followed by the login token from
            // SharedPreferences as a query parameter; this request sets no placeholder or error
            // image.
            if (!TextUtils.isEmpty(item.clockPhotoPath)) {
                imgClock.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext)
                        .load("http://oa.example:8110/service20/resource/" + item.clockPhotoPath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgClock);
            } else {
                imgClock.setVisibility(View.GONE);
            }
            // Normal punches use the tab_check colour and never offer the change link.
            tvNormal.setText("正常打卡");
            tvNormal.setTextColor(mContext.getResources().getColor(R.color.tab_check));
            tvChange.setVisibility(View.GONE);
            // Line heights follow the content: 600 for normal rows with details, 700 for late or
            // early rows that also carry the change link, and 300 for rows without punch details.
            parameter.height = 600;
            line.setLayoutParams(parameter);

        } else if (item.clockResult == 2) {
            tvClockTime.setVisibility(View.VISIBLE);
            tvClockPlace.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.clockTime)) {
                tvClockTime.setText("打卡时间：" + item.clockTime);
            } else {
                tvClockTime.setText("打卡时间：无");
            }
            if (!TextUtils.isEmpty(item.clockAddress)) {
                tvClockPlace.setText("打卡地点：" + item.clockAddress);
            } else {
                tvClockPlace.setText("打卡地点：无");
            }
            if (!TextUtils.isEmpty(item.clockPhotoPath)) {
                imgClock.setVisibility(View.VISIBLE);
                // Late and early rows show head_img while the photo loads and if it fails.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                Glide.with(mContext)
                        .load("http://oa.example:8110/service20/resource/" + item.clockPhotoPath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgClock);


            } else {
                imgClock.setVisibility(View.GONE);
            }
            tvNormal.setText("迟到打卡");
            tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
            // The change link is hidden only for a replaced record, meaning invalid with a
            // positive id; a valid record with id 5 shows it, and so does an invalid one with id
            // 0.
            if (item.isValid == false && item.id > 0) {
                tvChange.setVisibility(View.GONE);
            } else {
                tvChange.setVisibility(View.VISIBLE);
            }
            parameter.height = 700;
            line.setLayoutParams(parameter);
        } else if (item.clockResult == 3) {
            tvClockTime.setVisibility(View.VISIBLE);
            tvClockPlace.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.clockTime)) {
                tvClockTime.setText("打卡时间：" + item.clockTime);
            } else {
                tvClockTime.setText("打卡时间：无");
            }
            if (!TextUtils.isEmpty(item.clockAddress)) {
                tvClockPlace.setText("打卡地点：" + item.clockAddress);
            } else {
                tvClockPlace.setText("打卡地点：无");
            }
            if (!TextUtils.isEmpty(item.clockPhotoPath)) {
                imgClock.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                Glide.with(mContext)
                        .load("http://oa.example:8110/service20/resource/" + item.clockPhotoPath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgClock);


            } else {
                imgClock.setVisibility(View.GONE);
            }
            tvNormal.setText("早退");
            tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
            // Uses the same replaced-record rule as the late branch.
            if (item.isValid == false && item.id > 0) {
                tvChange.setVisibility(View.GONE);
            } else {
                tvChange.setVisibility(View.VISIBLE);
            }
            parameter.height = 700;
            line.setLayoutParams(parameter);
        } else if (item.clockResult == 4) {
            // A missing punch has no details to show, but its change link follows the
            // replaced-record rule and its line drops to 300.
            tvClockTime.setVisibility(View.GONE);
            tvClockPlace.setVisibility(View.GONE);
            imgClock.setVisibility(View.GONE);
            tvNormal.setText("缺卡");
            tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
            if (item.isValid == false && item.id > 0) {
                tvChange.setVisibility(View.GONE);
            } else {
                tvChange.setVisibility(View.VISIBLE);
            }
            parameter.height = 300;
            line.setLayoutParams(parameter);

        } else if (item.clockResult == 0 && item.id == 0) {
            // Reached only when clockResult and id are both 0, a slot with no stored punch; it
            // gets the grey label and no change link.
            tvClockTime.setVisibility(View.GONE);
            tvClockPlace.setVisibility(View.GONE);
            imgClock.setVisibility(View.GONE);
            tvNormal.setVisibility(View.VISIBLE);
            tvNormal.setText("未打卡");
            tvNormal.setTextColor(mContext.getResources().getColor(R.color.black_5));
            tvChange.setVisibility(View.GONE);
            parameter.height = 300;
            line.setLayoutParams(parameter);

        } else {
            // Any other combination, such as clockResult 0 with a nonzero id or an unknown code,
            // also hides the status label along with the details.
            tvClockTime.setVisibility(View.GONE);
            tvClockPlace.setVisibility(View.GONE);
            imgClock.setVisibility(View.GONE);
            tvNormal.setVisibility(View.GONE);
            tvNormal.setText("未打卡");
            tvNormal.setTextColor(mContext.getResources().getColor(R.color.black_5));
            tvChange.setVisibility(View.GONE);
            parameter.height = 300;
            line.setLayoutParams(parameter);
        }


        // Handlers are replaced on every bind with the current item, so a recycled holder reports
        // the record it now shows.
        holder.setOnClickListener(R.id.img_clock, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statisticsClockChangeListener != null) {
                    // The photo tap passes the tapped view along with the record.
                    statisticsClockChangeListener.onStatisticsPhotoClock(v,item);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_change, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statisticsClockChangeListener != null) {
                    statisticsClockChangeListener.onStatisticsClockChange(item);
                }
            }
        });

    }

    /**
     * Passing null turns the click callbacks off; since the field is read inside the handlers, a
     * new listener applies to rows that are already bound.
     */
    public void setStatisticsClockChangeListener(OnStatisticsClockChangeListener statisticsClockChangeListener) {
        this.statisticsClockChangeListener = statisticsClockChangeListener;
    }

    /**
     * Callbacks for row actions, each receiving the record behind the tapped view.
     */
    public interface OnStatisticsClockChangeListener{
        void onStatisticsClockChange(CheckOn.UserAttendances attendances);
        void onStatisticsPhotoClock(View view, CheckOn.UserAttendances attendances);
        void onStatisticsClockUpdate();
    }
}
