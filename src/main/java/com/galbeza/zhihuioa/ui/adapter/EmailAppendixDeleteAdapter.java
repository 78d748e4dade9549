/*
 * Lists mail attachments with name, formatted size and a delete button. Delete taps reach the
 * listener set through setOnEmailAppendixDeleteClickListener, along with the row's position at
 * click time. With no listener set, taps are ignored.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.utils.DataClearManager;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class EmailAppendixDeleteAdapter  extends EasyRVAdapter<Mail.MailFile> {

    private OnEmailAppendixDeleteClickListener onEmailAppendixClickListener;
    public EmailAppendixDeleteAdapter(Context context, List<Mail.MailFile> list) {
        super(context, list, R.layout.item_email_appendix_delete);
    }
    @Override
    protected void onBindData(final EasyRVHolder viewHolder, final int position, final Mail.MailFile mailFile) {
        viewHolder.setText(R.id.tv_fileName, mailFile.fileName);
        viewHolder.setText(R.id.tv_fileSize, DataClearManager.getFormatSize(mailFile.fileSize));
        // Reading getAdapterPosition on click gives the current index, which stays correct when
        // earlier rows are removed without this row being rebound.
        viewHolder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEmailAppendixClickListener != null){
                    onEmailAppendixClickListener.onEmailAppendixDelete(viewHolder.getAdapterPosition(), mailFile);
                }
            }
        });
    }

    public void setOnEmailAppendixDeleteClickListener(OnEmailAppendixDeleteClickListener onEmailAppendixClickListener) {
        this.onEmailAppendixClickListener = onEmailAppendixClickListener;
    }

    public interface OnEmailAppendixDeleteClickListener{
        /**
         * Receives the row's adapter position and attachment, so the caller can remove that item.
         */
        void onEmailAppendixDelete(int position, Mail.MailFile mailFile);
    }

}
