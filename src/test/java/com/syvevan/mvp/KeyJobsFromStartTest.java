package com.syvevan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.WelcomeActivity;
import com.lzy.okgo.OkGo;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.fragment.DetailRecordFragment;
import com.syvevan.widget.PrivacyClauseDialog;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;
import org.json.JSONObject;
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

/** Each job of keys and locks, reached from the program's start through MainActivity's Keys tab. */
@RunWith(RobolectricTestRunner.class)
public class KeyJobsFromStartTest {
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret01";
    private static final String MAC = "C8FD19000101";
    private static String lockId;
    private static IotCloud iotCloud;
    private static RestServer restServer;

    // as StartTest: the same account in the REST server and in the IoT cloud
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        iotCloud = new IotCloud().start();
        restServer = new RestServer();
        restServer.start();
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
        // the community's door lock, whose key residents get by scanning it
        lockId = restServer.state.addCorpLock(restServer.state.corps.keySet().iterator().next(), MAC, "Front door", false).id;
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

    /** From the launcher through privacy and sign-in to MainActivity (StartTest's path). */
    private static MainActivity signIn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // the privacy dialog shows until it is agreed to once
        Object next = until(() -> ShadowDialog.getLatestDialog() instanceof PrivacyClauseDialog ? ShadowDialog.getLatestDialog()
                : shadowOf(welcome).getNextStartedActivity());
        if (next instanceof Dialog) {
            ((Dialog) next).findViewById(R.id.btn_agree).performClick();
            next = until(() -> shadowOf(welcome).getNextStartedActivity());
        }
        Intent toLogin = (Intent) next;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(PHONE);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        Intent toMain = until(() -> shadowOf(login).getNextStartedActivity());
        ownKey();
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    /** The signed-in account's key on the community lock (got once, as scanning the lock does) and a record. */
    private static JSONObject ownKey() throws Exception {
        try {
            return RestSession.myKey(MAC);
        } catch (AssertionError none) {
            RestSession.call(OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST).upJson(new JSONObject()
                    .put("source", "scan").put("lock_id", lockId)));
            JSONObject key = RestSession.myKey(MAC);
            RestSession.call(OkGo.<String>post(NetworkPort.POST_UNLOCK_RECORD).upJson(new JSONObject()
                    .put("key_id", key.getString("id")).put("lock_battery", 80).put("time", "2026-12-01 08:30:00")));
            return key;
        }
    }

    /** Opens the Keys tab and waits until it shows the key. */
    private static KeyFragment keysTab(MainActivity main, String keyName) {
        main.findViewById(R.id.rb_main_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KeyFragment keys = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KeyFragment && fragment.isVisible()) {
                keys = (KeyFragment) fragment;
            }
        }
        TextView name = keys.getView().findViewById(R.id.tv_key_name);
        until(() -> keyName.contentEquals(name.getText()) ? name : null);
        return keys;
    }

    @Test
    public void theKeysTabShowsTheAccountsKeyFromTheServer() throws Exception {
        MainActivity main = signIn();
        JSONObject key = RestSession.myKey(MAC);
        KeyFragment keys = keysTab(main, key.getString("name"));
        assertEquals(View.VISIBLE, keys.getView().findViewById(R.id.ll_key).getVisibility());
        assertEquals(key.getString("id"), keys.mKeysBean.getId());
        assertEquals(View.GONE, keys.getView().findViewById(R.id.ll_key_empty).getVisibility());
    }

    @Test
    public void theLockRecordItemListsTheLocksUnlockRecords() throws Exception {
        MainActivity main = signIn();
        JSONObject key = RestSession.myKey(MAC);
        KeyFragment keys = keysTab(main, key.getString("name"));
        GridLayout items = keys.getView().findViewById(R.id.gl_key_items);
        View recordItem = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("开锁记录".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                recordItem = items.getChildAt(i);
            }
        }
        recordItem.performClick();
        Intent toRecords = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailChildActivity.class.getName(), toRecords.getComponent().getClassName());
        DetailChildActivity detail = Robolectric.buildActivity(DetailChildActivity.class, toRecords).setup().get();
        DetailRecordFragment records = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetailRecordFragment) {
                records = (DetailRecordFragment) fragment;
            }
        }
        RecyclerView list = find(records.getView(), RecyclerView.class);
        TextView status = until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            View row = list.getChildCount() > 0 ? list.getChildAt(0) : null;
            return row == null || row.findViewById(R.id.tv_status) == null ? null : (TextView) row.findViewById(R.id.tv_status);
        });
        assertEquals("蓝牙开锁", status.getText().toString());
        assertEquals("2026-12-01 08:30:00", ((TextView) ((View) status.getParent()).findViewById(R.id.tv_time)).getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
