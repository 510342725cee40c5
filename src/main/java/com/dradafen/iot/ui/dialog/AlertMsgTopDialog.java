/*
 * Builds the home list in onCreate as a vertical LinearLayout: a RecyclerView with one
 * single-choice row per HomeBean, followed by a manage row. That layout is set as the dialog view
 * before super.onCreate. Row taps reach the listener given to setOnItemClickListener through the
 * adapter. Taps on the manage row reach the listener given to setOnClickListener. Between onStart
 * and onStop the dialog is subscribed on the default EventBus, and each event whose what is 10006
 * reloads the rows from AppHelper.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The home switch: the user's homes (the current one checked) and a button to manage them. It
 * follows changes of the home list (10006) while shown.
 */
public class AlertMsgTopDialog extends AlertDialog {
    private final HomeAdapter mAdapter;
    /**
     * Read only when the manage row is tapped, so it may be set after show(). When it is null, the
     * tap does nothing.
     */
    private View.OnClickListener mOnClickListener;

    public AlertMsgTopDialog(Context context, List<HomeBean> homes) {
        super(context);
        mAdapter = new HomeAdapter(homes);
    }

    /**
     * The adapter reports the tapped position. The dialog does not dismiss itself on a row tap.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        content.addView(list);
        TextView manage = new TextView(getContext());
        manage.setText(R.string.room_manager_page_title);
        // Padding is given in raw pixels, not dp.
        manage.setPadding(48, 32, 48, 32);
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onClick(v);
            }
        });
        content.addView(manage);
        // Must precede super.onCreate, which builds the AlertDialog layout from this view.
        setView(content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the same object is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Once unregistered, no list reloads happen while the dialog is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event.what == 10006) {
            // The rows are replaced by a fresh list from AppHelper, not the list given to the
            // constructor.
            mAdapter.setNewData(AppHelper.getHomeBeanList());
        }
    }

    private static class HomeAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
        HomeAdapter(List<HomeBean> data) {
            super(android.R.layout.simple_list_item_single_choice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean item) {
            helper.setText(android.R.id.text1, item.getHomeModel().getHomeName());
            // text1 in simple_list_item_single_choice is a CheckedTextView, so setChecked shows
            // the current flag as the radio mark.
            helper.setChecked(android.R.id.text1, item.current);
        }
    }
}
