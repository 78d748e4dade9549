/*
 * Binds a list of name strings to small head items. Each full name goes into one text view and a
 * shortened form, from CommUtil.setSubName, goes into the head view. A row click reports its
 * position and string to the listener given at construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskProcessHeadAdapter extends EasyRVAdapter<String> {

    private int pos;
    private OnRvItemClickListener itemClickListener;

    public TaskProcessHeadAdapter(Context context, List<String> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_popup_process_head);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, String item) {
        TextView tvHead = viewHolder.getView(R.id.tv_head);
        // Null or empty names leave both text views untouched.
        if (!TextUtils.isEmpty(item)) {
            viewHolder.setText(R.id.tv_name, item);
            CommUtil.setSubName(item, tvHead);
        }

        //设置Item点击
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-null listener from the constructor. The bound string is passed as
                // the item object.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);

            }
        });
    }
}
