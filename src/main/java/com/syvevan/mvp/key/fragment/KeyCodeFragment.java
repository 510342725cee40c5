/*
 * Lets the user fill in a key share form (key name, role, an optional key validity window, an
 * optional QR code expiry and a note) and submits it to the presenter as a JSON object to create a
 * share record. initData reads the Key from the arguments and creates the presenter, and initViews
 * seeds the three date labels. Role choice happens in RoleActivity and returns as a Role event on
 * the event bus while the fragment is registered. A single time picker serves all three date
 * labels, and index tells its callback which label to update. On success the record is posted as a
 * sticky ShareEvent and the host activity switches tab.
 */
package com.syvevan.mvp.key.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.ShareRecord;
import com.syvevan.event.ShareEvent;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.presenter.SendKeyPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class KeyCodeFragment extends BaseFragment implements KeyContract.CodeSendKeyView {

    /**
     * Filled by KeyCodeFragment_ViewBinding and nulled again by its unbind.
     */
    TextView mKeyName;
    TextView mKeyRole;
    TextView mBeginView;
    TextView mEndView;
    TextView mEndCodeView;
    EditText mNote;
    ImageView mShowValid;
    TextView mValid;
    ImageView mShowCodeValid;
    TextView mCodeValid;
    LinearLayout mPickTimeLayout;
    LinearLayout mCodePickTimeLayout;

    /**
     * Built lazily on the first pick and reused after that.
     */
    private TimePickerView mTimePickerView;
    /**
     * 1 means the begin label, 2 the end label, any other value the QR expiry label; the picker
     * callback reads it when the user confirms.
     */
    private int index;
    /**
     * These Calendars only preselect the picker; the label text is what gets validated and
     * submitted.
     */
    private Calendar mBeginDate;
    private Calendar mEndDate;
    private Calendar mEndCodeDate;

    /**
     * keyId and keyName come from the Key argument; roleId stays null until a Role event arrives,
     * and checkInfo rejects it while empty.
     */
    private String keyId;
    private String keyName;
    private String roleName;
    private String roleId;

    private KeyContract.SendKeyPresenter mPresenter;

    public static KeyCodeFragment newInstance(Key key) {
        Bundle args = new Bundle();
        // Stored under "key", which is where initData reads it back.
        args.putParcelable("key", key);
        KeyCodeFragment fragment = new KeyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_code;
    }

    @Override
    protected void initData() {
        // With no arguments, keyId, keyName and mPresenter all stay null.
        if (getArguments() != null) {
            Key key = (Key) getArguments().getParcelable("key");
            keyId = key.getId();
            keyName = key.getName();
            mPresenter = new SendKeyPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        mKeyName.setText(keyName);
        // The format has no seconds; createQRCode appends ":00" when it sends the values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        mBeginDate = Calendar.getInstance();
        mEndDate = Calendar.getInstance();
        // The default window runs from now to the same time one day later: opened at 09:30, the
        // labels show 09:30 today and 09:30 tomorrow.
        mEndDate.add(Calendar.DAY_OF_YEAR, 1);
        mEndCodeDate = Calendar.getInstance();
        mEndCodeDate.add(Calendar.DAY_OF_YEAR, 1);
        mBeginView.setText(sdf.format(mBeginDate.getTime()));
        mEndView.setText(sdf.format(mEndDate.getTime()));
        mEndCodeView.setText(sdf.format(mEndCodeDate.getTime()));

    }

    @Override
    protected void loadData() {

    }

    /**
     * 创建二维码
     */
    public void createQRCode() {

        // On an invalid form, checkInfo has already shown a toast and nothing is sent.
        if (!checkInfo())
            return;

        Map<String, String> map = new HashMap<>();
        map.put("key_id", keyId);
        map.put("key_name", keyName);
        map.put("role_id", roleId);

        // The picker layout's visibility is the only record of the validity choice: visible means
        // temporary, so times are sent with seconds added (a label ending 09:30 becomes 09:30:00);
        // hidden means permanent, sent as empty strings.
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            map.put("key_valid_begin", mBeginView.getText().toString() + ":00");
            map.put("key_valid_end", mEndView.getText().toString() + ":00");
        } else {
            map.put("key_valid_begin", "");
            map.put("key_valid_end", "");
        }

        // The QR expiry follows the same rule, with only an end time.
        if (mCodePickTimeLayout.getVisibility() == View.VISIBLE) {
            map.put("valid_end", mEndCodeView.getText().toString() + ":00");
        } else {
            map.put("valid_end", "");
        }
        map.put("note", mNote.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        // The presenter reports the result back through getShareRecordSuccess.
        mPresenter.getShareRecord(jsonObject);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showProgressDialog(String message) {
        // The dialog is shown only if one exists; otherwise the call does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void getShareRecordSuccess(ShareRecord shareRecord) {
        // Posted as sticky so KeyCodeShareFragment receives it even if it registers after this
        // post; the tab switch then brings that fragment into view.
        EventBus.getDefault().postSticky(new ShareEvent(shareRecord));
        ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_CODE_SHOW);
    }

    /**
     * 检查钥匙名称、身份和期限
     */
    private boolean checkInfo() {
        // The checks run in order (name, role, key window, QR expiry), and the first failure shows
        // its toast and returns false.
        String name = mKeyName.getText().toString();
        String begin = mBeginView.getText().toString();
        String end = mEndView.getText().toString();
        String endCode = mEndCodeView.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("钥匙名称不能为空");
            return false;
        }

        if (TextUtils.isEmpty(roleId)) {
            ToastUtils.showShort("钥匙身份不能为空");
            return false;
        }

        // The begin/end pair is checked only when the temporary window is shown.
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
                ToastUtils.showShort("钥匙期限不能为空");
                return false;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date beginTime = null;
            try {
                beginTime = sdf.parse(begin);
                Date endTime = sdf.parse(end);
                // Only an end strictly before the begin is rejected, so equal times pass.
                if (endTime.before(beginTime)) {
                    ToastUtils.showShort("钥匙失效时间不能在生效时间之前");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The QR expiry is checked only when its picker layout is shown.
        if (mCodePickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(endCode)) {
                ToastUtils.showShort("二维码期限不能为空");
                return false;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date codeEndTime = null;
            try {
                codeEndTime = sdf.parse(endCode);
                // The expiry is compared with the current moment: at 09:30:40, a label of 09:30
                // parses to 09:30:00, which is already past, so it is rejected.
                if (codeEndTime.before(new Date())) {
                    ToastUtils.showShort("二维码失效时间不能早于当前时间");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void selectValid() {
        // Toggles between permanent and temporary; the label text and the arrow icon follow the
        // layout's visibility.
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

    public void selectRole() {
        // Only keyId is passed; the chosen role comes back through getRoleEvent rather than as an
        // activity result.
        Intent intent = new Intent(mContext, RoleActivity.class);
        intent.putExtra("keyId", keyId);
        startActivity(intent);
    }

    public void selectCodeValid() {
        if (mCodePickTimeLayout.getVisibility() == View.VISIBLE) {
            mCodePickTimeLayout.setVisibility(View.GONE);
            mCodeValid.setText("永久");
            mShowCodeValid.setImageResource(R.drawable.ic_down);
        } else {
            mCodePickTimeLayout.setVisibility(View.VISIBLE);
            mCodeValid.setText("临时");
            mShowCodeValid.setImageResource(R.drawable.ic_up);
        }
    }

    public void pickBeginValid() {
        // index must be set before pickDate, because the shared picker's callback reads it.
        index = 1;
        pickDate();
    }

    public void pickEndValid() {
        index = 2;
        pickDate();
    }

    public void pickCodeEnd() {
        index = 3;
        pickDate();
    }

    private void pickDate() {
        // On the first open the picker preselects the current time whatever index is; later opens
        // preselect the stored Calendar for the chosen label.
        if (mTimePickerView == null) {
            // The picker shows year, month, day, hour and minute but not seconds, matching the
            // label format.
            mTimePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The callback updates both the Calendar and its label, so a later open of the
                    // same label starts from the last chosen time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    if (index == 1) {
                        mBeginDate.setTime(date);
                        mBeginView.setText(sdf.format(date));
                    } else if (index == 2) {
                        mEndDate.setTime(date);
                        mEndView.setText(sdf.format(date));
                    } else {
                        mEndCodeDate.setTime(date);
                        mEndCodeView.setText(sdf.format(date));
                    }
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).build();
            mTimePickerView.setDate(Calendar.getInstance());
            mTimePickerView.show();
        } else {
            if (index == 1) {
                mTimePickerView.setDate(mBeginDate);
            } else if (index == 2) {
                mTimePickerView.setDate(mEndDate);
            } else {
                mTimePickerView.setDate(mEndCodeDate);
            }
            mTimePickerView.show();
        }
    }

    /**
     * Role events are delivered on the main thread, where the label may be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoleEvent(Role roleEvent) {
        roleId = roleEvent.getId();
        roleName = roleEvent.getName();
        mKeyRole.setText(roleName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if an object is registered twice, so
        // registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only in onDestroy, so role events still arrive while the fragment
        // is stopped, for example while RoleActivity is in front.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
