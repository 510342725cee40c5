/*
 * Runs a lock factory-reset flow. onCreate reads the device, the connection flag and the key id
 * from the launching intent, then shows the hint fragment. Once the reset succeeds, that fragment
 * calls back restoreLockSuccess, which stacks the completion fragment on top and sets a flag.
 * After that, both the completion fragment's next action and the back key go through backHome.
 * backHome deletes the key on the server and returns to MainActivity only when the reply is 200.
 */
package com.syvevan.mvp.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brarolia.library.module.Device;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.lock.fragment.LockRestoreCompleteFragment;
import com.syvevan.mvp.lock.fragment.LockRestoreHintFragment;

/**
 * 锁恢复出厂
 */
public class LockRestoreActivity extends BaseTitleActivity implements LockRestoreHintFragment.NextListener, LockRestoreCompleteFragment.NextListener {

    /**
     * Key id taken from the "KET_ID" extra and appended to the keys endpoint when the key record
     * is deleted.
     */
    private String mKeyId;
    private boolean restoreSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("恢复出厂设置");

        Device mDevice = getIntent().getParcelableExtra("DEVICE");
        boolean isConnected = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG", false);
        mKeyId = getIntent().getStringExtra("KET_ID");

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack a second hint page.
        if (savedInstanceState == null) {
            LockRestoreHintFragment lockRestoreHint = LockRestoreHintFragment.newInstance(mDevice, isConnected);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, lockRestoreHint);
            transaction.commit();
        }
    }

    @Override
    public void restoreLockSuccess() {
        // Set before the completion page appears, so that onBackPressed stops popping back to the
        // hint and leaves through backHome instead.
        restoreSuccess = true;

        LockRestoreCompleteFragment lockRestoreComplete = LockRestoreCompleteFragment.newInstance();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, lockRestoreComplete);
        transaction.commit();
    }

    @Override
    public void backHome() {
        // Tagging the request with the activity lets it be cancelled later by that tag.
        DeleteRequest<String> request = OkGo.<String>delete(NetworkPort.GET_KEYS_INFO + mKeyId).tag(this);
        request.execute(new MessageCallback(LockRestoreActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // On any other status the activity stays open; MessageCallback's own onSuccess has
                // already run by this point.
                if (response.code() == 200) {
                    Intent intent = new Intent(LockRestoreActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (restoreSuccess) {
            backHome();
        } else {
            super.onBackPressed();
        }
    }
}
