/*
 * Renders Approval.ApprovalProcess entries into item_approval rows and passes taps on each row's
 * action button to one registered listener. Each bind sets the starter's avatar, either a remote
 * image or a text avatar from the name. It then fills the title, the assignee and the start and
 * end lines, and picks a colour scheme from the status text. It also sets a summary line from
 * reason or type, and the action button's label and visibility from type and typeM. The listener
 * field is read when a tap happens, not when the row is bound, so the listener can be registered
 * before or after rows are bound.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ApprovalAdapter extends RecyclerArrayAdapter<Approval.ApprovalProcess> {

    /**
     * Single callback receiver. It stays null until the setter is called, and taps on the action
     * button do nothing while it is null.
     */
    private OnApprovalCancleClickListener onApprovalCancleClickListener;

    /**
     * Type 1 rows report the tap through onApprovalCancleClick with processInstanceId. Type 3 rows
     * report it through onApprovalHandleClick with taskId.
     */
    public interface OnApprovalCancleClickListener {
        void onApprovalCancleClick(String processInstanceId);
        void onApprovalHandleClick(String taskId);
    }

    public ApprovalAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Approval.ApprovalProcess>(parent, R.layout.item_approval) {

            @Override
            public void setData(Approval.ApprovalProcess process) {
                // Both branches set linear_search1 to GONE, so the strip is hidden on every row
                // whatever its position.
                if (getAdapterPosition() == 0) {
                    holder.setVisible(R.id.linear_search1, View.GONE);
                } else {
                    holder.setVisible(R.id.linear_search1, View.GONE);
                }
                ImageView imageView = (ImageView) holder.getView(R.id.img_head);
                TextView tvHead = (TextView) holder.getView(R.id.tv_head);
                // Avatar handling is the same as in the other adapters of this package: a remote
                // circle-cropped image when startUserHead is set, otherwise initials from
                // startUserName.
                if (!TextUtils.isEmpty(process.startUserHead)) {
                    imageView.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + process.startUserHead + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(process.startUserName)) {
                        CommUtil.setSubName(process.startUserName, tvHead);
                    }
                }
                // The title reads "<starter>提交的<process name>" (the starter's process submission).
                // Java string concatenation turns a null field into the text "null".
                holder.setText(R.id.tv_deal_with_name, process.startUserName + "提交的" + process.proName);
                holder.setText(R.id.tv_announce_name, process.startUserName);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvStart = (TextView) holder.getView(R.id.tv_start);
                TextView tvEnd = (TextView) holder.getView(R.id.tv_end);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvDo = (TextView) holder.getView(R.id.tv_do);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                ImageView imgStatus = (ImageView) holder.getView(R.id.img_status);
                LinearLayout linearStatus = (LinearLayout) holder.getView(R.id.linear_status);
                // Each optional line is shown only when its value is non-empty and is set to GONE
                // otherwise, so a recycled row does not keep the previous entry's line. The labels
                // are executor (执行人), start time (开始时间) and end time (结束时间).
                if (!TextUtils.isEmpty(process.assignee)) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText("执行人：" + process.assignee);
                } else {
                    tvName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(process.startTime)) {
                    tvStart.setVisibility(View.VISIBLE);
                    tvStart.setText("开始时间：" + process.startTime);
                } else {
                    tvStart.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(process.endTime)) {
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setText("结束时间：" + process.endTime);
                } else {
                    tvEnd.setVisibility(View.GONE);
                }
                // The assignee is put directly before the status with no separator. For example,
                // assignee "A" and status "处理中" give "A处理中". Without an assignee, the status is
                // shown alone.
                if (!TextUtils.isEmpty(process.assignee)) {
                    tvStatus.setText(process.assignee + process.status);
                } else {
                    tvStatus.setText(process.status);
                }
                // The first matching check picks the colour. Exactly "已通过" (approved) gives green.
                // Any status containing "拒绝" (refused) gives red. Any status containing "撤销"
                // (revoked) gives gray. Exactly "待审批" (awaiting approval) or "处理中" (in progress)
                // gives yellow. Everything else, including an empty status, falls through to gray.
                // The text, the icon tint and the background are always set together.
                if (!TextUtils.isEmpty(process.status) && process.status.equals("已通过")) {
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_1));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.green_1));
                    linearStatus.setBackgroundResource(R.drawable.shape_green_ra);
                } else if (!TextUtils.isEmpty(process.status) && process.status.contains("拒绝")) {
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.light_red));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.light_red));
                    linearStatus.setBackgroundResource(R.drawable.shape_red_ra);
                } else if (!TextUtils.isEmpty(process.status) && process.status.contains("撤销")) {
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linearStatus.setBackgroundResource(R.drawable.shape_gray_ra);
                } else if (!TextUtils.isEmpty(process.status) && process.status.equals("待审批")) {
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_2));
                    linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra);
                } else if (!TextUtils.isEmpty(process.status) && process.status.equals("处理中")) {
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_2));
                    linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra);
                } else {
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linearStatus.setBackgroundResource(R.drawable.shape_gray_ra);
                }
                // A non-empty reason always takes precedence. Without one, type 1, 2 and 3 map to
                // "审批中" (under review), "已完成" (completed) and "代办" (to-do). Any other type leaves
                // tvTime's text from the previous bind.
                if (!TextUtils.isEmpty(process.reason)) {
                    tvTime.setText(process.reason);
                } else {
                    if (process.type == 1) {
                        tvTime.setText("审批中");
                    } else if (process.type == 2) {
                        tvTime.setText("已完成");
                    } else if (process.type == 3) {
                        tvTime.setText("代办");
                    }
                }
                if (process.type == 1) {
                    if (process.typeM == 1) {
                        tvDo.setVisibility(View.VISIBLE);
                        tvDo.setText("撤销");
                    } else if (process.typeM == 2) {
                        tvDo.setVisibility(View.GONE);
                    }
                } else if (process.type == 2) {
                    tvDo.setVisibility(View.GONE);
                } else if (process.type == 3) {
                    tvDo.setVisibility(View.VISIBLE);
                    tvDo.setText("我来处理");
                }
                // The listener is registered again on every bind so that it captures this bind's
                // process. A tap calls back only for type 1 or type 3. Other types do nothing,
                // even if the button is visible.
                holder.setOnClickListener(R.id.tv_do, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onApprovalCancleClickListener != null) {
                            if (process.type == 1) {
                                onApprovalCancleClickListener.onApprovalCancleClick(process.processInstanceId);
                            } else if (process.type == 3) {
                                onApprovalCancleClickListener.onApprovalHandleClick(process.taskId);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off.
     */
    public void setOnApprovalCancleClickListener(OnApprovalCancleClickListener onApprovalCancleClickListener) {
        this.onApprovalCancleClickListener = onApprovalCancleClickListener;
    }
}
