/*
 * Tells the listener that step 1, sending the router information, succeeded, with no data
 * attached.
 */
package app.activate.ap;

public class SetRouterSuccessRunnable implements Runnable {
    public final SetRouterInfoResultObserver owner;

    public SetRouterSuccessRunnable(SetRouterInfoResultObserver observer) {
        owner = observer;
    }

    @Override
    public void run() {
        owner.owner.activateListener.onSuccess(1, null);
    }
}
