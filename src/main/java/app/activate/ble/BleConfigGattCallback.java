/*
 * Handles BLE connector events during provisioning. Once the service and both characteristics are
 * found, it negotiates an MTU before the Wi-Fi parameters go out; a configure result of 0 moves on
 * to the MQTT info, and the device's reply is parsed into a SetPwdResult. Missing GATT pieces lead
 * to a disconnect and a reconnect, while a failed receive ends activation with ERROR_MINUS_1.
 */
package app.activate.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import app.ble.connect.BleConnectCallback;
import app.ble.connect.BleConnector;
import app.ble.connect.scan.BleScanResult;
import app.util.ExecutorProvider;
import app.net.body.RequestBodyUtil;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;

import java.util.List;

public class BleConfigGattCallback extends BleConnectCallback {
    public final BleDeviceActivator owner;

    public BleConfigGattCallback(BleDeviceActivator owner) {
        this.owner = owner;
    }

    @Override
    public void onScan(BleConnector connector, int state, List<BleScanResult> obj) {
    }

    @Override
    public void onServicesFound(BleConnector connector, BluetoothGatt gatt, BluetoothGattService service
            , BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {

        // Service, write characteristic and notify characteristic are all required; any one
        // missing disconnects and asks the owner to reconnect.
        boolean success = true;
        if (service == null) {
            success = false;
        }
        if (write == null) {
            success = false;
        }
        if (notify == null) {
            success = false;
        }
        if (!success) {
            gatt.disconnect();
            owner.retryConnect();
            return;
        }
        boolean request = false;
        int mtu = 128;
        //发送最大数据：128-3=125字节
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                && Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
            //Android 10 的三星设备使用默认mtu
            mtu = 23;
        }
        // requestMtu exists from API 21; an Android 10 Samsung phone asks for 23, others for 128,
        // and an MTU of 23 leaves 20 bytes of payload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request = gatt.requestMtu(mtu);
        }
        // If no request went out or it was refused, the payload size drops to 20 bytes and sending
        // starts here; otherwise this method sends nothing, and BleGattCallback.onMtuChanged calls
        // sendWifiParams.
        if (!request) {
            connector.setMtu(20);
            owner.sendWifiParams();
        }

    }

    @Override
    public void onStateChanged(BleConnector connector, int state) {

    }

    /**
     * The device took the Wi-Fi settings (status 0): it is next given its id, owner and broker.
     */
    @Override
    public void onConfigureResult(BleConnector connector, int status) {
        if (status == 0) {
            owner.sendMqttInfo();
        }
    }

    @Override
    public void onReceive(BleConnector connector, int code, byte[] value) {
        // Code 0 means data arrived: progress stage 1 is reported on the executor, then the bytes
        // are decoded with the default charset and passed to onConfigResult.
        boolean success = code == 0;
        if (success) {
            //connect 模式下收到数据时连接成功。
            ExecutorProvider.INSTANCE.getExecutor().execute(new ConnectSuccessRunnable(this));
            String data = new String(value);
            SetPwdResult result = RequestBodyUtil.parseSetPwdResult(data);
            owner.onConfigResult(result);
        } else {
            // Any other code is reported as a receive timeout and ends the session.
            owner.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "接收蓝牙数据超时");
            owner.stopped.set(true);
            owner.stopActivate();
        }


    }
}
