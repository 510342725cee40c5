package com.dradafen.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.WelcomeActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.syvevan.widget.PrivacyClauseDialog;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.IotCloud;
import stub.restserver.RestServer;
import stub.restserver.RestState;

/** The program starts: App, then the launcher, the privacy dialog and the sign-in, to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret01";
    private static IotCloud iotCloud;
    private static RestServer restServer;

    @BeforeClass
    public static void startServers() throws Exception {
        // bindService makes and binds the service the manifest declares, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        iotCloud = new IotCloud().start();
        restServer = new RestServer();
        restServer.start();
        // the same account in the REST server and in the IoT cloud (which gives it a first home)
        RestState.Account account = new RestState.Account();
        account.id = "1001";
        account.phone = PHONE;
        account.screen_name = "Tester";
        account.bind_phone = true;
        account.set_pwd = true;
        Field password = RestState.Account.class.getDeclaredField("password");
        password.setAccessible(true);
        password.set(account, PASSWORD);
        restServer.state.accounts.put(account.id, account);
        iotCloud.serve("u-app/auth/user/get/checkCode.do", envelope("{\"account\":\"" + PHONE + "\",\"codeType\":\"1\"}"));
        iotCloud.serve("u-app/auth/sy/v1/user/register.do", envelope("{\"account\":\"" + PHONE + "\",\"password\":\"" + PASSWORD
                + "\",\"checkCode\":\"" + iotCloud.codes.get(PHONE) + "\",\"serviceRegionCode\":\"86\"}"));
        for (JsonObject home : iotCloud.homes) {
            if (home.get("userId").getAsInt() == iotCloud.accounts.get(PHONE).userId) {
                home.addProperty("homeName", "Sunny flat");
            }
        }
    }

    private static String envelope(String payload) {
        return "{\"hA\":\"1\",\"hB\":\"1\",\"hG\":" + payload + "}";
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("robolectric.bindRealServices");
        restServer.stop();
        iotCloud.stop();
    }

    @Test
    public void theLauncherLeadsThroughPrivacyAndSignInToTheHomeTab() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getApp());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Dialog privacy = until(() -> ShadowDialog.getLatestDialog() instanceof PrivacyClauseDialog ? ShadowDialog.getLatestDialog() : null);
        privacy.findViewById(R.id.btn_agree).performClick();

        Intent toLogin = until(() -> shadowOf(welcome).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(PHONE);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();

        Intent toMain = until(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        HomeFragment homeTab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.isVisible()) {
                homeTab = (HomeFragment) fragment;
            }
        }
        assertNotNull(homeTab);
        TextView homeName = homeTab.getView().findViewById(R.id.tv_home_name);
        assertNotNull(homeName);
        // the home tab shows the account's home from the IoT cloud
        until(() -> "Sunny flat".contentEquals(homeName.getText()) ? homeName : null);
    }

    /** Runs the main loop (the servers answer on other threads) until the value is there. */
    private static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        T v;
        while ((v = value.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return v;
    }
}
