/*
 * Drives one screen that shows a single-day schedule list under a month calendar, or filtered
 * meeting or task lists, all in one paged list selected by the top `tabLayout`. The `type` field
 * (1 schedule, 2 meeting, 3 task) decides which presenter request `onRefresh` and `onLoadMore`
 * send. Sub-tabs in `tabLayout1` and status chips in `statusFlowLayout` set
 * `meetType`/`meetStatus` or `taskType`/`taskStatus`/`declareStatus`, which are passed with that
 * request. Presenter callbacks fill the adapter, the calendar marks and the count maps used as tab
 * and chip badges. Task rows can be drilled into through `pid` and the breadcrumb list
 * `statisticsDepartHS`. Once storage permission is held, a background thread fills static media
 * lists used elsewhere.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVFragment;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.ConferenceCount;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.bean.MyTaskCount;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclareDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartHAdapter;
import com.galbeza.zhihuioa.ui.contract.ScheduleContract;
import com.galbeza.zhihuioa.ui.easyadapter.TaskAdapter;
import com.galbeza.zhihuioa.ui.presenter.SchedulePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.liaotian.tools.AlbumHelper;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.liaotian.tools.CommonUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.MusicHelper;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.liaotian.tools.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 日程
 */
public class ScheduleCalendarFragment extends BaseReVFragment<SchedulePresenter, Schedule.ScheduleList> implements
        CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, ScheduleContract.View, CalendarView.OnMonthChangeListener {

    /**
     * Month calendar. Its select, month-change and year-change callbacks are routed to this
     * fragment in `configViews`.
     */
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Shows "今日" at startup and then the lunar text of the picked day. It is hidden while the year
     * picker is open and shown again by `onCalendarSelect`.
     */
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    /**
     * Tapping this area scrolls the calendar back to today through `scrollToCurrent`.
     */
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    /**
     * Filled by `setupActivityComponent`. Every list and count request goes through it, and
     * `initDatas` must attach this view before the first request so that results can come back.
     */
    @Inject
    SchedulePresenter schedulePresenter;
    /**
     * Header row above the calendar. It is visible only while the schedule tab (`type` 1) is
     * active.
     */
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;
    /**
     * Top-level tabs. Each tab's tag (0..2) is read in the listener and maps to `type` 1..3.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Second-level tabs, removed and rebuilt whenever the meeting or task top tab is chosen. A
     * tab's tag indexes `meet` or `task`.
     */
    @BindView(R.id.tabLayout_1)
    TabLayout tabLayout1;
    @BindView(R.id.line)
    View lineView;
    /**
     * Holds one status chip per entry of the active label array. `onClickListener` finds the
     * tapped chip by its child index, and that index picks the status code.
     */
    @BindView(R.id.flow_layout)
    BGAFlowLayout statusFlowLayout;
    @BindView(R.id.linear_status)
    LinearLayout statusLayout;
    /**
     * Floating menu with one HamButton per piece, labelled in order by `getext`.
     */
    @BindView(R.id.bub)
    BoomMenuButton bmbBtn;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.recyclerView_status)
    RecyclerView statusRecyclerView;
    /**
     * Horizontal breadcrumb of task drill-down levels. It is shown only in the task view and only
     * when `statisticsDepartHS` holds more than one entry.
     */
    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;

    /**
     * Static cursor into `text`, so it is shared by every instance of this fragment. `getext`
     * reads it and advances it.
     */
    private static int index;
    /**
     * Keeps the cursor from the last `showMusicList` query.
     */
    Cursor musicCursor;
    private AlbumHelper helper;
    private MusicHelper mMusicHelper;
    private VideoUtils videoUtils;

    /**
     * The picked day as yyyy-MM-dd with zero-padded month and day. It is sent as both start and
     * end of the schedule request, so the schedule tab lists one day.
     */
    private String curTime;
    /**
     * Year of the picked day. The year picker opens on it.
     */
    private int mYear;
    /**
     * One-based page index shared by all three lists. It is reset to 1 on refresh or on any filter
     * change, raised by `onLoadMore`, and lowered again by `rollBackLoadMore` when a load-more
     * fails.
     */
    private int pageNumber = 1, pageCount = 10;
    // Set while a load-more is waiting, so a failure of that request alone rolls the page back.
    private boolean loadingMore = false;
    /**
     * 1 = schedule, 2 = meeting, 3 = task. It picks the list request in `onRefresh`/`onLoadMore`,
     * the detail screen in `onItemClick` and the create screen of the add button.
     */
    private int type = 1;
    /**
     * Set just before `tabLayout1` is rebuilt. When the tab-0 selection callback sees the flag, it
     * clears it and only reloads page 1, instead of resetting the sub-tab state and rebuilding the
     * chips a second time.
     */
    private boolean addMeet =false, addTask = false;
    /**
     * Badge counts keyed by strings. A single digit is a sub-tab index (its badge), and two digits
     * are sub-tab index followed by chip index; for example "21" is sub-tab 2, chip 1. Both maps
     * are null until their counts arrive, so every read checks for null first.
     */
    private HashMap<String, Integer> conferenceCountMap, taskCountMap;

    /**
     * Remembered sub-tab (T) and chip (S) selections for meetings and tasks. They are restored
     * when the tabs and chips are rebuilt, and the chip index survives switching sub-tabs.
     */
    private int meetTIndex = 0, meetSIndex = 0, taskTIndex = 0, taskSIndex = 0;
    /**
     * Filter values sent to the presenter. The starting values match sub-tab 0 and chip 0 as set
     * by the listeners: `meetStatus` 3 and `taskStatus` 1 are what chip 0 sets, `declareStatus` -1
     * means no declare filter, and `taskType` 1 is what sub-tab 0 sets.
     */
    private int meetType = 0, meetStatus = 3, taskType = 1, taskStatus = 1, declareStatus = -1;

    /**
     * Labels for the four menu buttons. Their order must match the cases in the button listener in
     * `configViews`, which switch on the button index.
     */
    private static String[] text = {"创建日程", "创建会议", "创建任务", "申报任务"};

    /**
     * Top tab labels; each array index becomes that tab's tag.
     */
    private String[] titles = {"日程", "会议", "任务"};
    /**
     * Meeting sub-tab labels. `getNotReadMsgCountSuccess` may overwrite entries with count text,
     * and because these are instance arrays the new text stays for later rebuilds.
     */
    private String[] meet = {"全部会议", "我发起的", "我参与的", "我纪要的"};
    /**
     * Chip labels per meeting sub-tab (`meet1` for sub-tab 0 through `meet4` for sub-tab 3).
     * `meet2` has five entries instead of six, which is why the rebuild loops skip `j >=
     * meet2.length`.
     */
    private String[] meet1 = {"未开始", "进行中", "已取消", "已结束", "已拒绝", "待确认"};
    private String[] meet2 = {"未开始", "进行中", "已取消", "已结束", "已拒绝"};
    private String[] meet3 = {"未开始", "进行中", "已取消", "已结束", "已拒绝", "待确认"};
    private String[] meet4 = {"未开始", "进行中", "已取消", "已结束", "已拒绝", "待确认"};

    /**
     * Task sub-tab labels. Sub-tab index to `taskType` is 0→1, 1→2, 2→5, 3→4, 4→3, as set in the
     * `tabLayout1` listener.
     */
    private String[] task = {"我执行的", "抄送我的", "申报给我", "我申报的", "我发起的"};
    /**
     * Chip labels per task sub-tab: sub-tab 0 uses `task1`, 1 uses `task5`, 2 uses `task2`, 3 uses
     * `task3` and 4 uses `task4`. The nine-entry arrays add chips 6..8, which send a
     * `declareStatus` filter instead of `taskStatus`.
     */
    private String[] task1 = {"未开始", "执行中", "待验收", "已关闭", "已完成", "未完成"};
    private String[] task2 = {"未开始", "执行中", "待验收", "已关闭", "已完成", "未完成", "待审核", "审核通过", "审核拒绝"};
    private String[] task3 = {"未开始", "执行中", "待验收", "已关闭", "已完成", "未完成", "待审核", "审核通过", "审核拒绝"};
    private String[] task4 = {"未开始", "执行中", "待验收", "已关闭", "已完成", "未完成"};
    private String[] task5 = {"未开始", "执行中", "待验收", "已关闭", "已完成", "未完成", "待审核", "审核通过", "审核拒绝"};
    private StatisticsDepartHAdapter departHAdapter;
    /**
     * Breadcrumb of drill-down levels. `configViews` adds the root "我的" with `pid` -1,
     * `onTaskNextClickListener` appends levels, and `itemClickListener` truncates back to a picked
     * level.
     */
    private ArrayList<StatisticsDepartH> statisticsDepartHS = new ArrayList<>();
    /**
     * Parent id sent with each task list request. -1 is the root level; it changes on drill-down
     * and on breadcrumb clicks.
     */
    private int pid = -1;
    private TaskAdapter taskAdapter;

    public static ScheduleCalendarFragment newInstance() {
        return new ScheduleCalendarFragment();
    }

    /**
     * Builds the component and injects this fragment's fields, which is what fills
     * `schedulePresenter`.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Wires the adapter and presenter, loads page 1 of the current list, and requests calendar
     * marks for the window around the current month. It then starts the media scan if storage
     * access is held, and requests the meeting and task counts for the badges.
     */
    @Override
    public void initDatas() {
        // The `instanceof` check keeps the cast from failing if `initAdapter` gave another adapter
        // type. Only a `TaskAdapter` gets the drill-down listener.
        initAdapter(TaskAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);
        if (mAdapter instanceof TaskAdapter) {
            taskAdapter = (TaskAdapter) mAdapter;
            taskAdapter.setOnTaskNextClickListener(onTaskNextClickListener);
        }

        // Must come before `onRefresh` so the first page's result reaches this view.
        schedulePresenter.attachView(this);
        onRefresh();

        // Marks cover the 24th of the previous month through the 7th of the next, the days a month
        // grid can show at its edges. For month 5 the range runs from the 24th of month 04 to the
        // 7th of month 06. Months 1 and 12 cross into the neighbouring year, so they have their
        // own branches.
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        if (month == 1) {
            schedulePresenter.getScheduleCount((year - 1) + "-12-24", year + "-02-7");
        } else if (month == 12) {
            schedulePresenter.getScheduleCount(year + "-11-24", (year + 1) + "-01-7");
        } else {
            schedulePresenter.getScheduleCount(year + "-" + ((month - 1) < 10 ? ("0" + (month - 1)) : (month - 1)) + "-24", year + "-" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "-7");
        }

        // Storage is a runtime permission only from API 23. Older versions grant it at install, so
        // the scan starts at once. Request code 1 is matched in `onRequestPermissionsResult`.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            } else {
                // The helpers must exist before `ReadFileThread` starts, because its `run` uses
                // all three of them.
                helper = AlbumHelper.getHelper();
                helper.init(mContext);
                mMusicHelper = new MusicHelper(mContext);
                videoUtils = new VideoUtils();
                new ReadFileThread().start();
            }
        } else {
            helper = AlbumHelper.getHelper();
            helper.init(mContext);
            mMusicHelper = new MusicHelper(mContext);
            videoUtils = new VideoUtils();
            new ReadFileThread().start();
        }

        schedulePresenter.getMeetingCount();
        schedulePresenter.getTaskCount();
    }

    /**
     * Starts the same media scan as `initDatas` once access is granted. Only the first result is
     * checked, which belongs to the write permission because it comes first in the requested
     * array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // an empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    helper = AlbumHelper.getHelper();
                    helper.init(mContext);
                    mMusicHelper = new MusicHelper(mContext);
                    videoUtils = new VideoUtils();
                    new ReadFileThread().start();
                } else {
                    Toast.makeText(mContext, "请开启SD卡读写权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped row of the current `type` with request code 4, so
     * `onActivityResult` refreshes the list on return. Schedule rows pass the whole item and
     * meeting rows pass the id. For types 1 and 2 an out-of-range position still opens the screen
     * without an extra, while for type 3 it does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (type == 1) {
            Intent intent = new Intent(mContext, ScheduleDetailActivity.class);
            if (position < mAdapter.getCount()) {
                intent.putExtra("schedule", mAdapter.getItem(position));
            }
            startActivityForResult(intent, 4);
        } else if (type == 2) {
            Intent intent = new Intent(mContext, MeetingDetailActivity.class);
            if (position < mAdapter.getCount())
                intent.putExtra("meeting", mAdapter.getItem(position).id);
            startActivityForResult(intent, 4);
        } else if (type == 3) {
            if (position < mAdapter.getCount()) {
                Schedule.ScheduleList scheduleList = mAdapter.getItem(position);
                // Task rows whose own type is 4 or 5 open the declare detail screen; all other
                // task rows open the normal task detail.
                if (scheduleList.type == 4 || scheduleList.type == 5) {
                    Intent metingNoticeDetailIntent = new Intent(mContext, TaskDeclareDetailActivity.class);
                    metingNoticeDetailIntent.putExtra("taskId", mAdapter.getItem(position).id);
                    startActivityForResult(metingNoticeDetailIntent, 4);
                } else {
                    Intent intent = new Intent(mContext, TaskDetailActivity.class);
                    intent.putExtra("taskId", mAdapter.getItem(position).id);
                    startActivityForResult(intent, 4);
                }
            }
        }
    }

    /**
     * Reads every row of the "music" table on `ReadFileThread` and turns each into an `ImageItem`
     * of style 2 and type "music". Size and duration are turned into display text by `TimeUtil`.
     */
    private List<ImageItem> showMusicList() {
        List<ImageItem> musicList = new ArrayList<>();

        musicCursor = mMusicHelper.getWritableDatabase().query("music", null, null, null, null, null, null, null);

        while (musicCursor.moveToNext()) {
            String musicName = musicCursor.getString(musicCursor.getColumnIndex("musicName"));
            String musicPath = musicCursor.getString(musicCursor.getColumnIndex("musicPath"));
            long musicSize = musicCursor.getLong(musicCursor.getColumnIndex("size"));

            long musicTime = 0;
            // "time" is read only when the table has more than 9 columns; otherwise the duration
            // stays 0.
            if (musicCursor.getColumnCount() > 9) {
                musicTime = musicCursor.getLong(musicCursor.getColumnIndex("time"));
            }

            ImageItem imageItem = new ImageItem();
            // Names get ".mp3" appended unless they already end with it, so "song" becomes
            // "song.mp3".
            if (musicName.endsWith(".mp3")) {
                imageItem.name = musicName;
            } else {
                imageItem.name = musicName + ".mp3";
            }
            imageItem.time = TimeUtil.getTime(musicTime);
            imageItem.size = TimeUtil.getFileSize(musicSize);
            imageItem.imagePath = musicPath;
            imageItem.sizeL = musicSize;
            imageItem.style = 2;
            imageItem.setType("music");
            musicList.add(imageItem);
        }
        return musicList;
    }

    /**
     * Returns the labels of `text` round-robin, resetting the cursor once it passes the end. With
     * four menu pieces, one `configViews` call gets text[0..3] and leaves the cursor at 4, and the
     * next call wraps back to 0.
     */
    static String getext() {
        if (index >= text.length) {
            index = 0;
        }
        return text[index++];
    }

    /**
     * Looks up the cached authority code list and returns the index of the last entry equal to
     * "10301001". It returns -1 when the list is null, empty or lacks that code; callers only
     * compare against -1.
     */
    private int authScheduleIndex() {
        ArrayList<String> authCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int index = -1;
        if (authCodes != null && authCodes.size() > 0) {
            for (int i = 0; i < authCodes.size(); i++) {
                if (authCodes.get(i).equals("10301001")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same lookup as `authScheduleIndex`, but for "10401001"; gates the create-meeting button.
     */
    private int authMeetIndex() {
        ArrayList<String> authCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int index = -1;
        if (authCodes != null && authCodes.size() > 0) {
            for (int i = 0; i < authCodes.size(); i++) {
                if (authCodes.get(i).equals("10401001")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Builds the menu buttons, the header click handlers, the calendar listeners, the first
     * `curTime`, the top and sub-tab listeners and the breadcrumb list. It must run before any tab
     * selection, because the listeners and the breadcrumb root are added here.
     */
    @Override
    public void configViews() {
        for (int i = 0; i < bmbBtn.getPiecePlaceEnum().pieceNumber(); i++)
        {
            // The index the listener receives is the button's position, which lines up with the
            // label `getext` gave it. Schedule and meeting creation check an authority code first,
            // and both task entries open `CreateTaskActivity` with "type" 1 (create) or 2
            // (declare) and request code 3.
            final HamButton.Builder builder = new HamButton.Builder()
                    .normalText(getext())
                    .listener(new OnBMClickListener() {
                        @Override
                        public void onBoomButtonClick(int index) {
                            switch (index) {
                                case 0:
                                    if (authScheduleIndex() != -1) {
                                        startActivityForResult(new Intent(mContext, CreateScheduleActivity.class), 1);
                                    } else {
                                        ToastUtils.showToast("您没有创建日程的权限");
                                    }
                                    break;
                                case 1:
                                    if (authMeetIndex() != -1) {
                                        startActivityForResult(new Intent(mContext, CreateMeetingActivity.class), 2);
                                    } else {
                                        ToastUtils.showToast("您没有创建会议的权限");
                                    }
                                    break;
                                case 2:
                                    Intent intent = new Intent(mContext, CreateTaskActivity.class);
                                    intent.putExtra("name", "创建任务");
                                    intent.putExtra("type", 1);
                                    startActivityForResult(intent, 3);
                                    break;
                                case 3:
                                    Intent intent1 = new Intent(mContext, CreateTaskActivity.class);
                                    intent1.putExtra("name", "申报任务");
                                    intent1.putExtra("type", 2);
                                    startActivityForResult(intent1, 3);
                                    break;
                            }
                        }
                    });
            bmbBtn.addBuilder(builder);
        }

        // Opens the year picker at `mYear` and replaces the month-day text with the year.
        // `onCalendarSelect` restores the hidden lunar and year views.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        // Builds `curTime` with zero padding; month 3, day 9 gives "<year>-03-09".
        if (mCalendarView.getCurMonth() < 10) {
            curTime = mCalendarView.getCurYear() + "-0" + mCalendarView.getCurMonth();
        } else {
            curTime = mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth();
        }
        if (mCalendarView.getCurDay() < 10) {
            curTime = curTime + "-0" + mCalendarView.getCurDay();
        } else {
            curTime = curTime + "-" + mCalendarView.getCurDay();
        }
        // Each tab is tagged with its index, and the listener reads the tag rather than the
        // position.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch ((int) tab.getTag()) {
                    case 0: //日程
                        type = 1;
                        mRelativeTool.setVisibility(View.VISIBLE);
                        mCalendarView.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        tabLayout1.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.GONE);
                        hRecyclerView.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 1: //会议
                        type = 2;
                        mRelativeTool.setVisibility(View.GONE);
                        mCalendarView.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        tabLayout1.setVisibility(View.VISIBLE);
                        statusLayout.setVisibility(View.VISIBLE);
                        hRecyclerView.setVisibility(View.GONE);
                        tabLayout1.removeAllTabs();
                        addMeet = true;
                        for (int i = 0; i < meet.length; i++) {
                            TabLayout.Tab tab1 = tabLayout1.newTab();
                            tab1.setTag(i);
                            // A sub-tab's badge comes from the map key equal to its index. It is
                            // hidden when missing or zero, and a value above 99 shows as "99+" in
                            // smaller text.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_tab_title, null);
                            TextView tvCount = view.findViewById(R.id.schedule_count);
                            if (conferenceCountMap != null) {
                                Integer conferenceCount = conferenceCountMap.get("" + i);
                                if (conferenceCount != null && conferenceCount != 0) {
                                    if (conferenceCount > 99) {
                                        tvCount.setTextSize(10);
                                        tvCount.setText("99+");
                                        tvCount.setVisibility(View.VISIBLE);
                                    } else {
                                        tvCount.setText("" + conferenceCount);
                                        tvCount.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tvCount.setVisibility(View.GONE);
                                }
                            } else {
                                tvCount.setVisibility(View.GONE);
                            }
                            TextView textView = view.findViewById(R.id.tv_title);
                            textView.setText(meet[i]);
                            tab1.setCustomView(view);
                            tabLayout1.addTab(tab1);
                        }
                        // Selecting the remembered sub-tab goes through the `tabLayout1` listener.
                        // For a non-zero index that listener rebuilds the chips and loads page 1.
                        tabLayout1.getTabAt(meetTIndex).select();
                        statusFlowLayout.removeAllViews();
                        // The loop runs `meet1.length` times for every sub-tab and reads keys of
                        // the form sub-tab index + chip index, such as "20" for chip 0 under
                        // sub-tab 2. A chip gains a "(n)" suffix only when that count is non-zero.
                        for (int j = 0; j < meet1.length; j++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                            CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                            if (meetTIndex == 0) {
                                textView.setText(meet1[j]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("0" + j) != null) && (conferenceCountMap.get("0" + j) != 0)) {
                                        textView.setText(meet1[j] + "(" + conferenceCountMap.get("0" + j) + ")");
                                    }
                                }
                            } else if (meetTIndex == 1) {
                                // `meet2` is one entry shorter than `meet1`, so the last pass is
                                // skipped to stay inside the array.
                                if (j >= meet2.length) {
                                    continue;
                                }
                                textView.setText(meet2[j]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("1" + j) != null) && (conferenceCountMap.get("1" + j) != 0)) {
                                        textView.setText(meet1[j] + "(" + conferenceCountMap.get("1" + j) + ")");
                                    }
                                }
                            } else if (meetTIndex == 2) {
                                textView.setText(meet3[j]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("2" + j) != null) && (conferenceCountMap.get("2" + j) != 0)) {
                                        textView.setText(meet1[j] + "(" + conferenceCountMap.get("2" + j) + ")");
                                    }
                                }
                            } else if (meetTIndex == 3) {
                                textView.setText(meet4[j]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("3" + j) != null) && (conferenceCountMap.get("3" + j) != 0)) {
                                        textView.setText(meet1[j] + "(" + conferenceCountMap.get("3" + j) + ")");
                                    }
                                }
                            }
                            if (j == meetSIndex) {
                                textView.setChecked(true);
                            }
                            textView.setOnClickListener(onClickListener);
                            statusFlowLayout.addView(view);
                        }
                        break;
                    case 2: //任务
                        type = 3;
                        mRelativeTool.setVisibility(View.GONE);
                        mCalendarView.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        tabLayout1.setVisibility(View.VISIBLE);
                        statusLayout.setVisibility(View.VISIBLE);
                        // The breadcrumb appears only after drilling down, when a level beyond the
                        // root exists.
                        if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                            hRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            hRecyclerView.setVisibility(View.GONE);
                        }
                        tabLayout1.removeAllTabs();
                        addTask = true;
                        for (int i = 0; i < task.length; i++) {
                            TabLayout.Tab tab1 = tabLayout1.newTab();
                            tab1.setTag(i);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_tab_title, null);
                            TextView tvCount = view.findViewById(R.id.schedule_count);
                            if (taskCountMap != null) {
                                Integer taskCount = taskCountMap.get("" + i);
                                if (taskCount != null && taskCount != 0) {
                                    if (taskCount > 99) {
                                        tvCount.setTextSize(10);
                                        tvCount.setText("99+");
                                        tvCount.setVisibility(View.VISIBLE);
                                    } else {
                                        tvCount.setText("" + taskCount);
                                        tvCount.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tvCount.setVisibility(View.GONE);
                                }
                            } else {
                                tvCount.setVisibility(View.GONE);
                            }
                            TextView textView = view.findViewById(R.id.tv_title);
                            textView.setText(task[i]);
                            tab1.setCustomView(view);
                            tabLayout1.addTab(tab1);
                        }
                        // Restores the remembered task sub-tab through the `tabLayout1` listener.
                        tabLayout1.getTabAt(taskTIndex).select();
                        statusFlowLayout.removeAllViews();
                        // Each sub-tab gets its own chip array. Count suffixes are read only for
                        // sub-tabs 0, 2 and 4, the only prefixes `getTaskCount` puts into
                        // `taskCountMap`.
                        if (taskTIndex == 0) {
                            for (int j = 0; j < task1.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task1[j]);
                                if (taskCountMap != null) {
                                    if ((taskCountMap.get("0" + j) != null) && (taskCountMap.get("0" + j) != 0)) {
                                        textView.setText(task1[j] + "(" + taskCountMap.get("0" + j) + ")");
                                    }
                                }
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 1) {
                            for (int j = 0; j < task5.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task5[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 2) {
                            for (int j = 0; j < task2.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task2[j]);
                                if (taskCountMap != null) {
                                    if ((taskCountMap.get("2" + j) != null) && (taskCountMap.get("2" + j) != 0)) {
                                        textView.setText(task2[j] + "(" + taskCountMap.get("2" + j) + ")");
                                    }
                                }
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 3) {
                            for (int j = 0; j < task3.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task3[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 4) {
                            for (int j = 0; j < task4.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task4[j]);
                                if (taskCountMap != null) {
                                    if ((taskCountMap.get("4" + j) != null) && (taskCountMap.get("4" + j) != 0)) {
                                        textView.setText(task4[j] + "(" + taskCountMap.get("4" + j) + ")");
                                    }
                                }
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        }
                        break;
                    default:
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

        // Each case stores the sub-tab and request type, resets to page 1, rebuilds the chips and
        // loads the list. `meetSIndex`/`taskSIndex` and the status values are left as they are, so
        // the chosen status carries over to the new sub-tab.
        tabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch ((int) tab.getTag()) {
                    case 0:
                        if (type == 2) {
                            // Set when the top listener just rebuilt the tabs; the chips already
                            // exist, so only the list is reloaded.
                            if (addMeet) {
                                addMeet = false;
                                pageNumber = 1;
                                schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
                            } else {
                                // A user tap on sub-tab 0 resets the meeting type, rebuilds the
                                // chips for `meet1` and reloads page 1.
                                meetType = 0;
                                meetTIndex = 0;
                                pageNumber = 1;
                                statusFlowLayout.removeAllViews();
                                for (int i = 0; i < meet1.length; i++) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                    CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                    textView.setText(meet1[i]);
                                    if (conferenceCountMap != null) {
                                        if ((conferenceCountMap.get("0" + i) != null) && (conferenceCountMap.get("0" + i) != 0)) {
                                            textView.setText(meet1[i] + "(" + conferenceCountMap.get("0" + i) + ")");
                                        }
                                    }
                                    if (i == meetSIndex) {
                                        textView.setChecked(true);
                                    }
                                    textView.setOnClickListener(onClickListener);
                                    statusFlowLayout.addView(view);
                                }
                                schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
                            }
                        } else if (type == 3) {
                            // Same shortcut as for meetings, using `addTask`.
                            if (addTask) {
                                addTask = false;
                                pageNumber = 1;
                                schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                            } else {
                                taskType = 1;
                                taskTIndex = 0;
                                pageNumber = 1;
                                statusFlowLayout.removeAllViews();
                                for (int i = 0; i < task1.length; i++) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                    CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                    textView.setText(task1[i]);
                                    if (taskCountMap != null) {
                                        if ((taskCountMap.get("0" + i) != null) && (taskCountMap.get("0" + i) != 0)) {
                                            textView.setText(task1[i] + "(" + taskCountMap.get("0" + i) + ")");
                                        }
                                    }
                                    if (i == taskSIndex) {
                                        textView.setChecked(true);
                                    }
                                    textView.setOnClickListener(onClickListener);
                                    statusFlowLayout.addView(view);
                                }
                                schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                            }
                        }
                        break;
                    case 1:
                        if (type == 2) {
                            meetType = 1;
                            meetTIndex = 1;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < meet2.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(meet2[i]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("1" + i) != null) && (conferenceCountMap.get("1" + i) != 0)) {
                                        textView.setText(meet1[i] + "(" + conferenceCountMap.get("1" + i) + ")");
                                    }
                                }
                                if (i == meetSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
                        } else if (type == 3) {
                            // Sub-tab 1 sends `taskType` 2 and uses the nine-chip `task5` array;
                            // it shows no count suffixes because `taskCountMap` has no "1x" keys.
                            taskType = 2;
                            taskTIndex = 1;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < task5.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task5[i]);
                                if (i == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                        }
                        break;
                    case 2:
                        if (type == 2) {
                            meetType = 2;
                            meetTIndex = 2;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < meet3.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(meet3[i]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("2" + i) != null) && (conferenceCountMap.get("2" + i) != 0)) {
                                        textView.setText(meet1[i] + "(" + conferenceCountMap.get("2" + i) + ")");
                                    }
                                }
                                if (i == meetSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
                        } else if (type == 3) {
                            // Sub-tab 2 sends `taskType` 5; its chip counts come from the "2x"
                            // keys.
                            taskType = 5;
                            taskTIndex = 2;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < task2.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task2[i]);
                                if (taskCountMap != null) {
                                    if ((taskCountMap.get("2" + i) != null) && (taskCountMap.get("2" + i) != 0)) {
                                        textView.setText(task2[i] + "(" + taskCountMap.get("2" + i) + ")");
                                    }
                                }
                                if (i == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                        }
                        break;
                    case 3:
                        if (type == 2) {
                            meetType = 3;
                            meetTIndex = 3;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < meet4.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(meet4[i]);
                                if (conferenceCountMap != null) {
                                    if ((conferenceCountMap.get("3" + i) != null) && (conferenceCountMap.get("3" + i) != 0)) {
                                        textView.setText(meet1[i] + "(" + conferenceCountMap.get("3" + i) + ")");
                                    }
                                }
                                if (i == meetSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
                        } else if (type == 3) {
                            // Sub-tab 3 sends `taskType` 4 and shows no chip counts.
                            taskType = 4;
                            taskTIndex = 3;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < task3.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task3[i]);
                                if (i == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                        }
                        break;
                    // Only tasks have a fifth sub-tab, so a meeting view ignores tag 4.
                    case 4:
                        if (type == 3) {
                            // Sub-tab 4 sends `taskType` 3; its chip counts come from the "4x"
                            // keys.
                            taskType = 3;
                            taskTIndex = 4;
                            pageNumber = 1;
                            statusFlowLayout.removeAllViews();
                            for (int i = 0; i < task4.length; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task4[i]);
                                if (taskCountMap != null) {
                                    if ((taskCountMap.get("4" + i) != null) && (taskCountMap.get("4" + i) != 0)) {
                                        textView.setText(task4[i] + "(" + taskCountMap.get("4" + i) + ")");
                                    }
                                }
                                if (i == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                        }
                        break;
                    default:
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
        // Root breadcrumb entry, carrying the starting `pid` of -1.
        statisticsDepartHS.add(new StatisticsDepartH("我的", pid));
        departHAdapter = new StatisticsDepartHAdapter(mContext, statisticsDepartHS, itemClickListener);
        hRecyclerView.setHasFixedSize(true);
        // Horizontal layout so the levels read left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearLayoutManager);
        hRecyclerView.setAdapter(departHAdapter);
    }

    /**
     * Drilling into a task row makes its id the new `pid`, appends a breadcrumb entry with its
     * title, shows the breadcrumb once there is more than the root, and reloads page 1 of that
     * level.
     */
    TaskAdapter.OnTaskNextClickListener onTaskNextClickListener = new TaskAdapter.OnTaskNextClickListener() {
        @Override
        public void onTaskNextClick(int pos) {
            pid = mAdapter.getItem(pos).id;
            statisticsDepartHS.add(new StatisticsDepartH(mAdapter.getItem(pos).title, mAdapter.getItem(pos).id));

            departHAdapter.notifyDataSetChanged();
            if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                hRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hRecyclerView.setVisibility(View.GONE);
            }
            onRefresh();
        }
    };

    /**
     * Jumps back to a breadcrumb level. `find` locates the first entry with the clicked id,
     * `remove` keeps entries up to and including it, and the list is cleared and reloaded under
     * that id. For example, with [我的(-1), A(7), B(9)], tapping A gives find(7)=1 and remove(2),
     * which leaves [我的, A] with `pid` 7.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            StatisticsDepartH departHTmp = statisticsDepartHS.get(position);
            int index = find(departHTmp.getId());
            if (index != -1) {
                int del = index + 1;
                remove(del);
            }
            if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                hRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hRecyclerView.setVisibility(View.GONE);
            }
            mAdapter.clear();
            pid = departHTmp.getId();
            onRefresh();
        }
    };

    /**
     * Linear search for the first entry with the given id; returns -1 when the list is null, empty
     * or has no match.
     */
    private int find(int pid) {
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            for (int j = 0; j < statisticsDepartHS.size(); j++) {
                if (statisticsDepartHS.get(j).getId() == pid) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * Keeps the first `size` entries of the breadcrumb and refreshes its adapter. If `size`
     * exceeds the list length nothing is copied and the list ends up empty. The only caller passes
     * find's index + 1, which is never above the length.
     */
    private void remove(int size) {
        ArrayList<StatisticsDepartH> tempList = new ArrayList<>();
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            if (size <= statisticsDepartHS.size()) {
                for (int i = 0; i < size; i++) {
                    tempList.add(statisticsDepartHS.get(i));
                }
            }
        }
        statisticsDepartHS.clear();
        statisticsDepartHS.addAll(tempList);
        departHAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a marked day with the given date, colour and text, plus three extra schemes.
     * `getScheduleCount` builds two equal instances: one for its `toString()` key and one for the
     * value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * Recomputes the same 24th-to-7th window as `initDatas` each time the visible month changes,
     * so the marks follow paging.
     */
    @Override
    public void onMonthChange(int year, int month) {
        if (month == 1) {
            schedulePresenter.getScheduleCount((year - 1) + "-12-24", year + "-02-7");
        } else if (month == 12) {
            schedulePresenter.getScheduleCount(year + "-11-24", (year + 1) + "-01-7");
        } else {
            schedulePresenter.getScheduleCount(year + "-" + ((month - 1) < 10 ? ("0" + (month - 1)) : (month - 1)) + "-24", year + "-" + ((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)) + "-7");
        }
    }

    /**
     * While the year picker is open, the header shows the year being browsed.
     */
    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * Updates the header for the picked day, rebuilds `curTime` with the same padding as
     * `configViews`, then reloads the list. With `type` 1 that is the schedule list for this one
     * day.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();

        if (calendar.getMonth() < 10) {
            curTime = calendar.getYear() + "-0" + calendar.getMonth();
        } else {
            curTime = calendar.getYear() + "-" + calendar.getMonth();
        }

        if (calendar.getDay() < 10) {
            curTime = curTime + "-0" + calendar.getDay();
        } else {
            curTime = curTime + "-" + calendar.getDay();
        }

        onRefresh();
    }

    /**
     * Dates outside the calendar range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Empty because `initDatas` already issues the first requests.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * `isUpdate` true replaces the rows (refresh), false appends them (load-more). `loadingMore`
     * is cleared first so a later failure cannot roll back a page that already arrived. Each row
     * is tagged with `typeT` 1 before being handed to the adapter.
     */
    @Override
    public void showScheduleList(List<Schedule.ScheduleList> listBean, boolean isUpdate) {
        loadingMore = false;
        if (isUpdate) {
            mAdapter.clear();
        }
        if (listBean != null && listBean.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                listBean.get(i).typeT = 1;
            }
        }
        mAdapter.addAll(listBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-or-append flow as `showScheduleList`, tagging rows with `typeT` 2.
     */
    @Override
    public void showMeetList(List<Schedule.ScheduleList> listBean, boolean isUpdate) {
        loadingMore = false;
        if (isUpdate) {
            mAdapter.clear();
        }
        if (listBean != null && listBean.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                listBean.get(i).typeT = 2;
            }
        }
        mAdapter.addAll(listBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-or-append flow, tagging rows with `typeT` 3.
     */
    @Override
    public void showTaskList(List<Schedule.ScheduleList> listBean, boolean isUpdate) {
        loadingMore = false;
        if (isUpdate) {
            mAdapter.clear();
        }
        if (listBean != null && listBean.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                listBean.get(i).typeT = 3;
            }
        }
        mAdapter.addAll(listBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns per-day counts into calendar marks. Entries that are null, have a zero count, have an
     * empty date or do not split into three parts on "-" are skipped; parts that are not numbers
     * make `parseInt` throw `NumberFormatException`. A null list leaves the current marks in
     * place, while an empty list passes an empty map.
     */
    @Override
    public void getScheduleCount(List<Schedule.DayCount> daycountList) {
        if (daycountList != null) {
            Map<String, Calendar> map = new HashMap<>();
            if (daycountList != null && daycountList.size() > 0) {
                for (Schedule.DayCount dayCount : daycountList) {
                    if (dayCount != null && dayCount.count > 0 && !TextUtils.isEmpty(dayCount.date)) {
                        String[] date = dayCount.date.split("-");
                        if (date.length == 3) {
                            map.put(getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0xFF13ACF0, "假").toString(),
                                    getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0xFF13ACF0, "假"));
                        }
                    }
                }
            }
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * Writes counts into the tab and chip label arrays whenever a count is positive. No views are
     * touched here, so the new text shows the next time the tabs or chips are rebuilt.
     */
    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData msgCountData) {
        if (msgCountData != null) {
            if (msgCountData.conference.conferenceWaitCount > 0) {
                meet[0] = "全部会议(" + msgCountData.conference.conferenceWaitCount + ")";
                meet1[1] = "待开会议(" + msgCountData.conference.conferenceWaitCount + ")";
            }
            if (msgCountData.conference.conferenceCount > 0) {
                meet1[0] = "我的会议(" + msgCountData.conference.conferenceCount + ")";
            }
            if (msgCountData.conference.initiateWaitCount > 0) {
                meet[1] = "我发起的(" + msgCountData.conference.initiateWaitCount + ")";
                meet2[1] = "待开会议(" + msgCountData.conference.initiateWaitCount + ")";
            }
            if (msgCountData.conference.initiateCount > 0) {
                meet2[0] = "我的会议(" + msgCountData.conference.initiateCount + ")";
            }
            if (msgCountData.conference.participantWaitCount > 0) {
                meet[2] = "我参与的(" + msgCountData.conference.participantWaitCount + ")";
                meet3[1] = "待开会议(" + msgCountData.conference.participantWaitCount + ")";
            }
            if (msgCountData.conference.participantCount > 0) {
                meet3[0] = "我的会议(" + msgCountData.conference.participantCount + ")";
            }
            if (msgCountData.conference.recordWaitCount > 0) {
                meet[3] = "我纪要的(" + msgCountData.conference.recordWaitCount + ")";
                meet4[1] = "待开会议(" + msgCountData.conference.recordWaitCount + ")";
            }
            if (msgCountData.conference.recordCount > 0) {
                meet4[0] = "我的会议(" + msgCountData.conference.recordCount + ")";
            }
            if (msgCountData.workTask.declareMeCount > 0) {
                task[2] = "申报给我(" + msgCountData.workTask.declareMeCount + ")";
            }
            if (msgCountData.workTask.declareCount > 0) {
                task[3] = "我申报的(" + msgCountData.workTask.declareCount + ")";
            }
            if (msgCountData.workTask.initiateCount > 0) {
                task[4] = "我发起的(" + msgCountData.workTask.initiateCount + ")";
            }
            if (msgCountData.workTask.declareMeNotStartCount > 0) {
                task2[0] = "未开始(" + msgCountData.workTask.declareMeNotStartCount + ")";
            }
            if (msgCountData.workTask.declareMeDoingCount > 0) {
                task2[1] = "执行中(" + msgCountData.workTask.declareMeDoingCount + ")";
            }
            if (msgCountData.workTask.declareMeVerityingCount > 0) {
                task2[2] = "待验收(" + msgCountData.workTask.declareMeVerityingCount + ")";
            }
            if (msgCountData.workTask.declareMeNotFinishCount > 0) {
                task2[5] = "未完成(" + msgCountData.workTask.declareMeNotFinishCount + ")";
            }
            if (msgCountData.workTask.declareNotStartCount > 0) {
                task3[0] = "未开始(" + msgCountData.workTask.declareNotStartCount + ")";
            }
            if (msgCountData.workTask.declareDoingCount > 0) {
                task3[1] = "执行中(" + msgCountData.workTask.declareDoingCount + ")";
            }
            if (msgCountData.workTask.declareVerityingCount > 0) {
                task3[2] = "待验收(" + msgCountData.workTask.declareVerityingCount + ")";
            }
            if (msgCountData.workTask.declareNotFinishCount > 0) {
                task3[5] = "未完成(" + msgCountData.workTask.declareNotFinishCount + ")";
            }
            if (msgCountData.workTask.initiateNotStartCount > 0) {
                task4[0] = "未开始(" + msgCountData.workTask.initiateNotStartCount + ")";
            }
            if (msgCountData.workTask.initiateDoingCount > 0) {
                task4[1] = "执行中(" + msgCountData.workTask.initiateDoingCount + ")";
            }
            if (msgCountData.workTask.initiateVerityingCount > 0) {
                task4[2] = "待验收(" + msgCountData.workTask.initiateVerityingCount + ")";
            }
            if (msgCountData.workTask.initiateNotFinishCount > 0) {
                task4[5] = "未完成(" + msgCountData.workTask.initiateNotFinishCount + ")";
            }
        }
    }

    /**
     * Replaces the meeting badge map. Sub-tab totals go under "0".."3", and per-chip values under
     * two-digit keys whose second digit is the chip index: 0 not started, 1 underway, 5
     * wait-confirmed. For example, allNotStart 2, allUnderway 1, allWaitConfirmed 0 gives badge
     * "0"=3, chip "00"=2 and "01"=1, and chip 5 stays plain. Views pick this up on their next
     * rebuild.
     */
    @Override
    public void getMeetingCount(ConferenceCount.ConferenceCountDetail conferenceCount) {
        if (conferenceCount != null) {
            conferenceCountMap = new HashMap<>();
            conferenceCountMap.put("0", conferenceCount.allWaitConfirmed + conferenceCount.allNotStart + conferenceCount.allUnderway);
            conferenceCountMap.put("1", conferenceCount.constitutorNotStart + conferenceCount.constitutorUnderway);
            conferenceCountMap.put("2", conferenceCount.performerNotStart + conferenceCount.performerUnderway + conferenceCount.performerWaitConfirmed);
            conferenceCountMap.put("3", conferenceCount.sumaryNotStart + conferenceCount.sumaryUnderway + conferenceCount.sumaryWaitConfirmed);
            //0:未开始
            conferenceCountMap.put("00", conferenceCount.allNotStart);
            conferenceCountMap.put("01", conferenceCount.allUnderway);
            conferenceCountMap.put("05", conferenceCount.allWaitConfirmed);
            conferenceCountMap.put("10", conferenceCount.constitutorNotStart);
            conferenceCountMap.put("11", conferenceCount.constitutorUnderway);
            conferenceCountMap.put("20", conferenceCount.performerNotStart);
            conferenceCountMap.put("21", conferenceCount.performerUnderway);
            conferenceCountMap.put("25", conferenceCount.performerWaitConfirmed);
            conferenceCountMap.put("30", conferenceCount.sumaryNotStart);
            conferenceCountMap.put("31", conferenceCount.sumaryUnderway);
            conferenceCountMap.put("35", conferenceCount.sumaryWaitConfirmed);
        }
    }

    /**
     * Replaces the task badge map for sub-tabs 0, 2 and 4. Chip 0 under "20"/"40" is sum minus
     * statusExe, so sum 5 with statusExe 2 shows "(3)". Accepted counts go on chip 2 and
     * declareToMe verify counts on chip 6.
     */
    @Override
    public void getTaskCount(MyTaskCount.TaskCountAll countAll) {
        if (countAll != null) {
            taskCountMap = new HashMap<>();
            taskCountMap.put("0", countAll.myExe.sum);
            taskCountMap.put("00", countAll.myExe.statusNoStart);
            taskCountMap.put("01", countAll.myExe.statusExe);
            taskCountMap.put("2", countAll.declareToMe.sum + countAll.declareToMe.statusAccepted + countAll.declareToMe.statusVerify);
            taskCountMap.put("20", countAll.declareToMe.sum - countAll.declareToMe.statusExe);
            taskCountMap.put("21", countAll.declareToMe.statusExe);
            taskCountMap.put("22", countAll.declareToMe.statusAccepted);
            taskCountMap.put("26", countAll.declareToMe.statusVerify);
            taskCountMap.put("4", countAll.myInit.sum + countAll.myInit.statusAccepted);
            taskCountMap.put("40", countAll.myInit.sum - countAll.myInit.statusExe);
            taskCountMap.put("41", countAll.myInit.statusExe);
            taskCountMap.put("42", countAll.myInit.statusAccepted);
        }
    }

    /**
     * Undoes a pending load-more page before showing the error state.
     */
    @Override
    public void showError() {
        rollBackLoadMore();
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        rollBackLoadMore();
        ToastUtils.showToast(msg);
    }

    /**
     * Steps the page back only when the failed request was a load-more. For example, a failed
     * request for page 3 leaves `pageNumber` at 2, so the next load-more asks for page 3 again.
     * The `> 1` guard keeps the page at least 1, and refresh failures leave it at 1.
     */
    private void rollBackLoadMore() {
        if (loadingMore && pageNumber > 1) {
            pageNumber--;
        }
        loadingMore = false;
    }

    @Override
    public void complete() {
        // Ends the pull-to-refresh indicator of the list.
        mRecyclerView.setRefreshing(false);
    }

    /**
     * On an expired login, clears all stored preferences (including the cached authority codes),
     * finishes every tracked activity and opens the login screen.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Loads page 1 for the current `type` with the current filters and also re-requests the
     * meeting counts. Task counts are requested only from `initDatas`. `loadingMore` is cleared so
     * that a failure of this request leaves the page at 1.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        pageNumber = 1;
        loadingMore = false;
        if (type == 1) {
            String startDay = curTime;
            String endDay = curTime;
            schedulePresenter.getScheduleList(startDay, endDay, pageNumber, pageCount);
        } else if (type == 2) {
            schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
        } else if (type == 3) {
            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
        }
        schedulePresenter.getMeetingCount();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is raised before the request and `loadingMore` marks it, so `rollBackLoadMore`
        // can undo it if the request fails.
        pageNumber++;
        loadingMore = true;
        if (type == 1) {
            String startDay = curTime;
            String endDay = curTime;
            schedulePresenter.getScheduleList(startDay, endDay, pageNumber, pageCount);
        } else if (type == 2) {
            schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
        } else if (type == 3) {
            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (schedulePresenter != null) {
            // Detaches the view that `initDatas` attached to the presenter.
            schedulePresenter.detachView();
        }
    }

    @OnClick(value = {R.id.img_schedule_add})
    public void onViewClicked(View view) {
        // Opens the create screen for the current `type` with request code 1, 2 or 3, the same
        // codes `onActivityResult` uses to switch tabs and refresh.
        switch (view.getId()) {
            case R.id.img_schedule_add:
                if (type == 1) {
                    startActivityForResult(new Intent(mContext, CreateScheduleActivity.class), 1);
                } else if (type == 2) {
                    startActivityForResult(new Intent(mContext, CreateMeetingActivity.class), 2);
                } else if (type == 3) {
                    startActivityForResult(new Intent(mContext, CreateTaskActivity.class).putExtra("name", "创建任务").putExtra("type", 1), 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutResId() {
        // Layout that holds the calendar, both tab rows, the chips, the breadcrumb and the list.
        return R.layout.activity_view_pager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 3 come back from the create screens. On success the matching top tab is shown
        // if it is not already active, and the list is reloaded. Code 4 comes back from a detail
        // screen and may move the task status filter.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Selecting the tab also runs the top-tab listener, which sets up the same
                    // views; the list is then reloaded once below.
                    if (type != 1) {
                        type = 1;
                        tabLayout.getTabAt(0).select();
                        mRelativeTool.setVisibility(View.VISIBLE);
                        mCalendarView.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        tabLayout1.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.GONE);
                        hRecyclerView.setVisibility(View.GONE);
                    }
                    onRefresh();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (type != 2) {
                        type = 2;
                        tabLayout.getTabAt(1).select();
                        mRelativeTool.setVisibility(View.GONE);
                        mCalendarView.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        tabLayout1.setVisibility(View.VISIBLE);
                        statusLayout.setVisibility(View.VISIBLE);
                        hRecyclerView.setVisibility(View.GONE);
                        // Sub-tabs here are rebuilt with plain text labels, without the badge
                        // layout the top-tab listener uses, and the chips carry no count suffixes.
                        tabLayout1.removeAllTabs();
                        addMeet = true;
                        for (int i = 0; i < meet.length; i++) {
                            TabLayout.Tab tab1 = tabLayout1.newTab();
                            tab1.setTag(i);
                            tab1.setText(meet[i]);
                            tabLayout1.addTab(tab1);
                        }
                        tabLayout1.getTabAt(meetTIndex).select();
                        statusFlowLayout.removeAllViews();
                        for (int j = 0; j < meet1.length; j++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                            CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                            if (meetTIndex == 0) {
                                textView.setText(meet1[j]);
                            } else if (meetTIndex == 1) {
                                if (j >= meet2.length) {
                                    continue;
                                }
                                textView.setText(meet2[j]);
                            } else if (meetTIndex == 2) {
                                textView.setText(meet3[j]);
                            } else if (meetTIndex == 3) {
                                textView.setText(meet4[j]);
                            }
                            if (j == meetSIndex) {
                                textView.setChecked(true);
                            }
                            textView.setOnClickListener(onClickListener);
                            statusFlowLayout.addView(view);
                        }
                    }
                    onRefresh();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    if (type != 3) {
                        type = 3;
                        // Forces the fifth task sub-tab (tag 4) before the tabs are rebuilt and
                        // selected.
                        taskTIndex = 4;
                        tabLayout.getTabAt(2).select();
                        mRelativeTool.setVisibility(View.GONE);
                        mCalendarView.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        tabLayout1.setVisibility(View.VISIBLE);
                        statusLayout.setVisibility(View.VISIBLE);
                        if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                            hRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            hRecyclerView.setVisibility(View.GONE);
                        }
                        tabLayout1.removeAllTabs();
                        addTask = true;
                        for (int i = 0; i < task.length; i++) {
                            TabLayout.Tab tab1 = tabLayout1.newTab();
                            tab1.setTag(i);
                            tab1.setText(task[i]);
                            tabLayout1.addTab(tab1);
                        }
                        tabLayout1.getTabAt(taskTIndex).select();
                        statusFlowLayout.removeAllViews();
                        if (taskTIndex == 0) {
                            for (int j = 0; j < task1.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task1[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 1) {
                            for (int j = 0; j < task5.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task5[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 2) {
                            for (int j = 0; j < task2.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task2[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 3) {
                            for (int j = 0; j < task3.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task3[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        } else if (taskTIndex == 4) {
                            for (int j = 0; j < task4.length; j++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                textView.setText(task4[j]);
                                if (j == taskSIndex) {
                                    textView.setChecked(true);
                                }
                                textView.setOnClickListener(onClickListener);
                                statusFlowLayout.addView(view);
                            }
                        }
                    }
                    onRefresh();
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // This local `type` is the detail screen's result and hides the field,
                        // which is read as `this.type` below. A result of 1 moves the filter to
                        // chip 0 (`taskStatus` 1), and 2 moves it to chip 8 (`declareStatus` 3).
                        // Any other value leaves the filter unchanged.
                        int type = data.getIntExtra("type", 0);
                        if (type == 1) {
                            taskSIndex = 0;
                            taskStatus = 1;
                            declareStatus = -1;
                        } else if (type == 2) {
                            taskSIndex = 8;
                            taskStatus = -1;
                            declareStatus = 3;
                        }
                        if (this.type == 3) {
                            // Only sub-tab 2's chips are redrawn here so the moved selection
                            // shows; the reload below uses the new filter on any sub-tab.
                            if (taskTIndex == 2) {
                                statusFlowLayout.removeAllViews();
                                for (int i = 0; i < task2.length; i++) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
                                    CheckedTextView textView = view.findViewById(R.id.tv_hobby_name);
                                    textView.setText(task2[i]);
                                    if (i == taskSIndex) {
                                        textView.setChecked(true);
                                    }
                                    textView.setOnClickListener(onClickListener);
                                    statusFlowLayout.addView(view);
                                }
                            }
                        }
                    }
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Status chip handler. It walks the chips, checks the tapped one and unchecks the rest, maps
     * the chip index to a status code, and reloads page 1 with the current type and `pid`.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (statusFlowLayout != null && statusFlowLayout.getChildCount() > 0) {
                for (int i = 0; i < statusFlowLayout.getChildCount(); i++) {
                    if (view == statusFlowLayout.getChildAt(i)) {
                        if (view instanceof CheckedTextView) {
                            ((CheckedTextView) statusFlowLayout.getChildAt(i)).setChecked(true);
                        }
                        if (type == 2) {
                            // Meeting chip index to `meetStatus` is 0→3, 1→4, 2→2, 3→5, 4→7, 5→6;
                            // the chip index is also kept in `meetSIndex`.
                            if (i == 0) {
                                meetStatus = 3;
                                meetSIndex = 0;
                            } else if (i == 1) {
                                meetStatus = 4;
                                meetSIndex = 1;
                            } else if (i == 2) {
                                meetStatus = 2;
                                meetSIndex = 2;
                            } else if (i == 3) {
                                meetStatus = 5;
                                meetSIndex = 3;
                            } else if (i == 4) {
                                meetStatus = 7;
                                meetSIndex = 4;
                            } else if (i == 5) {
                                meetStatus = 6;
                                meetSIndex = 5;
                            }

                            pageNumber = 1;
                            schedulePresenter.getMeetList(meetType, meetStatus, pageNumber, pageCount);
                        } else if (type == 3) {
                            // Chips 0..5 send `taskStatus` 1..6 with `declareStatus` -1. Chips
                            // 6..8 send `taskStatus` -1 with `declareStatus` 1..3, so only one of
                            // the two filters is set at a time.
                            if (i == 0) {
                                taskStatus = 1;
                                taskSIndex = 0;
                                declareStatus = -1;
                            } else if (i == 1) {
                                taskStatus = 2;
                                taskSIndex = 1;
                                declareStatus = -1;
                            } else if (i == 2) {
                                taskStatus = 3;
                                taskSIndex = 2;
                                declareStatus = -1;
                            } else if (i == 3) {
                                taskStatus = 4;
                                taskSIndex = 3;
                                declareStatus = -1;
                            } else if (i == 4) {
                                taskStatus = 5;
                                taskSIndex = 4;
                                declareStatus = -1;
                            } else if (i == 5) {
                                taskStatus = 6;
                                taskSIndex = 5;
                                declareStatus = -1;
                            } else if (i == 6) {
                                taskStatus = -1;
                                taskSIndex = 6;
                                declareStatus = 1;
                            } else if (i == 7) {
                                taskStatus = -1;
                                taskSIndex = 7;
                                declareStatus = 2;
                            } else if (i == 8) {
                                taskStatus = -1;
                                taskSIndex = 8;
                                declareStatus = 3;
                            }

                            pageNumber = 1;
                            schedulePresenter.getTaskList(pid, taskType, taskStatus, declareStatus, pageNumber, pageCount);
                        }
                    } else {
                        if (view instanceof CheckedTextView) {
                            ((CheckedTextView) statusFlowLayout.getChildAt(i)).setChecked(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Background scan that refills static lists read elsewhere: music rows from the local table,
     * videos, image buckets, installed applications and files under the external path. It relies
     * on `helper`, `mMusicHelper` and `videoUtils`, which are set before every `start()` call.
     */
    private class ReadFileThread extends Thread {
        @Override
        public void run() {
            // prepare() gives this thread a Looper before the loaders run. The Looper quits
            // before loop(), which handles what the loaders posted and then lets the thread end.
            Looper.prepare();
            // The music list is cleared and refilled in place, so any holder of that list object
            // sees the new rows.
            List<ImageItem> list = showMusicList();
            ChatFileVideoFragment.musicList.clear();
            ChatFileVideoFragment.musicList.addAll(list);

            // `videoData` and `contentList` are first cleared and then replaced by new lists, so a
            // holder of the old list object is left with an empty one.
            ChatFileVideoFragment.videoData.clear();
            ChatFileVideoFragment.videoData = videoUtils.getChatVideoData(mContext);

            MainActivity.contentList.clear();
            MainActivity.contentList = helper.getImagesBucketList(true);

            // All file category lists are emptied before the directory walk under
            // `FileUtil.getExternalPath()`, so this scan starts from empty.
            ChatFileVideoFragment.fileDatas.clear();
            ChatFileVideoFragment.fileDatas2.clear();
            ChatFileVideoFragment.fileDatas3.clear();
            ChatFileVideoFragment.fileDatas4.clear();
            ChatFileVideoFragment.fileDatas5.clear();
            ChatFileVideoFragment.fileDatas6.clear();
            ChatFileVideoFragment.fileDatas7.clear();
            ChatFileVideoFragment.fileDatasZip.clear();
            ChatFileVideoFragment.fileDatasAPK.clear();
            ChatFileVideoFragment.applications = CommonUtil.findApplication(mContext, helper);
            FileUtil.getAllTypeFile(new File(FileUtil.getExternalPath()), mContext);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }
}
