/*
 * Keeps a static in-memory table of per-device mesh config entries and decodes their stored fields
 * into the bytes and ids that provisioning needs. setAuthData fills the table, keyed by each
 * entry's device address; the table is shared by every caller and never cleared here. The MAC
 * lookups strip colons before searching, so they only find entries stored under a colon-free
 * address. Hex fields are stored as space-separated tokens and decoded one byte per token, while
 * aesCmac and compareConfirm are standalone helpers.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class AuthValueManager {
    public static final String TAG = "AuthValueManager";

    /**
     * 缓存所有设备验证数据
     */
    public static Map<String, MeshConfigInfo.Aligenie> authMap = new HashMap<>();

    /**
     * AES-CMAC of inData under key, always 16 bytes long. key must be a valid AES key length, or
     * init throws.
     */
    public static byte[] aesCmac(byte[] inData, byte[] key) {
        byte[] ret = new byte[16];
        KeyParameter param = new KeyParameter(key);
        AESEngine aesHelper = new AESEngine();
        CMac cmac = new CMac(aesHelper);
        cmac.init(param);
        cmac.update(inData, 0, inData.length);
        cmac.doFinal(ret, 0);
        return ret;
    }

    public static boolean compareConfirm(byte[] confirm, byte[] aConfirm) {
        String aConfirmHex = getHexString(aConfirm);
        String confirmHex = getHexString(confirm);
        LogUtil.d(TAG, "compareConfirm() called with: confirm = [" + aConfirmHex + "], aConfirm = [" + confirmHex + "]");
        // Each byte maps to a fixed three-character token, so the strings are equal exactly when
        // the arrays have the same length and bytes.
        return aConfirmHex.equals(confirmHex);
    }

    public static void setAuthData(List<MeshConfigInfo.Aligenie> aligenieList) {
        for (int i = 0; i < aligenieList.size(); i++) {
            MeshConfigInfo.Aligenie aligenie = aligenieList.get(i);
            LogUtil.d(TAG, "setAuthData() called with: aligenieList = [" + aligenieList + "]");
            // An entry whose address is already present replaces the earlier one, so the last
            // duplicate in the list wins.
            authMap.put(aligenie.getDeviceAddress(), aligenie);
        }
    }

    public static byte[] getCpsData(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getCpsData() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie == null || aligenie.getCpsData() == null) {
            return null;
        }
        // Tokens must be hex separated by single spaces; for example "0a 1b ff" becomes {10, 27,
        // -1}, and a token that is not hex throws NumberFormatException.
        String[] hexBytes = aligenie.getCpsData().split(" ");
        byte[] data = new byte[hexBytes.length];
        for (int i = 0; i < hexBytes.length; i++) {
            int value = Integer.valueOf(hexBytes[i], 16);
            data[i] = (byte) value;
        }
        return data;
    }

    public static byte[] getAuthData(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getAuthData() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        // The result is always 16 bytes: with no entry it is all zeros, and a value with fewer
        // than 16 tokens leaves the trailing bytes zero.
        byte[] data = new byte[16];
        if (aligenie != null) {
            String[] hexBytes = aligenie.getAligenieAuthValue().split(" ");
            for (int i = 0; i < hexBytes.length; i++) {
                int value = Integer.valueOf(hexBytes[i], 16);
                data[i] = (byte) value;
            }
        }
        return data;
    }

    public static int getDeviceId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getDeviceId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            return aligenie.getDid();
        }
        // A missing device yields -1 here, while getDeviceLocalId yields 0 and getProductId yields
        // null, so each caller must test against its own value.
        return -1;
    }

    public static int getDeviceLocalId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getDeviceLocalId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            return aligenie.getLocaDid();
        }
        return 0;
    }

    public static String getProductId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getProductId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            return aligenie.getPid();
        }
        return null;
    }

    public static MeshConfigInfo.Aligenie getAligenie(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getAligenie() called with: mac = [" + mac + "]");
        return authMap.get(mac);
    }

    public static boolean isExistAuth(String address) {
        boolean isExist = false;
        // Unlike the other lookups, this uses the key as given, without removing colons.
        if (authMap.containsKey(address)) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Converts byte array to hex string.
     *
     * @param bytes
     * @return the HexString
     */
    public static String getHexString(byte[] bytes) {
        StringBuilder format = new StringBuilder();
        for (byte aByte : bytes) {
            // Each byte becomes two lowercase hex digits followed by a space, so {0x0a, (byte)
            // 0xff} gives "0a ff " with a trailing space.
            format.append(String.format("%02x", aByte));
            format.append(" ");
        }
        return format.toString();
    }

}
