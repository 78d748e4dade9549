/*
 * Hosts two fragment pages, FriendNotifyFragment and FriendMoreFragment, under a TabLayout kept in
 * step with a ViewPager. Selecting a tab moves the pager, swiping the pager selects the matching
 * tab, and curPos records the shown page so repeated switches do nothing. When the notification
 * fragment reports an accepted add, isBack is set, and both exit paths, the back view and the
 * hardware Back key, then return RESULT_OK to the caller. No injection happens here, so
 * setupActivityComponent is empty.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.FragmentPagerAdapter;
import com.galbeza.zhihuioa.ui.fragment.FriendMoreFragment;
import com.galbeza.zhihuioa.ui.fragment.FriendNotifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	     新的朋友
 */

public class NewFriendsActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_friend)
    ViewPager viewpagerFriend;
    /**
     * Order must match fragmentList: tab index i shows page i.
     */
    private String[] titles = {"好友通知", "更多朋友"};
    private FriendNotifyFragment friendNotifyFragment;
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter pagerAdapter;
    private int curPos = 0;
    private boolean isBack;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NewFriendsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle(mContext.getResources().getString(R.string.new_friends));
        setLineVisible(1);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // The tag carries the tab's index, which onTabSelected unboxes from Integer to int.
            tab.setTag(i);
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = (int) tab.getTag();
                // Only indices 0 and 1 exist, so any other tag is ignored.
                switch (position) {
                    case 0:
                        switchFragment(0);
                        break;
                    case 1:
                        switchFragment(1);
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
        friendNotifyFragment = FriendNotifyFragment.newInstance();
        fragmentList = new ArrayList<>();
        fragmentList.add(friendNotifyFragment);
        fragmentList.add(new FriendMoreFragment());
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpagerFriend.setAdapter(pagerAdapter);
        // A limit of one page on each side keeps both fragments alive when the user switches
        // between them.
        viewpagerFriend.setOffscreenPageLimit(1);
        viewpagerFriend.addOnPageChangeListener(onPageChangeListener);
        // Must run after friendNotifyFragment is created above, or there is nothing to register
        // on.
        friendNotifyFragment.setOnAddAgreeClickListener(onAddAgreeClickListener);
    }

    private void switchFragment(int pos) {
        // After a swipe, selecting the tab calls this through onTabSelected and updates curPos, so
        // the second call from onPageSelected returns here and stops the loop.
        if (pos == curPos) return;
        viewpagerFriend.setCurrentItem(pos);
        curPos = pos;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // getTabAt cannot return null for 0 or 1, because configViews adds both tabs.
                tabLayout.getTabAt(0).select();
            } else if (position == 1) {
                tabLayout.getTabAt(1).select();
            }
            switchFragment(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick(R.id.linear_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.linear_back) {
            // RESULT_OK is only set if an add was accepted on this screen; otherwise the result
            // stays at its default.
            if (isBack) setResult(RESULT_OK);
            finish();
        }
    }

    FriendNotifyFragment.OnAddAgreeClickListener onAddAgreeClickListener = new FriendNotifyFragment.OnAddAgreeClickListener() {
        @Override
        public void onAddAgreeClick() {
            // Once set, the flag is never cleared for the life of the activity.
            isBack = true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is handled exactly like the back view and is consumed; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
