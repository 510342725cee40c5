/*
 * Adds an on/off switch to the Android Handler. While enabled is false, new messages are refused
 * and queued ones are skipped. When contextRef is set, a message is delivered only while its
 * Context has not been collected. In the default non-strict mode, exceptions from handling are
 * swallowed, and after each enabled dispatch the Message's fields are cleared.
 */
package app.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SafeHandler extends Handler {
    public static boolean strictContextCheck = false;
    public WeakReference<Context> contextRef;
    public boolean enabled = true;

    static {
        new Random(System.currentTimeMillis());
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Every send and post variant of Handler ends in sendMessageAtTime, so this single check
        // blocks them all; false is Handler's usual result for a message that was not enqueued.
        return !enabled ? false : super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (enabled) {
            if (strictContextCheck) {
                if (contextRef != null) {
                    if (contextRef.get() != null) {
                        super.dispatchMessage(msg);
                    }
                } else {
                    super.dispatchMessage(msg);
                }
            } else {
                try {
                    if (contextRef != null) {
                        if (contextRef.get() != null) {
                            super.dispatchMessage(msg);
                        }
                    } else {
                        super.dispatchMessage(msg);
                    }
                } catch (Exception ex) {

                }
            }
            // The fields are cleared only on the enabled path; a message skipped while disabled
            // keeps them.
            msg.what = 0;
            msg.arg1 = 0;
            msg.arg2 = 0;
            msg.obj = null;
            msg.replyTo = null;
            msg.setTarget(null);
        }
    }
}
