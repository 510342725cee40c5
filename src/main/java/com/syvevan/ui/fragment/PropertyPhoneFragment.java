/*
 * Shows a community's property phone numbers as a list under a header that holds the community's
 * remark text. The corp id comes from the newInstance arguments. loadData fetches the phone data
 * for that id and fills both the header remark and the list from one reply. Tapping a row's call
 * area opens the dialer with that number.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.PropertyPhone;
import com.syvevan.ui.adapter.PropertyPhoneAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class PropertyPhoneFragment extends BaseFragment {


    /**
     * Assigned by PropertyPhoneFragment_ViewBinding before initViews uses it.
     */
    RecyclerView mRecyclerView;

    private PropertyPhoneAdapter mPhoneAdapter;
    /**
     * The text view inside the header, kept so loadData can fill it once the reply arrives.
     */
    private TextView mHeaderRemark;
    private String mCorpId;

    public static PropertyPhoneFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        PropertyPhoneFragment fragment = new PropertyPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_property_phone;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        // The header is added before any data arrives, so it sits above the list from the start.
        // Its remark stays empty until loadData succeeds.
        View header = View.inflate(mContext, R.layout.header_property_phone_layout, null);
        mHeaderRemark = (TextView) header.findViewById(R.id.tv_remark);
        mPhoneAdapter = new PropertyPhoneAdapter(new ArrayList<PropertyPhone.PhoneNumbers>());
        mPhoneAdapter.setHeaderView(header);
        mPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the call area reacts. ACTION_DIAL opens the dialer with the number filled
                // in but does not place the call, so no call permission is needed.
                switch (view.getId()) {
                    case R.id.ll_call_phone:
                        String phone = mPhoneAdapter.getData().get(position).getPhone();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewDivider decor = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(4)
                .build();
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.setAdapter(mPhoneAdapter);
        addEmptyView();

    }

    /**
     * Builds the view the adapter shows while the phone list is empty: the not-set-up image and
     * text, with the button hidden. The view is inflated without a parent, so it is given
     * full-size layout params.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imEmptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = (TextView) emptyView.findViewById(R.id.tv_empty_button);
        imEmptyImage.setImageResource(R.drawable.image_empty_setup);
        tvEmptyText.setText("社区未设置物业电话");
        tvEmptyButton.setVisibility(View.GONE);
        mPhoneAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        // The corp id goes into the URL here rather than into an X-CorpID header. On a 200 reply
        // the whole body is parsed as one PropertyPhone. Its description goes to the header and
        // its phone list replaces the rows; other statuses leave the screen unchanged.
        OkGo.<String>get(NetworkPort.getCorpPhone(mCorpId))
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            PropertyPhone propertyPhone = new Gson().fromJson(response.body(), PropertyPhone.class);
                            mHeaderRemark.setText(propertyPhone.getCorpDesc());
                            mPhoneAdapter.setNewData(propertyPhone.getPhoneNumbers());
                        }
                    }
                });
    }
}
