/*
 * Holds the current list of emotion page fragments for a ViewPager and gives each fragment an id
 * that stays the same for its life. FragmentPagerAdapter builds a fragment tag from that id and
 * looks up an existing fragment by tag. Ids come from a counter that only grows, so a new group
 * never collides with the old one. getItemPosition tells the pager which old pages to drop after
 * notifyDataSetChanged.
 */
package com.galbeza.zhihuioa.liaotian.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情面板的翻页适配器，每页是一个 FaceFragment。
 * <p>
 * 聊天页切换表情类别时先 clearFragments 再 setFragmentsList 换成另一组页面；每个 Fragment 有自己的
 * itemId，换组后 ViewPager 不会把旧页面当成新页面复用。
 */
public class FaceViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Owned copy of the page references; callers replace it only through setFragmentsList or
     * clearFragments.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * 每个 Fragment 的固定 itemId
     */
    private final Map<Fragment, Long> itemIds = new IdentityHashMap<>();
    /**
     * Never reset, so an id is never handed out twice.
     */
    private long nextId = 0;

    public FaceViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the references into the internal list; a null list leaves no pages.
     */
    public void setFragmentsList(List<Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearFragments() {
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are assigned the first time a fragment is asked for; a first group of three pages
        // gets 0, 1 and 2, and the next group gets 3, 4 and 5.
        Fragment fragment = fragments.get(position);
        Long id = itemIds.get(fragment);
        if (id == null) {
            id = nextId++;
            itemIds.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list gets POSITION_NONE, so the pager removes its page; a
        // fragment still present keeps its current index.
        return index >= 0 ? index : POSITION_NONE;
    }
}
