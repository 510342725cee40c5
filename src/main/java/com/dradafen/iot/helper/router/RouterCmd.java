/*
 * Builds router commands and passes them to DeviceHelper's control call together with the caller's
 * callback.
 */
package com.dradafen.iot.helper.router;

import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Commands to the smart router, sent like any device command.
 */
public class RouterCmd {

    public static void updateRoutePwd(int deviceId, String oldPassword, String newPassword, ResultCallBack callBack) {
        // LinkedHashMap keeps the old-password entry ahead of the new one in the command.
        Map<String, String> cmd = new LinkedHashMap<>();
        cmd.put("set_admin_pwd_old", oldPassword);
        cmd.put("set_admin_pwd", newPassword);
        DeviceHelper.getInstance().control(deviceId, cmd, callBack);
    }

    public static void routeRestart(int deviceId, ResultCallBack callBack) {
        // Uses the single key-value form with value 1.
        DeviceHelper.getInstance().control(deviceId, "set_restart", 1, callBack);
    }
}
