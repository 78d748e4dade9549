/*
 * Binds approval categories to tiles in item_office_app, each with a name from a string resource,
 * an icon from a drawable resource and a count badge. Taps go to the listener given at
 * construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ApprovalClass;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OfficeAppAdapter extends EasyRVAdapter<ApprovalClass> {

    private OnRvItemClickListener itemClickListener;

    public OfficeAppAdapter(Context context, List<ApprovalClass> dataList, OnRvItemClickListener itemClickListener) {
        super(context, dataList, R.layout.item_office_app);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final ApprovalClass item) {
        // getTypeName and getTypeId are used as resource ids, passed to getString and
        // setImageResource, so each must be a valid R id or the bind fails.
        viewHolder.setText(R.id.tv_office_app_name, mContext.getString(item.getTypeName()));
        viewHolder.setImageResource(R.id.img_office_app, item.getTypeId());
        // A count of 0 or less hides the badge with INVISIBLE, which keeps its layout space; a
        // count of 3 shows "3".
        if (item.getTypeCount() > 0) {
            viewHolder.setVisible(R.id.approval_count, View.VISIBLE);
            viewHolder.setText(R.id.approval_count, item.getTypeCount() + "");
        } else {
            viewHolder.setVisible(R.id.approval_count, View.INVISIBLE);
        }
        // The handler captures the bind-time position and item and passes them with the row view
        // on click.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });



    }

}
