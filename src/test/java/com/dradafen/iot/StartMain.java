package com.dradafen.iot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.IotCloud;
import stub.iotcloud.LanDevice;
import stub.lockcloud.LockCloudServer;
import stub.restserver.RestServer;

/**
 * The start command of the README (mvn -B -q test -Dtest=StartMain): starts the stand-in servers on
 * this machine, boots the app with Robolectric as its host (the Application the manifest names, then
 * the launcher activity), prints the first screen's views with their ids and texts and saves it as
 * target/start-screen.png. Not part of the test suite (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartMain {
    private static IotCloud iotCloud;
    private static RestServer restServer;
    private static LockCloudServer lockCloud;
    private static LanDevice socket;

    @BeforeClass
    public static void startServers() throws Exception {
        iotCloud = new IotCloud().start();
        // a smart socket of the cloud's catalogue on this machine's LAN, waiting to be added
        socket = new LanDevice(5151, "00010101000101", "AABBCCDD0051", "1.0.0").listenUdp(13859);
        restServer = new RestServer();
        restServer.start();
        lockCloud = new LockCloudServer();
        lockCloud.registerApp("YOUR_EDEN_APP_KEY", "YOUR_EDEN_APP_SECRET");
        lockCloud.start();
    }

    @AfterClass
    public static void stopServers() {
        lockCloud.stop();
        restServer.stop();
        socket.close();
        iotCloud.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // the launcher's own delays (fade-in, first requests) run out
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        FromStart.print(screen, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View over = null;
        if (dialog != null && dialog.isShowing()) {
            over = dialog.getWindow().getDecorView();
            System.out.println("Dialog over it: " + dialog.getClass().getName());
            FromStart.print(over, "  ");
        }
        File png = new File("target/start-screen.png");
        FromStart.save(screen, over, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
