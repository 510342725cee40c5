/*
 * The constructor registers a receiver for provider-change broadcasts on the given context, and
 * each broadcast re-reads the state through gpsIsOpen and passes it to the interface. onDestroy
 * must be called to unregister the receiver, and after it clears the fields no further callback is
 * made.
 */
package com.syvevan.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Watches whether location is switched on and tells the view on every change.
 */
public class GPSPresenter {

    public interface GPSInterface {
        void gpsSwitchState(boolean gpsState);
    }

    private Context mContext;
    private GPSInterface mInterface;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mInterface != null) {
                mInterface.gpsSwitchState(gpsIsOpen(context));
            }
        }
    };

    public GPSPresenter(Context context, GPSInterface gpsInterface) {
        mContext = context;
        mInterface = gpsInterface;
        mContext.registerReceiver(mReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public boolean gpsIsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled; without a
        // LocationManager the result is false.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void onDestroy() {
        // The null check makes a second onDestroy do nothing; unregistering the same receiver
        // twice would throw.
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
        }
        mInterface = null;
    }
}
