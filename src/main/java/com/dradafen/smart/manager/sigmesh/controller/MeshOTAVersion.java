/*
 * Holds the target firmware version list and decides whether a device version is older than a
 * target. isHaveOTA compares fixed character positions as integers: first the two digits at 7-9,
 * then the three digits at 11-14. When both strings have at least 18 characters, it next looks at
 * the revision letter at 15 and two digits at 16-18. Remaining ties fall back to plain string
 * comparison.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.util.Log;

public class MeshOTAVersion {

    public static final String TAG = "OTAVersion";

    public static String[] otaTargetList = new String[]{
            "T3.01.M02.B000"
    };
    public static int[] otaResList = new int[]{
    };

    public static int getLastRes() {
        return otaResList[otaResList.length - 1];
    }

    public static String getLastVersion() {
        return otaTargetList[otaTargetList.length - 1];
    }

    public static boolean isHaveOTA(String curVersion) {
        return isHaveOTA(curVersion, getLastVersion());
    }

    public static boolean isHaveOTA(String curVersion, String otaToVersion) {

        try {
            Log.d(TAG, "isHaveOTA() called with: curVersion = [" + curVersion + "], lastVersion = [" + otaToVersion + "]");

            // An empty version returns false, and non-numeric fields or strings too short for the
            // indexes throw and are also reported as false.
            if (curVersion.length() > 0) {
                String curV2 = curVersion.substring(7, 9);
                String lastV2 = otaToVersion.substring(7, 9);

                // Example with target T3.01.M02.B000: a current version of T3.01.M01.B005 gives 02
                // over 01 and returns true, whatever the later fields hold.
                if (Integer.valueOf(lastV2) > Integer.valueOf(curV2)) {
                    return true;
                } else if (Integer.valueOf(lastV2) < Integer.valueOf(curV2)) {
                    return false;
                } else {
                    String curV3 = curVersion.substring(11, 14);
                    String lastV3 = otaToVersion.substring(11, 14);
                    if (Integer.valueOf(lastV3) > Integer.valueOf(curV3)) {
                        return true;
                    } else if (Integer.valueOf(lastV3) < Integer.valueOf(curV3)) {
                        return false;
                    } else {
                        /**
                         * compare revision
                         */
                        if (curVersion.length() >= 18 && otaToVersion.length() >= 18) {
                            String curV4 = curVersion.substring(15, 16);
                            String lastV4 = otaToVersion.substring(15, 16);
                            if (curV4.equals(lastV4)) {
                                curV3 = curVersion.substring(16, 18);
                                lastV3 = otaToVersion.substring(16, 18);
                                if (Integer.valueOf(lastV3) > Integer.valueOf(curV3)) {
                                    return true;
                                } else {
                                    // A lower or equal revision number still defers to
                                    // whole-string order, which can return true when other
                                    // characters, such as those before index 7, differ.
                                    return otaToVersion.compareTo(curVersion) > 0;
                                }
                            } else {
                                return otaToVersion.compareTo(curVersion) > 0;
                            }
                        } else {
                            // If either string is shorter than 18 characters, a tie in both
                            // numeric fields is settled by string order; for example,
                            // T3.01.M02.B000 against itself gives false.
                            return otaToVersion.compareTo(curVersion) > 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
