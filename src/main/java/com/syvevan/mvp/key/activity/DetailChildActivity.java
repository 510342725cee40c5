/*
 * Hosts one page of a key or property screen in a single fragment container, picked by the integer
 * "item" extra, and switches between list and detail pages in place. The show-detail methods
 * remember the current page in mHideFragment, take it off screen and add a fresh detail page. The
 * show-list methods remove the detail and show the remembered list again, or build a new one from
 * mCorpId. index tracks which page is on screen, and onBackPressed reads it to step from a detail
 * back to its list. The index and the three detail entities are saved across recreation and read
 * back in onCreate.
 */
package com.syvevan.mvp.key.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Complaint;
import com.syvevan.entity.Key;
import com.syvevan.entity.PropertyService;
import com.syvevan.entity.Repair;
import com.syvevan.mvp.key.fragment.DetailOverviewFragment;
import com.syvevan.mvp.key.fragment.DetailPasswordFragment;
import com.syvevan.mvp.key.fragment.DetailRecordFragment;
import com.syvevan.mvp.key.fragment.DetailSettingFragment;
import com.syvevan.mvp.key.fragment.DetailUserFragment;
import com.syvevan.ui.fragment.ComplaintDetailFragment;
import com.syvevan.ui.fragment.ComplaintListFragment;
import com.syvevan.ui.fragment.PropertyPhoneFragment;
import com.syvevan.ui.fragment.PropertyServiceDetailFragment;
import com.syvevan.ui.fragment.PropertyServiceFragment;
import com.syvevan.ui.fragment.RepairDetailFragment;
import com.syvevan.ui.fragment.RepairListFragment;

public class DetailChildActivity extends BaseTitleActivity {
    private Repair mRepair;
    private Complaint mComplaint;
    private PropertyService mPropertyService;

    /**
     * Number of the page on screen, using the same values as the switch in onCreate, for example 8
     * for the repair list and 9 for its detail.
     */
    private int index = 0;
    private Fragment mCurrentFragment;
    /**
     * The page hidden behind the current detail page, set by the show-detail methods and read by
     * the show-list methods.
     */
    private Fragment mHideFragment;
    private Key mKey;
    /**
     * Corp id worked out in onCreate, kept so that a list page can be built again when there is no
     * hidden list to show.
     */
    private String mCorpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the index of the page last shown, plus its entity, is restored. "item" is
        // overwritten so the switch below rebuilds that page instead of the one first requested.
        if (savedInstanceState != null) {
            // Example: the activity is recreated on a repair detail. Index 9 is read here and
            // written into "item", so case 9 builds the detail from the restored mRepair.
            // mHideFragment starts as null, so back then goes through showRepairList and builds a
            // new RepairListFragment for mCorpId.
            index = savedInstanceState.getInt("index");
            mRepair = savedInstanceState.getParcelable("repair");
            mComplaint = savedInstanceState.getParcelable("complaint");
            mPropertyService = savedInstanceState.getParcelable("property_service");
            getIntent().putExtra("item", index);
        }

        Intent intent = getIntent();
        index = intent.getIntExtra("item", 0);
        mKey = intent.getParcelableExtra("key");
        String corpId;
        // Callers pass either a "key", whose lock's corp id is used (a lock its user bound has none),
        // or a bare "corp_id" for the pages that need only the corp.
        if (mKey != null && mKey.getLock().getCorp() != null) {
            corpId = mKey.getLock().getCorp().getId();
        } else {
            corpId = intent.getStringExtra("corp_id");
        }
        mCorpId = corpId;
        switch (intent.getIntExtra("item", 0)) {
            case 1:
                setTitle("概览");
                mCurrentFragment = DetailOverviewFragment.newInstance(mKey);
                break;
            case 2:
                setTitle("用户");
                mCurrentFragment = DetailUserFragment.newInstance(mKey);
                break;
            case 3:
                setTitle("开锁记录");
                mCurrentFragment = DetailRecordFragment.newInstance(mKey);
                break;
            case 4:
                setTitle("密码记录");
                mCurrentFragment = DetailPasswordFragment.newInstance(mKey);
                break;
            case 5:
                setTitle("设置");
                mCurrentFragment = DetailSettingFragment.newInstance(mKey);
                break;
            // Pages 6, 7 and 10 set only a title and create no fragment, so the return after the
            // switch leaves the container empty.
            case 6:
                setTitle("物业费");
                break;
            case 7:
                setTitle("社区");
                break;
            case 8:
                setTitle("报修");
                mCurrentFragment = RepairListFragment.newInstance(corpId);
                break;
            case 9:
                setTitle("报修详情");
                // Built from mRepair, which only the saved bundle or showRepairDetail sets.
                mCurrentFragment = RepairDetailFragment.newInstance(mRepair);
                break;
            case 10:
                setTitle("商城");
                break;
            case 11:
                setTitle("物业电话");
                mCurrentFragment = PropertyPhoneFragment.newInstance(corpId);
                break;
            case 12:
                setTitle("投诉");
                mCurrentFragment = ComplaintListFragment.newInstance(corpId);
                break;
            case 13:
                setTitle("投诉详情");
                mCurrentFragment = ComplaintDetailFragment.newInstance(mComplaint);
                break;
            case 14:
                setTitle("物业服务");
                mCurrentFragment = PropertyServiceFragment.newInstance(corpId);
                break;
            case 15:
                setTitle("物业服务");
                mCurrentFragment = PropertyServiceDetailFragment.newInstance(mPropertyService);
                break;
            // A missing "item" extra reads as 0 and lands here, as does any number above 15, so
            // the activity closes before adding a page.
            default:
                finish();
                return;
        }
        if (mCurrentFragment == null) return;

        // Uses replace rather than add, so any fragment already attached to the container is
        // removed before the chosen page goes in.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, mCurrentFragment);
        transaction.commit();
    }

    /**
     * Back from a repair detail. hideFragments removes the detail first, and then the list hidden
     * by showRepairDetail is shown again. If there is no hidden list, for example when the
     * activity opened straight on the detail, a new list is built from the corp it was opened for.
     */
    public void showRepairList() {
        setTitle("报修");
        // Sets a list index, so the next back press no longer matches a detail page and goes to
        // the base back handling.
        index = 8;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Custom animations are set before hide, show, add or remove, because a transaction
        // applies them only to operations added after the call. The left-in, right-out pair is
        // used when returning to a list.
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        hideFragments(transaction);
        mCurrentFragment = mHideFragment;
        if (mCurrentFragment == null) {
            mCurrentFragment = RepairListFragment.newInstance(mCorpId);
            transaction.add(R.id.fragment_container, mCurrentFragment);
        } else {
            transaction.show(mCurrentFragment);
        }
        transaction.commit();
    }

    /**
     * Opens a repair detail over the current page. The current page is stored in mHideFragment
     * before hideFragments runs, so a list page is hidden and kept for showRepairList. The detail
     * is always a new fragment added on top, using the opposite animation pair to the list
     * methods.
     */
    public void showRepairDetail(Repair repair) {
        this.mRepair = repair;
        mHideFragment = mCurrentFragment;

        setTitle("报修详情");
        index = 9;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideFragments(transaction);
        mCurrentFragment = RepairDetailFragment.newInstance(repair);
        transaction.add(R.id.fragment_container, mCurrentFragment);
        transaction.commit();
    }

    /**
     * Same steps as showRepairList for the complaint pages: index 12, and a new
     * ComplaintListFragment for mCorpId when no list was hidden.
     */
    public void showComplaintList() {
        setTitle("投诉");
        index = 12;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        hideFragments(transaction);
        mCurrentFragment = mHideFragment;
        if (mCurrentFragment == null) {
            mCurrentFragment = ComplaintListFragment.newInstance(mCorpId);
            transaction.add(R.id.fragment_container, mCurrentFragment);
        } else {
            transaction.show(mCurrentFragment);
        }
        transaction.commit();
    }

    /**
     * Same steps as showRepairDetail for a complaint. It sets index 13 and keeps the complaint for
     * onSaveInstanceState.
     */
    public void showComplaintDetail(Complaint complaint) {
        this.mComplaint = complaint;
        mHideFragment = mCurrentFragment;

        setTitle("投诉详情");
        index = 13;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideFragments(transaction);
        mCurrentFragment = ComplaintDetailFragment.newInstance(complaint);
        transaction.add(R.id.fragment_container, mCurrentFragment);
        transaction.commit();
    }

    /**
     * Same steps as showRepairList for the property service pages, with index 14.
     */
    public void showPropertyServiceList() {
        setTitle("物业服务");
        index = 14;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        hideFragments(transaction);
        mCurrentFragment = mHideFragment;
        if (mCurrentFragment == null) {
            mCurrentFragment = PropertyServiceFragment.newInstance(mCorpId);
            transaction.add(R.id.fragment_container, mCurrentFragment);
        } else {
            transaction.show(mCurrentFragment);
        }
        transaction.commit();
    }

    /**
     * Same steps as showRepairDetail, with index 15. Its title matches the list's, so only the
     * page changes on screen.
     */
    public void showPropertyServiceDetail(PropertyService service) {
        this.mPropertyService = service;
        mHideFragment = mCurrentFragment;

        setTitle("物业服务");
        index = 15;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideFragments(transaction);
        mCurrentFragment = PropertyServiceDetailFragment.newInstance(service);
        transaction.add(R.id.fragment_container, mCurrentFragment);
        transaction.commit();
    }

    /**
     * Takes the current page off screen inside the caller's transaction, which the caller then
     * commits. When it removes the page it also sets mCurrentFragment to null, so callers must
     * assign the next page after this call. It does nothing when there is no current page.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mCurrentFragment != null) {
            // Detail pages are discarded, list pages are kept hidden for reuse
            if (mCurrentFragment instanceof RepairDetailFragment
                    || mCurrentFragment instanceof ComplaintDetailFragment
                    || mCurrentFragment instanceof PropertyServiceDetailFragment) {
                transaction.remove(mCurrentFragment);
                mCurrentFragment = null;
                return;
            }
            transaction.hide(mCurrentFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Indexes 9, 13 and 15 are the detail pages. Back from one of them returns to its list
        // instead of closing. index is set from the item in onCreate and changed by the show methods.
        if (index == 9) {
            showRepairList();
            return;
        }
        if (index == 13) {
            showComplaintList();
            return;
        }
        if (index == 15) {
            showPropertyServiceList();
            return;
        }
        // Any other index, meaning a list or a key page, goes to the base back handling.
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index and the three detail entities are stored. mKey and the corp id are read
        // again from the intent, and mHideFragment is not kept.
        outState.putInt("index", index);
        outState.putParcelable("repair", mRepair);
        outState.putParcelable("complaint", mComplaint);
        outState.putParcelable("property_service", mPropertyService);
    }
}
