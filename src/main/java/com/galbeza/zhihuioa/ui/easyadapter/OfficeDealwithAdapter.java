/*
 * Renders Approval.ApprovalProcess items into item_office_deal_with rows. setData shows the
 * starter's head (network image from startUserHead or text avatar from startUserName), a headline
 * joining starter and process names, and optional start and end times. It also shows the assignee
 * with the status, and the reason. The status string picks one of four color schemes, and each
 * scheme is applied together to the status text, the icon tint and the background of
 * linear_status, so the three always match.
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

public class OfficeDealwithAdapter extends RecyclerArrayAdapter<Approval.ApprovalProcess> {
    public OfficeDealwithAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Approval.ApprovalProcess>(parent, R.layout.item_office_deal_with) {
            @Override
            public void setData(Approval.ApprovalProcess o) {
                ImageView imgHead = holder.getView(R.id.img_head);
                TextView tvHead = holder.getView(R.id.tv_head);
                // A non-empty startUserHead shows a round Glide image with the head_img fallback;
                // otherwise the text avatar is built from startUserName when that is non-empty.
                if(!TextUtils.isEmpty(o.startUserHead)){
                    imgHead.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    // The request URL joins the server resource path with startUserHead and adds
                    // the saved login token as a query parameter.
                    Glide.with(mContext).load("http://oa-server.example:8110/service20/resource/"+o.startUserHead+"?loginToken="+SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(imgHead);
                }else {
                    imgHead.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(o.startUserName)){
                        CommUtil.setSubName(o.startUserName,tvHead);
                    }
                }
                // The headline is the starter name, then 提交的 ('submitted'), then the process name.
                // For example, starter A and process Leave give 'A提交的Leave'.
                holder.setText(R.id.tv_deal_with_name,o.startUserName+"提交的"+o.proName);
                TextView tvStart = holder.getView(R.id.tv_start);
                TextView tvEnd = holder.getView(R.id.tv_end);
                TextView tvTime = holder.getView(R.id.tv_time);
                // An empty start time hides the row instead of leaving a bare label. Visibility is
                // set in both branches because rows are recycled, and the end time below follows
                // the same pattern.
                if(!TextUtils.isEmpty(o.startTime)){
                    tvStart.setVisibility(View.VISIBLE);
                    tvStart.setText("开始时间：" + o.startTime);
                }else {
                    tvStart.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(o.endTime)){
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setText("结束时间：" + o.endTime);
                }else {
                    tvEnd.setVisibility(View.GONE);
                }

                // In this layout tv_announce_name also receives the starter name.
                holder.setText(R.id.tv_announce_name,o.startUserName);
                TextView tvStatus = holder.getView(R.id.tv_status);
                ImageView imgStatus = holder.getView(R.id.img_status);
                LinearLayout linearStatus = holder.getView(R.id.linear_status);
                // With an assignee the status is prefixed by it, so assignee B and status 待审批 give
                // 'B待审批'; without one, only the status shows.
                if(!TextUtils.isEmpty(o.assignee)){
                    tvStatus.setText(o.assignee+o.status);
                }else {
                    tvStatus.setText(o.status);
                }
                // Color rules are tried in order. 已通过 (approved), 待审批 and 处理中 need an exact match,
                // while a status that merely contains 拒绝 (refused) or 撤销 (withdrawn) also matches.
                // A null or empty status, or any other text, falls through to the gray default.
                if(!TextUtils.isEmpty(o.status)&&o.status.equals("已通过")){
                    // Green scheme: text color, icon tint and green rounded background.
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_1));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.green_1));
                    linearStatus.setBackgroundResource(R.drawable.shape_green_ra);
                }else if(!TextUtils.isEmpty(o.status)&&o.status.contains("拒绝")){
                    // Red scheme for any status containing 拒绝.
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.light_red));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.light_red));
                    linearStatus.setBackgroundResource(R.drawable.shape_red_ra);
                }else if(!TextUtils.isEmpty(o.status)&&o.status.contains("撤销")){
                    // Gray scheme for any status containing 撤销, the same colors as the default
                    // branch.
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linearStatus.setBackgroundResource(R.drawable.shape_gray_ra);
                }else if(!TextUtils.isEmpty(o.status)&&o.status.equals("待审批")){
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_2));
                    linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra);
                }else if(!TextUtils.isEmpty(o.status)&&o.status.equals("处理中")){
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.yellow_2));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.yellow_2));
                    linearStatus.setBackgroundResource(R.drawable.shape_yellow_ra);
                }else {
                    // Default gray, also reached for null or empty status, so a recycled row never
                    // keeps another row's color.
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_7));
                    imgStatus.setColorFilter(mContext.getResources().getColor(R.color.black_7));
                    linearStatus.setBackgroundResource(R.drawable.shape_gray_ra);
                }

                // The reason goes into tv_time and is cleared explicitly when empty, so a recycled
                // row never shows an earlier item's reason.
                if(!TextUtils.isEmpty(o.reason)){
                    tvTime.setText(o.reason);
                }else {
                    tvTime.setText("");
                }
            }
        };
    }

}
