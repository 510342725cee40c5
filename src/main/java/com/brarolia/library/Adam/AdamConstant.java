package com.brarolia.library.Adam;

import java.util.UUID;

public class AdamConstant {
    /** Notification switch descriptor of a characteristic. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
