/*
 * Form for creating or editing one delivery address. When a RecvAdd arrives as the "recvadd"
 * argument, the fields are pre-filled and updateAddress sends its id; otherwise addAddress creates
 * a new one. loadData asks the presenter for cities, and loadCities turns the reply into the
 * AddressSelectorDialog that chooseArea opens. A SelectAreaEvent from the EventBus writes the
 * chosen province, city and district back as one space-separated string. Both submit methods
 * validate first, build a Gson JSON string, and showSuccess then finishes the host activity.
 */
package com.syvevan.mvp.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.dradafen.iot.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.City;
import com.syvevan.entity.RecvAdd;
import com.syvevan.event.SelectAreaEvent;
import com.syvevan.mvp.mall.MallContract;
import com.syvevan.mvp.mall.presenter.AddressEditorPresenter;
import com.syvevan.mvp.mall.view.AddressSelectorDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressEditorFragment extends BaseEditFragment implements MallContract.AddressEditorView {
    EditText mConsigneeName;
    EditText mConsigneePhone;
    TextView mChooseArea;
    EditText mAddress;
    Switch mDefaultAddress;
    private AddressEditorPresenter mPresenter;
    /**
     * Null when creating a new address. updateAddress dereferences it, so it must only run when an
     * address was passed in.
     */
    private RecvAdd mRecvAdd;
    /**
     * Stays null until loadCities runs.
     */
    private AddressSelectorDialog selectorDialog;

    public static AddressEditorFragment newInstance(RecvAdd recvAdd) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recvadd", recvAdd);
        AddressEditorFragment fragment = new AddressEditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_address_editor;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mRecvAdd = getArguments().getParcelable("recvadd");
        }
        mPresenter = new AddressEditorPresenter(this);
    }

    @Override
    protected void initViews() {
        if (mRecvAdd != null) {
            mConsigneeName.setText(mRecvAdd.getReceiver());
            mConsigneePhone.setText(mRecvAdd.getCellphone());
            // The area is written as three parts joined by single spaces, the format addAddress
            // and updateAddress split apart again.
            mChooseArea.setText(mRecvAdd.getProvince() + " " + mRecvAdd.getCity() + " " + mRecvAdd.getDistrict());
            mAddress.setText(mRecvAdd.getAddress());
            mDefaultAddress.setChecked(mRecvAdd.isDefault());
        }
    }

    @Override
    protected void loadData() {
        mPresenter.getCities(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second onCreate call from registering twice. Staying
        // registered until onDestroy lets area events arrive while the fragment exists.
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

    public void chooseArea() {
        // Taps that arrive before the city list has loaded do nothing.
        if (selectorDialog != null) {
            selectorDialog.show();
        }
    }

    public void addAddress() {
        if (checkData()) {
            JsonObject jsonData = new JsonObject();
            jsonData.addProperty("receiver", mConsigneeName.getText().toString());
            jsonData.addProperty("cellphone", mConsigneePhone.getText().toString());
            // Relies on the three-part format from initViews or selectArea, e.g. "P C D" gives
            // province P, city C, district D. Text with fewer than three parts makes the indexing
            // below throw.
            String[] area = mChooseArea.getText().toString().split(" ");
            jsonData.addProperty("province", area[0]);
            jsonData.addProperty("city", area[1]);
            jsonData.addProperty("district", area[2]);
            jsonData.addProperty("address", mAddress.getText().toString());
            // Added as a JSON boolean, not as a string.
            jsonData.addProperty("is_default", mDefaultAddress.isChecked());
            mPresenter.addAddress(jsonData.toString());
        }
    }

    public void updateAddress() {
        if (checkData()) {
            JsonObject jsonData = new JsonObject();
            jsonData.addProperty("receiver", mConsigneeName.getText().toString());
            jsonData.addProperty("cellphone", mConsigneePhone.getText().toString());
            String[] area = mChooseArea.getText().toString().split(" ");
            jsonData.addProperty("province", area[0]);
            jsonData.addProperty("city", area[1]);
            jsonData.addProperty("district", area[2]);
            jsonData.addProperty("address", mAddress.getText().toString());
            jsonData.addProperty("is_default", mDefaultAddress.isChecked());
            // The update is keyed by the id of the address passed in the arguments.
            mPresenter.updateAddress(mRecvAdd.getId(), jsonData.toString());
        }
    }

    /**
     * Fields are checked in form order. Only the first empty one is reported, and only emptiness
     * is tested.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mConsigneeName.getText().toString())) {
            ToastUtils.showShort("请填写收货人");
            return false;
        }
        if (TextUtils.isEmpty(mConsigneePhone.getText().toString())) {
            ToastUtils.showShort("请填写联系方式");
            return false;
        }
        if (TextUtils.isEmpty(mChooseArea.getText().toString())) {
            ToastUtils.showShort("请选择省市区");
            return false;
        }
        if (TextUtils.isEmpty(mAddress.getText().toString())) {
            ToastUtils.showShort("请填写详细地址");
            return false;
        }
        return true;
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.showShort(message);
        // Closing the host activity returns to the address list, which refetches in its onResume.
        mContext.finish();
    }

    @Override
    public void loadCities(ArrayList<City> cities) {
        // Each reply replaces the dialog, so chooseArea always opens the most recently loaded city
        // list.
        selectorDialog = new AddressSelectorDialog(mContext, cities);
    }

    /**
     * MAIN thread mode makes setText run on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectArea(SelectAreaEvent event) {
        mChooseArea.setText(event.mProvince + " " + event.mCity + " " + event.mDistrict);
    }

}
