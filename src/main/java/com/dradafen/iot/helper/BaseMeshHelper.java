package com.dradafen.iot.helper;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Sends SIG mesh messages to a device by its mesh address. Opcodes are written as the bytes go
 * out, low byte first (0x0282 is Generic OnOff Set 0x8202). The app's vendor messages carry the
 * company id 0x0211 and one opcode byte per operation (OPType); their first parameter byte names
 * the attribute.
 */
public class BaseMeshHelper {
    static final int COMPANY_ID = 0x0211;

    public enum OPType {
        GET(0xE0), SET(0xE1), STATUS(0xE3);

        public final int code;

        OPType(int code) {
            this.code = code;
        }

        public int getOpcode() {
            return code | (COMPANY_ID << 8);
        }
    }

    protected void send(int deviceId, int opcode, int responseOpcode, byte[] params, ResultCallBack callBack) {
        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (model == null) {
            if (callBack != null) callBack.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        sendToAddress(model.getLocaDid(), opcode, responseOpcode, params, callBack);
    }

    protected void sendToAddress(int address, int opcode, int responseOpcode, byte[] params, ResultCallBack callBack) {
        MeshCommandParameter parameter = new MeshCommandParameter();
        parameter.setCommandAddress(address)
                .setCommandOpcode(opcode)
                .setCommandResponseOpcode(responseOpcode)
                .setCommandParams(params);
        SYSdk.getSigMeshInstance().controlCommand(parameter, callBack);
    }

    static byte[] le16(int... values) {
        byte[] data = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            data[i * 2] = (byte) values[i];
            data[i * 2 + 1] = (byte) (values[i] >> 8);
        }
        return data;
    }
}
