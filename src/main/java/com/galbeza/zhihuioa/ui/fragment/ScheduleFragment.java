/*
 * Shows a schedule screen with four entry rows, hiding each row unless a fixed authority code
 * appears in a list read from shared preferences, and opens a matching activity when a row is
 * tapped. configViews runs one lookup per row. Each lookup re-reads the stored list, scans it for
 * its own code and returns the matching index or -1, and the row becomes VISIBLE or GONE. The view
 * binder wires all four rows to onViewClicked, which picks the activity by view id.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStatisticsActivity;
import com.galbeza.zhihuioa.ui.adapter.TaskTodayAdapter;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class ScheduleFragment extends BaseFragment implements OnRvItemClickListener {

    @BindView(R.id.linear_task_form)
    LinearLayout taskFormLayout;
    @BindView(R.id.linear_my_task)
    LinearLayout linearMyTask;
    @BindView(R.id.linear_task_schedule)
    LinearLayout linearTaskSchedule;
    @BindView(R.id.linear_my_reports)
    LinearLayout linearMyReports;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TaskTodayAdapter taskTodayAdapter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Factory with no arguments; the fragment is built without a bundle, so it carries no
     * arguments.
     */
    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns the index of "10901000" in the stored code list, or -1 when the list is null, empty
     * or lacks that code. The loop does not stop at a match, so with duplicates the last index
     * wins: for ["10901000","x","10901000"] it returns 2. Callers only compare the result with -1.
     */
    private int authTaskFormIndex(){
        // Unchecked cast: the stored object must be an ArrayList of String, or this line throws
        // ClassCastException.
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int authIndex = -1;
        if (authorityCodes!=null && authorityCodes.size()>0){
            for (int i=0;i<authorityCodes.size();i++){
                String authorityCode = authorityCodes.get(i);
                // equals is called on the list element, so every entry must be non-null.
                if (authorityCode.equals("10901000")){
                    authIndex = i;
                }
            }
        }
        return authIndex;
    }

    /**
     * Same scan as authTaskFormIndex, for code "10902000"; its result decides whether the my-task
     * row is shown.
     */
    private int authMyTaskIndex(){
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int authIndex = -1;
        if (authorityCodes!=null && authorityCodes.size()>0){
            for (int i=0;i<authorityCodes.size();i++){
                String authorityCode = authorityCodes.get(i);
                if (authorityCode.equals("10902000")){
                    authIndex = i;
                }
            }
        }
        return authIndex;
    }
    /**
     * Same scan for code "10903000"; its result decides whether the task-schedule row is shown.
     */
    private int authTaskScheduleIndex(){
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int authIndex = -1;
        if (authorityCodes!=null && authorityCodes.size()>0){
            for (int i=0;i<authorityCodes.size();i++){
                String authorityCode = authorityCodes.get(i);
                if (authorityCode.equals("10903000")){
                    authIndex = i;
                }
            }
        }
        return authIndex;
    }
    /**
     * Same scan for code "10904000"; its result decides whether linearMyReports, which opens the
     * statistics screen, is shown.
     */
    private int authTaskStatisticsIndex(){
        ArrayList<String> authorityCodes = (ArrayList<String>) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        int authIndex = -1;
        if (authorityCodes!=null && authorityCodes.size()>0){
            for (int i=0;i<authorityCodes.size();i++){
                String authorityCode = authorityCodes.get(i);
                if (authorityCode.equals("10904000")){
                    authIndex = i;
                }
            }
        }
        return authIndex;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task;
    }

    @Override
    public void initDatas() {

    }

    /**
     * The bound row fields must already be set before this runs. Each row's visibility is set in
     * both branches, so a row hidden earlier reappears once its code is stored. GONE collapses the
     * row's space instead of leaving a blank gap, as INVISIBLE would.
     */
    @Override
    public void configViews() {
        if(authTaskFormIndex()!=-1){
            taskFormLayout.setVisibility(View.VISIBLE);
        }else{
            taskFormLayout.setVisibility(View.GONE);
        }


        if (authMyTaskIndex()!=-1){
            linearMyTask.setVisibility(View.VISIBLE);
        }else{
            linearMyTask.setVisibility(View.GONE);
        }
        if (authTaskScheduleIndex()!=-1){
            linearTaskSchedule.setVisibility(View.VISIBLE);
        }else{
            linearTaskSchedule.setVisibility(View.GONE);
        }
        if (authTaskStatisticsIndex()!=-1){
            linearMyReports.setVisibility(View.VISIBLE);
        }else{
            linearMyReports.setVisibility(View.GONE);
        }

    }



    /**
     * All four row ids share this handler, and the switch chooses the activity by the clicked
     * view's id. mContext comes from BaseFragment and is passed to each activity's static starter.
     */
    @OnClick({R.id.linear_task_form, R.id.linear_my_task, R.id.linear_task_schedule, R.id.linear_my_reports})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_task_form:
                TaskFormActivity.startActivity(mContext);
                break;
            case R.id.linear_my_task:
                TaskActivity.startActivity(mContext);
                break;
            case R.id.linear_task_schedule:
                TaskScheduleActivity.startActivity(mContext);

                break;
            case R.id.linear_my_reports:
                TaskStatisticsActivity.startActivity(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView() {

    }

    @Override
    public void onItemClick(View view, int position, Object o) {

    }
}
