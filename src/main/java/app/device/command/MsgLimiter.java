/*
 * Paces device status notifications through a queue that one background thread consumes. addMsg
 * appends a message and wakes the worker. The worker informs listeners for the head message,
 * sleeps for an interval that shrinks as the queue grows, then drops the head and collapses recent
 * duplicates. The worker starts in the constructor, so it runs from the first getInstance call;
 * limitParam must be assigned before a message is handled, because calcInterval reads it without a
 * check.
 */
package app.device.command;

import com.dradafen.sdk.resource.MsgLimitParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MsgLimiter {

    public static volatile MsgLimiter instance;
    /**
     * Copy-on-write list, so the worker can iterate while addMsg appends from other threads.
     */
    public CopyOnWriteArrayList<QueuedMsg> msgQueue = new CopyOnWriteArrayList<>();
    /**
     * SimpleDateFormat is not thread-safe, so log locks on it before formatting.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * The worker thread object also serves as the monitor for wait and notify between addMsg and
     * the worker loop.
     */
    public Thread worker = new MsgQueueWorker(this);


    /**
     * Set by the worker while a message is being handled; while it is true the worker skips its
     * loop body.
     */
    public static AtomicBoolean handling = new AtomicBoolean(false);



    public MsgLimitParameter limitParam;


    public MsgLimiter() {
        worker.start();
    }

    public static long calcInterval(MsgLimiter msgLimiter, int queueSize) {
        //计算间隔时间
        MsgLimitParameter limitParam = msgLimiter.limitParam;
        // The interval is intervalMax minus two per queued message, floored at intervalMin: with
        // max 500 and min 100, a queue of 10 gives 480 and a queue of 200 gives 100.
        if (limitParam.getIntervalMax() - queueSize * 2 <= limitParam.getIntervalMin()) {
            return limitParam.getIntervalMin();
        } else {
            return limitParam.getIntervalMax() - queueSize * 2;
        }
    }

    public static CopyOnWriteArrayList<QueuedMsg> getQueue(MsgLimiter msgLimiter) {
        return msgLimiter.msgQueue;
    }

    public static void informDevice(MsgLimiter msgLimiter, int did) {
        msgLimiter.informDeviceStatus(did);
    }

    public static void writeLog(MsgLimiter msgLimiter, String msg) {
        msgLimiter.log(msg);
    }

    public static Thread getWorker(MsgLimiter msgLimiter) {
        return msgLimiter.worker;
    }

    public static MsgLimitParameter getLimitParam(MsgLimiter msgLimiter) {
        return msgLimiter.limitParam;
    }

    public final void informDeviceStatus(int did) {
        log(" inform == did " + did);
        ListenerRegistry.getInstance().onDeviceStatusInform(did);
    }

    public static MsgLimiter getInstance() {
        if (instance == null) {
            synchronized (MsgLimiter.class) {
                if (instance == null) {
                    instance = new MsgLimiter();
                }

            }
        }
        return instance;
    }

    public void addMsg(int did, String actionType,String context) {
        QueuedMsg msg = new QueuedMsg(did,actionType,context);
        msgQueue.add(msg);
        // notify needs the monitor the worker waits on; the message is added first, so the
        // worker's recheck under the same lock sees it.
        synchronized (worker) {
            worker.notify();
        }
        log(new StringBuilder(" add == msg ").append(msg.toString()).toString());
    }


    public final void log(String msg) {
        try {
            // Nothing is printed unless limitParam enables logging; exceptions, including a null
            // limitParam, are printed rather than thrown.
            if(limitParam.isLogEnable()){
                synchronized (timeFormat) {
                    System.out.println(timeFormat.format(new Date()) + msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class QueuedMsg {

        public String actionType;
        public String context;
        public int did;
        public long createTime;

        public QueuedMsg(int did, String actionType,String context) {
            this.did = did;
            this.actionType = actionType;
            this.context = context;
            createTime = System.currentTimeMillis();
        }

        /**
         * Action type and device id form the key, so action "on" with did 12 gives "on12"; the
         * worker compares keys to find duplicates.
         */
        public String getKey() {
            StringBuilder stringBuilder = new StringBuilder();
            return stringBuilder.append(actionType).append(did).toString();
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "actionType='" + actionType + '\'' +
                    ", context='" + context + '\'' +
                    ", did=" + did +
                    ", createTime=" + createTime +
                    '}';
        }
    }
}
