/*
 * Shows the contacts chosen for sending, each with a status. It sends one key request per SendKey
 * through SendKeyPresenter and updates rows as results come back. Both inputs arrive as sticky
 * events from KeyBookSetFragment.sendKeys: ContactSendEvent fills the list and SendKeysEvent
 * starts sending. The index i of each request is used in sendKeyResult as a position in mContacts.
 * That only lines up because both lists are built in the same order from the same checked
 * contacts.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.entity.ErrorMessage;
import com.syvevan.entity.SendKey;
import com.syvevan.event.ContactSendEvent;
import com.syvevan.event.SendKeysEvent;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.adapter.ContactsStatusAdapter;
import com.syvevan.mvp.key.presenter.SendKeyPresenter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyBookSendFragment extends BaseFragment implements KeyContract.BookSendKeyView {


    RecyclerView mRecyclerView;

    /**
     * Created once and refilled in place, because the adapter holds this instance.
     */
    private List<Contact> mContacts = new ArrayList<>();
    private ContactsStatusAdapter mAdapter;
    private List<SendKey> mSendKeys;
    private KeyContract.SendKeyPresenter mPresenter;

    public static KeyBookSendFragment newInstance() {
        Bundle args = new Bundle();
        KeyBookSendFragment fragment = new KeyBookSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_book_send;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard matters because onStart can run several times while registration
        // lasts until onDestroy. Registering also delivers any pending sticky events to the
        // @Subscribe methods.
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
        // The presenter reports back through sendKeyResult on this fragment.
        mPresenter = new SendKeyPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new ContactsStatusAdapter(mContacts);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void sendKeys() {
        // Passes each key's position so that the result can be matched to the contact at the same
        // position.
        for (int i = 0; i < mSendKeys.size(); i++) {
            mPresenter.sendKey(i, mSendKeys.get(i));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void contactEvent(ContactSendEvent event) {
        // The event is not removed, so every later registration delivers it again and replaces the
        // list.
        mContacts.clear();
        mContacts.addAll(event.getContacts());
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendKeysEvent(SendKeysEvent event) {
        // Removed before sending so that a later registration does not send the same keys again.
        EventBus.getDefault().removeStickyEvent(event);
        mSendKeys = event.getSendKeys();
        sendKeys();
    }

    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void sendKeyResult(int index, int code, String response) {
        Gson gson = new Gson();
        // Example: code 200 sets status 1; code 400 with body error code 703 sets status 4; any
        // other code sets status 8. The body is parsed only for 400.
        switch (code) {
            case 200:
                mContacts.get(index).setStatus(1);
                break;
            case 400:
                ErrorMessage errorMessage = gson.fromJson(response, ErrorMessage.class);
                if (errorMessage.getCode() == 701) {
                    mContacts.get(index).setStatus(2);
                } else if (errorMessage.getCode() == 702) {
                    mContacts.get(index).setStatus(3);
                } else if (errorMessage.getCode() == 703) {
                    mContacts.get(index).setStatus(4);
                } else if (errorMessage.getCode() == 704) {
                    mContacts.get(index).setStatus(5);
                } else if (errorMessage.getCode() == 705) {
                    mContacts.get(index).setStatus(6);
                } else if (errorMessage.getCode() == 706) {
                    mContacts.get(index).setStatus(7);
                } else {
                    // A 400 whose error code is outside 701 to 706 falls back to the same status 8
                    // as an unexpected code.
                    mContacts.get(index).setStatus(8);
                }
                break;
            default:
                mContacts.get(index).setStatus(8);
                break;
        }
        // The whole list is refreshed even though only one row changed.
        mAdapter.notifyDataSetChanged();
    }
}
