/*
 * Shows a waiting hint that names the family member whose fingerprint is being added. The name
 * passes from newInstance through the arguments Bundle into familyMemberName in initData, and
 * initViews formats it into tvName. If initViews ran before initData, the label would read null in
 * place of the name.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.os.Bundle;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;

public class LockAddFingerprintHintFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and initData reads; the two must use the same string.
     */
    private static final String MEMBER_NAME = "MEMBER_NAME";
    /**
     * Set from R.id.tv_person_name by LockAddFingerprintHintFragment_ViewBinding and set to null
     * on unbind.
     */
    TextView tvName;

    private String familyMemberName;

    public static LockAddFingerprintHintFragment newInstance(String memberName) {
        Bundle args = new Bundle();
        args.putString(MEMBER_NAME, memberName);
        LockAddFingerprintHintFragment fragment = new LockAddFingerprintHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            familyMemberName = getArguments().getString(MEMBER_NAME);
        }
    }

    @Override
    protected void initViews() {
        tvName.setText(String.format("正在添加“%s”的指纹...", familyMemberName));
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_fingerprint_hint;
    }

    @Override
    protected void loadData() {

    }
}
