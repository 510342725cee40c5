/*
 * Computes an 8-bit CRC behind the java.util.zip.Checksum interface. A 256-entry lookup table is
 * built once in the static block. Each update folds bytes into crc, getValue reads its low byte,
 * and reset puts crc back to initialValue, which is 0.
 */
package app.net.body;

import java.util.zip.Checksum;

public class Crc8Checksum implements Checksum {
    public short crc;
    public final short initialValue;
    public static final short[] crcTable = new short[256];

    static {
        // 0x8C is the bit-reversed form of polynomial 0x31, so each entry is built by shifting
        // right; for example, entry 1 works out to 0x5E.
        final short generator = 0x8C;
        for (int i = 0; i < 256; i++) {
            int currByte = i;
            for (int j = 0; j < 8; j++) {
                boolean oddParity = ((currByte & 0x01) != 0);
                currByte >>>= 1;
                if (oddParity) {
                    currByte = currByte ^ generator;
                }
            }
            crcTable[i] = (short) (currByte);
        }
    }

    public Crc8Checksum() {
        initialValue = 0;
        crc = initialValue;
    }

    public void updateBytes(byte[] b) {
        update(b, 0, b.length);
    }

    @Override
    public long getValue() {
        return crc & 0xff;
    }

    @Override
    public void reset() {
        crc = initialValue;
    }

    @Override
    public void update(int b) {
        update(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void update(byte[] b, int off, int len) {
        for (int i = 0; i < len; i++) {
            byte currentByte = b[(off + i)];
            // Only the low byte of crc feeds the table index, and getValue masks to 0xff, so bits
            // pushed above bit 7 by crc << 8 never reach the result.
            crc = (short) (crcTable[((currentByte ^ crc) & 0xff)] ^ (crc << 8));
        }
    }
}
