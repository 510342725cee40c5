/*
 * Hosts MineFragment in a container with translucent bars and keeps a reference to it, so that
 * results of the avatar crop flow, which are delivered to this activity, can reach it. The
 * reference comes from the new instance on a fresh start, or from the fragment manager by
 * container id after recreation.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.mine.fragment.MineFragment;
import com.syvevan.utils.PicCrop;

/**
 * The profile page. The fragment has its own title bar; a cropped avatar comes back here and is
 * handed to it.
 */
public class MineActivity extends BaseActivity {

    private MineFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucent(true, true);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mFragment = MineFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, mFragment);
            transaction.commit();
        } else {
            // After recreation the restored fragment has to be looked up here; without this
            // mFragment would be null when a crop result arrives.
            mFragment = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to PicCrop with a handler: on success the cropped image's URI
        // goes to the fragment's commitAvatar, and a crop error is ignored, leaving the avatar as
        // it was.
        PicCrop.onActivityResult(requestCode, resultCode, data, this, new PicCrop.CropHandler() {
            @Override
            public void handleCropResult(Uri uri, int pos) {
                mFragment.commitAvatar(uri);
            }

            @Override
            public void handleCropError(Intent result) {
            }
        });
    }
}
