/*
 * A FeedbackFragment is added on first start and looked up again after recreation; every activity
 * result then goes through PicCrop, which calls back with the cropped image's Uri.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.FeedbackFragment;
import com.syvevan.utils.PicCrop;

/**
 * Hosts the feedback form; each cropped photo is handed to the fragment's grid.
 */
public class FeedbackActivity extends BaseTitleActivity {

    private FeedbackFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        if (savedInstanceState == null) {
            mFragment = FeedbackFragment.newInstance();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mFragment);
            transaction.commit();
        } else {
            // The cast relies on the container holding a FeedbackFragment, the only fragment this
            // activity ever adds there.
            mFragment = (FeedbackFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PicCrop decides from requestCode and resultCode whether the result belongs to it; a new
        // handler is made for each result.
        PicCrop.onActivityResult(requestCode, resultCode, data, this, new PicCrop.CropHandler() {
            @Override
            public void handleCropResult(Uri uri, int pos) {
                // Uses mFragment as set in onCreate, which always runs before an activity result
                // is delivered.
                mFragment.addPhotoToGridLayout(uri);
            }

            @Override
            public void handleCropError(Intent result) {
            }
        });
    }
}
