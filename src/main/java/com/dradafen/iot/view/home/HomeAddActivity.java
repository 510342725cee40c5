/*
 * Validates a home name and creates the home through the SDK with that name, the trimmed location
 * text and an empty room list. The save menu drives save(), which shows a progress dialog during
 * the call. On success it posts event 20000, tagged as a home list request so list pages reload,
 * then closes the page; on error it hands the code and message to AppHelper.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Creates a home from a name and a location; the home list is asked for again once it exists.
 */
public class HomeAddActivity extends BaseActionActivity {
    private EditText mEtName;
    private EditText mEtLocation;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_add);
        mEtName = findViewById(R.id.et_home_name);
        mEtLocation = findViewById(R.id.et_home_location);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.home_add_page_title), getString(R.string.common_btn_save));
        registerEventBus();
    }

    @Override
    protected void initListener() {
        // The toolbar menu, titled Save in initView, is the only trigger for save().
        findViewById(R.id.tb_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = trim(mEtName.getText().toString());
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        // The name is checked against a length limit under the key "SYKJ"; a name that is too long
        // stops here with a toast and no request.
        if (CheckPhoneUtil.checkIfExceedMaxLength(name, "SYKJ")) {
            ToastUtils.show(R.string.global_exceed_max_len_tips);
            return;
        }
        showProgress(R.string.global_tip_saving);
        // The second argument is passed as an empty string and the room list starts empty; the
        // home id returned on success is not used.
        SYSdk.getHomeInstance().addHome(name, "", trim(mEtLocation.getText().toString()), new ArrayList<RoomModel>(), new ResultCallBack<Integer>() {
            @Override
            public void onSuccess(Integer homeId) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeAddActivity#save"));
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
