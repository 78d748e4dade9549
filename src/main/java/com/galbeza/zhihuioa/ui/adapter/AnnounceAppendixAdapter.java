/*
 * Shows an announcement's attachments as rows of file name and formatted size. A tap passes the
 * row's position and file to the listener given at construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.utils.DataClearManager;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 附件
 */
public class AnnounceAppendixAdapter extends EasyRVAdapter<OfficeAnnounce.AnnounceFile> {

    private OnRvItemClickListener itemClickListener;

    public AnnounceAppendixAdapter(Context context, List<OfficeAnnounce.AnnounceFile> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_announce_appendix);

        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final OfficeAnnounce.AnnounceFile file) {

        viewHolder.setText(R.id.tv_fileName, file.fileName);
        // The raw fileSize goes through DataClearManager.getFormatSize to produce the text shown.
        viewHolder.setText(R.id.tv_fileSize, DataClearManager.getFormatSize(file.fileSize));

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null. position is
                // the one captured at bind time.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, file);
            }
        });
    }
}
