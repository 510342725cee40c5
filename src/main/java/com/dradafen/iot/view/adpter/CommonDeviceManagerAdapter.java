/*
 * A drag-capable list adapter that shows device entries grouped under title rows, where item type
 * 0 is a group title and type 1 is a device. Check state lives only in each bean's itemCheck
 * field, so the methods change the data list and then refresh the affected rows. checkTypeDevice
 * sets a title's group to one shared state, and checkDevice flips one device and then recomputes
 * its title's state from the whole group.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.List;

public class CommonDeviceManagerAdapter extends BaseItemDraggableAdapter<CommonDeviceBean, BaseViewHolder> {

    /**
     * Controls whether the title row's check image is shown; the one-argument constructor leaves
     * it true.
     */
    boolean isCheckVisible = true;

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data) {
        super(data);
        init();
    }

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data, boolean isCheckVisible) {
        super(data);
        this.isCheckVisible = isCheckVisible;
        init();
    }

    private void init() {
        // The row layout comes from the bean's itemType: 0 binds the title layout and 1 the device
        // layout.
        setMultiTypeDelegate(new MultiTypeDelegate<CommonDeviceBean>() {
            @Override
            protected int getItemType(CommonDeviceBean deviceBean) {
                return deviceBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_condition_title)
                .registerItemType(1, R.layout.item_condition_device);

    }

    /**
     * 切换选中状态
     */
    public void checkTypeDevice(int position) {
        CommonDeviceBean bean = getData().get(position);
        // Only title rows react. The loop walks forward from the title while titleId matches and
        // stops at the first mismatch, so a group must follow its title with no gap. Example:
        // title at 3, devices at 4 and 5, another group at 6 gives count 3 and refreshes rows 3 to
        // 5.
        if (bean.itemType == 0) {
            boolean isChecked = !bean.itemCheck;
            List<CommonDeviceBean> list = getData();
            int count = 0;
            for (int i = position; i < list.size(); i++) {
                CommonDeviceBean item = list.get(i);
                if (bean.titleId == item.titleId) {
                    item.itemCheck = isChecked;
                    count++;
                }else {
                    break;
                }
            }
            notifyItemRangeChanged(position, count);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDeviceBean item) {
        if (item.itemType == 0) {
            helper.setText(R.id.item_title, item.itemName)
                    .setVisible(R.id.item_check, isCheckVisible)
                    .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                    .addOnClickListener(R.id.item_check);
        } else if (item.itemType == 1) {
            helper.getView(R.id.item_title).setVisibility("SYKJ".equals(BrandType.SYKJ.getName())?View.GONE:View.VISIBLE);
            helper.setText(R.id.item_hint,item.itemName)
                    .setImageResource( R.id.item_icon, item.itemIcon)
                    .setVisible(R.id.item_check, item.itemCheck);
        }
    }

    public void checkDevice(int position) {
        CommonDeviceBean bean = getData().get(position);
        if (bean.itemType == 1) {
            bean.itemCheck = !bean.itemCheck;
            notifyItemChanged(position);
            // If no title row has this titleId, the result is -1 and only the device row is
            // refreshed.
            int titlePosition = getTitleIndex(bean.titleId);
            if (titlePosition != -1){
                getData().get(titlePosition).itemCheck = isAllCheck(bean.titleId);
                notifyItemChanged(titlePosition);
            }
        }
    }

    /**
     * Looks only at device rows of the group. One unchecked device returns false at once, and a
     * group with no devices also returns false, so its title shows as unchecked.
     */
    private boolean isAllCheck(int titleId) {
        boolean isHasData = false;
        List<CommonDeviceBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            CommonDeviceBean item = list.get(i);
            if (titleId != item.titleId || item.itemType != 1) { continue;}

            if (!item.itemCheck) return false;

            isHasData = true;
        }
        return isHasData;
    }

    /**
     * Returns the first title row with the given titleId, searching from the top of the list.
     */
    private int getTitleIndex(int titleId){
        List<CommonDeviceBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            CommonDeviceBean item = list.get(i);
            if (titleId != item.titleId || item.itemType != 0) { continue;}
            return i;
        }
        return -1;
    }
}
