// Stand-in for applib's BaseHandler: a Handler that holds its owner weakly and passes it to each message.
package com.manridy.applib.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public BaseHandler(T owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        handleMessage(msg, owner.get());
    }

    /** owner is null once it has been collected. */
    public abstract void handleMessage(Message msg, T owner);
}
