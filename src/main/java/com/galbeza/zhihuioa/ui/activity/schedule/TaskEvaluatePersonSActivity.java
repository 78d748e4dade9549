/*
 * Shows one person's task forms for a month in two tabs, not yet evaluated (type 0) and evaluated
 * (type 1), and lets the user grade them either one row at a time through a three-grade popup or
 * in a batch mode with a selection bar. Intent extras supply the person, the department and the
 * starting date. Every data request goes through the injected presenter, which answers through the
 * View callbacks that refill evaluatePerson, relabel the tabs with counts and fill the header
 * line. A horizontal month strip sets curDate, reruns the queries and prepends earlier years as
 * the user scrolls left. The isShow flag marks batch mode, the addNum flag swallows the tab events
 * fired while tabs are rebuilt, and a successful grading or a RESULT_OK from a child screen
 * reloads the current tab.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.bean.TaskFormBean;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.ScheduleWeekAdapter;
import com.galbeza.zhihuioa.ui.adapter.SelectTaskTypeAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskFormEvaluatePersonAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskEvaluatePersonContract;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePersonPresenter;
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
 * Also serves as the row click listener handed to the list adapter, so a tap on a row either
 * toggles its selection in batch mode or opens the task detail.
 */
public class TaskEvaluatePersonSActivity extends BaseActivity implements TaskEvaluatePersonContract.View, OnRvItemClickListener {
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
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
    /**
     * Filled in setupActivityComponent, attached in initDatas and detached in onDestroy.
     */
    @Inject
    TaskEvaluatePersonPresenter taskEvaluatePersonPresenter;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView_month)
    RecyclerView recyclerViewMonth;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.linear_good)
    LinearLayout linearGood;
    @BindView(R.id.linear_pass)
    LinearLayout linearPass;
    @BindView(R.id.linear_good_no)
    LinearLayout linearGoodNo;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.img_pass)
    ImageView imgPass;
    @BindView(R.id.img_good_no)
    ImageView imgGoodNo;
    @BindView(R.id.tv_department1)
    TextView tvDepartment1;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * Adapter of the month strip; its setPos marks the highlighted month and must be followed by
     * notifyDataSetChanged to redraw.
     */
    private ScheduleWeekAdapter monthAdapter;
    private TaskFormEvaluatePersonAdapter taskFormEvaluatePersonAdapter;
    private List<TaskFormBean> taskFormBeans = new ArrayList<TaskFormBean>();
    /**
     * Rows of the tab in view as delivered by showEvaluatePersonList. The adapter, both selection
     * handlers and the grading calls all read and flip the isShow and isSelect flags on these same
     * objects.
     */
    public ArrayList<TaskEvaluateBean.TaskEvaluate> evaluatePerson = new ArrayList<>();
    /**
     * Read from the intent, 0 when absent, and only sent with the header query after a month
     * change.
     */
    private int departmentId;//部门ID
    /**
     * Date string sent with every query. It comes from the intent, or after a month tap is rebuilt
     * as year-MM-01 with a zero-padded month.
     */
    private String curDate;//当前时间
    /**
     * Person whose forms are listed; its userId keys every query, and showEvaluateList may replace
     * it with the first header record it receives.
     */
    private TaskEvaluateBean.TaskEvaluate taskEvaluate;
    private Calendar cal;
    /**
     * Year and 1-based month used to find the month to highlight in the strip; filled from curDate
     * or, without one, from today.
     */
    private int curYear;
    private int curMonth;
    private int curDay;
    /**
     * Base tab labels indexed by type. The presenter callbacks overwrite an entry with a count
     * suffix and reset it to the bare label when a result is empty.
     */
    private String[] task = {"未考核","已考核"};
    /**
     * Taken from the intent's type extra and only forwarded to TaskEvaluateTotalActivity; it does
     * not choose the tab.
     */
    private int typeE = 0;
    /**
     * Picks which list is fetched and which tab is reselected after the counts arrive.
     */
    private int type = 0;//类型:未考核0,已考核1
    /**
     * More menu built once in showMoreWindow and shown below the more button.
     */
    private PopupWindow popupWindowMore;
    /**
     * Months shown in the strip, oldest first; it grows at the front one year at a time.
     */
    private List<Month> months = new ArrayList<Month>();
    private int pageNumber = 1;//当前页
    private int pageCount = 10;//单页显示条数
    private boolean isMonthChange = false;
    private boolean isSelectAll = false;//是否全选
    /**
     * Grade chosen in the batch bar, 1, 2 or 3 for the three options; reset to 1 whenever batch
     * mode is entered.
     */
    private int selectType =1;//考核：优秀
    /**
     * True while batch mode is on; it changes what a row tap, the toolbar back and the hardware
     * back key do.
     */
    private boolean isShow = false;
    private boolean isBack = false;
    /**
     * Set before the tabs are rebuilt, so the onTabSelected calls fired by adding the first tab,
     * or by selecting tab 1, return without starting another load.
     */
    private boolean addNum = false;
    private String startMonth;
    private String endMonth;
    //选中考核
    private int curCheckPos;
    /**
     * Adapter, popup and list of the per-row grade chooser, all created once in showLevelPopup.
     */
    private SelectTaskTypeAdapter taskPassAdapter;
    private PopupWindow taskPassPopup;
    private RecyclerView taskPassReclerView;
    /**
     * Measured size of the grade popup's content, used by showUp to centre the popup above the
     * anchor.
     */
    private int popupWidth, popupHeight;
    /**
     * Adapter callbacks for a row's checkbox, a long press on a row and a row's grade button.
     */
    TaskFormEvaluatePersonAdapter.OnEvaluateSelectClickListener onEvaluateSelectClickListener = new TaskFormEvaluatePersonAdapter.OnEvaluateSelectClickListener() {
        @Override
        public void onEvaluateSelectClick(int position) {
            // The guard only skips the toggle; the list is still redrawn and the counters
            // refreshed.
            if (evaluatePerson != null && evaluatePerson.size() > 0) {
                if (evaluatePerson.get(position).isSelect) {
                    evaluatePerson.get(position).isSelect = false;
                } else {
                    evaluatePerson.get(position).isSelect = true;
                }
            }
            taskFormEvaluatePersonAdapter.notifyDataSetChanged();
            setSelectText();
            // The select-all icon follows the rows: it turns checked only when every row is
            // selected, for example after ticking the last of three rows one by one.
            if (isSelectAll()) {
                imgSelect.setImageResource(R.mipmap.choose_check);
            } else {
                imgSelect.setImageResource(R.mipmap.choose_default);
            }
        }

        @Override
        public void onEvaluateLongClick() {
            // A long press enters batch mode the same way as the more-menu entry: it shows the
            // selection and grade bars, hides the more button, defaults the grade to the first
            // option and shows a checkbox on every row with nothing ticked.
            isShow = true;
            linearClassify.setVisibility(View.VISIBLE);
            linearSelected.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            linearSearch.setVisibility(View.GONE);
            selectType = 1;
            imgGood.setVisibility(View.VISIBLE);
            imgPass.setVisibility(View.GONE);
            imgGoodNo.setVisibility(View.GONE);
            if (evaluatePerson != null && evaluatePerson.size() > 0) {
                for (int i = 0; i < evaluatePerson.size(); i++) {
                    evaluatePerson.get(i).isShow = true;
                    evaluatePerson.get(i).isSelect = false;
                }
            }
            taskFormEvaluatePersonAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEvaluateCheckClick(View view, int position) {
            // Stored for onRvItemTClickListener, which runs later when a grade is picked.
            curCheckPos = position;
            // With more than two rows, the last row opens the popup above itself so it is not
            // pushed below the list; with two rows or fewer, or for any other row, it drops down
            // below the button.
            if (evaluatePerson.size() > 2) {
                if (position == evaluatePerson.size() - 1) {
                    showUp(view);
                } else {
                    // The isShowing check keeps a second tap from showing the popup again.
                    if (taskPassPopup != null && !taskPassPopup.isShowing()) {
                        taskPassPopup.showAsDropDown(view);
                    }
                }
            } else {
                if (taskPassPopup != null && !taskPassPopup.isShowing()) {
                    taskPassPopup.showAsDropDown(view);
                }
            }

        }
    };
    /**
     * Month strip click handler: it moves the highlight, updates the year label and curDate, then
     * reruns the list, count and header queries for the chosen month.
     */
    OnRvItemClickListener itemMClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            isMonthChange = true;
            monthIndex = position;
            monthAdapter.setPos(position);
            monthAdapter.notifyDataSetChanged();
            tvYear.setText(months.get(position).year+"年"+months.get(position).month+"月");
            Month zMonth = months.get(position);
            if (zMonth != null ) {
                // Example: tapping March of year Y gives startMonth "Y-3-1" and endMonth "Y-3-31";
                // when getMonthOfDay returns 0 both keep their previous values.
                int day = TimeUtil.getMonthOfDay(zMonth.year,zMonth.month);
                if (day != 0) {
                    startMonth = zMonth.year + "-" + zMonth.month + "-1";
                    endMonth = zMonth.year + "-" + zMonth.month + "-" + day;
                }
            }
            // Unlike startMonth, curDate pads the month, so March becomes "Y-03-01", always the
            // first of the month whatever day came in the intent.
            curDate = zMonth.year + "-"+(zMonth.month < 10 ? "0"+zMonth.month : zMonth.month)+"-01";
            try {
                // Nothing is requested without a person record.
                if (taskEvaluate != null) {
                    showDialog();
                    taskEvaluatePersonPresenter.getEvaluatePersonList(type, taskEvaluate.userId,curDate);
                    // The count query asks for the other tab, 1 - type, because
                    // showEvaluatePersonList already labels the tab whose list comes back with its
                    // size.
                    if (type==0){
                        taskEvaluatePersonPresenter.getEvaluatePersonCount(1, taskEvaluate.userId,curDate);
                    }else if (type==1){
                        taskEvaluatePersonPresenter.getEvaluatePersonCount(0, taskEvaluate.userId,curDate);
                    }

                    // Refreshes the header record; showEvaluateList replaces taskEvaluate with the
                    // first result.
                    taskEvaluatePersonPresenter.getEvaluateList(1, departmentId, taskEvaluate.userId,curDate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Grade picked in the per-row popup, 1 to 3, or -1 before any pick; showLevelPopup maps it
     * back to a highlight position.
     */
    private int passType=-1;
    private List<String> taskPassList = new ArrayList<>();
    /**
     * Grade popup item handler: positions 0, 1 and 2 become grades 1, 2 and 3, the same codes
     * selectType uses in the batch bar.
     */
    OnRvItemClickListener onRvItemTClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            if (taskPassPopup != null) {
                taskPassPopup.dismiss();
            }
            passType =  position+1;
            taskPassAdapter.setPos(position);
            taskPassAdapter.notifyDataSetChanged();
            // Outside batch mode only the tapped row should be sent, so any leftover selection is
            // cleared first; in batch mode the tapped row is added to the rows already ticked.
            if (!isShow) {
                for (int i = 0; i < evaluatePerson.size(); i++) {
                    evaluatePerson.get(i).isSelect = false;
                }
            }
            evaluatePerson.get(curCheckPos).isSelect =true;
            try {
                showDialog();
                // The whole list goes to the presenter with the isSelect flags as set here;
                // checkPersonFormS handles the success reply.
                taskEvaluatePersonPresenter.checkPersonForm(passType,evaluatePerson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Position of the highlighted month in months; addMonth shifts it when a year is prepended.
     */
    private int monthIndex;

    /**
     * Calendar months are 0-based, so the +1 below gives 1 to 12 to match Month.month.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH);
        curDay = cal.get(Calendar.DAY_OF_MONTH);
        curMonth = curMonth +1;
    }
    /**
     * Starts this screen with no extras, so taskEvaluate stays null and no query runs in initDatas
     * or on tab changes.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,TaskEvaluatePersonSActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject presenter field through the office component built on the app
        // component.
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        // Reads the launch extras. Missing int extras default to 0, and a missing curDate stays
        // null, in which case configViews falls back to today for the month strip.
        Intent intent = getIntent();
        typeE = intent.getIntExtra("type",0);
        departmentId= intent.getIntExtra("departmentId",0);
        curDate = intent.getStringExtra("curDate");
        taskEvaluate = (TaskEvaluateBean.TaskEvaluate) intent.getSerializableExtra("taskEvaluate");
        setStatus(4);
        // The title carries the person's name when one is present.
        if (taskEvaluate!=null && !TextUtils.isEmpty(taskEvaluate.userName)){
            setTitle(taskEvaluate.userName+"的考核");
        }else{
            setTitle("考核");
        }

        goBack();
        // The grading button starts hidden and is labelled as the confirm action; batch mode shows
        // it.
        linearClassify.setVisibility(View.GONE);
        tvClass.setText("确定");
    }

    @Override
    public void initDatas() {
        // The view is attached before any request so results have a view to reach.
        taskEvaluatePersonPresenter.attachView(this);
        try {
            // Loads the list of the current tab, initially 0, and the count of the other tab.
            if (taskEvaluate!=null) {
                showDialog();
                taskEvaluatePersonPresenter.getEvaluatePersonList(type, taskEvaluate.userId,curDate);
                if (type==0){
                    taskEvaluatePersonPresenter.getEvaluatePersonCount(1, taskEvaluate.userId,curDate);
                }else if (type==1){
                    taskEvaluatePersonPresenter.getEvaluatePersonCount(0, taskEvaluate.userId,curDate);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void configViews() {
        // Normal mode: the more button is visible and every batch-mode bar is hidden.
        linearSearch.setVisibility(View.VISIBLE);
        searchImg.setImageResource(R.mipmap.more);
        linearSelected.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        linearClassify.setVisibility(View.GONE);
        linearSelected.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // curDate is expected as yyyy-MM-dd, and a month part of "05" parses to 5. A value that
        // does not split into three parts leaves year and month at 0, so indexMonth finds nothing
        // and no month is highlighted.
        if (!TextUtils.isEmpty(curDate)){
            String[] dates = curDate.split("-");
            if (dates!=null && dates.length ==3){
                curYear = Integer.parseInt(dates[0]);
                curMonth = Integer.parseInt(dates[1]);
                curDay = Integer.parseInt(dates[2]);
            }
        }else{
            getDate();
        }
        // The tabs are added before the listener is registered, so building them here does not
        // trigger a load.
        for (int i = 0;i < task.length;i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(task[i]);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tag holds the index set when the tab was built, which equals the type
                // value.
                switch ((int)tab.getTag()){
                    case 0:
                        // While addNum is set, this selection came from a tab rebuild, because
                        // adding the first tab to an empty TabLayout selects it. If type is 1,
                        // addNum is kept so the following select of tab 1 is swallowed in case 1;
                        // otherwise it is cleared here, and selecting tab 0 again only counts as a
                        // reselect.
                        if (addNum){
                            if (type==1){
                                addNum = true;
                            }else{
                                addNum = false;
                            }
                            return;
                        }
                        type = 0;//未考核
                        // Switching tabs leaves batch mode, since the selection belongs to the old
                        // list.
                        if (isShow){
                            isShow = false;
                            setShowFalse();
                        }
                        linearSearch.setVisibility(View.VISIBLE);
                        try {
                            if (taskEvaluate!=null) {
                                showDialog();
                                taskEvaluatePersonPresenter.getEvaluatePersonList(type, taskEvaluate.userId,curDate);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        // Second half of a rebuild that case 0 let through with addNum still set
                        // because type was 1.
                        if (addNum){
                            addNum = false;
                            return;
                        }
                        type = 1;//已考核
                        if (isShow){
                            isShow = false;
                            setShowFalse();
                        }
                        linearSearch.setVisibility(View.VISIBLE);
                        try {
                            if (taskEvaluate!=null) {
                                showDialog();
                                taskEvaluatePersonPresenter.getEvaluatePersonList(type, taskEvaluate.userId,curDate);
                            }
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
        // months is empty here, so the current year's twelve months are appended; monthAdapter is
        // created only below, so no index shift happens.
        addMonth(curYear);
        monthAdapter = new ScheduleWeekAdapter(mContext,months,itemMClickListener);
        recyclerViewMonth.setHasFixedSize(true);
        LinearLayoutManager firstManager = new LinearLayoutManager(mContext);
        firstManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMonth.setLayoutManager(firstManager);
        recyclerViewMonth.setAdapter(monthAdapter);
        // Highlights and scrolls to the month given by curYear and curMonth; indexMonth also fills
        // startMonth and endMonth.
        int index = indexMonth();
        if (index !=-1){
            monthIndex = index;
            monthAdapter.setPos(index);
            monthAdapter.notifyDataSetChanged();
            recyclerViewMonth.scrollToPosition(index);
        }
        recyclerViewMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the strip reaches its left end, the previous year is prepended while the
                // first year is after 2000. From a first year of 2001 one more year, 2000, is
                // added, and then loading stops.
                if (!recyclerViewMonth.canScrollHorizontally(-1)){
                    if (months!=null && months.size()>0){
                        if (months.get(0).year > 2000) {
                            addMonth(months.get(0).year - 1);
                        }
                    }
                }
            }
        });

        // Fills the header from the intent's record until showEvaluateList supplies a new one.
        setData();

        // The activity is the row-click listener, and the adapter gets the same evaluatePerson
        // list instance.
        taskFormEvaluatePersonAdapter = new TaskFormEvaluatePersonAdapter(mContext,evaluatePerson,this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(taskFormEvaluatePersonAdapter);
        taskFormEvaluatePersonAdapter.setOnEvaluateSelectClickListener(onEvaluateSelectClickListener);
        // Both popups are built once here and reused afterwards.
        showMoreWindow();
        showLevelPopup();
    }

    /**
     * Header text: department and name, plus the check time when present, then a coloured result
     * suffix for checkResult values 0 to 3; any other value adds no result.
     */
    private void setData() {
        if (taskEvaluate!=null){
            if (taskEvaluate.checkTime!=null &&!TextUtils.isEmpty(taskEvaluate.checkTime)){
                tvDepartment1.setText("所属部门："+taskEvaluate.departmentName+"  姓名："+taskEvaluate.userName+"  日期："+taskEvaluate.checkTime);
                if (taskEvaluate.checkResult==0){
                    SpannableString spannableString = new SpannableString("  考核结果：未考核");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#777777"));
                    // Offset 7 skips the two spaces, the four label characters and the full-width
                    // colon, so only the result word takes the colour.
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }else if (taskEvaluate.checkResult==1){
                    SpannableString spannableString = new SpannableString("  考核结果：优秀");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#14b464"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }else if (taskEvaluate.checkResult==2){
                    SpannableString spannableString = new SpannableString("  考核结果：合格");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2A9AFE"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }else if (taskEvaluate.checkResult==3){
                    SpannableString spannableString = new SpannableString("  考核结果：不合格");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ED4523"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }
            }else{
                // Same header without the date, with the same result suffixes.
                tvDepartment1.setText("所属部门："+taskEvaluate.departmentName+"  姓名："+taskEvaluate.userName);
                if (taskEvaluate.checkResult==0){
                    SpannableString spannableString = new SpannableString("  考核结果：未考核");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#777777"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }else if (taskEvaluate.checkResult==1){
                    SpannableString spannableString = new SpannableString("  考核结果：优秀");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#14b464"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }else if (taskEvaluate.checkResult==2){
                    SpannableString spannableString = new SpannableString("  考核结果：合格");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2A9AFE"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }else if (taskEvaluate.checkResult==3){
                    SpannableString spannableString = new SpannableString("  考核结果：不合格");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ED4523"));
                    spannableString.setSpan(foregroundColorSpan,7,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDepartment1.append(spannableString);
                }
            }
        }
    }

    /**
     * In batch mode a row tap toggles its selection like the checkbox. Otherwise it opens the task
     * detail with request code 1, and a RESULT_OK from that screen reloads the list in
     * onActivityResult.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        if (isShow){
            if (evaluatePerson != null && evaluatePerson.size() > 0) {
                if (evaluatePerson.get(position).isSelect) {
                    evaluatePerson.get(position).isSelect = false;
                } else {
                    evaluatePerson.get(position).isSelect = true;
                }
            }
            taskFormEvaluatePersonAdapter.notifyDataSetChanged();
            setSelectText();
            if (isSelectAll()) {
                imgSelect.setImageResource(R.mipmap.choose_check);
            } else {
                imgSelect.setImageResource(R.mipmap.choose_default);
            }
        }else{
            TaskEvaluateBean.TaskEvaluate zTaskForm = evaluatePerson.get(position);
            Intent intent = new Intent(mContext,TaskDetailActivity.class);
            intent.putExtra("taskId",zTaskForm.taskId);
            startActivityForResult(intent,1);
        }
    }
    /**
     * 展开
     *
     * @param anchor
     */
    public void showUp(View anchor) {

        // Places the popup above the anchor: x is the anchor's left edge plus 80 px minus half the
        // popup width, and y is the anchor's top minus the popup height. An anchor at (600, 1500)
        // with a popup measured 400 by 300 gives (480, 1200).
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        taskPassPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]+80 - popupWidth / 2, location[1] - popupHeight);
    }
    /**
     * Builds January to December of the given year and puts them at the front of months when it
     * already has entries, otherwise fills it.
     */
    private void addMonth(int year) {
        List<Month> zMonth = new ArrayList<>();
        zMonth.add(new Month(year,1,"一月"));
        zMonth.add(new Month(year,2,"二月"));
        zMonth.add(new Month(year,3,"三月"));
        zMonth.add(new Month(year,4,"四月"));
        zMonth.add(new Month(year,5,"五月"));
        zMonth.add(new Month(year,6,"六月"));
        zMonth.add(new Month(year,7,"七月"));
        zMonth.add(new Month(year,8,"八月"));
        zMonth.add(new Month(year,9,"九月"));
        zMonth.add(new Month(year,10,"十月"));
        zMonth.add(new Month(year,11,"十一月"));
        zMonth.add(new Month(year,12,"十二月"));

        if (months!=null && months.size()>0){
            months.addAll(0,zMonth);
        }else{
            months.addAll(zMonth);
        }

        // Prepending shifts every old position by 12, so the highlight moves with it: a month at
        // index 4 moves to 16.
        if (monthAdapter!=null){
            if (months!=null && months.size()>0){
                if (monthIndex  < months.size()){
                    monthAdapter.setPos(zMonth.size()+monthIndex);
                    monthIndex =zMonth.size()+monthIndex;
                }

            }
            monthAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns the position of curYear and curMonth in months, or -1 when the month is absent or
     * the list is empty, and stores that month's first and last day in startMonth and endMonth.
     */
    public int indexMonth() {
        if (months!=null && months.size()>0){
            for (int i=0;i<months.size();i++){
                if (curYear==months.get(i).year && curMonth ==months.get(i).month){
                    int day = TimeUtil.getMonthOfDay(months.get(i).year,months.get(i).month);
                    if (day!=0){
                        startMonth = months.get(i).year+"-"+months.get(i).month+"-1";
                        endMonth = months.get(i).year+"-"+months.get(i).month+"-"+day;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Writes the number of selected rows into the counter; 0 for an empty list.
     */
    private void setSelectText() {
        int selectedNum = 0;
        if (evaluatePerson!=null && evaluatePerson.size()>0){
            for (int i=0;i<evaluatePerson.size();i++){
                if (evaluatePerson.get(i).isSelect){
                    selectedNum = selectedNum +1;

                }
            }
        }
        tvSelected.setText(selectedNum+"");
    }
    /**
     * True when at least one row is selected; it gates the batch grade button.
     */
    private boolean hasSelect() {
        if (evaluatePerson!=null && evaluatePerson.size()>0){
            for (int i=0;i<evaluatePerson.size();i++){
                if (evaluatePerson.get(i).isSelect){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Leaves batch mode in the views and rows only; callers also clear isShow and show the more
     * button again.
     */
    private void setShowFalse() {
        linearClassify.setVisibility(View.GONE);
        linearSelected.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        isSelectAll = false;
        imgSelect.setImageResource(R.mipmap.choose_default);
        tvSelected.setText("0");
        if (evaluatePerson!=null && evaluatePerson.size()>0){
            for (int i=0;i<evaluatePerson.size();i++){
                evaluatePerson.get(i).isShow = false;
                evaluatePerson.get(i).isSelect = false;
            }
        }
        taskFormEvaluatePersonAdapter.notifyDataSetChanged();
    }
    /**
     * True only when the list is non-empty and every row is selected. The first unselected row
     * returns false at once, and an empty list also returns false.
     */
    private boolean isSelectAll() {
        boolean isAll = false;
        if (evaluatePerson!=null && evaluatePerson.size()>0){
            for (int i=0;i<evaluatePerson.size();i++){
                if (evaluatePerson.get(i).isSelect){
                    isAll = true;
                }else{
                    return false;
                }
            }
        }
        return isAll;
    }
    /**
     * If all rows are already selected it clears them all, otherwise it selects them all, and it
     * sets the icon to match.
     */
    private void selectAll() {
        if (isSelectAll()){
            isSelectAll = false;
            if (evaluatePerson!=null && evaluatePerson.size()>0){
                for (int i=0;i<evaluatePerson.size();i++){
                  evaluatePerson.get(i).isSelect=false;
                }
            }
            imgSelect.setImageResource(R.mipmap.choose_default);
        }else {
            isSelectAll = true;
            if (evaluatePerson!=null && evaluatePerson.size()>0){
                for (int i=0;i<evaluatePerson.size();i++){
                    evaluatePerson.get(i).isSelect=true;
                }
            }
            imgSelect.setImageResource(R.mipmap.choose_check);
        }
        taskFormEvaluatePersonAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.img_select, R.id.linear_back, R.id.linear_classify,R.id.linear_search,R.id.linear_good,R.id.linear_pass,R.id.linear_good_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_select:
                // The counter is refreshed here because selectAll does not update it.
                selectAll();

                setSelectText();
                break;
            case R.id.linear_back:
                // In batch mode back only leaves batch mode; otherwise the screen returns
                // RESULT_OK to its caller.
                if (isShow){
                    isShow = false;
                    setShowFalse();
                    linearSearch.setVisibility(View.VISIBLE);
                }else{
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case R.id.linear_classify:
                // Batch grading needs at least one ticked row, and the chosen selectType is sent
                // with the list.
                if (hasSelect()){
                    try {
                        showDialog();
                        taskEvaluatePersonPresenter.checkPersonForm(selectType,evaluatePerson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showToast("至少选择一个任务单进行考核");
                }

                break;
            case R.id.linear_search:
                if (popupWindowMore!=null && !popupWindowMore.isShowing()){
                    popupWindowMore.showAsDropDown(view);
                }

                break;
            // The three grade options set selectType to 1, 2 or 3 and show the tick beside the
            // chosen one only.
            case R.id.linear_good:
                selectType =1;
                imgGood.setVisibility(View.VISIBLE);
                imgPass.setVisibility(View.GONE);
                imgGoodNo.setVisibility(View.GONE);
                break;
            case R.id.linear_pass:
                selectType =2;
                imgGood.setVisibility(View.GONE);
                imgPass.setVisibility(View.VISIBLE);
                imgGoodNo.setVisibility(View.GONE);
                break;
            case R.id.linear_good_no:
                selectType =3;
                imgGood.setVisibility(View.GONE);
                imgPass.setVisibility(View.GONE);
                imgGoodNo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Replaces the rows with the result for checkType, writes the row count into that tab's label,
     * rebuilds the tabs with addNum set and selects the checkType tab. Three rows in tab 0 give
     * the label "未考核(3)"; an empty result resets it to "未考核" and shows the empty view.
     */
    @Override
    public void showEvaluatePersonList(List<TaskEvaluateBean.TaskEvaluate> taskForms,int checkType) {
        dismissDialog();
        // Cleared before the refill, so a null or empty result leaves no old rows.
        evaluatePerson.clear();
        if (taskForms!=null && taskForms.size()>0){
            if (checkType==0){
                task[0] = "未考核("+taskForms.size()+")";
            }else  if (checkType==1){
                task[1] = "已考核("+taskForms.size()+")";
            }
            evaluatePerson.addAll(taskForms);
            addNum = true;
            // The tabs are rebuilt because this code sets a tab's label only when the tab is
            // created.
            tabLayout.removeAllTabs();
            for (int i = 0;i < task.length;i++){
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(checkType).select();

        }else{

            if (checkType==0){
                task[0] = "未考核";
            }else  if (checkType==1){
                task[1] = "已考核";
            }
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0;i < task.length;i++){
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(checkType).select();

        }
        // The adapter gets the same list instance it already shares.
        taskFormEvaluatePersonAdapter.setData(evaluatePerson);
        if (evaluatePerson!=null && evaluatePerson.size()>0){
            emptyLayout.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses only the size of the result to label the tab for checkType, then rebuilds the tabs and
     * reselects the current type, leaving the rows untouched.
     */
    @Override
    public void showEvaluatePersonCount(List<TaskEvaluateBean.TaskEvaluate> taskForms,int checkType) {
        if (taskForms!=null && taskForms.size()>0){
            if (checkType==0){
                task[0] = "未考核("+taskForms.size()+")";
            }else  if (checkType==1){
                task[1] = "已考核("+taskForms.size()+")";
            }
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0;i < task.length;i++){
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(type).select();
        }else {
            if (checkType==0){
                task[0] = "未考核";
            }else  if (checkType==1){
                task[1] = "已考核";
            }
            addNum = true;
            tabLayout.removeAllTabs();
            for (int i = 0;i < task.length;i++){
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(i);
                tab.setText(task[i]);
                tabLayout.addTab(tab);
            }
            tabLayout.getTabAt(type).select();
        }
    }

    /**
     * After a successful grading this shows the message, leaves batch mode and reloads the current
     * tab; the other tab's count is not requested again.
     */
    @Override
    public void checkPersonFormS(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        isShow = false;
        setShowFalse();
        linearSearch.setVisibility(View.VISIBLE);
        try {
            if (taskEvaluate!=null) {
                showDialog();
                taskEvaluatePersonPresenter.getEvaluatePersonList(type, taskEvaluate.userId,curDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header record for the chosen month: the first entry becomes taskEvaluate, so later queries
     * use its userId, and an empty result hides the header.
     */
    @Override
    public void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> taskEvaluateS,int checkType) {
        if (taskEvaluateS!=null && taskEvaluateS.size()>0){
            tvDepartment1.setVisibility(View.VISIBLE);
            taskEvaluate = taskEvaluateS.get(0);
            setData();
        }else{
            tvDepartment1.setVisibility(View.GONE);
        }
    }

    /**
     * Error paths only close the progress dialog, plus a toast in the message variant.
     */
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
     * Expired login: clears stored preferences, finishes every activity tracked by
     * ActivityCollector and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskEvaluatePersonPresenter != null) {
            taskEvaluatePersonPresenter.detachView();
        }
    }

    /**
     * The hardware back key mirrors the toolbar back: it leaves batch mode first, otherwise
     * finishes with RESULT_OK, and both paths consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (!isShow){
                setResult(RESULT_OK);
                finish();
                return true;
            }else {
                isShow = false;
                setShowFalse();
                linearSearch.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }
    /**
     * Builds the per-row grade popup once: a three-item list of grades, highlighted from passType,
     * where -1 or any value outside 1 to 3 means no highlight. The popup is 900 px wide, focusable
     * and closed by an outside touch.
     */
    private void showLevelPopup() {
        if (taskPassPopup == null){
            taskPassList.add("优秀");
            taskPassList.add("合格");
            taskPassList.add("不合格");
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check,null);
            taskPassReclerView = contentView.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            taskPassReclerView.setLayoutManager(manager);
            taskPassAdapter = new SelectTaskTypeAdapter(mContext,taskPassList,onRvItemTClickListener);
            taskPassReclerView.setAdapter(taskPassAdapter);
            if (passType ==1){
                taskPassAdapter.setPos(0);
            }else if (passType==2){
                taskPassAdapter.setPos(1);
            }else if (passType==3){
                taskPassAdapter.setPos(2);
            }else {
                taskPassAdapter.setPos(-1);
            }
            taskPassAdapter.notifyDataSetChanged();
            taskPassPopup = new PopupWindow(contentView,900, ViewGroup.LayoutParams.WRAP_CONTENT);
            taskPassPopup.setFocusable(true);
            taskPassPopup.setOutsideTouchable(true);
            // 0xffffff has a zero alpha byte, so this background is fully transparent.
            ColorDrawable dw = new ColorDrawable(0xffffff);
            taskPassPopup.setBackgroundDrawable(dw);
            taskPassPopup.setAnimationStyle(R.style.anim_popup);
            // Measuring with unspecified bounds gives the natural content size that showUp uses
            // for placement.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWidth = contentView.getMeasuredWidth();
            popupHeight = contentView.getMeasuredHeight();
        }
    }
    /**
     * Builds the more menu once. The first entry opens TaskEvaluateTotalActivity, the relabelled
     * second entry enters batch mode, and cancel or a tap on the frame just closes the menu.
     */
    private void showMoreWindow() {
        if (popupWindowMore == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_more_task_form,null);
            TextView tv_test = contentView.findViewById(R.id.tv_test);
            TextView tv_table_make = contentView.findViewById(R.id.tv_table_make);
            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
            FrameLayout frameLayout = contentView.findViewById(R.id.frame_a);
            tv_table_make.setText("批量考核任务");
            tv_table_make.setVisibility(View.VISIBLE);
            tv_test.setOnClickListener(onClickListener);
            tv_table_make.setOnClickListener(onClickListener);
            tv_cancel.setOnClickListener(onClickListener);
            frameLayout.setOnClickListener(onClickListener);
            popupWindowMore = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindowMore.setOutsideTouchable(true);
            popupWindowMore.setTouchable(true);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.alpha(R.color.black_fa)));
            popupWindowMore.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindowMore.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_test:
                    if (popupWindowMore!=null && popupWindowMore.isShowing()){
                        popupWindowMore.dismiss();
                    }
                    Intent intent = new Intent(mContext,TaskEvaluateTotalActivity.class);
                    // Forwards the launch type together with the current curDate and header
                    // record, with request code 1 like the detail screen.
                    intent.putExtra("type",typeE);
                    intent.putExtra("curDate",curDate);
                    intent.putExtra("taskEvaluate",taskEvaluate);
                    startActivityForResult(intent,1);

                    break;
                case R.id.tv_table_make:
                    if (popupWindowMore!=null && popupWindowMore.isShowing()){
                        popupWindowMore.dismiss();
                    }
                    // The same batch-mode entry as a long press on a row.
                    isShow = true;
                    linearClassify.setVisibility(View.VISIBLE);
                    linearSelected.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    linearSearch.setVisibility(View.GONE);
                    selectType = 1;
                    imgGood.setVisibility(View.VISIBLE);
                    imgPass.setVisibility(View.GONE);
                    imgGoodNo.setVisibility(View.GONE);
                    if (evaluatePerson != null && evaluatePerson.size() > 0) {
                        for (int i = 0; i < evaluatePerson.size(); i++) {
                            evaluatePerson.get(i).isShow = true;
                            evaluatePerson.get(i).isSelect = false;
                        }
                    }
                    taskFormEvaluatePersonAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_cancel:
                    if (popupWindowMore!=null && popupWindowMore.isShowing()){
                        popupWindowMore.dismiss();
                    }
                    break;
                case R.id.frame_a:
                    if (popupWindowMore!=null && popupWindowMore.isShowing()){
                        popupWindowMore.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Either child screen returning RESULT_OK reloads the current tab; counts and header are not
     * refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1 && resultCode==RESULT_OK){
            try {
                if (taskEvaluate!=null) {
                    isBack = true;
                    showDialog();
                    taskEvaluatePersonPresenter.getEvaluatePersonList(type, taskEvaluate.userId,curDate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_evaluate_person;
    }
}
