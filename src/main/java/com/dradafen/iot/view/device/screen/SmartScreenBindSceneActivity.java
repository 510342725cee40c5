package com.dradafen.iot.view.device.screen;

/**
 * The scenes shown on a smart screen: the bind list of SmartScreenBindDevicesActivity for its
 * scene tiles (bind type 2), whatever the caller passes as intentCode1.
 */
public class SmartScreenBindSceneActivity extends SmartScreenBindDevicesActivity {
    @Override
    protected int getStartType1() {
        return ScreenSceneBindActivity.BIND_TYPE_SCENE;
    }
}
