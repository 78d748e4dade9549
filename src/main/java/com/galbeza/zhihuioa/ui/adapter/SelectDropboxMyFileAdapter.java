/*
 * Shows network-disk entries for picking. Each row gets the file name, the upload time, the size
 * text when fileSize is positive, and an icon chosen from the numeric type. Type 0 rows use the
 * folder icon and hide the check mark, type 3 rows load a remote thumbnail through Glide, and the
 * other listed types use fixed icons. A tap on the row reports its position and the flipped
 * selection to OnSelectBoxFileClickListener; the adapter leaves isSelect unchanged.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelectDropboxMyFileAdapter extends EasyRVAdapter<NetWorkDiskFile.NetWorkDiskFileList> {

    private OnSelectBoxFileClickListener onSelectBoxFileClickListener;

    public SelectDropboxMyFileAdapter(Context context, List<NetWorkDiskFile.NetWorkDiskFileList> mList) {
        super(context, mList, R.layout.item_select_dropbox_my_file);
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    public void setData(List<NetWorkDiskFile.NetWorkDiskFileList> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final NetWorkDiskFile.NetWorkDiskFileList item) {
        holder.setText(R.id.tv_file_name,item.fileName)
                .setText(R.id.tv_file_uptime,item.upTime);
        // A size of 0 or below clears the text instead of showing fileSizeString; clearing matters
        // because recycled holders keep their old text.
        if (item.fileSize > 0){
            holder.setText(R.id.tv_file_fileSize,item.fileSizeString);
        } else {
            holder.setText(R.id.tv_file_fileSize,"");
        }
        ImageView imageView = (ImageView) holder.getView(R.id.img_file);
        ImageView imgPersonCheck = (ImageView) holder.getView(R.id.img_person_check);

        // Cancels any pending Glide request on this view before the type switch, so a thumbnail
        // requested for the holder's previous item cannot finish later and overwrite the icon set
        // below.
        Glide.with(mContext).clear(imageView);
        if ( item.type == 0){
            // INVISIBLE keeps the check mark's space, so type 0 rows stay aligned with the others;
            // a tap on the row still reports a selection.
            imgPersonCheck.setVisibility(View.INVISIBLE);
            imageView.setImageResource(R.mipmap.file_floder);
        } else if (item.type == 2){
            imgPersonCheck.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.word);
        } else if (item.type == 3){
            imgPersonCheck.setVisibility(View.VISIBLE);
            // Circle-cropped thumbnail, with img_default as both the placeholder and the image
            // shown on error.
            RequestOptions options = new RequestOptions()
                    .circleCrop()//圆形
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default);
            // The address is built from filePath and the stored loginToken, which is read again on
            // every bind.
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/" + item.filePath + "?loginToken="
                            + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imageView);
        }else if (item.type == 4){
            imgPersonCheck.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.video);
        }else if (item.type == 5){
            imgPersonCheck.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.music);
        } else {
            // Any other type, 1 included, keeps the check mark but clears the icon, so no image
            // from a reused holder remains.
            imgPersonCheck.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(null);
        }
        if (item.isSelect){
            imgPersonCheck.setImageResource(R.mipmap.choose_check);
        }else {
            imgPersonCheck.setImageResource(R.mipmap.choose_default);
        }
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectBoxFileClickListener != null){
                    // Passes the wanted new state and never changes the item itself.
                    onSelectBoxFileClickListener.onSelectBoxFileClick(position,!item.isSelect);
                }
            }
        });
    }

    public void setOnSelectBoxFileClickListener(OnSelectBoxFileClickListener onSelectBoxFileClickListener) {
        this.onSelectBoxFileClickListener = onSelectBoxFileClickListener;
    }

    public interface OnSelectBoxFileClickListener{
        void onSelectBoxFileClick(int position,boolean isSelect);
    }
}
