/*
 * Shows Organization.Departments entries by realName in item_popup_select_minuter rows and
 * forwards each row tap, with its position and entry, to the OnRvItemClickListener passed in.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectMinuterAdapter extends EasyRVAdapter<Organization.Departments> {
    private OnRvItemClickListener itemClickListener;

    public SelectMinuterAdapter(Context context, List<Organization.Departments> mList, OnRvItemClickListener itemClickListener ) {
        super(context, mList, R.layout.item_popup_select_minuter);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Organization.Departments departments) {
        // Only realName is shown here, not name or userName.
        viewHolder.setText(R.id.tv_name, departments.realName);
        // Set on every bind, so a recycled row reports its current entry.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, departments);
            }
        });
    }
}
