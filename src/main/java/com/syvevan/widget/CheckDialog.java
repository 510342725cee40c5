/*
 * Runs a staged environment check when shown, with an animated CheckView running while three
 * checks go one per second: Bluetooth enabled, a location provider enabled and network connected.
 * Each check swaps its checking label for a status icon and shows a suggestion line when the check
 * fails. The last check also stops the animation and marks the check complete. The buttons either
 * dismiss and hand off to IntentWrapper.whiteListMatters, or stop the animation and close.
 */
package com.syvevan.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.dradafen.iot.R;
import com.syvevan.utils.IntentWrapper;

public class CheckDialog extends Dialog {

    Context mContext;
    BluetoothAdapter mBluetoothAdapter;

    /**
     * The handler uses the looper of the thread that built the dialog, so the delayed checks run
     * on that thread and can touch views.
     */
    Handler mHandler = new Handler();

    @BindView(R.id.check_view) CheckView mCheckView;

    @BindView(R.id.tv_check_status) TextView mCheckStatus;

    @BindView(R.id.tv_bluetooth_checking) TextView mBluetoothChecking;
    @BindView(R.id.iv_bluetooth_status) ImageView mBluetoothStatus;
    @BindView(R.id.tv_bluetooth_suggest) TextView mBluetoothSuggest;

    @BindView(R.id.tv_location_checking) TextView mLocationChecking;
    @BindView(R.id.iv_location_status) ImageView mLocationStatus;
    @BindView(R.id.tv_location_suggest) TextView mLocationSuggest;

    @BindView(R.id.tv_network_checking)  TextView mNetworkChecking;
    @BindView( R.id.iv_network_status) ImageView mNetworkStatus;
    @BindView(R.id.tv_network_suggest) TextView mNetworkSuggest;

    public CheckDialog(@NonNull Context context) {
        super(context, R.style.dialog_theme);
        this.mContext = context;
        // getDefaultAdapter returns null on a device without Bluetooth, and the first check treats
        // that the same as Bluetooth being off.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_layout);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        // The animation starts with the checks and stops either in the 3000 ms check or in close.
        mCheckView.startCheck();

        // The checks are staggered at 1000, 2000 and 3000 ms after onCreate, and each reads the
        // state at the moment it runs, not when the dialog opened.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothChecking.setVisibility(View.GONE);
                mBluetoothStatus.setVisibility(View.VISIBLE);
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    mBluetoothStatus.setImageResource(R.drawable.ic_detection_error);
                    mBluetoothSuggest.setVisibility(View.VISIBLE);
                    mBluetoothSuggest.setText("请打开蓝牙开关，否则安途智能指纹锁将无法正常工作");
                } else {
                    mBluetoothStatus.setImageResource(R.drawable.ic_detection_complete);
                }
            }
        }, 1000);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLocationChecking.setVisibility(View.GONE);
                mLocationStatus.setVisibility(View.VISIBLE);
                if (!isLocationOpen()) {
                    mLocationStatus.setImageResource(R.drawable.ic_detection_error);
                    mLocationSuggest.setVisibility(View.VISIBLE);
                    mLocationSuggest.setText("请打开手机的定位服务，否则安途智能指纹锁将无法正常工作");
                } else {
                    mLocationStatus.setImageResource(R.drawable.ic_detection_complete);
                }
            }
        }, 2000);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNetworkChecking.setVisibility(View.GONE);
                mNetworkStatus.setVisibility(View.VISIBLE);
                if (!NetworkUtils.isConnected()) {
                    mNetworkStatus.setImageResource(R.drawable.ic_detection_error);
                    mNetworkSuggest.setVisibility(View.VISIBLE);
                    mNetworkSuggest.setText("请检查当前网络状态是否正常");
                } else {
                    mNetworkStatus.setImageResource(R.drawable.ic_detection_complete);
                }
                // Only this last check ends the animation, so close has to stop it itself when the
                // user leaves earlier.
                mCheckView.stopCheck();
                mCheckStatus.setText("检测完成");
            }
        }, 3000);
    }

    @OnClick(R.id.tv_go_set)
    public void goSet() {
        dismiss();
        // mContext must be an Activity here; the cast fails for any other Context.
        IntentWrapper.whiteListMatters((Activity) mContext, "为了给您更好的无钥匙体验，");
    }

    @OnClick(R.id.iv_close_dialog)
    public void close() {
        // Stops the CheckView's background loop before dismissing, since nothing else in this
        // dialog stops it when closed early.
        mCheckView.stopCheck();
        dismiss();
    }

    public static boolean hasLocationPermission(Context context) {
        // Checks coarse location permission for the calling process or this app; it does not test
        // whether location services are on.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled; for example,
     * GPS off with network on gives true.
     */
    private boolean isLocationOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        //gps定位
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //network 定位
        boolean isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGpsEnabled) {
            isOpen = true;
        } else {
            isOpen = isNetWorkEnabled;
        }

        return isOpen;
    }
}
