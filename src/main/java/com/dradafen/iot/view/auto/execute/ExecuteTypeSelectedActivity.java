/*
 * Offers two kinds of action. The device path starts ExecuteActivity for a result and relays any
 * RESULT_OK intent upward unchanged, so that intent carries the modelId, modelType and trigger
 * extras built by the action pages. The scene path fetches scene-type wisdoms from the SDK and
 * lists their names in a dialog, and the picked one becomes this page's result directly.
 */
package com.dradafen.iot.view.auto.execute;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * What an automation's new action is: a device or group action (ExecuteActivity), or running a
 * scene of the home, which comes back as "bindWid" with the scene's name as "triggerDesc".
 */
public class ExecuteTypeSelectedActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute_type_selected);
        initBlackStatusBar();
        setTitleBar(getString(R.string.execute_type_page_title));
        registerEventBus();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10003 is not checked on return; any RESULT_OK answer is relayed.
                startActivityForResult(new Intent(mContext, ExecuteActivity.class), 10003);
            }
        });
        findViewById(R.id.tv_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickScene();
            }
        });
    }

    private void pickScene() {
        // Only wisdoms of the scene type are queried. The list arrives in a callback, so the
        // dialog is built there.
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter().setWisdomType(NewAutoEditActivity.WISDOM_TYPE_SCENE), new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> list) {
                final List<WisdomModel> scenes = new ArrayList<>();
                if (list != null) {
                    for (WisdomModel scene : list) {
                        // Null entries and entries without a wisdom bean are dropped, so the name
                        // lookups below and in the click handler cannot hit null.
                        if (scene != null && scene.getWisdom() != null) scenes.add(scene);
                    }
                }
                // With no usable scene, a toast is shown, nothing is returned and this page stays
                // open.
                if (scenes.isEmpty()) {
                    ToastUtils.show(R.string.toast_empty_widom);
                    return;
                }
                String[] names = new String[scenes.size()];
                // names[i] and scenes.get(i) share an index, so the dialog's which argument picks
                // the matching scene; tapping the second name returns the wid of scenes.get(1).
                for (int i = 0; i < names.length; i++) names[i] = scenes.get(i).getWisdom().getWisdomName();
                new AlertDialog.Builder(mContext).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent data = new Intent();
                        data.putExtra("bindWid", scenes.get(which).getWisdom().getWid());
                        data.putExtra("triggerDesc", scenes.get(which).getWisdom().getWisdomName());
                        // The scene result carries only bindWid and triggerDesc, without the
                        // modelId, modelType, triggerName and triggerValue extras of a device
                        // action.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }).show();
            }

            @Override
            public void onError(String code, String msg) {
                // Errors go to the shared network-error handler and the page stays open.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
    }
}
