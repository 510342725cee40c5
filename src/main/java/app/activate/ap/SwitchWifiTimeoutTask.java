/*
 * Runs on the activator's Timer after the switch-Wi-Fi timeout. If step 2 has not started, it
 * posts WifiSsidFailureRunnable so the listener gets the network the phone is on. It does not stop
 * the activator.
 */
package app.activate.ap;

import app.util.ExecutorProvider;
import com.dradafen.smart.common.LogUtil;

import java.util.TimerTask;

public class SwitchWifiTimeoutTask extends TimerTask {

    public final SetRouterInfoResultObserver owner;

    public SwitchWifiTimeoutTask(SetRouterInfoResultObserver observer) {
        owner = observer;
    }

    @Override
    public void run() {
        if (!owner.owner.step2Started.get()) {
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed switch wifi timeout");
            ExecutorProvider.INSTANCE.getExecutor().execute(new WifiSsidFailureRunnable(SwitchWifiTimeoutTask.this));
        }
    }
}
