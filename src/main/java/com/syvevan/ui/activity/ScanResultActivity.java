/*
 * Shows key information for one record by hosting a fragment built from the intent's "record_id"
 * extra.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ScanResultFragment;

public class ScanResultActivity extends BaseTitleActivity {

    private Fragment mScanResultFragment;
    private String recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("钥匙信息");
        recordId = getIntent().getStringExtra("record_id");
        initView();

        // The fragment is added only when there is no saved state, so a restored fragment is not
        // added a second time.
        if (savedInstanceState == null) {
            mScanResultFragment = ScanResultFragment.newInstance(recordId);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mScanResultFragment);
            transaction.commit();
        }
    }

    private void initView() {

    }
}
