/*
 * Runs the settings page's about, cache and logout actions and lends the last three to subclasses.
 * cacheSize measures the app cache directory and showCacheSize displays it. clearCache empties the
 * cache after a confirm dialog and shows the size again. logout confirms, calls the SDK and ends
 * the local session in leave. Because clearCache calls the overridable showCacheSize, a subclass
 * with another layout gets its own item refreshed.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.manridy.applib.common.AppManager;
import com.manridy.applib.utils.SPUtil;

import java.io.File;

/**
 * The settings the "me" tab opens in place of "about" in the NVC build: about, the cache (its
 * size, cleared after a confirmation) and logging out, the way the profile page does both.
 */
public class MySettingActivity extends BaseActionActivity {
    SettingItem si_about;
    SettingItem si_user_cache;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.common_title_setting));
    }

    @Override
    protected void initVariables() {
        si_about.setItemTitle(getString(R.string.about_us_page_title));
        si_user_cache.setItemTitle(getString(R.string.my_setting_page_cache));
        showCacheSize();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.si_user_cache:
                clearCache();
                break;
            case R.id.bt_logout:
                logout();
                break;
        }
    }

    /**
     * Any failure while measuring yields an empty string, so the item shows no size instead of
     * crashing the page.
     */
    protected String cacheSize() {
        try {
            // Measures the app's internal cache directory as given by getCacheDir.
            return DataCleanManager.getCacheSize(new File(getCacheDir().getPath()));
        } catch (Exception e) {
            return "";
        }
    }

    protected void showCacheSize() {
        si_user_cache.setItemHint(cacheSize());
    }

    protected void clearCache() {
        new AlertMsgDialog(this, getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCleanManager.cleanInternalCache(MySettingActivity.this);
                    // Refreshed only after cleaning succeeds; if cleaning throws, the stack trace
                    // is printed, no toast appears and the old size stays on screen.
                    showCacheSize();
                    ToastUtils.show(R.string.global_tip_clean_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /** Logs out of the cloud; the local login ends even when the server call fails. */
    protected void logout() {
        AlertMsgDialog dialog = new AlertMsgDialog(this, getString(R.string.logout_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_exit_ing);
                SYSdk.getUserInstance().logout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Success and failure both reach leave; on failure the error is reported
                        // after the session has already ended.
                        leave();
                    }

                    @Override
                    public void onError(String code, String message) {
                        leave();
                        AppHelper.processNetworkError(code, message);
                    }
                });
            }
        });
        dialog.show();
        dialog.setPositiveButtonText(getString(R.string.common_btn_sure));
    }

    /**
     * Ends the local session in this order: dismiss progress, remove the stored login marker,
     * finish every activity, stop AutoManager, then open LoginActivity, so login becomes the only
     * page.
     */
    private void leave() {
        dismissProgress();
        SPUtil.remove(getApplicationContext(), CacheKeys.getLoginSuccessKey());
        AppManager.getInstance().finishAllActivity();
        AutoManager.getInstance().onDestroy();
        startActivity(LoginActivity.class);
    }
}
