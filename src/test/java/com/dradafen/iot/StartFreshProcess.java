package com.dradafen.iot;

import app.net.http.ApiClient;
import android.support.v4.content.LocalBroadcastManager;
import com.telink.sig.mesh.MeshManager;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric makes a new Application for every test in one class loader, where Android starts a
 * new process: before each Application is made, the process-wide default EventBus goes, so that
 * ZkApp.onCreate can install its indexed one again (it may be installed only once), and so does the
 * device SDK's HTTP client, which keeps the server address of the SDK's first start, and the local
 * broadcast manager and mesh listeners, which would deliver each event to every earlier process too.
 * Retrofit is first loaded here as on a phone, so that its replies come on the main thread.
 */
public class StartFreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Retrofit takes Android's platform (replies on the main thread) only on Dalvik; OkHttp's stays the JVM's
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            ApiClient.instance = null;
            // the local broadcasts and the mesh SDK's listeners of the last process go too
            Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
            MeshManager.getInstance().removeEventListeners();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
