/*
 * Shows a list of Integer items in item_pic by passing each one to ImageView.setImageResource, so
 * each entry must be a drawable resource id.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galbeza.zhihuioa.R;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class PicAdapter extends EasyRVAdapter<Integer> {

    public PicAdapter(Context context, List<Integer> mList) {
        super(context, mList, R.layout.item_pic);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Integer item) {
        ImageView img = viewHolder.getView(R.id.img);
        img.setImageResource(item);
    }
}
