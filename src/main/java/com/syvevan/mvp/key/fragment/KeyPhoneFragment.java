/*
 * Collects what is needed to send a key to a phone number: the number (typed or picked from
 * contacts), a role, an optional validity window and a note. enterNext validates the form locally
 * and then asks the presenter about the number. The answer comes back in checkPhoneResult, which
 * either shows a failure dialog or packs the data into a SendKey. It posts that SendKey as a
 * sticky event and switches the host activity to its confirmation tab. The role is delivered as an
 * EventBus event, with the subscription held from onStart until onDestroy. Both date fields share
 * one lazily built time picker, and index records which field it should update.
 */
package com.syvevan.mvp.key.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.event.SendKeyEvent;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.presenter.SendKeyPresenter;
import com.syvevan.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class KeyPhoneFragment extends BaseFragment implements KeyContract.PhoneSendKeyView {

    /**
     * Request code for the contact picker; onActivityResult matches on it.
     */
    private static final int ADDRESS_LIST = 0;
    EditText mPhone;
    TextView mKeyName;
    TextView mKeyRole;
    EditText mNote;
    TextView mBeginView;
    TextView mEndView;
    LinearLayout mPickTimeLayout;
    ImageView mShowValid;
    TextView mValid;
    private String keyId;
    private String keyName;
    private String roleId;
    private String roleName;
    private SendKeyPresenter mPresenter;
    private TimePickerView mTimePickerView;
    private Calendar mBeginDate;
    private Calendar mEndDate;
    /**
     * Set just before the picker is shown: 1 means the begin field, any other value the end field.
     */
    private int index;

    public static KeyPhoneFragment newInstance(Key param) {
        Bundle args = new Bundle();
        args.putParcelable("key", param);
        KeyPhoneFragment fragment = new KeyPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_phone;
    }

    @Override
    protected void initData() {
        // newInstance is how the key is supplied; without arguments keyId, keyName and mPresenter
        // all stay null.
        if (getArguments() != null) {
            Key key = getArguments().getParcelable("key");
            keyId = key.getId();
            keyName = key.getName();
            mPresenter = new SendKeyPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        // This pattern must match the one checkInfo parses with, and checkPhoneResult appends
        // ":00" to it to add seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        // The default window starts now and ends 24 hours later, so a begin of 09:30 shows an end
        // of 09:30 on the next day.
        mBeginDate = Calendar.getInstance();
        mEndDate = Calendar.getInstance();
        mEndDate.add(Calendar.DAY_OF_YEAR, 1);

        mBeginView.setText(dateFormat.format(mBeginDate.getTime()));
        mEndView.setText(dateFormat.format(mEndDate.getTime()));

        mKeyName.setText(keyName);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    public void enterNext() {
        if (!checkInfo())
            return;
        mPresenter.checkPhoneAvailable(mPhone.getText().toString());
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The number must be non-empty
     * and pass the simple mobile regex, then a key name and a role are required. In temporary mode
     * both dates must be present, with the end not before the begin; equal times pass. A parse
     * failure is only printed, and the check still passes.
     */
    private boolean checkInfo() {
        String mPhoneText = mPhone.getText().toString();
        String keyNameText = mKeyName.getText().toString();
        String beginDateText = mBeginView.getText().toString();
        String endDateText = mEndView.getText().toString();

        if (TextUtils.isEmpty(mPhoneText)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        } else if (!RegexUtils.isMobileSimple(mPhoneText)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        }

        if (TextUtils.isEmpty(keyNameText)) {
            ToastUtils.showShort("钥匙名称不能为空");
            return false;
        }
        // roleId is set only by getRoleEvent, so a role must first be chosen in RoleActivity.
        if (TextUtils.isEmpty(roleId)) {
            ToastUtils.showShort("钥匙身份不能为空");
            return false;
        }
        // A visible time layout means temporary validity. When it is hidden the key is permanent
        // and the dates are ignored.
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(beginDateText) || TextUtils.isEmpty(endDateText)) {
                ToastUtils.showShort("钥匙期限不能为空");
                return false;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date beginDate = dateFormat.parse(beginDateText);
                Date endDate = dateFormat.parse(endDateText);
                if (endDate.before(beginDate)) {
                    ToastUtils.showShort("钥匙失效时间不能在生效时间之前");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private void showFailureDialog() {
        new MaterialDialog.Builder(mContext)
                .title("发送失败")
                .content("此手机号还没注册到蓝岩门禁系统中，请先注册再发送钥匙")
                .positiveText("确定")
                .show();
    }

    public void openContacts() {
        KeyPhoneFragmentPermissionsDispatcher.showContactsWithPermissionCheck(this);
    }

    /**
     * The dispatcher calls this only once READ_CONTACTS is granted. The picked contact comes back
     * in onActivityResult under ADDRESS_LIST.
     */
    void showContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, ADDRESS_LIST); //采用forResult打开
    }

    /**
     * Shown when the system advises a rationale. The dialog cannot be cancelled, so its button is
     * the only way forward, and proceed then issues the actual permission request.
     */
    void showRationaleForContacts(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setTitle("访问通讯录")
                .setMessage("请允许蓝岩门禁访问您的通讯录，\n以便您进行用户管理和查看开锁记录。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .show();
    }

    /**
     * The dispatcher calls this after a denial that still allows asking; it tells the user the
     * contacts cannot be opened.
     */
    void showDeniedForContacts() {
        ToastUtils.showShort("未获得通讯录权限，无法打开通讯录");
    }

    /**
     * Reached when a denial arrives and a rationale is no longer advised, so the user can only
     * grant the permission in system settings.
     */
    void showNeverAskForContacts() {
        ToastUtils.showShort("请前往设置界面允许蓝岩门禁访问您的通讯录");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and calls showContacts or one of the denial
        // messages.
        KeyPhoneFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (ADDRESS_LIST):
                if (resultCode == Activity.RESULT_OK) {
                    // The picked contact URI gives only the contact's _ID. The phone numbers are
                    // then read from the phone data rows whose CONTACT_ID equals it.
                    ContentResolver resolver = getActivity().getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    // Only the first row of the picked contact is read.
                    cursor.moveToFirst();
                    String num;
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 注意：该查询的uri为 ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    if (phone != null) {
                        // Each phone row overwrites the field, so a contact with several numbers
                        // leaves the last one shown. Each number is the normalized form passed
                        // through filterDstPhone, and the cursor is moved to the end of the text.
                        while (phone.moveToNext()) {
                            num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                            String result = StringUtils.filterDstPhone(num);
                            mPhone.setText(result);
                            mPhone.setSelection(mPhone.getText().length());
                        }
                        phone.close();
                    }
                }
                break;
        }
    }

    /**
     * RoleActivity does not return a result; the chosen role arrives later as a Role event in
     * getRoleEvent.
     */
    public void selectRole() {
        Intent intent = new Intent(mContext, RoleActivity.class);
        intent.putExtra("keyId", keyId);
        startActivity(intent);
    }

    /**
     * Toggles between permanent (pickers hidden, down arrow) and temporary (pickers shown, up
     * arrow). checkInfo and checkPhoneResult read this visibility as the mode.
     */
    public void selectValid() {
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            mPickTimeLayout.setVisibility(View.GONE);
            mValid.setText("永久");
            mShowValid.setImageResource(R.drawable.ic_down);
        } else {
            mPickTimeLayout.setVisibility(View.VISIBLE);
            mValid.setText("临时");
            mShowValid.setImageResource(R.drawable.ic_up);
        }
    }

    public void pickBeginValid() {
        index = 1;
        pickDate();
    }

    public void pickEndValid() {
        index = 2;
        pickDate();
    }

    /**
     * The picker is built on first use, showing year through minute with seconds off. The first
     * time it opens at the current time whichever field is edited. Later opens start from the
     * stored Calendar of the field being edited. The listener reads index when a time is chosen,
     * so it updates whichever field opened the picker last.
     */
    private void pickDate() {
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) { // index 1开始时间 2结束时间
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    if (index == 1) {
                        mBeginDate.setTime(date);
                        mBeginView.setText(dateFormat.format(date));
                    } else {
                        mEndDate.setTime(date);
                        mEndView.setText(dateFormat.format(date));
                    }
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).build();
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();
        } else {
            if (index == 1)
                mTimePickerView.setDate(mBeginDate);
            else
                mTimePickerView.setDate(mEndDate);

            mTimePickerView.show();
        }
    }

    /**
     * Delivered on the main thread, so it can update the role view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoleEvent(Role role) {
        roleId = role.getId();
        roleName = role.getName();
        mKeyRole.setText(roleName);
    }

    /**
     * onStart can run many times, hence the isRegistered guard. Unregistering only in onDestroy
     * keeps role events arriving while the fragment is stopped, for example while RoleActivity is
     * in front.
     */
    @Override
    public void onStart() {
        super.onStart();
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
    public void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * A true result shows the failure dialog; only false goes on to build the SendKey.
     */
    @Override
    public void checkPhoneResult(boolean result) {
        if (result) {
            showFailureDialog();
        } else {
            SendKey sendKey = new SendKey();
            sendKey.setKeyId(keyId);
            sendKey.setKeyName(keyName);
            sendKey.setPhone(mPhone.getText().toString());
            sendKey.setRoleId(roleId);
            sendKey.setRoleName(roleName);
            // In temporary mode a field showing yyyy-MM-dd 08:30 is sent as yyyy-MM-dd 08:30:00.
            // In permanent mode the validity fields stay unset.
            if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
                sendKey.setValidBegin(mBeginView.getText() + ":00");
                sendKey.setValidEnd(mEndView.getText() + ":00");
            }
            sendKey.setNote(mNote.getText().toString());
            // Sticky posting lets the confirmation screen read the key even if it subscribes after
            // the post. The cast that follows requires the host to be a SendKeyActivity.
            EventBus.getDefault().postSticky(new SendKeyEvent(sendKey));
            ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_PHONE_SURE);
        }
    }
}
