/*
 * Runs an EspTouch-style Wi-Fi provisioning broadcast on the AsyncTask background thread.
 * doInBackground builds an EspTouchSession from the SSID, BSSID, password and wait time. It then
 * encodes the local IP, password, SSID and BSSID checksums and the BSSID into an ordered list of
 * EspTouchPackets. Those packets are flattened to bytes, paired into 16-bit data codes and turned
 * into UDP payloads by RequestBodyUtil.createOnesBytes. A timed loop alternates bursts of four
 * fixed guide codes with runs of data codes for the configured number of rounds, and the task's
 * stopRequested and interrupted flags can end it early.
 */
package app.activate;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;

import app.net.EspTouchResult;
import app.net.EspTouchSession;
import app.net.body.Crc8Checksum;
import app.net.body.RequestBodyUtil;
import app.net.esptouch.EspTouchParams;
import app.net.esptouch.EspTouchTask;
import app.net.esptouch.packet.EspTouchPacket;
import app.sdk.SdkCore;

/**
 * 乐鑫配网
 */

public class EsptouchAsyncTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Guards only the creation of the esptouch session, so two threads entering doInBackground on
     * this instance don't interleave writing it; the encoding and sending below run outside the
     * lock.
     */
    public final Object lock = new Object();

    /**
     * Replaced on each doInBackground call; its task field carries the encoded credentials,
     * parameters, UDP client and stop flags read below.
     */
    public EspTouchSession esptouch;

    @Override
    public Boolean doInBackground(String... params) {

        // params needs four entries: ssid, bssid, password and a wait time in ms that
        // Integer.valueOf can parse, else it throws NumberFormatException.
        synchronized (lock) {

            String ssid = params[0];
            String bssid = params[1];
            String pwd = params[2];
            String waitTime = params[3];
            // An empty or null BSSID is replaced with a fixed address, so the BSSID CRC and BSSID
            // packets below still have six-part input.
            if (TextUtils.isEmpty(bssid)) {
                LogUtil.e("EsptouchAsyncTask", "apBssid ==[" + bssid + "] apBssid赋值为aa:bb:cc:dd:ee:ff");
                bssid = "aa:bb:cc:dd:ee:ff";
            }
            esptouch = new EspTouchSession(ssid, bssid, pwd, Integer.valueOf(waitTime), SdkCore.getApplication());
            esptouch.config.enabled = false;
        }

        EspTouchTask task = esptouch.task;
        // The executed flag is checked and then set right after, so a task whose flag is already
        // set throws before any packet is built or sent.
        if (task.executed) {
            throw new IllegalStateException("the Esptouch task could be executed only once");
        }
        task.executed = true;
        // Sets the calling thread's nice value to -19, near the most urgent end of the Linux
        // scale, where lower means higher priority.
        android.os.Process.setThreadPriority(-19);
        ((EspTouchParams) task.params).setResultCount(1);
        Log.d("__EsptouchTask", "execute()");
        // Refuses to run on the main thread, since the loop below sleeps and sends for whole
        // rounds.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
        }

        // 本机 IP 地址，按字节拆分后拼接为点分形式
        int ipAddress = ((WifiManager) task.context.getSystemService("wifi")).getConnectionInfo().getIpAddress();
        // WifiInfo.getIpAddress keeps the first octet in the lowest byte, so ipBytes holds the
        // octets reversed and the next loop reads them back from index 3 down. Example: 0x0A01A8C0
        // gives ipBytes {10, 1, 168, 192} and host 192.168.1.10.
        byte[] ipBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            ipBytes[i] = (byte) (ipAddress >>> (ipBytes.length - 1 - i) * 8 & 0xff);
        }
        String host = "";
        for (int i = ipBytes.length - 1; i >= 0; i--) {
            // The & 0xff turns the signed byte back into 0..255, so 0xC0 prints as 192 rather than
            // -64.
            host = host + (ipBytes[i] & 0xff);
            if (i > 0) {
                host = host + ".";
            }
        }
        InetAddress localAddress = null;
        try {
            // A dotted numeric string is parsed directly, with no DNS lookup; if parsing fails,
            // localAddress stays null.
            localAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        Log.i("__EsptouchTask", "localInetAddress: " + localAddress);

        byte[] ssidBytes = task.ssid;
        byte[] bssidBytes = task.bssid;
        byte[] passwordBytes = task.password;
        boolean ssidHidden = task.ssidHidden;

        // 引导码
        char[] guideCodes = {'\u0203', '\u0202', '\u0201', '\u0200'};
        byte[][] guideBytes = new byte[guideCodes.length][];
        for (int i = 0; i < guideBytes.length; i++) {
            guideBytes[i] = RequestBodyUtil.createOnesBytes(guideCodes[i]);
        }

        // Lengths and CRCs are kept as chars so each fits a single EspTouchPacket value.
        char passwordLength = (char) passwordBytes.length;
        Crc8Checksum crc = new Crc8Checksum();
        crc.updateBytes(ssidBytes);
        char ssidCrc = (char) (int) crc.getValue();
        // Resets the CRC to its start value so the BSSID CRC does not also cover the SSID bytes.
        crc.crc = crc.initialValue;
        crc.updateBytes(bssidBytes);
        char bssidCrc = (char) (int) crc.getValue();
        char ssidLength = (char) ssidBytes.length;

        // The IP is read back from localAddress as dotted decimal parts; each part becomes one
        // packet value, starting at index 5.
        String[] ipParts = localAddress.getHostAddress().split("\\.");
        int ipLength = ipParts.length;
        char[] ipChars = new char[ipLength];
        for (int i = 0; i < ipLength; i++) {
            ipChars[i] = (char) Integer.parseInt(ipParts[i]);
        }

        // headerLength counts the five fixed values (indexes 0 to 4), the IP parts and the
        // password; totalLength adds the SSID. Example: 4 IP parts, an 8-byte password and a
        // 6-byte SSID give 17 and 23.
        int headerLength = ipLength + 5 + passwordLength;
        char totalLength = (char) (ssidLength + headerLength);
        // When the SSID is hidden its bytes are packed after the password and the BSSID indexes
        // start at totalLength; otherwise no SSID packets are added and the BSSID follows the
        // password at headerLength.
        char bssidOffset = ssidHidden ? totalLength : (char) headerLength;

        LinkedList<EspTouchPacket> packets = new LinkedList<>();
        packets.add(new EspTouchPacket(totalLength, 0));
        packets.add(new EspTouchPacket(passwordLength, 1));
        packets.add(new EspTouchPacket(ssidCrc, 2));
        packets.add(new EspTouchPacket(bssidCrc, 3));
        // The checksum XORs every header value, IP part, password byte and SSID byte; the SSID
        // bytes enter it even when they are not packed.
        char checksum = (char) ((char) ((char) ((char) (totalLength ^ 0) ^ passwordLength) ^ ssidCrc) ^ bssidCrc);
        for (int i = 0; i < ipLength; i++) {
            packets.add(new EspTouchPacket(ipChars[i], i + 5));
            checksum ^= ipChars[i];
        }
        char[] passwordChars = new char[passwordBytes.length];
        for (int i = 0; i < passwordBytes.length; i++) {
            passwordChars[i] = RequestBodyUtil.byteToChar(passwordBytes[i]);
        }
        for (int i = 0; i < passwordChars.length; i++) {
            packets.add(new EspTouchPacket(passwordChars[i], i + 5 + ipLength));
            checksum = (char) (passwordChars[i] ^ checksum);
        }
        char[] ssidChars = new char[ssidBytes.length];
        for (int i = 0; i < ssidBytes.length; i++) {
            ssidChars[i] = RequestBodyUtil.byteToChar(ssidBytes[i]);
            checksum = (char) (ssidChars[i] ^ checksum);
        }
        if (ssidHidden) {
            for (int i = 0; i < ssidChars.length; i++) {
                packets.add(new EspTouchPacket(ssidChars[i], i + 5 + ipLength + passwordLength));
            }
        }
        // The checksum is known only after the loops, so it is inserted at list position 4 with
        // index 4, between the BSSID CRC and the first IP part.
        packets.add(4, new EspTouchPacket(checksum, 4));

        // bssid 每隔 4 个包插入一个
        int insertIndex = 5;
        // Each insert shifts the later entries, so stepping insertIndex by 4 leaves three existing
        // packets between BSSID packets: b0 at 5, three packets, b1 at 9, and so on. Once
        // insertIndex passes the end, the rest are appended.
        for (int i = 0; i < bssidBytes.length; i++) {
            char value = RequestBodyUtil.byteToChar(bssidBytes[i]);
            EspTouchPacket packet = new EspTouchPacket(value, bssidOffset + i);
            if (insertIndex >= packets.size()) {
                packets.add(packet);
            } else {
                packets.add(insertIndex, packet);
            }
            insertIndex += 4;
        }

        // Sized on the rule that each packet's toBytes yields six bytes; the copy loop writes them
        // back to back in list order.
        byte[] packetBytes = new byte[packets.size() * 6];
        int offset = 0;
        for (EspTouchPacket packet : packets) {
            byte[] bytes = packet.toBytes();
            int count = bytes.length;
            int index = 0;
            while (index < count) {
                packetBytes[offset] = bytes[index];
                index++;
                offset++;
            }
        }

        // 两个字节合成一个数据码
        int codeCount = packetBytes.length / 2;
        // Each byte pair becomes one code, first byte high, plus 40. Example, if byteToChar yields
        // 1 and 2: (1 << 8 | 2) + 40 = 298. With six bytes per packet the byte count is always
        // even.
        char[] dataCodes = new char[codeCount];
        for (int i = 0; i < codeCount; i++) {
            int index = i * 2;
            byte high = packetBytes[index];
            byte low = packetBytes[index + 1];
            char highChar = RequestBodyUtil.byteToChar(high);
            dataCodes[i] = (char) ((char) (RequestBodyUtil.byteToChar(low) | highChar << 8) + 40);
        }
        byte[][] dataBytes = new byte[dataCodes.length][];
        for (int i = 0; i < dataBytes.length; i++) {
            dataBytes[i] = RequestBodyUtil.createOnesBytes(dataCodes[i]);
        }

        // Each round lasts up to roundTimeout ms. After repeatCount rounds the task waits
        // waitTimeout ms and calls finish, unless a stop was requested.
        int round = 0;
        while (true) {
            if (round >= ((EspTouchParams) task.params).repeatCount) {
                if (!task.stopRequested) {
                    try {
                        Thread.sleep(((EspTouchParams) task.params).waitTimeout);
                    } catch (InterruptedException e) {
                        // An interrupt during the final wait skips finish only when the task's
                        // interrupted flag is set; otherwise finish still runs.
                        if (task.interrupted) {
                            break;
                        }
                    }
                    task.finish();
                }
                break;
            }
            long startTime = System.currentTimeMillis();
            // Starting lastGuideTime one period back makes the first pass of each round send guide
            // codes at once.
            long lastGuideTime = startTime - ((EspTouchParams) task.params).getGuideCodePeriod();
            long now = startTime;
            int dataIndex = 0;
            while (!task.stopRequested) {
                if (now - lastGuideTime >= ((EspTouchParams) task.params).getGuideCodePeriod()) {
                    Log.d("__EsptouchTask", "send gc code ");
                    // Guide codes repeat for guideCodeDuration ms measured from now, with sendData
                    // spacing the four payloads by guideCodeInterval; the burst also ends once the
                    // round passes roundTimeout.
                    while (!task.stopRequested) {
                        long elapsed = System.currentTimeMillis() - now;
                        EspTouchParams espParams = (EspTouchParams) task.params;
                        if (elapsed >= espParams.guideCodeDuration) {
                            break;
                        }
                        task.udpClient.sendData(guideBytes, espParams.getTargetHostname(),
                                ((EspTouchParams) task.params).getTargetPort(),
                                ((EspTouchParams) task.params).guideCodeInterval);
                        if (System.currentTimeMillis() - startTime > ((EspTouchParams) task.params).roundTimeout) {
                            break;
                        }
                    }
                    lastGuideTime = now;
                } else {
                    // Outside a guide burst, three data codes are sent starting at dataIndex,
                    // which wraps modulo the code count: with 10 codes it runs 0, 3, 6, 9, 2.
                    task.udpClient.sendData(dataBytes, dataIndex, 3, ((EspTouchParams) task.params).getTargetHostname(),
                            ((EspTouchParams) task.params).getTargetPort(),
                            ((EspTouchParams) task.params).dataCodeInterval);
                    dataIndex += 3;
                    dataIndex %= dataBytes.length;
                }
                now = System.currentTimeMillis();
                if (now - startTime > ((EspTouchParams) task.params).roundTimeout) {
                    break;
                }
            }
            // interrupted ends all rounds at once. stopRequested alone makes every remaining round
            // exit its inner loop immediately, and the final wait and finish are then skipped.
            if (task.interrupted) {
                break;
            }
            round++;
        }
        // Reads the first entry of the task's result list; the method returns true however the
        // loop ended.
        EspTouchResult result = (EspTouchResult) task.getResultList().get(0);

        return true;
    }

    /**
     * onPreExecute and onPostExecute have empty bodies, so the Boolean is not acted on when the
     * task completes.
     */
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Boolean result) {

    }
}
