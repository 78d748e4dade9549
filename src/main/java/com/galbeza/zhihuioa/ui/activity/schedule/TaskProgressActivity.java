/*
 * Shows a list of task progress entries and an overall progress number, both read from the
 * launching Intent. The list comes from the "taskProgress" Serializable extra and the number from
 * the "progress" int extra. When the list is missing or empty, an empty-state layout is shown.
 * This screen does no dependency injection and makes no data request.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.TaskProgressAdapter;

import java.util.ArrayList;

public class TaskProgressActivity extends BaseActivity implements OnRvItemClickListener {
  @BindView(R.id.tv_progress)
  TextView progressTv;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.empty_layout)
  RelativeLayout emptyLayout;

  private ArrayList<Schedule.TaskProgress> taskProgresses = new ArrayList<>();
  private TaskProgressAdapter taskProgressAdapter;
  @Override
  public void initToolBar() {
    setStatus(0);
    setTitle("进度列表");
    goBack();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_task_progress;
  }

  @Override
  public void initDatas() {

  }

  @Override
  public void configViews() {
    Intent intent = getIntent();
    // The unchecked cast trusts the sender to put an ArrayList of Schedule.TaskProgress under
    // "taskProgress". A missing extra gives null.
    taskProgresses = (ArrayList<Schedule.TaskProgress>) intent.getSerializableExtra("taskProgress");
    // A missing "progress" extra defaults to 0.
    int progress = intent.getIntExtra("progress", 0);
    // Appending "" makes the int a String, so setText(CharSequence) is called. setText(int) would
    // treat the number as a resource id, and for example 40 would not show "40".
    progressTv.setText(progress + "");
    // A null list and an empty list both show the empty layout.
    if (taskProgresses != null && taskProgresses.size() > 0)
      emptyLayout.setVisibility(View.GONE);
    else
      emptyLayout.setVisibility(View.VISIBLE);
    // The adapter receives the same list reference, null included, and this activity as its item
    // click listener.
    taskProgressAdapter = new TaskProgressAdapter(mContext, taskProgresses, this);
    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(taskProgressAdapter);
  }

  @Override
  protected void setupActivityComponent(AppComponent appComponent) {

  }

  @Override
  public void onItemClick(View view, int position, Object o) {

  }
}
