/*
 * Binds each Login.User to an item_technical row, writing userName into tv_name.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class TechnicalAdapter extends RecyclerArrayAdapter<Login.User> {


    public TechnicalAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout.
        return new BaseViewHolder<Login.User>(parent, R.layout.item_technical) {
            @Override
            public void setData(Login.User user) {
                holder.setText(R.id.tv_name, user.userName);
                // The wait-validation label is shown only when userType is 1; every other value
                // hides it, which also clears it on rows recycled from a userType 1 user.
                if (user.userType == 1) {
                    holder.setVisible(R.id.tv_wait_validation, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.tv_wait_validation, View.GONE);
                }
            }
        };
    }


}
