/*
 * Shows the About screen: the app name and version line, an update entry, links to the user
 * agreement and privacy pages, and two hidden debug panels. initView inflates and binds the views.
 * initVariables fills the version text and asks AppUpdateManager for update info, and the click
 * handlers act on that stored result. One counter, mLogIndex, is shared by the server-address
 * label and the hidden view, so taps on either move both toward their thresholds. The download
 * listener registered in initVariables is removed in onDestroy.
 */
package com.dradafen.iot.view.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.Locale;

import org.litepal.LitePalApplication;

public class AboutActivity extends BaseActionActivity {

    /**
     * Set by AboutActivity_ViewBinding when ButterKnife.bind runs in initView, together with the
     * three SettingItem fields below; null before that.
     */
    TextView tvVersion;
    SettingItem mSiUpdate;
    SettingItem mSiUserProtocol;
    SettingItem mSiPrivate;
    /**
     * Last successful result of checkUpdate; null until that callback fires, and read by both
     * updateVersionRedTips and showUpdateDialog.
     */
    private AppUpdateManager.AppUpdateInfo mAppUpdateInfo;
    private Handler mHandler;
    /**
     * Tap counter shared by the server-address click and the no-argument onViewClicked; starts at
     * 1, grows by one on each tap of either view and is never reset.
     */
    private int mLogIndex = 1;

    @Override
    protected void initView(Bundle viewBundle) {
        // The layout must be set before ButterKnife.bind, because the binding looks up every view
        // by id in it and fails on any missing one.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.about_us_page_title));
        initBlackStatusBar();
        mHandler = new Handler();
        // This hint stays if checkUpdate fails, because onError below does nothing.
        mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));//初始化显示最新版本
    }

    @Override
    protected void initVariables() {
        // Lets a longer hint, such as the new-version message, wrap over up to three lines.
        mSiUpdate.getItemHintTextView().setMaxLines(3);

        String infoF = getResources().getString(R.string.about_us_page_info);
        String version = VersionUtil.getVersionName(App.getApp());
        // Fills the format string with the app name and version name, using Locale.ENGLISH rather
        // than the device locale.
        String info = AppHelper.format(Locale.ENGLISH, infoF, getResources().getString(R.string.app_name), version);
        tvVersion.setText(info);
        mSiUpdate.setItemHintMargin(10);
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // The result is stored before posting so that showUpdateDialog can use it later;
                // the view update is posted with runOnUiThread because it changes SettingItem
                // views.
                mAppUpdateInfo = appUpdateInfo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVersionRedTips(mAppUpdateInfo);
                    }
                });
            }
        });
        // Paired with unregisterDownloadListener in onDestroy.
        AppUpdateManager.getInstance().registerDownloadListener();
    }

    /**
     * Reads mAppUpdateInfo rather than its parameter; from the checkUpdate callback both are the
     * same object. With no info, or info whose getUpdateInfo is null, it shows the latest-version
     * hint and hides the small tip; otherwise it shows the new-version hint and the tip.
     */
    private void updateVersionRedTips(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
        if (mAppUpdateInfo == null || mAppUpdateInfo.getUpdateInfo() == null){
            mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));
            mSiUpdate.setRightSmallTipVisible(false);
        }else {
            mSiUpdate.setItemHint(getString(R.string.global_tip_has_new_version));
            mSiUpdate.setRightSmallTipVisible(true);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_server_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLogIndex starts at 1, so the first ten taps only count it up to 11; the
                // eleventh tap sees 11 and opens the dialog, and every later tap opens it again.
                // Taps on the hidden view also advance this counter.
                if (mLogIndex > 10) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    float Xdpi = displayMetrics.xdpi;
                    float Ydpi = displayMetrics.ydpi;

                    int Densitydpi = displayMetrics.densityDpi;
                    float density = displayMetrics.density;
                    float scaledDensity = displayMetrics.scaledDensity;

                    // Builds a multi-line diagnostic text: server and MQTT URLs, resource URL,
                    // fixed build fields, country code and scaled density. Of the display metrics
                    // read above, only scaledDensity is added.
                    StringBuilder builder = new StringBuilder();
                    builder.append(SYSdk.getResourceManager().getCurrentServerUrl());
                    builder.append("\n");
                    builder.append(SYSdk.getResourceManager().getCurrentMqttUrl());
                    builder.append("\n");
                    builder.append("ResourceUrl:");
                    builder.append(App.getApp().getUrlResource());
                    builder.append("\n");
                    builder.append("Brand:SYKJ");
                    builder.append("\n");
                    builder.append("FLAVOR:sykj_alpha");
                    builder.append("\n");
                    builder.append("BuglyId:YOUR_BUGLY_APP_ID");
                    builder.append("\n");
                    builder.append("VersionCode:");
                    builder.append("215");
                    builder.append("  VersionName:");
                    builder.append("2.1.5");
                    builder.append("\n");
                    builder.append("ApplicationId:com.syvevan.jingzao");
                    builder.append("\n");
                    builder.append("LV:");
                    builder.append("2.1.5");
                    builder.append("_");
                    builder.append("220112");
                    builder.append("_");
                    builder.append("rc");
                    builder.append("\n");
                    builder.append("Is Differentiate brand:false");
                    builder.append("\n");
                    builder.append("Build Time:");
                    builder.append("2022-01-12 02:01:11");
                    builder.append("\n");


                    builder.append("Country");
                    builder.append(LanguageUtils.getCountryCode(App.getApp()));
                    builder.append("\n");
                    builder.append("scaledDensity:".concat(String.valueOf(scaledDensity)));

                    AlertMsgDialog alertMsgDialog = new AlertMsgDialog(AboutActivity.this, builder.toString(), null);
                    alertMsgDialog.show();
                }
                // Incremented after the check, so the threshold test sees the count from before
                // this tap.
                mLogIndex++;
            }
        });
    }

    /**
     * Click handler of the tv_hidden view. The debug-switch dialog opens only when mLogIndex is a
     * multiple of 11. Starting from 1, the tenth tap leaves it at 11, so the eleventh tap opens
     * the dialog, and it opens again at 22, 33 and so on. Taps on the server-address label shift
     * when this happens.
     */
    public void onViewClicked() {
        try {
            //日志开关
            if (mLogIndex % 11 == 0) {
                String[] items = {"open log", "open udp log", "open tcp log", "open mqtt log","telink log"};
                // Each checkbox starts from the current value of its logging flag, so the dialog
                // shows what is already switched on.
                boolean[] mSelectedItems = {LogUtil.LOGV, com.dradafen.smart.common.LogUtil.LOG_UDP, com.dradafen.smart.common.LogUtil.LOG_TCP, com.dradafen.smart.common.LogUtil.LOG_MQTT, TelinkLog.ENABLE};
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(this);
                builder.setTitle("debug switch");
                builder.setCancelable(false);
                builder.setMultiChoiceItems(items, mSelectedItems,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                                // which is the index into items, so cases 0 to 4 must keep the
                                // order of the items array. Each tick applies at once, with no
                                // confirm step; the first entry goes through LogUtil.initLog
                                // instead of setting a flag directly.
                                switch (which) {
                                    case 0:
                                        LogUtil.initLog("com.syvevan.jingzao", isChecked);
                                        break;
                                    case 1:
                                        com.dradafen.smart.common.LogUtil.LOG_UDP = isChecked;
                                        break;
                                    case 2:
                                        com.dradafen.smart.common.LogUtil.LOG_TCP = isChecked;
                                        break;
                                    case 3:
                                        com.dradafen.smart.common.LogUtil.LOG_MQTT = isChecked;
                                        break;
                                    case 4:
                                        TelinkLog.ENABLE=isChecked;
                                        break;
                                }
                            }
                        });
                builder.setNegativeButton("close", null);
                builder.show();
            }
            mLogIndex++;
        } catch (Exception e) {
            // An exception in the dialog code skips the increment above, so the counter stays on
            // its multiple of 11 and the next tap tries again.
            e.printStackTrace();
        }

    }

    /**
     * Receives clicks on the update, user-agreement and privacy items from the view binding. Both
     * web entries open WebviewActivity with a title extra and a url extra. The url is chosen by
     * comparing a fixed brand string with BrandType.NVC.getName().
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_update:
                showUpdateDialog();
                break;
            case R.id.si_user_protocol:
                Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_protocol_title));
                if ("SYKJ".equals(BrandType.NVC.getName())) {
                    intent.putExtra("url", "http://partner-iot.example/partner_user_agreement.html");
                }else{
                    String url = "http://vendor-iot.example/mesh_smart_user_agreement.html";
                    intent.putExtra("url", url);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                }
                startActivity(intent);
                break;
            case R.id.si_private:
                // Reuses the intent variable declared in the previous case, since all cases of a
                // switch share one scope.
                intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_private_title));
                if ("SYKJ".equals(BrandType.NVC.getName())) {
                    intent.putExtra("url", "http://partner-iot.example/partner_privacy.html");
                }else{
                    LanguageUtils.getLanguage2(App.getApp());
                    String url = "http://vendor-iot.example/mesh_smart_privacy.html";
                    intent.putExtra("url", url);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending posts on mHandler so nothing queued on it runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        AppUpdateManager.getInstance().unregisterDownloadListener();
    }

    /**
     * With no update info it only shows a latest-version toast. Otherwise it fetches the version
     * details through AppHelper. On success with non-null data, it passes the stored update info
     * and the update content to AppUpdateManager's dialog; errors go to
     * AppHelper.processNetworkError.
     */
    private void showUpdateDialog() {
        if (mAppUpdateInfo == null || mAppUpdateInfo.getUpdateInfo() == null){
            ToastUtils.show(R.string.strToastYourAreTheLatestVersion);
        }else {
            AppHelper.checkoutUpdateInfo(new ResultCallBack<AppVersionInfo>() {
                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code,error);
                }

                @Override
                public void onSuccess(AppVersionInfo appVersionInfo) {
                    if (appVersionInfo != null){
                        AppUpdateManager.getInstance().showUpdateDialog(AboutActivity.this,mAppUpdateInfo, appVersionInfo.getUpdateContent());
                    }
                }
            });
        }
    }
}
