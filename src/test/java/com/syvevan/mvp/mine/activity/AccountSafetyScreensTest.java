/*
 * AccountSafetyActivity serves both as the overview and, depending on the intent it is started
 * with, as the change-password and change-phone pages. The first test sets ZkApp's static account
 * fields before building the overview, follows a click to the password page, and then posts a
 * RefreshEvent to check that the overview updates. The second logs in, opens the phone page, runs
 * the captcha activity it starts, hands that activity's result back with receiveResult, and waits
 * until the stub server holds an SMS code for the new phone.
 */
package com.syvevan.mvp.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.verifysdk.VerifyActivity;
import com.syvevan.ZkApp;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.RestSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.restserver.RestServer;

/**
 * Account safety: the overview shows the account's phone and password state and opens the
 * change-password and change-phone pages; a passed captcha asks the server for the new phone's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSafetyScreensTest {
    /**
     * Started once for the class and stopped after all tests.
     */
    private static RestServer rest;

    @BeforeClass
    public static void start() throws Exception {
        rest = RestSession.start();
    }

    @AfterClass
    public static void stop() {
        rest.stop();
    }

    /**
     * Reads the text of the TextView with the given id on the given page.
     */
    private static String text(AccountSafetyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewFollowsThePasswordStateAndOpensItsPages() {
        // Set before the overview is built, so it shows this phone and the not-set password state.
        ZkApp.sUserPhone = "13800000041";
        ZkApp.sIsSetPwd = false;
        ZkApp.sIsBindWeixin = false;
        AccountSafetyActivity overview = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        assertEquals("账号与安全", text(overview, R.id.tv_title));
        assertEquals("13800000041", text(overview, R.id.tv_phone));
        assertEquals("未设置", text(overview, R.id.tv_password_state));

        overview.findViewById(R.id.rl_mod_password).performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        // The click starts AccountSafetyActivity again, and the test builds a second instance from
        // that same intent to see which page it opens.
        assertEquals(AccountSafetyActivity.class.getName(), next.getComponent().getClassName());
        AccountSafetyActivity page = Robolectric.buildActivity(AccountSafetyActivity.class, next).setup().get();
        assertEquals("设置密码", text(page, R.id.tv_title));

        // setting the first password posts RefreshEvent, and the overview then offers to change it
        ZkApp.sIsSetPwd = true;
        EventBus.getDefault().post(new RefreshEvent());
        assertEquals("修改", text(overview, R.id.tv_password_state));
    }

    @Test
    public void aPassedCaptchaRequestsTheCodeForTheNewPhone() throws Exception {
        RestSession.login(rest, "13800000042");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class)
                .putExtra("type", AccountSafetyActivity.TYPE_PHONE);
        // The "type" extra set to TYPE_PHONE selects the change-phone page, as its title confirms.
        AccountSafetyActivity page = Robolectric.buildActivity(AccountSafetyActivity.class, intent).setup().get();
        assertEquals("更换手机号", text(page, R.id.tv_title));
        ((EditText) page.findViewById(R.id.et_new_phone)).setText("13800000049");
        // the captcha page opens, passes and hands back its ticket as the activity result
        page.findViewById(R.id.tv_send_code).performClick();
        Intent toCaptcha = shadowOf(page).getNextStartedActivity();
        VerifyActivity captcha = Robolectric.buildActivity(VerifyActivity.class, toCaptcha).setup().get();
        // The captcha activity finishes during setup, so its result code and intent are already
        // there to pass back.
        assertTrue(captcha.isFinishing());
        shadowOf(page).receiveResult(toCaptcha, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        // Only a request for the new phone's code leaves an SMS code for 13800000049 in the server
        // state.
        RestSession.await(() -> rest.state.lastSmsCode("13800000049") != null);
    }
}
