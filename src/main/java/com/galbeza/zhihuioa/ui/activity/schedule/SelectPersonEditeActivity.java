/*
 * Keeps one list of chosen people, selectDepartList, which the adapter renders and every action
 * edits in place. The delete callback removes a row, the add button hands the whole list to
 * SelectPersonTypeActivity, and onActivityResult merges the full list that comes back. initToolBar
 * finds the views and reads the extras, and configViews then builds the adapter on the already
 * filled list, so initToolBar has to run first. Confirming checks the size against max before the
 * list is returned.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.SelectPersonEditeAdapter;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 编辑已选人员：列出 "person" 带进来的人，每行可删除；"添加" 进入选人方式（组织架构、角色、常用联系人），
 * 选回来的人按 userId 合并进列表。右上角 "确定" 以 RESULT_OK 带 "person" 返回当前列表。
 * 标题取 "name"，"max" 为最多人数（0 不限）。
 */
public class SelectPersonEditeActivity extends BaseActivity {

    /**
     * Request code for SelectPersonTypeActivity; onActivityResult merges a result only when it
     * carries this code.
     */
    private static final int REQUEST_ADD = 1;

    private TextView tvClass;
    private LinearLayout linearClassify;
    private TextView tvStageName;//添加xx
    private TextView tvSelectNum;//已选人数
    private RecyclerView recyclerView;

    private String name;
    /**
     * 0 means no limit. Here the limit is enforced only on confirm, and it is passed on to the
     * picker page.
     */
    private int max = 0;

    /**
     * 当前已选的人，适配器持有同一个列表
     */
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();
    private SelectPersonEditeAdapter selectPersonEditeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person_edite;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        tvClass = findViewById(R.id.tv_class);
        linearClassify = findViewById(R.id.linear_classify);
        tvStageName = findViewById(R.id.tv_stage_name);
        tvSelectNum = findViewById(R.id.tv_select_num);
        recyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        max = intent.getIntExtra("max", 0);
        // A missing or empty extra leaves the list empty; the cast assumes the sender stored an
        // ArrayList of Departments under this key.
        ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) intent.getSerializableExtra("person");
        if (personList != null && personList.size() > 0) {
            selectDepartList.addAll(personList);
        }

        setStatus(0);
        setTitle(name);
        goBack();
        linearClassify.setVisibility(View.VISIBLE);
        // The top-right classify area is reused as the confirm button.
        tvClass.setText("确定");
        tvStageName.setText("添加人员");
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // The adapter receives the same list object, so removals and merges below change what it
        // shows once setData is called.
        selectPersonEditeAdapter = new SelectPersonEditeAdapter(mContext, selectDepartList);
        selectPersonEditeAdapter.setOnPersonDeleteClickListener(new SelectPersonEditeAdapter.OnPersonDeleteClickListener() {
            @Override
            public void onPersonDeleteClick(int position) {
                //删除一个已选的人
                if (position >= 0 && position < selectDepartList.size()) {
                    // Positions outside 0..size-1 are ignored, so a callback for a row that is no
                    // longer in the list changes nothing.
                    selectDepartList.remove(position);
                    selectPersonEditeAdapter.setData(selectDepartList);
                    setSelectNum();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(selectPersonEditeAdapter);
        setSelectNum();

        findViewById(R.id.linear_add_person).setOnClickListener(onClickListener);
        linearClassify.setOnClickListener(onClickListener);
    }

    private void setSelectNum() {
        tvSelectNum.setText("已选" + selectDepartList.size() + "人");
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_add_person:
                    //选人方式页面带上当前已选，返回的是完整的选择结果
                    Intent intent = new Intent(mContext, SelectPersonTypeActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("max", max);
                    // pid is always 0 when the picker is opened from this page.
                    intent.putExtra("pid", 0);
                    // The current list goes along, so the picker starts with these people already
                    // chosen.
                    intent.putExtra("person", selectDepartList);
                    startActivityForResult(intent, REQUEST_ADD);
                    break;
                case R.id.linear_classify:
                    // Example: max 3 with 4 people chosen shows the toast and the page stays open;
                    // exactly 3 passes, and max 0 skips the check.
                    if (max != 0 && selectDepartList.size() > max) {
                        ToastUtils.showToast("超过最大选择人数，请重新选择");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("person", selectDepartList);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 按 userId 查找，找不到返回 -1
     */
    private int indexUser(Organization.Departments user, ArrayList<Organization.Departments> users) {
        // Matching is by userId alone, so two entries with the same userId count as one person; a
        // null user or list gives -1.
        if (user != null && users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).userId == user.userId) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the list unchanged.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            ArrayList<Organization.Departments> personList = (ArrayList<Organization.Departments>) data.getSerializableExtra("person");
            if (personList != null) {
                //以返回的选择为准，保留原有顺序，新选的人接在后面
                ArrayList<Organization.Departments> result = new ArrayList<>();
                // Example: current [A, B, C] and returned [C, D, A] give [A, C] from this pass and
                // [A, C, D] after the next; B is dropped because the picker no longer lists it.
                for (int i = 0; i < selectDepartList.size(); i++) {
                    if (indexUser(selectDepartList.get(i), personList) != -1) {
                        result.add(selectDepartList.get(i));
                    }
                }
                // Checking against result rather than the old list also stops a userId that
                // appears twice in the returned list from being added twice.
                for (int i = 0; i < personList.size(); i++) {
                    if (indexUser(personList.get(i), result) == -1) {
                        result.add(personList.get(i));
                    }
                }
                // Clearing and refilling, instead of reassigning, keeps the list object the
                // adapter holds.
                selectDepartList.clear();
                selectDepartList.addAll(result);
                selectPersonEditeAdapter.setData(selectDepartList);
                setSelectNum();
            }
        }
    }
}
