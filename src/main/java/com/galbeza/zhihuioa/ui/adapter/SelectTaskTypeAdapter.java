/*
 * Shows a list of text options with a check mark on the one whose index equals pos, and forwards
 * taps to the listener given in the constructor.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectTaskTypeAdapter extends EasyRVAdapter<String> {

    private OnRvItemClickListener itemClickListener;
    /**
     * Index of the checked row; it starts at 0, so the first option shows checked until setPos
     * changes it.
     */
    private int pos;

    public SelectTaskTypeAdapter(Context context, List<String> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_popup_check);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final String level) {
        viewHolder.setText(R.id.tv_name, level);
        ImageView img_check = viewHolder.getView(R.id.img_check);

        if (pos == position) {
            img_check.setVisibility(View.VISIBLE);
        } else {
            img_check.setVisibility(View.GONE);
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row view, its position and its text; the listener must be non-null
                // since it is not checked.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, level);
            }
        });
    }

    /**
     * Only stores the index; rows redraw with the new mark after the caller refreshes the list,
     * e.g. through setData or notifyDataSetChanged.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

}
