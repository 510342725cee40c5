/*
 * Runs one wisdom, and every wisdom listed in its bindWids, by broadcasting an arrive-event
 * command for each. It first builds a command per wid with CommandBuilder, starting with the
 * model's own wid. It then runs owner.repeatCount rounds. In round 0 each command is also
 * published over MQTT, and in every round each command goes out as a UDP broadcast to port 13860,
 * with a 100 ms pause after every wid. Any other exception ends the run and is only printed.
 */
package app.sdk.impl;

import app.cmd.packet.CommandBuilder;
import app.mqtt.MqttManager2;
import app.udp.UdpClient;

import android.text.TextUtils;

import com.dradafen.smart.bean.result.WisdomModel;

import java.util.HashMap;
import java.util.Map;

public class WisdomExecuteTask implements Runnable {
    /**
     * repeatCount is read again at the start of each round, so changing it on the owner while the
     * task runs changes how many rounds are left.
     */
    public final WisdomImpl owner;
    public final WisdomModel wisdomModel;

    public WisdomExecuteTask(WisdomImpl owner, WisdomModel wisdomModel) {
        this.owner = owner;
        this.wisdomModel = wisdomModel;
    }

    @Override
    public void run() {
        try {
            String bindWids = wisdomModel.getWisdom().getBindWids();
            String command;
            long[] widList;
            Map<Long, String> commandMap = new HashMap<>();
            
            if (TextUtils.isEmpty(bindWids)) {
                // With no bound wisdoms, only the model's own wid is sent.
                widList = new long[]{wisdomModel.getWisdom().getWid()};
                command = CommandBuilder.buildArriveEventCommand(widList[0], wisdomModel.getWisdom().getUserId());
                commandMap.put(widList[0], command);
            } else {
                String[] widStrArray = bindWids.split(",");
                // One slot more than the split parts, with slot 0 holding the model's wid: a
                // bindWids of "12,34" gives a widList of [wid, 12, 34].
                widList = new long[widStrArray.length + 1];
                widList[0] = wisdomModel.getWisdom().getWid();
                command = CommandBuilder.buildArriveEventCommand(widList[0], wisdomModel.getWisdom().getUserId());
                commandMap.put(widList[0], command);
                
                for(int i = 0; i < widStrArray.length; i++) {
                    // Parts are parsed as they are, so "12, 34" with a space throws
                    // NumberFormatException and ends the run before anything is sent.
                    widList[i + 1] = Long.parseLong(widStrArray[i]);
                    command = CommandBuilder.buildArriveEventCommand(widList[i+1], wisdomModel.getWisdom().getUserId());
                    // A wid repeated in bindWids maps to one entry, but widList keeps both copies,
                    // so that wid is sent twice per round.
                    commandMap.put(widList[i + 1], command);
                }
            }
            
            // 控制发包次数
            for (int i = 0; i < owner.repeatCount; i++) {
                for (long wid : widList) {
                    command = commandMap.get(wid);
                    // Every wid has a map entry, so this skips only commands the builder returned
                    // empty or null; such a wid is still followed by the pause.
                    if (!TextUtils.isEmpty(command)) {
                        // 第一次使用mqtt发包
                        if (i == 0) {
                            MqttManager2.getInstance().publishAuto(wid, command);
                        }
                        // 使用udp发包
                        UdpClient udpClient = new UdpClient(0);
                        // The payload is the command's bytes in the platform default charset, and
                        // its length is computed again for the count argument.
                        udpClient.send(13860, app.cmd.packet.UdpConstants.BROADCAST_ADDRESS, command.getBytes(), command.getBytes().length);
                    }
                    try {
                        // 每次发包之间加一个延时
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is printed, and the loop goes on to the next wid.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
