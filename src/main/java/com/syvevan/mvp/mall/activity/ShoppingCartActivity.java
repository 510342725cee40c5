/*
 * Hosts the cart in ShoppingCartFragment and adds a right-hand button that toggles the fragment
 * between normal and manage modes. The activity drives the toggle: it writes the fragment's public
 * isManagerMode flag, relabels the button, and then calls changeMode.
 */
package com.syvevan.mvp.mall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseTitleActivity {
    /**
     * Looked up again by container id after recreation so the button still controls the fragment
     * on screen.
     */
    private ShoppingCartFragment mCartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
        setTextRightButton("管理", getResources().getColor(R.color.text_color_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cast so the button's own label can be switched between the two mode texts.
                TextView tv = (TextView) v;
                // Entering manage mode relabels the button 完成 (done); leaving it restores 管理
                // (manage).
                if (!mCartFragment.isManagerMode) {
                    mCartFragment.isManagerMode = true;
                    tv.setText("完成");
                } else {
                    mCartFragment.isManagerMode = false;
                    tv.setText("管理");
                }
                // Called only after the flag and the label have both been updated.
                mCartFragment.changeMode();
            }
        });
        if (savedInstanceState == null) {
            mCartFragment = ShoppingCartFragment.newInstance();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mCartFragment);
            transaction.commit();
        } else {
            mCartFragment = (ShoppingCartFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }
}
