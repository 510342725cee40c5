/*
 * Lists a lock's family members and their keys and handles the actions on them. loadData asks the
 * presenter to load by lockId into indexMultiples, which the adapter wraps. Three things trigger a
 * full reload: addMemberSuccess, updateKeyDescSuccess and an "ADD_KEY_SUCCESS" string posted on
 * EventBus. Taps on child views in the list are routed by view id to one of four actions: adding a
 * member, opening LockAddKeyActivity (only while the host reports a connected lock), toggling
 * unlock notifications, or editing a key's description. The fragment stays registered on EventBus
 * from onCreate until onDestroy.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.adapter.LockKeyMultiItemEntity;
import com.syvevan.mvp.lock.adapter.LockKeyMultipleItemAdapter;
import com.syvevan.mvp.lock.fragment.listener.GetListener;
import com.syvevan.mvp.lock.presenter.LockKeyManagerPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * 钥匙管理
 */
public class LockKeyManagerFragment extends BaseFragment implements LockContract.LockKeyManagerView {

    @BindView(R.id.rv_key_list)
    RecyclerView rvKeys;
    private GetListener getListener;
    private LockKeyMultipleItemAdapter mAdapter;
    private LockKeyManagerPresenter mPresenter;
    /**
     * Holds the last notification switch the user touched, so that failure callbacks and dialog
     * callbacks can reset it.
     */
    private SwitchCompat mSwitchCompat;

    /**
     * isGatewayLock is only handed to the adapter. isBindGateway decides whether a switch toggle
     * reaches the presenter.
     */
    private boolean isGatewayLock = false;
    private boolean isBindGateway = false;
    private String lockId;
    private Device mDevice;

    public static LockKeyManagerFragment newInstance(String lockId, Device device, boolean isGatewayLock, boolean isBindGateway) {
        Bundle args = new Bundle();
        args.putString("LOCK_ID", lockId);
        args.putParcelable("DEVICE", device);
        args.putBoolean("IS_GATEWAY_LOCK", isGatewayLock);
        args.putBoolean("IS_BIND_GATEWAY", isBindGateway);
        LockKeyManagerFragment fragment = new LockKeyManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_key_manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if a subscriber registers twice, so registration is checked first. It is
        // undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lockId = getArguments().getString("LOCK_ID");
            mDevice = getArguments().getParcelable("DEVICE");
            isGatewayLock = getArguments().getBoolean("IS_GATEWAY_LOCK");
            isBindGateway = getArguments().getBoolean("IS_BIND_GATEWAY");
        }
    }

    @Override
    protected void initViews() {
        mPresenter = new LockKeyManagerPresenter(this);
        mAdapter = new LockKeyMultipleItemAdapter(mPresenter.indexMultiples);
        // Gateway mode is set on the adapter before it is attached, so the first layout pass
        // already uses it.
        mAdapter.setGatewayLock(isGatewayLock);
        rvKeys.setAdapter(mAdapter);
        rvKeys.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setOnItemChildClickListener(new AdapterOnItemChildClickListener());
    }

    @Override
    protected void loadData() {
        mPresenter.loadKeys(lockId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GetListener) {
            getListener = (GetListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getListener = null;
    }

    @Override
    public void showKeys() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void addMemberSuccess() {
        // Reloads the whole list from the presenter rather than inserting the new member locally.
        loadData();
    }

    @Override
    public void updateKeyDescSuccess() {
        loadData();
    }

    @Override
    public void openUnlockNotifyFail(boolean nowStatus) {
        if (mSwitchCompat != null) {
            // Puts the switch back to the state passed in by the caller. It is null until the user
            // has touched a switch.
            mSwitchCompat.setChecked(nowStatus);
        }
    }

    public List<FamilyMember> getFamilyMembers() {
        return mPresenter.getFamilyMembers();
    }

    /**
     * Delivered on the main thread. Any string other than "ADD_KEY_SUCCESS" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String action) {
        if ("ADD_KEY_SUCCESS".equals(action)) {
            loadData();
        }
    }

    private class AdapterOnItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Shared by addFamilyMember and editKeyDesc. Each assigns it before showing, so the button
         * listeners dismiss whichever dialog was created last.
         */
        AlertDialog dialog;

        @Override
        public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
            switch (view.getId()) {
                case R.id.tv_add_family_member:
                    addFamilyMember();
                    break;
                case R.id.tv_add_key:
                    // A missing host listener counts as not connected, and the same toast is
                    // shown.
                    if (getListener != null) {
                        if (!getListener.getConnectDeviceFlag()) {
                            ToastUtils.showShort("请先连接门锁");
                            return;
                        }
                        // If the arguments carried no device, the host's current device is used
                        // and kept for later taps.
                        if (mDevice == null)
                            mDevice = getListener.getDevice();
                    } else {
                        ToastUtils.showShort("请先连接门锁");
                        return;
                    }

                    Intent intent = new Intent(mContext, LockAddKeyActivity.class);
                    intent.putExtra("LOCK_ID", lockId);
                    intent.putExtra("DEVICE", mDevice);
                    startActivity(intent);
                    break;
                case R.id.switch_open_notify:
                    mSwitchCompat = (SwitchCompat) view;
                    // Without a bound gateway, the presenter is not called and the switch goes
                    // back to off whether the dialog is confirmed or cancelled. With a gateway,
                    // the switch's new checked state is sent together with the id of the member on
                    // that row.
                    if (isBindGateway) {
                        mPresenter.openUnlockNotify(lockId, ((FamilyMember) mAdapter.getItem(position).getItem()).getId(), mSwitchCompat.isChecked());
                    } else {
                        new MaterialDialog.Builder(mContext)
                                .content("当前仅能收到app开锁通知\n更多通知请先绑定网关")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        mSwitchCompat.setChecked(false);
                                    }
                                })
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        mSwitchCompat.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    break;
                case R.id.ib_edit:
                    // Assumes an ib_edit tap always comes from a row whose item is an ICKey.
                    String icKeyId = ((FamilyMember.ICKey) ((LockKeyMultiItemEntity) adapter.getData().get(position)).getItem()).getId();
                    editKeyDesc(icKeyId);
                    break;
                default:
                    break;
            }
        }

        private void addFamilyMember() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View dialogView = mContext.getLayoutInflater().inflate(R.layout.dialog_lock_add_family_member, null);
            final EditText etName = (EditText) dialogView.findViewById(R.id.tv_name);
            final EditText etPhone = (EditText) dialogView.findViewById(R.id.tv_phone);
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = etName.getText().toString();
                    String phone = etPhone.getText().toString();
                    // Both fields must be non-empty. The text is not trimmed, so input made only
                    // of spaces passes this check.
                    if (name.length() <= 0) {
                        ToastUtils.showShort("请输入家庭成员昵称");
                        return;
                    }
                    if (phone.length() <= 0) {
                        ToastUtils.showShort("请输入家庭成员京造智能指纹锁绑定的手机号");
                        return;
                    }

                    // The dialog closes at once. The list refreshes only when addMemberSuccess
                    // reloads it.
                    mPresenter.addFamilyMember(lockId, name, phone);
                    dialog.dismiss();
                }
            });

            builder.setView(dialogView);
            dialog = builder.create();
            dialog.show();
        }

        /**
         * Reuses the add-member layout: the phone field is hidden and the name field holds the key
         * description.
         */
        private void editKeyDesc(final String icKeyId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View dialogView = mContext.getLayoutInflater().inflate(R.layout.dialog_lock_add_family_member, null);
            final EditText etName = (EditText) dialogView.findViewById(R.id.tv_name);
            etName.setMaxLines(50);
            etName.setHint("请输入钥匙备注");
            final EditText etPhone = (EditText) dialogView.findViewById(R.id.tv_phone);
            etPhone.setVisibility(View.GONE);
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String desc = etName.getText().toString();
                    if (desc.length() <= 0) {
                        ToastUtils.showShort("请输入钥匙备注");
                        return;
                    }
                    // On success the presenter's callback updateKeyDescSuccess reloads the list so
                    // the new description appears.
                    mPresenter.updateKeyDesc(lockId, icKeyId, desc);
                    dialog.dismiss();
                }
            });

            builder.setView(dialogView);
            dialog = builder.create();
            dialog.show();
        }
    }
}
