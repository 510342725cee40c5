/*
 * Hosts the device-scanning fragment and passes it the lock version from the intent. Version "9"
 * titles the screen "Add gateway", and any other value, including none, titles it "Add device".
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ScanDeviceFragment;

public class ScanDeviceActivity extends BaseTitleActivity {

    private Fragment mAddKeyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String lockVersion = getIntent().getStringExtra("lock_version");
        if ("9".equals(lockVersion)) {
            setTitle("添加网关", -1);
        } else {
            setTitle("添加设备", -1);
        }
        setTitleBarColor(R.color.theme_color);
        setBackSrc(R.drawable.ic_head_back_white);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the fragment already in the container.
        if (savedInstanceState == null) {
            mAddKeyFragment = ScanDeviceFragment.newInstance(lockVersion);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mAddKeyFragment);
            transaction.commit();
        }
    }

}
