/*
 * Binds Device rows. The lock version string picks a type label and icon, the RSSI picks one of
 * six signal icons, and the row also shows the Bluetooth device name, the MAC and a status text
 * that appears only in setting mode.
 */
package com.syvevan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public DeviceAdapter(List<Device> devices) {
        super(R.layout.item_attachable_layout, devices);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        // Version "0" and any unrecognised string get the door-lock ("门锁") label and icon. "1" and
        // "6" share the access-control ("门禁") look.
        switch (item.getLockVersion()) {
            case "0":
            default:
                helper.setText(R.id.tv_lock_name, "门锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type1);
                break;
            case "2":
                helper.setText(R.id.tv_lock_name, "地锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type2);
                break;
            case "1":
            case "6":
                helper.setText(R.id.tv_lock_name, "门禁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type3);
                break;
            case "9":
                helper.setText(R.id.tv_lock_name, "网关").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type4);
                break;
        }
        // Thresholds are checked from the strongest down and the first match wins. For example,
        // -55 fails -50 but passes -60 and gets ic_signal_4, while anything below -90 gets
        // ic_signal_1.
        if (item.getRssi() >= -40) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_6);
        } else if (item.getRssi() >= -50) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_5);
        } else if (item.getRssi() >= -60) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_4);
        } else if (item.getRssi() >= -75) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_3);
        } else if (item.getRssi() >= -90) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_2);
        } else {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_1);
        }
        helper.setText(R.id.tv_lock_model, item.getBluetoothDevice().getName())
              .setText(R.id.tv_lock_mac, item.getLockMac());

        // The status text is cleared in every other case, so a recycled row never keeps "可添加" (can
        // be added).
        if (item.isSettingMode() == 1) {
            helper.setText(R.id.tv_lock_status, "可添加");
        } else {
            helper.setText(R.id.tv_lock_status, "");
        }
    }
}
