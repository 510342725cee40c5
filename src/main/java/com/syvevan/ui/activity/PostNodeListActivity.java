/*
 * Shows the posts of one node. The Node parcel from the intent supplies the title and the id
 * passed, together with the corp id, to PostNodeListFragment. The fragment is added only on first
 * creation.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Node;
import com.syvevan.ui.fragment.PostNodeListFragment;

public class PostNodeListActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String corpId = getIntent().getStringExtra("corp_id");

        Node node = getIntent().getParcelableExtra("node");

        // The title is set on every onCreate, while the fragment is added only when there is no
        // saved state.
        setTitle(node.getName());


        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            transaction.add(R.id.fragment_container, PostNodeListFragment.newInstance(corpId, node.getId()));

            transaction.commit();
        }
    }
}
