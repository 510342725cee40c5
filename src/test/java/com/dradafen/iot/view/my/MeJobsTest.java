/*
 * Drives the profile and message pages of the app against stub servers that start once for the
 * whole class and stop after it. Each test signs in through FromStart, opens the Me tab with
 * meTab, and moves to the next page with a click. It then checks both the screen and the stub
 * cloud's stored state, such as account fields, uploaded object bytes, home members and message
 * settings. Because the app's work finishes later, results are awaited with FromStart.until, and
 * each lambda here yields null until the awaited state holds.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.fragment.MyFragment;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.IotCloud;

/** The "me" pages from the program's start: the profile (name, avatar) and the messages. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Runs once per class, not per test, so the servers are up before the first test and stay up
     * until the last one ends.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /**
     * Clicking the Me radio button makes the tab's fragment show; the fragment is then looked up
     * from the activity so callers can search its view for rows and controls.
     */
    private static MyFragment meTab(MainActivity main) {
        main.findViewById(R.id.rb_main_my).performClick();
        return FromStart.fragment(main, MyFragment.class);
    }

    /** Taps the row of the Me tab with the title. */
    private static void row(MainActivity main, String title) {
        ((View) FromStart.withText(meTab(main).getView(), title).getParent()).performClick();
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child in index
     * order, and the first match anywhere wins. A non-group view that does not match ends its
     * branch, and null comes back when nothing in the tree has the type, so callers that
     * dereference the result assume the dialog contains one.
     */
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

    @Test
    public void changeTheNameAndTheAvatar() throws Exception {
        MainActivity main = FromStart.signIn();
        // The top header of the Me tab opens the user info page.
        meTab(main).getView().findViewById(R.id.view_top).performClick();
        UserInfoActivity info = FromStart.next(main, UserInfoActivity.class);
        // Held before the changes so the cloud's copy of the account can be checked after each
        // one.
        IotCloud.Account me = FromStart.iotCloud.accounts.get(FromStart.PHONE);

        info.findViewById(R.id.si_name).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name dialog's layout is searched for its first EditText rather than looked up by id.
        find(name.getWindow().getDecorView(), EditText.class).setText("Nova");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row must show the new name and the cloud account must hold it, so the change reached
        // both the screen and the server.
        FromStart.withText(info.findViewById(R.id.si_name), "Nova");
        assertEquals("Nova", me.name);

        // a picture from the gallery, cropped to external storage /small.jpg, goes to the object store
        File picture = pickFromGallery(info);
        ShadowActivity shadow = shadowOf(info);
        // After the gallery result the page asks for a crop, which is the next activity it starts
        // for a result.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // After an OK answer to the crop with an empty intent, the test waits for the account's
        // icon URL to be set.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        FromStart.until(() -> me.iconUrl);
        // The object key is whatever follows the bucket segment: for a URL ending in /b/k.jpg with
        // bucket b, indexOf finds the start of /b/, and adding the bucket length plus 2 for the
        // two slashes lands on k.jpg.
        String key = me.iconUrl.substring(me.iconUrl.indexOf("/" + IotCloud.BUCKET + "/") + IotCloud.BUCKET.length() + 2);
        // The stored object must match the file written at small.jpg byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), FromStart.iotCloud.objects.get(key));
        // "Uploading picture…" closes
        FromStart.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? info : null);
    }

    @Test
    public void anAvatarWhoseUploadPassIsRefusedSaysSo() throws Exception {
        MainActivity main = FromStart.signIn();
        meTab(main).getView().findViewById(R.id.view_top).performClick();
        UserInfoActivity info = FromStart.next(main, UserInfoActivity.class);
        // an hour on, the object store's pass has run out (its end is moved rather than waited for),
        // and the account has signed in on another phone, so the cloud refuses a new pass
        app.oss.OssManager.getInstance().ossInfo.setOvertime(0);
        // Called straight on the stub, not through the app, so only the cloud sees this sign-in.
        FromStart.iotCloud.serve("u-app/auth/sy/v1/user/encryption/userLogin.do",
                FromStart.envelope("{\"account\":\"" + FromStart.PHONE + "\",\"password\":\"" + FromStart.PASSWORD + "\"}"));
        pickFromGallery(info);
        ShadowActivity shadow = shadowOf(info);
        // The next started activity is taken as the crop request without checking its action, and
        // is answered with OK.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // "Uploading picture…" closes and the refusal is shown
        FromStart.until(() -> ShadowDialog.getLatestDialog().isShowing() ? null : info);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("signed in elsewhere"));
    }

    /** Taps the avatar, picks the gallery and hands back a 300x300 picture at external storage /small.jpg. */
    private static File pickFromGallery(UserInfoActivity info) throws Exception {
        // Tapping the avatar opens a chooser dialog, whose list is found by searching the dialog's
        // window.
        info.findViewById(R.id.iv_user_icon).performClick();
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position 1, the second item, is the gallery choice; the same number is passed as the
        // item id.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ShadowActivity shadow = shadowOf(info);
        // The pick request is captured before the file is written, but its result is delivered
        // only after the file exists, so the page reads a complete JPEG.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = new File(Environment.getExternalStorageDirectory(), "small.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 300 by 300 ARGB bitmap compressed as JPEG at quality 90; these bytes are
            // what the upload check compares.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked picture comes back as a file Uri in the result data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    @Test
    public void theLoginAndTheMeTabShowTheVersionTheUpdateCheckCompares() {
        String version = com.blankj.utilcode.util.AppUtils.getAppVersionName();
        // The version name is pinned, so this assertion fails whenever the app's version name
        // changes.
        assertEquals("2.3.6", version);
        com.dradafen.iot.view.LoginActivity login = FromStart.toLogin();
        // The login page prefixes the version with v and a space, while the Me tab's update row
        // shows it bare.
        FromStart.withText(login.findViewById(R.id.tv_version), "v " + version);
        MainActivity main = FromStart.signIn(login, FromStart.PHONE, FromStart.PASSWORD);
        FromStart.withText(meTab(main).getView().findViewById(R.id.si_update), version);
    }

    @Test
    public void aboutOffersTheNewerRelease() {
        MainActivity main = FromStart.signIn();
        row(main, "About");
        AboutActivity about = FromStart.next(main, AboutActivity.class);
        // The About page's update row must offer a newer release.
        FromStart.withText(about.findViewById(R.id.si_update), "A new version is available");
    }

    /**
     * Counts only direct children that are VISIBLE; INVISIBLE and GONE children, and any
     * grandchildren, are not counted. The result is how many lists the container shows at once.
     */
    private static int shown(ViewGroup container) {
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void acceptAHomeInvitationFromTheMessages() {
        // another account's owner invites this one into their home
        String owner = "13800000005";
        IotCloud cloud = FromStart.iotCloud;
        // The owner account is created directly on the stub: a check code is requested, then
        // registration uses the code the stub recorded for that account.
        cloud.serve("u-app/auth/user/get/checkCode.do", FromStart.envelope("{\"account\":\"" + owner + "\",\"codeType\":\"1\"}"));
        cloud.serve("u-app/auth/sy/v1/user/register.do", FromStart.envelope("{\"account\":\"" + owner
                + "\",\"password\":\"owner0001\",\"checkCode\":\"" + cloud.codes.get(owner) + "\"}"));
        JsonObject login = JsonParser.parseString(cloud.serve("u-app/auth/sy/v1/user/encryption/userLogin.do",
                FromStart.envelope("{\"account\":\"" + owner + "\",\"password\":\"owner0001\"}"))).getAsJsonObject();
        // The login token sits under hRC in the reply and goes with the invitation request.
        String token = login.getAsJsonObject("hRC").get("loginToken").getAsString();
        // The owner's current home is the home the invitation is for.
        int hid = cloud.accounts.get(owner).currentHome;
        // This request body is built by hand, with the token in hC and the invitation in hG naming
        // the test account as the member.
        cloud.serve("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do", "{\"hA\":\"1\",\"hB\":\"1\",\"hC\":\"" + token
                + "\",\"hG\":{\"hid\":" + hid + ",\"memberAccount\":\"" + FromStart.PHONE + "\",\"memberName\":\"Tester\",\"userType\":9}}");

        MainActivity main = FromStart.signIn();
        row(main, "Messages");
        UserMessageActivity opened = FromStart.next(main, UserMessageActivity.class);
        // the phone turned: the page is made again from what it saved, and shows one list at a time
        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class, opened.getIntent()).setup().recreate().get();
        // The row is the parent of the matched text view and is kept so it can be clicked later.
        View invitationRow = (View) FromStart.withText(messages.findViewById(R.id.fl_container), "Home invitation").getParent();
        // Exactly one child of the container is visible, both on the message tab and after
        // switching to the log tab.
        assertEquals(1, shown(messages.findViewById(R.id.fl_container)));
        messages.findViewById(R.id.tv_tab_logger).performClick();
        // Idling the main looper runs the work the tab switch posted before visibility is counted
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(messages.findViewById(R.id.fl_container)));
        messages.findViewById(R.id.tv_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row found before the tab switches is clicked after switching back, so this relies on
        // the message list keeping the same row view.
        invitationRow.performClick();
        Dialog invitation = ShadowDialog.getLatestDialog();
        // Confirms the invitation; the wait below ends once the cloud lists this account as a
        // member of the owner's home with relation status 1.
        invitation.findViewById(R.id.alert_ok).performClick();
        int me = cloud.accounts.get(FromStart.PHONE).userId;
        FromStart.until(() -> cloud.members.stream().anyMatch(m -> m.get("hid").getAsInt() == hid
                && m.get("userId").getAsInt() == me && m.get("hRelationStatus").getAsInt() == 1) ? invitation : null);

        // muting the messages is the cloud's to keep
        FromStart.withText(messages.findViewById(R.id.tb_menu), "Mute").performClick();
        // The cloud's ignore flag for this user must become 1, and after that the toolbar label
        // reads Unmute.
        FromStart.until(() -> cloud.messageIgnore.getOrDefault(me, 0) == 1 ? me : null);
        FromStart.withText(messages.findViewById(R.id.tb_menu), "Unmute");
    }
}
