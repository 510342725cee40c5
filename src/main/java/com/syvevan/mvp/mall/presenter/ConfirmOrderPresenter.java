/*
 * Prepares and submits an order on the order-confirmation screen. getDefaultRecvadd asks the
 * server for the user's default delivery address and either loads it into the view or marks the
 * screen as having none. postOrder copies the chosen address fields and the goods list into one
 * JSON body, posts it, and passes the order the server returns to createOrder. Both calls show a
 * progress dialog from onStart until onFinish, so it closes after success or failure alike.
 */
package com.syvevan.mvp.mall.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.MallContract;

import java.util.ArrayList;

public class ConfirmOrderPresenter implements MallContract.ConfirmOrderPresenter {
    private MallContract.ConfirmOrderView mConfirmOrderView;

    public ConfirmOrderPresenter(MallContract.ConfirmOrderView confirmOrderView) {
        this.mConfirmOrderView = confirmOrderView;
    }

    @Override
    public void getDefaultRecvadd() {
        // A progress dialog covers the screen while the default address is fetched.
        OkGo.<String>get(NetworkPort.GET_MALL_DEFAULT_RECVADD)
                .tag(mConfirmOrderView.getActivity())
                .execute(new MessageCallback(mConfirmOrderView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mConfirmOrderView.showProgressDialog("正在生成订单详情...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            // The "has_default" flag decides the branch; the "recvadd" object is
                            // read only when it is true.
                            boolean hasDefault = json.get("has_default").getAsBoolean();
                            if (hasDefault) {
                                JsonElement data = json.get("recvadd");
                                Gson gson = new Gson();
                                RecvAdd recvadd = gson.fromJson(data.toString(), RecvAdd.class);
                                // The address is loaded before setNoneDefault(false) is called, so
                                // the view already holds an address when it leaves the
                                // none-default state.
                                mConfirmOrderView.loadDefaultRecvadd(recvadd);
                                mConfirmOrderView.setNoneDefault(false);
                            } else {
                                // With no default, the view gets no address at all and only the
                                // none-default flag.
                                mConfirmOrderView.setNoneDefault(true);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mConfirmOrderView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void postOrder(RecvAdd recvadd, ArrayList<OrderGoods> goods) {
        // Declared final so the callback below can reuse the same Gson to read the created order.
        final Gson gson = new Gson();
        JsonObject json = new JsonObject();
        // Only the receiver, phone and the four address parts go into the body; no other RecvAdd
        // field is sent.
        json.addProperty("receiver", recvadd.getReceiver());
        json.addProperty("cellphone", recvadd.getCellphone());
        json.addProperty("province", recvadd.getProvince());
        json.addProperty("city", recvadd.getCity());
        json.addProperty("district", recvadd.getDistrict());
        json.addProperty("address", recvadd.getAddress());
        // toJsonTree turns the whole goods list into a JSON array nested under "goods", in the
        // list's own order.
        json.add("goods", gson.toJsonTree(goods));
        OkGo.<String>post(NetworkPort.POST_MALL_ORDER_NEW)
                .tag(mConfirmOrderView.getActivity())
                .upJson(json.toString())
                .execute(new MessageCallback(mConfirmOrderView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mConfirmOrderView.showProgressDialog("正在创建订单...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The whole body is read as an Order, which is then handed to the view
                            // to continue with that order.
                            Order order = gson.fromJson(response.body(), Order.class);
                            mConfirmOrderView.createOrder(order);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mConfirmOrderView.dismissProgressDialog();
                    }
                });
    }
}
