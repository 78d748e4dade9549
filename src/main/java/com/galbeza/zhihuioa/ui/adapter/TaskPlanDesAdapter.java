/*
 * Renders a RecyclerView of participant groups, where each row holds a list of
 * Organization.Departments and is drawn as one tile whose layout depends on the group's size: one,
 * two, three, or four-plus name cells, or a placeholder image when the group is empty. The host
 * passes the groups in through the constructor or setData, and marks one row as selected with
 * setPos. onBindData compares that stored index with each row's position to choose between blue
 * and gray backgrounds. Row clicks go to the supplied OnRvItemClickListener with the row position
 * and the row's whole list.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskPlanDesAdapter extends EasyRVAdapter<ArrayList<Organization.Departments>> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is drawn in blue until setPos
     * is called with another value.
     */
    private int pos;
    /**
     * Receives every row click. onBindData calls it without a null check, so the constructor must
     * be given a non-null listener for clicks to work.
     */
    private OnRvItemClickListener itemClickListener;

    public TaskPlanDesAdapter(Context context, List<ArrayList<Organization.Departments>> mList, OnRvItemClickListener itemClickListener) {
        super(context, mList, R.layout.item_selecter_par);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the passed list reference rather than copying it, then redraws every row.
     */
    public void setData(List<ArrayList<Organization.Departments>> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * A full notifyDataSetChanged is needed because both the previously highlighted row and the
     * new one must rebind to swap their backgrounds.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * All four layouts live in the same item view. Each branch hides the other three containers,
     * so a recycled view never shows cells left over from a previous binding.
     */
    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, ArrayList<Organization.Departments> des) {
        ImageView imgHead = viewHolder.getView(R.id.img_head);
        TextView tvParticipants1 = viewHolder.getView(R.id.tv_participants1);
        LinearLayout linearParticipants2 = viewHolder.getView(R.id.linear_participants2);
        TextView tvPar1 = viewHolder.getView(R.id.tv_par1);
        TextView tvPar2 = viewHolder.getView(R.id.tv_par2);

        LinearLayout linearParticipants3 = viewHolder.getView(R.id.linear_participants3);
        TextView tvPar3 = viewHolder.getView(R.id.tv_par3);
        TextView tvPar4 = viewHolder.getView(R.id.tv_par4);
        TextView tvPar5 = viewHolder.getView(R.id.tv_par5);

        LinearLayout linearParticipants4 = viewHolder.getView(R.id.linear_participants4);
        TextView tvPar6 = viewHolder.getView(R.id.tv_par6);
        TextView tvPar7 = viewHolder.getView(R.id.tv_par7);
        TextView tvPar8 = viewHolder.getView(R.id.tv_par8);
        TextView tvPar9 = viewHolder.getView(R.id.tv_par9);

        // Null and empty groups fall to the else branch, which shows only the placeholder image.
        if (des != null && des.size() > 0){
            imgHead.setVisibility(View.GONE);
            // Groups larger than four still use the four-cell grid and show only entries 0 to 3.
            // For example, six members display the first four names.
            if (des.size() >= 4){
                tvParticipants1.setVisibility(View.GONE);
                linearParticipants2.setVisibility(View.GONE);
                linearParticipants3.setVisibility(View.GONE);
                linearParticipants4.setVisibility(View.VISIBLE);
                // The four-cell cells call CommUtil.setSubName with a limit argument of 2. The
                // one- and two-member layouts use the overload without it.
                CommUtil.setSubName(des.get(0).realName, tvPar6, 2);
                CommUtil.setSubName(des.get(1).realName, tvPar7, 2);
                CommUtil.setSubName(des.get(2).realName, tvPar8, 2);
                CommUtil.setSubName(des.get(3).realName, tvPar9, 2);
                // The selected row gets the blue drawables and other rows get the gray ones. Each
                // cell receives the drawable named for its own corner position.
                if (pos == position){
                    tvPar6.setBackgroundResource(R.drawable.shape_blue_top_left_ra_1);
                    tvPar7.setBackgroundResource(R.drawable.shape_blue_left_bottom_ra_1);
                    tvPar8.setBackgroundResource(R.drawable.shape_blue_top_right_ra_1);
                    tvPar9.setBackgroundResource(R.drawable.shape_blue_right_bottom_ra_1);
                }else {
                    tvPar6.setBackgroundResource(R.drawable.shape_gray_top_left_ra_1);
                    tvPar7.setBackgroundResource(R.drawable.shape_gray_left_bottom_ra_1);
                    tvPar8.setBackgroundResource(R.drawable.shape_gray_top_right_ra_1);
                    tvPar9.setBackgroundResource(R.drawable.shape_gray_right_bottom_ra_1);
                }
            } else if (des.size() == 3){
                tvParticipants1.setVisibility(View.GONE);
                linearParticipants2.setVisibility(View.GONE);
                linearParticipants3.setVisibility(View.VISIBLE);
                linearParticipants4.setVisibility(View.GONE);
                // Unlike the two other cells in this layout, the first of three cells uses the
                // overload without the limit argument.
                CommUtil.setSubName(des.get(0).realName, tvPar3);
                CommUtil.setSubName(des.get(1).realName, tvPar4, 2);
                CommUtil.setSubName(des.get(2).realName, tvPar5, 2);
                if (pos == position){
                    tvPar3.setBackgroundResource(R.drawable.shape_blue_left_ra_1);
                    tvPar4.setBackgroundResource(R.drawable.shape_blue_top_right_ra_1);
                    tvPar5.setBackgroundResource(R.drawable.shape_blue_right_bottom_ra_1);
                }else {
                    tvPar3.setBackgroundResource(R.drawable.shape_gray_left_ra_1);
                    tvPar4.setBackgroundResource(R.drawable.shape_gray_top_right_ra_1);
                    tvPar5.setBackgroundResource(R.drawable.shape_gray_right_bottom_ra_1);
                }
            } else if (des.size() == 2){
                tvParticipants1.setVisibility(View.GONE);
                linearParticipants2.setVisibility(View.VISIBLE);
                linearParticipants3.setVisibility(View.GONE);
                linearParticipants4.setVisibility(View.GONE);
                CommUtil.setSubName(des.get(0).realName, tvPar1);
                CommUtil.setSubName(des.get(1).realName, tvPar2);
                if (pos == position){
                    tvPar1.setBackgroundResource(R.drawable.shape_blue_left_ra_1);
                    tvPar2.setBackgroundResource(R.drawable.shape_blue_15);
                }else {
                    tvPar1.setBackgroundResource(R.drawable.shape_gray_left_ra_1);
                    tvPar2.setBackgroundResource(R.drawable.shape_gray_right_ra_1);
                }
            } else if (des.size() == 1){
                // A single member fills the whole tile with one text view.
                tvParticipants1.setVisibility(View.VISIBLE);
                linearParticipants2.setVisibility(View.GONE);
                linearParticipants3.setVisibility(View.GONE);
                linearParticipants4.setVisibility(View.GONE);
                CommUtil.setSubName(des.get(0).realName, tvParticipants1);
                if (pos == position){
                    tvParticipants1.setBackgroundResource(R.drawable.shape_blue_slide);
                }else {
                    tvParticipants1.setBackgroundResource(R.drawable.shape_gray_slide);
                }
            }
        } else {
            imgHead.setVisibility(View.VISIBLE);
            tvParticipants1.setVisibility(View.GONE);
            linearParticipants2.setVisibility(View.GONE);
            linearParticipants3.setVisibility(View.GONE);
            linearParticipants4.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind, so the captured position and list always match
        // the row currently shown.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, des);
            }
        });
    }
}
