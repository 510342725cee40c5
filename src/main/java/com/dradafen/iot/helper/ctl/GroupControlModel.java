/*
 * Builds its member list once, in initWithModelId, from the cached group's member entries;
 * resetControlModel is the only way to rebuild it. Commands loop over the members in list order.
 * Readers such as the switch visibility, the HSL values, the scene dialog and the state text come
 * from the first member, and with no members they give false, 0 or null. On and online state are
 * the exceptions: they come from GroupHelper over the group's member ids. The custom colour is
 * written to the group itself through the SDK group API.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The control model of a light group (control type 1): a command goes to every member device
 * through its own DeviceControlModel, with the callback answered by the first member only; the
 * state and the answers shown are those of the first member.
 */
public class GroupControlModel implements IControlModel<GroupModel> {
    /**
     * Kept even when the group is not in the cache, so isModelExist and resetControlModel can look
     * it up again.
     */
    private int groupId;
    private GroupModel mGroup;
    /**
     * Filled only by initWithModelId, in the order of the group's member entries; index 0 is the
     * one that answers queries and callbacks.
     */
    private final List<DeviceControlModel> members = new ArrayList<>();

    /**
     * Returns null for an empty group, and every caller checks for that.
     */
    private DeviceControlModel leader() {
        return members.isEmpty() ? null : members.get(0);
    }

    @Override
    public boolean initWithModelId(int id) {
        groupId = id;
        mGroup = SYSdk.getCacheInstance().getGroupForId(id);
        // Cleared first so that a reset rebuilds the list instead of adding duplicates.
        members.clear();
        if (mGroup != null && mGroup.getGroupDeviceList() != null) {
            for (GroupDevice groupDevice : mGroup.getGroupDeviceList()) {
                DeviceControlModel member = new DeviceControlModel();
                // A member whose model fails to initialise is left out, so the leader is the first
                // member that did initialise.
                if (member.initWithModelId(groupDevice.did)) members.add(member);
            }
        }
        // Returns true for a group that exists even if it has no usable members; every later
        // command then does nothing.
        return mGroup != null;
    }

    @Override
    public String getName() {
        return mGroup == null ? "" : mGroup.getGroupName();
    }

    @Override
    public DeviceState getCachedDeviceState() {
        DeviceControlModel leader = leader();
        return leader == null ? null : leader.getCachedDeviceState();
    }

    @Override
    public void saveDeviceState() {
        // Saving is delegated to every member; the group keeps no state of its own.
        for (DeviceControlModel member : members) {
            member.saveDeviceState();
        }
    }

    @Override
    public boolean isOn() {
        // Goes through GroupHelper, which resolves mGroup's member ids in the SDK cache, so
        // members left out of the members list still count here.
        return GroupHelper.isOnOff(mGroup);
    }

    @Override
    public boolean isOnline() {
        return GroupHelper.isOnLine(mGroup);
    }

    @Override
    public Class getSettingPageClass() {
        return GroupSettingActivity.class;
    }

    @Override
    public boolean showTimingButton() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.showTimingButton();
    }

    @Override
    public boolean showCountDownButton() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.showCountDownButton();
    }

    @Override
    public boolean showBleCheckDialog() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.showBleCheckDialog();
    }

    @Override
    public boolean showColorButton() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.showColorButton();
    }

    @Override
    public void getRealStatusFromDevice(ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            // Only the first member gets the caller's callback; with no members, back is never
            // called.
            members.get(i).getRealStatusFromDevice(i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void controlOnoff() {
        // One target for all members, so that the group ends up all on or all off.
        boolean on = !isOn();
        for (DeviceControlModel member : members) {
            member.controlOnoff(on);
        }
    }

    @Override
    public void controlOnoff(boolean onOff) {
        for (DeviceControlModel member : members) {
            member.controlOnoff(onOff);
        }
    }

    @Override
    public void controlOnoff1(boolean onOff) {
        for (DeviceControlModel member : members) {
            member.controlOnoff1(onOff);
        }
    }

    @Override
    public void controlOnoff2(boolean onOff) {
        for (DeviceControlModel member : members) {
            member.controlOnoff2(onOff);
        }
    }

    @Override
    public void controlOnoff3(boolean onOff) {
        for (DeviceControlModel member : members) {
            member.controlOnoff3(onOff);
        }
    }

    @Override
    public void controlOnoff4(boolean onOff) {
        for (DeviceControlModel member : members) {
            member.controlOnoff4(onOff);
        }
    }

    @Override
    public void controlOnoffByIndex(int index, boolean onOff) {
        for (DeviceControlModel member : members) {
            member.controlOnoffByIndex(index, onOff);
        }
    }

    @Override
    public void controlLightness(int lightness) {
        for (DeviceControlModel member : members) {
            member.controlLightness(lightness);
        }
    }

    @Override
    public void controlTemp(int temp) {
        for (DeviceControlModel member : members) {
            member.controlTemp(temp);
        }
    }

    @Override
    public String controlHsl(int color) {
        // Every member is sent the colour, but only the first member's returned value is kept; an
        // empty group returns null.
        String result = null;
        for (int i = 0; i < members.size(); i++) {
            String value = members.get(i).controlHsl(color);
            if (i == 0) result = value;
        }
        return result;
    }

    @Override
    public String controlHsl(int color, ResultCallBack back) {
        String result = null;
        for (int i = 0; i < members.size(); i++) {
            // The caller's callback goes to the first member only, and the rest get a callback
            // that does nothing.
            String value = members.get(i).controlHsl(color, i == 0 ? back : new EmptyResultCallback());
            if (i == 0) result = value;
        }
        return result;
    }

    @Override
    public String controlHsl(float[] rgb) {
        String result = null;
        for (int i = 0; i < members.size(); i++) {
            String value = members.get(i).controlHsl(rgb);
            if (i == 0) result = value;
        }
        return result;
    }

    @Override
    public String controlHsl(float[] rgb, ResultCallBack back) {
        String result = null;
        for (int i = 0; i < members.size(); i++) {
            String value = members.get(i).controlHsl(rgb, i == 0 ? back : new EmptyResultCallback());
            if (i == 0) result = value;
        }
        return result;
    }

    @Override
    public void controlHslLightness(int lightness) {
        for (DeviceControlModel member : members) {
            member.controlHslLightness(lightness);
        }
    }

    @Override
    public void controlHslLightness(int lightness, ResultCallBack resultCallBack) {
        for (int i = 0; i < members.size(); i++) {
            // The same pattern again: every member is sent the value, and only the first member's
            // reply reaches resultCallBack.
            members.get(i).controlHslLightness(lightness, i == 0 ? resultCallBack : new EmptyResultCallback());
        }
    }

    @Override
    public void controlHslLightnessByHsl(int lightness) {
        for (DeviceControlModel member : members) {
            member.controlHslLightnessByHsl(lightness);
        }
    }

    @Override
    public void controlHslSaturationByHsl(int saturation) {
        for (DeviceControlModel member : members) {
            member.controlHslSaturationByHsl(saturation);
        }
    }

    @Override
    public void controlHslSaturation(int saturation) {
        for (DeviceControlModel member : members) {
            member.controlHslSaturation(saturation);
        }
    }

    @Override
    public void controlHslSaturation(int saturation, ResultCallBack resultCallBack) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).controlHslSaturation(saturation, i == 0 ? resultCallBack : new EmptyResultCallback());
        }
    }

    @Override
    public void controlModeShowDialog(Context context) {
        for (DeviceControlModel member : members) {
            member.controlModeShowDialog(context);
        }
    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // Only the leader's dialog is returned, and null when there are no members.
        DeviceControlModel leader = leader();
        return leader == null ? null : leader.controlSceneShowDialog(context);
    }

    @Override
    public void controlLightSceneOrMode(CustomScene scene) {
        for (DeviceControlModel member : members) {
            member.controlLightSceneOrMode(scene);
        }
    }

    @Override
    public void controlMode(int mode) {
        for (DeviceControlModel member : members) {
            member.controlMode(mode);
        }
    }

    @Override
    public void controlScene(int scene) {
        for (DeviceControlModel member : members) {
            member.controlScene(scene);
        }
    }

    @Override
    public void controlCurtain(int status) {
        for (DeviceControlModel member : members) {
            member.controlCurtain(status);
        }
    }

    @Override
    public void controlPercent(int percent) {
        for (DeviceControlModel member : members) {
            member.controlPercent(percent);
        }
    }

    @Override
    public int controlLightStripLightness(int index) {
        // The first member's result is returned, or 0 for an empty group.
        int result = 0;
        for (int i = 0; i < members.size(); i++) {
            int value = members.get(i).controlLightStripLightness(index);
            if (i == 0) result = value;
        }
        return result;
    }

    @Override
    public void controlLightStripHSL(int color) {
        for (DeviceControlModel member : members) {
            member.controlLightStripHSL(color);
        }
    }

    @Override
    public void controlLightStripHSL(float[] colorHsv) {
        for (DeviceControlModel member : members) {
            member.controlLightStripHSL(colorHsv);
        }
    }

    @Override
    public void controlLightSpeed(int index) {
        for (DeviceControlModel member : members) {
            member.controlLightSpeed(index);
        }
    }

    @Override
    public void controlLightStripMode(int index) {
        for (DeviceControlModel member : members) {
            member.controlLightStripMode(index);
        }
    }

    @Override
    public List<ItemBean> getModeItemBeans() {
        DeviceControlModel leader = leader();
        return leader == null ? null : leader.getModeItemBeans();
    }

    @Override
    public void getCountDown() {
        for (DeviceControlModel member : members) {
            member.getCountDown();
        }
    }

    @Override
    public GroupModel getControlModel() {
        return mGroup;
    }

    @Override
    public int getControlModelId() {
        // Returns the group id, not a member's device id.
        return groupId;
    }

    @Override
    public boolean isMeshControlable() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.isMeshControlable();
    }

    @Override
    public String getPid() {
        return GroupHelper.getPid(mGroup);
    }

    @Override
    public void processDeviceStateInform() {
        for (DeviceControlModel member : members) {
            member.processDeviceStateInform();
        }
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        DeviceControlModel leader = leader();
        return leader == null ? null : leader.getCurrentDeviceState();
    }

    @Override
    public boolean isModelExist() {
        // Asks the cache again instead of checking mGroup, so a group removed after init reports
        // false.
        return SYSdk.getCacheInstance().getGroupForId(groupId) != null;
    }

    @Override
    public void resetControlModel() {
        // Rebuilds the members from the cache with new DeviceControlModels; the factory keeps this
        // same object.
        initWithModelId(groupId);
    }

    @Override
    public void destroy() {
        // Only the group's entry is removed from the factory; the member models were created with
        // new, not through the factory, so they go with this object.
        ControlModelCreateFactory.removeModel(groupId, ControlModelCreateFactory.TYPE_GROUP);
    }

    @Override
    public void controlAllOpen() {
        for (DeviceControlModel member : members) {
            member.controlAllOpen();
        }
    }

    @Override
    public void controlAllClose() {
        for (DeviceControlModel member : members) {
            member.controlAllClose();
        }
    }

    @Override
    public void controlLightnessTemp(int percent, int temp) {
        for (DeviceControlModel member : members) {
            member.controlLightnessTemp(percent, temp);
        }
    }

    @Override
    public void controlHSLV(int colorHSL, int temp, int powerFactor) {
        for (DeviceControlModel member : members) {
            member.controlHSLV(colorHSL, temp, powerFactor);
        }
    }

    @Override
    public void controlSingleSwitch(int indexSwitch, int on_off, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).controlSingleSwitch(indexSwitch, on_off, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void controlPanelLightness(int lightPercent, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).controlPanelLightness(lightPercent, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setMotorVibrateMode(int modeNumber, int vibrateMode, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setMotorVibrateMode(modeNumber, vibrateMode, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void getDeviceMcuFWVersion(ResultCallBack resultCallBack) {
        for (int i = 0; i < members.size(); i++) {
            // Every member is asked, but only the first member's version reaches resultCallBack.
            members.get(i).getDeviceMcuFWVersion(i == 0 ? resultCallBack : new EmptyResultCallback());
        }
    }

    @Override
    public void setSwitchButtonType(int index, int buttonType, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setSwitchButtonType(index, buttonType, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setPlusButtonIndex(int index, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setPlusButtonIndex(index, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setMinusButtonIndex(int index, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setMinusButtonIndex(index, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setPlusButton(ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setPlusButton(i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setMinusButton(ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setMinusButton(i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setLedOnLum(int manrisLight, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setLedOnLum(manrisLight, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setLedOffLum(int manrisLight, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setLedOffLum(manrisLight, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setLedOnMode(mode, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setLedOffMode(mode, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void controlCWRgbLightWorkMode(int mode) {
        for (DeviceControlModel member : members) {
            member.controlCWRgbLightWorkMode(mode);
        }
    }

    @Override
    public boolean isHslvDevice() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.isHslvDevice();
    }

    @Override
    public int getHslLightness() {
        DeviceControlModel leader = leader();
        return leader == null ? 0 : leader.getHslLightness();
    }

    @Override
    public int getHslSaturation() {
        DeviceControlModel leader = leader();
        return leader == null ? 0 : leader.getHslSaturation();
    }

    @Override
    public boolean isLightStrip() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.isLightStrip();
    }

    @Override
    public boolean isModelEditEnable() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.isModelEditEnable();
    }

    @Override
    public boolean isDevice() {
        // Always false, because this model stands for a group.
        return false;
    }

    @Override
    public int getAttributeByIndex(int index) {
        DeviceControlModel leader = leader();
        return leader == null ? 0 : leader.getAttributeByIndex(index);
    }

    @Override
    public boolean isAdmin() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.isAdmin();
    }

    @Override
    public boolean showOfflineDialog() {
        DeviceControlModel leader = leader();
        return leader == null ? false : leader.showOfflineDialog();
    }

    @Override
    public void control8KeyAllOpen() {
        for (DeviceControlModel member : members) {
            member.control8KeyAllOpen();
        }
    }

    @Override
    public void control8KeyAllClose() {
        for (DeviceControlModel member : members) {
            member.control8KeyAllClose();
        }
    }

    @Override
    public int getControlType() {
        return ControlModelCreateFactory.TYPE_GROUP;
    }

    @Override
    public void updateModeButton() {
        for (DeviceControlModel member : members) {
            member.updateModeButton();
        }
    }

    @Override
    public void updateTemp() {
        for (DeviceControlModel member : members) {
            member.updateTemp();
        }
    }

    @Override
    public void updateLightness() {
        for (DeviceControlModel member : members) {
            member.updateLightness();
        }
    }

    @Override
    public Map<String, String> getCustomColor(ResultCallBack back) {
        DeviceControlModel leader = leader();
        // The colour is read from the leader, while updateCustomColor writes to the group.
        return leader == null ? null : leader.getCustomColor(back);
    }

    @Override
    public void updateCustomColor(Map<String, String> color, ResultCallBack back) {
        // The colour is stored on the group's attributes through the SDK group API, not sent to
        // any member.
        SYSdk.getGroupInstance().updateGroupAttrs(groupId, 1, color, back);
    }

    @Override
    public BaseDeviceManifest getDeviceManifest() {
        // The manifest is looked up by the group's product id, which is null when the group is
        // missing.
        return AppHelper.getDeviceManifest(getPid());
    }

    @Override
    public void getCustomScene(int sceneId, ResultCallBack<CustomScene> callBack) {
        for (int i = 0; i < members.size(); i++) {
            // Only the first member's scene reaches callBack; the other members' answers go to
            // callbacks that do nothing.
            members.get(i).getCustomScene(sceneId, i == 0 ? callBack : new EmptyResultCallback());
        }
    }

    @Override
    public void setCustomScene(int sceneId, boolean preview, Map<String, Object> parms, ResultCallBack back) {
        for (int i = 0; i < members.size(); i++) {
            // The same params map is passed to every member, each of which builds its own message
            // from it.
            members.get(i).setCustomScene(sceneId, preview, parms, i == 0 ? back : new EmptyResultCallback());
        }
    }

    @Override
    public void saveCustomScene(int sceneId, CustomScene scene) {
        for (DeviceControlModel member : members) {
            member.saveCustomScene(sceneId, scene);
        }
    }

    @Override
    public CustomScene getCacheCustomScene(int sceneId) {
        DeviceControlModel leader = leader();
        // The cached scene is the leader's; an empty group gives null.
        return leader == null ? null : leader.getCacheCustomScene(sceneId);
    }

    @Override
    public String getStateDescription() {
        DeviceControlModel leader = leader();
        return leader == null ? null : leader.getStateDescription();
    }

    @Override
    public String getStateHint() {
        DeviceControlModel leader = leader();
        // The hint is the leader's, or null for an empty group.
        return leader == null ? null : leader.getStateHint();
    }
}
