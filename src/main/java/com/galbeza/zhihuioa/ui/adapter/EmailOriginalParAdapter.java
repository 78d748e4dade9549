/*
 * Shows a mail's participants as labels built from their names. setData swaps the list and
 * redraws.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class EmailOriginalParAdapter extends EasyRVAdapter<Organization.Departments> {
    public EmailOriginalParAdapter(Context context, List<Organization.Departments> list) {
        super(context, list, R.layout.item_email_original_par);
    }

    public void setData(List<Organization.Departments> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, final Organization.Departments departments) {
        TextView headTv = viewHolder.getView(R.id.tv_participants1);
        // Only the text label is filled; no avatar image is loaded for these rows.
        CommUtil.setSubName(departments.realName, headTv);
    }

}
