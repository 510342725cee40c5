/*
 * Scan settings held in BaseParameter's map, with chainable setters. Unset values give a scan time
 * of 10 * 1000 = 10000, false for the provisioned and single flags, null for the MAC, PID and
 * brand filters, and ALL (0) for the company-id filter. The two CID constants are named values for
 * setScanIncludeCid.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.List;

public class ScanParameter extends BaseParameter{

    public static final String SCAN_TIME = "SCAN_TIME";
    public static final String SCAN_PROVISIONED = "SCAN_PROVISIONED";
    public static final String SCAN_FILTER_MAC = "SCAN_FILTER_MAC";
    public static final String SCAN_FILTER_PID = "SCAN_FILTER_PID";
    public static final String SCAN_BRAND_LIST = "SCAN_BRAND_LIST";
    public static final String SCAN_FILTER_CID = "SCAN_FILTER_CID";
    public static final String SCAN_SINGLE = "SCAN_SINGLE";

    public static final int CID_DEFAULT = 0x0161;
    public static final int CID_ALIBABA = 0x01A8;
    public static final int ALL = 0;


    public long getScanTime() {
        return getLong(SCAN_TIME, 10 * 1000);
    }

    public boolean getScanProvision() {
        return getBool(SCAN_PROVISIONED, false);
    }

    public String[] getScanIncludeMac() {
        return getStringArray(SCAN_FILTER_MAC);
    }

    public String[] getScanIncludePid() {
        return getStringArray(SCAN_FILTER_PID);
    }

    /**
     * The cast to List<String> only checks that the stored object is a List; element types are not
     * checked here. A non-list value is caught and printed and gives null, and an unset key also
     * gives null.
     */
    public List<String> getScanBrandList() {

        List<String> list = null;

        try{
            list = (List<String>)get(SCAN_BRAND_LIST);
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }


    public int getScanIncludeCid() {
        return getInt(SCAN_FILTER_CID, ALL);
    }

    public boolean getScanSingle() {
        return getBool(SCAN_SINGLE, false);
    }




    public ScanParameter setScanTime(long time) {
        super.set(SCAN_TIME, time);
        return this;
    }

    public ScanParameter setScanProvision(boolean isProvision) {
        super.set(SCAN_PROVISIONED, isProvision);
        return this;
    }

    public ScanParameter setScanIncludeMac(String[] macArray) {
        super.set(SCAN_FILTER_MAC, macArray);
        return this;
    }

    /**
     * Upper-cases each entry in place, so the caller's own array is changed and then stored; e.g.
     * {"a1b2"} becomes {"A1B2"}. A null array or entry throws NullPointerException. MAC filters,
     * by contrast, are stored as given.
     */
    public ScanParameter setScanIncludePid(String[] pidArray) {

        for(int i=0;i<pidArray.length;i++){
            pidArray[i] = pidArray[i].toUpperCase();

        }
        super.set(SCAN_FILTER_PID, pidArray);
        return this;
    }

    public ScanParameter setScanBrandList(List<String> list) {
        super.set(SCAN_BRAND_LIST, list);
        return this;
    }

    public ScanParameter setScanIncludeCid(int cid) {
        super.set(SCAN_FILTER_CID, cid);
        return this;
    }

    public ScanParameter setScanSingle(boolean scanSingle) {
        super.set(SCAN_SINGLE, scanSingle);
        return this;
    }

}
