/*
 * Edits one group setting, chosen by the "type" extra: the group name, the user's nickname in the
 * group, or the announcement. configViews sets the input's length limit, line mode and hint for
 * that type and preloads the current value. The Save click trims the text, validates it and calls
 * the matching presenter method. All three success callbacks share finishWithResult, which returns
 * the saved text; errors only show a toast and leave the screen open. An expired login clears
 * saved preferences, closes every activity and opens the login screen.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.ModifyGroupMsgContract;
import com.galbeza.zhihuioa.ui.presenter.ModifyGroupMsgPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import javax.inject.Inject;

/**
 * 修改群信息
 * type：1 群名称、2 我在本群的昵称、3 群公告。保存成功后以 "name" 返回新内容（RESULT_OK）。
 */
public class ModifyGroupMsgActivity extends BaseActivity implements ModifyGroupMsgContract.View {

    private static final int TYPE_GROUP_NAME = 1;
    private static final int TYPE_NICK_NAME = 2;
    private static final int TYPE_ANNOUNCE = 3;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Inject
    ModifyGroupMsgPresenter modifyGroupMsgPresenter;

    /**
     * Falls back to the group-name type when the Intent has no "type" extra, and any unknown
     * number also gets the group-name title, limits and save call.
     */
    private int type;
    /**
     * 群 id
     */
    private int id;
    /**
     * Trimmed text from the last Save tap, kept here so finishWithResult returns exactly what was
     * sent.
     */
    private String content;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_group_msg;
    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_GROUP_NAME);
        id = intent.getIntExtra("id", 0);
        setStatus(0);
        if (type == TYPE_NICK_NAME) {
            setTitle("我在本群的昵称");
        } else if (type == TYPE_ANNOUNCE) {
            setTitle("群公告");
        } else {
            setTitle("群聊名称");
        }
        goBack();
    }

    @Override
    public void initDatas() {
        modifyGroupMsgPresenter.attachView(this);
    }

    @Override
    public void configViews() {
        final int max = maxLength();
        // setFilters replaces any filters the layout set, so this length limit is the only filter
        // on the field.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        if (type == TYPE_ANNOUNCE) {
            etContent.setSingleLine(false);
            etContent.setMinLines(5);
            etContent.setHint("请输入群公告");
        } else {
            etContent.setSingleLine(true);
            etContent.setHint(type == TYPE_NICK_NAME ? "请输入昵称" : "请输入群聊名称");
        }
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            etContent.setText(name);
            // Puts the cursor after the preloaded text so typing appends to it.
            etContent.setSelection(etContent.getText().length());
        }
        // The counter shows the current length over the limit; for example, a 5-character name
        // reads 5/20. The watcher below keeps it current after each edit.
        tvCount.setText(etContent.getText().length() + "/" + max);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/" + max);
            }
        });
    }

    private int maxLength() {
        // 200 characters for the announcement, 20 for a name or nickname.
        return type == TYPE_ANNOUNCE ? 200 : 20;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tv_save) {
            return;
        }
        content = etContent.getText().toString().trim();
        // A name or nickname must be non-blank after trimming; an empty announcement is allowed
        // and is saved as an empty string.
        if (type != TYPE_ANNOUNCE && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(type == TYPE_NICK_NAME ? "请输入昵称" : "请输入群聊名称");
            return;
        }
        // The dialog stays up until a success, error or complete callback dismisses it.
        showDialog();
        // For a nickname, the user id comes from the "id" value stored in SharedPreferencesUtil.
        if (type == TYPE_NICK_NAME) {
            // 接口 group/updateGroupUserName 的字段依次是 groupId、userId：presenter 按同样顺序原样传下去
            modifyGroupMsgPresenter.modifyNickName(id, SharedPreferencesUtil.getInstance().getInt("id"), content);
        } else if (type == TYPE_ANNOUNCE) {
            modifyGroupMsgPresenter.modifyGroupDescription(id, content);
        } else {
            modifyGroupMsgPresenter.modifyGroupName(id, content);
        }
    }

    /**
     * 保存成功，把新内容带回群设置页
     */
    private void finishWithResult(String message) {
        dismissDialog();
        // A blank server message skips the toast but the result is still returned.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
        Intent intent = new Intent();
        intent.putExtra("name", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void modifyGroupDescriptionSuccess(String message) {
        finishWithResult(message);
    }

    @Override
    public void modifyNickNameSuccess(String message) {
        finishWithResult(message);
    }

    @Override
    public void modifyGroupNameSuccess(String message) {
        finishWithResult(message);
    }

    @Override
    public void showError() {
        dismissDialog();
        ToastUtils.showToast("保存失败，请检查网络");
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
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when injection never ran, so it is checked before detaching.
        if (modifyGroupMsgPresenter != null) {
            modifyGroupMsgPresenter.detachView();
        }
    }
}
