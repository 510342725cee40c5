/*
 * Feeds a ViewPager three fixed pages, built from MyFollowedTopicFragment, MyAnsweredTopicFragment
 * and MyLikedTopicFragment. Each fragment is created once in the constructor, and the pager
 * fetches it by position.
 */
package com.syvevan.mvp.discover.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevan.mvp.discover.fragment.MyAnsweredTopicFragment;
import com.syvevan.mvp.discover.fragment.MyFollowedTopicFragment;
import com.syvevan.mvp.discover.fragment.MyLikedTopicFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTopicAdapter extends FragmentPagerAdapter {

    /**
     * The insertion order sets the page positions 0, 1 and 2.
     */
    private List<Fragment> mMyTopicPager = new ArrayList<>();

    public MyTopicAdapter(FragmentManager fm) {
        super(fm);
        mMyTopicPager.add(MyFollowedTopicFragment.newInstance());
        mMyTopicPager.add(MyAnsweredTopicFragment.newInstance());
        mMyTopicPager.add(MyLikedTopicFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1. FragmentPagerAdapter calls this only when no
        // fragment for that position is attached yet, so the same three instances are reused.
        return mMyTopicPager.get(position);
    }

    @Override
    public int getCount() {
        return mMyTopicPager.size();
    }

}
