package com.dradafen.iot.data.type;

/**
 * The kind of a room tab: a room of the home, or the default tab that holds every device.
 */
public enum RoomType {
    NORMAL, ROOM
}
