/*
 * Shows the gateway list for one lock by forwarding the lock_id and lock_mac extras to
 * GatewayListFragment.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.gateway.fragment.GatewayListFragment;

public class GatewayListActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定网关");
        String lockId = getIntent().getStringExtra("lock_id");
        String lockMac = getIntent().getStringExtra("lock_mac");
        // Only a fresh start adds the fragment; after recreation the restored fragment keeps its
        // arguments.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, GatewayListFragment.newInstance(lockId, lockMac));
            transaction.commit();
        }
    }
}
