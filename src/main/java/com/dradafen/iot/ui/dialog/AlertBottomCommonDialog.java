/*
 * Resolves each ActionItem's string resource to a title and lists the titles in an AlertDialog
 * with a Cancel button. Tapping a row closes the dialog and then reports that row's position and
 * ActionItem to the listener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * A menu of actions; the choice goes to the listener.
 */
public class AlertBottomCommonDialog extends AlertDialog {

    public AlertBottomCommonDialog(Context context, final List<ActionItem> items, final ListDialogListener listener) {
        super(context);
        // Titles are resolved once here, so the rows keep the text the resources had at
        // construction.
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = context.getString(items.get(i).titleRes);
        }
        // A null listener keeps AlertDialog's default button behaviour, which is only to dismiss.
        setButton(BUTTON_NEGATIVE, context.getString(com.dradafen.iot.R.string.common_btn_cancel), (OnClickListener) null);
        android.widget.ListView list = new android.widget.ListView(context);
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes first, so it goes away even when no listener is set.
            dismiss();
            if (listener != null) listener.onItemClick(AlertBottomCommonDialog.this, position, items.get(position));
        });
        setView(list);
    }

    public interface ListDialogListener {
        void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem actionItem);
    }
}
