/*
 * Keeps one shared MQTT client connection for the logged-in user and routes connect, retry,
 * subscribe and publish calls through it. The constructor starts a sender thread and calls
 * doConnect, which only builds the client and its options. The actual connect runs when the
 * main-looper handler gets message 1, and ConnectListener then subscribes the user and home topics
 * and reports to eventListener. checkReconnect reads isConnecting, isReconnecting, the client
 * state and lastConnectTime to decide whether to schedule message 1 after a retry delay, or
 * message 2 after 30 seconds when appStatus says not to connect. onDestroy2 unsubscribes, disables
 * the handler, disconnects and clears the singleton, so the next getInstance builds a new manager.
 */
package app.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.MQConnStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

import app.sdk.SdkCore;
import app.util.CertTrustManager;
import app.status.AppStatusListener;
import app.status.AppStatusMonitor;
import app.status.StateObserver;
import app.status.ConnectTrigger;
import app.status.MqttCallbackHandler;
import app.manager.data.HomeDataManager;

public class MqttManager2 implements AppStatusListener,
        Handler.Callback, StateObserver {
    /**
     * Receives connect results and events; every use casts it to MqttConnectCallback, so an
     * assigned listener must also implement that type or the cast throws.
     */
    public ConnectTrigger eventListener;
    /**
     * Created lazily by getInstance and set back to null by onDestroy2; ConnectListener and
     * checkReconnect treat null as "destroyed" and return early, and volatile is what makes the
     * double-checked locking in getInstance hold.
     */
    public static volatile MqttManager2 instance;
    public AppStatusMonitor appStatus;
    /**
     * Set true by doConnect once a client and options exist and false only in onDestroy2, so it
     * means "a client is prepared", not "the broker session is up"; isRealConnect adds the
     * client.isConnected() check for that.
     */
    public AtomicBoolean isConnecting;
    public SendThread sendThread;
    public Context mContext;

    public SafeHandler mHandler;
    /**
     * Replaced by each doConnect that gets past its login check; handleMessage connects with its
     * client and options, and publish and subscribe calls go through its client.
     */
    public MqttConnection connection;
    public MqttCallbackHandler mqttCallback;
    public IMqttActionListener connectListener;

    /**
     * Copied into the connect options inside doConnect, so updateCredentials only affects clients
     * built after it runs.
     */
    public String username = "YOUR_MQTT_USERNAME";
    public String password = "YOUR_MQTT_PASSWORD";
    /**
     * Both values go to MqttConnectOptions, where they are seconds: a 10 s connect timeout and a
     * 30 s keep-alive.
     */
    public int connectTimeout = 10;
    public int keepAliveInterval = 30;

    /**
     * Set when handleMessage starts a connect; checkReconnect allows a new attempt while
     * isReconnecting is still true only once 60000 ms have passed since this time.
     */
    public long lastConnectTime;
    /**
     * True from the start of a connect attempt until ConnectListener reports success or failure.
     */
    public AtomicBoolean isReconnecting;

    /**
     * Keys are topics the broker confirmed through SubscribeListener; values are always empty
     * strings, so the map works as a set that resubscribeHomeTopics checks.
     */
    public Map<String, String> subscribedTopics = new HashMap<>();

    /**
     * Bounded to 30 messages; SendThread takes from it and blocks while it is empty.
     */
    public BlockingQueue<MqttMessage2> sendQueue = new LinkedBlockingQueue<>(30);

    /**
     * running keeps SendThread's outer loop alive; sending is set once a message is taken and, in
     * this class, is cleared only by ConnectListener.onSuccess and onDestroy2.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    public AtomicBoolean sending = new AtomicBoolean(false);

    /**
     * Publishes at QoS 1 to "d/" plus the id, e.g. deviceId 42 gives topic "d/42".
     */
    public void publishDevice(int deviceId, String cmd) {
        publishMessage(cmd, "d/" + deviceId,
                1, publishListener);
    }

    /**
     * Only stores the values; a connection already built keeps the options it was given.
     */
    public void updateCredentials(MqttInfo mqttInfo) {
        this.username = mqttInfo.getUsername();
        this.password = mqttInfo.getPassword();
    }

    /**
     * Subscribes "h/<homeId>" for each home not yet confirmed, e.g. homes 5 and 7 with "h/5"
     * already in subscribedTopics leads to one call, subscribeHomeTopic(7). A topic whose
     * subscribe is still pending is requested again. Any exception, such as a null home list, is
     * printed and ends the loop.
     */
    public void resubscribeHomeTopics() {
        try {
            List<HomeModel> homeList = HomeDataManager.getInstance().getHomeList();
            for (int i = 0; i < homeList.size(); i++) {
                int homeId = homeList.get(i).getHomeId();
                String topics = "h/" + homeId;
                if (!subscribedTopics.containsKey(topics)) {
                    subscribeHomeTopic(homeId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The topic stays in subscribedTopics until the broker confirms, when SubscribeListener with
     * action 2 removes it.
     */
    public void unsubscribeHomeTopic(int homeId) {
        unsubscribeTopics(new String[]{"h/" + homeId});
    }

    /**
     * Tracks one subscribe or unsubscribe batch: action 1 means subscribe and any other value
     * means unsubscribe. Only success changes subscribedTopics, and it does so for every topic in
     * the batch.
     */
    private class SubscribeListener implements IMqttActionListener {
        private String[] topics;
        private int action;

        public SubscribeListener(String[] topics, int action) {
            this.topics = topics;
            this.action = action;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            for (String topic : topics) {
                if (action == 1) {
                    subscribedTopics.put(topic, "");
                } else {
                    subscribedTopics.remove(topic);
                }
            }
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    (action == 1 ? "subscribe" : "unsubscribe")
                            + " onSuccess() called topics=" + Arrays.toString(topics) + "");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // exception may be null, and exception.toString() would then throw; the catch keeps
            // that from escaping the callback.
            try {
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                        (action == 1 ?
                                "subscribe" : "unsubscribe") + "onFailure() exception = ["
                                + exception.toString() + "] "
                                + "topics=" + Arrays.toString(topics) + "");
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * publishListener is passed by the public publish methods; ackListener is used by SendThread
     * through getAckListener.
     */
    public IMqttActionListener publishListener = new PublishListener(this);
    public IMqttActionListener ackListener = new QueryStateListener(this);

    class SendThread extends Thread {
        @Override
        public void run() {
            running.set(true);
            sending.set(false);
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "SendQueryThread run() called 开始");
            // InterruptedException from take or sleep is caught inside the loop, so the thread
            // ends only once running is false; onDestroy2 sets running false before it interrupts
            // the thread.
            while (running.get()) {
                try {
                    // Publishes one queued message, then waits until sending is cleared again
                    while (!sending.get()) {
                        MqttMessage2 message = sendQueue.take();
                        sending.set(true);
                        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "SendQueryThread run() publishing "
                                + " deviceId=" + message.deviceId);
                        // publishMessage drops the message if the client is not connected, but
                        // sending stays true either way.
                        publishOn(MqttManager2.this, message.payload, message.topic,
                                message.qos, getAckListener(MqttManager2.this));
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "SendQueryThread run() called 结束");
        }
    }

    /**
     * Builds the callbacks before doConnect, because doConnect attaches mqttCallback to the new
     * client and later connects use connectListener. The constructor only prepares a client; no
     * connect happens until handler message 1.
     */
    public MqttManager2(Context context) {
        mContext = context;
        appStatus = new AppStatusMonitor(mContext, this);
        isConnecting = new AtomicBoolean(false);
        isReconnecting = new AtomicBoolean(false);
        // Bound to the main looper, so handleMessage and every retry timer run on the main thread,
        // with this object as the callback.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        mqttCallback = new MqttCallbackHandler(mContext, this);
        connectListener = new ConnectListener();

        sendThread = new SendThread();
        sendThread.start();
        doConnect();
    }

    /**
     * Resets the retry delay when a connect is allowed, so the retry that checkReconnect schedules
     * uses RetryCounter's reset delay.
     */
    public void onAppStateOk() {
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "appStateOk() called " +
                " this.mAppStatus.checkIfNeedConnect()=" + appStatus.shouldConnect());
        if (appStatus.shouldConnect()) {
            RetryCounter.INSTANCE.reset();
        }
        checkReconnect();
    }

    /**
     * Does nothing unless a user token exists and isConnecting is false, so repeated calls keep
     * the first client. It never connects; it only builds the client, the connection object and
     * the options.
     */
    public final synchronized void doConnect() {
        boolean isLogin = !TextUtils.isEmpty(SdkCore.getInstance().getUserToken());
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "doConnect" +
                " isLogin=[" + isLogin + "]");
        if (isLogin && !isConnecting.get()) {
            // If building the SSL context throws, the factory stays null and the options keep
            // their default socket factory.
            SSLSocketFactory sslSocketFactory = null;
            try {
                TrustManager[] trustManager = {new CertTrustManager()};
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManager, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MqttConnectOptions conOpt = new MqttConnectOptions();
            // Use the SSL socket factory when the broker URL uses port 8883
            if (sslSocketFactory != null &&
                    SdkCore.getInstance().getMqttUrl().contains("8883")) {
                conOpt.setSocketFactory(sslSocketFactory);
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "doConnect()" +
                        " called  conOpt.setSocketFactory");
            }

            String token = SdkCore.getInstance().getUserToken();

            String uri = SdkCore.getInstance().getMqttUrl();

            // The user token serves as the MQTT client id, and uri plus token is passed to
            // MqttConnection.
            MqttAndroidClient client = new MqttAndroidClient(mContext, uri, token);
            connection = new MqttConnection(client,
                    mContext, conOpt, uri + token,
                    token, uri, 8883);
            connection.handleStatus(MQConnStatus.CONNECTING);

            // A clean session means the broker keeps no subscriptions between connects, which is
            // why ConnectListener subscribes again after each success. Automatic reconnect is off
            // because checkReconnect and the handler schedule retries.
            conOpt.setCleanSession(true);
            conOpt.setConnectionTimeout(connectTimeout);
            conOpt.setKeepAliveInterval(keepAliveInterval);
            conOpt.setMaxInflight(30);
            conOpt.setUserName(username);
            conOpt.setPassword(password.toCharArray());
            conOpt.setAutomaticReconnect(false);
            client.setCallback(mqttCallback);

            connection.options = conOpt;
            // Set last, so isConnecting turns true only after the client, callback and options are
            // all in place.
            isConnecting.set(true);
        }
    }

    /**
     * Returns true only when the instance from getInstance(), not necessarily this object, has
     * isConnecting set and a client that reports connected. Any exception, such as a null
     * connection, yields false.
     */
    public boolean isRealConnect() {

        try {
            LogUtil.i("MQTTManager", "isRealConnect isConnecting=[" + getInstance().isConnecting.get() + "]" +
                    " mConnection=[" + getInstance().connection.client.isConnected() + "] " + this);
            if (getInstance().isConnecting.get() && getInstance().connection.client.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The order matters: the sender thread stops first, the unsubscribes go out while the client
     * is still open, and the handler is disabled before disconnecting so no retry can be scheduled
     * afterwards. Setting instance to null ends the singleton.
     */
    public synchronized void onDestroy2() {
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "onDestroy() called");
        running.set(false);
        sending.set(false);

        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }

        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "unsubscribeIot() called");
        String userToken = SdkCore.getInstance().getUserToken();
        int userId = SdkCore.getInstance().getUserId();
        unsubscribeTopics(new String[]{
                "u/" + userId,
                "u/" + userToken,
                "u/a",
                "u/all"});

        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "unsubscribeHomeTopics() called");
        String[] homeTopics = getHomeTopics();
        unsubscribeTopics(homeTopics);

        if (mHandler != null) {
            removeReconnectMessages();
            // With enabled false, SafeHandler refuses new messages and skips any that are still
            // queued.
            mHandler.enabled = false;
        }
        try {
            getInstance().connection.handleStatus(MQConnStatus.DISCONNECTED);
            getInstance().connection.client.disconnect(null, new DisconnectListener());
            getInstance().connection.client.close();
        } catch (MqttException e) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "Failed to disconnect the client with the handle: " + e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State is cleared at once, without waiting for unsubscribe or disconnect confirmations.
        isConnecting.set(false);
        appStatus.unregister();
        eventListener = null;
        subscribedTopics.clear();
        instance = null;
    }

    /**
     * Only a failure is logged; success needs no action because onDestroy2 has already cleared the
     * state.
     */
    class DisconnectListener implements IMqttActionListener {
        DisconnectListener() {
        }

        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "destroyConnect Failed reason" +
                    " =" + exception.getMessage());
        }

        public void onSuccess(IMqttToken asyncActionToken) {

        }
    }

    /**
     * Message 1 starts a connect attempt; 3 is the 60-second timeout set when an attempt starts; 2
     * is the 30-second recheck used when appStatus says not to connect. Both 2 and 3 run
     * checkReconnect. Other codes are ignored, and returning true keeps Handler from handling the
     * message again.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With no client yet, this tries to build one; if there is still none because no
                // token exists, event 1 is reported and no connect follows.
                if (!isConnecting.get()) {
                    doConnect();
                    if (!isConnecting.get() && eventListener != null) {
                        ((MqttConnectCallback) eventListener).onEvent(1, "没有登录");
                    }
                }
                if (isConnecting.get()) {
                    // When the client is already connected, this only reports success and starts
                    // no new connect.
                    if (isRealConnect()) {
                        if (eventListener != null)
                            ((MqttConnectCallback) eventListener).onConnectSuccess();
                        return true;
                    } else {
                        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                                "mqtt url=" + SdkCore.getInstance().getMqttUrl());

                        // Marks the attempt and schedules message 3 so that checkReconnect still
                        // runs if no callback arrives; ConnectListener removes message 3 on
                        // success or failure.
                        isReconnecting.set(true);
                        lastConnectTime = System.currentTimeMillis();
                        mHandler.sendEmptyMessageDelayed(3,
                                60000L);
                        connection.handleStatus(MQConnStatus.CONNECTING);
                        try {
                            // The connect is asynchronous and its result arrives in
                            // connectListener. If it throws, isReconnecting stays true, so a retry
                            // waits for the 60-second message 3.
                            connection.client.connect(connection
                                    .options, null, connectListener);
                        } catch (MqttException e) {
                            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                                    "Failed to connect the client with the handle: "
                                            + e.getMessage());
                        }
                    }
                }
                break;
            case 2:
                checkReconnect();
                break;
            case 3:
                checkReconnect();
                break;
        }
        return true;
    }

    /**
     * Each lookup goes through getInstance(), so the listener acts on the current singleton.
     */
    class ConnectListener implements IMqttActionListener {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "connect onSuccess mqtt=" + MqttManager2.this.instance);
            // A null instance means onDestroy2 already ran, so a late callback is ignored.
            if (MqttManager2.this.instance == null)
                return;
            // The attempt is over, so every pending connect, timeout and recheck message is
            // dropped.
            MqttManager2.this.getHandler(MqttManager2.this.getInstance()).removeMessages(3);
            MqttManager2.this.getHandler(MqttManager2.this.getInstance()).removeMessages(1);
            MqttManager2.this.getHandler(MqttManager2.this.getInstance()).removeMessages(2);
            // Clearing sending lets SendThread take its next queued message.
            sending.set(false);
            // With isConnecting false, the manager was torn down while connecting, so it is only
            // logged and not marked connected.
            if (!MqttManager2.this.getConnecting(MqttManager2.this.getInstance()).get()) {
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                        "isConnecting = " + MqttManager2.this.getConnecting(MqttManager2.this.getInstance()).get());
                isRealConnect();
                return;
            }
            MqttManager2.this.getReconnecting(MqttManager2.this.getInstance()).set(false);
            MqttManager2.this.getConnection(MqttManager2.this.getInstance())
                    .handleStatus(MQConnStatus.CONNECTED);

            final MqttManager2 mqttManager = MqttManager2.this.getInstance();
            // Because the session is clean, the four user topics and every "h/<homeId>" topic are
            // subscribed at QoS 1 on each connect; the home call is skipped when there are no
            // homes.
            if (mqttManager.isRealConnect()) {
                String token = SdkCore.getInstance().getUserToken();
                int userId = SdkCore.getInstance().getUserId();
                mqttManager.subscribeTopics(new String[]{
                                "u/" + userId,
                                "u/" + token,
                                "u/a",
                                "u/all"},
                        new int[]{1,
                                1, 1, 1});
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "subscribeIot()" +
                        " called uid = " + userId);

                String[] homeTopics = mqttManager.getHomeTopics();
                int[] qos = new int[homeTopics.length];
                Arrays.fill(qos, 1);
                if (homeTopics.length > 0) {
                    mqttManager.subscribeTopics(homeTopics, qos);
                    LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                            "subscribeHomeTopics() called  topics=" + Arrays.toString(homeTopics));
                }
            }

            if (MqttManager2.this.getCallback(MqttManager2.this.getInstance()) != null) {
                ((MqttConnectCallback) MqttManager2.this.getCallback(
                        MqttManager2.this.getInstance()))
                        .onConnectSuccess();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "connect onFailure");

            String message = "";
            if (exception != null) {
                message = exception.getMessage();
            } else {
                message = "throwable == null";
            }
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", message);

            if (MqttManager2.this.instance == null)
                return;
            MqttManager2.this.getHandler(MqttManager2.this.getInstance())
                    .removeMessages(3);
            if (MqttManager2.this.getConnecting(MqttManager2.this.getInstance()).get()) {
                MqttManager2.this.getReconnecting(MqttManager2.this.getInstance()).set(false);
                MqttManager2.this.getConnection(MqttManager2.this.getInstance())
                        .handleStatus(MQConnStatus.DISCONNECTED);
                if (MqttManager2.this.getCallback(MqttManager2.this.getInstance()) != null) {
                    ((MqttConnectCallback) MqttManager2.this.getCallback(
                            MqttManager2.this.getInstance())).onEvent(2,
                            exception != null ? exception.getMessage() : "");
                }
                MqttManager2.this.getInstance().checkReconnect();
            }
        }
    }

    /**
     * Worked example, with isConnecting true, the client disconnected and isReconnecting true: if
     * lastConnectTime was 45000 ms ago, nothing is scheduled and "has in connecting" is logged; at
     * 61000 ms a retry is scheduled. An exception, such as a null connection, counts as needing a
     * reconnect.
     */
    public void checkReconnect() {
        if (instance == null) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "has in connecting");
            return;
        }

        boolean isNeedReconnect = false;
        try {
            if (!isConnecting.get()) {
                isNeedReconnect = true;
            } else {
                if (!connection.client.isConnected()) {
                    if (!isReconnecting.get()) {
                        isNeedReconnect = true;
                    } else {
                        isNeedReconnect = (System.currentTimeMillis() - lastConnectTime)
                                >= 60000L;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "isNeedReconnect Exception " + e.getMessage());
            e.printStackTrace();
            isNeedReconnect = true;
        }

        if (isNeedReconnect) {
            // Event 5 is reported each time a reconnect is found to be needed, before any retry is
            // scheduled.
            if (eventListener != null) {
                ((MqttConnectCallback) eventListener).onEvent(5, "connect lost.");
            }
            if (appStatus.shouldConnect()) {
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "retry connect mqtt");
                // Removing every pending message first keeps a single message 1 queued, delayed by
                // RetryCounter.
                removeReconnectMessages();
                mHandler.sendEmptyMessageDelayed(1,
                        RetryCounter.INSTANCE.getRetryTime());
            } else {
                // Not able to connect now: check again later
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "retry connect mqtt with no network");
                // Only messages 1 and 2 are removed here, so a pending message 3 timeout still
                // fires.
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2,
                        30000L);
            }
        } else {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "has in connecting");
        }
    }

    /**
     * Resets the retry counter first, so a reconnect triggered here uses the reset delay. The
     * payload goes out as bytes in the platform default charset, not retained. When not connected,
     * the message is not queued, only logged, and checkReconnect runs. A publish exception is
     * logged and the message is lost.
     */
    public final void publishMessage(String cmd, String topic, int qos, IMqttActionListener listener) {
        RetryCounter.INSTANCE.reset();
        long st = System.currentTimeMillis();
        if (isConnecting.get() && isRealConnect()) {
            try {
                this.connection.client.publish(topic, cmd.getBytes(), qos,
                        false, null, listener);
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                        "publish() called with: client.isConnected() = ["
                                + connection.client.isConnected() + "] " + " 发送用时: "
                                + (System.currentTimeMillis() - st) + "毫秒");
            } catch (Exception e) {
                LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                        "发送MQTT消息异常 " + e.getMessage());
            }
        } else {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager", "publish Network Error" +
                    " isConnecting=[" + isConnecting + "] " + " ;isRealConnect=[" + isRealConnect() +
                    "]" + "  ;mqtt mgr=" + this + " ; connection=[" + connection + "]");
            checkReconnect();
        }
    }

    /**
     * Publishes at QoS 1 to "w/" plus the id, e.g. wifiId 9 gives "w/9".
     */
    public void publishAuto(long wifiId, String cmd) {
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                "publishAuto() called with: wid = [" + wifiId + "], cmd = [" + cmd + "]");
        publishMessage(cmd, "w/" + wifiId, 1, publishListener);
    }

    /**
     * type is joined to the id with no separator, e.g. type "d/" and deviceId 3 give "d/3", the
     * same topic publishDevice(3, cmd) uses.
     */
    public void publishCmd(int deviceId, String type, String cmd) {
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                "publishCmd() called with: destId = [" + deviceId + "]," +
                        " destType = [" + type + "], cmd = [" + cmd + "]");
        publishMessage(cmd, type + deviceId, 1, publishListener);

    }

    /**
     * topic and qos are parallel arrays, one QoS per topic. Exceptions, including a null
     * connection, are only logged, and subscribedTopics changes only when the broker confirms.
     */
    public void subscribeTopics(String[] topic, int[] qos) {
        try {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "execute subscribe -- qos = " + Arrays.toString(topic));
            connection.client.subscribe(topic,
                    qos, null, new SubscribeListener(topic, 1));
        } catch (
                Exception e) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "subscribe Exception " + e.getMessage());
        }

    }

    public void subscribeHomeTopic(int homeId) {
        String[] topic = new String[]{"h/" + homeId};
        int[] qos = new int[topic.length];
        Arrays.fill(qos, 1);
        subscribeTopics(topic, qos);
        LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                "subscribeHomeTopic() called  topics=" + Arrays.toString(topic));
    }

    /**
     * Does nothing when there is no connection or client. An exception is logged and the topics
     * stay in subscribedTopics.
     */
    public final void unsubscribeTopics(String[] topic) {
        try {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "execute unsubscribe  = " + Arrays.toString(topic));
            if (connection != null && connection.client != null) {
                connection.client.unsubscribe(topic, null,
                        new SubscribeListener(topic, 2));
            }
        } catch (
                Exception e) {
            LogUtil.tagLog(LogUtil.FLAG_MQTT, "MQTTManager",
                    "unsubscribe Exception " + e.getMessage());
        }
    }

    /**
     * These private accessors return fields of the manager they are given; callers pass
     * getInstance(), so they read the singleton, not the enclosing object.
     */
    private IMqttActionListener getAckListener(MqttManager2 mqttManager) {
        return mqttManager.ackListener;
    }

    private void publishOn(MqttManager2 mqttManager, String cmd, String token,
                           int qos, IMqttActionListener listener) {
        mqttManager.publishMessage(cmd, token, qos, listener);

    }

    private SafeHandler getHandler(MqttManager2 mqttManager) {
        return mqttManager.mHandler;
    }

    private AtomicBoolean getConnecting(MqttManager2 mqttManager) {
        return mqttManager.isConnecting;
    }

    private AtomicBoolean getReconnecting(MqttManager2 mqttManager) {
        return mqttManager.isReconnecting;

    }

    private MqttConnection getConnection(MqttManager2 mqttManager) {
        return mqttManager.connection;
    }

    /**
     * The first call builds the manager with the application context, which also starts the sender
     * thread and prepares a client.
     */
    public static MqttManager2 getInstance() {
        if (instance == null) {
            synchronized (MqttManager2.class) {
                if (instance == null) {
                    instance = new MqttManager2(SdkCore.getApplication());
                }
            }
        }
        return instance;
    }

    private ConnectTrigger getCallback(MqttManager2 mqttManager) {
        return mqttManager.eventListener;
    }

    /**
     * Drops all three scheduled kinds: connect attempt, recheck and timeout.
     */
    public final void removeReconnectMessages() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(3);
        mHandler.removeMessages(2);
    }

    /**
     * Builds "h/<homeId>" for each home, e.g. homes 5 and 7 give ["h/5", "h/7"]. An exception
     * partway through returns the topics gathered so far, and a null list yields an empty array.
     */
    public final String[] getHomeTopics() {
        List<HomeModel> homeList = HomeDataManager.getInstance().getHomeList();
        List<String> topics = new ArrayList<>();
        try {
            for (int i = 0; i < homeList.size(); i++) {
                topics.add("h/" + homeList.get(i).getHomeId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] topicArr = new String[topics.size()];
        topics.toArray(topicArr);
        return topicArr;
    }
}
