/*
 * Serves pager pages straight from the given Fragment list by index. The list is kept as passed
 * in, and its size is read on every getCount call.
 */
package com.galbeza.zhihuioa.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 固定页面的 ViewPager 适配器：页面就是传入的 Fragment 列表，离开屏幕的页面只 detach 不销毁。
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }
}
