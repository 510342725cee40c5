/*
 * Hosts three child pages in a ViewPager under a tab strip of three titles drawn by a
 * MagicIndicator. initViews sets up the pager with a MyTopicAdapter on the child fragment manager.
 * It then builds a CommonNavigator whose adapter turns each title into a clickable title view and
 * draws one line indicator. Last, it binds indicator and pager so swiping and tapping stay in
 * step. MyTitleTextView makes the title being entered bold and the one being left normal. This
 * fragment loads no data itself; its pages do.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.discover.adapter.MyTopicAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyTopicFragment extends BaseFragment {

    /**
     * Assigned by MyTopicFragment_ViewBinding; both are null before binding and after unbind.
     */
    ViewPager mViewPager;
    MagicIndicator mMagicIndicator;

    public static MyTopicFragment newInstance() {
        Bundle args = new Bundle();
        MyTopicFragment fragment = new MyTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_topic;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        MyTopicAdapter adapter = new MyTopicAdapter(getChildFragmentManager());
        // Raises the default of one page on each side to three. With the three titles here, no
        // page is ever dropped and rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        // The navigator's page count comes from this list, so it has to match the number of pages
        // MyTopicAdapter supplies, or tabs and pages will not line up.
        final List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("我关注的");
        mTitleDataList.add("我回复的");
        mTitleDataList.add("我点赞的");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles evenly across the width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyTopicFragment.MyTitleTextView simplePagerTitleView = new MyTopicFragment.MyTitleTextView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.text_color_black));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                // Each title starts bold here. onEnter and onLeave then switch the weight as pages
                // change.
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY makes the line use the fixed 20dp width below instead of the
                // title's width. The dp values are converted to pixels so the look holds across
                // screen densities.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.theme_color));
                indicator.setLineWidth(ConvertUtils.dp2px(20));
                indicator.setLineHeight(ConvertUtils.dp2px(3));
                indicator.setRoundRadius(ConvertUtils.dp2px(1.5f));
                indicator.setYOffset(ConvertUtils.dp2px(10));
                return indicator;
            }

        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator; without it, swiping
        // would not move the line or recolour the titles.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Extends the colour-fading title so the font weight follows the same transition: bold while
     * its page is entered, normal once it is left.
     */
    private class MyTitleTextView extends ColorTransitionPagerTitleView {
        public MyTitleTextView(Context context) {
            super(context);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Intentionally empty here; each child page fetches its own list.
     */
    @Override
    protected void loadData() {

    }

}
