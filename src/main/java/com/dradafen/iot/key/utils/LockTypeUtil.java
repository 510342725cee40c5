/*
 * Classifies lock type codes into feature groups by exact string match against fixed code lists; a
 * null or unknown code matches none. The lists overlap, so one code can belong to several groups;
 * "ISD160", for example, passes all four checks.
 */
package com.dradafen.iot.key.utils;

public class LockTypeUtil {

    /**
     * 网关门锁
     * **/
    public static boolean isGatewayLock(String lockType) {
        // equals is called on the literal, so a null lockType returns false without throwing, and
        // matching is case-sensitive.
        if ("ISD040".equals(lockType)||"ISD140".equals(lockType)||"ISD060".equals(lockType)||"ISD160".equals(lockType)) {
            return true;
        }
        return false;
    }

    /**
     * 电子反锁
     * **/
    public static boolean isElectronicReverseLock(String lockType) {
        if ("ISD130".equals(lockType)||"ISD140".equals(lockType)||"ISD150".equals(lockType)||"ISD160".equals(lockType)) {
            return true;
        }
        return false;
    }

    /**
     * 临时密码
     * **/
    public static boolean isTempPasswordLock(String lockType) {
        if ("ISD050".equals(lockType)||"ISD150".equals(lockType)||"ISD060".equals(lockType)||"ISD160".equals(lockType)) {
            return true;
        }
        return false;
    }

    /**
     * 带滚宝
     * **/
    public static boolean isAllInLock(String lockType) {
        // These eight codes are the seven accepted by the other three checks plus ISD030.
        if ("ISD030".equals(lockType)
                ||"ISD130".equals(lockType)
                ||"ISD040".equals(lockType)
                ||"ISD140".equals(lockType)
                ||"ISD050".equals(lockType)
                ||"ISD150".equals(lockType)
                ||"ISD060".equals(lockType)
                ||"ISD160".equals(lockType)) {
            return true;
        }
        return false;
    }
}
