package com.dradafen.smart.manager.device.manifest;

import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.List;

/**
 * What a product can do and which screens show it; the app registers one per brand and pid
 * through IResource.initDeviceManifest.
 */
public class BaseDeviceManifest {

    public final DeviceConfig deviceConfig = new DeviceConfig();

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    /**
     * The states of this device a scene can start on; null when it offers none.
     */
    public List<CmdConditionModel> getCmdConditionModels() {
        return null;
    }

    /**
     * The actions of this device a scene can run; null when it offers none.
     */
    public List<WisdomActionBean> getWisdomActionBeans() {
        return null;
    }

    public static class DeviceConfig {
        public Class deviceActivityClass;
        public Class groupActivityClass;
        public boolean haveOnOff;
        public boolean haveColor;
        public boolean isHaveMcu;
        public boolean isLowPowerDevice;
        /**
         * The string resource of the product's name.
         */
        public int deviceProductName;

        public Class getDeviceActivityClass() {
            return deviceActivityClass;
        }

        public boolean isHaveOnOff() {
            return haveOnOff;
        }

        public boolean isHaveColor() {
            return haveColor;
        }

        public boolean isHaveMcu() {
            return isHaveMcu;
        }

        public int getDeviceProductName(String pid) {
            return deviceProductName;
        }
    }
}
