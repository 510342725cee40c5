/*
 * Shows one property service: a header card built from the PropertyService passed in through the
 * arguments, a list of the service's items loaded from the server, and a bottom button that dials
 * the service's phone. The header, the detail request and callUp all read mPropertyService, so it
 * must be set by initData from newInstance arguments before initViews runs. The header shows the
 * passed values; only the item list comes from the detail reply.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.PropertyService;
import com.syvevan.ui.adapter.PropertyServiceAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class PropertyServiceDetailFragment extends BaseFragment {


    SwipeRefreshLayout mRefreshLayout;
    TextView mBottomBtn;
    RecyclerView mRecyclerView;
    private PropertyService mPropertyService;
    private PropertyServiceAdapter mAdapter;

    /**
     * The service is passed as a Parcelable so the fragment gets it back when it is recreated.
     */
    public static PropertyServiceDetailFragment newInstance(PropertyService propertyService) {
        Bundle args = new Bundle();
        args.putParcelable("property_service", propertyService);
        PropertyServiceDetailFragment fragment = new PropertyServiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bottom_button_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mPropertyService = getArguments().getParcelable("property_service");
        }
    }

    @Override
    protected void initViews() {
        mBottomBtn.setText("电话联系");
        // Pull-to-refresh is turned off, so the layout's refresh view stays but does nothing.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider decor = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(2)
                .build();
        mRecyclerView.addItemDecoration(decor);
        mAdapter = new PropertyServiceAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        View view = View.inflate(mContext, R.layout.item_service_layout, null);
        ImageView servicePhoto = (ImageView) view.findViewById(R.id.iv_service_photo);
        TextView serviceName = (TextView) view.findViewById(R.id.tv_service_name);
        TextView serviceDesc = (TextView) view.findViewById(R.id.tv_service_desc);
        TextView serviceProvider = (TextView) view.findViewById(R.id.tv_service_provider);
        // Glide loads the picture into the header image asynchronously.
        Glide.with(mContext).load(mPropertyService.getPic()).into(servicePhoto);
        serviceName.setText(mPropertyService.getName());
        serviceDesc.setText(mPropertyService.getDesc());
        serviceProvider.setText(mPropertyService.getProvider());
        // setHeaderView puts the service card first. addHeaderView then appends a 16 dp blank
        // spacer below it to separate the card from the item rows.
        mAdapter.setHeaderView(view);
        View emptyView = new View(mContext);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(16)));
        mAdapter.addHeaderView(emptyView);
    }

    @Override
    protected void loadData() {
        getServiceDetail();
    }

    /**
     * Fetches the service by its id. On a 200 reply only the items of the parsed PropertyService
     * are used, and they replace the list; other statuses leave the list as it was.
     */
    private void getServiceDetail() {
        OkGo.<String>get(NetworkPort.getPropertyServiceDetail(mPropertyService.getId()))
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            PropertyService propertyService = new Gson().fromJson(response.body(), PropertyService.class);
                            mAdapter.setNewData(propertyService.getItems());
                        }
                    }
                });

    }

    /**
     * Called through the binding when the bottom layout is tapped. It opens the dialer with the
     * service's phone number filled in, without placing the call.
     */
    public void callUp() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPropertyService.getPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
