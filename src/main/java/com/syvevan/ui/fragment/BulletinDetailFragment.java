/*
 * Shows one bulletin's title, content and date, taken from the fragment arguments, and issues a
 * GET for that bulletin's detail; the reply is handled only by MessageCallback. refreshBulletin
 * lets the host switch to another bulletin by re-running initViews and loadData.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Bulletin;

public class BulletinDetailFragment extends BaseFragment {

    TextView mTitle;
    TextView mContent;
    TextView mDate;

    private Bulletin mBulletin;

    public static BulletinDetailFragment newInstance(Bulletin bulletin) {
        Bundle args = new Bundle();
        args.putParcelable("bulletin", bulletin);
        BulletinDetailFragment fragment = new BulletinDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bulletin_detail;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mBulletin = getArguments().getParcelable("bulletin");
        }
    }

    @Override
    protected void initViews() {
        mTitle.setText(mBulletin.getTitle());
        mContent.setText(mBulletin.getContent());
        // Keeps only the text before the first space, so "DAY TIME" shows as "DAY"; a value with
        // no space is shown whole.
        mDate.setText(mBulletin.getCreatedAt().split(" ")[0]);
    }

    @Override
    protected void loadData() {
        OkGo.<String>get(NetworkPort.getBulletinsDetail(mBulletin.getId()))
                .tag(this)
                .execute(new MessageCallback(mContext, false));
    }

    /**
     * Must be called only after the views are bound, because initViews writes straight to the text
     * views.
     */
    public void refreshBulletin(Bulletin bulletin) {
        mBulletin = bulletin;
        initViews();
        loadData();
    }
}
