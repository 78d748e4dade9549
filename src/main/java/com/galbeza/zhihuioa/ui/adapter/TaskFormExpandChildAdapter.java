/*
 * Binds a flat RecyclerView list of Schedule.TaskList items into the same row layout the
 * expandable adapter uses for its children, through the EasyRVAdapter base. For each row,
 * onBindData sets the 1-based order number and the title, and decodes statusList into the main
 * badge and the timing badge. The code mapping matches the expandable adapter. The repeat period,
 * check result and plan views of the layout are not filled here. setData only swaps the list
 * reference held by the base class.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskFormExpandChildAdapter extends EasyRVAdapter<Schedule.TaskList> {

    /**
     * Hands the list and the row layout to the base class, which inflates item_task_form_f for
     * every row. The list is passed on as given.
     */
    public TaskFormExpandChildAdapter(Context context, List<Schedule.TaskList> list){
        super(context,list,R.layout.item_task_form_f);
    }

    /**
     * Replaces the base class's mList with the given list and makes no other call, so refreshing
     * the rows already shown is left to the caller.
     */
    public void setData(List<Schedule.TaskList> mList){
        this.mList = mList;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, Schedule.TaskList item) {
        // The position is 0-based, so the first row shows 1 and the tenth row shows 10.
        holder.setText(R.id.tv_order,"序号:"+(position+1));
        holder.setText(R.id.tv_title,item.name);
        // The badge views are fetched on every bind, because this method sets their visibility,
        // colors and backgrounds again each time.
        LinearLayout statusLayout = holder.getView(R.id.linear_status);
        ImageView statusImg = holder.getView(R.id.img_status);
        TextView statusTv  = holder.getView(R.id.tv_status);
        LinearLayout statusTimeLayout = holder.getView(R.id.linear_time_status);
        TextView statusTimeTv = holder.getView(R.id.tv_time_status);
        // Same rules as the expandable adapter. One code sets the main badge and hides the timing
        // badge, and two codes add a timing badge from the second entry. A null, empty or longer
        // list hides both badges.
        statusLayout.setVisibility(View.GONE);
        statusTimeLayout.setVisibility(View.GONE);
        if (item.statusList!=null && item.statusList.size()>0){
            // A single code sets only the main badge. Code 1 is red, 2 and 4 are yellow shades,
            // and 8 and 16 are green shades. Any other value hides it, so [32] alone shows no
            // badge at all.
            if (item.statusList.size()==1){
                if (item.statusList.get(0)==1){
                    statusTv.setText("未开始");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.red_7));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                    statusLayout.setBackgroundResource(R.drawable.shape_start_no_ra);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==2){
                    // When declared is 1, approval wording replaces acceptance wording for codes
                    // 2, 8 and 16. Any other value keeps the acceptance wording.
                    if (item.declared==1){
                        statusTv.setText("审批中");
                    }else {
                        statusTv.setText("进行中");
                    }
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                    statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==4){
                    statusTv.setText("已挂起");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                    statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==8){
                    if (item.declared==1){
                        statusTv.setText("待审批");
                    }else {
                        statusTv.setText("待验收");
                    }
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.green_6));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                    statusLayout.setBackgroundResource(R.drawable.shape_green_ra_2);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==16){
                    if (item.declared==1){
                        statusTv.setText("已审批");
                    }else {
                        statusTv.setText("已验收");
                    }
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.green_8));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                    statusLayout.setBackgroundResource(R.drawable.shape_green_ra_3);
                    statusLayout.setVisibility(View.VISIBLE);
                }else {
                    statusLayout.setVisibility(View.GONE);
                }
                statusTimeLayout.setVisibility(View.GONE);
            }else if (item.statusList.size()==2){
                if (item.statusList.get(0)==1){
                    statusTv.setText("未开始");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.red_7));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.red_7));
                    statusLayout.setBackgroundResource(R.drawable.shape_start_no_ra);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==2){
                    if (item.declared==1){
                        statusTv.setText("审批中");
                    }else {
                        statusTv.setText("进行中");
                    }
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.yellow_5));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_5));
                    statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_1);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==4){
                    statusTv.setText("已挂起");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.yellow_7));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.yellow_7));
                    statusLayout.setBackgroundResource(R.drawable.shape_yellow_ra_2);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==8){
                    if (item.declared==1){
                        statusTv.setText("待审批");
                    }else {
                        statusTv.setText("待验收");
                    }
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.green_6));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_6));
                    statusLayout.setBackgroundResource(R.drawable.shape_green_ra_2);
                    statusLayout.setVisibility(View.VISIBLE);
                }else if (item.statusList.get(0)==16){
                    if (item.declared==1){
                        statusTv.setText("已审批");
                    }else {
                        statusTv.setText("已验收");
                    }
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.green_8));
                    statusImg.setColorFilter(mContext.getResources().getColor(R.color.green_8));
                    statusLayout.setBackgroundResource(R.drawable.shape_green_ra_3);
                    statusLayout.setVisibility(View.VISIBLE);
                }else {
                    statusLayout.setVisibility(View.GONE);
                }

                // The timing codes are 32, 64, 128 and 256, each with its own label, color and
                // background. Any other second code hides the timing badge, while the main badge
                // keeps whatever the first code set.
                if (item.statusList.get(1)==32){
                    statusTimeTv.setText("超时");
                    statusTimeTv.setTextColor(mContext.getResources().getColor(R.color.red_9));
                    statusTimeLayout.setBackgroundResource(R.drawable.shape_red_ra_1);
                    statusTimeLayout.setVisibility(View.VISIBLE);
                }else  if (item.statusList.get(1)==64){
                    statusTimeTv.setText("逾期");
                    statusTimeTv.setTextColor(mContext.getResources().getColor(R.color.red_11));
                    statusTimeLayout.setBackgroundResource(R.drawable.shape_red_ra_2);
                    statusTimeLayout.setVisibility(View.VISIBLE);
                }else  if (item.statusList.get(1)==128){
                    statusTimeTv.setText("延期");
                    statusTimeTv.setTextColor(mContext.getResources().getColor(R.color.blue_4));
                    statusTimeLayout.setBackgroundResource(R.drawable.shape_blue_ra);
                    statusTimeLayout.setVisibility(View.VISIBLE);
                }else  if (item.statusList.get(1)==256){
                    statusTimeTv.setText("关闭");
                    statusTimeTv.setTextColor(mContext.getResources().getColor(R.color.black_9));
                    statusTimeLayout.setBackgroundResource(R.drawable.shape_green_ra_1);
                    statusTimeLayout.setVisibility(View.VISIBLE);
                }else {
                    statusTimeLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
