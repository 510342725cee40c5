/*
 * Wraps a blocking system DNS lookup for one host in a Callable, so TimeoutDns can run it on a
 * thread with a deadline.
 */
package app.net.http;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class DnsLookupTask implements Callable<List<InetAddress>> {
    public final String host;

    public DnsLookupTask(TimeoutDns dns, String host) {
        this.host = host;
    }

    @Override
    public List<InetAddress> call() throws Exception {
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
