/*
 * Binds inbox rows in a RecyclerView list from Mail.Mails items. Each row gets a sender avatar,
 * either a network image or a text fallback, plus sender, time, plain-text title and preview, and
 * star and unread markers. The row layout also carries a search box that is hidden and made
 * unfocusable on every bind. Its click is still forwarded to OnMsgSearchClickListener, the
 * adapter's only outward callback.
 */
package com.galbeza.zhihuioa.ui.easyadapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.adapter.BaseViewHolder;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 收件箱adapter
 */
public class MailInboxAdapter extends RecyclerArrayAdapter<Mail.Mails> {

    public MailInboxAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Mail.Mails>(parent, R.layout.item_mail_inbox) {
            @Override
            public void setData(Mail.Mails mails) {
                // Both branches hide the box, so position 0 is treated like every other row.
                EditText et_search_task = holder.getView(R.id.et_search_task);
                if (getAdapterPosition() == 0) {
                    et_search_task.setVisibility(View.GONE);
                } else {
                    et_search_task.setVisibility(View.GONE);
                }

                // Focus is cleared and disabled in both touch and non-touch modes, so the hidden
                // field cannot take keyboard focus.
                et_search_task.clearFocus();
                et_search_task.setFocusable(false);
                et_search_task.setFocusableInTouchMode(false);

                ImageView head = holder.getView(R.id.img_head);
                TextView tv_head = holder.getView(R.id.tv_head);
                // The image URL is built from the server resource path, the headImageUrl key and
                // the stored loginToken, loaded with a circle crop, and replaced by head_img while
                // loading or on error. When there is no key and sendName is empty, tv_head is made
                // visible but its text is not reset.
                if (!TextUtils.isEmpty(mails.headImageUrl)) {
                    head.setVisibility(View.VISIBLE);
                    tv_head.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img);
                    Glide.with(mContext)
                            .load("http://www.oa-server.example:8110/service20/resource/" + mails.headImageUrl + "?loginToken=" +
                                    SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(options)
                            .into(head);
                } else {
                    head.setVisibility(View.GONE);
                    tv_head.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mails.sendName)) {
                        CommUtil.setSubName(mails.sendName, tv_head);
                    }
                }

                // Time and sender name are set exactly as received, with no null or empty check,
                // unlike title and content.
                holder.setText(R.id.tv_time, mails.time);

                //发件人
                holder.setText(R.id.tv_name, mails.sendName);
                //标题
                if (mails.title != null && !TextUtils.isEmpty(mails.title))
                    holder.setText(R.id.tv_title, Html.fromHtml(mails.title).toString());
                else
                    holder.setText(R.id.tv_title, "");

                // Title and content are both passed through Html.fromHtml and then toString, which
                // drops tags and decodes entities. For example, "<b>Q3</b> &amp; plan" becomes "Q3
                // & plan". A null or empty value shows an empty string.
                if (mails.content != null && !TextUtils.isEmpty(mails.content))
                    holder.setText(R.id.tv_content, Html.fromHtml(mails.content).toString());
                else
                    holder.setText(R.id.tv_content, "");

                // The star badge is shown only when isStar is true, and is set in both cases
                // because rows are reused.
                if (mails.isStar) {       // 是否标星
                    holder.setVisible(R.id.img_star, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.img_star, View.GONE);
                }

                // The unread marker is the inverse of isRead: visible only while the mail is
                // unread.
                if (mails.isRead) {       // 是否已读
                    holder.setVisible(R.id.img_unRead, View.GONE);
                } else {
                    holder.setVisible(R.id.img_unRead, View.VISIBLE);
                }

                // A click on the search box is forwarded without arguments, and only when a
                // listener is set.
                holder.setOnClickListener(R.id.et_search_task, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onMsgSearchClickListener)
                            onMsgSearchClickListener.onMsgSearchClick();
                    }
                });
            }
        };
    }

    /**
     * Receiver for search-box clicks. It is replaced by the setter and may be null.
     */
    private OnMsgSearchClickListener onMsgSearchClickListener;

    public void setOnMsgSearchClickListener(OnMsgSearchClickListener onMsgSearchClickListener) {
        this.onMsgSearchClickListener = onMsgSearchClickListener;
    }

    public interface OnMsgSearchClickListener {
        void onMsgSearchClick();
    }

}
