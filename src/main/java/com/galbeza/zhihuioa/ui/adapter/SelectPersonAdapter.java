/*
 * Binds a mixed organization tree of people and departments into item_select_person rows, with
 * isUser choosing how each row looks. Person rows show an avatar and the real name, falling back
 * to the user name. The avatar is a Glide-loaded remote head image, or text set by
 * CommUtil.setSubName when there is no image URL. Department rows hide the avatar and show the
 * name with a bracketed user count. Items with children show a next-level label; otherwise an
 * arrow shows when userCount is positive. Taps go to onNextLevelClick, to onSelect with the
 * flipped state, or to the row listener from the constructor.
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
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectPersonAdapter extends EasyRVAdapter<Organization.Departments> {
    /**
     * Set through setOnDepartmentsClickListener; while it is null, taps on the next-level label
     * and on the check area are ignored.
     */
    private OnDepartmentsClickListener onDepartmentsClickListener;
    private OnRvItemClickListener itemClickListener;

    public SelectPersonAdapter(Context context, List<Organization.Departments> mList, OnRvItemClickListener itemClickListener ) {
        super(context, mList, R.layout.item_select_person);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list reference, not a copy, and redraws all rows.
     */
    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Organization.Departments departments) {
        // The two branches both set the head block's visibility, the name and the count text, so a
        // holder recycled between a person and a department never keeps stale values.
        if (departments.isUser){
            viewHolder.setVisible(R.id.layout_head, View.VISIBLE);
            ImageView imgHead = (ImageView) viewHolder.getView(R.id.img_head);
            TextView tvHead = (TextView) viewHolder.getView(R.id.tv_head);
            // A null or empty URL falls through to the text avatar.
            if (!TextUtils.isEmpty(departments.headImageUrl)){
                imgHead.setVisibility(View.VISIBLE);
                tvHead.setVisibility(View.GONE);
                // Circle crop, with head_img as both the placeholder and the image shown on error.
                RequestOptions options = new RequestOptions()
                        .circleCrop()//圆形
                        .placeholder(R.mipmap.head_img)
                        .error(R.mipmap.head_img);
                // The image address is built from headImageUrl and the stored loginToken, which is
                // read again on every bind.
                Glide.with(mContext)
                        .load("http://oa.example:8110/service20/resource/" + departments.headImageUrl
                                + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                        .apply(options)
                        .into(imgHead);
            }else {
                imgHead.setVisibility(View.GONE);
                tvHead.setVisibility(View.VISIBLE);
                // setSubName is called only with a non-empty name; otherwise the text is cleared
                // so a reused holder shows no earlier value.
                if (!TextUtils.isEmpty(departments.realName)) {
                    CommUtil.setSubName(departments.realName, tvHead);
                } else {
                    tvHead.setText("");
                }
            }
            // The name falls back to userName when realName is null or empty.
            if (!TextUtils.isEmpty(departments.realName)) {
                viewHolder.setText(R.id.tv_person_name, departments.realName);
            }else {
                viewHolder.setText(R.id.tv_person_name, departments.userName);
            }
            // Person rows clear the count so a recycled department row's count does not remain.
            viewHolder.setText(R.id.tv_person_num, "");
        }else {
            viewHolder.setVisible(R.id.layout_head, View.GONE);
            viewHolder.setText(R.id.tv_person_name, departments.name);
            // For example, a userCount of 12 shows as "（12）" in full-width brackets.
            viewHolder.setText(R.id.tv_person_num, "（" + departments.userCount + "）");
        }
        TextView tvHigherLevel = (TextView) viewHolder.getView(R.id.tv_higher_level);
        ImageView imgRight = (ImageView) viewHolder.getView(R.id.img_right);
        // Worked cases: children present shows the label and hides the arrow whatever userCount
        // is; no children with userCount 3 shows the arrow; no children with userCount 0 hides
        // both.
        if (departments.children != null && departments.children.size() > 0){
            tvHigherLevel.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.GONE);
        }else {
            tvHigherLevel.setVisibility(View.GONE);
            if (departments.userCount > 0){
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }
        }
        // Set on every bind, even when the label is hidden, so a recycled row reports its current
        // item.
        tvHigherLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDepartmentsClickListener != null){
                    onDepartmentsClickListener.onNextLevelClick(position,departments);
                }
            }
        });
        ImageView imgPersonCheck = (ImageView) viewHolder.getView(R.id.img_person_check);
        // Both branches set the icon, so reused holders never keep the previous check state.
        if (departments.isSelect){
            imgPersonCheck.setImageResource(R.mipmap.choose_check);
        }else {
            imgPersonCheck.setImageResource(R.mipmap.choose_default);
        }
        // The white branch resets the background that an earlier isGroupUser item may have set on
        // this holder.
        if (departments.isGroupUser){
            viewHolder.getItemView().setBackgroundColor(mContext.getResources().getColor(R.color.light_da));
        }else {
            viewHolder.getItemView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        LinearLayout linearPersonCheck = (LinearLayout) viewHolder.getView(R.id.linear_person_check);
        linearPersonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDepartmentsClickListener != null){
                    // Sends the negation of isSelect without changing the item; the icon updates
                    // only after the listener changes isSelect and the row is bound again.
                    onDepartmentsClickListener.onSelect(!departments.isSelect,position,departments,departments.isGroupUser);
                }
            }
        });
        // The whole-row tap goes to the constructor's listener, separately from the two callbacks
        // above.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, departments);
            }
        });
    }

    public void setOnDepartmentsClickListener(OnDepartmentsClickListener onDepartmentsClickListener) {
        this.onDepartmentsClickListener = onDepartmentsClickListener;
    }

    /**
     * Callbacks for the next-level label and for the check area; onSelect also receives the item's
     * isGroupUser flag.
     */
    public interface OnDepartmentsClickListener{
        void onNextLevelClick(int position, Organization.Departments departments);
        void onSelect(boolean checked,int position, Organization.Departments departments,boolean isGroupUser);
    }
}
