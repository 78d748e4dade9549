/*
 * Lets the user give a piece of work to every selected person for each monthly stage between a
 * start date and an end date, then hands the stage list back to the caller. initToolBar reads the
 * people, any earlier stage list and the two dates from the launching Intent. configViews then
 * either reuses that list and restores the rows from SharedPreferences, or builds one stage per
 * month, and fills a map from stage index to per-person rows. A popup lists the stages. Switching
 * stage or confirming is refused while the shown stage has a blank entry, and confirming saves the
 * map and finishes with RESULT_OK.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.TaskStage;
import com.galbeza.zhihuioa.bean.TaskStagePop;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.TaskStageAdapter;
import com.galbeza.zhihuioa.ui.adapter.TaskStagePopAdapter;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.TimeUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStageActivity extends BaseActivity {
    @BindView(R.id.tv_stage_name)
    TextView tvStageName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TaskStageAdapter taskStageAdapter;
    private TaskStagePopAdapter stagePopAdapter;

    /**
     * Stages shown in the popup, one per month; a stage's position in this list is also its key in
     * taskStageMap and its value as mCurStage.
     */
    private ArrayList<TaskStagePop> taskStagePopList = new ArrayList<>();

    /**
     * Rows for each stage, keyed by stage position; each list holds one TaskStage per selected
     * person, in the order of selectDepartList1.
     */
    private Map<Integer, List<TaskStage>> taskStageMap = new HashMap<>();

    /**
     * Position of the stage whose rows the main list shows and edits; it starts at the first
     * stage.
     */
    private int mCurStage = 0;

    private RecyclerView taskRe;
    private PopupWindow taskPopup;

    /**
     * People chosen by the caller; the Intent may replace this with null, and the row-building
     * code in configViews checks for that.
     */
    private ArrayList<Organization.Departments> selectDepartList1=new ArrayList<>();

    private String startTime;
    private String endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_stage;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // Unchecked casts: the caller must put ArrayList instances under these keys, or a
        // ClassCastException is thrown here.
        selectDepartList1 = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        ArrayList<TaskStagePop> mList= (ArrayList<TaskStagePop>) intent.getSerializableExtra("taskStage");
        // A missing or empty list leaves taskStagePopList empty, which makes configViews build the
        // stages from the two dates instead.
        if (mList!=null&&mList.size()>0){
            taskStagePopList.clear();
            taskStagePopList.addAll(mList);
        }

        // The dates are only read by configViews when no stage list was passed in, so initToolBar
        // must run before configViews.
        startTime=intent.getStringExtra("startTime");
        endTime=intent.getStringExtra("endTime");

        setStatus(0);
        setTitle("任务阶段分配");
        goBack();
    }

    @Override
    public void initDatas() {

    }


    @Override
    public void configViews() {
        // When the caller passed a stage list, the rows are restored from the map that the confirm
        // button stored under "taskStage"; a missing object becomes an empty map, which is
        // refilled below with blank rows.
        if (taskStagePopList!=null&&taskStagePopList.size()>0){

            taskStageMap= (Map<Integer, List<TaskStage>>) SharedPreferencesUtil.getInstance().getObject("taskStage");
            if (taskStageMap == null) {
                taskStageMap = new HashMap<>();
            }
        }else {

            // Both dates are normalised by TimeUtil.getDateType and split on '-'. Only a
            // three-part result is used, giving the year and month and ignoring the day; otherwise
            // that year and month stay 0. A non-numeric part makes parseInt throw.
            String startTimeNew = TimeUtil.getDateType(startTime);
            String endTimeNew = TimeUtil.getDateType(endTime);

            String[] startTimeArray = startTimeNew.split("-");
            String[] endTimeArray = endTimeNew.split("-");

            int year1 = 0, month1 = 0, year2 = 0, month2 = 0;
            if (startTimeArray.length == 3) {
                year1 = Integer.parseInt(startTimeArray[0]);
                month1 = Integer.parseInt(startTimeArray[1]);
            }

            if (endTimeArray.length == 3) {
                year2 = Integer.parseInt(endTimeArray[0]);
                month2 = Integer.parseInt(endTimeArray[1]);
            }

            // Same year: one stage per month from month1 to month2 inclusive, and an end month
            // before the start month adds nothing. For example months 3 to 5 of year Y give the
            // keys Y-03, Y-04 and Y-05, labelled as the first, second and third stage.
            if (year2 == year1) {
                if (month2 >= month1) {
                    // i is the month, while j counts the stages added so far in this year and
                    // picks the ordinal word in the label.
                    for (int i = month1, j = 0; i <= month2; i++) {

                        j = j + 1;

                        // Months are zero-padded to two digits, so 3 becomes "03", while the label
                        // uses the unpadded month.
                        String month = i < 10 ? "0" + i : i + "";
                        String yearMonth = year1 + "-" + month;
                        if (j == 1) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第一阶段（" + year1 + "年" + i + "月）",false));
                        } else if (j == 2) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第二阶段（" + year1 + "年" + i + "月）",false));
                        } else if (j == 3) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第三阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 4) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第四阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 5) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第五阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 6) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第六阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 7) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第七阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 8) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第八阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 9) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第九阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 10) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 11) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十一阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 12) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十二阶段（" + year1 + "年" + i + "月）",false));

                        }
                    }
                }
            } else if (year2 > year1) {
                //年份不相等的情况
                // Every year before the end year runs to December; years after the first start at January.
                for (; year1 < year2; year1++, month1 = 1) {
                // Reached once for each year from the start year up to the year before the end
                // year. The loop resets month1 to 1, so only the first year starts mid-year. For
                // example month 11 of year Y to month 2 of Y+1 gives Y-11 and Y-12 here, then the
                // loop stops with year1 equal to year2.
                if (month1 <= 12) {
                    //第一个日期需要拼接到12月
                    for (int i = month1, j = 0; i <= 12; i++) {

                        j = j + 1;


                        String month = i < 10 ? "0" + i : i + "";
                        String yearMonth = year1 + "-" + month;

                        if (j == 1) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第一阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 2) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第二阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 3) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第三阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 4) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第四阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 5) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第五阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 6) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第六阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 7) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第七阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 8) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第八阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 9) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第九阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 10) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 11) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十一阶段（" + year1 + "年" + i + "月）",false));

                        } else if (j == 12) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十二阶段（" + year1 + "年" + i + "月）",false));
                        }
                    }
                }
                }

                // After the year loop, the end year is filled from January to month2. The example
                // above goes on with (Y+1)-01 and (Y+1)-02, four stages in all, with map keys 0 to
                // 3.
                if (month2 >= 1) {

                    //第二个日期从1月开始拼接
                    for (int i = 1, j = 0; i <= month2; i++) {

                        j = j + 1;

                        String month = i < 10 ? "0" + i : i + "";
                        String yearMonth = year2 + "-" + month;


                        if (j == 1) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第一阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 2) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第二阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 3) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第三阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 4) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第四阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 5) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第五阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 6) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第六阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 7) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第七阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 8) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第八阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 9) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第九阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 10) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 11) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十一阶段（" + year2 + "年" + i + "月）",false));

                        } else if (j == 12) {
                            taskStagePopList.add(new TaskStagePop(yearMonth, "第十二阶段（" + year2 + "年" + i + "月）",false));

                        }
                    }
                }
            }
        }

        // The popup is built only once the stage list is final, because its adapter is created
        // over taskStagePopList.
        showPopup();

        // The header starts on the first stage, which matches mCurStage being 0.
        if (taskStagePopList!=null&&taskStagePopList.size()>0){
            tvStageName.setText(taskStagePopList.get(0).getStageName());
        }

        // Runs when nothing was restored. Each stage gets its own new list with one row per
        // selected person and an empty work string, so index() treats every stage as unfilled
        // until edited. With no people, each stage gets an empty list.
        if (taskStageMap==null||taskStageMap.isEmpty()) {

            if (taskStagePopList!=null&&taskStagePopList.size()>0){

            for (int i = 0; i < taskStagePopList.size(); i++) {
                List<TaskStage> taskStageList = new ArrayList<>();
                if (selectDepartList1 != null && selectDepartList1.size() > 0) {
                    for (int j = 0; j < selectDepartList1.size(); j++) {
                        TaskStage taskStage = new TaskStage(selectDepartList1.get(j).userId, selectDepartList1.get(j).realName, "");
                        taskStageList.add(taskStage);
                    }
                }

                taskStageMap.put(i, taskStageList);
            }
        }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The row adapter starts on stage 0's rows; with no stages at all this list is null.
        taskStageAdapter = new TaskStageAdapter(mContext, taskStageMap.get(mCurStage));
        recyclerView.setAdapter(taskStageAdapter);
        taskStageAdapter.setOnTaskWorkChangeListener(onTaskWorkChangeListener);

    }

    /**
     * Edits from a row are written into the current stage's list in the map, which is where
     * index(), isComplete() and the saved object read them. The size check skips the write when
     * the stage has no rows.
     */
    TaskStageAdapter.OnTaskWorkChangeListener onTaskWorkChangeListener = new TaskStageAdapter.OnTaskWorkChangeListener() {
        @Override
        public void onTaskWorkChange(int position, String work) {
            if (taskStageMap.get(mCurStage) != null && taskStageMap.get(mCurStage).size() > 0) {
                taskStageMap.get(mCurStage).get(position).setStagePerWork(work);

            }
        }
    };

    /**
     * The PopupWindow and its inflated view are created only on the first call and then reused;
     * each call attaches a new adapter over taskStagePopList that reports taps to
     * itemClickListener.
     */
    private void showPopup() {

        if (taskPopup == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_task_stage, null);
            taskRe = contentView.findViewById(R.id.recyclerView);


            //设置PopupWindow的View
            taskPopup = new PopupWindow(contentView,
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            taskPopup.setFocusable(true);
            taskPopup.setOutsideTouchable(true);

            //设置背景才能在点击外围和按返回键时取消
            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            taskPopup.setBackgroundDrawable(dw);
            //设置进入和关闭的动画
            taskPopup.setAnimationStyle(R.style.anim_popup);

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        taskRe.setLayoutManager(layoutManager);
        stagePopAdapter = new TaskStagePopAdapter(mContext, taskStagePopList, itemClickListener);
        taskRe.setAdapter(stagePopAdapter);

    }

    /**
     * Selecting a stage closes the popup first. The switch is then refused with a toast while any
     * row of the current stage has blank work, so the user cannot leave a stage half filled.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {

            if (taskPopup != null) {
                taskPopup.dismiss();
            }

            if (index() != -1) {
                ToastUtils.showToast("请将项目内容相关分配填写完");
                return;
            }

            // Sets the white flag on the stage being left, only after its rows passed the check.
            // It then makes the tapped position current and points the header, the popup list and
            // the row adapter at it.
            taskStagePopList.get(mCurStage).setWhite(true);

            mCurStage = position;

            tvStageName.setText(taskStagePopList.get(position).getStageName());
            stagePopAdapter.notifyDataSetChanged();
            taskStageAdapter.setData(taskStageMap.get(mCurStage));

        }
    };

    // Position of the first entry of the current stage without work filled in, or -1
    private int index() {
        // Rows are scanned in order, so the result is the lowest blank position; a missing or
        // empty list counts as filled.
        if (taskStageMap.get(mCurStage) != null && taskStageMap.get(mCurStage).size() > 0) {
            for (int i = 0; i < taskStageMap.get(mCurStage).size(); i++) {
                if (TextUtils.isEmpty(taskStageMap.get(mCurStage).get(i).getStagePerWork())) {
                    return i;
                }
            }
        }
        return -1;
    }

    // True when any stage still has an entry without work filled in
    private boolean isComplete() {
        // Checks every stage, not only the current one, so it also catches stages never opened
        // since their rows were created blank.
        if (taskStageMap != null && !taskStageMap.isEmpty()) {
            for (Integer key : taskStageMap.keySet()) {
                List<TaskStage> taskStageList = taskStageMap.get(key);
                for (int i = 0; i < taskStageList.size(); i++) {
                    if (TextUtils.isEmpty(taskStageList.get(i).getStagePerWork())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @OnClick({R.id.linear_task_stage, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_task_stage:
                // Shows the stage list just below the tapped header; this relies on showPopup
                // having run in configViews, since taskPopup is null until then.
                taskPopup.showAsDropDown(view);
                break;
            case R.id.tv_sure:
                // Confirming checks the current stage first and marks it the same way a stage
                // switch does, then checks all stages, and only saves once both checks pass.
                if (index() != -1) {
                    ToastUtils.showToast("请将项目内容相关分配填写完");
                    return;
                }

                taskStagePopList.get(mCurStage).setWhite(true);

                if (isComplete()) {
                    ToastUtils.showToast("请将项目内容相关分配填写完");
                    return;
                }

                // Stored under the same key that configViews reads back whenever a stage list is
                // passed in again.
                SharedPreferencesUtil.getInstance().putObject("taskStage", taskStageMap);

                Intent intent = new Intent();
                // The stage list, with its white flags, goes back to the caller as the "taskStage"
                // extra.
                intent.putExtra("taskStage", taskStagePopList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
