/*
 * Result mapping a cipher id to a room id and a key id.
 */
package com.brarolia.library.api;

public interface OnGetRoomIdByCipherIdCallback {
    void onGetRoomIdByCipherIdCallback(int errorCode, String errorMsg, String roomId, String keyId);
}
