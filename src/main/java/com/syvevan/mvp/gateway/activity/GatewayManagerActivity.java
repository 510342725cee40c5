/*
 * Opens gateway settings, passing the device_id extra and the parcelled Gateway to
 * GatewayManagerFragment. The fragment is added only when there is no saved state, so recreation
 * does not stack a second copy.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.fragment.GatewayManagerFragment;

public class GatewayManagerActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("网关设置");
        String deviceId = getIntent().getStringExtra("device_id");
        Gateway gateway = getIntent().getParcelableExtra("gateway");
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, GatewayManagerFragment.newInstance(deviceId, gateway));
            transaction.commit();
        }
    }
}
