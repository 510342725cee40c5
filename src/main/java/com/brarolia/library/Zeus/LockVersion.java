/*
 * Holds five lock identification values (protocol_type, protocol_version, scene, group_id and
 * org_id) in a plain mutable holder with a getter and setter for each. Nothing is validated: any
 * byte or short value is kept exactly as given and can be replaced at any time. toString renders
 * all five as one comma-separated line.
 */
package com.brarolia.library.Zeus;

class LockVersion {
    /**
     * Java bytes are signed, so a wire value above 0x7F comes back negative from the getter; mask
     * it with 0xFF to read it unsigned.
     */
    private byte protocol_type;
    private byte protocol_version;
    private byte scene;
    /**
     * A short holds -32768 to 32767, so an unsigned 16-bit id above 32767 is stored as its
     * negative two's-complement form.
     */
    private short group_id;
    private short org_id;

    public LockVersion(byte protocol_type, byte protocol_version, byte scene, short group_id, short org_id) {
        this.protocol_type = protocol_type;
        this.protocol_version = protocol_version;
        this.scene = scene;
        this.group_id = group_id;
        this.org_id = org_id;
    }

    public byte getProtocol_type() {
        return protocol_type;
    }

    public void setProtocol_type(byte protocol_type) {
        this.protocol_type = protocol_type;
    }

    public byte getProtocol_version() {
        return protocol_version;
    }

    public void setProtocol_version(byte protocol_version) {
        this.protocol_version = protocol_version;
    }

    public byte getScene() {
        return scene;
    }

    public void setScene(byte scene) {
        this.scene = scene;
    }

    public short getGroup_id() {
        return group_id;
    }

    public void setGroup_id(short group_id) {
        this.group_id = group_id;
    }

    public short getOrg_id() {
        return org_id;
    }

    public void setOrg_id(short org_id) {
        this.org_id = org_id;
    }

    @Override
    public String toString() {
        // Each field prints as a signed number, so byte 0xFF prints as -1 and short 0x8000 as
        // -32768.
        // The fields are joined by commas in constructor order: type, version, scene, group, org.
        return protocol_type + "," + protocol_version + "," + scene + "," + group_id + "," + org_id;
    }
}
