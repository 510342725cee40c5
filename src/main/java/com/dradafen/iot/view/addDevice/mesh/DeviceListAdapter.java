/*
 * Shows each DeviceModel in the list as a draggable row, using the item_success_device layout,
 * with its product icon and device name.
 */
package com.dradafen.iot.view.addDevice.mesh;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class DeviceListAdapter extends BaseItemDraggableAdapter<DeviceModel, BaseViewHolder> {

    public DeviceListAdapter(List<DeviceModel> list) {
        super(R.layout.item_success_device, list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DeviceModel deviceModel) {
        // The icon is looked up from the product id, so devices of the same product share an icon.
        holder.setImageResource(R.id.item_icon, IconManager.getDeviceIcon(deviceModel.getProductId(), 2));
        holder.setText(R.id.item_title, deviceModel.getDeviceName());
    }


}
