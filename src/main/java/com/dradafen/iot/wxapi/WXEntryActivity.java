package com.dradafen.iot.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syvevan.ZkApp;
import com.syvevan.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity WeChat answers to (<applicationId>.wxapi.WXEntryActivity, as its SDK requires): the
 * SDK reads WeChat's answer from the intent and calls back onResp. The code of an authorization
 * goes on as a WXLoginEvent to the page that asked for it (WeChat sign-in or binding).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZkApp.getInstance().getWXApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // a denied or cancelled authorization leaves the asking page as it is
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXLoginEvent(((SendAuth.Resp) resp).code));
        }
    }
}
