package com.dradafen.iot.manager.resource;

import com.dradafen.iot.BuildConfig;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The brands (vendors) whose devices this app adds and controls: the build's vendor codes, four
 * hex digits each, which lead every branded product id ("0002" + "0104000E01").
 */
public class VendorManager {
    private static VendorManager instance;

    public static synchronized VendorManager getInstance() {
        if (instance == null) {
            instance = new VendorManager();
        }
        return instance;
    }

    public List<BrandResult.BrandBean> getBrandBeans() {
        List<BrandResult.BrandBean> beans = new ArrayList<>();
        for (String code : BuildConfig.VENDOR_CODES) {
            BrandResult.BrandBean bean = new BrandResult.BrandBean();
            bean.setBrandCode(code);
            bean.setBrandName(getBrandName(code));
            beans.add(bean);
        }
        return beans;
    }

    public List<String> getBrandCodes() {
        return new ArrayList<>(Arrays.asList(BuildConfig.VENDOR_CODES));
    }

    /**
     * The vendor code that leads a branded product id, or the build's first code for a bare one.
     */
    public String getBrandCodeByPid(String pid) {
        if (pid != null && pid.length() >= 14) return pid.substring(0, 4);
        return BuildConfig.VENDOR_CODES[0];
    }

    /**
     * The brand's short name, which also starts the Wi-Fi name of its devices' hotspots.
     */
    public String getBrandName(String brandCode) {
        try {
            return BrandType.getType(Integer.parseInt(brandCode, 16)).getName();
        } catch (RuntimeException e) {
            return BrandType.SYKJ.getName();
        }
    }
}
