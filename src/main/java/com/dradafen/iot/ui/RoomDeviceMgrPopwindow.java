/*
 * A popup whose two text rows are built in code, each with a fixed view id. A tap first dismisses
 * the popup and then hands the tapped view to the caller's one listener, which tells the rows
 * apart by v.getId().
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradafen.iot.R;

/**
 * The home page's menu of room management (item_room) and device order (item_device); a choice
 * goes to the listener by the item's id.
 */
public class RoomDeviceMgrPopwindow extends PopupWindow {

    public RoomDeviceMgrPopwindow(Activity activity, final View.OnClickListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(item(activity, R.id.item_room, activity.getString(R.string.room_manager_page_title), listener));
        content.addView(item(activity, R.id.item_device, activity.getString(R.string.device_sort_page_title), listener));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup take focus and receive touches outside its area, so it can be closed
        // without picking a row.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * The same listener goes to both rows; the id set here is the only thing that distinguishes
     * them.
     */
    private TextView item(Activity activity, int id, String text, final View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setId(id);
        item.setText(text);
        item.setPadding(48, 32, 48, 32);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before forwarding, so whatever the listener opens is not covered by
                // this menu; a null listener just closes it.
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        return item;
    }
}
