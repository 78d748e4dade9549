/*
 * Shows the notification categories returned by the presenter in a swipe-to-refresh list, with an
 * empty placeholder when there are none. Every load goes through
 * messageNotifyPresenter.getNotifyMessage with page 1. A load can come from the lazy load, a
 * pull-to-refresh, the parent MessageFragment's callbacks, a successful delete, or an OK result
 * from the detail screen, and the results return through the contract's View callbacks. A long
 * press records the row position and opens a confirm dialog, whose positive button asks the
 * presenter to delete that row's type. initDatas attaches the presenter and onDestroy detaches it.
 */
package com.galbeza.zhihuioa.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseFragment;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMainComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.message.MessageNotifyActivity;
import com.galbeza.zhihuioa.ui.adapter.MessageNotifyFAdapter;
import com.galbeza.zhihuioa.ui.contract.MessageNotifyFContract;
import com.galbeza.zhihuioa.ui.presenter.MessageNotifyFPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageNotifyFragment extends BaseFragment implements MessageNotifyFContract.View, OnRvItemClickListener, RecyclerArrayAdapter.OnItemLongClickListener {
    @Inject
    MessageNotifyFPresenter messageNotifyPresenter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Every request path in this class sets this back to 1 before calling the presenter.
     */
    private int pageNumber = 1;
    private int pageCount = 10;
    private MessageNotifyFAdapter messageNotifyFAdapter;
    /**
     * This list is shared with the adapter, and showNotifyMessage replaces its contents in place.
     */
    private List<MessageNotify.NotifyList> notifyLists = new ArrayList<>();
    private Dialog deleteDialog;
    /**
     * -1 means no row has been selected; the delete confirmation checks this value against the
     * list size before using it.
     */
    private int longClickPosition = -1;
    private OnNotifyCountChangeListener onNotifyCountChangeListener;

    public static MessageNotifyFragment newInstance() {
        return new MessageNotifyFragment();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initDatas() {
        // The presenter has to be attached before lazyLoad sends the first request, because the
        // results come back through this view.
        messageNotifyPresenter.attachView(this);
        isPrepared = true;
        lazyLoad();
        // The refresh listeners are registered only when the parent is a MessageFragment; under
        // any other parent, parent-driven refreshes never reach this list.
        if (getParentFragment() instanceof MessageFragment) {
            ((MessageFragment) getParentFragment()).setOnChangeFragmentListener(onChangeFragmentListener);
            ((MessageFragment) getParentFragment()).setOnNotifyFragmentListener(onNotifyFragmentListener);
        }
    }

    @Override
    public void configViews() {
        // The spinner shows at once and is cleared only in complete, showError and tokenExceed.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setHasFixedSize(true);
        messageNotifyFAdapter = new MessageNotifyFAdapter(mContext, notifyLists, this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(messageNotifyFAdapter);
        messageNotifyFAdapter.setOnMsgNotifyLongClickListener(onMsgNotifyLongClickListener);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void showError() {
        // Closes the progress dialog that was opened by showDialog before a delete request.
        dismissDialog();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String tip) {
        dismissDialog();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(tip);
    }

    @Override
    public void complete() {
        dismissDialog();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        // After the login expires, this clears every stored preference, finishes the tracked
        // activities and opens the login screen, so the user must sign in again.
        dismissDialog();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void lazyLoad() {
        // The request is sent only when the fragment is visible, prepared and not yet loaded.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        pageNumber = 1;
        messageNotifyPresenter.getNotifyMessage(pageNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageNotifyPresenter != null)
            messageNotifyPresenter.detachView();
    }

    @Override
    public void showNotifyMessage(List<MessageNotify.NotifyList> lists, boolean isOver) {
        dismissDialog();
        // The list is fully replaced rather than appended to; a null or empty result leaves it
        // empty. For example, 3 items hide the empty layout, while 0 items show it.
        notifyLists.clear();
        if (lists != null && lists.size() > 0) {
            notifyLists.addAll(lists);
        }
        messageNotifyFAdapter.setData(notifyLists);
        messageNotifyFAdapter.notifyDataSetChanged();
        if (notifyLists != null && notifyLists.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteNotifySucess(String tip) {
        dismissDialog();
        // Reloading the first page after a delete makes the removed category disappear; the tip
        // text is not shown.
        pageNumber = 1;
        messageNotifyPresenter.getNotifyMessage(pageNumber);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_notify;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNumber = 1;
            messageNotifyPresenter.getNotifyMessage(pageNumber);
        }
    };

    @Override
    public void onItemClick(View view, int position, Object o) {
        MessageNotify.NotifyList notifyList = (MessageNotify.NotifyList) o;
        // A null item or a row with type 0 opens nothing.
        if (notifyList == null || notifyList.type == 0) {
            return;
        }
        Intent intent = new Intent(mContext, MessageNotifyActivity.class);
        intent.putExtra("type", notifyList.type);
        intent.putExtra("title", notifyList.title);
        intent.putExtra("notReadCount", notifyList.notReadCount);
        // Request code 1 is the code that onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen first notifies the count listener, if one is set,
        // and then reloads the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //刷新通知列表，刷新当前列表
            if (onNotifyCountChangeListener != null) {
                onNotifyCountChangeListener.onNotifyCountChange();
            }
            pageNumber = 1;
            messageNotifyPresenter.getNotifyMessage(pageNumber);
        }
    }

    MessageFragment.OnNotifyFragmentListener onNotifyFragmentListener = new MessageFragment.OnNotifyFragmentListener() {
        @Override
        public void onNotifyFragment() {
            pageNumber = 1;
            messageNotifyPresenter.getNotifyMessage(pageNumber);
        }
    };

    MessageFragment.OnChangeFragmentListener onChangeFragmentListener = new MessageFragment.OnChangeFragmentListener() {
        @Override
        public void onChangeFragment() {
            pageNumber = 1;
            messageNotifyPresenter.getNotifyMessage(pageNumber);
        }
    };

    MessageNotifyFAdapter.OnMsgNotifyLongClickListener onMsgNotifyLongClickListener = new MessageNotifyFAdapter.OnMsgNotifyLongClickListener() {
        @Override
        public void onMsgNotifyLongClick(int position) {
            // The adapter's own long-click callback leads to the same dialog as onItemLongClick.
            longClickPosition = position;
            showDeleteDialog();
        }
    };

    @Override
    public boolean onItemLongClick(int position) {
        longClickPosition = position;
        showDeleteDialog();
        return false;
    }

    private void showDeleteDialog() {
        // The dialog is built once and reused. Its buttons read longClickPosition when they are
        // clicked, so they always act on the latest long press.
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.tip));
            builder.setMessage("确定删除此消息吗？");
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                    // Guards against a stale position. For example, if position 5 was recorded but
                    // a reload left only 3 items, the method returns without deleting.
                    if (longClickPosition == -1 || notifyLists == null || notifyLists.size() == 0 || longClickPosition >= notifyLists.size()) {
                        return;
                    }
                    // Makes the loading dialog cancelable before showing it; it is closed by
                    // deleteNotifySucess or by an error callback.
                    getDialog().setCancelable(true);
                    showDialog();
                    //请求接口删除
                    messageNotifyPresenter.deleteNotify(notifyLists.get(longClickPosition).type);
                }
            });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    /**
     * The callback fires only when the detail screen returns RESULT_OK, just before the list
     * reloads.
     */
    public interface OnNotifyCountChangeListener {
        void onNotifyCountChange();
    }

    public void setOnNotifyCountChangeListener(OnNotifyCountChangeListener onNotifyCountChangeListener) {
        this.onNotifyCountChangeListener = onNotifyCountChangeListener;
    }
}
