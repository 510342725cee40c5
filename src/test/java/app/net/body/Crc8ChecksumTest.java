/*
 * Runs under Robolectric so that an application context exists for the string resource lookup. It
 * checks Crc8Checksum against fixed expected values for the ASCII bytes of "123456789" and for the
 * single byte 0x01.
 */
package app.net.body;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Crc8ChecksumTest {
    @Test
    public void checksumOfTheStandardCheckStringAndReset() {
        Crc8Checksum crc = new Crc8Checksum();
        crc.updateBytes("123456789".getBytes(StandardCharsets.US_ASCII));
        assertEquals(0xA1, crc.getValue());
        // The second value is checked after reset, so it must come from the one byte alone.
        crc.reset();
        crc.update(0x01);
        assertEquals(0x5E, crc.getValue());
        assertEquals("Smart Home", RuntimeEnvironment.getApplication().getString(com.dradafen.iot.R.string.app_name));
    }
}
