package com.brarolia.library.module;

/**
 * The sector data of a V2 NFC card, as written by addCardV2 and read back by readCardV2.
 */
public class ISNfcV2Key {
    private final byte[] data;

    public ISNfcV2Key(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
