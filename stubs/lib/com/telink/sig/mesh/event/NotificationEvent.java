// Stand-in for the Telink SIG mesh SDK notification event: its type follows the status opcode.
package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.Opcode;

public class NotificationEvent extends Event<String> {
    public static final String EVENT_TYPE_NOTIFICATION = "com.telink.sig.mesh.EVENT_TYPE_NOTIFICATION_RSP";

    public final byte[] rawData;
    private final NotificationInfo notificationInfo;

    public NotificationEvent(Object sender, byte[] rawData, NotificationInfo notificationInfo) {
        super(sender, typeOf(notificationInfo));
        this.rawData = rawData;
        this.notificationInfo = notificationInfo;
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    private static String typeOf(NotificationInfo info) {
        if (info == null) {
            return EVENT_TYPE_NOTIFICATION;
        }
        if (info.opcode == Opcode.G_ONOFF_STATUS.getValue()) {
            return "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS";
        } else if (info.opcode == Opcode.CFG_MODEL_PUB_STATUS.getValue()) {
            return "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS";
        } else if (info.opcode == Opcode.CFG_MODEL_SUB_STATUS.getValue()) {
            return "com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM";
        } else if (info.opcode == Opcode.NODE_RESET_STATUS.getValue()) {
            return "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM";
        }
        return EVENT_TYPE_NOTIFICATION;
    }
}
