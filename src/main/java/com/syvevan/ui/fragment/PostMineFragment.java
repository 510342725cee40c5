/*
 * Hosts a two-tab pager of the user's posts, titled "我发布的" (mine published) and "我回复的" (mine
 * replied), with a MagicIndicator tab bar above it. newInstance stores the corporation id under
 * "corp_id"; initData reads it into mCorpId, and initViews passes it to PostMineAdapter, so
 * initViews relies on initData having run first. ViewPagerHelper links indicator and pager so taps
 * and swipes stay in step; loadData does nothing.
 */
package com.syvevan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.adapter.PostMineAdapter;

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

/**
 * 我的帖子页面
 */
public class PostMineFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    public static PostMineFragment newInstance(String corporationId) {
        Bundle bundle = new Bundle();
        // Read back by initData under the same "corp_id" key.
        bundle.putString("corp_id", corporationId);
        PostMineFragment fragment = new PostMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mCorpId;

    @Override
    protected int getContentView() {
        return R.layout.fragment_post_mine;
    }

    @Override
    protected void initData() {
        // Without arguments mCorpId stays null and is handed to the adapter as null.
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        PostMineAdapter adapter = new PostMineAdapter(getChildFragmentManager(), mCorpId);
        // A limit of 3 exceeds the two tabs, so both pages stay alive when switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);

        // getCount returns this list's size, so the number of tabs follows the titles listed here.
        final List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("我发布的");
        mTitleDataList.add("我回复的");

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode makes the titles share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.theme_color));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title's listener moves the pager to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 40dp converted to
                // pixels by dp2px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.theme_color));
                indicator.setLineWidth(ConvertUtils.dp2px(40));
                indicator.setLineHeight(ConvertUtils.dp2px(2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void loadData() {

    }
}
