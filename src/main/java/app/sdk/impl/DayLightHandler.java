/*
 * Turns a device command reply into a DayLight object for a ResultCallBack. An errCode of -1
 * counts as success: the message is parsed as JSON, its "body" object is taken through
 * RequestBodyUtil, and Gson maps that body onto DayLight. Any exception in that parsing is
 * reported as ERROR_103. An errCode of 0 is also reported as ERROR_103, and any other code is
 * reported with its own code string and the hint Error.getError gives for it.
 */
package app.sdk.impl;

import com.google.gson.Gson;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DayLight;

import org.json.JSONObject;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

/**
 * DayLight 结果处理器
 * 将结果JSON的body部分解析为 DayLight 对象
 */
public class DayLightHandler extends CmdCallback {

    /**
     * When non-null, it gets exactly one onSuccess or onError per onResult call; when null,
     * replies are dropped.
     */
    public final ResultCallBack callback;

    /**
     * The device argument is not kept; only the callback is stored.
     */
    public DayLightHandler(DeviceImpl device, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String message, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            // Stays null if parsing fails, in which case onError is delivered instead of onSuccess.
            DayLight dayLight = null;
            try {
                JSONObject jsonObject = new JSONObject(message);
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
                String json = body.toString();
                // A fresh Gson is used for each reply, and it fills the DayLight fields whose
                // names match keys in the body.
                Gson gson = new Gson();
                dayLight = gson.fromJson(json, DayLight.class);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                return;
            }
            callback.onSuccess(dayLight);
        } else {
            if (errCode == 0) {
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            } else {
                callback.onError(StringUtil.formatWithDefault(errCode, ""),
                        Error.getError(errCode).getHint());
            }
        }
    }
}
