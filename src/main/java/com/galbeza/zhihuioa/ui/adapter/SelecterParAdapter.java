/*
 * Binds people from department data into avatar rows: a remote head image when one is named, else
 * a text name in its place. Each bind sets the visibility of both views, so a recycled row never
 * shows both.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelecterParAdapter extends EasyRVAdapter<Organization.Departments> {


    public SelecterParAdapter(Context context, List<Organization.Departments> list) {
        super(context, list, R.layout.item_selecter_par);
    }

    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, Organization.Departments departments) {
        ImageView head_img = (ImageView) holder.getView(R.id.img_head);
        TextView tv_participants1 = (TextView) holder.getView(R.id.tv_participants1);

        // Only a non-empty headImageUrl takes the image path; null or empty uses the name text.
        if (!TextUtils.isEmpty(departments.headImageUrl)) {
            head_img.setVisibility(View.VISIBLE);
            tv_participants1.setVisibility(View.GONE);
            // Circle-cropped, with the bundled head image shown while loading and on failure.
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);

            // The request joins a fixed resource path, the stored image name and the loginToken
            // read from SharedPreferencesUtil at bind time as a query parameter.
            Glide.with(mContext)
                    .load("http://www.oa-server.example:8110/service20/resource/" + departments.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(head_img);
        } else {
            head_img.setVisibility(View.GONE);
            tv_participants1.setVisibility(View.VISIBLE);
            // Falls back to userName when realName is empty; either is handed to
            // CommUtil.setSubName as it stands.
            if (!TextUtils.isEmpty(departments.realName)) {
                CommUtil.setSubName(departments.realName, tv_participants1);
            } else {
                CommUtil.setSubName(departments.userName, tv_participants1);
            }
        }
    }
}
