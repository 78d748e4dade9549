/*
 * Shows an editor for one description text, titled and hinted for a task (type 1), meeting (type
 * 2) or schedule (type 3), and returns the edited text to the caller. initToolBar reads the
 * "description" and "type" extras and turns linearClassify into a save control. configViews reads
 * those fields to set the hint and any prefilled text. Tapping save with non-empty text sets
 * RESULT_OK with the text under "description" and finishes; empty text only shows a type-specific
 * toast, and with any other type nothing happens.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

public class TaskDescriptionActivity extends BaseActivity {
    private String description;

    @BindView(R.id.et_schedule_content)
    EditText etScheduleContent;

    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    @BindView(R.id.tv_class)
    TextView tvClass;
    private int type;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        this.description = intent.getStringExtra("description");
        // A missing extra gives 0, which matches none of the branches below, so no title or hint
        // is set from the type.
        this.type = intent.getIntExtra("type", 0);
        setStatus(0);
        int i = this.type;
        if (i == 1) {
            setTitle("任务描述");
        } else if (i == 2) {
            setTitle("会议描述");
        } else if (i == 3) {
            setTitle("日程描述");
        }
        goBack();
        // 0 is View.VISIBLE; the classify row is reused as the save button labelled by tvClass.
        this.linearClassify.setVisibility(0);
        this.tvClass.setText("保存");
    }

    @Override
    public void configViews() {
        int i = this.type;
        if (i == 1) {
            this.etScheduleContent.setHint("请填写相应的任务描述");
        } else if (i == 2) {
            this.etScheduleContent.setHint("请填写相应的会议描述");
        } else if (i == 3) {
            this.etScheduleContent.setHint("请填写相应的日程描述");
        }
        if (!TextUtils.isEmpty(this.description)) {
            this.etScheduleContent.setText(this.description);
        }
        // Every touch focuses the field, moves the cursor to the end of any existing text and
        // opens the keyboard; returning false lets the EditText still receive the touch itself.
        this.etScheduleContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                TaskDescriptionActivity.this.etScheduleContent.requestFocus();
                if (!TextUtils.isEmpty(TaskDescriptionActivity.this.etScheduleContent.getText().toString())) {
                    TaskDescriptionActivity.this.etScheduleContent.setSelection(TaskDescriptionActivity.this.etScheduleContent.getText().length());
                }
                CommUtil.openKeyBord(TaskDescriptionActivity.this.etScheduleContent, TaskDescriptionActivity.this.mContext);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_description;
    }

    @OnClick({R.id.linear_classify})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.linear_classify) {
            // Only an empty string is rejected; text made of spaces passes and is returned as it
            // is.
            if (TextUtils.isEmpty(this.etScheduleContent.getText().toString())) {
                int i = this.type;
                if (i == 1) {
                    ToastUtils.showToast("请填写任务描述");
                    return;
                } else if (i == 2) {
                    ToastUtils.showToast("请填写会议描述");
                    return;
                } else if (i == 3) {
                    ToastUtils.showToast("请填写日程描述");
                    return;
                } else {
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("description", this.etScheduleContent.getText().toString());
            // -1 is Activity.RESULT_OK, so the caller receives the trimmed-nothing raw text under
            // the "description" key.
            setResult(-1, intent);
            finish();
            CommUtil.closeKeybord(this.etScheduleContent, this.mContext);
        }
    }
}
