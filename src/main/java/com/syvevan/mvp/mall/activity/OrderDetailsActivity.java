/*
 * Shows one order's details through OrderDetailsFragment, chosen by the order_id extra. When the
 * running activity receives a new intent with a non-empty order_id, the same fragment reloads that
 * order in place.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.OrderDetailsFragment;

public class OrderDetailsActivity extends BaseTitleActivity {

    /**
     * Looked up again after recreation so onNewIntent has the shown fragment to refresh.
     */
    private OrderDetailsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        Intent intent = getIntent();
        String order_id = intent.getStringExtra("order_id");
        if (savedInstanceState == null) {
            mFragment = OrderDetailsFragment.newInstance(order_id);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mFragment);
            transaction.commit();
        } else {
            mFragment = (OrderDetailsFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String order_id = intent.getStringExtra("order_id");
        // An empty or missing order_id leaves both the current intent and the shown order
        // unchanged.
        if (!TextUtils.isEmpty(order_id)) {
            // setIntent makes later getIntent calls return the new order id rather than the one
            // the activity was launched with.
            setIntent(intent);
            mFragment.refreshDetails(order_id);
        }
    }
}
