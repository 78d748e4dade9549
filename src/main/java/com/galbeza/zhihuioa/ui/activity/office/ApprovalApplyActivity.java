/*
 * Sets its layout, status mode and title and enables going back. It needs no injected objects and
 * loads no data, so its component-setup, data and view hooks are empty.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Context;
import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;

public class ApprovalApplyActivity extends BaseActivity {

    /**
     * Opens the screen with no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ApprovalApplyActivity.class));
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_process;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        // The title is read from a string resource through mContext.
        setTitle(mContext.getResources().getString(R.string.approval_process_1));
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {

    }
}
