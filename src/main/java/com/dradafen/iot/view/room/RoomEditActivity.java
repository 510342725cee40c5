/*
 * Reuses the add form to edit an existing room, whose id arrives as the start type. initVariables
 * loads the room from the SDK cache, fills in its home, name and icon, and shows a delete button
 * that asks for confirmation first. save is replaced by an update call. Update and delete both end
 * in the inherited onSaved. Event 10006 closes the page once the cache no longer holds the room.
 */
package com.dradafen.iot.view.room;

import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Renames a room (intentCode), changes its icon or deletes it: the add page's form, filled in.
 */
public class RoomEditActivity extends RoomAddActivity {
    /**
     * Cached room being edited; if the lookup finds nothing, the page finishes instead.
     */
    private RoomModel mRoom;

    @Override
    protected void initVariables() {
        mRoom = SYSdk.getCacheInstance().getRoomForId(getStartType());
        if (mRoom == null) {
            // An unknown id leaves nothing to edit, so the page closes before touching the views.
            finish();
            return;
        }
        setTitleBar(getString(R.string.room_edit_page_title));
        // Taking homeId from the room makes deletion target the room's own home, not the current
        // one.
        homeId = mRoom.homeId;
        mEtName.setText(mRoom.roomName);
        // roomIcon is stored as text; a non-numeric value such as "abc" falls back to icon 0.
        try {
            iconIndex = Integer.parseInt(mRoom.roomIcon);
        } catch (NumberFormatException e) {
            iconIndex = 0;
        }
        showIcon();
        View delete = findViewById(R.id.btn_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertMsgDialog(mContext, R.string.room_manager_page_delete_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        // Delete also ends in onSaved, so success posts event 20000 and closes the
                        // page.
                        SYSdk.getRoomInstance().deleteRoom(homeId, mRoom.roomId, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                onSaved(R.string.global_tip_delete_success);
                            }

                            @Override
                            public void onError(String code, String msg) {
                                dismissProgress();
                                AppHelper.processNetworkError(code, msg);
                            }
                        });
                    }
                }).show();
            }
        });
    }

    @Override
    protected void save(String name) {
        showProgress(R.string.global_tip_modify_ing);
        // Only the room id, name and icon are sent; homeId is not part of the update.
        SYSdk.getRoomInstance().updateRoomInfo(mRoom.roomId, name, String.valueOf(iconIndex), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                onSaved(R.string.global_tip_save_success);
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // The room may be removed elsewhere while the page is open.
        if (event.what == 10006 && SYSdk.getCacheInstance().getRoomForId(mRoom.roomId) == null) {
            finish();
        }
    }
}
