/*
 * Passes the order_goods list from the launching intent into a ConfirmOrderFragment, which is
 * added only on first creation.
 */
package com.syvevan.mvp.mall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.OrderGoods;
import com.syvevan.mvp.mall.fragment.ConfirmOrderFragment;

import java.util.ArrayList;

public class ConfirmOrderActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单确认");
        // Unchecked cast of the serializable extra; a missing extra gives null, which is passed to
        // the fragment unchanged.
        ArrayList<OrderGoods> orderGoods = (ArrayList<OrderGoods>) getIntent().getSerializableExtra("order_goods");
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, ConfirmOrderFragment.newInstance(orderGoods));
            transaction.commit();
        }
    }
}
