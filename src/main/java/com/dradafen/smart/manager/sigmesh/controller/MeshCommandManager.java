/*
 * Queues Bluetooth mesh commands through one shared CommandSendTask and turns replies into caller
 * results. Each request method fills a MeshCommandParameter with the destination address, request
 * opcode, expected response opcode, payload and timing fields, then passes it with a callback to
 * controlCommand, which adds it to the task. Replies and failures from the Bluetooth layer come in
 * through commandCallback and commandCallFail and go to the same task, which holds the queued
 * commands. getVersionInfo also decodes the five-byte firmware version and, when it differs from
 * the stored device record, asks the server about a firmware update.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.cmd.packet.DeviceDataManager;
import app.net.api.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.Opcode;

import java.util.List;

public class MeshCommandManager {
    public static final String TAG = "CmdManager";

    public static final int FW_INFO_GET = 0x01B6;
    public static final int FW_INFO_STATUS = 0x02B6;

    public static final int VERSION_TYPE_RELEASE = 0x01;
    public static final int VERSION_TYPE_TEST = 0x02;
    public static final int VERSION_TYPE_PRERELEASE = 0x03;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    public volatile static MeshCommandManager instance;
    /**
     * Holds the command queue. Every send, reply, failure and current-command query of this
     * manager goes through it.
     */
    public CommandSendTask mMsgSendTask;

    public MeshCommandManager() {
        mMsgSendTask = new CommandSendTask();
    }

    public static MeshCommandManager getInstance() {
        if (instance == null) {
            synchronized (MeshCommandManager.class) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new MeshCommandManager();
                }
            }
        }
        return instance;
    }


    private void sendDiv(byte[] data) {
        MeshService.getInstance().sendOpByINI(data);
    }

    /**
     * 蓝牙回调
     */
    public void commandCallback(int deviceId, int responseMeshOpcode, byte[] responseMeshParams) {
        // Passes each mesh reply to the send task with its source device, opcode and parameters,
        // so the task can pair it with the queued command that expects that response opcode.
        mMsgSendTask.commandCallBack(deviceId, responseMeshOpcode, responseMeshParams);
    }

    public void controlCommand(MeshCommandParameter parameter, ResultCallBack callback) {
        mMsgSendTask.addCommand(parameter, callback);
    }


    /**
     * No callback is passed, so this method gives its caller no result.
     */
    public void getState(int address) {
        MeshCommandParameter parameter = new MeshCommandParameter();
        parameter.setCommandAddress(address)
                .setCommandOpcode(Opcode.G_ONOFF_GET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[]{})
                .setCommandSpace(0);
        controlCommand(parameter, null);
    }


    public void getStateAll() {
        MeshCommandParameter parameter = new MeshCommandParameter();
        // 0xFFFF is the Bluetooth mesh all-nodes address, so one message asks every node for its
        // on/off state.
        parameter.setCommandAddress(0xFFFF)
                .setCommandOpcode(Opcode.G_ONOFF_GET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[]{})
                .setCommandSpace(0);
        controlCommand(parameter, null);
    }


    /**
     * 获取版本
     */
    public void getVersionInfo(int address, int timeout, ResultCallBack<String> resultCallBack) {
        MeshCommandParameter parameter = new MeshCommandParameter();
        parameter.setCommandAddress(address)
                .setCommandOpcode(FW_INFO_GET)
                .setCommandResponseOpcode(FW_INFO_STATUS)
                .setCommandParams(new byte[]{0x00})
                .setCommandSpace(0)
                .setCommandTimeout(timeout);
        // The reply must be a byte array of at least five bytes. A null reply or a failed cast
        // ends in ERROR_102, and resultCallBack is called in every case.
        controlCommand(parameter, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    try {
                        byte[] version = (byte[]) data;
                        String bleCode = getBleDeviceVersionCode(version);
                        DeviceModel device = DeviceDataManager.getInstance().getDeviceByLocalDid(address);
                        // The server check runs only when the stored version is missing or
                        // different. Its result is ignored, and the decoded code is returned
                        // either way.
                        if (device != null && (device.getDeviceVersion() == null || !bleCode.equals(device.getDeviceVersion()))) {
                            HttpManager.getInstance().checkFirmwareUpdate(device.getDeviceId(), bleCode, new ResultCallBack() {
                                @Override
                                public void onError(String code, String error) {

                                }

                                @Override
                                public void onSuccess(Object need) {

                                }
                            });
                        }
                        resultCallBack.onSuccess(bleCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(),
                                com.dradafen.sdk.common.Error.ERROR_102.getHint());
                    }
                } else {
                    resultCallBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(),
                            com.dradafen.sdk.common.Error.ERROR_102.getHint());
                }
            }

            @Override
            public void onError(String code, String error) {
                // Errors from the send task reach the caller with their own code and message.
                resultCallBack.onError(code, error);
            }
        });
    }

    /**
     * 获取版本，格式为 T%d.%02d.M%02d.B%03d，
     * 后接标记 _r(正式) / _t(测试) / _p(预发布) 与两位计数；无标记时不追加
     */
    public static String getBleDeviceVersionCode(byte[] data) {
        StringBuilder version = new StringBuilder();
        try {
            // Bytes 0–3 give major, minor, revision and build. Byte 4 holds the type in its top
            // two bits and a count from 0 to 63 in its low six bits. Example: {1, 2, 3, 4, 0x45}
            // gives flag 1 and count 5, so the result is "T1.02.M03.B004_r05".
            int versionMajor = data[0] & 0xFF;
            int versionMinor = data[1] & 0xFF;
            int versionRevision = data[2] & 0xFF;
            int versionBuild = data[3] & 0xFF;
            int versionTestFlag = (data[4] & 0xFF) >> 6;
            int versionTestCount = data[4] & 0x3f;

            // A flag of 0 leaves versionType at 0, so no suffix is added.
            int versionType = 0;
            switch (versionTestFlag) {
                case VERSION_TYPE_RELEASE:
                    versionType = VERSION_TYPE_RELEASE;
                    break;
                case VERSION_TYPE_TEST:
                    versionType = VERSION_TYPE_TEST;
                    break;
                case VERSION_TYPE_PRERELEASE:
                    versionType = VERSION_TYPE_PRERELEASE;
                    break;
            }
            version.append("T").append(versionMajor).append(".")
                    .append(String.format("%02d", versionMinor))
                    .append(".").append("M").append(String.format("%02d", versionRevision))
                    .append(".").append("B").append(String.format("%03d", versionBuild));

            if (versionType == VERSION_TYPE_RELEASE) {
                version.append("_r").append(String.format("%02d", versionTestCount));
            } else if (versionType == VERSION_TYPE_TEST) {
                version.append("_t").append(String.format("%02d", versionTestCount));
            } else if (versionType == VERSION_TYPE_PRERELEASE) {
                version.append("_p").append(String.format("%02d", versionTestCount));
            }


        } catch (Exception e) {
            // A null array or one shorter than five bytes throws here, so the method returns an
            // empty string instead of a partial version.
            e.printStackTrace();
            return "";
        }

        return version.toString();
    }

    /**
     * 组初始化
     */
    public void groupInit(int dstAddress, List<Integer> list, ResultCallBack callback) {
        // The payload is a four-byte header (0x00, 0x00, 0x01, count) followed by each address as
        // two little-endian bytes. The count is cast to a byte, so it wraps above 255. Example:
        // [0xC001, 0xC002] gives 00 00 01 02 01 C0 02 C0.
        byte[] buf = new byte[2 * list.size() + 2 + 2];
        buf[0] = 0x00;
        buf[1] = 0x00;
        buf[2] = 0x01;
        buf[3] = (byte) list.size();
        for (int i = 0; i < list.size(); i++) {
            buf[i * 2 + 4] = (byte) ((list.get(i) & 0xFF));
            buf[i * 2 + 5] = (byte) ((list.get(i) >> 8) & 0xFF);
        }
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(dstAddress)
                .setCommandOpcode(0x0211F9)
                .setCommandResponseOpcode(0x0211FB)
                .setCommandParams(buf)
                .setCommandDelay(1000)
                .setCommandSpace(0)
                .setCommandTimeout(6000), callback);
    }



    /**
     * Asks the send task whether the command now in progress matches this address, opcode and
     * subcode.
     */
    public boolean isCurrentCommand(int address, int opCode, int subcode) {
        return mMsgSendTask.isCurrentCommand(address, opCode, subcode);
    }


    /**
     * 节点重置
     */
    public void resetNote(int address, ResultCallBack callback) {
        // Unlike the state queries, this passes the caller's callback on, so the outcome of the
        // reset reaches the caller.
        controlCommand(new MeshCommandParameter()
        .setCommandAddress(address)
        .setCommandOpcode(Opcode.NODE_RESET.getValue())
        .setCommandResponseOpcode(Opcode.NODE_RESET_STATUS.getValue())
        .setCommandParams(new byte[]{})
        .setCommandDelay(300)
        .setCommandSpace(0)
            .setCommandTimeout(3000), callback);
    }

    public void commandCallFail( ) {
        // The send task owns the pending command state, so it decides what this failure affects.
        mMsgSendTask.commandCallFail();
    }
}
