/*
 * Shows and edits the settings of one key, passed in as a parcelable argument: unlock
 * notification, unlock sound, connect sound and unlock mode, plus deleting the key. initData
 * copies the lock fields and the Settings object out of the key and creates the presenter.
 * initViews restores the switch states and the mode label from LockExtraUtils by the lock's MAC
 * address, and only then attaches the listeners. Each change is written to LockExtraUtils and to
 * the shared Settings object, and updateKeySettings then reads that object to send a one-field
 * JSON request through the presenter. Deleting goes through a confirmation dialog, and
 * deleteKeySuccess removes the local key and closes the host activity.
 */
package com.syvevan.mvp.key.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Settings;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.presenter.KeyDetailPresenter;
import com.syvevan.utils.LockExtraUtils;

import java.util.ArrayList;

public class DetailSettingFragment extends BaseFragment implements KeyContract.DetailSettingView {

    /**
     * Package-private so DetailSettingFragment_ViewBinding can assign these views and clear them
     * again in unbind.
     */
    SwitchCompat mSwitchNotify;
    SwitchCompat mSwitchSound;
    SwitchCompat mSwitchConnectSound;
    TextView mUnlockMode;
    RelativeLayout mOpenMode;

    private String mKeyId;
    /**
     * Any value other than 0 makes every setting control read-only in initViews.
     */
    private int mKeyStatus;
    private String mLockModel;
    private String mLockType;
    private String mLockMac;
    /**
     * Built on the first showModeDialog call and reused on every later call.
     */
    private AlertDialog mModeDialog;
    /**
     * Each listener changes this object before calling updateKeySettings, which reads the value
     * back from it, so the request carries the value just chosen.
     */
    private Settings mSettings;
    private KeyContract.KeyDetailPresenter mPresenter;
    private LockExtraUtils mLockExtraUtils;

    /**
     * Stores the key under "key", which is the name initData reads it back from.
     */
    public static DetailSettingFragment newInstance(Key mKey) {
        Bundle args = new Bundle();
        args.putParcelable("key", mKey);
        DetailSettingFragment fragment = new DetailSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_setting;
    }

    @Override
    protected void initData() {
        // Set before the argument check, so LockExtraUtils is available even when the fragment has
        // no arguments.
        mLockExtraUtils = LockExtraUtils.getInstance(mContext);
        // The key fields and the presenter are set only when arguments exist, and newInstance
        // always supplies them.
        if (getArguments() != null) {
            Key mKey = getArguments().getParcelable("key");
            this.mKeyId = mKey.getId();
            this.mKeyStatus = mKey.getStatus();
            this.mLockModel = mKey.getLock().getModel();
            // Converted to a string so that initViews can switch on "0", "1", "2" and "6".
            this.mLockType = String.valueOf(mKey.getLock().getType());
            this.mLockMac = mKey.getLock().getMacAddress();
            this.mSettings = mKey.getSettings();
            mPresenter = new KeyDetailPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        // The states are restored before the listeners below are attached, so these setChecked
        // calls send no update requests.
        mSwitchNotify.setChecked(mLockExtraUtils.getUnlockNotifyByMac(mLockMac));
        mSwitchSound.setChecked(mLockExtraUtils.getUnlockSoundByMac(mLockMac));
        mSwitchConnectSound.setChecked(mLockExtraUtils.getConnectSoundByMac(mLockMac));

        // A stored value that matches none of the three cases leaves the label text as the layout
        // defines it.
        switch (mLockExtraUtils.getUnlockMode(mLockMac)) {
            case LockExtraUtils.EXTRA_SAFETY:
                mUnlockMode.setText("安全模式");
                break;
            case LockExtraUtils.EXTRA_STANDARD:
                mUnlockMode.setText("标准模式");
                break;
            case LockExtraUtils.EXTRA_QUICK:
                mUnlockMode.setText("快捷模式");
                break;
        }

        // Disabled views receive no clicks, so this also stops the open-mode row from calling
        // showModeDialog.
        if (mKeyStatus != 0) {
            mSwitchNotify.setEnabled(false);
            mSwitchSound.setEnabled(false);
            mSwitchConnectSound.setEnabled(false);
            mOpenMode.setEnabled(false);
        }

        // Each switch stores its value locally by MAC, copies it into mSettings, then sends a
        // request type: 1 for notification, 2 for unlock sound, 3 for connect sound.
        mSwitchNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLockExtraUtils.setUnlockNotifyByMac(mLockMac, isChecked);
            mSettings.setUnlockNotification(isChecked);
            updateKeySettings(1);
        });

        mSwitchSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLockExtraUtils.setUnlockSoundByMac(mLockMac, isChecked);
            mSettings.setUnlockSound(isChecked);
            updateKeySettings(2);
        });

        mSwitchConnectSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLockExtraUtils.setConnectSoundByMac(mLockMac, isChecked);
            mSettings.setConnectSound(isChecked);
            updateKeySettings(3);
        });

        // Decides whether the unlock-mode row is shown. Types "1" and "6" show it, type "2" and
        // unknown types hide it, and for type "0" the model string decides.
        switch (mLockType) {
            case "0":
                // Only certain ISD models support choosing the unlock mode
                if (mLockModel.startsWith("ISD")) {
                    // For an 11-character ISD model, the characters at indexes 7 to 9 are
                    // compared, and "32E" or "32G" hides the row. A 6-character ISD model shows
                    // the row, and any other length hides it.
                    if (mLockModel.length() == 11) {
                        if ("32E".equals(mLockModel.substring(7, 10)) || "32G".equals(mLockModel.substring(7, 10))) {
                            mOpenMode.setVisibility(View.GONE);
                        } else {
                            mOpenMode.setVisibility(View.VISIBLE);
                        }
                    } else if (mLockModel.length() == 6) {
                        mOpenMode.setVisibility(View.VISIBLE);
                    } else {
                        mOpenMode.setVisibility(View.GONE);
                    }
                } else {
                    mOpenMode.setVisibility(View.GONE);
                }
                break;
            case "2":
                mOpenMode.setVisibility(View.GONE);
                break;
            case "1":
            case "6":
                mOpenMode.setVisibility(View.VISIBLE);
                break;
            default:
                mOpenMode.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The dialog is created only on the first call, so the allowed-mode filter and the first
     * checked button come from the state at that time. Later calls show the cached dialog, whose
     * radio buttons and icons the row listeners have kept in step.
     */
    public void showModeDialog() {
        if (mModeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = mContext.getLayoutInflater().inflate(R.layout.dialog_select_mode, null);
            RadioButton safetyMode = view.findViewById(R.id.rb_safety_mode);
            RadioButton standardMode = view.findViewById(R.id.rb_standard_mode);
            RadioButton quickMode = view.findViewById(R.id.rb_quick_mode);
            ImageView safetyModeIcon = view.findViewById(R.id.iv_safety_mode);
            ImageView standardModeIcon = view.findViewById(R.id.iv_standard_mode);
            ImageView quickModeIcon = view.findViewById(R.id.iv_quick_mode);
            View safetyModeLayout = view.findViewById(R.id.ll_safety_mode);
            View standardModeLayout = view.findViewById(R.id.ll_standard_mode);
            View quickModeLayout = view.findViewById(R.id.ll_quick_mode);
            // Codes 1, 2 and 3 map to the safety, standard and quick rows, as the listeners below
            // set them. A null array leaves all three rows visible. For example, [1, 3] hides only
            // the standard row.
            int[] unlockModeAllowed = mSettings.getUnlockModeAllowed();
            if (unlockModeAllowed != null) {
                ArrayList<Integer> modes = new ArrayList<>();
                for (int mode : unlockModeAllowed) {
                    modes.add(mode);
                }
                if (!modes.contains(1)) {
                    safetyModeLayout.setVisibility(View.GONE);
                }
                if (!modes.contains(2)) {
                    standardModeLayout.setVisibility(View.GONE);
                }
                if (!modes.contains(3)) {
                    quickModeLayout.setVisibility(View.GONE);
                }
            }
            // Only the current mode gets its highlighted icon here. The other icons keep the
            // drawables the layout gives them.
            switch (mLockExtraUtils.getUnlockMode(mLockMac)) {
                case LockExtraUtils.EXTRA_SAFETY:
                    safetyMode.setChecked(true);
                    safetyModeIcon.setImageResource(R.drawable.ic_model_safe);
                    break;
                case LockExtraUtils.EXTRA_STANDARD:
                    standardMode.setChecked(true);
                    standardModeIcon.setImageResource(R.drawable.ic_model_standard);
                    break;
                case LockExtraUtils.EXTRA_QUICK:
                    quickMode.setChecked(true);
                    quickModeIcon.setImageResource(R.drawable.ic_model_quick);
                    break;
            }
            // Each row acts only when its mode is not already checked, so tapping the current mode
            // sends nothing. Otherwise it updates the label, stores the mode locally, puts code 1,
            // 2 or 3 into mSettings, swaps the icons and radio states, and sends a type 4 request.
            safetyModeLayout.setOnClickListener(v -> {
                if (!safetyMode.isChecked()) {
                    mUnlockMode.setText("安全模式");
                    mLockExtraUtils.setAutoUnlockByMac(mLockMac, LockExtraUtils.EXTRA_SAFETY);
                    mSettings.setUnlockMode(1);
                    safetyModeIcon.setImageResource(R.drawable.ic_model_safe);
                    safetyMode.setChecked(true);
                    standardModeIcon.setImageResource(R.drawable.ic_model_standard_normal);
                    standardMode.setChecked(false);
                    quickModeIcon.setImageResource(R.drawable.ic_model_quick_normal);
                    quickMode.setChecked(false);
                    updateKeySettings(4);
                }
            });
            standardModeLayout.setOnClickListener(v -> {
                if (!standardMode.isChecked()) {
                    mUnlockMode.setText("标准模式");
                    mLockExtraUtils.setAutoUnlockByMac(mLockMac, LockExtraUtils.EXTRA_STANDARD);
                    mSettings.setUnlockMode(2);
                    standardModeIcon.setImageResource(R.drawable.ic_model_standard);
                    standardMode.setChecked(true);
                    safetyModeIcon.setImageResource(R.drawable.ic_model_safe_normal);
                    safetyMode.setChecked(false);
                    quickModeIcon.setImageResource(R.drawable.ic_model_quick_normal);
                    quickMode.setChecked(false);
                    updateKeySettings(4);
                }
            });
            quickModeLayout.setOnClickListener(v -> {
                if (!quickMode.isChecked()) {
                    mUnlockMode.setText("快捷模式");
                    mLockExtraUtils.setAutoUnlockByMac(mLockMac, LockExtraUtils.EXTRA_QUICK);
                    mSettings.setUnlockMode(3);
                    quickModeIcon.setImageResource(R.drawable.ic_model_quick);
                    quickMode.setChecked(true);
                    safetyModeIcon.setImageResource(R.drawable.ic_model_safe_normal);
                    safetyMode.setChecked(false);
                    standardModeIcon.setImageResource(R.drawable.ic_model_standard_normal);
                    standardMode.setChecked(false);
                    updateKeySettings(4);
                }
            });
            builder.setView(view);
            mModeDialog = builder.create();
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            Window window = mModeDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mModeDialog.show();
    }

    /**
     * Bound to the delete button. The presenter call runs only from the positive button, and the
     * null negative listener just closes the dialog.
     */
    public void deleteKey() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("确认删除");
        builder.setMessage("是否确定删除此钥匙？");
        builder.setPositiveButton("确定", (dialog, which) -> mPresenter.deleteKey(mKeyId));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Sends only the field selected by type, reading its value back from mSettings. For example,
     * type 1 with notifications on gives {"settings":{"unlock_notification":true}}. A type outside
     * 1 to 4 still sends a request, but with an empty settings object.
     */
    private void updateKeySettings(int type) {
        JsonObject settings = new JsonObject();
        switch (type) {
            case 1:
                settings.addProperty("unlock_notification", this.mSettings.getUnlockNotification());
                break;
            case 2:
                settings.addProperty("unlock_sound", this.mSettings.getUnlockSound());
                break;
            case 3:
                settings.addProperty("connect_sound", this.mSettings.getConnectSound());
                break;
            case 4:
                settings.addProperty("unlock_mode", this.mSettings.getUnlockMode());
                break;
        }
        JsonObject request = new JsonObject();
        request.add("settings", settings);
        mPresenter.updateKeySettings(mKeyId, request.toString());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void deleteKeySuccess() {
        // Removes the local copy of the deleted key, then closes the host activity.
        ZkApp.getInstance().getEdenApi().deleteLocalKey(mKeyId);
        getActivity().finish();
    }

    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog is inherited. When it is null, nothing is shown.
        if (null != mProgressDialog) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }
}
