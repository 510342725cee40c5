/*
 * Checks the password change page: submit fills the three fields, taps OK and returns the newest
 * toast, so each validation rule can be matched to its message string in turn. The cases are
 * ordered so that each one passes the earlier checks and breaks only the next, from an empty old
 * password to equal old and new ones. After that the cloud is asked with a wrong and then the
 * right old password, using an account signed up through SdkHarness. The new password's effect is
 * then proved by signing in through the SDK.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.dradafen.iot.R;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.SdkHarness;
import com.dradafen.smart.manager.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The password change of the "me" pages: the checks run in order and only the first failing one
 * speaks; a wrong old password is the cloud's refusal and keeps the page; a valid change closes
 * it, and only the new password signs in afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeActivityRulesTest {
    /**
     * Set in the test after the activity is built; submit and shown read it.
     */
    private SafeActivity page;
    private Application app;

    @Before
    public void setUp() {
        // The toast and utility libraries need the application before the page can show messages.
        app = SdkHarness.init();
        com.hjq.toast.ToastUtils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
    }

    private String submit(String old, String nov, String affirm) throws InterruptedException {
        // the button drops a second tap within a second
        Thread.sleep(1100);
        // Cleared so that a null result means this submit raised no toast at all.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.et_pwd_old)).setText(old);
        ((EditText) page.findViewById(R.id.et_pwd_nov)).setText(nov);
        ((EditText) page.findViewById(R.id.et_pwd_affirm)).setText(affirm);
        page.findViewById(R.id.bt_ok).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text the field shows, laid out on a phone screen. */
    private String shown(EditText field) {
        // The text is read from the layout, which holds what is drawn, so a password
        // transformation shows in it; each character is copied one by one into a plain string.
        com.dradafen.iot.FromStart.layout(field);
        CharSequence text = field.getLayout().getText();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            shown.append(text.charAt(i));
        }
        return shown.toString();
    }

    @Test
    public void checksInOrderThenTheCloudDecides() throws Exception {
        UserModel user = SdkHarness.signUpAndIn("secret1");
        ActivityController<SafeActivity> controller = Robolectric.buildActivity(SafeActivity.class).setup();
        page = controller.get();

        // An empty old password is caught first, even though the new pair is valid.
        assertEquals(app.getString(R.string.safe_page_old_pwd_not_null), submit("", "secret2", "secret2"));
        // what is typed shows as dots
        for (int id : new int[] {R.id.et_pwd_old, R.id.et_pwd_nov, R.id.et_pwd_affirm}) {
            EditText field = page.findViewById(id);
            field.setText("secret1");
            // Seven bullets, one for each character of secret1.
            assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022\u2022", shown(field));
        }
        // abc12 has five characters, one short of the six the old password needs.
        assertEquals(app.getString(R.string.safe_page_old_pwd_less_6), submit("abc12", "secret2", "secret2"));
        assertEquals(app.getString(R.string.global_tip_pwd_cannot_less_six), submit("secret1", "abc", "abc"));
        assertEquals(app.getString(R.string.safe_page_pwd_not_match), submit("secret1", "secret2", "secret3"));
        assertEquals(app.getString(R.string.safe_page_oldpwd_eqal_newpwd), submit("secret1", "secret1", "secret1"));

        // Passes every local check, so the cloud judges it; any toast ends the wait, and the page
        // must still be open.
        submit("wrong12", "secret2", "secret2");
        SdkHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        assertFalse(page.isFinishing());

        submit("secret1", "secret2", "secret2");
        SdkHarness.waitFor(page::isFinishing, 15000);
        assertEquals(app.getString(R.string.global_tip_modify_success), ShadowToast.getTextOfLatestToast());

        SdkHarness.Result<UserModel> old = new SdkHarness.Result<>();
        SYSdk.getUserInstance().login(user.getCellIphone(), "secret1", "86", old);
        // error() is called with no assertion on its value, so the old password must fail to sign
        // in.
        old.error();
        SdkHarness.Result<UserModel> renewed = new SdkHarness.Result<>();
        SYSdk.getUserInstance().login(user.getCellIphone(), "secret2", "86", renewed);
        assertTrue(renewed.value().getLoginToken() != null);
    }
}
