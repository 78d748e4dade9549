package com.galbeza.zhihuioa.ui.activity.office;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.OfficeApplyDetail;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.ApplyProcessAdapter;
import com.galbeza.zhihuioa.ui.contract.OfficeApplyDetailContract;
import com.galbeza.zhihuioa.ui.presenter.OfficeApplyDetailPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.ScrollRecyclerView;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class OfficeApplyDetailActivity extends BaseActivity implements OfficeApplyDetailContract.View {

    @Inject
    OfficeApplyDetailPresenter officeApplyDetailPresenter;

    @BindView(R.id.tv_title_name)
    TextView titleTv;

    @BindView(R.id.img_status)
    ImageView statusImg;
    @BindView(R.id.tv_status)
    TextView statusTv;

    @BindView(R.id.linear_agree)
    LinearLayout agreeLayout;
    @BindView(R.id.linear_deal_with)
    LinearLayout dealWithLayout;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_agree)
    TextView agreeTv;
    @BindView(R.id.tv_refuse)
    TextView refuseTv;

    @BindView(R.id.linear_root)
    LinearLayout rootLayout;

    @BindView(R.id.recyclerView)
    ScrollRecyclerView processRecyclerView;

    private Approval.ApprovalProcess process;

    //处理类型，1代表待我处理，2代表我的申请
    private int type;

    //是否同意类型，1表示同意
    private int agreeType;
    private Dialog deleteDialog;
    private Dialog cancleDialog;

    private String pPath;
    private String filepath;
    private String filename;

    //选择节点index
    private int paramIndex = -1;
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<Organization.Departments> selectDepartList = new ArrayList<>();

    private JSONArray applyAssigneeParam;

    private ApplyProcessAdapter applyProcessAdapter;
    public List<OfficeApplyDetail.ApplyHistoryEvent> applyHistoryEvents = new ArrayList<>();
    private OfficeApplyDetail.OfficeApplyDetailData applyDetailData;

    public static void startActivity(Context context, Approval.ApprovalProcess process, int type) {
        Intent intent = new Intent(context, OfficeApplyDetailActivity.class);
        intent.putExtra("process", process);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerOfficeComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        process = (Approval.ApprovalProcess) intent.getSerializableExtra("process");
        setStatus(0);
        setTitle("详情");
        setLineVisible(1);
        goBack();
    }

    @Override
    public void initDatas() {
        officeApplyDetailPresenter.attachView(this);
        showDialog();
        if (process != null) {
            if (type == 1) {//待我处理
                officeApplyDetailPresenter.getApplyProcessDetail(process.taskId, process.processInstanceId);
            } else {
                officeApplyDetailPresenter.getApplyProcessDetail(process.processInstanceId);
            }
        }
    }

    @Override
    public void configViews() {
        if (process != null) {
            titleTv.setText(process.startUserName + "提交的" + process.proName);
        }
        applyProcessAdapter = new ApplyProcessAdapter(mContext, applyHistoryEvents);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        processRecyclerView.setLayoutManager(manager);
        processRecyclerView.setAdapter(applyProcessAdapter);
    }

    private void setData() {
        if (applyDetailData != null) {
            if (!TextUtils.isEmpty(applyDetailData.status)) {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(applyDetailData.status);
            } else {
                statusTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.equals("已通过")) {
                statusImg.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.agree_p);
            } else if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.contains("拒绝")) {
                statusImg.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.refuse_p);
            } else if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.contains("撤销")) {
                statusImg.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.cancle_p);
            } else if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.equals("待审批")) {
                statusImg.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.equals("处理中")) {
                statusImg.setVisibility(View.GONE);
            } else {
                statusImg.setVisibility(View.GONE);
            }
            if (applyDetailData.historyEvent != null && applyDetailData.historyEvent.size() > 0) {
                if (applyDetailData.historyEvent.get(0).forms != null && applyDetailData.historyEvent.get(0).forms.size() > 0) {
                    rootLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < applyDetailData.historyEvent.get(0).forms.size(); i++) {
                        LinearLayout linearLayout = new LinearLayout(mContext);
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llParams.setMargins(10, 20, 10, 20);
                        linearLayout.setLayoutParams(llParams);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        rootLayout.addView(linearLayout);
                        TextView title = new TextView(mContext);
                        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        title.setText(applyDetailData.historyEvent.get(0).forms.get(i).propertyId);
                        title.setLayoutParams(titleParams);
                        title.setTextSize(14);
                        title.setTextColor(mContext.getResources().getColor(R.color.black_7));
                        linearLayout.addView(title);

                        TextView content = new TextView(mContext);
                        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentParams.topMargin = 20;
                        content.setText(applyDetailData.historyEvent.get(0).forms.get(i).propertyValue);
                        content.setLayoutParams(contentParams);
                        content.setTextSize(16);
                        content.setTextColor(mContext.getResources().getColor(R.color.black_5));
                        linearLayout.addView(content);

                        if (!TextUtils.isEmpty(applyDetailData.historyEvent.get(0).forms.get(i).propertyPath)) {
                            int finalI = i;
                            linearLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    //点击可查看图片或文件
                                    String propertyValue = applyDetailData.historyEvent.get(0).forms.get(finalI).propertyValue;
                                    String propertyPath = applyDetailData.historyEvent.get(0).forms.get(finalI).propertyPath;
                                    if (propertyValue.endsWith(".jpg") || propertyValue.endsWith(".JPG") || propertyValue.endsWith(".png") || propertyValue.endsWith(".PNG") || propertyValue.endsWith(".jpeg")) {
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(propertyPath);
                                        ImageDetailActivity.go((Activity) mContext, view, list, 0, 0);
                                    } else {
                                        String url = "http://files.example:8110/service20/resource/" + propertyPath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken");
                                        String url1 = "http://files.example:8110/service20/resource/" + propertyPath;
                                        String filePath = FileUtil.getPPath() + Integer.toHexString(propertyPath.hashCode()) + "_" + propertyValue;
                                        File file = new File(filePath);
                                        pPath = url;
                                        filepath = filePath;
                                        filename = new File(propertyValue).getName();
                                        if (file.exists()) {
                                            //有直接打开
                                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                            } else {
                                                FileDisplayActivity.actionStart(mContext, url, filePath, filename);

                                            }

                                        } else {
                                            //没有下载
                                            officeApplyDetailPresenter.getFileDownload(url1, file, propertyValue);
                                        }
                                    }


                                }
                            });
                        }


                    }


                } else {
                    rootLayout.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(applyDetailData.historyEvent.get(applyDetailData.historyEvent.size() - 1).actName) && applyDetailData.historyEvent.get(applyDetailData.historyEvent.size() - 1).actName.equals("流程已完结")) {
                    applyDetailData.historyEvent.remove(applyDetailData.historyEvent.size() - 1);
                    if (applyDetailData.historyEvent != null && applyDetailData.historyEvent.size() > 0) {
                        applyDetailData.historyEvent.get(applyDetailData.historyEvent.size() - 1).type = 1;
                    }

                }

                if (process != null && process.endTime != null && !TextUtils.isEmpty(process.endTime)) {
                    if (applyDetailData.historyEvent != null && applyDetailData.historyEvent.size() > 0) {
                        applyDetailData.historyEvent.get(applyDetailData.historyEvent.size() - 1).type = 1;
                    }
                }
                applyHistoryEvents.addAll(applyDetailData.historyEvent);

                applyProcessAdapter.setData(applyHistoryEvents);

            }
            if (applyDetailData.newEvent != null && !TextUtils.isEmpty(applyDetailData.newEvent.actName)) {
                OfficeApplyDetail.ApplyHistoryEvent applyHistoryEvent = new OfficeApplyDetail.ApplyHistoryEvent();
                applyHistoryEvent.actName = applyDetailData.newEvent.actName;
                applyHistoryEvents.add(applyHistoryEvent);
                applyProcessAdapter.setData(applyHistoryEvents);
            }


            if (type == 1) {//待我处理
                dealWithLayout.setVisibility(View.VISIBLE);
                agreeLayout.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                agreeTv.setVisibility(View.VISIBLE);
                refuseTv.setVisibility(View.VISIBLE);
                agreeTv.setText("同意");
                refuseTv.setText("拒绝");

            } else if (type == 2) {//我的申请
                if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.contains("拒绝")) {
                    dealWithLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    cancelTv.setVisibility(View.GONE);
                    agreeTv.setVisibility(View.GONE);
                    refuseTv.setVisibility(View.GONE);
                    cancelTv.setText("撤销");
                } else if (!TextUtils.isEmpty(applyDetailData.status) && applyDetailData.status.equals("已通过")) {
                    dealWithLayout.setVisibility(View.GONE);
                    agreeLayout.setVisibility(View.GONE);
                    cancelTv.setVisibility(View.GONE);
                    agreeTv.setVisibility(View.GONE);
                    refuseTv.setVisibility(View.GONE);
                    cancelTv.setText("撤销");
                } else {
                    dealWithLayout.setVisibility(View.VISIBLE);
                    agreeLayout.setVisibility(View.GONE);
                    cancelTv.setVisibility(View.VISIBLE);
                    agreeTv.setVisibility(View.GONE);
                    refuseTv.setVisibility(View.GONE);
                    cancelTv.setText("撤销");
                }

            } else if (type == 3) {
                dealWithLayout.setVisibility(View.VISIBLE);
                agreeLayout.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                agreeTv.setVisibility(View.GONE);
                refuseTv.setVisibility(View.GONE);
                cancelTv.setText("重新申请");
            } else {
                dealWithLayout.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileDisplayActivity.actionStart(mContext, pPath, filepath, filename);
            } else {
                Toast.makeText(mContext, "请SD卡写入权限", Toast.LENGTH_SHORT).show();
            }


        }

    }

    @Override
    public void getApplyProcessDetail(OfficeApplyDetail.OfficeApplyDetailData applyDetailData) {
        dismissDialog();
        if (applyDetailData != null) {
            this.applyDetailData = applyDetailData;
            setData();
        }


    }

    @Override
    public void cancleApprovalSuccess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    private boolean hasSelectable(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.getJSONObject(i).getInteger("app") != 4) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void AgreeProcess(JSONArray jsonArray) {
        dismissDialog();
        if (jsonArray != null && jsonArray.size() > 0) {
            if (hasSelectable(jsonArray)) {
                Intent intent = new Intent(mContext, ApplyAgreeFormFillingActivity.class);
                intent.putExtra("type", agreeType);
                intent.putExtra("taskId", process.taskId);
                if (applyDetailData != null && applyDetailData.newEvent != null && applyDetailData.newEvent.forms != null && applyDetailData.newEvent.forms.size() > 0) {
                    intent.putExtra("processForm", applyDetailData.newEvent.forms);
                }
                intent.putExtra("processAssigneeParam", jsonArray.toString());
                startActivityForResult(intent, 2);
            } else {
                officeApplyDetailPresenter.AgreeProcess(0, process.taskId, map, jsonArray);
            }

        } else {
            officeApplyDetailPresenter.AgreeProcess(0, process.taskId, map, jsonArray);
        }

    }

    /**
     * 单选框
     */
    private void showSingleChoiceDialog(String title, String[] items, TextView textView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // 点击后弹出窗口选择了第几项
                textView.setText(items[whichButton]);
                if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
                    JSONArray myselected = new JSONArray();
                    JSONArray jsonArray = JSONArray.parseArray(applyAssigneeParam.toString());
                    if (jsonArray != null && jsonArray.size() > 0) {
                        if (paramIndex != -1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(paramIndex);
                            List<Object> ids = new ArrayList<>();
                            JSONArray nodes = jsonObject.getJSONArray("nodes");
                            if (nodes != null && nodes.size() > 0) {
                                ids.add(nodes.getJSONObject(whichButton).getInteger("id"));
                            }
                            jsonArray.getJSONObject(paramIndex).getJSONArray("myselected").addAll(ids);
                            applyAssigneeParam = JSONArray.parseArray(jsonArray.toString());
                        }
                    }


                }

            }
        });
        alertDialog.create().show();
    }

    /**
     * 多选框
     */
    private void showMultiChoiceDialog(String title, String[] items, boolean[] checkeds, TextView textView) {
        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
        alertDialog1.setTitle(title);
        alertDialog1.setMultiChoiceItems(items, checkeds, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkeds[which] = isChecked;
            }
        });
        alertDialog1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str = "";
                for (int i = 0; i < items.length; i++) {
                    if (checkeds[i]) {
                        if (i == items.length - 1) {
                            str += items[i];
                        } else {
                            str += items[i] + ",";
                        }

                    }
                }
                textView.setText(str);
                if (applyAssigneeParam != null && applyAssigneeParam.size() > 0) {
                    JSONArray myselected = new JSONArray();
                    JSONArray jsonArray = JSONArray.parseArray(applyAssigneeParam.toString());
                    if (jsonArray != null && jsonArray.size() > 0) {
                        if (paramIndex != -1) {
                            JSONObject jsonObject = jsonArray.getJSONObject(paramIndex);
                            List<Object> ids = new ArrayList<>();
                            JSONArray nodes = jsonObject.getJSONArray("nodes");
                            if (nodes != null && nodes.size() > 0) {
                                if (checkeds != null && checkeds.length > 0) {
                                    for (int j = 0; j < checkeds.length; j++) {
                                        if (checkeds[j]) {
                                            ids.add(nodes.getJSONObject(j).getInteger("id"));
                                        }

                                    }
                                }
                            }
                            jsonArray.getJSONObject(paramIndex).getJSONArray("myselected").addAll(ids);
                            applyAssigneeParam = JSONArray.parseArray(jsonArray.toString());
                        }
                    }


                }
            }
        });
        alertDialog1.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {

                ArrayList<Organization.Departments> selectList = (ArrayList) data.getSerializableExtra("person");
                if (selectList != null && selectList.size() > 0) {
                    selectDepartList.clear();
                    selectDepartList.addAll(selectList);
                    String name = "";
                    for (int i = 0; i < selectDepartList.size(); i++) {
                        if (i == selectDepartList.size() - 1) {
                            name += selectDepartList.get(i).realName;
                        } else {
                            name += selectDepartList.get(i).realName + ",";
                        }
                    }

                    int formLength = 0;

                    if (applyDetailData != null && applyDetailData.historyEvent.size() > 0) {
                        for (int j = 0; j < applyDetailData.historyEvent.size(); j++) {
                            if (applyDetailData.historyEvent.get(j).forms != null && applyDetailData.historyEvent.get(j).forms.size() > 0) {
                                formLength += applyDetailData.historyEvent.get(j).forms.size();
                            }
                        }
                    }


                    if (rootLayout.getChildCount() != 0 && paramIndex != -1) {
                        if (paramIndex * 2 < rootLayout.getChildCount() - formLength * 2) {
                            if (applyDetailData.newEvent != null && applyDetailData.newEvent.forms != null && applyDetailData.newEvent.forms.size() > 0) {
                                if (rootLayout.getChildAt(formLength * 2 + applyDetailData.newEvent.forms.size() * 2 + paramIndex * 2) instanceof LinearLayout) {
                                    LinearLayout linearLayout = (LinearLayout) rootLayout.getChildAt(formLength * 2 + applyDetailData.newEvent.forms.size() * 2 + paramIndex * 2);
                                    if (linearLayout.getChildAt(1) instanceof TextView) {
                                        TextView textView = (TextView) linearLayout.getChildAt(1);
                                        textView.setText(name);
                                    }
                                }

                            } else {
                                if (rootLayout.getChildAt(formLength * 2 + paramIndex * 2) instanceof LinearLayout) {
                                    LinearLayout linearLayout = (LinearLayout) rootLayout.getChildAt(formLength * 2 + paramIndex * 2);
                                    if (linearLayout.getChildAt(1) instanceof TextView) {
                                        TextView textView = (TextView) linearLayout.getChildAt(1);
                                        textView.setText(name);
                                    }
                                }
                            }

                        }


                    }
                    JSONArray myselected = new JSONArray();
                    JSONArray jsonArray = JSONArray.parseArray(applyAssigneeParam.toString());
                    if (jsonArray != null && jsonArray.size() > 0) {
                        if (paramIndex != -1) {
                            List<Object> ids = new ArrayList<>();
                            if (selectDepartList != null && selectDepartList.size() > 0) {
                                for (int i = 0; i < selectDepartList.size(); i++) {
                                    ids.add(selectDepartList.get(i).userId);
                                }
                            }

                            jsonArray.getJSONObject(paramIndex).getJSONArray("myselected").addAll(ids);
                            applyAssigneeParam = JSONArray.parseArray(jsonArray.toString());
                        }
                    }


                }


            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }

        }


    }

    @Override
    public void AgreeProcess(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFileDownloadSuccess(final ResponseBody loginBean, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = loginBean.byteStream();
                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    while((len=is.read(buffer)) != -1 ) {
                        os.write(buffer, 0, len);
                        os.flush();
                    }
                    is.close();
                    os.close();




                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();


    }

    @Override
    public void complete(String msg, String fpath, String fname) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            FileDisplayActivity.actionStart(mContext, pPath, fpath, fname);
        }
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
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_apply_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (officeApplyDetailPresenter != null) {
            officeApplyDetailPresenter.detachView();
        }

    }

    @OnClick({R.id.tv_agree, R.id.tv_refuse, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                if (type == 1 && process != null) {
                    agreeType = 1;
                    if (applyDetailData != null && applyDetailData.newEvent != null && applyDetailData.newEvent.forms != null && applyDetailData.newEvent.forms.size() > 0) {
                        Intent intent = new Intent(mContext, ApplyAgreeFormFillingActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("taskId", process.taskId);
                        intent.putExtra("processForm", applyDetailData.newEvent.forms);
                        startActivityForResult(intent, 2);
                    } else {
                        map.put("agreeOrRefuse", "1");
                        officeApplyDetailPresenter.AgreeProcess(1, process.taskId, map);
                    }
                }
                break;
            case R.id.tv_refuse:
                if (type == 1) {
                    showDeleteDialog();
                } else if (type == 2) {
                    if (process != null) {
                        officeApplyDetailPresenter.cancleApproval(1, process.processInstanceId);
                    }
                } else if (type == 3) {
                    if (process != null) {
                        OfficeApplyActivity.startActivity(activity, process.proName, process.procdefId, process.processInstanceId);
                    }
                }
                break;
            case R.id.tv_cancel:
                if (type == 2) {
                    showCancleDialog();
                } else if (type == 3) {
                    if (process != null) {
                        OfficeApplyActivity.startActivity(activity, process.proName, process.procdefId, process.processInstanceId);
                    }

                }
                break;
        }
    }

    /*拒绝弹窗*/
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("确定拒绝吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDialog.dismiss();
                            if (process != null) {
                                officeApplyDetailPresenter.cancleApproval(2, process.processInstanceId);
                            }
                        }
                    });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    /*撤销弹窗*/
    private void showCancleDialog() {
        if (cancleDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("确定撤销吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancleDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cancleDialog.dismiss();
                            if (process != null) {
                                officeApplyDetailPresenter.cancleApproval(1, process.processInstanceId);
                            }
                        }
                    });
            cancleDialog = builder.create();
        }
        cancleDialog.show();
    }
}
