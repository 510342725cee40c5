/*
 * Lists the family members of a lock and lets the user pick one to enrol a new fingerprint,
 * password or card key for. The arguments carry the key type, the lock id and the device.
 * initViews picks the header image and creates the presenter and the list, and loadData asks the
 * presenter for members. The presenter answers through showFamily, the progress-dialog methods and
 * addMemberSuccess. Tapping a member needs the host activity to report a connected lock; it then
 * opens LockAddingKeyActivity, first asking about electronic reverse locking when the device name
 * calls for it.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.adapter.LockPersonAdapter;
import com.syvevan.mvp.lock.fragment.listener.GetListener;
import com.syvevan.mvp.lock.presenter.LockAddKeyFamilyMemberManagerPresenter;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class LockAddKeyFamilyMemberManagerFragment extends BaseFragment implements LockContract.LockAddKeyFamilyMemberManagerView, View.OnTouchListener {

    /**
     * These argument keys are used only by newInstance and initData; the intent extras below use
     * literal keys with the same text.
     */
    private static final String ADD_TYPE = "ADD_TYPE";
    private static final String LOCK_ID = "LOCK_ID";
    private static final String DEVICE = "DEVICE";
    /**
     * Created in initViews, so loadData and addPerson need initViews to have run first.
     */
    private LockAddKeyFamilyMemberManagerPresenter mPresenter;

    ImageView ivTop;

    RecyclerView rvPersons;
    private int addType;
    /**
     * showFamily refills this same list in place and then notifies the adapter that was given it
     * in initViews.
     */
    private List<FamilyMember> familyMembers = new ArrayList<>();
    private LockPersonAdapter mAdapter;

    private String lockId;

    /**
     * Kept as a field because the dialog's own button listeners must dismiss it after it is
     * created.
     */
    private AlertDialog dialog;
    /**
     * Set in onAttach when the host implements GetListener and cleared in onDetach; while it is
     * null, every member tap is refused.
     */
    private GetListener getListener;
    private Device mDevice;


    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_add_key_choose_family_member_manager;
    }

    public static LockAddKeyFamilyMemberManagerFragment newInstance(int addType, String lockId, Device device) {
        Bundle bundle = new Bundle();
        bundle.putInt(ADD_TYPE, addType);
        bundle.putString(LOCK_ID, lockId);
        bundle.putParcelable(DEVICE, device);
        LockAddKeyFamilyMemberManagerFragment fragment = new LockAddKeyFamilyMemberManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments, addType stays 0 and lockId and mDevice stay null.
        if (getArguments() != null) {
            addType = getArguments().getInt(ADD_TYPE);
            lockId = getArguments().getString(LOCK_ID);
            mDevice = getArguments().getParcelable(DEVICE);
        }
    }

    @Override
    protected void initViews() {
        // A key type matching none of the three constants leaves ivTop with the image from its
        // layout.
        if (addType == Constant.FINGERPRINT) {
            ivTop.setImageResource((R.drawable.icon_fingerprint_bg));
        } else if (addType == Constant.PASSWORD) {
            ivTop.setImageResource((R.drawable.icon_password));
        } else if (addType == Constant.CARD) {
            ivTop.setImageResource((R.drawable.icon_card));
        }

        mPresenter = new LockAddKeyFamilyMemberManagerPresenter(this);

        mAdapter = new LockPersonAdapter(familyMembers);
        rvPersons.setLayoutManager(new LinearLayoutManager(mContext));
        rvPersons.setAdapter(mAdapter);
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.line_d8)
                .setSize(0, 1f)
                .build();
        rvPersons.addItemDecoration(divider);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tap is refused unless a listener exists and reports a connected lock; a null
                // listener counts as not connected.
                if (getListener != null ? !getListener.getConnectDeviceFlag() : true) {
                    ToastUtils.showShort("请先连接门锁");
                    return;
                }
                // getData() is the adapter's list, so the tapped position indexes straight into
                // it.
                FamilyMember member = (FamilyMember) (adapter.getData().get(position));
                Intent intent = new Intent(mContext, LockAddingKeyActivity.class);
                intent.putExtra("ADD_TYPE", addType);
                intent.putExtra("LOCK_ID", lockId);
                intent.putExtra("MEMBER_NAME", member.getNickname());
                intent.putExtra("MEMBER_ID", member.getId());
                intent.putExtra("DEVICE", mDevice);
                // This is always true because the check above has already returned when no lock is
                // connected.
                intent.putExtra("CONNECT_DEVICE_FLAG", true);


                // The Bluetooth device name decides whether the lock supports electronic reverse
                // locking, so mDevice must have come in through the arguments.
                String weight = mDevice.getBluetoothDevice().getName();
                if (LockTypeUtil.isElectronicReverseLock(weight)) {
                    ///电摆反锁功能
                    MaterialDialog mElectronicReverseDialog = new MaterialDialog.Builder(mContext).cancelable(false)
                            .customView(R.layout.dialog_electronic_reverse, false)
                            .show();
                    View customView = mElectronicReverseDialog.getCustomView();
                    if (customView != null) {
                        SwitchCompat checkBox = customView.findViewById(R.id.switch_electronic_reverse);
                        AppCompatButton next = customView.findViewById(R.id.btn_next);
                        next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The intent captured from the tap gets the switch state only when
                                // next is pressed; the activity is started before the dialog is
                                // dismissed.
                                intent.putExtra("IS_ELECTRONIC_REVERSE", checkBox.isChecked());
                                startActivity(intent);
                                mElectronicReverseDialog.dismiss();
                            }
                        });
                    }

                } else {
                    //直接跳转
                    startActivity(intent);
                }

            }


        });
    }

    @Override
    protected void loadData() {
        // The presenter replies through showFamily; addMemberSuccess calls this again to refresh
        // the list.
        mPresenter.loadFamily(lockId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements GetListener enables member taps.
        if (context instanceof GetListener)
            getListener = (GetListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Every touch reaching the root view is consumed, so it does not pass through to views
        // beneath this fragment.
        view.setOnTouchListener(this);

        return view;
    }


    //点击按钮新增人员
    public void addPerson() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_lock_add_family_member, null);
        EditText etName = view.findViewById(R.id.tv_name);
        EditText etPhone = view.findViewById(R.id.tv_phone);

        // dialog is assigned below before show, so it is set by the time either button can be
        // clicked.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                // An empty name or phone shows a toast and keeps the dialog open. Input of only
                // spaces passes, since nothing is trimmed.
                if (name.length() <= 0) {
                    ToastUtils.showShort("请输入家庭成员昵称");
                    return;
                }

                if (phone.length() <= 0) {
                    ToastUtils.showShort("请输入家庭成员京造智能指纹锁绑定的手机号");
                    return;
                }

                // The dialog closes at once without waiting for the presenter's result, which
                // comes back through addMemberSuccess.
                mPresenter.addFamilyMember(lockId, name, phone);
                dialog.dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showFamily(List<FamilyMember> familyMemberList) {
        // Null input empties the list instead of keeping the old rows.
        familyMembers.clear();

        if (familyMemberList != null)
            familyMembers.addAll(familyMemberList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog is inherited and not declared in this class.
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void addMemberSuccess() {
        // 添加完成之后重新加载家庭成员
        loadData();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every touch on the root as handled; see onCreateView.
        return true;
    }
}
