/*
 * Holds one sort entry for a home; putDeviceSort and putGroupSort set the type code (1 or 2) with
 * the home id, item id and sort number in one call.
 */
package com.dradafen.smart.bean.request;

public class SortData {

    /**
     * type : 场景类型(1设备,2场景组)
     * hid : 家庭id
     * id : 设备id/场景组id
     * sortNum : 排序号
     */

    public int type;
    public int hid;
    public int id;
    public int sortNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Overwrites all four fields and returns this, so new SortData().putDeviceSort(5, 12, 0)
     * yields type 1, hid 5, id 12, sortNum 0 in one expression.
     */
    public SortData putDeviceSort(int hid, int id, int sortNum) {
        this.type = 1;
        this.hid = hid;
        this.id = id;
        this.sortNum = sortNum;
        return this;
    }


    /**
     * Same as putDeviceSort except that type becomes 2.
     */
    public SortData putGroupSort(int hid, int id, int sortNum) {
        this.type = 2;
        this.hid = hid;
        this.id = id;
        this.sortNum = sortNum;
        return this;
    }
}
