/*
 * Binds each TaskEvaluate record to a row of item_task_form_evaluate in a RecyclerView, showing a
 * selection box, name, department, three count columns, a coloured overall result, and either a
 * Glide avatar or a text placeholder. The host supplies rows through the constructor or setData, a
 * required item-click listener through the constructor, and an optional select listener through
 * setOnEvaluateSelectClickListener. The record's isShow and isSelect flags decide whether the
 * selection box appears and which icon it shows, so the host changes those flags and rebinds to
 * enter or leave selection mode. Select taps pass the row position out, and long presses only
 * notify.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskFormEvaluateAdapter extends EasyRVAdapter<TaskEvaluateBean.TaskEvaluate> {

    /**
     * Required: every row tap calls it without a null check, so a null listener fails on the first
     * tap.
     */
    private OnRvItemClickListener itemClickListener;

    /**
     * Optional, and typed as TaskFormEvaluateNoAdapter's listener interface, so one implementation
     * of that interface fits both adapters; while it is null, select taps and long presses do
     * nothing.
     */
    private TaskFormEvaluateNoAdapter.OnEvaluateSelectClickListener onEvaluateSelectClickListener;

    public TaskFormEvaluateAdapter(Context context, List<TaskEvaluateBean.TaskEvaluate> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_task_form_evaluate);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the backing list reference and redraws every row; later edits to the passed list
     * show only after another notify.
     */
    public void setData(List<TaskEvaluateBean.TaskEvaluate> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final TaskEvaluateBean.TaskEvaluate taskEvaluate) {
        FrameLayout laySelect = viewHolder.getView(R.id.layout_select);
        ImageView imgSelect = viewHolder.getView(R.id.img_select);
        // Visibility and icon are set in both branches on every bind, because recycled views would
        // otherwise keep the previous row's selection state.
        if (taskEvaluate.isShow) {
            laySelect.setVisibility(View.VISIBLE);
        } else {
            laySelect.setVisibility(View.GONE);
        }
        if (taskEvaluate.isSelect) {
            imgSelect.setImageResource(R.mipmap.choose_check);
        } else {
            imgSelect.setImageResource(R.mipmap.choose_default);
        }

        viewHolder.setText(R.id.tv_name, taskEvaluate.userName);
        viewHolder.setText(R.id.tv_department, taskEvaluate.departmentName);
        // Concatenating with an empty string turns the int counts into text, e.g. excellentNum 3
        // shows "3".
        viewHolder.setText(R.id.tv_good, "" + taskEvaluate.excellentNum);
        viewHolder.setText(R.id.tv_pass, "" + taskEvaluate.qualifiedNum);
        viewHolder.setText(R.id.tv_good_no, "" + taskEvaluate.unqualifiedNum);

        // checkResult values 0 to 3 each pick a fixed label and colour, e.g. 2 shows its label in
        // mine_bg; any other value leaves tv_total's text and colour as the recycled view last
        // held them.
        if (taskEvaluate.checkResult == 0) {
            viewHolder.setText(R.id.tv_total, "无");
            viewHolder.setTextColor(R.id.tv_total, mContext.getResources().getColor(R.color.black_7));
        } else if (taskEvaluate.checkResult == 1) {
            viewHolder.setText(R.id.tv_total, "优秀");
            viewHolder.setTextColor(R.id.tv_total, mContext.getResources().getColor(R.color.tab_check));
        } else if (taskEvaluate.checkResult == 2) {
            viewHolder.setText(R.id.tv_total, "合格");
            viewHolder.setTextColor(R.id.tv_total, mContext.getResources().getColor(R.color.mine_bg));
        } else if (taskEvaluate.checkResult == 3) {
            viewHolder.setText(R.id.tv_total, "不合格");
            viewHolder.setTextColor(R.id.tv_total, mContext.getResources().getColor(R.color.red_5));
        }
        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvHead = viewHolder.getView(R.id.tv_head);
        // Exactly one of the image view and the text placeholder is visible; an empty or null
        // headImg selects the placeholder.
        if (!TextUtils.isEmpty(taskEvaluate.headImg)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            // Crops the avatar to a circle and shows head_img if loading fails.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .error(R.mipmap.head_img);
            // The request URL is the resource path plus headImg, with the stored loginToken added
            // as a query parameter.
            Glide.with(mContext)
                    .load("http://www.resource-host.example:8110/service20/resource/" + taskEvaluate.headImg + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            // A nameless user gets empty placeholder text, so a recycled row does not keep another
            // user's text.
            if (!TextUtils.isEmpty(taskEvaluate.userName)) {
                CommUtil.setSubName(taskEvaluate.userName, tvHead);
            } else {
                tvHead.setText("");
            }
        }
        // Reports the position captured when this row was bound.
        viewHolder.setOnClickListener(R.id.layout_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onEvaluateSelectClickListener) {
                    onEvaluateSelectClickListener.onEvaluateSelectClick(position);
                }
            }
        });

        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, taskEvaluate);
            }
        });

        // Returns true, consuming the press, only when a select listener is set; otherwise the
        // press is left unhandled.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (null != onEvaluateSelectClickListener) {
                    onEvaluateSelectClickListener.onEvaluateLongClick();
                }
                return null != onEvaluateSelectClickListener;
            }
        });
    }

    public void setOnEvaluateSelectClickListener(TaskFormEvaluateNoAdapter.OnEvaluateSelectClickListener onEvaluateSelectClickListener) {
        this.onEvaluateSelectClickListener = onEvaluateSelectClickListener;
    }

    public interface OnEvaluateSelectClickListener {
        void onEvaluateSelectClick(int position);

        void onEvaluateLongClick();
    }
}
