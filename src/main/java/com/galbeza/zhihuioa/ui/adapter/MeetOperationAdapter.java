/*
 * Renders a meeting's operation log, one row per submit record. Each row is a sentence made from
 * the actor's realName and a phrase picked by the record's type, plus the record's time. A logType
 * of 2 routes the text to tv_fileName1 and any other logType routes it to tv_fileName, with the
 * unused view hidden. setData replaces the list and redraws all rows.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class MeetOperationAdapter extends EasyRVAdapter<Schedule.SubmitRecords> {

    public MeetOperationAdapter(Context context, List<Schedule.SubmitRecords> dataList) {
        super(context, dataList, R.layout.item_task_operation);
    }

    /**
     * Replaces the base adapter's list by reference and rebinds every row.
     */
    public void setData(List<Schedule.SubmitRecords> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position,  Schedule.SubmitRecords item) {
        if(item!=null){
            // Visibility is decided before the text is written, so exactly one of the two text
            // views shows for each non-null record.
            if(item.logType==2){
                viewHolder.setVisible(R.id.tv_fileName1,View.VISIBLE);
                viewHolder.setVisible(R.id.tv_fileName,View.GONE);
            }else {
                viewHolder.setVisible(R.id.tv_fileName1,View.GONE);
                viewHolder.setVisible(R.id.tv_fileName,View.VISIBLE);
            }
            // type selects the phrase: 0 publish meeting (发布会议), 1 modify meeting (修改会议), 2 cancel
            // meeting (取消会议), 3 decline (拒绝参加), 4 accept (同意参加); any other value writes no text to
            // either view.
            if(item.type==0){
                if(item.logType==2){
                    viewHolder.setText(R.id.tv_fileName1,item.realName+"发布会议");
                }else {
                    viewHolder.setText(R.id.tv_fileName, item.realName + "发布会议");
                }
            }else if(item.type==1){
                if(item.logType==2){
                    viewHolder.setText(R.id.tv_fileName1,item.realName+"修改会议");
                }else {
                    viewHolder.setText(R.id.tv_fileName, item.realName + "修改会议");
                }
            }else if(item.type==2){
                if(item.logType==2){
                    // For a cancellation, a non-empty reason is appended after a full-width comma;
                    // an empty or null reason leaves the bare phrase.
                    if(item.reason!=null&&!TextUtils.isEmpty(item.reason)){
                        viewHolder.setText(R.id.tv_fileName1,item.realName+"取消会议，"+item
                                .reason);
                    }else {
                        viewHolder.setText(R.id.tv_fileName1,item.realName+"取消会议");
                    }
                }else {
                    if(item.reason!=null&&!TextUtils.isEmpty(item.reason)){
                        viewHolder.setText(R.id.tv_fileName, item.realName + "取消会议，"+item
                                .reason);
                    }else {
                        viewHolder.setText(R.id.tv_fileName, item.realName + "取消会议");
                    }
                }
            }else if(item.type==3){
                if(item.logType==2){
                    // Declines follow the same rule; for example, realName "A" with reason "busy"
                    // and logType 0 shows "A拒绝参加，busy" in tv_fileName.
                    if(item.reason!=null&&!TextUtils.isEmpty(item.reason)){
                        viewHolder.setText(R.id.tv_fileName1,item.realName+"拒绝参加，"+item
                                .reason);
                    }else {
                        viewHolder.setText(R.id.tv_fileName1,item.realName+"拒绝参加");
                    }
                }else {
                    if(item.reason!=null&&!TextUtils.isEmpty(item.reason)){
                        viewHolder.setText(R.id.tv_fileName, item.realName + "拒绝参加，"+item
                                .reason);
                    }else {
                        viewHolder.setText(R.id.tv_fileName, item.realName + "拒绝参加");
                    }
                }
            }else if(item.type==4){
                if(item.logType==2){
                    viewHolder.setText(R.id.tv_fileName1,item.realName+"同意参加");
                }else {
                    viewHolder.setText(R.id.tv_fileName, item.realName + "同意参加");
                }
            }
        }
        // The time goes to tv_delete for every non-null record, whatever its type.
        if(item!=null){
            viewHolder.setText(R.id.tv_delete,item.time);
        }

    }
}
