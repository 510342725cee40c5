package com.dradafen.iot.data.device;

/**
 * Fan lamp: status (light), status1 (fan), status2 and status3 (anti-theft).
 */
public class Fanlamp extends BaseDeviceState {
}
