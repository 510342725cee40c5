/*
 * Runs the key and lock features through the app's real screens, starting from MainActivity's Keys
 * tab, against the REST server and IoT cloud that FromStart starts once for the class. The servers
 * keep their state between tests, so the community lock is added once, and ownKey reuses the
 * account's key once any test has made it. Most tests call keysTab, which makes sure the key
 * exists on the server before signing in. They then follow the UI to one job and check what the
 * server or the screen ends up with.
 */
package com.syvevan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.view.MainActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.DeviceInfo;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.key.fragment.DetailRecordFragment;
import com.syvevan.ui.activity.ApplyKeyActivity;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stub.restserver.RestState;

/** Each job of keys and locks, reached from the program's start through MainActivity's Keys tab. */
@RunWith(RobolectricTestRunner.class)
public class KeyJobsFromStartTest {
    private static final String MAC = "C8FD19000101";
    /**
     * Id of the lock added in startServers; ownKey asks for a key on it.
     */
    private static String lockId;

    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        // the community's door lock, whose key residents get by scanning it
        lockId = FromStart.restServer.state.addCorpLock(FromStart.restServer.state.corps.keySet().iterator().next(), MAC, "Front door", false).id;
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /** The account's key on the community lock (got once, as scanning the lock does) with a record, as the server keeps it. */
    private static JSONObject ownKey() throws Exception {
        // A token that never expires goes straight into the server's token table for user 1001, so
        // the REST calls below need no sign-in through the UI.
        RestState.Token seed = new RestState.Token();
        seed.value = "seed";
        seed.userId = "1001";
        seed.expiresAt = Long.MAX_VALUE;
        FromStart.restServer.state.tokens.put(seed.value, seed);
        RestSession.use(seed.value);
        try {
            // myKey fails with an AssertionError when the account has no key on this MAC yet; only
            // then is a key requested and a record added.
            return RestSession.myKey(MAC);
        } catch (AssertionError none) {
            // Requests a key with source scan on the lock, as scanning the lock does.
            RestSession.call(OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST).upJson(new JSONObject()
                    .put("source", "scan").put("lock_id", lockId)));
            JSONObject key = RestSession.myKey(MAC);
            // Adds one unlock record with battery 80 and a fixed time, which the records test
            // reads back.
            RestSession.call(OkGo.<String>post(NetworkPort.POST_UNLOCK_RECORD).upJson(new JSONObject()
                    .put("key_id", key.getString("id")).put("lock_battery", 80).put("time", "2026-12-01 08:30:00")));
            return key;
        } finally {
            // Runs on both paths, so the app's own sign-in does not start with the seed token in
            // OkGo's common headers.
            OkGo.getInstance().getCommonHeaders().remove("Authorization");
        }
    }

    /** Signs in and opens the Keys tab, which shows the key. */
    private static KeyFragment keysTab() throws Exception {
        // The key is made before sign-in, so the tab's first load from the server already includes
        // it.
        JSONObject key = ownKey();
        MainActivity main = FromStart.signIn();
        main.findViewById(R.id.rb_main_key).performClick();
        KeyFragment keys = FromStart.fragment(main, KeyFragment.class);
        FromStart.withText(keys.getView(), key.getString("name"));
        assertEquals(key.getString("id"), keys.mKeysBean.getId());
        return keys;
    }

    @Test
    public void theKeysTabShowsTheAccountsKeyFromTheServer() throws Exception {
        KeyFragment keys = keysTab();
        assertEquals(View.VISIBLE, keys.getView().findViewById(R.id.ll_key).getVisibility());
        assertEquals(View.GONE, keys.getView().findViewById(R.id.ll_key_empty).getVisibility());
    }

    @Test
    public void theLockRecordItemListsTheLocksUnlockRecords() throws Exception {
        KeyFragment keys = keysTab();
        FromStart.withText(keys.getView(), "开锁记录").performClick();
        // The detail page that the Keys tab's activity started next.
        DetailChildActivity opened = FromStart.next(keys.getActivity(), DetailChildActivity.class);
        // the phone turned: the page is made again from what it saved, and stays on the records
        DetailChildActivity detail = Robolectric.buildActivity(DetailChildActivity.class, opened.getIntent()).setup().recreate().get();
        assertFalse(detail.isFinishing());
        DetailRecordFragment records = FromStart.fragment(detail, DetailRecordFragment.class);
        // Finds the row's status label for a Bluetooth unlock; the time field next to it must show
        // the time ownKey recorded.
        View status = FromStart.withText(records.getView(), "蓝牙开锁");
        assertEquals("2026-12-01 08:30:00", ((TextView) ((View) status.getParent()).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void sendingByContactsWithTheContactsPermissionDeniedLeavesTheUserFree() throws Exception {
        KeyFragment keys = keysTab();
        keys.getView().findViewById(R.id.ll_send_key).performClick();
        SendTypeActivity type = FromStart.next(keys.getActivity(), SendTypeActivity.class);
        FromStart.tap(type.findViewById(R.id.ll_book));
        // The permission request that the contacts item made; its code and permissions are fed
        // back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(type).getLastRequestedPermission();
        // the user denies once (the system explains from then on): no rationale comes back unasked
        shadowOf(type.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        type.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog was made or when the latest one is not showing.
        assertFalse(shown != null && shown.isShowing());
    }

    @Test
    public void aKeyRequestSendsTheFieldsScrolledOffTheForm() throws Exception {
        // a lock that asks more of the requester than the form shows at once
        RestState.Lock lock = FromStart.restServer.state.addCorpLock(FromStart.restServer.state.corps.keySet().iterator().next(), "C8FD19000102", "Side door", true);
        for (int i = 1; i <= 40; i++) {
            lock.requestFields.add("Detail " + i);
        }
        MainActivity main = FromStart.signIn();
        // The lock as a scan would report it, asking for a request with the same fields.
        DeviceInfo found = new Gson().fromJson("{\"id\":\"" + lock.id + "\",\"get_key_by_scan\":{\"allowed\":true,\"request_needed\":true,\"request_fields\":"
                + new Gson().toJson(lock.requestFields) + "}}", DeviceInfo.class);
        ApplyKeyActivity form = FromStart.start(new Intent(main, ApplyKeyActivity.class).putExtra("device", found), ApplyKeyActivity.class);
        RecyclerView fields = form.findViewById(R.id.rv_field_list);
        for (int i = 0; i < 40; i++) {
            // A row's holder exists only while the row is on screen, so each row is scrolled to
            // and laid out before its field is filled.
            fields.scrollToPosition(i);
            FromStart.layout(fields);
            ((EditText) fields.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_field)).setText("Answer " + i);
        }
        fields.scrollToPosition(0);
        FromStart.layout(fields);
        // With no holder for row 39 at the top, the last rows are off screen, so their answers
        // must come from what the form kept, not from live views.
        assertNull(fields.findViewHolderForAdapterPosition(39));
        FromStart.tap(form.findViewById(R.id.tv_send_button));
        // until polls until the form finishes, which it does after the request is sent.
        FromStart.until(() -> form.isFinishing() ? true : null);
    }

    @Test
    public void aPhoneChangedOnTheLockSideSignsInOnBothServers() throws Exception {
        String phone = "13800000005";
        // Registers this phone with the shared password so it can sign in.
        stub.Accounts.put(phone, FromStart.PASSWORD);
        MainActivity main = FromStart.signIn(FromStart.toLogin(), phone, FromStart.PASSWORD);
        // the account's home on the IoT cloud, named and with a device
        stub.iotcloud.IotCloud.Account record = FromStart.iotCloud.accounts.get(phone);
        // Edits the cloud's home list while holding the cloud object's monitor, the same lock that
        // any other code synchronized on it uses.
        synchronized (FromStart.iotCloud) {
            FromStart.iotCloud.homes.stream().filter(h -> h.get("hid").getAsInt() == record.currentHome).forEach(h -> h.addProperty("homeName", "Sunny flat"));
        }
        FromStart.iotCloud.addDevice(record.userId, record.currentHome, "00010101000101", "Desk socket", "AABBCCDDEE09");
        // Two changes in a row: the second starts from the phone the first one set, which is
        // carried over at the end of the loop.
        for (String newPhone : new String[] {"13800000006", "13800000007"}) {
            main.findViewById(R.id.rb_main_key).performClick();
            FromStart.fragment(main, KeyFragment.class).getView().findViewById(R.id.tv_all_keys).performClick();
            com.syvevan.mvp.main.activity.MainActivity all = FromStart.next(main, com.syvevan.mvp.main.activity.MainActivity.class);
            all.findViewById(R.id.iv_mine).performClick();
            com.syvevan.mvp.mine.activity.MineActivity mine = FromStart.next(all, com.syvevan.mvp.mine.activity.MineActivity.class);
            FromStart.until(() -> (View) mine.findViewById(R.id.rl_account_safety)).performClick();
            com.syvevan.mvp.mine.activity.AccountSafetyActivity safety = FromStart.next(mine, com.syvevan.mvp.mine.activity.AccountSafetyActivity.class);
            safety.findViewById(R.id.rl_mod_phone).performClick();
            com.syvevan.mvp.mine.activity.AccountSafetyActivity page = FromStart.next(safety, com.syvevan.mvp.mine.activity.AccountSafetyActivity.class);
            ((EditText) page.findViewById(R.id.et_new_phone)).setText(newPhone);
            page.findViewById(R.id.tv_send_code).performClick();
            // the captcha page passes at once and hands back its ticket
            Intent toCaptcha = shadowOf(page).getNextStartedActivity();
            com.dradafen.iot.verifysdk.VerifyActivity captcha = Robolectric.buildActivity(com.dradafen.iot.verifysdk.VerifyActivity.class, toCaptcha).setup().get();
            shadowOf(page).receiveResult(toCaptcha, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
            // Polls until the server has sent an SMS code to the new phone.
            String code = FromStart.until(() -> FromStart.restServer.state.lastSmsCode(newPhone));
            // Waits for the latest dialog to close before the form is filled in.
            FromStart.until(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true);
            ((EditText) page.findViewById(R.id.et_password)).setText(FromStart.PASSWORD);
            ((EditText) page.findViewById(R.id.et_code)).setText(code);
            page.findViewById(R.id.btn_reset_phone).performClick();
            FromStart.until(() -> page.isFinishing() ? true : null);
            // signed out, the new phone signs in through the device SDK and the REST server, to the account's own home and device
            main = FromStart.signIn(com.dradafen.iot.view.my.AccountJobsTest.logOut(main), newPhone, FromStart.PASSWORD);
            View home = FromStart.fragment(main, com.dradafen.iot.view.fragment.HomeFragment.class).getView();
            // The home and device set up on the old phone's account show under the new phone.
            FromStart.withText(home, "Sunny flat");
            FromStart.withText(home, "Desk socket");
            // the old phone is no account on either server any more
            assertNull(FromStart.restServer.state.account(phone));
            assertNull(FromStart.iotCloud.accounts.get(phone));
            phone = newPhone;
        }
    }
}
