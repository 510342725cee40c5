/*
 * Shows the key list by placing the pager supplied by MainPagerAdapter, which holds one
 * MainFragment, after the base class has set up the window. It then hands the launching intent to
 * the message-dialog and ad-URL handlers.
 */
package com.syvevan.mvp.main.activity;

import android.os.Bundle;

import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.adapter.MainPagerAdapter;
import com.syvevan.widget.NoScrollViewPager;

public class MainActivity extends BaseActivity {

    /**
     * Package-private so that MainActivity_ViewBinding, in the same package, can assign it.
     */
    NoScrollViewPager mViewPager;

    private MainPagerAdapter mPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucent(true, true);
        super.onCreate(savedInstanceState);
        initIndicator();
        openMessageDialog(getIntent());
        openAdUrl(getIntent());
    }

    private void initIndicator() {
        mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Opened from the Keys tab of the hub: back closes it and returns there.
        finish();
    }

}
