/*
 * Lists candidate friends (CommonContractP.UserFriend) in item_friend_more rows, each with a name,
 * a source line, an avatar and an add button. Taps on that button go to a listener with the row's
 * position, friendId and source. One position can be marked with setType. The marked row's button
 * shows the "wait validation" string on a white background instead of "add" on the gray frame.
 * setType rebinds every row, so marking a new position clears the old mark.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

public class FriendMoreAdapter extends RecyclerArrayAdapter<CommonContractP.UserFriend> {

    /**
     * Add-button callback receiver. It is null until set, and taps are ignored while it is null.
     */
    private OnFriendAddClickListener onFriendAddClickListener;
    /**
     * A value of -1 means no row is marked until setType is called. It is compared with the
     * holder's adapter position on each bind.
     */
    private int position = -1;

    public FriendMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<CommonContractP.UserFriend>(parent, R.layout.item_friend_more) {

            @Override
            public void setData(CommonContractP.UserFriend userFriend) {
                // The source line is the R.string.source prefix followed directly by the entry's
                // source.
                holder.setText(R.id.tv_name, userFriend.friendName)
                        .setText(R.id.tv_content, mContext.getResources().getString(R.string.source) + userFriend.source);
                TextView tvValidation = (TextView) holder.getView(R.id.tv_wait_validation);
                // The row marked via setType shows "waiting for validation" instead of the add button
                if (FriendMoreAdapter.this.position == holder.getAdapterPosition()) {
                    tvValidation.setText(mContext.getResources().getString(R.string.wait_validation));
                    tvValidation.setClickable(false);
                    tvValidation.setBackgroundResource(R.color.white);
                } else {
                    // The unmarked branch resets the text, the clickability and the framed
                    // background, because a recycled view may last have shown the marked row.
                    tvValidation.setText(mContext.getResources().getString(R.string.add));
                    tvValidation.setClickable(true);
                    tvValidation.setBackgroundResource(R.drawable.shape_frame_gray);
                }
                ImageView imageView = (ImageView) holder.getView(R.id.img_head);
                TextView tvHead = (TextView) holder.getView(R.id.tv_head);
                // Avatar handling: a remote circle-cropped image when headImageUrl is set,
                // otherwise initials from friendName, with both views' visibility set each time.
                if (!TextUtils.isEmpty(userFriend.headImageUrl)) {
                    imageView.setVisibility(View.VISIBLE);
                    tvHead.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + userFriend.headImageUrl + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                    tvHead.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userFriend.friendName)) {
                        CommUtil.setSubName(userFriend.friendName, tvHead);
                    }
                }
                // The listener is registered on every bind so it captures this bind's userFriend.
                holder.setOnClickListener(R.id.tv_wait_validation, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onFriendAddClickListener != null) {
                            // The position is read when the tap happens, so it reflects moves made
                            // after binding. friendId and source come from the entry captured at
                            // bind.
                            onFriendAddClickListener.onAddFriend(holder.getAdapterPosition(), userFriend.friendId, userFriend.source);
                        }
                    }
                });
            }
        };
    }

    /**
     * Receives the tapped row's adapter position together with that entry's friendId and source
     * string.
     */
    public interface OnFriendAddClickListener {
        void onAddFriend(int position, int friendId, String source);
    }

    public void setOnFriendAddClickListener(OnFriendAddClickListener onFriendAddClickListener) {
        this.onFriendAddClickListener = onFriendAddClickListener;
    }

    /**
     * Stores the one position to mark and calls notifyDataSetChanged so every row rebinds against
     * it. For example, setType(2) marks row 2, and a later setType(5) unmarks row 2 and marks row
     * 5. Passing -1 clears the mark.
     */
    public void setType(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
