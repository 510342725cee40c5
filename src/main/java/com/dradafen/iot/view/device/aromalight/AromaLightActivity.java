/*
 * Shows and controls an aroma light device. The base class reports state through notifyDeviceState
 * and notifyDeviceInfo, which copy it into the isOpen, isFanOpen, curMode, curGear and leakWater
 * fields. initView then draws those fields on the UI thread through either openView or closeView.
 * Clicks go through onViewClicked, which sends commands via DeviceHelper or opens other screens;
 * only the gear buttons are redrawn at click time, and gearFilter guards the chosen gear. onPause
 * saves gear, mode and mist state per device id, and initVariables reads them back before the base
 * class setup runs, so the last known values show first.
 */
package com.dradafen.iot.view.device.aromalight;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.AromaModeListDialog;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class AromaLightActivity extends BaseDevice2Activity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_mode)
    ImpItem impMode;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;


    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_wuhua_onoff)
    ImageView mIvWuhuaOnoff;
    @BindView(R.id.tv_gear_1)
    TextView mTvGear1;
    @BindView(R.id.tv_gear_2)
    TextView mTvGear2;
    @BindView(R.id.tv_gear_3)
    TextView mTvGear3;
    @BindView(R.id.imp_light)
    ImpItem mImpLight;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;

    /**
     * Main power state; initView uses it, together with the device being online, to choose between
     * openView and closeView.
     */
    private boolean isOpen = false;
    private boolean isFanOpen = false;
    private int curMode = 0;
    private int curGear = 0;
    /**
     * Set from the lack-water flag of each state report and shown as the warning text in
     * commonView.
     */
    private boolean leakWater;
    private AromaModeListDialog menuListDialog;
    /**
     * Mode icons indexed by mode minus one, so modes 1 to 4 map to the four entries; for example
     * mode 3 shows icon_mod_3.
     */
    private int[] resChecks = new int[]{R.mipmap.icon_mod_1, R.mipmap.icon_mod_2, R.mipmap.icon_mod_3, R.mipmap.icon_mod_4};

    /**
     * Ordered so that the index equals the gear minus one, which lets setGearView select gear 2 as
     * tvGears[1].
     */
    TextView[] tvGears;

    /**
     * The user's gear picks are queued here in onGearBtnClicked, and a reported gear is applied
     * only when isInvalidData returns false for it.
     */
    FilterDataQueue gearFilter = new FilterDataQueue(); //挡位过滤

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aromalight);
        ButterKnife.bind(this);
        setTitleBar();
        // Built only after ButterKnife.bind has filled the gear fields; built earlier, the array
        // would hold nulls.
        tvGears = new TextView[]{mTvGear1, mTvGear2, mTvGear3};
    }

    @Override
    protected void initVariables() {
        // Keys are a name plus the device id, for example "gear" + curDeviceId. Only the gear key
        // is checked, because onPause writes all three keys together.
        if (SPUtil.contains(mContext, "gear" + curDeviceId)) {
            curGear = (int) SPUtil.get(mContext, "gear" + curDeviceId, curGear);
            curMode = (int) SPUtil.get(mContext, "mode" + curDeviceId, curMode);
            isFanOpen = (boolean) SPUtil.get(mContext, "fanOpen" + curDeviceId, isFanOpen);
        }
        // The saved values are restored before the base class setup, so anything that setup
        // triggers sees them.
        super.initVariables();
        LogUtil.i(TAG, "-----------------initVariables curGear=[" + curGear + "]  curMode=[" + curMode + "]  isFanOpen=[" + isFanOpen + "]-----------------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume so the screen matches the fields after returning from the timer,
        // clock, colour or setting screens.
        initView();
    }

    @Override
    protected void initListener() {
        // A long press opens TimerActivity, while a short press on the same item opens
        // ClockActivity through onViewClicked.
        impTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(TimerActivity.class, curDeviceId);
                return true;
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
        if (curDevice != null) {
            AromaLight state = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
            // When there is no state, the previous field values are kept and simply redrawn.
            if (state != null) {
                isOpen = state.getStatus() == 1;
                isFanOpen = state.getStatus1() == 1; // 雾化开关
                curMode = state.getMode(); //模式
                leakWater = state.getLack_water() == 1; //缺水
                // The gear from this report is dropped but the other fields are still applied, so
                // a report can update power and mode while keeping the locally chosen gear.
                if (gearFilter.isInvalidData(state.getGear())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                } else {
                    curGear = state.getGear(); //挡位
                }
            }
        }
        // Redraws even when there is no device or state, repainting the current fields.
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (curDevice != null) {
            // Updates the power flag and title only; the views change on the next initView.
            isOpen = DeviceHelper.isOnOff(curDevice);
            tbTitle.setText(curDevice.getDeviceName());
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        // When the device comes online while powered off, nothing is changed and the controls stay
        // as closeView left them.
        if (isOpen) {
            impMode.setEnabled(true);
            mImpLight.setEnabled(true);
            mIvWuhuaOnoff.setEnabled(true);
            setGearEnable(isFanOpen);
        }
    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    private void initView() {
        // Views are touched only on the UI thread, because initView is reached from the notify
        // callbacks as well as onResume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "initView runOnUiThread run() called");
                // Any case other than powered and online, including online but off, draws the
                // closed look.
                if (isOpen && curDevice.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
                try {
                    // The dialog uses zero-based positions, so mode 2 highlights item 1; any
                    // exception from the refresh is printed rather than propagated.
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        menuListDialog.refreshSelectItem(curMode - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void commonView() {
        resetGearUnselect();
        // Shared by both views: the warning and the mist images depend only on leakWater and
        // isFanOpen.
        mTvWarn.setVisibility(leakWater ? View.VISIBLE : View.GONE);
        mIvWuhuaOnoff.setImageResource(isFanOpen ? R.mipmap.aroma_switch_on : R.mipmap.aroma_switch_off);
        mIvLight.setImageResource(isFanOpen ? R.mipmap.icon_xiangxun : R.mipmap.icon_xiangxun_off);
    }

    private void openView() {
        commonView();
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_open);
        impMode.setEnabled(true);
        impOnoff.setEnabled(true);
        mIvMode.setVisibility(View.VISIBLE);
        // Modes outside 1 to 4, including the default 0, clear the icon instead of indexing past
        // resChecks.
        if (curMode > 0 && curMode < 5) {
            mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
            // Removes the grey filter that closeView may have applied.
            mIvMode.setColorFilter(null); //清空所有效果
        } else {
            mIvMode.setImageDrawable(null);
        }
        // The gear buttons are usable only while the mist is on.
        setGearEnable(isFanOpen);
        impOnoff.setSelect(true);
        impMode.setSelect(true);
        impTimer.setSelect(true);
        mImpLight.setSelect(true);
        setGearView();
    }

    private void setGearView() {
        resetGearUnselect();
        // Gears outside 1 to 3, such as the default 0, leave every button unselected.
        if (curGear > 0 && curGear < 4) {
            tvGears[curGear - 1].setSelected(true);
        }
    }

    private void closeView() {
        commonView();
        // When offline, the mist images are forced to off whatever isFanOpen last held.
        if (!curDevice.isOnline()) {
            mIvWuhuaOnoff.setImageResource(R.mipmap.aroma_switch_off);
            mIvLight.setImageResource(R.mipmap.icon_xiangxun_off);
        }
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_close);
        // The light item stays enabled while online but powered off, so the colour screen is still
        // reachable; the on/off item is not disabled here.
        mImpLight.setEnabled(curDevice.isOnline());
        impMode.setEnabled(false);
        if (curMode > 0 && curMode < 5) {
            mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
            ColorMatrix mMatrix = new ColorMatrix();
            // A saturation of 0 draws the mode icon in greyscale to mark it inactive.
            mMatrix.setSaturation(0);
            ColorMatrixColorFilter mFilter = new ColorMatrixColorFilter(mMatrix);
            mIvMode.setColorFilter(mFilter);
        } else {
            mIvMode.setImageDrawable(null);
        }
        setGearEnable(false);
        impOnoff.setSelect(false);
        impMode.setSelect(false);
        impTimer.setSelect(false);
        mImpLight.setSelect(false);
        setGearView();
    }

    @OnClick({R.id.tb_setting, R.id.imp_light, R.id.tv_gear_1, R.id.tv_gear_2, R.id.tv_gear_3, R.id.iv_wuhua_onoff, R.id.imp_timer, R.id.imp_onoff, R.id.imp_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                startActivity(SettingActivity.class, curDeviceId);
                break;
            case R.id.iv_wuhua_onoff:
                controlFanOnOff();
                break;
            case R.id.imp_timer:
                startActivity(ClockActivity.class, curDeviceId);
                break;
            case R.id.tv_gear_1:
                onGearBtnClicked(1);
                break;
            case R.id.tv_gear_2:
                onGearBtnClicked(2);
                break;
            case R.id.tv_gear_3:
                onGearBtnClicked(3);
                break;
            case R.id.imp_light:
                startActivity(AromaLightColorActivity.class, curDeviceId);
                break;
            case R.id.imp_mode:
                // The dialog opens on curMode - 1 and maps the chosen position back by adding one,
                // for example position 0 becomes mode 1. curMode is set before any report confirms
                // it.
                menuListDialog = new AromaModeListDialog(mContext, curMode - 1, new AromaModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AromaModeListDialog listDialog, int position, String s) {
                        curMode = position + 1;
                        DeviceHelper.getInstance().controlMode(curDeviceId, curMode);
                        listDialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Clearing the field on cancel stops initView from refreshing a dialog the user
                // has dismissed.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuListDialog = null;
                    }
                });
                break;
            case R.id.imp_onoff:
                // Toggles from the last known power state, not from any view state.
                boolean onoff = !isOpen;
                DeviceHelper.getInstance().controlOnoff(curDeviceId, onoff);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These keys match the ones read in initVariables.
        SPUtil.put(mContext, "gear" + curDeviceId, curGear);
        SPUtil.put(mContext, "mode" + curDeviceId, curMode);
        SPUtil.put(mContext, "fanOpen" + curDeviceId, isFanOpen);
    }

    public void onGearBtnClicked(int value) {
        // The gear is applied locally and queued in gearFilter before the command is sent, so a
        // report carrying the old gear can be recognised by the filter.
        curGear = value;
        gearFilter.addQueue(curGear);
        setGearView();
        DeviceHelper.getInstance().control(curDeviceId, "set_gear", curGear);
    }

    private void controlFanOnOff() {
        // Toggles from the last reported mist state; the image changes only when a later report
        // updates isFanOpen.
        boolean onoff = !isFanOpen;
        DeviceHelper.getInstance().controlOnoff1(curDeviceId, onoff);
    }

    private void resetGearUnselect() {
        // Clears the selection on all three gear buttons before setGearView selects one.
        for (int i = 0; i < tvGears.length; i++) {
            tvGears[i].setSelected(false);
        }
    }

    private void setGearEnable(boolean enable) {
        for (int i = 0; i < tvGears.length; i++) {
            tvGears[i].setEnabled(enable);
            // The background drawable is swapped along with the enabled flag, so disabled gears
            // also look different.
            tvGears[i].setBackgroundResource(enable ? R.drawable.select_gear_bg : R.drawable.select_gear_disable_bg);
        }
    }

}
