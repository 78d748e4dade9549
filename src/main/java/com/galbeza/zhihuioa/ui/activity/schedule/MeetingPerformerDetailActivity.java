/*
 * Shows a meeting's participants in three tabs by response status: not responded, accepted and
 * refused. initToolBar reads an int "type" and three serialized participant lists from the
 * launching Intent under the keys "0", "1" and "2". initDatas relies on those lists already being
 * filled: it points the adapter at the first list and adds one tab per list, with counts in the
 * labels. configViews then swaps the adapter's data whenever a tab is selected, using the tab's
 * tag as the list index.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.PersonDetailAdapter;

import java.util.ArrayList;

public class MeetingPerformerDetailActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Tab labels for not responded, accepted and refused. Each index matches an Intent key and a
     * tab tag, and initDatas appends counts to these entries in place.
     */
    private String[] titles = {"未响应", "已接受", "已拒绝"};
    private PersonDetailAdapter personDetailAdapter;

    //参与详情，纪要详情
    private int type;
    /**
     * Each list stays null when its Intent extra is absent.
     */
    private ArrayList<Schedule.Participants> notRespond;
    private ArrayList<Schedule.Participants> accepted;
    private ArrayList<Schedule.Participants> refused;

    /**
     * Launches the screen with a bare Intent, so no type or lists are attached.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,MeetingPerformerDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_performer_detail;
    }
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initToolBar() {
        Intent intent = getIntent();
        // A type of 1 sets the participation title and 2 sets the minutes title; any other value,
        // including the default 0, leaves the title unchanged here.
        type = intent.getIntExtra("type",0);
        // These are unchecked casts of whatever was stored under each key, and a missing key gives
        // null.
        notRespond = (ArrayList<Schedule.Participants>) intent.getSerializableExtra("0");
        accepted = (ArrayList<Schedule.Participants>) intent.getSerializableExtra("1");
        refused = (ArrayList<Schedule.Participants>) intent.getSerializableExtra("2");

        setStatus(0);
        goBack();
        if (type == 1){
            setTitle("参与详情");
        }else if(type == 2){
            setTitle("纪要详情");
        }

    }

    @Override
    public void initDatas() {
        // The adapter starts on the not-responded list because that list's tab is the first one
        // added below.
        personDetailAdapter = new PersonDetailAdapter(mContext,notRespond);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(personDetailAdapter);

        // A count is appended only to a non-empty list's label; for example, 3 not-responded
        // participants make the first label "未响应 3", while a null or empty list keeps the bare
        // label.
        if(notRespond!=null&&notRespond.size()>0){
            titles[0] = titles[0]+" "+notRespond.size();
        }

        if(accepted!=null&&accepted.size()>0){
            titles[1] = titles[1]+" "+accepted.size();
        }
        if (refused != null && refused.size() > 0) {
            titles[2] = titles[2] + " " + refused.size();
        }
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // The index tag lets the selection listener pick a list without parsing the tab text,
            // which may now carry a count.
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void configViews() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer tag set in initDatas; 0, 1 and 2 map to the same lists the
                // Intent keys delivered.
                int index = (int) tab.getTag();
                switch (index){
                    case 0:
                        personDetailAdapter.setData(notRespond);
                        break;
                    case 1:
                        personDetailAdapter.setData(accepted);
                        break;
                    case 2:
                        personDetailAdapter.setData(refused);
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
    }
}
