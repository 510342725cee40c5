package com.dradafen.iot.manager.resource;

import com.dradafen.iot.R;

/**
 * The pictures of devices: in lists by product, and the large socket picture on and off (by the
 * icon the socket carries, see StringManager).
 */
public class IconManager {
    public static final int[] socket_BigIcons = {R.mipmap.bg_socket_close};
    public static final int[] socket_BigIconChecks = {R.mipmap.bg_socket};

    /**
     * The list icon of a product (size 2: list rows).
     */
    public static int getDeviceIcon(String productId, int size) {
        String kind = productId == null || productId.length() < 12 ? "" : productId.substring(6, 12).toUpperCase();
        if (kind.equals("090002")) return R.mipmap.icon_xiangxun;
        if (kind.startsWith("01")) return R.mipmap.bg_socket;
        return R.mipmap.ic_switch_equipment_open;
    }
}
