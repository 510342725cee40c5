/*
 * Binds the views of a HomeDetailsActivity into its fields by resource ID and sends taps on five
 * of them to the activity's handler methods. The constructor looks up each view and casts it to
 * the field's type. Each clickable view is also kept in a private field so that unbind() can later
 * detach its listener. rv and mSiHomeLocation get no listeners. unbind() may run only once: it
 * clears the target's fields and listeners, and a second call throws.
 */
package com.dradafen.iot.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class HomeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a repeated unbind is detected.
     */
    private HomeDetailsActivity target;

    private View homeNameView;
    private View roomMgrView;
    private View deleteView;
    private View icon1View;
    private View qrcodeView;

    /**
     * Uses the window's decor view as the root for every lookup, so the activity's content view
     * must already be set or the required-view lookups fail.
     */
    public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeDetailsActivity_ViewBinding(final HomeDetailsActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        // The description string only appears in the error raised when no view with this ID
        // exists; a required lookup never hands back null.
        view = Utils.findRequiredView(source, R.id.si_home_name, "field 'mSiHomeName' and method 'onViewHomeNameClicked'");
        target.mSiHomeName = Utils.castView(view, R.id.si_home_name, "field 'mSiHomeName'", SettingItem.class);
        homeNameView = view;
        // A debouncing listener, so a rapid double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewHomeNameClicked();
            }
        });
        // The location item is bound for display only and gets no click handler.
        target.mSiHomeLocation = Utils.findRequiredViewAsType(source, R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.si_room_mgr, "field 'mSiRoomMgr' and method 'onViewRoomMgrClicked'");
        target.mSiRoomMgr = Utils.castView(view, R.id.si_room_mgr, "field 'mSiRoomMgr'", SettingItem.class);
        roomMgrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewRoomMgrClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_icon1, "field 'mItemIcon1' and method 'onViewClickedAdd'");
        target.mItemIcon1 = Utils.castView(view, R.id.item_icon1, "field 'mItemIcon1'", ImageView.class);
        icon1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.si_home_qrcode, "field 'mSiHomeQrcode' and method 'onViewQRClicked'");
        target.mSiHomeQrcode = Utils.castView(view, R.id.si_home_qrcode, "field 'mSiHomeQrcode'", SettingItem.class);
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewQRClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomeDetailsActivity target = this.target;
        // Guards against a second unbind; the target reference doubles as the bound or unbound
        // flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mSiHomeName = null;
        target.mSiHomeLocation = null;
        target.mSiRoomMgr = null;
        target.mBtnDelete = null;
        target.mItemIcon1 = null;
        target.mSiHomeQrcode = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold listeners that reference the activity.
        homeNameView.setOnClickListener(null);
        homeNameView = null;
        roomMgrView.setOnClickListener(null);
        roomMgrView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        icon1View.setOnClickListener(null);
        icon1View = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
