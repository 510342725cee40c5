/*
 * Maps the seven brand codes to indexes 1 to 7 and back again, and falls back to NVC for any input
 * it does not recognise.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

/**
 * 品牌代码
 */
public enum BrandType {

    NVC("NVC", 1),
    SYKJ("SYKJ", 2),
    DZ("DZ", 3),
    ETI("ETI", 4),
    DD("DD", 5),
    HD("HD", 6),
    DS("DS", 7);

    public int index;
    public String name;

    BrandType(String name, int index) {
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
     * Scans the constants one by one. An index outside 1 to 7, such as 0 or 8, gives NVC, never
     * null.
     */
    public static BrandType getType(int index) {
        BrandType[] values = BrandType.values();
        for (BrandType type : values) {
            if (type.index == index) {
                return type;
            }
        }
        return BrandType.NVC;
    }

    /**
     * Null or empty input returns NVC before the loop. Matching ignores case, so dz gives DZ, and
     * unknown names also fall back to NVC.
     */
    public static BrandType getType(String name) {
        if (TextUtils.isEmpty(name)) return NVC;
        BrandType[] values = BrandType.values();
        for (BrandType type : values) {
            if (name.equalsIgnoreCase(type.name)) {
                return type;
            }
        }
        return NVC;
    }

    @Override
    public String toString() {
        // Puts the index first, so DZ prints as 3_DZ.
        return index + "_" + name;
    }
}
