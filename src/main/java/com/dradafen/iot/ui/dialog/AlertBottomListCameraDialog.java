/*
 * Lists camera setting choices in a RecyclerView backed by an AlertCameraOperateAdapter. A tap
 * reports the adapter's item at that position to the listener. The dialog never dismisses itself
 * on a tap, so closing it is up to the listener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.view.adpter.AlertCameraOperateAdapter;

import java.util.List;

/**
 * The choices of a camera setting; the chosen item goes to the listener.
 */
public class AlertBottomListCameraDialog extends AlertDialog {
    /**
     * Built in the constructor so the click listener can be attached before onCreate creates the
     * RecyclerView.
     */
    private final AlertCameraOperateAdapter mAdapter;

    public AlertBottomListCameraDialog(Context context, List<AlertCameraOperateAdapter.AlertItem> items, final ListDialogListener listener) {
        super(context);
        mAdapter = new AlertCameraOperateAdapter(items);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) listener.onItemClick(AlertBottomListCameraDialog.this, mAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        // setView must come before super.onCreate, because AlertDialog builds its layout from the
        // view set up to that point.
        setView(list);
        super.onCreate(savedInstanceState);
    }

    public interface ListDialogListener {
        void onItemClick(AlertBottomListCameraDialog listDialog, AlertCameraOperateAdapter.AlertItem item);
    }
}
