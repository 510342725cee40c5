/*
 * Carries device identity fields read from the query parameters of a URI, such as one decoded from
 * a QR code, or derived from a product id string through DeviceIdParser. The constructor copies
 * each parameter as it is. toQRInfo fills vendor, brand name, type and subtype from an id, and
 * getDeviceName looks up a display string resource for the PID field. toReqInfo hands vendor,
 * type, subtype and SN on to a ReqInfo request object.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import app.cmd.product.DeviceIdParser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class QRInfo implements Serializable {

    public static final String KEY = "QRInfo";

    public String M;
    public String VID;
    public String WIRELESS;
    public String TYPE;
    public String SUBTYPE;
    public String VERSION;
    public String MODE;
    public String SN;
    public String PID;
    public String P;
    public String T;

    public QRInfo() {
    }

    /**
     * Any parameter missing from the URI leaves its field null, except SN.
     */
    public QRInfo(Uri uri) {
        this.M = uri.getQueryParameter("M");
        this.VID = uri.getQueryParameter("VID");
        this.WIRELESS = uri.getQueryParameter("WIRELESS");
        this.TYPE = uri.getQueryParameter("TYPE");
        this.SUBTYPE = uri.getQueryParameter("SUBTYPE");
        this.VERSION = uri.getQueryParameter("VERSION");
        this.MODE = uri.getQueryParameter("MODE");
        // SN becomes an empty string when the parameter is missing, so SN read right after this
        // constructor is never null; setSN can still store null later.
        this.SN = uri.getQueryParameter("SN") == null ? "" : uri.getQueryParameter("SN");
        this.PID = uri.getQueryParameter("PID");
        this.P = uri.getQueryParameter("P");
        this.T = uri.getQueryParameter("T");
    }

    /**
     * A null PID throws NullPointerException at the length check. The argument is only used for
     * lookups, so the PID field of the returned object stays null.
     */
    public static QRInfo toQRInfo(String PID) {
        QRInfo qrInfo = new QRInfo();
        // A 12-character id gets "01" appended to make 14 characters before parsing, for example
        // ABCDEF123456 becomes ABCDEF12345601; ids of any other length pass through unchanged.
        if (PID.length() == 12) {
            PID = PID + "01";
        }
        // A failed brand lookup is caught, leaving VID and M null. The type and subtype lookups
        // below run outside the try, so their exceptions reach the caller.
        try {
            qrInfo.setVID(DeviceIdParser.getInstance().parseBrand(PID).getIndex() + "");
            qrInfo.setM(DeviceIdParser.getInstance().parseBrand(PID).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        qrInfo.setTYPE(DeviceIdParser.getInstance().getProductCode(PID));
        qrInfo.setSUBTYPE(DeviceIdParser.getInstance().getVersionCode(PID));
        return qrInfo;
    }

    /**
     * Resolves a string resource id from the manifest entry for PID and returns "" if any step
     * throws, for example when there is no manifest or the resource id is unknown.
     */
    public String getDeviceName(Context context) {
        String deviceName = "";
        try {
            deviceName = context.getString(DeviceIdParser.getInstance().getManifest(PID).getDeviceConfig().getDeviceProductName(PID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (!TextUtils.isEmpty(SN) && !"null".equalsIgnoreCase(SN)) {
            try {
                SN.substring(SN.length() - 2, SN.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceName;
    }

    public String getM() {
        return M;
    }

    public String getMODE() {
        return MODE;
    }

    public String getP() {
        return P;
    }

    public String getPID() {
        return PID;
    }

    public String getSN() {
        return SN;
    }

    public String getSUBTYPE() {
        return SUBTYPE;
    }

    public String getT() {
        return T;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getVID() {
        return VID;
    }

    public String getWIRELESS() {
        return WIRELESS;
    }

    public void setM(String M) {
        this.M = M;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public void setP(String p) {
        P = p;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setSUBTYPE(String SUBTYPE) {
        this.SUBTYPE = SUBTYPE;
    }

    public void setT(String t) {
        T = t;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public void setWIRELESS(String WIRELESS) {
        this.WIRELESS = WIRELESS;
    }

    public ReqInfo toReqInfo() {
        ReqInfo info = new ReqInfo();
        info.setVendorId(VID);
        info.setType(TYPE);
        info.setSubtype(SUBTYPE);
        // Falls back to twelve zeros when SN is null or empty; the literal text "null" is passed
        // on unchanged.
        info.setMac(SN != null && !SN.isEmpty() ? SN : "000000000000");
        return info;
    }

    @Override
    public String toString() {
        return "QRInfo{" +
                "M='" + M + '\'' +
                ", VID='" + VID + '\'' +
                ", WIRELESS='" + WIRELESS + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", SUBTYPE='" + SUBTYPE + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", MODE='" + MODE + '\'' +
                ", SN='" + SN + '\'' +
                ", PID='" + PID + '\'' +
                '}';
    }
}
