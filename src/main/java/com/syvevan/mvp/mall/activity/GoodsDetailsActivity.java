/*
 * Hosts GoodsDetailsFragment for the goods_id extra under a custom title bar.
 * GoodsDetailsActivity_ViewBinding fills the bar's view fields and wires its icons to back,
 * shoppingCart and share. changeTitleBarColor switches the bar between an opaque white style and a
 * transparent one, and getTitleBarHeight reports the bar's height; both are public for callers
 * outside this class.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.githang.statusbar.StatusBarCompat;
import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.mall.fragment.GoodsDetailsFragment;

public class GoodsDetailsActivity extends BaseActivity{

    /**
     * Package-private rather than private so the binding class in this package can assign and
     * clear them.
     */
    LinearLayout mTitle;
    ImageView mNavBack;
    ImageView mNavCart;
    ImageView mNavShare;

    private GoodsDetailsFragment mDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucent(true, true);
        super.onCreate(savedInstanceState);
        String goodsId = getIntent().getStringExtra("goods_id");
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mDetailsFragment = GoodsDetailsFragment.newInstance(goodsId);
            transaction.add(R.id.fragment_container, mDetailsFragment);
            transaction.commit();
        }
    }

    /**
     * true gives a white bar, the plain icon set and a light status bar; false gives a transparent
     * bar, the _bg icon variants and clears the light status bar.
     */
    public void changeTitleBarColor(boolean isWhite) {
        if (isWhite) {
            mTitle.setBackgroundColor(Color.WHITE);
            mNavBack.setImageResource(R.drawable.nav_button_back);
            mNavCart.setImageResource(R.drawable.nav_shoppingcart);
            mNavShare.setImageResource(R.drawable.nav_share);
        } else {
            mTitle.setBackgroundColor(Color.TRANSPARENT);
            mNavBack.setImageResource(R.drawable.nav_button_back_bg);
            mNavCart.setImageResource(R.drawable.nav_shoppingcart_bg);
            mNavShare.setImageResource(R.drawable.nav_share_bg);
        }
        StatusBarCompat.setLightStatusBar(getWindow(), isWhite);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_details;
    }

    /**
     * Returns 0 until the bar has been laid out, because View.getHeight reports the laid-out
     * height.
     */
    public int getTitleBarHeight() {
        return mTitle.getHeight();
    }

    public void back() {
        finish();
    }

    public void share() {

    }

    /**
     * Opens the cart screen on top of this one, leaving the details screen on the back stack.
     */
    public void shoppingCart() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivity(intent);
    }
}
