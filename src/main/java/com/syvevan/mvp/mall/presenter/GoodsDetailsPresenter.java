/*
 * Loads one goods item by id and gives it to the details view. A 200 reply is parsed with Gson
 * into a Goods object and passed to loadGoodsDetails; any other code, or a failed request, shows
 * the empty layout instead, so the view always gets one of the two outcomes.
 */
package com.syvevan.mvp.mall.presenter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Goods;
import com.syvevan.mvp.mall.MallContract;

public class GoodsDetailsPresenter implements MallContract.GoodsDetailsPresenter {
    private MallContract.GoodsDetailsView mDetailsView;

    public GoodsDetailsPresenter(MallContract.GoodsDetailsView detailsView) {
        this.mDetailsView = detailsView;
    }

    @Override
    public void getGoodsDetails(String goodsId) {
        // The detail URL for the given id is built by NetworkPort rather than here.
        OkGo.<String>get(NetworkPort.getMallGoodsDetailsUrl(goodsId))
                .tag(mDetailsView.getActivity())
                .execute(new MessageCallback(mDetailsView.getActivity()) {
                    // This override only calls the parent's onStart and adds no loading state of
                    // its own.
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 reply holds the goods; any other shows the empty layout.
                        if (response.code() != 200) {
                            mDetailsView.showEmptyLayout();
                            return;
                        }
                        Gson gson = new Gson();
                        // The whole reply body is one Goods object, not a wrapper around it.
                        Goods goods = gson.fromJson(response.body(), Goods.class);
                        mDetailsView.loadGoodsDetails(goods);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request gets the same empty layout as a non-200 reply.
                        mDetailsView.showEmptyLayout();
                    }
                });
    }
}
