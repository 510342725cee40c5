/*
 * Lets the user pick a device from the hosted list fragment and then choose on or off. That choice
 * becomes the only condition of a new automation, and the automation editor opens. describe turns
 * such a condition back into text: the device's name and its on or off state. The page stays open
 * under the editor until event 22011 arrives.
 */
package com.dradafen.iot.view.auto.condition;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.fragment.ConditionDeviceListFragment;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A device's state as what starts a new automation: the device (ConditionDeviceListFragment),
 * then whether it is switched on or off. The condition goes to AutoManager and the editor opens.
 */
public class ConditionActivity extends BaseActionActivity {
    /** The condition type of a device state. */
    public static final int CONDITION_TYPE_DEVICE = 3;

    /** "Lamp is on" for a device condition. */
    public static String describe(Context context, WisdomCondition condition) {
        // Only the value "1" reads as on; any other value, null included, reads as off, since
        // "1".equals never throws.
        return AppHelper.getNameByIdAndType(condition.getId(), ControlModelCreateFactory.TYPE_DEVICE) + " "
                + context.getString("1".equals(condition.getConditionValue()) ? R.string.condition_page_is_on : R.string.condition_page_is_off);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before the layout, as the other condition pages also do.
        isNotAdminNeedToFinisPage = true;
        setContentView(R.layout.activity_execute);
        initBlackStatusBar();
        setTitleBar(getString(R.string.condition_page_device));
        registerEventBus();
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ConditionDeviceListFragment()).commit();
        }
    }

    /**
     * Called by the list fragment on a tap. Item 0 is the on entry and gives the value "1"; item 1
     * gives "0".
     */
    public void selectDevice(final DeviceModel device) {
        String[] states = {getString(R.string.condition_page_is_on), getString(R.string.condition_page_is_off)};
        new AlertDialog.Builder(mContext).setTitle(AppHelper.getDeviceName(device)).setItems(states, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // clearData runs before the add, so the condition built here is not cleared with
                // the earlier data.
                AutoManager.getInstance().clearData();
                // Compares the device's "status" with "==" against "1" or "0", the same value
                // describe reads back.
                AutoManager.getInstance().getConditions().add(new WisdomCondition(CONDITION_TYPE_DEVICE, device.getDeviceId(),
                        "==", "status", which == 0 ? "1" : "0"));
                startActivity(new Intent(mContext, NewAutoEditActivity.class));
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // The page stays under the editor it opened and closes only when 22011 arrives.
        if (event.what == 22011) finish();
    }
}
