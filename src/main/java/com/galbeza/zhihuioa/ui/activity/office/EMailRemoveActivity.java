/*
 * Lets the user pick a mailbox to move a mail into and returns the choice. The starting "type"
 * extra (default 0) is marked by setCheck. Tapping one of the four rows stores that row's code,
 * updates the icons, sets RESULT_OK with the code as "type" and finishes at once, so a single tap
 * completes the pick.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;

/**
 * 移动邮件：选择目标邮箱（收件箱 4、已发送 5、草稿箱 3、已删除 6，与 InboxMailActivity 的 type 相同），
 * 以 "type" 回传。进入时的 "type" 若是其中之一则标为当前邮箱。
 */
public class EMailRemoveActivity extends BaseActivity implements View.OnClickListener {

    private static final int TYPE_IN_BOX = 4;
    private static final int TYPE_OUT_BOX = 5;
    private static final int TYPE_ROUGH_DRAFT = 3;
    private static final int TYPE_DELETED = 6;

    private ImageView inBoxImg;
    private ImageView outBoxImg;
    private ImageView roughDraftImg;
    private ImageView deletedImg;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_remove;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        type = getIntent().getIntExtra("type", 0);
        setStatus(0);
        setTitle("移动到");
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        LinearLayout inBoxLayout = findViewById(R.id.linear_in_box);
        LinearLayout outBoxLayout = findViewById(R.id.linear_out_box);
        LinearLayout roughDraftLayout = findViewById(R.id.linear_rough_draft);
        LinearLayout deletedLayout = findViewById(R.id.linear_deleted);
        inBoxImg = findViewById(R.id.img_in_box);
        outBoxImg = findViewById(R.id.img_out_box);
        roughDraftImg = findViewById(R.id.img_rough_draft);
        deletedImg = findViewById(R.id.img_deleted);

        inBoxLayout.setOnClickListener(this);
        outBoxLayout.setOnClickListener(this);
        roughDraftLayout.setOnClickListener(this);
        deletedLayout.setOnClickListener(this);
        setCheck(type);
    }

    /**
     * Compares the code with each of the four constants, so at most one icon shows as checked; an
     * unknown code such as the default 0 leaves all four unchecked.
     */
    private void setCheck(int type) {
        inBoxImg.setImageResource(type == TYPE_IN_BOX ? R.mipmap.choose_check : R.mipmap.choose_default);
        outBoxImg.setImageResource(type == TYPE_OUT_BOX ? R.mipmap.choose_check : R.mipmap.choose_default);
        roughDraftImg.setImageResource(type == TYPE_ROUGH_DRAFT ? R.mipmap.choose_check : R.mipmap.choose_default);
        deletedImg.setImageResource(type == TYPE_DELETED ? R.mipmap.choose_check : R.mipmap.choose_default);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_in_box:
                type = TYPE_IN_BOX;
                break;
            case R.id.linear_out_box:
                type = TYPE_OUT_BOX;
                break;
            case R.id.linear_rough_draft:
                type = TYPE_ROUGH_DRAFT;
                break;
            case R.id.linear_deleted:
                type = TYPE_DELETED;
                break;
            // Any other view id returns without setting a result, and the screen stays open.
            default:
                return;
        }
        // The icons are updated before finishing; choosing the mailbox that is already marked
        // still returns it as the result.
        setCheck(type);
        Intent intent = new Intent();
        // On RESULT_OK the caller reads the chosen code from the same "type" key that carried the
        // input.
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }
}
