/*
 * Runs one of three send-key flows, by phone, by contact book or by QR code, picked by the "type"
 * extra, with every page of a flow as a fragment in one container. setTabSelection changes the
 * page: it hides the pages of the launch flow, then shows the requested page, or creates and adds
 * it on first use, and records it in currentFragment. currentType stays fixed at the launch flow
 * and decides which pages are hidden and what back does. Pages that need the key get mKey when
 * they are created, and the rest take no arguments.
 */
package com.syvevan.mvp.key.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.KeyBookFragment;
import com.syvevan.mvp.key.fragment.KeyBookSendFragment;
import com.syvevan.mvp.key.fragment.KeyBookSetFragment;
import com.syvevan.mvp.key.fragment.KeyCodeFragment;
import com.syvevan.mvp.key.fragment.KeyCodeShareFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneSureFragment;
import com.syvevan.utils.QRCodeUtil;

public class SendKeyActivity extends BaseTitleActivity {
    public static final int SEND_KEY_BY_PHONE = 0;
    public static final int SEND_KEY_BY_PHONE_SURE = 1;
    public static final int SEND_KEY_BY_BOOK = 3;
    public static final int SEND_KEY_BY_BOOK_FILL = 4;
    public static final int SEND_KEY_BY_BOOK_SEND = 5;
    public static final int SEND_KEY_BY_CODE = 6;
    public static final int SEND_KEY_BY_CODE_SHOW = 7;

    /**
     * The flow chosen at launch. The branches in hideFragments and onBackPressed handle
     * SEND_KEY_BY_PHONE, SEND_KEY_BY_BOOK and SEND_KEY_BY_CODE, and nothing here changes the value
     * after onCreate.
     */
    private int currentType = 0;
    /**
     * The page now shown, as one of the SEND_KEY_BY_ constants.
     */
    private int currentFragment = 0;
    /**
     * Stays true until the first setTabSelection, so the page shown at launch appears without an
     * animation.
     */
    private boolean isFirst = true;

    private Key mKey;

    /**
     * Each page is created once and from then on only hidden or shown, so a page keeps its
     * fragment state when it is shown again.
     */
    private Fragment mPhoneFragment;
    private Fragment mPhoneSureFragment;
    private Fragment mCodeFragment;
    private Fragment mCodeShowFragment;
    private Fragment mBookFragment;
    private Fragment mBookSetFragment;
    private Fragment mBookSendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are rebuilt from the launch type, so previously added pages are not restored.
        super.onCreate(null);
        setTitle("发送钥匙");
        currentType = getIntent().getIntExtra("type", SEND_KEY_BY_PHONE);
        mKey = getIntent().getParcelableExtra("key");
        // The launch page is the first page of the flow, so currentFragment equals currentType
        // before setTabSelection runs.
        currentFragment = currentType;
        initView();
        setTabSelection(currentType);
    }

    private void initView() {

    }

    /**
     * 根据传入的索引来设置选中的tab页。
     *
     * @param type 每个tab页对应的下标。
     */
    public void setTabSelection(int type) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Going back to the flow's first page from another page slides in from the left, and any
        // other change slides in from the right. Example: in the phone flow on page 1,
        // setTabSelection(0) has type 0 equal to currentType and currentFragment 1 unequal to it,
        // so the left pair is used.
        if (!isFirst) {
            if ((type == currentType) && (currentFragment != currentType)) {
                transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
            } else {
                transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
            }
        } else {
            isFirst = false;
        }
        // The hides run before the new page is added or shown, so only that page stays visible in
        // the flow.
        hideFragments(transaction);

        switch (type) {
            case SEND_KEY_BY_PHONE:
                currentFragment = SEND_KEY_BY_PHONE;
                if (mPhoneFragment == null) {
                    mPhoneFragment = KeyPhoneFragment.newInstance(mKey);
                    transaction.add(R.id.fragment_container, mPhoneFragment);
                } else {
                    transaction.show(mPhoneFragment);
                }
                break;
            case SEND_KEY_BY_PHONE_SURE:
                currentFragment = SEND_KEY_BY_PHONE_SURE;
                if (mPhoneSureFragment == null) {
                    mPhoneSureFragment = KeyPhoneSureFragment.newInstance();
                    transaction.add(R.id.fragment_container, mPhoneSureFragment);
                } else {
                    transaction.show(mPhoneSureFragment);
                }
                break;
            case SEND_KEY_BY_BOOK:
                currentFragment = SEND_KEY_BY_BOOK;
                if (mBookFragment == null) {
                    mBookFragment = KeyBookFragment.newInstance();
                    transaction.add(R.id.fragment_container, mBookFragment);
                } else {
                    transaction.show(mBookFragment);
                }
                break;
            case SEND_KEY_BY_BOOK_FILL:
                currentFragment = SEND_KEY_BY_BOOK_FILL;
                if (mBookSetFragment == null) {
                    mBookSetFragment = KeyBookSetFragment.newInstance(mKey);
                    transaction.add(R.id.fragment_container, mBookSetFragment);
                } else {
                    transaction.show(mBookSetFragment);
                }
                break;
            case SEND_KEY_BY_BOOK_SEND:
                currentFragment = SEND_KEY_BY_BOOK_SEND;
                if (mBookSendFragment == null) {
                    mBookSendFragment = KeyBookSendFragment.newInstance();
                    transaction.add(R.id.fragment_container, mBookSendFragment);
                } else {
                    transaction.show(mBookSendFragment);
                }
                break;
            case SEND_KEY_BY_CODE:
                currentFragment = SEND_KEY_BY_CODE;
                if (mCodeFragment == null) {
                    mCodeFragment = KeyCodeFragment.newInstance(mKey);
                    transaction.add(R.id.fragment_container, mCodeFragment);
                } else {
                    transaction.show(mCodeFragment);
                }
                break;
            case SEND_KEY_BY_CODE_SHOW:
                currentFragment = SEND_KEY_BY_CODE_SHOW;
                if (mCodeShowFragment == null) {
                    mCodeShowFragment = KeyCodeShareFragment.newInstance();
                    transaction.add(R.id.fragment_container, mCodeShowFragment);
                } else {
                    transaction.show(mCodeShowFragment);
                }
                break;
            // An unknown type adds nothing, but the hides above are still committed.
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * 将当前发送方式下的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Chooses by launch flow, not by the page shown, so every page of the flow that exists is
        // hidden, including the one about to be shown again.
        if (currentType == SEND_KEY_BY_PHONE) {
            if (mPhoneFragment != null) {
                transaction.hide(mPhoneFragment);
            }
            if (mPhoneSureFragment != null) {
                transaction.hide(mPhoneSureFragment);
            }
        } else if (currentType == SEND_KEY_BY_BOOK) {
            if (mBookFragment != null) {
                transaction.hide(mBookFragment);
            }
            if (mBookSetFragment != null) {
                transaction.hide(mBookSetFragment);
            }
            if (mBookSendFragment != null) {
                transaction.hide(mBookSendFragment);
            }
        } else if (currentType == SEND_KEY_BY_CODE) {
            if (mCodeFragment != null) {
                transaction.hide(mCodeFragment);
            }
            if (mCodeShowFragment != null) {
                transaction.hide(mCodeShowFragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The share request removes the shared QR image file once the activity started with
            // that code returns, whatever its result.
            case QRCodeUtil.REQUEST_SHARE:
                QRCodeUtil.deleteShareImageFile(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On any page after the first in the phone or book flow, back returns to that first page,
        // and on the first page it closes. The code flow closes from either page.
        if (currentType == SEND_KEY_BY_PHONE) {
            if (currentFragment != SEND_KEY_BY_PHONE) {
                setTabSelection(SEND_KEY_BY_PHONE);
            } else {
                finish();
            }
        } else if (currentType == SEND_KEY_BY_BOOK) {
            if (currentFragment != SEND_KEY_BY_BOOK) {
                setTabSelection(SEND_KEY_BY_BOOK);
            } else {
                finish();
            }
        } else if (currentType == SEND_KEY_BY_CODE) {
            finish();
        }
    }
}
