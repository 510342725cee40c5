// Stand-in for githang StatusBarCompat: the status bar's height from the system's dimension.
package com.githang.statusbar;

import android.content.Context;

public final class StatusBarTools {

    private StatusBarTools() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
