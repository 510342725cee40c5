/*
 * Keeps AppStatusMonitor.screenOn in step with screen broadcasts and asks the monitor's listener
 * to reconnect when the screen becomes usable. Screen-on and unlock both set screenOn to true, but
 * unlock notifies only when the screen was recorded as off.
 */
package app.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradafen.smart.common.LogUtil;

import app.mqtt.MqttManager2;

public class ScreenReceiver2 extends BroadcastReceiver {

    public final AppStatusMonitor monitor;
    public ScreenReceiver2(AppStatusMonitor monitor) {
        super();
        this.monitor = monitor;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            LogUtil.d("AppStatus", "-----------------------亮屏---------------------------");
            monitor.screenOn = true;
            // With a null listener screenOn is still updated; only the notification is skipped.
            if (monitor.listener == null) {
                return;
            }
            ((MqttManager2) monitor.listener).onAppStateOk();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            LogUtil.d("AppStatus", "-------------------------关屏------------------------");
            monitor.screenOn = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            LogUtil.d("AppStatus", "-------------------------用户解锁---------------------");
            // When ACTION_SCREEN_ON has already set screenOn, the unlock that follows sees true
            // and does not notify a second time.
            if (!monitor.screenOn) {
                monitor.screenOn = true;
                if (monitor.listener == null) {
                    return;
                }
                ((MqttManager2) monitor.listener).onAppStateOk();
            }
        }
    }
}
