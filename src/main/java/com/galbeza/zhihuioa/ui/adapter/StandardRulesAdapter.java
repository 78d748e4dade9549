/*
 * Shows a numbered list of standards whose look depends on two things in each item: showCheck
 * selects a checkable mode, and a non-empty files string marks it done. Row taps reach the
 * constructor's listener only in checkable mode, while taps on the tv_add view go to an optional
 * second listener set through setOnStandardAddClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StandardRulesAdapter extends EasyRVAdapter<Schedule.Standard> {
    private OnRvItemClickListener itemClickListener;
    /**
     * Optional; stays null until setOnStandardAddClickListener is called, and tv_add taps are
     * ignored until then.
     */
    private OnStandardAddClickListener onStandardAddClickListener;

    public StandardRulesAdapter(Context context, List<Schedule.Standard> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_standard_rules);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<Schedule.Standard> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final Schedule.Standard item) {
        ImageView img_person_check = viewHolder.getView(R.id.img_person_check);
        TextView tv_status = viewHolder.getView(R.id.tv_status);

        // Checkable mode always shows the check icon and the add area, and labels the status
        // completed or not completed from files.
        if (item.showCheck) {
            img_person_check.setVisibility(View.VISIBLE);
            viewHolder.setVisible(R.id.linear_add, View.VISIBLE);
            // TextUtils.isEmpty also treats null as empty, so a null or empty files string both
            // count as not completed.
            if (item.files != null && !TextUtils.isEmpty(item.files)) {
                viewHolder.setText(R.id.tv_status, "已完成");
                viewHolder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.black_9));
                tv_status.setBackgroundResource(R.drawable.shape_gray_ra2);
            } else {
                viewHolder.setText(R.id.tv_status, "未完成");
                viewHolder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.light_red));
                tv_status.setBackgroundResource(R.drawable.shape_red_ra_5);
            }
        } else {
            // Read-only mode hides the check icon and shows the add area only for completed items,
            // with tv_add offering to view notes; items without files hide the whole area.
            img_person_check.setVisibility(View.GONE);
            if (item.files != null && !TextUtils.isEmpty(item.files)) {
                viewHolder.setVisible(R.id.linear_add, View.VISIBLE);
                viewHolder.setText(R.id.tv_status, "已完成");
                viewHolder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.black_9));
                tv_status.setBackgroundResource(R.drawable.shape_gray_ra2);

                if (item.files != null && !TextUtils.isEmpty(item.files)) {
                    viewHolder.setText(R.id.tv_add, "查看备注");
                    viewHolder.setVisible(R.id.tv_add, View.VISIBLE);
                } else {
                    viewHolder.setVisible(R.id.tv_add, View.INVISIBLE);
                }
            } else {
                viewHolder.setVisible(R.id.linear_add, View.GONE);
            }
        }


        // The icon is set in both modes, though it is hidden when showCheck is false.
        if (item.check) {
            img_person_check.setImageResource(R.mipmap.choose_check);
        } else {
            img_person_check.setImageResource(R.mipmap.choose_default);
        }

        // Numbers from 1: position 0 with content X shows 1.X.
        viewHolder.setText(R.id.tv_person_name, (position + 1) + "." + item.content);

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are forwarded only in checkable mode; read-only rows ignore them.
                if (item.showCheck) {
                    itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });

        viewHolder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStandardAddClickListener != null) {
                    onStandardAddClickListener.onStandardAddClick(position, item);
                }
            }
        });
    }

    public void setOnStandardAddClickListener(OnStandardAddClickListener onStandardAddClickListener) {
        this.onStandardAddClickListener = onStandardAddClickListener;
    }

    public interface OnStandardAddClickListener {
        void onStandardAddClick(int position, Schedule.Standard item);
    }
}
