/*
 * Shows mail attachments with file name, formatted size, and scan and download buttons. Whole-row
 * taps go to the constructor's OnRvItemClickListener with the bind-time position. Scan and
 * download taps go to the optional OnEmailAppendixClickListener with the holder's adapter position
 * read at click time, so the two callbacks may report different positions after rows move.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.utils.DataClearManager;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class EmailAppendixAdapter  extends EasyRVAdapter<Mail.MailFile> {
    private OnRvItemClickListener itemClickListener;
    /**
     * Set after construction; while it is null, scan and download taps do nothing.
     */
    private  OnEmailAppendixClickListener onEmailAppendixClickListener;
    public EmailAppendixAdapter(Context context, List<Mail.MailFile> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_email_appendix);
        this.itemClickListener = itemClickListener;
    }
    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Mail.MailFile mailFile) {
        viewHolder.setText(R.id.tv_fileName, mailFile.fileName);
        // DataClearManager.getFormatSize turns the raw size into display text.
        viewHolder.setText(R.id.tv_fileSize, DataClearManager.getFormatSize(mailFile.fileSize));
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, mailFile);
            }
        });
        // getAdapterPosition is read when the button is tapped, not at bind time, so it gives the
        // row's position at the moment of the tap.
        viewHolder.setOnClickListener(R.id.tv_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEmailAppendixClickListener != null){
                    onEmailAppendixClickListener.onEmailAppendixScan(viewHolder.getAdapterPosition(), mailFile);
                }
            }
        });
        viewHolder.setOnClickListener(R.id.tv_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEmailAppendixClickListener != null){
                    onEmailAppendixClickListener.onEmailAppendixDownload(viewHolder.getAdapterPosition(), mailFile);
                }
            }
        });
    }

    public void setOnEmailAppendixClickListener(OnEmailAppendixClickListener onEmailAppendixClickListener) {
        this.onEmailAppendixClickListener = onEmailAppendixClickListener;
    }

    /**
     * Both callbacks receive the tapped row's adapter position and its attachment.
     */
    public interface OnEmailAppendixClickListener{
        void onEmailAppendixScan(int position, Mail.MailFile mailFile);

        void onEmailAppendixDownload(int position, Mail.MailFile mailFile);
    }

}
