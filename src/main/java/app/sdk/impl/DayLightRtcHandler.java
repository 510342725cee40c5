/*
 * Fills the rtcDevice field of a DayLight supplied by the caller from a command reply, then hands
 * that same object to onSuccess. On errCode -1 the reply's "body" object is read for its
 * "rtcDevice" string. If that read throws JSONException, the value stays empty and success is
 * still reported. Codes 0 and others become errors the same way as in the other handlers of this
 * package.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DayLight;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

/**
 * DayLight RTC 设备结果处理器
 * 作用：
 * 1. 解析结果JSON中的 rtcDevice 字段
 * 2. 将 rtcDevice 设置到 DayLight 对象中
 * 3. 将更新后的 DayLight 对象返回给回调
 */
public class DayLightRtcHandler extends CmdCallback {

    public final ResultCallBack callback;
    /**
     * Changed in place by onResult, so the caller's own reference shows the new rtcDevice as well
     * as the object passed to onSuccess.
     */
    public final DayLight dayLight;

    public DayLightRtcHandler(DeviceImpl device, ResultCallBack callback, DayLight dayLight) {
        this.callback = callback;
        this.dayLight = dayLight;
    }

    @Override
    public void onResult(String message, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            JSONObject jsonObject = RequestBodyUtil.parseJsonObject(message);
            JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
            // Kept when the body has no rtcDevice: a body of {} leads to setRtcDevice("") followed
            // by onSuccess with the unchanged rest of the object.
            String rtcDevice = "";
            try {
                rtcDevice = body.getString("rtcDevice");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dayLight.setRtcDevice(rtcDevice);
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
