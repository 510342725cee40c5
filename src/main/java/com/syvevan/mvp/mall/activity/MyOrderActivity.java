/*
 * The title is set after super.onCreate, which prepares mFragmentManager and the container for the
 * MyOrderFragment.
 */
package com.syvevan.mvp.mall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.MyOrderFragment;

/**
 * The user's orders, paged.
 */
public class MyOrderActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订单");
        // After recreation the framework restores the fragment, so adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, MyOrderFragment.newInstance());
            transaction.commit();
        }
    }
}
