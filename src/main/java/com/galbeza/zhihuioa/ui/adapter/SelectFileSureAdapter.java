/*
 * Lists network-disk files by name, with a check icon that follows isSelect. Every row tap, with
 * its bind-time position and item, goes to the OnRvItemClickListener given at construction, and
 * the adapter itself never changes the selection.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectFileSureAdapter extends EasyRVAdapter<NetWorkDiskFile.NetWorkDiskFileList> {
    private OnRvItemClickListener itemClickListener;
    public SelectFileSureAdapter(Context context, List<NetWorkDiskFile.NetWorkDiskFileList> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_select_file_sure);
        this.itemClickListener = itemClickListener;

    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setData(List<NetWorkDiskFile.NetWorkDiskFileList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final NetWorkDiskFile.NetWorkDiskFileList item) {
        viewHolder.setText(R.id.tv_person_name,item.fileName);
        ImageView imgPersonCheck = (ImageView) viewHolder.getView(R.id.img_person_check);
        // Both branches set the icon, so a recycled row never shows the previous file's state.
        if (item.isSelect){
            imgPersonCheck.setImageResource(R.mipmap.choose_check);
        }else {
            imgPersonCheck.setImageResource(R.mipmap.choose_default);
        }
        // Replaced on every bind, so a reused holder reports its current item.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }
}
