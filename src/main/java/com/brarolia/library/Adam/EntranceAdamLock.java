package com.brarolia.library.Adam;

/**
 * The entrance-guard model of the Adam locks (brand ending "0", version "1"). It speaks the same
 * protocol as AdamLock.
 */
public class EntranceAdamLock extends AdamLock {
    public EntranceAdamLock() {
        super();
    }
}
