/*
 * Enters one key for one family member, of the type given by the ADD_TYPE extra. A password goes
 * through a password-type chooser and then a password fragment. A fingerprint or card switches the
 * lock into an add mode through EdenApi and then waits for lock notifications. The notify
 * callbacks registered in onCreate forward progress and results as Messages to mHandler, which
 * stacks the in-progress and success fragments. The title bar's 完成 button then calls saveIcKey so
 * the current fragment saves. initData must run first, because initViews and initKeyNotifyEvent
 * read mEdenApi, addType and the Intent extras it fills.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.fragment.card.LockAddCardHintFragment;
import com.syvevan.mvp.lock.fragment.card.LockAddCardSuccessFragment;
import com.syvevan.mvp.lock.fragment.fingerprint.LockAddFingerprintHintFragment;
import com.syvevan.mvp.lock.fragment.fingerprint.LockAddFingerprintIngFragment;
import com.syvevan.mvp.lock.fragment.fingerprint.LockAddFingerprintSuccessFragment;
import com.syvevan.mvp.lock.fragment.password.LockAddPasswordFragment;
import com.syvevan.mvp.lock.fragment.password.LockAddPasswordTypeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 添加各种钥匙
 * addType: 0 密码, 1 指纹, 2 卡片
 */
public class LockAddingKeyActivity extends BaseTitleActivity implements
        LockAddPasswordTypeFragment.NextListener,
        LockAddPasswordFragment.InteractiveListener {

    private LockAddFingerprintHintFragment addFingerprintHintFragment;
    private LockAddFingerprintIngFragment addFingerprintIngFragment;
    private LockAddFingerprintSuccessFragment addFingerprintSuccessFragment;
    private LockAddPasswordFragment addPasswordFragment;
    private LockAddCardHintFragment addCardHintFragment;
    private LockAddCardSuccessFragment addCardSuccessFragment;

    private EdenApi mEdenApi;
    private Device mDevice;
    /**
     * Set once the lock answers the request to enter add mode, whatever the code, and cleared when
     * a success message is handled. While it is true, a connection loss closes the screen.
     */
    private boolean inputIng;
    /**
     * inputTime reported on entering fingerprint mode. It is used as the starting count of the
     * in-progress fragment.
     */
    private int fingerprintInputTime;
    /**
     * Together with addCardSuccess, makes onBackPressed show a reminder dialog instead of leaving.
     */
    private boolean addFingerprintSuccess;
    private boolean addCardSuccess;
    private boolean connectDeviceFlag;

    private String lockId;
    private Handler mHandler;

    private String familyMemberId;
    private String familyMemberName;
    private int addType;
    private View topSettingView;
    private boolean isElectronicReverse;
    /**
     * Set first in onDestroy so lock notifications arriving afterwards are dropped.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initKeyNotifyEvent();
        initHandler();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mEdenApi) {
            // Disconnects mDevice, which may be the Device from the latest connect event rather
            // than the Intent's one.
            mEdenApi.disConnect(mDevice);
        }
        if (null != mHandler) {
            // Drops pending messages. Nulling the field makes the notify callbacks' null checks
            // skip sending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    private void initData() {
        mEdenApi = ZkApp.getInstance().getEdenApi();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lockId = getIntent().getStringExtra("LOCK_ID");
        familyMemberId = getIntent().getStringExtra("MEMBER_ID");
        familyMemberName = getIntent().getStringExtra("MEMBER_NAME");
        mDevice = getIntent().getParcelableExtra("DEVICE");
        connectDeviceFlag = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG", false);
        // Defaults to -1 when missing. Then showDetailView matches no type, so no fragment is
        // added and no add mode is entered.
        addType = getIntent().getIntExtra("ADD_TYPE", -1);
        isElectronicReverse = getIntent().getBooleanExtra("IS_ELECTRONIC_REVERSE", false);
    }

    private void initViews() {
        LinearLayout linearLayout = findViewById(R.id.ll_base_layout);
        topSettingView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, linearLayout, false);
        linearLayout.addView(topSettingView, 1);
        // The banner starts visible unless the caller passed CONNECT_DEVICE_FLAG true.
        if (connectDeviceFlag) {
            topSettingView.setVisibility(View.GONE);
        }
        showDetailView();
    }

    private void showDetailView() {
        if (LockAddingKeyActivity.this.addType == Constant.FINGERPRINT) {
            setTitle("添加指纹钥匙");
            gotoFingerprintHintView();
        } else if (LockAddingKeyActivity.this.addType == Constant.PASSWORD) {
            setTitle("添加密码钥匙");
            gotoPasswordTypeView();
        } else if (LockAddingKeyActivity.this.addType == Constant.CARD) {
            setTitle("添加卡片钥匙");
            gotoCardHintView();
        }
    }

    private void initKeyNotifyEvent() {
        mEdenApi.addFingerprintNotify(new OnAddFingerprintNotifyCallback() {
            @Override
            public void onAddFingerprintNotifyCallback(int code, String msg, int id, int pressCount) {
                // The callback can outlive the activity, so it does nothing once onDestroy has
                // run.
                if (destroyed) {
                    return;
                }
                // Code -14 is forwarded as message 1 carrying pressCount. Code 0 is a finished
                // fingerprint with its id. Any other code leaves fingerprint mode and closes the
                // screen.
                if (code == -14) {
                    // Results go through mHandler, created in onCreate on the main thread, so the
                    // fragment work happens there whatever thread the callback runs on.
                    Message message = new Message();
                    message.what = Constant.UPDATE_INPUT_TIME_WHAT;
                    message.arg1 = pressCount;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                } else if (code == 0) {
                    //录入成功的指纹ID
                    registerMessageConfirm();
                    Message message = new Message();
                    message.what = Constant.FINGERPRINT_ADD_SUCCESS_WHAT;
                    message.arg1 = id;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils.showShort(code + ":" + msg);
                    exitAddFingerprintManagement();
                    finish();
                }
            }
        });
        mEdenApi.addCardNotify(new OnAddCardNotifyCallback() {
            @Override
            public void onAddCardNotifyCallback(int code, String msg, int id) {
                if (destroyed) {
                    return;
                }
                // Any nonzero code shows the message, takes the lock out of card mode and closes
                // the screen.
                if (code == 0) {
                    //录入成功的卡片ID
                    registerMessageConfirm();
                    Message message = new Message();
                    message.what = Constant.CARD_ADD_SUCCESS_WHAT;
                    message.arg1 = id;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils.showShort(msg);
                    exitAddCardMode();
                    finish();
                }
            }
        });
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case Constant.UPDATE_INPUT_TIME_WHAT:
                        // A press count of 1 opens a new in-progress fragment that starts at
                        // fingerprintInputTime, and later counts update that fragment. For
                        // example, counts 1, 2, 3 create it once and then call updateInputTime(2)
                        // and updateInputTime(3).
                        if (message.arg1 == 1) {
                            gotoFingerprintAddingView(fingerprintInputTime);
                        } else {
                            if (addFingerprintIngFragment != null) {
                                addFingerprintIngFragment.updateInputTime(message.arg1);
                            }
                        }
                        break;
                    case Constant.FINGERPRINT_ADD_SUCCESS_WHAT:
                        // Cleared so a connection loss on the success view shows only the banner
                        // instead of closing the screen.
                        inputIng = false;
                        gotoFingerprintAddSuccessView(message.arg1);
                        break;
                    case Constant.CARD_ADD_SUCCESS_WHAT:
                        inputIng = false;
                        gotoCardAddSuccessView(message.arg1);
                        break;
                }
                // Every message is reported as handled, including unknown what values.
                return true;
            }
        });
    }

    private void gotoFingerprintHintView() {
        addFingerprintHintFragment = LockAddFingerprintHintFragment.newInstance(familyMemberName);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Added without the back stack, so Back from the hint or in-progress views goes to
        // super.onBackPressed and leaves the screen.
        fragmentTransaction.add(R.id.fragment_container, addFingerprintHintFragment);
        fragmentTransaction.commit();

        mEdenApi.changeAddFingerprintManagement(mDevice, true, false, isElectronicReverse, false, new OnChangeAddFingerprintManagementCallback() {
            @Override
            public void onChangeAddFingerprintManagementCallback(int code, String msg, int inputTime) {
                // The time and inputIng are stored even when the code is nonzero. In that case the
                // screen closes and the message is toasted.
                fingerprintInputTime = inputTime;
                inputIng = true;
                if (code != 0) {
                    LockAddingKeyActivity.this.finish();
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    private void gotoCardHintView() {
        addCardHintFragment = LockAddCardHintFragment.newInstance(familyMemberName);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, addCardHintFragment);
        fragmentTransaction.commit();

        // Same argument pattern as the fingerprint call. The exit call in exitAddCardMode passes
        // false in every position.
        mEdenApi.changeAddCardMode(mDevice, true, false, isElectronicReverse, false, new OnChangeAddCardModeCallback() {
            @Override
            public void onChangeAddCardModeCallback(int code, String msg) {
                inputIng = true;
                if (code != 0) {
                    LockAddingKeyActivity.this.finish();
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    private void gotoPasswordTypeView() {
        LockAddPasswordTypeFragment passwordTypeFragment = LockAddPasswordTypeFragment.newInstance();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, passwordTypeFragment);
        fragmentTransaction.commit();
    }

    private void gotoFingerprintAddingView(int remainInputTime) {
        addFingerprintIngFragment = LockAddFingerprintIngFragment.newInstance(familyMemberName, remainInputTime);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, addFingerprintIngFragment);
        fragmentTransaction.commit();
    }

    private void gotoFingerprintAddSuccessView(int id) {
        // From here on, onBackPressed refuses to leave and shows the reminder dialog.
        addFingerprintSuccess = true;
        addFingerprintSuccessFragment = LockAddFingerprintSuccessFragment.newInstance(lockId, familyMemberId, id);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, addFingerprintSuccessFragment);
        fragmentTransaction.commit();
        // 完成 appears only once the success fragment exists. saveIcKey dispatches on addType to
        // that fragment's saveDesc.
        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIcKey(LockAddingKeyActivity.this.addType);
            }
        });
    }

    private void gotoCardAddSuccessView(int id) {
        addCardSuccess = true;
        addCardSuccessFragment = LockAddCardSuccessFragment.newInstance(lockId, familyMemberId, id);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, addCardSuccessFragment);
        fragmentTransaction.commit();
        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIcKey(LockAddingKeyActivity.this.addType);
            }
        });
    }

    private void exitAddFingerprintManagement() {
        // Leaves fingerprint mode with every flag false. A failure is only toasted, and callers
        // such as the error path finish without waiting for it.
        mEdenApi.changeAddFingerprintManagement(mDevice, false, false, false, false, new OnChangeAddFingerprintManagementCallback() {
            @Override
            public void onChangeAddFingerprintManagementCallback(int code, String msg, int inputTime) {
                if (code != 0) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    private void exitAddCardMode() {
        mEdenApi.changeAddCardMode(mDevice, false, false, false, false, new OnChangeAddCardModeCallback() {
            @Override
            public void onChangeAddCardModeCallback(int code, String msg) {
                if (code != 0) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    private void registerMessageConfirm() {
        mEdenApi.messageConfirm(mDevice, new OnMessageConfirmCallback() {
            @Override
            public void onMessageConfirmCallback(int code, String msg) {
                ToastUtils.showShort(code + ":" + msg);
            }
        });
    }

    @Override
    public void showAddPasswordView(int passwordType) {
        // The password fragment receives the lock, the member and the current mDevice, which may
        // come from a reconnect.
        Bundle bundle = new Bundle();
        bundle.putInt("PASSWORD_TYPE", passwordType);

        bundle.putString("LOCK_ID", lockId);
        bundle.putString("MEMBER_ID", familyMemberId);
        bundle.putString("MEMBER_NAME", familyMemberName);
        bundle.putParcelable("DEVICE", mDevice);
        addPasswordFragment = LockAddPasswordFragment.newInstance(bundle);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, addPasswordFragment);

        // Back-stacked so Back pops back to the type chooser. onBackPressed clears the 完成 button
        // first so it disappears with the password fragment.
        fragmentTransaction.addToBackStack("choosePasswordType");
        fragmentTransaction.commit();
        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIcKey(LockAddingKeyActivity.this.addType);
            }
        });
    }

    /**
     * 保存钥匙
     */
    private void saveIcKey(int type) {
        // Each branch does nothing if its fragment has not been created yet.
        if (type == Constant.PASSWORD) {
            if (addPasswordFragment != null) {
                addPasswordFragment.savePassword(isElectronicReverse);
            }
        } else if (type == Constant.FINGERPRINT) {
            if (addFingerprintSuccessFragment != null) {
                addFingerprintSuccessFragment.saveDesc();
            }
        } else if (type == Constant.CARD) {
            if (addCardSuccessFragment != null) {
                addCardSuccessFragment.saveDesc();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a fingerprint or card is entered, Back only shows a dialog and never leaves. If
        // both flags were set, the card message wins.
        if (addFingerprintSuccess || addCardSuccess) {
            String hint;
            if (addCardSuccess) {
                hint = "请输入备注后保存，否则无法查看此卡片钥匙";
            } else {
                hint = "请输入备注后保存，否则无法查看此指纹钥匙";
            }
            new AlertDialog.Builder(this).setMessage(hint).setPositiveButton("确定", null).create().show();
        } else {
            // Clears 完成 before popping, so it does not stay on the password type chooser.
            setTextRightButton("", 0, null);
            // Whether the in-progress or only the hint fragment is added, the lock is sent one
            // request to leave fingerprint mode before the screen closes.
            if (addFingerprintIngFragment != null && addFingerprintIngFragment.isAdded()) {
                exitAddFingerprintManagement();
            } else if (addFingerprintHintFragment != null && addFingerprintHintFragment.isAdded()) {
                exitAddFingerprintManagement();
            }
            // Checked separately from the fingerprint case, so card mode is left whenever its hint
            // fragment is added.
            if (addCardHintFragment != null && addCardHintFragment.isAdded()) {
                exitAddCardMode();
            }
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(ConnectAllInLockEvent event) {
        if (event.getState() == Constant.CONNECT_SUCCESS_EVENT) {
            connectDeviceFlag = true;
            mDevice = event.getDevice();
            topSettingView.setVisibility(View.GONE);
        } else if (event.getState() == Constant.CONNECT_FAIL_EVENT) {
            connectDeviceFlag = false;
            topSettingView.setVisibility(View.VISIBLE);
            // A connection loss during input closes the screen. Before the mode reply or after a
            // success, only the banner is shown.
            if (inputIng) {
                finish();
            }
        }
    }

    @Override
    public boolean getConnectDeviceFlag() {
        return connectDeviceFlag;
    }
}
