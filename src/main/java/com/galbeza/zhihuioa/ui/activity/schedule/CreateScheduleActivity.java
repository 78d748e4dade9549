/*
 * Runs a form screen that either creates a schedule entry or, when a Schedule.ScheduleList arrives
 * in the launching intent under "schedule", edits that entry. initToolBar reads the record, and
 * configViews then uses it to prefill the fields; without a record, start and end default to the
 * next whole hours. Participants, place and description come back from child screens started for a
 * result and are stored in onActivityResult. Start and end times come from a date picker that
 * opens a time picker. Tapping the classify layout checks the form and passes the values to the
 * injected CreateSchedulePresenter, which answers through the Contract.View callbacks: these close
 * the screen on success or end the session when the login has expired.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelecterParAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskAppendixCAdapter;
import com.galbeza.zhihuioa.ui.contract.CreateScheduleContract;
import com.galbeza.zhihuioa.ui.presenter.CreateSchedulePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * @Description 创建日程表
 */
public class CreateScheduleActivity extends BaseActivity implements CreateScheduleContract.View {

    @BindView(R.id.tv_schedule_place)
    EditText tvSchedulePlace;
    @BindView(R.id.et_schedule_content)
    EditText etScheduleContent;
    @BindView(R.id.btn_send)
    Button sendBtn;
    @BindView(R.id.recyclerView_appendix)
    RecyclerView recyclerViewAppendix;
    @BindView(R.id.tv_participants)
    TextView tvParticipants5;
    @BindView(R.id.recyclerView_participants1)
    RecyclerView participantsRecyclerView;
    /**
     * Passed unchanged to the presenter; starts at 1 in create mode and is replaced by the
     * record's own value in edit mode.
     */
    private int sendMethod = 1;     //信息发送方式
    /**
     * Holds the remind value from the edited schedule, or the item index picked in
     * showRemindTimeDialog.
     */
    private int remindTimeC = 0;    //提醒时间
    private String poiInfo;
    /**
     * Assigned directly by CreateScheduleActivity_MembersInjector, so it must stay non-private.
     */
    @Inject
    CreateSchedulePresenter createSchedulePresenter;
    /**
     * The same list instance is handed to selecterParAdapter and sent to SelectPersonSureActivity,
     * so it is refilled in place rather than replaced.
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    /**
     * Null means create mode, and non-null means edit mode; initToolBar, configViews and the
     * submit branch all switch on it.
     */
    private Schedule.ScheduleList scheduleList;  //上个界面传进来的
    @BindView(R.id.et_schedule_title)
    EditText etScheduleTitle;
    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;
    /**
     * Holds the description text that is actually submitted, kept apart from tvTaskDescription,
     * which shows it with a label prefix.
     */
    private String contentStr;

    @BindView(R.id.linear_classify)
    LinearLayout classLayout;
    @BindView(R.id.tv_class)
    TextView classifyTv;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Shared by reference with appendixCAdapter; the delete listener removes entries from this
     * list and then refreshes the adapter.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>(); //网络硬盘文件
    private TaskAppendixCAdapter appendixCAdapter;
    private SelecterParAdapter selecterParAdapter;
    /**
     * Snapshot of the time taken in getDate; nextDayDate clones it instead of changing it.
     */
    private Calendar cal;
    /**
     * These fields hold the moment configViews ran and do not update later, so defaults and picker
     * presets stay relative to when the screen opened.
     */
    private int curyear;  // 系统日期
    private int curmonth;  // 系统日期
    private int curday;  // 系统日期
    private int curhour;  // 系统时间
    private int curminute;  // 系统时间
    private ArrayList<OfficeAnnounce.AnnounceFile> mailFiles = new ArrayList<>();

    /**
     * Starts the screen without a "schedule" extra, so it always opens in create mode.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_schedule;
    }

    @Override
    public void initToolBar() {
        // Must run before configViews, which reads scheduleList to decide between prefilling and
        // defaults.
        scheduleList = (Schedule.ScheduleList) getIntent().getSerializableExtra("schedule");
        setStatus(0);
        classLayout.setVisibility(View.VISIBLE);
        if (scheduleList != null) {
            setTitle("修改日程");
            classifyTv.setText("保存");
        } else {
            setTitle(mContext.getResources().getString(R.string.create_schedule));
            classifyTv.setText("创建");
        }
        goBack();
    }

    @Override
    public void initDatas() {
        createSchedulePresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // Fills cur* and cal first, because the default times below and nextDayDate read them.
        getDate();
        //标题
        etScheduleTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etScheduleTitle.requestFocus();
                etScheduleTitle.setFocusable(true);
                etScheduleTitle.setFocusableInTouchMode(true);
                if (!TextUtils.isEmpty(etScheduleTitle.getText().toString())) {
                    etScheduleTitle.setSelection(etScheduleTitle.getText().length());
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });
        //日程地点
        tvSchedulePlace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tvSchedulePlace.requestFocus();
                tvSchedulePlace.setFocusable(true);
                tvSchedulePlace.setFocusableInTouchMode(true);
                if (!TextUtils.isEmpty(tvSchedulePlace.getText().toString())) {
                    tvSchedulePlace.setSelection(tvSchedulePlace.getText().length());
                }
                return false;
            }
        });
        // Edit mode copies the record into the views and fields; contentStr is set as well so that
        // an unchanged description is still submitted.
        if (scheduleList != null) {
            sendBtn.setText(mContext.getResources().getString(R.string.modify));
            etScheduleTitle.setText(scheduleList.title);
            contentStr = scheduleList.description;
            tvTaskDescription.setText("日程描述：" + scheduleList.description);
            etScheduleContent.setText(scheduleList.description);
            tvStartTime.setText(scheduleList.startTime);
            tvEndTime.setText(scheduleList.endTime);
            // Kept so the update call sends back the record's existing reminder value.
            remindTimeC = scheduleList.remindPeriodic;
            tvSchedulePlace.setText(scheduleList.address);
            // Each performer becomes a Departments entry built from userId and realName, so the
            // participant chips and the picker use one type.
            if (scheduleList.performerUsers != null && scheduleList.performerUsers.size() > 0) {
                for (int i = 0; i < scheduleList.performerUsers.size(); i++) {
                    selectDepartList.add(new Organization.Departments(scheduleList.performerUsers.get(i).userId, scheduleList.performerUsers.get(i).realName));
                }
            }
            sendMethod = scheduleList.sendMethod;
            int number = sendMethod;
        } else {
            sendBtn.setText(mContext.getResources().getString(R.string.create));
            // Start defaults to the next whole hour, with the month shifted by one because
            // Calendar.MONTH counts from zero. For example, at 14:37 the start is 15:00 today, and
            // at 23:10 it becomes 00:00 on the next day.
            if (curhour < 23) {
                tvStartTime.setText(curyear + "-" + (curmonth + 1) + "-" + curday + " " + (curhour + 1) + ":00");
            } else if (curhour == 23) {
                tvStartTime.setText(nextDayDate() + " " + "00:00");
            }
            // End is one hour after the default start. At 14:37 it is 16:00, at 22:xx it is 00:00
            // the next day, and at 23:xx it is 01:00 the next day.
            if (curhour < 22) {
                tvEndTime.setText(curyear + "-" + (curmonth + 1) + "-" + curday + " " + (curhour + 2) + ":00");
            } else if (curhour == 22) {
                tvEndTime.setText(nextDayDate() + " " + "00:00");
            } else if (curhour == 23) {
                tvEndTime.setText(nextDayDate() + " " + "01:00");
            }
        }

        //选择的人
        participantsRecyclerView.setHasFixedSize(true);
        // The adapter gets the same list object, so later in-place changes to selectDepartList are
        // what it shows.
        selecterParAdapter = new SelecterParAdapter(mContext, selectDepartList);
        LinearLayoutManager departLayoutManager = new LinearLayoutManager(mContext);
        departLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        participantsRecyclerView.setLayoutManager(departLayoutManager);
        participantsRecyclerView.setAdapter(selecterParAdapter);
        // INVISIBLE keeps the row's space while the hint is shown in place of the label.
        if (selectDepartList != null && selectDepartList.size() > 0) {
            tvParticipants5.setText("参与人：");
            tvParticipants5.setHint("");
            participantsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            participantsRecyclerView.setVisibility(View.INVISIBLE);
            tvParticipants5.setText("");
            tvParticipants5.setHint("请添加参与人");
        }
        //附件
        recyclerViewAppendix.setHasFixedSize(true);
        // itemClickListener and onAppendixDeleteListener are fields initialised before this runs,
        // so both are non-null here.
        appendixCAdapter = new TaskAppendixCAdapter(mContext, selectFileLists, itemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerViewAppendix.setLayoutManager(manager);
        recyclerViewAppendix.setAdapter(appendixCAdapter);
        appendixCAdapter.setOnAppendixDeleteListener(onAppendixDeleteListener);
    }

    // 获取系统日期
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);       // 获取年月日时分秒
        curmonth = cal.get(Calendar.MONTH);   // 获取年月日时分秒
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute = cal.get(Calendar.MINUTE);
    }

    /**
     * Uses Calendar's own roll-over, so the last day of a month or year moves to the first day of
     * the next.
     */
    private String nextDayDate() {
        Calendar next = (Calendar) cal.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        return next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DAY_OF_MONTH);
    }

    @OnClick({R.id.linear_classify, R.id.linear_participants, R.id.linear_schedule_place, R.id.linear_task_description,
            R.id.tv_end_time, R.id.tv_start_time})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.linear_classify:
                try {
                    // The checks run in order (title, start placeholder, start length, end
                    // placeholder, end length), and the first failure shows a toast and stops.
                    String name = etScheduleTitle.getText().toString();
                    String description = contentStr;
                    String startTime = tvStartTime.getText().toString();
                    String endTime = tvEndTime.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.schedule_title_input));
                        return;
                    }
                    if (!TextUtils.isEmpty(startTime) && startTime.equals("选择开始时间" )) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                    // A bare date is at most 10 characters (4+1+2+1+2). So a date with no time,
                    // such as after a cancelled time dialog, fails this check. Date plus time, from
                    // the pickers or the defaults, is at least 13.
                    if (startTime.length() < 13) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.start_time_input));
                        return;
                    }
                    if (!TextUtils.isEmpty(endTime) && endTime.equals("选择结束时间")) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }
                    // Same length rule as for the start time.
                    if (endTime.length() < 13) {
                        ToastUtils.showToast(mContext.getResources().getString(R.string.end_time_input));
                        return;
                    }

                    // The field text takes precedence over any value the location screen returned,
                    // since the user may have typed over it.
                    poiInfo = tvSchedulePlace.getText().toString();
                    if (scheduleList != null) {
                        // A picker value is at most 17 characters (10 for the date, two spaces, 5
                        // for the time), so ":00" is added for seconds. A longer value, such as a
                        // prefilled time that already has seconds, is sent unchanged. The start
                        // and end tests are written differently but match.
                        createSchedulePresenter.getUpdateSchedule(scheduleList.id, name, description,
                                poiInfo, sendMethod, startTime.length()<=17?startTime+":00":startTime, endTime.length()>17?endTime:endTime+":00",
                                remindTimeC, false);
                    } else {
                        // In create mode both times come from the defaults or the pickers, so
                        // seconds are always added.
                        createSchedulePresenter.getCreateSchedule(name, description,
                                poiInfo, sendMethod, startTime+":00", endTime+":00", remindTimeC, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_participants:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // Sends the current selection so the picker can preselect it; the result comes
                // back under request code 1.
                Intent intent = new Intent(mContext, SelectPersonSureActivity.class);
                intent.putExtra("name", "选择参与人员");
                intent.putExtra("person", selectDepartList);
                startActivityForResult(intent, 1);
                break;
            case R.id.linear_schedule_place:
                etScheduleTitle.clearFocus();
                // Request code 2 returns a "poiInfo" extra that is handled in onActivityResult.
                Intent intent1 = new Intent(mContext, LocationActivity.class);
                intent1.putExtra("poiInfo", poiInfo);
                startActivityForResult(intent1, 2);
                break;
            case R.id.linear_task_description:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // An existing description is passed only when non-empty; request code 3 brings
                // back the edited text.
                Intent intent2 = new Intent(mContext, TaskDescriptionActivity.class);
                if (!TextUtils.isEmpty(contentStr)) {
                    intent2.putExtra("description", contentStr);
                }
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, 3);
                break;
            case R.id.tv_start_time:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // The time picker opens preset to the time captured when the screen opened.
                showSetDateDialog(tvStartTime, curhour, curminute);
                break;
            case R.id.tv_end_time:
                etScheduleTitle.clearFocus();
                tvSchedulePlace.clearFocus();
                // Presets the end picker five minutes later. For example, 14:30 gives 14:35, while
                // any minute from 54 on gives the next hour at :05 (14:56 gives 15:05), and hour
                // 23 wraps to 0:05.
                if (curminute < 54) {
                    showSetDateDialog(tvEndTime, curhour, curminute + 5);
                } else {
                    if (curhour == 23) {
                        showSetDateDialog(tvEndTime, 0, 5);
                    } else {
                        showSetDateDialog(tvEndTime, curhour + 1, 5);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the three startActivityForResult calls in onViewClicked; a
        // cancelled result or missing data leaves the state unchanged.
        switch (requestCode) {
            case 1:   //选择的人员
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Organization.Departments> selectList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
                    // Clears and refills in place so the adapter's list reference stays valid; an
                    // empty or missing result clears the selection.
                    selectDepartList.clear();
                    if (selectList != null && selectList.size() > 0) {
                        selectDepartList.addAll(selectList);
                    }
                    if (selectDepartList != null && selectDepartList.size() > 0) {
                        tvParticipants5.setText("参与人：");
                        tvParticipants5.setHint("");
                        participantsRecyclerView.setVisibility(View.VISIBLE);
                        selecterParAdapter.setData(selectDepartList);
                    } else {
                        participantsRecyclerView.setVisibility(View.INVISIBLE);
                        tvParticipants5.setText("");
                        tvParticipants5.setHint("请添加参与人");
                    }
                }
                break;
            case 2:   //日程地址
                if (resultCode == RESULT_OK && data != null) {
                   // poiInfo takes the result even when empty, but the field keeps its old text in
                   // that case.
                   poiInfo = data.getStringExtra("poiInfo");
                   if (!TextUtils.isEmpty(poiInfo)) {
                       tvSchedulePlace.setText(poiInfo);
                   }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    String descritionStr = data.getStringExtra("description");
                    // An empty returned description clears both contentStr and the label, so the
                    // entry is saved with an empty description.
                    if (!TextUtils.isEmpty(descritionStr)) {
                        contentStr = descritionStr;
                        tvTaskDescription.setText("日程描述：" + descritionStr);
                    } else {
                        contentStr = "";
                        tvTaskDescription.setText("");
                    }
                }
                break;
        }
    }

    private void showRemindTimeDialog(String title, final String[] items, TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which]);
                remindTimeC = which;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * 日期选择
     */
    private void showSetDateDialog(final TextView textView, final int hour, final int minute) {
        // Opens on the captured date; picking a date overwrites the view with it and then opens
        // the time picker with the given preset.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month counts from zero, hence the +1, and day and month are not
                // zero-padded.
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                showSetTimeDialog(textView, hour, minute);
            }
        }, curyear, curmonth, curday);
        datePickerDialog.show();
    }

    /**
     * 时间选择
     */
    private void showSetTimeDialog(final TextView textView, final int hour, final int minute) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // The date was just written by the date picker, so the text is normally non-empty
                // here.
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    // Two spaces separate date and time, and only the minute is padded. For
                    // example, 9 h 5 min appends "  9:05".
                    textView.append("  " + hourOfDay + ":" + (minuteOfHour < 10 ? "0" + minuteOfHour : minuteOfHour));
                } else {
                    ToastUtils.showToast("请先选择日期");
                }
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    private void showSetDateDialog(final TextView textView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                showSetTimeDialog(textView);
            }
        }, curyear, curmonth, curday);
        datePickerDialog.show();
    }

    /**
     * 时间选择
     */
    private void showSetTimeDialog(final TextView textView) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    textView.append("  " + hourOfDay + ":" + (minuteOfHour < 10 ? "0" + minuteOfHour : minuteOfHour));
                } else {
                    ToastUtils.showToast("请先选择日期");
                }
            }
        }, curhour, curminute, true);
        timePickerDialog.show();
    }

    @Override
    public void complete() {
    }

    /**
     * Returning RESULT_OK lets the caller refresh before this screen closes; the update callback
     * behaves the same way.
     */
    @Override
    public void showCreateScheduleSuccess(String message) {
        ToastUtils.showToast(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showUpdateScheduleSuccess(String message) {
        ToastUtils.showToast(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Clears all stored preferences, closes every activity tracked by ActivityCollector, then
     * opens login, so a new session starts from scratch.
     */
    @Override
    public void tokenExceed() {
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches so the presenter no longer calls back into a destroyed view.
        if (createSchedulePresenter != null) {
            createSchedulePresenter.detachView();
        }
    }

    // ====任务附件内部类==========
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object object) {
            NetWorkDiskFile.NetWorkDiskFileList localFile = (NetWorkDiskFile.NetWorkDiskFileList) object;
            if (localFile != null && localFile.isLocalFile) {
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(localFile.filePath);
                ImageDetailActivity.go(activity, v, imageUrls, 0, 2);
            }
        }
    };
    /**
     * Out-of-range positions are ignored, but the adapter is refreshed either way.
     */
    TaskAppendixCAdapter.OnAppendixDeleteListener onAppendixDeleteListener = new TaskAppendixCAdapter.OnAppendixDeleteListener() {
        @Override
        public void onAppendixDelete(int position) {
            if (selectFileLists != null && selectFileLists.size() > 0 && selectFileLists.size() > position) {
                selectFileLists.remove(position);
            }
            appendixCAdapter.notifyDataSetChanged();
        }
    };
}
