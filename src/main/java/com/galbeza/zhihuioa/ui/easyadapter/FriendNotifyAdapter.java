/*
 * Shows friend-request notifications (CommonContractP.UserFriend) in item_friend_notify rows. The
 * status decides the trailing controls. Status 1 shows agree and refuse buttons whose taps go to
 * the registered listener. Statuses 2, 3 and 4 show a single label: validation passed, validation
 * refused, or "黑名单" (blacklist). Any other status hides all three controls. Each row also shows
 * the name, an optional source line and the same remote-image-or-initials avatar as the other
 * adapters. The listener is read when a tap happens, so it can be set before or after binding.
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

public class FriendNotifyAdapter extends RecyclerArrayAdapter<CommonContractP.UserFriend> {

    /**
     * Callback receiver for agree and refuse taps. It is null until set, and taps are ignored
     * while it is null.
     */
    private OnFriendAgreeClickListener onFriendAgreeClickListener;

    /**
     * Both callbacks receive the row's position at the moment of the tap and the entry's friendId
     * and userId.
     */
    public interface OnFriendAgreeClickListener {
        void onFriendAgreeClick(int position, int friendId, int userId);
        void onFriendRefuseClick(int position, int friendId, int userId);
    }

    public FriendNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<CommonContractP.UserFriend>(parent, R.layout.item_friend_notify) {

            @Override
            public void setData(CommonContractP.UserFriend userFriend) {
                holder.setText(R.id.tv_name, userFriend.friendName);
                // An empty or null source sets the line to INVISIBLE, not GONE, so it keeps its
                // space in the layout. The text is also cleared so a recycled row does not show a
                // previous entry's source.
                if (userFriend.source == null || TextUtils.isEmpty(userFriend.source)) {
                    holder.setVisible(R.id.tv_content, View.INVISIBLE);
                    holder.setText(R.id.tv_content, "");
                } else {
                    holder.setVisible(R.id.tv_content, View.VISIBLE);
                    holder.setText(R.id.tv_content, mContext.getResources().getString(R.string.source) + userFriend.source);
                }
                // Every status branch sets the visibility of all three controls, because a
                // recycled view may have shown the buttons of another status.
                if (userFriend.status == 1) {
                    holder.setVisible(R.id.tv_wait_agree, View.VISIBLE);
                    holder.setVisible(R.id.tv_wait_refuse, View.VISIBLE);
                    holder.setVisible(R.id.tv_wait_validation, View.GONE);
                    // The agree and refuse listeners are registered only on status 1 binds, each
                    // capturing this bind's userFriend.
                    holder.setOnClickListener(R.id.tv_wait_agree, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onFriendAgreeClickListener != null) {
                                // The position is taken from getAdapterPosition when the tap
                                // happens, so a row that has moved since binding still reports
                                // where it is now.
                                onFriendAgreeClickListener.onFriendAgreeClick(holder.getAdapterPosition(), userFriend.friendId, userFriend.userId);
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.tv_wait_refuse, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onFriendAgreeClickListener != null) {
                                onFriendAgreeClickListener.onFriendRefuseClick(holder.getAdapterPosition(), userFriend.friendId, userFriend.userId);
                            }
                        }
                    });
                } else if (userFriend.status == 2) {
                    holder.setVisible(R.id.tv_wait_agree, View.GONE);
                    holder.setVisible(R.id.tv_wait_refuse, View.GONE);
                    holder.setVisible(R.id.tv_wait_validation, View.VISIBLE);
                    // Statuses 2 and 3 take their label text from string resources. Status 4 uses
                    // the literal "黑名单".
                    holder.setText(R.id.tv_wait_validation, mContext.getResources().getString(R.string.validation_pass));
                } else if (userFriend.status == 3) {
                    holder.setVisible(R.id.tv_wait_agree, View.GONE);
                    holder.setVisible(R.id.tv_wait_refuse, View.GONE);
                    holder.setVisible(R.id.tv_wait_validation, View.VISIBLE);
                    holder.setText(R.id.tv_wait_validation, mContext.getResources().getString(R.string.validation_refuse));
                } else if (userFriend.status == 4) {
                    holder.setVisible(R.id.tv_wait_agree, View.GONE);
                    holder.setVisible(R.id.tv_wait_refuse, View.GONE);
                    holder.setVisible(R.id.tv_wait_validation, View.VISIBLE);
                    holder.setText(R.id.tv_wait_validation, "黑名单");
                } else {
                    // Any status outside 1 to 4, such as 0 or 5, hides the buttons and the label.
                    holder.setVisible(R.id.tv_wait_agree, View.GONE);
                    holder.setVisible(R.id.tv_wait_refuse, View.GONE);
                    holder.setVisible(R.id.tv_wait_validation, View.GONE);
                }
                ImageView imageView = (ImageView) holder.getView(R.id.img_head);
                TextView tvHead = (TextView) holder.getView(R.id.tv_head);
                // The avatar is loaded with Glide and the stored login token when headImageUrl is
                // set. Otherwise the row falls back to initials from friendName. An empty name
                // leaves tvHead's text unchanged.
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
            }
        };
    }

    /**
     * Replaces any earlier listener. Passing null turns off both the agree and the refuse
     * callbacks.
     */
    public void setOnFriendAgreeClickListener(OnFriendAgreeClickListener onFriendAgreeClickListener) {
        this.onFriendAgreeClickListener = onFriendAgreeClickListener;
    }
}
