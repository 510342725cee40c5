/*
 * Shows the send-type page for the key passed in the "key" extra, under a fixed title, as the only
 * fragment in the container.
 */
package com.syvevan.mvp.key.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.SendTypeFragment;

public class SendTypeActivity extends BaseTitleActivity {
    private Fragment mSendTypeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发送钥匙");
        // The fragment is added only on a fresh start. After recreation the page comes from the
        // state passed to super.onCreate, and mSendTypeFragment stays null.
        if (savedInstanceState == null) {
            mSendTypeFragment = SendTypeFragment.newInstance((Key) getIntent().getParcelableExtra("key"));

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mSendTypeFragment);
            transaction.commit();
        }
    }
}
