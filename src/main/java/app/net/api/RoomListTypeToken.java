package app.net.api;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.RoomInfo;

import java.util.List;

/**
 * This subclass keeps List<RoomInfo> at runtime, so Gson builds RoomInfo elements.
 */
public class RoomListTypeToken extends TypeToken<List<RoomInfo>> {

    public RoomListTypeToken(RoomListCallback roomListCallback) {
    }
}
