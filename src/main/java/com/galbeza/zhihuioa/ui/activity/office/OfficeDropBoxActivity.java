/*
 * Manages a set of chosen attachments with two lists: fileLists is what the adapter shows and
 * selectFileLists is what is returned. Files passed in start out shown and selected. Tapping a row
 * flips its isSelect flag and adds it to or removes it from the selection, matching by indexFile
 * rather than by object identity. The my-file picker receives the current selection and returns
 * the complete new one, which replaces it. The local-file picker returns only newly picked files,
 * which are merged in. Confirming returns selectFileLists under "file".
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectFileSureAdapter;

import java.util.ArrayList;

/**
 * 从网盘选择附件（调用方传 "name"、"type" 2 和已选的 "file"）：列出已选的文件（可含本地文件），
 * 勾选/取消勾选，从"我的文件"（SelectDropBoxMyFileActivity）或"本地文件"（ConstractChatFileActivity）
 * 继续添加，点确定以 "file" 回传所选文件。
 */
public class OfficeDropBoxActivity extends BaseActivity implements OnRvItemClickListener, View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell the two pickers apart.
     */
    private static final int REQUEST_MY_FILE = 1;
    private static final int REQUEST_LOCAL_FILE = 2;

    private LinearLayout linearClassify;
    private TextView tvClass;
    private RecyclerView recyclerView;
    private TextView tvSelectNum;

    private SelectFileSureAdapter selectFileSureAdapter;
    /**
     * fileLists 是列表显示的文件，selectFileLists 是要回传的文件。
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> fileLists = new ArrayList<>();
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();

    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_drop_box;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // The extra must be an ArrayList of these records, or the cast throws ClassCastException.
        // A missing extra gives null and starts with empty lists.
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> lists = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) intent.getSerializableExtra("file");
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                // Files already chosen are flagged so the adapter draws them checked.
                lists.get(i).isSelect = true;
            }
            // The same objects go into both lists, so flipping isSelect on a shown row also
            // changes the entry in the selection.
            fileLists.addAll(lists);
            selectFileLists.addAll(lists);
        }

        linearClassify = findViewById(R.id.linear_classify);
        tvClass = findViewById(R.id.tv_class);
        setStatus(0);
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        } else {
            setTitle("网盘");
        }
        // The toolbar's classify area is shown with the confirm text and acts as the confirm
        // button in onClick.
        linearClassify.setVisibility(View.VISIBLE);
        tvClass.setText(mContext.getResources().getString(R.string.sure));
        linearClassify.setOnClickListener(this);
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        findViewById(R.id.linear_my_file).setOnClickListener(this);
        findViewById(R.id.linear_local_file).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        tvSelectNum = findViewById(R.id.tv_select_num);
        // The adapter is given fileLists itself, so adding to that list shows after
        // notifyDataSetChanged.
        selectFileSureAdapter = new SelectFileSureAdapter(mContext, fileLists, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(selectFileSureAdapter);
        setSelectNum();
    }

    private void setSelectNum() {
        // Counts the selection, not the shown rows; deselected files stay listed but are not
        // counted.
        tvSelectNum.setText("已选择" + selectFileLists.size() + "个文件");
    }

    /**
     * 本地文件按路径比较，网盘文件按 id 比较；找不到返回 -1。
     */
    static int indexFile(NetWorkDiskFile.NetWorkDiskFileList file, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list) {
        if (file == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            NetWorkDiskFile.NetWorkDiskFileList item = list.get(i);
            // Local and disk records never match each other, and null entries are skipped.
            if (item == null || item.isLocalFile != file.isLocalFile) {
                continue;
            }
            if (file.isLocalFile) {
                // An empty or null path never matches, so two local files without a path count as
                // different. For example, two disk records with id 7 match even when they are
                // different objects.
                if (!TextUtils.isEmpty(file.filePath) && file.filePath.equals(item.filePath)) {
                    return i;
                }
            } else if (file.id == item.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_classify:
                Intent intent = new Intent();
                // Returns the whole selection, which may mix disk and local files.
                intent.putExtra("file", selectFileLists);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.linear_my_file:
                Intent fileIntent = new Intent(mContext, SelectDropBoxMyFileActivity.class);
                fileIntent.putExtra("name", name);
                fileIntent.putExtra("file", selectFileLists);
                startActivityForResult(fileIntent, REQUEST_MY_FILE);
                break;
            case R.id.linear_local_file:
                // The local picker gets no current selection and returns only what was picked
                // there.
                startActivityForResult(new Intent(mContext, ConstractChatFileActivity.class), REQUEST_LOCAL_FILE);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // position indexes fileLists, the same list the adapter draws.
        NetWorkDiskFile.NetWorkDiskFileList file = fileLists.get(position);
        // Looked up before the flip, so an equal record can be removed even when it is a different
        // object with the same id or path.
        int index = indexFile(file, selectFileLists);
        if (file.isSelect) {
            file.isSelect = false;
            if (index != -1) {
                selectFileLists.remove(index);
            }
        } else {
            file.isSelect = true;
            if (index == -1) {
                selectFileLists.add(file);
            }
        }
        selectFileSureAdapter.notifyDataSetChanged();
        setSelectNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MY_FILE && resultCode == RESULT_OK && data != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            if (list != null) {
                //选择页带着当前选择进入，回传的就是新的全部选择
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = true;
                    // New files are added to the shown list; ones already shown, matched by id or
                    // path, are skipped.
                    if (indexFile(list.get(i), fileLists) == -1) {
                        fileLists.add(list.get(i));
                    }
                }
                // The picker's result replaces the selection. For example, if A and B are selected
                // and the picker returns B and C, then fileLists is A, B, C, the selection is B
                // and C, and A stays shown but unchecked.
                selectFileLists.clear();
                selectFileLists.addAll(list);
                for (int i = 0; i < fileLists.size(); i++) {
                    // Syncs every shown row's flag with the new selection, including rows the
                    // picker never returned.
                    fileLists.get(i).isSelect = indexFile(fileLists.get(i), selectFileLists) != -1;
                }
                selectFileSureAdapter.notifyDataSetChanged();
                setSelectNum();
            }
        }
        if (requestCode == REQUEST_LOCAL_FILE && resultCode == RESULT_OK && data != null) {
            ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) data.getSerializableExtra("file");
            if (list != null) {
                //本地文件页回传的是这次选的文件，加到已选里
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = true;
                    if (indexFile(list.get(i), fileLists) == -1) {
                        fileLists.add(list.get(i));
                    }
                    // Skipping duplicates means picking the same local path again neither adds it
                    // twice nor raises the count.
                    if (indexFile(list.get(i), selectFileLists) == -1) {
                        selectFileLists.add(list.get(i));
                    }
                }
                selectFileSureAdapter.notifyDataSetChanged();
                setSelectNum();
            }
        }
    }
}
