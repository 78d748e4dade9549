/*
 * A file picker over the user's network-disk files that returns the chosen files to the screen
 * that opened it. It reads an optional selection limit and earlier chosen files from the launching
 * Intent, then asks the presenter for the folder with parent id pid and the user id stored in
 * SharedPreferencesUtil. The "all" tab supports folder browsing with a breadcrumb row, the other
 * tabs query by file category, and search text is passed along with each request. Chosen files
 * collect in selectFileLists across folders and tabs, and getAllMyFile marks them again on each
 * refreshed page by filePath. The confirm button sends them back as the "file" extra with
 * RESULT_OK.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.StatisticsDepartH;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SelectDropboxMyFileAdapter;
import com.galbeza.zhihuioa.ui.adapter.StatisticsDepartHAdapter;
import com.galbeza.zhihuioa.ui.contract.DropboxMyFileContract;
import com.galbeza.zhihuioa.ui.presenter.DropboxMyFilePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SelectDropBoxMyFileActivity extends BaseActivity implements DropboxMyFileContract.View, OnRvItemClickListener {
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;
    @BindView(R.id.recyclerView_h)
    RecyclerView hRecyclerView;
    private StatisticsDepartHAdapter departHAdapter;
    /**
     * Breadcrumb trail of opened folders, each holding a folder name and its id; entry 0 is the
     * root with id 0, and the row is only shown while there are more entries than the root.
     */
    private ArrayList<StatisticsDepartH> statisticsDepartHS = new ArrayList<>();
    private SelectDropboxMyFileAdapter dropboxMyFileAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.img_search_delete)
    ImageView deleteImg;
    @Inject
    DropboxMyFilePresenter dropboxMyFilePresenter;
    /**
     * Items of the folder or category currently listed; the adapter gets this same list, and
     * getAllMyFile clears and refills it on every response.
     */
    private List<NetWorkDiskFile.NetWorkDiskFileList> netWorkDiskFileLists = new ArrayList<>();
    /**
     * Chosen files kept across folder changes, tab changes and searches; seeded from the "file"
     * extra and returned on confirm.
     */
    private ArrayList<NetWorkDiskFile.NetWorkDiskFileList> selectFileLists = new ArrayList<>();
    private String name;
    /**
     * 0 is the "all" tab with folder browsing; 2 to 5 are the category codes sent to getTypeMyFile
     * for tabs 1 to 4.
     */
    private int type;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * A tab's index in this array is stored as its tag and chosen in the tab listener's switch.
     */
    private String[] titles = {"全部", "文档", "图片", "视频", "音频"};
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_tip)
    TextView tipTv;

    /**
     * Id of the folder being listed; 0 is the root, which matches the root breadcrumb's id.
     */
    private int pid = 0;
    /**
     * 0 means no limit; the limit is checked only when the confirm button is pressed, not while
     * files are ticked.
     */
    private int max = 0; //最大支持选择个数

    /**
     * Passes no extras, so max stays 0 (no limit) and the selection starts empty.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SelectDropBoxMyFileActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder().appComponent(appComponent).build()
                .inject(this);
    }

    /**
     * Example: with "max" 3 and a "file" list of two items, the tip reads the three-file limit and
     * the counter shows 2 files.
     */
    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        max = intent.getIntExtra("max", 0);
        if (max == 0) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText("最多选择" + max + "个文件");
        }
        // The extra is absent when the caller has no earlier selection, which yields null and
        // leaves the list empty.
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> lists = (ArrayList<NetWorkDiskFile.NetWorkDiskFileList>) intent.getSerializableExtra("file");
        if (lists != null && lists.size() > 0) {
            selectFileLists.addAll(lists);
        }
        tvSelectNum.setText(selectFileLists.size() + "个文件");
        setStatus(0);
        goBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_drop_box_my_file;
    }

    /**
     * The view is attached before the request so the presenter's callbacks have a target; this
     * first load is the root folder with no search text.
     */
    @Override
    public void initDatas() {
        dropboxMyFilePresenter.attachView(this);
        showDialog();
        dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));


    }

    @Override
    public void configViews() {
        // The tag carries the index so the listener can switch on it instead of comparing tab
        // text.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every case shows the loading dialog and keeps the current search text, sending
                // the query form with text only when the box is not empty.
                int position = (int) tab.getTag();
                switch (position) {
                    case 0:
                        type = 0;
                        // Going back to "all" resets to the root folder and cuts the breadcrumb
                        // down to its first entry.
                        pid = 0;
                        remove(1);
                        hRecyclerView.setVisibility(View.VISIBLE);
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                        } else {
                            dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 1:
                        type = 2;
                        // Category queries take no folder id, so the breadcrumb row is hidden for
                        // these tabs.
                        hRecyclerView.setVisibility(View.GONE);
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                        } else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 2:
                        type = 3;
                        hRecyclerView.setVisibility(View.GONE);
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                        } else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 3:
                        type = 4;
                        hRecyclerView.setVisibility(View.GONE);
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                        } else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
                        break;
                    case 4:
                        type = 5;
                        hRecyclerView.setVisibility(View.GONE);
                        showDialog();
                        if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                        } else {
                            dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"));
                        }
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
        // Makes the first tab, the "all" view, the selected one.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.select();


        // The root breadcrumb uses pid, which is 0 at this point.
        statisticsDepartHS.add(new StatisticsDepartH("原级", pid));
        departHAdapter = new StatisticsDepartHAdapter(mContext, statisticsDepartHS, itemClickListener);
        hRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearLayoutManager);
        hRecyclerView.setAdapter(departHAdapter);

        recyclerView.setHasFixedSize(true);
        dropboxMyFileAdapter = new SelectDropboxMyFileAdapter(mContext, netWorkDiskFileLists);
        LinearLayoutManager list = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(list);
        recyclerView.setAdapter(dropboxMyFileAdapter);
        dropboxMyFileAdapter.setOnSelectBoxFileClickListener(onSelectBoxFileClickListener);


        // Each change to non-empty text sends a new request; when the text becomes empty only the
        // delete icon is hidden and the list is not reloaded.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                if (type == 0) {
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        showDialog();
                        dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                    }
                } else {
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        showDialog();
                        dropboxMyFilePresenter.getTypeMyFile(type, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Linear scan of the breadcrumb by folder id; returns the first matching index, or -1 when
     * absent or the list is empty.
     */
    private int find(int id) {
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            for (int i = 0; i < statisticsDepartHS.size(); i++) {
                if (statisticsDepartHS.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Keeps only the first last entries of the breadcrumb. Example: [root, A, B] with remove(2)
     * leaves [root, A]; if last is larger than the size the copy loop is skipped and the
     * breadcrumb ends up empty.
     */
    private void remove(int last) {
        ArrayList<StatisticsDepartH> statisticsDepartHS1 = new ArrayList<>();
        if (statisticsDepartHS != null && statisticsDepartHS.size() > 0) {
            if (last <= statisticsDepartHS.size()) {
                for (int i = 0; i < last; i++) {
                    statisticsDepartHS1.add(statisticsDepartHS.get(i));
                }
            }
        }

        statisticsDepartHS.clear();
        statisticsDepartHS.addAll(statisticsDepartHS1);

        departHAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping a breadcrumb jumps back to that folder. Example: in [root, A, B], tapping A finds
     * index 1, remove(2) drops B, the row stays visible since two entries remain, and pid becomes
     * A's id for the reload.
     */
    OnRvItemClickListener itemClickListener = new OnRvItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object object) {
            // The entry is read before truncation, so its id stays valid after the later entries
            // are removed.
            StatisticsDepartH departH = statisticsDepartHS.get(position);
            //查询列表中 存不存在当前id
            int i = find(departH.getId());
            if (i != -1) {
                remove(i + 1);
            }
            if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                hRecyclerView.setVisibility(View.VISIBLE);
            } else {
                hRecyclerView.setVisibility(View.GONE);
            }

            pid = departH.getId();
            if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                showDialog();
                dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
            } else {
                showDialog();
                dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
            }

        }
    };

    @Override
    public void complete(String name, String path, String photoUrl) {

    }

    /**
     * Replaces the shown list with the response; null or empty data leaves it empty and shows the
     * empty view.
     */
    @Override
    public void getAllMyFile(List<NetWorkDiskFile.NetWorkDiskFileList> datas) {
        dismissDialog();
        netWorkDiskFileLists.clear();
        if (datas != null && datas.size() > 0) {
            netWorkDiskFileLists.addAll(datas);
        }
        // Selection marks are applied before the adapter is notified so ticked files show as
        // ticked in the same redraw.
        forSelectList();

        dropboxMyFileAdapter.setData(netWorkDiskFileLists);
        dropboxMyFileAdapter.notifyDataSetChanged();
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checkbox and row callback from the list adapter. Items with type 0 are folders: the folder
     * is opened and pushed onto the breadcrumb. Other items are toggled in selectFileLists,
     * matched by id, so ticking an item already present or unticking one that is absent changes
     * nothing.
     */
    SelectDropboxMyFileAdapter.OnSelectBoxFileClickListener onSelectBoxFileClickListener = (position, isSelect) -> {
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
            NetWorkDiskFile.NetWorkDiskFileList file = netWorkDiskFileLists.get(position);
            if (file.type == 0) {
                // pid is updated before the request so later tab or search reloads use this
                // folder.
                pid = file.id;
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                } else {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                }
                // The breadcrumb entry is added when the folder is opened, not when its response
                // arrives.
                statisticsDepartHS.add(new StatisticsDepartH(file.fileName, pid));
                departHAdapter.notifyDataSetChanged();
                if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                    hRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    hRecyclerView.setVisibility(View.GONE);
                }
            } else {
                int i = indexFile(file, selectFileLists);
                if (isSelect) {
                    if (i == -1) {
                        file.isSelect = true;
                        selectFileLists.add(file);
                    }
                } else {
                    if (i != -1) {
                        file.isSelect = false;
                        selectFileLists.remove(i);
                    }
                }
                // The counter is updated even when the toggle changed nothing.
                tvSelectNum.setText(selectFileLists.size() + "个文件");
            }
        }
        // Redraws the list in both the folder and file branches so the isSelect change is shown.
        dropboxMyFileAdapter.notifyDataSetChanged();
    };

    /**
     * Row click on this activity as OnRvItemClickListener; folders open as in the checkbox
     * listener, while a file only has its index looked up and its selection is left as it is.
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0) {
            NetWorkDiskFile.NetWorkDiskFileList file = netWorkDiskFileLists.get(position);
            if (file.type == 0) {
                pid = file.id;
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"), searchEt.getText().toString());
                } else {
                    showDialog();
                    dropboxMyFilePresenter.getAllMyFile(pid, SharedPreferencesUtil.getInstance().getInt("id"));
                }
                statisticsDepartHS.add(new StatisticsDepartH(file.fileName, pid));
                departHAdapter.notifyDataSetChanged();
                if (statisticsDepartHS != null && statisticsDepartHS.size() > 1) {
                    hRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    hRecyclerView.setVisibility(View.GONE);
                }
            } else {
                indexFile(file, selectFileLists);
            }
        }
    }


    /**
     * Matches by id and returns the first index found; a null file or empty list gives -1.
     */
    private int indexFile(NetWorkDiskFile.NetWorkDiskFileList file, ArrayList<NetWorkDiskFile.NetWorkDiskFileList> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (file != null && file.id == list.get(i).id) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Sets isSelect on each listed item whose non-empty filePath equals that of any chosen file.
     * It compares every listed item with every chosen one and only ever sets marks to true, never
     * clearing one.
     */
    public void forSelectList() {
        if (netWorkDiskFileLists != null && netWorkDiskFileLists.size() > 0 &&
                selectFileLists != null && selectFileLists.size() > 0) {
            for (int i = 0; i < netWorkDiskFileLists.size(); i++) {
                for (int j = 0; j < selectFileLists.size(); j++) {
                    if (netWorkDiskFileLists.get(i) != null && !TextUtils.isEmpty(netWorkDiskFileLists.get(i).filePath)
                            && selectFileLists.get(j) != null && !TextUtils.isEmpty(selectFileLists.get(j).filePath)
                            && netWorkDiskFileLists.get(i).filePath.equals(selectFileLists.get(j).filePath)
                    ) {
                        netWorkDiskFileLists.get(i).isSelect = true;
                    }
                }
            }
        }
    }

    @Override
    public void getDocLibraryListS(List<NetWorkDiskFile.NetWorkDiskFileList> NetWorkDiskFileLists, boolean isLoadMore) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    /**
     * Clearing the search box runs the text watcher with empty text, which hides the delete icon
     * without sending a request.
     */
    @OnClick({R.id.tv_sure, R.id.img_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search_delete:
                searchEt.getText().clear();
                break;
            case R.id.tv_sure:
                // Example: max 3 with four files chosen shows the warning and keeps the screen
                // open; with max 0 any number is accepted.
                if (max != 0 && selectFileLists != null && selectFileLists.size() > 0) {
                    if (selectFileLists.size() > max) {
                        ToastUtils.showToast("超过最大选择文件数，请重新选择");
                        return;
                    }
                }
                Intent intent = new Intent();
                // The result uses the same "file" key the screen reads on start, so a caller can
                // pass the returned list back in as the earlier selection; an empty selection
                // still returns RESULT_OK.
                intent.putExtra("file", selectFileLists);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    /**
     * The session has expired: stored preferences are wiped, every tracked activity is finished
     * and the login screen is opened.
     */
    @Override
    public void tokenExceed() {
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    /**
     * Detaching stops the presenter from calling back into this finished screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dropboxMyFilePresenter != null) {
            dropboxMyFilePresenter.detachView();
        }
    }

    @Override
    public void showAnnounceDownloadSuccess(ResponseBody responseBody, File file) {

    }
}
