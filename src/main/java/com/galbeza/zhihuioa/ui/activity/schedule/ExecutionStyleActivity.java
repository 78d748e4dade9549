/*
 * Lets the user pick one of three execution styles for a task and, for the third, a date and time,
 * then returns the choice to the caller as an activity result. configViews reads the incoming
 * style and time from the intent and takes a snapshot of the current date and time. initDatas
 * shows the check mark for the incoming style, and onViewClicked switches styles or saves. Picking
 * style 3 chains a date dialog into a time dialog, both writing into timeTv, and the save branch
 * then validates that text by its length.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.Calendar;

public class ExecutionStyleActivity extends BaseActivity {
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.img_style_1)
    ImageView imgStyle1;
    @BindView(R.id.img_style_2)
    ImageView imgStyle2;
    @BindView(R.id.img_style_3)
    ImageView imgStyle3;
    /**
     * curyear through curminute record the moment getDate ran and serve only as starting values
     * for the two picker dialogs; curmonth is zero-based like Calendar.MONTH, which is what
     * DatePickerDialog expects.
     */
    private int curyear;
    /**
     * 当前月份
     */
    private int curmonth;
    /**
     * 当前日期
     */
    private int curday;

    /**
     * 当前小时
     */
    private int curhour;
    /**
     * 当前分钟
     */
    private int curminute;
    private Calendar cal;
    /**
     * Selected style: 1, 2 or 3 once chosen. It is 0 only when the caller sent no style extra, and
     * initDatas turns that into 1.
     */
    private int type;
    /**
     * Time text passed in by the caller, possibly null; it is shown in timeTv only when the
     * incoming style is 3.
     */
    private String timingTime;

    /**
     * Nothing is injected for this screen.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
        curday = cal.get(Calendar.DAY_OF_MONTH);
        curhour = cal.get(Calendar.HOUR_OF_DAY);
        curminute= cal.get(Calendar.MINUTE);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("执行方式选择");
        goBack();
        // The toolbar's classify row is reused as the Save action (text "save"); its clicks reach
        // the linear_classify branch of onViewClicked.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("保存");
    }

    @Override
    public void initDatas() {
        // Reads type and timingTime, which only configViews sets. A missing style (0) and style 1
        // both show the first check mark and normalise type to 1, so saving without touching
        // anything returns 1. An unknown value leaves type unchanged and the views as the layout
        // has them.
        switch (type) {
            case 0:
            case 1:
                type = 1;
                imgStyle1.setVisibility(View.VISIBLE);
                imgStyle2.setVisibility(View.GONE);
                imgStyle3.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                break;
            case 2:
                imgStyle1.setVisibility(View.GONE);
                imgStyle2.setVisibility(View.VISIBLE);
                imgStyle3.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                break;
            case 3:
                imgStyle1.setVisibility(View.GONE);
                imgStyle2.setVisibility(View.GONE);
                imgStyle3.setVisibility(View.VISIBLE);
                timeTv.setVisibility(View.VISIBLE);
                // Shows the caller's earlier time, so saving straight away can return it again if
                // it passes the length check on save.
                timeTv.setText(timingTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void configViews() {
        // The snapshot is taken once here; later dialogs start from this moment, not from when
        // they open.
        getDate();
        Intent intent = getIntent();
        type = intent.getIntExtra("style", 0);
        timingTime = intent.getStringExtra("time");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_execution_style;
    }

    @OnClick({R.id.linear_classify, R.id.linear_style_1, R.id.linear_style_2, R.id.linear_style_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                // Only style 3 needs a time. Empty text and text under 12 characters are both
                // rejected with the same "please select the scheduled time" toast. A date from the
                // date dialog is at most 10 characters (4-digit year, 2-digit month and day),
                // while a date plus the appended time is at least 8 + 6 = 14, so this check blocks
                // a date whose time dialog was cancelled.
                if (type == 3) {
                    if (TextUtils.isEmpty(timeTv.getText().toString())) {
                        ToastUtils.showToast("请选择定时时间");
                    }else if (timeTv.getText().toString().length()<12){
                        ToastUtils.showToast("请选择定时时间");
                    } else{
                        Intent intent = new Intent();
                        intent.putExtra("style", type);
                        intent.putExtra("time", timeTv.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else{
                    // Other styles return only the style; no time extra is sent.
                    Intent intent = new Intent();
                    intent.putExtra("style", type);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.linear_style_1:
                type = 1;
                imgStyle1.setVisibility(View.VISIBLE);
                imgStyle2.setVisibility(View.GONE);
                imgStyle3.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                break;
            case R.id.linear_style_2:
                type = 2;
                imgStyle1.setVisibility(View.GONE);
                imgStyle2.setVisibility(View.VISIBLE);
                imgStyle3.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                break;
            case R.id.linear_style_3:
                // Choosing style 3 opens the date dialog at once. That dialog overwrites timeTv,
                // so choosing this row again replaces any earlier date and time instead of
                // appending to them.
                type = 3;
                imgStyle1.setVisibility(View.GONE);
                imgStyle2.setVisibility(View.GONE);
                imgStyle3.setVisibility(View.VISIBLE);
                timeTv.setVisibility(View.VISIBLE);
                showSetDateDialog(timeTv);
                break;
        }
    }

    /**
     * The listener writes year-month-day without zero padding, adding 1 to the month because it
     * arrives zero-based (index 0 is written as 1), then opens the time dialog. If the user
     * cancels, timeTv keeps whatever it showed before.
     */
    private void showSetDateDialog(TextView textView) {
        DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        showSetTimeDialog(textView);
                    }
                },
                curyear,
                curmonth,
                curday
        );
        dialog.show();
    }

    private void showSetTimeDialog(TextView textView) {
        // Opened only from the date listener, in 24-hour mode, starting at the snapshot hour and
        // minute.
        TimePickerDialog timeDialog = new TimePickerDialog(
                mContext,
                AlertDialog.THEME_HOLO_LIGHT,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker v, int hourOfDay, int minute) {
                        // The text is normally non-empty because the date was just written; the
                        // "choose a date first" toast covers the case where it is not. The time is
                        // appended after two spaces, with the minute padded to two digits and the
                        // hour left unpadded, so hour 9 and minute 5 give "  9:05".
                        if (!TextUtils.isEmpty(textView.getText().toString())) {
                            textView.append("  " + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute));
                        } else {
                            ToastUtils.showToast("请先选择日期");
                        }
                    }
                },
                curhour,
                curminute,
                true);

        timeDialog.show();
    }
}
