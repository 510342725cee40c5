package com.syvevan.mvp;

import static com.dradafen.iot.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.CheckBox;
import com.brarolia.library.Sun.SunConstant;
import com.brarolia.library.utils.ToolsUtils;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import java.io.File;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.fragment.DetailRecordFragment;
import com.syvevan.widget.ShowPwdDialog;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.lock.SunLockDevice;
import stub.lockcloud.LockCloudServer;
import stub.restserver.RestState;

/** The Keys tab's jobs, each from the program's start with the account's locks in range. */
@RunWith(RobolectricTestRunner.class)
public class KeysTabJobsTest {
    private static final String MAC = "C8:FD:19:00:00:21";
    private static LockCloudServer cloud;
    private SunLockDevice lock;

    // before the Application, whose HTTP client takes the stand-ins' trust when it is made
    @BeforeClass
    public static void startAll() throws Exception {
        startServers();
        cloud = new LockCloudServer();
        cloud.registerApp("YOUR_EDEN_APP_KEY", "YOUR_EDEN_APP_SECRET");
        cloud.start();
    }

    @AfterClass
    public static void stopAll() {
        cloud.stop();
        stopServers();
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /**
     * Signs in from the program's start; the account's own lock (bound before by its user, its admin
     * key kept by the lock) is in the REST stand-in by the time MainActivity loads the keys.
     */
    private MainActivity signInWithLock(int version) throws Exception {
        LoginActivity login = toLogin();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(PHONE);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        Intent toMain = until(() -> {
            Intent i = shadowOf(login).getNextStartedActivity();
            return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        RestSession.addLock(MAC.replace(":", ""));
        RestState.Key key = null;
        for (RestState.Key k : restServer.state.keys.values()) {
            key = MAC.replace(":", "").equals(k.lock.mac_address) ? k : key;
        }
        lock = new SunLockDevice(MAC, "SunLock", version, SunConstant.BIND_DEVICE_PSD, false);
        lock.settingMode = false;
        lock.adminKeys.put(1, ToolsUtils.hex2Bytes(key.core.aes_key));
        lock.powerOn(RuntimeEnvironment.getApplication());
        return start(toMain, MainActivity.class);
    }

    private static KeyFragment keysTab(MainActivity main) {
        main.findViewById(R.id.rb_main_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, KeyFragment.class);
    }

    @Test
    public void aOneTimePasswordThenTheLockInRangeOpensAndItsRecordShows() throws Exception {
        MainActivity main = signInWithLock(0);
        KeyFragment keys = keysTab(main);
        withText(keys.getView(), "Front door");
        keys.getView().findViewById(R.id.ll_gqmm).performClick();
        Dialog shown = until(() -> ShadowDialog.getLatestDialog() instanceof ShowPwdDialog ? ShadowDialog.getLatestDialog() : null);
        layout(shown.getWindow().getDecorView());
        print(shown.getWindow().getDecorView(), "");
        String password = ((TextView) shown.findViewById(R.id.tv_password)).getText().toString();
        assertTrue(password, password.matches("\\d{6,}"));
        save(keys.getView().getRootView(), shown.getWindow().getDecorView(), new File("target/keys/password.png"));
        shown.findViewById(R.id.iv_close_dialog).performClick();
        // the lock is in range: the app opens it by itself and posts the record
        until(() -> lock.unlockCount > 0 ? true : null);
        withText(keys.getView(), "开锁记录").performClick();
        DetailChildActivity detail = next(main, DetailChildActivity.class);
        DetailRecordFragment records = fragment(detail, DetailRecordFragment.class);
        withText(records.getView(), "蓝牙开锁");
        print(detail.getWindow().getDecorView(), "");
    }
}
