/*
 * Sends one share request for a device, whose id comes from getStartType, to the account typed
 * into the field. The request starts when the title bar's confirm menu is pressed and the account
 * passes checkAccountFormat. On success the page posts event 22240 and closes. On error the page
 * stays open. The page also closes on event 10006 if the device has left the SDK cache by then.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares a device (intentCode) with the account entered; the list of people is told (22240).
 */
public class ShareDeviceToUserActivity extends BaseActionActivity {
    private EditText mEtAccount;
    private int deviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_device_to_user);
        mEtAccount = findViewById(R.id.et_account);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.shared_person_page_add), getString(R.string.common_btn_sure));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // The id is read once and used both for the share call and for the cache check in
        // onEventMainThread.
        deviceId = getStartType();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = trim(mEtAccount.getText().toString());
                // A true result from checkAccountFormat ends the click with no request. The
                // trimmed text is both what gets checked and what gets sent.
                if (checkAccountFormat(account)) return;
                // Both callbacks dismiss this progress dialog, so it closes on either outcome.
                showProgress(R.string.global_tip_sending);
                SYSdk.getShareManager().shareDeviceToUser(deviceId, account, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_send_success);
                        // The event is posted before finish, so listeners such as
                        // SharedPersonActivity can reload while this page closes.
                        postEvent(EventMsgObjFactory.createEventMsgObj(22240));
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        // On failure the page and the typed account stay, so the user can correct
                        // it and press again.
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Event 10006 alone does not close the page. It closes only if looking up deviceId in the
        // cache returns null at that moment.
        if (event.what == 10006 && SYSdk.getCacheInstance().getDeviceForId(deviceId) == null) finish();
    }
}
