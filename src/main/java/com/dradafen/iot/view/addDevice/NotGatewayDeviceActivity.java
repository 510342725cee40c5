/*
 * Shows a tip page: initView sets the layout, binds mTvTip and sets the status bar and title, and
 * initVariables fills the tip from a string resource with every "NVC" removed.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class NotGatewayDeviceActivity extends BaseActionActivity {
    TextView mTvTip;

    @Override
    protected void initVariables() {
        // "NVC " with its trailing space is removed first, then any remaining "NVC". For example,
        // "Use NVC hub" becomes "Use hub", and a final "NVC" with no space after it is removed as
        // well.
        mTvTip.setText(getString(R.string.add_ble_not_gateway_page_content).replace("NVC ","").replace("NVC",""));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_gateway);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.add_device_page_title));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
