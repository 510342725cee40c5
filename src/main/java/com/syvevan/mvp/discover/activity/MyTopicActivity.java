/*
 * Hosts a single MyTopicFragment under the title "我的话题" in the base layout's fragment container.
 */
package com.syvevan.mvp.discover.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.discover.fragment.MyTopicFragment;

public class MyTopicActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的话题");
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            MyTopicFragment myTopicFragment = MyTopicFragment.newInstance();
            transaction.add(R.id.fragment_container, myTopicFragment);
            transaction.commit();
        }
    }
}
