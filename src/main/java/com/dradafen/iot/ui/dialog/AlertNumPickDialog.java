/*
 * Maps the array onto a NumberPicker's index range 0..length-1 and shows the strings in place of
 * the numbers. OK passes the string at the picked index to the listener. Cancel only closes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import com.dradafen.iot.R;

import java.util.Arrays;

/**
 * Picks one of the given values (the current one preselected); OK hands it to the listener.
 */
public class AlertNumPickDialog extends AlertDialog {

    public AlertNumPickDialog(Context context, final String[] values, String current, String title, final NumDialogListener listener) {
        super(context);
        setTitle(title);
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // For length 3 the range is 0..2. Math.max keeps the maximum at 0 for an empty array.
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values);
        int index = Arrays.asList(values).indexOf(current);
        // indexOf gives -1 when current is absent or null, so the picker then starts at index 0.
        picker.setValue(Math.max(index, 0));
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.common_btn_sure), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The length check keeps an empty array from being indexed.
                if (listener != null && values.length > 0) listener.getNum(values[picker.getValue()]);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.common_btn_cancel), (OnClickListener) null);
    }

    public interface NumDialogListener {
        void getNum(String num);
    }
}
