/*
 * Boots the app under Robolectric against the servers FromStart starts, and follows it to the
 * signed-in main screen. The first test checks that the Application is App and the launcher is
 * WelcomeActivity, then signs in through FromStart.signIn and waits for the home tab to show the
 * account's home, renamed beforehand so its text is known. The second saves MainActivity's state,
 * destroys it and builds a new one from that Bundle, and requires exactly one visible tab in the
 * content container.
 */
package com.dradafen.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.WelcomeActivity;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.google.gson.JsonObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The program starts: App, then the launcher, the privacy dialog and the sign-in, to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        // Every home whose userId is the PHONE account's gets the name the home-tab test waits
        // for; this runs once per class, before any test signs in.
        for (JsonObject home : FromStart.iotCloud.homes) {
            if (home.get("userId").getAsInt() == FromStart.iotCloud.accounts.get(FromStart.PHONE).userId) {
                home.addProperty("homeName", "Sunny flat");
            }
        }
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void theLauncherLeadsThroughPrivacyAndSignInToTheHomeTab() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The static accessor must hand back the very Application Robolectric built from the
        // manifest.
        assertSame(app, App.getApp());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = FromStart.signIn();
        // Right after sign-in the home radio button is the checked tab.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        HomeFragment homeTab = FromStart.fragment(main, HomeFragment.class);
        TextView homeName = homeTab.getView().findViewById(R.id.tv_home_name);
        assertNotNull(homeName);
        // the home tab shows the account's home from the IoT cloud
        FromStart.until(() -> "Sunny flat".contentEquals(homeName.getText()) ? homeName : null);
    }

    @Test
    public void theMainScreenRestoredByTheSystemShowsOnlyItsHomeTab() {
        MainActivity main = FromStart.signIn();
        // Android ends the screen in the background and makes it again from its saved state
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        Bundle saved = new Bundle();
        shown.saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) passes the Bundle to the new activity's creation, so its fragment manager
        // brings back the fragments saved from the first one.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        int visible = 0;
        for (Fragment tab : restored.getSupportFragmentManager().getFragments()) {
            // Only visible fragments in fl_main_content count; restored tabs that stay hidden are
            // not counted, and the message names any other tab that is visible.
            if (tab.getId() == R.id.fl_main_content && tab.isVisible()) {
                visible++;
                assertTrue(tab.toString(), tab instanceof HomeFragment);
            }
        }
        assertEquals(1, visible);
    }
}
