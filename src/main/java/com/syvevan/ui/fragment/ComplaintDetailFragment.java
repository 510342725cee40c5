/*
 * Shows one complaint's details. The complaint passed in the arguments fills the text, tag and
 * status straight away, and a detail request then adds its images and, when present, the reply.
 * initViews and loadData use mComplaint without a null check, so the "complaint" argument must be
 * present.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Complaint;
import com.syvevan.ui.adapter.NinePhotoAdapter;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

public class ComplaintDetailFragment extends BaseFragment {
    /**
     * Bound to views in the fragment_service_detail layout; the address view is hidden for
     * complaints.
     */
    TextView mAddress;
    TextView mContent;
    TextView mDate;
    TextView mTag;
    TextView mStatus;
    NineGridImageView mNineGridView;
    TextView mReply;
    TextView mReplyDate;
    LinearLayout mReplyLayout;

    private Complaint mComplaint;
    private NinePhotoAdapter mAdapter;

    public static ComplaintDetailFragment newInstance(Complaint complaint) {
        Bundle args = new Bundle();
        args.putParcelable("complaint", complaint);
        ComplaintDetailFragment fragment = new ComplaintDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_service_detail;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mComplaint = (Complaint) getArguments().getParcelable("complaint");
        }
    }

    @Override
    protected void initViews() {
        mAdapter = new NinePhotoAdapter();
        mAddress.setVisibility(View.GONE);
        mContent.setText(mComplaint.getDesc());
        mDate.setText(mComplaint.getCreatedAt() + " 提交");
        mTag.setText(mComplaint.getTag());
        // Status 1 shows the pending label in blue; every other value shows the handled label in
        // grey.
        if (mComplaint.getStatus() == 1) {
            mStatus.setText("待处理");
            mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        } else {
            mStatus.setText("已处理");
            mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }
        mNineGridView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Fetches the full complaint by id; unlike the community requests, no X-CorpID header is
        // sent.
        OkGo.<String>get(NetworkPort.getComplaintDetail(mComplaint.getId()))
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only the images and reply are taken from the response; the other fields
                        // keep the values from the arguments. With an empty reply the reply
                        // section keeps its layout visibility.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            Complaint complaint = gson.fromJson(response.body(), Complaint.class);
                            mNineGridView.setImagesData(complaint.getImages());
                            if (!TextUtils.isEmpty(complaint.getReplyContent())) {
                                mReplyLayout.setVisibility(View.VISIBLE);
                                mReply.setText(complaint.getReplyContent());
                                mReplyDate.setText(complaint.getReplyAt() + " 回复");
                            }
                        }
                    }
                });
    }
}
