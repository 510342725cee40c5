/*
 * Runs when a command's timeout message reaches this handler's looper; msg.what is used as the key
 * into the owner's callback map. A callback with a positive type gets a fresh msgSeqId in its
 * header and is sent again through SendManager, staying in the map. Any other callback receives
 * ERROR_102, is removed from the map, and on channel 2 also has its TCP connection to the
 * destination dropped.
 */
package app.device.command2;

import app.device.command.SendManager;
import app.net.body.RequestBodyUtil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.manager.tcp.TcpManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理指令超时的Handler
 */
public class CommandTimeoutHandler extends Handler {
    public final ParseManager owner;

    public CommandTimeoutHandler(ParseManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the callback was already removed, the timeout message is ignored.
        if (owner.callbacks.containsKey(msg.what)) {
            ParseManager.CmdCallback cmdCallback = owner.callbacks.get(msg.what);
            if (cmdCallback != null) {
                if (cmdCallback.type > 0) {
                    //修改指令msgSeqId
                    String tag2 = "";
                    if (cmdCallback.tag != null) {
                        JSONObject jsonObject = RequestBodyUtil.parseJsonObject(cmdCallback.tag);
                        JSONObject jsonObjectheader = RequestBodyUtil.getJsonObject("header", jsonObject);
                        try {
                            // A new sequence number makes the resent command distinct from the one
                            // that timed out.
                            jsonObjectheader.put("msgSeqId", CommandJson.nextHeaderSeq());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Strips every backslash from the serialized text before it becomes the
                        // new tag.
                        tag2 = jsonObject.toString().replace("\\", "");
                    }
                    // A null tag becomes an empty string before resending.
                    cmdCallback.tag = tag2;
                    SendManager.getInstance().resend(cmdCallback);
                } else {
                    cmdCallback.onResult(null, Error.ERROR_102.getCode());
                    // Removing the callback keeps later timeout messages with the same key from
                    // firing it again.
                    owner.callbacks.remove(msg.what);
                    if (cmdCallback.parameter.getChannel() == 2) {
                        // Only channel 2 holds a TCP connection keyed by destination id, so only
                        // that one is removed.
                        TcpManager.getInstance().removeTcp(cmdCallback.parameter.getDestId());
                    }
                }
            }
        }
    }
}
