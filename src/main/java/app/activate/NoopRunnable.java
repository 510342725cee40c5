/*
 * A Runnable with an empty run body; its constructor ignores the UdpSYConfigTask argument.
 */
package app.activate;

public class NoopRunnable implements Runnable {
    @Override
    public void run() {

    }

    public NoopRunnable(UdpSYConfigTask udpSYConfigTask) {

    }
}
