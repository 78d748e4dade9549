/*
 * Lists PersonPart.PersonPartRole entries by name in item_expand_child_roles rows and passes each
 * row tap, with its position and role, to the OnRvItemClickListener supplied at construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.PersonPart;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectRolesApplyAdapter extends EasyRVAdapter<PersonPart.PersonPartRole> {
    private OnRvItemClickListener itemClickListener;
    public SelectRolesApplyAdapter(Context context, List<PersonPart.PersonPartRole> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_expand_child_roles);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    public void setData(List<PersonPart.PersonPartRole> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final PersonPart.PersonPartRole item) {
        viewHolder.setText(R.id.tv_add_group, item.name);
        // Replaced on every bind, so a recycled row reports the role it now shows.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
