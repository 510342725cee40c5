// Stand-in for HiPermission: lists the missing permissions in a dialog, then asks the system for them.
package me.weyye.hipermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private final Context mContext;
    private List<PermissionItem> mItems = new ArrayList<>();
    private int mStyle;

    private HiPermission(Context context) {
        this.mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.mItems = items;
        return this;
    }

    /** The dialog's theme. */
    public HiPermission style(int style) {
        this.mStyle = style;
        return this;
    }

    /** Calls onFinish at once when every permission is held; otherwise shows the dialog first. */
    public void checkMutiPermission(final PermissionCallback callback) {
        final List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : mItems) {
            if (ContextCompat.checkSelfPermission(mContext, item.Permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        // Unlike HiPermission, which starts its own activity to ask and so works from any Context,
        // this stub needs a FragmentActivity and throws for anything else.
        if (!(mContext instanceof FragmentActivity)) {
            throw new IllegalArgumentException("HiPermission needs a FragmentActivity to ask for permissions");
        }
        final FragmentActivity activity = (FragmentActivity) mContext;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, 0);
        for (PermissionItem item : missing) {
            TextView row = new TextView(activity);
            row.setText(item.PermissionName);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(item.PermissionIconRes, 0, 0, 0);
            row.setCompoundDrawablePadding(padding / 2);
            row.setPadding(0, padding / 4, 0, padding / 4);
            list.addView(row);
        }
        new AlertDialog.Builder(activity, mStyle)
                .setTitle("The app needs these permissions")
                .setView(list)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClose();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionFragment.request(activity, missing, callback);
                    }
                })
                .show();
    }
}
