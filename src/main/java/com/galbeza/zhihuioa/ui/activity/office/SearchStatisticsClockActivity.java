/*
 * Search screen that looks up entries by keyword and opens a monthly statistics screen for the one
 * tapped. When the user sends the keyboard search action with non-empty text, it shows a progress
 * dialog and asks SearchPresenter for results. The presenter calls back getSearchList, which keeps
 * only the type-5 result groups, refills the list and toggles the empty view. Errors, completion
 * and token expiry dismiss the dialog; token expiry also clears stored preferences and returns to
 * login. Tapping a row passes the row's id and name, plus the year and month captured when the
 * views were set up, to StatisticsMyActivity.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.SearchListAdapter;
import com.galbeza.zhihuioa.ui.contract.SearchContract;
import com.galbeza.zhihuioa.ui.presenter.SearchPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Acts as the presenter's view callback and as the item click listener passed to its own adapter.
 */
public class SearchStatisticsClockActivity extends BaseActivity implements SearchContract.View, OnRvItemClickListener {

    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_search_delete)
    ImageView deleteImg;

    /**
     * Filled by setupActivityComponent through Dagger. initDatas calls attachView on it, so
     * injection must run first.
     */
    @Inject
    SearchPresenter searchPresenter;

    private SearchListAdapter searchAdapter;
    /**
     * The same list object goes to the adapter in configViews. It is cleared and refilled in
     * place, never reassigned, and onItemClick indexes into it by position.
     */
    private List<Search.SearchList> results = new ArrayList<>();
    /**
     * Sent with every search request. No shown code changes it, so every search uses 1.
     */
    private int type = 1;
    private Calendar cal;

    //当前年份
    private int curyear;
    //当前月份
    private int curmonth;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchStatisticsClockActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes a one-time snapshot of the current date. Calendar.MONTH is zero-based, so curmonth
     * runs from 0 to 11.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        curyear = cal.get(Calendar.YEAR);
        curmonth = cal.get(Calendar.MONTH);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        goBack();
    }

    @Override
    public void initDatas() {
        searchPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        // The date is captured once per screen setup, so a screen left open past month end still
        // reports the earlier month.
        getDate();
        recyclerView.setHasFixedSize(true);
        searchAdapter = new SearchListAdapter(mContext, results, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the box has text. Clearing the text from code
                // also runs this check and hides the icon.
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the search action with non-empty text; whitespace-only text still
                // counts as non-empty. Returning false otherwise leaves other editor actions to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEt.getText().toString())) {
                    // The dialog is dismissed in showError, complete and tokenExceed.
                    // getSearchList itself does not dismiss it.
                    showDialog();
                    searchPresenter.getSearchList(searchEt.getText().toString(), type);
                    return true;
                }

                return false;
            }
        });
    }

    @OnClick(R.id.img_search_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search_delete:
                // Emptying the text fires the watcher above, which hides this delete icon.
                searchEt.getText().clear();
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_clock;
    }

    @Override
    public void getSearchList(List<Search.Result> result) {
        // Cleared before the null check, so a null or empty response still empties the list and
        // shows the empty view.
        results.clear();

        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                // Only groups with type 5 are kept, and their lists are joined in response order.
                // For example, groups of types 1, 5 and 5 holding 3, 2 and 4 entries produce a
                // 6-entry list.
                if (result.get(i).type == 5) {
                    results.addAll(result.get(i).list);
                }
            }
        }

        searchAdapter.notifyDataSetChanged();

        // results is never null, so this branch depends only on size: zero shows the empty layout
        // and hides nothing else.
        if (results != null && results.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAnnounceDownloadSuccess(ResponseBody responseBody, File file) {

    }

    @Override
    public void complete(String url, String path, String fileName) {

    }

    @Override
    public void getSearchList(List<Search.Result> result, boolean flag) {

    }

    @Override
    public void showError() {
        dismissDialog();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        dismissDialog();
    }

    @Override
    public void tokenExceed() {
        dismissDialog();
        // Shows the message first, then clears stored preferences, finishes every collected
        // activity and finally opens the login screen.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The position is assumed to index results directly, which holds while the adapter shows
        // that list one row per entry.
        Search.SearchList sch = results.get(position);
        // Converts the zero-based month: a snapshot taken in March has curmonth 2 and passes 3.
        StatisticsMyActivity.startActivity(mContext, -1, curyear, curmonth + 1, sch.id, sch.name);
    }
}
