/*
 * Shows local files in five tabs. Each tab is a ChatFileVideoFragment hosted in a ViewPager and
 * given its tab index as a string type, and a row of CheckedTextViews acts as the tab headers.
 * Swiping the pager and tapping a header both end in switchFragment. That method keeps mCurIndex,
 * the pager's page and the one checked header in step. configViews builds all of this.
 */
package com.galbeza.zhihuioa.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.ViewPagerAdapter;
import com.galbeza.zhihuioa.ui.fragment.ChatFileVideoFragment;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ConstractChatFileActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.activity_constract_chat_file_viewpager)
    ViewPager chatFileViewpager;

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * -1 means no tab is selected yet, so the first switchFragment call has no previous header to
     * uncheck.
     */
    private int mCurIndex = -1;
    private Context context;
    private SharedPreferencesUtil preferenceUtil;
    private List<CheckedTextView> checkedTvs;

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, ConstractChatFileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("本地文件");
        goBack();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        context = this;
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        checkedTvs = new ArrayList<>();
        // The order of ids sets the tab order, and one index is used three ways: as the fragment
        // type, as the checkedTvs position and as the pager page. For example, document is index 2
        // everywhere.
        int[] ids = new int[]{R.id.activity_constract_chat_file_photo,R.id.activity_constract_chat_file_video,R.id.activity_constract_chat_file_document
                ,R.id.activity_constract_chat_file_application,R.id.activity_constract_chat_file_other};

        for (int i = 0; i < ids.length; i++) {
            ChatFileVideoFragment chatFileVideoFragment = new ChatFileVideoFragment();
            // The type is the decimal index, e.g. the application tab gets "3".
            chatFileVideoFragment.setType(""+i);
            fragments.add(chatFileVideoFragment);
        }

        for (int id : ids) {
            CheckedTextView checkedTextView = findViewById(id);
            checkedTvs.add(checkedTextView);
            checkedTextView.setOnClickListener(onClickListener);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager,fragments);
        chatFileViewpager.setAdapter(adapter);
        // Keeps one page on each side of the current one; fragments further away may have their
        // views destroyed.
        chatFileViewpager.setOffscreenPageLimit(1);
        chatFileViewpager.setOnPageChangeListener(onPageChangeListener);
        // Selects the photo tab. Because mCurIndex is still -1, nothing is unchecked, and the
        // pager jumps without animation.
        switchFragment(0);

    }

    private void switchFragment(int index) {
        // Returning early for the current index means a repeated selection of the same tab changes
        // nothing.
        if(index == mCurIndex){
            return;
        }
        chatFileViewpager.setCurrentItem(index,false);
        if(mCurIndex != -1){
            checkedTvs.get(mCurIndex).setChecked(false);
        }
        checkedTvs.get(index).setChecked(true);
        mCurIndex = index;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes end here too, so the checked header follows the pager.
            switchFragment(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the tapped header's index by identity. A tap on the header that is already
            // selected returns without work.
            for (int i = 0; i < checkedTvs.size(); i++) {
                if (v == checkedTvs.get(i)) {
                    if (i == mCurIndex) {
                        return;
                    }
                    switchFragment(i);
                }
            }
        }
    };

    /**
     * The headers do not use this method; they are wired to the onClickListener field.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_constract_chat_file;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
