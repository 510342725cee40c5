/*
 * Hosts the new-post fragment and connects it to the title bar and to image cropping. The
 * "Publish" button hides the keyboard and then tells the fragment to commit. Results from cropping
 * come back through onActivityResult, and each cropped image URI is added to the fragment.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.SendPostFragment;
import com.syvevan.utils.PicCrop;

public class SendPostActivity extends BaseTitleActivity {

    private SendPostFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发帖");
        setTextRightButton("发布", getResources().getColor(R.color.theme_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.hideInputKeyboard();
                mFragment.commit();
            }
        });

        // On first creation the fragment gets the corp id and node list from the intent. After
        // recreation the restored fragment is looked up, so mFragment is set before the publish
        // button or a crop result uses it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mFragment = SendPostFragment.newInstance(
                    getIntent().getStringExtra("corp_id"),
                    getIntent().getParcelableArrayListExtra("nodes"));
            transaction.add(R.id.fragment_container, mFragment);
            transaction.commit();
        } else {
            mFragment = (SendPostFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PicCrop decides from the request and result codes whether this result belongs to a crop,
        // and calls back with the cropped image URI.
        PicCrop.onActivityResult(requestCode, resultCode, data, this,
                new PicCrop.CropHandler() {
                    @Override
                    public void handleCropResult(Uri uri, int type) {
                        mFragment.addPhoto(uri);
                    }

                    @Override
                    public void handleCropError(Intent result) {
                    }
                });
    }

}
