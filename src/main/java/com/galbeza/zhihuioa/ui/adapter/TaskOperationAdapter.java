/*
 * Shows each schedule log entry as one line of text plus a change time. The text comes from the
 * entry's type, declared flag, progress values and log message. Entries with logType 2 write into
 * tv_fileName1 and all others write into tv_fileName. The unused view is hidden, and both views
 * are cleared before anything is written. Row clicks go to the listener given to the constructor,
 * together with the row view, position and entry.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskOperationAdapter extends EasyRVAdapter<Schedule.TaskList> {
    /**
     * Supplied at construction; it receives every row click.
     */
    private OnRvItemClickListener itemClickListener;
    /**
     * @param list         数据list
     */
    public TaskOperationAdapter(Context context, List<Schedule.TaskList> list,OnRvItemClickListener listener ) {
        super(context, list, R.layout.item_task_operation);
        itemClickListener=listener;
    }
    public void setData(List<Schedule.TaskList> mList){
        this.mList=mList;
      notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Schedule.TaskList taskLogs) {
        // logType 2 selects the second text view. Every later setText picks its view by this same
        // test.
        if (taskLogs.logType == 2) {
            viewHolder.setVisible(R.id.tv_fileName1, View.VISIBLE);
            viewHolder.setVisible(R.id.tv_fileName, View.GONE);

        } else {
            viewHolder.setVisible(R.id.tv_fileName1, View.GONE);
            viewHolder.setVisible(R.id.tv_fileName, View.VISIBLE);
        }

        // Clearing both views first means entries whose branches write nothing show blank text
        // rather than a recycled row's text.
        viewHolder.setText(R.id.tv_fileName1, "");
        viewHolder.setText(R.id.tv_fileName, "");

        if (taskLogs.type == 2) {
            // When declared is 1, the row shows the name followed by the log, or just the name
            // when there is no log.
            if (taskLogs.declared == 1) {
                if (taskLogs.log != null && !TextUtils.isEmpty(taskLogs.log)) {
                    if (taskLogs.logType == 2) {
                        viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + taskLogs.log);
                    } else {
                        viewHolder.setText(R.id.tv_fileName, taskLogs.userName + taskLogs.log);
                    }

                } else {
                    if (taskLogs.logType == 2) {
                        viewHolder.setText(R.id.tv_fileName1, taskLogs.userName);
                    } else {
                        viewHolder.setText(R.id.tv_fileName, taskLogs.userName);
                    }

                }
            } else {
                // From/to progress text is built only when both contentBefore and contentAfter are
                // non-empty. Otherwise the row falls back to name plus 提交进度.
                if (taskLogs.contentBefore != null && !TextUtils.isEmpty(taskLogs.contentBefore) && taskLogs.contentAfter != null && !TextUtils.isEmpty(taskLogs.contentAfter)) {
                    if (taskLogs.contentBefore.equals("0") && taskLogs.contentAfter.equals("0")) { //如果修正或进度都是0  显示已提交进度
                        if (taskLogs.log != null && !TextUtils.isEmpty(taskLogs.log)) {
                            if (taskLogs.logType == 2) {
                                viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + taskLogs.log);
                            } else {
                                viewHolder.setText(R.id.tv_fileName, taskLogs.userName + taskLogs.log);
                            }

                        } else {
                            if (taskLogs.logType == 2) {
                                viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + "提交进度");
                            } else {
                                viewHolder.setText(R.id.tv_fileName, taskLogs.userName + "提交进度");
                            }

                        }
                    } else {
                        // E.g. contentBefore "20", contentAfter "50" and log "done" give name +
                        // "提交进度：从20%到50%，done". Without a log, the trailing comma and log are
                        // dropped.
                        if (taskLogs.log != null && !TextUtils.isEmpty(taskLogs.log)) {
                            if (taskLogs.logType == 2) {
                                viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + "提交进度：从" + taskLogs.contentBefore + "%到" + taskLogs.contentAfter + "%，" + taskLogs.log);

                            } else {
                                viewHolder.setText(R.id.tv_fileName, taskLogs.userName + "提交进度：从" + taskLogs.contentBefore + "%到" + taskLogs.contentAfter + "%，" + taskLogs.log);

                            }

                        } else {
                            if (taskLogs.logType == 2) {

                                viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + "提交进度：从" + taskLogs.contentBefore + "%到" + taskLogs.contentAfter + "%");
                            } else {
                                viewHolder.setText(R.id.tv_fileName, taskLogs.userName + "提交进度：从" + taskLogs.contentBefore + "%到" + taskLogs.contentAfter + "%");
                            }

                        }
                    }
                } else {
                    if (taskLogs.logType == 2) {

                        viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + "提交进度");
                    } else {
                        viewHolder.setText(R.id.tv_fileName, taskLogs.userName + "提交进度");
                    }

                }
            }
        } else if (taskLogs.type == 3) {

            // Type 3 prefers the log and otherwise uses contentAfter. If both are empty, the text
            // stays blank, and this also holds for types other than 2 and 3.
            if (taskLogs.log != null && !TextUtils.isEmpty(taskLogs.log)) {
                if (taskLogs.logType == 2) {
                    viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + taskLogs.log);
                } else {
                    viewHolder.setText(R.id.tv_fileName, taskLogs.userName + taskLogs.log);
                }
            } else {
                if (taskLogs.contentAfter != null && !TextUtils.isEmpty(taskLogs.contentAfter)) {
                    if (taskLogs.logType == 2) {

                        viewHolder.setText(R.id.tv_fileName1, taskLogs.userName + taskLogs.contentAfter);
                    } else {
                        viewHolder.setText(R.id.tv_fileName, taskLogs.userName + taskLogs.contentAfter);
                    }

                }

            }

        }
        // changeTime goes into tv_delete whatever the type.
        viewHolder.setText(R.id.tv_delete, taskLogs.changeTime);
        // A new listener is set on each bind, so the captured position and entry match the row's
        // current data.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(viewHolder.getItemView(),position,taskLogs);
            }
        });

    }
}
