package com.dradafen.iot.data.bean;

import com.dradafen.iot.data.type.RoomType;
import com.dradafen.smart.manager.model.RoomModel;

/**
 * One room tab of the home page: the default tab (NORMAL, every device, rid 0) or a room.
 */
public class RoomBean {
    public RoomType roomType;
    public String roomName;
    public RoomModel roomModel;

    public RoomBean(RoomType roomType, String roomName) {
        this.roomType = roomType;
        this.roomName = roomName;
    }

    public RoomBean(RoomModel roomModel) {
        this(RoomType.ROOM, roomModel.getRoomName());
        this.roomModel = roomModel;
    }

    public int getRoomId() {
        return roomModel == null ? 0 : roomModel.getRoomId();
    }
}
