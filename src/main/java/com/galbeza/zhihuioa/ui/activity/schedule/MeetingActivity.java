/*
 * Shows a paged list of meetings filtered by two tab rows. The upper row picks a meeting type,
 * stored in meetType as 0 to 3. The lower row picks a status, which is turned into a server status
 * code in meetStatus. Selecting a status tab calls onRefresh, which restarts at page 1 and asks
 * MeetingPresenter for the list; the presenter answers through showMeetList, showError, complete
 * and tokenExceed. A dropdown popup offers the same statuses with check marks and works by
 * selecting lower tabs. The two tab listeners and the popup share meetType, meetStatus, meetIndex
 * and addMeet, and the lower row is rebuilt from meet1 or meet2 whenever the upper tab changes.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerOfficeComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.MeetingContract;
import com.galbeza.zhihuioa.ui.easyadapter.MeetingAdapter;
import com.galbeza.zhihuioa.ui.presenter.MeetingPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MeetingActivity extends BaseReVActivity<Schedule.ScheduleList> implements MeetingContract.View {

    @Inject
    MeetingPresenter meetingPresenter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tabLayout_1)
    TabLayout tabLayout1;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_create_task)
    ImageView createImg;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    /**
     * pageNumber is the 1-based page last requested. pageCount is the fixed page size sent with
     * every request.
     */
    private int pageNumber = 1, pageCount = 10;
    /**
     * Position of the selected upper tab in meet, from 0 to 3. It is sent with every request and
     * passed to the detail screen. The value 1 makes the status row use meet2 instead of meet1.
     */
    private int meetType = 0;
    /**
     * Server status code of the current filter. Label to code: 未开始 3, 进行中 4, 待确认 6, 已拒绝 7, 已取消 2,
     * 已结束 5, 已删除 8. It starts at 6, the code for the preselected 待确认 tab, because that first
     * selection happens before the status listener is attached.
     */
    private int meetStatus = 6;
    /**
     * Position of the selected status tab within whichever row (meet1 or meet2) is showing. When
     * the row is rebuilt, it is used to reselect the same state. It starts at 2, the 待确认 tab
     * that configViews preselects.
     */
    private int meetIndex = 2;
    /**
     * Upper row labels. Each label's position becomes its tab's tag and, once selected, the value
     * of meetType.
     */
    private String[] meet ={"全部","发起的","参与的","纪要的"};
    /**
     * Status row for every upper tab except position 1. Tab tags are positions 0 to 6.
     */
    private String[] meet1 = {"未开始","进行中","待确认","已拒绝","已取消","已结束","已删除"};
    /**
     * Five-tab status row used while meetType is 1. It lacks meet1 positions 2 and 3, so from 已取消
     * on every label sits two positions lower than in meet1.
     */
    private String[] meet2 = {"未开始","进行中","已取消","已结束","已删除"};
    /**
     * Created once in showPopup and shown below tabLayout1 by the img_expand click.
     */
    private PopupWindow meetPopup;
    /**
     * One check mark per status inside the popup; each selection shows exactly one. img1 to img7
     * stand for statuses 3, 4, 2, 5, 7, 6 and 8.
     */
    private ImageView img1,img2,img3,img4,img5,img6,img7;
    /**
     * Set just before the status row is rebuilt. TabLayout selects the first tab added to an empty
     * row, and this flag lets the status listener recognise that automatic selection of position
     * 0. The first position-0 selection after a rebuild clears it.
     */
    private boolean addMeet = false;
    /**
     * Popup rows hidden while meetType is 1, whose row meet2 has no tabs for statuses 6 and 7.
     * They stay null until showPopup has run, hence the null checks in the upper listener.
     */
    private RelativeLayout refuseLayout,sureLayout;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Fills meetingPresenter. initDatas and every refresh dereference it, so injection has to
        // happen before them.
        DaggerOfficeComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting;
    }

    @Override
    public void initToolBar() {
        setStatus(4);
        setTitle("会议");
        goBack();

        linearSearch.setVisibility(View.GONE);
        imgSearch.setImageResource(R.mipmap.search_two);
    }

    @Override
    public void initDatas() {
        // attachView comes first so the presenter has a view to answer. The refresh then loads
        // page 1 with type 0 and status 6.
        meetingPresenter.attachView(this);
        onRefresh();
    }

    @Override
    public void configViews() {
        // The create button is shown only when the stored authority codes contain the code checked
        // in authMeetIndex. The returned position is used only for its -1 test.
        if (authMeetIndex() != -1) {
            createImg.setVisibility(View.VISIBLE);
        } else {
            createImg.setVisibility(View.GONE);
        }
        initAdapter(MeetingAdapter.class, true, true);
        mAdapter.setOnItemClickListener(this);

        // Upper tabs are added before the listener below is attached, so the automatic selection
        // of position 0 here does not run it, and meetType keeps its initial 0.
        for (int i = 0;i<meet.length;i++){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(meet[i]);
            tabLayout.addTab(tab);

        }


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the position in meet and becomes meetType. Each case rebuilds the
                // status row and keeps the user's status by translating meetIndex between meet1
                // and meet2 positions before reselecting.
                int i = (int) tab.getTag();
                switch (i){
                    case 0:
                        // Coming from the meet2 row: positions 0 and 1 match, and meet2 positions
                        // 2 to 4 become meet1 positions 4 to 6. Example: 已结束 is meet2 position 3,
                        // so meetIndex 3 reselects meet1 position 5, which the status listener
                        // maps to status 5 and refreshes.
                        if (meetType == 1) {
                            meetType = 0;
                            tabLayout1.removeAllTabs();
                            addMeet = true;
                            for (int j = 0;j<meet1.length;j++){
                                TabLayout.Tab tab1 = tabLayout1.newTab();
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                                ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet1[j]);
                                tab1.setTag(j);
                                tab1.setCustomView(view);
                                tabLayout1.addTab(tab1);
                            }
                            // By now the first addTab in the loop has auto-selected position 0
                            // with addMeet set. This select() moves to the translated position,
                            // which fires the status listener and loads the list.
                            if (meetIndex == 2||meetIndex == 3 || meetIndex == 4){
                                tabLayout1.getTabAt(meetIndex+2).select();
                            } else if (meetIndex == 0||meetIndex == 1){
                                tabLayout1.getTabAt(meetIndex).select();
                            }
                        } else {
                            // Already on a meet1 row, so meetIndex is a meet1 position and is
                            // reselected unchanged. If it is 0, that tab is already selected and
                            // select() is only a reselect, so the refresh came from the automatic
                            // selection during the loop.
                            meetType = 0;
                            tabLayout1.removeAllTabs();
                            addMeet = true;
                            for (int j = 0;j<meet1.length;j++){
                                TabLayout.Tab tab1 = tabLayout1.newTab();
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                                ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet1[j]);
                                tab1.setTag(j);
                                tab1.setCustomView(view);
                                tabLayout1.addTab(tab1);
                            }
                            tabLayout1.getTabAt(meetIndex).select();
                        }
                        // meet1 has tabs for statuses 6 and 7, so their popup rows become
                        // reachable again.
                        if (sureLayout != null){
                            sureLayout.setVisibility(View.VISIBLE);
                        }
                        if (refuseLayout != null){
                            refuseLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // This case runs only when the upper tab changes to position 1, so
                        // meetIndex still holds a meet1 position here.
                        meetType = 1;
                        tabLayout1.removeAllTabs();
                        addMeet = true;
                        for (int j = 0;j<meet2.length;j++){
                            TabLayout.Tab tab1 = tabLayout1.newTab();
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                            ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet2[j]);
                            tab1.setTag(j);
                            tab1.setCustomView(view);
                            tabLayout1.addTab(tab1);
                        }
                        // For statuses 6 and 7, the automatic selection of position 0 during the
                        // loop has already set status 3 and meetIndex 0 and refreshed, so the
                        // meetIndex 0 branch runs and only reselects. Positions 4 to 6 move down
                        // by two: meet1 position 5 (已结束) becomes meet2 position 3.
                        if (meetIndex == 2 || meetIndex == 3){
                            tabLayout1.getTabAt(0).select();
                        } else if (meetIndex == 0 || meetIndex == 1){
                            tabLayout1.getTabAt(meetIndex).select();
                        } else {
                            tabLayout1.getTabAt(meetIndex-2).select();
                        }
                        // Statuses 6 and 7 have no tab in meet2, so their popup rows are hidden.
                        if (sureLayout != null){
                            sureLayout.setVisibility(View.GONE);
                        }
                        if (refuseLayout != null){
                            refuseLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // Same translation as for upper position 0. Only the meetType written
                        // differs.
                        if (meetType == 1) {
                            meetType = 2;
                            tabLayout1.removeAllTabs();
                            addMeet = true;
                            for (int j = 0;j<meet1.length;j++){
                                TabLayout.Tab tab1 = tabLayout1.newTab();
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                                ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet1[j]);
                                tab1.setTag(j);
                                tab1.setCustomView(view);
                                tabLayout1.addTab(tab1);
                            }
                            if (meetIndex == 2||meetIndex == 3 || meetIndex == 4){
                                tabLayout1.getTabAt(meetIndex+2).select();
                            } else if (meetIndex == 0||meetIndex == 1){
                                tabLayout1.getTabAt(meetIndex).select();
                            }
                        } else {
                            meetType = 2;
                            tabLayout1.removeAllTabs();
                            addMeet = true;
                            for (int j = 0;j<meet1.length;j++){
                                TabLayout.Tab tab1 = tabLayout1.newTab();
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                                ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet1[j]);
                                tab1.setTag(j);
                                tab1.setCustomView(view);
                                tabLayout1.addTab(tab1);
                            }
                            tabLayout1.getTabAt(meetIndex).select();
                        }
                        if (sureLayout != null){
                            sureLayout.setVisibility(View.VISIBLE);
                        }
                        if (refuseLayout != null){
                            refuseLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        // Same translation as for upper position 0, with meetType 3.
                        if (meetType == 1) {
                            meetType = 3;
                            tabLayout1.removeAllTabs();
                            addMeet = true;
                            for (int j = 0;j<meet1.length;j++){
                                TabLayout.Tab tab1 = tabLayout1.newTab();
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                                ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet1[j]);
                                tab1.setTag(j);
                                tab1.setCustomView(view);
                                tabLayout1.addTab(tab1);
                            }
                            if (meetIndex == 2||meetIndex == 3 || meetIndex == 4){
                                tabLayout1.getTabAt(meetIndex+2).select();
                            } else if (meetIndex == 0||meetIndex == 1){
                                tabLayout1.getTabAt(meetIndex).select();
                            }
                        } else {
                            meetType = 3;
                            tabLayout1.removeAllTabs();
                            addMeet = true;
                            for (int j = 0;j<meet1.length;j++){
                                TabLayout.Tab tab1 = tabLayout1.newTab();
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);
                                ((TextView)view.findViewById(R.id.tv_tab_task)).setText(meet1[j]);
                                tab1.setTag(j);
                                tab1.setCustomView(view);
                                tabLayout1.addTab(tab1);
                            }
                            tabLayout1.getTabAt(meetIndex).select();
                        }
                        if (sureLayout != null){
                            sureLayout.setVisibility(View.VISIBLE);
                        }
                        if (refuseLayout != null){
                            refuseLayout.setVisibility(View.VISIBLE);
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

        // Initial status row. Position 2 is selected while the tabs are added, before the listener
        // below exists, so its highlight is set by hand here. For the same reason meetStatus 6 and
        // meetIndex 2 are preset in their fields rather than set by the listener.
        for (int i = 0;i<meet1.length;i++){
            TabLayout.Tab tab = tabLayout1.newTab();
            //获取到customView，然后用findViewById 去获取控件对象，在去更改控件对象
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_tab,null);

            TextView textView = view.findViewById(R.id.tv_tab_task);
            textView.setText(meet1[i]);
            tab.setTag(i);
            tab.setCustomView(view);
            if (i == 2){
                tabLayout1.addTab(tab,true);
                textView.setBackgroundResource(R.drawable.shape_tab_tv_bg);
            } else {
                tabLayout1.addTab(tab,false);
            }
        }


        tabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the position in whichever row is showing. The same position means
                // different statuses in meet1 and meet2, so cases 2 to 4 branch on meetType, while
                // positions 5 and 6 exist only in meet1.
                int position = (int) tab.getTag();
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setBackgroundResource(R.drawable.shape_tab_tv_bg);
                }
                switch (position){
                    case 0:
                        // This is the automatic selection during a rebuild. It normally returns
                        // and leaves the load to the explicit select() that follows the rebuild.
                        // If position 0 is where the row will end up, that later select() is a
                        // reselect that never reaches this listener, so the refresh must happen
                        // now. For meet2 that is when the status is 3, or 6 or 7, which have no
                        // meet2 tab; for meet1 it is only status 3.
                        if (addMeet) {
                            addMeet = false;
                            if (meetType == 1) {
                                if (meetStatus != 6 && meetStatus != 7 && meetStatus != 3){
                                    return;
                                }
                            } else {
                                if (meetStatus != 3) {
                                    return;
                                }
                            }
                        }
                        // Example: status 6 and the upper tab moves to position 1. The early
                        // return is skipped, the status becomes 3, meetIndex 0, and page 1 is
                        // requested.
                        meetStatus = 3;
                        meetIndex = 0;
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                        img6.setVisibility(View.GONE);
                        img7.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 1:
                        meetIndex = 1;
                        meetStatus = 4;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                        img6.setVisibility(View.GONE);
                        img7.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 2:
                        meetIndex = 2;
                        // Position 2 is 已取消 (code 2) in meet2 but 待确认 (code 6) in meet1.
                        if (meetType == 1){
                            meetStatus = 2;
                            img1.setVisibility(View.GONE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.VISIBLE);
                            img4.setVisibility(View.GONE);
                            img5.setVisibility(View.GONE);
                            img6.setVisibility(View.GONE);
                            img7.setVisibility(View.GONE);
                        } else {
                            meetStatus = 6;
                            img1.setVisibility(View.GONE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.GONE);
                            img4.setVisibility(View.GONE);
                            img5.setVisibility(View.GONE);
                            img6.setVisibility(View.VISIBLE);
                            img7.setVisibility(View.GONE);
                        }
                        onRefresh();
                        break;
                    case 3:
                        meetIndex = 3;
                        // Position 3 is 已结束 (code 5) in meet2 but 已拒绝 (code 7) in meet1.
                        if (meetType == 1) {
                            meetStatus = 5;
                            img1.setVisibility(View.GONE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.GONE);
                            img4.setVisibility(View.VISIBLE);
                            img5.setVisibility(View.GONE);
                            img6.setVisibility(View.GONE);
                            img7.setVisibility(View.GONE);
                        } else {
                            meetStatus = 7;
                            img1.setVisibility(View.GONE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.GONE);
                            img4.setVisibility(View.GONE);
                            img5.setVisibility(View.VISIBLE);
                            img6.setVisibility(View.GONE);
                            img7.setVisibility(View.GONE);
                        }
                        onRefresh();
                        break;
                    case 4:

                        meetIndex = 4;
                        // Position 4 is 已删除 (code 8) in meet2 but 已取消 (code 2) in meet1.
                        if (meetType == 1){
                            meetStatus = 8;
                            img1.setVisibility(View.GONE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.GONE);
                            img4.setVisibility(View.GONE);
                            img5.setVisibility(View.GONE);
                            img6.setVisibility(View.GONE);
                            img7.setVisibility(View.VISIBLE);
                        } else {
                            meetStatus = 2;
                            img1.setVisibility(View.GONE);
                            img2.setVisibility(View.GONE);
                            img3.setVisibility(View.VISIBLE);
                            img4.setVisibility(View.GONE);
                            img5.setVisibility(View.GONE);
                            img6.setVisibility(View.GONE);
                            img7.setVisibility(View.GONE);
                        }
                        onRefresh();

                        break;
                    case 5:
                        // Only meet1 has this position: 已结束 gets code 5 and the same check mark as
                        // meet2 position 3.
                        meetIndex = 5;
                        meetStatus = 5;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.VISIBLE);
                        img5.setVisibility(View.GONE);
                        img6.setVisibility(View.GONE);
                        img7.setVisibility(View.GONE);
                        onRefresh();
                        break;
                    case 6:
                        // Only meet1 has this position: 已删除 gets code 8, the same as meet2
                        // position 4.
                        meetIndex = 6;
                        meetStatus = 8;
                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                        img4.setVisibility(View.GONE);
                        img5.setVisibility(View.GONE);
                        img6.setVisibility(View.GONE);
                        img7.setVisibility(View.VISIBLE);
                        onRefresh();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the highlight set in onTabSelected, but only when the custom view is
                // itself a TextView.
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // showPopup creates img1 to img7, which the status listener writes to without null checks.
        // It must therefore run before any status tab selection reaches that listener.
        showPopup();
    }

    /**
     * Returns the last position at which the stored "authorityCodes" list holds "10401001",
     * because later matches overwrite index. It returns -1 when the list is missing, empty or
     * lacks the code.
     */
    private int authMeetIndex() {
        int index = -1;
        // The stored object has to be an ArrayList or null; any other type makes this cast throw
        // ClassCastException.
        ArrayList<String> authCodes = (ArrayList) SharedPreferencesUtil.getInstance().getObject("authorityCodes");
        if (authCodes != null && authCodes.size() > 0) {
            for (int i = 0; i < authCodes.size(); i++) {
                if (authCodes.get(i).equals("10401001")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Builds the popup only once, since meetPopup is kept, and stores the check marks and the two
     * hideable rows in fields. All seven entries share onClickListener, which dispatches on the
     * view id.
     */
    private void showPopup(){
        if (meetPopup == null){
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_meeting,null);
            TextView tv1 = popupView.findViewById(R.id.tv_task_1);
            TextView tv2 = popupView.findViewById(R.id.tv_task_2);
            TextView tv3 = popupView.findViewById(R.id.tv_task_3);
            TextView tv4 = popupView.findViewById(R.id.tv_task_4);
            TextView tv5 = popupView.findViewById(R.id.tv_task_5);
            TextView tv6 = popupView.findViewById(R.id.tv_task_6);
            TextView tv7 = popupView.findViewById(R.id.tv_task_7);
            refuseLayout = popupView.findViewById(R.id.layout_task_5);
            sureLayout = popupView.findViewById(R.id.layout_task_6);

            img1 = popupView.findViewById(R.id.img_task_1);
            img2 = popupView.findViewById(R.id.img_task_2);
            img3 = popupView.findViewById(R.id.img_task_3);
            img4 = popupView.findViewById(R.id.img_task_4);
            img5 = popupView.findViewById(R.id.img_task_5);
            img6 = popupView.findViewById(R.id.img_task_6);
            img7 = popupView.findViewById(R.id.img_task_7);
            tv1.setOnClickListener(onClickListener);
            tv2.setOnClickListener(onClickListener);
            tv3.setOnClickListener(onClickListener);
            tv4.setOnClickListener(onClickListener);
            tv5.setOnClickListener(onClickListener);
            tv6.setOnClickListener(onClickListener);
            tv7.setOnClickListener(onClickListener);

            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values: full width, with the
            // height fitted to the content.
            meetPopup = new PopupWindow(popupView,-1,-2);
            // Focusable and outside-touchable, so a touch outside the popup can dismiss it.
            meetPopup.setFocusable(true);
            meetPopup.setOutsideTouchable(true);
            // Alpha 0 gives a fully transparent background, so only the inflated layout is
            // visible.
            ColorDrawable dw = new ColorDrawable(0x00ffffff);
            meetPopup.setBackgroundDrawable(dw);
            meetPopup.setAnimationStyle(R.style.anim_popup);
        }

    }

    @OnClick({2131296815, 2131296964, 2131296635, 2131296625})
    public void onViewClicked(View view) {
        // Back sets RESULT_OK before finishing. Create opens CreateMeetingActivity with request
        // code 1, which onActivityResult watches. Expand drops the popup below the status row.
        switch (view.getId()) {
            case R.id.linear_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.img_create_task:
                Intent createMeetActivity = new Intent(mContext,CreateMeetingActivity.class);
                startActivityForResult(createMeetActivity,1);
                break;
            case R.id.img_expand:
                // meetPopup is null only until showPopup has run at the end of configViews.
                if (meetPopup != null) {
                    meetPopup.showAsDropDown(tabLayout1);
                }
                break;

        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts at page 1 and uses the current meetType and meetStatus.
        pageNumber = 1;
        meetingPresenter.getMeetList(meetType,meetStatus,pageNumber,pageCount);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Incremented before the request; showError rolls it back if that request fails.
        pageNumber++;
        meetingPresenter.getMeetList(meetType,meetStatus,pageNumber,pageCount);
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen gets the current filters. The "meeting" id is added only for a
        // position below getCount(); a position at or past it opens the screen without that extra.
        Intent meetActivity = new Intent(mContext,MeetingDetailActivity.class);
        meetActivity.putExtra("meetType",meetType);
        meetActivity.putExtra("meetStatus",meetStatus);
        if (position < mAdapter.getCount()){
            meetActivity.putExtra("meeting",mAdapter.getItem(position).id);
        }
        startActivityForResult(meetActivity,1);
    }
    /**
     * Popup entries tv_task_1 to tv_task_7 stand for statuses 3, 4, 2, 5, 7, 6 and 8. Each selects
     * the matching tab of the current row, which lets the status listener refresh, then shows its
     * check mark and closes the popup. Where a label's position differs between rows, meetType 1
     * picks the meet2 position and other types the meet1 position.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_task_1:
                    tabLayout1.getTabAt(0).select();
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    // Written after select(), which has already set this code through the status
                    // listener. If the tab was already selected, select() only reselects, so no
                    // request is made.
                    meetStatus = 3;
                    break;
                case R.id.tv_task_2:
                    tabLayout1.getTabAt(1).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    meetStatus = 4;
                    break;
                case R.id.tv_task_3:
                    // 已取消 is meet2 position 2 and meet1 position 4.
                    if (meetType == 1){
                        tabLayout1.getTabAt(2).select();
                    } else {
                        tabLayout1.getTabAt(4).select();
                    }
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    meetStatus = 2;
                    break;
                case R.id.tv_task_4:
                    // 已结束 is meet2 position 3 and meet1 position 5.
                    if (meetType == 1){
                        tabLayout1.getTabAt(3).select();
                    } else {
                        tabLayout1.getTabAt(5).select();
                    }
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    meetStatus = 5;
                    break;
                case R.id.tv_task_5:
                    // Position 3 is 已拒绝 in meet1.
                    tabLayout1.getTabAt(3).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    meetStatus = 7;
                    break;
                case R.id.tv_task_6:
                    // Position 2 is 待确认 in meet1.
                    tabLayout1.getTabAt(2).select();
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.GONE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    meetStatus = 6;
                    break;
                case R.id.tv_task_7:
                    // 已删除 is meet2 position 4 and meet1 position 6.
                    if (meetType == 1){
                        tabLayout1.getTabAt(4).select();
                    } else {
                        tabLayout1.getTabAt(6).select();
                    }
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.VISIBLE);
                    if (meetPopup != null) {
                        meetPopup.dismiss();
                    }
                    meetStatus = 8;
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both the create screen and the detail screen, so RESULT_OK
        // from either reloads page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void showMeetList(List<Schedule.ScheduleList> list, boolean isRefresh) {
        // A refresh replaces the list; otherwise the new page is appended after the loaded items.
        if (isRefresh) {
            mAdapter.clear();
        }
        if (list != null && list.size()>0){
            for (int i = 0;i<list.size();i++){
                // Each item is given the meetStatus current when the response arrives, not when it
                // was requested.
                list.get(i).statusMeet = meetStatus;
            }
        }
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // A failed load-more rolls back. Example: the page moves from 2 to 3, the request fails,
        // pageNumber returns to 2, and the next load-more asks for page 3 again. A failed refresh
        // leaves pageNumber at 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
        loaddingError();
    }

    @Override
    public void showError(String msg) {
        if (pageNumber > 1) {
            pageNumber--;
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void complete() {
        // Stops the refresh indicator once a request ends, whatever the outcome.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void tokenExceed() {
        // An expired login clears every stored preference, including the authority codes read by
        // authMeetIndex. It then finishes all activities and opens the login screen.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();//清空所有缓存
        ActivityCollector.finishAll();//销毁所有activity
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initDatas. The null check covers a destroy that happens before
        // injection.
        if (meetingPresenter != null) {
            meetingPresenter.detachView();
        }
    }
}
