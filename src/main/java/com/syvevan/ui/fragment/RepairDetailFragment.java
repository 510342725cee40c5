/*
 * Shows one repair request passed in through newInstance and completes it with data fetched from
 * the server. initViews fills the address, description, submit date, tag and status straight from
 * the parcelled Repair, so these appear before any network call. loadData then requests the detail
 * by id. On an HTTP 200 it fills the photo grid and, if reply text is present, reveals the reply
 * section with its content and date.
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
import com.syvevan.entity.Repair;
import com.syvevan.ui.adapter.NinePhotoAdapter;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

public class RepairDetailFragment extends BaseFragment {
  TextView mAddress;
  TextView mContent;
  NineGridImageView mNineGridView;
  TextView mDate;
  TextView mTag;
  TextView mStatus;
  LinearLayout mReplyLayout;
  TextView mReply;
  TextView mReplyDate;

  private Repair mRepair;

  private NinePhotoAdapter mAdapter;

  /**
   * The Repair travels as a Parcelable under "repair", the key initData reads back.
   */
  public static RepairDetailFragment newInstance(Repair repair) {
    Bundle args = new Bundle();
    args.putParcelable("repair", repair);
    RepairDetailFragment fragment = new RepairDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {
    if (getArguments() != null) {
      mRepair = getArguments().getParcelable("repair");
    }
  }

  @Override
  protected void initViews() {
    mAdapter = new NinePhotoAdapter();
    mAddress.setText(mRepair.getAddress());
    mContent.setText(mRepair.getDesc());
    mDate.setText(mRepair.getCreatedAt() + " 提交");
    mTag.setText(mRepair.getTag());
    // Status 1 is shown as pending in blue; every other value, unknown ones included, is shown as
    // handled in grey.
    if (mRepair.getStatus() == 1) {
      mStatus.setText("待处理");
      mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
    } else {
      mStatus.setText("已处理");
      mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
    }
    // The grid gets its adapter here but receives images only when loadData calls setImagesData.
    mNineGridView.setAdapter(mAdapter);
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_service_detail;
  }

  @Override
  protected void loadData() {
    OkGo.<String>get(NetworkPort.getRepairDetail(mRepair.getId()))
        .tag(this)
        .execute(new MessageCallback(mContext) {
          @Override
          public void onSuccess(Response<String> response) {
            super.onSuccess(response);
            if (response.code() == 200) {
              Repair repair = new Gson().fromJson(response.body(), Repair.class);
              mNineGridView.setImagesData(repair.getImages());
              // An empty or null reply leaves mReplyLayout untouched, so its visibility stays as
              // the layout defines it.
              if (!TextUtils.isEmpty(repair.getReplyContent())) {
                mReplyLayout.setVisibility(View.VISIBLE);
                mReply.setText(repair.getReplyContent());
                mReplyDate.setText(repair.getReplyAt() + " 回复");
              }
            }
          }
        });
  }
}
