/*
 * Builds a LockManagerFragment for the Key parcelled under the extra KEY, a case-sensitive name
 * that differs from the key extra DetailActivity reads.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.lock.fragment.LockManagerFragment;

/**
 * Lock management for the key passed under "KEY".
 */
public class LockManagerActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("门锁管理");
        // If the extra is absent, key is null and is still handed to the fragment.
        Key key = getIntent().getParcelableExtra("KEY");
        // Adding only on a first start keeps a restored fragment from being joined by a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, LockManagerFragment.newInstance(key));
            transaction.commit();
        }
    }
}
