/*
 * Lists office application groups, each a title above a five-column grid of its entries, which
 * OfficeAllAdapter draws. The type passed in decides what a tap on an entry does. With type 1 the
 * tapped entry goes to the OnProcessClickListener set through setOnProcessClickListener. With any
 * other type, OfficeApplyActivity starts with the entry's process definition name and id.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.ui.activity.office.OfficeApplyActivity;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class AllOfficeAppAdapter extends EasyRVAdapter<OfficeApp> {

    /**
     * A value of 1 selects approval-process mode and hides the divider line. Any other value shows
     * the line and opens the apply screen on tap.
     */
    private int type;
    public AllOfficeAppAdapter(Context context, List<OfficeApp> list, int type) {
        super(context, list, R.layout.item_all_office_app);
        this.type = type;
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, final OfficeApp item) {

        // A group with a null or empty list hides its title and detaches its grid adapter, so a
        // recycled row shows no stale entries.
        if(item.list != null && item.list.size() > 0) {
            holder.setVisible(R.id.tv_all_name, View.VISIBLE);

            holder.setText(R.id.tv_all_name, item.name);

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

            if(type == 1){
                //审批流程
                holder.setVisible(R.id.line, View.GONE);
            }else{
                holder.setVisible(R.id.line, View.VISIBLE);
            }
            // A new inner adapter is built on every bind. pos indexes this group's own list.
            OfficeAllAdapter adapter = new OfficeAllAdapter(mContext, item.list, new OnRvItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, Object o) {
                    // In type 1 the listener is optional. If none is set, taps are ignored.
                    if(type == 1){
                        //审批流程
                        if(onProcessClickListener != null)
                            onProcessClickListener.onProcessClick(item.list.get(pos));
                    }else {
                        OfficeApplyActivity.startActivity(mContext, item.list.get(pos).procDefName, item.list.get(pos).procDefId);
                    }
                }
            });
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            recyclerView.setAdapter(adapter);
        }else{
            holder.setVisible(R.id.tv_all_name, View.GONE);
            ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(null);
        }
    }

    /**
     * Read only in type 1 mode. It may stay null.
     */
    private OnProcessClickListener onProcessClickListener;

    public void setOnProcessClickListener(OnProcessClickListener onProcessClickListener) {
        this.onProcessClickListener = onProcessClickListener;
    }

    /**
     * 审批流程事件回调
     * */
    public interface OnProcessClickListener {

        void onProcessClick(OfficeApp.OfficeAppList data);
    }
}
