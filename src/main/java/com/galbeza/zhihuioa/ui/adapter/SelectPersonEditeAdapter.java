/*
 * Lists chosen people by real name with an avatar. The avatar is a Glide-loaded remote head image
 * when headImageUrl is non-empty, and otherwise text set by CommUtil.setSubName. Tapping the
 * img_person_check view reports only the row's bind-time position to OnPersonDeleteClickListener.
 * The adapter removes nothing itself; the list changes only through setData.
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

public class SelectPersonEditeAdapter extends EasyRVAdapter<Organization.Departments> {
    /**
     * While this is null, taps on the check view are ignored.
     */
    private OnPersonDeleteClickListener onPersonDeleteClickListener;
    public SelectPersonEditeAdapter(Context context, List<Organization.Departments> mList) {
        super(context, mList, R.layout.item_select_person_edite);
    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setData(List<Organization.Departments> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, Organization.Departments departments) {
        holder.setText(R.id.tv_person_name,departments.realName);
        ImageView imgHead = (ImageView) holder.getView(R.id.img_head);
        TextView tvHead = (TextView) holder.getView(R.id.tv_head);
        // A null or empty URL switches the row to the text avatar; both branches set both views'
        // visibility so recycled rows stay consistent.
        if (!TextUtils.isEmpty(departments.headImageUrl)){
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()//圆形
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            // The address is built from headImageUrl and the stored loginToken, which is read on
            // every bind.
            Glide.with(mContext)
                    .load("http://oa.example:8110/service20/resource/" + departments.headImageUrl
                            + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        }else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // The text is cleared when there is no real name, so a reused holder shows no earlier
            // value.
            if (!TextUtils.isEmpty(departments.realName)) {
                CommUtil.setSubName(departments.realName, tvHead);
            } else {
                tvHead.setText("");
            }
        }
        // Only the check view gets a click listener here; the rest of the row has no handler in
        // this adapter.
        holder.setOnClickListener(R.id.img_person_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPersonDeleteClickListener != null){
                    onPersonDeleteClickListener.onPersonDeleteClick(position);
                }
            }
        });
    }

    public void setOnPersonDeleteClickListener(OnPersonDeleteClickListener onPersonDeleteClickListener) {
        this.onPersonDeleteClickListener = onPersonDeleteClickListener;
    }

    public interface OnPersonDeleteClickListener{
        void onPersonDeleteClick(int position);
    }
}
