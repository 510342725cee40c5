/*
 * Exercises the SDK's account calls against the stub cloud: sign-up and sign-in, a password reset
 * using the code read back from the stub, and registration with a wrong code. Each call reports to
 * a Result, and value() or error() gives the outcome the test checks.
 */
package com.dradafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dradafen.sdk.SdkHarness.Result;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import app.sdk.SdkCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        SdkHarness.init();
    }

    @Test
    public void signUpSignInAndResetPassword() {
        UserModel user = SdkHarness.signUpAndIn("secret1");
        // Signing in must leave the SDK core holding the same token and user id as the returned
        // user.
        assertEquals(user.getLoginToken(), SdkCore.getInstance().getUserToken());
        assertEquals(user.getUserId(), SdkCore.getInstance().getUserId());
        String account = user.getCellIphone();

        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_FORGET, code);
        code.value();
        Result<Object> reset = new Result<>();
        // The reset uses the code the stub recorded for this account when the forget code was
        // requested.
        SYSdk.getUserInstance().resetPassword(account, "secret2", SdkHarness.cloud().codes.get(account), "86", reset);
        reset.value();

        Result<UserModel> old = new Result<>();
        SYSdk.getUserInstance().login(account, "secret1", "86", old);
        // The old password must now be refused with error code 10013.
        assertEquals("10013", old.error());
        Result<UserModel> again = new Result<>();
        SYSdk.getUserInstance().login(account, "secret2", "86", again);
        assertNotNull(again.value().getLoginToken());
    }

    @Test
    public void signUpNeedsTheCodeThatWasSent() {
        // The nanosecond clock makes the account new on each run, so the code just sent is the
        // only one on record for it.
        String account = "nocode-" + System.nanoTime() + "@example.com";
        Result<Object> code = new Result<>();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, code);
        code.value();
        Result<UserModel> reg = new Result<>();
        // Whatever code was sent, the one passed differs from it: 111111 if the sent code was
        // 000000, otherwise 000000.
        SYSdk.getUserInstance().register(account, "pw", "000000".equals(SdkHarness.cloud().codes.get(account)) ? "111111" : "000000", "86", "+8", reg);
        assertEquals("10014", reg.error());
    }
}
