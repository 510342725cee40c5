/*
 * Checks the frame format the fff0 locks use, through CommandUtils. A frame is 20 bytes. The first
 * 16 are one AES-ECB block holding a command of up to 15 bytes plus an XOR check byte, and the
 * last 4 are a clear extension that the check also covers. The helper reply builds such frames so
 * the parsing side can be fed lock replies. Further tests cover keys split across the command tail
 * and the extension, the identity-check results, the lock's time base, and how SunLock maps status
 * bytes to SDK codes.
 */
package com.brarolia.library.Sun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarolia.library.utils.TimeUtils;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.GregorianCalendar;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame rules of the fff0 locks that every lock job rests on. */
@RunWith(RobolectricTestRunner.class)
public class FrameCodecTest {
    /**
     * Two distinct 16-byte keys for AES-128; OTHER shows that a frame read under the wrong key
     * fails its check.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] OTHER = "fedcba9876543210".getBytes();

    /** A reply as a lock builds it: command + check encrypted, then the clear extension. */
    private static byte[] reply(byte[] command, byte[] ext, byte[] key) throws Exception {
        // The command is padded with zeros to 16 bytes, and byte 15 becomes the XOR of bytes 0 to
        // 14 and the four extension bytes. For example, command {02 01 01} with a zero extension
        // gives a check of 02.
        byte[] block = Arrays.copyOf(command, 16);
        byte check = 0;
        for (int i = 0; i < 15; i++) {
            check ^= block[i];
        }
        for (byte b : ext) {
            check ^= b;
        }
        block[15] = check;
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // copyOf pads the encrypted block to 20 bytes, and the extension (which must be 4 bytes)
        // is copied over the padding.
        byte[] frame = Arrays.copyOf(cipher.doFinal(block), 20);
        System.arraycopy(ext, 0, frame, 16, 4);
        return frame;
    }

    @Test
    public void aCommandFrameRoundTripsOnlyUnderItsKeyAndIntact() {
        CommandUtils codec = new CommandUtils();
        byte[] frame = codec.createCommandData(SunConstant.COMMAND_GET_LOCK_STATE, KEY);
        assertEquals(20, frame.length);
        byte[] parsed = codec.parseCommandData(frame, KEY);
        assertArrayEquals(SunConstant.COMMAND_GET_LOCK_STATE, parsed);
        assertTrue(codec.checkData(frame, parsed));

        assertFalse(codec.checkData(frame, codec.parseCommandData(frame, OTHER)));
        byte[] tampered = frame.clone();
        // Byte 18 is in the clear extension, but it is part of the check, so flipping one bit
        // fails the frame.
        tampered[18] ^= 1;
        assertFalse(codec.checkData(tampered, codec.parseCommandData(tampered, KEY)));
        // A frame one byte short fails its check.
        assertFalse(codec.checkData(Arrays.copyOf(frame, 19), codec.parseCommandData(Arrays.copyOf(frame, 19), KEY)));
    }

    @Test
    public void keysAndListsSpanTheCommandTailAndTheExtension() throws Exception {
        CommandUtils codec = new CommandUtils();
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) (0xA0 + i);
        }
        byte[] command = new byte[15];
        command[0] = 0x02;
        command[1] = 0x01;
        command[2] = 1;
        // The command carries type 02 01 and the value 1, then the key's first 12 bytes in bytes 3
        // to 14. The last 4 key bytes travel in the extension: 12 + 4 = 16.
        System.arraycopy(key, 0, command, 3, 12);
        byte[] frame = reply(command, Arrays.copyOfRange(key, 12, 16), KEY);
        byte[] parsed = codec.parseCommandData(frame, KEY);
        assertTrue(codec.checkData(frame, parsed));
        // Both getAesKey and getParseData join those two parts back into the whole 16-byte key.
        assertArrayEquals(key, codec.getAesKey(frame, parsed));
        assertArrayEquals(key, codec.getParseData(frame, parsed));
    }

    @Test
    public void theIdentityCheckYieldsTheSessionKeyOrTheLocksRefusal() throws Exception {
        CommandUtils codec = new CommandUtils();
        // The request checkPermission builds decrypts to a command starting 0x01 with the given
        // number, 3, in byte 1.
        byte[] check = codec.parseCommandData(codec.checkPermission(KEY, (byte) 3), KEY);
        assertEquals(0x01, check[0]);
        assertEquals(3, check[1]);

        byte[] session = new byte[16];
        Arrays.fill(session, (byte) 0x5C);
        byte[] accepted = new byte[15];
        accepted[0] = 0x01;
        // An accepted reply has 0x01 and a zero byte 1, and carries the session key split 12 + 4
        // like the key above.
        System.arraycopy(session, 0, accepted, 3, 12);
        byte[] frame = reply(accepted, Arrays.copyOfRange(session, 12, 16), KEY);
        assertEquals(0, codec.isAccessConfirm(frame));
        assertArrayEquals(session, codec.parseAesKey(frame));

        byte[] refused = new byte[20];
        refused[0] = 0x01;
        refused[1] = (byte) 0xFF;
        // A refusal is 20 bytes read in the clear: byte 1 is 0xFF and byte 2 carries the code,
        // -16, which comes back as is.
        refused[2] = -16;
        assertEquals(-16, codec.isAccessConfirm(refused));
        // The right content encrypted under the wrong key fails its check and gives -14; a 16-byte
        // frame gives -34.
        assertEquals(-14, codec.isAccessConfirm(reply(accepted, new byte[4], OTHER)));
        assertEquals(-34, codec.isAccessConfirm(new byte[16]));
    }

    @Test
    public void lockTimeCountsSecondsFromTheLockEpoch() {
        // The epoch is midnight on 1 January 2000 at GMT+08:00, so that instant counts as 0.
        GregorianCalendar epoch = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
        epoch.clear();
        epoch.set(2000, 0, 1, 0, 0, 0);
        assertEquals(0, TimeUtils.getUTCTimes(epoch.getTimeInMillis()));
        // One day plus 999 ms still gives 86400, so the milliseconds are dropped rather than
        // rounded.
        assertEquals(86400, TimeUtils.getUTCTimes(epoch.getTimeInMillis() + 86400999L));
    }

    @Test
    public void lockStatusBytesMapToSdkCodes() {
        SunLock lock = new SunLock();
        assertEquals(-100, lock.getErrorCode((byte) 0x01));
        assertEquals(-101, lock.getErrorCode((byte) 0x09));
        assertEquals(-131, lock.getErrorCode((byte) 0x84));
        // 0x7F, unlike the three statuses above, maps to -116.
        assertEquals(-116, lock.getErrorCode((byte) 0x7F));
    }
}
