/*
 * Walks the user through two instruction steps before scanning for a gateway, and stepsFlag
 * records which step is showing. next() moves from step one to step two; from step two it opens
 * ScanDeviceActivity and finishes the host. back() always returns to step one. The hosting
 * activity reads stepsFlag to decide whether the back key leaves or steps back.
 */
package com.syvevan.mvp.gateway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanDeviceActivity;

public class GatewayAddFragment extends BaseFragment {

    /**
     * These fields are package-private so the binding class in this package can assign them. They
     * are null until that binding runs.
     */
    ImageView mGatewayImage;
    TextView mGatewayText;

    /**
     * Starts true, so the screen begins at step one.
     */
    public boolean stepsFlag = true;

    public static GatewayAddFragment newInstance() {
        Bundle args = new Bundle();
        GatewayAddFragment fragment = new GatewayAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void next() {

        if (stepsFlag) {
            stepsFlag = false;
            mGatewayImage.setImageResource(R.drawable.image_add_gateway2);
            // From here on the next tap takes the else branch and leaves for scanning.
            mGatewayText.setText("请用手短按网关上方圆形大按钮, 网关将进入可添加状态。然后点击下一步扫描网关设备。");
        } else {
            Intent intent = new Intent(mContext, ScanDeviceActivity.class);
            intent.putExtra("lock_version", "9");
            mContext.startActivity(intent);
            // Finishing the host takes this add screen off the back stack, so backing out of
            // scanning does not return here.
            mContext.finish();
        }

    }

    public void back() {
        stepsFlag = true;
        mGatewayImage.setImageResource(R.drawable.image_add_gateway1);
        mGatewayText.setText("请插入网线, 然后使用卡针等插入上图红框提示的小孔中, 按压5秒钟松手, 听到“正在恢复出厂设置”及“恢复出厂设置成功”语音提示后点击下一步。");
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gateway_add;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }
}
