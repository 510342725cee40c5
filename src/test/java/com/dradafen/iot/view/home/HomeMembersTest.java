/*
 * Opens MemberEditActivity and HomeQRCodeActivity under Robolectric, with the SDK talking to the
 * stub harness. Two accounts are signed up, and the second one adds the first to its first home as
 * a share member. The member page must hide the admin row and the delete button for the owner's
 * own entry and show both for the other member. Deleting takes effect only after the dialog's
 * confirm, after which the member is gone from the home details. The QR page must stay open and
 * show a drawable of positive width.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.SdkHarness;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The members of a home as the owner sees them: another member can be made admin and removed,
 * the owner's own entry can do neither; removal asks first and then leaves the home without that
 * member. The home's share code is shown as a QR picture.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMembersTest {
    /**
     * The Application returned by SdkHarness.init, used to build the page intents.
     */
    private Application app;

    @Before
    public void setUp() {
        app = SdkHarness.init();
        com.hjq.toast.ToastUtils.init(app);
        com.blankj.utilcode.util.Utils.init(app);
    }

    /**
     * Reads the member list from the home's details as the SDK returns them now.
     */
    private static List<MemberInfo> members(int homeId) {
        SdkHarness.Result<HomeInfo> details = new SdkHarness.Result<>();
        SYSdk.getHomeInstance().getHomeDetails(homeId, details);
        return details.value().memberList;
    }

    /**
     * Returns the first member with that user id, or null, which the removal checks rely on.
     */
    private static MemberInfo member(List<MemberInfo> members, int userId) {
        for (MemberInfo m : members) {
            if (m.getUserId() == userId) return m;
        }
        return null;
    }

    /**
     * Builds the member page for one member of the given home, passing the home id and the member
     * itself as extras.
     */
    private MemberEditActivity open(int homeId, MemberInfo member) {
        Intent intent = new Intent(app, MemberEditActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("member", member);
        return Robolectric.buildActivity(MemberEditActivity.class, intent).setup().get();
    }

    @Test
    public void ownerRightsAndRemoval() {
        UserModel bob = SdkHarness.signUpAndIn("pw1234");
        // Bob is signed up first. The account signed up second is the one whose home list is read
        // and who adds Bob.
        UserModel owner = SdkHarness.signUpAndIn("pw1234");
        SdkHarness.Result<List<HomeModel>> homes = new SdkHarness.Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        int homeId = homes.value().get(0).getHomeId();
        SdkHarness.Result<SharedDeviceResult> added = new SdkHarness.Result<>();
        // Bob is added by his phone number under the name "Bob". The result is read on the next
        // line before the member list is fetched.
        SYSdk.getMemberInstance().addHomeShareMember(homeId, bob.getCellIphone(), "Bob", 9, added);
        added.value();

        List<MemberInfo> members = members(homeId);
        MemberEditActivity self = open(homeId, member(members, owner.getUserId()));
        // The owner's own entry hides both the admin row and the delete button.
        assertEquals(View.GONE, self.findViewById(R.id.rl_admin).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.btn_delete).getVisibility());

        MemberEditActivity other = open(homeId, member(members, bob.getUserId()));
        assertEquals(View.VISIBLE, other.findViewById(R.id.rl_admin).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.btn_delete).getVisibility());

        other.findViewById(R.id.btn_delete).performClick();
        // nothing is removed before the confirmation
        assertNotNull(member(members(homeId), bob.getUserId()));
        // The confirm button of the latest dialog performs the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // The page finishes once the removal is done, and only then is the list read again.
        SdkHarness.waitFor(other::isFinishing, 15000);
        assertNull(member(members(homeId), bob.getUserId()));
    }

    @Test
    public void shareCodeShownAsQrPicture() {
        SdkHarness.signUpAndIn("pw1234");
        SdkHarness.Result<List<HomeModel>> homes = new SdkHarness.Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        Intent intent = new Intent(app, HomeQRCodeActivity.class);
        intent.putExtra("homeId", homes.value().get(0).getHomeId());
        HomeQRCodeActivity page = Robolectric.buildActivity(HomeQRCodeActivity.class, intent).setup().get();
        ImageView qr = page.findViewById(R.id.item_qrcode);
        // Waits up to 15 s for the QR picture to be set on the image view.
        SdkHarness.waitFor(() -> qr.getDrawable() != null, 15000);
        assertFalse(page.isFinishing());
        // A positive intrinsic width shows that a real picture was set, not an empty drawable.
        assertTrue(qr.getDrawable().getIntrinsicWidth() > 0);
    }
}
