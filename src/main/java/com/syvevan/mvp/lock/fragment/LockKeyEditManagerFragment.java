/*
 * Shows a lock's family members and their keys in edit mode, and deletes either a whole member or
 * a single key. newInstance copies the given members into a static list, and loadData passes that
 * list to the presenter. The adapter is built on the presenter's indexMultiples list, so showKeys
 * only has to call notifyDataSetChanged. A member delete goes straight to the presenter. A key
 * delete first removes the key from the lock through EdenApi and asks the presenter to delete its
 * record only when the status code is 0. deleteSuccess then removes the affected rows. onAttach
 * must run before any key delete, because it sets getListener and mEdenApi.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.adapter.LockKeyMultiItemEntity;
import com.syvevan.mvp.lock.adapter.LockKeyMultipleItemAdapter;
import com.syvevan.mvp.lock.fragment.listener.GetListener;
import com.syvevan.mvp.lock.presenter.LockKeyEditManagerPresenter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 钥匙管理
 */
public class LockKeyEditManagerFragment extends BaseFragment implements LockContract.LockKeyEditManagerView {

    /**
     * Static, so every instance shares it. Each newInstance call clears and refills it, and
     * loadData reads whatever the latest call stored. It is not saved in the arguments Bundle,
     * unlike lockId and the device.
     */
    private static final List<FamilyMember> FAMILY_MEMBERS = new ArrayList<>();
    /**
     * Set only when the host context implements GetListener, and cleared again in onDetach.
     */
    private GetListener getListener;
    @BindView(R.id.rv_key_list)
    RecyclerView rvKeys;
    private LockKeyMultipleItemAdapter mAdapter;
    private LockKeyEditManagerPresenter mPresenter;

    private String lockId;
    private Device mDevice;
    private EdenApi mEdenApi;

    /**
     * A null or empty familyMembers leaves the shared list empty, so the screen loads no rows.
     */
    public static LockKeyEditManagerFragment newInstance(String lockId, List<FamilyMember> familyMembers, Device device) {
        FAMILY_MEMBERS.clear();
        if (familyMembers != null && familyMembers.size() > 0) {
            FAMILY_MEMBERS.addAll(familyMembers);
        }
        Bundle args = new Bundle();
        args.putString("LOCK_ID", lockId);
        args.putParcelable("DEVICE", device);
        LockKeyEditManagerFragment fragment = new LockKeyEditManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_key_edit_manager;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lockId = getArguments().getString("LOCK_ID");
            mDevice = getArguments().getParcelable("DEVICE");
        }
    }

    @Override
    protected void initViews() {
        mPresenter = new LockKeyEditManagerPresenter(this);
        // The adapter wraps the presenter's list directly rather than a copy, so later changes to
        // that list appear after a notify.
        mAdapter = new LockKeyMultipleItemAdapter(mPresenter.indexMultiples);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        final LockKeyMultiItemEntity entity = (LockKeyMultiItemEntity) adapter.getData().get(position);
                        // The row type decides the action. An EDIT_DELETE_TOP row holds a
                        // FamilyMember and an EDIT_DELETE row holds an ICKey. Taps on rows of any
                        // other type do nothing.
                        if (entity.getItemType() == LockKeyMultiItemEntity.EDIT_DELETE_TOP) {
                            final FamilyMember member = (FamilyMember) entity.getItem();
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setMessage("确定删除此家庭成员么？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The tapped position is passed along so that
                                            // deleteSuccess can later remove the matching rows.
                                            mPresenter.deleteMember(lockId, member.getId(), position);
                                        }
                                    }).setNegativeButton("取消", null)
                                    .create();
                            dialog.show();
                        } else if (entity.getItemType() == LockKeyMultiItemEntity.EDIT_DELETE) {
                            final FamilyMember.ICKey icKey = (FamilyMember.ICKey) entity.getItem();

                            // The key is deleted on the lock itself, so the host must report a
                            // connected device before the confirm dialog appears.
                            if (!getListener.getConnectDeviceFlag()) {
                                ToastUtils.showShort("请先连接门锁");
                                return;
                            }

                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setMessage("确定删除此钥匙么？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteDeviceKey(icKey, position);
                                        }
                                    }).setNegativeButton("取消", null)
                                    .create();
                            dialog.show();
                        }
                        break;
                }
            }
        });
        rvKeys.setAdapter(mAdapter);
        rvKeys.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void deleteDeviceKey(final FamilyMember.ICKey icKey, final int position) {
        // On failure the progress dialog is dismissed here. On success it stays open while the
        // presenter deletes the key's record.
        showProgressDialog("正在删除钥匙...");
        mEdenApi.deleteKey(mDevice, icKey.getType(), icKey.getCode(), new OnDeleteKeyCallback() {
            @Override
            public void onDeleteKeyCallback(int statusCode, String statusMsg) {

                // Status 0 means the lock accepted the deletion. Only then is the record deleted
                // through the presenter with the key id and row position.
                if (statusCode == 0) {
                    mPresenter.deleteKey(lockId, icKey.getId(), position);
                } else {
                    ToastUtils.showShort(statusCode + ":" + statusMsg);
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.loadKeys(FAMILY_MEMBERS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof GetListener) {
            getListener = (GetListener) context;
        }
        // Assumes the application object is a ZkApp, which supplies the EdenApi used for device
        // key deletion.
        mEdenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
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
    public void deleteSuccess(int position) {
        // Entries are removed together with the item preceding them
        try {
            // Every item except the first has one extra row just before it, so a delete normally
            // removes two rows at position - 1. A member at position 0 has no such row, so only
            // that row is removed.
            if (mAdapter.getData().get(position).getItemType() == LockKeyMultiItemEntity.EDIT_DELETE_TOP) {
                if (position > 0) {
                    mAdapter.remove(position - 1);
                    mAdapter.remove(position - 1);
                } else {
                    mAdapter.remove(position);
                }
            } else {
                boolean noKeysLeft = false;

                int size = mAdapter.getData().size();
                // The row two above a key is either the previous key or, for the first key, the
                // member's EDIT_TOP header.
                LockKeyMultiItemEntity before = mAdapter.getData().get(position - 2);
                if (before.getItemType() == LockKeyMultiItemEntity.EDIT_TOP) {
                    noKeysLeft = true;
                }

                if (noKeysLeft) {
                    // Checks the row two below, where a next key would sit. Example: with header
                    // at 0, gap at 1, key at 2 and size 3, 3 > 4 is false, so the member is
                    // treated as having no keys left. With size 5 and an EDIT_DELETE at index 4,
                    // the member still has a key.
                    if (size > position + 2) {
                        noKeysLeft = mAdapter.getData().get(position + 2).getItemType() != LockKeyMultiItemEntity.EDIT_DELETE;
                    }
                }

                // The member has no keys left: show it as a plain member item
                if (noKeysLeft) {
                    // Turns the header into an EDIT_DELETE_TOP row, which the click handler lets
                    // the user delete as a member.
                    mAdapter.setData(position - 2, new LockKeyMultiItemEntity(LockKeyMultiItemEntity.EDIT_DELETE_TOP, before.getItem()));
                }

                mAdapter.remove(position - 1);
                mAdapter.remove(position - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
