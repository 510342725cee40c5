/*
 * Loads the user's orders page by page and flattens them into rows for a list view. getMyOrders
 * always fetches page 1 and replaces the list, while getMyOrdersMore fetches the page after
 * mCurrentPage and appends it. The shared mCurrentPage is reset to 1 by a refresh and advanced by
 * a load-more only when the server says more pages follow; a "has_more" of false ends loading more
 * in the view. createMyOrders turns each order into a header row, one row per item and a footer
 * row, the shape both loaders hand to the view.
 */
package com.syvevan.mvp.mall.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.MyOrder;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.mvp.mall.MallContract;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyOrderPresenter implements MallContract.MyOrderPresenter {
    private MallContract.MyOrderView mMyOrderView;
    /**
     * Number of the last page loaded, starting at 1; getMyOrdersMore asks for the page after it.
     */
    private int mCurrentPage = 1;

    public MyOrderPresenter(MallContract.MyOrderView orderView) {
        this.mMyOrderView = orderView;
    }

    @Override
    public void getMyOrders() {
        // A refresh always starts from the first page, whatever mCurrentPage holds.
        OkGo.<String>get(NetworkPort.GET_MALL_ORDERS + "?p=1")
                .tag(mMyOrderView.getActivity())
                .execute(new MessageCallback(mMyOrderView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The refresh indicator is turned on here and off in onFinish, so it
                        // clears after failure too.
                        mMyOrderView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = json.get("has_more").getAsBoolean();
                            // The page count is reset only on a successful reply, so a failed
                            // refresh leaves the previous paging state in place.
                            mCurrentPage = 1;
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<Order>>() {
                            }.getType();
                            ArrayList<Order> myOrders = gson.fromJson(json.get("orders").toString(), type);
                            mMyOrderView.loadMyOrders(createMyOrders(myOrders));
                            if (!hasMore) {
                                // When page 1 is already the last one, the view is told at once
                                // that no more pages will load.
                                mMyOrderView.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mMyOrderView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMyOrdersMore() {
        // With mCurrentPage at 2, this requests "?p=3".
        OkGo.<String>get(NetworkPort.GET_MALL_ORDERS + "?p=" + (mCurrentPage + 1))
                .tag(mMyOrderView.getActivity())
                .execute(new MessageCallback(mMyOrderView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = json.get("has_more").getAsBoolean();
                            // The counter moves forward only while more pages exist; after the
                            // last page it stays put and the view is told loading has ended.
                            if (hasMore) {
                                mCurrentPage++;
                            } else {
                                mMyOrderView.loadMoreEnd();
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<Order>>() {
                            }.getType();
                            ArrayList<Order> myOrders = gson.fromJson(json.get("orders").toString(), type);
                            // The new rows are appended through loadMyOrdersMore rather than
                            // replacing the list.
                            mMyOrderView.loadMyOrdersMore(createMyOrders(myOrders));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page leaves mCurrentPage unchanged, so a retry asks for the
                        // same page again.
                        mMyOrderView.loadMoreFail();
                    }
                });
    }

    /**
     * For each order the rows come out as header, its items, then footer: two orders with 2 and 1
     * items give 4 + 3 = 7 rows, in the same order as the orders.
     */
    private ArrayList<MyOrder> createMyOrders(ArrayList<Order> orders) {
        ArrayList<MyOrder> dataList = new ArrayList<>();
        for (Order order : orders) {
            // 添加订单头
            dataList.add(new MyOrder("header", order.getOrderSn(), order.getStatus()));
            // 添加订单商品项
            for (OrderGoods goods : order.getGoods()) {
                // Each item row also carries its order's id, which the header and footer rows do
                // not.
                dataList.add(new MyOrder(order.getId(), goods));
            }
            // 添加订单脚
            dataList.add(new MyOrder("footer", order.getGoodsCount(), order.getPayment()));
        }
        return dataList;
    }

}
