/*
 * Binds schedule participants into the same row layout as SelecterParAdapter but always as text:
 * the image view is hidden and a name is shown instead.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SelecterParTaskAdapter extends EasyRVAdapter<Schedule.Participants> {


    public SelecterParTaskAdapter(Context context, List<Schedule.Participants> list) {
        super(context, list, R.layout.item_selecter_par);
    }

    public void setData(List<Schedule.Participants> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, Schedule.Participants participants) {
        ImageView head_img = (ImageView) holder.getView(R.id.img_head);
        TextView tv_participants1 = (TextView) holder.getView(R.id.tv_participants1);

        // Set on every bind, since the layout's image view is never used here.
        head_img.setVisibility(View.GONE);
        tv_participants1.setVisibility(View.VISIBLE);
        // Prefers userName and only then realName, the reverse order of SelecterParAdapter; when
        // both are empty no text is set, so the view keeps whatever text it had.
        if (!TextUtils.isEmpty(participants.userName)) {
            CommUtil.setSubName(participants.userName, tv_participants1);
        } else if (!TextUtils.isEmpty(participants.realName)) {
            CommUtil.setSubName(participants.realName, tv_participants1);
        }
    }
}
