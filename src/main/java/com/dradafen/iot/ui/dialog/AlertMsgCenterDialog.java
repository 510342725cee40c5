/*
 * Shows a centered message with OK and cancel actions. The message comes from a string resource or
 * a string, and there are optional listeners for each button. The views are found in onCreate,
 * which runs the first time the dialog is shown. setShowCancelView only takes effect if it is
 * called before then, because showCancelView is read only in onCreate.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * 自定义dialog
 */

public class AlertMsgCenterDialog extends AlertDialog {

    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private String msg;
    /**
     * When false, the cancel button and its divider are hidden and OK becomes the only action.
     */
    private boolean showCancelView = true;

    public AlertMsgCenterDialog(Context context, int msg, View.OnClickListener listener) {
        super(context);
        mContext = context;
        this.mOnClickListener = listener;
        // The resource id is resolved here, so the text is fixed when the dialog is built.
        this.msg = context.getString(msg);
    }

    public AlertMsgCenterDialog(Context context, String msg, View.OnClickListener listener) {
        super(context);
        mContext = context;
        this.mOnClickListener = listener;
        this.msg = msg;
    }

    public AlertMsgCenterDialog(Context context, String msg, View.OnClickListener listener, View.OnClickListener cancelClickListener) {
        super(context);
        mContext = context;
        this.mOnClickListener = listener;
        this.mCancelClickListener = cancelClickListener;
        this.msg = msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center);
        contentTextView = findViewById(R.id.alert_content);
        // A layout without alert_content still works, just with no message.
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }

        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel; if it throws, the error is printed and the
                // dialog stays open, since cancel is skipped.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener is optional, and the dialog closes either way.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                }
                cancel();
            }
        });

        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            // With only one button, OK is drawn in the plain black text color.
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }


        try {
            // 设置背景
            Window window = getWindow();
            // Puts the shaped background on the window; a failure here is printed and the dialog
            // shows with the default background.
            window.setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null until onCreate has run.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    /**
     * Must be called before the dialog is first shown; after onCreate the value is no longer read.
     */
    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }
}
