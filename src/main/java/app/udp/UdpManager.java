/*
 * Singleton that starts a BroadcastListener thread on first use. It parses each datagram the
 * listener passes in and hands the result to matching observers. A datagram starts with a 16-byte
 * header: a 4-byte head marking broadcast or unicast, then direction, total length and command
 * type. Each of those integers is built from its four bytes in reverse order. Only device replies
 * are accepted. The body after the header is parsed according to the command type, and the
 * resulting object goes to every observer whose udpType and command list match.
 */
package app.udp;

import com.google.gson.Gson;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.SYDeviceInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;

import app.cmd.packet.UdpConstants;
import app.net.body.RequestBodyUtil;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class UdpManager implements BroadcastListener.ReceiveCallback {

    /**
     * Static copy-on-write list, so the listener thread can iterate it while other threads add or
     * remove observers.
     */
    public static List<UdpObserver> observers = new CopyOnWriteArrayList<>();
    public static UdpManager instance;
    public BroadcastListener listener; // 广播接收线程
    public Thread thread;

    /**
     * The first call both creates the instance and starts the listener thread; later calls return
     * it.
     */
    public static UdpManager getInstance() {
        if (instance == null) {
          synchronized (UdpManager.class) {
            if (instance == null) {
              instance = new UdpManager();
              instance.startListening();
            }
          }
        }
        return instance;
      }



    public void addObserver(UdpObserver observer) {
        if (observer == null) {
            return;
        }
        // contains uses the observer's equals, so registering the same observer twice keeps one
        // entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(UdpObserver observer) {
        if (observer == null) {
            return;
        }
        observers.remove(observer);
    }

    public static boolean initialized = false;

    public final void startListening() {
        // Each call starts a separate listener thread; getInstance calls this once.
        listener = new BroadcastListener(this);
        thread = new Thread(this.listener);
        thread.start();
    }

    /**
     * Called on the listener thread with the full receive buffer and the sender's address text.
     */
    public void onReceive(byte[] data, final String ip) {
        LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","--------------------------收到UDP包,开始解析-----------------------------");
        int udpType = -1;
        // Shorter than a header, or an unknown head, leaves udpType at -1, and the datagram is
        // dropped.
        if (data.length >= 16) {

            byte[] buf = new byte[4];
            System.arraycopy(data, 0, buf, 0, buf.length);
            if (Arrays.equals(buf, UdpConstants.BROADCAST_HEAD)) {
                udpType = 1;
            } else if (Arrays.equals(buf, UdpConstants.UNICAST_HEAD)) {
                udpType = 2;
            }
        }
        if (udpType == -1) {
            LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","收到不合特征的广播包 ip=[" + ip + "]");
            return;
        }
        int direction = data.length < 16 ? -1 : RequestBodyUtil.bytesToInt(new byte[]{data[7], data[6], data[5], data[4]});
        // Only direction 0x100001 passes; the log text marks this as device-to-app.
        if (direction != 0x100001) {
            LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","收到不是应答的广播包 ip=[" + ip + "]direction=0x" + String.format("%08x", direction));
            return;
        }
        int cmdType = data.length<16?-1:RequestBodyUtil.bytesToInt(new byte[]{data[15], data[14], data[13], data[12]});

        String JSString;
        try {
            // The length field counts the header, so a field of 90 gives a 74-byte body starting
            // at offset 16; an out-of-range value falls back to an empty body.
            int jsLength = RequestBodyUtil.bytesToInt(new byte[]{data[11], data[10], data[9], data[8]}) - 16;
            if (jsLength < 0 || jsLength > data.length - 16) {
                throw new IllegalArgumentException("invalid content length: " + jsLength);
            }
            byte[] jsbyte = new byte[jsLength];
            System.arraycopy(data, 16, jsbyte, 0, jsbyte.length);
            // Decodes with the platform default charset.
            JSString = new String(jsbyte);
        } catch (Exception e) {
            e.printStackTrace();
            JSString = "";
        }
        LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager", StringUtil.newBuilder("  onReceive() called with:  udpType(0x01广播 0x02单播) cmdType(0x1001设备发现 0x1002notify  0x02设置密码 0x08设置路由信息)   direction(0x00100001 设备发给APP) \n")
                .append("udpType=[0x")
                .append(String.format("%02x", udpType))
                .append("]").append(" cmdType=[0x")
                .append(String.format("%08x", cmdType)).append("]")
                .append("  direction=[0x")
                .append(String.format("%08x", direction)).append("]")
                .append("  content = [")
                .append(JSString)
                .append("]")
                .toString());
        Object result = null;
        // The command type picks the parser. Command types without a case return early, and a case
        // that leaves result null is logged as a parse failure and not dispatched.
        switch (cmdType) {

            case 0x01:
            case UdpConstants.TYPE_DISCOVER:
            case UdpConstants.TYPE_NOTIFY:
                try {
                    JSONObject jsonObject = new JSONObject(JSString);
                    // Only payloads carrying deviceInfo are parsed; the other branch leaves result
                    // null.
                    if (jsonObject.has("deviceInfo")) {
                        String deviceInfo = jsonObject.getString("deviceInfo");
                        Gson gson = new Gson();

                        SYDeviceInfo syDeviceInfo = gson.fromJson(deviceInfo, SYDeviceInfo.class);

                        if (syDeviceInfo != null) {
                            DeviceScanInfo deviceScanInfo = syDeviceInfo.toDeviceScanInfo();
                            // The sender's address from the datagram overrides any address in the
                            // payload.
                            deviceScanInfo.setDeviceIp(ip);
                            result = deviceScanInfo;
                        }
                    }else{
                        LogUtil.d("SYConfigDataParse","旧设备协议不支持");
                    }
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                }
                break;
            case UdpConstants.TYPE_SET_PWD:
                result = RequestBodyUtil.parseSetPwdResult(JSString);
                break;
            case 0x0b:
                // Raw body text is passed on unparsed; an empty body still counts as a result.
                result = JSString;
                break;
            case UdpConstants.TYPE_ROUTER_INFO:
                try {
                    JSONObject jsonObject = new JSONObject(JSString);
                    if (jsonObject.has("errorCode")) {
                        // errorCode is read as text and parsed; a non-numeric value or missing
                        // routerInfo leaves result null.
                        int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                        JSONObject routerInfo = jsonObject.getJSONObject("routerInfo");
                        String ssid = routerInfo.getString("ssid");
                        String password = routerInfo.getString("password");
                        SetRouterInfoResult setRouterInfoResult = new SetRouterInfoResult(errorCode, new SetRouterInfoResult.RouterInfo(ssid, password));
                        result = setRouterInfoResult;
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "]  cmdType=[0x" + String.format("%08x", cmdType) + "] 不符合的指令" + JSString);
                return;
        }
        if (result == null) {
            LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "] cmdType=[0x" + String.format("%08x", cmdType) + "] 解析失败" + JSString);
            return;
        }

        LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager",StringUtil.newBuilder("onReceive() called with: mObservers=")
                .append(observers.size())
                .toString());
        for (UdpObserver udpObserver : observers) {
            LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager",StringUtil.newBuilder("onReceive() called with: udpType = [")
                    .append(udpObserver.getUdpType())
                    .append("], cmdType = [0x")
                    .append(getByteHex(udpObserver.getCmdTypes()))
                    .append("]  observer=[")
                    .append(udpObserver.getName())
                    .append("] ")
                    .toString());

            // An observer with udpType 2 and only TYPE_SET_PWD in its list receives unicast
            // set-password replies and nothing else.
            if (udpObserver.getUdpType() == udpType && udpObserver.getCmdTypes().contains(cmdType)) {
                udpObserver.onResult(result, ip);
                LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","onReceive() called with: result = [" + result + "], ip = [" + ip + "] observer=[" + udpObserver.getName() + "] ");

            }
        }
        LogUtil.tagLog(LogUtil.FLAG_UDP,"UDPManager","--------------------------收到UDP包,解析结束-----------------------------\n");
    }

    // 将命令类型列表格式化为十六进制文本，列表为空时返回空串
    private static String getByteHex(List<Integer> cmdTypes) {
        if (cmdTypes == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < cmdTypes.size(); i++) {
            // [2, 8] gives "0x00000002 0x00000008 " with a trailing space.
            buffer.append(String.format("0x%08x", cmdTypes.get(i)));
            buffer.append(" ");
        }
        return buffer.toString();
    }

    /**
     * onResult receives the object built for the command type: DeviceScanInfo, the set-password
     * parse result, a String, or SetRouterInfoResult. T must match the command types the observer
     * lists.
     */
    public interface UdpObserver<T> {
        String getName();
        int getUdpType();

        List<Integer> getCmdTypes();

        void onResult(T result, String ip);
    }
}
