package com.syvevan.mvp;

import static com.dradafen.iot.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.lock.activity.LockChangeAdminPasswordActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;
import com.syvevan.mvp.lock.activity.LockLogActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.mvp.lock.activity.LockRestoreActivity;
import com.syvevan.ui.activity.ScanDeviceActivity;
import com.syvevan.mvp.gateway.activity.GatewayAddActivity;
import com.syvevan.mvp.gateway.activity.GatewayAddSuccessActivity;
import com.syvevan.mvp.gateway.activity.GatewayBindingActivity;
import com.syvevan.mvp.gateway.activity.GatewayListActivity;
import android.support.v7.widget.SwitchCompat;
import java.lang.reflect.Field;
import com.syvevan.widget.codeinput.CodeInput;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.key.activity.UserDetailActivity;
import com.syvevan.mvp.key.fragment.DetailRecordFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneSureFragment;
import com.syvevan.widget.ShowPwdDialog;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.lock.SunLockDevice;
import stub.lockcloud.LockCloudServer;
import stub.restserver.RestState;

/** The Keys tab's jobs, each from the program's start with the account's locks in range. */
@RunWith(RobolectricTestRunner.class)
public class KeysTabJobsTest {
    /** Each test's own lock (the servers live for the class and keep the earlier tests' locks). */
    private String mac;
    private static LockCloudServer cloud;
    private SunLockDevice lock;
    /** The account chose quick mode for its own lock's hands-free unlock (a key setting the server keeps). */
    private boolean quickMode;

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
        // each job starts with an account that holds no keys yet
        restServer.state.keys.clear();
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
        ownLock(version);
        return start(toMain, MainActivity.class);
    }

    /** The account's own lock on mac, in range. */
    private void ownLock(int version) throws Exception {
        RestSession.addLock(mac.replace(":", ""));
        RestState.Key key = ownKey();
        key.lock.type = version;
        key.settings.unlock_mode = quickMode ? 3 : key.settings.unlock_mode;
        lock = new SunLockDevice(mac, "SunLock", version, SunConstant.BIND_DEVICE_PSD, false);
        lock.settingMode = false;
        lock.adminKeys.put(1, ToolsUtils.hex2Bytes(key.core.aes_key));
        lock.powerOn(RuntimeEnvironment.getApplication());
    }

    private static KeyFragment keysTab(MainActivity main) {
        main.findViewById(R.id.rb_main_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, KeyFragment.class);
    }

    @Test
    public void aOneTimePasswordThenTheLockInRangeOpensAndItsRecordShows() throws Exception {
        mac = "C8:FD:19:00:00:21";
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

    @Test
    public void rightAfterSignInTheLockInRangeOpensHandsFreeInQuickMode() throws Exception {
        mac = "C8:FD:19:00:00:22";
        quickMode = true;
        MainActivity main = signInWithLock(0);
        // no tap: the service has the keys as soon as it is bound, finds the lock and opens it; the user
        // staying by the door, it opens it again each time it finds it after the lock ended an idle link
        until(() -> lock.unlockCount >= 3 ? true : null);
        java.lang.reflect.Field records = RestState.Lock.class.getDeclaredField("records");
        records.setAccessible(true);
        until(() -> {
            try {
                return ((java.util.List<?>) records.get(ownKey().lock)).size() < 3 ? null : true;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // on to a second lock, the first one's key run out (else the app opens that one again): once
        // a pull on the Keys tab has the keys, the service connects to the second in turn and opens it
        ownKey().valid_end = "2000-01-01";
        mac = "C8:FD:19:00:00:2C";
        ownLock(0);
        pull(keysTab(main));
        until(() -> lock.unlockCount > 0 ? true : null);
    }

    @Test
    public void aKeySentByPhoneIsFrozenThenRemoved() throws Exception {
        mac = "C8:FD:19:00:00:23";
        RestState.Account friend = new RestState.Account();
        friend.id = "1002";
        friend.phone = "13800000002";
        friend.screen_name = "Friend";
        restServer.state.accounts.put(friend.id, friend);
        MainActivity main = signInWithLock(0);
        KeyFragment keys = keysTab(main);
        withText(keys.getView(), "Front door");
        keys.getView().findViewById(R.id.ll_send_key).performClick();
        SendTypeActivity type = next(main, SendTypeActivity.class);
        type.findViewById(R.id.ll_phone).performClick();
        SendKeyActivity send = next(type, SendKeyActivity.class);
        View form = fragment(send, KeyPhoneFragment.class).getView();
        assertEquals(View.GONE, form.findViewById(R.id.ll_pick_time).getVisibility());
        ((EditText) form.findViewById(R.id.et_phone)).setText(friend.phone);
        form.findViewById(R.id.tv_key_role).performClick();
        RoleActivity roles = next(send, RoleActivity.class);
        row(withText(roles.getWindow().getDecorView(), "家人")).performClick();
        layout(form);
        print(form, "");
        save(form.getRootView(), null, new File("target/keys/send-phone.png"));
        form.findViewById(R.id.tv_send_button).performClick();
        View sure = until(() -> fragment(send, KeyPhoneSureFragment.class).getView());
        withText(sure, "Friend");
        sure.findViewById(R.id.tv_send_button).performClick();
        RestState.Key sent = until(() -> {
            for (RestState.Key k : restServer.state.keys.values()) {
                if (k.owner == friend) {
                    return k;
                }
            }
            return null;
        });
        withText(keys.getView(), "用户").performClick();
        DetailChildActivity users = next(main, DetailChildActivity.class);
        row(withText(users.getWindow().getDecorView(), "Friend")).performClick();
        UserDetailActivity detail = next(users, UserDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        withText(page, "冻结帐号").performClick();
        clickDialogButton("确定");
        withText(page, "解冻帐号");
        assertEquals(2, sent.status);
        withText(page, "删除钥匙").performClick();
        clickDialogButton("确定");
        until(() -> detail.isFinishing() ? true : null);
    }

    @Test
    public void aParkLockIsLoweredThenRaisedAndEachIsRecorded() throws Exception {
        mac = "C8:FD:19:00:00:24";
        MainActivity main = signInWithLock(2);
        // the park lock's key page (the lock side's MainActivity), from the Keys tab
        keysTab(main).getView().findViewById(R.id.tv_all_keys).performClick();
        com.syvevan.mvp.main.activity.MainActivity park = next(main, com.syvevan.mvp.main.activity.MainActivity.class);
        View page = park.getWindow().getDecorView();
        withText(page, "Front door");
        View lower = until(() -> {
            layout(page);
            View v = page.findViewById(R.id.tv_car_unlock);
            return v != null && v.isEnabled() ? v : null;
        });
        print(page, "");
        lower.performClick();
        until(() -> lock.parkRaised ? null : true);
        page.findViewById(R.id.tv_car_lock).performClick();
        until(() -> lock.parkRaised ? true : null);
        java.lang.reflect.Field records = RestState.Lock.class.getDeclaredField("records");
        records.setAccessible(true);
        until(() -> {
            try {
                return ((java.util.List<?>) records.get(ownKey().lock)).size() == 2 ? true : null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the key's record list tells the raise from the lowering
        row(withText(page, "Front door")).performClick();
        com.syvevan.mvp.key.activity.DetailActivity key = next(park, com.syvevan.mvp.key.activity.DetailActivity.class);
        withText(key.getWindow().getDecorView(), "开锁记录").performClick();
        View list = fragment(next(key, DetailChildActivity.class), DetailRecordFragment.class).getView();
        withText(list, "蓝牙关锁");
        withText(list, "蓝牙开锁");
    }

    @Test
    public void aSecondParkLockIsLoweredAfterTheFirstEndsItsLink() throws Exception {
        mac = "C8:FD:19:00:00:29";
        MainActivity main = signInWithLock(2);
        SunLockDevice first = lock;
        mac = "C8:FD:19:00:00:2A";
        ownLock(2);
        ownKey().name = "Back gate";
        keysTab(main).getView().findViewById(R.id.tv_all_keys).performClick();
        View page = next(main, com.syvevan.mvp.main.activity.MainActivity.class).getWindow().getDecorView();
        // the first lock ends the idle link of its lowering: the scan runs again and reaches the second
        for (SunLockDevice park : new SunLockDevice[]{first, lock}) {
            String name = park == first ? "Front door" : "Back gate";
            until(() -> {
                View lower = row(withText(page, name)).findViewById(R.id.tv_car_unlock);
                return lower.isEnabled() ? lower : null;
            }).performClick();
            until(() -> park.parkRaised ? null : true);
        }
        assertFalse(first.parkRaised);
    }

    @Test
    public void aLockIsBoundThenItsSettingsReadItsStateAndLogAndReset() throws Exception {
        mac = "C8:FD:19:00:00:25";
        MainActivity main = signIn();
        LockManagerActivity settings = bindAndOpenSettings(main);
        View page = settings.getWindow().getDecorView();
        print(page, "");
        // a family member's password, then card, added from the lock's key manager
        addKey(settings, R.id.btn_add_key_password, true);
        until(() -> lock.keys.get(SunLockDevice.KEY_PASSWORD).containsValue("246801") ? true : null);
        addKey(settings, R.id.btn_add_key_card, false);
        until(() -> lock.keys.get(SunLockDevice.KEY_CARD).isEmpty() ? null : true);
        // the lock keeps exactly one batch of 100 records (copies of its oldest before these)
        while (lock.log.size() < 100) {
            lock.log.add(0, lock.log.get(0));
        }
        withText(page, "开锁记录").performClick();
        LockLogActivity log = next(settings, LockLogActivity.class);
        withText(log.getWindow().getDecorView(), "添加管理员密码");
        withText(log.getWindow().getDecorView(), "添加密码钥匙[成员:Mum 备注:Mum's]");
        withText(log.getWindow().getDecorView(), "添加卡片钥匙[成员:Mum 备注:Mum's]");
        // all read: "load more" says so and the log stays open
        withText(log.getWindow().getDecorView(), "加载更多").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已加载全部日志", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(log.isFinishing());
        log.finish();
        withText(page, "恢复出厂设置").performClick();
        LockRestoreActivity restore = next(settings, LockRestoreActivity.class);
        restore.findViewById(R.id.btn_ok).performClick();
        clickDialogButton("确定");
        until(() -> lock.settingMode ? true : null);
        assertTrue(lock.adminKeys.isEmpty());
    }

    /** Adds a key of the button's type for the lock's family member (made on the first add). */
    private void addKey(LockManagerActivity settings, int button, boolean first) throws Exception {
        settings.findViewById(R.id.layout_key_manager).performClick();
        LockKeyManagerActivity manager = next(settings, LockKeyManagerActivity.class);
        View addKey = until(() -> {
            layout(manager.getWindow().getDecorView());
            return manager.findViewById(R.id.tv_add_key);
        });
        if (first) {
            // "管理" then "完成" leaves the key list alone, with no page left under it
            withText(manager.getWindow().getDecorView(), "管理").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            withText(manager.getWindow().getDecorView(), "完成").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((android.view.ViewGroup) manager.findViewById(R.id.fragment_container)).getChildCount());
            addKey = until(() -> {
                layout(manager.getWindow().getDecorView());
                return manager.findViewById(R.id.tv_add_key);
            });
        }
        addKey.performClick();
        LockAddKeyActivity add = next(manager, LockAddKeyActivity.class);
        add.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View members = add.getWindow().getDecorView();
        if (first) {
            add.findViewById(R.id.btn_add_person).performClick();
            View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) form.findViewById(R.id.tv_name)).setText("Mum");
            ((EditText) form.findViewById(R.id.tv_phone)).setText("13800000003");
            form.findViewById(R.id.btn_ok).performClick();
        }
        row(withText(members, "Mum")).performClick();
        LockAddingKeyActivity adding = next(add, LockAddingKeyActivity.class);
        View screen = adding.getWindow().getDecorView();
        if (first) {
            adding.findViewById(R.id.btn_password_forever).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) adding.findViewById(R.id.et_password)).setText("246801");
        } else {
            until(() -> {
                lock.presentCard();
                return adding.findViewById(R.id.et_desc) != null ? true : null;
            });
        }
        ((EditText) adding.findViewById(R.id.et_desc)).setText("Mum's");
        withText(screen, "完成").performClick();
        until(() -> adding.isFinishing() ? true : null);
        add.finish();
        manager.finish();
    }

    @Test
    public void anEmptyAdminPasswordIsAskedForWithoutAConnectionFailure() throws Exception {
        mac = "C8:FD:19:00:00:27";
        LockBindSettingActivity first = bindPage(signIn());
        withText(first.getWindow().getDecorView(), "下一步").performClick();
        // "connecting" closes as the lock connects; the empty password gets its toast
        until(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true);
        // past the 8 s timeout: no "connection failed" alert follows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown != null && shown.isShowing() && findText(shown.getWindow().getDecorView(), "连接失败,请在操作时点亮门锁") != null);
    }

    @Test
    public void theScanAsksAgainForTheLocationTheUserDeniedOnce() throws Exception {
        MainActivity main = signIn();
        // the user denied the location once: Android now offers the reason before asking again
        String location = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(location, true);
        withText(keysTab(main).getView(), "绑定门锁").performClick();
        LockBindSettingActivity hint = next(main, LockBindSettingActivity.class);
        hint.findViewById(R.id.btn_next).performClick();
        ScanDeviceActivity scan = next(hint, ScanDeviceActivity.class);
        clickDialogButton("确定");
        assertEquals(location, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** Binds the all-in-one lock in range from the Keys tab and opens its settings, once they have read the lock. */
    private LockManagerActivity bindAndOpenSettings(MainActivity main) throws Exception {
        LockBindSettingActivity first = bindPage(main);
        KeyFragment keys = keysTab(main);
        CodeInput code = first.findViewById(R.id.code_input);
        for (char digit : "135790".toCharArray()) {
            code.setNum(digit);
        }
        withText(first.getWindow().getDecorView(), "下一步").performClick();
        until(() -> "135790".equals(lock.adminPassword) ? true : null);
        RestState.Key key = ownKey();
        assertEquals("ISD040", key.lock.model);
        assertEquals(String.valueOf(key.lock.room_id), cloud.roomOfLock(mac).roomId);
        first.finish();
        // back on the Keys tab, a pull loads the new key; its lock's settings read the lock's state
        pull(keys);
        withText(keys.getView(), "门锁管理").performClick();
        LockManagerActivity settings = next(main, LockManagerActivity.class);
        // the settings have read the lock's state (its voice hint is on)
        SwitchCompat tone = settings.findViewById(R.id.switch_voice_hint);
        until(() -> tone.isChecked() ? true : null);
        return settings;
    }

    /** A pull on the Keys tab: it loads the account's keys again. */
    private static void pull(KeyFragment keys) throws Exception {
        Field pulled = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pulled.get(keys.getView().findViewById(R.id.refreshLayout))).onRefresh();
    }

    /** From the Keys tab's binding to the admin password page of the all-in-one lock in range. */
    private LockBindSettingActivity bindPage(MainActivity main) throws Exception {
        lock = new SunLockDevice(mac, "ISD040", 0, SunConstant.BIND_DEVICE_PSD, false);
        lock.powerOn(RuntimeEnvironment.getApplication());
        KeyFragment keys = keysTab(main);
        // no key yet: the tab offers binding, not the actions on a key
        withText(keys.getView(), "Nothing yet");
        assertFalse(keys.getView().findViewById(R.id.ll_send_key).isShown());
        View bind = withText(keys.getView(), "绑定门锁");
        bind.performClick();
        LockBindSettingActivity hint = next(main, LockBindSettingActivity.class);
        hint.findViewById(R.id.btn_next).performClick();
        ScanDeviceActivity scan = next(hint, ScanDeviceActivity.class);
        View screen = scan.getWindow().getDecorView();
        View found = row(withText(screen, "ISD040"));
        print(screen, "");
        save(screen, null, new File("target/keys/scan.png"));
        found.performClick();
        // the all-in-one lock asks for its admin password, typed on the page's keyboard
        LockBindSettingActivity first = next(scan, LockBindSettingActivity.class);
        gone(scan);
        return first;
    }

    @Test
    public void aGatewayIsAddedAndTheLockLetsItBindIt() throws Exception {
        mac = "C8:FD:19:00:00:26";
        MainActivity main = signIn();
        SunLockDevice gateway = new SunLockDevice("C8:FD:19:00:00:99", "GW010", 9, SunConstant.BIND_DEVICE_PSD, false);
        LockManagerActivity settings = bindAndOpenSettings(main);
        View page = settings.getWindow().getDecorView();
        gateway.powerOn(RuntimeEnvironment.getApplication());
        ((View) withText(page, "网关设置").getParent()).performClick();
        GatewayListActivity gateways = next(settings, GatewayListActivity.class);
        gateways.findViewById(R.id.tv_add_gateway).performClick();
        GatewayAddActivity add = next(gateways, GatewayAddActivity.class);
        add.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_next).performClick();
        ScanDeviceActivity scan = next(add, ScanDeviceActivity.class);
        row(withText(scan.getWindow().getDecorView(), "GW010")).performClick();
        next(scan, GatewayAddSuccessActivity.class).finish();
        gone(scan);
        // the new gateway in the lock's gateway list binds the lock: the lock lets it add it (F5 13)
        gateways.finish();
        ((View) withText(page, "网关设置").getParent()).performClick();
        GatewayListActivity list = next(settings, GatewayListActivity.class);
        View gatewayRow = row(withText(list.getWindow().getDecorView(), "网关"));
        // a long press asks before deleting the gateway, and opens nothing else
        long down = android.os.SystemClock.uptimeMillis();
        gatewayRow.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        gatewayRow.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        clickDialogButton("取消");
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // the lock sleeps until its panel is touched: the scan gives up after 20 s and offers to bind again
        lock.powerOff(RuntimeEnvironment.getApplication());
        gatewayRow.performClick();
        GatewayBindingActivity binding = next(list, GatewayBindingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, binding.findViewById(R.id.btn_rebinding).getVisibility());
        lock.powerOn(RuntimeEnvironment.getApplication());
        binding.findViewById(R.id.btn_rebinding).performClick();
        until(() -> gateway.gatewayAddable + lock.gatewayAddable > 0 ? true : null);
        // the gateway adds the lock and reports it: the server binds them and pushes the result
        String gatewayId = until(() -> restServer.state.gatewayBindRequests.isEmpty() ? null
                : restServer.state.gatewayBindRequests.keySet().iterator().next());
        // the gateway reports once the app has the server's answer (the page waits for the gateway)
        until(() -> ((android.widget.ImageView) binding.findViewById(R.id.iv_binding_step3)).getDrawable().getLevel() == 2 ? true : null);
        restServer.state.gatewayBound(gatewayId, ownKey().lock.id);
        push("{\"type\":\"gateway_bind_device\",\"request_id\":"
                + restServer.state.gatewayBindRequests.get(gatewayId) + ",\"success\":true}");
        next(binding, com.syvevan.mvp.gateway.activity.GatewayManagerActivity.class);
        // a visitor calls at the door (the call's ring, an asset, plays a second at a time): the call
        // screen's unlock opens it through the gateway
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // a call whose minute at the door is over when it arrives: the page says so and doesn't ring
        push("{\"type\":\"acv2_call\",\"visitor\":\"3\",\"call_at\":" + (System.currentTimeMillis() / 1000 - 120)
                + ",\"expire_time\":60,\"lock\":{\"id\":\"" + ownKey().lock.id + "\",\"name\":\"Door\"}}");
        com.syvevan.ui.activity.RemoteUnlockActivity late = next(binding, com.syvevan.ui.activity.RemoteUnlockActivity.class);
        withText(late.getWindow().getDecorView(), "呼叫未响应");
        assertFalse(shadowOf((android.os.Vibrator) late.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
        late.finish();
        push("{\"type\":\"acv2_call\",\"visitor\":\"3\",\"call_at\":" + System.currentTimeMillis() / 1000
                + ",\"expire_time\":60,\"lock\":{\"id\":\"" + ownKey().lock.id + "\",\"name\":\"Door\"}}");
        com.syvevan.ui.activity.RemoteUnlockActivity call = next(binding, com.syvevan.ui.activity.RemoteUnlockActivity.class);
        withText(call.getWindow().getDecorView(), "访客");
        call.findViewById(R.id.iv_unlock).performClick();
        until(() -> call.isFinishing() ? true : null);
        assertEquals(1, restServer.state.remoteUnlocks.size());
    }

    @Test
    public void theAdminPasswordSetAtBindingIsChangedOnlyWithItself() throws Exception {
        mac = "C8:FD:19:00:00:28";
        LockManagerActivity settings = bindAndOpenSettings(signIn());
        withText(settings.getWindow().getDecorView(), "恢复出厂设置").performClick();
        LockRestoreActivity restore = next(settings, LockRestoreActivity.class);
        for (String old : new String[]{"111111", "135790"}) {
            restore.findViewById(R.id.btn_update_password).performClick();
            LockChangeAdminPasswordActivity change = next(restore, LockChangeAdminPasswordActivity.class);
            enterCode(change, old);
            enterCode(change, "864200");
            if (old.equals("111111")) {
                // the lock refuses a wrong PIN: the user is told so, and the page stays on the new password
                until(() -> "-102:用户Pin码错误".contentEquals(((TextView) ShadowToast.getLatestToast().getView()
                        .findViewById(android.R.id.message)).getText()) ? true : null);
                assertEquals("修改原管理员密码", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
                assertEquals("135790", lock.adminPassword);
                // back to the old password step, which is headed as such again
                change.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("验证原管理员密码", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
                change.finish();
            } else {
                withText(change.getWindow().getDecorView(), "修改管理员密码完成！");
            }
        }
        assertEquals("864200", lock.adminPassword);
    }

    /** Types the code on the shown password page's keyboard and goes on. */
    private static void enterCode(android.support.v4.app.FragmentActivity page, String digits) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.support.v4.app.Fragment> shown = page.getSupportFragmentManager().getFragments();
        CodeInput code = shown.get(shown.size() - 1).getView().findViewById(R.id.code_input);
        for (char digit : digits.toCharArray()) {
            code.setNum(digit);
        }
        withText(page.getWindow().getDecorView(), "下一步").performClick();
    }

    @Test
    public void aSecondGatewayIsFoundAfterTheFirstIsAdded() throws Exception {
        mac = "C8:FD:19:00:00:2B";
        LockManagerActivity settings = bindAndOpenSettings(signIn());
        new SunLockDevice("C8:FD:19:00:00:97", "GW011", 9, SunConstant.BIND_DEVICE_PSD, false).powerOn(RuntimeEnvironment.getApplication());
        new SunLockDevice("C8:FD:19:00:00:98", "GW012", 9, SunConstant.BIND_DEVICE_PSD, false).powerOn(RuntimeEnvironment.getApplication());
        ((View) withText(settings.getWindow().getDecorView(), "网关设置").getParent()).performClick();
        GatewayListActivity gateways = next(settings, GatewayListActivity.class);
        for (String name : new String[]{"GW011", "GW012"}) {
            gateways.findViewById(R.id.tv_add_gateway).performClick();
            GatewayAddActivity add = next(gateways, GatewayAddActivity.class);
            add.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            add.findViewById(R.id.btn_next).performClick();
            ScanDeviceActivity scan = next(add, ScanDeviceActivity.class);
            row(withText(scan.getWindow().getDecorView(), name)).performClick();
            GatewayAddSuccessActivity added = next(scan, GatewayAddSuccessActivity.class);
            gone(scan);
            // while the user reads the page the gateway ends the idle link, so the next scan finds the second
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            added.finish();
            add.finish();
        }
        java.util.Set<String> added = new java.util.HashSet<>();
        restServer.state.gateways.values().forEach(g -> added.add(g.mac_address));
        assertTrue(added.toString(), added.contains("C8FD19000097") && added.contains("C8FD19000098"));
    }

    /** A page the app finished goes as Android destroys it: its views leave the window (a scan's animation ends). */
    private static void gone(android.app.Activity page) {
        page.getWindowManager().removeViewImmediate(page.getWindow().getDecorView());
    }

    /** A push arrives from the push service. */
    private static void push(String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(cn.jpush.android.service.JPushMessageReceiver.ACTION_ARRIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_ID, 7)
                .putExtra(cn.jpush.android.service.JPushMessageReceiver.EXTRA_EXTRAS, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RestState.Key ownKey() {
        for (RestState.Key k : restServer.state.keys.values()) {
            if (mac.replace(":", "").equals(k.lock.mac_address)) {
                return k;
            }
        }
        return null;
    }

    /** The list row that holds the view (the row takes the tap). */
    private static View row(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View button = findText(dialog.getWindow().getDecorView(), text);
            if (button != null) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
