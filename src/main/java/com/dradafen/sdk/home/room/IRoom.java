/*
 * Room operations within a home: add rooms with or without devices, list, rename, reorder and
 * delete rooms, and move devices between them, each answering through a ResultCallBack. Callers
 * can also register and unregister an OnRoomStatusListener for room events.
 */
package com.dradafen.sdk.home.room;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;
import java.util.List;
import java.util.Map;

public interface IRoom {

    void addRoom(int homeId, String roomName, String bitmap, ResultCallBack<RoomModel> callback);

    /**
     * deviceId lists the devices placed in the new room in the same call.
     */
    void addRoomAndDevice(int homeId, String roomName, String bitmap, List<Integer> deviceId, ResultCallBack callback);

    void deleteRoom(int homeId, int roomId, ResultCallBack callback);

    void deleteRoomList(int homeId, int[] roomIdSet, ResultCallBack callback);

    void getRoomList(int homeId, ResultCallBack<List<RoomModel>> callBack);

    /**
     * deviceIdList maps Integer keys to lists of device ids.
     */
    void updateRoomDevice(int roomId, Map<Integer, List<Integer>> deviceIdList, ResultCallBack callback);

    void updateRoomInfo(int roomId, String roomName, String bitmap, ResultCallBack callback);

    /**
     * map gives each String key an Integer position in the room order.
     */
    void updateRoomSort(int homeId, Map<String, Integer> map, ResultCallBack callback);

    void registerRoomStatusListener(OnRoomStatusListener listener);

    void unRegisterRoomStatusListener(OnRoomStatusListener listener);
}
