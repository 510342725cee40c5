/*
 * Exercises sign-up, sign-in, password reset and change, logout, WeChat sign-in and feedback. The
 * tests start from the login page or the signed-in main activity, against the REST server and IoT
 * cloud that FromStart starts once per class. account() registers straight on the cloud through
 * its code step, code() fills a form's phone and code fields from the code the cloud recorded, and
 * logOut walks the Me tab to the login page. weChatSignIn feeds a WeChat auth answer to
 * WXEntryActivity. Tests check results in the app, such as toasts, the next page and login flags,
 * and in the servers' state, reading private stub fields by reflection where needed.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import cn.jpush.android.api.JPushInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import com.dradafen.iot.App;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.RegisterActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.fragment.MyFragment;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.activity.MineActivity;
import android.support.v7.app.AlertDialog;
import com.syvevan.ui.activity.UserActivity;
import com.syvevan.ui.activity.WXLoginBindingActivity;
import com.syvevan.ui.fragment.LoginFragment;
import com.syvevan.ui.fragment.WXBindingPhoneFragment;
import com.dradafen.iot.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.iotcloud.IotCloud;
import stub.restserver.RestState;

/**
 * The account as a new user meets it from the program's start: one account on both servers, so
 * that a sign-up, reset or password change on either side holds for the whole sign-in, and the lock
 * side's sign-in reaches the homes too; logout ends both sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /** Asks for the code on the field's code button and types what the cloud sent. */
    private static void code(SuperEditText account, SuperEditText code, String phone) {
        account.setEditText(phone);
        // Removes any earlier code for the phone, so the wait below only accepts the code from
        // this request.
        FromStart.iotCloud.codes.remove(phone);
        ((ViewGroup) account).getChildAt(1).performClick();
        // Polls until the cloud has recorded a code for the phone, then types that code into the
        // code field.
        code.setEditText(FromStart.until(() -> FromStart.iotCloud.codes.get(phone)));
    }

    private static MyFragment meTab(MainActivity main) {
        // Selects the Me tab through its bottom-bar button before looking up the fragment.
        main.findViewById(R.id.rb_main_my).performClick();
        return FromStart.fragment(main, MyFragment.class);
    }

    @Test
    public void signUpOnTheLoginThenSignIn() {
        LoginActivity login = FromStart.toLogin();
        // the regions to choose from
        login.findViewById(R.id.rl_country).performClick();
        CountrySelectedActivity regions = FromStart.next(login, CountrySelectedActivity.class);
        // The regions page must list China; the page is then closed without choosing.
        FromStart.withText(regions.findViewById(R.id.rv), "China");
        regions.finish();
        login.findViewById(R.id.bt_register).performClick();
        RegisterActivity register = FromStart.next(login, RegisterActivity.class);
        code(register.findViewById(R.id.set_account), register.findViewById(R.id.set_code), "13800000002");
        ((SuperEditText) register.findViewById(R.id.set_pwd)).setEditText("newuser02");
        ((SuperEditText) register.findViewById(R.id.set_pwd_affirm)).setEditText("newuser02");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        // Needs the code, both matching passwords and the agreement checkbox, all filled in above.
        register.findViewById(R.id.bt_register).performClick();

        // Registering opens a fresh login page from the register page.
        LoginActivity again = FromStart.next(register, LoginActivity.class);
        // the REST server signs the new account in first, then the IoT cloud
        FromStart.signIn(again, "13800000002", "newuser02");
    }

    /** An account of the test's own, made on the IoT cloud as its sign-up does. */
    private static void account(String phone, String password) {
        // codeType 1 has the cloud record a code in codes, and registration then sends that code
        // back.
        FromStart.iotCloud.serve("u-app/auth/user/get/checkCode.do", FromStart.envelope("{\"account\":\"" + phone + "\",\"codeType\":\"1\"}"));
        FromStart.iotCloud.serve("u-app/auth/sy/v1/user/register.do", FromStart.envelope("{\"account\":\"" + phone
                + "\",\"password\":\"" + password + "\",\"checkCode\":\"" + FromStart.iotCloud.codes.get(phone) + "\"}"));
    }

    /** From the Me tab: the user info page, logout and its confirmation, to the login. */
    public static LoginActivity logOut(MainActivity main) {
        // view_top on the Me tab opens the user info page.
        meTab(main).getView().findViewById(R.id.view_top).performClick();
        UserInfoActivity info = FromStart.next(main, UserInfoActivity.class);
        info.findViewById(R.id.bt_logout).performClick();
        // The confirmation dialog's alert_ok button carries out the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        return FromStart.next(info, LoginActivity.class);
    }

    @Test
    public void resetThePasswordThenSignIn() {
        String phone = "13800000003";
        account(phone, "forgotten1");
        LoginActivity login = FromStart.toLogin();
        // tv_forget opens the password reset page.
        login.findViewById(R.id.tv_forget).performClick();
        FindPwdActivity reset = FromStart.next(login, FindPwdActivity.class);
        code(reset.findViewById(R.id.set_account), reset.findViewById(R.id.set_code), phone);
        ((SuperEditText) reset.findViewById(R.id.set_pwd)).setEditText("renewed02");
        ((SuperEditText) reset.findViewById(R.id.set_pwd2)).setEditText("renewed02");
        reset.findViewById(R.id.bt_ok).performClick();
        // The reset page finishing marks the reset as done, and the sign-in then uses the original
        // login page.
        FromStart.until(() -> reset.isFinishing() ? reset : null);

        FromStart.signIn(login, phone, "renewed02");
    }

    @Test
    public void logOutThenTheStartLandsOnTheLogin() {
        logOut(FromStart.signIn());
        // After logout the lock side's login flag must be off.
        assertFalse(com.syvevan.ZkApp.isLogin());
        // pushes to the account no longer reach this phone
        assertNull(JPushInterface.getAlias());

        LoginActivity login = FromStart.toLogin();
        // the password field keeps what is typed hidden
        EditText password = ((SuperEditText) login.findViewById(R.id.set_pwd)).getEdContent();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void changeThePasswordOnTheLockSideThenSignIn() {
        String phone = "13800000004";
        account(phone, "locked001");
        MainActivity main = FromStart.signIn(FromStart.toLogin(), phone, "locked001");
        // the lock side's account and safety page, then its password page
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        safety.findViewById(R.id.rl_mod_password).performClick();
        AccountSafetyActivity page = FromStart.next(safety, AccountSafetyActivity.class);
        ((EditText) page.findViewById(R.id.et_old_password)).setText("locked001");
        ((EditText) page.findViewById(R.id.et_new_password)).setText("unlock002");
        ((EditText) page.findViewById(R.id.et_sure_password)).setText("unlock002");
        page.findViewById(R.id.btn_reset_password).performClick();
        // The page finishing marks the change as saved.
        FromStart.until(() -> page.isFinishing() ? page : null);
        safety.finish();

        // Signing in through the app's own login with the new password shows the change holds for
        // that sign-in too.
        FromStart.signIn(logOut(main), phone, "unlock002");
    }

    @Test
    public void aPasswordNoLongerToBeRememberedIsNotFilledIn() {
        String phone = "13800000008";
        account(phone, "remember8");
        LoginActivity login = FromStart.toLogin();
        ((CheckBox) login.findViewById(R.id.cb_rememb)).setChecked(true);
        MainActivity main = FromStart.signIn(login, phone, "remember8");
        // the next sign-in leaves "Remember password" off
        main = FromStart.signIn(logOut(main), phone, "remember8");
        LoginActivity again = logOut(main);
        // the account typed again: the password is not filled in
        ((SuperEditText) again.findViewById(R.id.set_account)).setEditText(phone);
        // Typing the account again must leave the password field empty.
        assertEquals("", ((SuperEditText) again.findViewById(R.id.set_pwd)).getEditText());
    }

    @Test
    public void exitOnTheLockSidesMinePageEndsBothSessions() throws Exception {
        MainActivity main = FromStart.signIn();
        // The Key tab's "All keys" opens the lock side's main page, whose iv_mine leads to its
        // Mine page.
        main.findViewById(R.id.rb_main_key).performClick();
        KeyFragment keys = FromStart.fragment(main, KeyFragment.class);
        FromStart.withText(keys.getView(), "All keys").performClick();
        com.syvevan.mvp.main.activity.MainActivity keyPage = FromStart.next(main, com.syvevan.mvp.main.activity.MainActivity.class);
        keyPage.findViewById(R.id.iv_mine).performClick();
        MineActivity mine = FromStart.next(keyPage, MineActivity.class);
        mine.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FromStart.next(mine, LoginActivity.class);
        // sessions is a private map in the cloud stub; the test polls until none of its values is
        // the signed-in account, so the exit ended the cloud session as well.
        Field sessions = IotCloud.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        IotCloud.Account me = FromStart.iotCloud.accounts.get(FromStart.PHONE);
        FromStart.until(() -> {
            try {
                return ((Map<?, ?>) sessions.get(FromStart.iotCloud)).containsValue(me) ? null : true;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFailedDeviceSignInLeavesNoSessionForTheNextStart() throws Exception {
        // an account the REST server knows and the IoT cloud does not
        RestState.Account other = new RestState.Account();
        // The password field is private, so it is set by reflection. No matching account is made
        // on the cloud.
        other.id = "1005";
        other.phone = "13800000005";
        other.bind_phone = true;
        other.set_pwd = true;
        Field password = RestState.Account.class.getDeclaredField("password");
        password.setAccessible(true);
        password.set(other, "restonly5");
        FromStart.restServer.state.accounts.put(other.id, other);
        LoginActivity login = FromStart.toLogin();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(other.phone);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText("restonly5");
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        // The REST sign-in succeeds but the cloud rejects the account, and the app reports that
        // with this toast.
        FromStart.until(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(com.syvevan.ZkApp.isLogin());
        assertNull(JPushInterface.getAlias());
        // the next start asks for a sign-in again
        FromStart.toLogin();
    }

    @Test
    public void signInOnTheLockSideLoginReachesTheHome() {
        // Brings the app to its login first, with no one signed in.
        FromStart.toLogin();
        // the lock side's sign-in (its Discover tab opens it for a visitor)
        com.syvevan.ui.activity.LoginActivity lockSide = Robolectric.buildActivity(com.syvevan.ui.activity.LoginActivity.class).setup().get();
        // tv_login on the lock side's page opens UserActivity, which holds the LoginFragment form.
        lockSide.findViewById(R.id.tv_login).performClick();
        UserActivity user = FromStart.next(lockSide, UserActivity.class);
        LoginFragment form = FromStart.fragment(user, LoginFragment.class);
        ((EditText) form.getView().findViewById(R.id.et_phone)).setText(FromStart.PHONE);
        ((EditText) form.getView().findViewById(R.id.et_password)).setText(FromStart.PASSWORD);
        form.getView().findViewById(R.id.btn_login).performClick();
        // A sign-in on the lock side form must open the app's MainActivity.
        MainActivity main = FromStart.next(user, MainActivity.class);
        // the home tab has the account's home from the IoT cloud: the SDK is signed in too
        HomeFragment home = FromStart.fragment(main, HomeFragment.class);
        FromStart.withText(home.getView().findViewById(R.id.tv_home_name), "My home");
    }

    /** The lock side's sign-in page; the user agrees in WeChat, which answers the app's WXEntryActivity with the code. */
    private static UserActivity weChatSignIn(String code) {
        // Returns to the login first, so the WeChat flow starts with no one signed in.
        App app = (App) FromStart.toLogin().getApplication();
        com.syvevan.ui.activity.LoginActivity lockSide = Robolectric.buildActivity(com.syvevan.ui.activity.LoginActivity.class).setup().get();
        lockSide.findViewById(R.id.tv_login).performClick();
        UserActivity user = FromStart.next(lockSide, UserActivity.class);
        FromStart.fragment(user, LoginFragment.class);
        // The answer WeChat would give: the code the test passes and a fixed state string.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        answer.state = "zerokey_social_login";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Targets the app's WXEntryActivity by package and class name.
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=" + com.syvevan.ZkApp.APP_ID;
        // MMessageActV2.send sends an intent to the target, which the shadow application records
        // as started.
        MMessageActV2.send(app, args);
        // The recorded intent gets the token extra and is started as WXEntryActivity, which
        // handles the answer.
        FromStart.start(shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token"), WXEntryActivity.class);
        return user;
    }

    /** The home tab has the account's home from the IoT cloud: the SDK is signed in too. */
    private static void homeTabShowsTheHome(MainActivity main) {
        FromStart.withText(FromStart.fragment(main, HomeFragment.class).getView().findViewById(R.id.tv_home_name), "My home");
    }

    @Test
    public void weChatSignInOfAnAccountWithItsPhoneReachesTheHome() throws Exception {
        // the account's WeChat identity, which the code WeChat gives names
        Field weixin = RestState.Account.class.getDeclaredField("weixin");
        weixin.setAccessible(true);
        // Gives account 1001 the WeChat identity "wx-code-7", paired with the code "code-7" passed
        // below.
        weixin.set(FromStart.restServer.state.accounts.get("1001"), "wx-code-7");
        UserActivity user = weChatSignIn("code-7");
        homeTabShowsTheHome(FromStart.next(user, MainActivity.class));
    }

    @Test
    public void weChatSignInThenBindingThePhoneOfAnAccountWithAPasswordReachesTheHome() throws Exception {
        String phone = "13800000006";
        // The account exists on the cloud with a password, but has no WeChat identity on the REST
        // server.
        account(phone, "wechat006");
        // a WeChat identity new to the server: its phone is asked for
        WXLoginBindingActivity binding = FromStart.next(weChatSignIn("code-8"), WXLoginBindingActivity.class);
        View form = FromStart.fragment(binding, WXBindingPhoneFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_binding_phone)).setText(phone);
        form.findViewById(R.id.tv_send_code).performClick();
        // Waits for the first SMS the REST server recorded; its code field is private and is read
        // by reflection.
        Object sms = FromStart.until(() -> FromStart.restServer.state.sms.isEmpty() ? null : FromStart.restServer.state.sms.get(0));
        Field code = RestState.Sms.class.getDeclaredField("code");
        code.setAccessible(true);
        // the page has taken the code request's answer (its key) when its progress dialog closes
        FromStart.until(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true);
        ((EditText) form.findViewById(R.id.et_binding_code)).setText((String) code.get(sms));
        form.findViewById(R.id.btn_binding_finish).performClick();
        homeTabShowsTheHome(FromStart.next(binding, MainActivity.class));
    }

    /**
     * Checks that feedback sent from the help center shows in the feedback list with its text and
     * time.
     */
    @Test
    public void sendFeedbackAndSeeItListedWithItsDetails() {
        MainActivity main = FromStart.signIn();
        ((View) FromStart.withText(meTab(main).getView(), "Help center").getParent()).performClick();
        HelpCenterActivity help = FromStart.next(main, HelpCenterActivity.class);
        FromStart.withText(help.findViewById(R.id.rv), "How do I add a device?");
        help.findViewById(R.id.rl_go_feedback).performClick();
        FeedbackActivity feedback = FromStart.next(help, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The light forgets its colour");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText(FromStart.PHONE);
        feedback.findViewById(R.id.bt_ok).performClick();
        FromStart.until(() -> feedback.isFinishing() ? feedback : null);

        help.findViewById(R.id.rl_my_feedback).performClick();
        FeedbackListActivity list = FromStart.next(help, FeedbackListActivity.class);
        ViewGroup rows = list.findViewById(R.id.rv);
        FromStart.withText(rows, "The light forgets its colour");
        // its details: what was sent, and when the cloud took it
        rows.getChildAt(0).performClick();
        FeedbackDetailsActivity details = FromStart.next(list, FeedbackDetailsActivity.class);
        FromStart.withText(details.findViewById(R.id.tv_content), "The light forgets its colour");
        long sent = FromStart.iotCloud.feedback.get(0).get("createTime").getAsLong();
        // The time shown must be the cloud's createTime in this pattern, in the test's default
        // time zone.
        FromStart.withText(details.findViewById(R.id.tv_time), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sent));
    }
}
