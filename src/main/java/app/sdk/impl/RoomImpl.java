/*
 * Implements room operations as direct forwards to the HttpManager singleton, passing each
 * argument and callback through unchanged. Every method returns void, so results come back only
 * through the callback that is passed in. Room status listeners are kept in ListenerRegistry under
 * the OnRoomStatusListener class key, and register and unregister must use that same key to pair
 * up.
 */
package app.sdk.impl;

import app.device.command.ListenerRegistry;
import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;
import java.util.Map;

public class RoomImpl implements IRoom {


    @Override
    public void addRoom(int homeId, String roomName, String bitmap, ResultCallBack<RoomModel> callback) {
        HttpManager.getInstance().addRoom(homeId, roomName, bitmap, callback);
    }

    @Override
    public void addRoomAndDevice(int homeId, String roomName, String bitmap, List<Integer> deviceId, ResultCallBack callback) {
        HttpManager.getInstance().updateRoomDevices(homeId, roomName, bitmap, deviceId, callback);
    }

    @Override
    public void deleteRoom(int homeId, int roomId, ResultCallBack callback) {
        // Deleting one room is sent through setItemState with the home and room ids, while
        // deleteRoomList sends the whole id array through setDeviceRooms.
        HttpManager.getInstance().setItemState(homeId, roomId, callback);
    }

    @Override
    public void deleteRoomList(int homeId, int[] roomIdSet, ResultCallBack callback) {
        HttpManager.getInstance().setDeviceRooms(homeId, roomIdSet, callback);
    }

    @Override
    public void getRoomList(int homeId, ResultCallBack<List<RoomModel>> callBack) {
        HttpManager.getInstance().getRoomList(homeId, callBack);
    }

    @Override
    public void updateRoomDevice(int roomId, Map<Integer, List<Integer>> deviceIdList, ResultCallBack callback) {
        // The map of device ids is passed unchanged to addDevicesToRooms.
        HttpManager.getInstance().addDevicesToRooms(roomId, deviceIdList, callback);
    }

    @Override
    public void updateRoomInfo(int roomId, String roomName, String bitmap, ResultCallBack callback) {
        HttpManager.getInstance().updateRoom(roomId, roomName, bitmap, callback);
    }

    @Override
    public void updateRoomSort(int homeId, Map<String, Integer> map, ResultCallBack callback) {
        // The sort map goes to updateSortMap as given, keyed by string with integer values.
        HttpManager.getInstance().updateSortMap(homeId, map, callback);
    }

    @Override
    public void registerRoomStatusListener(OnRoomStatusListener listener) {
        ListenerRegistry.getInstance().register(OnRoomStatusListener.class, listener);
    }

    @Override
    public void unRegisterRoomStatusListener(OnRoomStatusListener listener) {
        ListenerRegistry.getInstance().unregister(OnRoomStatusListener.class, listener);
    }
}
