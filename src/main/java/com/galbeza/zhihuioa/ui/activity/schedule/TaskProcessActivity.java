/*
 * Lets the user choose an approval process from a list and returns the choice to whoever started
 * this screen. initDatas attaches the activity to the injected presenter and asks for all approval
 * types. The presenter answers through getApprovalAllTypeList or one of the error or token
 * callbacks, and each of them closes the loading dialog. Tapping a process in the adapter puts it
 * into the result Intent and finishes the activity.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.OfficeApp;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.AllOfficeAppAdapter;
import com.galbeza.zhihuioa.ui.contract.TaskProcessContract;
import com.galbeza.zhihuioa.ui.presenter.TaskProcessPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TaskProcessActivity extends BaseActivity implements TaskProcessContract.View {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerViewOffice;
  @BindView(R.id.tv_process_name)
  TextView processNameTv;
  @BindView(R.id.et_search_task)
  EditText etSearchTask;
  @BindView(R.id.linear_search1)
  LinearLayout linearSearch;

  private List<OfficeApp> allOfficeApps = new ArrayList<>();
  private AllOfficeAppAdapter allOfficeAppAdapter;
  /**
   * Returns the chosen process as the "process" extra with RESULT_OK, then closes the screen. A
   * caller must use startActivityForResult to receive it.
   */
  AllOfficeAppAdapter.OnProcessClickListener onProcessClickListener = new AllOfficeAppAdapter.OnProcessClickListener() {
    @Override
    public void onProcessClick(OfficeApp.OfficeAppList process) {
      Intent intent = new Intent();
      intent.putExtra("process", process);
      setResult(RESULT_OK, intent);
      finish();
    }
  };
  /**
   * Filled by the DaggerOfficeComponent injection in setupActivityComponent. It stays null until
   * that runs.
   */
  @Inject
  TaskProcessPresenter taskProcessPresenter;

  @Override
  protected void setupActivityComponent(AppComponent appComponent) {
    // initDatas uses taskProcessPresenter without a null check, so it depends on this injection
    // having run first.
    DaggerOfficeComponent.builder()
        .appComponent(appComponent)
        .build()
        .inject(this);
  }

  @Override
  public void initToolBar() {
    setStatus(0);
    setTitle("选择流程");
    goBack();
    // Hides the search row, so the whole list is shown unfiltered.
    linearSearch.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_task_process;
  }

  @Override
  public void initDatas() {
    // Attaches the view before the request, so the presenter has somewhere to send the result.
    taskProcessPresenter.attachView(this);
    taskProcessPresenter.getApprovalAllTypeList();
  }

  @Override
  public void configViews() {
    // The adapter gets the allOfficeApps list itself, and the third argument is passed as 1. The
    // callbacks below change that same list and then notify.
    allOfficeAppAdapter = new AllOfficeAppAdapter(mContext, allOfficeApps, 1);
    recyclerViewOffice.setHasFixedSize(true);
    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    recyclerViewOffice.setLayoutManager(manager);
    recyclerViewOffice.setAdapter(allOfficeAppAdapter);
    allOfficeAppAdapter.setOnProcessClickListener(onProcessClickListener);
  }

  @Override
  public void getApprovalAllTypeList(List<OfficeApp> officeApps) {
    dismissDialog();
    // Clearing and refilling in place keeps the adapter's list reference valid. A null or empty
    // response leaves the list empty.
    allOfficeApps.clear();
    if (officeApps != null && officeApps.size() > 0)
      allOfficeApps.addAll(officeApps);
    allOfficeAppAdapter.notifyDataSetChanged();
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

  @Override
  public void complete() {
    dismissDialog();
  }

  /**
   * On an expired token, wipes all stored preferences, finishes every activity tracked by
   * ActivityCollector and opens the login screen.
   */
  @Override
  public void tokenExceed() {
    dismissDialog();
    ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
    SharedPreferencesUtil.getInstance().removeAll();
    ActivityCollector.finishAll();
    LoginActivity.startActivity(mContext);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers destruction before injection filled the presenter.
    if (taskProcessPresenter != null)
      taskProcessPresenter.detachView();
  }

  @OnClick(R.id.tv_sure)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_sure:
        break;
    }
  }
}
