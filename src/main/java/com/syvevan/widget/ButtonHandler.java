/*
 * Delivers dialog button clicks on the handler's thread. Each message's what is a button code, and
 * its obj is the listener to call with the dialog and that code.
 */
package com.syvevan.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 对话框的按钮处理类
 */
public class ButtonHandler extends Handler {

    // DialogInterface
    private WeakReference<DialogInterface> mDialog;

    public ButtonHandler(DialogInterface dialog) {
        // A weak reference keeps pending messages from holding the dialog alive; if the dialog has
        // been collected, the listener receives null.
        mDialog = new WeakReference<DialogInterface>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                break;
        }
    }
}
