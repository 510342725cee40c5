/*
 * Wraps android.util.Log behind static on/off switches and can also queue lines for a log file.
 * The leveled methods v, d, i, w and e prefix the caller's tag with logTag. d, i and the String
 * forms of e also pass the line to print2File, which does nothing unless SAVE_LOG is true and
 * otherwise hands a timestamped entry to a LogFileWriter on a small thread pool. The UDP, TCP and
 * MQTT helpers go through tagLog, which uses its own prefixes and per-channel switches instead of
 * logTag. initLog sets every level and channel switch to one value at once.
 */
package com.dradafen.smart.common;

import app.util.StringUtil;
import app.util.LogFileWriter;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtil {
    /**
     * Shared by every print2File call; with two threads, queued writers can run at the same time
     * and need not finish in the order they were submitted.
     */
    public static ExecutorService mThreadPool = Executors.newFixedThreadPool(2);
    /**
     * Level switches are read on every call; all start on, and initLog overwrites them together.
     */
    public static boolean LOGD = true;
    public static boolean LOGE = true;
    public static boolean LOGI = true;
    public static boolean LOGV = true;
    public static boolean LOGW = true;
    /**
     * Starts off and initLog does not change it, so file output stays off until this field is set
     * directly.
     */
    public static boolean SAVE_LOG = false;
    /**
     * Prepended to each leveled tag, so tag "Net" logs as "IOT*Net".
     */
    public static String logTag = "IOT*";
    /**
     * Assigned by initLog; print2File does not read it.
     */
    public static String LOG_FILE_PATH = "";
    /**
     * Channel switches checked by tagLog: UDP starts off, while TCP and MQTT start on.
     */
    public static boolean LOG_UDP = false;
    public static boolean LOG_TCP = true;
    public static boolean LOG_MQTT = true;
    /**
     * tagLog compares its flag argument with these using equals, so any other spelling logs
     * nothing.
     */
    public static String FLAG_UDP = "UDP*";
    public static String FLAG_TCP = "TCP*";
    public static String FLAG_MQTT = "MQTT*";

    public static boolean createOrExistsDir(final File file) {
        // 如果存在，是目录则返回true，是文件则返回false，不存在则返回是否创建成功
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Ensures a file exists, creating missing parent directories first; false means null input, an
     * existing directory, a parent that could not be made, or a failed create.
     */
    public static boolean createOrExistsFile(final File file) {
        if (file == null)
            return false;
        // 如果存在，是文件则返回true，是目录则返回false
        if (file.exists())
            return file.isFile();
        // For a bare name such as "log.txt", getParentFile is null, createOrExistsDir then returns
        // false, and the file is not created.
        if (!createOrExistsDir(file.getParentFile()))
            return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createOrExistsFile(final String filePath) {
        return createOrExistsFile(isSpace(filePath) ? null : new File(filePath));
    }

    /**
     * 是否为null或全是空格.
     *
     * @param s s
     * @return {@code true}: null或全空格<br>{@code false}: 不为null且不全空格
     */
    public static boolean isSpace(final String s) {
        if (s == null)
            return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static void mqttLog(final String tag, final String msg) {
        tagLog(FLAG_MQTT, tag, msg);
    }

    /**
     * Logs only when flag equals one of the three channel flags and that channel's switch is on.
     * The tag becomes flag + tag, for example "MQTT*" + "Conn" gives "MQTT*Conn". These lines skip
     * logTag and are never written to file.
     */
    public static void tagLog(final String flag, final String tag, final String msg) {
        if (flag != null && !flag.isEmpty()) {
            if ((FLAG_UDP.equals(flag) && LOG_UDP) ||
                    (FLAG_TCP.equals(flag) && LOG_TCP) ||
                    (FLAG_MQTT.equals(flag) && LOG_MQTT)) {
                Log.d(flag + tag, msg);
            }
        }
    }

    public static void tcpLog(final String tag, final String msg) {
        tagLog(FLAG_TCP, tag, msg);
    }

    public static void udpLog(final String tag, final String msg) {
        tagLog(FLAG_UDP, tag, msg);
    }


    public static void v(String tag, String msg) {
        if (LOGV)
            Log.v(logTag + tag, msg);
    }

    public static void v(String tag, String msg, boolean enablePrint) {
        if (LOGV && enablePrint)
            Log.v(logTag + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LOGD) {
            Log.d(logTag + tag, msg);
            print2File(tag, msg);
        }
    }


    public static void i(String tag, String msg) {
        if (LOGI) {
            Log.i(logTag + tag, msg);
            print2File(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOGE){
            Log.e(logTag + tag, msg);
            print2File(tag, msg);}
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOGE){
            Log.e(logTag + tag, msg, tr);
            if (tr != null)
                msg = StringUtil.builder(msg).append(tr.getMessage()).toString();
            print2File(tag, msg);}
    }

    /**
     * Joins elements as "元素0 = [a]_元素1 = [b]_", with a trailing underscore; a null list logs
     * nothing, and this form never reaches print2File.
     */
    public static void e(String tag, List<?> info) {
        if (LOGE&& (info != null)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < info.size(); i++) {
                buffer.append("元素" + i + " = [" + info.get(i) + "]");
                buffer.append("_");
            }
            Log.e(logTag + tag, buffer.toString());
        }
    }

    public static void i(String tag, List<?> info) {
        if (LOGI && (info != null)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < info.size(); i++) {
                buffer.append("元素" + i + " = [" + info.get(i) + "]");
                buffer.append("_");
            }
            Log.i(logTag + tag, buffer.toString());

        }
    }

    public static void w(String tag, String msg) {
        if (LOGW)
            Log.w(logTag + tag, msg);
    }

    /**
     * Sets all level and channel switches to debug and stores the path; SAVE_LOG and logTag keep
     * their values.
     */
    public static void initLog(String logFilePath, boolean debug) {
        LOGV = debug;
        LOGD = debug;
        LOGI = debug;
        LOGW = debug;
        LOGE = debug;
        LOG_UDP = debug;
        LOG_TCP = debug;
        LOG_MQTT = debug;
        LogUtil.LOG_FILE_PATH = logFilePath;

    }

    /**
     * synchronized covers only formatting and submission; the write itself runs later on
     * mThreadPool.
     */
    public synchronized static void print2File(String tag, String msg) {
        if (!SAVE_LOG) {
            return;
        }
        Date now = new Date();
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared; "MMdd" gives "0307" for 7 March and is handed to LogFileWriter with the
        // entry.
        SimpleDateFormat dayFormat = new SimpleDateFormat("MMdd", Locale.getDefault());
        String day = dayFormat.format(now);
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());
        String data = timeFormat.format(now);
        // Each entry starts with a form feed and a newline, then reads like "03-07 09:05:01.123
        // Net: msg"; the tag here has no logTag prefix.
        data = "\f" + "\n" + data + tag + ": " + msg;
        mThreadPool.execute(new LogFileWriter(day, data));

    }
}
