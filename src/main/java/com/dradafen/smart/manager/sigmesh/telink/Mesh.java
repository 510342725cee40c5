package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.SigMeshModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This phone's view of its SIG mesh: the keys and IV index, its own address, the provisioned
 * nodes and the groups. Kept in the file "telink_sig_mesh".
 */
public class Mesh implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String STORAGE_NAME = "telink_sig_mesh";

    public byte[] networkKey;
    public int netKeyIndex;
    public byte[] appKey;
    public int appKeyIndex;
    public int ivIndex;
    public int ivUpdateFlag;
    public int localAddress;
    /**
     * The highest unicast address given out so far.
     */
    public int pvIndex;
    public String provisionerUUID;
    public AddressRange unicastRange;
    public List<SigMeshModel> selectedModels = new ArrayList<>();
    public List<DeviceInfo> devices = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();

    public DeviceInfo getDeviceByMeshAddress(int meshAddress) {
        for (DeviceInfo device : devices) {
            if (device.meshAddress == meshAddress) {
                return device;
            }
        }
        return null;
    }

    public DeviceInfo getDeviceByMacAddress(String macAddress) {
        for (DeviceInfo device : devices) {
            if (device.macAddress != null && device.macAddress.equalsIgnoreCase(macAddress)) {
                return device;
            }
        }
        return null;
    }

    public boolean removeDeviceByMeshAddress(int meshAddress) {
        Iterator<DeviceInfo> iterator = devices.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().meshAddress == meshAddress) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the device, replacing one at the same mesh address.
     */
    public void insertDevice(DeviceInfo device) {
        removeDeviceByMeshAddress(device.meshAddress);
        devices.add(device);
    }

    public synchronized boolean saveOrUpdate(Context context) {
        return FileSystem.writeAsObject(context, STORAGE_NAME, this);
    }
}
