/*
 * Shows one task's stages and the people working on each, all taken from the serialized "task"
 * extra. initToolBar binds the views and reads the task; configViews needs both, so it must run
 * after it. configViews copies the stages into stageList and builds the upper list from it. It
 * also gives the lower adapter the task-wide organizer name, elapsed time, remaining time and
 * overdue flag, once. After that, taps on the upper list go through onItemClick to showStage,
 * which swaps the lower list to that stage's users.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.adapter.TaskDetailStageListAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskStageDetailListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个工作任务的阶段详情：入参 "task"（子任务列表的一行）。上面按年月列出各阶段，
 * 点一个阶段在下面列出该阶段每个执行人的进度、用时和状态。数据都来自入参，不再请求。
 */
public class TaskStageDetailListActivity extends BaseActivity implements OnRvItemClickListener {

    private TextView tvTaskName;
    private TextView tvStageName;
    private TextView tvEmpty;
    private RecyclerView stageRecyclerView;
    private RecyclerView userRecyclerView;

    private TaskItem.TaskDetailBean task;
    /**
     * Filled once in configViews before the stage adapter is built from it, and not changed
     * afterwards.
     */
    private List<TaskItem.TaskStage> stageList = new ArrayList<>();
    /**
     * Reused for every stage: showStage clears and refills this same list, then hands it to the
     * adapter again.
     */
    private List<TaskItem.TaskStageUser> stageUserList = new ArrayList<>();

    private TaskDetailStageListAdapter stageListAdapter;
    private TaskStageDetailListAdapter stageUserAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_stage_detail_list;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        tvTaskName = findViewById(R.id.tv_task_name);
        tvStageName = findViewById(R.id.tv_stage_name);
        tvEmpty = findViewById(R.id.tv_empty);
        stageRecyclerView = findViewById(R.id.recyclerView_stage);
        userRecyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        // Null when the extra is missing; configViews checks for that, and the screen then falls
        // through to the empty state.
        task = (TaskItem.TaskDetailBean) intent.getSerializableExtra("task");
        setStatus(0);
        setTitle("阶段详情");
        goBack();
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void configViews() {
        // A null task or a null stage list leaves stageList empty, which leads to the empty view
        // below.
        if (task != null && task.taskStages != null) {
            stageList.addAll(task.taskStages);
        }
        if (task != null) {
            tvTaskName.setText(task.title);
        }
        stageListAdapter = new TaskDetailStageListAdapter(mContext, stageList, this);
        stageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        stageRecyclerView.setAdapter(stageListAdapter);

        stageUserAdapter = new TaskStageDetailListAdapter(mContext);
        // These values belong to the whole task, not to one stage, so they are set once and stay
        // the same while stages are switched.
        if (task != null) {
            stageUserAdapter.setOrganizerRealName(task.realName);
            stageUserAdapter.setElapseTime(task.elapseTime);
            stageUserAdapter.setLeftOverTime(task.leftOverTime);
            stageUserAdapter.setIsOverdue(task.isOverdue);
        }
        userRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        userRecyclerView.setAdapter(stageUserAdapter);

        // The first stage is shown by default. With no stages the stage title is hidden as well,
        // since there is nothing to label.
        if (stageList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            showStage(0);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvStageName.setVisibility(View.GONE);
        }
    }

    /**
     * 在下方列出第 position 个阶段的执行人
     */
    private void showStage(int position) {
        TaskItem.TaskStage stage = stageList.get(position);
        tvStageName.setVisibility(View.VISIBLE);
        // A stageSerial of zero or below falls back to the 1-based position. For example, a stage
        // at position 2 with serial 0 is labelled 第3阶段, followed by its year and month in
        // brackets.
        tvStageName.setText("第" + (stage.stageSerial > 0 ? stage.stageSerial : position + 1) + "阶段（"
                + stage.year + "-" + stage.month + "）");
        // Cleared before refilling, so users of the previously shown stage never stay in the lower
        // list.
        stageUserList.clear();
        if (stage.taskStageUsers != null) {
            stageUserList.addAll(stage.taskStageUsers);
        }
        stageUserAdapter.setData(stageUserList);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Positions outside stageList are ignored rather than letting stageList.get throw.
        if (position >= 0 && position < stageList.size()) {
            showStage(position);
        }
    }
}
