// Stand-in for a BLE smart lock of the fff0 protocol (a device): it advertises through
// Robolectric's BluetoothLeScanner shadow, accepts GATT connections through the BluetoothDevice and
// BluetoothGatt shadows, and answers the lock SDK's frames with the lock's own state.
package stub.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * One lock. Frames are 20 bytes: AES/ECB(key, command[15] + check) then 4 clear extension bytes,
 * check being the XOR of the 15 command bytes and the extension. The first frame of a connection
 * is the identity check (01 type, under the factory key or a stored key); the lock answers it
 * with a fresh session key, and every later frame is a command under that key. Card and
 * fingerprint notices go out in clear on fff3.
 */
public class SunLockDevice {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID REPLY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTICE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Company id of the advertisement block the SDK reads. */
    public static final int MANUFACTURER_ID = 0x0A5E;
    /** Lock clock epoch, 2000-01-01 00:00 UTC+8, in Unix seconds. */
    static final long EPOCH = 946656000L;

    public static final int KEY_PASSWORD = 0;
    public static final int KEY_FINGERPRINT = 1;
    public static final int KEY_CARD = 2;

    private final SecureRandom random = new SecureRandom();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final String mac;
    public final String name;
    /** Version "2" is a parking lock. */
    public final int version;
    public final boolean business;
    private final byte[] factoryKey;

    // lock state
    public boolean settingMode = true;
    public int battery = 87;
    public boolean normalOpen;
    public boolean electronicLock;
    public boolean openTone = true;
    public boolean antiLockAlarm;
    public boolean parkRaised = true;
    public int unlockCount;
    /** The admin password (F5 11), and how long the lock lets a gateway add it (F5 13). */
    public String adminPassword;
    public int gatewayAddable;
    public long clockOffset;
    public final Map<Integer, byte[]> adminKeys = new LinkedHashMap<>();
    /** key type → (key code → password digits, "" for cards and fingerprints). */
    public final Map<Integer, Map<Integer, String>> keys = new LinkedHashMap<>();
    public final List<byte[]> log = new ArrayList<>();
    private int logBase = 1;
    private int fingerprintPresses = -1;
    private boolean cardMode;
    private byte[] pendingNotice;
    private int pendingType = -1;

    // connection state
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattService service;
    private byte[] sessionKey;
    private byte[] presentedKey;
    /** Seconds a link stays idle before the lock ends it: a few, or what the app sets for the link (07 04). */
    private int idleSeconds;
    private final Runnable endLink = () -> shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());

    public SunLockDevice(String mac, String name, int version, byte[] factoryKey, boolean business) {
        this.mac = mac;
        this.name = name;
        this.version = version;
        this.factoryKey = factoryKey;
        this.business = business;
        for (int type = 0; type < 3; type++) {
            keys.put(type, new LinkedHashMap<>());
        }
    }

    /** Switches Bluetooth on and starts advertising: the next scan finds this lock. */
    public void powerOn(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        Air.around(shadowOf(adapter.getBluetoothLeScanner())).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60, 0L));
    }

    /** Stops advertising (the lock sleeps until its panel is touched): the next scan does not find it. */
    public void powerOff(Context context) throws ReflectiveOperationException {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        Field heard = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
        heard.setAccessible(true);
        ((Air) heard.get(Air.around(shadowOf(adapter.getBluetoothLeScanner())))).forget(mac);
    }

    /**
     * What the radio hears, in place of the scanner shadow's own results (which its startScan hands to
     * the app inside the call): a radio reports what it hears later, on its own turn of the main loop,
     * once startScan has returned, and only to a scan still running then.
     */
    private static class Air extends HashSet<ScanResult> {
        private final ShadowBluetoothLeScanner scanner;
        private final Handler handler = new Handler(Looper.getMainLooper());

        private Air(ShadowBluetoothLeScanner scanner) {
            this.scanner = scanner;
        }

        /** Puts the air around the scanner, once (the locks in range share one scanner). */
        static ShadowBluetoothLeScanner around(ShadowBluetoothLeScanner scanner) {
            try {
                Field heard = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
                heard.setAccessible(true);
                if (!(heard.get(scanner) instanceof Air)) {
                    heard.set(scanner, new Air(scanner));
                }
                return scanner;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        void forget(String mac) {
            for (Iterator<ScanResult> heard = super.iterator(); heard.hasNext(); ) {
                if (heard.next().getDevice().getAddress().equals(mac)) {
                    heard.remove();
                }
            }
        }

        /** Read only by startScan, right after it has added the new scan last (unless it was stopped meanwhile). */
        @Override
        public Iterator<ScanResult> iterator() {
            scanner.getActiveScans().stream().reduce((first, last) -> last).ifPresent(scan -> handler.post(() -> {
                if (scanner.getScanCallbacks().contains(scan.scanCallback())) {
                    super.iterator().forEachRemaining(r -> {
                        if (scan.scanFilters() == null || scan.scanFilters().stream().anyMatch(f -> f.matches(r))) {
                            scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, r);
                        }
                    });
                }
            }));
            return Collections.emptyIterator();
        }
    }

    byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(3);
        out.write(0x03);
        out.write(0xF0);
        out.write(0xFF);
        byte[] data = {0x5E, 0x0A, 2, (byte) version,
                (byte) ((settingMode ? 1 : 0) | (business ? 4 : 0)), 0x07, 1, 1, 1,
                (byte) random.nextInt(), (byte) random.nextInt(), 0, 0x12, 0x34};
        out.write(data.length + 1);
        out.write(0xFF);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        sessionKey = null;
        idleSeconds = 5;
        idle();
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        for (UUID uuid : new UUID[]{REPLY, NOTICE}) {
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            shadow.allowCharacteristicNotification(notify);
        }
        shadow.addDiscoverableService(service);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay());
        linkUp(shadow, Thread.currentThread());
    }

    /** The radio brings the link up later: once the caller's connectGatt has returned the gatt to the app. */
    private void linkUp(ShadowBluetoothGatt shadow, Thread caller) {
        if (Arrays.stream(caller.getStackTrace()).anyMatch(f -> f.getMethodName().equals("connectGatt"))) {
            handler.post(() -> linkUp(shadow, caller));
        } else {
            shadow.notifyConnection(mac);
        }
    }

    /** The radio link: every GATT event reaches the app later, on its own turn of the main loop. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                sessionKey = null;
            }
            handler.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue() == null ? new byte[0] : c.getValue().clone();
            handler.post(() -> app.onCharacteristicWrite(g, c, status));
            handler.post(() -> receive(frame));
        }
    }

    /** The link was used: the lock ends it after idleSeconds more without a frame. */
    private void idle() {
        handler.removeCallbacks(endLink);
        handler.postDelayed(endLink, idleSeconds * 1000L);
    }

    private void receive(byte[] frame) {
        idle();
        if (frame.length != 20) {
            return;
        }
        if (sessionKey == null) {
            identity(frame);
            return;
        }
        byte[] cmd = open(frame, sessionKey);
        if (cmd != null) {
            command(cmd);
        }
    }

    private void identity(byte[] frame) {
        List<byte[]> candidates = new ArrayList<>();
        candidates.add(factoryKey);
        candidates.addAll(adminKeys.values());
        for (byte[] key : candidates) {
            byte[] cmd = open(frame, key);
            if (cmd != null && cmd[0] == 0x01 && cmd[1] >= 1 && cmd[1] <= 3
                    && (cmd[1] == 3) == (key == factoryKey)) {
                presentedKey = key;
                byte[] session = new byte[16];
                random.nextBytes(session);
                byte[] reply = new byte[15];
                reply[0] = 0x01;
                System.arraycopy(session, 0, reply, 3, 12);
                notify(REPLY, seal(reply, Arrays.copyOfRange(session, 12, 16), key));
                sessionKey = session;
                return;
            }
        }
        byte[] refused = new byte[20];
        refused[0] = 0x01;
        refused[1] = (byte) 0xFF;
        refused[2] = -12;
        notify(REPLY, refused);
    }

    private void command(byte[] c) {
        int group = c[0] & 0xff;
        int sub = c[1] & 0xff;
        byte[] r = new byte[15];
        byte[] ext = new byte[4];
        r[0] = c[0];
        r[1] = c[1];
        if (group == 0x02 && sub == 0x01) {
            if (!settingMode || adminKeys.size() >= 16) {
                r[2] = 0x11;
            } else {
                int index = adminKeys.size() + 1;
                byte[] key = new byte[16];
                random.nextBytes(key);
                adminKeys.put(index, key);
                settingMode = false;
                r[2] = (byte) index;
                System.arraycopy(key, 0, r, 3, 12);
                System.arraycopy(key, 12, ext, 0, 4);
            }
        } else if (group == 0x03 && sub == 0x01) {
            long lockTime = ((c[2] & 0xffL) << 24) | ((c[3] & 0xff) << 16) | ((c[4] & 0xff) << 8) | (c[5] & 0xff);
            clockOffset = lockTime + EPOCH - System.currentTimeMillis() / 1000;
        } else if (group == 0x01 && sub == 0x04) {
            r[3] = (byte) battery;
        } else if (group == 0x01 && sub == 0x01) {
            unlockCount++;
            parkRaised = false;
            addLog(0, adminIndex(), KEY_PASSWORD, 0, "");
        } else if (group == 0x01 && sub == 0x02) {
            parkRaised = true;
        } else if (group == 0x07 && sub == 0x04) {
            idleSeconds = c[2] & 0xff;
            idle();
        } else if (group == 0xF5) {
            lockCommand(sub, c, r, ext);
        } else if (group == 0xF7 && sub == 0x00) {
            putInt(r, 3, logBase);
            putInt(r, 7, logBase + log.size() - 1);
        } else if (group == 0xF7 && sub == 0x01) {
            int code = (int) (((c[2] & 0xffL) << 24) | ((c[3] & 0xff) << 16) | ((c[4] & 0xff) << 8) | (c[5] & 0xff));
            int at = code - logBase;
            if (at < 0 || at >= log.size()) {
                r[2] = (byte) 0x84;
            } else {
                byte[] rec = log.get(at);
                System.arraycopy(rec, 0, r, 3, 12);
                System.arraycopy(rec, 12, ext, 0, 3);
            }
        } else {
            r[2] = 0x08;
        }
        notify(REPLY, seal(r, ext, sessionKey));
    }

    private void lockCommand(int sub, byte[] c, byte[] r, byte[] ext) {
        switch (sub) {
            case 0x01:
                putShort(r, 3, 0x0102);
                putShort(r, 5, 0x0103);
                putShort(r, 7, 0x0206);
                r[9] = 0x07;
                break;
            case 0x02:
                r[3] = (byte) battery;
                r[4] = (byte) ((normalOpen ? 1 : 0) | (electronicLock ? 2 : 0) | (antiLockAlarm ? 4 : 0));
                r[5] = (byte) (openTone ? 1 : 0);
                r[6] = (byte) (adminKeys.isEmpty() ? 0 : 2);
                break;
            case 0x03:
                normalOpen = c[2] == 1;
                break;
            case 0x04:
                electronicLock = c[2] == 1;
                break;
            case 0x05:
                openTone = c[2] == 1;
                break;
            case 0x12:
                antiLockAlarm = c[2] == 1;
                break;
            case 0x07: {
                String digits = hex(Arrays.copyOfRange(c, 3, 9)).replaceAll("f+$", "");
                if ((c[2] & 1) != 0) {
                    // an admin-flagged password is the admin password (logged as key 0)
                    adminPassword = digits;
                    addLog(2, 0, KEY_PASSWORD, 0, digits);
                } else if (keys.get(KEY_PASSWORD).containsValue(digits)) {
                    r[2] = (byte) 0x85;
                } else {
                    int code = store(KEY_PASSWORD, digits);
                    r[3] = (byte) code;
                }
                break;
            }
            case 0x08:
                cardMode = c[2] == 1;
                break;
            case 0x09:
                fingerprintPresses = c[2] == 1 ? 0 : -1;
                r[3] = 4;
                break;
            case 0x0A: {
                int type = c[2] & 0xff;
                int code = c[3] & 0xff;
                Map<Integer, String> ofType = keys.get(type);
                if (ofType == null || ofType.remove(code) == null) {
                    r[2] = (byte) 0x84;
                } else {
                    addLog(2, code, type, 1, "");
                }
                break;
            }
            case 0x0B:
                r[3] = (byte) keys.get(KEY_PASSWORD).size();
                r[4] = (byte) keys.get(KEY_CARD).size();
                r[5] = (byte) keys.get(KEY_FINGERPRINT).size();
                break;
            case 0x0D:
                if (!"Restore".equals(new String(c, 2, 7, StandardCharsets.US_ASCII))) {
                    r[2] = 0x11;
                    break;
                }
                adminKeys.clear();
                for (Map<Integer, String> ofType : keys.values()) {
                    ofType.clear();
                }
                log.clear();
                adminPassword = null;
                settingMode = true;
                normalOpen = electronicLock = antiLockAlarm = false;
                openTone = true;
                break;
            case 0x0E:
                if (pendingNotice == null || !Arrays.equals(Arrays.copyOfRange(c, 2, 14), pendingNotice)) {
                    r[2] = 0x0a;
                } else {
                    store(pendingType, "");
                    pendingNotice = null;
                }
                break;
            case 0x11: {
                String old = hex(Arrays.copyOfRange(c, 3, 9)).replaceAll("f+$", "");
                if (adminPassword != null && !adminPassword.equals(old)) {
                    r[2] = 0x03;
                } else {
                    adminPassword = hex(Arrays.copyOfRange(c, 9, 15)).replaceAll("f+$", "");
                }
                break;
            }
            case 0x13:
                gatewayAddable = c[2] & 0xff;
                break;
            default:
                r[2] = 0x08;
        }
    }

    /** A finger is laid on the reader while the lock waits for fingerprints. */
    public void pressFinger() {
        if (fingerprintPresses < 0) {
            return;
        }
        fingerprintPresses++;
        byte[] n = new byte[20];
        n[0] = -11;
        n[1] = 15;
        n[4] = (byte) (keys.get(KEY_FINGERPRINT).size() + 1);
        n[5] = (byte) fingerprintPresses;
        if (fingerprintPresses == 4) {
            fingerprintPresses = -1;
            pendingNotice = Arrays.copyOfRange(n, 0, 12);
            pendingType = KEY_FINGERPRINT;
        }
        notify(NOTICE, n);
    }

    /** A card is held to the reader while the lock waits for cards. */
    public void presentCard() {
        if (!cardMode) {
            return;
        }
        cardMode = false;
        byte[] n = new byte[20];
        n[0] = -11;
        n[1] = 16;
        n[4] = (byte) (keys.get(KEY_CARD).size() + 1);
        pendingNotice = Arrays.copyOfRange(n, 0, 12);
        pendingType = KEY_CARD;
        notify(NOTICE, n);
    }

    /** Seconds on the lock's own clock. */
    public long lockTime() {
        return System.currentTimeMillis() / 1000 + clockOffset - EPOCH;
    }

    private int store(int type, String digits) {
        Map<Integer, String> ofType = keys.get(type);
        int code = 1;
        while (ofType.containsKey(code)) {
            code++;
        }
        ofType.put(code, digits);
        addLog(2, code, type, 0, digits);
        return code;
    }

    private int adminIndex() {
        for (Map.Entry<Integer, byte[]> e : adminKeys.entrySet()) {
            if (e.getValue() == presentedKey) {
                return e.getKey();
            }
        }
        return 0;
    }

    /** Log record: type, time (4), key code, key type, battery or operation, password length, password (6). */
    private void addLog(int type, int keyCode, int keyType, int operation, String pwd) {
        byte[] rec = new byte[15];
        rec[0] = (byte) type;
        putInt(rec, 1, (int) lockTime());
        rec[5] = (byte) keyCode;
        rec[6] = (byte) keyType;
        rec[7] = (byte) (type == 0 ? battery : operation);
        String shown = pwd.length() > 6 ? pwd.substring(0, 6) : pwd;
        rec[8] = (byte) shown.length();
        byte[] p = shown.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(p, 0, rec, 9, p.length);
        log.add(rec);
    }

    private void notify(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
        handler.post(() -> {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c);
        });
    }

    static byte[] seal(byte[] command, byte[] ext, byte[] key) {
        byte[] block = Arrays.copyOf(command, 16);
        block[15] = check(block, ext);
        byte[] out = Arrays.copyOf(aes(Cipher.ENCRYPT_MODE, key, block), 20);
        System.arraycopy(ext, 0, out, 16, 4);
        return out;
    }

    /** The command of a frame under key, or null if its check byte does not match. */
    static byte[] open(byte[] frame, byte[] key) {
        byte[] block = aes(Cipher.DECRYPT_MODE, key, Arrays.copyOf(frame, 16));
        if (block[15] != check(block, Arrays.copyOfRange(frame, 16, 20))) {
            return null;
        }
        return Arrays.copyOf(block, 15);
    }

    private static byte check(byte[] block, byte[] ext) {
        byte x = 0;
        for (int i = 0; i < 15; i++) {
            x ^= block[i];
        }
        for (byte b : ext) {
            x ^= b;
        }
        return x;
    }

    private static byte[] aes(int mode, byte[] key, byte[] block) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
