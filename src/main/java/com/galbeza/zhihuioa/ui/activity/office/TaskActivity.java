/*
 * Shows the signed-in user's work tasks in a refreshable list and lets the user narrow it by
 * category, by role, by search filters and by a parent task. Each control writes its choice into
 * fields and then calls onRefresh, which resets to page 1 and asks TaskPresenter for tasks;
 * onLoadMore asks for the next page with the same fields. The presenter reports back through the
 * TaskContract.View callbacks, where showTaskList clears the adapter on a refresh and then appends
 * the new rows. Two popups share one click listener: one mirrors the role tabs with check marks,
 * and the other opens the create screens. Child screens report back through onActivityResult by
 * request code, and a successful result reloads the list.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclareDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskSearchActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartHAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskContract;
import com.galbeza.zhihuioa.ui.easyadapter.TaskAdapter;
import com.galbeza.zhihuioa.ui.easyadapter.TaskMyAdapter;
import com.galbeza.zhihuioa.ui.presenter.TaskPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * @description: 工作任务
 */
public class TaskActivity extends BaseReVActivity<Schedule.TaskList> implements TaskContract.View {

    @BindView(R.id.et_search_task)
    EditText searchEt;

    /**
     * Filled by the Dagger component in setupActivityComponent. It must be attached in initDatas
     * before any request, because results come back through this view.
     */
    @Inject
    TaskPresenter taskPresenter;

    private TaskAdapter taskAdapter;
    private PopupWindow taskPopup;
    private PopupWindow taskCreatePopup;
    private ArrayList<StatisticsDepartH> statisticsDepartHS = new ArrayList<>();
    private StatisticsDepartHAdapter departHAdapter;

    /**
     * These three move together. They are set by the status chips and by a declare-detail result.
     * For example, chip 8 gives taskIndex 8, taskStatus -1 and declareStatus 3. Chips that set a
     * declareStatus put -1 in taskStatus, and the reverse.
     */
    private int taskIndex = 0;
    private int taskStatus = 1;
    private int declareStatus = -1;

    /**
     * The label order differs from the type codes in the comment below, so the category tab
     * listener maps by index. For example, tab 1 "日常" becomes type 3, and tab 3 "临时" becomes type
     * 1.
     */
    private String[] task = new String[]{"全部", "日常", "计划", "临时"};
    /**
     * The index in this array is the tab tag, and it maps to taskType as follows: 0→2, 1→3, 2→1,
     * 3→4, 4→5. The same mapping is repeated in the role popup rows tv_task_1 to tv_task_5.
     */
    private String[] task1 = new String[]{"我负责的", "我参与的", "我创建的", "我申报的", "抄送我的"};
    /**
     * onRefresh sets this back to 1, and onLoadMore adds one before it requests. Every request
     * asks for pageCount (10) rows.
     */
    private int pageNumber = 1;
    private int pageCount = 10;

    /**
     * -1 is the value the root breadcrumb "我的" is created with. It is replaced by a task id when
     * the user enters a subtask, and by the clicked entry's id when the user picks a breadcrumb.
     */
    private int pid = -1;

    private int type = 0;       //0 全部，1 临时，2 计划，3 日常
    private int taskType = 2;     //1、 我创建，2、 我负责，3、 我参与 4 我申报的  5、抄送我的

    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.flow_layout)
    BGAFlowLayout statusFlowLayout;
    @BindView(R.id.tabLayout_1)
    TabLayout tabLayout1;

    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;

    //筛选
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;

    /**
     * Search filters. They are replaced wholesale by the result of TaskSearchActivity (request 4).
     * They go back to that screen so it can show the current choices, and they are passed into
     * every getTaskList call.
     */
    private ArrayList<Integer> plevelList = new ArrayList<>();
    private ArrayList<String> statusList = new ArrayList<>();
    private ArrayList<String> sortList = new ArrayList<>();

    private String search;

    @BindView(R.id.img_create_task)
    ImageView addTask;

    @BindView(R.id.img_expand)
    ImageView imgExpand;

    /**
     * Check marks in the role popup. They are assigned only in showPopup, and both the role tab
     * listener and the popup rows dereference them, so showPopup must run before any role is
     * chosen.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;

    // 进入子任务：记录层级并刷新
    TaskAdapter.OnTaskNextClickListener onTaskNextClickListener = new TaskAdapter.OnTaskNextClickListener() {
        @Override
        public void onTaskNextClick(int position) {
            // Pushes the chosen task onto the breadcrumb list and makes it the current parent. The
            // list starts with the root entry, so a size above 1 means the user is below the top
            // level and the strip is shown.
            pid = mAdapter.getItem(position).id;
            statisticsDepartHS.add(new StatisticsDepartH(mAdapter.getItem(position).title, mAdapter.getItem(position).id));
            departHAdapter.notifyDataSetChanged();
            if (statisticsDepartHS != null && statisticsDepartHS.size()>1){
                hRecyclerView.setVisibility(View.VISIBLE);
            }else {
                hRecyclerView.setVisibility(View.GONE);
            }
            onRefresh();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the office component on top of the app component and injects the @Inject fields,
        // which includes taskPresenter.
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(4);
        setTitle(mContext.getResources().getString(R.string.my_task));
        linearSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDatas() {
        // Attaches the view first, so the presenter can deliver the first page requested by
        // onRefresh.
        taskPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        hRecyclerView.setVisibility(View.GONE);
        // Creates mAdapter in the base class. Registering this activity routes row taps to
        // onItemClick.
        initAdapter(TaskMyAdapter.class, true, true);

        mAdapter.setOnItemClickListener(this);

        // Each tab stores its array index as its tag. The listener reads the tag rather than the
        // tab position.
        for (int j = 0;j<task.length;j++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(j);
            tab.setText(task[j]);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is cast straight back to int. Every tab added above has a tag, so the
                // cast never sees null.
                int position = (int) tab.getTag();
                switch (position){
                    case 0:                 //全部
                        type = 0;
                        onRefresh();
                        break;
                    case 1:                 //日常
                        type = 3;
                        onRefresh();
                        break;
                    case 2:                 //计划
                        type = 2;
                        onRefresh();
                        break;
                    case 3:                 //临时
                        type = 1;
                        onRefresh();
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

        // The role tabs use a custom view, so the highlight is drawn by hand. Tab 0 gets its
        // background here because the listener is registered only after the tabs are added and
        // does not fire for this first selection.
        for (int i = 0;i<task1.length;i++){
            TabLayout.Tab tab = tabLayout1.newTab();

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab, null);
            TextView tvName = view.findViewById(R.id.tv_tab_task);
            tvName.setText(task1[i]);
            tab.setTag(i);
            if (i == 0){
                tvName.setBackgroundResource(R.drawable.shape_tab_tv_bg);
            }
            tab.setCustomView(view);
            tabLayout1.addTab(tab);
        }
        tabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = (int) tab.getTag();
                View view = tab.getCustomView();
                // The highlight changes only when the root of the inflated item_task_tab view is
                // itself a TextView.
                if (view != null && view instanceof TextView){
                    view.setBackgroundResource(R.drawable.shape_tab_tv_bg);
                }
                // Sets taskType from the tag and keeps the popup's check marks in step with the
                // tab. For example, tag 3 "我申报的" gives taskType 4 and shows only img4.
                switch (position){
                    case 0:             //我负责的
                        taskType = 2;
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 1:             //我参与的
                        taskType = 3;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 2:             //我创建的
                        taskType = 1;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.VISIBLE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 3:             //我申报的
                        taskType = 4;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.VISIBLE);
                        img5.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 4:             //抄送我的
                        taskType = 5;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.VISIBLE);
                        onRefresh();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the highlight with a white background, under the same TextView
                // condition as in onTabSelected.
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView){
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Seeds the breadcrumb with the root entry, using the pid value at this point (-1 on first
        // setup). Its id is what a later click on "我的" restores.
        statisticsDepartHS.add(new StatisticsDepartH("我的",pid));
        departHAdapter = new StatisticsDepartHAdapter(mContext,statisticsDepartHS,itemClickListener);
        // A horizontal strip, used as the breadcrumb trail of parent tasks.
        hRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(layoutManager);
        hRecyclerView.setAdapter(departHAdapter);

        if (statisticsDepartHS != null && statisticsDepartHS.size()>1){
            hRecyclerView.setVisibility(View.VISIBLE);
        }else {
            hRecyclerView.setVisibility(View.GONE);
        }

        // Both popups are built once here. Later clicks only show or dismiss them.
        showPopup();
        taskCreatePopup();
    }

    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            // Returns to the clicked level and drops the deeper entries. Example: with the trail
            // [我的(-1), A(12), B(30)], clicking A gives find(12)=1 and remove(2), which leaves [我的,
            // A], so pid becomes 12 and the strip stays visible. Clicking 我的 leaves one entry and
            // hides the strip.
            StatisticsDepartH statisticsDepartH = statisticsDepartHS.get(position);

            // The lookup is by id, so if two entries share an id, the first one wins.
            int index = find(statisticsDepartH.getId());
            if (index != -1){
                int length = index + 1;
                remove(length);
            }
            if (statisticsDepartHS != null && statisticsDepartHS.size()>1){
                hRecyclerView.setVisibility(View.VISIBLE);
            }else {
                hRecyclerView.setVisibility(View.GONE);
            }
            // Empties the list before the reload, so rows from the previous level do not stay on
            // screen while the new page loads.
            mAdapter.clear();

            pid = statisticsDepartH.getId();
            onRefresh();
        }
    };

    /**
     * A linear scan that returns the index of the first entry with this id. It returns -1 when
     * there is no match or the list is empty.
     */
    private int find(int id){
        if (statisticsDepartHS != null && statisticsDepartHS.size()>0){
            for (int i = 0;i <statisticsDepartHS.size();i++){
                if (statisticsDepartHS.get(i).getId() == id)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the first `length` entries. When length is larger than the list, nothing is copied and
     * the list ends up empty. The list is rebuilt in place because departHAdapter holds this same
     * list object.
     */
    private void remove(int length){
        ArrayList<StatisticsDepartH> departHS = new ArrayList<>();
        if (statisticsDepartHS != null && statisticsDepartHS.size()>0){
            if (length <= statisticsDepartHS.size()){
                for (int i = 0;i <length;i++){
                    departHS.add(statisticsDepartHS.get(i));
                }
            }
        }
        statisticsDepartHS.clear();
        statisticsDepartHS.addAll(departHS);

        departHAdapter.notifyDataSetChanged();
    }

    /**
     * Click handler for the status chips in statusFlowLayout. It checks the clicked chip, unchecks
     * the others, records the chip's status values and reloads.
     */
    View.OnClickListener onTClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (statusFlowLayout != null && statusFlowLayout.getChildCount()>0){

                for (int i = 0;i<statusFlowLayout.getChildCount();i++){
                    if (v == statusFlowLayout.getChildAt(i)){
                        if (v instanceof CheckedTextView){


                            ((CheckedTextView) statusFlowLayout.getChildAt(i)).setChecked(true);
                        }

                        // Chips 0 to 5 give taskStatus i+1 with no declareStatus. Chips 6 and 7
                        // both give declareStatus 1, and chip 8 gives declareStatus 3. Any other
                        // index changes nothing but still reloads.
                        if (i == 0){
                            taskIndex = 0;
                            taskStatus = 1;
                            declareStatus = -1;
                        }else if (i == 1){
                            taskIndex = 1;
                            taskStatus = 2;
                            declareStatus = -1;
                        }else if (i == 2){
                            taskIndex = 2;
                            taskStatus = 3;
                            declareStatus = -1;
                        }else if (i == 3){
                            taskIndex = 3;
                            taskStatus = 4;
                            declareStatus = -1;
                        }else if (i == 4){
                            taskIndex = 4;
                            taskStatus = 5;
                            declareStatus = -1;
                        }else if (i == 5){
                            taskIndex = 5;
                            taskStatus = 6;
                            declareStatus = -1;
                        }else if (i == 6){
                            taskIndex = 6;
                            taskStatus = -1;
                            declareStatus = 1;
                        }else if (i == 7){
                            taskIndex = 7;
                            taskStatus = -1;
                            declareStatus = 1;
                        }else if (i == 8){
                            taskIndex = 8;
                            taskStatus = -1;
                            declareStatus = 3;
                        }
                        onRefresh();
                    }else {
                        if (v instanceof CheckedTextView){
                            ((CheckedTextView) statusFlowLayout.getChildAt(i)).setChecked(false);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the declare detail, 2 is the create screen, 3 is the task detail,
        // and 4 is the search screen. Only RESULT_OK reloads the list.
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK){
                    if (data != null){
                        // The "type" extra picks a status preset. 1 matches chip 0, and 2 matches
                        // chip 8. When the extra is missing it defaults to 0, so the status is
                        // left as it was, but the list is still refreshed below.
                        int statusPosition = data.getIntExtra("type",0);
                        if (statusPosition == 1){
                            taskIndex = 0;
                            taskStatus = 1;
                            declareStatus = -1;
                        }else if (statusPosition == 2){
                            taskIndex = 8;
                            taskStatus = -1;
                            declareStatus = 3;
                        }
                        if (taskType == 5){

                        }
                    }
                    onRefresh();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK){
                    onRefresh();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK){
                    onRefresh();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK){
                    if (data != null){
                        // Each list is replaced by what the search screen returned, including the
                        // case where that screen returned it empty.
                        plevelList = data.getIntegerArrayListExtra("plevel");
                        statusList = data.getStringArrayListExtra("status");
                        sortList = data.getStringArrayListExtra("sort");
                        search = data.getStringExtra("search");
                    }
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Schedule.TaskList taskList = mAdapter.getItem(position);

        // The item's own type field chooses the detail screen. Types 4 and 5 open the declare
        // detail under request 1, whose result can change the status preset. All other types open
        // the task detail under request 3.
        if (taskList.type == 4 || taskList.type == 5){
            Intent intent = new Intent(mContext,TaskDeclareDetailActivity.class);
            intent.putExtra("taskId",mAdapter.getItem(position).id);
            startActivityForResult(intent,1);
        }else {
            Intent intent = new Intent(mContext,TaskDetailActivity.class);
            intent.putExtra("taskId",mAdapter.getItem(position).id);
            startActivityForResult(intent,3);
        }
    }

    @Override
    public void showError() {
        // Shows the base class's load-failure state. The String overload below only shows a toast.
        loaddingError();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        // Stops the pull-to-refresh spinner once the presenter has finished a request.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        // On an expired login, clears every stored preference, closes all tracked activities and
        // then opens the login screen. The order matters, so that login starts with no saved
        // session.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Each refresh restarts at page 1 with the current filter fields. A JSONException is only
        // printed, and in that case no new list arrives.
        pageNumber = 1;
        try {
            taskPresenter.getTaskList(type,taskType,pageNumber,pageCount,search,plevelList,statusList,sortList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request. For example, after a refresh the first
        // load-more asks for page 2, with 10 rows.
        pageNumber++;
        try {
            taskPresenter.getTaskList(type, taskType, pageNumber, pageCount,search,plevelList,statusList,sortList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches so the presenter stops calling back into a destroyed activity.
        if (taskPresenter != null){
            taskPresenter.detachView();
        }
    }

    @Override
    public void showScheduleList(List<Schedule.ScheduleList> scheduleLists, boolean isRefresh) {

    }

    @Override
    public void showTaskList(List<Schedule.TaskList> taskLists, boolean isRefresh) {
        // Refresh results replace the rows, and load-more results are appended to them.
        if (isRefresh){
            mAdapter.clear();
        }
        mAdapter.addAll(taskLists);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    private void showPopup() {
        // Builds the role popup once. It wires all five rows to the shared listener and captures
        // the check-mark views. The transparent background drawable, together with
        // outside-touchable, lets a tap outside close the popup.
        if (taskPopup == null) {
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.popupwindow_task, null);
            TextView name1 = contentView.findViewById(R.id.tv_task_1);
            TextView name2 = contentView.findViewById(R.id.tv_task_2);
            TextView name3 = contentView.findViewById(R.id.tv_task_3);
            TextView name4 = contentView.findViewById(R.id.tv_task_4);
            TextView name5 = contentView.findViewById(R.id.tv_task_5);

            img1 = contentView.findViewById(R.id.img_task_1);
            img2 = contentView.findViewById(R.id.img_task_2);
            img3 = contentView.findViewById(R.id.img_task_3);
            img4 = contentView.findViewById(R.id.img_task_4);
            img5 = contentView.findViewById(R.id.img_task_5);

            name1.setOnClickListener(onClickListener);
            name2.setOnClickListener(onClickListener);
            name3.setOnClickListener(onClickListener);
            name4.setOnClickListener(onClickListener);
            name5.setOnClickListener(onClickListener);

            taskPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskPopup.setFocusable(true);
            taskPopup.setOutsideTouchable(true);

            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            taskPopup.setBackgroundDrawable(dw);

            taskPopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by both popups. The create rows belong to the create popup, and the tv_task
            // rows belong to the role popup.
            switch (v.getId()){
                case R.id.linear_task_create:       //创建任务
                    // Creating a task and creating a declaration both open CreateTaskActivity1
                    // under request 2. They differ only in the "type" extra (1 or 2) and the
                    // title. A successful result reloads the list.
                    Intent intent = new Intent(mContext,CreateTaskActivity1.class);
                    intent.putExtra("name","创建任务");
                    intent.putExtra("type",1);
                    startActivityForResult(intent,2);
                    if (taskCreatePopup != null){
                        taskCreatePopup.dismiss();
                    }
                    break;
                case R.id.linear_task_declare:          //创建申报
                    Intent intent2 = new Intent(mContext,CreateTaskActivity1.class);
                    intent2.putExtra("name","申报任务");
                    intent2.putExtra("type",2);
                    startActivityForResult(intent2,2);
                    if (taskCreatePopup != null){
                        taskCreatePopup.dismiss();
                    }
                    break;
                case R.id.tv_task_1:
                    // Selecting the tab also runs the role tab listener, which already sets
                    // taskType and reloads. If the tab is already selected, onTabReselected does
                    // nothing, so the assignment and onRefresh in this branch are what reload the
                    // list.
                    tabLayout1.getTabAt(0).select();
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    if (taskPopup != null){
                        taskPopup.dismiss();
                    }
                    taskType = 2;
                    onRefresh();
                    break;
                case R.id.tv_task_2:
                    tabLayout1.getTabAt(1).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    if (taskPopup != null){
                        taskPopup.dismiss();
                    }
                    taskType = 3;
                    onRefresh();
                    break;
                case R.id.tv_task_3:
                    tabLayout1.getTabAt(2).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    if (taskPopup != null){
                        taskPopup.dismiss();
                    }
                    taskType = 1;
                    onRefresh();
                    break;
                case R.id.tv_task_4:
                    tabLayout1.getTabAt(3).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.GONE);
                    if (taskPopup != null){
                        taskPopup.dismiss();
                    }
                    taskType = 4;
                    onRefresh();
                    break;
                case R.id.tv_task_5:
                    tabLayout1.getTabAt(4).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.VISIBLE);
                    if (taskPopup != null){
                        taskPopup.dismiss();
                    }
                    taskType = 5;
                    onRefresh();
                    break;
            }
        }
    };


    @OnClick({R.id.layout_task_name, R.id.linear_back,R.id.linear_search,R.id.img_expand,R.id.img_create_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                // Returns RESULT_OK to the caller, the same as the hardware back key in onKeyDown.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.layout_task_name:
                // taskPopup exists once configViews has run showPopup. It drops down under the
                // title, while img_expand drops it under the role tabs.
                taskPopup.showAsDropDown(view);
                break;
            case R.id.linear_search:
                Intent searchIntent = new Intent(mContext,TaskSearchActivity.class);
                // Sends the current filters so the search screen opens with them. Its result comes
                // back under request 4.
                searchIntent.putExtra("search",search);
                searchIntent.putIntegerArrayListExtra("plevel",plevelList);
                searchIntent.putStringArrayListExtra("status",statusList);
                searchIntent.putStringArrayListExtra("sort",sortList);
                startActivityForResult(searchIntent,4);
                break;
            case R.id.img_expand:
                taskPopup.showAsDropDown(tabLayout1);
                break;
            case R.id.img_create_task:
                addTask.setVisibility(View.VISIBLE);

                if (taskCreatePopup != null){
                    // Shows the create menu near the bottom of the screen, 240 and 280 pixels from
                    // the add button's window edge. It dims the activity window to 0.8 alpha and
                    // swaps the button to a close icon. The dismiss listener undoes all three.
                    taskCreatePopup.showAtLocation(addTask, Gravity.BOTTOM,240,280);

                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.8f;
                    getWindow().setAttributes(lp);

                    addTask.setImageResource(R.mipmap.delete_task);
                }
                break;
        }
    }

    /**
     * 创建任务类型
     */
    private void taskCreatePopup(){
        // The popup view is built only once, but the dismiss listener below is set on every call.
        if (taskCreatePopup == null) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_create_type,
                    null);

            final LinearLayout linearLayout1 = layout.findViewById(R.id.linear_task_create);
            final LinearLayout linearLayout2 = layout.findViewById(R.id.linear_task_declare);

            linearLayout1.setOnClickListener(onClickListener);
            linearLayout2.setOnClickListener(onClickListener);

            taskCreatePopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            taskCreatePopup.setFocusable(true);
            taskCreatePopup.setOutsideTouchable(true);

            ColorDrawable dw = new ColorDrawable(Color.WHITE);
            taskCreatePopup.setBackgroundDrawable(dw);

            // 设置弹出窗体的动画效果
            taskCreatePopup.setAnimationStyle(R.style.anim_popup_down);
        }
        taskCreatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity and the create icon however the popup closed,
                // whether from an outside tap, the back key or a menu choice.
                addTask.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().setAttributes(lp);
                addTask.setImageResource(R.mipmap.creat_task);
            }
        });

    }

    /**
     * 按下返回
     *     result 为 true 不执行系统事件
     *     return   返回结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns RESULT_OK. Every other key goes to the default
        // handling.
        boolean result;

        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK);
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
