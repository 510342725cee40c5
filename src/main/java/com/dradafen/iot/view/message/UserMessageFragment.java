/*
 * Shows the account's messages in a two-line list and lets the user act on them through dialogs.
 * initView inflates the layout, keeps the empty-state view and registers for events. initVariables
 * then builds the adapter on mMessages, wires tap and long press, and calls load. A deletion, an
 * answered invitation and event 22301 all end in that same reload, which replaces mMessages with
 * the server's list and refreshes the adapter and the empty view. initVariables reads root and
 * load reads mEmpty, so both depend on initView having run first.
 */
package com.dradafen.iot.view.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMessageProcessDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfo;
import com.dradafen.smart.bean.result.MessageResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's messages, newest first. An unanswered home invitation (a home id, deal status 0)
 * is accepted or declined from its dialog, as App does for the pushed one; a long press deletes
 * a message. A new message (22301) reloads the list.
 */
public class UserMessageFragment extends BaseActionFragment {
    /**
     * Backs the adapter; cleared and refilled in place on every successful load, and read by
     * position in both click listeners.
     */
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private BaseQuickAdapter<MessageInfo, BaseViewHolder> mAdapter;
    private View mEmpty;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Kept in root because initVariables looks up the RecyclerView from it.
        root = inflater.inflate(R.layout.fragment_message_list, container, false);
        mEmpty = root.findViewById(R.id.tv_empty);
        registerEventBus();
        return root;
    }

    @Override
    protected void initVariables() {
        mAdapter = new BaseQuickAdapter<MessageInfo, BaseViewHolder>(android.R.layout.simple_list_item_2, mMessages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageInfo item) {
                helper.setText(android.R.id.text1, item.title);
                // Second line: the creation time as year-month-day hour:minute, then two spaces,
                // then the message text.
                helper.setText(android.R.id.text2, DateFormat.format("yyyy-MM-dd HH:mm", item.createTime) + "  " + item.msgContent);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MessageInfo message = mMessages.get(position);
                // Taps on plain messages (hId 0) and on invitations already answered (dealStatus
                // not 0) do nothing; only a home invitation still at status 0 opens the
                // accept/decline dialog.
                if (message.hId == 0 || message.dealStatus != 0) return;
                new AlertMessageProcessDialog(getActivity(), message.title, message.msgContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deal(message, true);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deal(message, false);
                    }
                }).show();
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final MessageInfo message = mMessages.get(position);
                new AlertMsgDialog(mContext, R.string.user_message_page_delete_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes only this message, by its id, and reloads on success so the list
                        // and the empty view match the server; on failure the list is left as it
                        // was.
                        SYSdk.getCommonInstance().userBatchDeleteMessage(1, Collections.singletonList(message.messageId), new ResultCallBack<MessageResult>() {
                            @Override
                            public void onSuccess(MessageResult result) {
                                load();
                            }

                            @Override
                            public void onError(String code, String msg) {
                                AppHelper.processNetworkError(code, msg);
                            }
                        });
                    }
                }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
        RecyclerView rv = root.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        // First fetch; later ones come from a deletion, a deal or event 22301.
        load();
    }

    private void load() {
        // Each success replaces the whole list rather than appending, so repeated reloads never
        // show a message twice.
        SYSdk.getCommonInstance().getUserMessageList(new ArrayList<Integer>(), 1, 50, new ResultCallBack<MessageResult>() {
            @Override
            public void onSuccess(MessageResult result) {
                mMessages.clear();
                // A null result or a null list leaves the list empty, which then shows the empty
                // view.
                if (result != null && result.getMessageList() != null) mMessages.addAll(result.getMessageList());
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
                // The unread count on the home and "me" tabs follows.
                AppHelper.getUserMessage(null);
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void deal(final MessageInfo message, boolean agree) {
        // Accepting sends 1 and declining sends 2; e.g. the first dialog button calls
        // deal(message, true), which sends 1 with the invitation's home id and message id.
        SYSdk.getMemberInstance().acceptInvitations(message.hId, message.messageId, agree ? 1 : 2, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Event 20000 goes to other subscribers before the reload; both happen only on
                // success, so a failed call leaves the invitation open for another try.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("UserMessageFragment APP # dealMessage"));
                load();
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Delivered on the main thread; any other event code is ignored.
        if (event.what == 22301) load();
    }
}
