/*
 * Lists the given strings and reports a tap's position and string to the listener. A tap does not
 * close the dialog, so it stays open until the listener closes it or the user presses its one
 * button. That button sits in the positive slot, is labelled with the cancel text and only
 * dismisses.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dradafen.iot.R;

import java.util.List;

/**
 * Chooses where a picture comes from (camera or gallery); the choice goes to the listener.
 */
public class IconSelectDialog extends AlertDialog {

    public IconSelectDialog(Context context, final List<String> items, final ListDialogListener listener) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onItemClick(IconSelectDialog.this, position, items.get(position));
        });
        setView(list);
        // The positive slot is used for a cancel action; the listener only dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getString(R.string.common_btn_cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    /**
     * The text of the closing button; call it after show().
     */
    public void setPositiveButtonText(CharSequence text) {
        // getButton returns null until the dialog is created, so an earlier call is silently
        // ignored.
        Button button = getButton(BUTTON_POSITIVE);
        if (button != null) button.setText(text);
    }

    public interface ListDialogListener {
        void onItemClick(IconSelectDialog dialog, int position, String model);
    }
}
