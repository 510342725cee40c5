/*
 * Drives one firmware update through MeshService and relays its outcome to a MeshOTACallBack, and
 * provides static helpers to check a firmware header and compare version strings. The
 * three-argument startOTA registers this object for the success, progress, failure and
 * scan-timeout events and then starts the transfer. performed maps each event to the callback,
 * unregisters on each outcome event and clears isRunning for success, failure and scan timeout.
 * The four-argument startOTA checks the header and strips a 128-byte prefix before calling the
 * three-argument form. Each run overwrites the stored callback, so only one run is tracked at a
 * time.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.sdk.impl.SigMeshManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.OtaDeviceInfo;

public class MeshOTA implements EventListener<String> {
    public static final String TAG = "MeshOTA";
    public boolean isRunning = false;

    public MeshOTACallBack sigMeshOTACallBack;
    public static final int CONFIG_RESULT_FAIL = -1;

    public static final int CONFIG_RESULT_SUCCESS = 1;

    public static final int CONFIG_STATE_NORMAL = 0;

    public static final int CONFIG_STATE_PROVISIONED = 1;

    public MeshOTA() {
    }

    public static boolean checkHead(byte[] firmwareData) {
        byte[] head = new byte[4];
        // Throws for arrays shorter than four bytes; the four-argument startOTA catches this and
        // reports ERROR_109.
        System.arraycopy(firmwareData, 0, head, 0, head.length);
        StringBuilder hex = new StringBuilder("");
        for (byte b : head) {
            int v = b & 0xFF;
            if (v < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(v) + " ");
        }
        // Each byte becomes two upper-case hex digits, so the check passes only when the first
        // four bytes match this signature exactly.
        return hex.toString().replace(" ", "").toUpperCase().equals("5AA5FEEF");
    }

    public static boolean checkVersion(String oldVersion, String newVersion) {
        try {
            oldVersion = completionVersion(oldVersion);
            newVersion = completionVersion(newVersion);
            // T5.00.0705_p06.bin
            // T5.00.0705_p02.bin
            String checkOldProject = oldVersion.substring(0, 5);
            String checkNewProject = newVersion.substring(0, 5);
            // Fixed positions after completion: substring(0,5) is the project, 6-9 and 10-14 are
            // the two numbered fields, 15 is a letter and 16-18 are two digits. Strings too short
            // throw and end in false.
            if (checkNewProject.equals(checkOldProject)) {
                int monthDiff = newVersion.substring(6, 9).compareTo(oldVersion.substring(6, 9));

                int dayDiff = newVersion.substring(10, 14).compareTo(oldVersion.substring(10, 14));

                int versionThreeDiff = newVersion.substring(16, 18).compareTo(oldVersion.substring(16, 18));

                String oldPtOrR = oldVersion.substring(15, 16);
                String newPtOrR = newVersion.substring(15, 16);

                // The letter rule allows the same letter, any move to r, and p to t or t to p. For
                // example, an old r and a new p is refused however much newer the digits are.
                boolean isSuitable = oldPtOrR.equals(newPtOrR) || newPtOrR.equals("r") || (oldPtOrR.equals("p") && newPtOrR.equals("t")) || oldPtOrR.equals("t") && newPtOrR.equals("p");

                // The first field that differs decides, in the order month, build, last two digits;
                // fields compare as strings. Example: p05 to t06
                // gives true.
                int firstDiff = monthDiff != 0 ? monthDiff : (dayDiff != 0 ? dayDiff : versionThreeDiff);
                if (firstDiff <= 0 || !isSuitable) {
                    //日期没更新  时间没更新  版本没有升级
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the project prefixes differ or parsing threw.
        return false;

    }

    //补齐升级包版本
    public static String completionVersion(String version) {
        // A 14-character version gets the suffix _t00, giving the 18 characters that checkVersion
        // indexes into; other lengths pass through unchanged.
        if (version.length() == 14) {
            version = version + "_t00";
        }
        return version;
    }


    public static String parseVersion(byte[] firmwareData) {
        // The length byte at index 9 has its low bit cleared, so a value of 15 copies 14 bytes
        // starting at index 10. The bytes are decoded with the platform default charset.
        byte[] version = new byte[firmwareData[9] & 0xFE];
        System.arraycopy(firmwareData, 10, version, 0, version.length);
        return new String(version);
    }

    /**
     * Prints the parsed version of a sample header and the result of one version comparison to the
     * console.
     */
    public static void main(String[] args) {
        byte[] t = new byte[]{90, -91, -2, -17,
                -13, -99, 45, -82, 0, 19, 84,
                53, 46, 48, 48, 46,
                77, 48, 48, 46, 66, 48, 48, 49, 95, 116
                , 48, 54, 0, 0,
                0, 0,
        };
        String version = parseVersion(t);
        System.out.println(version);

        String oldVer = "T5.00.M00.B001_p05";

        String newVer = "T5.00.M00.B001_t06";
        newVer = completionVersion(newVer);
        boolean b = checkVersion(oldVer, newVer);
        System.out.println(b);
    }

    private void unregisterConfigEvent() {
        SigMeshManager.getInstance().removeEventListener2(this);
        LogUtil.d(TAG, "unregisterConfigEvent() called");
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void performed(Event<String> event) {
        // DISCONNECTED and OTA_PROGRESS return early and leave isRunning unchanged; the other
        // three handled events break to the line that clears it.
        switch (event.getType()) {
            case "com.telink.sig.mesh.DISCONNECTED":
                unregisterConfigEvent();
                sigMeshOTACallBack.onFail(Error.ERROR_114.getCode());
                LogUtil.d(TAG,"EVENT_TYPE_DISCONNECTED");
                return;
            case "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT":
                unregisterConfigEvent();
                sigMeshOTACallBack.onFail(Error.ERROR_115.getCode());
                MeshService.getInstance().idle(true);
                LogUtil.d(TAG,"SCAN_TIMEOUT");
                break;
            case "com.telink.sig.mesh.OTA_SUCCESS":
                unregisterConfigEvent();
                MeshService.getInstance().idle(false);
                sigMeshOTACallBack.onSuccess();

                LogUtil.d(TAG,"EVENT_TYPE_OTA_SUCCESS");
                break;
            case "com.telink.sig.mesh.OTA_FAIL":
                unregisterConfigEvent();
                MeshService.getInstance().idle(true);
                sigMeshOTACallBack.onFail(Error.ERROR_FAIL.getCode());
                LogUtil.d(TAG,"EVENT_TYPE_OTA_FAIL");
                break;
            case "com.telink.sig.mesh.OTA_PROGRESS":
                // The progress event is cast to OtaEvent to read the device's progress value,
                // which goes to the callback unchanged.
                OtaEvent deviceOtaEvent = (OtaEvent) event;
                OtaDeviceInfo deviceInfo = deviceOtaEvent.getDeviceInfo();
                sigMeshOTACallBack.onProgress(deviceInfo.progress);
                LogUtil.d(TAG,"EVENT_TYPE_OTA_PROGRESS = ["+deviceInfo.progress+"]");
                return;
            default:
                return;
        }
        isRunning=false;

    }

    public void registerConfigEvent() {
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.OTA_SUCCESS", this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.OTA_PROGRESS", this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.OTA_FAIL", this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
        LogUtil.d(TAG, "registerConfigEvent() called");
    }


    public void startOTA(String mac, String meshPath, byte[] firmwareFile, MeshOTACallBack sigMeshOTACallBack) {
        try {

            if (!checkHead(firmwareFile)) {
                sigMeshOTACallBack.onFail(Error.ERROR_112.getCode());
                LogUtil.d(TAG,"checkHead is error");
                return;
            }
            parseVersion(firmwareFile);

            // The first 128 bytes are dropped, so a 10,240-byte file sends 10,112 bytes. A file
            // under 128 bytes throws here and is reported as ERROR_109.
            int firmLength = firmwareFile.length - 128;
            byte[] firmwareData = new byte[firmLength];
            System.arraycopy(firmwareFile, 128, firmwareData, 0, firmLength);
            startOTA(mac, firmwareData, sigMeshOTACallBack);
        } catch (Exception e) {
            e.printStackTrace();
            sigMeshOTACallBack.onFail(Error.ERROR_109.getCode());

        }


    }

    public void startOTA(String mac, byte[] firmware, MeshOTACallBack sigMeshOTACallBack) {
        try {
            LogUtil.d(TAG, "startOTA() called with: mac = [" + mac + "], firmware = [" + firmware.length + "], sigMeshOTACallBack = [" + sigMeshOTACallBack + "]");

            this.sigMeshOTACallBack = sigMeshOTACallBack;
            // Listeners are registered before the transfer starts so early events are received;
            // isRunning is set only after startOta returns without throwing.
            registerConfigEvent();
            MeshService.getInstance().startOta(mac, firmware);
            isRunning = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
