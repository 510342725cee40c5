package app.net.esptouch.packet;

import app.net.body.Crc8Checksum;

/**
 * One byte of EspTouch data at its index, as three 2-byte codes: the high halves of its CRC and
 * value, the index, then the low halves.
 */
public class EspTouchPacket {

    public final char value;
    public final int index;

    public EspTouchPacket(char value, int index) {
        this.value = value;
        this.index = index;
    }

    public byte[] toBytes() {
        Crc8Checksum crc = new Crc8Checksum();
        crc.updateBytes(new byte[]{(byte) value, (byte) index});
        int check = (int) crc.getValue();
        return new byte[]{
                0x00, (byte) ((check & 0xf0) | (value >> 4 & 0x0f)),
                0x01, (byte) index,
                0x00, (byte) ((check << 4 & 0xf0) | (value & 0x0f))};
    }
}
