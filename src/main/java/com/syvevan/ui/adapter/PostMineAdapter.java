/*
 * Builds a two-page fragment pager for one user's posts. The constructor creates both
 * PostMineListFragment pages up front from the same userId, with arguments 1 and 2, and getItem
 * then serves them by position from that fixed list.
 */
package com.syvevan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevan.ui.fragment.PostMineListFragment;

import java.util.ArrayList;
import java.util.List;

public class PostMineAdapter extends FragmentPagerAdapter {

    private List<Fragment> mPostMinePager;

    public PostMineAdapter(FragmentManager fm, String userId) {
        super(fm);
        mPostMinePager = new ArrayList<>();
        // Index 0 holds the page built with 1 and index 1 the page built with 2, and getCount
        // follows from the list size.
        mPostMinePager.add(PostMineListFragment.newInstance(userId, 1));
        mPostMinePager.add(PostMineListFragment.newInstance(userId, 2));
    }

    @Override
    public Fragment getItem(int position) {
        return mPostMinePager.get(position);
    }

    @Override
    public int getCount() {
        return mPostMinePager.size();
    }
}
