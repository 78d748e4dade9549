/*
 * Shows a month's staff-evaluation list in two tabs, unevaluated (type 0) and evaluated (type 1),
 * filtered by department and by a month chosen from a horizontal month strip. Every reload goes
 * through TaskEvaluatePresenter. getEvaluateList fetches the current tab's rows into evaluateNo,
 * and getEvaluateCount fetches the other tab's rows only so that tab's label can show a count;
 * both results come back through the view callbacks. A batch mode, tracked by isShow, shows check
 * boxes on every row, lets the user pick a grade in selectType and submits the rows through
 * checkPerson, after which the list and counts reload. The tabs are rebuilt after each result, so
 * the addNum flag swallows the selection events that the rebuild fires.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskEvaluatePersonSActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleWeekAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelectTaskTypeAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskFormEvaluateNoAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskEvaluateContract;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePresenter;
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
 * description: 人员考核Fragment
 */

public class TaskFormEvaluateFragment extends BaseFragment implements OnRvItemClickListener, TaskEvaluateContract.View {

    /**
     * Injected by setupActivityComponent; initDatas attaches this fragment as its view and
     * onDestroy detaches it again.
     */
    @Inject
    TaskEvaluatePresenter taskEvaluatePresenter;
    @BindView(R.id.recyclerView_no)
    RecyclerView recyclerViewNo;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.linear_selected)
    LinearLayout linearSelected;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.img_pass)
    ImageView imgPass;
    @BindView(R.id.img_good_no)
    ImageView imgGoodNo;
    @BindView(R.id.linear_good)
    LinearLayout linearGood;
    @BindView(R.id.linear_pass)
    LinearLayout linearPass;
    @BindView(R.id.linear_good_no)
    LinearLayout linearGoodNo;
    @BindView(R.id.recyclerView_month)
    RecyclerView recyclerViewMonth;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_year)
    TextView tvYear;

    /**
     * Backs the row adapter for both tabs: showEvaluateList clears and refills this same list
     * whichever type was loaded, and each row's isShow and isSelect flags drive the check boxes in
     * batch mode.
     */
    public List<TaskEvaluateBean.TaskEvaluate> evaluateNo = new ArrayList<>();
    public List<TaskEvaluateBean.TaskEvaluate> evaluated = new ArrayList<>();

    private TaskFormEvaluateNoAdapter formEvaluateNoAdapter;
    /**
     * Current department choice, sent to SelectDepartmentActivity as its preselection; it starts
     * with the logged-in department from SharedPreferences, is emptied when "全部" is picked and is
     * replaced by the list that activity returns.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    private Calendar cal;
    /**
     * curMonth is 1-based once getDate has run, because Calendar.MONTH counts from 0.
     */
    private int curYear, curMonth, curDay;
    /**
     * First day of the selected month, built as year + "-" + zero-padded month + "-01"; it is sent
     * with every list, count and batch-evaluation request.
     */
    private String curDate;
    private OnEvaluateLongClickListener onEvaluateLongClickListener;
    /**
     * Tab labels indexed by type; showEvaluateList and showEvaluateCount overwrite an entry with a
     * count suffix, such as "未考核(5)" for five rows, or reset it to the bare text when a result is
     * empty.
     */
    private String[] task = {"未考核", "已考核"};
    private int type = 0;//0未考核 1已考核
    /**
     * Sent with every request; set from SharedPreferences in configViews, to 0 when "全部" is
     * chosen, or to the first department returned by the picker.
     */
    private int departmentId;
    private ScheduleWeekAdapter monthAdapter;
    /**
     * Month items shown in recyclerViewMonth, oldest first; addMonth puts a whole year in front at
     * a time.
     */
    private List<Month> months = new ArrayList<>();
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * Index of the highlighted month in months; addMonth moves it forward by 12 when a year is
     * prepended, so it keeps pointing at the same month.
     */
    private int monthIndex;
    /**
     * Bounds of the selected month without zero padding: for month 3 they end in "-3-1" and
     * "-3-31". Set by indexMonth and by the month click listener.
     */
    private String startMonth, endMonth;

    public static TaskFormEvaluateFragment newInstance() {
        return new TaskFormEvaluateFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject field; taskEvaluatePresenter is null until this runs, and initDatas
        // depends on it.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_form_evaluate;
    }

    @Override
    public void initDatas() {
        // Attaching first lets the presenter's results reach showEvaluateList and
        // showEvaluateCount.
        taskEvaluatePresenter.attachView(this);
        try {
            showDialog();
            // Loads the current tab with whatever type, departmentId and curDate hold at this
            // point; configViews is where departmentId and curDate get their first values.
            taskEvaluatePresenter.getEvaluateList(type, departmentId, curDate);

            // Asks for the opposite tab's rows only to label that tab with a count: type 0
            // requests type 1, and type 1 requests type 0.
            if(type == 0){
                taskEvaluatePresenter.getEvaluateCount(1, departmentId,  curDate);
            }else if(type == 1){
                taskEvaluatePresenter.getEvaluateCount(0, departmentId,  curDate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads today's date into curYear, curMonth and curDay. The increment makes curMonth run from
     * 1 to 12, so it can be matched against Month.month and written into curDate.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);
        curDay = cal.get(Calendar.DATE);
        curMonth++;
    }

    @Override
    public void configViews() {
        setTitle("人员考核");
        linearSearch.setVisibility(View.VISIBLE);
        searchImg.setImageResource(R.mipmap.more);
        linearClassify.setVisibility(View.GONE);
        tvClass.setText("确定");
        getDate();
        // Batch-mode views start hidden. The more popup, a long press or the adapter's long-click
        // callback show them.
        linearSelected.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // Each tab's tag is its index, which onTabSelected casts back to int to tell the two tabs
        // apart.
        for (int i = 0; i < task.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }

        // Fires both for user taps and for the programmatic selections made when showEvaluateList
        // or showEvaluateCount rebuild the tabs; addNum is what tells those two apart.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags are set to the tab's index at every place tabs are created, so this cast
                // always finds an Integer.
                int position = (int) tab.getTag();
                if (position == 0) {
                    // addNum is true right after a rebuild. TabLayout selects tab 0 as it is added
                    // to an empty layout, and this branch consumes that event. When the shown tab
                    // is 1, the flag stays set so it can also consume the select() of tab 1 that
                    // follows; otherwise it is cleared here, because a later select() of tab 0 is
                    // only a reselect.
                    if (addNum) {
                        if(type == 1){
                            addNum = true;
                        }else{
                            addNum = false;
                        }

                        return;
                    } else {
                        // This is a real tap: it switches type, leaves batch mode so stale check
                        // boxes are cleared, and reloads the list. The other tab's count is not
                        // refreshed on this path.
                        type = 0;
                        if (isShow) {
                            isShow = false;
                            setShowFalse();
                        }
                        linearSearch.setVisibility(View.VISIBLE);
                        try {
                            showDialog();
                            taskEvaluatePresenter.getEvaluateList(type, departmentId, curDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (position == 1) {
                    // Consumes the select() of tab 1 that follows a rebuild while type is 1.
                    if (addNum) {
                        addNum = false;
                        return;
                    } else {
                        // Follows the same steps as tab 0, with type 1.
                        type = 1;

                        if (isShow) {
                            isShow = false;
                            setShowFalse();
                        }
                        linearSearch.setVisibility(View.VISIBLE);
                        try {
                            showDialog();
                            taskEvaluatePresenter.getEvaluateList(type, departmentId, curDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Seeds the department selection with the logged-in department, so
        // SelectDepartmentActivity opens with it preselected.
        Organization.Departments departments = new Organization.Departments();
        departments.id = SharedPreferencesUtil.getInstance().getInt("departmentId");
        departments.name = SharedPreferencesUtil.getInstance().getString("departmentName");
        selectDepartList.add(departments);

        tvDepartment.setText(SharedPreferencesUtil.getInstance().getString("departmentName"));
        departmentId = SharedPreferencesUtil.getInstance().getInt("departmentId");
        // For month 3 this gives curYear + "-03-01"; months below 10 get a leading zero.
        curDate = curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-01";

        // monthAdapter is still null here, so addMonth only fills months with the twelve months of
        // the current year and shifts no index.
        addMonth(curYear);

        monthAdapter = new ScheduleWeekAdapter(mContext, months, itemMClickListener);
        recyclerViewMonth.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMonth.setLayoutManager(mLayoutManager);
        recyclerViewMonth.setAdapter(monthAdapter);

        // With only the current year loaded, the match is curMonth - 1, for example index 2 for
        // March, and that item becomes the highlighted, scrolled-to one.
        int index = indexMonth();
        if(index != -1){
            monthIndex = index;
            monthAdapter.setPos(index);
            monthAdapter.notifyDataSetChanged();
            recyclerViewMonth.scrollToPosition(index);
        }

        // When the strip cannot scroll further left, the previous year is put in front. The check
        // on the first year means no year before 2000 is ever added.
        recyclerViewMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerViewMonth.canScrollHorizontally(-1)) {
                    if (months != null &&
                            months.size() > 0) {
                        if(months.get(0).year > 2000){
                            addMonth(months.get(0).year - 1);
                        }
                    }
                }
            }
        });

        // The fragment itself is passed as the row click listener, so taps land in onItemClick;
        // check-box taps and long presses go to the listener set just below.
        formEvaluateNoAdapter = new TaskFormEvaluateNoAdapter(mContext, evaluateNo, this);
        recyclerViewNo.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
        recyclerViewNo.setLayoutManager(mLayoutManager1);
        recyclerViewNo.setAdapter(formEvaluateNoAdapter);
        recyclerViewNo.setOnLongClickListener(onLongClickListener);
        formEvaluateNoAdapter.setOnEvaluateSelectClickListener(onEvaluateSelectClickNoListener);

        // Both popups are built once here; afterwards onViewClicked only shows them.
        showMoreWindow();
        showLevelPopup();
    }

    /**
     * Callbacks from the row adapter: one toggles a row's selection, and the other enters batch
     * mode.
     */
    TaskFormEvaluateNoAdapter.OnEvaluateSelectClickListener onEvaluateSelectClickNoListener = new TaskFormEvaluateNoAdapter.OnEvaluateSelectClickListener() {
        @Override
        public void onEvaluateSelectClick(int position) {
            // Flips the tapped row's isSelect, then refreshes the selected counter. The select-all
            // icon shows as checked only when every row is selected.
            if (evaluateNo != null && evaluateNo.size() > 0) {
                if (evaluateNo.get(position).isSelect) {
                    evaluateNo.get(position).isSelect = false;
                } else {
                    evaluateNo.get(position).isSelect = true;
                }
            }
            formEvaluateNoAdapter.notifyDataSetChanged();

            setSelectText();
            if (isSelectAll()) {
                imgSelect.setImageResource(R.mipmap.choose_check);
            } else {
                imgSelect.setImageResource(R.mipmap.choose_default);
            }
        }

        @Override
        public void onEvaluateLongClick() {
            isShow = true;
            linearSearch.setVisibility(View.GONE);
            linearClassify.setVisibility(View.VISIBLE);
            linearSelected.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            selectType = 1;
            imgGood.setVisibility(View.VISIBLE);
            imgPass.setVisibility(View.GONE);
            imgGoodNo.setVisibility(View.GONE);

            if (evaluateNo != null && evaluateNo.size() > 0) {
                for (int i = 0; i < evaluateNo.size(); i++) {
                    evaluateNo.get(i).isShow = true;
                }
            }
            formEvaluateNoAdapter.notifyDataSetChanged();

            if (onEvaluateLongClickListener != null) {
                onEvaluateLongClickListener.onEvaluateLongClick(1);
            }
        }
    };

    /**
     * Counts the rows whose isSelect is set and shows that number, for example "2" when two of
     * five rows are ticked; an empty list shows "0".
     */
    private void setSelectText() {
        int sel = 0;
        if (evaluateNo != null && evaluateNo.size() > 0) {
            for (int i = 0; i < evaluateNo.size(); i++) {
                if (evaluateNo.get(i).isSelect) {
                    sel++;
                }
            }
        }
        tvSelected.setText("" + sel);
    }

    OnRvItemClickListener onRvItemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            TaskEvaluateBean.TaskEvaluate taskEvaluate = evaluated.get(position);
            Intent i = new Intent(mContext, TaskEvaluatePersonSActivity.class);
            i.putExtra("type", type);
            i.putExtra("taskEvaluate", taskEvaluate);
            i.putExtra("curDate",  curDate);
            i.putExtra("departmentId", departmentId);
            startActivity(i);
        }
    };

    /**
     * Set on the RecyclerView. It does the same as the adapter's long-click callback, except that
     * it leaves linearSearch visible and does not call onEvaluateLongClickListener.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            isShow = true;
            linearClassify.setVisibility(View.VISIBLE);
            linearSelected.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            selectType = 1;
            imgGood.setVisibility(View.VISIBLE);
            imgPass.setVisibility(View.GONE);
            imgGoodNo.setVisibility(View.GONE);

            if (evaluateNo != null && evaluateNo.size() > 0) {
                for (int i = 0; i < evaluateNo.size(); i++) {
                    evaluateNo.get(i).isShow = true;
                }
            }
            formEvaluateNoAdapter.notifyDataSetChanged();
            return true;
        }
    };

    /**
     * In batch mode a row click toggles that row's selection, as the check box does; otherwise it
     * opens the row's detail screen.
     */
    @Override
    public void onItemClick(View view, int position, Object o) {
        if (isShow) {
            if (evaluateNo != null && evaluateNo.size() > 0) {
                if (evaluateNo.get(position).isSelect) {
                    evaluateNo.get(position).isSelect = false;
                } else {
                    evaluateNo.get(position).isSelect = true;
                }
            }
            formEvaluateNoAdapter.notifyDataSetChanged();

            setSelectText();
            if (isSelectAll()) {
                imgSelect.setImageResource(R.mipmap.choose_check);
            } else {
                imgSelect.setImageResource(R.mipmap.choose_default);
            }
        } else {
            // Opens the detail screen with request code 1; onActivityResult reloads the list and
            // count when that screen returns RESULT_OK.
            TaskEvaluateBean.TaskEvaluate evaluate = evaluateNo.get(position);
            Intent intent = new Intent(mContext, TaskEvaluatePersonSActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("taskEvaluate", evaluate);
            intent.putExtra("curDate",  curDate);
            intent.putExtra("departmentId", departmentId);
            startActivityForResult(intent,1);
        }
    }

    /**
     * Leaves batch mode. It hides the batch views, resets the select-all state and counter, clears
     * isShow and isSelect on every row, and tells the host listener with 0. Every caller clears
     * isShow before calling this and makes linearSearch visible again afterwards.
     */
    private void setShowFalse() {
        linearClassify.setVisibility(View.GONE);
        linearSelected.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        isSelectAll = false;
        imgSelect.setImageResource(R.mipmap.choose_default);
        tvSelected.setText("0");

        if (evaluateNo != null && evaluateNo.size() > 0) {
            for (int i = 0; i < evaluateNo.size(); i++) {
                evaluateNo.get(i).isShow = false;
                evaluateNo.get(i).isSelect = false;
            }
        }
        formEvaluateNoAdapter.notifyDataSetChanged();
        if (onEvaluateLongClickListener != null) {
            onEvaluateLongClickListener.onEvaluateLongClick(0);
        }
    }

    /**
     * True while batch mode is on; it decides whether a row click toggles selection and whether
     * back leaves batch mode or finishes the activity.
     */
    private boolean isShow = false;

    /**
     * Handles the title bar, the batch bar and the grade choices; the selectType set here is what
     * linear_classify later submits.
     */
    @OnClick({R.id.linear_back, R.id.img_select, R.id.linear_classify, R.id.linear_search,
            R.id.linear_department, R.id.linear_good, R.id.linear_pass, R.id.linear_good_no
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                // Back first leaves batch mode; only outside batch mode does it finish the host
                // activity.
                if (isShow) {
                    isShow = false;
                    setShowFalse();

                    linearSearch.setVisibility(View.VISIBLE);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.linear_classify:
                try {
                    showDialog();
                    // Passes the whole evaluateNo list, with each row's isSelect flag, together
                    // with the chosen grade and month; on success checkPersonS resets the screen
                    // and reloads.
                    taskEvaluatePresenter.checkPerson(curDate, selectType, evaluateNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_select:
                // selectAll runs first so the counter shows the new selection.
                selectAll();
                setSelectText();
                break;
            case R.id.linear_search:
                if (popupWindowMore != null && !popupWindowMore.isShowing()) {
                    popupWindowMore.showAsDropDown(view);
                }
                break;
            case R.id.linear_department:
                if (taskPassPopup != null && !taskPassPopup.isShowing()) {
                    taskPassPopup.showAsDropDown(view);
                }
                break;
            // Grades 1, 2 and 3 match linear_good, linear_pass and linear_good_no; only the
            // matching tick image is shown.
            case R.id.linear_good:
                selectType = 1;
                imgGood.setVisibility(View.VISIBLE);
                imgPass.setVisibility(View.GONE);
                imgGoodNo.setVisibility(View.GONE);
                break;
            case R.id.linear_pass:
                selectType = 2;
                imgGood.setVisibility(View.GONE);
                imgPass.setVisibility(View.VISIBLE);
                imgGoodNo.setVisibility(View.GONE);
                break;
            case R.id.linear_good_no:
                selectType = 3;
                imgGood.setVisibility(View.GONE);
                imgPass.setVisibility(View.GONE);
                imgGoodNo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 是否全选
     */
    private boolean isSelectAll() {
        // True only when the list is non-empty and every row is selected. With three rows and two
        // selected, the loop reaches the unselected one, sets false and stops; an empty list also
        // gives false.
        boolean select = false;
        if (evaluateNo != null && evaluateNo.size() > 0) {
            for (int i = 0; i < evaluateNo.size(); i++) {
                if (evaluateNo.get(i).isSelect) {
                    select = true;
                } else {
                    select = false;
                    break;
                }
            }
        }
        return select;
    }

    /**
     * 全选
     */
    private void selectAll() {
        // This toggles by the items' current state and keeps the isSelectAll field in step. The
        // field changes only here and in setShowFalse.
        if (isSelectAll()) {
            isSelectAll = false;
            if (evaluateNo != null && evaluateNo.size() > 0) {
                for (int i = 0; i < evaluateNo.size(); i++) {
                    evaluateNo.get(i).isSelect = false;
                }
            }
            imgSelect.setImageResource(R.mipmap.choose_default);
        } else {
            isSelectAll = true;
            if (evaluateNo != null && evaluateNo.size() > 0) {
                for (int i = 0; i < evaluateNo.size(); i++) {
                    evaluateNo.get(i).isSelect = true;
                }
            }
            imgSelect.setImageResource(R.mipmap.choose_check);
        }
        formEvaluateNoAdapter.notifyDataSetChanged();
    }

    /**
     * Result of getEvaluateList. The type parameter is the loaded tab's type and hides the field
     * of the same name.
     */
    @Override
    public void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> evaluateList, int type) {
        dismissDialog();
        // The list is cleared before refilling, so an empty or null result leaves no stale rows
        // behind.
        evaluateNo.clear();

        if (evaluateList != null && evaluateList.size() > 0) {

            // The loaded tab's label gets its row count, for example "已考核(3)" for three evaluated
            // rows; the other label keeps its last value.
            if (type == 0) {
                task[0] = "未考核(" + evaluateList.size() + ")";
            } else if (type == 1) {
                task[1] = "已考核(" + evaluateList.size() + ")";
            }

            evaluateNo.addAll(evaluateList);
            // Set before the rebuild so onTabSelected ignores the selections the rebuild causes
            // instead of starting another load.
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0; i < task.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            // Puts the selection back on the loaded tab after removeAllTabs.
            tabLayout.getTabAt(type).select();


        } else {
            if (type == 0) {
                task[0] = "未考核";
            } else if (type == 1) {
                task[1] = "已考核";
            }
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0; i < task.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(type).select();
        }

        // The empty-state layout below is shown only when no rows came back.
        formEvaluateNoAdapter.setData(evaluateNo);

        if (evaluateNo != null && evaluateNo.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once by showMoreWindow and dropped down under the more button from linear_search.
     */
    private PopupWindow popupWindowMore;

    private void showMoreWindow() {
        if (popupWindowMore == null) {
            // Inflated with no parent; the PopupWindow sizes it to full width and content height,
            // and the constructor's true makes it focusable.
            View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popup_more_task_form, null);
            final TextView tvTest = popupWindowView.findViewById(R.id.tv_test);
            final TextView tvMake = popupWindowView.findViewById(R.id.tv_table_make);
            final TextView tvCancel = popupWindowView.findViewById(R.id.tv_cancel);
            final FrameLayout frameA = popupWindowView.findViewById(R.id.frame_a);

            tvTest.setText("批量考核人员成绩");
            tvTest.setOnClickListener(onClickListener);
            tvMake.setOnClickListener(onClickListener);
            tvCancel.setOnClickListener(onClickListener);
            frameA.setOnClickListener(onClickListener);

            // 创建PopupWindow对象
            popupWindowMore = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowMore.setOutsideTouchable(true);
            popupWindowMore.setTouchable(true);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindowMore.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindowMore.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Handles clicks inside the more popup. Every entry dismisses the popup, and tv_test then
     * enters batch mode the same way the adapter's long-click callback does.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_test:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    isShow = true;
                    linearSearch.setVisibility(View.GONE);
                    linearClassify.setVisibility(View.VISIBLE);
                    linearSelected.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    selectType = 1;
                    imgGood.setVisibility(View.VISIBLE);
                    imgPass.setVisibility(View.GONE);
                    imgGoodNo.setVisibility(View.GONE);

                    if (evaluateNo != null && evaluateNo.size() > 0) {
                        for (int i = 0; i < evaluateNo.size(); i++) {
                            evaluateNo.get(i).isShow = true;
                        }
                    }
                    formEvaluateNoAdapter.notifyDataSetChanged();

                    if (onEvaluateLongClickListener != null) {
                        onEvaluateLongClickListener.onEvaluateLongClick(1);
                    }
                    break;
                case R.id.tv_table_make:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }

                    break;
                case R.id.tv_cancel:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    break;
                case R.id.frame_a:
                    if (popupWindowMore != null && popupWindowMore.isShowing()) {
                        popupWindowMore.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 层次
     */
    private List<String> taskPassList = new ArrayList<>();
    /**
     * -1 means no choice has been made yet; it is set to position + 1 when an entry is picked.
     */
    private int passType = -1;
    private PopupWindow taskPassPopup;
    private SelectTaskTypeAdapter taskPassAdapter;
    private RecyclerView taskPassReclerView;

    /**
     * Builds the department-filter popup once, with the two entries "全部" and "部门". passType is
     * still -1 on that first call, so no entry starts highlighted.
     */
    private void showLevelPopup() {
        if (taskPassPopup == null) {
            taskPassList.add("全部");
            taskPassList.add("部门");

            View taskPassView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);

            taskPassReclerView = taskPassView.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            taskPassReclerView.setLayoutManager(mLayoutManager);
            taskPassAdapter = new SelectTaskTypeAdapter(mContext, taskPassList, onRvItemTClickListener);
            taskPassReclerView.setAdapter(taskPassAdapter);

            if (passType == 1) {
                taskPassAdapter.setPos(0);
            } else if (passType == 2) {
                taskPassAdapter.setPos(1);
            } else {
                taskPassAdapter.setPos(-1);
            }
            taskPassAdapter.notifyDataSetChanged();


            // 创建PopupWindow对象
            taskPassPopup = new PopupWindow(taskPassView, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskPassPopup.setFocusable(true);
            taskPassPopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            taskPassPopup.setBackgroundDrawable(dw);
            taskPassPopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    //passType 1全部 2部门
    OnRvItemClickListener onRvItemTClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            // Records and highlights the choice before acting on it. Position 0 clears the filter
            // and reloads at once; position 1 waits for SelectDepartmentActivity to return.
            if (taskPassPopup != null) {
                taskPassPopup.dismiss();
            }
            passType = position + 1;
            taskPassAdapter.setPos(position);
            taskPassAdapter.notifyDataSetChanged();

            if (position == 0) {
                selectDepartList.clear();
                if (isShow) {
                    isShow = false;
                    setShowFalse();
                    linearSearch.setVisibility(View.VISIBLE);
                }
                // For "全部" the presenter receives departmentId 0. selectDepartList was emptied, so
                // the next picker opens with nothing preselected.
                departmentId = 0;

                tvDepartment.setText(taskPassList.get(position));
                try {
                    showDialog();
                    taskEvaluatePresenter.getEvaluateList(type, departmentId,  curDate);

                    if(type == 0){
                        taskEvaluatePresenter.getEvaluateCount(1, departmentId, curDate);
                    }else if(type == 1){
                        taskEvaluatePresenter.getEvaluateCount(0, departmentId, curDate);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                    // Asks for at most one department ("max" 1) and preselects the current choice;
                    // the result arrives in onActivityResult with request code 2.
                    Intent intent = new Intent(mContext, SelectDepartmentActivity.class);
                    intent.putExtra("name", "选择当前部门");
                    intent.putExtra("person", selectDepartList);
                    intent.putExtra("pid", 0);
                    intent.putExtra("max", 1);
                    startActivityForResult(intent, 2);
            }


        }
    };
    private boolean isSelectAll = false;
    /**
     * Grade sent with checkPerson: 1, 2 or 3 for linear_good, linear_pass and linear_good_no. Each
     * entry into batch mode resets it to 1.
     */
    private int selectType = 1;
    /**
     * Set just before each tab rebuild so onTabSelected swallows the programmatic selections;
     * onTabSelected clears it once those selections are consumed.
     */
    private boolean addNum = false;

    @Override
    public void showEvaluateCount(List<TaskEvaluateBean.TaskEvaluate> taskEvaluateList, int type) {
        if (taskEvaluateList != null && taskEvaluateList.size() > 0) {

            if (type == 0) {
                task[0] = "未考核(" + taskEvaluateList.size() + ")";
            } else if (type == 1) {
                task[1] = "已考核(" + taskEvaluateList.size() + ")";
            }
            // Uses the same rebuild as showEvaluateList, but evaluateNo and the adapter are left
            // untouched, so the shown list stays as it is.
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0; i < task.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(this.type).select();


        } else {
            if (type == 0) {
                task[0] = "未考核";
            } else if (type == 1) {
                task[1] = "已考核";
            }
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0; i < task.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(this.type).select();
        }
    }

    @Override
    public void checkPersonS(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        isShow = false;
        setShowFalse();

        linearSearch.setVisibility(View.VISIBLE);
        try {
            showDialog();
            taskEvaluatePresenter.getEvaluateList(type, departmentId,  curDate);

            if(type == 0){
                taskEvaluatePresenter.getEvaluateCount(1, departmentId, curDate);
            }else if(type == 1){
                taskEvaluatePresenter.getEvaluateCount(0, departmentId,  curDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError() {
        // Each of these callbacks ends a request, so each closes the progress dialog that
        // showDialog opened before that request.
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

    @Override
    public void tokenExceed() {
        // Session expired: clears every stored preference, finishes every activity tracked by
        // ActivityCollector and opens the login screen.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view that initDatas attached.
        if (taskEvaluatePresenter != null) {
            taskEvaluatePresenter.detachView();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void attachView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the detail screen and request 2 is the department picker; both reload only
        // on RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    showDialog();
                    taskEvaluatePresenter.getEvaluateList(type, departmentId,  curDate);

                    if(type == 0){
                        taskEvaluatePresenter.getEvaluateCount(1, departmentId, curDate);
                    }else if(type == 1){
                        taskEvaluatePresenter.getEvaluateCount(0, departmentId, curDate);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 2){
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The picker returns a serializable list under "person", and only its first
                    // entry is used, matching the max of 1 that was sent. An empty or missing list
                    // leaves departmentId and the label unchanged.
                    selectDepartList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        departmentId = selectDepartList.get(0).id;
                        tvDepartment.setText(selectDepartList.get(0).name);
                        if (isShow) {
                            isShow = false;
                            setShowFalse();
                            linearSearch.setVisibility(View.VISIBLE);
                        }
                        try {
                            showDialog();
                            taskEvaluatePresenter.getEvaluateList(type, departmentId, curDate);

                            if(type == 0){
                                taskEvaluatePresenter.getEvaluateCount(1, departmentId, curDate);
                            }else if(type == 1){
                                taskEvaluatePresenter.getEvaluateCount(0, departmentId, curDate);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Month click: leaves batch mode, highlights the month, then reloads the list and count for
     * it.
     */
    OnRvItemClickListener itemMClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            isMonthChange = true;
            if (isShow) {
                isShow = false;
                setShowFalse();
                linearSearch.setVisibility(View.VISIBLE);
            }
            monthIndex = position;
            monthAdapter.setPos(position);
            monthAdapter.notifyDataSetChanged();

            // Shows the month as year + "年" + month + "月", so March ends in "年3月".
            tvYear.setText(months.get(position).year +
                    "年" + months.get(position).month + "月");

            Month month = months.get(position);
            if(month != null){
                // startMonth and endMonth are updated only when TimeUtil.getMonthOfDay returns a
                // nonzero day count.
                int days = TimeUtil.getMonthOfDay(month.year, month.month);
                if(days != 0){
                    startMonth = month.year + "-" + month.month + "-" + "1";
                    endMonth = month.year + "-" + month.month + "-" + days;
                }
            }

            // Unlike startMonth, curDate is zero-padded and always uses day 01, so month 3 gives a
            // value ending in "-03-01".
            curDate = month.year + "-" + (month.month < 10 ? "0" + month.month : month.month) + "-" + "01";
            try {
                showDialog();
                taskEvaluatePresenter.getEvaluateList(type, departmentId, curDate);

                if(type == 0){
                    taskEvaluatePresenter.getEvaluateCount(1, departmentId, curDate);
                }else if(type == 1){
                    taskEvaluatePresenter.getEvaluateCount(0, departmentId, curDate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only one listener is kept: a later call replaces it, and null stops the notifications, since
     * every call site checks for null.
     */
    public void setOnEvaluateLongClickListener(OnEvaluateLongClickListener onEvaluateLongClickListener) {
        this.onEvaluateLongClickListener = onEvaluateLongClickListener;
    }

    private boolean isMonthChange = false;
    /**
     * Lets the host react to batch mode: it receives 1 when batch mode starts from the adapter's
     * long click or the more popup, and 0 each time setShowFalse ends it.
     */
    public interface OnEvaluateLongClickListener {
        void onEvaluateLongClick(int type);
    }

    /**
     * Builds January to December of nextYear. It puts them before the existing months, or uses
     * them as the whole list when months is empty, so months stays in ascending order when
     * nextYear is the year before the first loaded one.
     */
    private void addMonth(int nextYear) {
        List<Month> tempList = new ArrayList<>();
        tempList.add(new Month(nextYear, 1, "一月"));
        tempList.add(new Month(nextYear, 2, "二月"));
        tempList.add(new Month(nextYear, 3, "三月"));
        tempList.add(new Month(nextYear, 4, "四月"));
        tempList.add(new Month(nextYear, 5, "五月"));
        tempList.add(new Month(nextYear, 6, "六月"));
        tempList.add(new Month(nextYear, 7,  "七月"));
        tempList.add(new Month(nextYear, 8,  "八月"));
        tempList.add(new Month(nextYear, 9,  "九月"));
        tempList.add(new Month(nextYear, 10, "十月"));
        tempList.add(new Month(nextYear, 11, "十一月"));
        tempList.add(new Month(nextYear, 12, "十二月"));

        if (months != null && months.size() > 0) {
            months.addAll(0, tempList);
        } else {
            months.addAll(tempList);
        }

        if (monthAdapter != null) {
            // keep the selected month selected after prepending a year
            if (months != null && months.size() > 0) {
                if (monthIndex < months.size()) {
                    // For example, with March selected at index 2, prepending a year moves March
                    // to index 14, and monthIndex becomes 14.
                    monthAdapter.setPos(tempList.size() + monthIndex);
                    monthIndex += tempList.size();
                }
            }
            monthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the loaded month that matches today's curYear and curMonth, sets startMonth and
     * endMonth for it, and returns its index; it returns -1 when no loaded month matches.
     */
    public int indexMonth() {
        if (months != null &&
                months.size() > 0) {
            for (int i = 0; i < months.size(); i++) {
                if (curYear == months.get(i).year &&
                        curMonth == months.get(i).month) {
                    int days = TimeUtil.getMonthOfDay(months.get(i).year, months.get(i).month);
                    if(days != 0){
                        startMonth = months.get(i).year + "-" + months.get(i).month + "-" + "1";
                        endMonth = months.get(i).year + "-" + months.get(i).month + "-" + days;
                    }
                    return i;
                }
            }
        }
        return -1;
    }
}
