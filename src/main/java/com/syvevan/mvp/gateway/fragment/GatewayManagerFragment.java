/*
 * Shows one gateway's name, formatted MAC address and online state, and lets the user rename or
 * unbind it through confirm dialogs. newInstance packs a device id and a Gateway into the
 * arguments, and initData reads them back and creates a GatewayPresenter with this fragment as its
 * manager view. loadData asks the presenter for fresh details, which come back through
 * loadGatewayDetails and redraw the views. Rename and unbind results come back through
 * modGatewayNameSuccess and unbindSuccess. The presenter brackets its requests with
 * showProgressDialog and dismissProgressDialog.
 */
package com.syvevan.mvp.gateway.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.syvevan.event.UnbindGatewayEvent;
import com.syvevan.mvp.gateway.GatewayContract;
import com.syvevan.mvp.gateway.presenter.GatewayPresenter;
import com.syvevan.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class GatewayManagerFragment extends BaseFragment implements GatewayContract.GatewayManagerView {

    /**
     * These four views are filled by GatewayManagerFragment_ViewBinding, so they are null before
     * binding and after unbind.
     */
    ImageView mGatewayImage;
    TextView mGatewayName;
    TextView mGatewayMac;
    TextView mGatewayStatus;
    private Gateway mGateway;
    private GatewayPresenter mPresenter;

    /**
     * Device id that is only sent with the unbind request; it is never shown on screen.
     */
    private String mDeviceId;

    public static GatewayManagerFragment newInstance(String deviceId, Gateway gateway) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putParcelable("gateway", gateway);
        GatewayManagerFragment gatewayManagerFragment = new GatewayManagerFragment();
        gatewayManagerFragment.setArguments(bundle);
        return gatewayManagerFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gateway_manager;
    }

    @Override
    protected void initData() {
        // Arguments are read only when present, but initViews and loadData both read mGateway, so
        // they depend on the values newInstance stores.
        if (getArguments() != null) {
            mDeviceId = getArguments().getString("device_id");
            mGateway = getArguments().getParcelable("gateway");
        }
        mPresenter = new GatewayPresenter(this);
    }

    @Override
    protected void initViews() {
        mGatewayName.setText(mGateway.getName());
        mGatewayMac.setText(StringUtils.formatMacAddress(mGateway.getMacAddress()));
        // Status 0 selects image level 2 with the offline text and background; any other value,
        // such as 1, counts as online and selects level 1.
        if (mGateway.getStatus() == 0) {
            mGatewayImage.setImageLevel(2);
            mGatewayStatus.setText("离线");
            mGatewayStatus.setBackgroundResource(R.drawable.bg_gateway_outline);
        } else {
            mGatewayImage.setImageLevel(1);
            mGatewayStatus.setText("正常工作");
            mGatewayStatus.setBackgroundResource(R.drawable.bg_gateway_online);
        }
    }

    @Override
    protected void loadData() {
        mPresenter.getGatewayDetails(mGateway.getId());
    }

    @Override
    public void loadGatewayDetails(Gateway gateway) {
        // Replaces the argument copy with the server's copy, so later rename and unbind calls use
        // its id, then redraws every field from it.
        mGateway = gateway;
        initViews();
    }

    public void unbinding() {
        // Tapping outside the dialog does not close it, and only the positive button sends the
        // unbind request, with the stored device id and the current gateway's id.
        new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .content("解绑网关后将丢失已绑定设备信息，且部分功能需要重新绑定后使用。确定要解除绑定吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mPresenter.unbindGateway(mDeviceId, mGateway.getId());
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Override
    public void unbindSuccess() {
        ToastUtils.showShort("网关解绑成功");
        // Posts an UnbindGatewayEvent on the default EventBus for any subscribers, then calls
        // finish on mContext to leave this screen.
        EventBus.getDefault().post(new UnbindGatewayEvent());
        mContext.finish();
    }

    public void modGatewayName() {
        new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_edit_device_name, false)
                .title("修改网关名称")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText editText = (EditText) dialog.findViewById(R.id.et_new_name);
                        // An empty field only shows a toast and sends nothing; any non-empty text,
                        // even whitespace only, goes to the presenter as the new name.
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            mPresenter.modGatewayInfo(mGateway.getId(), editText.getText().toString());
                        } else {
                            ToastUtils.showShort("网关名称不能为空");
                        }
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Override
    public void modGatewayNameSuccess(String name) {
        // Only the label changes here; mGateway keeps its earlier name until loadGatewayDetails
        // replaces it.
        mGatewayName.setText(name);
        ToastUtils.showShort("网关名称修改成功");
    }

    @Override
    public void showProgressDialog(String content) {
        // mProgressDialog is inherited; the presenter calls this pair around its unbind and rename
        // requests.
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

}
