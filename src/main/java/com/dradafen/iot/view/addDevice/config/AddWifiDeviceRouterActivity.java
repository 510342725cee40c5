/*
 * Collects the router SSID and password for Wi-Fi device setup. While the screen is resumed, the
 * SSID field follows the phone's current Wi-Fi through a 5-second Timer poll and through EventBus
 * events 100 and 105. The password is prefilled only when the saved SSID matches the connected
 * one. OK runs onViewClicked and then doNext for validation. startWifiConfig then saves or clears
 * the remembered pair, copies it into mAddDeviceParams and opens the AP reset, Wi-Fi reset or
 * camera prompt screen. The timer started in onResume is cancelled in onStop.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.manridy.applib.utils.InputUtils;
import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class AddWifiDeviceRouterActivity extends BaseAddDeviceActivity {

    Button btOk;
    SuperEditText setPwd;
    SuperEditText setWifi;
    CheckBox cbRememb;

    Timer mTimer;
    TimerTask mTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi);
        ButterKnife.bind(this);
        // The styling below runs only when BrandType.SYKJ's name equals "SYKJ", ignoring case; the
        // password field starts with no visible cursor, which comes back on the first tap.
        if (BrandType.SYKJ.getName().equalsIgnoreCase("SYKJ")) {
            initBlackStatusBar();
            setWifi.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.getEdContent().clearFocus();
            setPwd.getEdContent().setCursorVisible(false);
            setPwd.getEdContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPwd.getEdContent().setCursorVisible(true);
                }
            });

        }
        setPwd.setInputFilter(new CustomInputFilter(63));
        setRightMenuGone();

    }

    @Override
    protected void initListener() {
        // Taps on the background, and on ll_attention when the layout has it, hide the soft
        // keyboard.
        findViewById(R.id.rl_bg).setOnClickListener(v -> InputUtils.hideInput(AddWifiDeviceRouterActivity.this));
        if (findViewById(R.id.ll_attention) != null) {
            findViewById(R.id.ll_attention).setOnClickListener(v -> InputUtils.hideInput(AddWifiDeviceRouterActivity.this));
        }

        // set_wifi_shadow opens the system Wi-Fi settings; a failure to start it is only printed.
        findViewById(R.id.set_wifi_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(wifiIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_input_wifi_title));
        // Registration is needed for onEventMainThread to receive its events.
        registerEventBus();

        // The GPS prompt appears only on API level 28 and above (SDK_INT > 27) while location is
        // off; its button opens the location settings page.
        if (!ScanWifiDeviceTask.isGpsOpen(this) && Build.VERSION.SDK_INT > 27) {
            new AlertMsgDialog(this, getString(R.string.dialog_msg_open_gps), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanWifiDeviceTask.startLocationSettingPage(AddWifiDeviceRouterActivity.this);
                }
            }).show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the SSID is refreshed, along with the saved password when the field differs;
        // the polls that follow never touch the password.
        initSSID(true);

        // Cancelling any earlier Timer keeps just one poll running across repeated resumes.
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // The Timer runs on its own thread, so the refresh is posted to the UI thread
                // before any view is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSSID(false);
                    }
                });
            }
        };

        // The first run is immediate, then every 5000 ms until onStop cancels it.
        mTimer.schedule(mTimerTask, 0, 5000);
    }

    private void initSSID(boolean isInitPwd) {
        try {

            String curSSID = stripSSIDQuotes(WiFiUtil.getInstance(getApplicationContext()).getSSID());
            String currentSSID = setWifi.getEditText();
            LogUtil.d(TAG, "initSSID() called with: currentSSID = [" + currentSSID + "]  curSSID=" + curSSID);
            // A field that already equals the connected SSID, ignoring case, keeps its password:
            // field "Home" with network "home" skips the refill even on resume.
            if (currentSSID.equalsIgnoreCase(curSSID)) {//相同
                initSSID(curSSID, false);
            } else {//不同
                initSSID(curSSID, isInitPwd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取该ssid已保存的密码
     */

    private String getSavedPwd(String curSSID) {
        // The saved password is returned only when the stored SSID equals curSSID exactly, so a
        // saved "Home" with a current "home" gives "".
        String preSSID = (String) SPUtil.get(mContext, "data_save_wifi_ssid", "");
        String preWifiPwd = "";
        if (curSSID != null && preSSID != null && preSSID.equals(curSSID)) {
            preWifiPwd = (String) SPUtil.get(mContext, "data_save_wifi_pwd", "");
        }
        return preWifiPwd;
    }

    private void initSSIDView(String curSSID) {
        // A null or empty SSID leaves the field as it is; otherwise the field is filled and locked
        // against editing.
        if (curSSID != null && !curSSID.isEmpty()) {
            setWifi.setEditText(curSSID);
            setWifi.setEnable(false);
        }
    }

    private void initPwdView(String preWifiPwd) {
        if (preWifiPwd != null) {
            setPwd.setEditText(preWifiPwd);
            setPwd.setSelection();
            // The remember box mirrors whether a saved password exists, so an empty saved password
            // unchecks it.
            cbRememb.setChecked(!preWifiPwd.isEmpty());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Events 100 and 105 re-read the SSID with the password refill; other codes are ignored.
        switch (event.what) {
            case 100:
            case 105:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                initSSID(true);
                break;
        }
    }

    /**
     * 检查密码是否配置
     *
     * @param curSSID
     * @param isInitPwd //是否填充密码
     */
    private void initSSID(String curSSID, boolean isInitPwd) {
        try {
            // With Wi-Fi off only the SSID field is cleared and given a hint; the password field
            // keeps its text.
            if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
                return;
            }
            if (curSSID == null) return;
            // Android reports <unknown ssid> when the name cannot be read; both fields are
            // cleared, except on polls, which leave manually typed values alone.
            if (curSSID.contains("unknown ssid")) {
                if (!isInitPwd) return;
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
                setPwd.setEditText("");
                return;
            }
            curSSID = stripSSIDQuotes(curSSID);
            // The saved password is looked up before the field is updated and is applied only when
            // isInitPwd is true.
            String preWifiPwd = getSavedPwd(curSSID);
            initSSIDView(curSSID);
            if (isInitPwd) initPwdView(preWifiPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;
        // SSID, password and checkbox state are captured now, so the dialog paths below use the
        // values from click time.
        String ssid = setWifi.getEditText();
        String password = setPwd.getEditText();
        boolean isCheck = cbRememb.isChecked();

        if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
            ToastUtils.show(getString(R.string.add_wifi_device2_wifi_disable));
            return;
        }

        // On 5 GHz Wi-Fi the user is asked first: the first listener continues with doNext, and
        // the second calls gotoWifiConnectActivity.
        if (WiFiUtil.getInstance(getApplicationContext()).is5GHZWifi()) {
            AlertMsgDialog alertMsgDialog = new AlertMsgDialog(this, "", R.string.add_wifi_device2_5g_tip, R.string.ap_config_dialog_ok_text, R.string.add_wifi_continue, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doNext(ssid, password, isCheck);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoWifiConnectActivity();
                }
            });

            alertMsgDialog.show();
            return;
        }
        doNext(ssid, password, isCheck);

    }


    private void doNext(String ssid, String password, boolean isCheck) {
        // An empty SSID is rejected first, then a password of 1 to 7 characters such as "abc". An
        // empty password asks to confirm a router without one, and 8 or more characters go
        // straight on.
        if (ssid.isEmpty()) {
            ToastUtils.show(getString(R.string.add_device_first_connect_router));
            return;
        }
        if (!password.isEmpty() && password.length() < 8) {
            ToastUtils.show(getString(R.string.add_wifi_device2_pwd_less_8));
            return;
        }
        if (password.isEmpty()) {
            AlertMsgDialog alertMsgDialog = new AlertMsgDialog(AddWifiDeviceRouterActivity.this, getString(R.string.add_wifi_device2_router_no_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWifiConfig(ssid, password, isCheck);
                }
            });
            alertMsgDialog.show();
            return;
        }
        startWifiConfig(ssid, password, isCheck);
    }

    private void startWifiConfig(String ssid, String password, boolean isCheck) {
        // The credentials are saved or cleared before leaving, whichever screen comes next.
        saveWifiConfig(ssid, password, isCheck);

        Intent intent = null;
        // An empty serial number picks a Wi-Fi path: the manual AP type goes to AP reset and any
        // other type to Wi-Fi reset. A serial number leads to the camera prompt.
        if (TextUtils.isEmpty(mAddDeviceParams.getSerialNoStr())) {//不是摄像头
            if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_WIFI_DEVICE_TYPE_MENUAL_AP) {//手动AP配网
                intent = new Intent(mContext, AddApDeviceRecoveryActivity.class);
            } else {
                intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
            }
        } else {//摄像头配网
            intent = new Intent(mContext, AddCameraDevicePromptActivity.class);
        }
        // The router pair is set on mAddDeviceParams before it is attached, so the next screen
        // receives it.
        mAddDeviceParams.setRouterSSID(ssid);
        mAddDeviceParams.setRouterPassword(password);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    private void saveWifiConfig(String ssid, String password, boolean isCheck) {
        // Unchecking removes both keys, so later getSavedPwd calls return "" and the box starts
        // unchecked.
        if (isCheck) {
            SPUtil.put(getApplicationContext(), "data_save_wifi_ssid", ssid);
            SPUtil.put(getApplicationContext(), "data_save_wifi_pwd", password); //存储入库中
        } else {
            SPUtil.remove(getApplicationContext(), "data_save_wifi_ssid");
            SPUtil.remove(getApplicationContext(), "data_save_wifi_pwd");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the SSID poll once the screen is no longer visible; onResume starts a new one.
        if (mTimer != null) mTimer.cancel();
        if (mTimerTask != null) mTimerTask.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 如何查看wifi频率
     */
    public void onViewClicked2() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_wifi_distinguish_hint))
            return;
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.add_wifi_how_to_distinguish_wifi));
        // The help page URL takes the language code from LanguageUtils.getLanguage2 in place of
        // its %s.
        String language = LanguageUtils.getLanguage2(App.getApp());
        String frequenceUrl = AppHelper.format(Locale.ENGLISH, "http://help.example/judgment_wifi_frequency_%s.html", language);
        intent.putExtra("url", frequenceUrl);
        startActivity(intent);
    }
}
