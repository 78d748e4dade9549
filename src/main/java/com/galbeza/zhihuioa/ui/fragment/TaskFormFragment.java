/*
 * Shows the user's tasks as an expandable list grouped into daily, planned and temporary sections,
 * with tabs that filter by category and a footer showing the current month's evaluation.
 * configViews builds the tabs, the header text and the three starting groups, and initDatas
 * attaches the injected presenter and requests the task list and the evaluation list. The
 * presenter answers through the View callbacks below. The field type holds the selected category
 * code, and taskFormBeans holds the groups the adapter renders. Each tab switch rebuilds
 * taskFormBeans before requesting data, showTaskDayList fills those groups in place, and a
 * RESULT_OK return from the detail or create screen reloads the list.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.bean.TaskFormBean;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormScreenActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskFormExpandAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskFormsContract;
import com.galbeza.zhihuioa.ui.presenter.TaskFormsPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 任务单
 */

public class TaskFormFragment extends BaseFragment implements TaskFormsContract.View {
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.task_expand)
    ExpandableListView formExpandListView;
    @BindView(R.id.tv_department)
    TextView departmentTv;
    @BindView(R.id.linear_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_person)
    TextView personTv;
    @BindView(R.id.tv_performance1)
    TextView performanceTv;
    /**
     * Set by the Dagger component built in setupActivityComponent; attached in initDatas before
     * any request and detached in onDestroy.
     */
    @Inject
    TaskFormsPresenter taskFormPresenter;

    public static TaskFormFragment newInstance() {
        return new TaskFormFragment();
    }

    /**
     * Groups handed to formExpandAdapter in configViews; the list object is never reassigned, only
     * cleared and refilled, and the child-click handler reads tasks from it by group and child
     * position.
     */
    private List<TaskFormBean> taskFormBeans = new ArrayList<>();
    private TaskFormExpandAdapter formExpandAdapter;
    /**
     * Tab labels; each label's index becomes its tab tag, which onTabSelected maps to a request
     * type: index 0 to 0, 1 to 3, 2 to 2 and 3 to 1.
     */
    private String[] task = new String[]{"全部","日常","计划","临时"};
    /**
     * Category code sent to getTaskDayList: 0 for all, 3 for daily, 2 for planned and 1 for
     * temporary, the same values showTaskDayList compares against each task's own type.
     */
    private int type = 0;
    private Calendar cal;
    private int curYear, curMonth, curDay;
    private String curDate;
    /**
     * When true, the next task-list result expands every group; set on each tab switch and cleared
     * after expanding, so reloads after returning from another screen keep the user's expanded or
     * collapsed state.
     */
    private boolean isFirst = true;


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Injects taskFormPresenter into this fragment through the component built on the shared
        // app component.
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * The view is attached before the requests so the presenter can call back into it. Both
     * requests share one progress dialog, which showTaskDayList, showError and complete dismiss
     * but showEvaluateList does not.
     */
    @Override
    public void initDatas() {
        // curYear and curMonth come from getDate() in configViews, which runs first.
        taskFormPresenter.attachView(this);
        try {
            showDialog();
            taskFormPresenter.getTaskDayList(1,type,2);
            // Evaluations are requested for the first day of the current month with the month
            // zero-padded, so curMonth 7 gives the suffix -07-01 and 11 gives -11-01.
            taskFormPresenter.getEvaluateList(1, SharedPreferencesUtil.getInstance().getInt("departmentId"),SharedPreferencesUtil.getInstance().getInt("id"),curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads today's date once; Calendar.MONTH is zero-based, so the last step turns it into 1 to
     * 12 for the date strings built in configViews and initDatas.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);  //获取月份，0表示1月份
        curDay = cal.get(Calendar.DAY_OF_MONTH);  //获取当前天数
        curMonth = curMonth + 1;
    }

    /**
     * The three groups built at the end match the all tab, which TabLayout selects automatically
     * when the first tab is added.
     */
    @Override
    public void configViews() {
        setTitle("任务单");
        linearSearch.setVisibility(View.GONE);
        searchImg.setImageResource(R.mipmap.screen);
        getDate();
        for (int i = 0; i < task.length; i++) {
            TabLayout.Tab tab=tabLayout.newTab();
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }
        // Registered after the tabs are added, so the automatic selection of the first tab does
        // not fire it; the first groups and request come from the end of configViews and from
        // initDatas instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the label index set in the loop above.
                int position = (Integer) tab.getTag();
                switch (position) {
                    // Each case resets isFirst so the new groups get expanded, rebuilds
                    // taskFormBeans with the groups for that category, and reloads with the new
                    // type. The list is rebuilt before the request so showTaskDayList finds the
                    // group layout it expects for that type.
                    case 0:
                        isFirst = true;
                        type = 0;
                        taskFormBeans.clear();
                        TaskFormBean bean = new TaskFormBean();
                        bean.name = "日常";
                        TaskFormBean bean1 = new TaskFormBean();
                        bean1.name = "计划";
                        TaskFormBean bean2 = new TaskFormBean();
                        bean2.name = "临时";
                        taskFormBeans.add(bean);
                        taskFormBeans.add(bean1);
                        taskFormBeans.add(bean2);
                        try {
                            showDialog();
                            taskFormPresenter.getTaskDayList(1,type,2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        isFirst = true;
                        type = 3;
                        taskFormBeans.clear();
                        TaskFormBean bean3 = new TaskFormBean();
                        bean3.name = "日常";
                        taskFormBeans.add(bean3);
                        try {
                            showDialog();
                            taskFormPresenter.getTaskDayList(1,type,2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        isFirst = true;
                        type = 2;
                        taskFormBeans.clear();
                        TaskFormBean bean4 = new TaskFormBean();
                        bean4.name = "计划";
                        taskFormBeans.add(bean4);
                        try {
                            showDialog();
                            taskFormPresenter.getTaskDayList(1,type,2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        isFirst = true;
                        type = 1;
                        taskFormBeans.clear();
                        TaskFormBean bean5 = new TaskFormBean();
                        bean5.name = "临时";
                        taskFormBeans.add(bean5);
                        try {
                            showDialog();
                            taskFormPresenter.getTaskDayList(1,type,2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Zero-pads month and day, so month 3 and day 5 give the suffix -03-05 shown at the end of
        // the header.
        curDate = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-" + (curDay < 10 ? "0" + curDay : curDay);
        departmentTv.setText("所属部门："+SharedPreferencesUtil.getInstance().getString("departmentName")+"  岗位："+SharedPreferencesUtil.getInstance().getString("position")+
                "  员工编号："+SharedPreferencesUtil.getInstance().getString("userNo") + "  姓名："+SharedPreferencesUtil.getInstance().getString("realName")+
        "  日期："+curDate);
        // Same three groups as tab 0, in the order showTaskDayList fills them for type 0: daily at
        // index 0, planned at 1 and temporary at 2.
        TaskFormBean bean = new TaskFormBean();
        bean.name = "日常";
        TaskFormBean bean1 = new TaskFormBean();
        bean1.name = "计划";
        TaskFormBean bean2 = new TaskFormBean();
        bean2.name = "临时";
        taskFormBeans.add(bean);
        taskFormBeans.add(bean1);
        taskFormBeans.add(bean2);
        formExpandAdapter = new TaskFormExpandAdapter(mContext,taskFormBeans);
        formExpandListView.setAdapter(formExpandAdapter);
        formExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        formExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("taskId", taskFormBeans.get(groupPosition).taskLists.get(childPosition).id);
                startActivityForResult(intent,2);
                return true;
            }
        });
    }

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_form;
    }

    /**
     * Back finishes the host activity with RESULT_OK; the search row opens the filter screen
     * without waiting for a result; create opens the task editor with request code 2 so that a
     * saved task triggers a reload.
     */
    @OnClick({R.id.linear_back, R.id.linear_search, R.id.create_form})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.linear_search:
                Intent intent = new Intent(mContext, TaskFormScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.create_form:
                Intent intent1 = new Intent(mContext, CreateTaskActivity1.class);
                intent1.putExtra("name", "创建任务单");
                intent1.putExtra("type",1);
                intent1.putExtra("taskOrder",1);
                startActivityForResult(intent1,2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is shared by the detail and create screens; both reload the current category
        // using the type already stored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            try {
                showDialog();
                taskFormPresenter.getTaskDayList(1,type,2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter type, not the field, decides how tasks are placed. For 0 each task goes to
     * group 0, 1 or 2 by its own type 3, 2 or 1; for any other value only tasks of that type go
     * into the single group 0. Tasks with other type values are dropped. The groups are cleared
     * first whether data is filled or empty, so they show only the latest response.
     */
    @Override
    public void showTaskDayList(List<Schedule.TaskList> data, int type) {
        dismissDialog();
        if (data != null && data.size()>0) {
            if (type == 0) {
                if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                    taskFormBeans.get(0).taskLists.clear();
                }
                if (taskFormBeans.size() > 1 && taskFormBeans.get(1).taskLists != null && taskFormBeans.get(1).taskLists.size() > 0) {
                    taskFormBeans.get(1).taskLists.clear();
                }
                if (taskFormBeans.size() > 2 && taskFormBeans.get(2).taskLists != null && taskFormBeans.get(2).taskLists.size() > 0) {
                    taskFormBeans.get(2).taskLists.clear();
                }
            } else if (type == 3) {
                if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                    taskFormBeans.get(0).taskLists.clear();
                }
            } else if (type == 2) {
                if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                    taskFormBeans.get(0).taskLists.clear();
                }
            } else if (type == 1) {
                if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                    taskFormBeans.get(0).taskLists.clear();
                }
            }
            // For example, with type 0 and tasks of types 3, 1 and 3, group 0 receives two tasks,
            // group 2 receives one, and group 1 stays empty.
            for ( int i = 0;i< data.size();i++) {
                if (type == 0) {
                    if (data.get(i).type == 3) {
                        if (taskFormBeans!= null && taskFormBeans.size()>0)
                        taskFormBeans.get(0).taskLists.add(data.get(i));
                    } else if (data.get(i).type == 2) {
                        if (taskFormBeans!= null && taskFormBeans.size()>1)
                        taskFormBeans.get(1).taskLists.add(data.get(i));
                    } else if (data.get(i).type == 1) {
                        if (taskFormBeans!= null && taskFormBeans.size()>2)
                        taskFormBeans.get(2).taskLists.add(data.get(i));
                    }
                } else if (type == 3) {
                    if (data.get(i).type == 3) {
                        if (taskFormBeans!= null && taskFormBeans.size()>0)
                            taskFormBeans.get(0).taskLists.add(data.get(i));
                    }
                }else if (type == 2) {
                    if (data.get(i).type == 2) {
                        if (taskFormBeans!= null && taskFormBeans.size()>0)
                            taskFormBeans.get(0).taskLists.add(data.get(i));
                    }
                }else if (type == 1) {
                    if (data.get(i).type == 1) {
                        if (taskFormBeans!= null && taskFormBeans.size()>0)
                            taskFormBeans.get(0).taskLists.add(data.get(i));
                    }
                }
            }
        } else {
            if (taskFormBeans!= null && taskFormBeans.size()>0) {
                if (type == 0) {
                    if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                        taskFormBeans.get(0).taskLists.clear();
                    }
                    if (taskFormBeans.size() > 1 && taskFormBeans.get(1).taskLists != null && taskFormBeans.get(1).taskLists.size() > 0) {
                        taskFormBeans.get(1).taskLists.clear();
                    }
                    if (taskFormBeans.size() > 2 && taskFormBeans.get(2).taskLists != null && taskFormBeans.get(2).taskLists.size() > 0) {
                        taskFormBeans.get(2).taskLists.clear();
                    }
                } else if (type == 3) {
                    if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                        taskFormBeans.get(0).taskLists.clear();
                    }
                } else if (type == 2) {
                    if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                        taskFormBeans.get(0).taskLists.clear();
                    }
                } else if (type == 1) {
                    if (taskFormBeans.get(0).taskLists != null && taskFormBeans.get(0).taskLists.size() > 0) {
                        taskFormBeans.get(0).taskLists.clear();
                    }
                }
            }
        }

        formExpandAdapter.notifyDataSetChanged();
        // Expansion happens only on the first result after the initial load or a tab switch, so
        // the rebuilt groups open while later reloads leave them as the user set them.
        if (isFirst) {
            isFirst = false;
            int groupCount = formExpandAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                formExpandListView.expandGroup(i);
            }
        }
    }

    /**
     * Plan and sort results are not displayed here; only the progress dialog is closed.
     */
    @Override
    public void showTaskPlanList(List<Schedule.TaskList> data) {
        dismissDialog();
    }

    @Override
    public void showTaskSortList(List<Schedule.TaskList> data) {
        dismissDialog();
    }

    /**
     * Shows the footer when any evaluation exists and fills it from the entry whose userId equals
     * the stored user id. If several entries match, the last one wins; if none matches, the footer
     * becomes visible but keeps its earlier text.
     */
    @Override
    public void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> data, int type) {
        if (data != null && data.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            for (int i = 0;i<data.size();i++) {
                if (data.get(i).userId == SharedPreferencesUtil.getInstance().getInt("id")) {
                    if (data.get(i).checkTime != null) {
                        if (TextUtils.isEmpty(data.get(i).checkTime)) {
                        }
                    }
                    timeTv.setText("考评时间："+TimeUtil.formatDateTimeOrEmpty(data.get(i).checkTime));
                    personTv.setText("考评人："+data.get(i).checkUserName);
                    // checkResult 1, 2 and 3 map to excellent, pass and fail labels, each with its
                    // own colour; any other value leaves the earlier label in place.
                    if (data.get(i).checkResult == 1) {
                        performanceTv.setText("优秀");
                        performanceTv.setTextColor(mContext.getResources().getColor(R.color.tab_check));
                    } else if (data.get(i).checkResult == 2) {
                        performanceTv.setText("合格");
                        performanceTv.setTextColor(mContext.getResources().getColor(R.color.mine_bg));
                    } else if (data.get(i).checkResult == 3) {
                        performanceTv.setText("不合格");
                        performanceTv.setTextColor(mContext.getResources().getColor(R.color.red_5));
                    }
                }
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * Clears all stored preferences, including the user and department ids used in requests,
     * closes every activity and opens the login screen, so the session starts again from nothing.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Detaches this view from the presenter when the fragment is destroyed; the null check covers
     * a fragment that was destroyed before injection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源
        if (taskFormPresenter != null) {
            taskFormPresenter.detachView();
        }
    }
}
