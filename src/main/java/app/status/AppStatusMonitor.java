/*
 * Watches screen state, foreground changes and network events, and tells its listener when
 * conditions may allow MQTT to connect. The constructor queues a ScreenStateChecker on the SDK
 * thread pool, registers ScreenReceiver2 for screen-on, screen-off and unlock broadcasts, and
 * subscribes this object to EventBus; unregister undoes both registrations. screenOn is shared
 * with ScreenReceiver2 and ScreenStateChecker. shouldConnect combines screenOn with the live
 * network state and the ForegroundTracker flag.
 */
package app.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.MeshService;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.command.event.EventMessage;
import app.mqtt.MqttManager2;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;
import app.util.NetworkUtils2;

/**
 * 监听手机屏幕及网络变化
 */
public class AppStatusMonitor {

    public final Context context;
    // 亮/灭屏广播接收者
    public BroadcastReceiver screenReceiver;
    /**
     * Must be an MqttManager2 or null, because every notification casts it to that type.
     */
    public final AppStatusListener listener;
    // 屏幕状态
    public volatile boolean screenOn = true;

    /**
     * Registers the screen receiver and this EventBus subscriber; unregister undoes both
     * registrations.
     */
    public AppStatusMonitor(Context context, AppStatusListener listener) {
        // screenOn keeps its default of true until the queued ScreenStateChecker reads the real
        // state from PowerManager.
        this.screenReceiver = new ScreenReceiver2(this);
        this.context = context;
        this.listener = listener;
        // 检测屏幕状态
        SdkCore.getInstance().threadPool.execute(new ScreenStateChecker(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(this.screenReceiver, filter);
        EventBus.getDefault().register(this);
    }

    /**
     * APP回到前台或网络已连接时通知使用者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMessage event) {
        // Only codes 105 and 60000 are handled: 60000 carries foreground changes posted by
        // ActivityLifecycleListener2, and 105 triggers a network check; every other code returns
        // here.
        if (event.code != 105) {
            if (event.code != 60000) {
                return;
            }
            try {
                boolean isForeground = event.foreground;
                LogUtil.d("AppStatus", "onEvent() called with: event = [" + event + "] 是否在前台 foreground=" + isForeground);
                if (listener != null) {
                    // Returning to the foreground marks the screen on and asks the listener to
                    // reconnect; a background event only logs the service checks below.
                    if (isForeground) {
                        screenOn = true;
                        ((MqttManager2) listener).onAppStateOk();
                    }
                }
                LogUtil.d("AppStatus", "MqttService isServiceExisted == " + RequestBodyUtil.isServiceRunning(context, MqttService.class.getName()));
                // After a return to the foreground, the SDK resets MQTT if MqttService is not
                // running.
                if (isForeground && !RequestBodyUtil.isServiceRunning(context, MqttService.class.getName())) {
                    SYSdk.getResourceManager().resetMQTT();
                }
                LogUtil.d("AppStatus", "MeshService isServiceExisted == " + RequestBodyUtil.isServiceRunning(context, MeshService.class.getName()));
                // If MeshService is not running, the mesh instance is destroyed, with any
                // exception only printed, and then re-initialised with this monitor's context.
                if (isForeground && !RequestBodyUtil.isServiceRunning(context, MeshService.class.getName())) {
                    try {
                        SYSdk.getSigMeshInstance().onDestroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SYSdk.getSigMeshInstance().init(context);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // getActiveNetworkInfo returns null when there is no active network; the try below turns
        // the resulting NullPointerException into hasNetwork false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) SdkCore.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean hasNetwork = false;
        try {
            hasNetwork = activeNetworkInfo.isConnected();
        } catch (Exception ignored) {
        }
        LogUtil.d("MicroMsg.NetStatusUtil", "app Network isConnected() = [" + hasNetwork + "]");
        LogUtil.d("AppStatus", "onEvent() called with: event = [" + event + "] hasNetwork=" + hasNetwork);
        if (listener == null || !hasNetwork) {
            return;
        }
        ((MqttManager2) listener).onAppStateOk();
    }

    /**
     * 所有条件是否满足，以决定是否需要连接MQTT
     *
     * @return 是否需要
     */
    public boolean shouldConnect() {
        // Returns true only when all three hold: screen on, network connected and app in
        // foreground; each condition that fails is logged on its own.
        boolean isConnected = NetworkUtils2.isNetworkConnected(context);
        // The first call creates the tracker, which registers its lifecycle callbacks on the
        // application.
        boolean isForeground = ForegroundTracker.getInstance(SdkCore.getApplication()).isForeground();
        LogUtil.d("AppStatus", "checkIfNeedConnect screenOn: " + screenOn + "network: " + isConnected + "foreground: " + isForeground);
        if (!screenOn) {
            LogUtil.d("AppStatus", "screenOn:" + screenOn);
        }
        if (!isConnected) {
            LogUtil.d("AppStatus", "network:" + isConnected);
        }
        if (!isForeground) {
            LogUtil.d("AppStatus", "foreground:" + isForeground);
        }
        return this.screenOn && isConnected && isForeground;
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so a second call fails at that point.
     */
    public void unregister() {
        context.unregisterReceiver(screenReceiver);
        EventBus.getDefault().unregister(this);
    }
}
