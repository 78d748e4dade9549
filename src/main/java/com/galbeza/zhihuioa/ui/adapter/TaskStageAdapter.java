/*
 * Shows one editable row per task stage, pairing the stage person's name with an EditText that
 * holds their work text. Each text change is reported through the optional
 * OnTaskWorkChangeListener, with the holder's current adapter position and the field's full text,
 * so the host can keep edits in its own list. The watcher is stored as a tag on the EditText so
 * that a later bind can detach it.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.TaskStage;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskStageAdapter extends EasyRVAdapter<TaskStage> {

    private OnTaskWorkChangeListener onTaskWorkChangeListener;

    public TaskStageAdapter(Context context, List<TaskStage> mList) {
        super(context, mList, R.layout.item_task_stage);
    }

    public void setData(List<TaskStage> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final EasyRVHolder viewHolder, int position, TaskStage item) {
        viewHolder.setText(R.id.tv_task_stage_name,item.getStagePerName());
        viewHolder.setText(R.id.et_task_stage_content,item.getStagePerWork());
        final EditText etContent = viewHolder.getView(R.id.et_task_stage_content);
        // The tag key reuses the view id. A recycled holder finds the watcher from its earlier
        // binding here.
        Object oldWatcher = etContent.getTag(R.id.et_task_stage_content);
        // Removing the old watcher first keeps one watcher per field. Without this, every rebind
        // would add another watcher and each keystroke would be reported several times.
        if (oldWatcher instanceof TextWatcher) {
            etContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When no listener is set, edits are simply not reported.
                if(onTaskWorkChangeListener!=null){
                    // getAdapterPosition is read when the text changes, not captured at bind time,
                    // so it follows the holder after moves. It can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    onTaskWorkChangeListener.onTaskWorkChange(viewHolder.getAdapterPosition(),etContent.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etContent.addTextChangedListener(watcher);
        // Saved so that the next onBindData on this holder can remove it.
        etContent.setTag(R.id.et_task_stage_content, watcher);
    }

    public void setOnTaskWorkChangeListener(OnTaskWorkChangeListener onTaskWorkChangeListener) {
        this.onTaskWorkChangeListener = onTaskWorkChangeListener;
    }

    /**
     * Callback for work text edits: position is the adapter position and work is the whole current
     * text of the field.
     */
    public interface OnTaskWorkChangeListener{
        void onTaskWorkChange(int position, String work);
    }
}
