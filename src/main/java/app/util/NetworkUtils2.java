/*
 * Reports whether the device has an active network in the CONNECTED state; a missing
 * ConnectivityManager or no active network both count as not connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) return false;
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info == null) return false;
        // Any state other than CONNECTED, such as CONNECTING, gives false.
        return (info.getState() == NetworkInfo.State.CONNECTED);
    }

}
