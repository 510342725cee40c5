/*
 * Fetches and deletes the user's delivery addresses for an address-choosing screen and reports the
 * results to the view. getAddressList reads the "recvadds" array from a 200 reply, turns it into
 * RecvAdd objects with Gson and passes them to loadAddressList; a failed request calls loadFail
 * instead. removeAddress posts the address id and tells the view to drop the row only after the
 * server answers 200. Both requests are tagged with the view's activity, so OkGo can cancel them
 * by that tag.
 */
package com.syvevan.mvp.mall.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.MallContract;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Presenter half of the address-choosing screen; it holds no state beyond the view it reports to.
 */
public class AddressChoosePresenter implements MallContract.AddressChoosePresenter {
    private MallContract.AddressChooseView mChooseView;

    public AddressChoosePresenter(MallContract.AddressChooseView chooseView) {
        this.mChooseView = chooseView;
    }

    @Override
    public void getAddressList() {
        // Only a 200 reply is parsed; any other code reaching onSuccess leaves the view unchanged.
        OkGo.<String>get(NetworkPort.GET_MALL_RECVADD)
                .tag(mChooseView.getActivity())
                .execute(new MessageCallback(mChooseView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            JsonArray data = json.get("recvadds").getAsJsonArray();
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic
                            // ArrayList<RecvAdd> type, which Gson needs to build RecvAdd elements
                            // instead of plain maps.
                            Type type = new TypeToken<ArrayList<RecvAdd>>() {
                            }.getType();
                            ArrayList<RecvAdd> dataList = gson.fromJson(data, type);
                            mChooseView.loadAddressList(dataList);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mChooseView.loadFail();
                    }
                });
    }

    @Override
    public void removeAddress(int position, String addressId) {
        JsonObject json = new JsonObject();
        // The server expects the id under the key "recvadd_id" in a JSON body, not in the URL.
        json.addProperty("recvadd_id", addressId);
        OkGo.<String>post(NetworkPort.POST_MALL_RECVADD_DEL)
                .tag(mChooseView.getActivity())
                .upJson(json.toString())
                .execute(new MessageCallback(mChooseView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The row is removed only after the server confirms, so a failed
                            // delete leaves the list as it was.
                            mChooseView.removeAddress(position);
                        }
                    }
                });
    }
}
