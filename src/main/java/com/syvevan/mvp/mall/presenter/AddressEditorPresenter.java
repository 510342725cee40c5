/*
 * Sends new and edited delivery addresses to the server and loads region lists for the address
 * form. addAddress and updateAddress post a JSON body built by the caller, show a progress dialog
 * when the request starts, and dismiss it in onFinish, which runs whether the request succeeds or
 * fails. On a 200 reply each shows a success message through the view. getCities asks for the
 * child regions of a parent id and hands the parsed City list to loadCities, so the view can fill
 * one level of the region picker at a time.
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
import com.syvevan.entity.City;
import com.syvevan.mvp.mall.MallContract;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddressEditorPresenter implements MallContract.AddressEditorPresenter {
    private MallContract.AddressEditorView mEditorView;

    public AddressEditorPresenter(MallContract.AddressEditorView editorView) {
        mEditorView = editorView;
    }

    /**
     * The json argument is sent as the request body exactly as given; this method neither checks
     * nor changes it.
     */
    @Override
    public void addAddress(String json) {
        OkGo.<String>post(NetworkPort.POST_MALL_RECVADD_NEW)
                .tag(mEditorView.getActivity())
                .upJson(json)
                .execute(new MessageCallback(mEditorView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Paired with dismissProgressDialog in onFinish, so every dialog opened
                        // here is closed again.
                        mEditorView.showProgressDialog("正在添加新地址...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            mEditorView.showSuccess("新地址添加成功");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Done in onFinish rather than onSuccess so the dialog also closes after
                        // an error.
                        mEditorView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void updateAddress(String recvaddId, String json) {
        OkGo.<String>post(NetworkPort.GET_MALL_RECVADD + "/" + recvaddId + "/ident")
                .tag(mEditorView.getActivity())
                .upJson(json)
                .execute(new MessageCallback(mEditorView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mEditorView.showProgressDialog("正在更新地址...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            mEditorView.showSuccess("地址更新成功");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mEditorView.dismissProgressDialog();
                    }
                });
    }

    @Override
    public void getCities(int parentId) {
        // The parent id is sent as the "id" query parameter; for parentId 5 the URL ends in
        // "?id=5".
        OkGo.<String>get(NetworkPort.GET_MALL_CITIES + "?id=" + parentId)
                .tag(mEditorView.getActivity())
                .execute(new MessageCallback(mEditorView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            // A reply without a "cities" key returns early and never calls
                            // loadCities, so the view keeps whatever list it showed before.
                            if (json.get("cities") == null) {
                                return;
                            }
                            // The array is turned back into JSON text and parsed again, with the
                            // TypeToken below giving Gson the ArrayList<City> element type.
                            String cities = json.get("cities").toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<City>>() {
                            }.getType();
                            ArrayList<City> citiesList = gson.fromJson(cities, type);
                            mEditorView.loadCities(citiesList);
                        }
                    }
                });
    }
}
