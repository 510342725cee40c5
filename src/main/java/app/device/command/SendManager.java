/*
 * Builds device commands and hands them to a thread pool for sending, after an optional
 * per-destination rate check. dispatch is the entry point for every send helper: it rejects a null
 * parameter, drops a command sent to the same destination too soon after the last accepted one,
 * reads the tokenId from the command's JSON header and queues a SendTask. That task calls back
 * into deliver to register the reply callback with ParseManager and into broadcast to start UDP
 * repeats. Each helper pairs one CommandBuilder call with a CmdParameter: setFilter(false) skips
 * the rate check, setSpace(0L) makes it never drop, and setChannel(3) sets both transport bits.
 */
package app.device.command;

import android.text.TextUtils;

import app.cmd.packet.CommandBuilder;
import app.cmd.packet.DeviceDataManager;
import app.device.command2.ParseManager;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;

import com.google.gson.Gson;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Map;

import org.json.JSONObject;

public class SendManager {

    public static volatile SendManager instance;
    /**
     * Time and destination of the last command that passed the rate check; dropped commands update
     * neither.
     */
    public long lastSendTime;
    public int lastDestId;

    public SendManager() {
        lastSendTime = 0;
    }


    public static SendManager getInstance() {
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null) {
                    instance = new SendManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so the compare-and-update of lastSendTime and lastDestId cannot interleave
     * between callers.
     */
    public synchronized void dispatch(String cmd, CmdParameter parameter, ParseManager.CmdCallback callback) {
        if (parameter == null) {
            // A null parameter is reported through the callback with ERROR_101 and nothing is
            // sent.
            callback.onResult(null, com.dradafen.sdk.common.Error.ERROR_101.getCode());
            return;
        }
        if (parameter.isFilter()) {
            int destId = parameter.getDestId();
            long space = parameter.getSpace();
            boolean needDrop = false;
            // With space 500 and a send to device 7 at time 1000, another send to 7 at 1300 is
            // dropped, one at 1600 passes and resets the time, and a send to device 8 at 1300
            // passes and makes 8 the last destination; Math.abs also drops within the window if
            // the clock goes backwards.
            long now = System.currentTimeMillis();
            //同一设备间隔小于space毫秒,则忽略不发送
            if ((Math.abs(now - lastSendTime) < space) && (lastDestId == destId)) {
                needDrop = true;
                LogUtil.d("SendManager", "防止同一设备" + space + "毫秒内发送指令");
            } else {
                lastSendTime = now;
                lastDestId = destId;
            }
            if (needDrop) {
                // 发送空回调，不发送
                if (callback != null) {
                    // The caller learns of the drop through ERROR_110 instead of a reply.
                    callback.onResult(null, com.dradafen.sdk.common.Error.ERROR_110.getCode());
                }
                LogUtil.d("SendManager", "send: checkFastCmd 被过滤");
                return;
            }
        }

        JSONObject jsonObject = RequestBodyUtil.parseJsonObject(cmd);
        JSONObject headerObj = RequestBodyUtil.getJsonObject("header", jsonObject);
        // tokenId stays 0 when the command has no header object or the header maps to null.
        int tokenId = 0;
        if (headerObj != null) {
            String headerStr = headerObj.toString();
            Gson gson = new Gson();
            Header header = gson.fromJson(headerStr, Header.class);
            if (header != null) {
                tokenId = header.tokenId;
            }
        }
        // Sending runs on the pool, so dispatch returns before the command goes out.
        SdkCore.getInstance().threadPool.execute(new SendTask(this, parameter, tokenId, cmd, callback));
    }


    /**
     * Stores the command and parameter on the callback so resend can replay them, then registers
     * it under tokenId with the parameter's timeout; a null callback registers nothing.
     */
    public final void deliver(int tokenId, String cmd, CmdParameter parameter, ParseManager.CmdCallback callback) {
        if (callback != null) {
            callback.parameter = parameter;
            callback.tag = cmd;
            ParseManager.getInstance().addCallback(tokenId, parameter.getTimeout(), callback);
        }
    }

    /**
     * Starts a pool task that sends the command repeatCount times over UDP broadcast.
     */
    public final void broadcast(String cmd, int repeatCount) {
        SdkCore.getInstance().threadPool.execute(new UdpBroadcastTask(this, repeatCount, cmd));
    }

    public void sendControl(int destId, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildMcuInfoCommand(destId)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .create()
                , callback);
    }

    /**
     * Uses the caller's parameter unchanged, so filtering, channel and timeout are whatever the
     * caller set.
     */
    public void sendQueryMap(int destId, String actionType, Map<String, String> paramMap
            , CmdParameter parameter
            , ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildSetFunctionCommand(destId, actionType, paramMap)
                , parameter
                , callback);
    }

    public void sendQuery(int destId, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildGetBleMeshInfoCommand(destId)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setFilter(false)
                        .create()
                , callback);
    }

    public void sendFlag(int destId, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildQueryBleOnlineCommand(destId)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .create()
                , callback);
    }

    public void sendHold(int destId, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildDeleteObjectCommand(destId)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .create()
                , callback);
    }

    public void sendControlChannel(int destId, String key, ParseManager.CmdCallback callback) {
        // Space 0 makes the window test false for any elapsed time, so this command is never
        // dropped even though filtering stays on.
        dispatch(CommandBuilder.buildSetBlePasswordCommand(destId, key)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setChannel(3)
                        .setSpace(0L)
                        .create()
                , callback);
    }

    public void sendStringChannel(int destId, String key, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildStartBleConfigCommand(destId, key)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setChannel(3)
                        .create()
                , callback);
    }

    public void sendQueryWithChannel(int destId, String key, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildScanBleCommand(destId, key)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setChannel(3)
                        .create()
                , callback);
    }

    public void sendMapCmd(int destId, String key, Map<String, String> paramMap
            , ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildAddObjectCommand(destId, key, paramMap)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .create()
                , callback);
    }

    public void sendRefresh(int destId, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildQueryRoleCommand(destId)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setFilter(false)
                        .create()
                , callback);
    }

    public void sendDayLight(int destId, DayLight dayLight, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildSetDaylightCommand(destId, dayLight)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .create()
                , callback);
    }

    /**
     * Sends only when DeviceDataManager knows the device; returns null for an unknown device, and
     * an empty command is returned without being sent.
     */
    public String getStatus(int destId, int channel, ParseManager.CmdCallback callback) {
        DeviceModel deviceInfo = DeviceDataManager.getInstance().getDeviceById(destId);
        String commandStr = null;
        CmdParameter.Builder builder = new CmdParameter.Builder()
                .setDestId(destId)
                .setChannel(channel);

        if (deviceInfo != null) {
            commandStr = CommandBuilder.buildGetAttrCommand(destId);
            if (!TextUtils.isEmpty(commandStr)) {
                dispatch(commandStr, builder.create(), callback);
            } else {
                LogUtil.e("SendManager", "getStatus: 获取的cmd==null");
            }
        }
        return commandStr;

    }


    public void sendPlain(int destId, ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildGetDaylightCommand(destId)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .create()
                , callback);
    }

    public void sendStringCmd(int destId, String cmd, ParseManager.CmdCallback callback) {
        // As with sendControlChannel, this goes out on both channels and is never throttled.
        dispatch(CommandBuilder.buildPollingBleCommand(destId, cmd)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setChannel(3)
                        .setSpace(0L)
                        .create()
                , callback);
    }

    public void sendMapCmdWith(int destId, String actionType, Map<String, String> cmdMap
            , CmdParameter parameter
            , ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildGetFunctionCommand(destId, actionType, cmdMap)
                , parameter
                , callback);
    }

    public void sendParamMap(CmdParameter parameter
            , Map<String, Object> paramMap
            , ParseManager.CmdCallback callback) {
        dispatch(CommandBuilder.buildSetCommand(parameter.getDestId(), paramMap)
                , parameter
                , callback);
    }

    public void sendByParameter(CmdParameter parameter, ParseManager.CmdCallback callback) {
        // Checked here too because the parameter is read to build the command before dispatch sees
        // it.
        if (parameter == null) {
            callback.onResult(null, com.dradafen.sdk.common.Error.ERROR_101.getCode());
            return;
        }
        dispatch(CommandBuilder.buildControlCommand(parameter.getDestId()
                , parameter.getDestTypeString()
                , parameter.getCmdMap())
                , parameter, callback);
    }

    /**
     * Replays the command and parameter that deliver stored on the callback, after decrementing
     * its type field; the replay passes the rate check again and may be dropped with ERROR_110.
     */
    public void resend(ParseManager.CmdCallback callback) {
        LogUtil.d("SendManager", "reSend() called with: onMsgCallBack = [" + callback + "]");
        if (callback != null) {
            callback.type--;
            dispatch(callback.tag, callback.parameter, callback);
        }

    }

    /**
     * setFilter(false) lets this query through even right after another command to the same
     * destination.
     */
    public void sendWithChannelNoFilter(int destId, int channel, ParseManager.CmdCallback onMsgCallBack) {
        dispatch(CommandBuilder.buildGetSceneCommand(destId, channel)
                , new CmdParameter.Builder()
                        .setDestId(destId)
                        .setFilter(false)
                        .create()
                , onMsgCallBack);
    }
}
