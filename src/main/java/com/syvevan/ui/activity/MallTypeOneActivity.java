/*
 * Hosts a MallTypeOneFragment built from the intent's corp id. The back key goes entirely to that
 * fragment's back method, so the fragment decides when to leave.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.MallTypeOneFragment;

public class MallTypeOneActivity extends BaseTitleActivity {

    private MallTypeOneFragment mMallTypeOneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String corpId = getIntent().getStringExtra("corp_id");

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        mMallTypeOneFragment = MallTypeOneFragment.newInstance(corpId);

        // There is no savedInstanceState check, so each onCreate replaces any restored fragment,
        // and the field always points to the one shown.
        transaction.replace(R.id.fragment_container, mMallTypeOneFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        mMallTypeOneFragment.back();
    }
}
