/*
 * Feeds a ListView of phone contacts. Each row shows a letter header, the name, the phone number,
 * an avatar and an add or added button. getView reuses rows through a ViewHolder kept in the view
 * tag. It shows the header only on the first row whose firstLetter matches, found by
 * getPositionForSection, so the list is expected to be grouped by letter. Taps on the add button
 * go to the listener registered with setOnContactsAddClickListener.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.ContactInfo;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.List;

public class ContactsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ContactInfo> contactInfos;
    /**
     * Stays null until setOnContactsAddClickListener is called; while it is null, add taps are
     * ignored.
     */
    private OnContactsAddClickListener onContactsAddClickListener;

    public ContactsListAdapter(Context context, List<ContactInfo> contactInfos) {
        this.context = context;
        this.contactInfos = contactInfos;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the ListView shows nothing
        // instead of reading the list.
        return (contactInfos == null || contactInfos.size() <= 0) ? 0 : contactInfos.size();
    }

    @Override
    public ContactInfo getItem(int position) {
        return contactInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its child views
        // in a ViewHolder tag. Otherwise reuse the cached holder, so findViewById runs once per
        // row view.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_add_phone_contacts, null);
            holder = new ViewHolder();
            holder.pinTv = convertView.findViewById(R.id.tv_pin);
            holder.headImg = convertView.findViewById(R.id.img_head);
            holder.headTv = convertView.findViewById(R.id.tv_head);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.contentTv = convertView.findViewById(R.id.tv_content);
            holder.addTv = convertView.findViewById(R.id.tv_wait_validation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactInfo contactInfo = contactInfos.get(position);
        // Example: for letters a, a, b the lookups return 0, 0 and 2. Rows 0 and 2 show headers A
        // and B, and row 1 hides its header.
        int section = getPositionForSection(contactInfo.firstLetter);
        if (position == section) {
            holder.pinTv.setVisibility(View.VISIBLE);
            holder.pinTv.setText(contactInfo.firstLetter.toUpperCase());
        } else {
            holder.pinTv.setVisibility(View.GONE);
        }
        holder.contentTv.setText(contactInfo.phone);
        holder.nameTv.setText(contactInfo.friendName);
        // Every branch sets text, clickability and background, because a recycled row may still
        // hold the other state.
        if(contactInfo.isUser){ //是用户
            holder.addTv.setText(context.getResources().getString(R.string.added));
            holder.addTv.setClickable(false);
            holder.addTv.setBackgroundResource(R.color.white);
        }else{
            holder.addTv.setText(context.getResources().getString(R.string.add));
            holder.addTv.setClickable(true);
            holder.addTv.setBackgroundResource(R.drawable.shape_frame_gray);
        }
        // With an avatar path, the image view replaces the text avatar. The server resource is
        // requested with the stored login token as a query parameter, and the default head image
        // shows while loading and on error.
        if (!TextUtils.isEmpty(contactInfo.headImageUrl)) {
            holder.headImg.setVisibility(View.VISIBLE);
            holder.headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img) //图片加载出来前，显示的图片
                    .error(R.mipmap.head_img);      //图片加载失败后，显示的图片
            Glide.with(context).load("http://www.oa-server.example:8110/service20/resource/" + contactInfo.headImageUrl +
                    "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(holder.headImg);
        } else {
            holder.headImg.setVisibility(View.GONE);
            holder.headTv.setVisibility(View.VISIBLE);
            // An empty name clears the text avatar so a recycled row does not keep an old label.
            if (!TextUtils.isEmpty(contactInfo.friendName)) {
                CommUtil.setSubName(contactInfo.friendName, holder.headTv);
            } else {
                holder.headTv.setText("");
            }
        }
        // A new listener is set on each bind so the captured contactInfo matches the row now
        // shown.
        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onContactsAddClickListener != null){
                    onContactsAddClickListener.onContactsAddClick(contactInfo);
                }
            }
        });


        return convertView;
    }

    /**
     * Linear case-insensitive scan that returns the first index with this letter, or -1 when none
     * matches. Since -1 never equals a row position, such a row shows no header.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getCount(); i++) {
            if (section.equalsIgnoreCase(contactInfos.get(i).firstLetter)) {
                return i;
            }
        }
        return -1;
    }

    private class ViewHolder {
        TextView pinTv;
        ImageView headImg;
        TextView headTv;
        TextView nameTv;
        TextView contentTv;
        TextView addTv;
    }

    public void setOnContactsAddClickListener(OnContactsAddClickListener onContactsAddClickListener) {
        this.onContactsAddClickListener = onContactsAddClickListener;
    }

    /**
     * Receives the contact bound to the tapped add button.
     */
    public interface OnContactsAddClickListener {
        void onContactsAddClick(ContactInfo contactInfo);
    }

}
