/*
 * Sends the gateway REST requests through OkGo and reports the results to whichever view the
 * presenter was built with. Each of the four constructors sets one view field and leaves the other
 * three null, so each request method works only for the view kind it reads. List loading and
 * deletion need the list view, detail loading and unbinding need the manager view, and binding
 * needs the binding view. Renaming checks for either the manager view or the binding-success view.
 * Every request is tagged with the view's activity and answered through a MessageCallback on that
 * activity, and the only state kept between calls is the page counter used for list paging.
 */
package com.syvevan.mvp.gateway.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.GatewayContract;

import java.util.ArrayList;

public class GatewayPresenter implements GatewayContract.GatewayPresenter {

    private GatewayContract.GatewayListView mGatewayListView;
    private GatewayContract.GatewayManagerView mGatewayManagerView;
    private GatewayContract.GatewayBindingView mGatewayBindingView;
    private GatewayContract.GatewayBindingSuccessView mGatewayBindingSuccessView;

    /**
     * Last list page taken into the view: getGateways resets it to 1, and getMoreGateways moves it
     * forward only when the server reports more pages.
     */
    private int mCurrentPage = 1;

    public GatewayPresenter(GatewayContract.GatewayListView gatewayListView) {
        mGatewayListView = gatewayListView;
    }

    public GatewayPresenter(GatewayContract.GatewayManagerView gatewayManagerView) {
        mGatewayManagerView = gatewayManagerView;
    }

    public GatewayPresenter(GatewayContract.GatewayBindingView gatewayBindingView) {
        mGatewayBindingView = gatewayBindingView;
    }

    public GatewayPresenter(GatewayContract.GatewayBindingSuccessView gatewayBindingSuccessView) {
        mGatewayBindingSuccessView = gatewayBindingSuccessView;
    }

    @Override
    public void getGateways() {
        // A refresh always asks for page 1; tagging the request with the activity lets OkGo cancel
        // it by that tag.
        OkGo.<String>get(NetworkPort.GET_GATEWAY + "?p=1")
                .tag(mGatewayListView.getActivity())
                .execute(new MessageCallback(mGatewayListView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The refresh spinner turns on when the request starts, and onFinish turns
                        // it off again whether the call succeeded or failed.
                        mGatewayListView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A non-200 reply leaves the list untouched; the body must be an object
                        // with a gateway_list array and a has_more flag.
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();
                            JsonArray gatewayList = jsonObject.get("gateway_list").getAsJsonArray();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            // Resetting the counter here keeps paging in step with the freshly
                            // loaded first page, even after earlier load-more calls advanced it.
                            mCurrentPage = 1;
                            ArrayList<Gateway> gatewayArrayList = new Gson().fromJson(gatewayList.toString(), new TypeToken<ArrayList<Gateway>>() {
                            }.getType());
                            mGatewayListView.loadGateways(gatewayArrayList);
                            // With no further pages, the view is told to stop offering load-more.
                            if (!hasMore) {
                                mGatewayListView.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mGatewayListView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMoreGateways() {
        // Asks for the page after the counter: right after a refresh the counter is 1, so this
        // requests p=2.
        OkGo.<String>get(NetworkPort.GET_GATEWAY + "?p=" + (mCurrentPage + 1))
                .tag(mGatewayListView.getActivity())
                .execute(new MessageCallback(mGatewayListView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();
                            JsonArray gatewayList = jsonObject.get("gateway_list").getAsJsonArray();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            ArrayList<Gateway> gatewayArrayList = new Gson().fromJson(gatewayList.toString(), new TypeToken<ArrayList<Gateway>>() {
                            }.getType());
                            mGatewayListView.loadMoreGateways(gatewayArrayList);
                            // The counter advances only when more pages follow. For example, if
                            // p=2 returns has_more true, the counter becomes 2 and the next call
                            // asks for p=3. If p=2 returns false, loadMoreEnd is called and the
                            // counter stays at 1.
                            if (hasMore) {
                                mCurrentPage++;
                            } else {
                                mGatewayListView.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a failed request reports loadMoreFail; a non-200 reply in onSuccess
                        // reports nothing.
                        mGatewayListView.loadMoreFail();
                    }
                });
    }

    @Override
    public void modGatewayInfo(String gatewayId, final String name) {
        // The request body is a JSON object holding only the new name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        Activity activity = null;
        if (mGatewayManagerView != null) {
            activity = mGatewayManagerView.getActivity();
        }
        // Uses the activity of whichever view is set; the binding-success view would win over the
        // manager view, though each constructor sets only one of them.
        if (mGatewayBindingSuccessView != null) {
            activity = mGatewayBindingSuccessView.getActivity();
        }
        // Renaming posts to the same per-gateway URL that getGatewayDetails reads with GET.
        OkGo.<String>post(NetworkPort.getGatewayInfoUrl(gatewayId))
                .tag(activity)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The progress text depends on the view: the manager screen is renaming,
                        // while the binding-success screen is completing gateway info.
                        if (mGatewayManagerView != null) {
                            mGatewayManagerView.showProgressDialog("正在修改网关名称...");
                        }
                        if (mGatewayBindingSuccessView != null) {
                            mGatewayBindingSuccessView.showProgressDialog("正在完善网关信息...");
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            if (mGatewayManagerView != null) {
                                // name is the value that was sent, not one read from the reply, so
                                // the view shows exactly what the user typed.
                                mGatewayManagerView.modGatewayNameSuccess(name);
                            }
                            if (mGatewayBindingSuccessView != null) {
                                mGatewayBindingSuccessView.modSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Either view closes its progress dialog in onFinish, after success or
                        // failure.
                        if (mGatewayManagerView != null) {
                            mGatewayManagerView.dismissProgressDialog();
                        }
                        if (mGatewayBindingSuccessView != null) {
                            mGatewayBindingSuccessView.dismissProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void deleteGateway(String gatewayId, final int position) {
        JsonObject jsonObject = new JsonObject();
        // The body carries only gateway_id; position is not sent and is used locally once the
        // server answers with 200.
        jsonObject.addProperty("gateway_id", gatewayId);
        OkGo.<String>post(NetworkPort.POST_DELETE_GATEWAY)
                .tag(mGatewayListView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mGatewayListView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mGatewayListView.showProgressDialog("正在删除网关...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // position is the row index as it was when deleteGateway was called,
                            // and that row is removed from the list view.
                            mGatewayListView.removeGateway(position);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mGatewayListView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void bindGateway(String gatewayId) {
        JsonObject jsonObject = new JsonObject();
        // Posts the gateway id to the enter-bind-mode endpoint; the reply's request_id is passed
        // on to the binding view.
        jsonObject.addProperty("gateway_id", gatewayId);
        OkGo.<String>post(NetworkPort.POST_GATEWAY_ENTER_BIND_MODE)
                .tag(mGatewayBindingView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mGatewayBindingView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            // This jsonObject is the parsed reply and shadows the request body of
                            // the same name.
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();
                            long requestId = jsonObject.get("request_id").getAsLong();
                            mGatewayBindingView.bindingSuccess(requestId);
                        } else {
                            // Unlike the other requests, a non-200 reply here counts as a failure,
                            // the same as a network error.
                            mGatewayBindingView.bindingFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mGatewayBindingView.bindingFail();
                    }
                });
    }

    @Override
    public void getGatewayDetails(String gatewayId) {
        OkGo.<String>get(NetworkPort.getGatewayInfoUrl(gatewayId))
                .tag(mGatewayManagerView.getActivity())
                .execute(new MessageCallback(mGatewayManagerView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The whole reply body is read as one Gateway object and handed to
                            // loadGatewayDetails, which redraws the manager screen.
                            Gateway gateway = new Gson().fromJson(response.body(), Gateway.class);
                            mGatewayManagerView.loadGatewayDetails(gateway);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void unbindGateway(String deviceId, String gatewayId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("gateway_id", gatewayId);
        jsonObject.addProperty("device_id", deviceId);
        // The body holds the gateway id, the device id from the manager screen and a fixed
        // device_type of 1.
        jsonObject.addProperty("device_type", 1);
        OkGo.<String>post(NetworkPort.POST_UNBIND_GATEWAY)
                .tag(mGatewayManagerView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mGatewayManagerView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mGatewayManagerView.showProgressDialog("正在解绑网关...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Only a 200 reply reports success, after which the manager screen
                            // posts its event and closes.
                            mGatewayManagerView.unbindSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mGatewayManagerView.dismissProgressDialog();
                    }
                });
    }
}
