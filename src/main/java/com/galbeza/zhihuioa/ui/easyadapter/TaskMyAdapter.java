/*
 * Binds each Schedule.TaskList in a RecyclerView to an item_my_task row. OnCreateViewHolder
 * returns an anonymous BaseViewHolder whose setData fills the row on every bind. The row shows the
 * task name, end time, director name, an attachment count, an optional icon after the name, and up
 * to two coloured tags driven by statusList. Each optional piece is hidden or cleared when its
 * condition fails, so a recycled row never keeps what an earlier task set on it. The first
 * statusList entry picks the main status tag, and a second entry, if present, picks the time tag.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * All rows use the same layout; viewType is ignored in OnCreateViewHolder, so every item gets the
 * same kind of holder.
 */
public class TaskMyAdapter extends RecyclerArrayAdapter<Schedule.TaskList> {


    public TaskMyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A new anonymous holder is created per call with the item_my_task layout; setData runs on
        // each bind, so it must set or reset every view it touches.
        return new BaseViewHolder<Schedule.TaskList>(parent, R.layout.item_my_task) {
            @SuppressLint("SetTextI18n")
            @Override
            public void setData(Schedule.TaskList list) {
                // Views are looked up again on every bind rather than being cached in fields of
                // the holder.
                LinearLayout linearStatus = holder.getView(R.id.linear_status);
                TextView tvTaskName = holder.getView(R.id.tv_task_name);
                TextView tvEndTime = holder.getView(R.id.tv_end_time);
                ImageView imgStatus = holder.getView(R.id.img_status);
                TextView tvStatus = holder.getView(R.id.tv_status);
                TextView tvCreateName = holder.getView(R.id.tv_create_name);
                LinearLayout linearAppendixCount = holder.getView(R.id.linear_appendix_count);
                TextView tvAppendixCount = holder.getView(R.id.tv_appendix_count);
                LinearLayout linearTimeStatus = holder.getView(R.id.linear_time_status);
                TextView tvTimeStatus = holder.getView(R.id.tv_time_status);
                // These three fields are written unconditionally, so they always reflect the
                // current item.
                tvTaskName.setText(list.name);
                tvEndTime.setText(list.eTime);
                tvCreateName.setText(list.directorName);
                // 设置附件个数
                if (list.fileNum > 0) {
                    linearAppendixCount.setVisibility(View.VISIBLE);
                    // Appending an empty string turns the int into a String; passing the int
                    // directly would call setText(int), which treats the value as a string
                    // resource id.
                    tvAppendixCount.setText(list.fileNum + "");
                } else {
                    // A count of zero or below hides the whole attachment block, including on
                    // recycled rows that showed one before.
                    linearAppendixCount.setVisibility(View.GONE);
                }
                // 有未验收或我执行中的子项时，在任务名后显示待检查图标
                if (list.notacceptedExeNum > 0) {
                    // The wait_for_check icon goes to the right of the name when there are
                    // unaccepted sub-items; the myRunningExeNum branch below produces an identical
                    // result, so only the order of the checks differs.
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.wait_for_check);
                    // setCompoundDrawables draws the drawable with its current bounds, so the
                    // bounds are set to its minimum size first; without this the icon would have
                    // empty bounds and not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTaskName.setCompoundDrawables(null, null, drawable, null);
                    // Padding of 5 is in pixels and separates the icon from the text.
                    tvTaskName.setCompoundDrawablePadding(5);
                } else if (list.myRunningExeNum > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.wait_for_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTaskName.setCompoundDrawables(null, null, drawable, null);
                    tvTaskName.setCompoundDrawablePadding(5);
                } else {
                    // Neither count is positive: remove any icon a recycled row may still carry.
                    tvTaskName.setCompoundDrawables(null, null, null, null);
                }
                // 设置行程安排状态 1 颜色判断 1.未开始 2.进行中 4.已挂起 8.待验收 16.已验收

                //有两种情况，1.无超时:就一个标签  2:有超时:两个标签
                linearStatus.setVisibility(View.GONE);
                // Both tags start hidden on every bind; each branch below only turns on the tag it
                // matches, so a null or empty statusList, or one with more than two entries,
                // leaves both hidden.
                linearTimeStatus.setVisibility(View.GONE);
                if (list.statusList != null) {
                    if (list.statusList.size() > 0) {
                        // Single entry: only the main status tag can appear.
                        if (list.statusList.size() == 1) {
                            // Each status code sets the tag text, tints both the text and the icon
                            // with the same colour and picks a matching background.
                            if (list.statusList.get(0) == 1) {
                                tvStatus.setText("未开始");
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_7));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                                linearStatus.setBackgroundResource(R.drawable.shape_start_no_ra);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 2) {
                                // declared == 1 switches codes 2, 8 and 16 to approval wording
                                // while keeping the same colours; any other value uses the
                                // acceptance wording.
                                if (list.declared == 1) {
                                    tvStatus.setText("审批中");
                                } else {
                                    tvStatus.setText("进行中");
                                }
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                                linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 4) {
                                tvStatus.setText("已挂起");
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                                linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 8) {
                                if (list.declared == 1) {
                                    tvStatus.setText("待审批");
                                } else {
                                    tvStatus.setText("待验收");
                                }
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_6));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                                linearStatus.setBackgroundResource(R.drawable.shape_green_ra_2);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 16) {
                                if (list.declared == 1) {
                                    tvStatus.setText("已审批");
                                } else {
                                    tvStatus.setText("已验收");
                                }
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_8));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                                linearStatus.setBackgroundResource(R.drawable.shape_green_ra_3);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else {
                                // A first entry outside 1, 2, 4, 8 and 16 leaves the main tag
                                // hidden.
                                linearStatus.setVisibility(View.GONE);
                            }
                            // Single-entry lists never show the time tag.
                            linearTimeStatus.setVisibility(View.GONE);
                        } else if (list.statusList.size() == 2) {
                            if (list.statusList.get(0) == 1) {
                                tvStatus.setText("未开始");
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_7));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                                linearStatus.setBackgroundResource(R.drawable.shape_start_no_ra);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 2) {
                                if (list.declared == 1) {
                                    tvStatus.setText("审批中");
                                } else {
                                    tvStatus.setText("进行中");
                                }
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                                linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 4) {
                                tvStatus.setText("已挂起");
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                                linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 8) {
                                if (list.declared == 1) {
                                    tvStatus.setText("待审批");
                                } else {
                                    tvStatus.setText("待验收");
                                }
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_6));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                                linearStatus.setBackgroundResource(R.drawable.shape_green_ra_2);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(0) == 16) {
                                if (list.declared == 1) {
                                    tvStatus.setText("已审批");
                                } else {
                                    tvStatus.setText("已验收");
                                }
                                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_8));
                                imgStatus.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                                linearStatus.setBackgroundResource(R.drawable.shape_green_ra_3);
                                linearStatus.setVisibility(View.VISIBLE);
                            } else {
                                linearStatus.setVisibility(View.GONE);
                            }

                            // The second entry is matched against 32, 64, 128 and 256, each with
                            // its own text, colour and background; it is checked independently of
                            // the first, so an unknown first code can still show a time tag.
                            if (list.statusList.get(1) == 32) {
                                tvTimeStatus.setText("超时");
                                tvTimeStatus.setTextColor(mContext.getResources().getColor(R.color.red_9));
                                linearTimeStatus.setBackgroundResource(R.drawable.shape_red_ra_1);
                                linearTimeStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(1) == 64) {
                                tvTimeStatus.setText("逾期");
                                tvTimeStatus.setTextColor(mContext.getResources().getColor(R.color.red_11));
                                linearTimeStatus.setBackgroundResource(R.drawable.shape_red_ra_2);
                                linearTimeStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(1) == 128) {
                                tvTimeStatus.setText("延期");
                                tvTimeStatus.setTextColor(mContext.getResources().getColor(R.color.blue_4));
                                linearTimeStatus.setBackgroundResource(R.drawable.shape_blue_ra);
                                linearTimeStatus.setVisibility(View.VISIBLE);
                            } else if (list.statusList.get(1) == 256) {
                                tvTimeStatus.setText("关闭");
                                tvTimeStatus.setTextColor(mContext.getResources().getColor(R.color.black_9));
                                linearTimeStatus.setBackgroundResource(R.drawable.shape_green_ra_1);
                                linearTimeStatus.setVisibility(View.VISIBLE);
                            } else {
                                // Any other second entry hides the time tag.
                                linearTimeStatus.setVisibility(View.GONE);
                            }
                        }

                    }

                }


            }
        };
    }


}
