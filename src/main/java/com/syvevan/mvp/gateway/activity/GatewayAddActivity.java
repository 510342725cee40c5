/*
 * Hosts the two-step add-gateway fragment and lets the back key step that fragment backwards
 * before the screen is left.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.gateway.fragment.GatewayAddFragment;

public class GatewayAddActivity extends BaseTitleActivity {

    private GatewayAddFragment mGatewayAddFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加网关");
        // The fragment is added only on a fresh start, so recreation does not stack a second copy.
        // After recreation the restored fragment is looked up by its container id instead.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mGatewayAddFragment = GatewayAddFragment.newInstance();
            transaction.add(R.id.fragment_container, mGatewayAddFragment);
            transaction.commit();
        } else {
            mGatewayAddFragment = (GatewayAddFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        // A true stepsFlag means step one is showing, so back leaves the screen as usual.
        // Otherwise back() returns the fragment to step one.
        if (mGatewayAddFragment.stepsFlag) {
            super.onBackPressed();
        } else {
            mGatewayAddFragment.back();
        }
    }
}
