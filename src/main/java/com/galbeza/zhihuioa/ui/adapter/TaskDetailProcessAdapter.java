/*
 * Renders a vertical approval timeline in which each row is one ProcessTree.ProcessTreeChildren
 * step, bound through the EasyRVAdapter onBindData hook. A row's title depends on its position and
 * approver count. Its name line and arrow icons follow the step's status code and its declared
 * flag. Optional free-text content is built into linear_root at bind time, and that content's
 * measured height sets how far the connector line reaches toward the next row. Taps on the avatar
 * are passed to an optional OnProcessHeadClickListener along with the bound position.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskDetailProcessAdapter extends EasyRVAdapter<ProcessTree.ProcessTreeChildren> {
    /**
     * Optional; it is read at click time, so it can be set or replaced after rows are already
     * bound.
     */
    private OnProcessHeadClickListener onProcessHeadClickListener;

    public TaskDetailProcessAdapter(Context context, List< ProcessTree.ProcessTreeChildren> list) {
        super(context, list, R.layout.item_task_detail_process);
    }

    /**
     * Replaces the inherited list reference rather than copying it, then redraws every row; later
     * changes to the caller's list show up on the next rebind.
     */
    public void setData(List<ProcessTree.ProcessTreeChildren> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position,  ProcessTree.ProcessTreeChildren item) {
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        // The colour is set again on every bind because row views are recycled and may have been
        // styled for another step.
        holder.setTextColor(R.id.tv_act_name,mContext.getResources().getColor(R.color.black_3));
        // Row 0 is always labelled as the initiator, whatever its count. Later rows use the
        // multi-approver label only when count is above 1, so a count of 0 or 1 gives the single
        // label.
        if(position == 0){
            holder.setText(R.id.tv_act_name,"发起申请");
        }else {
            if(item.count>1){
                holder.setText(R.id.tv_act_name,"审批人（多人）");
            }else {
                holder.setText(R.id.tv_act_name,"审批人");
            }
        }

        if(!TextUtils.isEmpty(item.name)){
            holder.setText(R.id.tv_name_agree,item.name);
            CommUtil.setSubName(item.name,tv_head);
        }else {
            holder.setText(R.id.tv_name_agree,"我  审批中");
            CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"),tv_head);
        }

        // Every branch sets both img_down and img_right explicitly, so a recycled row never keeps
        // arrows from a previous step. For statuses 1 and 4 only one suffix is used, and for an
        // unmatched status the name text set above is left as it is.
        if (item.status == 8){
            holder.setVisible(R.id.img_down,View.VISIBLE);
            holder.setVisible(R.id.img_right,View.VISIBLE);
            holder.setImageResource(R.id.img_right,R.mipmap.right_2);
            if(item.declared == 1){
                holder.setText(R.id.tv_name_agree,item.name+"（待审批）");
            }else {
                holder.setText(R.id.tv_name_agree,item.name+"（待验收）");
            }
        }else if(item.status == 16){
            holder.setVisible(R.id.img_down,View.GONE);
            holder.setVisible(R.id.img_right,View.VISIBLE);
            holder.setImageResource(R.id.img_right,R.mipmap.right_1);
            if(item.declared == 1){
                holder.setText(R.id.tv_name_agree,item.name+"（已审批）");
            }else {
                holder.setText(R.id.tv_name_agree,item.name+"（已验收）");
            }
        }else if(item.status == 2){
            holder.setVisible(R.id.img_down,View.GONE);
            holder.setVisible(R.id.img_right,View.GONE);
            if(item.declared == 1){
                holder.setText(R.id.tv_name_agree,item.name+"（审批中）");
            }else {
                holder.setText(R.id.tv_name_agree,item.name+"（进行中）");
            }
        }else if(item.status == 1){
            holder.setVisible(R.id.img_down,View.GONE);
            holder.setVisible(R.id.img_right,View.GONE);
            holder.setText(R.id.tv_name_agree,item.name+"（未开始）");
        }else if(item.status == 4){
            holder.setVisible(R.id.img_down,View.GONE);
            holder.setVisible(R.id.img_right,View.GONE);
            holder.setText(R.id.tv_name_agree,item.name+"（已挂起）");
        } else {
            holder.setVisible(R.id.img_down,View.GONE);
            holder.setVisible(R.id.img_right,View.GONE);
        }

        LinearLayout mRootLayout = (LinearLayout) holder.getView(R.id.linear_root);
        // Cleared first because the content views below are created on every bind; without this, a
        // recycled row would pile up the text of earlier steps.
        mRootLayout.removeAllViews();

        if(!TextUtils.isEmpty(item.content)){
            LinearLayout linearLayout = new LinearLayout(mContext);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the margins are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-2);
            layoutParams.setMargins(40, 30, 40, 30);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mRootLayout.addView(linearLayout);
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1,-2);
            textView.setText(item.content);
            textView.setLayoutParams(layoutParams1);
            textView.setTextSize(14);
            textView.setTextColor(mContext.getResources().getColor(R.color.black_7));
            linearLayout.addView(textView);
        }
        View lineView = (View) holder.getView(R.id.line);
        // The last row has no next step, so its connector is hidden and its minimum height is
        // reset in case a recycled view had stretched it.
        if(position == mList.size() -1){
            lineView.setMinimumHeight(0);
            lineView.setVisibility(View.GONE);
        }else {
            // Measuring with UNSPECIFIED specs gives the content's natural height before layout.
            // For example, a content block that measures 60 px makes the line at least 180 px,
            // since 120 is added.
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mRootLayout.measure(w, h);
            int height = mRootLayout.getMeasuredHeight();
            lineView.setMinimumHeight(height+120);
            lineView.setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(R.id.tv_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onProcessHeadClickListener!=null){
                    // The position captured at bind time is reported, not re-read at click time.
                    onProcessHeadClickListener.onProcessHeadClick(view,position);
                }
            }
        });
    }


    public void setOnProcessHeadClickListener(OnProcessHeadClickListener onProcessHeadClickListener) {
        this.onProcessHeadClickListener = onProcessHeadClickListener;
    }

    public interface OnProcessHeadClickListener{
        public void onProcessHeadClick(View view, int position);
    }
}
