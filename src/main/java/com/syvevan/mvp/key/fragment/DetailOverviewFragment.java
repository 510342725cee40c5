/*
 * Shows a read-only summary of one key and its lock. newInstance stores the Key in the arguments,
 * initData reads it back into mKey, and initViews fills the text views from it. initViews
 * therefore needs initData to have run first. Nothing is fetched, so loadData is empty.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.utils.StringUtils;

public class DetailOverviewFragment extends BaseFragment {
  /**
   * These view fields are filled by DetailOverviewFragment_ViewBinding. softwareVersion and
   * hardwareVersion are the rows that wrap the two version texts.
   */
  TextView mLockModel;
  TextView mSoftwareVersion;
  View softwareVersion;
  TextView mHardwareVersion;
  View hardwareVersion;
  TextView mLockMac;
  TextView mBattery;
  TextView mCreatedAt;
  TextView mCreatedBy;
  TextView mStatus;
  RelativeLayout mSender;
  private Key mKey;

  public static DetailOverviewFragment newInstance(Key key) {
    Bundle args = new Bundle();
    args.putParcelable("key", key);
    DetailOverviewFragment fragment = new DetailOverviewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_detail_overview;
  }

  @Override
  protected void initData() {
    mKey = getArguments().getParcelable("key");
  }

  @Override
  protected void initViews() {
    String model = mKey.getLock().getModel();
    mLockModel.setText(model);
    // A version row is made visible only after its text is set. If anything in the chain is null,
    // toUpperCase or a getter throws and the rest of the try block is skipped. For example, if the
    // software version loads but the hardware version is null, only the software row is shown.
    if (LockTypeUtil.isAllInLock(model)) {
      try {
        String softwareVersion = mKey.getLock().getFeatures().getLockInfo().getSoftwareVersion();
        mSoftwareVersion.setText(softwareVersion.toUpperCase());
        this.softwareVersion.setVisibility(View.VISIBLE);
        String hardwareVersion = mKey.getLock().getFeatures().getLockInfo().getHardwareVersion();
        mHardwareVersion.setText(hardwareVersion.toUpperCase());
        this.hardwareVersion.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mLockMac.setText(StringUtils.formatMacAddress(mKey.getLock().getMacAddress()));
    // A positive level shows as a percentage, so 85 becomes "85%". Zero or a negative level shows
    // a fixed message saying the device does not support battery statistics.
    int level = mKey.getLock().getBattery().getLevel();
    if (level > 0) {
      mBattery.setText(level + "%");
    } else {
      mBattery.setText("该设备不支持电量统计");
    }
    // Keeps only the text before the first space. A value with no space is shown whole.
    mCreatedAt.setText(mKey.getCreatedAt().split(" ")[0]);
    // Without a creator, the whole sender row is hidden rather than left blank.
    if (mKey.getCreatedBy() != null) {
      mCreatedBy.setText(mKey.getCreatedBy().getScreenName());
    } else {
      mSender.setVisibility(View.GONE);
    }
    // Status codes 0 to 4 map to normal, invalid, frozen, lock reset, and deleted by an
    // administrator. Any other code leaves the status text as the layout set it.
    switch (mKey.getStatus()) {
      case 0:
        mStatus.setText("正常");
        break;
      case 1:
        mStatus.setText("失效");
        break;
      case 2:
        mStatus.setText("冻结");
        break;
      case 3:
        mStatus.setText("锁被重置");
        break;
      case 4:
        mStatus.setText("被管理员删除");
        break;
    }
  }

  @Override
  protected void loadData() {

  }
}
