/*
 * Shows a read-only list of task operation records passed in through the intent. configViews
 * copies the serialized "taskLog" list, sets logType to 2 on every record and hands the list to
 * TaskOperationAdapter in a vertical RecyclerView. Row clicks do nothing.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.TaskOperationAdapter;

import java.util.ArrayList;

public class TaskLogOperaActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TaskOperationAdapter taskOperationAdapter;

    /**
     * Starts empty and stays empty when the intent carries no records, so the adapter then gets an
     * empty list.
     */
    private ArrayList<Schedule.TaskList> taskLogList = new ArrayList<>();


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        setStatus(0);

        setTitle("操作记录");

        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // A missing extra gives null, and an empty one adds nothing. Either way the list stays
        // empty and no rows are shown.
        ArrayList<Schedule.TaskList> list = (ArrayList<Schedule.TaskList>) getIntent().getSerializableExtra("taskLog");

        if(list != null && list.size() > 0){
            taskLogList.addAll(list);
        }

        if(taskLogList != null && taskLogList.size() > 0){
            // Writes logType on the deserialized records themselves, so every row handed to the
            // adapter carries 2.
            for (int i = 0; i < taskLogList.size(); i++){
                taskLogList.get(i).logType = 2;
            }
        }

        taskOperationAdapter = new TaskOperationAdapter(mContext,taskLogList,itemClick);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(taskOperationAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_log_opera;
    }

    /**
     * Empty listener: tapping a record triggers nothing.
     */
    OnRvItemClickListener itemClick = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int pos, Object obj) {

        }
    };
}
