package app.device.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.device.command.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns each connectivity change into EventMessage 105, on which AppStatusMonitor checks the
 * network and reconnects MQTT.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new EventMessage(105));
        }
    }
}
