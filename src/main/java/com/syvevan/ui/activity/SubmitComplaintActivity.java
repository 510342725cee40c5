/*
 * Hosts the complaint form fragment for the "corp_id" extra and passes cropped photos back to it.
 * Every activity result goes to PicCrop, and each cropped image Uri is appended to the fragment's
 * photo grid; crop errors are ignored.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ComplaintSubmitFragment;
import com.syvevan.utils.PicCrop;

public class SubmitComplaintActivity extends BaseTitleActivity {

    ComplaintSubmitFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投诉");
        String corpId = getIntent().getStringExtra("corp_id");
        // After recreation the system has already restored the fragment, so it is looked up in
        // fragment_container instead of being added again, which would stack a duplicate form.
        if (savedInstanceState != null) {
            mFragment = (ComplaintSubmitFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mFragment = ComplaintSubmitFragment.newInstance(corpId);
        ft.add(R.id.fragment_container, mFragment);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PicCrop.onActivityResult(requestCode, resultCode, data, this, new PicCrop.CropHandler() {
            @Override
            public void handleCropResult(Uri uri, int type) {
                mFragment.addPhotoToGridLayout(uri);
            }

            @Override
            public void handleCropError(Intent result) {
            }
        });
    }
}
