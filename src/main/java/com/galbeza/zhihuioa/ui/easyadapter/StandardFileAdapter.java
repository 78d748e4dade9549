/*
 * Binds each StandardFile.StandardFileList item to an item_standard_file row by copying its file
 * name, uploader and upload time into three text views, with no branching or click handling.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.StandardFile;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class StandardFileAdapter extends RecyclerArrayAdapter<StandardFile.StandardFileList> {
    public StandardFileAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<StandardFile.StandardFileList>(parent, R.layout.item_standard_file) {
            @Override
            public void setData(StandardFile.StandardFileList o) {
                // Values are shown as received: upTime is not passed through any formatter.
                holder.setText(R.id.tv_name,o.fileName);
                holder.setText(R.id.tv_uploader,o.upUser);
                holder.setText(R.id.tv_time,o.upTime);
            }
        };
    }

}
