/*
 * Sets up the music product: its detail activity, an on/off flag, the product name, and a single
 * switch action that scenes can offer, labelled from resources at construction.
 */
package com.dradafen.iot.manifest.music;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class MusicBackgroundManifest extends AbstractDeviceManifest {

    public MusicBackgroundManifest() {
        deviceConfig.deviceActivityClass = MusicBackgroundActivity.class;
        deviceConfig.haveOnOff = true;
        deviceConfig.deviceProductName = R.string.manifest_product_music_background;
        wisdomActionBeans.add(new WisdomActionBean(Utils.getApp().getString(R.string.manifest_action_switch), SWITCH_OP));
    }
}
