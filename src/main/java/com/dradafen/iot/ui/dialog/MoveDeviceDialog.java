/*
 * Copies each room's title into a plain ListView. A tap closes the dialog and then passes only the
 * position to the listener, which maps it back onto the rooms list it supplied.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the room to move the selected devices to; the listener gets the room's position.
 */
public class MoveDeviceDialog extends AlertDialog {

    public MoveDeviceDialog(Context context, List<ItemBean> rooms, final DialogListener listener) {
        super(context);
        // Titles are copied once, so later changes to the rooms list are not shown.
        List<String> names = new ArrayList<>();
        for (ItemBean room : rooms) {
            names.add(room.itemTitle);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) listener.onItemClick(position);
        });
        setView(list);
    }

    public interface DialogListener {
        void onItemClick(int pos);
    }
}
