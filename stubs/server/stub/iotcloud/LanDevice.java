// Stand-in for a Wi-Fi device of the device SDK (a socket or light): it answers the SDK's LAN
// packets on UDP 13859 (discovery 0x1001, set password 0x02, router info 0x08; 16-byte header of
// four big-endian ints, then JSON), takes commands as JSON over MQTT topic d/<did> and over TCP
// ("\r\n" framed, port 5000 by default), keeps its attributes and countdown, and reports state
// changes with INFORM packets to its owner's topic u/<uid>. It listens on 127.0.0.1 only.
package stub.iotcloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class LanDevice {

    public static final byte[] BROADCAST_HEAD = {0x55, (byte) 0xAA, 0x00, 0x01};
    public static final byte[] UNICAST_HEAD = {0x55, (byte) 0xAA, 0x00, 0x02};
    public static final int TO_APP = 0x00100001;

    public final String pid;
    public final String mac;
    public final String version;
    public volatile int deviceId;
    public volatile String ownerId = "0";
    public volatile String key;
    /** What the app set in the last set-password packet, and the router it was given. */
    public volatile JsonObject mqttInfo;
    public volatile String routerSsid;
    public final Map<String, String> attrs = new LinkedHashMap<>();
    public volatile JsonObject countdown;
    /** As a gateway: the BLE device its scan finds (did, localId, mac, pid), and the key it was given. */
    public volatile JsonObject bleChild;
    public volatile String bleChildKey;
    public final List<String> received = new ArrayList<>();
    int seq = 10;

    final List<DatagramSocket> udp = new ArrayList<>();
    ServerSocket tcp;
    final List<OutputStream> tcpClients = new ArrayList<>();
    MqttClient mqtt;

    public LanDevice(int deviceId, String pid, String mac, String version) {
        this.deviceId = deviceId;
        this.pid = pid;
        this.mac = mac;
        this.version = version;
        attrs.put("onOff", "0");
        attrs.put("mcuVersion", version);
    }

    // ---------------------------------------------------------------- UDP

    public LanDevice listenUdp(int port) throws IOException {
        return listenUdp("127.0.0.1", port);
    }

    /** Also answers on another loopback address, e.g. the one its own access point would have. */
    public LanDevice listenUdp(String address, int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(address, port));
        udp.add(socket);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    onUdp(socket, java.util.Arrays.copyOf(p.getData(), p.getLength()), p.getAddress(), p.getPort());
                } catch (IOException e) {
                    return;
                }
            }
        }, "lan-device-udp");
        t.setDaemon(true);
        t.start();
        return this;
    }

    synchronized void onUdp(DatagramSocket udp, byte[] data, InetAddress from, int port) throws IOException {
        if (data.length < 16) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(data);
        in.position(8);
        int length = in.getInt();
        int cmd = in.getInt();
        String body = new String(data, 16, Math.min(length, data.length) - 16, StandardCharsets.UTF_8);
        received.add(Integer.toHexString(cmd) + " " + body);
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject reply = new JsonObject();
        byte[] head = UNICAST_HEAD;
        if (cmd == 0x1001) {
            if (sniffing && espTouchPassword(4) == null) {
                // not on the router yet: it joins once EspTouch has given it the password
                return;
            }
            if (request.has("subtype") && !pid.substring(6, 12).equals(str(request, "productType") + str(request, "subtype"))) {
                return;
            }
            JsonObject info = new JsonObject();
            info.addProperty("deviceId", String.valueOf(deviceId));
            info.addProperty("deviceProduct", pid);
            info.addProperty("deviceMac", mac);
            info.addProperty("deviceVersion", version);
            info.addProperty("userId", ownerId);
            reply.addProperty("deviceInfo", info.toString());
            head = BROADCAST_HEAD;
        } else if (cmd == 0x02) {
            key = str(request, "key");
            ownerId = str(request, "userId");
            mqttInfo = request.has("mqttInfo") ? request.getAsJsonObject("mqttInfo") : null;
            reply.addProperty("errorCode", "0");
            reply.addProperty("token", "tk-" + deviceId);
        } else if (cmd == 0x08) {
            JsonObject router = request.getAsJsonObject("routerInfo");
            routerSsid = str(router, "ssid");
            reply.addProperty("errorCode", "0");
            reply.add("routerInfo", router);
        } else {
            return;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer packet = ByteBuffer.allocate(16 + out.length);
        packet.put(head).putInt(TO_APP).putInt(16 + out.length).putInt(cmd).put(out);
        udp.send(new DatagramPacket(packet.array(), packet.capacity(), from, port));
    }

    // ---------------------------------------------------------------- EspTouch

    /** What the device read from EspTouch packet lengths: index -> value. */
    public final Map<Integer, Integer> espTouch = new java.util.TreeMap<>();
    volatile boolean sniffing;

    /**
     * Listens to EspTouch as an unconfigured device sniffs it: each UDP packet's length less 40 is
     * a code; codes come in threes (high halves, 0x100 + index, low halves) of one value.
     */
    public LanDevice listenEspTouch(int port) throws IOException {
        sniffing = true;
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        udp.add(socket);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            int[] last = new int[3];
            int n = 0;
            while (!socket.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    int code = p.getLength() - 40;
                    if (code >= 0x200) {
                        continue;
                    }
                    last[0] = last[1];
                    last[1] = last[2];
                    last[2] = code;
                    n++;
                    if (n >= 3 && last[1] >> 8 == 1 && last[0] >> 8 == 0 && last[2] >> 8 == 0) {
                        synchronized (espTouch) {
                            espTouch.put(last[1] & 0xff, (last[0] & 0x0f) << 4 | (last[2] & 0x0f));
                        }
                    }
                } catch (IOException e) {
                    return;
                }
            }
        }, "lan-device-esptouch");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** The router password EspTouch carried, once all its bytes have arrived, else null. */
    public String espTouchPassword(int ipLength) {
        synchronized (espTouch) {
            Integer length = espTouch.get(1);
            if (length == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                Integer c = espTouch.get(5 + ipLength + i);
                if (c == null) {
                    return null;
                }
                sb.append((char) c.intValue());
            }
            return sb.toString();
        }
    }

    // ---------------------------------------------------------------- TCP

    public LanDevice listenTcp(int port) throws IOException {
        tcp = new ServerSocket();
        tcp.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(() -> {
            while (!tcp.isClosed()) {
                try {
                    Socket s = tcp.accept();
                    Thread reader = new Thread(() -> readTcp(s), "lan-device-tcp");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "lan-device-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    void readTcp(Socket s) {
        try {
            OutputStream out = s.getOutputStream();
            synchronized (tcpClients) {
                tcpClients.add(out);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    String reply = onCommand(line.trim());
                    if (reply != null) {
                        synchronized (tcpClients) {
                            out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                            out.flush();
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- MQTT

    public LanDevice connectMqtt(String uri) throws Exception {
        mqtt = new MqttClient(uri, "d/" + deviceId + "-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        mqtt.connect(options);
        mqtt.subscribe("d/" + deviceId, (topic, message) -> {
            String packet = new String(message.getPayload(), StandardCharsets.UTF_8);
            String reply = onCommand(packet);
            if (reply != null) {
                JsonObject header = JsonParser.parseString(packet).getAsJsonObject().getAsJsonObject("header");
                publish(str(header, "sourceId"), reply);
            }
        });
        return this;
    }

    void publish(String topic, String payload) {
        new Thread(() -> {
            try {
                mqtt.publish(topic, new MqttMessage(payload.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // ---------------------------------------------------------------- commands

    /** Runs one command packet and returns the reply packet, or null for none. */
    public synchronized String onCommand(String packet) {
        received.add(packet);
        JsonObject request = JsonParser.parseString(packet).getAsJsonObject();
        JsonObject header = request.getAsJsonObject("header");
        JsonObject body = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
        String action = str(header, "actionType");
        JsonObject replyBody = new JsonObject();
        replyBody.addProperty("code", 1);
        boolean changed = false;
        switch (action) {
            case "set":
            case "control":
                if (body.has("parmMaps") && body.get("parmMaps").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("parmMaps").entrySet()) {
                        // set_X sets the attribute X; set_lightness_temp both (lightness << 16 | temp), set_wifi each
                        // one it gives, set_status_all each key (status1 to status3), a router's set_client the client of
                        // its mac in clients; a colour light works in colour (mode 2) after set_hsl, in white (1) after
                        // set_lightness_temp
                        String name = e.getKey().startsWith("set_") ? e.getKey().substring(4) : e.getKey();
                        String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                        if (name.equals("lightness_temp")) {
                            attrs.put("lightness", String.valueOf(Integer.parseInt(value) >> 16));
                            attrs.put("temp", String.valueOf(Integer.parseInt(value) & 0xFFFF));
                        } else if (name.equals("wifi")) {
                            JsonParser.parseString(value).getAsJsonObject().entrySet().forEach(w -> attrs.put(w.getKey(), w.getValue().getAsString()));
                        } else if (name.equals("status_all")) {
                            for (int key = 1; key <= 3; key++) {
                                attrs.put("status" + key, value);
                            }
                        } else if (name.equals("client")) {
                            JsonObject client = JsonParser.parseString(value).getAsJsonObject();
                            com.google.gson.JsonArray clients = JsonParser.parseString(attrs.getOrDefault("clients", "[]")).getAsJsonArray();
                            for (int i = 0; i < clients.size(); i++) {
                                if (java.util.Objects.equals(str(clients.get(i).getAsJsonObject(), "mac"), str(client, "mac"))) {
                                    clients.set(i, client);
                                }
                            }
                            attrs.put("clients", clients.toString());
                        } else {
                            attrs.put(name, value);
                        }
                        if (name.equals("hsl") || name.equals("lightness_temp") && attrs.containsKey("hsl")) {
                            attrs.put("mode", name.equals("hsl") ? "2" : "1");
                        }
                    }
                    changed = true;
                }
                break;
            case "get":
                replyBody.add("attrMaps", attrsJson());
                break;
            case "mcuInfo":
                replyBody.addProperty("mcuVersion", version);
                break;
            case "addObject":
                countdown = body.getAsJsonObject("obj");
                replyBody.add("obj", countdown);
                break;
            case "queryObject":
                if (countdown == null) {
                    replyBody.addProperty("code", 0);
                } else {
                    replyBody.add("obj", countdown);
                }
                break;
            case "deleteObject":
                countdown = null;
                break;
            case "heartbeat":
                break;
            case "startBleConfig":
            case "scanBle":
                // the scan runs on; its result is reported as a pollingBle packet
                if (bleChild != null) {
                    scanFinished(str(header, "sourceId"));
                }
                break;
            case "pollingBle":
                replyBody.addProperty("scanStatus", bleChild == null ? 3 : 0);
                replyBody.add("ble", bleList());
                break;
            case "setBlePassword":
                bleChildKey = str(body, "key");
                replyBody.addProperty("token", "gw-" + str(body, "did"));
                replyBody.addProperty("deviceId", str(body, "did"));
                replyBody.addProperty("userId", str(body, "userId"));
                break;
            default:
                replyBody.addProperty("code", 22001);
        }
        JsonObject replyHeader = header.deepCopy();
        replyHeader.addProperty("sourceId", "d/" + deviceId);
        replyHeader.addProperty("destId", str(header, "sourceId"));
        replyHeader.addProperty("packetType", 1);
        replyHeader.addProperty("msgSeqId", ++seq);
        replyHeader.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        JsonObject reply = new JsonObject();
        reply.add("header", replyHeader);
        reply.add("body", replyBody);
        if (changed) {
            inform(str(header, "sourceId"));
        }
        return reply.toString();
    }

    com.google.gson.JsonArray bleList() {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        if (bleChild != null) {
            list.add(bleChild);
        }
        return list;
    }

    void scanFinished(String topic) {
        JsonObject header = new JsonObject();
        header.addProperty("tokenId", 0);
        header.addProperty("sourceId", "d/" + deviceId);
        header.addProperty("destId", topic);
        header.addProperty("msgSeqId", ++seq);
        header.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        header.addProperty("version", "0.0.1");
        header.addProperty("actionType", "pollingBle");
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("scanStatus", 0);
        body.add("ble", bleList());
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", body);
        if (mqtt != null) {
            publish(topic, packet.toString());
        }
    }

    JsonObject attrsJson() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Reports its attributes, as the device does after every change, to the given topic. */
    public synchronized String inform(String topic) {
        JsonObject header = new JsonObject();
        header.addProperty("transferType", 0);
        header.addProperty("packetType", 0);
        header.addProperty("tokenId", 0);
        header.addProperty("sourceId", "d/" + deviceId);
        header.addProperty("destId", topic);
        header.addProperty("msgSeqId", ++seq);
        header.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        header.addProperty("version", "0.0.1");
        header.addProperty("actionType", "inform");
        JsonObject body = new JsonObject();
        body.add("attrMaps", attrsJson());
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", body);
        if (mqtt != null && topic != null) {
            publish(topic, packet.toString());
        }
        return packet.toString();
    }

    public void close() {
        for (DatagramSocket socket : udp) {
            socket.close();
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
            if (mqtt != null) {
                mqtt.disconnectForcibly(100);
                mqtt.close();
            }
        } catch (Exception ignored) {
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
