/*
 * Binds DeviceInfo rows with a type label and icon, the device name and the corp name.
 */
package com.syvevan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.DeviceInfo;

import java.util.List;

public class DeviceInfoAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public DeviceInfoAdapter(List<DeviceInfo> data) {
        super(R.layout.item_nearby_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        // The numeric type is turned into a string so it can use the same mapping as
        // DeviceAdapter. 2 gets the ground-lock ("地锁") look, 1 and 6 the access-control look, and
        // 0 or any other value, 9 included, the door-lock look.
        switch (String.valueOf(item.getType())) {
            case "0":
            default:
                helper.setText(R.id.tv_lock_type, "门锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type1);
                break;
            case "2":
                helper.setText(R.id.tv_lock_type, "地锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type2);
                break;
            case "1":
            case "6":
                helper.setText(R.id.tv_lock_type, "门禁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type3);
                break;
        }
        helper.setText(R.id.tv_lock_name, item.getName())
                .setText(R.id.tv_lock_community, item.getCorpName());
    }
}
