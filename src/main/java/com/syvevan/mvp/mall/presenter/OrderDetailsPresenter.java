/*
 * Fetches one order by id, passes the parsed Order to the view on a 200 reply, and calls loadFail
 * when the request fails.
 */
package com.syvevan.mvp.mall.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Order;
import com.syvevan.mvp.mall.MallContract;

public class OrderDetailsPresenter implements MallContract.OrderDetailsPresenter {
    MallContract.OrderDetailsView mOrderDetailsView;

    public OrderDetailsPresenter(MallContract.OrderDetailsView orderDetailsView) {
        this.mOrderDetailsView = orderDetailsView;
    }

    @Override
    public void getOrderDetails(String orderId) {
        // The URL for the given order id is built by NetworkPort.
        OkGo.<String>get(NetworkPort.getMallOrderDetailsUrl(orderId))
                .tag(mOrderDetailsView.getActivity())
                .execute(new MessageCallback(mOrderDetailsView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            // The whole reply body is read as a single Order.
                            Order order = gson.fromJson(response.body(), Order.class);
                            mOrderDetailsView.loadOrderDetails(order);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a failed request reaches loadFail; a non-200 reply that reaches
                        // onSuccess changes nothing in the view.
                        mOrderDetailsView.loadFail();
                    }
                });
    }
}
