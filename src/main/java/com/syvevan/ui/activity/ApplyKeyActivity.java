package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ApplyKeyFragment;

/**
 * Form to apply for a key of the lock in the "device" extra (a DeviceInfo); ApplyKeyFragment
 * reads the extra from this activity's intent.
 */
public class ApplyKeyActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("申请钥匙");

        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, ApplyKeyFragment.newInstance());
            transaction.commit();
        }
    }
}
