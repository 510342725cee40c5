/*
 * Declares lock and unlock commands for a park lock, identified by an int parkId and addressed
 * through a gatewayId byte array. Admin calls pass a password and a random string. User calls pass
 * a password with long start and end times.
 */
package com.brarolia.library.interfaces;

import com.brarolia.library.middle.InnerAdminOperateParkLockCallback;
import com.brarolia.library.middle.InnerUserOperateParkLockCallback;

public interface ParkProduct {

    /**
     * Neither park method takes an AES key. adminParkLock and adminParkUnlock share one callback
     * type.
     */
    void adminParkLock(String password, String random, int parkId, byte[] gatewayId, InnerAdminOperateParkLockCallback innerAdminOperateParkLockCallback);

    void adminParkUnlock(String password, String random, int parkId, byte[] gatewayId, InnerAdminOperateParkLockCallback innerAdminOperateParkLockCallback);

    void userParkLock(final String password, long startTime, long endTime, int parkId, byte[] gatewayId, InnerUserOperateParkLockCallback innerUserOperateParkLockCallback);

    void userParkUnLock(final String password, long startTime, long endTime, int parkId, byte[] gatewayId, InnerUserOperateParkLockCallback innerUserOperateParkLockCallback);
}
