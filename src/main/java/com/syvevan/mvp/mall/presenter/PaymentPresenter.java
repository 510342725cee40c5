/*
 * Starts payment for an order by asking the server for payment data and, for the "wxpay" method,
 * passing it to the IWXAPI instance held by ZkApp. pay posts the order id and method; on a 200
 * reply the "success" flag decides between starting payment and showing the server's "message" as
 * a toast. wxpay copies the server-supplied fields into a PayReq and sends it, carrying the order
 * id along in extData.
 */
package com.syvevan.mvp.mall.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.WXPayData;
import com.syvevan.mvp.mall.MallContract;

public class PaymentPresenter implements MallContract.PaymentPresenter {
    private MallContract.PaymentView mPaymentView;

    public PaymentPresenter(MallContract.PaymentView paymentView) {
        this.mPaymentView = paymentView;
    }

    @Override
    public void pay(final String orderId, final String method) {
        JsonObject json = new JsonObject();
        json.addProperty("order_id", orderId);
        json.addProperty("method", method);
        OkGo.<String>post(NetworkPort.POST_MALL_PAY)
                .tag(mPaymentView.getActivity())
                .upJson(json.toString())
                .execute(new MessageCallback(mPaymentView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            // A 200 reply can still refuse the payment; in that case "success" is
                            // false and no payment request is built.
                            boolean success = json.get("success").getAsBoolean();
                            if (success) {
                                // The branch follows the method the caller passed in, not a field
                                // of the reply.
                                switch (method) {
                                    case "wxpay":
                                        // For "wxpay" the payment fields sit under "data" and are
                                        // parsed into a WXPayData.
                                        WXPayData data = gson.fromJson(json.get("data").toString(), WXPayData.class);
                                        wxpay(data, orderId);
                                        break;
                                    case "alipay":
                                        break;
                                }
                            } else {
                                // The server's own "message" text is shown as a short toast when
                                // it refuses the payment.
                                ToastUtils.showShort(json.get("message").getAsString());
                            }

                        }
                    }
                });
    }

    /**
     * Called only from pay, after the server has approved the payment and supplied the fields.
     */
    private void wxpay(WXPayData data, String orderId) {
        IWXAPI wxapi = ZkApp.getInstance().getWXApi();

        PayReq request = new PayReq();
        request.appId = "WX_APP_ID_PLACEHOLDER";
        // These fields come from the server's reply as given; the sign is not recomputed here.
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageValue();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        // The order id travels with the request in extData, so it is available again with the
        // payment result.
        request.extData = orderId;
        wxapi.sendReq(request);
    }
}
