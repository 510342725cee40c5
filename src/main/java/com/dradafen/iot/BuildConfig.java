package com.dradafen.iot;

/**
 * The build's settings: the resource server (one entry for a single-region build; three, CN, US
 * and DE, for a multi-region one) and the vendor (brand) codes of this app.
 */
public final class BuildConfig {
    public static final String[] DOMAIN_ADDRS = {"http://iot-server.example:9003"};
    public static final String[] VENDOR_CODES = {"0001"};
}
