/*
 * Final screen of adding a gateway: it announces success in a dialog, then lets the user name the
 * gateway before the flow ends. The gateway id comes from the arguments, and the presenter is
 * built with this fragment as its view. A non-empty name goes to the presenter for renaming. An
 * empty name calls modSuccess() directly, and modSuccess() is the view callback that ends the
 * flow.
 */
package com.syvevan.mvp.gateway.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.RefreshGatewayListEvent;
import com.syvevan.mvp.gateway.GatewayContract;
import com.syvevan.mvp.gateway.presenter.GatewayPresenter;

import org.greenrobot.eventbus.EventBus;

public class GatewayAddSuccessFragment extends BaseFragment implements GatewayContract.GatewayBindingSuccessView {

    EditText mGatewayNameView;
    private String mGatewayId;
    private GatewayPresenter mPresenter;

    public static GatewayAddSuccessFragment newInstance(String gatewayId) {
        Bundle args = new Bundle();
        args.putString("gateway_id", gatewayId);
        GatewayAddSuccessFragment fragment = new GatewayAddSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments, mGatewayId stays null and is passed to the presenter as null.
        if (getArguments() != null) {
            mGatewayId = getArguments().getString("gateway_id");
        }
        mPresenter = new GatewayPresenter(this);
    }

    @Override
    protected void initViews() {
        // The dialog appears each time initViews runs. It has one dismissing button and no
        // callback.
        new MaterialDialog.Builder(mContext)
                .title("网关添加成功")
                .content("网关可能需要15秒左右连接云端, 连接成功后会有语音提示，然后您可以进行绑定门锁操作")
                .positiveText("知道了").show();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gateway_add_success;
    }

    @Override
    protected void loadData() {

    }

    public void modGatewayInfo() {
        String name = mGatewayNameView.getText().toString();
        // An empty name skips the rename request and ends the flow straight away.
        if (TextUtils.isEmpty(name)) {
            modSuccess();
        } else {
            mPresenter.modGatewayInfo(mGatewayId, name);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog comes from BaseFragment; its message is set before it is shown.
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void modSuccess() {
        ToastUtils.showShort("网关添加完成");
        // finish() only schedules the activity's end, so the event below is still posted.
        // Subscribers to RefreshGatewayListEvent get their signal to reload.
        mContext.finish();
        EventBus.getDefault().post(new RefreshGatewayListEvent());
    }
}
