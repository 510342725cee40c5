/*
 * Shows the post-add screen for one gateway by handing the gateway_id intent extra to a
 * GatewayAddSuccessFragment.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.gateway.fragment.GatewayAddSuccessFragment;

public class GatewayAddSuccessActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加网关");
        String gatewayId = getIntent().getStringExtra("gateway_id");
        // On recreation the fragment manager restores the fragment with its arguments, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, GatewayAddSuccessFragment.newInstance(gatewayId));
            transaction.commit();
        }
    }
}
