/*
 * Lists the bulletins for the corp id given in the arguments in a pull-to-refresh RecyclerView.
 * Both loadData and each swipe call getBulletinList. It GETs the list, shows the refresh spinner
 * while the request runs, and replaces the adapter data with the parsed "bulletins" array on a 200
 * reply. An empty page with an image and a message is shown while the list is empty. Tapping an
 * item hands that Bulletin to the host BulletinActivity, which shows its detail.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Bulletin;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.adapter.BulletinAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BulletinListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Remains null when no arguments were set, and is then passed as is to the bulletin URL
     * builder.
     */
    private String mCorpId;
    private BulletinAdapter mAdapter;

    public static BulletinListFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        BulletinListFragment fragment = new BulletinListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBulletinList();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(8.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // The adapter starts with an empty list, so the empty page shows until the first reply
        // fills it.
        mAdapter = new BulletinAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        addEmptyView();
    }

    private void addEmptyView() {
        View emptyPage = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        // The page is inflated without a parent, so explicit MATCH_PARENT params are set to make
        // it fill the list area.
        emptyPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = (ImageView) emptyPage.findViewById(R.id.iv_empty_image);
        TextView emptyText = (TextView) emptyPage.findViewById(R.id.tv_empty_text);
        TextView emptyButton = (TextView) emptyPage.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_bulletin);
        emptyText.setText("没有新公告");
        // The empty page has no retry button; a swipe down refreshes instead.
        emptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyPage);
    }

    @Override
    protected void loadData() {
        getBulletinList();
    }

    private void getBulletinList() {
        OkGo.<String>get(NetworkPort.getBulletins(mCorpId))
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The spinner is also shown for the first load from loadData, not only
                        // after a swipe.
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            // Expects the body to be a JSON object with a "bulletins" array.
                            JsonObject result = parser.parse(response.body()).getAsJsonObject();
                            Type type = new TypeToken<List<Bulletin>>() {
                            }.getType();
                            // The array is turned back into a string and parsed with a TypeToken
                            // to get a typed list; Gson builds an ArrayList for a List type, so
                            // the assignment holds.
                            ArrayList<Bulletin> bulletinList = new Gson().fromJson(result.get("bulletins").toString(), type);
                            // setNewData replaces the whole list rather than appending, so each
                            // refresh shows only the latest reply.
                            mAdapter.setNewData(bulletinList);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the spinner never stays on.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Casts the host to BulletinActivity, so this fragment only works inside that activity;
     * position indexes the adapter's current data.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((BulletinActivity) mContext).showBulletinDetail(mAdapter.getData().get(position));
    }
}
