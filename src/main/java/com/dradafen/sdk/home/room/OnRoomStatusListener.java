/*
 * Callbacks for room events by room id and name: single or batch removal, info or device changes,
 * device-list changes and reordering.
 */
package com.dradafen.sdk.home.room;

import java.util.List;

public interface OnRoomStatusListener {

    void onRoomAdded(int rid, String roomName);

    void onRoomRemoved(int rid, String roomName);

    void onRoomListRemoved(List<Integer> rids, String roomName);

    void onRoomInfoChanged(int rid, String roomName);

    void onRoomDeviceChanged(int rid);

    void onRoomDeviceListChanged();

    void onRoomSortChanged();
}
