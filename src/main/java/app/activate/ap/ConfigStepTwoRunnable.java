/*
 * Tells the activator's listener on the executor that step 2 succeeded, with no data attached.
 */
package app.activate.ap;

public class ConfigStepTwoRunnable implements Runnable {

    public final ApActivator owner;

    public ConfigStepTwoRunnable(ApActivator activator) {
        owner = activator;
    }

    @Override
    public void run() {
        owner.activateListener.onSuccess(2, null);
    }
}
