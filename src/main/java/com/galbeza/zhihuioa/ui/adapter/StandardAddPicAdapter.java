/*
 * Shows a row of images given as stored file names, loading each non-empty name from the server
 * and forwarding every tap, with its position and name, to the listener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class StandardAddPicAdapter extends EasyRVAdapter<String> {
    private OnRvItemClickListener itemClickListener;

    public StandardAddPicAdapter(Context context, List<String> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_standard_add);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final String file) {
        ImageView img_person_check = viewHolder.getView(R.id.img_person_check);
        // A null or empty entry skips the network load and shows the bundled default image
        // instead.
        if (!TextUtils.isEmpty(file)) {
            // Circle-cropped, with the head image as placeholder and error image.
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);

            // Builds the request from a fixed resource path, the file name and the loginToken read
            // from SharedPreferencesUtil at bind time.
            Glide.with(mContext)
                    .load("http://www.oa-server.example:8110/service20/resource/" + file + "?loginToken=" +
                            SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(img_person_check);
        } else {
            img_person_check.setImageResource(R.mipmap.img_default1);
        }

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty entries are forwarded too, so the listener can receive an empty or null
                // file for a default-image slot; itemClickListener is not null-checked.
                itemClickListener.onItemClick(viewHolder.getItemView(), position, file);
            }
        });
    }


}
