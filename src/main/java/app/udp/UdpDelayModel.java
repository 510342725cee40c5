/*
 * A Delayed entry tied to a device id that expires 60 seconds after it is created. Its expiry is
 * measured on the nanoTime clock. Equality and hashing use the device id alone, while ordering
 * uses the expiry time.
 */
package app.udp;

import com.dradafen.smart.bean.request.DeviceScanInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import app.util.StringUtil;

public class UdpDelayModel implements Delayed {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public int deviceId;
    public DeviceScanInfo deviceInfo;
    public long lastReceiveTime;
    /**
     * nanoTime-based deadline, equal to lastReceiveTime plus 60000 ms in nanoseconds.
     */
    public long removeTime;


    @Override
    public int compareTo(Delayed o) {
        // Sorts by removeTime, earliest first; any other Delayed type sorts after this one.
        if (this == o){
            return 0;
        }
        if (o instanceof UdpDelayModel) {
            UdpDelayModel udpModel = (UdpDelayModel)o;
            if (this.removeTime <= udpModel.removeTime){
                return this.removeTime == udpModel.removeTime?0:-1;
            }else {
                return 1;
            }
        }else{
            return 1;
        }
    }


    public UdpDelayModel(int deviceId,DeviceScanInfo deviceScanInfo){
        this.deviceId = deviceId;
        this.deviceInfo = deviceScanInfo;
        this.lastReceiveTime = System.nanoTime();
        this.removeTime = lastReceiveTime + TimeUnit.NANOSECONDS.convert(60000, TimeUnit.MILLISECONDS);
    }

    @Override
    public long getDelay(TimeUnit timeUnit) {
        // Goes negative once expired; 45 seconds after creation, getDelay(SECONDS) returns 15.
        return timeUnit.convert(this.removeTime - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        // Only deviceId is compared, so a fresh model for the same device equals an older one
        // regardless of its times.
        if (UdpDelayModel.class == obj.getClass()) {
            UdpDelayModel udpModel = (UdpDelayModel)obj;
            return this.deviceId == udpModel.deviceId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return deviceId;
    }

    @Override
    public String toString() {
        // Converts the nanoTime values to wall-clock text by offsetting the current time by their
        // distance from now.
        return StringUtil.newBuilder("UDPDelayModel{")
                .append(", did=").append(deviceId)
                .append(", lastReceiverTime=").append(lastReceiveTime)

                .append(", lastReceiverTime=").append(dateFormat.format(System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - lastReceiveTime)))
                .append(", removeTime=").append(removeTime)
                .append(", removeTime=").append(dateFormat.format(System.currentTimeMillis() + TimeUnit.NANOSECONDS.toMillis(removeTime - System.nanoTime())))
                .append('}')
                .toString();
    }
}
