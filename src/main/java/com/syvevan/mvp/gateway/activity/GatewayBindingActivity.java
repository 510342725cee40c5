/*
 * Opens the gateway binding screen with a theme-colored title bar and a white back icon. It
 * forwards the lock id, the lock MAC and a parcelled Gateway from the intent to
 * GatewayBindingFragment.
 */
package com.syvevan.mvp.gateway.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.fragment.GatewayBindingFragment;

public class GatewayBindingActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定网关", -1);
        setTitleBarColor(R.color.theme_color);
        setBackSrc(R.drawable.ic_head_back_white);
        // A missing extra comes back as null and is passed on to the fragment unchanged.
        String lockId = getIntent().getStringExtra("lock_id");
        String lockMac = getIntent().getStringExtra("lock_mac");
        Gateway gateway = getIntent().getParcelableExtra("gateway");
        // Only a fresh start adds the fragment, because a restored one already carries these
        // arguments.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, GatewayBindingFragment.newInstance(lockId, lockMac, gateway));
            transaction.commit();
        }
    }
}
