package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dradafen.iot.R;

/**
 * Asks for a name: the edit field (given by setView) starts with the current name, OK hands the
 * text to the listener. With setClickOkCancel(false) OK leaves the dialog open, so the listener
 * decides when the name is accepted and dismisses it.
 */
public class AlertEditDialog extends AlertDialog {
    private final String mText;
    private EditText mEditText;
    private onEditListener mListener;
    private boolean mDismissOnOk = true;

    public AlertEditDialog(Context context, String text) {
        super(context);
        mText = text;
        setButton(BUTTON_POSITIVE, context.getString(R.string.common_btn_sure), (OnClickListener) null);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.common_btn_cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        if (view instanceof EditText) {
            mEditText = (EditText) view;
            mEditText.setText(mText);
            if (mText != null) mEditText.setSelection(mText.length());
        }
    }

    public void setClickOkCancel(boolean dismissOnOk) {
        mDismissOnOk = dismissOnOk;
    }

    public void setEditListener(onEditListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onText(mEditText == null ? "" : mEditText.getText().toString());
                }
                if (mDismissOnOk) dismiss();
            }
        });
    }

    public interface onEditListener {
        void onText(String text);
    }
}
