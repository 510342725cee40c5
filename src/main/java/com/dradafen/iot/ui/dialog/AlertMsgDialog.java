/*
 * Adds a title and custom left and right button labels to the centre message dialog. The
 * constructors that take resources resolve the message and both labels to strings immediately and
 * store the title. The parent receives the message and both listeners. onCreate sets the title
 * before the parent builds its views, then writes the labels into the alert_cancel and alert_ok
 * views afterwards.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * The centre message dialog with an optional title and own button texts: the first listener
 * answers the right (positive) button, the second the left (cancel) one.
 */
public class AlertMsgDialog extends AlertMsgCenterDialog {
    private String mTitle;
    private CharSequence mLeftText;
    private CharSequence mRightText;

    /**
     * Title and labels stay null, so onCreate keeps the parent's title and button texts.
     */
    public AlertMsgDialog(Context context, String msg, View.OnClickListener listener) {
        super(context, msg, listener);
    }

    /**
     * Same as the String form: the title and labels stay null, and the parent's defaults stay.
     */
    public AlertMsgDialog(Context context, int msg, View.OnClickListener listener) {
        super(context, msg, listener);
    }

    public AlertMsgDialog(Context context, String title, String msg, int leftRes, int rightRes,
                          View.OnClickListener listener) {
        // Passes null as the cancel listener.
        this(context, title, msg, leftRes, rightRes, listener, null);
    }

    public AlertMsgDialog(Context context, String title, String msg, int leftRes, int rightRes,
                          View.OnClickListener listener, View.OnClickListener cancelListener) {
        super(context, msg, listener, cancelListener);
        mTitle = title;
        mLeftText = context.getString(leftRes);
        mRightText = context.getString(rightRes);
    }

    public AlertMsgDialog(Context context, String title, int msgRes, int leftRes, int rightRes,
                          View.OnClickListener listener) {
        // The message resource is resolved here, so its string is fixed at construction.
        this(context, title, context.getString(msgRes), leftRes, rightRes, listener, null);
    }

    public AlertMsgDialog(Context context, String title, int msgRes, int leftRes, int rightRes,
                          View.OnClickListener listener, View.OnClickListener cancelListener) {
        this(context, title, context.getString(msgRes), leftRes, rightRes, listener, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. A null or empty title leaves the title untouched.
        if (!TextUtils.isEmpty(mTitle)) setTitle(mTitle);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. A null label keeps the text the parent gave that view.
        if (mLeftText != null) ((TextView) findViewById(R.id.alert_cancel)).setText(mLeftText);
        if (mRightText != null) setPositiveButtonText(mRightText);
    }

    /**
     * The text of the positive button; call it after show().
     */
    public void setPositiveButtonText(CharSequence text) {
        // findViewById gives null until the layout exists, and the null check turns an early call
        // into a no-op.
        TextView ok = findViewById(R.id.alert_ok);
        if (ok != null) ok.setText(text);
    }

    /**
     * The message view; null before show().
     */
    public TextView getMessageTextView() {
        return findViewById(R.id.alert_content);
    }
}
