package com.brarolia.library.Zeus;

import java.util.UUID;

class ZeusConstant {
    /** Notification switch descriptor of a characteristic. */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Key and IV of the key request, before the lock hands out its own AES key. */
    static final byte[] DEFAULT_AES_KEY = {
            0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38,
            0x39, 0x30, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66};
}
