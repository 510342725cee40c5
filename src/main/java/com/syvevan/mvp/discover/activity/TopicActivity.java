/*
 * The title is set after super.onCreate, which prepares mFragmentManager and the container for the
 * TopicFragment.
 */
package com.syvevan.mvp.discover.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.discover.fragment.TopicFragment;

/**
 * All topics, paged.
 */
public class TopicActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("话题");
        // After recreation the framework restores the fragment, so adding it again would stack a
        // second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, TopicFragment.newInstance());
            transaction.commit();
        }
    }
}
