/*
 * Binds each attendance entry into one row of a list. A row shows one of three states. The clock
 * panel shows when isClock is set and clockType is present. The detail panel shows when isClock is
 * false and status is present. Otherwise both panels are hidden, apart from the case where isClock
 * is set but clockType is missing, which shows an empty detail panel. Every tap handler is wired
 * on each bind and forwards to the one listener given through setOnClockAttendanceClickListener;
 * with no listener set, taps do nothing. setData swaps the whole list and redraws every row.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 上下班打卡的adapter
 */
public class ClockAttendanceAdapter extends EasyRVAdapter<AttendanceClock.Attendance> {

    /**
     * Every row uses the item_clock_attendance layout, so all ids looked up in onBindData must
     * exist in it.
     */
    public ClockAttendanceAdapter(Context context, List<AttendanceClock.Attendance> list) {
        super(context, list, R.layout.item_clock_attendance);
    }

    /**
     * Replaces the list reference the base adapter reads from, rather than copying it, so later
     * changes the caller makes to the same list also show up here. notifyDataSetChanged is needed
     * because nothing else tells the RecyclerView that the contents changed.
     */
    public void setData(List<AttendanceClock.Attendance> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, AttendanceClock.Attendance clockData) {
        // Views are looked up from the holder on every bind. Rows are recycled, so every branch
        // below must set each view it cares about, or it keeps whatever the previous item left
        // there.
        TextView tvStartWork = holder.getView(R.id.tv_start_work);
        LinearLayout linearStartWork = holder.getView(R.id.linear_in);
        TextView tvClockTime = holder.getView(R.id.tv_clock_time);
        TextView tvClockPlace = holder.getView(R.id.tv_clock_place);
        TextView tvNormal = holder.getView(R.id.tv_normal);
        TextView tvUpdate = holder.getView(R.id.tv_update);
        TextView tvApplyClockS = holder.getView(R.id.tv_apply_clock_s);
        TextView tvLookRemarks = holder.getView(R.id.tv_look_remarks);
        TextView tvEClockPlaceInRe = holder.getView(R.id.tv_e_clock_place_in_re);
        ImageView imgOvalStart = holder.getView(R.id.img_oval_start);
        LinearLayout linearStartDetail = holder.getView(R.id.linear_start_detail);
        TextView tvSClockPlace = holder.getView(R.id.tv_s_clock_place);
        TextView tvEClockPlaceIn = holder.getView(R.id.tv_e_clock_place_in);
        LinearLayout linearStartClockIn = holder.getView(R.id.linear_start_clock_in);
        TextView tvClockIn = holder.getView(R.id.tv_clock_in);
        TextView tvInOut = holder.getView(R.id.tv_in_out);
        LinearLayout linearStartClock = holder.getView(R.id.linear_start_clock);


        // The scheduled time is always written. The label is set only for type 1 and type 2, so
        // any other type keeps the label from a recycled row.
        holder.setText(R.id.tv_start_work_time, clockData.attendanceTimeStr);
        if (clockData.type == 1) {
            tvStartWork.setText("上班时间：");
        } else if (clockData.type == 2) {
            tvStartWork.setText("下班时间：");
        }

        // The clock panel is chosen only when isClock is set and clockType is non-null. When
        // isClock is set without a clockType, the detail panel is shown with every text blanked.
        if (clockData.isClock) {
            if (clockData.clockType != null) {
                linearStartDetail.setVisibility(View.GONE);
                imgOvalStart.setImageResource(R.drawable.shape_oval_gray);
                linearStartClock.setVisibility(View.VISIBLE);
                tvClockIn.setText(clockData.clockType.name);
                // clockType.type 1, 4 and 5 give a green circle, and 2 and 3 give an orange one.
                // Any other value keeps the previous background. The out-of-range branch below may
                // override this circle.
                if (clockData.clockType.type == 1) {
                    linearStartClockIn.setBackgroundResource(R.mipmap.clock_green_circle);
                } else if (clockData.clockType.type == 2) {
                    linearStartClockIn.setBackgroundResource(R.mipmap.clock_orange_circle);
                } else if (clockData.clockType.type == 3) {
                    linearStartClockIn.setBackgroundResource(R.mipmap.clock_orange_circle);
                } else if (clockData.clockType.type == 4) {
                    linearStartClockIn.setBackgroundResource(R.mipmap.clock_green_circle);
                } else if (clockData.clockType.type == 5) {
                    linearStartClockIn.setBackgroundResource(R.mipmap.clock_green_circle);
                }
                // An address is shown with a prefix; an empty or null address clears the text, so
                // a recycled row shows no old address.
                if (!TextUtils.isEmpty(clockData.clockInAddress) && clockData.clockInAddress != null) {
                    tvSClockPlace.setText("当前位置 " + clockData.clockInAddress);
                } else {
                    tvSClockPlace.setText("");
                }
                // Being outside the range overrides both the name and the circle set above. For
                // example, clockType.type 1 with isDistance false ends as a gray circle reading
                // 外勤打卡, and the relocate link becomes visible.
                if (clockData.isDistance) {
                    tvEClockPlaceInRe.setVisibility(View.GONE);
                    tvEClockPlaceIn.setText("已进入考勤范围：");
                    tvEClockPlaceIn.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                } else {
                    tvClockIn.setText("外勤打卡");
                    linearStartClockIn.setBackgroundResource(R.mipmap.clock_gray_circle);
                    tvEClockPlaceInRe.setVisibility(View.VISIBLE);
                    tvEClockPlaceIn.setText("未在考勤范围：");
                    tvEClockPlaceIn.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                }
            } else {
                // With isClock set but no clockType, the detail panel is shown with time, place,
                // badge and edit link all cleared.
                linearStartClock.setVisibility(View.GONE);
                linearStartDetail.setVisibility(View.VISIBLE);
                tvClockTime.setText("");
                tvClockPlace.setText("");
                tvNormal.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.GONE);
            }
        } else {
            // Shows the detail panel for an entry that is not in the clock state, but only when a
            // status is present.
            if (null != clockData.status) {
                linearStartDetail.setVisibility(View.VISIBLE);
                imgOvalStart.setImageResource(R.drawable.shape_oval);
                linearStartClock.setVisibility(View.GONE);
                // Writes the time only when both the raw value and its formatted result are
                // non-empty; either one being empty leaves the line blank.
                if (!TextUtils.isEmpty(clockData.clockTime)) {
                    if (!TextUtils.isEmpty(TimeUtil.formatClockTime(clockData.clockTime))) {
                        tvClockTime.setText("打卡时间：" + TimeUtil.formatClockTime(clockData.clockTime));
                    } else {
                        tvClockTime.setText("");
                    }
                } else {
                    tvClockTime.setText("");
                }
                // Only the first clock record is read. With a null or empty record list,
                // tvClockPlace and tvInOut are not touched and keep whatever a recycled row held.
                if (clockData.clockRecord != null && clockData.clockRecord.size() > 0) {
                    if (!TextUtils.isEmpty(clockData.clockRecord.get(0).clockAddress)) {
                        tvClockPlace.setText("打卡地点：" + clockData.clockRecord.get(0).clockAddress);
                    } else {
                        tvClockPlace.setText("");
                    }
                    if (clockData.clockRecord.get(0).isClockOut) {
                        tvInOut.setVisibility(View.VISIBLE);
                    } else {
                        tvInOut.setVisibility(View.GONE);
                    }
                }
                // status.type decides the badge and the remarks link. 0 shows an orange badge
                // without remarks. 1 hides the badge and shows remarks. 2, 3 and 6 show an orange
                // badge with remarks. 4 shows an orange badge without remarks. 5 shows a red badge
                // without remarks. Any other value leaves both views as they were.
                if (clockData.status.type == 0) {
                    tvNormal.setVisibility(View.VISIBLE);
                    tvNormal.setText(clockData.status.name);
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    tvNormal.setBackgroundResource(R.drawable.shape_orange_stroke_1);
                    tvLookRemarks.setVisibility(View.GONE);
                } else if (clockData.status.type == 1) {
                    tvNormal.setVisibility(View.GONE);
                    tvNormal.setText("");
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                    tvNormal.setBackgroundResource(R.drawable.shape_blue_stroke_1);
                    tvLookRemarks.setVisibility(View.VISIBLE);
                } else if (clockData.status.type == 2) {
                    tvNormal.setVisibility(View.VISIBLE);
                    tvNormal.setText(clockData.status.name);
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    tvNormal.setBackgroundResource(R.drawable.shape_orange_stroke_1);
                    tvLookRemarks.setVisibility(View.VISIBLE);
                } else if (clockData.status.type == 3) {
                    tvNormal.setVisibility(View.VISIBLE);
                    tvNormal.setText(clockData.status.name);
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    tvNormal.setBackgroundResource(R.drawable.shape_orange_stroke_1);
                    tvLookRemarks.setVisibility(View.VISIBLE);
                } else if (clockData.status.type == 4) {
                    tvNormal.setVisibility(View.VISIBLE);
                    tvNormal.setText(clockData.status.name);
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    tvNormal.setBackgroundResource(R.drawable.shape_orange_stroke_1);
                    tvLookRemarks.setVisibility(View.GONE);
                } else if (clockData.status.type == 5) {
                    tvNormal.setVisibility(View.VISIBLE);
                    tvNormal.setText(clockData.status.name);
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.light_red));
                    tvNormal.setBackgroundResource(R.drawable.shape_red_stroke_1);
                    tvLookRemarks.setVisibility(View.GONE);
                } else if (clockData.status.type == 6) {
                    tvNormal.setVisibility(View.VISIBLE);
                    tvNormal.setText(clockData.status.name);
                    tvNormal.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    tvNormal.setBackgroundResource(R.drawable.shape_orange_stroke_1);
                    tvLookRemarks.setVisibility(View.VISIBLE);
                }
                // The edit link appears only on entries of type 2, and it is hidden for every
                // other type.
                if (clockData.type == 2) {
                    tvUpdate.setVisibility(View.VISIBLE);
                } else {
                    tvUpdate.setVisibility(View.GONE);
                }
                // The apply button is always hidden in the detail state, and no branch in this
                // method makes it visible.
                tvApplyClockS.setVisibility(View.GONE);
            } else {
                // With neither isClock nor a status, both panels are hidden and the row shows only
                // its scheduled time line.
                linearStartDetail.setVisibility(View.GONE);
                linearStartClock.setVisibility(View.GONE);
            }
        }

        //上班打卡
        holder.setOnClickListener(R.id.linear_start_clock_in, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler checks for a listener first, so taps before one is set are
                // ignored.
                if (onClockAttendanceClickListener != null) {
                    // Reads clockType.type at tap time, while clockType is only checked as
                    // non-null when isClock is set. ordinalNo fills both the clockInNumberStatus
                    // and the clockInRuleId arguments. position is the adapter position captured
                    // at bind time.
                    onClockAttendanceClickListener.onClockClick(position, clockData.clockType.type, clockData.type, clockData.ordinalNo, clockData.ordinalNo);
                }
            }
        });

        //下班打卡
        holder.setOnClickListener(R.id.linear_end_clock_in, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockAttendanceClickListener != null) {
                    // Same callback and arguments as the start-clock handler, bound to a separate
                    // view id.
                    onClockAttendanceClickListener.onClockClick(position, clockData.clockType.type, clockData.type, clockData.ordinalNo, clockData.ordinalNo);
                }
            }
        });

        //修改打卡时间
        holder.setOnClickListener(R.id.tv_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-null status because it forwards status.type in the status slot,
                // followed by the row type and ordinalNo twice.
                if (onClockAttendanceClickListener != null && clockData.status != null) {
                    onClockAttendanceClickListener.onClockClickUpdate(position, clockData.status.type, clockData.type, clockData.ordinalNo, clockData.ordinalNo);
                }
            }
        });

        //修改下班打卡时间
        holder.setOnClickListener(R.id.tv_end_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockAttendanceClickListener != null && clockData.status != null) {
                    onClockAttendanceClickListener.onClockClickUpdate(position, clockData.status.type, clockData.type, clockData.ordinalNo, clockData.ordinalNo);
                }
            }
        });

        //重新定位
        holder.setOnClickListener(R.id.tv_e_clock_place_in_re, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockAttendanceClickListener != null) {
                    // Relocation carries no row data, so the listener has to work out the location
                    // context on its own.
                    onClockAttendanceClickListener.onRelocationClick();
                }
            }
        });

        //下班重新定位
        holder.setOnClickListener(R.id.tv_e_clock_place_off_re, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClockAttendanceClickListener != null) {
                    onClockAttendanceClickListener.onRelocationClick();
                }
            }
        });

        //查看解释
        holder.setOnClickListener(R.id.tv_look_remarks, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (onClockAttendanceClickListener != null) {
                    // Sends the bound position and the entry type so the listener can tell which
                    // entry's remarks to open.
                    onClockAttendanceClickListener.onLookRemarksClick(position, clockData.type);
                }
            }
        });

        //下班查看解释
        holder.setOnClickListener(R.id.tv_look_remarks_end, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockAttendanceClickListener != null) {
                    onClockAttendanceClickListener.onLookRemarksClick(position, clockData.type);
                }
            }
        });

        //申请打卡上班
        holder.setOnClickListener(R.id.tv_apply_clock_s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockAttendanceClickListener != null) {
                    // Sends the same position and type pair as the remarks callback, here for the
                    // apply action.
                    onClockAttendanceClickListener.onApplyClockClick(position, clockData.type);
                }
            }
        });

        //申请打卡下班
        holder.setOnClickListener(R.id.tv_apply_clock_end, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockAttendanceClickListener != null) {
                    onClockAttendanceClickListener.onApplyClockClick(position, clockData.type);
                }
            }
        });
    }

    /**
     * Null until the setter is called. It is read at tap time, not at bind time, so setting it
     * after binding still works.
     */
    private OnClockAttendanceClickListener onClockAttendanceClickListener;

    public void setOnClockAttendanceClickListener(OnClockAttendanceClickListener onClockAttendanceClickListener) {
        this.onClockAttendanceClickListener = onClockAttendanceClickListener;
    }

    /**
     * Callbacks from the row views. In this adapter, clockInNumberStatus and clockInRuleId always
     * get the same value, the entry's ordinalNo.
     */
    public interface OnClockAttendanceClickListener {

        //上下班打卡
        void onClockClick(int position, int clockType, int type, int clockInNumberStatus, int clockInRuleId);

        //修改打卡时间
        void onClockClickUpdate(int position, int stauts, int type, int clockInNumberStatus, int clockInRuleId);

        //重新定位
        void onRelocationClick();

        //查看解释
        void onLookRemarksClick(int position, int type);

        //申请打卡
        void onApplyClockClick(int position, int type);
    }
}
