// Stand-in for the EZVIZ live view: no video; it names the camera and opens the app's camera
// settings screen (ICamera), and closes when the device is deleted.
package com.videogo.ui.realplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.EzvizApplication;
import com.videogo.ICamera;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZRealPlayActivity extends Activity implements EzvizApplication.DeviceListener {
    private int deviceId;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getIntExtra("DEVICE_ID", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        layout.addView(title);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(v -> openSettings());
        layout.addView(settings);
        setContentView(layout);
        showName();
        EzvizApplication.getInstance().addDeviceListener(this);
    }

    @Override
    protected void onDestroy() {
        EzvizApplication.getInstance().removeDeviceListener(this);
        super.onDestroy();
    }

    private void showName() {
        ICamera camera = EzvizApplication.getCamera();
        EZDeviceInfo deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        String name = camera != null ? camera.getDeviceName(deviceId) : null;
        if ((name == null || name.isEmpty()) && deviceInfo != null) {
            name = deviceInfo.getDeviceSerial();
        }
        title.setText(name);
    }

    private void openSettings() {
        ICamera camera = EzvizApplication.getCamera();
        if (camera == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", (EZDeviceInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO"));
        bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", (EZCameraInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO"));
        Intent intent = new Intent(this, camera.getDeviceSettingsClass());
        intent.putExtra("Bundle", bundle);
        intent.putExtra("DEVICE_ID", deviceId);
        startActivity(intent);
    }

    @Override
    public void onDeviceDeleted(int id) {
        if (id == deviceId) {
            runOnUiThread(this::finish);
        }
    }

    @Override
    public void onDeviceNameChanged(int id) {
        if (id == deviceId) {
            runOnUiThread(this::showName);
        }
    }
}
