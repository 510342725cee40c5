/*
 * Shows and edits the settings of one device group: its name, its device count, and a delete
 * action. initView reads the group id through getStartType, loads the group from the SDK cache,
 * closes the page if the group is absent, and otherwise subscribes to EventBus. initVariables and
 * updateDeviceNum then fill the views from that cached group. Clicks lead to renaming through an
 * edit dialog, to GroupEditActivity for the device list, or to deletion after confirmation, and
 * both renaming and deleting post EventGroup events. Incoming events refresh the count, re-run
 * setup, or close the page.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class GroupSettingActivity extends BaseActionActivity {

  /**
   * These view fields are filled by GroupSettingActivity_ViewBinding when ButterKnife.bind runs in
   * initView, and are null before that.
   */
  DeviceSettingItem mSsiUpdateName;
  DeviceSettingItem mSsiDevices;
  Button mBtnDelete;
  TextView mTbTitle;
  /**
   * May be null when the cache has no group for curGroupId; updateDeviceNum reloads it from the
   * cache each time it runs.
   */
  public GroupModel curGroup;
  public int curGroupId;
  int homeId;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_group_setting);
    ButterKnife.bind(this);
    setTitleBar(getString(R.string.common_title_setting));
    initBlackStatusBar();
    curGroupId = getStartType();

    curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
    // When the group is missing, the method returns before registerEventBus, so this page never
    // subscribes to events.
    if (curGroup == null) {
      LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
      finish();
      return;
    }
    registerEventBus();
  }

  @Override
  protected void initVariables() {
    // A group with zero real devices, or none at all, closes the page; finish() only schedules
    // that, so the rest of this method still runs.
    if (getSize() == 0) {
      finish();
    }
    // Without a "homeId" extra, the cache's current home id is used; the 10006 event handler later
    // checks this home still exists.
    homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
    // Non-admins lose the delete button, and onViewClicked also ignores their taps on the rename
    // item.
    if (!AppHelper.isCurrentHomeAdmin()) {
      mBtnDelete.setVisibility(View.GONE);
      mSsiUpdateName.setItemNextGone(false);
    }
    if (curGroup != null) {
      mSsiUpdateName.setItemContent(curGroup.getGroupName());
    }

    updateDeviceNum();
  }

  private void updateDeviceNum() {
    // Re-reading from the cache picks up changes made elsewhere, such as a device list changed in
    // GroupEditActivity before event 3 arrives.
    curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
    int size = getSize();
    String deviceTranslate = AppHelper.getDeviceTranslate(size);
    // For example, size 3 gives "3", then the blank_space string, then the word getDeviceTranslate
    // returns for 3.
    String str = size + getString(R.string.blank_space) + deviceTranslate;
    mSsiDevices.setItemContent(str);
  }

  /**
   * Returns 0 when the group or its device list is null; otherwise it uses AppHelper's real-size
   * count rather than the raw list length.
   */
  private int getSize() {
    if (curGroup == null) {
      return 0;
    }

    int size = 0;
    if (curGroup.getGroupDeviceList() != null)
      size = AppHelper.getGroupListRealSize(curGroup);
    return size;
  }

  @Override
  protected void initListener() {
    // Tapping the title shows the group id
    mTbTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (curGroup != null) {
          // Replaces the page title with the numeric group id; nothing here changes it back.
          mTbTitle.setText("" + curGroup.getGroupId());
        }
      }
    });
  }


  /**
   * Called through GroupSettingActivity_ViewBinding for the three bound clickable views; the
   * device list opens GroupEditActivity with the id under "GROUP_ID".
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ssi_update_name:
        if (!AppHelper.isCurrentHomeAdmin()) {
          return;
        }
        showDialog();
        break;
      case R.id.ssi_devices:
        Intent intent = new Intent(this, GroupEditActivity.class);
        intent.putExtra("GROUP_ID", curGroupId);
        startActivity(intent);
        break;
      case R.id.btn_delete:
        doDeleteGroup();
        break;
    }
  }


  /**
   * what 3 refreshes the device count and 6 closes the page; any other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventGroup event) {
    switch (event.getWhat()) {
      case 3:
        updateDeviceNum();
        break;
      case 6:
        finish();
        break;
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMsgObject status) {
    switch (status.what) {
      // If the home has gone, finish() is scheduled, but initVariables and initListener still run
      // on this pass.
      case 10006:
        if (SYSdk.getCacheInstance().getHomeForId(homeId) == null)
          finish();
        initVariables();
        initListener();
        break;

      // The event's object is a device id. When this group holds it, the device is removed from
      // the local group and the views rebuilt; for example, removing a group's only device makes
      // getSize 0, so initVariables closes the page. A failed cast or a null curGroup is caught
      // and only printed.
      case 22221:

        try {
          int did = (Integer) status.object;
          List<Integer> dids = GroupHelper.getInstance().getDids(curGroup.getGroupId());
          if (dids.contains(did)) {
            curGroup.removeGroupDevice(did);
            initVariables();
            initListener();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }


  /**
   * The dialog opens with the current name; an empty name or one that CheckPhoneUtil reports as
   * too long shows a toast and leaves the dialog open, since dismiss runs only for a valid name.
   */
  protected void showDialog() {
    try {
      final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiUpdateName.getContent());
      alertEditDialog.setClickOkCancel(false);
      alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
        @Override
        public void onText(String text) {
          if (TextUtils.isEmpty(text)) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
          }
          if (CheckPhoneUtil.checkIfExceedMaxLength(text, "SYKJ")) {
            ToastUtils.show(R.string.global_exceed_max_len_tips);
            return;
          }
          alertEditDialog.dismiss();
          changeName(text, false);
        }
      });
      alertEditDialog.setView(new EditText(mContext));
      alertEditDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the new name with empty add and remove id arrays and UPDATE_INFO. On success it updates
   * the cached model and the row, then posts EventGroup 80001 with the group id. finish decides
   * whether the page closes after the toast. This page calls it with false.
   */
  protected void changeName(final String groupName, final boolean finish) {
    SYSdk.getGroupInstance().updateGroup(curGroupId, new int[]{}, new int[]{}, groupName, UpdateType.UPDATE_INFO, new ResultCallBack() {
      @Override
      public void onSuccess(Object data) {
        curGroup.setGroupName(groupName);
        mSsiUpdateName.setItemContent(groupName);
        dismissProgress();
        EventBus.getDefault().post(new EventGroup(80001).append(curGroupId));
        if (finish) {
          ToastUtils.show(R.string.global_tip_modify_success);
          finish();
        } else {
          ToastUtils.show(getString(R.string.global_tip_modify_success));
        }
      }

      @Override
      public void onError(String code, String message) {
        dismissProgress();
        AppHelper.processNetworkError(code, message);
      }
    });
  }

  /**
   * Returns without a dialog when the group is missing. On confirm, a success posts EventGroup 5
   * with the id and closes the page, while an error leaves it open after AppHelper reports it.
   */
  private void doDeleteGroup() {
    try {
      if (curGroup == null) return;
      new AlertMsgDialog(mContext, getString(R.string.group_page_delete_tips), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showProgress(R.string.global_tip_delete_ing);
          SYSdk.getGroupInstance().deleteGroup(curGroupId, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
              dismissProgress();
              EventBus.getDefault().post(new EventGroup(5).append(curGroupId));
              finish();
            }

            @Override
            public void onError(String code, String message) {
              dismissProgress();
              AppHelper.processNetworkError(code, message);
            }
          });
        }
      }).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
