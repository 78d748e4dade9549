/*
 * Shows a flat list of people using the same row layout as the group picker, but always in
 * single-name mode. The placeholder image is hidden and the one text cell is filled through
 * CommUtil.setSubName. There is no click handling or selection state; setData swaps the list and
 * redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskPlanPersonAdapter extends EasyRVAdapter<Organization.Departments> {

    public TaskPlanPersonAdapter(Context context, List<Organization.Departments> mList) {
        super(context, mList, R.layout.item_selecter_par);
    }

    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Organization.Departments item) {
        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvParticipants1 = viewHolder.getView(R.id.tv_participants1);

        // Only these two views are touched. The multi-cell containers in the shared layout keep
        // whatever visibility the layout file gives them.
        imgHead.setVisibility(View.GONE);
        tvParticipants1.setVisibility(View.VISIBLE);

        CommUtil.setSubName(item.realName, tvParticipants1);

    }
}
