/*
 * Puts a time limit on host name resolution for OkHttp. Each lookup starts a new thread running
 * DnsLookupTask and waits at most timeoutMillis for its result. A timeout, interruption or lookup
 * failure is rethrown as UnknownHostException, with the original exception as its cause.
 */
package app.net.http;

import app.util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * 自定义dns解析器，避免请求阻塞
 */
public class TimeoutDns implements Dns {
    public long timeoutMillis;

    public TimeoutDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            FutureTask<List<InetAddress>> task = new FutureTask<List<InetAddress>>(
                    new DnsLookupTask(this, hostname));
            // A lookup that times out is not stopped, and its thread runs on until the system call
            // returns.
            new Thread(task).start();
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            UnknownHostException unknownHostException = new UnknownHostException(StringUtil.concat("Broken system behaviour for dns lookup of ", hostname));
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
