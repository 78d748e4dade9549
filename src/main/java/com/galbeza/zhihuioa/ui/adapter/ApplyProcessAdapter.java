/*
 * Draws an approval timeline with one row per history event. The first row carries the process
 * title and the "发起申请" label, and later rows are approvers. Each bind first resets views that a
 * recycled row may have changed. It then picks the step label, the name text, the avatar and the
 * status icons from actName, type, assignee and approvalStatus. It rebuilds the dynamic form rows
 * and finally sizes the connecting line to the row's measured height. setData replaces the list
 * and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.OfficeApplyDetail;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 审批流程
 * */
public class ApplyProcessAdapter extends EasyRVAdapter<OfficeApplyDetail.ApplyHistoryEvent> {

    public ApplyProcessAdapter(Context context, List<OfficeApplyDetail.ApplyHistoryEvent> list) {
        super(context, list, R.layout.item_apply_process);
    }

    /**
     * Stores the given list reference as is and refreshes every row.
     */
    public void setData(List<OfficeApplyDetail.ApplyHistoryEvent> mList){
        this.mList = mList;

        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final OfficeApplyDetail.ApplyHistoryEvent item) {

        // Only the first row shows the process title header.
        if(position == 0){
            holder.setVisible(R.id.tv_process_name, View.VISIBLE);
        }else
            holder.setVisible(R.id.tv_process_name, View.GONE);

        TextView headTv = (TextView) holder.getView(R.id.tv_head);
        // The colour and the name's visibility are reset here because the cancelled branch below
        // changes both, and a recycled row would otherwise keep them.
        holder.setTextColor(R.id.tv_act_name, mContext.getResources().getColor(R.color.black_3));
        holder.setVisible(R.id.tv_name_agree, View.VISIBLE);
        if(!TextUtils.isEmpty(item.actName)){
            // An event whose actName equals "流程已完结" hides its whole row. All other events with an
            // actName are shown.
            if(item.actName.equals("流程已完结")) {
                holder.getItemView().setVisibility(View.GONE);
            }else{
                holder.getItemView().setVisibility(View.VISIBLE);
            }

            // type 1 takes priority over position. So a type 1 event at position 0 still gets the
            // ended-approver label.
            if(item.type == 1){
                holder.setText(R.id.tv_act_name, "审批人（流程已结束）");
            }else if(position == 0){
                holder.setText(R.id.tv_act_name, "发起申请");
            }else{
                holder.setText(R.id.tv_act_name, "审批人");
            }
        }else{
            holder.getItemView().setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_act_name, "审批人");
        }

        // With no assignee, the row is treated as the current user's pending step, and the avatar
        // comes from the stored realName.
        if(!TextUtils.isEmpty(item.assignee)){
            holder.setText(R.id.tv_name_agree, item.assignee);
            CommUtil.setSubName(item.assignee, headTv);
        }else{
            holder.setText(R.id.tv_name_agree, "我  审批中");
            CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), headTv);
        }

        if(!TextUtils.isEmpty(item.upTime)) {
            holder.setText(R.id.tv_time, item.upTime);
        }else{
            holder.setText(R.id.tv_time, "");
        }

        // equals checks run before contains checks, and the contains checks run in order. A status
        // that contains both "同意" and "拒绝" therefore takes the "同意" branch.
        if(!TextUtils.isEmpty(item.approvalStatus)) {
            // The two waiting states, "待处理" and "待审批", show the down arrow and the right_2 icon.
            if (item.approvalStatus.equals("待处理")) {
                holder.setVisible(R.id.img_down, View.VISIBLE);
                holder.setVisible(R.id.img_right, View.VISIBLE);
                holder.setImageResource(R.id.img_right, R.mipmap.right_2);
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
            } else if (item.approvalStatus.equals("待审批")) {
                holder.setVisible(R.id.img_down, View.VISIBLE);
                holder.setVisible(R.id.img_right, View.VISIBLE);
                holder.setImageResource(R.id.img_right, R.mipmap.right_2);
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
            } else if (item.approvalStatus.equals("已通过")) {
                holder.setVisible(R.id.img_down, View.GONE);
                holder.setVisible(R.id.img_right, View.VISIBLE);
                holder.setImageResource(R.id.img_right, R.mipmap.right_1);
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
            } else if (item.approvalStatus.equals("已处理")) {
                holder.setVisible(R.id.img_down, View.GONE);
                holder.setVisible(R.id.img_right, View.VISIBLE);
                holder.setImageResource(R.id.img_right, R.mipmap.right_1);
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
            }else if (item.approvalStatus.contains("同意")) {
                holder.setVisible(R.id.img_down, View.GONE);
                holder.setVisible(R.id.img_right, View.VISIBLE);
                holder.setImageResource(R.id.img_right, R.mipmap.right_1);
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
            } else if (item.approvalStatus.contains("拒绝")) {
                holder.setVisible(R.id.img_down, View.VISIBLE);
                holder.setVisible(R.id.img_right, View.VISIBLE);
                holder.setImageResource(R.id.img_right, R.mipmap.right_3);
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
            }else if(item.approvalStatus.contains("撤销")){
                holder.setTextColor(R.id.tv_act_name, mContext.getResources().getColor(R.color.black_7));
                holder.setText(R.id.tv_act_name, "我  " + item.approvalStatus);
                CommUtil.setSubName(item.cancelName, headTv);
                holder.setVisible(R.id.tv_name_agree, View.GONE);
                holder.setVisible(R.id.img_down, View.GONE);
                holder.setVisible(R.id.img_right, View.GONE);
            }else {
                holder.setText(R.id.tv_name_agree, item.assignee + "  " + item.approvalStatus);
                holder.setVisible(R.id.img_down, View.GONE);
                holder.setVisible(R.id.img_right, View.GONE);
            }
        }else {
            // With no status, the right icon is chosen by step. "发起流程" gets right_1. Another step
            // with no assignee gets right_2. A step with an assignee gets no icon.
            if(!TextUtils.isEmpty(item.actName)) {
                if(item.actName.equals("发起流程")){
                    holder.setVisible(R.id.img_right, View.VISIBLE);
                    holder.setImageResource(R.id.img_right, R.mipmap.right_1);
                }else{
                    if (TextUtils.isEmpty(item.assignee)) {
                        holder.setVisible(R.id.img_right, View.VISIBLE);
                        holder.setImageResource(R.id.img_right, R.mipmap.right_2);
                    } else {
                        holder.setVisible(R.id.img_right, View.GONE);
                    }
                }
            }else{
                if (TextUtils.isEmpty(item.assignee)) {
                    holder.setVisible(R.id.img_right, View.VISIBLE);
                    holder.setImageResource(R.id.img_right, R.mipmap.right_2);
                } else {
                    holder.setVisible(R.id.img_right, View.GONE);
                }
            }

            // The down arrow is hidden on the first row, when actName is empty, and when actName
            // contains "完结". Otherwise it is shown.
            if(position == 0){
                holder.setVisible(R.id.img_down, View.GONE);
            }else if(!TextUtils.isEmpty(item.actName)){
                if(item.actName.contains("完结")){
                    holder.setVisible(R.id.img_down, View.GONE);
                }else{
                    holder.setVisible(R.id.img_down, View.VISIBLE);
                }
            }else{
                holder.setVisible(R.id.img_down, View.GONE);
            }
        }

        LinearLayout rootLayout = (LinearLayout) holder.getView(R.id.linear_root);
        // Form rows added by an earlier bind carry the tag "form" and are removed first. The loop
        // walks backwards so that removing a child does not shift the indexes still to be visited.
        for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
            if ("form".equals(rootLayout.getChildAt(i).getTag())) {
                rootLayout.removeViewAt(i);
            }
        }
        // The first row never gets form rows, even if the event has forms.
        if(position != 0) {
            if (item.forms != null && item.forms.size() > 0) {
                for (int i = 0; i < item.forms.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels. With three forms they are top 30 and bottom 10 for
                    // the first, 10 and 10 for the middle, and 10 and 30 for the last. A single
                    // form gets the first-row margins, since i == 0 is checked first.
                    if (i == 0) {
                        linearParams.setMargins(40, 30, 40, 10);
                    } else if (i == item.forms.size() - 1) {
                        linearParams.setMargins(40, 10, 40, 30);
                    } else {
                        linearParams.setMargins(40, 10, 40, 10);
                    }
                    linearLayout.setLayoutParams(linearParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setTag("form");

                    rootLayout.addView(linearLayout);

                    TextView textHead = new TextView(mContext);
                    LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textHead.setText(item.forms.get(i).propertyId);
                    textHead.setLayoutParams(headParams);
                    textHead.setTextSize(14);
                    textHead.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    linearLayout.addView(textHead);

                    TextView textContent = new TextView(mContext);
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each form row places the property id as a label on the left and its value 30
                    // pixels to the right.
                    contentParams.leftMargin = 30;
                    textContent.setText(item.forms.get(i).propertyValue);
                    textContent.setLayoutParams(contentParams);
                    textContent.setTextSize(14);
                    textContent.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    linearLayout.addView(textContent);
                }
            }
        }

        View line = holder.getView(R.id.line);
        // The last row has no connecting line below it. Its minimum height is also reset, because
        // a recycled row may have had one.
        if(position == mList.size()-1){
            line.setMinimumHeight(0);
            line.setVisibility(View.GONE);
        }else {
            // The root is measured without limits after the form rows are added, so the line
            // covers them. For example, a measured height of 200 becomes a minimum line height of
            // 320.
            rootLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            line.setMinimumHeight(rootLayout.getMeasuredHeight() + 120);
            line.setVisibility(View.VISIBLE);
        }
    }
}
