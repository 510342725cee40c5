/*
 * Shows one smart socket's on/off state and power readings, and turns taps into device commands or
 * into opening other screens. The base activity drives it through hooks: initView inflates and
 * binds the layout, notifyDeviceInfo sets the title and big icon, and notifyDeviceState first
 * copies the socket payload into fields and then repaints from them. isOpen, the four reading
 * strings and curIconIndex are the state shared by these steps. openView and closeView index the
 * icon arrays with curIconIndex, which stays 0 until notifyDeviceInfo has run.
 */
package com.dradafen.iot.view.device.socket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;

public class SocketActivity extends BaseDevice2Activity {

    @BindView(R.id.ll_socket)
    LinearLayout llSocket;
    @BindView(R.id.ll_socket_info)
    LinearLayout llSocketInfo;
    @BindView(R.id.iv_socket_icon)
    ImageView ivSocketIcon;
    @BindView(R.id.iv_onoff)
    ImageView ivOnoff;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.iv_timer)
    ImageView ivTimer;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.sii_power)
    SocketInfoItem siiPower;
    @BindView(R.id.sii_use)
    SocketInfoItem siiUse;
    @BindView(R.id.sii_voltage)
    SocketInfoItem siiVoltage;
    @BindView(R.id.sii_ampere)
    SocketInfoItem siiAmpere;
    @BindView(R.id.sii_electricity)
    SocketInfoItem siiElectricity;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ab_alert)
    AlertBar abAlert;

    /**
     * Local copy of the on/off state, flipped at once on a tap and overwritten by the next state
     * report.
     */
    boolean isOpen = false;
    /**
     * Readings are held as display strings and stay "0" until a state with a Socket payload
     * arrives.
     */
    String voltage = "0";
    String current = "0";
    String energy = "0";
    String power = "0";
    /**
     * Shared index into both IconManager socket icon arrays: the plain one for off and the checked
     * one for on.
     */
    int curIconIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket);
        // Must follow setContentView, because binding looks up the required views in the inflated
        // layout and throws if they are absent.
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            String deviceName = curDevice.getDeviceName();
            String icon = curDevice.getDeviceIcon();

            //icon
            curIconIndex = StringManager.getInstance().getStringIndex(StringManager.getInstance().getSocketIconStrings(), icon);
            // A lookup result of -1 falls back to the last icon, so with five icon strings an
            // unknown icon uses index 4 and the array access below stays in range.
            curIconIndex = curIconIndex == -1 ? StringManager.getInstance().getSocketIconStrings().length - 1 : curIconIndex;
            //icon
            int idRes = isOpen ? IconManager.socket_BigIconChecks[curIconIndex] : IconManager.socket_BigIcons[(curIconIndex)];

            tbTitle.setText(deviceName);
            ivSocketIcon.setImageResource(idRes);
        }
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceState() {
        // Order matters: the fields must be refreshed before updateView reads them.
        updateStateData();
        updateView();
    }

    @OnClick({R.id.iv_onoff, R.id.iv_guard, R.id.iv_time, R.id.iv_timer, R.id.tb_setting, R.id.tb_share})
    public void onViewClicked(View view) {
        // Taps that ButtonFastUtil reports as a fast repeat on the same view id are dropped before
        // any command is sent.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_onoff:
                // The local state flips before the command is sent, but nothing is repainted here;
                // the screen changes only when the next state notification runs updateView.
                isOpen = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, isOpen);
                break;
            case R.id.iv_guard:
                // The guard button only shows the overload message and sends no command.
                abAlert.showAlertMsg(getString(R.string.socket_page_overload));
                break;
            case R.id.iv_time:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.iv_timer:
                startActivity(TimerActivity.class, curDeviceId);
                break;
            case R.id.tb_setting:
                startActivity(SocketSettingActivity.class, curDeviceId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getDeviceStatus() {
        DeviceHelper.getDeviceStatus(curDeviceId);
    }

    private void updateStateData() {
        if (curDevice != null) {
            //onoff
            isOpen = DeviceHelper.isOnOff(curDevice);
            if (BaseDeviceState.getDeviceState(curDevice) != null) {
                // The payload is cast to Socket, so a payload of another type throws
                // ClassCastException here.
                Socket socketState = (Socket) BaseDeviceState.getDeviceState(curDevice);
                // Only status 1 counts as on; any other value means off.
                isOpen = socketState.getStatus() == 1;
                // Raw values are divided by 1000.0 and concatenated as doubles, so 220500 becomes
                // "220.5" and 0 becomes "0.0".
                voltage = socketState.getVoltage() / 1000.0 + "";
                current = socketState.getCurrent() / 1000.0 + "";
                energy = socketState.getEnergy() / 1000.0 + "";
                power = socketState.getPower() / 1000.0 + "";
            }
        }
    }

    private void updateView() {
        if (curDevice != null) {

            //isOpen/online
            if (isOpen && curDevice.isOnline()) {
                openView();
            } else {
                closeView();
            }

            //content
            siiPower.setItemContent(power);
            siiVoltage.setItemContent(voltage);
            siiAmpere.setItemContent(current);
            siiElectricity.setItemContent(energy);

        } else {
            // With no current device there is nothing to show, so the screen closes.
            finish();
        }
    }

    /**
     * Switches backgrounds, item icons and the big icon to their "off" resources, shows the
     * power-off text and disables the info panel.
     */
    private void closeView() {
        //icon
        llSocket.setBackgroundResource(R.mipmap.bg_socket_close);
        llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info_close);

        siiPower.setIconRes(R.mipmap.ic_socket_power_close);
        siiUse.setIconRes(R.mipmap.ic_socket_use_close);
        siiVoltage.setIconRes(R.mipmap.ic_socket_voltage_close);
        siiAmpere.setIconRes(R.mipmap.ic_socket_ampere_close);
        siiElectricity.setIconRes(R.mipmap.ic_socket_electricity_close);

        int idRes = IconManager.socket_BigIcons[(curIconIndex)];
        ivSocketIcon.setImageResource(idRes);

        //content
        tvState.setText(R.string.socket_page_power_off);

        //clickable
        llSocketInfo.setEnabled(false);
    }

    /**
     * Mirror of closeView: "on" resources, the checked big icon, the power-on text and an enabled
     * info panel.
     */
    private void openView() {
        //icon
        siiPower.setIconRes(R.mipmap.ic_socket_power);
        siiUse.setIconRes(R.mipmap.ic_socket_use);
        siiVoltage.setIconRes(R.mipmap.ic_socket_voltage);
        siiAmpere.setIconRes(R.mipmap.ic_socket_ampere);
        siiElectricity.setIconRes(R.mipmap.ic_socket_electricity);

        llSocket.setBackgroundResource(R.mipmap.bg_socket);
        llSocketInfo.setBackgroundResource(R.mipmap.bg_socket_info);
        int idRes = IconManager.socket_BigIconChecks[curIconIndex];
        ivSocketIcon.setImageResource(idRes);

        //clickable
        llSocketInfo.setEnabled(true);

        //content
        tvState.setText(R.string.socket_page_power_on);
    }
}
