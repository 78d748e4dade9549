/*
 * Collects task filters (priority levels, sort keys, status labels and a search text) and hands
 * them back to the calling screen. initToolBar copies any earlier choices from the launch intent
 * into plevelList, statusList and sortList; configViews then checks the matching boxes and builds
 * the status chips. Each tap on a box or chip flips its checked state and adds or removes the
 * matching value in its list, so the lists track what is checked. Tapping linear_classify returns
 * the three lists and the search text with RESULT_OK and closes the screen.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;

import java.util.ArrayList;

public class TaskSearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.tv_1)
    CheckedTextView priority5Tv;
    @BindView(R.id.tv_2)
    CheckedTextView priority4Tv;
    @BindView(R.id.tv_3)
    CheckedTextView priority3Tv;
    @BindView(R.id.tv_4)
    CheckedTextView priority2Tv;
    @BindView(R.id.tv_5)
    CheckedTextView priority1Tv;
    @BindView(R.id.tv_6)
    CheckedTextView sortByCreateTimeTv;
    @BindView(R.id.tv_7)
    CheckedTextView sortByFinishTimeTv;
    @BindView(R.id.tv_8)
    CheckedTextView sortByEndTimeTv;
    @BindView(R.id.flow_layout)
    BGAFlowLayout statusFlowLayout;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_classify)
    LinearLayout linearClassify;
    /**
     * The ten status chips show these labels, and the label text itself is what goes into
     * statusList and back to the caller, so changing a label changes the filter value sent.
     */
    private String taskStatus[] = {"未开始", "进行中", "已挂起", "待验收", "已验收", "超时", "逾期", "延期", "关闭", "驳回"};
    /**
     * Priority levels 1 to 5; priority1Tv..priority5Tv check levels 1 to 5, and their ids
     * tv_1..tv_5 run in reverse, with tv_1 as level 5 and tv_5 as level 1.
     */
    private ArrayList<Integer> plevelList = new ArrayList<>();
    /**
     * Status labels currently checked, in the order they were checked; filled from the intent and
     * edited by onClickListener.
     */
    private ArrayList<String> statusList = new ArrayList<>();
    /**
     * Checked sort keys in tap order; only tv_6 to tv_8 add to it, though initToolBar copies
     * whatever strings the intent holds.
     */
    private ArrayList<String> sortList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_search;
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        String search = intent.getStringExtra("search");
        ArrayList<Integer> plevel = intent.getIntegerArrayListExtra("plevel");
        ArrayList<String> status = intent.getStringArrayListExtra("status");
        ArrayList<String> sort = intent.getStringArrayListExtra("sort");
        // Missing extras give null, and null or empty lists are skipped, so a launch with no
        // extras starts with nothing selected.
        if (plevel != null && plevel.size() > 0) {
            plevelList.addAll(plevel);
        }
        if (status != null && status.size() > 0) {
            statusList.addAll(status);
        }
        if (sort !=null && sort.size()>0){
            sortList.addAll(sort);
        }
        // An empty or absent search extra leaves the search box as the layout defines it.
        if (!TextUtils.isEmpty(search)) {
            searchEt.setText(search);
        }
        setStatus(0);
        setTitle("搜索条件查询");
        setLineVisible(1);
        goBack();
        // linear_classify is made visible because tapping it is how the choices are returned (see
        // onViewClicked).
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText("确定");
    }




    @Override
    public void configViews() {

        // Values outside 1 to 5 match no branch; they check no box but stay in plevelList and are
        // returned unchanged.
        if (plevelList != null && plevelList.size() > 0) {
            for (int i = 0; i < plevelList.size(); i++) {
                if (plevelList.get(i) == 1) {
                    priority1Tv.setChecked(true);
                } else if (plevelList.get(i) == 2) {
                    priority2Tv.setChecked(true);
                } else if (plevelList.get(i) == 3) {
                    priority3Tv.setChecked(true);
                } else if (plevelList.get(i) == 4) {
                    priority4Tv.setChecked(true);
                } else if (plevelList.get(i) == 5) {
                    priority5Tv.setChecked(true);
                }
            }
        }
        // Unknown sort strings check nothing but stay in sortList and are returned unchanged.
        if (sortList != null && sortList.size()>0){
            for (int i = 0; i < sortList.size(); i++) {
                // Sort keys are matched by exact string: sortByCreateTimeTv is createTime,
                // sortByFinishTimeTv is actualFinishTime and sortByEndTimeTv is eTime.
                if (!TextUtils.isEmpty(sortList.get(i)) && sortList.get(i).equals("createTime")){
                    sortByCreateTimeTv.setChecked(true);
                }else if (!TextUtils.isEmpty(sortList.get(i)) && sortList.get(i).equals("actualFinishTime")){
                    sortByFinishTimeTv.setChecked(true);
                }else if (!TextUtils.isEmpty(sortList.get(i)) && sortList.get(i).equals("eTime")){
                    sortByEndTimeTv.setChecked(true);
                }
            }
        }

        // Old chips are removed first so a repeated call does not add a second set of ten.
        statusFlowLayout.removeAllViews();
        for (int i = 0; i < taskStatus.length; i++) {
            // With a null parent the item root's own layout params are not applied; the flow
            // layout gives the child its default params when it is added.
            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_status_tab_task, null);
            CheckedTextView checkedTextView = inflate.findViewById(R.id.tv_hobby_name);
            checkedTextView.setText(taskStatus[i]);
            // Every chip shares the one onClickListener, which tells them apart by comparing the
            // clicked view with the flow layout's children.
            checkedTextView.setOnClickListener(onClickListener);
            statusFlowLayout.addView(inflate);
        }
        // Each chip whose text equals a saved label is checked; a saved label with no matching
        // chip checks nothing but stays in statusList.
        if (statusList != null && statusList.size() > 0) {
            for (int i = 0; i < statusList.size(); i++) {
                if (statusFlowLayout != null && statusFlowLayout.getChildCount() > 0) {
                    for (int j = 0; j < statusFlowLayout.getChildCount(); j++) {
                        // Only direct children that are themselves CheckedTextViews are compared,
                        // so the chip layout's root must be the CheckedTextView for saved labels
                        // to be checked.
                        if (statusFlowLayout.getChildAt(j) instanceof CheckedTextView) {
                            String text = (String) ((CheckedTextView) statusFlowLayout.getChildAt(j)).getText();
                            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(statusList.get(i)) && text.equals(statusList.get(i))) {
                                ((CheckedTextView) statusFlowLayout.getChildAt(j)).setChecked(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles a status chip and mirrors it in statusList: checking appends the chip's label,
     * unchecking removes the last matching entry found by getIndex.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (statusFlowLayout != null && statusFlowLayout.getChildCount() > 0) {
                for (int i = 0; i < statusFlowLayout.getChildCount(); i++) {
                    // The clicked view must be a direct child of the flow layout; a click from any
                    // other view changes nothing.
                    if (v == statusFlowLayout.getChildAt(i)) {
                        if (v instanceof CheckedTextView) {
                            final CheckedTextView childAt = (CheckedTextView) v;
                            if (childAt.isChecked()) {
                                childAt.setChecked(false);
                                // If the label was never in the list, getIndex gives -1 and only
                                // the check mark changes.
                                int indexS = getIndex((String) childAt.getText());
                                if (indexS != -1) {
                                    statusList.remove(indexS);
                                }
                            } else {
                                childAt.setChecked(true);
                                statusList.add((String) childAt.getText());
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Linear scan with no early exit, so it returns the last matching position, e.g. ["A","B","A"]
     * with "A" gives 2; it returns -1 for an empty list, an empty s or no match.
     */
    private int getIndex(String s) {
        int index = -1;
        if (statusList != null && statusList.size() > 0) {
            for (int i = 0; i < statusList.size(); i++) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(statusList.get(i)) && s.equals(statusList.get(i))) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same last-match scan over plevelList for a priority level; the Integer entries unbox for the
     * == test, so it compares values, not objects.
     */
    private int getIndexP(int neddel) {
        int index = -1;
        if (plevelList != null && plevelList.size() > 0) {
            for (int i = 0; i < plevelList.size(); i++) {
                if (plevelList.get(i) == neddel) {
                    index = i;
                }
            }
        }
        return index;
    }
    /**
     * Same last-match scan over sortList, returning -1 when neddel is empty or absent.
     */
    private int getIndexS(String neddel) {
        int index = -1;
        if (sortList != null && sortList.size() > 0) {
            for (int i = 0; i < sortList.size(); i++) {
                if (!TextUtils.isEmpty(neddel) && !TextUtils.isEmpty(sortList.get(i)) && neddel.equals(sortList.get(i))) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public void initDatas() {

    }

    /**
     * One handler for the confirm control and the eight priority and sort boxes; each box case
     * flips its own check and keeps its list in step.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6,R.id.tv_7,R.id.tv_8, R.id.linear_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                // A caller can pass these extras back into the next launch to restore the choices,
                // since initToolBar reads the same keys.
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra("plevel", plevelList);
                intent.putStringArrayListExtra("status", statusList);
                intent.putStringArrayListExtra("sort", sortList);
                // The search text is sent even when empty, as an empty string.
                intent.putExtra("search", searchEt.getText().toString());

                setResult(RESULT_OK, intent);
                finish();
                break;
            // For example, checking priority5Tv adds level 5, and unchecking it removes the last 5
            // found.
            case R.id.tv_1:
                if (priority5Tv.isChecked()) {
                    priority5Tv.setChecked(false);
                    int indexP = getIndexP(5);
                    if (indexP != -1) {
                        // remove gets an int position here, so it takes out the element at that
                        // index, not the value 5.
                        plevelList.remove(indexP);
                    }
                } else {
                    priority5Tv.setChecked(true);
                    plevelList.add(5);
                }
                break;
              // tv_2 to tv_5 repeat the tv_1 logic for levels 4 down to 1.
              case R.id.tv_2:
                if (priority4Tv.isChecked()) {
                    priority4Tv.setChecked(false);
                    int indexP = getIndexP(4);
                    if (indexP != -1) {
                        plevelList.remove(indexP);
                    }
                } else {
                    priority4Tv.setChecked(true);
                    plevelList.add(4);
                }
                break;
              case R.id.tv_3:
                if (priority3Tv.isChecked()) {
                    priority3Tv.setChecked(false);
                    int indexP = getIndexP(3);
                    if (indexP != -1) {
                        plevelList.remove(indexP);
                    }
                } else {
                    priority3Tv.setChecked(true);
                    plevelList.add(3);
                }
                break;
              case R.id.tv_4:
                if (priority2Tv.isChecked()) {
                    priority2Tv.setChecked(false);
                    int indexP = getIndexP(2);
                    if (indexP != -1) {
                        plevelList.remove(indexP);
                    }
                } else {
                    priority2Tv.setChecked(true);
                    plevelList.add(2);
                }
                break;
              case R.id.tv_5:
                if (priority1Tv.isChecked()) {
                    priority1Tv.setChecked(false);
                    int indexP = getIndexP(1);
                    if (indexP != -1) {
                        plevelList.remove(indexP);
                    }
                } else {
                    priority1Tv.setChecked(true);
                    plevelList.add(1);
                }
                break;
            // Sort boxes work like the priority boxes, but look up and remove their key string
            // through getIndexS.
            case R.id.tv_6:
                if (sortByCreateTimeTv.isChecked()) {
                    sortByCreateTimeTv.setChecked(false);
                    int indexP = getIndexS("createTime");
                    if (indexP != -1) {
                        sortList.remove(indexP);
                    }
                } else {
                    sortByCreateTimeTv.setChecked(true);
                    // Keys are appended in tap order, so the first key checked comes first in the
                    // returned list.
                    sortList.add("createTime");
                }
                break;
            case R.id.tv_7:
                if (sortByFinishTimeTv.isChecked()) {
                    sortByFinishTimeTv.setChecked(false);
                    int indexP = getIndexS("actualFinishTime");
                    if (indexP != -1) {
                        sortList.remove(indexP);
                    }
                } else {
                    sortByFinishTimeTv.setChecked(true);
                    sortList.add("actualFinishTime");
                }
                break;
            case R.id.tv_8:
                if (sortByEndTimeTv.isChecked()) {
                    sortByEndTimeTv.setChecked(false);
                    int indexP = getIndexS("eTime");
                    if (indexP != -1) {
                        sortList.remove(indexP);
                    }
                } else {
                    sortByEndTimeTv.setChecked(true);
                    sortList.add("eTime");
                }
                break;
        }
    }
    /**
     * 判断是否有选择筛选条件
     */
    private boolean chooseOne(){
        return plevelList.size() > 0 || sortList.size() > 0 || statusList.size() > 0 ||!TextUtils.isEmpty(searchEt.getText().toString());
    }
}
