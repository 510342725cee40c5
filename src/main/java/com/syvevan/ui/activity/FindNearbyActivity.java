/*
 * Single-fragment host titled for key applications: on a fresh start it adds FindNearbyFragment to
 * the container, and when there is saved state the transaction is skipped because the fragment
 * manager restores the fragment.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.FindNearbyFragment;

/**
 * Scans for nearby locks to apply for a key; FindNearbyFragment does the work.
 */
public class FindNearbyActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("申请钥匙");

        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, FindNearbyFragment.newInstance());
            transaction.commit();
        }
    }
}
