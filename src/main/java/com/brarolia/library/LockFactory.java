/*
 * Picks a lock implementation for a Device from its lock brand and lock version strings, returning
 * a new instance per call. Brand "1" matches exactly; other brands are grouped by last character,
 * and unmatched combinations get a SunLock.
 */
package com.brarolia.library;

import com.brarolia.library.Adam.AdamLock;
import com.brarolia.library.Adam.AdamParkLock;
import com.brarolia.library.Adam.EntranceAdamLock;
import com.brarolia.library.Sun.SunLock;
import com.brarolia.library.Sun.SunParkLock;
import com.brarolia.library.Zeus.ZeusLock;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.module.Device;

public class LockFactory {
    public static LockProduct getInstance(Device device) {
        // Exact match, so a brand such as "11" skips this and reaches the suffix tests.
        if (device.getLockBrand().equals("1")) {
            return new ZeusLock();
        }
        // A suffix test, so "0" and "10" both land here; versions other than "0", "1" or "2" fall
        // through to the final SunLock.
        if (device.getLockBrand().endsWith("0")) {
            if(device.getLockVersion().equals("0")){
                return new AdamLock();
            }else if(device.getLockVersion().equals("2")){
                    return new AdamParkLock();
            } else if (device.getLockVersion().equals("1")){
                return new EntranceAdamLock();
            }
        }  else if (device.getLockBrand().endsWith("2")) {
            if(device.getLockVersion().equals("0"))
                return new SunLock();
            // Only version "2" gets the park variant; the versions listed below return SunLock, as
            // the fallback would.
            if(device.getLockVersion().equals("2"))
                return new SunParkLock();

            if(device.getLockVersion().equals("1")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("6")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("5")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("7")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("8")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("9")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("4")) {
                return new SunLock();
            }
            if(device.getLockVersion().equals("10")) {
                return new SunLock();
            }
        }

        return new SunLock();
    }
}
