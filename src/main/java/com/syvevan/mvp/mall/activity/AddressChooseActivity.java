/*
 * Hosts the address list in an AddressChooseFragment and adds a blue right-hand button that opens
 * AddressEditorActivity to add a new address.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.AddressChooseFragment;

public class AddressChooseActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("地址");
        setTextRightButton("添加新地址", Color.parseColor("#007aff"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No recvadd extra is attached, so the editor opens in add mode.
                Intent intent = new Intent(AddressChooseActivity.this, AddressEditorActivity.class);
                startActivity(intent);
            }
        });
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            AddressChooseFragment fragment = AddressChooseFragment.newInstance();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }
}
