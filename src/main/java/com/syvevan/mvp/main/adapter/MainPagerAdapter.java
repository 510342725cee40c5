/*
 * Feeds the pager from a list filled once in the constructor. The list holds only one
 * MainFragment, so getCount is 1 and getItem(0) returns that same instance every time.
 */
package com.syvevan.mvp.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevan.mvp.main.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mMainPager = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        mMainPager.add(MainFragment.newInstance());
    }

    @Override
    public Fragment getItem(int pos) {
        // Any position other than 0 throws IndexOutOfBoundsException from the list.
        return mMainPager.get(pos);
    }

    @Override
    public int getCount() {
        return mMainPager.size();
    }

}
