/*
 * Fails the listener with the error code the device returned for the router-info command and an
 * empty message. SetRouterInfoResultObserver posts it while stopping the activator.
 */
package app.activate.ap;

import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;

public class SetRouterFailureRunnable implements Runnable {

    public final SetRouterInfoResultObserver owner;
    public final SetRouterInfoResult result;

    public SetRouterFailureRunnable(SetRouterInfoResultObserver observer, SetRouterInfoResult setRouterInfoResult) {
        owner = observer;
        result = setRouterInfoResult;
    }

    @Override
    public void run() {
        owner.owner.activateListener.onFailed(result.getErrorCode(), "");
    }
}
