/*
 * Carries out the transport step for one dispatched command on a pool thread. For a single device
 * it registers the reply callback, then publishes over MQTT, TCP or both to that device's main
 * device. For a group it broadcasts over UDP and publishes to the group over MQTT when that bit is
 * set. It also sends per-member copies over TCP to members that need them. Channel 0 picks a route
 * from current connectivity; otherwise bit 1 selects MQTT and bit 2 TCP, and destination types
 * other than 0 and 1 send nothing.
 */
package app.device.command;

import app.cmd.packet.DeviceDataManager;
import app.device.command2.ParseManager;
import app.manager.data.GroupDataManager;
import app.mqtt.MqttManager2;
import app.sdk.SdkCore;
import app.util.NetworkUtils2;

import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.List;

public class SendTask implements Runnable {
    public final SendManager sendManager;
    public final CmdParameter parameter;
    public final int tokenId;
    public final String cmd;
    public final ParseManager.CmdCallback callback;

    public SendTask(SendManager sendManager, CmdParameter parameter, int tokenId, String cmd, ParseManager.CmdCallback callback) {
        this.sendManager = sendManager;
        this.parameter = parameter;
        this.tokenId = tokenId;
        this.cmd = cmd;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.d("SendManager", Thread.currentThread().getName() + "正在执行。。。");
        if (parameter.getDestType() == 0) {
            // The main device id drives both the TCP connection check and both sends.
            int did = DeviceDataManager.getInstance().getMainDeviceId(parameter.getDestId());
            // The callback is registered before sending, so a fast reply can already be matched by
            // tokenId.
            sendManager.deliver(tokenId, cmd, parameter, callback);
            boolean tcpConnected = TcpManager.getInstance().isTcpConnected(did);
            int channel;
            if (parameter.getChannel() == 0) {
                // With no channel given, a live TCP connection to the main device selects TCP (2),
                // otherwise MQTT (1).
                channel = (tcpConnected ? 2 : 1);
            } else {
                channel = parameter.getChannel();
            }
            // bit 1: MQTT, bit 2: TCP
            if ((channel & 1) == 1) {
                MqttManager2.getInstance().publishDevice(did, cmd);
            }
            if ((channel & 2) == 2) {
                TcpManager.getInstance().sendTcp(did, cmd);
            }
            LogUtil.d("SendManager", "send() called with: channel = [" + CmdParameter.getChannelStr(channel) + "], did = [" + did + "], cmd = [" + cmd + "]");
        } else if (parameter.getDestType() == 1) {
            // MQTT counts as offline when it is not really connected or the phone has no network.
            boolean mqttOffline = !(MqttManager2.getInstance().isRealConnect() && NetworkUtils2.isNetworkConnected(SdkCore.getApplication()));
            LogUtil.d("SendManager", "MQTTManager.getInstance().isRealConnect() called = " + MqttManager2.getInstance().isRealConnect() + " NetStatusUtil.isNetworkConnected = " + NetworkUtils2.isNetworkConnected(SdkCore.getApplication()));
            int channel;
            if (parameter.getChannel() == 0) {
                // With no channel given, the group goes over TCP (2) when MQTT is offline and over
                // MQTT (1) otherwise.
                channel = mqttOffline ? 2 : 1;
            } else {
                channel = parameter.getChannel();
            }
            // No callback is registered for group commands, so no reply is awaited on this path.
            if ((channel & 1) == 1) {
                // Each enabled path starts its own three-packet UDP broadcast, so channel 3
                // broadcasts twice.
                sendManager.broadcast(cmd, 3);
                MqttManager2.getInstance().publishCmd(parameter.getDestId(), parameter.getDestTypeString(), cmd);
                GroupModel groupModel = GroupDataManager.getInstance().getGroupById(parameter.getDestId());
                if (groupModel != null) {
                    List<GroupDevice> deviceList = groupModel.getGroupDeviceList();
                    for (int i = 0; i < deviceList.size(); i++) {
                        int did = deviceList.get(i).getDid();
                        int mDeviceId = DeviceDataManager.getInstance().getMainDeviceId(did);
                        DeviceModel mModel = DeviceDataManager.getInstance().getDeviceById(did);
                        // Besides the group publish, members whose status is 9 also get their own
                        // copy over TCP through their main device.
                        if (mModel != null && mModel.getDeviceStatus() == 9) {
                            // The group address, destTypeString followed by the group id, is
                            // replaced with "d/" plus the member id, so member 12 receives a copy
                            // addressed to d/12.
                            String newCmd = cmd.replace(parameter.getDestTypeString() + parameter.getDestId(), "d/" + did);
                            TcpManager.getInstance().sendTcp(mDeviceId, newCmd);
                            LogUtil.d("SendManager", "send() called with: channel = [tcp], did = [" + mDeviceId + "], cmd = [" + newCmd + "]");
                        }
                    }
                }
            }
            if ((channel & 2) == 2) {
                sendManager.broadcast(cmd, 3);
                GroupModel groupModel = GroupDataManager.getInstance().getGroupById(parameter.getDestId());
                if (groupModel != null) {
                    List<GroupDevice> deviceList = groupModel.getGroupDeviceList();
                    for (int i = 0; i < deviceList.size(); i++) {
                        int did = deviceList.get(i).getDid();
                        int mDeviceId = DeviceDataManager.getInstance().getMainDeviceId(did);
                        DeviceModel deviceInfo = DeviceDataManager.getInstance().getDeviceById(did);
                        // On the TCP path only members that do not support groups get an
                        // individual copy.
                        if (deviceInfo != null && !deviceInfo.supportGroup()) {
                            String newCmd = cmd.replace(parameter.getDestTypeString() + parameter.getDestId(), "d/" + did);
                            TcpManager.getInstance().sendTcp(mDeviceId, newCmd);
                            LogUtil.d("SendManager", "send() called with: channel = [tcp], did = [" + mDeviceId + "], cmd = [" + newCmd + "]");
                        }
                    }
                }
            }
        }
    }
}
