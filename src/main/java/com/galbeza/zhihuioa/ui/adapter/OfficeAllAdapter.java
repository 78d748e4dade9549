/*
 * Shows office applications as rows in item_office_all, each with its process definition name and
 * an icon. Glide loads each icon from the server resource path built from the item's pic and the
 * stored loginToken. Taps are passed, with the row view, position and item, to the listener
 * supplied at construction.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OfficeAllAdapter extends EasyRVAdapter<OfficeApp.OfficeAppList> {

    private OnRvItemClickListener itemClickListener;

    public OfficeAllAdapter(Context context, List<OfficeApp.OfficeAppList> dataList, OnRvItemClickListener itemClickListener) {
        super(context, dataList, R.layout.item_office_all);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final OfficeApp.OfficeAppList item) {
        viewHolder.setText(R.id.tv_office_app_name,item.procDefName);
        ImageView imageView = viewHolder.getView(R.id.img_office_app);
        // Center crop, with the ask_for_leave image shown while loading and in place of any icon
        // that fails to load.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ask_for_leave)
                .error(R.mipmap.ask_for_leave);
        Glide.with(mContext)
                .load("http://oa-server.example:8110/service20/resource/" + item.pic+ "?loginToken=" + SharedPreferencesUtil
                        .getInstance()
                        .getString("loginToken"))
                .apply(options)
                .into(imageView);
        // The handler captures this bind's position and item, so a rebound row reports its new
        // data.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, item);
            }
        });
    }

}
