/*
 * Fails the listener with the error code the device returned for the set-password command, with an
 * empty message. SetPwdResultObserver posts it and stops the activator.
 */
package app.activate.ap;

import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;

public class SetPwdFailureRunnable implements Runnable {

    public final SetPwdResultObserver owner;
    public final SetPwdResult result;

    public SetPwdFailureRunnable(SetPwdResultObserver observer, SetPwdResult setPwdResult) {
        owner = observer;
        result = setPwdResult;
    }

    @Override
    public void run() {
        owner.owner.activateListener.onFailed(result.getErrorCode(), "");
    }
}
