/*
 * Shows a PostMineFragment for the intent's corp id under a fixed title. The fragment is added
 * only on first creation, because after recreation the fragment manager restores the one already
 * added.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.PostMineFragment;

public class PostMineActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的");

        final String corpId = getIntent().getStringExtra("corp_id");

        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            transaction.add(R.id.fragment_container, PostMineFragment.newInstance(corpId));

            transaction.commit();
        }
    }
}
