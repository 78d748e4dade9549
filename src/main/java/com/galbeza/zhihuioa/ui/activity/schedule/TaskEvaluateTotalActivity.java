/*
 * Shows one person's evaluation summary and lets the user submit a single grade for that person.
 * initToolBar reads the person and the date from the launching Intent, and configViews fills in
 * the counts, the overall result and an avatar, then builds a grade popup ahead of time. Picking a
 * row in the popup stores the grade code in passType and shows its label. The confirm button sends
 * the grade through the presenter, with the person wrapped in a one-element list. The presenter
 * then calls back checkPersonS on success, which finishes with RESULT_OK, or tokenExceed, which
 * clears the session and returns to login.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectTaskTypeAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskEvaluateContract;
import com.galbeza.zhihuioa.ui.presenter.TaskEvaluatePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * The presenter is attached in initDatas and detached in onDestroy, and every callback from it
 * closes the progress dialog.
 */
public class TaskEvaluateTotalActivity extends BaseActivity implements TaskEvaluateContract.View {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_good_no)
    TextView tvGoodNo;
    @BindView(R.id.tv_no_check)
    TextView tvNoCheck;
    @Inject
    TaskEvaluatePresenter taskEvaluatePersonPresenter;

    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;

    private PopupWindow taskPassPopup;
    private SelectTaskTypeAdapter taskPassAdapter;
    private RecyclerView taskPassReclerView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_head)
    TextView tvHead;

    /**
     * Comes from the Intent extra "taskEvaluate", and configViews reads its fields to fill the
     * summary.
     */
    private TaskEvaluateBean.TaskEvaluate taskEvaluate;
    /**
     * A reused list that holds exactly the current person when a grade is submitted.
     */
    private ArrayList<TaskEvaluateBean.TaskEvaluate> evaluatePerson1 = new ArrayList<>();
    /**
     * Holds -1 until the user picks a row, then 1 to 3, which is the row index plus one. These are
     * the same codes that checkResult uses.
     */
    private int passType = -1;
    /**
     * Comes from the Intent and is passed unchanged to checkPerson.
     */
    private String curDate;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_total;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        taskEvaluate = (TaskEvaluateBean.TaskEvaluate) intent.getSerializableExtra("taskEvaluate");
        curDate = intent.getStringExtra("curDate");

        setStatus(0);
        // The title includes the person's name only when the extra is present and the name is not
        // empty.
        if (taskEvaluate != null && !TextUtils.isEmpty(taskEvaluate.userName)) {
            setTitle("考评（" + taskEvaluate.userName + "的任务单）");
        } else {
            setTitle("考评");
        }
        goBack();
    }

    @Override
    public void initDatas() {
        // The view is attached before any presenter call, because the confirm button's request is
        // only possible after this point.
        taskEvaluatePersonPresenter.attachView(this);

    }

    @Override
    public void configViews() {
        tvName.setText(taskEvaluate.userName);
        tvDepartment.setText(taskEvaluate.departmentName);
        tvGood.setText(taskEvaluate.excellentNum + "");
        tvPass.setText(taskEvaluate.qualifiedNum + "");
        tvGoodNo.setText(taskEvaluate.unqualifiedNum + "");
        tvNoCheck.setText(taskEvaluate.noCheckNum + "");

        // Any checkResult outside 0 to 3 leaves tvTotal with its layout text.
        if (taskEvaluate.checkResult == 0) {//0：无考评结果；1：优秀；2：合格；3：不合格
            tvTotal.setText("无");
        } else if (taskEvaluate.checkResult == 1) {
            tvTotal.setText("优秀");
        } else if (taskEvaluate.checkResult == 2) {
            tvTotal.setText("合格");
        } else if (taskEvaluate.checkResult == 3) {
            tvTotal.setText("不合格");
        }

        // With an image path the avatar is loaded; without one, the name's initial text is shown
        // in tvHead instead.
        if (!TextUtils.isEmpty(taskEvaluate.headImg)) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop();
            // The URL joins the stored headImg path with the saved login token as a query
            // parameter, and circleCrop clips the picture to a circle.
            Glide.with(mContext).load("http://oa.example:8110/service20/resource/" + taskEvaluate.headImg + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).
                    apply(options).into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(taskEvaluate.userName)) {
                CommUtil.setSubName(taskEvaluate.userName, tvHead);
            }
        }

        // The popup is built now because the click handler only shows it when it already exists.
        showLevelPopup();
    }

    @OnClick({R.id.linear_evaluate, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_evaluate:
                // Ignores taps while the popup is already open, so it is not shown twice.
                if (taskPassPopup != null && !taskPassPopup.isShowing()) {
                    taskPassPopup.showAsDropDown(view);
                }
                break;
            case R.id.tv_sure:
                // No grade picked yet, so a prompt is shown and no request is sent.
                if (passType == -1) {
                    ToastUtils.showToast("请选择考评成绩");
                } else {
                    try {
                        if (taskEvaluate != null) {
                            // Clearing before adding keeps the list at exactly one entry even
                            // after repeated taps on confirm.
                            evaluatePerson1.clear();
                            evaluatePerson1.add(taskEvaluate);
                            if (evaluatePerson1 != null && evaluatePerson1.size() > 0) {
                                for (int i = 0; i < evaluatePerson1.size(); i++) {
                                    // Marks the person as selected before the list goes to the
                                    // presenter.
                                    evaluatePerson1.get(i).isSelect = true;
                                }
                            }
                            // The dialog is closed by whichever of checkPersonS, showError,
                            // complete or tokenExceed the presenter calls.
                            showDialog();
                            taskEvaluatePersonPresenter.checkPerson(curDate, passType, evaluatePerson1);
                        } else {
                            ToastUtils.showToast("没有未考核的人员");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * The order matters: the row index plus one gives the grade code, so row 0 means 1 and row 2
     * means 3.
     */
    private List<String> taskPassList = new ArrayList<>();

    /**
     * 考评成绩
     */
    private void showLevelPopup() {
        // Built only once, so taskPassList is filled a single time and never holds duplicate
        // labels.
        if (taskPassPopup == null) {
            taskPassList.add("优秀");
            taskPassList.add("合格");
            taskPassList.add("不合格");

            View checkView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_check, null);
            taskPassReclerView = checkView.findViewById(R.id.recyclerView_popup);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);

            taskPassReclerView.setLayoutManager(manager);
            taskPassAdapter = new SelectTaskTypeAdapter(mContext, taskPassList, onRvItemTClickListener);

            taskPassReclerView.setAdapter(taskPassAdapter);
            // Turns passType back into a row to highlight. For example, passType 2 highlights row
            // 1, and -1 leaves no row highlighted.
            if (passType == 1) {
                taskPassAdapter.setPos(0);
            } else if (passType == 2) {
                taskPassAdapter.setPos(1);
            } else if (passType == 3) {
                taskPassAdapter.setPos(2);
            } else {
                taskPassAdapter.setPos(-1);
            }
            taskPassAdapter.notifyDataSetChanged();
            taskPassPopup = new PopupWindow(checkView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable together let a tap outside the popup close it.
            taskPassPopup.setFocusable(true);
            taskPassPopup.setOutsideTouchable(true);
            // The background has zero alpha, so only the inflated layout is visible.
            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            taskPassPopup.setBackgroundDrawable(dw);
            taskPassPopup.setAnimationStyle(R.style.anim_popup);
        }
    }

    /**
     * Closes the popup, then records the picked row both as the grade code and as the highlighted
     * row. For example, tapping row 1 sets passType to 2 and the label to that row's text.
     */
    OnRvItemClickListener onRvItemTClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object o) {
            if (taskPassPopup != null) {
                taskPassPopup.dismiss();
            }

            passType = position + 1;
            taskPassAdapter.setPos(position);
            taskPassAdapter.notifyDataSetChanged();
            tvEvaluate.setText(taskPassList.get(position));

        }
    };

    @Override
    public void showEvaluateCount(List<TaskEvaluateBean.TaskEvaluate> result, int type) {

    }

    @Override
    public void showEvaluateList(List<TaskEvaluateBean.TaskEvaluate> result, int type) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * An expired token ends the session: every stored preference is removed, all open activities
     * are finished and the login screen is opened.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        // token过期，重新登录
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        // Detaching after super.onDestroy stops the presenter from calling back into a destroyed
        // screen.
        super.onDestroy();
        if (taskEvaluatePersonPresenter != null) {
            taskEvaluatePersonPresenter.detachView();
        }
    }

    /**
     * On success the returned text is shown, and RESULT_OK tells the caller the grade was saved
     * before this screen closes.
     */
    @Override
    public void checkPersonS(String data) {
        dismissDialog();
        ToastUtils.showToast(data);
        setResult(RESULT_OK);
        finish();
    }
}
