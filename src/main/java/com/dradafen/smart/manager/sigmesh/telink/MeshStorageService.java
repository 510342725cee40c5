/*
 * Turns a MeshStorage of hex strings into a new Mesh of bytes and ints, and packs a gateway's keys
 * and nodes into a MeshStorage. importExternal takes keys, IV index, nodes and groups from the
 * storage but copies the phone's UUID, address range and model list from the current Mesh, then
 * lifts pvIndex to the highest address any imported node occupies. hexToBytes is the hex decoder
 * both keys and device keys go through.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.NodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the phone's Mesh and the MeshStorage the cloud and gateways hand out.
 */
public class MeshStorageService {

    /**
     * One shared instance; the class has no instance fields, so every caller can use the same
     * object.
     */
    public static final MeshStorageService instance = new MeshStorageService();

    /**
     * A new Mesh with the keys, IV index, nodes and groups of the storage. The phone's own
     * identity (UUID, address range, models) is kept from the current mesh; its address is the
     * storage's when the storage names one.
     */
    public Mesh importExternal(MeshStorage storage, Mesh current) {
        Mesh mesh = new Mesh();
        mesh.networkKey = hexToBytes(storage.netKey);
        mesh.netKeyIndex = storage.netKeyIndex;
        mesh.appKey = hexToBytes(storage.appKey);
        mesh.appKeyIndex = storage.appKeyIndex;
        // Parsed as a long and then cast, so an eight-digit IV index above 7FFFFFFF still fits in
        // the int, e.g. "80000001" becomes -2147483647; a null string gives 0.
        mesh.ivIndex = storage.ivIndex == null ? 0 : (int) Long.parseLong(storage.ivIndex, 16);
        mesh.provisionerUUID = current.provisionerUUID;
        mesh.unicastRange = current.unicastRange;
        mesh.selectedModels = current.selectedModels;
        // A provisionerAddress of zero or below means the storage names none, so the current
        // mesh's address is kept.
        mesh.localAddress = storage.provisionerAddress > 0 ? storage.provisionerAddress : current.localAddress;
        // pvIndex starts at the phone's own address, so that address counts as given out even with
        // no nodes.
        mesh.pvIndex = mesh.localAddress;
        if (storage.nodes != null) {
            for (MeshStorage.Node node : storage.nodes) {
                DeviceInfo device = new DeviceInfo();
                device.macAddress = node.macAddress;
                // unicastAddress must be hex digits; null or non-hex text throws
                // NumberFormatException and ends the whole import.
                device.meshAddress = Integer.parseInt(node.unicastAddress, 16);
                device.elementCnt = node.elementCnt;
                device.deviceKey = hexToBytes(node.deviceKey);
                NodeInfo nodeInfo = new NodeInfo();
                nodeInfo.nodeAdr = device.meshAddress;
                nodeInfo.elementCnt = device.elementCnt;
                nodeInfo.deviceKey = device.deviceKey;
                device.nodeInfo = nodeInfo;
                mesh.devices.add(device);
                // A node uses elementCnt addresses from its unicast one: a node at 0x0002 with 3
                // elements takes 2 to 4, so pvIndex becomes at least 4.
                mesh.pvIndex = Math.max(mesh.pvIndex, device.meshAddress + device.elementCnt - 1);
            }
        }
        if (storage.groups != null) {
            for (MeshStorage.Group g : storage.groups) {
                Group group = new Group();
                group.name = g.name;
                // Group addresses are hex too, e.g. "C001" gives 49153.
                group.address = Integer.parseInt(g.address, 16);
                mesh.groups.add(group);
            }
        }
        return mesh;
    }

    /**
     * The storage a gateway's mesh keys and nodes describe.
     */
    public MeshStorage meshToJson2(String appKey, String netKey, String ivIndex, int provisionerAddress, List<MeshStorage.Node> nodes) {
        MeshStorage storage = new MeshStorage();
        storage.appKey = appKey;
        storage.netKey = netKey;
        storage.ivIndex = ivIndex;
        storage.provisionerAddress = provisionerAddress;
        // A null list becomes empty; netKeyIndex, appKeyIndex and groups keep the MeshStorage
        // defaults of 0 and an empty list.
        storage.nodes = nodes == null ? new ArrayList<MeshStorage.Node>() : nodes;
        return storage;
    }

    static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Two hex digits make one byte, e.g. "0A1B" gives {0x0A, 0x1B}; with an odd length the
        // last digit is not read.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
