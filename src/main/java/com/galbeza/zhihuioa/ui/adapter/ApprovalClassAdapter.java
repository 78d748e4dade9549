/*
 * Shows approval categories as selectable chips, with one position drawn highlighted. A tap passes
 * the position and category to the listener given at construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ApprovalClass;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ApprovalClassAdapter extends EasyRVAdapter<ApprovalClass> {

    private OnRvItemClickListener itemClickListener;
    /**
     * The highlighted position starts at 0, the int default. A value of -1 highlights no chip.
     */
    private int curPos;

    public ApprovalClassAdapter(Context context, List<ApprovalClass> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_approval_class);

        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the position. The caller must refresh the adapter for the highlight to move.
     */
    public void setPos(int pos) {
        this.curPos = pos;
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final ApprovalClass item) {

            TextView textView = (TextView) viewHolder.getView(R.id.tv_class);
            textView.setText(item.getTypeName());

            // Both colour and background are set on every bind, so a recycled chip loses any
            // earlier highlight.
            if (curPos != -1 && curPos == position) {
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.shape_blue);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.black_5));
                textView.setBackgroundResource(R.drawable.shape_frame_gray);
            }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
