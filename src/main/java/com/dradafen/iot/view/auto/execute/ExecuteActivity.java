/*
 * Hosts the device and group list in R.id.fl_container and, when a target is picked there, starts
 * OperateTypeSelectActivity for it. Any RESULT_OK answer is passed up unchanged as this page's own
 * result, and the page closes.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.auto.opertions.BaseOperationSelectActivity.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the device or group an automation acts on (ExecuteDeviceListFragment), then its action;
 * the action comes back as this page's result.
 */
public class ExecuteActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        initBlackStatusBar();
        setTitleBar(getString(R.string.execute_page_title));
        registerEventBus();
        if (savedInstanceState == null) {
            // This runs only on a fresh start: after a recreation the fragment manager restores
            // the list fragment itself, and adding it again would stack a second copy.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ExecuteDeviceListFragment()).commit();
        }
    }

    /**
     * ExecuteDeviceListFragment calls this on a tap. The target travels as a Serializable extra
     * under the key BaseOperationSelectActivity reads.
     */
    void selectTarget(SelectOperateParams target) {
        Intent intent = new Intent(mContext, OperateTypeSelectActivity.class);
        intent.putExtra("SelectOperateParams", target);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. A cancelled pick leaves this page open so another target can
        // be chosen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
