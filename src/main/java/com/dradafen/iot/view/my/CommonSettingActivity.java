/*
 * Extends MySettingActivity with its own layout and items while reusing the parent's cacheSize,
 * clearCache and logout. initVariables does not call the parent's, so only this layout's items are
 * set up. The overridden showCacheSize is what the parent's clearCache calls after clearing, so
 * siCache is the item that gets refreshed.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.manridy.applib.utils.SPUtil;

/**
 * The general settings: homes, rooms, the device sound switch (kept on the phone), the profile,
 * the cache and logging out.
 */
public class CommonSettingActivity extends MySettingActivity {
    /**
     * Preference key for the sound switch; it is read with default true, so sound counts as on
     * until the user turns it off.
     */
    static final String DEVICE_VOICE_KEY = "data_device_voice_enable";
    DeviceSettingItem siManagerHome;
    DeviceSettingItem siManagerRoom;
    DeviceSettingItem siDeviceVoice;
    DeviceSettingItem siInfo;
    DeviceSettingItem siCache;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_setting);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.common_title_setting));
    }

    @Override
    protected void initVariables() {
        siManagerHome.setItemTitle(R.string.home_manager_page_title);
        siManagerRoom.setItemTitle(R.string.room_manager_page_title);
        siDeviceVoice.setItemTitle(R.string.common_setting_page_voice);
        siInfo.setItemTitle(R.string.common_setting_page_info);
        siCache.setItemTitle(R.string.my_setting_page_cache);
        siDeviceVoice.setItemNextGone(false);
        siDeviceVoice.setToggleIcon((boolean) SPUtil.get(this, DEVICE_VOICE_KEY, true));
        siDeviceVoice.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of what the icon shows: a selected icon saves
                // false and turns the icon off, and the next tap saves true.
                boolean enable = !siDeviceVoice.isToggleIconSelected();
                // Saved before the icon changes, so the stored value is what the next opening of
                // the page shows.
                SPUtil.put(CommonSettingActivity.this, DEVICE_VOICE_KEY, enable);
                siDeviceVoice.setToggleIcon(enable);
            }
        });
        showCacheSize();
    }

    @Override
    protected void showCacheSize() {
        // Puts the size in the item's content, where the parent puts it in the hint.
        siCache.setItemContent(cacheSize());
    }

    @Override
    public void onViewClicked(View view) {
        // Ids other than these five do nothing.
        switch (view.getId()) {
            case R.id.si_manager_home:
                startActivity(HomeManagerActivity.class);
                break;
            case R.id.si_manager_room:
                startActivity(RoomManagerActivity.class);
                break;
            case R.id.si_info:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.si_cache:
                clearCache();
                break;
            case R.id.tv_exit:
                logout();
                break;
        }
    }
}
