/*
 * Defines how the gateway screens and their presenter talk to each other. There is one presenter
 * interface for gateway operations and four view interfaces that the presenter reports back to.
 * Each view exposes showProgressDialog, dismissProgressDialog and getActivity, so a presenter can
 * show progress and reach a context through any of them. Gateway ids passed to the presenter are
 * Strings.
 */
package com.syvevan.mvp.gateway;

import android.app.Activity;

import com.syvevan.entity.Gateway;

import java.util.ArrayList;

public class GatewayContract {

    public interface GatewayPresenter {
        void bindGateway(String gatewayId);

        void unbindGateway(String deviceId, String gatewayId);

        /**
         * The position argument has a matching call in the list view, removeGateway(int position),
         * which drops one row.
         */
        void deleteGateway(String gatewayId, int position);

        void getGateways();

        void getMoreGateways();

        void modGatewayInfo(String gatewayId, String name);

        void getGatewayDetails(String gatewayId);
    }

    public interface GatewayBindingView {
        void showProgressDialog(String message);

        void dismissProgressDialog();

        Activity getActivity();

        /**
         * The bind request's id arrives as a long, while the presenter methods take gateway ids as
         * String.
         */
        void bindingSuccess(long requestId);

        void bindingFail();
    }

    public interface GatewayBindingSuccessView {
        void showProgressDialog(String message);

        void dismissProgressDialog();

        Activity getActivity();

        void modSuccess();
    }

    public interface GatewayManagerView {
        void showProgressDialog(String message);

        void dismissProgressDialog();

        Activity getActivity();

        void unbindSuccess();

        void modGatewayNameSuccess(String name);

        void loadGatewayDetails(Gateway gateway);
    }

    /**
     * Paged list view: loadGateways and setRefreshing belong to the first load, while
     * loadMoreGateways, loadMoreEnd and loadMoreFail report on a further page.
     */
    public interface GatewayListView {
        void showProgressDialog(String message);

        void dismissProgressDialog();

        Activity getActivity();

        void loadGateways(ArrayList<Gateway> gatewayArrayList);

        void loadMoreGateways(ArrayList<Gateway> gatewayArrayList);

        void removeGateway(int position);

        void setRefreshing(boolean refreshing);

        void loadMoreEnd();

        void loadMoreFail();
    }
}
