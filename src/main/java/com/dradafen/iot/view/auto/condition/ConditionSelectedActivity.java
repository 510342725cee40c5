package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * How a new automation starts: with a tap (a scene, whose condition goes to AutoManager before
 * the editor opens) or by itself (on a schedule or a device's state, chosen next). Saving the
 * automation (22011) closes this.
 */
public class ConditionSelectedActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        isNotAdminNeedToFinisPage = true;
        setContentView(R.layout.activity_condition_selected);
        initBlackStatusBar();
        setTitleBar(getString(R.string.condition_page_title));
        registerEventBus();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoManager.getInstance().clearData();
                AutoManager.getInstance().putConditionClick();
                startActivity(new Intent(mContext, NewAutoEditActivity.class));
            }
        });
        findViewById(R.id.tv_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ConditionAutoTypeSelectedActivity.class);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 22011) finish();
    }
}
