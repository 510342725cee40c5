/*
 * Serialises mesh commands so only one is in flight at a time. addCommand either rejects a command
 * or appends it to commandList and calls sendCommand, which posts the head to the Handler after
 * its delay, together with a timeout message. The head is finished by a matching reply in
 * commandCallBack, by commandCallFail, by the timeout, by being skipped, or right after sending to
 * addresses of 49152 and above. Each path calls commandRemove, then commandFlagReset, then
 * sendCommand, so the next command starts only after the old head is gone and its timeout
 * cancelled.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.util.SpUtil;

import android.os.Handler;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 消息发送任务
 */
public class CommandSendTask {
    public static final String TAG = "MsgSendTask";
    public static final int MSG_ERROR_BUSY = -1;//消息繁忙
    public static final int MSG_ERROR_TIMEOUT = -2;//消息超时
    public static final int MSG_ERROR_FAST = -3;//消息发送过快
    public static final int MSG_ERROR_BLUETOOTH_DISABLE = -4;//蓝牙未使能
    public static final int MSG_DEST_TYPE_DEVICE = 0;//消息目标类型 设备
    public static final int MSG_DEST_TYPE_GROUP = 1;//消息目标类型 分组
    public static final int HANDLER_TYPE_MSG = 0;//消息处理类型 发送指令
    public static final int HANDLER_TYPE_TIME = 1;//消息处理类型 消息超时
    public List<MeshCommandParameter> commandList = new ArrayList<>();//消息列表 多条消息队列发送
    /**
     * True from the moment sendCommand posts the head until commandFlagReset runs; while it is
     * set, sendCommand posts nothing.
     */
    public boolean msgHandleing = false;//消息发送顺序控制
    /**
     * Only updated when addCommand accepts a command, and it starts at 0.
     */
    public long lastMsgTime;

    /**
     * @desc constructor of CommandSendTask
     */
    public CommandSendTask() {

    }

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that constructs this
     * object, which must have one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TYPE_MSG:
                    MeshCommandParameter command = (MeshCommandParameter) msg.obj;
                    // A head with nothing to send is dropped without a callback and the queue
                    // moves on, so it cannot block later commands.
                    if (command == null || command.toCommand() == null) {
                        LogUtil.d(TAG, "handleMessage() called with command null !");
                        commandRemove();
                        commandFlagReset();
                        sendCommand();
                        return;
                    }
                    // While the persisted config flag is true, the head is dropped without its
                    // callback being called.
                    Boolean isConfigRunning = (Boolean) SpUtil.getValue(SpUtil.appContext, "state_sigmesh_config", false);
                    LogUtil.d(TAG, "handleMessage() called with " +
                            "发送指令: meshAddress = [" + command.getCommandAddress()
                            + "] opCode = " + Integer.toHexString(command.getCommandOpcode())
                            + " isConfig = " + isConfigRunning);

                    if (!isConfigRunning) {
                        // After sending to an address below 49152, the head stays queued and
                        // msgHandleing stays set until commandCallBack matches a reply or the
                        // timeout message fires.
                        MeshService.getInstance().sendMeshCommand(command.toCommand());
                        // Addresses of 49152 and above get no reply to wait for, so success is
                        // reported right after sending.
                        if (command.getCommandAddress() >= 49152) {
                            if (command.mCallBack != null) {
                                command.mCallBack.onSuccess(null);
                            }
                            commandRemove();
                            commandFlagReset();
                            sendCommand();
                        }
                    } else {
                        LogUtil.d(TAG, "sigmesh config running,stop send cmd!");
                        commandRemove();
                        commandFlagReset();
                        sendCommand();
                    }
                    break;
                case HANDLER_TYPE_TIME:
                    // This fires at delay plus timeout after sendCommand; an empty queue means
                    // nothing is pending, so the message is ignored.
                    if (commandList.size() > 0) {
                        MeshCommandParameter meshCommandParameter = commandList.get(0);
                        if (meshCommandParameter.mCallBack != null) {
                            meshCommandParameter.mCallBack.onError(Error.ERROR_102.getCodeStr(), "command timeout");
                            LogUtil.d(TAG, "handleMessage() called with: 消息超时");
                        }
                        commandRemove();
                        commandFlagReset();
                        sendCommand();
                    }
                    break;
            }
        }
    };

    private void commandRemove() {
        if (commandList.size() > 0) {
            commandList.remove(0);
        }
    }

    /**
     * @desc commandFlagReset
     */
    private void commandFlagReset() {
        // Removing the pending timeout keeps it from firing later against the next command at the
        // head.
        handler.removeMessages(HANDLER_TYPE_TIME);
        msgHandleing = false;
        LogUtil.d(TAG, "commandFlagReset() called commandList size = " + commandList.size());
    }


    /**
     * @desc sendCommand
     */
    private synchronized void sendCommand() {
        if (commandList.size() > 0 && !msgHandleing) {
            LogUtil.d(TAG, "sendCommand() called commandList size = " + commandList.size());
            msgHandleing = true;
            MeshCommandParameter command = commandList.get(0);
            //sigMesh回调超时
            //app接口超时
            long commandTimeout = command.getCommandTimeout();
            // A new Message has what 0, which is HANDLER_TYPE_MSG, so handleMessage treats it as
            // the send step.
            Message message = new Message();
            message.obj = command;
            handler.sendMessageDelayed(message, command.getCommandDelay());
            // For example, a delay of 100 ms and a timeout of 2000 ms sends at 100 ms and times
            // out at 2100 ms unless a reply arrives first.
            handler.sendEmptyMessageDelayed(HANDLER_TYPE_TIME, commandTimeout + command.getCommandDelay());
        }
    }


    public void commandCallBack(int did, int opcode, byte[] params) {
        LogUtil.d(TAG, "commandCallBack() called with: address = [" + did + "], repOpcode = [" + opcode + "]");
        try {
            int subcode = 0;
            int length = params.length;
            if (length > 0) {
                // The first parameter byte, read unsigned, is the subcode that is checked against
                // the head's expected subcode.
                subcode = params[0] & 0xff;
            }
            boolean currentCommand = isCurrentCommand(did, opcode, subcode);
            if (currentCommand) {
                MeshCommandParameter command = commandList.get(0);
                if (command.mCallBack != null) {
                    command.mCallBack.onSuccess(params);
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        } catch (Exception e) {
            // Any exception here, including one from a null params array, is printed and
            // swallowed, and the queue is left as it was.
            e.printStackTrace();
        }

    }

    /**
     * Fails the head with ERROR_108 and advances the queue, the same way a timeout does; with an
     * empty queue it does nothing.
     */
    public void commandCallFail() {
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            if (command.mCallBack != null) {
                command.mCallBack.onError(Error.ERROR_108.getCodeStr(), "command error is busy");
            }
            commandRemove();
            commandFlagReset();
            sendCommand();
        }

    }


    /**
     * @desc addCommand
     */
    public void addCommand(MeshCommandParameter command, ResultCallBack callback) {
        command.mCallBack = callback;
        // With Bluetooth off, the command is reported as failed with ERROR_111 and never queued,
        // although its callback is still stored on it.
        if (!LeBluetooth.getInstance().isEnabled()) {
            LogUtil.d(TAG, "msg error bluetooth not enable");
            if (callback != null) {
                callback.onError(Error.ERROR_111.getCodeStr(), " bluetooth not enable");
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A command that arrives sooner than its own spacing after the last accepted one is
            // rejected with ERROR_110 and does not move lastMsgTime; with a spacing of 200 ms
            // after an accepted call at 1000, a call at 1150 fails and one at 1200 is queued.
            if (currentTimeMillis - lastMsgTime >= command.getCommandSpace()) {
                lastMsgTime = currentTimeMillis;
                commandList.add(command);
                sendCommand();
            } else {
                LogUtil.d(TAG, "msg error sendCommand too fast!!!");
                if (callback != null) {
                    callback.onError(Error.ERROR_110.getCodeStr(), "command sendCommand too fast");
                }
            }
        }


    }

    /**
     * @param meshAddress 目标mesh地址(eleadr)
     * @param opcode      消息操作码
     * @return 是否当前消息回调
     */
    public boolean isCurrentCommand(int meshAddress, int opcode, int subcode) {
        if (commandList.size() > 0) {
            MeshCommandParameter command = commandList.get(0);
            LogUtil.d(TAG, "isCurrentCommand: command RepOpcode" + command.getCommandRepOpcode() + command.getCommandOpSubcode());
            // The reply opcode may match in full or in its low byte, so an expected 0xE3 accepts a
            // reply of 0x1E3; the address must match exactly, and an expected subcode of 0 accepts
            // any subcode.
            return (command.getCommandRepOpcode() == opcode || command.getCommandRepOpcode() == (opcode & 0xff)) && command.getCommandAddress() == meshAddress
                    && (command.getCommandOpSubcode() == 0 ||
                    (command.getCommandOpSubcode() != 0 && command.getCommandOpSubcode() == subcode));
        } else {
            return false;
        }
    }

}
