/*
 * Shows the role choice for the key whose id comes in the "keyId" extra, as a single fragment
 * under a fixed title.
 */
package com.syvevan.mvp.key.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.key.fragment.RoleFragment;

public class RoleActivity extends BaseTitleActivity {
    Fragment mRoleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择钥匙身份");
        // The fragment is added only on a fresh start. After recreation the page comes from the
        // state passed to super.onCreate, and mRoleFragment stays null.
        if (savedInstanceState == null) {
            mRoleFragment = RoleFragment.newInstance(getIntent().getStringExtra("keyId"));
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mRoleFragment);
            transaction.commit();
        }
    }
}
