/*
 * Binds network-disk file entries into item_database rows, showing the file name, the uploader,
 * the creation time and the same document icon on every row.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class DatabaseAdapter extends RecyclerArrayAdapter<NetWorkDiskFile.NetWorkDiskFileList> {

    public DatabaseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<NetWorkDiskFile.NetWorkDiskFileList>(parent, R.layout.item_database) {

            @Override
            public void setData(NetWorkDiskFile.NetWorkDiskFileList netWorkDiskFileList) {
                // The view ids differ from their content. tv_file_uptime receives upUser, and
                // tv_file_fileSize receives upTime followed by " 创建" (created). For example, an
                // upTime of T shows "T 创建".
                holder.setText(R.id.tv_file_name, netWorkDiskFileList.fileName)
                        .setText(R.id.tv_file_uptime, netWorkDiskFileList.upUser)
                        .setText(R.id.tv_file_fileSize, netWorkDiskFileList.upTime + " 创建");
                ImageView imageView = (ImageView) holder.getView(R.id.img_file);
                // The icon is fixed, so it is the same for every file whatever its type or name.
                imageView.setImageResource(R.mipmap.document_blue_1);
            }
        };
    }
}
