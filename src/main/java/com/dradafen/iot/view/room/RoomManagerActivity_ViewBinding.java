/*
 * Wires the room manager screen's views to a RoomManagerActivity and removes that wiring again.
 * The constructor searches the given root view (or the activity's decor view) for each id and
 * stores the matching views in the activity's fields. It also gives five of those views debounced
 * click listeners that call the activity's onViewClicked handlers. unbind later clears those
 * fields and listeners, and it can run only once per binding.
 */
package com.dradafen.iot.view.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RoomManagerActivity target;
    /**
     * These view fields are kept only so that unbind can remove the listeners the constructor
     * attached.
     */
    private View viewItemCancel;
    private View viewItemDelete;
    private View viewItemSelectAll;
    private View viewItemSort;
    private View viewTbMenu;

    public RoomManagerActivity_ViewBinding(RoomManagerActivity roomManagerActivity) {
        // Uses the window's decor view as the root, so the whole activity window is searched for
        // every id.
        this(roomManagerActivity, roomManagerActivity.getWindow().getDecorView());
    }

    public RoomManagerActivity_ViewBinding(final RoomManagerActivity roomManagerActivity, View view) {
        this.target = roomManagerActivity;
        roomManagerActivity.rvRoom = Utils.findRequiredViewAsType(view, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
        // The description string goes into ButterKnife's error message when the id is missing, and
        // a missing view makes this lookup throw.
        View findRequiredView = Utils.findRequiredView(view, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        roomManagerActivity.mTbMenu = Utils.castView(findRequiredView, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        this.viewTbMenu = findRequiredView;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending, so fast repeated taps fire once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Only the toolbar menu calls the no-argument handler; every other item passes its
                // view so one handler can tell the items apart by id.
                roomManagerActivity.onViewClicked();
            }
        });
        roomManagerActivity.mLlBottomMenu = Utils.findRequiredView(view, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
        View findRequiredView2 = Utils.findRequiredView(view, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        roomManagerActivity.mItemSelectAll = Utils.castView(findRequiredView2, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        this.viewItemSelectAll = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                roomManagerActivity.onViewClicked(view2);
            }
        });
        roomManagerActivity.mTbBack = Utils.findRequiredViewAsType(view, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        roomManagerActivity.mTbLeftMenu = Utils.findRequiredViewAsType(view, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
        roomManagerActivity.mRlEmpty = Utils.findRequiredViewAsType(view, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
        roomManagerActivity.mTvMyRoom = Utils.findRequiredViewAsType(view, R.id.tv_my_room, "field 'mTvMyRoom'", TextView.class);
        // item_sort, item_delete and item_cancel get click listeners but are not stored in
        // activity fields.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.item_sort, "method 'onViewClicked'");
        this.viewItemSort = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                roomManagerActivity.onViewClicked(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.item_delete, "method 'onViewClicked'");
        this.viewItemDelete = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                roomManagerActivity.onViewClicked(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.item_cancel, "method 'onViewClicked'");
        this.viewItemCancel = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                roomManagerActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        RoomManagerActivity roomManagerActivity = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (roomManagerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        roomManagerActivity.rvRoom = null;
        roomManagerActivity.mTbMenu = null;
        roomManagerActivity.mLlBottomMenu = null;
        roomManagerActivity.mItemSelectAll = null;
        roomManagerActivity.mTbBack = null;
        roomManagerActivity.mTbLeftMenu = null;
        roomManagerActivity.mRlEmpty = null;
        roomManagerActivity.mTvMyRoom = null;
        // Each anonymous listener captures the activity, so removing the listeners stops these
        // views from keeping the activity alive.
        this.viewTbMenu.setOnClickListener(null);
        this.viewTbMenu = null;
        this.viewItemSelectAll.setOnClickListener(null);
        this.viewItemSelectAll = null;
        this.viewItemSort.setOnClickListener(null);
        this.viewItemSort = null;
        this.viewItemDelete.setOnClickListener(null);
        this.viewItemDelete = null;
        this.viewItemCancel.setOnClickListener(null);
        this.viewItemCancel = null;
    }
}
