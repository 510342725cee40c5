package com.syvevan.mvp.key.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.DetailFragment;

/**
 * Details of the key passed under "key". The fragment draws under the translucent status bar and
 * has its own back button.
 */
public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucent(true, true);
        super.onCreate(savedInstanceState);
        Key key = getIntent().getParcelableExtra("key");
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, DetailFragment.newInstance(key));
            transaction.commit();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_container;
    }
}
