/*
 * Collects a room name and an icon index, then creates the room through the SDK in the chosen
 * home. initView builds the form and registers for events, initVariables picks the home and shows
 * the icon, and initListener wires the save button and the icon picker. The icon index goes to
 * RoomIconActivity through a shared preference key and comes back as the activity result. save
 * sends the index as a string; on success onSaved posts event 20000 and closes the page. The
 * protected fields and hooks let RoomEditActivity reuse the same form.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;
import com.manridy.applib.utils.SPUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a room with a name and an icon (the index RoomIconActivity picks) to the home given by
 * intentCode, else to the current home.
 */
public class RoomAddActivity extends BaseActionActivity {
    protected EditText mEtName;
    protected ImageView mIvIcon;
    /**
     * Home the new room goes into; RoomEditActivity overwrites it with the room's own home.
     */
    protected int homeId;
    /**
     * Index into IconManager.socket_BigIcons, starting at 0; it is sent to the SDK as its decimal
     * string, e.g. 5 becomes "5".
     */
    protected int iconIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_add);
        mEtName = findViewById(R.id.et_room_name);
        mIvIcon = findViewById(R.id.iv_icon);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.room_add_page_title), getString(R.string.common_btn_save));
        // Registration lets onEventMainThread receive events, which RoomEditActivity relies on
        // when it overrides it.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // A start type of 0 means no home was passed, so the cached current home is used; a start
        // type of 12 targets home 12.
        homeId = getStartType() != 0 ? getStartType() : SYSdk.getCacheInstance().getCurrentHomeId();
        showIcon();
    }

    protected void showIcon() {
        mIvIcon.setImageResource(IconManager.socket_BigIcons[iconIndex]);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = trim(mEtName.getText().toString());
                // Empty names and names over the limit checked by CheckPhoneUtil are rejected with
                // a toast before any network call.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                } else if (CheckPhoneUtil.checkIfExceedMaxLength(name, "SYKJ")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                } else {
                    save(name);
                }
            }
        });
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current index under the key RoomIconActivity reads, so the picker can
                // highlight it.
                SPUtil.put(mContext, "data_room_edit_icon_index", iconIndex);
                // Request code 10000 is the one onActivityResult checks.
                startActivityForResult(new Intent(mContext, RoomIconActivity.class), 10000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            // If the result has no "index" extra, the current index is kept.
            iconIndex = data.getIntExtra("index", iconIndex);
            showIcon();
        }
    }

    protected void save(String name) {
        // The progress dialog is closed by onSaved on success or by onError on failure.
        showProgress(R.string.global_tip_saving);
        SYSdk.getRoomInstance().addRoom(homeId, name, String.valueOf(iconIndex), new ResultCallBack<RoomModel>() {
            @Override
            public void onSuccess(RoomModel room) {
                onSaved(R.string.global_tip_save_success);
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    /**
     * Shared end of a successful save or delete: closes the progress dialog, shows the given tip,
     * posts event 20000 tagged with this page's TAG, then finishes.
     */
    protected void onSaved(int tip) {
        dismissProgress();
        ToastUtils.show(tip);
        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST " + TAG + "#save"));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
