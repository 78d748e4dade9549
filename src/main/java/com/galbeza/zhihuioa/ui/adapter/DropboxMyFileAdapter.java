/*
 * Lists network-disk entries with name, upload time, size and an icon chosen by the entry's type
 * code. Type 3 entries load a circular thumbnail from the server path with the stored login token.
 * Other known types get fixed icons, and unknown types get no image. setData replaces the list and
 * redraws; row taps go to the listener passed in the constructor.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class DropboxMyFileAdapter  extends EasyRVAdapter<NetWorkDiskFile.NetWorkDiskFileList> {
    private OnRvItemClickListener itemClickListener;
    public DropboxMyFileAdapter(Context context, List<NetWorkDiskFile.NetWorkDiskFileList> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_dropbox_my_file);
        this.itemClickListener = itemClickListener;
    }
    public void setData(List<NetWorkDiskFile.NetWorkDiskFileList> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final NetWorkDiskFile.NetWorkDiskFileList scanUser) {
        viewHolder.setText(R.id.tv_file_name, scanUser.fileName)
                .setText(R.id.tv_file_uptime, scanUser.upTime);
        // A size of zero or less shows empty size text. The else branch also clears text left on a
        // recycled row.
        if(scanUser.fileSize > 0){
            viewHolder.setText(R.id.tv_file_fileSize, scanUser.fileSizeString);
        }else{
            viewHolder.setText(R.id.tv_file_fileSize, "");
        }
        ImageView fileImg = viewHolder.getView(R.id.img_file);
        // Clears any pending Glide request on this recycled view first, so a thumbnail still
        // loading for an earlier entry cannot overwrite the fixed icon set below.
        Glide.with(mContext).clear(fileImg);
        // Type codes: 0 folder, 2 word, 3 loaded image, 4 video, 5 music. Any other code,
        // including 1, clears the image.
        if(scanUser.type == 0){
            fileImg.setImageResource(R.mipmap.file_floder);
        }else if(scanUser.type == 2){
            fileImg.setImageResource(R.mipmap.word);
        }else if(scanUser.type == 3){
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.img_default) //图片加载出来前，显示的图片
                    .error(R.mipmap.img_default);      //图片加载失败后，显示的图片
            Glide.with(mContext).load("http://www.oa-server.example:8110/service20/resource/" + scanUser.filePath +
                    "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(fileImg);
        }else if(scanUser.type == 4){
            fileImg.setImageResource(R.mipmap.video);
        }else if(scanUser.type == 5){
            fileImg.setImageResource(R.mipmap.music);
        }else{
            fileImg.setImageDrawable(null);
        }
        // Passes the position and entry captured at bind time to the constructor's listener.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, scanUser);
            }
        });
    }
}
