/*
 * Numbers nine product categories 1 to 9, each with a display name, and turns an index back into
 * its constant.
 */
package com.dradafen.smart.manager.device.pid;

/**
 * 产品类型
 */

public enum ProductType {

    SOCKET("插座", 1),
    PANEL("面板", 2),
    WALL_SWITCH("墙壁开关", 3),
    LIGHT("灯", 4),
    CURTAIN("窗帘", 5),
    DOOR_LOCK("门锁", 6),
    DOOR_MAGNETIC("门磁", 7),
    SENSOR("传感器", 8),
    MIXTURE("混合品", 9);


    public int index;
    public String name;

    ProductType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Any index with no match, such as 0 or 10, returns SOCKET, so callers cannot tell an unknown
     * index from a real socket.
     */
    public static ProductType getType(int index) {
        ProductType[] values = ProductType.values();
        for (ProductType type : values) {
            if (type.index == index) {
                return type;
            }
        }
        return ProductType.SOCKET;
    }

    @Override
    public String toString() {
        // Prints the index, an underscore, then the display name.
        return index + "_" + name;
    }
}
