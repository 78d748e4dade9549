/*
 * Shows who took part in a mail. Three lists arrive as serializable intent extras and initToolBar
 * copies them into this activity's own lists. configViews then passes each list, with its header
 * layout and RecyclerView, to setGroup, so the extras must be read before the views are
 * configured. A tap on any row comes back to onItemClick, which opens the employee's details.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.adapter.EmailRecipientsAdapter;

import java.util.ArrayList;

/**
 * 邮件参与人：分三组显示发件人（sends）、收件人（receivers）、抄送人（recipients），
 * 空的一组整组隐藏。点击有 userId 的人打开其员工资料。
 */
public class EMailRecipientsActivity extends BaseActivity implements OnRvItemClickListener {

    private LinearLayout sendLayout;
    private LinearLayout receiverLayout;
    private LinearLayout recipientLayout;
    private RecyclerView sendRecyclerView;
    private RecyclerView receiverRecyclerView;
    private RecyclerView recipientRecyclerView;

    /**
     * The lists start empty rather than null, so a missing extra leaves its group empty instead of
     * failing later.
     */
    private ArrayList<Mail.MailReceivers> sends = new ArrayList<>();      //发件人
    private ArrayList<Mail.MailReceivers> receivers = new ArrayList<>();  //收件人
    private ArrayList<Mail.MailReceivers> recipients = new ArrayList<>(); //抄送人

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_recipients;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // A missing key returns null and is skipped; otherwise the entries are added into this
        // activity's own list rather than keeping the extra's list.
        ArrayList<Mail.MailReceivers> list = (ArrayList<Mail.MailReceivers>) intent.getSerializableExtra("sends");
        if (list != null) {
            sends.addAll(list);
        }
        list = (ArrayList<Mail.MailReceivers>) intent.getSerializableExtra("receivers");
        if (list != null) {
            receivers.addAll(list);
        }
        list = (ArrayList<Mail.MailReceivers>) intent.getSerializableExtra("recipients");
        if (list != null) {
            recipients.addAll(list);
        }
        setStatus(0);
        setTitle("参与人");
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        sendLayout = findViewById(R.id.linear_send);
        receiverLayout = findViewById(R.id.linear_receiver);
        recipientLayout = findViewById(R.id.linear_recipient);
        sendRecyclerView = findViewById(R.id.recyclerView_send);
        receiverRecyclerView = findViewById(R.id.recyclerView_receiver);
        recipientRecyclerView = findViewById(R.id.recyclerView_recipient);

        setGroup(sendLayout, sendRecyclerView, sends);
        setGroup(receiverLayout, receiverRecyclerView, receivers);
        setGroup(recipientLayout, recipientRecyclerView, recipients);
    }

    /**
     * Each visible group gets its own adapter over the given list, and all of them use this
     * activity as the click listener.
     */
    private void setGroup(LinearLayout layout, RecyclerView recyclerView, ArrayList<Mail.MailReceivers> list) {
        if (list != null && list.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            EmailRecipientsAdapter adapter = new EmailRecipientsAdapter(mContext, list, this);
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off for each group's list, and setHasFixedSize tells
            // RecyclerView that item changes do not resize the view.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The clicked object is the row's Mail.MailReceivers; a null one is ignored by the check
        // below.
        Mail.MailReceivers receiver = (Mail.MailReceivers) o;
        //发件人只带姓名和头像，没有 userId 时不跳转
        if (receiver != null && receiver.userId != 0) {
            EmployeeInformationActivity.startActivity(mContext, receiver.userId);
        }
    }
}
