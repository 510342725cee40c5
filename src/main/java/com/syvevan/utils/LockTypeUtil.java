/*
 * Classifies lock model codes into feature groups by exact, case-sensitive string comparison, so a
 * null or unknown code belongs to no group; one code can fall in several groups, for example
 * ISD160 passes all four checks.
 */
package com.syvevan.utils;

public class LockTypeUtil {

    public static boolean isGatewayLock(String type) {
        return "ISD040".equals(type)
                || "ISD140".equals(type)
                || "ISD060".equals(type)
                || "ISD160".equals(type);
    }

    public static boolean isElectronicReverseLock(String type) {
        return "ISD130".equals(type)
                || "ISD140".equals(type)
                || "ISD150".equals(type)
                || "ISD160".equals(type);
    }

    public static boolean isTempPasswordLock(String type) {
        return "ISD050".equals(type)
                || "ISD150".equals(type)
                || "ISD060".equals(type)
                || "ISD160".equals(type);
    }

    /**
     * Accepts every code matched by the other three checks, plus ISD030.
     */
    public static boolean isAllInLock(String type) {
        return "ISD030".equals(type)
                || "ISD130".equals(type)
                || "ISD040".equals(type)
                || "ISD140".equals(type)
                || "ISD050".equals(type)
                || "ISD150".equals(type)
                || "ISD060".equals(type)
                || "ISD160".equals(type);
    }

}
