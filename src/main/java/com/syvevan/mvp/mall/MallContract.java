/*
 * Declares paired presenter and view interfaces for each mall screen: home index, goods details,
 * address choosing and editing, order confirmation, payment, order details and the order list.
 * Every presenter method returns void, so results can reach a screen only through its paired
 * view's callbacks, such as loadAddressList or loadFail. Every view interface declares
 * getActivity, so a presenter can reach the Activity while holding only the interface.
 */
package com.syvevan.mvp.mall;

import android.app.Activity;

import com.syvevan.entity.City;
import com.syvevan.entity.Goods;
import com.syvevan.entity.MyOrder;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.RecvAdd;

import java.util.ArrayList;

public class MallContract {

    public interface MallHomePresenter {

        void getMallHomeIndex();
    }

    public interface MallHomeView {
        Activity getActivity();

        void refreshFinish();

        void loadHomeIndex(String json);

        void dismissEmptyView();

        void showEmptyView();
    }

    public interface GoodsDetailsPresenter {
        void getGoodsDetails(String goodsId);
    }

    public interface GoodsDetailsView {
        Activity getActivity();

        void loadGoodsDetails(Goods goods);

        void showEmptyLayout();
    }

    public interface AddressChoosePresenter {
        void getAddressList();

        /**
         * Takes both the list position and the address id, while the view's removeAddress receives
         * only the position, which identifies the row to drop.
         */
        void removeAddress(int position, String addressId);
    }

    public interface AddressChooseView {
        Activity getActivity();

        void loadAddressList(ArrayList<RecvAdd> addList);

        void loadFail();

        void removeAddress(int position);

    }

    public interface AddressEditorPresenter {

        /**
         * The parent value selects which cities to fetch; the view side receives the resulting
         * list through loadCities.
         */
        void getCities(int parent);

        void addAddress(String jsonString);

        /**
         * Unlike addAddress, this also needs the id of the existing address, sent alongside the
         * same kind of JSON body.
         */
        void updateAddress(String recvaddId, String jsonString);
    }

    public interface AddressEditorView {
        Activity getActivity();

        void loadCities(ArrayList<City> cities);

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void showSuccess(String message);
    }

    public interface ConfirmOrderPresenter {
        void getDefaultRecvadd();

        void postOrder(RecvAdd recvAdd, ArrayList<OrderGoods> orderGoodsList);
    }

    public interface ConfirmOrderView {
        Activity getActivity();

        /**
         * Lets the screen tell the case with no default address apart from one that
         * loadDefaultRecvadd fills in.
         */
        void setNoneDefault(boolean noneDefault);

        void loadDefaultRecvadd(RecvAdd defaultRecvAdd);

        void showProgressDialog(String message);

        void dismissProgressDialog();

        void createOrder(Order order);
    }

    public interface PaymentPresenter {
        void pay(String orderId, String type);
    }

    public interface PaymentView {
        Activity getActivity();
    }

    public interface OrderDetailsPresenter {
        void getOrderDetails(String orderId);
    }

    public interface OrderDetailsView {
        Activity getActivity();

        void loadOrderDetails(Order order);

        void loadFail();
    }

    public interface MyOrderPresenter {

        void getMyOrders();

        /**
         * Paging counterpart of getMyOrders; the view pairs it with loadMyOrdersMore, loadMoreEnd
         * and loadMoreFail for the success, last-page and failure outcomes.
         */
        void getMyOrdersMore();
    }

    public interface MyOrderView {

        Activity getActivity();

        void loadMyOrders(ArrayList<MyOrder> myOrders);

        void loadMyOrdersMore(ArrayList<MyOrder> myOrders);

        void loadMoreEnd();

        void setRefreshing(boolean refreshing);

        void loadMoreFail();
    }
}
