/*
 * Shows the detail page for one key user, handing both the "key" extra and the "owner_key" extra
 * to a single fragment under a fixed title.
 */
package com.syvevan.mvp.key.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.UserDetailFragment;

public class UserDetailActivity extends BaseTitleActivity {
    private Fragment mUserDetailFragment;
    private Key mKey;
    private Key mOwnerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");
        Intent intent = getIntent();
        // Both keys are read on every create, but they reach a new fragment only on a fresh start.
        // After recreation the fields are still set, while the page comes from the saved state.
        mKey = intent.getParcelableExtra("key");
        mOwnerKey = intent.getParcelableExtra("owner_key");
        if (savedInstanceState == null) {
            mUserDetailFragment = UserDetailFragment.newInstance(mKey, mOwnerKey);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mUserDetailFragment);
            transaction.commit();
        }
    }
}
