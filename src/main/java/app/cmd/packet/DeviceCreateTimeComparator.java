/*
 * Orders DeviceModel objects by ascending creation time. DeviceDataManager uses it to sort its
 * device list, and the constructor ignores the manager it is given.
 */
package app.cmd.packet;

import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Comparator;

/**
 * 获取设备列表排序比较器
 */
public class DeviceCreateTimeComparator implements Comparator {

    public DeviceCreateTimeComparator(DeviceDataManager manager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be DeviceModel instances, or the cast throws ClassCastException.
        DeviceModel d1 = (DeviceModel) o1;
        DeviceModel d2 = (DeviceModel) o2;

        int result = 0;
        if (d1 != null && d2 != null) {
            // Long.compare avoids the overflow that subtracting two long timestamps could cause.
            result = Long.compare(d1.getCreateTime(), d2.getCreateTime());
        }
        return result;
    }
}
