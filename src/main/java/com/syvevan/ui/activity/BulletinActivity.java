/*
 * Hosts a bulletin list and a bulletin detail fragment in one container and switches between them
 * by showing and hiding, so the list keeps its state while a detail is open. The list is added in
 * onCreate. The detail is added on the first showBulletinDetail call and is later reused through
 * refreshBulletin. The index field records which one is visible, and onBackPressed reads it to
 * return to the list before leaving the activity.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Bulletin;
import com.syvevan.ui.fragment.BulletinDetailFragment;
import com.syvevan.ui.fragment.BulletinListFragment;

public class BulletinActivity extends BaseTitleActivity {

    public static final int BULLETIN_FRAGMENT = 0;
    public static final int BULLETIN_DETAIL_FRAGMENT = 1;

    private BulletinListFragment mListFragment;

    private BulletinDetailFragment mDetailFragment;

    private String mCorpId;

    /**
     * Visible-fragment marker read by onBackPressed. Both show methods set it, and onCreate
     * restores it after recreation.
     */
    private int index = BULLETIN_FRAGMENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("公告");

        mCorpId = getIntent().getStringExtra("corp_id");

        // After recreation the fragment manager has already restored both fragments, so they are
        // found by tag instead of being added again, which would stack duplicates in the
        // container.
        if (savedInstanceState != null) {
            mListFragment = (BulletinListFragment) mFragmentManager.findFragmentByTag("bulletin_list");
            mDetailFragment = (BulletinDetailFragment) mFragmentManager.findFragmentByTag("bulletin_detail");
        }

        if (mListFragment == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            mListFragment = BulletinListFragment.newInstance(mCorpId);

            transaction.add(R.id.fragment_container, mListFragment, "bulletin_list");
            transaction.commit();
        } else if (mDetailFragment != null && !mDetailFragment.isHidden()) {
            setTitle("公告详情");
            index = BULLETIN_DETAIL_FRAGMENT;
        }
    }

    public void showBulletinList(){
        setTitle("公告");
        this.index = BULLETIN_FRAGMENT;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);

        transaction.show(mListFragment);
        transaction.hide(mDetailFragment);

        transaction.commit();
    }

    public void showBulletinDetail(Bulletin bulletin){
        setTitle("公告详情");
        this.index = BULLETIN_DETAIL_FRAGMENT;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        // The first detail is created with its bulletin as an argument. Later calls push the new
        // bulletin into the same instance before showing it.
        if (mDetailFragment == null) {
            mDetailFragment = BulletinDetailFragment.newInstance(bulletin);
            transaction.add(R.id.fragment_container, mDetailFragment, "bulletin_detail");
        } else {
            mDetailFragment.refreshBulletin(bulletin);
            transaction.show(mDetailFragment);
        }

        transaction.hide(mListFragment);

        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        if (index == BULLETIN_FRAGMENT) {
            super.onBackPressed();
        } else if (index == BULLETIN_DETAIL_FRAGMENT) {
            showBulletinList();
        }
    }
}
