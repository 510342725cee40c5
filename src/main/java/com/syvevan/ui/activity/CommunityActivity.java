/*
 * Shows the community fragment for the corp id passed in the intent. A right title button, made of
 * an icon and text that share one listener, opens PostMineActivity with the same corp id.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.CommunityFragment;

public class CommunityActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("圈子");

        final String corpId = getIntent().getStringExtra("corp_id");

        View.OnClickListener mine = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityActivity.this, PostMineActivity.class);
                intent.putExtra("corp_id", corpId);
                startActivity(intent);
            }
        };
        setImageRightButton(R.drawable.ic_sns_head_mine, mine);
        setTextRightButton("我的帖子", Color.DKGRAY, mine);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // Runs without a savedInstanceState check and without a tag, so every onCreate, including
        // after recreation, puts a fresh CommunityFragment in the container in place of whatever
        // is there.
        transaction.replace(R.id.fragment_container, CommunityFragment.newInstance(corpId));

        transaction.commit();
    }
}
