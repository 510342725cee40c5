/*
 * Shows one address form for both adding and editing: a RecvAdd in the recvadd extra selects edit
 * mode, and its absence selects add mode. The right-hand finish button calls addAddress or
 * updateAddress on the hosted AddressEditorFragment to match. Both branches of the creation check
 * set mEditorFragment, so the button has a fragment to call.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.fragment.AddressEditorFragment;

public class AddressEditorActivity extends BaseTitleActivity {

    /**
     * Kept so the toolbar button can reach the fragment; it is looked up again after recreation.
     */
    private AddressEditorFragment mEditorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Final so the click listener can capture it; it is null when the activity is launched
        // without the extra, as AddressChooseActivity does.
        final RecvAdd recvAdd = intent.getParcelableExtra("recvadd");
        setTitle("添加新地址");
        setTextRightButton("完成", Color.parseColor("#007aff"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recvAdd == null) {
                    mEditorFragment.addAddress();
                } else {
                    mEditorFragment.updateAddress();
                }
            }
        });
        if (savedInstanceState == null) {
            mEditorFragment = AddressEditorFragment.newInstance(recvAdd);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mEditorFragment);
            transaction.commit();
        } else {
            // On recreation the restored fragment is found by container id instead of creating a
            // new one.
            mEditorFragment = (AddressEditorFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }
}
