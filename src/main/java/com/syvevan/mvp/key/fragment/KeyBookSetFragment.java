/*
 * Collects the settings for sending a key to the contacts picked earlier: role, permanent or
 * temporary validity, and a note. It then builds one SendKey per checked contact. Contacts arrive
 * as a sticky ContactEvent from KeyBookFragment, and the role arrives as a Role event after
 * selectRole opens RoleActivity. sendKeys validates through checkInfo, posts the checked contacts
 * and the keys as sticky events, and switches the host to the send tab, where KeyBookSendFragment
 * consumes both. The visibility of mPickTimeLayout is the only validity switch: visible means
 * temporary with begin and end times, and gone means permanent with empty strings.
 */
package com.syvevan.mvp.key.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.event.ContactEvent;
import com.syvevan.event.ContactSendEvent;
import com.syvevan.event.SendKeysEvent;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.adapter.ContactsAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyBookSetFragment extends BaseFragment {

    TextView mKeyName;
    TextView mKeyRole;
    TextView mValid;
    TextView mBeginView;
    TextView mEndView;
    EditText mNote;
    RecyclerView mRecyclerView;
    ImageView mShowValid;
    LinearLayout mPickTimeLayout;

    private List<Contact> mContacts = new ArrayList<>();
    private List<Contact> mCheckedContacts;
    private ContactsAdapter mAdapter;

    /**
     * keyId and keyName come from the Key argument. roleId and roleName are set only by
     * getRoleEvent, and checkInfo refuses to send while roleId is empty.
     */
    private String keyId;
    private String keyName;
    private String roleId;
    private String roleName;

    /**
     * Hold the values last picked for each end of the range; they seed the picker when it reopens.
     */
    private Calendar mBeginDate;
    private Calendar mEndDate;

    private TimePickerView mTimePickerView;
    /**
     * Tells the shared picker callback which field to fill: 1 means begin, any other value means
     * end.
     */
    private int index;


    public static KeyBookSetFragment newInstance(Key key) {
        Bundle args = new Bundle();
        // initData reads the Key back under the same "key" name, so the fragment has to be created
        // through this method.
        args.putParcelable("key", key);
        KeyBookSetFragment fragment = new KeyBookSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_book_set;
    }

    @Override
    protected void initData() {
        Key key = getArguments().getParcelable("key");
        keyId = key.getId();
        keyName = key.getName();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        mKeyName.setText(keyName);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // The default range runs from now to the same time one day later, for example 09:30 today
        // to 09:30 tomorrow.
        mBeginDate = Calendar.getInstance();
        mEndDate = Calendar.getInstance();
        mEndDate.add(Calendar.DAY_OF_YEAR, 1);
        mBeginView.setText(simpleDateFormat.format(mBeginDate.getTime()));
        mEndView.setText(simpleDateFormat.format(mEndDate.getTime()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new ContactsAdapter(mContacts);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Example: with two checked contacts and temporary validity, a begin text ending in 08:00 is
     * sent as 08:00:00 on both keys. If nothing is checked, both events carry empty lists and the
     * tab still switches.
     */
    public void sendKeys() {
        if (!checkInfo()) return;
        if (mCheckedContacts == null) {
            mCheckedContacts = new ArrayList<>();
        } else {
            mCheckedContacts.clear();
        }
        for (Contact contact : mContacts) {
            if (contact.isChecked()) {
                mCheckedContacts.add(contact);
            }
        }
        // Posted before the keys are built, with the contacts in the same order as the keys, so
        // that indexes in KeyBookSendFragment line up.
        EventBus.getDefault().postSticky(new ContactSendEvent(mCheckedContacts));
        List<SendKey> sendKeys = new ArrayList<>();
        String beginString = "";
        String endString = "";
        // For permanent validity, both times stay as empty strings.
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            beginString = mBeginView.getText().toString() + ":00";
            endString = mEndView.getText().toString() + ":00";
        }
        String note = mNote.getText().toString();
        for (int i = 0; i < mCheckedContacts.size(); i++) {
            SendKey sendKey = new SendKey();
            // Spaces are removed from the number before it is sent.
            sendKey.setPhone(mCheckedContacts.get(i).getPhoneNumber().replaceAll(" ", ""));
            sendKey.setKeyId(keyId);
            sendKey.setKeyName(keyName);
            sendKey.setRoleId(roleId);
            sendKey.setValidBegin(beginString);
            sendKey.setValidEnd(endString);
            sendKey.setNote(note);
            sendKeys.add(sendKey);
        }
        EventBus.getDefault().postSticky(new SendKeysEvent(sendKeys));
        ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_BOOK_SEND);
    }

    /**
     * The name check uses the text shown in mKeyName, which is set from keyName. The date checks
     * run only when temporary validity is shown. before() is strict, so equal begin and end times
     * pass. A ParseException is only printed, and the method still returns true.
     */
    private boolean checkInfo() {
        String name = mKeyName.getText().toString();
        String beginDate = mBeginView.getText().toString();
        String endDate = mEndView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("钥匙名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtils.showShort("钥匙身份不能为空");
            return false;
        }
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
                ToastUtils.showShort("钥匙期限不能为空");
                return false;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date beginTime = simpleDateFormat.parse(beginDate);
                Date endTime = simpleDateFormat.parse(endDate);
                if (endTime.before(beginTime)) {
                    ToastUtils.showShort("钥匙失效时间不能在生效时间之前");
                    return false;
                }
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        return true;
    }

    public void selectRole() {
        Intent intent = new Intent(mContext, RoleActivity.class);
        intent.putExtra("keyId", keyId);
        // The chosen role is not returned as an activity result; this fragment receives it through
        // getRoleEvent.
        startActivity(intent);
    }

    public void selectValid() {
        // Each call toggles between permanent and temporary validity, updating the label and the
        // arrow icon to match.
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
     * The picker is built once. Its first show starts at the current time; later shows start at
     * the stored value of the field being picked. setType enables year, month, day, hour and
     * minute but not seconds, which matches the yyyy-MM-dd HH:mm format.
     */
    private void pickDate() {
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    // index is read when a time is chosen, not when the picker is built, which
                    // lets one picker serve both fields.
                    if (index == 1) {
                        mBeginDate.setTime(date);
                        mBeginView.setText(simpleDateFormat.format(date));
                    } else {
                        mEndDate.setTime(date);
                        mEndView.setText(simpleDateFormat.format(date));
                    }
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).build();
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();
        } else {
            if (index == 1) {
                mTimePickerView.setDate(mBeginDate);
            } else {
                mTimePickerView.setDate(mEndDate);
            }
            mTimePickerView.show();
        }
    }

    /**
     * Sticky, so contacts posted before this fragment registered in onStart are still delivered.
     * Each delivery replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ContactEvent(ContactEvent event) {
        mContacts.clear();
        mContacts.addAll(event.getContacts());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice when onStart runs again, since unregistering happens
        // only in onDestroy.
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

    /**
     * Not sticky, so only a Role posted while this fragment is registered reaches it. Registration
     * lasts from onStart to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoleEvent(Role role) {
        roleId = role.getId();
        roleName = role.getName();
        mKeyRole.setText(roleName);
    }
}
