/*
 * Synchronous access to cached account data: the user and user id, the current home and a user's
 * default room, and devices, groups, homes and rooms by id or as lists. getDeviceList can also be
 * narrowed to one home and room. get reads a value with a default, and put stores a value under a
 * string key.
 */
package com.dradafen.sdk.cache;

import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import java.util.List;

public interface ICache {

    Object get(String key, Object defaultValue);

    UserModel getUser();

    void put(String key, Object value);

    int getCurrentHomeId();

    int getDefaultRoomId(int userId);

    DeviceModel getDeviceForId(int deviceId);

    List<DeviceModel> getDeviceList();

    List<DeviceModel> getDeviceList(int homeId, int roomId);

    GroupModel getGroupForId(int groupId);

    List<GroupModel> getGroupList();

    HomeModel getHomeForId(int homeId);

    List<HomeModel> getHomeList();

    RoomModel getRoomForId(int roomId);

    List<RoomModel> getRoomList(int homeId);

    int getUserId();
}
