package com.dradafen.iot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.WelcomeActivity;
import com.syvevan.widget.PrivacyClauseDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.iotcloud.IotCloud;
import stub.restserver.RestServer;
import stub.restserver.RestState;

/**
 * The program's start as a user takes it, for the tests of jobs: the stand-in servers on this machine,
 * one account known to both, then the launcher, privacy, sign-in and MainActivity; and the user's
 * means on a screen (wait for it, the next page, a visible fragment, a view by its text, its picture).
 */
public final class FromStart {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "secret01";
    public static IotCloud iotCloud;
    public static RestServer restServer;

    private FromStart() {
    }

    /** Starts the IoT cloud and the REST server and makes the account in both (the cloud gives it a home). */
    public static void startServers() throws Exception {
        iotCloud = new IotCloud().start();
        restServer = new RestServer();
        restServer.start();
        RestState.Account account = new RestState.Account();
        account.id = "1001";
        account.phone = PHONE;
        account.screen_name = "Tester";
        account.bind_phone = true;
        account.set_pwd = true;
        Field password = RestState.Account.class.getDeclaredField("password");
        password.setAccessible(true);
        password.set(account, PASSWORD);
        restServer.state.accounts.put(account.id, account);
        iotCloud.serve("u-app/auth/user/get/checkCode.do", envelope("{\"account\":\"" + PHONE + "\",\"codeType\":\"1\"}"));
        iotCloud.serve("u-app/auth/sy/v1/user/register.do", envelope("{\"account\":\"" + PHONE + "\",\"password\":\"" + PASSWORD
                + "\",\"checkCode\":\"" + iotCloud.codes.get(PHONE) + "\",\"serviceRegionCode\":\"86\"}"));
    }

    public static String envelope(String payload) {
        return "{\"hA\":\"1\",\"hB\":\"1\",\"hG\":" + payload + "}";
    }

    public static void stopServers() {
        restServer.stop();
        iotCloud.stop();
    }

    /** The launcher, then the privacy dialog (shown until agreed to once) and the login screen. */
    public static LoginActivity toLogin() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Object next = until(() -> ShadowDialog.getLatestDialog() instanceof PrivacyClauseDialog && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : shadowOf(welcome).getNextStartedActivity());
        if (next instanceof Dialog) {
            ((Dialog) next).findViewById(R.id.btn_agree).performClick();
            next = until(() -> shadowOf(welcome).getNextStartedActivity());
        }
        return start((Intent) next, LoginActivity.class);
    }

    /** Signs in on the login screen with the phone and password; gives MainActivity. */
    public static MainActivity signIn(LoginActivity login, String phone, String password) {
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(phone);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        return next(login, MainActivity.class);
    }

    /** StartTest's path: the launcher, privacy and sign-in with the account, to MainActivity. */
    public static MainActivity signIn() {
        return signIn(toLogin(), PHONE, PASSWORD);
    }

    /** The activity that the given one starts next, made and shown as Android does. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        return start(intent, type);
    }

    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertTrue(intent.toString(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The visible fragment of the type in the activity (or in its fragments). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return until(() -> find(activity.getSupportFragmentManager().getFragments(), type));
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The first shown view under root whose text is the given text, laid out on a phone screen. */
    public static View withText(View root, String text) {
        return until(() -> {
            layout(root);
            return findText(root, text);
        });
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out on a 1080 x 1920 screen, as a phone does before the user sees it. */
    public static void layout(View root) {
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
    }

    /** A user's tap: what the last tap posted has run (a tap re-arms the debounced click listeners). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Runs the main loop (the servers answer on other threads) until the value is there. */
    public static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        T v;
        while ((v = value.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return v;
    }

    /** Prints the shown views with their ids and texts. */
    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(" ").append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the screen (and a dialog over it, centred) on a bitmap and writes it as PNG (native graphics). */
    public static void save(View screen, View over, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (over != null) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
